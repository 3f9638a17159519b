package proc.thopt;

import javax.swing.JLabel;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * Moist gas humidification by saturated steam at the steam temperature: the gas takes the steam
 * flow and its enthalpy. Direct: the outlet from the steam flow; inverse: the steam flow from the
 * outlet point's humidity.
 */
public class SteamHumidifierTransfo extends HeatingDialogBase {
    private JLabel waterLabel = new JLabel(), steamTLabel = new JLabel();
    private DoubleChamp waterField = new DoubleChamp(), steamTField = new DoubleChamp();

    public SteamHumidifierTransfo() {
        setSize(720, 580);
        waterLabel.setText(labels.getString("eau_mise_en_jeu"));
        canvasPanel.add(waterLabel);
        waterLabel.setBounds(396, 216, 144, 24);
        canvasPanel.add(waterField);
        waterField.setBounds(552, 216, 120, 24);
        steamTLabel.setText(labels.getString("T_vapeur") + " (" + DialogUtil.temperatureUnit + ")");
        canvasPanel.add(steamTLabel);
        steamTLabel.setBounds(396, 240, 144, 24);
        steamTField.setValue(100.0);
        canvasPanel.add(steamTField);
        steamTField.setBounds(552, 240, 120, 24);
        heatingText = labels.getString("humid_eau_vap");
        heatingLabel.setText(heatingText);
        messageLabelA.setText(labels.getString("mess_hum_vap"));
        messageLabelB.setText(labels.getString("mess_213"));
        deltaHLabel.setText("m \u0394Q'");
        setTitle(labels.getString("Transfo_hum_vap"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_vap") + " - " + getName());
        massFlow = massFlowField.getValue();
        inlet.updateHumidity(true);
        if (!isProcess) {
            outlet.updateHumidity(true);
            waterField.setValue(massFlow * (outlet.humidity - inlet.humidity), 6);
        }
        double dw = waterField.getValue() / massFlow;
        double hSteam = waterEnthalpy(steamTField.getValue() + DialogUtil.kelvinOffset, 1);
        setOutletState(temperatureOf(inlet.enthalpy + dw * hSteam, inlet.humidity + dw), inlet.humidity + dw);
        deltaH = massFlow * (outlet.enthalpy - inlet.enthalpy);
        showResults(waterField.getValue());
    }

    public SteamHumidifierTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public SteamHumidifierTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public SteamHumidifierTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
