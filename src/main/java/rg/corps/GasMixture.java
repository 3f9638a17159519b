package rg.corps;

/**
 * An ideal-gas mixture of pure gases of the catalogue, by molar fractions. Its molar cp is the
 * fraction-weighted sum of the components' ones; the entropy of mixing is left out, so s = 0 at
 * 273.15 K and 1 bar for the mixture as a whole.
 */
public class GasMixture extends GasCorps {
    /** Compatibility keys: mixtures may exchange compositions only within one family and category. */
    public String family = "ideal", category = "gas";
    public String[] components;
    /** Molar fractions. */
    public double[] fractions;
    /** Mass fractions. */
    public double[] altFractions;

    /** A copy of the catalogue mixture of that name; flag sets editable. */
    public GasMixture(String name, boolean flag) throws CorpsException {
        GasMixture m = CorpsFinder.mixture(name);
        if (m == null)
            throw new CorpsException("unknown mixture: " + name);
        nom = name;
        family = m.family;
        category = m.category;
        editable = flag;
        typeCorps = 4;
        compose(m.components, m.fractions);
    }

    GasMixture(String name, String[] names, double[] molarFractions) {
        nom = name;
        typeCorps = 4;
        compose(names, molarFractions);
    }

    /** True: fractions holds the molar fractions, altFractions the mass ones. */
    public boolean isMolarFraction() {
        return true;
    }

    /**
     * Equilibrium composition of phase 0 (liquid) or 1 (vapour) at T. An ideal-gas mixture has no
     * phase split: the result is {fractions[0]}, the overall fraction of the first component.
     */
    public double[] getSatComp(double T, double ref, int phase) {
        return new double[] {fractions[0]};
    }

    /** New components and molar fractions f1 (normalised; f2 is not used); the state is recomputed. */
    @Override
    public void updateSubstComp(String[] names, double[] f1, double[] f2) {
        compose(names, f1);
        setState(T, P);
    }

    GasMixture copy(boolean flag) {
        GasMixture m = new GasMixture(nom, components, fractions);
        m.family = family;
        m.category = category;
        m.editable = flag;
        return m;
    }

    /** Molar masses of the components. */
    double[] componentMasses() {
        double[] m = new double[components.length];
        for (int i = 0; i < m.length; i++)
            m[i] = gas(components[i]).M;
        return m;
    }

    private static PureGas gas(String name) {
        try {
            return new PureGas(name, false);
        } catch (SubstanceException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private void compose(String[] names, double[] y) {
        double sum = 0;
        for (double f : y)
            sum += f;
        if (names.length == 0 || names.length != y.length || !(sum > 0))
            throw new IllegalArgumentException("bad composition of " + nom);
        PureGas[] g = new PureGas[names.length];
        double m = 0, dry = 0, yDry = 0;
        double[] c = new double[4];
        for (int i = 0; i < g.length; i++) {
            g[i] = gas(names[i]);
            double yi = y[i] / sum;
            m += yi * g[i].M;
            if (!names[i].equals("H2O")) {
                dry += yi * g[i].M;
                yDry += yi;
            }
            for (int k = 0; k < 4; k++)
                c[k] += yi * g[i].coef[k];
        }
        components = names.clone();
        fractions = new double[g.length];
        altFractions = new double[g.length];
        vGazComp.clear();
        for (int i = 0; i < g.length; i++) {
            fractions[i] = y[i] / sum;
            altFractions[i] = fractions[i] * g[i].M / m;
            vGazComp.add(new Object[] {names[i], Double.toString(fractions[i])});
        }
        M = m;
        M_sec = yDry > 0 ? dry / yDry : m;
        coef = c;
    }
}
