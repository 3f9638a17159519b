package proc.thopt;

/**
 * Closes the links window from its quit button.
 */
final class ElementDialogQuitListener implements java.awt.event.ActionListener {
    private ElementDialog dialog;

    ElementDialogQuitListener(ElementDialog d) {
        dialog = d;
    }

    public final void actionPerformed(java.awt.event.ActionEvent event) {
        if (event.getSource() == dialog.quitButton)
            dialog.dispose();
    }
}
