package proc.thopt;

/**
 * External process, computed by an external class.
 */
public class TransfoExterne extends TransfoFrame {
    public extThopt.ExtProcess externalInstance;

    public TransfoExterne() {
    }

    public TransfoExterne(ProjetDemo project) {
        this();
        this.project = project;
    }

    public TransfoExterne(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public TransfoExterne(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
