package proc.thopt;

import java.util.function.Supplier;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only table of the column and row arrays its owner holds, read at every call, so a
 * refreshed array shows at the next repaint. The main window's and the links window's tables use
 * it.
 */
class ArrayTableModel extends AbstractTableModel {
    private final Supplier<Object[]> columns;
    private final Supplier<Object[][]> rows;

    ArrayTableModel(Supplier<Object[]> columns, Supplier<Object[][]> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public final int getColumnCount() {
        return columns.get().length;
    }

    public final int getRowCount() {
        return rows.get().length;
    }

    public final Object getValueAt(int row, int col) {
        return rows.get()[row][col];
    }

    public final String getColumnName(int col) {
        return (String) columns.get()[col];
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }
}
