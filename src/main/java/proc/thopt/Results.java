package proc.thopt;

/**
 * the external class viewer.
 */
public class Results extends javax.swing.JFrame {
    final ProjetDemo project;

    public Results(ProjetDemo project) {
        this.project = project;
    }
}
