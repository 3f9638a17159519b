/*
 * Tests heat exchangers and thermal couplers. Each test builds water exchange processes at 2 bar,
 * then makes an exchanger either through the exchangers table header, answering its dialogs, or
 * directly from a tab-separated project line. It then sets boxes and fields on the event thread,
 * calculates, and checks outlet enthalpies, temperatures and flow-weighted heat against values
 * derived from reference enthalpies. Windows made by one test are disposed after it, so every test
 * starts from a fresh main window.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.corps.Corps;

/** Heat exchangers and thermal couplers: made from the exchangers header, calculated by ε-NTU. */
public class HeatExchangerTest {
    /**
     * Fresh main window for each test, disposed by close().
     */
    ThermoptimFrame frame;
    /**
     * Shared water substance; h() changes its state, so read its enthalpy right after setting it.
     */
    Corps water;

    @Before
    public void start() {
        frame = Gui.mainWindow();
        water = frame.getOrCreateCorps("water");
    }

    @After
    public void close() {
        Gui.closeAll();
    }

    /** A water exchange process between two points at 2 bar, as the processes window makes it. */
    DemoTransfo process(String name, double t, double m) {
        // Inlet and outlet share one state, so the process starts with no enthalpy change until an
        // exchanger calculates the outlet.
        Connection a = new Connection(name + "1", frame, water), b = new Connection(name + "2", frame, water);
        a.setState(2, t + 273.15, 0);
        b.setState(2, t + 273.15, 0);
        DemoTransfo p = new DemoTransfo(name, frame, a, b);
        p.setMassFlow(m);
        // Registering the process in the frame's list is what lets the exchanger dialogs and
        // findLoadByName find it by name.
        frame.transfos.addElement(p);
        return p;
    }

    static void doubleClick(Component c) {
        // Queued without waiting because the double click may open a modal dialog; the caller then
        // answers that dialog through Gui.answer, which polls for it.
        Gui.later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
    }

    double h(double t) {
        // Sets the water to t °C and 2 bar, the same pressure as the test points.
        water.setState(t + 273.15, 2);
        return water.H;
    }

    @Test
    public void counterFlowExchangerFromTheHeaderWithEfficiencyThenUa() {
        // The cold side carries twice the flow of the hot side, so the hot stream has the smaller
        // capacity and the efficiency applies to its temperature range.
        DemoTransfo hot = process("hot", 90, 1), cold = process("cold", 20, 2);
        doubleClick(frame.exchangerTable.getTableHeader());
        Gui.answer("heat exchanger", "OK");
        HeatEx hx = Gui.window(HeatEx.class, w -> true);
        doubleClick(hx.hotTransfoField);
        Gui.answer("hot", "OK");
        doubleClick(hx.coldTransfoField);
        Gui.answer("cold", "OK");
        Gui.edt(() -> {
            hx.nameField.setText("HX");
            hx.efficiencyField.setText("0.8");
            hx.calculateButton.doClick();
        });
        // Worked: 0.8 of the hot stream's enthalpy drop from 90 to 20 °C. The hot outlet loses all
        // of q at flow 1, about 90 − 0.8·70 = 34 °C. The cold stream at flow 2 gains q/2 per kg,
        // about 20 + 28 = 48 °C.
        double q = 0.8 * (h(90) - h(20));
        assertEquals(h(90) - q, hot.outlet.enthalpy, 1e-6);
        assertEquals(34, hot.outlet.temperature - 273.15, 0.2);
        assertEquals(h(20) + q / 2, cold.outlet.enthalpy, 1e-6);
        assertEquals(48, cold.outlet.temperature - 273.15, 0.2);
        // deltaH is flow times enthalpy change, so the hot side's is −q and the two sides cancel.
        assertEquals(-q, hot.deltaH, 1e-6);
        assertEquals(0, hot.deltaH + cold.deltaH, 1e-6);
        // The UA computed from efficiency 0.8 is kept to check the inverse calculation below.
        double ua = hx.uaField.getValue();
        Gui.edt(() -> {
            hx.setUaCheck.doClick();
            // With the UA box ticked, the efficiency typed here is replaced by the one derived
            // from UA, so 0 must come back as 0.8.
            hx.efficiencyField.setText("0");
            hx.calculateButton.doClick();
        });
        assertEquals(0.8, hx.efficiencyField.getValue(), 1e-4);
        assertEquals(ua, hx.uaField.getValue(), 1e-6);
        assertEquals(0, hot.deltaH + cold.deltaH, 1e-6);
        Gui.edt(hx.saveButton::doClick);
        // Saving writes a table row: column 0 holds the exchanger's name and column 3 the cold
        // process.
        assertEquals("HX", frame.exchangerTableData[0][0]);
        assertEquals("cold", frame.exchangerTableData[0][3]);
        Gui.edt(() -> frame.exchangerTable.setRowSelectionInterval(0, 0));
        doubleClick(frame.exchangerTable);
        // Double-clicking the selected row must reopen the same window, not build a second one.
        assertTrue(Gui.window(HeatEx.class, w -> true) == hx);
    }

