package proc.thopt;

/**
 * The links window's upstream table.
 */
final class UpstreamTableModel extends ArrayTableModel {
    UpstreamTableModel(ElementDialog d) {
        super(() -> ElementDialog.getUpstreamColumns(d), () -> ElementDialog.getUpstreamRows(d));
    }
}
