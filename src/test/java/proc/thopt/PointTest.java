/*
 * Drives the point and pressure-set windows with simulated double clicks, typed text and button
 * presses on one main window, then checks the computed states and the frame's tables. Each test
 * gets a fresh frame from the @Before method, and all windows are closed afterwards, so the tests
 * share no state. Field changes and clicks run through Gui.edt, while actions that open a message
 * go through Gui.later and are then answered with Gui.answer. The last three tests build
 * Connection objects directly and call their state methods without any window.
 */
package proc.thopt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Points and pressure sets driven as a user does, then the state rules they rest on. */
public class PointTest {
    /**
     * Recreated before each test; newPoint, the table lookups and update all work on it.
     */
    ThermoptimFrame frame;

    @Before
    public void start() {
        frame = Gui.mainWindow();
        frame.projectName = "cycle";
    }

    @After
    public void close() {
        Gui.closeAll();
    }

    /** The table of the container whose model is of that type. */
    private static JTable table(Container c, Class<?> model) {
        // Depth-first search of the component tree: the first JTable whose model is an instance of
        // the given class wins, and null comes back when none matches. A JTable with another model
        // is still a Container, so the ternary searches inside it too.
        for (Component k : c.getComponents()) {
            JTable t = k instanceof JTable && model.isInstance(((JTable) k).getModel()) ? (JTable) k
                    : k instanceof Container ? table((Container) k, model) : null;
            if (t != null)
                return t;
        }
        return null;
    }

