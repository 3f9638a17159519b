/*
 * Sends presses on the type hint label to onTypeClick and every other press to handleDoubleClick,
 * which ignores single clicks.
 */
package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MouseHandler extends MouseAdapter {
    private NodeFrame node;

    MouseHandler(NodeFrame n) {
        node = n;
    }

    public final void mousePressed(MouseEvent event) {
        Object source = event.getSource();
        if (source == node.typeHint) {
            node.onTypeClick(event);
        } else
            node.handleDoubleClick(event);
    }
}
