package proc.thopt;

/**
 * Node computed by an external class.
 */
public class DividerExterne extends NodeFrame {
    public extThopt.ExtProcess externalInstance;

    public DividerExterne(ProjetDemo p) {
        project = p;
        rows = new java.util.Vector();
    }

    public DividerExterne(String n, ProjetDemo p, String transfo, String line) {
        this(p);
        name = n;
        nameField.setText(n);
        setTransfoByName(transfo);
    }
}
