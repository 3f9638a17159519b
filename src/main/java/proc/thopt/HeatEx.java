package proc.thopt;

/**
 * Heat exchanger between a hot and a cold process.
 */
public class HeatEx extends HeatExchangerFrame {
    public HeatEx(ProjetDemo p) {
        project = p;
    }

    public HeatEx(String name, ProjetDemo p, String hot, String cold, String line) {
        this(p);
        this.name = name;
    }
}
