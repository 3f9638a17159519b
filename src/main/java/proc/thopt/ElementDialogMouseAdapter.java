package proc.thopt;

/**
 * Hands the clicks on the links window's tables to the window.
 */
final class ElementDialogMouseAdapter extends java.awt.event.MouseAdapter {
    private ElementDialog dialog;

    ElementDialogMouseAdapter(ElementDialog d) {
        dialog = d;
    }

    public final void mousePressed(java.awt.event.MouseEvent event) {
        dialog.onMouseClick(event);
    }
}
