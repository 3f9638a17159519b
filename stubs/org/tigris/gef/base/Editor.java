// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.base;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;

import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.presentation.Fig;

/**
 * A diagram editor: a graph model, the layer of figs showing it, the selection, and a panel
 * that paints the figs and passes mouse events to the fig under the pointer.
 * Pressing a fig selects it, dragging moves the selection, Delete removes it.
 */
public class Editor {

    private static final Color SELECTION_COLOR = new Color(0, 90, 230);

    private final DefaultGraphModel graphModel;
    private final LayerManager layerManager;
    private final SelectionManager selectionManager;
    private final DrawingPanel panel;

    public Editor() {
        this(new DefaultGraphModel());
    }

    public Editor(DefaultGraphModel graphModel) {
        this.graphModel = graphModel;
        layerManager = new LayerManager(this);
        selectionManager = new SelectionManager(this);
        panel = new DrawingPanel();
    }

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

    void repaint() {
        panel.revalidate();
        panel.repaint();
    }

    /** The panel. Mouse coordinates are diagram coordinates. */
    private class DrawingPanel extends JPanel implements MouseListener, MouseMotionListener {

        private static final long serialVersionUID = 1L;

        private Fig pressed;      // fig under the last press, until release
        private Fig hovered;      // fig under the pointer
        private Point dragFrom;

        DrawingPanel() {
            setBackground(Color.white);
            setFocusable(true);
            addMouseListener(this);
            addMouseMotionListener(this);
            ToolTipManager.sharedInstance().registerComponent(this);
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
            getActionMap().put("delete", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    selectionManager.delete();
                }
            });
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
            Graphics2D g2 = (Graphics2D) g.create();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            layerManager.paint(g2);
            g2.setColor(SELECTION_COLOR);
            g2.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f,
                                         new float[] {3f, 3f}, 0f));
            for (Fig f : selectionManager.getSelections()) {
                Rectangle r = f.getBounds();
                g2.drawRect(r.x - 3, r.y - 3, r.width + 6, r.height + 6);
            }
            g2.dispose();
        }

        private MouseEvent copy(MouseEvent e, int id) {
            return new MouseEvent(this, id, e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(),
                                  e.getClickCount(), false, e.getButton());
        }

        /** Sends exit to the fig left and enter to the fig reached, if they listen. */
        private void hover(Fig f, MouseEvent e) {
            if (f == hovered) return;
            if (hovered instanceof MouseListener) {
                ((MouseListener) hovered).mouseExited(copy(e, MouseEvent.MOUSE_EXITED));
            }
            hovered = f;
            if (f instanceof MouseListener) {
                ((MouseListener) f).mouseEntered(copy(e, MouseEvent.MOUSE_ENTERED));
            }
        }

        public void mousePressed(MouseEvent e) {
            requestFocusInWindow();
            Fig f = layerManager.findFigAt(e.getX(), e.getY());
            pressed = f;
            dragFrom = e.getPoint();
            if (f == null) {
                selectionManager.deselectAll();
            } else if (!selectionManager.getSelections().contains(f)) {
                selectionManager.select(f);
            }
            if (f instanceof MouseListener) ((MouseListener) f).mousePressed(e);
        }

        public void mouseReleased(MouseEvent e) {
            if (pressed instanceof MouseListener) ((MouseListener) pressed).mouseReleased(e);
            pressed = null;
            dragFrom = null;
        }

        public void mouseClicked(MouseEvent e) {
            Fig f = layerManager.findFigAt(e.getX(), e.getY());
            if (f instanceof MouseListener) ((MouseListener) f).mouseClicked(e);
        }

        public void mouseDragged(MouseEvent e) {
            if (pressed == null || dragFrom == null) return;
            int dx = e.getX() - dragFrom.x;
            int dy = e.getY() - dragFrom.y;
            for (Fig f : selectionManager.getSelections()) {
                Point p = f.getLocation();
                f.setLocation(p.x + dx, p.y + dy);
            }
            dragFrom = e.getPoint();
            Editor.this.repaint();
        }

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
