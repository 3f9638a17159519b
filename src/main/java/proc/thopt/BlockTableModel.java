package proc.thopt;

/**
 * The main window's points table.
 */
final class BlockTableModel extends ArrayTableModel {
    BlockTableModel(ProjetDemo demo) {
        super(() -> demo.blockHeaders, () -> demo.blockTableData);
    }
}
