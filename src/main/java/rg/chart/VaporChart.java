package rg.chart;

import java.util.Vector;

/**
 * A chart of a condensable substance: the saturation curve of water and its isobars.
 */
public class VaporChart extends Chart {
    /** The saturation curve, 275 K to 645 K, then isobars from h = 50 to 3800 kJ/kg. */
    Vector<Vector<CycleList.Point>> computeCurves() {
        Vector<Vector<CycleList.Point>> c = new Vector<>();
        Vector<CycleList.Point> saturation = new Vector<>();
        for (int i = 0; i <= 74; i++) {
            corps.setStateSat(corps.psat(645 - 10 * Math.abs(i - 37)), i < 37 ? 0 : 1);
            saturation.add(state(null));
        }
        c.add(saturation);
        for (double p : new double[] {0.05, 1, 10, 80, 200}) {
            Vector<CycleList.Point> isobar = new Vector<>();
            for (double h = 50; h <= 3800; h += 50) {
                try {
                    corps.setStatePH(p, h);
                    isobar.add(state(h == 3800 ? p + " bar" : null));
                } catch (RuntimeException e) {
                    // outside the range of the water properties
                }
            }
            c.add(isobar);
        }
        return c;
    }
}
