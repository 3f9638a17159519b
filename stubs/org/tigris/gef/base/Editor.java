// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.base;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.Fig;

/**
 * A diagram editor: a graph model, the layer of figs showing it, the selection, and a panel
 * that paints the figs and passes mouse events to the fig under the pointer.
 */
public class Editor {

    private final DefaultGraphModel graphModel = new DefaultGraphModel();
    private final LayerManager layerManager = new LayerManager(this);
    private final SelectionManager selectionManager = new SelectionManager(this);
    private final DrawingPanel panel = new DrawingPanel();

    public DefaultGraphModel getGraphModel() {
        return graphModel;
    }

    public LayerManager getLayerManager() {
        return layerManager;
    }

    public SelectionManager getSelectionManager() {
        return selectionManager;
    }

    /** The drawing surface, to be put in a window (in a scroll pane if the diagram is large). */
    public JPanel getJComponent() {
        return panel;
    }

    void damage(Rectangle r) {
        panel.revalidate();
        panel.repaint(r.x - 5, r.y - 5, r.width + 11, r.height + 11);
    }

    /** The panel. Mouse coordinates are diagram coordinates. */
    private class DrawingPanel extends JPanel implements MouseListener, MouseMotionListener {

        private Fig hovered;      // fig under the pointer

        DrawingPanel() {
            setBackground(Color.white);
            addMouseListener(this);
            addMouseMotionListener(this);
            ToolTipManager.sharedInstance().registerComponent(this);
        }

        public Dimension getPreferredSize() {
            Rectangle r = layerManager.getContentBounds();
            if (r == null) return new Dimension(400, 300);
            return new Dimension(Math.max(400, r.x + r.width + 40), Math.max(300, r.y + r.height + 40));
        }

        public String getToolTipText(MouseEvent e) {
            Fig f = layerManager.findFigAt(e.getX(), e.getY());
            return (f == null) ? null : f.getTipString(e);
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            layerManager.paint(g);
        }

        /** Sends exit to the fig left and enter to the fig reached, if they listen. */
        private void hover(Fig f, MouseEvent e) {
            if (f == hovered) return;
            if (hovered instanceof MouseListener) ((MouseListener) hovered).mouseExited(e);
            hovered = f;
            if (f instanceof MouseListener) ((MouseListener) f).mouseEntered(e);
        }

        public void mousePressed(MouseEvent e) {
            Fig f = layerManager.findFigAt(e.getX(), e.getY());
            if (f instanceof MouseListener) ((MouseListener) f).mousePressed(e);
        }

        public void mouseReleased(MouseEvent e) { }

        public void mouseClicked(MouseEvent e) {
            Fig f = layerManager.findFigAt(e.getX(), e.getY());
            if (f instanceof MouseListener) ((MouseListener) f).mouseClicked(e);
        }

        public void mouseDragged(MouseEvent e) { }

        public void mouseMoved(MouseEvent e) {
            hover(layerManager.findFigAt(e.getX(), e.getY()), e);
        }

        public void mouseEntered(MouseEvent e) {
            mouseMoved(e);
        }

        public void mouseExited(MouseEvent e) {
            hover(null, e);
        }
    }
}
