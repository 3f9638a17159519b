/*
 * A small window listing the two chart types. Open builds a new chart of the selected type and
 * shows it in one reused frame, which is disposed together with the manager.
 */
package proc.thopt;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;

/**
 * The chart manager window.
 */
public class ChartController extends JFrame {
    rg.chart.Chart chart;
    /** the chart types, in the order of openChart's argument: 0 the vapour chart, else the gas chart */
    final JList<String> types = new JList<>(new String[] {ProjetDemo.messages.getString("Diag_vapeur"),
            ProjetDemo.messages.getString("Diag_gaz")});
    JFrame chartFrame;

    void openChart(int type) {
        // The frame is created at the first opening and reused after that, so each new chart
        // replaces the previous content.
        if (chartFrame == null)
            chartFrame = new JFrame();
        chart = type == 0 ? new rg.chart.VaporChart() : new rg.chart.Chart();
        // Any type other than 0 gets the gas chart and the second entry's title.
        chartFrame.setTitle(types.getModel().getElementAt(type == 0 ? 0 : 1));
        chartFrame.setContentPane(chart);
        chartFrame.pack();
        chartFrame.setLocation(100, 270);
        chartFrame.setVisible(true);
    }

    /** The chart manager of the project's main window. */
    public ChartController(ProjetDemo project) {
        JButton openButton = new JButton(ProjetDemo.messages.getString("Ouvrir"));
        setTitle(ProjetDemo.messages.getString("GestDiag"));
        getContentPane().setLayout(null);
        getContentPane().add(types);
        types.setBounds(12, 12, 200, 40);
        // With entry 0 preselected, Open used without a choice opens the vapour chart.
        types.setSelectedIndex(0);
        getContentPane().add(openButton);
        openButton.setBounds(12, 64, 200, 30);
        openButton.addActionListener(e -> openChart(types.getSelectedIndex()));
        setSize(240, 140);
        setLocation(300, 120);
    }

    public void dispose() {
        // The chart window exists only after a first opening, hence the null check.
        if (chartFrame != null)
            chartFrame.dispose();
        super.dispose();
    }
}
