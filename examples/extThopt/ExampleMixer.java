/*
 * Mixes the branches adiabatically: it adds their flows into flows[0], and the outlet takes the
 * lowest branch pressure and the flow-weighted mean enthalpy before computing its state.
 */
package extThopt;

import proc.thopt.Connection;

/**
 * Example external mixer: adiabatic mixing of its branches at the lowest branch pressure.
 */
public class ExampleMixer extends ExtProcess {
    public String getClassType() {
        return "mixer";
    }

    public String getClassDescription() {
        return "Adiabatic mixer: flow-weighted enthalpy at the lowest inlet pressure";
    }

    public String getCompType() {
        return "adiabatic mixer";
    }

    public void calculate(Connection main, Connection[] branches, double[] flows) {
        double m = 0, mh = 0, p = Double.MAX_VALUE;
        for (int i = 0; i < branches.length; i++) {
            // flows[i + 1] goes with branches[i] because flows[0] holds the outlet's flow.
            m += flows[i + 1];
            mh += flows[i + 1] * branches[i].enthalpy;
            p = Math.min(p, branches[i].pressure);
        }
        flows[0] = m;
        main.setPressure(p);
        // Example: 2 kg/s at 100 kJ/kg and 1 kg/s at 400 kJ/kg give m = 3 and h = 600 / 3 = 200
        // kJ/kg.
        main.setEnthalpy(mh / m);
        main.computeState();
        main.refresh();
    }
}
