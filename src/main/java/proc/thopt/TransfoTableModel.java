package proc.thopt;

/**
 * The main window's processes table.
 */
final class TransfoTableModel extends ArrayTableModel {
    TransfoTableModel(ProjetDemo demo) {
        super(() -> demo.transfoHeaders, () -> demo.transfoTableData);
    }
}
