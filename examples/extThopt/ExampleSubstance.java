package extThopt;

/**
 * Example external substance: nitrogen as an ideal gas of constant cp (h = 0 at 0 °C, s = 0 at
 * 0 °C and 1 bar).
 */
public class ExampleSubstance extends ExtSubstance {
    static final double M = 28.0134, CP = 1.04, R = 8.314462618 / M;

    public String getClassDescription() {
        return "Nitrogen, ideal gas of constant cp = 1.04 kJ/kg/K";
    }

    public String getCompType() {
        return "constant-cp nitrogen";
    }

    public double getMolarMass() {
        return M;
    }

    public double[] getProperties(double T, double p) {
        double h = CP * (T - 273.15);
        return new double[] {h, h - R * T, R * T / (100 * p), CP * Math.log(T / 273.15) - R * Math.log(p)};
    }
}
