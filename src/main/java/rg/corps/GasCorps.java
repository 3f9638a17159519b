package rg.corps;

import java.util.function.DoubleUnaryOperator;

/**
 * An ideal gas whose molar cp is a + bT + cT^2 + dT^3 (kJ/kmol/K, T in K).
 * Reference: h = 0 at T0 = 273.15 K, s = 0 at T0 and P0 = 1 bar; u = h - rT (so u(T0) = -r T0).
 */
public abstract class GasCorps extends Corps {
    /** Universal gas constant, kJ/kmol/K. */
    static final double R = 8.314462618;
    static final double T0 = 273.15, P0 = 1;

    /** a, b, c, d of the molar cp. */
    double[] coef = new double[4];

    public double cp(double T) {
        return (coef[0] + T * (coef[1] + T * (coef[2] + T * coef[3]))) / M;
    }

    public double enthalpy(double T) {
        return (hMolar(T) - hMolar(T0)) / M;
    }

    public double internalEnergy(double T) {
        return enthalpy(T) - r() * T;
    }

    public double r() {
        return R / M;
    }

    double entropy(double T, double p) {
        return (sMolar(T) - sMolar(T0)) / M - r() * Math.log(p / P0);
    }

    public void setState(double T, double p) {
        this.T = T;
        P = p;
        H = enthalpy(T);
        U = internalEnergy(T);
        V = r() * T / (100 * p); // kJ/kg = kPa.m3/kg, 1 bar = 100 kPa
        S = entropy(T, p);
        xx = 1;
    }

    public void setStateSat(double p, double x) {
        setState(T, p);
    }

    public void setStatePH(double p, double h) {
        setState(solve(t -> enthalpy(t) - h, this::cp), p);
    }

    public void setStatePS(double p, double s) {
        setState(solve(t -> entropy(t, p) - s, t -> cp(t) / t), p);
    }

    public void setStateUV(double u, double v) {
        double t = solve(x -> internalEnergy(x) - u, x -> cp(x) - r());
        setState(t, r() * t / (100 * v));
    }

    private double hMolar(double T) {
        return T * (coef[0] + T * (coef[1] / 2 + T * (coef[2] / 3 + T * coef[3] / 4)));
    }

    private double sMolar(double T) {
        return coef[0] * Math.log(T) + T * (coef[1] + T * (coef[2] / 2 + T * coef[3] / 3));
    }

    /** Newton's method for f(T) = 0 with f' = df, from 300 K. */
    private static double solve(DoubleUnaryOperator f, DoubleUnaryOperator df) {
        double t = 300;
        for (int i = 0; i < 50; i++) {
            double dt = f.applyAsDouble(t) / df.applyAsDouble(t);
            t = Math.max(t - dt, 10);
            if (Math.abs(dt) < 1e-9)
                break;
        }
        return t;
    }
}
