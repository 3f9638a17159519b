package rg.corps;

import java.util.HashMap;
import java.util.Map;

/**
 * The catalogue: "water", the pure gases of PureGas and the mixtures ("air", "fumes" and those
 * that MixtureBuilder and MixtureRegistry define). Mixtures come first, so a defined mixture
 * replaces a substance of the same name.
 */
public class CorpsFinder {
    static final String[] AIR = {"N2", "O2", "Ar", "CO2"};
    static final double[] AIR_FRACTIONS = {0.7809, 0.2095, 0.0093, 0.0003};

    private static final Map<String, GasMixture> MIXTURES = new HashMap<>();

    static {
        define(new GasMixture("air", AIR, AIR_FRACTIONS));
        // products of the stoichiometric combustion of CH4 with the air above
        define(new GasMixture("fumes", new String[] {"N2", "CO2", "H2O", "Ar"},
                new double[] {0.7069, 0.0951, 0.1896, 0.0084}));
    }

    /** A new instance of the named substance (flag sets editable), or null if unknown. */
    public Corps find(String name, boolean flag) {
        GasMixture m = mixture(name);
        if (m != null)
            return m.copy(flag);
        if ("water".equals(name)) {
            Water w = new Water();
            w.editable = flag;
            return w;
        }
        if (java.util.Arrays.asList(rg.util.DialogUtil.substanceNames).contains(name))
            try {
                return new ExternalCorps(name, "");
            } catch (CorpsException e) {
                return null;
            }
        try {
            return new PureGas(name, flag);
        } catch (SubstanceException e) {
            return null;
        }
    }

    /** The names of the catalogue, for the substance choices of the windows. */
    public static synchronized String[] getNames() {
        java.util.TreeSet<String> names = new java.util.TreeSet<>(MIXTURES.keySet());
        names.add("water");
        names.addAll(PureGas.DATA.keySet());
        names.addAll(java.util.Arrays.asList(rg.util.DialogUtil.substanceNames));
        return names.toArray(new String[0]);
    }

    /** Defines or replaces the mixture m.nom. */
    static synchronized void define(GasMixture m) {
        MIXTURES.put(m.nom, m);
    }

    static synchronized GasMixture mixture(String name) {
        return MIXTURES.get(name);
    }
}
