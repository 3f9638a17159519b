package proc.thopt;

/**
 * The main window's nodes table.
 */
final class EquipmentTableModel extends ArrayTableModel {
    EquipmentTableModel(ProjetDemo demo) {
        super(() -> demo.equipmentHeaders, () -> demo.equipmentTableData);
    }
}
