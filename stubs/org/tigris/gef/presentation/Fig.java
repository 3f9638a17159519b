// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.presentation;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;

import org.tigris.gef.base.LayerManager;

/**
 * A figure of the diagram: a box with a line and a fill, an owner from the graph model,
 * and the layer it is shown on (or the group it belongs to).
 */
public abstract class Fig {

    protected int x;
    protected int y;
    protected int w;
    protected int h;

    private Object owner;
    private Color lineColor = Color.black;
    private Color fillColor = Color.white;
    private int lineWidth = 1;
    private boolean filled = true;

    FigGroup group;                 // the group holding this fig, or null
    private LayerManager layer;     // the layer showing this fig, or null
    private Rectangle transBounds;  // bounds at startTrans()

    protected Fig(int x, int y, int w, int h, Color lineColor, Color fillColor) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
    }

    /** Draws this fig. */
    public abstract void paint(Graphics g);

    //--- geometry

    public Rectangle getBounds() {
        return new Rectangle(x, y, w, h);
    }

    /** The one place where position and size change; subclasses that derive their bounds override it. */
    public void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    public Point getLocation() {
        Rectangle r = getBounds();
        return new Point(r.x, r.y);
    }

    public void setLocation(int x, int y) {
        Rectangle r = getBounds();
        setBounds(x, y, r.width, r.height);
    }

    public Dimension getSize() {
        Rectangle r = getBounds();
        return new Dimension(r.width, r.height);
    }

    /** True if the point lies in the bounds, edges included. */
    public boolean contains(int px, int py) {
        Rectangle r = getBounds();
        return px >= r.x && px <= r.x + r.width && py >= r.y && py <= r.y + r.height;
    }

    public boolean isResizable() {
        return true;
    }

    //--- model and look

    public Object getOwner() {
        return owner;
    }

    public void setOwner(Object owner) {
        this.owner = owner;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    /** A width of 0 draws no line. */
    public void setLineWidth(int width) {
        lineWidth = width;
    }

    public void setFillColor(Color c) {
        fillColor = c;
    }

    public boolean isFilled() {
        return filled;
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
    }

    /** Tooltip text for the pointer position; null shows no tooltip. */
    public String getTipString(MouseEvent me) {
        return null;
    }

    //--- display

    /** Set by the layer manager when this fig is added to or removed from it. */
    public void setLayer(LayerManager layer) {
        this.layer = layer;
    }

    /** Remembers the bounds before a change; endTrans() repaints the old and new areas. */
    public void startTrans() {
        transBounds = getBounds();
    }

    public void endTrans() {
        Rectangle r = getBounds();
        if (transBounds != null) r = r.union(transBounds);
        transBounds = null;
        damage(r);
    }

    /** Asks the layer holding this fig, or its outermost group, to repaint the area. */
    protected void damage(Rectangle r) {
        Fig top = this;
        while (top.group != null) top = top.group;
        if (top.layer != null) top.layer.damage(r);
    }

    /** Fills the shape if filled, then draws its outline if the line width is above 0. */
    protected void paintShape(Graphics g, Shape shape) {
        Graphics2D g2 = (Graphics2D) g;
        if (filled && fillColor != null) {
            g2.setColor(fillColor);
            g2.fill(shape);
        }
        if (lineWidth > 0 && lineColor != null) {
            Stroke old = g2.getStroke();
            g2.setStroke(new BasicStroke(lineWidth));
            g2.setColor(lineColor);
            g2.draw(shape);
            g2.setStroke(old);
        }
    }
}
