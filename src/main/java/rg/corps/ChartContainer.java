package rg.corps;

/** Water saturation data for the moist-gas processes. */
public class ChartContainer {
    /** Saturation temperature (K) of water at p (bar); NaN outside the saturation line. */
    public double Tsat_exact(double p) {
        return Water.satT(p);
    }
}
