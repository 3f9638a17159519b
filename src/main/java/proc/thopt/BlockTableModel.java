package proc.thopt;

import javax.swing.table.AbstractTableModel;

/**
 * The main window's points table, read from the project's header and data arrays at every call,
 * so a refreshed array shows at the next repaint. The other tables of the window override the two
 * arrays it reads.
 */
class BlockTableModel extends AbstractTableModel {
    final ProjetDemo demo;

    BlockTableModel(ProjetDemo demo) {
        this.demo = demo;
    }

    Object[] headers() {
        return demo.extraOptions;
    }

    Object[][] rows() {
        return demo.blockTableData;
    }

    public final int getColumnCount() {
        return headers().length;
    }

    public final int getRowCount() {
        return rows().length;
    }

    public final Object getValueAt(int row, int col) {
        return rows()[row][col];
    }

    public final String getColumnName(int col) {
        return (String) headers()[col];
    }

    public final boolean isCellEditable(int row, int col) {
        return false;
    }
}
