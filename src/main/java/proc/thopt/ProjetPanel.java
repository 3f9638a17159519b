/*
 * Abstract compression process that sets the compression flag, type label and type id. Each
 * constructor chains back to the no-argument one, so these are always set before a project, points
 * or a saved line are attached.
 */
package proc.thopt;

/**
 * Compression process.
 */
public abstract class ProjetPanel extends CompressionExpansionFrame {
    public ProjetPanel() {
        compression = true;
        title = labels.getString("compression");
        typeField.setText(title);
        typeId = "Compression";
    }

    public ProjetPanel(ProjetDemo project) {
        this();
        this.project = project;
    }

    public ProjetPanel(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    /**
     * The saved line is read only after initialize has tied the name, project and both points.
     */
    public ProjetPanel(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
