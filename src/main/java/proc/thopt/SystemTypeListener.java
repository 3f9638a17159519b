/*
 * Switches a MixerNodeFrame between open and closed system: open sets enabled, labels hLabel "h
 * global" and adds isobaricBox; closed clears and removes isobaricBox, clears enabled and labels
 * "u global".
 */
package proc.thopt;

final class SystemTypeListener implements java.awt.event.ItemListener {
    private MixerNodeFrame t_parent;

    SystemTypeListener(MixerNodeFrame p) {
        t_parent = p;
    }

    /**
     * switches the mixer between open and closed system
     */
    public final void itemStateChanged(java.awt.event.ItemEvent e) {
        Object o = e.getSource();
        // Deselection events arrive here too; isSelected filters them so only the newly chosen
        // button changes the layout, while both cases repaint.
        if (o == t_parent.openSystemRadio) {
            if (t_parent.openSystemRadio.isSelected()) {
                t_parent.enabled = true;

                t_parent.hLabel.setText("h global");
                t_parent.panel.add(t_parent.isobaricBox);
            }
            this.t_parent.repaint();
        } else if (o == t_parent.closedSystemRadio) {
            if (t_parent.closedSystemRadio.isSelected()) {

                t_parent.isobaricBox.setSelected(false);
                t_parent.panel.remove(t_parent.isobaricBox);
                t_parent.enabled = false;

                t_parent.hLabel.setText("u global");
            }
            this.t_parent.repaint();
        }
    }
}
