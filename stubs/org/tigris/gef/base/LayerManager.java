// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.base;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

import org.tigris.gef.presentation.Fig;

/** The figs shown by an editor, painted in the order they were added (last on top). */
public class LayerManager {

    private final Editor editor;
    private final Vector<Fig> contents = new Vector<>();

    public LayerManager(Editor editor) {
        this.editor = editor;
    }

    /** A copy of the figs, bottom first. */
    public Vector<Fig> getContents() {
        return new Vector<>(contents);
    }

    public void add(Fig f) {
        contents.add(f);
        f.setLayer(this);
        damage(f.getBounds());
    }

    public void remove(Fig f) {
        contents.remove(f);
        f.setLayer(null);
        damage(f.getBounds());
    }

    /** Repaints the area, and a little around it, in the editor. */
    public void damage(Rectangle r) {
        editor.damage(r);
    }

    void paint(Graphics g) {
        for (Fig f : getContents()) f.paint(g);
    }

    /** The topmost fig containing the point, or null. */
    Fig findFigAt(int x, int y) {
        Vector<Fig> figs = getContents();
        for (int i = figs.size() - 1; i >= 0; i--) {
            if (figs.get(i).contains(x, y)) return figs.get(i);
        }
        return null;
    }

    /** The union of all figs' bounds, or null when there are none. */
    Rectangle getContentBounds() {
        Rectangle r = null;
        for (Fig f : getContents()) r = (r == null) ? f.getBounds() : r.union(f.getBounds());
        return r;
    }
}
