/*
 * Disposes the reference manual frame when the window system asks to close that frame.
 */
package proc.thopt;

final class ManualWindowListener extends java.awt.event.WindowAdapter
{
    private ReferenceManualFrame frame;
    ManualWindowListener(ReferenceManualFrame owner)
    {
        frame = owner;
    }

    public final void windowClosing(java.awt.event.WindowEvent event)
    {
        Object source;
        if((source = event.getSource()) == frame)
            frame.dispose();
    }
}
