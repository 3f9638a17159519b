/*
 * Opens the frame's links window for every action it receives, without checking the source.
 */
package proc.thopt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LinksButtonListener implements ActionListener {
    private LinkedElementFrame adaptee;

    LinksButtonListener(LinkedElementFrame adaptee) {
        this.adaptee = adaptee;
    }

    public final void actionPerformed(ActionEvent e) {
        adaptee.openLinksWindow();
    }
}
