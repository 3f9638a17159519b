package rg.corps;

/** A pure gas name that the catalogue does not know: the CorpsException that the gas callers catch by this name. */
public class SubstanceException extends CorpsException {
    public SubstanceException(String message) {
        super(message);
    }
}
