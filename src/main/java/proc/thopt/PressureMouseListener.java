/*
 * Forwards mouse presses on the dialog's point table to openSelectedPoint, which opens the
 * double-clicked point. Presses on the frame or the header are ignored.
 */
package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PressureMouseListener extends MouseAdapter {
    private PressureDialog adaptee;

    PressureMouseListener(PressureDialog adaptee) {
        this.adaptee = adaptee;
    }

    public final void mousePressed(MouseEvent e) {
        Object object;
        object = e.getSource();
        if (object != adaptee && object == adaptee.table) {
            adaptee.openSelectedPoint(e);
        }
    }
}
