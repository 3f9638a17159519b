package proc.thopt;

/**
 * Moist gas cooling.
 */
public class MoistCoolingTransfo extends HeatingDialogBase {
    public MoistCoolingTransfo() {
    }

    public MoistCoolingTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public MoistCoolingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public MoistCoolingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
