package proc.thopt;

/**
 * Throttling process: the enthalpy is kept.
 */
public class ThrottlingTransfo extends TransfoFrame {
    public ThrottlingTransfo() {
    }

    public ThrottlingTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public ThrottlingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public ThrottlingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
