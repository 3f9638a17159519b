/*
 * Builds mixtures and registers them through CorpsFinder.define, so a later mixture of the same
 * name replaces the earlier one.
 */
package rg.corps;

/** Defines or replaces mixed substances of the catalogue. */
public class MixtureBuilder {
    public void createMixture(String name, String[] comps, double[] molarFractions) {
        CorpsFinder.define(new GasMixture(name, comps, molarFractions));
    }

    public void createExternalMixture(String name, String type, String configuration,
            String[] comps, double[] fractions) {
        // This constructor leaves external null, so the mixture computes as an ideal-gas mixture
        // of its components.
        CorpsFinder.define(new ExternalCorps(name, type, configuration, comps, fractions));
    }
}
