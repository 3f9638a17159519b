package proc.thopt;

import javax.swing.table.AbstractTableModel;

/**
 * The links window's upstream table, read through ElementDialog's static accessors at every call.
 * The downstream and prerequisite tables override the two arrays it reads.
 */
class UpstreamTableModel extends AbstractTableModel {
    final ElementDialog dialog;

    UpstreamTableModel(ElementDialog d) {
        dialog = d;
    }

    Object[] columns() {
        return ElementDialog.getUpstreamColumns(dialog);
    }

    Object[][] rows() {
        return ElementDialog.getUpstreamRows(dialog);
    }

    public final int getColumnCount() {
        return columns().length;
    }

    public final int getRowCount() {
        return rows().length;
    }

    public final Object getValueAt(int row, int col) {
        return rows()[row][col];
    }

    public final String getColumnName(int col) {
        return (String) columns()[col];
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }
}
