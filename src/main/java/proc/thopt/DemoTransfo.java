package proc.thopt;

/**
 * Exchange process: ΔH = m Δh between its two points.
 */
public class DemoTransfo extends TransfoFrame {
    public javax.swing.JCheckBox checkBox = new javax.swing.JCheckBox();

    public DemoTransfo() {
        title = labels.getString("echange");
        typeField.setText(title);
        typeId = "Exchange";
    }

    public DemoTransfo(ProjetDemo project) {
        this();
        this.project = project;
    }

    public DemoTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    /** The line holds only what TransfoFrame.loadState reads. */
    public DemoTransfo(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }

    /** Both points are given: ΔH = m (h2 - h1). */
    void reset() {
        computeDelta();
    }
}
