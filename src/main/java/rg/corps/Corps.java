package rg.corps;

import java.util.Vector;

/**
 * Base of every substance: its identity and composition, and its current state, which the
 * setState methods write into the public fields T, P, H, U, V, S and xx.
 * <p>
 * Units: T in K, P in bar, H and U in kJ/kg, V in m3/kg, S in kJ/kg/K, M in kg/kmol.
 * References: gases (GasCorps) take h = 0 at 273.15 K and s = 0 at 273.15 K and 1 bar; water
 * (Water) keeps the IF97 one (u = 0 and s = 0 for the saturated liquid at the triple point).
 * Outside the IF97 range the water state methods throw the if97 package's OutOfRangeException,
 * an IllegalArgumentException.
 */
public abstract class Corps {
    public String nom = "";
    /** Molar mass, kg/kmol. */
    public double M;
    /** Molar mass of the dry gas of a moist gas (without H2O); M for a dry gas. */
    public double M_sec;
    /** "gaz" for a gas, "cond" for condensable water, "ext" for an external substance. */
    public String type_corps = "gaz";
    /** 1 pure gas, 2 condensable water, 3 external substance, 4 gas mixture (usable as moist gas). */
    public int typeCorps;
    /**
     * Offsets that bring a condensable onto the ideal-gas reference: an ideal vapour at T has
     * h = h0 + hid0 + enthalpy(T) and u = u0 + hid0 + internalEnergy(T) on its own scale.
     * 0 for the gases, which are on that reference already.
     */
    public double h0, u0, hid0;
    /** Quality, 0..1: 0 for a liquid, 1 for a vapour or a gas. */
    public double xx = 1;
    public boolean editable;
    /** Composition rows Object[]{component name, molar fraction as a String}; empty if pure. */
    public Vector<Object[]> vGazComp = new Vector<>();

    /** Current state. */
    public double T = 273.15, P = 1, H, U, V, S;

    public String getNom() {
        return nom;
    }

    /**
     * [0] nom, [1] type_corps, [2] M (Double), [3] M_sec (Double), then the rows of vGazComp,
     * each an Object[]{component name, molar fraction String}.
     */
    public Vector<Object> getSubstProperties() {
        Vector<Object> v = new Vector<>();
        v.add(nom);
        v.add(type_corps);
        v.add(M);
        v.add(M_sec);
        v.addAll(vGazComp);
        return v;
    }

    /** Redefines the composition of a mixture (f1 molar fractions); nothing for other kinds. */
    public void updateSubstComp(String[] names, double[] f1, double[] f2) {
    }

    /** State at temperature T (K) and pressure p (bar); single phase for water. */
    public abstract void setState(double T, double p);

    /** Saturated state at p (bar) with quality x; a gas is computed at (T, p) as they stand. */
    public abstract void setStateSat(double p, double x);

    public abstract void setStatePH(double p, double h);

    public abstract void setStatePS(double p, double s);

    /** State of a closed system from u (kJ/kg) and v (m3/kg). */
    public abstract void setStateUV(double u, double v);

    /** State at T (K) with specific volume v (m3/kg): an ideal gas unless a kind says otherwise. */
    public void setStateTV(double T, double v) {
        setState(T, r() * T / (100 * v));
    }

    /** Ideal-gas enthalpy per kg at T, on the gas reference (steam for water). */
    public abstract double enthalpy(double T);

    /** Ideal-gas internal energy per kg at T, on the gas reference (steam for water). */
    public abstract double internalEnergy(double T);

    /** Gas constant R/M, kJ/kg/K. */
    public abstract double r();

    /**
     * Saturation temperature (K) of water at p (bar), whatever the substance, since water is the
     * condensable of moist gases; NaN outside the saturation line.
     */
    public double Tsat_exact(double p) {
        return Water.satT(p);
    }

    /** Saturation pressure (bar) of water at T (K); NaN outside the saturation line. */
    public double psat(double T) {
        return Water.satP(T);
    }

    @Override
    public String toString() {
        return nom;
    }
}
