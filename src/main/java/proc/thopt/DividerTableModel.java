package proc.thopt;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for DividerNode transformer list.
 * Provides read-only flow values per transformer.
 */
final class DividerTableModel
    extends AbstractTableModel {

  private DividerNode divider;

  /**
   * Creates a table model for the specified divider.
   *
   * @param divider the DividerNode to model
   */
  DividerTableModel( DividerNode divider ) {
    this.divider = divider;
  }


  /**
   * Gets the number of columns in the table.
   *
   * @return the column count
   */
  @Override
  public final int getColumnCount() {
    // Column count follows the names built in initTable.
    return this.divider.columnNames.length;
  }


  /**
   * Gets the number of rows in the table.
   *
   * @return the row count
   */
  @Override
  public final int getRowCount() {
    // refreshTable replaces tableData with a new array; this model reads the field on each call,
    // so it sees the new rows.
    return this.divider.tableData.length;
  }


  /**
   * Gets the value at the specified cell.
   *
   * @param row the row index
   * @param column the column index
   * @return the cell value
   */
  @Override
  public final Object getValueAt( int row, int column ) {
    // Row and column index straight into tableData, which refreshTable fills with 0-based rows.
    return this.divider.tableData[row][column];
  }


  /**
   * Gets the column name at the specified index.
   *
   * @param index the column index
   * @return the column name
   */
  @Override
  public final String getColumnName( int index ) {
    // All column names built in initTable are Strings.
    return (String)this.divider.columnNames[index];
  }


  /**
   * Determines whether a cell is editable.
   *
   * @param row the row index
   * @param column the column index
   * @return false (no cells are directly editable)
   */
  @Override
  public final boolean isCellEditable( int row, int column ) {
    // Cells are never edited in place; relative factors change through openFlowSettings,
    // setFlowByName or distributeRemainder.
    return false;
  }
}
