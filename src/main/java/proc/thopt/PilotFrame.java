package proc.thopt;

/**
 * A pilot window.
 */
public class PilotFrame extends javax.swing.JFrame {
    public void readCompParameters(String line) {
    }
}
