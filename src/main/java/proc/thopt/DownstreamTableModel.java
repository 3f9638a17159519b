package proc.thopt;

/**
 * The links window's downstream table.
 */
final class DownstreamTableModel extends UpstreamTableModel {
    DownstreamTableModel(ElementDialog d) {
        super(d);
    }

    Object[] columns() {
        return ElementDialog.getDownstreamColumns(dialog);
    }

    Object[][] rows() {
        return ElementDialog.getDownstreamRows(dialog);
    }
}
