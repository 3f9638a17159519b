/*
 * Read-only table model that reads column names and cells straight from the dialog's columnNames
 * and tableData arrays on each call. Reloading the table therefore only requires replacing those
 * arrays.
 */
package proc.thopt;

import javax.swing.table.AbstractTableModel;

/**
 * A custom table model for the point's pressure table
 */
final class PointTableModel extends AbstractTableModel {
    private PressureDialog adaptee;

    PointTableModel(PressureDialog adaptee) {
        this.adaptee = adaptee;
    }


    public final int getColumnCount() {
        return adaptee.columnNames.length;
    }

    public final int getRowCount() {
        return adaptee.tableData.length;
    }

    public final Object getValueAt(int row, int col) {
        return adaptee.tableData[row][col];
    }

    public final String getColumnName(int column) {
        // Column names are stored as Objects and must be Strings for this cast.
        return (String) adaptee.columnNames[column];
    }

    public final boolean isCellEditable(int nRow, int nCol) {
        return false;
    }

}
