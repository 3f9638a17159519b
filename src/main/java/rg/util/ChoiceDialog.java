package rg.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks the user to pick one name from a list.
 */
public final class ChoiceDialog {
    private ChoiceDialog() {
    }

    /** The chosen item, or null when the list is empty or the dialog is cancelled. */
    public static String choose(Component parent, String title, String[] items) {
        if (items == null || items.length == 0)
            return null;
        return (String) JOptionPane.showInputDialog(parent, title, title, JOptionPane.QUESTION_MESSAGE,
                null, items, items[0]);
    }
}
