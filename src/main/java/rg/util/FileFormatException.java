package rg.util;

/**
 * A file whose type is not the one expected.
 */
public class FileFormatException extends Exception {
    public FileFormatException(String expected, String found, String path) {
        super("expected a file of type " + expected + ", found " + found + ": " + path);
    }
}
