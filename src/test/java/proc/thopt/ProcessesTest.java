/*
 * Builds process windows, either from the processes table header and its choice dialogs or
 * directly through createOperation, and checks the outlet states, energies and table rows they
 * produce. pt makes each point without a window and registers it in the frame before a process
 * refers to it. Each test starts from a fresh main window with autoFlow on and ends with all
 * windows closed. Clicks and typed values go through Gui.edt; actions that open a modal choice or
 * message go through Gui.later, followed by Gui.answer with the option and the button the test
 * picks.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.util.DialogUtil;

/** The process windows, driven as a user does; expected values worked out by hand (steam tables). */
public class ProcessesTest {
    ThermoptimFrame frame;

    @Before
    public void start() {
        frame = Gui.mainWindow();
        frame.projectName = "p";
        // The flow test reads the flows passed along its chain with this setting on.
        frame.autoFlow = true;
    }

    @After
    public void close() {
        Gui.closeAll();
    }

    private Connection pt(String name, String corps, double p, double tC) {
        // The point gets quality 1 at the Celsius temperature converted to kelvin, so 20 °C
        // becomes 293.15 K. It is then added to connections and the block table is refreshed, so
        // that point choices and processes can find it.
        Connection c = new Connection(name, frame, frame.getOrCreateCorps(corps));
        c.setState(p, tC + 273.15, 1);
        frame.connections.addElement(c);
        frame.refreshBlockTable();
        return c;
    }

    private TransfoFrame op(String type, String name, Connection in, Connection out) {
        // The frame builds the window of the given type on these two points; callers cast the
        // result to the concrete class they expect for that type.
        return frame.createOperation(type, frame, true, name, in, out);
    }

    /** A double click on c, started without waiting, since it may open a modal choice. */
    private static void doubleClick(Component c) {
        Gui.later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
    }

    private JTable operationTable(Container c) {
        // Depth-first search that returns the first JTable whose model is a TransfoTableModel, or
        // null. Each JTable is tested before its children are searched.
        for (Component k : c.getComponents()) {
            if (k instanceof JTable && ((JTable) k).getModel() instanceof TransfoTableModel)
                return (JTable) k;
            JTable t = k instanceof Container ? operationTable((Container) k) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    @Test
    public void compressionBuiltFromTheProcessesHeaderIsCalculatedSavedAndReopened() {
        Connection p1 = pt("1", "air", 1, 20), p2 = pt("2", "air", 1, 20);
        JTable table = operationTable(frame.getContentPane());
        // a cancelled type choice on the processes, nodes or exchangers header creates nothing and throws nothing
        for (JTable t : new JTable[] { table, frame.dataTable, frame.exchangerTable }) {
            // A one-slot array carries any exception out of the lambda run later. Each of the
            // three headers must open a type choice that, once cancelled, leaves only the main
            // window showing.
            Throwable[] thrown = new Throwable[1];
            Gui.later(() -> {
                try {
                    t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false));
                } catch (RuntimeException e) {
                    thrown[0] = e;
                }
            });
            Gui.answer(null, "Cancel");
            Gui.sleep(200);
            assertNull(thrown[0]);
            assertEquals(1, java.util.Arrays.stream(java.awt.Window.getWindows()).filter(java.awt.Window::isShowing).count());
        }
        // Header double click and type choice, then one choice dialog per field: inlet 1, outlet 2
        // and energy type purchased.
        doubleClick(table.getTableHeader());
        Gui.answer("compression", "OK");
        DemoWindow c = Gui.window(DemoWindow.class, w -> true);
        doubleClick(c.inletPointField);
        Gui.answer("1", "OK");
        doubleClick(c.outletPointField);
        Gui.answer("2", "OK");
        doubleClick(c.energyTypeField);
        Gui.answer("purchased", "OK");
        Gui.edt(() -> {
            c.nameField.setText("C");
            // setRadio with ratio 10 makes the outlet 1 x 10 = 10 bar. Δh must equal the outlet
            // minus inlet enthalpy, and with the purchased energy type the whole Δh counts as
            // purchased heat.
            c.setRadio.doClick();
            c.pressureRatioField.setText("10");
            c.isentropicEffField.setText("0.85");
            c.calculateButton.doClick();
        });
        // T2s = 293.15 * 10^(R/cp) = 562.6 K, Δhs = 1.013 * 269.5 = 273.0 kJ/kg, Δh = 273.0 / 0.85
        assertEquals(10, p2.pressure, 0);
        assertEquals(321.2, c.deltaH, 0.6);
        assertEquals(p2.enthalpy - p1.enthalpy, c.deltaH, 1e-9);
        assertEquals(605.4, p2.temperature, 0.6);
        assertEquals(c.deltaH, c.purchasedHeat, 0);
        Gui.edt(() -> c.saveButton.doClick());
        // Column 3 of the processes table holds the type; selecting row 0 and double-clicking it
        // returns the same window.
        assertEquals("compression", frame.transfoTableData[0][3]);
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        doubleClick(table);
        assertSame(c, Gui.window(DemoWindow.class, w -> true));
        // a point is suppressed only once no process uses it
        Gui.later(p1.suppressButton::doClick);
        assertTrue(Gui.answer(null, "OK").contains("used by a process"));
        Gui.later(c.suppressButton::doClick);
        Gui.answer(null, "Suppress");
        Gui.sleep(200);
        assertEquals(0, frame.transfos.size());
        Gui.later(p1.suppressButton::doClick);
        Gui.answer(null, "Suppress");
        Gui.sleep(200);
        assertFalse(frame.connections.contains(p1));
    }

