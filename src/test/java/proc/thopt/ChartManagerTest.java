/*
 * Drives the chart manager end to end: it is opened from the main window's menu, driven by
 * setupChart commands, and fed cycle files from a temporary folder. After each step the test
 * checks the cycle list, the chart's text or its drawn pixels. Every frame is disposed after each
 * test so none leaks into the next.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import rg.chart.Chart;
import rg.chart.VaporChart;

/** The chart manager, its charts and the cycle files they read. */
public class ChartManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void close() {
        Gui.edt(() -> {
            for (Frame f : Frame.getFrames())
                f.dispose();
        });
    }

    /**
     * Paints the chart into a fixed 940 by 560 image and returns its pixels row by row, so that
     * two calls can be compared to tell whether a command changed the drawing.
     */
    private static int[] pixels(Chart chart) {
        BufferedImage image = new BufferedImage(940, 560, BufferedImage.TYPE_INT_RGB);
        Gui.edt(() -> chart.paint(image.getGraphics()));
        return image.getRGB(0, 0, 940, 560, null, 0, 940);
    }

    @Test
    public void menuOpensTheVapourChartAndSetupChartDrivesIt() {
        ThermoptimFrame[] frame = new ThermoptimFrame[1];
        Gui.edt(() -> (frame[0] = new ThermoptimFrame()).setVisible(true));
        // Each command is a two-element Vector of a name and an argument, the form setupChart
        // takes.
        java.util.function.BiConsumer<String, String> command = (cmd, arg) ->
                Gui.edt(() -> frame[0].setupChart(new Vector<>(Arrays.asList(cmd, arg))));
        Gui.edt(frame[0].chartManagerItem::doClick);
        ChartController c = Gui.window(ChartController.class, w -> true);
        Gui.edt(() -> Gui.press(c.getContentPane(), "Open"));
        assertTrue(c.chart instanceof VaporChart);
        command.accept("readCycle", "steam_cycle.txt");
        java.awt.List list = c.chart.getCycleList();
        assertEquals("steam_cycle.txt", list.getSelectedItem());
        assertTrue(Gui.text(c.chart).contains("3\t500\t80\t3399.37\t6.7264"));
        int[] ts = pixels(c.chart);
        command.accept("setChartType", "h-s");
        assertFalse(Arrays.equals(ts, pixels(c.chart)));
        command.accept("unSelectCycle", "steam_cycle.txt");
        assertNull(list.getSelectedItem());
        assertFalse(Gui.text(c.chart).contains("3399.37"));
        command.accept("removeCycle", "steam_cycle.txt");
        assertEquals(0, list.getItemCount());
        command.accept("openDiag", "1");
        assertFalse(c.chart instanceof VaporChart);
        // Joining with an empty last part leaves a trailing separator, so the directory is
        // expected as rootDir/cycle/gaz/ with the separator at its end.
        assertEquals(String.join(File.separator, rg.util.DialogUtil.rootDir, "cycle", "gaz", ""), c.chart.cycleDirectory);
        int[] air = pixels(c.chart);
        command.accept("selectSubstance", "CO2");
        assertFalse(Arrays.equals(air, pixels(c.chart)));
    }

    @Test
    public void badCycleFilesAreRefusedAndARereadCycleReplacesItsEntry() throws Exception {
        Chart chart = new Chart();
        String folder = tmp.getRoot().getPath();
        Files.writeString(tmp.newFile("text.txt").toPath(), "1\t300\t1\tx\t0\n");
        File good = tmp.newFile("good.txt");
        Files.writeString(good.toPath(), "a\t300\t1\t27\t0.1\nb\t600\t10\t330\t0.2\n");
        chart.readCycle("good.txt", folder);
        // A missing file and one whose enthalpy column holds x must each raise a message;
        // readCycle runs through Gui.later so the test can answer that message.
        for (String[] bad : new String[][] {{"missing.txt", "does not exist"}, {"text.txt", "Badly formed"}}) {
            Gui.later(() -> chart.readCycle(bad[0], folder));
            assertTrue(Gui.answer(null, "OK").contains(bad[1]));
        }
        // Rereading the rewritten file must replace its list entry and its points rather than add
        // a second entry.
        Files.writeString(good.toPath(), "c\t900\t10\t650\t0.6\n");
        Gui.edt(() -> {
            chart.readCycle("good.txt", folder);
            chart.refreshCycle();
        });
        assertEquals(Arrays.asList("good.txt"), Arrays.asList(chart.getCycleList().getItems()));
        String shown = Gui.text(chart);
        // The file holds 900 for point c and the chart shows 900 - 273.15 = 626.85, while point a
        // from the first version is gone.
        assertTrue(shown.contains("c\t626.85") && !shown.contains("a\t"));
    }
}
