package rg.util;

/**
 * A window that shows a text and can print it.
 */
public interface Printer {
    void setVisible(boolean visible);
}
