package proc.thopt;

/**
 * Heat exchanger between a hot and a cold process.
 */
public class HeatEx extends HeatExchangerFrame {
    public HeatEx(ProjetDemo p) {
        super(p, labels.getString("echangeur"));
    }

    /** Built from its project-file line, laid out at HeatExchangerFrame.load. */
    public HeatEx(String name, ProjetDemo p, String hot, String cold, String line) {
        this(p);
        load(name, hot, cold, line);
    }
}
