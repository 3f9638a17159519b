package extThopt;

import proc.thopt.Connection;
import rg.util.DialogUtil;

/**
 * Example external process: brings its flow to the temperature Tout (K) of its parameters at the
 * inlet pressure.
 */
public class ExampleProcess extends ExtProcess {
    public String getClassDescription() {
        return "Cooler or heater to a set outlet temperature (parameter Tout, K), isobaric";
    }

    public String getCompType() {
        return "set-temperature exchanger";
    }

    public double calculate(Connection inlet, Connection outlet, double massFlow) {
        String t = DialogUtil.findValue(parameters, "Tout");
        outlet.setState(inlet.pressure, t == null ? 300 : DialogUtil.parseDouble(t, DialogUtil.fileFormat), 1);
        outlet.refresh();
        return massFlow * (outlet.enthalpy - inlet.enthalpy);
    }
}
