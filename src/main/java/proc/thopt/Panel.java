package proc.thopt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import rg.util.DialogUtil;

/**
 * The textbook library: the projects that Loadlib.ini of the library folder lists, one a line as
 * "title TAB project file" (the file relative to that folder; '#' starts a comment line).
 */
public class Panel extends TableFrame {
    public Panel(ProjetDemo project) {
        super(project, ProjetDemo.messages.getString("LibLivre"), read(new File(DialogUtil.libDir, "Loadlib.ini")));
    }

    static Vector[] read(File ini) {
        Vector files = new Vector(), rows = new Vector();
        try (BufferedReader r = new BufferedReader(new FileReader(ini))) {
            for (String line; (line = r.readLine()) != null;) {
                String[] t = line.split("\t");
                if (line.startsWith("#") || t.length < 2)
                    continue;
                File f = new File(ini.getParentFile(), t[1].trim());
                files.addElement(f);
                rows.addElement(new Vector(Arrays.asList(f.getName(), t[0].trim())));
            }
        } catch (IOException e) {
            // the menu item is disabled when the file is missing
        }
        return new Vector[] {files, rows};
    }
}
