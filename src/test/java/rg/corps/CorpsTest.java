package rg.corps;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CorpsTest {
    private final CorpsFinder finder = new CorpsFinder();

    @Test
    public void superheatedSteam() {
        Corps w = finder.find("water", false);
        w.setState(393.15, 1);
        assertEquals(2716.6, w.H, 0.05);
        assertEquals(7.4678, w.S, 2e-4);
        assertEquals(1, w.xx, 0);
    }

    @Test
    public void twoPhaseWater() {
        Corps w = finder.find("water", false);
        w.setStateSat(1, 0.5);
        assertEquals(372.756, w.T, 1e-3);
        assertEquals((417.50 + 2674.95) / 2, w.H, 0.05); // h' and h'' at 0.1 MPa
        double h = w.H, u = w.U, v = w.V;
        w.setState(300, 1);
        w.setStatePH(1, h);
        assertEquals(0.5, w.xx, 1e-9);
        assertEquals(372.756, w.T, 1e-3);
        w.setState(300, 1);
        w.setStateUV(u, v);
        assertEquals(1, w.P, 1e-6);
        assertEquals(0.5, w.xx, 1e-6);
    }

    @Test
    public void airAt300K() {
        Corps air = finder.find("air", false);
        air.setState(300, 1);
        // ideal gas, cp about 1.004 kJ/kg/K from the 273.15 K, 1 bar reference
        assertEquals(1.004 * 26.85, air.H, 0.1);
        assertEquals(1.004 * Math.log(300 / 273.15), air.S, 1e-3);
        assertEquals(8.314462618 / 28.964 * 300 / 100, air.V, 1e-4);
    }

    @Test
    public void mixtureMolarMass() {
        Corps m = finder.find("air", true);
        m.updateSubstComp(new String[] {"N2", "CO2"}, new double[] {0.5, 0.5}, null);
        assertEquals((28.0134 + 44.0095) / 2, m.M, 1e-9);
    }

    @Test(expected = SubstanceException.class)
    public void unknownGas() throws SubstanceException {
        new PureGas("XY", true);
    }
}
