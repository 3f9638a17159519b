package proc.thopt;

/**
 * The main window's heat exchangers table.
 */
final class ExchangerTableModel extends BlockTableModel {
    ExchangerTableModel(ProjetDemo demo) {
        super(demo);
    }

    Object[] headers() {
        return demo.defaults;
    }

    Object[][] rows() {
        return demo.exchangerTableData;
    }
}
