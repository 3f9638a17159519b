package proc.thopt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** Drives the program's windows from a test: runs code on the event thread and answers dialogs. */
final class Gui {
    private Gui() {
    }

    static void edt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
    }

    /** A new main window, shown. */
    static ThermoptimFrame mainWindow() {
        ThermoptimFrame[] frame = new ThermoptimFrame[1];
        edt(() -> (frame[0] = new ThermoptimFrame()).setVisible(true));
        return frame[0];
    }

    /** Closes every window the test opened. */
    static void closeAll() {
        edt(() -> {
            for (Frame f : Frame.getFrames())
                f.dispose();
        });
    }

    /** Starts r on the event thread without waiting: for code that opens a modal dialog. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** The first showing window of the type that passes the test, waited for up to 5 s. */
    static <T extends Window> T window(Class<T> type, Predicate<T> test) {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w)))
                    return type.cast(w);
            sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** dialogs already answered, which may still show for a moment while they close */
    private static final java.util.Set<JDialog> ANSWERED = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

    /** All the texts of a window's labels and text components, joined. */
    static String text(Container c) {
        StringBuilder b = new StringBuilder();
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel)
                b.append(((JLabel) k).getText()).append('\n');
            if (k instanceof JTextComponent)
                b.append(((JTextComponent) k).getText()).append('\n');
            if (k instanceof Container)
                b.append(text((Container) k));
        }
        return b.toString();
    }

    /** Answers the showing dialog: picks the choice or types the text given, then presses the button. */
    static String answer(String input, String button) {
        JDialog d = window(JDialog.class, w -> !ANSWERED.contains(w));
        ANSWERED.add(d);
        String shown = text(d.getContentPane());
        edt(() -> {
            if (input != null)
                set(d.getContentPane(), input);
            press(d.getContentPane(), button);
        });
        return shown;
    }

    private static boolean set(Container c, String input) {
        for (Component k : c.getComponents()) {
            if (k instanceof JComboBox) {
                ((JComboBox) k).setSelectedItem(input);
                return true;
            }
            if (k instanceof JList) {
                ((JList) k).setSelectedValue(input, true);
                return true;
            }
            if (k instanceof JTextField) {
                ((JTextField) k).setText(input);
                return true;
            }
            if (k instanceof Container && set((Container) k, input))
                return true;
        }
        return false;
    }

    static boolean press(Container c, String button) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && button.equals(((AbstractButton) k).getText())) {
                ((AbstractButton) k).doClick();
                return true;
            }
            if (k instanceof Container && press((Container) k, button))
                return true;
        }
        return false;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
