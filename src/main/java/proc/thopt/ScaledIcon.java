package proc.thopt;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * An image drawn scaled to a size.
 */
public class ScaledIcon implements Icon {
    public ScaledIcon(JLabel label, ImageIcon icon, int width, int height) {
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    public int getIconWidth() {
        return 0;
    }

    public int getIconHeight() {
        return 0;
    }
}
