/*
 * Tests the node windows: mixers, dividers, separators and moist mixers. open() writes a small
 * tab-separated project file from compact strings of points, processes and node blocks, then loads
 * it into a new main window. Nodes are either created through the nodes table header, by answering
 * a chain of dialogs, or taken from the loaded file. Tests press node buttons on the event thread
 * and check branch flows, point states, table rows, messages and the listener links between nodes
 * and processes.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

/** The node windows' jobs (mixer, divider, separator, moist mixer), driven as a user does. */
public class NodeTest {
    ThermoptimFrame frame;

    @After
    public void close() {
        Gui.closeAll();
    }

    /** Opens a project file: points "name substance T p x", processes "name in out flow", node blocks. */
    void open(boolean univ, String points, String processes, String... nodes) throws Exception {
        // Process type word: "Exchange" in a Univ file, "exchange" in a Proj file.
        String t = univ ? "Exchange" : "exchange";
        File f = File.createTempFile("node", ".prj");
        f.deleteOnExit();
        // Spaces become tabs, then "~" becomes a real space, so a node type such as moist~mixer
        // can keep its space. Each process's last token, its flow, is replaced by the type word,
        // 0, autre, the flow, 1, 0. Section counts come from the number of comma-separated
        // entries. Node blocks are separated by blank lines.
        Files.writeString(f.toPath(), ("project;proj;1.3\n" + (univ ? "Univ" : "Proj") + "\nen none null\nP Test\nx\nx\n"
                + "Points 0\na\nb\nPressures 0\nh\n\nCompositions 0\nh\n\nPoints " + points.split(",").length + "\nh\n" + points.replace(",", "\n")
                + "\n\nProcesses " + processes.split(",").length + "\nh\n" + processes.replaceAll("(\\S+)(,|$)", t + " 0 autre $1 1 0$2").replace(",", "\n")
                + "\n\nNodes " + nodes.length + "\nh\n" + (nodes.length == 0 ? "" : "\n" + String.join("\n\n", nodes).replace(",", "\n") + "\n")
                + "\nExchangers 0\nh\n").replace(' ', '\t').replace('~', ' '));
        // The window is built only after the file exists, and the load runs on the event thread
        // and is waited for.
        frame = Gui.mainWindow();
        Gui.edt(() -> frame.loadProject(false, f));
    }

    /**
     * Entries are "name substance T p x", with optional key=value extras, and processes are "name
     * inlet outlet flow". For example AIR_FLOWS mixes t1 at flow 2 and t2 at flow 3 into the
     * outlet of t3.
     */
    static final String AIR = "p1 air 293.15 1 1,a1 air 293.15 1 1,p2 air 353.15 1 1,a2 air 353.15 1 1,m air 300 1 1,m2 air 300 1 1",
            AIR_FLOWS = "t1 p1 a1 2,t2 p2 a2 3,t3 m m2 1",
            FEED = "f0 air 323.15 1 1,f1 air 323.15 2 1,d1 air 300 1 1,e1 air 300 1 1,d2 air 300 1 1,e2 air 300 1 1",
            FEED_FLOWS = "t0 f0 f1 10,b1 d1 e1 1,b2 d2 e2 1",
            STEAM = "s0 water 450 10 0,s1 water 372 1 0.3 set_Tsat=true,l1 water 372 1 0 set_Tsat=true,l2 water 300 1 0,"
                    + "v1 water 372 1 1 set_Tsat=true,v2 water 400 1 1",
            STEAM_FLOWS = "t0 s0 s1 10,bl l1 l2 1,bv v1 v2 1";

