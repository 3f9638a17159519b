package proc.thopt;

/**
 * The main window's pressure sets table.
 */
final class PressureTableModel extends BlockTableModel {
    PressureTableModel(ProjetDemo demo) {
        super(demo);
    }

    Object[] headers() {
        return demo.maxValues;
    }

    Object[][] rows() {
        return demo.propertyRows;
    }
}
