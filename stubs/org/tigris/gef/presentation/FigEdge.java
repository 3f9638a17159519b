// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

/**
 * A straight line from the centre of a source port fig to the centre of a destination port
 * fig, with an arrow head at the destination. It follows the port figs when they move.
 */
public class FigEdge extends Fig {

    private static final int ARROW = 8;

    private final Fig sourcePortFig;
    private final Fig destPortFig;

    public FigEdge(Fig sourcePortFig, Fig destPortFig) {
        super(0, 0, 0, 0, Color.black, Color.black);
        this.sourcePortFig = sourcePortFig;
        this.destPortFig = destPortFig;
    }

    private static Point centre(Fig f) {
        Rectangle r = f.getBounds();
        return new Point(r.x + r.width / 2, r.y + r.height / 2);
    }

    public Rectangle getBounds() {
        Rectangle r = new Rectangle(centre(sourcePortFig));
        r.add(centre(destPortFig));
        return r;
    }

    /** True within a few pixels of the line. */
    public boolean contains(int px, int py) {
        Point a = centre(sourcePortFig);
        Point b = centre(destPortFig);
        return Line2D.ptSegDist(a.x, a.y, b.x, b.y, px, py) <= 3 + getLineWidth();
    }

    public void paint(Graphics g) {
        Point a = centre(sourcePortFig);
        Point b = centre(destPortFig);
        paintShape(g, new Line2D.Double(a, b));
        double len = a.distance(b);
        if (len < 1) return;
        double ux = (b.x - a.x) / len;
        double uy = (b.y - a.y) / len;
        Polygon head = new Polygon();
        head.addPoint(b.x, b.y);
        head.addPoint((int) Math.round(b.x - ARROW * ux + ARROW / 2.0 * uy),
                      (int) Math.round(b.y - ARROW * uy - ARROW / 2.0 * ux));
        head.addPoint((int) Math.round(b.x - ARROW * ux - ARROW / 2.0 * uy),
                      (int) Math.round(b.y - ARROW * uy + ARROW / 2.0 * ux));
        g.setColor(getLineColor());
        g.fillPolygon(head);
    }
}
