package app.diag;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

import org.tigris.gef.base.Editor;

import proc.thopt.ProjetDemo;

/**
 * Opens the diagram editor of a project: builds its window, then draws the project's diagram
 * file (the name on the main window's diagram label, read from the project's schema folder).
 * The window is built once; the main window shows it again afterwards.
 */
public class Schema {
    public Schema(ProjetDemo project) {
        Editor editor = new Editor();
        DiagContext.project = project;
        DiagContext.editor = editor;
        DiagContext.graphModel = editor.getGraphModel();
        JFrame frame = DiagContext.schemaFrame = new JFrame(NodeFig.messages.getString("Edit_schem"));
        frame.getContentPane().setLayout(null);
        JScrollPane scrollPane = new JScrollPane(editor.getJComponent());
        scrollPane.setBounds(0, 0, 780, 540);
        frame.getContentPane().add(scrollPane);
        frame.setBounds(60, 60, 800, 600);
        DiagContext.lastDirectory = project.schemaDir;
        DiagContext.schemaFileName = project.getSchemaName();
        if (!DiagContext.schemaFileName.equals("")) new SchemaLoader().doIt();
        frame.setVisible(true);
    }
}
