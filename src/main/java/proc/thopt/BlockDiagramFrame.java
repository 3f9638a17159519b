package proc.thopt;

/**
 * The project image in its own window.
 */
public class BlockDiagramFrame extends javax.swing.JFrame {
    public BlockDiagramFrame(String title, ProjetDemo project, javax.swing.ImageIcon icon) {
        super(title);
    }
}
