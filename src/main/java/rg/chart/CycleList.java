package rg.chart;

/**
 * The cycles shown on a chart.
 */
public class CycleList {
    public void unselectCycle(String name) {
    }

    public void removeCycle(String name) {
    }
}
