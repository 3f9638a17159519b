package proc.thopt;

/**
 * Moist gas supply.
 */
public class MoistBlowingTransfo extends HeatingDialogBase {
    public MoistBlowingTransfo() {
    }

    public MoistBlowingTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public MoistBlowingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public MoistBlowingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
