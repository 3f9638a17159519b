package proc.thopt;

/**
 * Thermal coupler: its hot side is a process, its cold side is named. The cold process keeps its
 * own states: the hot one gives the heat it takes (V: Q set), its capacity taken from its states.
 */
public class Thermocoupler extends HeatExchangerFrame {
    String coldProcessName = "";
    TransfoFrame hotProcess;

    public Thermocoupler(ProjetDemo p) {
        super(p, labels.getString("thermocoupleur"));
    }

    /** Built from its project-file line, laid out at the HeatEx one; the hot process must exist. */
    public Thermocoupler(String name, ProjetDemo p, String hot, String cold, String line)
            throws rg.util.ConstructionException {
        this(p);
        if (p.findLoadByName(hot) == null)
            throw new rg.util.ConstructionException(labels.getString("la_transfo") + hot + labels.getString("mess_54"));
        load(name, hot, cold, line);
    }

    void setSides(String hot, String cold) {
        super.setSides(hot, cold);
        hotProcess = hotTransfo;
        coldProcessName = cold;
        coldTransfo = null;
    }

    TransfoFrame coldSide() {
        return project.findLoadByName(coldProcessName);
    }

    double coldCapacity(TransfoFrame c, double t) {
        return c.getFlow() * (c.outlet.enthalpy - c.inlet.enthalpy) / (c.outlet.temperature - c.inlet.temperature);
    }

    void setColdOutlet(TransfoFrame c, double q) {
    }

    public void Calculate() {
        TransfoFrame c = coldSide();
        c.Calculate();
        setExchangeCheck.setSelected(true);
        exchangeField.setValue(c.deltaH);
        super.Calculate();
    }
}
