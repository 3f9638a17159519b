/*
 * Read-only table model that reads straight from the node window's columnNames and tableData
 * arrays. Its row count therefore follows whichever array refreshTable last allocated, starting
 * from zero rows.
 */
package proc.thopt;

import javax.swing.table.AbstractTableModel;

final class NodeTableModel extends AbstractTableModel {
    private NodeFrame node;

    NodeTableModel(NodeFrame n) {
        node = n;
    }

    public final int getColumnCount() {
        return node.columnNames.length;
    }

    public final int getRowCount() {
        return node.tableData.length;
    }

    public Object getValueAt(int row, int col) {
        return node.tableData[row][col];
    }

    public String getColumnName(int column) {
        return (String) node.columnNames[column];
    }

    //! The JTable is not editable
    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
