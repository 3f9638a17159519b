/*
 * Checks the external substance, process, mixer and pilot classes the main window loads at start:
 * their name lists and the class viewer, the example project that uses them, a mixer built by
 * hand, and a pilot window that drives the project. Each test builds a fresh main window, and all
 * frames are disposed afterwards.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.util.Arrays;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.corps.ExternalCorps;
import rg.util.DialogUtil;

/** The external classes of run/extUser2.zip: loaded and sorted at start, viewed, used, piloting. */
public class ExternalComponentsTest {
    ThermoptimFrame frame;

    @Before
    public void start() {
        Gui.edt(() -> {
            frame = new ThermoptimFrame();
            frame.projectName = "p";
            frame.setVisible(true);
        });
    }

    @After
    public void close() {
        Gui.edt(() -> {
            for (Frame f : Frame.getFrames())
                f.dispose();
        });
    }

    @Test
    public void archivesAreLoadedSortedAndShownInTheViewer() {
        assertTrue(Arrays.asList(DialogUtil.substanceNames).contains("constant-cp nitrogen"));
        assertTrue(Arrays.asList(DialogUtil.processNames).contains("set-temperature exchanger"));
        assertTrue(Arrays.asList(DialogUtil.mixerNames).contains("adiabatic mixer"));
        // No external divider is loaded, so that list is empty.
        assertEquals(0, DialogUtil.dividerNames.length);
        Gui.later(frame.classViewerItem::doClick);
        JTable table = Gui.window(Results.class, r -> true).table;
        String names = "";
        for (int r = 0; r < table.getRowCount(); r++)
            names += table.getValueAt(r, 0) + ":" + table.getValueAt(r, 1) + ";";
        for (String n : new String[] {"substance:constant-cp nitrogen", "process:set-temperature exchanger",
            "mixer:adiabatic mixer", "pilot:example pilot"})
            assertTrue(names, names.contains(n));
        assertEquals(names, 4, table.getRowCount());
        // The table's visible area is at least four rows tall, so all rows show without scrolling.
        assertTrue(table.getVisibleRect().height >= 4 * table.getRowHeight());
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        assertTrue(Gui.text(Gui.window(Results.class, r -> true).getContentPane()).contains("file : ext"));
    }

    @Test
    public void exampleProjectWithTheExternalClassesCalculatesAndStartsItsPilot() {
        Gui.edt(() -> {
            frame.projectName = "";
            frame.loadProject(false, new java.io.File("examples/external_components.prj"));
            Connection out = frame.findConnectionByName("n2");
            assertTrue(out.corps instanceof ExternalCorps);
            TransfoFrame cooler = frame.findLoadByName("cooler");
            // Calculate replaces the state set on the outlet: with h = 1.04 × t in °C, 50 °C gives
            // 52, and 2 × 1.04 × (50 - 100) = -104 is the cooler's deltaH.
            out.setState(2, 400, 1);
            cooler.Calculate();
            // constant cp 1.04 kJ/kg/K from 100 to 50 °C, 2 kg/s
            assertEquals(52, out.enthalpy, 1e-9);
            assertEquals(2 * 1.04 * -50, cooler.deltaH, 1e-9);
            // Loading the project also started its pilot with the parameters the project gives it.
            assertEquals("started from the example project", frame.pilotFrame.parameters);
            assertTrue(frame.pilotFrame.isShowing());
        });
    }

