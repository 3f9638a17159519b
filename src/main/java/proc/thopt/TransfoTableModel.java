package proc.thopt;

/**
 * The main window's processes table.
 */
final class TransfoTableModel extends BlockTableModel {
    TransfoTableModel(ProjetDemo demo) {
        super(demo);
    }

    Object[] headers() {
        return demo.minValues;
    }

    Object[][] rows() {
        return demo.defaultRows;
    }
}
