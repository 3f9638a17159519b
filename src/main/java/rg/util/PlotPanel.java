package rg.util;

import javax.swing.JPanel;

/**
 * The plot setting of a process window, kept as read from the project file.
 */
public class PlotPanel extends JPanel {
    private String setting = "";

    public void load(String value) {
        setting = value;
        setToolTipText(value);
    }

    public String getSetting() {
        return setting;
    }
}
