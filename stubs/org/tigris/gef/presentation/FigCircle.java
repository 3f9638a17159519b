// Small stand-in for the diagram library of this package, written for this project.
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
}
