// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Ellipse2D;

/** An ellipse filling its bounds (a circle when they are square). */
public class FigCircle extends Fig {

    public FigCircle(int x, int y, int w, int h, Color lineColor, Color fillColor) {
        super(x, y, w, h, lineColor, fillColor);
    }

    public void paint(Graphics g) {
        paintShape(g, new Ellipse2D.Double(x, y, w, h));
    }

    /** True inside the ellipse, its outline included. */
    public boolean contains(int px, int py) {
        if (w <= 0 || h <= 0) return false;
        double dx = (px - (x + w / 2.0)) / (w / 2.0 + 0.5);
        double dy = (py - (y + h / 2.0)) / (h / 2.0 + 0.5);
        return dx * dx + dy * dy <= 1.0;
    }
}
