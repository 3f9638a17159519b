package proc.thopt;

/**
 * Node computed by an external class.
 */
public class MixerExterne extends NodeFrame {
    public extThopt.ExtProcess externalInstance;

    public MixerExterne(ProjetDemo p) {
        project = p;
        rows = new java.util.Vector();
    }

    public MixerExterne(String n, ProjetDemo p, String transfo, String line) {
        this(p);
        name = n;
        nameField.setText(n);
        setTransfoByName(transfo);
    }
}
