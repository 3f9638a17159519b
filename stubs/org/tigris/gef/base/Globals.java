// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.base;

/** Settings shared by all editors. */
public class Globals {

    private static String lastDirectory = "";

    private Globals() { }

    /** The directory last used to open or save a diagram ("" at first). */
    public static synchronized String getLastDirectory() {
        return lastDirectory;
    }

    public static synchronized void setLastDirectory(String dir) {
        lastDirectory = (dir == null) ? "" : dir;
    }
}
