/*
 * Shows the program's settings, read from DialogUtil's static fields, as a two-column property and
 * value table in its own window.
 */
package rg.util;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * The global properties window: the settings in force, as globprop.txt and the start gave them.
 */
public class CalculationHelper extends JFrame {
    /**
     * The constructor fills the table but does not make the window visible.
     */
    public CalculationHelper() {
        super("Global properties");
        // The values are copied into the rows once, here, so a setting changed later is not shown
        // until a new window is built.
        Object[][] rows = {
            {"working folder", DialogUtil.rootDir},
            {"installation folder", DialogUtil.installDir},
            {"temperature unit", DialogUtil.temperatureUnit},
            {"reference temperature", DialogUtil.format(DialogUtil.exerciseT0 - DialogUtil.kelvinOffset, 2) + " " + DialogUtil.temperatureUnit},
            {"advanced commands", DialogUtil.booleanToString(DialogUtil.advancedCommandsEnabled)},
            {"automatic flow", DialogUtil.booleanToString(DialogUtil.autoFlowEnabled)},
            {"language", DialogUtil.language},
            {"tools visible", DialogUtil.booleanToString(DialogUtil.toolsVisible)},
            {"volume flows displayed", DialogUtil.booleanToString(DialogUtil.displayVolumicFlows)},
            {"display accuracy", DialogUtil.formatCount(DialogUtil.displayAccuracy)},
            {"efficiency display accuracy", DialogUtil.formatCount(DialogUtil.effDisplayAccuracy)},
            {"isobaric exchange processes", DialogUtil.booleanToString(DialogUtil.isobaricExchanges)},
            {"specific units displayed", DialogUtil.booleanToString(DialogUtil.displaySpecificUnits)},
            {"high-pressure gas chart", DialogUtil.booleanToString(DialogUtil.displayHPgasChart)},
            {"flow unit", DialogUtil.flowUnit},
            {"version", DialogUtil.format(DialogUtil.version, 2)},
        };
        JTable table = new JTable(rows, new Object[] {"property", "value"});
        // A disabled table cannot be selected or edited, so the window only displays the settings.
        table.setEnabled(false);
        getContentPane().add(new JScrollPane(table));
        setSize(450, 330);
        setLocation(250, 100);
    }
}
