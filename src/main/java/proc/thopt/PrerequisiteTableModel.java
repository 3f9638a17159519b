package proc.thopt;

/**
 * The links window's prerequisite table.
 */
final class PrerequisiteTableModel extends UpstreamTableModel {
    PrerequisiteTableModel(ElementDialog d) {
        super(d);
    }

    Object[] columns() {
        return ElementDialog.getPrerequisiteColumns(dialog);
    }

    Object[][] rows() {
        return ElementDialog.getPrerequisiteRows(dialog);
    }
}
