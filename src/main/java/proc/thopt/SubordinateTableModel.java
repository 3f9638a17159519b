/*
 * Read-only Swing table model serving an ElementDialog's subordinate rows and column names through
 * its static getters; it reads the current arrays on every call, so it sees a refill.
 */
package proc.thopt;

import javax.swing.table.AbstractTableModel;

final class SubordinateTableModel extends AbstractTableModel {

   private ElementDialog dialog;


   SubordinateTableModel(ElementDialog d) {
      dialog = d;
   }

   public final int getColumnCount() {
      return
         dialog.getSubordinateColumns(dialog).length;
   }

   public final int getRowCount() {
      return dialog.getSubordinateRows(dialog).length;
   }

   public final Object getValueAt(int row, int col) {
      return dialog.getSubordinateRows(dialog)[row][col];
   }

   public final String getColumnName(int col) {
      return (String) dialog.getSubordinateColumns(dialog)[col];
   }

   public final boolean isCellEditable(int row, int col) {
      return false;
   }
}
