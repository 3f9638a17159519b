/*
 * Disposes the reference manual frame when its quit button fires; action events from other sources
 * do nothing.
 */
package proc.thopt;

final class ManualQuitListener implements java.awt.event.ActionListener
{
    private ReferenceManualFrame frame;
    ManualQuitListener(ReferenceManualFrame owner)
    {
        frame = owner;
    }

    public final void actionPerformed(java.awt.event.ActionEvent event)
    {
        Object source;
        if((source = event.getSource()) == frame.quitButton)
            frame.dispose();
    }
}
