package rg.util;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks the user for a line of text.
 */
public final class InputDialog {
    private InputDialog() {
    }

    /** The text typed, or null when the dialog is cancelled. */
    public static String ask(Component parent, String question, String initial) {
        return (String) JOptionPane.showInputDialog(parent, question, "", JOptionPane.QUESTION_MESSAGE,
                null, null, initial);
    }
}
