package proc.thopt;

/**
 * Heat exchanger between a hot and a cold process.
 */
public class HeatEx extends HeatExchangerFrame {
    public HeatEx(ProjetDemo p) {
        super(p, labels.getString("echangeur"));
    }

    /**
     * A project-file line, tab-separated: name, hot process, cold side, arrangement (one of
     * ProjetDemo.blockNames), then optional key=value tokens: Eff, UA (kW/K), Pinch (K), Thot, Tcold
     * (the outlet temperatures, K), Q (kW), and setEff, setUA, setPinch, setThot, setTcold, setQ,
     * setHotFlow, setColdFlow, offDesign (true or false, the boxes). The design for off-design is not
     * kept: the first calculation after loading makes it. Example, \t for a tab:
     * "HX1\thot water\tcold water\tcounter-current\tsetUA=true\tUA=12.5".
     */
    public HeatEx(String name, ProjetDemo p, String hot, String cold, String line) {
        this(p);
        load(name, hot, cold, line);
    }
}
