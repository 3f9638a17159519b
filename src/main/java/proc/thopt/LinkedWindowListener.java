/*
 * Disposes a linked element frame when the closing event comes from that frame itself. Events from
 * other sources are ignored.
 */
package proc.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class LinkedWindowListener extends WindowAdapter {
    private LinkedElementFrame adaptee;

    LinkedWindowListener(LinkedElementFrame adaptee) {
        this.adaptee = adaptee;
    }

    public final void windowClosing(WindowEvent e) {
        Object object;
        object = e.getSource();
        if (object == adaptee) {
            adaptee.dispose();
        }
    }
}
