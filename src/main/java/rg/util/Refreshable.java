package rg.util;

/**
 * A window that redraws itself when one of its parts asks it to.
 */
public interface Refreshable {
    void refreshView();
}