    static void doubleClick(Component c) {
        Gui.later(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
    }

    /** Creates a node from the nodes header, picks its main process and adds branches with their answers. */
    <T extends NodeFrame> T create(Class<T> type, String kind, String main, String... branches) {
        // The double press on the header opens the node-kind dialog, answered with kind; the node
        // window is then polled for and named after the kind.
        doubleClick(frame.dataTable.getTableHeader());
        Gui.answer(kind, "OK");
        T n = Gui.window(type, w -> true);
        Gui.edt(() -> n.nameField.setText(kind));
        doubleClick(n.transfoField);
        Gui.answer(main, "OK");
        for (String b : branches) {
            Gui.later(n.addBranchButton::doClick);
            // Each branch string holds one answer per dialog the add-branch button opens, split on
            // spaces, such as the process and then its share.
            for (String answer : b.split(" "))
                Gui.answer(answer, "OK");
        }
        // Lets the last dialog's work finish before the node is used.
        Gui.sleep(300);
        return n;
    }

    static void press(AbstractButton b) {
        Gui.edt(b::doClick);
    }

    /** Presses a button that shows a message and returns the message. */
    static String message(AbstractButton b) {
        // Queued because the message is modal; its text is returned for the assertion.
        Gui.later(b::doClick);
        return Gui.answer(null, "OK");
    }

    double flow(String process) {
        return frame.findLoadByName(process).massFlow;
    }

    Connection point(String name) {
        return frame.findConnectionByName(name);
    }

    @Test
    public void mixerMixesTwoAirStreamsInAnOpenThenAClosedSystem() throws Exception {
        open(true, AIR, AIR_FLOWS);
        MixerNodeFrame n = create(MixerNodeFrame.class, "mixer", "t3", "t1", "t2");
        press(n.calculateButton);
        Connection a1 = point("a1"), a2 = point("a2"), m = point("m");
        // Branch flows 2 + 3 = 5 reach the main process t3.
        assertEquals(5, flow("t3"), 1e-9);
        // Open system: the mix enthalpy is flow-weighted, (2·h + 3·h)/5, giving 56.07 °C.
        assertEquals((2 * a1.enthalpy + 3 * a2.enthalpy) / 5, m.enthalpy, 1e-3);
        assertEquals(56.07, m.temperature - 273.15, 0.05);
        Gui.edt(() -> n.closedSystemRadio.setSelected(true));
        press(n.calculateButton);
        // Closed system weights internal energy instead.
        assertEquals((2 * a1.internalEnergy + 3 * a2.internalEnergy) / 5, m.internalEnergy, 1e-3);
        press(n.saveButton);
        // Saving fills table row 0: column 1 the kind, column 2 the main process.
        assertEquals("mixer", frame.dataTable.getValueAt(0, 1));
        assertEquals("t3", frame.dataTable.getValueAt(0, 2));
    }

    @Test
    public void dividerSplitsAFlow30To70ThenWithOneBranchFlowImposed() throws Exception {
        open(true, FEED, FEED_FLOWS);
        DividerNode n = create(DividerNode.class, "divider", "t0", "b1 0.3", "b2 1");
        // Creating the divider hooks it to its main process t0.
        assertTrue(frame.findLoadByName("t0").listeners.contains(n));
        // Flow setting needs a selected branch row first.
        assertTrue(message(n.flowSettingButton).contains("Select one line"));
        Gui.edt(() -> n.table.setRowSelectionInterval(1, 1));
        Gui.later(n.flowSettingButton::doClick);
        // Row 1 is branch b2; its share 0.7 of t0's 10 gives 7, leaving 3 for b1.
        Gui.answer("0.7", "OK");
        press(n.calculateButton);
        assertEquals(3, flow("b1"), 1e-9);
        assertEquals(7, flow("b2"), 1e-9);
        // Branch inlets take the feed outlet's enthalpy.
        assertEquals(point("f1").enthalpy, point("d2").enthalpy, 1e-6);
        TransfoFrame b1 = frame.findLoadByName("b1");
        Gui.edt(() -> {
            b1.setFlowCheck.setSelected(true);
            // Imposing 4 on b1 leaves 10 − 4 = 6 for b2, and b2's share in the rows becomes "0.6".
            b1.massFlowField.setValue(4);
        });
        press(n.calculateButton);
        assertEquals(6, flow("b2"), 1e-9);
        assertEquals("0.6", ((Object[]) n.rows.get(1))[1]);
    }

    @Test
    public void separatorLoadedFromAProjectSplitsWetSteamIntoLiquidAndVapour() throws Exception {
        // The separator comes from the file: main t0, two branches bl and bv.
        open(true, STEAM, STEAM_FLOWS, "sep t0 Separator 0,X 2,h,bl 1,bv 1");
        NodeFrame n = (NodeFrame) frame.nodes.get(0);
        press(n.calculateButton);
        // Feed s1 at quality 0.3 and flow 10 splits into 7 of liquid and 3 of vapour; the feed
        // inlet s0 keeps its 450 K.
        assertEquals(7, flow("bl"), 1e-9);
        assertEquals(3, flow("bv"), 1e-9);
        assertEquals(0, point("l1").quality, 0);
        assertEquals(1, point("v1").quality, 1e-9);
        assertEquals(450, point("s0").temperature, 0);
        // Setting the separation factor 0.5 sends 3.5 to the liquid branch.
        Gui.edt(() -> frame.updateNode(new Vector(List.of("sep", "true", "true", 0.5))));
        assertEquals(3.5, flow("bl"), 1e-9);
        // Worked: the vapour branch carries 3 of vapour plus the other 3.5 of liquid, so its
        // quality is 3/6.5 = 0.3/0.65.
        assertEquals(0.3 / 0.65, point("v1").quality, 1e-9);
        // getProperties lists the main process, type, factor, flag, branch count and branch names.
        assertEquals(List.of("t0", "Separator", "\t0.5", "true", 2, "bl", "bv"), frame.getProperties(new String[] {"node", "sep"}));
    }

    @Test
    public void moistMixerLoadedFromALocalizedProjectBalancesWaterAndEnthalpy() throws Exception {
        // A Proj file: the two inlets get humidities 0.005 and 0.02, the second point warms to
        // 308.15 K, and t2's flow becomes 1.
        open(false, AIR.replace("293.15 1 1", "293.15 1 1 w=0.005").replace("353.15 1 1", "308.15 1 1 w=0.02"),
                AIR_FLOWS.replace("a2 3", "a2 1"), "mix t3 moist~mixer 0,X 2,h,t1 2,t2 1");
        NodeFrame n = (NodeFrame) frame.nodes.get(0);
        assertEquals("moist mixer", frame.dataTable.getValueAt(0, 1));
        press(n.calculateButton);
        Connection a1 = point("a1"), a2 = point("a2"), m = point("m");
        // Worked: (2 × 0.005 + 1 × 0.02)/3 = 0.01.
        assertEquals(0.01, m.humidity, 1e-12);
        assertEquals((2 * a1.enthalpy + a2.enthalpy) / 3, m.enthalpy, 1e-3);
        assertEquals(25.1, m.temperature - 273.15, 0.05);
        assertEquals(3, flow("t3"), 1e-9);
    }

    @Test
    public void nodesTableOpensARowStepsBackAndSuppressesTheNode() throws Exception {
        // Two dividers sharing the main process t0, one per table row.
        open(true, FEED, FEED_FLOWS, "one t0 Divider,X 1,h,b1 1", "two t0 Divider,X 1,h,b2 1");
        Gui.edt(() -> frame.dataTable.setRowSelectionInterval(1, 1));
        doubleClick(frame.dataTable);
        // Row 1 opens node two; its previous button then opens node one.
        NodeFrame two = Gui.window(NodeFrame.class, w -> w.name.equals("two"));
        press(two.previousButton);
        NodeFrame one = Gui.window(NodeFrame.class, w -> w.name.equals("one"));
        Gui.later(one.suppressButton::doClick);
        Gui.answer(null, "Suppress");
        Gui.sleep(300);
        // Suppressing one leaves only two in the table.
        assertEquals(1, frame.dataTable.getRowCount());
        assertEquals("two", frame.dataTable.getValueAt(0, 0));
        Gui.later(two.duplicateButton::doClick);
        Gui.answer(null, "Duplicate");
        Gui.answer("copy", "OK");
        Gui.sleep(300);
        // The duplicate gets the answered name copy while two keeps its own.
        assertEquals("two", two.nameField.getText());
        assertEquals("copy", frame.dataTable.getValueAt(1, 0));
    }

    @Test
    public void dividerRefusesImposedFlowsThatDoNotAddUp() throws Exception {
        open(true, FEED, FEED_FLOWS, "div t0 Divider,X 2,h,b1 1,b2 1");
        DividerNode n = (DividerNode) frame.nodes.get(0);
        TransfoFrame b1 = frame.findLoadByName("b1"), b2 = frame.findLoadByName("b2");
        Gui.edt(() -> {
            b1.setFlowCheck.setSelected(true);
            // Imposing 12 on b1 exceeds t0's flow of 10.
            b1.massFlowField.setValue(12);
        });
        assertTrue(message(n.calculateButton).contains("Negative flow"));
        // Imposing b2 as well leaves no free branch to balance the flows.
        Gui.edt(() -> b2.setFlowCheck.setSelected(true));
        assertTrue(message(n.calculateButton).contains("Imposed flows that cannot be balanced"));
    }

    @Test
    public void separatorNeedsATwoPhaseFeedAndALiquidBranch() throws Exception {
        // A liquid point at quality 0.5 is refused first.
        open(true, STEAM.replace("l1 water 372 1 0", "l1 water 372 1 0.5"), STEAM_FLOWS, "sep t0 Separator 0,X 2,h,bl 1,bv 1");
        NodeFrame n = (NodeFrame) frame.nodes.get(0);
        assertTrue(message(n.calculateButton).contains("saturated liquid"));
        // Once the feed outlet is made single-phase, the two-phase check fails.
        Gui.edt(() -> point("s1").setState(1, 380, 1));
        assertTrue(message(n.calculateButton).contains("two-phase"));
    }

    @Test
    public void branchesAddedByHandAreHookedToTheNodeAndUnhookedWhenSuppressed() throws Exception {
        open(true, FEED, FEED_FLOWS);
        TransfoFrame b1 = frame.findLoadByName("b1");
        // Adding b1 as a branch hooks the new node into b1's listeners.
        assertTrue(b1.listeners.contains(create(HumidMixerNode.class, "moist mixer", "t0", "b2", "b1")));
        DividerNode n = create(DividerNode.class, "divider", "t0", "b1 1");
        // The hooking runs both ways: the divider also lists b1.
        assertTrue(n.listeners.contains(b1));
        Gui.edt(() -> n.table.setRowSelectionInterval(0, 0));
        Gui.later(n.suppressBranchButton::doClick);
        Gui.answer(null, "Suppress");
        Gui.sleep(300);
        // Suppressing the only branch unhooks b1 and empties the rows.
        assertFalse(n.listeners.contains(b1));
        assertEquals(0, n.rows.size());
        // A bare exchange process registered by hand so it can be named as the node's main
        // process.
        TransfoFrame x = frame.createOperation("exchange", frame, false, "", null, null);
        Gui.edt(() -> {
            x.setInlet(point("f0"));
            x.nameField.setText("x");
            x.register();
            n.transfoField.setText("x");
            n.applyAndClose();
            n.transfoField.setText("t0");
            n.applyAndClose();
        });
        // Moving the main process back to t0 unhooks the node from x.
        assertFalse(x.listeners.contains(n));
    }
}
