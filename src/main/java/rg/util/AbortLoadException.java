package rg.util;

/**
 * Thrown when the user stops the reading of a project file.
 */
public class AbortLoadException extends Exception {
    public AbortLoadException(String reason) {
        super(reason);
    }
}
