/*
 * Disposes the separator node frame when its own window gets a closing request; events from other
 * windows are ignored.
 */
package proc.thopt;

final class SeparatorNodeWindowListener extends java.awt.event.WindowAdapter
{
    private SeparatorNodeFrame frame;
    SeparatorNodeWindowListener(SeparatorNodeFrame owner)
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
