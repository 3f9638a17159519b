package proc.thopt;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on the inlet, outlet or energy-type field of a process window opens its choice.
 */
final class TransfoMouseHandler extends MouseAdapter {
    private TransfoFrame frame;

    TransfoMouseHandler(TransfoFrame f) {
        frame = f;
    }

    public final void mousePressed(MouseEvent e) {
        Object source = e.getSource();
        if (source == frame.inletPointField)
            frame.onInletClick(e);
        else if (source == frame.outletPointField)
            frame.onOutletClick(e);
        else if (source == frame.energyTypeField)
            frame.onTypeClick(e);
        else if (frame instanceof FuelBurner && source == ((FuelBurner) frame).fuelField)
            ((FuelBurner) frame).onFuelClick(e);
    }
}
