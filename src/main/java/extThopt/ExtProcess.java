package extThopt;

import proc.thopt.Connection;

/**
 * Base of the external processes, mixers and dividers. The program lists the subclasses named in
 * extThopt2.zip and extUser2.zip, makes one instance per element that uses them and hands it the
 * element's points to compute. A subclass needs a public no-argument constructor.
 */
public class ExtProcess {
    /** the component's own settings, the "key=value" tokens kept on its element's project-file line */
    public String parameters = "";

    /** "process", or "mixer" or "divider" for a node */
    public String getClassType() {
        return "process";
    }

    public String getClassDescription() {
        return "";
    }

    /** the name of the component, under which the program lists it */
    public String getCompType() {
        return "external component";
    }

    /** called once the project holding the component is read */
    public void init() {
    }

    /** A process: sets the outlet point from the inlet point and the mass flow; returns ΔH (kW). */
    public double calculate(Connection inlet, Connection outlet, double massFlow) {
        return 0;
    }

    /**
     * A mixer or a divider: main is the mixed outlet (mixer) or the feed (divider), flows[0] its
     * flow; the branches' flows follow in flows[1..], a divider setting them.
     */
    public void calculate(Connection main, Connection[] branches, double[] flows) {
    }
}
