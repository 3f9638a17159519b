package proc.thopt;

/**
 * Moist gas desiccation.
 */
public class ElementFrame extends HeatingDialogBase {
    javax.swing.JTable table = new javax.swing.JTable();

    final void onMouseClick(java.awt.event.MouseEvent e) {
    }

    public ElementFrame() {
    }

    public ElementFrame(ProjetDemo project) {
        this();
        this.project = project;
    }

    public ElementFrame(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project);
        setInlet(inlet);
        setOutlet(outlet);
    }

    public ElementFrame(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
