/*
 * Keeps a node window's calculateOnRun flag equal to the isobaric check box, so Calculate adjusts
 * the inlet temperature only while the box is ticked.
 */
package proc.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class IsobaricListener implements ItemListener {
    private NodeFrame node;

    IsobaricListener(NodeFrame n) {
        node = n;
    }

    public final void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if (source == node.isobaricBox) {
            if (node.isobaricBox.isSelected())
                node.calculateOnRun = true;
            else
                node.calculateOnRun = false;
        }
    }
}
