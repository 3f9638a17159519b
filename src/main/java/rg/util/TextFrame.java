/*
 * Reads a whole text from the reader into a read-only, scrolled text area; an IOException leaves
 * the constructor, so no window is made.
 */
package rg.util;

import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window showing a text file.
 */
public class TextFrame extends JFrame {
    public TextFrame(BufferedReader reader, String title) throws IOException {
        super(title);
        JTextArea area = new JTextArea();
        area.setEditable(false);
        StringBuilder text = new StringBuilder();
        // readLine drops line ends, so every line, the last one too, gets one newline.
        for (String line; (line = reader.readLine()) != null;)
            text.append(line).append('\n');
        area.setText(text.toString());
        // Moving the caret to the start keeps the view at the top of the text.
        area.setCaretPosition(0);
        getContentPane().add(new JScrollPane(area));
        setSize(400, 550);
    }
}