    @Test
    public void steamExpansionEndsWet() {
        // s2 is given at 0.1 bar and 50 °C, and its state is recomputed; the ratio is 40 / 0.1 =
        // 400, and Δh = 2250.6 - 3213.5 = -962.9 kJ/kg.
        Connection s1 = pt("s1", "water", 40, 400), s2 = pt("s2", "water", 0.1, 50);
        ExpansionFrame t = (ExpansionFrame) op("expansion", "T", s1, s2);
        Gui.edt(() -> {
            t.isentropicEffField.setText("0.9");
            t.calculateButton.doClick();
        });
        // h1 = 3213.5, s1 = 6.769; x2s = (6.769 - 0.6492) / 7.501 = 0.8159, h2s = 2143.6;
        // h2 = 3213.5 - 0.9 * 1069.9 = 2250.6, x2 = (2250.6 - 191.8) / 2392.1 = 0.8607
        assertEquals(400, t.pressureRatioField.getValue(), 1e-9);
        assertEquals(0.8607, s2.quality, 0.001);
        assertEquals(-962.9, t.deltaH, 1.5);
    }

    @Test
    public void methaneBurnsInAirFromLambdaOrFromTheTemperature() {
        Connection f = pt("f", "CH4", 1, 15), a = pt("a", "air", 1, 15), g = pt("g", "fumes", 1, 1000);
        // An exchange from f to f stands as the fuel process; it is saved first so the burner's
        // fuel choice can offer it by name.
        TransfoFrame fuel = op("exchange", "fuel", f, f);
        Gui.edt(() -> fuel.saveButton.doClick());
        FuelBurner b = (FuelBurner) op("combustion", "B", a, g);
        doubleClick(b.fuelField);
        Gui.answer("fuel", "OK");
        Gui.edt(() -> {
            // With air factor 2.5, the expected fuel flow is 1 / (2.5 x 17.236) = 0.02321, and Δh
            // = 0.02321 x 50012 = 1160.6 kJ/kg.
            b.airFactorField.setText("2.5");
            b.calculateButton.doClick();
        });
        // CH4 + 2 O2: 2 / 0.2095 kmol of air (28.965 kg/kmol) per 16.0425 kg, 17.236 kg/kg;
        // LHV = (-74850 + 393520 + 2 * 241820) / 16.0425 = 50012 kJ/kg
        double mf = 1 / (2.5 * 17.236);
        assertEquals(mf, fuel.massFlow, 1e-5);
        assertEquals(mf * 50012, b.deltaH, 0.5);
        assertEquals(b.deltaH, b.purchasedHeat, 0);
        // The gas temperature is then typed back in °C with calcLambda on, so the burner must
        // return lambda 2.5 and the same gas temperature.
        double t = g.temperature;
        assertTrue(t > 1250 && t < 1290);
        Gui.edt(() -> {
            b.calcLambdaCheck.doClick();
            b.combustionTempField.setValue(t - 273.15);
            b.calculateButton.doClick();
        });
        assertEquals(2.5, b.getLambda(), 1e-4);
        assertEquals(t, g.temperature, 1e-6);
    }

