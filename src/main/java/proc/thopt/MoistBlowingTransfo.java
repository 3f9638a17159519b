package proc.thopt;

import rg.util.DoubleChamp;

/**
 * Moist gas supply: a fan brings the gas to the outlet point's pressure. Its work per kg of dry
 * gas, the moist-gas volume times the pressure rise over the efficiency, heats the gas at
 * constant humidity.
 */
public class MoistBlowingTransfo extends HeatingDialogBase {
    private DoubleChamp efficiencyField = addField(labels.getString("efficacite"), 216);

    public MoistBlowingTransfo() {
        efficiencyField.setValue(1.0);
        heatingLabel.setText(labels.getString("soufflage"));
        messageLabelA.setText(labels.getString("mess_hum_souffl"));
        canvasPanel.remove(directRadio);
        canvasPanel.remove(inverseRadio);
        deltaHLabel.setText("m \u0394Q'");
        setTitle(labels.getString("Transfo_hum_souffl"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_souffl") + " - " + getName());
        inlet.updateHumidity(true);
        double w = inlet.humidity, xv = w * inlet.corps.M_sec / Connection.MH2O;
        // v dp in kJ/kg: r T (1 + xv) / p in m3/kg times the rise in kPa
        double work = inlet.corps.r() * inlet.temperature * (1 + xv) * (outlet.pressure - inlet.pressure)
                / inlet.pressure / efficiencyField.getValue();
        setOutletState(temperatureOf(inlet.enthalpy + work, w), w);
        deltaH = massFlow * (outlet.enthalpy - inlet.enthalpy);
        showResults(0);
    }

    public MoistBlowingTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public MoistBlowingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    public MoistBlowingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
