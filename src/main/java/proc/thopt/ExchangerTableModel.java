package proc.thopt;

/**
 * The main window's heat exchangers table.
 */
final class ExchangerTableModel extends ArrayTableModel {
    ExchangerTableModel(ProjetDemo demo) {
        super(() -> demo.exchangerHeaders, () -> demo.exchangerTableData);
    }
}