    /** An exchanger built from its project-file line; rest is the arrangement and the keyed values. */
    HeatEx exchanger(DemoTransfo hot, DemoTransfo cold, String rest) {
        HeatEx[] hx = new HeatEx[1];
        // Line layout: name, hot process, cold process, then rest, all tab-separated.
        Gui.edt(() -> hx[0] = new HeatEx("HX", frame, hot.name, cold.name, "HX\t" + hot.name + "\t" + cold.name + "\t" + rest));
        return hx[0];
    }

    @Test
    public void eachArrangementFollowsItsRelationAndIsInvertedBack() {
        HeatEx hx = exchanger(process("hot", 90, 1), process("cold", 20, 1), frame.blockNames[0]);
        // Expected efficiency of each of the six arrangements at first argument 2 and second
        // argument 0.5.
        double[] eps = {0.7746003, 0.6334753, 0.6930921, 0.7020127, 0.7175464, 0.7387585};
        for (int i = 0; i < eps.length; i++) {
            hx.setType(frame.blockNames[i]);
            assertEquals(eps[i], hx.efficiency(2, 0.5), 1e-7);
            // At second argument 0, every arrangement must give the same value, 1 − e^−2.
            assertEquals(1 - Math.exp(-2), hx.efficiency(2, 0), 1e-6);
            // ntu inverts efficiency: fed the efficiency back with the same 0.5, it must return 2.
            assertEquals(2, hx.ntu(eps[i], 0.5), 1e-6);
        }
        hx.setType(frame.blockNames[0]);
        // First arrangement with second argument 1: 2/(1+2) = 2/3.
        assertEquals(2 / 3.0, hx.efficiency(2, 1), 1e-6);
    }

    @Test
    public void pinchLiesAtTheOutletInCoFlowAndAtAnEndInCounterFlow() {
        // The cold flow of 1.5 differs from the hot flow, so the counter-flow pinch can sit at
        // either end; the assertion takes the smaller end difference.
        DemoTransfo hot = process("hot", 90, 1), cold = process("cold", 20, 1.5);
        HeatEx hx = exchanger(hot, cold, frame.blockNames[0]);
        Gui.edt(() -> {
            hx.setPinchCheck.setSelected(true);
            hx.pinchField.setValue(10);
            hx.Calculate();
        });
        assertEquals(10, Math.min(hot.outlet.temperature - 293.15, 363.15 - cold.outlet.temperature), 0.2);
        Gui.edt(() -> {
            // Selecting co-flow switches the exchanger type to the second arrangement name, and
            // the pinch moves to the outlet difference between hot and cold.
            hx.coFlowButton.setSelected(true);
            hx.Calculate();
        });
        assertEquals(frame.blockNames[1], hx.getHxType());
        assertEquals(10, hot.outlet.temperature - cold.outlet.temperature, 0.2);
        assertEquals(0, hot.deltaH + cold.deltaH, 1e-6);
    }

