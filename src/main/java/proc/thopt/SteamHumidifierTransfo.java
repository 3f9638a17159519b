/*
 * Derives the humidifier's outlet from a water flow. In inverse mode that flow is first taken from
 * the outlet point's humidity. Both modes then add the steam's mass and enthalpy per kg of dry
 * gas, fix the outlet and show ΔH per unit of water.
 */
package proc.thopt;

import rg.util.DialogUtil;
import rg.util.DoubleChamp;

/**
 * Moist gas humidification by saturated steam at the steam temperature: the gas takes the steam
 * flow and its enthalpy. Direct: the outlet from the steam flow; inverse: the steam flow from the
 * outlet point's humidity.
 */
public class SteamHumidifierTransfo extends HeatingDialogBase {
    private DoubleChamp waterField = addField(labels.getString("eau_mise_en_jeu"), 216),
            steamTField = addField(labels.getString("T_vapeur") + " (" + DialogUtil.temperatureUnit + ")", 240);

    public SteamHumidifierTransfo() {
        steamTField.setValue(100.0);
        heatingLabel.setText(labels.getString("humid_eau_vap"));
        messageLabelA.setText(labels.getString("mess_hum_vap"));
        messageLabelB.setText(labels.getString("mess_213"));
        deltaHLabel.setText("m \u0394Q'");
        setTitle(labels.getString("Transfo_hum_vap"));
    }

    final void computeHumidification() {
        setTitle(labels.getString("Transfo_hum_vap") + " - " + getName());
        inlet.updateHumidity(true);
        // In inverse mode the outlet humidity sets the water, m (w2 - w1), which is written into
        // the field that the steps below read back.
        if (!isProcess) {
            outlet.updateHumidity(true);
            waterField.setValue(massFlow * (outlet.humidity - inlet.humidity), 6);
        }
        // Water per kg of dry gas: a mass flow of 2 with 0.02 of water gives dw = 0.01 kg/kg.
        double dw = waterField.getValue() / massFlow;
        // The steam temperature is entered in the display unit and shifted to kelvin; x = 1 takes
        // the saturated-vapour enthalpy.
        double hSteam = waterEnthalpy(steamTField.getValue() + DialogUtil.kelvinOffset, 1);
        // Per kg of dry gas, q'2 = q'1 + dw h_steam and w2 = w1 + dw; temperatureOf finds the
        // outlet T giving that q'2 at w2.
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
        initialize(name, project, inlet, outlet);
    }

    public SteamHumidifierTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
