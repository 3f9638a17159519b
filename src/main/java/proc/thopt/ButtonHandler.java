/*
 * One listener serves all of a process window's buttons. It compares the event source by identity
 * with each button field and calls the matching frame method. Previous and Next close this window
 * and show the neighbouring element of project.transfos.
 */
package proc.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the buttons of a process window to the window, by source.
 */
final class ButtonHandler implements ActionListener {
    private TransfoFrame frame;

    ButtonHandler(TransfoFrame f) {
        frame = f;
    }

    public final void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == frame.saveButton)
            frame.register();
        else if (source == frame.inletDisplayButton)
            frame.showInlet();
        else if (source == frame.outletDisplayButton)
            frame.showOutlet();
        else if (source == frame.calculateButton)
            frame.Calculate();
        else if (source == frame.suppressButton)
            frame.confirmDeleteDefault();
        else if (source == frame.duplicateButton)
            frame.duplicate();
        else if (source == frame.quitButton)
            frame.dispose();
        else if (source == frame.previousButton || source == frame.nextButton) {
            // steps through project.transfos like the node windows do through project.nodes
            int next = frame.index + (source == frame.nextButton ? 1 : -1);
            // At the first or last element, the step falls out of range and the click does
            // nothing.
            if (next >= 0 && next < frame.project.transfos.size()) {
                frame.dispose();
                TransfoFrame other = (TransfoFrame) frame.project.transfos.elementAt(next);
                // The index is stored on the other window before it is shown, so its own buttons
                // step from its position.
                other.index = next;
                other.setVisible(true);
            }
        }
    }
}
