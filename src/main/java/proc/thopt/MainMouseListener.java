/*
 * Passes every mouse press it receives, whatever its source, to the demo's handleMouseClick.
 */
package proc.thopt;

final class MainMouseListener extends java.awt.event.MouseAdapter
{
    private ProjetDemo demo;
    MainMouseListener(ProjetDemo owner)
    {
        demo = owner;
    }

    public final void mousePressed(java.awt.event.MouseEvent event)
    {
        demo.handleMouseClick(event);
    }
}
