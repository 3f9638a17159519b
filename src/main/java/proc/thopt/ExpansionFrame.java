/*
 * Sets the expansion title, type label and typeId "Expansion", and inherits all computation from
 * CompressionExpansionFrame. Each constructor chains through the no-argument one, then attaches
 * the points and finally reads a saved line.
 */
package proc.thopt;

/**
 * Expansion process.
 */
public class ExpansionFrame extends CompressionExpansionFrame {
    public ExpansionFrame() {
        title = labels.getString("detente");
        typeField.setText(title);
        typeId = "Expansion";
    }

    public ExpansionFrame(ProjetDemo project) {
        this();
        this.project = project;
    }

    public ExpansionFrame(String name, ProjetDemo project, Connection inlet, Connection outlet) {
        this();
        initialize(name, project, inlet, outlet);
    }

    public ExpansionFrame(String name, ProjetDemo project, Connection inlet, Connection outlet, String line) {
        this(name, project, inlet, outlet);
        loadState(line);
    }
}
