package proc.thopt;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/**
 * The project's image (its block diagram) at full size in its own window.
 */
public class BlockDiagramFrame extends JFrame {
    public BlockDiagramFrame(String title, ProjetDemo project, ImageIcon icon) {
        super(title + " - " + project.getName());
        getContentPane().add(new JScrollPane(new JLabel(icon)));
        setSize(icon == null ? 300 : Math.min(icon.getIconWidth() + 30, 900),
                icon == null ? 200 : Math.min(icon.getIconHeight() + 50, 700));
        setLocation(250, 80);
    }
}
