package rg.util;

/**
 * Thrown when an element cannot be built from its file line.
 */
public class ConstructionException extends Exception {
    public ConstructionException(String reason) {
        super(reason);
    }
}
