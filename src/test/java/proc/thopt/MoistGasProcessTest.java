/*
 * Tests moist-gas processes on humid air. Each process is built through the frame's
 * createOperation between an inlet at 25 °C with humidity 0.008 and an outlet point, after
 * answering its sub-type dialog. Inputs are typed into text fields found by their position on the
 * process canvas, then the calculate button is pressed on the event thread. The outlet state,
 * deltaH and the fields the process fills are checked against hand-worked psychrometric values,
 * including the inverse mode and the messages that refuse an impossible outlet.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.corps.Corps;

/** Moist-gas processes on humid air at 1 bar, 25 °C, w 0.008 (q' 45.42 kJ/kg, wet bulb 16.3 °C). */
public class MoistGasProcessTest {
    ThermoptimFrame frame;
    Corps air;

    @Before
    public void start() {
        frame = Gui.mainWindow();
        // Shared air substance used by every point.
        air = frame.getOrCreateCorps("air");
    }

    @After
    public void close() {
        Gui.closeAll();
    }

    Connection point(String name, double t, double w) {
        Connection c = new Connection(name, frame, air);
        // Humidity is set before the state, then refresh brings the point up to date; first state
        // argument 1 gives the 1 bar of every point here.
        c.setHumidity(w);
        c.setState(1, t + 273.15, 1);
        c.refresh();
        frame.connections.addElement(c);
        return c;
    }

    /** A process of the sub-type between a 25 °C inlet and an outlet point, as the diagram editor makes it. */
    HeatingDialogBase process(String subType, double tOut, double wOut) {
        HeatingDialogBase[] p = new HeatingDialogBase[1];
        Connection in = point(subType + "1", 25, 0.008), out = point(subType + "2", tOut, wOut);
        // Runs queued because createOperation opens the sub-type dialog answered next; the
        // one-element array carries its result out of the lambda.
        Gui.later(() -> p[0] = (HeatingDialogBase) frame.createOperation("moist gas", frame, true, subType, in, out));
        Gui.answer(subType, "OK");
        // Polls up to 250 × 20 ms = 5 s for the event thread to store the process.
        for (int i = 0; p[0] == null && i < 250; i++)
            Gui.sleep(20);
        return p[0];
    }

    static JTextField field(HeatingDialogBase p, int x, int y) {
        // Picks the canvas component at those pixel coordinates; the cast fails if that spot holds
        // no text field.
        return (JTextField) p.canvasPanel.getComponentAt(x, y);
    }

    static void calculate(HeatingDialogBase p, String... values) {
        Gui.edt(() -> {
            // Values come in triples: x, y, then the text to type.
            for (int i = 0; i < values.length; i += 3)
                field(p, Integer.parseInt(values[i]), Integer.parseInt(values[i + 1])).setText(values[i + 2]);
            p.calculateButton.doClick();
        });
    }

    @Test
    public void heatingReadsItsOutletOrComputesItFromHeatAndWater() {
        HeatingDialogBase p = process("heating", 40, 0.008);
        calculate(p);
        // Forward heating from 25 to 40 °C at constant humidity needs about 15.30 kJ/kg.
        assertEquals(15.30, p.deltaH, 0.02);
        Gui.edt(() -> {
            // Inverse mode makes deltaH an input, so 20 kJ/kg and 0.001 of added water give the
            // outlet: humidity 0.008 + 0.001 = 0.009, at 42.08 °C.
            p.inverseRadio.doClick();
            p.deltaHField.setText("20");
        });
        assertTrue(p.deltaHField.isEditable());
        calculate(p, "500", "232", "0.001");
        assertEquals(0.009, p.outlet.humidity, 1e-9);
        assertEquals(42.08, p.outlet.temperature - 273.15, 0.05);
        assertEquals(20, p.deltaH, 0.01);
        assertEquals(20, p.convertedRatioField.getValue(), 0.01);
    }

    @Test
    public void coolingBelowTheDewPointCondensesWater() {
        HeatingDialogBase p = process("cooling", 5, 0.008);
        calculate(p);
        // Cooling to 5 °C drops the humidity to 0.005475, so 0.008 − 0.005475 = 0.002525
        // condenses, shown in the field at (560, 220).
        assertEquals(0.005475, p.outlet.humidity, 2e-6);
        assertEquals(18.74, p.outlet.enthalpy, 0.05);
        assertEquals(0.002525, Double.parseDouble(field(p, 560, 220).getText()), 2e-6);
        // Worked: 18.74 − 45.42 + 0.002525 × 21.0 ≈ −26.63 kJ/kg.
        assertEquals(18.74 - 45.42 + 0.002525 * 21.0, p.deltaH, 0.05);
    }

