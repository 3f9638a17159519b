package rg.chart;

import java.util.HashMap;
import java.util.Map;

/**
 * The cycles shown on a chart: their names listed, their points kept by name; the selected one
 * is drawn in red and its points are shown.
 */
public class CycleList extends java.awt.List {
    /** A point: its name (null on a curve of the substance) and {T (K), p (bar), h, s}. */
    record Point(String name, double[] v) {
    }

    final Map<String, java.util.List<Point>> cycles = new HashMap<>();

    /** Lists the cycle, or replaces the one of the same name, and selects it. */
    void addCycle(String name, java.util.List<Point> points) {
        if (cycles.put(name, points) == null)
            add(name);
        select(java.util.Arrays.asList(getItems()).indexOf(name));
    }

    public void unselectCycle(String name) {
        for (int i = 0; i < getItemCount(); i++)
            if (getItem(i).equals(name))
                deselect(i);
    }

    public void removeCycle(String name) {
        if (cycles.remove(name) != null)
            remove(name);
    }
}
