package rg.corps;

import com.hummeling.if97.IF97;

/**
 * Condensable water and steam from the IF97 formulation (the if97 package, whose default units
 * are MPa, K, kJ/kg, kJ/kg/K, m3/kg). IF97 reference: u = 0 and s = 0 for the
 * saturated liquid at the triple point, 273.16 K.
 */
public class Water extends Corps {
    private static final IF97 IF = new IF97();
    /** Critical point, bar and K; triple point, K; upper limit of the IF97 regions 1 to 3, K. */
    private static final double PC = 220.64, TC = 647.096, TT = 273.16, TMAX = 1073.15;
    /** Steam as an ideal gas, for enthalpy(T) and the like. */
    private static final PureGas STEAM = steam();

    Water() {
        nom = "water";
        M = M_sec = 18.01528;
        type_corps = "cond";
        typeCorps = 2;
        xx = 0;
        // liquid reference on the IF97 scale, and the vaporisation at the triple point that,
        // net of the steam enthalpy there, leads to the ideal-gas zero (h = 0 at 273.15 K)
        h0 = IF.specificEnthalpySaturatedLiquidT(TT);
        u0 = 0;
        hid0 = IF.specificEnthalpySaturatedVapourT(TT) - h0 - STEAM.enthalpy(TT);
    }

    static double satT(double p) {
        try {
            return IF.saturationTemperatureP(p / 10);
        } catch (IllegalArgumentException e) {
            return Double.NaN;
        }
    }

    static double satP(double T) {
        try {
            return 10 * IF.saturationPressureT(T);
        } catch (IllegalArgumentException e) {
            return Double.NaN;
        }
    }

    public void setState(double T, double p) {
        double pm = p / 10;
        single(p, T, IF.specificEnthalpyPT(pm, T), IF.specificEntropyPT(pm, T),
                IF.specificVolumePT(pm, T));
    }

    public void setStateSat(double p, double x) {
        double pm = p / 10;
        P = p;
        T = IF.saturationTemperatureP(pm);
        H = IF.specificEnthalpyPX(pm, x);
        S = IF.specificEntropyPX(pm, x);
        V = IF.specificVolumePX(pm, x);
        U = H - 100 * p * V;
        xx = x;
    }

    public void setStatePH(double p, double h) {
        double pm = p / 10;
        if (p < PC) {
            double hl = IF.specificEnthalpySaturatedLiquidP(pm);
            double hv = IF.specificEnthalpySaturatedVapourP(pm);
            if (h >= hl && h <= hv) {
                setStateSat(p, (h - hl) / (hv - hl));
                return;
            }
        }
        single(p, IF.temperaturePH(pm, h), h, IF.specificEntropyPH(pm, h),
                IF.specificVolumePH(pm, h));
    }

    public void setStatePS(double p, double s) {
        double pm = p / 10;
        if (p < PC) {
            double sl = IF.specificEntropySaturatedLiquidP(pm);
            double sv = IF.specificEntropySaturatedVapourP(pm);
            if (s >= sl && s <= sv) {
                setStateSat(p, (s - sl) / (sv - sl));
                return;
            }
        }
        single(p, IF.temperaturePS(pm, s), IF.specificEnthalpyPS(pm, s), s,
                IF.specificVolumePS(pm, s));
    }

    /** Bisection on T, from the triple point to 1073.15 K: u rises with T at constant v. */
    public void setStateUV(double u, double v) {
        double lo = TT, hi = TMAX;
        for (int i = 0; i < 50; i++) {
            double t = (lo + hi) / 2;
            setStateTV(t, v);
            if (U < u)
                lo = t;
            else
                hi = t;
        }
        setStateTV((lo + hi) / 2, v);
        if (Math.abs(U - u) > 1e-3)
            throw new IllegalArgumentException("water: u = " + u + ", v = " + v + " out of range");
    }

    public double enthalpy(double T) {
        return STEAM.enthalpy(T);
    }

    public double internalEnergy(double T) {
        return STEAM.internalEnergy(T);
    }

    public double r() {
        return STEAM.r();
    }

    /** State at T with specific volume v: two-phase if v lies between v' and v'', else p by bisection. */
    public void setStateTV(double T, double v) {
        double lo = 1e-6, hi = 100; // MPa
        if (T < TC) {
            double vl = IF.specificVolumeSaturatedLiquidT(T);
            double vv = IF.specificVolumeSaturatedVapourT(T);
            double ps = IF.saturationPressureT(T);
            if (v >= vl && v <= vv) {
                setStateSat(10 * ps, (v - vl) / (vv - vl));
                return;
            }
            if (v > vv)
                hi = ps;
            else
                lo = ps;
        }
        for (int i = 0; i < 50; i++) {
            double pm = Math.sqrt(lo * hi);
            if (IF.specificVolumePT(pm, T) > v)
                lo = pm;
            else
                hi = pm;
        }
        setState(T, 10 * Math.sqrt(lo * hi));
    }

    private void single(double p, double T, double h, double s, double v) {
        P = p;
        this.T = T;
        H = h;
        S = s;
        V = v;
        U = h - 100 * p * v;
        xx = T < (p < PC ? satT(p) : TC) ? 0 : 1;
    }

    private static PureGas steam() {
        try {
            return new PureGas("H2O", false);
        } catch (SubstanceException e) {
            throw new IllegalStateException(e);
        }
    }
}
