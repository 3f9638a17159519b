package proc.thopt;

import java.awt.Color;

import javax.swing.JLabel;

import rg.util.DoubleChamp;

/**
 * Moist gas cooling: the outlet temperature is that of the outlet point; below the inlet's dew
 * point the gas leaves saturated and the water condensed leaves as liquid at that temperature.
 */
public class MoistCoolingTransfo extends HeatingDialogBase {
    private JLabel condensedLabel = new JLabel();
    private DoubleChamp condensedField = new DoubleChamp();

    public MoistCoolingTransfo() {
        setSize(720, 580);
        condensedLabel.setText(labels.getString("eau_condensee"));
        canvasPanel.add(condensedLabel);
        condensedLabel.setBounds(396, 216, 144, 24);
        condensedField.setEditable(false);
        condensedField.setForeground(Color.red);
        canvasPanel.add(condensedField);
        condensedField.setBounds(552, 216, 120, 24);
        heatingText = labels.getString("refroidissement");
        heatingLabel.setText(heatingText);
        messageLabelA.setText(labels.getString("mess_hum_refr"));
        messageLabelB.setText(labels.getString("mess_213"));
        canvasPanel.remove(directRadio);
        canvasPanel.remove(inverseRadio);
        setTitle(labels.getString("Transfo_hum_refr"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_refr") + " - " + getName());
        massFlow = massFlowField.getValue();
        inlet.updateHumidity(true);
        double t2 = outlet.temperature, w2 = Math.min(inlet.humidity, outlet.saturationHumidity(t2));
        setOutletState(t2, w2);
        double condensed = massFlow * (inlet.humidity - w2);
        condensedField.setValue(condensed, 6);
        // ΔH also counts the condensed water, which leaves as liquid at the outlet temperature
        deltaH = massFlow * (outlet.enthalpy - inlet.enthalpy) + condensed * waterEnthalpy(t2, 0);
        showResults(-condensed);
    }

    public MoistCoolingTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public MoistCoolingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public MoistCoolingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
