/*
 * Routes a PressureDialog's button actions by source: notify applies the pressure, save stores the
 * element, suppress removes it, and update reloads the point table.
 */
package proc.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PressureButtonListener implements ActionListener {
    private PressureDialog adaptee;

    PressureButtonListener(PressureDialog adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        Object object = e.getSource();
        // Sources are compared by identity. An action from any other component does nothing.
        if (object == adaptee.notifyButton) {
            adaptee.applyPressure();
        } else if (object == adaptee.saveButton) {
            adaptee.save();
        } else if (object == adaptee.suppressButton) {
            adaptee.suppress();
        } else if (object == adaptee.updateButton) {
            adaptee.loadPoints();
        }
    }
}
