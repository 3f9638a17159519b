// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/** A rectangle. */
public class FigRect extends Fig {

    public FigRect(int x, int y, int w, int h, Color lineColor, Color fillColor) {
        super(x, y, w, h, lineColor, fillColor);
    }

    public void paint(Graphics g) {
        paintShape(g, new Rectangle(x, y, w, h));
    }
}
