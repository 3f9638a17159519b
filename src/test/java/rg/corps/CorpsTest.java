/*
 * Checks air's ideal-gas enthalpy, entropy and specific volume at 300 K and 1 bar, and that an
 * equal-parts mixture's molar mass is the mean of its parts.
 */
package rg.corps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CorpsTest {
    private final CorpsFinder finder = new CorpsFinder();

    @Test
    public void airAt300K() {
        Corps air = finder.find("air", false);
        air.setState(300, 1);
        // ideal gas, cp about 1.004 kJ/kg/K from the 273.15 K, 1 bar reference
        assertEquals(1.004 * 26.85, air.H, 0.1);
        // At the 1 bar reference pressure only the temperature term cp ln(T/T0) is left.
        assertEquals(1.004 * Math.log(300 / 273.15), air.S, 1e-3);
        // R/M times T over 100 kPa: 0.28706 × 300 / 100 ≈ 0.861.
        assertEquals(8.314462618 / 28.964 * 300 / 100, air.V, 1e-4);
    }

    @Test
    public void mixtureMolarMass() {
        Corps m = finder.find("air", true);
        m.updateSubstComp(new String[] {"N2", "CO2"}, new double[] {0.5, 0.5}, null);
        assertEquals((28.0134 + 44.0095) / 2, m.M, 1e-9);
    }
}
