package rg.chart;

/**
 * A chart.
 */
public class Chart extends javax.swing.JPanel {
    public String cycleDirectory = "";
    java.awt.Choice substanceSelector = new java.awt.Choice();
    CycleList cycles = new CycleList();

    public java.awt.Choice getSubstanceSelector() {
        return substanceSelector;
    }

    public void refreshSubstance() {
    }

    public void readCycle(String name, String folder) {
    }

    public void refreshCycle() {
    }

    public void resetSelection() {
    }

    public CycleList getCycleList() {
        return cycles;
    }

    public void setChartType(Object type) {
    }
}
