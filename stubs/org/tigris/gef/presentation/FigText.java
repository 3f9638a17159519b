// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.presentation;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;

/**
 * One line of text. Setting the text resizes the box to fit it: a left-justified box keeps
 * its left edge, a centred one keeps its centre. An editable text asks for a new value when
 * pressed.
 */
public class FigText extends Fig implements MouseListener {

    public static final int JUSTIFY_LEFT = 0;
    public static final int JUSTIFY_CENTER = 1;

    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
    private static final int PAD = 2;
    private static final FontMetrics METRICS =
        new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(FONT);

    private String text = "";
    private int justification = JUSTIFY_LEFT;
    private boolean editable = false;

    public FigText(int x, int y, int w, int h) {
        super(x, y, w, h, Color.black, Color.white);
        setFilled(false);
    }

    public String getText() {
        return text;
    }

    public void setText(String s) {
        text = (s == null) ? "" : s;
        int tw = METRICS.stringWidth(text) + 2 * PAD;
        int th = METRICS.getHeight();
        int nx = (justification == JUSTIFY_CENTER) ? x + w / 2 - tw / 2 : x;
        setBounds(nx, y, tw, th);
    }

    public void setJustification(int justification) {
        this.justification = justification;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void paint(Graphics g) {
        paintShape(g, new Rectangle(x, y, w, h));
        g.setFont(FONT);
        g.setColor(Color.black);
        FontMetrics fm = g.getFontMetrics();
        int tx = (justification == JUSTIFY_CENTER) ? x + (w - fm.stringWidth(text)) / 2 : x + PAD;
        g.drawString(text, tx, y + fm.getAscent());
    }

    /** If editable, asks for a new text in a small dialog and shows it. */
    public void mousePressed(MouseEvent me) {
        if (!editable) return;
        String s = JOptionPane.showInputDialog(me.getComponent(), "Text", text);
        if (s == null) return;
        startTrans();
        setText(s);
        endTrans();
    }

    public void mouseClicked(MouseEvent me) { }

    public void mouseReleased(MouseEvent me) { }

    public void mouseEntered(MouseEvent me) { }

    public void mouseExited(MouseEvent me) { }
}
