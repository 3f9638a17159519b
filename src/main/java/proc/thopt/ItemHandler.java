package proc.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Switches a process window between open system (ΔH) and closed system (ΔU).
 */
final class ItemHandler implements ItemListener {
    private TransfoFrame frame;

    ItemHandler(TransfoFrame f) {
        frame = f;
    }

    public final void itemStateChanged(ItemEvent e) {
        Object source = e.getSource();
        if (source == frame.openSystemRadio)
            frame.onDeltaHSelected();
        else if (source == frame.closedSystemRadio)
            frame.onDeltaUSelected();
    }
}