    /** A double-click on a table header, or on a row of a table. */
    private static void doubleClick(Component c, int row) {
        Gui.later(() -> {
            // A header is clicked 5 pixels down. For a table, the row is selected first and the
            // click lands 2 pixels inside that row's rectangle, so row 0 of a table whose cells
            // start at y = 0 gets y = 2.
            int y = 5;
            if (c instanceof JTable) {
                ((JTable) c).setRowSelectionInterval(row, row);
                y = ((JTable) c).getCellRect(row, 0, true).y + 2;
            }
            // Only a press is sent, with a click count of 2, at x = 5, which keeps it in the first
            // column.
            c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, y, 2, false));
        });
    }

    private Connection newPoint(String name, String corps, String t, String p) {
        doubleClick(table(frame, BlockTableModel.class).getTableHeader(), 0);
        // The window waited for is the Connection not yet in frame.connections, that is, the one
        // just opened. Its fields are filled here, but nothing is calculated or saved.
        Connection c = Gui.window(Connection.class, w -> !frame.connections.contains(w));
        Gui.edt(() -> {
            c.nameField.setText(name);
            c.corpsChoice.setSelectedItem(corps);
            c.temperatureField.setText(t);
            c.pressureField.setText(p);
        });
        return c;
    }

    private void update(String... command) {
        // The strings reach updatePoint as a Vector in the order given, so each call in the tests
        // depends on the position of every entry.
        Gui.edt(() -> frame.updatePoint(new Vector<>(Arrays.asList(command))));
    }

    @Test
    public void pointWindowComputesSavesListsReopensAndSuppresses() {
        Connection w = newPoint("w1", "water", "120", "1");
        Gui.edt(w.saveButton::doClick);
        // Saving closes the window and adds a row holding the typed strings: name, substance,
        // pressure, then temperature.
        assertFalse(w.isShowing());
        assertArrayEquals(new Object[] {"w1", "water", "1", "120"}, frame.blockTableData[0]);
        // steam tables, 0.1 MPa and 120 °C: h = 2716.6 kJ/kg, s = 7.4676 kJ/kg/K
        assertEquals(2716.6, w.enthalpy, 0.1);
        assertEquals(7.4676, w.entropy, 1e-3);
        // Double-clicking row 0 must bring back the same window object, not a new one.
        doubleClick(table(frame, BlockTableModel.class), 0);
        Gui.window(Connection.class, c -> c == w);
        Gui.edt(() -> {
            // With the saturation-pressure box on, temperature and quality fix the state and fill
            // the pressure field; the enthalpy works out to 2591.28 / 2 = 1295.6 kJ/kg.
            w.setPsatCheck.doClick();
            w.temperatureField.setText("15");
            w.qualityField.setText("0.5");
            w.calculateButton.doClick();
        });
        // saturated at 15 °C: psat = 0.01706 bar, h = (62.98 + 2528.3) / 2
        assertEquals(0.01706, w.pressureField.getValue(), 1e-5);
        assertEquals(1295.6, w.enthalpyField.getValue(), 0.2);
        // a quality out of its range, confirmed with Enter: one message, then the last valid value
        Gui.edt(() -> {
            w.qualityField.requestFocusInWindow();
            w.qualityField.setText("1.5");
        });
        // postActionEvent is started without waiting because the rejection message blocks;
        // Gui.answer returns its text and answers it with OK.
        Gui.later(w.qualityField::postActionEvent);
        assertTrue(Gui.answer(null, "OK").contains("1.5"));
        // The pause lets any further message appear; finding no dialog showing means the rejection
        // was reported once.
        Gui.sleep(300);
        Gui.edt(() -> {
            for (java.awt.Window d : java.awt.Window.getWindows())
                assertFalse(d instanceof javax.swing.JDialog && d.isShowing());
        });
        assertEquals(0.5, w.qualityField.getValue(), 0);
        // The suppression is confirmed in its dialog, after which the block table has no rows.
        Gui.later(w.suppressButton::doClick);
        Gui.answer(null, "Suppress");
        Gui.sleep(200);
        assertEquals(0, frame.blockTableData.length);
    }

    @Test
    public void moistAirPointAndThePilotHumidityModes() {
        Connection a = newPoint("a1", "air", "25", "1");
        Gui.edt(() -> {
            // Humidity is set before saving, so the saved state includes the vapour: 1.005 x 25 =
            // 25.125 and 0.01 x 2547.5 = 25.475 give about 50.6 kJ/kg, within the 0.2 tolerance of
            // 50.5.
            a.humidityField.setText("0.01");
            a.saveButton.doClick();
        });
        // q' = 1.005 x 25 + w (2501 + 1.86 x 25) per kg of dry air; pv / psat = 0.01582 / 0.03170
        assertEquals(50.5, a.enthalpy, 0.2);
        assertEquals(0.4992, a.epsi, 1e-3);
        // a relative humidity typed in the window: w = 0.622 x 0.5 psat / (p - 0.5 psat)
        Gui.edt(() -> {
            // Saving hid the window, so it is shown again before the relative humidity is typed.
            // Then 0.5 x 0.03170 = 0.01585 bar gives w = 0.622 x 0.01585 / 0.98415 = 0.01002.
            a.setVisible(true);
            a.epsiField.setText("0.5");
            a.calculateButton.doClick();
        });
        assertEquals(0.01002, a.humidity, 1e-5);
        // A relative humidity of 1 means saturation: 0.622 x 0.031699 / 0.968301 = 0.02036 kg per
        // kg of dry air.
        update("a1", "false", "0", "false", "0", "false", "0", "true", "setEpsi and calculate", "1");
        assertEquals(0.622 * 0.031699 / (1 - 0.031699), a.humidity, 1e-4);
        assertEquals(1, a.epsi, 1e-6);
        // A modHum command is sent before the setW command, and the humidity then equals the 0.005
        // passed, with no tolerance.
        update("a1", "false", "0", "false", "0", "false", "0", "true", "modHum", "0");
        update("a1", "false", "0", "false", "0", "false", "0", "true", "setW and calculate q'", "0.005");
        assertEquals(0.005, a.humidity, 0);
        // inverse from q' = 40: 1.005 t + 0.005 (2501 + 1.86 t) = 40 gives t = 27.1 °C
        update("a1", "false", "0", "false", "0", "true", "40");
        assertEquals(40, a.enthalpy, 1e-6);
        assertEquals(273.15 + 27.1, a.temperature, 0.2);
    }

    @Test
    public void pressureSetNotifiesListsAndOpensItsPoints() {
        // The dialog's text fields are gathered in content-pane order; the test relies on the
        // first being the name and the second the pressure.
        doubleClick(table(frame, PressureTableModel.class).getTableHeader(), 0);
        PressureDialog hp = Gui.window(PressureDialog.class, d -> true);
        Vector<JTextField> fields = new Vector<>();
        for (Component k : hp.getContentPane().getComponents())
            if (k instanceof JTextField)
                fields.add((JTextField) k);
        Gui.edt(() -> {
            fields.get(0).setText("HP");
            fields.get(1).setText("1");
            hp.saveButton.doClick();
        });
        assertEquals("HP", frame.pressureTableData[0][0]);
        // The point is typed at 5 bar, but with the Tsat box, the set box and the set name HP its
        // pressure follows the set, so its temperature is 99.61 + 273.15 = 372.76 K.
        Connection s = newPoint("s1", "water", "20", "5");
        Gui.edt(() -> {
            s.setTsatCheck.doClick();
            s.qualityField.setText("0.5");
            s.selectedBox.doClick();
            s.pointField.setText("HP");
            s.saveButton.doClick();
        });
        // 1 bar from the set: Tsat = 99.61 °C, h = (417.5 + 2675.0) / 2
        assertEquals(372.756, s.temperature, 1e-3);
        assertEquals(1546.2, s.enthalpy, 0.1);
        doubleClick(table(frame, PressureTableModel.class), 0);
        Gui.window(PressureDialog.class, d -> d == hp);
        Gui.edt(() -> {
            // Changing the set to 2 bar and notifying moves the point to 120.21 + 273.15 = 393.36
            // K and rewrites its pressure in the block table. The enthalpy is checked after
            // frame.calculate: (504.7 + 2706.2) / 2 = 1605.45 kJ/kg.
            fields.get(1).setText("2");
            hp.notifyButton.doClick();
            hp.updateButton.doClick();
        });
        assertEquals(393.361, s.temperature, 1e-3); // Tsat(2 bar) = 120.21 °C
        assertEquals("2", frame.blockTableData[0][2]);
        // The set's own table lists the point in row 0, with TRUE in column 1.
        assertEquals(Boolean.TRUE, hp.table.getValueAt(0, 1));
        Gui.edt(frame::calculate);
        assertEquals((504.7 + 2706.2) / 2, s.enthalpy, 0.1);
        // These checks depend on positions in the property vectors: entry 22 of a point's
        // properties holds its set link, and entry 1 of the water substance's properties holds
        // cond.
        assertEquals("pressureSet=HP", frame.getProperties(new String[] {"point", "s1"}).elementAt(22));
        assertEquals("cond", frame.getProperties(new String[] {"subst", "water"}).elementAt(1));
        // Double-clicking the point's row in the set's table reopens the same point window; the
        // set is then suppressed after confirmation, which empties the pressure table.
        doubleClick(hp.table, 0);
        Gui.window(Connection.class, c -> c == s);
        Gui.later(hp.suppressButton::doClick);
        Gui.answer(null, "Suppress");
        Gui.sleep(200);
        assertEquals(0, frame.pressureTableData.length);
    }

    /** Water at Tsat(p) keeps its quality; (p, h) and the mixer's (T, v) give back wet steam. */
    @Test
    public void saturatedAndInverseWaterStates() {
        // Tsat_exact(1) puts both quality ends exactly on the 1 bar saturation line. From h = 1000
        // the state must come back at Tsat with x = 582.56 / 2257.51 = 0.2581.
        Connection c = new Connection("c", frame, frame.getOrCreateCorps("water"));
        double ts = c.corps.Tsat_exact(1);
        c.setState(1, ts, 1);
        assertEquals(2674.95, c.enthalpy, 0.05);
        c.setState(1, ts, 0);
        assertEquals(417.44, c.enthalpy, 0.05);
        c.setEnthalpy(1000);
        c.computeState();
        assertEquals(ts, c.temperature, 1e-6);
        assertEquals((1000 - 417.44) / (2674.95 - 417.44), c.quality, 1e-4);
        double v = c.specificVolume;
        // The state is first moved to 5 bar and 400 K, so the 1 bar and 1000 kJ/kg found
        // afterwards can only come from the volume and temperature set next.
        c.setState(5, 400, 1);
        c.setSpecificVolume(v);
        c.setTemperature(ts);
        c.computeState();
        assertEquals(1, c.pressure, 1e-6);
        assertEquals(1000, c.enthalpy, 1e-3);
    }

    /** A project-file line restores the set link, its factor and the saturation box. */
    @Test
    public void fileLineRestoresTheSetLink() {
        // The set is registered before the line is read so that the name HP can be found. After
        // Calculate, its 2 bar times the factor 1.5 gives 3 bar, the temperature becomes Tsat(3
        // bar) and the line's quality 0.25 is kept.
        frame.gazComps.add(new PressureDialog("HP", frame, 2));
        Connection c = new Connection("s", frame, frame.getOrCreateCorps("water"),
                "s\twater\t300\t1\t0.25\tset_Tsat=true\tpressureSet=HP\tfactor=1.5");
        c.Calculate();
        assertEquals(3, c.pressure, 1e-9);
        assertEquals(c.corps.Tsat_exact(3), c.temperature, 1e-3);
        assertEquals(0.25, c.quality, 1e-9);
    }

    /** Hot humid gas, above the critical temperature of water: the vapour term stays finite. */
    @Test
    public void hotMoistGas() {
        Connection f = new Connection("f", frame, frame.getOrCreateCorps("air"));
        // 800 K is 526.85 °C; the expected value is the dry-gas enthalpy plus 0.01 x 3548 = 35.48
        // kJ/kg for the vapour.
        f.setHumidity(0.01);
        f.setState(1, 800, 1);
        // low-pressure steam at 526.85 °C: h = 3548 kJ/kg
        assertEquals(f.corps.enthalpy(800) + 0.01 * 3548, f.enthalpy, 0.05);
    }
}
