package extThopt;

/**
 * Base of the external substances: a subclass computes the properties of its substance. The
 * program lists the subclasses named in the archives; a point may then use the substance by its
 * component name. A subclass needs a public no-argument constructor.
 */
public class ExtSubstance {
    public String getClassDescription() {
        return "";
    }

    /** the name of the substance, under which the program lists it */
    public String getCompType() {
        return "external component";
    }

    /** molar mass, kg/kmol */
    public double getMolarMass() {
        return 0;
    }

    /** {h (kJ/kg), u (kJ/kg), v (m3/kg), s (kJ/kg/K)} at T (K) and p (bar) */
    public double[] getProperties(double T, double p) {
        return new double[4];
    }
}
