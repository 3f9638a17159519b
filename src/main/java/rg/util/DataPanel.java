package rg.util;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The project's note: a small text area of the main window, filled from the project file.
 */
public class DataPanel extends JPanel {
    private final JTextArea text = new JTextArea();
    private final JScrollPane scroll = new JScrollPane(text);

    public DataPanel() {
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        add(scroll);
    }

    /** The text read from a project file. */
    public void load(String data) {
        text.setText(data);
        text.setCaretPosition(0);
    }

    public void setMessage(String message) {
        load(message);
    }

    public void doLayout() {
        scroll.setBounds(0, 0, getWidth(), getHeight());
    }
}