    @Test
    public void externalMixerMixesItsBranches() {
        Gui.edt(() -> {
            Connection[] c = new Connection[5];
            String[] names = {"a1", "a2", "b1", "b2", "m"};
            for (int i = 0; i < 5; i++) {
                // a2 alone gets 353.15 K and every other point 293.15 K; b2 is set once more to
                // the same state.
                c[i] = new Connection(names[i], frame, frame.getOrCreateCorps("water"));
                c[i].setState(1, i == 1 ? 353.15 : 293.15, 0);
                frame.connections.addElement(c[i]);
            }
            c[3].setState(1, 293.15, 0);
            // Processes a (a1 to a2) at 1 kg/s, b (b1 to b2) at 3 kg/s and main on m at 1 kg/s;
            // the mixer's rows a and b feed main.
            String[][] ops = {{"a", "a1", "a2", "1"}, {"b", "b1", "b2", "3"}, {"main", "m", "m", "1"}};
            for (String[] o : ops) {
                DemoTransfo t = new DemoTransfo(o[0], frame, frame.findConnectionByName(o[1]), frame.findConnectionByName(o[2]));
                t.setMassFlow(Double.parseDouble(o[3]));
                t.setFlowCheck.setSelected(true);
                frame.transfos.addElement(t);
            }
            MixerExterne mixer = new MixerExterne("mix", frame, "main", "mix\tmain\tExtMixer\t0\ttrue\textType=adiabatic mixer");
            mixer.addRowFromLine("a\t1");
            mixer.addRowFromLine("b\t3");
            mixer.Calculate();
            // The mixer sums 1 + 3 = 4 kg/s, gives m the flow-weighted enthalpy (h of a2 + 3 × h
            // of b2) / 4, and passes 4 kg/s on to main.
            assertEquals(4, mixer.debit, 1e-9);
            assertEquals(c[4].enthalpy, mixer.hField.getValue(), 0.005);
            assertEquals(c[4].temperature - 273.15, mixer.tField.getValue(), 0.005);
            assertEquals((c[1].enthalpy + 3 * c[3].enthalpy) / 4, c[4].enthalpy, 1e-6);
            assertEquals(4, frame.findLoadByName("main").massFlow, 1e-9);
        });
    }

    /** The pilot sets n1 to 400 K; Recalculate then runs the cooler it feeds, whose window shows the new inlet. */
    @Test
    public void pilotFrameCreatesReplacesAndDeletesAPilotThatDrivesTheProject() {
        Gui.edt(() -> {
            frame.projectName = "";
            frame.loadProject(false, new java.io.File("examples/external_components.prj"));
        });
        PilotFrame started = frame.pilotFrame;
        Gui.later(frame.aboutItem2::doClick);
        // The menu asks first for an action, answered with the messages entry autre, then for the
        // pilot's name; the new pilot must differ from the one the project started.
        Gui.answer(ProjetDemo.messages.getString("autre"), "OK");
        Gui.answer("example pilot", "OK");
        PilotFrame pilot = Gui.window(PilotFrame.class, p -> p == frame.pilotFrame && p != started);
        Gui.edt(() -> {
            ((javax.swing.JComboBox) pilot.getContentPane().getComponent(0)).setSelectedItem("n1");
            ((javax.swing.JTextField) pilot.getContentPane().getComponent(2)).setText("400");
            // The combo box at index 0 picks the point and the field at index 2 its temperature in
            // K; the button sets it, recalculates and reads the point back.
            Gui.press(pilot.getContentPane(), "Set, recalculate, read");
        });
        assertTrue(Gui.text(pilot.getContentPane()).contains("point n1 (constant-cp nitrogen)\nT = 400.0 K"));
        Gui.edt(frame.recalculateButton::doClick);
        TransfoFrame cooler = frame.findLoadByName("cooler");
        // 2 kg/s of constant cp 1.04 kJ/kg/K from 400 K (h 131.924) to 50 °C (h 52)
        assertEquals(2 * (52 - 131.924), cooler.deltaH, 1e-6);
        // The inlet field shows 400 - 273.15 = 126.85 °C, and 1.04 × 126.85 = 131.924 gives deltaH
        // = 2 × (52 - 131.924) = -159.848.
        assertEquals(400 - 273.15, cooler.inletTField.getValue(), 1e-9);
        Gui.later(frame.aboutItem2::doClick);
        // Answering with the Suppr entry deletes the pilot; the pause lets that take effect before
        // pilotFrame is checked for null.
        Gui.answer(ProjetDemo.messages.getString("Suppr"), "OK");
        Gui.sleep(300);
        assertNull(frame.pilotFrame);
    }
}
