package rg.corps;

/** A pure gas name that the catalogue does not know. */
public class SubstanceException extends Exception {
    public SubstanceException(String message) {
        super(message);
    }
}
