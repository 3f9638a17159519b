package rg.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * A link to a document of the installation folder: a click opens it through the desktop, or in a
 * text window where the desktop is missing or fails to open it.
 */
public class DocLink extends JLabel {
    private final String path;
    private Refreshable owner;

    public DocLink(String label, String relativePath) {
        super("<html><u>" + label + "</u></html>");
        path = relativePath;
        setForeground(Color.blue);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                open();
            }
        });
    }

    public void setOwner(Refreshable owner) {
        this.owner = owner;
    }

    /** Opens the document, resolved against the installation folder. */
    void open() {
        File file = new File(DialogUtil.installDir, path);
        try {
            try {
                Desktop.getDesktop().open(file);
            } catch (Exception noDesktop) {
                TextFrame frame = new TextFrame(new BufferedReader(new FileReader(file)), file.getName());
                frame.setVisible(true);
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(this, e.toString());
        }
        setForeground(Color.magenta);
        if (owner != null)
            owner.refreshView();
    }
}
