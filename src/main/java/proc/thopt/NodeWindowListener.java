/*
 * Disposes a MixerNodeFrame when its window is being closed, ignoring closing events from any
 * other source.
 */
package proc.thopt;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class NodeWindowListener extends WindowAdapter {
    private MixerNodeFrame t_parent;

    NodeWindowListener(MixerNodeFrame p) {
        t_parent = p;
    }

    public final void windowClosing(WindowEvent e) {
        Object o = e.getSource();
        if (o == t_parent) {
            t_parent.dispose();
        }
    }
}
