/*
 * Icon of a fixed size that scales its image to fit inside it, keeping proportions, and centres
 * it. A null image, or one with no width or height, paints nothing.
 */
package proc.thopt;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * The project's image drawn inside a given size, keeping its proportions; no image draws nothing.
 */
public class ScaledIcon implements Icon {
    private final ImageIcon icon;
    private final int width, height;

    public ScaledIcon(JLabel label, ImageIcon icon, int width, int height) {
        this.icon = icon;
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon == null || icon.getIconWidth() <= 0 || icon.getIconHeight() <= 0)
            return;
        // The smaller ratio makes both sides fit. A 200x100 image in 100x100 gives scale 0.5, so
        // it is drawn 100x50, offset 0 across and 25 down.
        double scale = Math.min((double) width / icon.getIconWidth(), (double) height / icon.getIconHeight());
        int w = (int) (icon.getIconWidth() * scale), h = (int) (icon.getIconHeight() * scale);
        g.drawImage(icon.getImage(), x + (width - w) / 2, y + (height - h) / 2, w, h, c);
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
