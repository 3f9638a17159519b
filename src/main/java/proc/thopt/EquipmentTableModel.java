package proc.thopt;

/**
 * The main window's nodes table.
 */
final class EquipmentTableModel extends BlockTableModel {
    EquipmentTableModel(ProjetDemo demo) {
        super(demo);
    }

    Object[] headers() {
        return demo.equipmentHeaders;
    }

    Object[][] rows() {
        return demo.equipmentTableData;
    }
}
