/*
 * Tests help windows, the licence, the optimisation screen and the process links window, all
 * opened from the main window's menus and buttons. Windows and menu actions that may block are
 * started with Gui.later and found again by polling; empty runs on the event thread make sure
 * queued work has finished. The static install directory that one test changes is saved in a field
 * and restored after each test. Projects are read from the examples directory through load, which
 * answers the save prompt that appears when a project is already open.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.thopt.pinch.PinchScreen;
import rg.util.DialogUtil;
import rg.util.DocLink;
import rg.util.PrintFrame;
import rg.util.TextFrame;

/** Reference manuals, licence, optimisation screen and links window, driven from the main window. */
public class HelpOptimLinksTest {
    ThermoptimFrame frame;
    /**
     * Kept so close() can restore the static install directory after a test changes it.
     */
    final String installDir = DialogUtil.installDir;

    @Before
    public void start() {
        // Builds the main window on the event thread, the same way Gui.mainWindow does.
        Gui.edt(() -> {
            frame = new ThermoptimFrame();
            frame.setVisible(true);
        });
    }

    @After
    public void close() {
        DialogUtil.installDir = installDir;
        Gui.edt(() -> {
            for (Frame f : Frame.getFrames())
                f.dispose();
        });
    }

    /**
     * Depth-first search that adds every component of the type, nested ones included, to found and
     * returns that same list.
     */
    static <T> List<T> all(Container c, Class<T> type, List<T> found) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k))
                found.add(type.cast(k));
            if (k instanceof Container)
                all((Container) k, type, found);
        }
        return found;
    }

    static void click(Component c, int count) {
        // A single click is sent as MOUSE_CLICKED and more than one as MOUSE_PRESSED with that
        // click count; it is queued because it may open a modal window.
        Gui.later(() -> c.dispatchEvent(new MouseEvent(c, count == 1 ? MouseEvent.MOUSE_CLICKED : MouseEvent.MOUSE_PRESSED,
                0, 0, 1, 1, count, false)));
    }

    /** Reads a project as the example library does, answering no to saving the previous one. */
    private void load(File file) {
        // Checked before loading: only an already named project makes loadProject ask to save, and
        // that prompt must be answered No.
        boolean asks = !frame.projectName.equals("");
        Gui.later(() -> frame.loadProject(false, file));
        if (asks)
            Gui.answer(null, "No");
        // An empty run on the event thread returns only after the queued load has been processed.
        Gui.edt(() -> { });
    }

    @Test
    public void referenceManualLinkOpensItsDocument() {
        Gui.later(frame.referenceManualsItem::doClick);
        List<DocLink> links = all(Gui.window(ReferenceManualFrame.class, f -> true).getContentPane(), DocLink.class,
                new ArrayList<>());
        // The manuals window must offer exactly one link; clicking it opens a text window titled
        // after its file.
        assertEquals(1, links.size());
        click(links.get(0), 1);
        assertTrue(Gui.text(Gui.window(TextFrame.class, f -> f.getTitle().equals("manual1.html")).getContentPane())
                .contains("Reference manual, volume 1"));
    }

    @Test
    public void missingManualsAndLicenceAreReported() throws Exception {
        Gui.later(frame.licenseItem::doClick);
        // The licence window reports the exception text when its file cannot be read.
        assertTrue(Gui.text(Gui.window(PrintFrame.class, f -> true).getContentPane()).contains("NoSuchFileException"));
        // An empty temporary install directory holds no manuals, so a new manuals window lists no
        // links.
        DialogUtil.installDir = Files.createTempDirectory("install").toString();
        Gui.edt(() -> assertEquals(0, all(new ReferenceManualFrame().getContentPane(), DocLink.class, new ArrayList<>()).size()));
        // A link to a file absent from that directory reports FileNotFoundException in a message
        // dialog.
        click(new DocLink("gone", "doc_en/gone.html"), 1);
        assertTrue(Gui.answer(null, "OK").contains("FileNotFoundException"));
    }

    @Test
    public void optimisationScreenListsTheBlockWithTheTotals() {
        load(new File("examples/heat_recovery.prj"));
        // Calculates first so the main heat flow is set before the screen copies it.
        Gui.edt(frame::calculate);
        Gui.later(frame.optimizationItem::doClick);
        PinchScreen screen = Gui.window(PinchScreen.class, f -> true);
        JTable table = all(screen.getContentPane(), JTable.class, new ArrayList<>()).get(0);
        assertEquals(4, table.getRowCount());
        assertEquals("cooling", table.getValueAt(2, 0));
        // Row 2 is the cooling process; its temperature column shows kelvin, as the header says.
        assertEquals("373.15", table.getValueAt(2, 2));
        assertEquals("T (K)", table.getColumnName(2));
        assertTrue(frame.heatFlow.getValue() > 0);
        assertEquals(frame.heatFlow.getValue(), screen.heatFlowField.getValue(), 0.01);
    }

    /** A file with no optimisation block, read after one with a block, loads with no error and no rows. */
    @Test
    public void withoutABlockTheScreenKeepsItsNotice() throws Exception {
        List<String> lines = Files.readAllLines(new File("examples/heat_recovery.prj").toPath());
        File cut = File.createTempFile("noblock", ".prj");
        cut.deleteOnExit();
        // Keeps the lines up to two before the OPTIMISATION marker, because subList excludes its
        // end index, and renames the project at index 3.
        List<String> head = new ArrayList<>(lines.subList(0, lines.indexOf("OPTIMISATION") - 1));
        head.set(3, "Project\tcut\tfalse");
        Files.write(cut.toPath(), head);
        File[] files = {cut, new File("examples/gas_turbine.prj")};
        int[] processes = {2, 8};
        for (int i = 0; i < files.length; i++) {
            // Loading the example with a block first checks that a later file without one does not
            // keep the earlier rows.
            load(new File("examples/heat_recovery.prj"));
            load(files[i]);
            // Process counts prove each file loaded fully: 2 in the cut copy and 8 in the gas
            // turbine example.
            assertEquals(processes[i], frame.transfos.size());
            Gui.later(frame.optimizationItem::doClick);
            assertTrue(Gui.answer(null, "OK").contains("not accessible"));
        }
    }

    @Test
    public void linksButtonOpensOneWindowThatIsFoundAgain() {
        load(new File("examples/heat_recovery.prj"));
        TransfoFrame heating = frame.findLoadByName("heating");
        // The links button sits directly on the content pane.
        assertSame(heating.getContentPane(), heating.linksButton.getParent());
        Gui.edt(heating.linksButton::doClick);
        // One press adds exactly one links window to the frame's extra list.
        assertEquals(1, frame.extraList.size());
        ElementDialog links = frame.findTubeForPipe(heating);
        assertTrue(Gui.text(links.getContentPane()).contains("heating / "));
        // The third table of the links window lists prerequisite points; its first row is point 1.
        JTable prerequisites = all(links.getContentPane(), JTable.class, new ArrayList<>()).get(2);
        assertEquals("1", prerequisites.getValueAt(0, 0));
        Gui.edt(() -> prerequisites.setRowSelectionInterval(0, 0));
        // Two double clicks on the same row must still open one window for point 1, so the list
        // grows only to 2.
        for (int i = 0; i < 2; i++)
            click(prerequisites, 2);
        // Waits for the queued clicks to be handled before counting.
        Gui.edt(() -> { });
        assertEquals(2, frame.extraList.size());
        assertSame(frame.extraList.get(1), frame.findTubeForPipe(frame.findConnectionByName("1")));
    }
}
