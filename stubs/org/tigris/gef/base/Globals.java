// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.base;

/** Settings shared by all editors. */
public class Globals {

    private Globals() { }

    /** The directory last used for a diagram; this stand-in opens no file dialog, so it keeps none. */
    public static void setLastDirectory(String dir) { }
}
