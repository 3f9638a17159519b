package rg.util;

import javax.swing.JPanel;

/**
 * The plot setting of a process window, shown as its tip as read from the project file.
 */
public class PlotPanel extends JPanel {
    public void load(String value) {
        setToolTipText(value);
    }
}
