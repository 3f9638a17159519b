/*
 * Disposes the node window when its own close control is used; closing events whose source is
 * another window are ignored.
 */
package proc.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter {
    private NodeFrame node;

    WindowCloseListener(NodeFrame n) {
        node = n;
    }

    public final void windowClosing(WindowEvent e) {
        Object source = e.getSource();
        if (source == node) {
            node.dispose();
        }
    }
}