    @Test
    public void exchangeTakesBothPointsAndThrottlingKeepsTheEnthalpy() {
        Connection w1 = pt("w1", "water", 10, 20), w2 = pt("w2", "water", 10, 150);
        Connection w3 = pt("w3", "water", 10, 20), w4 = pt("w4", "water", 1, 50);
        // w3 is set to saturated liquid at exactly Tsat(10 bar), so throttling to 1 bar keeps h =
        // 762.7 and gives x = 345.3 / 2257.5 = 0.153.
        w3.setState(10, w3.corps.Tsat_exact(10), 0);
        TransfoFrame e = op("exchange", "E", w1, w2), l = op("throttling", "L", w3, w4);
        Gui.edt(() -> {
            e.massFlowField.setText("2");
            l.calculateButton.doClick();
            // With the closed-system option, the exchange reports 2 x (u2 - u1) and its label
            // switches to the Delta_U text.
            e.closedSystemRadio.doClick();
            e.calculateButton.doClick();
        });
        // h'(10 bar) = 762.7, at 1 bar h' = 417.4 and r = 2257.5: x = 0.153
        assertEquals(0.153, w4.quality, 0.001);
        assertEquals(w3.enthalpy, w4.enthalpy, 1e-6);
        assertEquals(0, l.deltaH, 1e-6);
        assertEquals(2 * (w2.internalEnergy - w1.internalEnergy), e.deltaH, 1e-6);
        assertEquals(LinkedElementFrame.labels.getString("Delta_U"), e.deltaHLabel.getText());
    }

    @Test
    public void inverseModeDeducesTheEfficiencyOfTheDirectOne() {
        Connection p1 = pt("1", "air", 1, 20), p2 = pt("2", "air", 10, 20);
        DemoWindow c = (DemoWindow) op("compression", "C", p1, p2);
        // Each pass runs on the event thread. A direct calculation at 0.8 sets the outlet, then
        // inverse mode with 0.5 typed must read 0.8 back from the two points. In the polytropic
        // pass, 1/0.8 - 1 = 0.25 gives s2 - s1 = 0.25 r ln 10.
        for (boolean polytropic : new boolean[] {false, true})
            Gui.edt(() -> {
                (polytropic ? c.polytropicRef : c.isentropicRef).doClick();
                c.directCalcRadio.doClick();
                c.isentropicEffField.setText("0.8");
                c.calculateButton.doClick();
                if (polytropic) // ideal gas: s2 - s1 = r ln(p2/p1) (1/eta - 1)
                    assertEquals(p1.corps.r() * Math.log(10) * 0.25, p2.entropy - p1.entropy, 5e-5);
                c.isentropicEffField.setText("0.5");
                c.inverseCalcRadio.doClick();
                c.calculateButton.doClick();
                assertEquals(0.8, c.efficiency, 1e-6);
                assertEquals(c.deltaH, c.usefulHeat, 0);
            });
    }

    @Test
    public void nonAdiabaticCompressionFollowsItsPolytropicCoefficient() {
        Connection p1 = pt("1", "air", 1, 20), p2 = pt("2", "air", 1, 20);
        DemoWindow c = (DemoWindow) op("compression", "C", p1, p2);
        Gui.edt(() -> {
            c.setRadio.doClick();
            c.pressureRatioField.setText("10");
            // The non-adiabatic mode selects the polytropic reference and disables the isentropic
            // one; the outlet is at 293.15 x 10^(0.3/1.3) = 293.15 x 1.7013 = 498.7 K.
            c.nonAdiabaticRadio.doClick();
            c.polytropicCoeffField.setText("1.3");
            c.isentropicEffField.setText("0.8");
            c.calculateButton.doClick();
        });
        assertTrue(c.polytropicRef.isSelected() && !c.isentropicRef.isEnabled());
        assertEquals(293.15 * Math.pow(10, 0.3 / 1.3), p2.temperature, 1e-6);
        // w is the polytropic work divided by the efficiency, and the heat field must hold the
        // rest of the enthalpy change, h2 - h1 - w.
        double w = 1.3 / 0.3 * p1.corps.r() * (p2.temperature - 293.15) / 0.8;
        assertEquals(p2.enthalpy - p1.enthalpy - w, c.qField.getValue(), 0.01);
        Gui.edt(() -> {
            // Inverse mode replaces the typed 2 and 0.5 with the 1.3 and 0.8 deduced from the
            // points.
            c.inverseCalcRadio.doClick();
            c.polytropicCoeffField.setText("2");
            c.isentropicEffField.setText("0.5");
            c.calculateButton.doClick();
        });
        assertEquals(1.3, c.polytropicCoeffField.getValue(), 1e-4);
        assertEquals(0.8, c.efficiency, 1e-3);
    }

    @Test
    public void inverseModeLeavesNoLinkOnAReplacedOutlet() {
        Connection p1 = pt("1", "air", 1, 20), p2 = pt("2", "air", 10, 300), p3 = pt("3", "air", 10, 300);
        CompressionExpansionFrame c = (CompressionExpansionFrame) op("compression", "C", p1, p2);
        Gui.edt(() -> {
            // Each listener entry is an Object array whose element 1 is a point. After p2 is
            // disconnected in inverse mode and p3 attached, no entry may still hold p2, and p2
            // must not list the process.
            c.inverseCalcRadio.doClick();
            c.disconnectOutlet();
            c.setOutlet(p3);
        });
        for (Object entry : c.listenerEntries)
            assertFalse(((Object[]) entry)[1] == p2);
        assertFalse(p2.listeners.contains(c));
    }

