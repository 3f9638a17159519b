package proc.thopt;

import javax.swing.SwingUtilities;

/**
 * Starts the program from its working folder: DialogUtil already holds the settings (bundle,
 * locale, folders, units) when the main window loads its bundle; the window reads globprop.txt
 * and the external-class archives as it is built.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> new ThermoptimFrame().setVisible(true));
    }
}
