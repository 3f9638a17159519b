package proc.thopt;

/**
 * the chart manager window.
 */
public class ChartController extends javax.swing.JFrame {
    final ProjetDemo project;
    rg.chart.Chart chart;

    void openChart(int type) {
    }

    public ChartController(ProjetDemo project) {
        this.project = project;
    }
}
