package proc.thopt;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A library of projects: the project files of a folder (files whose first line has the type
 * "proj") with their project names; a double click or Open reads the chosen one.
 */
public class TableFrame extends JFrame {
    final Vector files = new Vector();
    final JTable table;

    public TableFrame(ProjetDemo project, String folder, boolean projectLibrary) {
        this(project, ProjetDemo.messages.getString(projectLibrary ? "LibProj" : "LibEx"), scan(folder));
    }

    /** A library window listing the files of entries[0] under the names of entries[1]. */
    TableFrame(ProjetDemo project, String title, Vector[] entries) {
        super(title);
        files.addAll(entries[0]);
        Vector rows = entries[1];
        table = new JTable(rows, new Vector(Arrays.asList(ProjetDemo.messages.getString("Fichier"),
                ProjetDemo.messages.getString("Nom_du_projet")))) {
            public boolean isCellEditable(int row, int col) {
                return false;
            }
        };
        JButton open = new JButton(ProjetDemo.messages.getString("Charger_un_projet"));
        open.addActionListener(e -> open(project));
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() >= 2)
                    open(project);
            }
        });
        getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
        getContentPane().add(open, BorderLayout.SOUTH);
        setSize(420, 300);
        setLocation(250, 100);
    }

    /** The project files of a folder and their rows {file name, project name}. */
    static Vector[] scan(String folder) {
        Vector found = new Vector(), rows = new Vector();
        File[] list = new File(folder).listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File f : list) {
                String name = projectName(f);
                if (name != null) {
                    found.addElement(f);
                    rows.addElement(new Vector(Arrays.asList(f.getName(), name)));
                }
            }
        }
        return new Vector[] {found, rows};
    }

    /** The project name of a project file, or null when the file is none. */
    static String projectName(File f) {
        if (!f.isFile())
            return null;
        try (BufferedReader r = new BufferedReader(new FileReader(f))) {
            String first = r.readLine();
            String[] type = first == null ? new String[0] : first.split("\t")[0].split(";");
            if (type.length < 2 || !type[1].trim().equals("proj"))
                return null;
            r.readLine();
            r.readLine();
            StringTokenizer st = new StringTokenizer(r.readLine(), "\t");
            st.nextToken();
            return st.hasMoreTokens() ? st.nextToken() : "";
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Reads the selected project into the main window and closes the library. */
    final void open(ProjetDemo project) {
        int row = table.getSelectedRow();
        if (row < 0)
            return;
        dispose();
        project.loadProject(false, (File) files.elementAt(row));
    }
}
