package rg.corps;

/**
 * A substance that an external plug-in class computes. For now a shell: its properties are those
 * of the ideal-gas mixture of its components, which must be gases of the catalogue.
 */
public class ExternalCorps extends GasMixture {
    public String configuration, mixtureType;
    /** Molar masses of the components, in the order of vGazComp. */
    public double[] molarMasses;

    /** mixtureType takes phase, configuration takes state; the composition is that of dry air. */
    public ExternalCorps(String phase, String state) throws CorpsException {
        this("ext", phase, state, CorpsFinder.AIR, CorpsFinder.AIR_FRACTIONS);
    }

    /** The compatibility keys are category = type and family = configuration. */
    ExternalCorps(String name, String type, String configuration, String[] names, double[] fractions) {
        super(name, names, fractions);
        type_corps = "ext";
        typeCorps = 3;
        mixtureType = category = type;
        this.configuration = family = configuration;
        molarMasses = componentMasses();
    }

    @Override
    public void updateSubstComp(String[] names, double[] f1, double[] f2) {
        super.updateSubstComp(names, f1, f2);
        molarMasses = componentMasses();
    }

    @Override
    GasMixture copy(boolean flag) {
        ExternalCorps e = new ExternalCorps(nom, mixtureType, configuration, components, fractions);
        e.editable = flag;
        return e;
    }
}
