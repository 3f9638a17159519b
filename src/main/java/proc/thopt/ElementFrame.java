/*
 * Builds the desiccation dialog around a two-row points table and two result fields.
 * computeHumidification reads the inlet, derives the outlet, and fills the fields and the table.
 * Every constructor passes through the no-argument one, which lays out the widgets before a
 * project, points or saved line are attached, so loadState finds a complete frame.
 */
package proc.thopt;

import javax.swing.JScrollPane;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * Moist gas desiccation: the desiccant takes the share ε of the inlet water; adiabatic, the
 * adsorbed water leaves as liquid at the inlet temperature and its heat stays in the gas. Direct:
 * the outlet from ε; inverse: ε from the outlet point's humidity. The table shows both points; a
 * double click on a row displays the point.
 */
public class ElementFrame extends HeatingDialogBase {
    javax.swing.JTable table = new javax.swing.JTable(new javax.swing.table.DefaultTableModel(new String[] {
        labels.getString("Point"), DialogUtil.temperatureLabel, labels.getString("humidite"),
        labels.getString("h_(kJ/kg)")}, 2));
    private DoubleChamp waterField = addField(labels.getString("eau_mise_en_jeu"), 216),
            efficiencyField = addField(labels.getString("efficacite"), 240);

    /**
     * Row 0 is the inlet and row 1 the outlet, the order in which computeHumidification fills the
     * table.
     */
    final void onMouseClick(java.awt.event.MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        if (e.getClickCount() >= 2 && row == 0)
            showInlet();
        if (e.getClickCount() >= 2 && row == 1)
            showOutlet();
    }

    public ElementFrame() {
        waterField.setEditable(false);
        // With no editor for Object cells the table cannot be edited, so values arrive only
        // through setValueAt.
        table.setDefaultEditor(Object.class, null);
        table.addMouseListener(new TableClickAdapter(this));
        JScrollPane tablePane = new JScrollPane(table);
        canvasPanel.add(tablePane);
        tablePane.setBounds(228, 340, 456, 62);
        addWindowListener(new DialogCloseAdapter(this));
        heatingLabel.setText(labels.getString("dessication"));
        messageLabelA.setText(labels.getString("mess_hum_dess"));
        messageLabelB.setText(labels.getString("mess_213"));
        deltaHLabel.setText("m \u0394Q'");
        setTitle(labels.getString("Transfo_hum_dess"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_dess") + " - " + getName());
        inlet.updateHumidity(true);
        if (!isProcess) {
            outlet.updateHumidity(true);
            // Inverse case, ε = 1 − w_out/w_in: 0.010 in and 0.006 out give ε = 0.4.
            efficiencyField.setValue(1 - outlet.humidity / inlet.humidity, 6);
        }
        // With ε = 0.4 and an inlet humidity of 0.010, w2 = 0.006, and h2 then drops by the
        // removed 0.004 times that water's enthalpy at the inlet temperature.
        double w2 = (1 - efficiencyField.getValue()) * inlet.humidity;
        double h2 = inlet.enthalpy + (w2 - inlet.humidity) * waterEnthalpy(inlet.temperature, 0);
        setOutletState(temperatureOf(h2, w2), w2);
        deltaH = massFlow * (outlet.enthalpy - inlet.enthalpy);
        // Negative when water is removed: massFlow 2 with Δw = −0.004 gives −0.008.
        waterField.setValue(massFlow * (w2 - inlet.humidity), 6);
        showResults(waterField.getValue());
        Connection[] points = {inlet, outlet};
        for (int i = 0; i < 2; i++) {
            // Temperatures are held in kelvin and shown in the display unit by subtracting
            // kelvinOffset.
            Object[] row = {points[i].name, DialogUtil.format(points[i].temperature - DialogUtil.kelvinOffset, 2),
                DialogUtil.format(points[i].humidity, 6), DialogUtil.format(points[i].enthalpy, 2)};
            for (int j = 0; j < 4; j++)
                table.setValueAt(row[j], i, j);
        }
    }

    public ElementFrame(ProjetDemo project) {
        this();
        this.project = project;
    }

    public ElementFrame(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    public ElementFrame(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