    @Test
    public void flowsPassAlongTheChainAndTheUnitsRelabel() {
        Connection p1 = pt("1", "air", 1, 20), p2 = pt("2", "air", 10, 300), p3 = pt("3", "air", 10, 20);
        TransfoFrame c = op("compression", "C", p1, p2), e = op("exchange", "E", p2, p3);
        Gui.edt(() -> {
            // Both processes are registered in transfos before C is calculated with flow 2; E then
            // carries the same 2 through p2.
            frame.transfos.addElement(c);
            frame.transfos.addElement(e);
            c.massFlowField.setText("2");
            c.calculateButton.doClick();
            e.calculateButton.doClick();
        });
        assertEquals(2, e.massFlow, 0);
        // setUpstreamFlow on E sets 3 on the process feeding it, C.
        Gui.edt(() -> frame.setUpstreamFlow("E", 3));
        assertEquals(3, c.massFlow, 0);
        Connection p4 = pt("4", "air", 10, 900), p5 = pt("5", "air", 10, 400);
        TransfoFrame b = op("combustion", "B", p3, p4), e2 = op("exchange", "E2", p4, p5);
        Gui.edt(() -> {
            // B gets flow 4 directly and only E2 is registered; E2 must then work out 4 x (h5 -
            // h4).
            b.setMassFlow(4);
            frame.transfos.addElement(e2);
            frame.setUpstreamFlow("E2", 4);
        });
        assertEquals(4 * (p5.enthalpy - p4.enthalpy), e2.deltaH, 1e-6);
        Vector<Object> v = new Vector<>();
        // updateProcess reads its values by position: name, type label, a number and flags, with
        // the efficiency 0.7 last. C recomputes with its current flow of 3.
        for (Object o : new Object[] {"C", "Compression", "false", 1.0, "true", "false", "true", 0.7})
            v.add(o);
        Gui.edt(() -> frame.updateProcess(v));
        assertEquals(0.7, ((DemoWindow) c).efficiency, 0);
        assertEquals(3 * (p2.enthalpy - p1.enthalpy), c.deltaH, 1e-6);
        // Index 1 of the unit combo relabels the energies in kJ/h; index 0 is set again at the
        // end.
        Gui.edt(() -> frame.comboBox.setSelectedIndex(1));
        assertTrue(c.deltaHLabel.getText().endsWith("(kJ/h)"));
        Gui.edt(() -> frame.comboBox.setSelectedIndex(0));
    }

    @Test
    public void projectLinesAreReadBack() {
        Connection p1 = pt("1", "air", 1, 20), p2 = pt("2", "air", 10, 300), f = pt("f", "CH4", 1, 15);
        // The fixed tab-separated fields are followed by key=value options, each restored into its
        // control.
        DemoWindow c = new DemoWindow("C", frame, p1, p2, "C\t1\t2\tcompression\t321.2\tuseful\t2\t1\t0\teff=0.85"
                + "\tisentropic=false\tdirect=true\tcalculated=false\tratio=10\tnonAdiab=true\tk_polytr=1.3\tQ_value=-5");
        assertEquals(0.85, c.efficiency, 0);
        assertTrue(c.polytropicRef.isSelected() && c.setRadio.isSelected() && c.nonAdiabaticRadio.isSelected());
        assertEquals(10, c.pressureRatioField.getValue(), 0);
        assertEquals(1.3, c.polytropicCoeffField.getValue(), 0);
        assertEquals(-5, c.qField.getValue(), 0);
        TransfoFrame fuel = op("exchange", "fuel", f, f);
        // The exchange named fuel is registered before the burner line is read, and onCalculated
        // resolves fuel=fuel to that same object.
        frame.transfos.addElement(fuel);
        FuelBurner b = new FuelBurner("B", frame, p1, p2, "B\t1\t2\tcombustion\t0\tpurchased\t1\t1\t0\tfuel=fuel"
                + "\tlambda=2.5\tT_comb=1500\theatLoss=0.1\tcalcLambda=true\tsetFuelFlow=true");
        b.onCalculated();
        assertSame(fuel, b.fuel);
        assertEquals(2.5, b.airFactorField.getValue(), 0);
        // T_comb is kept in kelvin and shown in °C, so 1500 appears as 1500 minus the Kelvin
        // offset.
        assertEquals(1500 - DialogUtil.kelvinOffset, b.combustionTempField.getValue(), 1e-9);
        assertTrue(b.calcLambdaCheck.isSelected() && b.setFuelFlowCheck.isSelected());
        assertEquals(0.1, b.heatLossField.getValue(), 0);
    }
}
