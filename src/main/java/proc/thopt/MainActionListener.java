/*
 * Routes action events from the ProjetDemo window's buttons and menu items back to that window by
 * comparing the event source, by identity, with the demo's component fields. Most branches call a
 * single demo method. A few build windows themselves, either anew on every click or lazily once
 * and then reused. The listener keeps only the owner passed to its constructor, so it only reacts
 * to components stored in that same demo's fields.
 */
package proc.thopt;

import java.awt.Cursor;

import app.diag.Schema;
import rg.util.CalculationHelper;
import rg.util.PrintFrame;

final class MainActionListener implements java.awt.event.ActionListener
{
    private ProjetDemo demo;
    MainActionListener(ProjetDemo owner)
    {
        demo = owner;
    }

    public final void actionPerformed(java.awt.event.ActionEvent event)
    {
        Object source;
        // The source is read once and compared with == against demo fields, so only the exact
        // component instances held there match; any other source falls through every test.
        if((source = event.getSource()) == demo.balanceButton)
        {
            demo.refreshTotals();
        } else
        if(source == demo.recalculateButton)
        {
            demo.calculate();
        } else
        if(source == demo.openItem)
        {
            demo.showResults();
        } else
        if(source == demo.saveMenuItem)
        {
            demo.showAccessDenied();
        } else
        if(source == demo.exitItem)
        {
            demo.requestQuit();
        } else
        if(source == demo.exportResultsItem)
        {
            demo.showPrintNotice();
        } else
        if(source == demo.exportCycleItem)
        {
            demo.showExportNotice();
        } else
        if(source == demo.exportPinchItem)
        {
            demo.showImportNotice();
        } else
        if(source == demo.optimizationItem)
        {
            demo.showHelpNotice();
        } else
        if(source == demo.createItem)
        {
            demo.newProject();
        } else
        if(source == demo.saveAsItem)
        {
            demo.showLicenseNotice();
        }
        // A new if-chain starts here instead of continuing the else chain above, so a source
        // handled earlier is still compared with the items below; a third chain starts at the
        // global properties item.
        if(source == demo.chartManagerItem)
        {
            demo.showGlobalData();
        } else
        if(source == demo.projectLibraryItem)
        {
            // Each click builds a new TableFrame on the project library directory and replaces the
            // reference, rather than reusing an open window.
            demo.projectLibraryFrame = new TableFrame(demo, demo.projectLibraryDir, true);
            demo.projectLibraryFrame.setVisible(true);
        } else
        if(source == demo.exampleLibraryItem)
        {
            demo.openExamples();
        } else
        if(source == demo.quickReferenceItem)
        {
            demo.openReferenceReport();
        } else
        if(source == demo.aboutItem3)
        {
            demo.showAbout();
        } else
        if(source == demo.licenseItem)
        {
            // A new print frame is built per click from the calculator's content, title and source
            // as they are at that moment.
            demo.printer = new PrintFrame(demo.calculator.content, demo.calculator.title, demo.calculator.source);
            demo.printer.setVisible(true);
        } else
        if(source == demo.diagramEditorItem)
        {
            // The first click builds the Schema with the demo as owner; later clicks only show
            // DiagContext.schemaFrame again, so that frame must exist once a Schema has been
            // built.
            if(demo.schema == null)
                demo.schema = new Schema(demo);
            else
                app.diag.DiagContext.schemaFrame.setVisible(true);
        } else
        if(source == demo.recalculationToolsItem)
            demo.showUnavailableMenuH();
        else
        if(source == demo.diagnosisToolsItem)
            demo.showUnavailableMenuI();
        else
        if(source == demo.sensitivityAnalysesItem)
            demo.showUnavailableMenuJ();
        if(source == demo.globalPropertiesItem)
        {
            demo.calculationHelper = new CalculationHelper();
            demo.calculationHelper.setVisible(true);
        } else
        if(source == demo.substanceManagementItem)
            demo.showUnavailableMenuL();
        else
        if(source == demo.textbookLibraryItem)
        {
            // The wait cursor is shown while the panel is created and displayed.
            demo.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // Built only on first use and reused afterwards, so the panel keeps its state between
            // openings.
            if(demo.calculationRunner == null)
                demo.calculationRunner = new Panel(demo);
            demo.calculationRunner.setVisible(true);
            demo.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else
        if(source == demo.aboutItem2)
        {
            demo.showPilotMenu();
        } else
        {
            if(source == demo.classViewerItem)
            {
                if(demo.fluidPanel == null)
                    demo.fluidPanel = new Results(demo);
                if(demo.fluidPanel != null)
                    demo.fluidPanel.setVisible(true);
                return;
            }
            if(source == demo.classManagerItem)
                demo.showNonAccessDialog();
            else
            if(source == demo.exportExergyItem)
                demo.showMenuNonAccess();
            else
            if(source == demo.referenceManualsItem)
            {
                // One ReferenceManualFrame is built on first request; its quit and close listeners
                // dispose it, and later requests make that same instance visible again.
                if(demo.referenceManualFrame == null)
                    demo.referenceManualFrame = new ReferenceManualFrame(demo);
                if(demo.referenceManualFrame != null)
                    demo.referenceManualFrame.setVisible(true);
                return;
            }
        }
    }
}
