/*
 * Hands ArrayTableModel two suppliers that read the given dialog's prerequisite columns and rows.
 */
package proc.thopt;

/**
 * The links window's prerequisite table.
 */
final class PrerequisiteTableModel extends ArrayTableModel {
    PrerequisiteTableModel(ElementDialog d) {
        super(() -> ElementDialog.getPrerequisiteColumns(d), () -> ElementDialog.getPrerequisiteRows(d));
    }
}
