package rg.corps;

/** Defines or replaces a gas mixture of the catalogue, with its compatibility keys. */
public class MixtureRegistry {
    public void register(String name, String category, String family, String[] components,
            double[] fractions) {
        GasMixture m = new GasMixture(name, components, fractions);
        m.category = category;
        m.family = family;
        CorpsFinder.define(m);
    }
}
