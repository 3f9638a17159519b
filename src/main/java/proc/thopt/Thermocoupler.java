package proc.thopt;

/**
 * Thermal coupler: its hot side is a process, its cold side is named.
 */
public class Thermocoupler extends HeatExchangerFrame {
    String coldProcessName = "";
    TransfoFrame hotProcess;

    public Thermocoupler(ProjetDemo p) {
        project = p;
    }

    public Thermocoupler(String name, ProjetDemo p, String hot, String cold, String line)
            throws rg.util.ConstructionException {
        this(p);
        this.name = name;
    }
}
