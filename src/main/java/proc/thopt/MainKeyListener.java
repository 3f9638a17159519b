/*
 * Forwards key presses whose source is the ProjetDemo frame itself to handleSaveKey; other sources
 * are ignored.
 */
package proc.thopt;

final class MainKeyListener extends java.awt.event.KeyAdapter
{
    private ProjetDemo demo;
    MainKeyListener(ProjetDemo owner)
    {
        demo = owner;
    }

    public final void keyPressed(java.awt.event.KeyEvent event)
    {
        Object source;
        if((source = event.getSource()) == demo)
            demo.handleSaveKey(event);
    }
}
