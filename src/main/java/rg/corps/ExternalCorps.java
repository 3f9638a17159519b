package rg.corps;

import extThopt.ExtSubstance;
import rg.util.DialogUtil;

/**
 * A substance that an external plug-in class computes: the loaded ExtSubstance class whose
 * component name is the substance's gives h, u, v and s at (T, p); the inverse states are solved
 * on T. Without such a class it is the ideal-gas mixture of its components (dry air).
 */
public class ExternalCorps extends GasMixture {
    public String configuration, mixtureType;
    /** Molar masses of the components, in the order of vGazComp. */
    public double[] molarMasses;
    /** the external class instance computing the substance, or null */
    public ExtSubstance external;

    /** mixtureType takes phase (the external component's name), configuration takes state. */
    public ExternalCorps(String phase, String state) throws CorpsException {
        this("ext", phase, state, CorpsFinder.AIR, CorpsFinder.AIR_FRACTIONS);
        for (int i = 0; i < DialogUtil.substanceNames.length; i++)
            if (DialogUtil.substanceNames[i].equals(phase))
                try {
                    external = (ExtSubstance) DialogUtil.substanceClasses[i].getConstructor().newInstance();
                    nom = phase;
                    M = M_sec = external.getMolarMass();
                } catch (ReflectiveOperationException e) {
                    throw new CorpsException(e.toString());
                }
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
    public void setState(double T, double p) {
        if (external == null) {
            super.setState(T, p);
            return;
        }
        double[] huvs = external.getProperties(T, p);
        this.T = T;
        P = p;
        H = huvs[0];
        U = huvs[1];
        V = huvs[2];
        S = huvs[3];
        xx = 1;
    }

    @Override
    public void setStatePH(double p, double h) {
        if (external == null)
            super.setStatePH(p, h);
        else
            solveT(p, h, 0);
    }

    @Override
    public void setStatePS(double p, double s) {
        if (external == null)
            super.setStatePS(p, s);
        else
            solveT(p, s, 3);
    }

    /** The state at p whose property k (h or s, which grow with T) has the given value. */
    private void solveT(double p, double value, int k) {
        double low = 100, high = 3000;
        for (int i = 0; i < 60; i++) {
            double mid = 0.5 * (low + high);
            if (external.getProperties(mid, p)[k] < value)
                low = mid;
            else
                high = mid;
        }
        setState(0.5 * (low + high), p);
    }

    @Override
    public void updateSubstComp(String[] names, double[] f1, double[] f2) {
        super.updateSubstComp(names, f1, f2);
        molarMasses = componentMasses();
    }

    @Override
    GasMixture copy(boolean flag) {
        ExternalCorps e = new ExternalCorps(nom, mixtureType, configuration, components, fractions);
        e.external = external;
        e.M = M;
        e.M_sec = M_sec;
        e.editable = flag;
        return e;
    }
}
