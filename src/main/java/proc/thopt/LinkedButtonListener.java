/*
 * Opens the frame's links window, but only for actions whose source is that frame's links button.
 */
package proc.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LinkedButtonListener implements ActionListener {
    private LinkedElementFrame adaptee;

    LinkedButtonListener(LinkedElementFrame adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        Object object = e.getSource();
        // Actions from any other source are ignored.
        if (object == adaptee.linksButton) {
            adaptee.openLinksWindow();
        }
    }
}
