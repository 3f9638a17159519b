package proc.thopt;

/**
 * A library of project files.
 */
public class TableFrame extends javax.swing.JFrame {
    public TableFrame(ProjetDemo project, String folder, boolean projectLibrary) {
    }
}
