// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

/**
 * Figs drawn and moved together. The bounds are the union of the parts' bounds.
 * Mouse events reach the group; it does nothing with them unless a subclass does.
 */
public class FigGroup extends Fig implements MouseListener {

    private final Vector<Fig> figs = new Vector<>();

    public FigGroup() {
        super(0, 0, 0, 0, Color.black, Color.white);
    }

    /** Adds a part, drawn after (above) the parts added before it. */
    public void addFig(Fig f) {
        f.group = this;
        figs.add(f);
    }

    public Rectangle getBounds() {
        Rectangle r = figs.get(0).getBounds();
        for (Fig f : figs) r = r.union(f.getBounds());
        return r;
    }

    /** Moves every part so that the group's bounds start at (x, y); the size is kept. */
    public void setBounds(int x, int y, int w, int h) {
        Rectangle r = getBounds();
        int dx = x - r.x;
        int dy = y - r.y;
        for (Fig f : figs) {
            Rectangle b = f.getBounds();
            f.setLocation(b.x + dx, b.y + dy);
        }
    }

    public boolean contains(int px, int py) {
        for (Fig f : figs) {
            if (f.contains(px, py)) return true;
        }
        return false;
    }

    public void paint(Graphics g) {
        for (Fig f : figs) f.paint(g);
    }

    public void mouseClicked(MouseEvent me) { }

    public void mousePressed(MouseEvent me) { }

    public void mouseReleased(MouseEvent me) { }

    public void mouseEntered(MouseEvent me) { }

    public void mouseExited(MouseEvent me) { }
}
