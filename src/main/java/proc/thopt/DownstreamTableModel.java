/*
 * Supplies the downstream table's columns and rows by asking ElementDialog for those of dialog d.
 */
package proc.thopt;

/**
 * The links window's downstream table.
 */
final class DownstreamTableModel extends ArrayTableModel {
    DownstreamTableModel(ElementDialog d) {
        super(() -> ElementDialog.getDownstreamColumns(d), () -> ElementDialog.getDownstreamRows(d));
    }
}
