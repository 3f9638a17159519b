package rg.corps;

import java.util.Arrays;
import java.util.Map;

/**
 * A pure ideal gas of the catalogue. The molar cp fits are the usual textbook ones (273-1800 K,
 * 273-1500 K for CH4); argon is monatomic, cp = 5/2 R.
 */
public class PureGas extends GasCorps {
    /** name -> {M (kg/kmol), a, b, c, d}. */
    static final Map<String, double[]> DATA = Map.of(
            "N2", new double[] {28.0134, 28.90, -0.1571e-2, 0.8081e-5, -2.873e-9},
            "O2", new double[] {31.9988, 25.48, 1.520e-2, -0.7155e-5, 1.312e-9},
            "CO2", new double[] {44.0095, 22.26, 5.981e-2, -3.501e-5, 7.469e-9},
            "H2O", new double[] {18.01528, 32.24, 0.1923e-2, 1.055e-5, -3.595e-9},
            "Ar", new double[] {39.948, 2.5 * R, 0, 0, 0},
            "CO", new double[] {28.0101, 28.16, 0.1675e-2, 0.5372e-5, -2.222e-9},
            "H2", new double[] {2.01588, 29.11, -0.1916e-2, 0.4003e-5, -0.8704e-9},
            "CH4", new double[] {16.0425, 19.89, 5.024e-2, 1.269e-5, -11.01e-9});

    /** The named gas; flag sets editable. */
    public PureGas(String name, boolean flag) throws SubstanceException {
        double[] d = name == null ? null : DATA.get(name);
        if (d == null)
            throw new SubstanceException("unknown gas: " + name);
        nom = name;
        M = M_sec = d[0];
        coef = Arrays.copyOfRange(d, 1, 5);
        typeCorps = 1;
        editable = flag;
    }
}