    @Test
    public void fanAndSteamSetTheirOutlets() {
        HeatingDialogBase fan = process("supply", 25, 0.008);
        // The outlet pressure 1.02 bar gives the 2 kPa rise; 0.7 is typed at (560, 220).
        fan.outlet.pressure = 1.02;
        calculate(fan, "560", "220", "0.7");
        // v dp / eta = 0.8667 m3/kg * 2 kPa / 0.7
        assertEquals(2.476, fan.deltaH, 0.005);
        assertEquals(0.008, fan.outlet.humidity, 0);
        // Fan work warms the air to 27.43 °C without changing its humidity.
        assertEquals(27.43, fan.outlet.temperature - 273.15, 0.02);
        HeatingDialogBase steam = process("steam humidification", 25, 0.008);
        // 0.002 of steam raises the humidity from 0.008 to 0.010.
        calculate(steam, "560", "220", "0.002");
        assertEquals(0.010, steam.outlet.humidity, 1e-9);
        // saturated steam at 100 °C brings 2675.6 kJ/kg: nearly isothermal
        assertEquals(2675.6, steam.ratioField.getValue(), 0.2);
        assertEquals(25.25, steam.outlet.temperature - 273.15, 0.02);
        Gui.edt(steam.inverseRadio::doClick);
        // Inverse mode reads the outlet humidity instead, so 0.012 − 0.008 = 0.004 is written back
        // into the steam field.
        steam.outlet.setHumidity(0.012);
        calculate(steam);
        assertEquals(0.004, Double.parseDouble(field(steam, 560, 220).getText()), 1e-9);
    }

    @Test
    public void desiccationDriesAtConstantEnthalpyAndItsTableOpensThePoints() {
        // Cast to ElementFrame to reach the points table.
        ElementFrame p = (ElementFrame) process("desiccation", 25, 0.008);
        // 0.5 at (560, 244) halves the humidity, 0.008 to 0.004.
        calculate(p, "560", "244", "0.5");
        assertEquals(0.004, p.outlet.humidity, 1e-9);
        // Worked: 45.42 − 0.004 × 104.8 ≈ 45.00 kJ/kg, so the drier air warms to 34.65 °C.
        assertEquals(45.42 - 0.004 * 104.8, p.outlet.enthalpy, 0.01);
        assertEquals(34.65, p.outlet.temperature - 273.15, 0.05);
        // Row 1 of the points table is the outlet point.
        assertEquals("desiccation2", p.table.getValueAt(1, 0));
        Gui.edt(() -> p.setVisible(true));
        java.awt.Rectangle row = p.table.getCellRect(1, 0, true);
        // The event is dispatched inside the cell rectangle so the table maps it to row 1, and the
        // double press opens that point's window.
        Gui.edt(() -> p.table.dispatchEvent(new MouseEvent(p.table, MouseEvent.MOUSE_PRESSED, 0, 0, row.x + 2, row.y + 2, 2, false)));
        assertTrue(p.outlet.isShowing());
    }

    @Test
    public void adiabaticHumidifierFollowsTheWetBulbBothWays() {
        HeatingDialogBase p = process("adiabatic humidification", 25, 0.008);
        // 0.8 at (560, 244) takes the air to 17.94 °C and humidity 0.01092, still below saturation
        // at that temperature.
        calculate(p, "560", "244", "0.8");
        double w2 = p.outlet.humidity, t2 = p.outlet.temperature;
        assertEquals(17.94, t2 - 273.15, 0.05);
        assertEquals(0.01092, w2, 2e-5);
        assertTrue(w2 < p.outlet.saturationHumidity(t2));
        // h2 = h1 + (w2 - w1) h_liquid(16.3 °C)
        assertEquals((w2 - 0.008) * 68.4, p.outlet.enthalpy - p.inlet.enthalpy, 0.01);
        Gui.edt(p.inverseRadio::doClick);
        // In inverse mode the typed 0 is replaced by 0.8, derived from the outlet humidity kept
        // from the forward run.
        calculate(p, "560", "244", "0");
        assertEquals(0.8, Double.parseDouble(field(p, 560, 244).getText()), 1e-6);
        assertEquals(w2, p.outlet.humidity, 1e-9);
    }

    @Test
    public void inverseHumidifierRefusesASupersaturatedOutlet() {
        // Outlet humidity 0.02 is above saturation, so the inverse calculation refuses it and
        // leaves the point unchanged.
        HeatingDialogBase p = process("adiabatic humidification", 25, 0.02);
        Gui.edt(p.inverseRadio::doClick);
        Gui.later(p.calculateButton::doClick);
        assertTrue(Gui.answer(null, "OK").contains("exceeds the saturation"));
        assertEquals(0.02, p.outlet.humidity, 0);
    }

    @Test
    public void inverseHeatingRefusesANegativeWaterContent() {
        HeatingDialogBase p = process("heating", 30, 0.008);
        Gui.edt(p.inverseRadio::doClick);
        // Negative added water is refused, and the outlet keeps its 30 °C.
        Gui.edt(() -> field(p, 500, 232).setText("-0.01"));
        Gui.later(p.calculateButton::doClick);
        assertTrue(Gui.answer(null, "OK").contains("Negative water"));
        assertEquals(30, p.outlet.temperature - 273.15, 1e-9);
    }
}
