package proc.thopt;

import java.awt.Color;

import rg.util.DoubleChamp;

/**
 * Moist gas cooling: the outlet temperature is that of the outlet point; below the inlet's dew
 * point the gas leaves saturated and the water condensed leaves as liquid at that temperature.
 */
public class MoistCoolingTransfo extends HeatingDialogBase {
    private DoubleChamp condensedField = addField(labels.getString("eau_condensee"), 216);

    public MoistCoolingTransfo() {
        condensedField.setEditable(false);
        condensedField.setForeground(Color.red);
        heatingLabel.setText(labels.getString("refroidissement"));
        messageLabelA.setText(labels.getString("mess_hum_refr"));
        messageLabelB.setText(labels.getString("mess_213"));
        canvasPanel.remove(directRadio);
        canvasPanel.remove(inverseRadio);
        setTitle(labels.getString("Transfo_hum_refr"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_refr") + " - " + getName());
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
        initialize(name, project, inlet, outlet);
    }

    public MoistCoolingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
