package rg.corps;

/** A substance cannot be built, for instance an unknown catalogue mixture. */
public class CorpsException extends Exception {
    public CorpsException(String message) {
        super(message);
    }
}
