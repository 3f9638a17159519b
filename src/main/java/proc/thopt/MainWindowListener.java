/*
 * On a closing request from the demo frame itself, hands control to onWindowClose instead of
 * closing directly.
 */
package proc.thopt;

final class MainWindowListener extends java.awt.event.WindowAdapter
{
    private ProjetDemo demo;
    MainWindowListener(ProjetDemo owner)
    {
        demo = owner;
    }

    public final void windowClosing(java.awt.event.WindowEvent event)
    {
        Object source;
        if((source = event.getSource()) == demo)
            demo.onWindowClose();
    }
}
