/*
 * Lists the external classes the project registered, with one row per entry giving its kinds, name
 * and class name. Selecting a row shows that entry's description in the lower half of a split.
 * Rows and descriptions are filled in the same loop, so a table row number also indexes
 * descriptions.
 */
package proc.thopt;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;

/**
 * The external class viewer: the classes loaded from the archives at start, with their kind
 * (substance, process, mixer, divider, pilot) and, for the selected one, its description.
 */
public class Results extends JFrame {
    final JTable table;

    public Results(ProjetDemo project) {
        super(ProjetDemo.messages.getString("Ext_Class_Viewer"));
        Vector rows = new Vector();
        final Vector descriptions = new Vector();
        for (int i = 0; i < project.internalClassEntries.size(); i++) {
            Object[] entry = (Object[]) project.internalClassEntries.elementAt(i);
            if ("external component".equals(entry[1]))
                continue; // a base class of the components, as the lists of kinds leave it out
            StringBuilder kind = new StringBuilder();
            // Entries 2 to 6 each hold a kind name or "". "process" is dropped when entry 4 or 5
            // is set, so the kinds {"", "process", "mixer", "", "pilot"} read as "mixer, pilot".
            for (int k = 2; k <= 6; k++)
                if (!"".equals(entry[k]) && !("process".equals(entry[k]) && (!"".equals(entry[4]) || !"".equals(entry[5]))))
                    kind.append(kind.length() > 0 ? ", " : "").append(entry[k]);
            Vector row = new Vector();
            row.addElement(kind.toString());
            row.addElement(entry[1]);
            row.addElement(((Class) entry[0]).getName());
            rows.addElement(row);
            // Kept in step with rows: skipped entries add to neither, so index r matches table row
            // r.
            descriptions.addElement(entry[7]);
        }
        Vector columns = new Vector();
        columns.addElement(ProjetDemo.messages.getString("type"));
        columns.addElement(ProjetDemo.messages.getString("nom"));
        columns.addElement("class");
        table = new JTable(rows, columns) {
            // Cells are display only; the viewer changes nothing.
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        final JTextArea description = new JTextArea();
        description.setEditable(false);
        description.setLineWrap(true);
        table.getSelectionModel().addListSelectionListener(e -> {
            int r = table.getSelectedRow();
            // With no selection the row is -1, which clears the text instead of indexing
            // descriptions.
            description.setText(r < 0 ? "" : String.valueOf(descriptions.elementAt(r)));
        });
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), new JScrollPane(description));
        split.setDividerLocation(240);
        getContentPane().add(split, BorderLayout.CENTER);
        setSize(520, 400);
        setLocation(250, 100);
    }
}
