package proc.thopt;

/**
 * Throttling process: the enthalpy is kept.
 */
public class ThrottlingTransfo extends TransfoFrame {
    public ThrottlingTransfo() {
        title = labels.getString("laminage");
        typeField.setText(title);
        typeId = "Throttle";
    }

    public ThrottlingTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public ThrottlingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    /** The line holds only what TransfoFrame.loadState reads. */
    public ThrottlingTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }

    /** The outlet keeps the inlet's enthalpy at its own pressure. */
    void reset() {
        setOutletPH(outlet.pressure, inlet.enthalpy);
        computeDelta();
    }
}
