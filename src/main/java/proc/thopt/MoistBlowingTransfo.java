package proc.thopt;

import javax.swing.JLabel;

import rg.util.DoubleChamp;

/**
 * Moist gas supply: a fan brings the gas to the outlet point's pressure. Its work per kg of dry
 * gas, the moist-gas volume times the pressure rise over the efficiency, heats the gas at
 * constant humidity.
 */
public class MoistBlowingTransfo extends HeatingDialogBase {
    private JLabel efficiencyLabel = new JLabel();
    private DoubleChamp efficiencyField = new DoubleChamp();

    public MoistBlowingTransfo() {
        setSize(720, 580);
        efficiencyLabel.setText(labels.getString("efficacite"));
        canvasPanel.add(efficiencyLabel);
        efficiencyLabel.setBounds(396, 216, 144, 24);
        efficiencyField.setValue(1.0);
        canvasPanel.add(efficiencyField);
        efficiencyField.setBounds(552, 216, 120, 24);
        heatingText = labels.getString("soufflage");
        heatingLabel.setText(heatingText);
        messageLabelA.setText(labels.getString("mess_hum_souffl"));
        canvasPanel.remove(directRadio);
        canvasPanel.remove(inverseRadio);
        deltaHLabel.setText("m \u0394Q'");
        setTitle(labels.getString("Transfo_hum_souffl"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_souffl") + " - " + getName());
        massFlow = massFlowField.getValue();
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
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public MoistBlowingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
