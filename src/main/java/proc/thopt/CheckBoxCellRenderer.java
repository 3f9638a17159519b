/*
 * Renders a table cell as a new, unlabeled check box. The box is ticked only when the cell value
 * equals Boolean.TRUE. PressureDialog installs it on the selection column.
 */
package proc.thopt;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * When Boolean values are found in tables, let's use checkbox objects
 * to render them.
 */

final class CheckBoxCellRenderer extends DefaultTableCellRenderer {

    CheckBoxCellRenderer(PressureDialog adaptee) {
    }


    public final Component getTableCellRendererComponent(JTable table,
                                                         Object value,
                                                         boolean isSelected,
                                                         boolean hasFocus,
                                                         int row, int column) {
        // Null and non-Boolean values show unticked. Selection and focus state are ignored.
        return new JCheckBox("", Boolean.TRUE.equals(value));
    }

}