    @Test
    public void outletTemperatureOrHeatSetAndAFlowComputed() {
        DemoTransfo hot = process("hot", 90, 1), cold = process("cold", 20, 1);
        HeatEx hx = exchanger(hot, cold, frame.blockNames[0]);
        Gui.edt(() -> {
            hx.setHotOutletCheck.setSelected(true);
            hx.hotField.setValue(50);
            // Both outlets are fixed and the cold-flow box is ticked, so the cold flow is the
            // unknown: hot heat (h90 − h50) at flow 1 divided by the cold enthalpy rise (h60 −
            // h20).
            hx.coldField.setValue(60);
            hx.setColdFlowCheck.setSelected(true);
            hx.Calculate();
        });
        assertEquals(h(50), hot.outlet.enthalpy, 1e-6);
        assertEquals(h(60), cold.outlet.enthalpy, 1e-6);
        assertEquals((h(90) - h(50)) / (h(60) - h(20)), cold.massFlow, 1e-6);
        // Efficiency is the hot side's actual drop over its full 90 to 20 °C range.
        assertEquals((h(90) - h(50)) / (h(90) - h(20)), hx.efficiencyField.getValue(), 1e-4);
        Gui.edt(() -> {
            hx.setColdFlowCheck.setSelected(false);
            // Imposed heat replaces the computed cold flow, and each side's deltaH is ±100.
            hx.setExchangeCheck.setSelected(true);
            hx.exchangeField.setValue(100);
            hx.Calculate();
        });
        assertEquals(-100, hot.deltaH, 1e-6);
        assertEquals(100, cold.deltaH, 1e-6);
    }

    @Test
    public void offDesignScalesTheDesignUaWithTheFlows() {
        DemoTransfo hot = process("hot", 90, 1), cold = process("cold", 20, 1);
        HeatEx hx = exchanger(hot, cold, frame.blockNames[0]);
        Gui.edt(() -> {
            hx.efficiencyField.setValue(0.6);
            // The first calculation at flows 1/1 fixes designUa; off-design is ticked only after
            // it, so that design value stays the reference.
            hx.Calculate();
            hx.offDesignCheck.setSelected(true);
            hot.setMassFlow(2);
            hx.Calculate();
        });
        // Worked: hot flow doubles, so UA = 2·designUa/(0.5^0.8 + 1) ≈ 1.27·designUa, and the
        // efficiency rises above 0.6.
        assertEquals(2 * hx.designUa / (Math.pow(0.5, 0.8) + 1), hx.uaField.getValue(), 1e-4);
        assertTrue(hx.efficiencyField.getValue() > 0.6);
        assertEquals(0, hot.deltaH + cold.deltaH, 1e-6);
    }

    @Test
    public void thermalCouplerGivesTheHeatTheNamedSideTakes() throws Exception {
        DemoTransfo hot = process("hot", 90, 1), cold = process("cold", 20, 1);
        Gui.edt(() -> {
            // Sets the cold outlet to 60 °C so the cold side's heat is fixed before the coupler
            // reads it.
            cold.outlet.setState(2, 333.15, 0);
            cold.Calculate();
        });
        doubleClick(frame.exchangerTable.getTableHeader());
        Gui.answer("thermal coupler", "OK");
        Thermocoupler tc = Gui.window(Thermocoupler.class, w -> true);
        Gui.edt(() -> tc.setSides("hot", "cold"));
        // Saving without a name opens a modal message, so it runs queued and the message is
        // answered next.
        Gui.later(tc.saveButton::doClick);
        assertTrue(Gui.answer(null, "OK").contains("name"));
        Gui.edt(() -> {
            tc.Calculate();
            tc.nameField.setText("TC");
            tc.saveButton.doClick();
        });
        // The coupler gives the hot side exactly the heat the cold side takes, and leaves the cold
        // outlet at 60 °C.
        assertEquals(-cold.deltaH, hot.deltaH, 1e-6);
        assertEquals(60, cold.outlet.temperature - 273.15, 1e-9);
        assertEquals("cold", frame.exchangerTableData[0][3]);
        try {
            // An unknown process name must fail construction with a message that names it.
            new Thermocoupler("T2", frame, "none", "cold", "T2\tnone\tcold\tx");
            throw new AssertionError();
        } catch (rg.util.ConstructionException e) {
            assertTrue(e.getMessage().contains("none"));
        }
    }

    @Test
    public void lineSetsTheArrangementBoxesAndValues() {
        // Keys in the line: setUA, UA, Thot in kelvin, and offDesign.
        HeatEx hx = exchanger(process("hot", 90, 1), process("cold", 20, 1), frame.blockNames[1]
                + "\tsetUA=true\tUA=5\tThot=323.15\toffDesign=true");
        assertTrue(hx.coFlowButton.isSelected() && hx.setUaCheck.isSelected() && hx.offDesignCheck.isSelected());
        assertEquals(5, hx.uaField.getValue(), 0);
        // Thot=323.15 K shows as 50 in the hot field.
        assertEquals(50, hx.hotField.getValue(), 1e-9);
        assertTrue(hx.usesTransfo(frame.findLoadByName("cold")));
    }
}
