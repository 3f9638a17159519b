package proc.thopt;

/**
 * the textbook library window.
 */
public class Panel extends javax.swing.JFrame {
    final ProjetDemo project;

    public Panel(ProjetDemo project) {
        this.project = project;
    }
}
