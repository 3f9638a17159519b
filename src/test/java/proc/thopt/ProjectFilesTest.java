/*
 * Opens bundled projects from the project, example and textbook library windows, checks what each
 * load puts into the frame and the efficiency the balance button computes, then feeds the loader
 * two bad files. choose stands in for a double click: it selects the listed file and opens it on
 * the event thread.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The project files: both readers, the three libraries, the project's image. */
public class ProjectFilesTest {
    ThermoptimFrame frame;

    @Before
    public void start() {
        frame = Gui.mainWindow();
    }

    @After
    public void close() {
        Gui.closeAll();
    }

    /** Chooses the row of the library window that lists the file, as a double click does. */
    private void choose(TableFrame library, String file) {
        // The row whose first column equals the file name is selected; if no row matches, open
        // runs with whatever selection is already there.
        Gui.edt(() -> {
            for (int r = 0; r < library.table.getRowCount(); r++)
                if (library.table.getValueAt(r, 0).equals(file))
                    library.table.setRowSelectionInterval(r, r);
            library.open(frame);
        });
    }

    @Test
    public void projectLibraryOpensTheSteamCycleAndBalanceGivesItsEfficiency() {
        Gui.edt(frame.projectLibraryItem::doClick);
        choose(Gui.window(TableFrame.class, t -> true), "steam_cycle.prj");
        assertEquals("steam cycle", frame.projectName);
        assertEquals(4, frame.connections.size());
        assertEquals(2, frame.gazComps.size());
        assertEquals("steam_cycle.txt", frame.getSchemaName());
        Gui.edt(frame.balanceButton::doClick);
        // turbine 1146.58 / (pump 10.05 + boiler 3251.56), as worked out by hand with the steam tables
        assertEquals(1146.58 / 3261.61, frame.efficiencyField.getValue(), 1e-4);
        // A double click on the project image must open a block diagram window with at least one
        // component.
        Gui.edt(() -> frame.imageLabel.dispatchEvent(new MouseEvent(frame.imageLabel, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 2, false)));
        assertTrue(Gui.window(BlockDiagramFrame.class, f -> true).getContentPane().getComponentCount() > 0);
    }

    @Test
    public void exampleLibraryOpensTheGasTurbineOfTheLocalizedFormat() {
        Gui.edt(frame.exampleLibraryItem::doClick);
        choose(Gui.window(TableFrame.class, t -> true), "gas_turbine.prj");
        assertEquals(8, frame.transfos.size());
        assertTrue(frame.findLoadByName("combustion chamber") instanceof FuelBurner);
        assertTrue(frame.findSourceByName("split") instanceof DividerNode);
        assertEquals("recuperator", frame.getHxList()[0]);
        assertEquals(0.95, ((rg.corps.GasMixture) frame.findCorps("natural gas")).fractions[0], 1e-9);
        Gui.edt(frame.balanceButton::doClick);
        // (12484.29 + 3774.16 - 6243.96) / 15234.16 = 10014.49 / 15234.16 = 0.6574.
        assertEquals((12484.29 + 3774.16 - 6243.96) / 15234.16, frame.efficiencyField.getValue(), 1e-4);
    }

    @Test
    public void textbookLibraryListsLoadlibAndOpensAProject() {
        // Unlike the other two library items, this one is started without waiting; its Panel lists
        // four projects.
        Gui.later(frame.textbookLibraryItem::doClick);
        Panel panel = Gui.window(Panel.class, t -> true);
        assertEquals(4, panel.table.getRowCount());
        choose(panel, "heat_recovery.prj");
        assertEquals("heat_recovery", frame.projectName);
    }

    @Test
    public void badFilesShowTheFileErrorWithTheLineNumber() throws Exception {
        Path dir = Files.createTempDirectory("prj");
        Path broken = dir.resolve("broken.prj");
        String text = new String(Files.readAllBytes(new File("proj/steam_cycle.prj").toPath()));
        Files.write(broken, text.replace("3\twater\t773.15\t80", "3\twater\thot\t80").getBytes());
        Gui.later(() -> frame.loadProject(false, broken.toFile()));
        String shown = Gui.answer(null, "OK");
        assertTrue(shown, shown.contains("Badly formed data file") && shown.contains("data line 22"));
        Path other = dir.resolve("other.prj");
        // A file with a different header is refused: the first question is answered No, and the
        // message names the expected type proj.
        Files.write(other, "x;chart;1.3\nUniv\n".getBytes());
        Gui.later(() -> frame.loadProject(false, other.toFile()));
        Gui.answer(null, "No");
        assertTrue(Gui.answer(null, "OK").contains("expected a file of type proj"));
    }
}
