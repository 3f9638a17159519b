package proc.thopt;

/**
 * The main window's pressure sets table.
 */
final class PressureTableModel extends ArrayTableModel {
    PressureTableModel(ProjetDemo demo) {
        super(() -> demo.pressureHeaders, () -> demo.pressureTableData);
    }
}
