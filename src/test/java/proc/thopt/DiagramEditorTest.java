/*
 * Exercises the diagram editor through mouse events sent straight to its component, through the
 * main window's calls that load a diagram and query its edges, and through SchemaLoader reading
 * files written to a temporary folder. Figures are found by name in the editor's layer, and the
 * bounds of their marker or name give the points to click. Loads that fail raise a message, so
 * they run through Gui.later and the test answers it.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.nio.file.Files;

import javax.swing.JComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tigris.gef.base.Editor;
import org.tigris.gef.presentation.Fig;

import app.diag.DiagContext;
import app.diag.NodeFig;
import app.diag.SchemaLoader;

/** The diagram editor (Special > Diagram editor) on the shipped steam-cycle diagram. */
public class DiagramEditorTest {
    ThermoptimFrame frame;
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        // the real pointer is kept off the windows, so that only the test's events reach the figures
        java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        new java.awt.Robot().mouseMove(screen.width - 1, screen.height - 1);
        Gui.edt(() -> frame = new ThermoptimFrame());
    }

    @After
    public void close() {
        Gui.edt(() -> {
            for (Frame f : Frame.getFrames())
                f.dispose();
        });
    }

    private static Editor editor() {
        return (Editor) DiagContext.editor;
    }

    /**
     * Returns the first NodeFig with this name, or null when none matches.
     */
    private static NodeFig fig(String name) {
        for (Fig f : editor().getLayerManager().getContents())
            if (f instanceof NodeFig && ((NodeFig) f).getName().equals(name))
                return (NodeFig) f;
        return null;
    }

    /**
     * A left-button event with no modifiers on the editor's component; clicks is the click count,
     * 2 giving a double-click.
     */
    private static MouseEvent mouse(int id, int x, int y, int clicks) {
        JComponent p = editor().getJComponent();
        return new MouseEvent(p, id, 0, 0, x, y, clicks, false, MouseEvent.BUTTON1);
    }

    @Test
    public void editorDrawsTheProjectDiagramAndADoubleClickOpensTheProcessWithItsPoints() {
        Gui.edt(() -> {
            frame.setSchemaName("steam_cycle.txt");
            frame.diagramEditorItem.doClick();
        });
        assertEquals(8, editor().getLayerManager().getContents().size());
        Rectangle r = fig("boiler").marker.getBounds();
        JComponent panel = editor().getJComponent();
        Gui.edt(() -> panel.dispatchEvent(mouse(MouseEvent.MOUSE_MOVED, r.x + 5, r.y + 5, 0)));
        // Hovering over the boiler's marker fills it, and the tip at that point is its process
        // type.
        assertTrue(fig("boiler").marker.isFilled());
        assertEquals("exchange", panel.getToolTipText(mouse(MouseEvent.MOUSE_MOVED, r.x + 5, r.y + 5, 0)));
        Gui.edt(() -> panel.dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, r.x + 5, r.y + 5, 2)));
        TransfoFrame boiler = Gui.window(TransfoFrame.class, t -> t.getName().equals("boiler"));
        assertTrue(boiler instanceof DemoTransfo);
        // The double-click opened the boiler's process window, with inlet point 2, outlet point 3,
        // and water on point 3.
        assertEquals("2", boiler.inlet.getName());
        assertEquals("3", boiler.outlet.getName());
        assertEquals("water", frame.findConnectionByName("3").corps.nom);

        Rectangle n = fig("pump").nameText.getBounds();
        // Pressing on the pump's name opens a rename dialog answered with the new name; the editor
        // is then hidden and reopened from the menu, and the component list carries the new name.
        Gui.later(() -> panel.dispatchEvent(mouse(MouseEvent.MOUSE_PRESSED, n.x + 2, n.y + 2, 1)));
        Gui.answer("feed pump", "OK");
        Gui.edt(() -> DiagContext.schemaFrame.setVisible(false));
        Gui.edt(frame.diagramEditorItem::doClick);
        assertTrue(DiagContext.schemaFrame.isShowing());
        assertEquals("name=feed pump\ttype=compression", frame.getEditorComponentList()[0]);
    }

    @Test
    public void pilotCallsLoadTheDiagramAndReadItsEdges() {
        Gui.edt(frame::openEditor);
        for (int i = 0; i < 2; i++) {
            Gui.later(() -> frame.loadSelection(new String[] {" ", "steam_cycle.txt", "", "noTest"}));
            assertTrue(Gui.answer(null, "OK").contains("does not exist"));
            Gui.sleep(300);
        }
        // The diagram was loaded twice, yet four components remain, so the second load does not
        // add them again.
        assertEquals(4, frame.getEditorComponentList().length);
        // An edge from pump to boiler gives 1, turbine to condenser asked the other way round
        // gives -1, pump and turbine with no edge give 0, and a type that does not match the
        // component gives 0.
        assertEquals(1, frame.getConnectionCode(new String[] {"compression", "pump", "exchange", "boiler"}));
        assertEquals(-1, frame.getConnectionCode(new String[] {"exchange", "condenser", "expansion", "turbine"}));
        assertEquals(0, frame.getConnectionCode(new String[] {"compression", "pump", "expansion", "turbine"}));
        assertEquals(0, frame.getConnectionCode(new String[] {"expansion", "pump", "exchange", "boiler"}));
    }

    private void write(String text) throws Exception {
        Files.writeString(dir.getRoot().toPath().resolve("d.txt"), text);
        DiagContext.lastDirectory = dir.getRoot().getPath();
        // Empty text points the loader at none.txt, which is never written, so the load reports a
        // missing file.
        DiagContext.schemaFileName = text.isEmpty() ? "none.txt" : "d.txt";
    }

    private String load(String text) throws Exception {
        write(text);
        Gui.later(() -> new SchemaLoader().doIt());
        return Gui.answer(null, "OK");
    }

    private static void doubleClick(String name) {
        Rectangle m = fig(name).marker.getBounds();
        editor().getJComponent().dispatchEvent(mouse(MouseEvent.MOUSE_CLICKED, m.x + 5, m.y + 5, 2));
    }

    @Test
    public void aConfirmedSubstanceChangeRetargetsThePointAndTheLinkedPort() throws Exception {
        Gui.edt(frame::openEditor);
        // Node a takes point 1 of water to point 2 of air, node b takes point 2 as water, and
        // point 2 is created here with air.
        write("node\tlaminage\ta\t0\t0\t1\twater\t1\t2\tair\t1\n"
                + "node\techange\tb\t100\t0\t2\twater\t1\t3\twater\t1\nedge\ta\tb\n");
        Gui.edt(() -> new SchemaLoader().doIt());
        Connection two = frame.getOrAddConnection("2", frame.getOrCreateCorps("air"), null);
        Gui.later(() -> doubleClick("b"));
        // Opening b asks whether to change point 2's substance; confirming turns that Connection
        // to water.
        assertTrue(Gui.answer(null, "Change the substance").contains("2 is attached to the substance air"));
        Gui.window(TransfoFrame.class, t -> t.getName().equals("b"));
        assertEquals("water", two.corps.nom);
        Gui.later(() -> doubleClick("a"));
        // Node a then shows the very same Connection as its outlet.
        assertEquals(two, Gui.window(TransfoFrame.class, t -> t.getName().equals("a")).outlet);
    }

    @Test
    public void loaderReportsAMissingFileAndStopsAtABadLine() throws Exception {
        Gui.edt(frame::openEditor);
        assertTrue(load("").contains("none.txt does not exist"));
        assertTrue(load("\n# comment\nnode\tdetente\tq\t0\t0\t2\twater\n").contains("data line 3"));
        assertTrue(load("node\tcompression\tp\t0\t0\t1\twater\t1\t2\twater\t1\nedge\tp\tr\n").contains("data line 2"));
        assertTrue(load("link\tp\tq\n").contains("link"));
        assertEquals(1, frame.getEditorComponentList().length); // the node read before the bad edge
    }
}
