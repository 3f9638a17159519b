package proc.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import rg.corps.Corps;
import rg.corps.CorpsFinder;
import rg.util.DataPanel;
import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * Base of the moist-gas processes. Their points are moist gases: humidity w in kg of water and
 * enthalpy q' in kJ per kg of dry gas. At calculation, inlet and outlet differing, TransfoFrame
 * runs reset(), which runs computeHumidification(): the subclass sets the outlet, ΔH = m (q'2 -
 * q'1), the water involved and their ratio ΔH / water. Direct calculation: the process computes its
 * outlet; inverse: it reads what the outlet point holds (each subclass says what).
 */
public class HeatingDialogBase extends TransfoFrame {
    static final Corps WATER = new CorpsFinder().find("water", false);
    String heatingText = "";
    JLabel heatingLabel = new JLabel(), messageLabelA = new JLabel(), messageLabelB = new JLabel();
    JLabel ratioLabel = new JLabel(), convertedRatioLabel = new JLabel();
    DoubleChamp ratioField = new DoubleChamp(), convertedRatioField = new DoubleChamp();
    DataPanel warningsField = new DataPanel();
    JRadioButton directRadio = new JRadioButton(), inverseRadio = new JRadioButton();
    private ButtonGroup directionGroup = new ButtonGroup();

    public HeatingDialogBase() {
        setSize(720, 580);
        title = labels.getString("humides");
        typeField.setText(title);
        directRadio.setText(labels.getString("Calcul_dir_hum"));
        inverseRadio.setText(labels.getString("Calcul_inv_hum"));
        ratioLabel.setText(labels.getString("rapport_hum"));
        convertedRatioLabel.setText(labels.getString("rapport_hum_g"));
        Component[] parts = {heatingLabel, directRadio, inverseRadio, ratioLabel, ratioField, convertedRatioLabel,
            convertedRatioField, messageLabelA, messageLabelB, warningsField};
        int[][] bounds = {{228, 132, 240, 24}, {480, 132, 204, 24}, {480, 156, 204, 24}, {396, 288, 156, 24},
            {552, 288, 120, 24}, {396, 312, 156, 24}, {552, 312, 120, 24}, {12, 408, 672, 24}, {12, 432, 672, 24},
            {12, 462, 672, 72}};
        for (int i = 0; i < parts.length; i++) {
            parts[i].setBounds(bounds[i][0], bounds[i][1], bounds[i][2], bounds[i][3]);
            canvasPanel.add(parts[i]);
        }
        ratioField.setEditable(false);
        convertedRatioField.setEditable(false);
        ratioField.setForeground(Color.red);
        convertedRatioField.setForeground(Color.red);
        directRadio.setSelected(true);
        directionGroup.add(directRadio);
        directionGroup.add(inverseRadio);
        // Both radios fire on a change; the direction and the outlet link switch once.
        ItemListener direction = e -> {
            if (directRadio.isSelected() != isProcess) {
                isProcess = directRadio.isSelected();
                connect(outlet, isProcess);
            }
        };
        directRadio.addItemListener(direction);
        inverseRadio.addItemListener(direction);
    }

    /** A field labelled text in the right column at height y. */
    final DoubleChamp addField(String text, int y) {
        JLabel label = new JLabel(text);
        DoubleChamp field = new DoubleChamp();
        label.setBounds(396, y, 144, 24);
        field.setBounds(552, y, 120, 24);
        canvasPanel.add(label);
        canvasPanel.add(field);
        return field;
    }

    /** ΔH / water from kJ per kg of water to kJ per g. */
    static double convertRatio(double ratio) {
        return ratio / 1000;
    }

    void computeHumidification() {
    }

    void reset() {
        computeHumidification();
    }

    /**
     * Outlet temperature of a humidifier of efficiency ε: T1 - ε (T1 - Tas), Tas being the
     * adiabatic saturation temperature of the inlet gas (at T1, its humidity and pressure p), where
     * q'(Tas, wsat) = q'1 + (wsat - w1) h_liquid(Tas).
     */
    double outletTemperature(double t, double p, double efficiency) {
        double h1 = inlet.evaluate("qprime", t, inlet.humidity), low = 273.16, high = t;
        for (int i = 0; i < 50; i++) {
            double tas = (low + high) / 2, ws = inlet.saturationHumidity(tas);
            if (inlet.evaluate("qprime", tas, ws) - (ws - inlet.humidity) * waterEnthalpy(tas, 0) > h1)
                high = tas;
            else
                low = tas;
        }
        return t - efficiency * (t - (low + high) / 2);
    }

    /** Enthalpy of saturated water (x 0) or steam (x 1) at T, kJ/kg. */
    static double waterEnthalpy(double t, double x) {
        WATER.setStateSat(WATER.psat(t), x);
        return WATER.H;
    }

    /** The temperature at which the outlet gas of humidity w has the enthalpy q'. */
    final double temperatureOf(double h, double w) {
        return DialogUtil.invert(outlet, h, w, "qprime", 149.3, 600, 1e-5);
    }

    /** Sets the outlet gas at T and w, at its own pressure, and shows it. */
    final void setOutletState(double t, double w) {
        outlet.setHumidity(w);
        outlet.setState(outlet.pressure, t, 1.0);
        outlet.setValidated(true);
        outlet.refresh();
    }

    /** Shows ΔH and its ratio to the water involved. */
    final void showResults(double water) {
        deltaHField.setValue(deltaH, 2);
        ratioField.setValue(deltaH / water, 6);
        convertedRatioField.setValue(convertRatio(deltaH / water), 6);
    }

    /**
     * The moist-gas line of a project file, tab-separated: 1 name, 2 inlet point, 3 outlet point,
     * 4 type (moist gas), 5 ΔH, 6 energy type, 7 mass flow, 8 sub-type (read by the project
     * loader), 9 direct calculation (1 or 0), 10 set flow (1 or 0); the subclass's values follow.
     */
    public void loadState(String line) {
        tokenizer = new StringTokenizer(line, "\t");
        for (int i = 0; i < 4; i++)
            tokenizer.nextToken();
        deltaH = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
        deltaHField.setValue(deltaH, 2);
        tokenizer.nextToken();
        massFlow = DialogUtil.parseDouble(tokenizer.nextToken(), DialogUtil.fileFormat);
        massFlowField.setValue(massFlow, 5);
        tokenizer.nextToken();
        boolean direct = DialogUtil.toBoolean(tokenizer.nextToken());
        directRadio.setSelected(direct);
        inverseRadio.setSelected(!direct);
        setFlowCheck.setSelected(DialogUtil.toBoolean(tokenizer.nextToken()));
    }
}
