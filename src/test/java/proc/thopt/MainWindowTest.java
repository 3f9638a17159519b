/*
 * Tests the main window's own menu items, boxes and labels as a user drives them. Actions that
 * open modal dialogs are queued with Gui.later, and each dialog is answered through Gui.answer,
 * which returns its text for the assertions. Short sleeps let a closing dialog's work reach the
 * frame before its fields are read. A new main window is built before each test and every frame is
 * disposed after it.
 */
package proc.thopt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import rg.util.CalculationHelper;
import rg.util.DialogUtil;
import rg.util.TextFrame;

/** The main window's own jobs, driven as a user does. */
public class MainWindowTest {
    ThermoptimFrame frame;

    @Before
    public void start() {
        frame = Gui.mainWindow();
    }

    @After
    public void close() {
        Gui.closeAll();
    }

    private void click(AbstractButton b) {
        // Queued so the modal dialog it opens does not block the test thread.
        Gui.later(b::doClick);
    }

    @Test
    public void startReadsTheGlobalPropertiesAndBuildsTheWindow() {
        // The global properties read at start enable advanced commands, auto flow and a Celsius
        // temperature label.
        assertTrue(DialogUtil.advancedCommandsEnabled);
        assertTrue(frame.recalculateButton.isEnabled());
        assertTrue(frame.autoFlowCheckBox.isSelected());
        assertEquals("T (\u00b0C)", DialogUtil.temperatureLabel);
        assertEquals(4, frame.getJMenuBar().getMenuCount());
        // The flow unit box offers every unit DialogUtil lists.
        assertEquals(DialogUtil.flowUnits.length, frame.comboBox.getItemCount());
    }

    @Test
    public void newProjectAsksAndEmptiesTheProject() {
        // A named project with one point makes New ask to save it.
        frame.projectName = "old";
        frame.connections.addElement(new Connection(frame));
        click(frame.createItem);
        // Answers the save question No, then picks a new project and names it cycle.
        assertTrue(Gui.answer(null, "No").contains("Save the current project"));
        Gui.answer(null, "New project");
        Gui.answer("cycle", "OK");
        // Lets the final dialog close and the project reset before the fields are read.
        Gui.sleep(300);
        assertEquals("cycle", frame.projectName);
        assertEquals(0, frame.connections.size());
    }

    /** A double click on the main window's label that starts with the text. */
    private void doubleClickLabel(String text) {
        // Looks only at the content pane's direct children, and queues a double press for every
        // label whose text starts with the given text.
        for (java.awt.Component c : frame.getContentPane().getComponents())
            if (c instanceof javax.swing.JLabel && ((javax.swing.JLabel) c).getText().startsWith(text))
                Gui.later(() -> c.dispatchEvent(new java.awt.event.MouseEvent(c, java.awt.event.MouseEvent.MOUSE_PRESSED,
                        0, 0, 5, 5, 2, false)));
    }

    @Test
    public void projectAndDiagramLabelsRenameTheProjectAndItsDiagram() {
        doubleClickLabel("Project name");
        Gui.answer("renamed", "OK");
        Gui.sleep(200);
        assertEquals("renamed", frame.getName());
        doubleClickLabel("Associated diagram");
        Gui.answer("steam_cycle.txt", "OK");
        Gui.sleep(200);
        assertEquals("steam_cycle.txt", frame.getSchemaName());
    }

    @Test
    public void quitAsksFirst() {
        click(frame.exitItem);
        // Answering "Back to the project" cancels the quit, so the window stays showing.
        assertTrue(Gui.answer(null, "Back to the project").contains("really want to quit"));
        Gui.sleep(200);
        assertTrue(frame.isShowing());
    }

    @Test
    public void everyLockedMenuShowsItsNotice() {
        // Each of these seven items must show the same locked notice.
        for (AbstractButton item : new AbstractButton[] {frame.saveAsItem, frame.exportResultsItem, frame.exportCycleItem,
                frame.exportPinchItem, frame.exportExergyItem, frame.substanceManagementItem, frame.classManagerItem}) {
            click(item);
            assertTrue(Gui.answer(null, "OK").contains("not accessible"));
        }
        // With a project name set, Ctrl+S and the save item, once enabled, still lead only to the
        // notice.
        frame.projectName = "p";
        Gui.later(() -> frame.dispatchEvent(new java.awt.event.KeyEvent(frame, java.awt.event.KeyEvent.KEY_PRESSED, 0,
                java.awt.event.InputEvent.CTRL_MASK, java.awt.event.KeyEvent.VK_S, 's')));
        assertTrue(Gui.answer(null, "OK").contains("not accessible"));
        frame.saveMenuItem.setEnabled(true);
        click(frame.saveMenuItem);
        assertTrue(Gui.answer(null, "OK").contains("not accessible"));
    }

    @Test
    public void aboutShowsTheVersion() {
        click(frame.aboutItem3);
        assertTrue(Gui.answer(null, "OK").contains("Version 1.5 demonstration"));
    }

    @Test
    public void helpWindowsOpen() {
        click(frame.quickReferenceItem);
        assertTrue(Gui.text(Gui.window(TextFrame.class, f -> true).getContentPane()).contains("QUICK REFERENCE"));
        click(frame.globalPropertiesItem);
        Gui.window(CalculationHelper.class, f -> true);
    }

    @Test
    public void lockedBoxAndAutoFlowBoxSwitchTheFlags() {
        // Clicking the locked box sets flagP, and clicking the auto-flow box, which starts ticked,
        // clears autoFlow.
        Gui.edt(() -> frame.autoCalcBox.doClick());
        assertTrue(frame.flagP);
        Gui.edt(() -> frame.autoFlowCheckBox.doClick());
        assertFalse(frame.autoFlow);
    }

    @Test
    public void flowUnitBoxSetsTheUnit() {
        Gui.edt(() -> frame.comboBox.setSelectedIndex(1));
        assertEquals("kg/h", DialogUtil.flowUnit);
        // The flow unit is static in DialogUtil, so it is set back to the first unit for the tests
        // that follow.
        Gui.edt(() -> frame.comboBox.setSelectedIndex(0));
    }
}
