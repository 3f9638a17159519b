// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.properties;

/** Groups named properties into categories for a property editor, which this stand-in does not have. */
public class PropCategoryManager {

    private PropCategoryManager() { }

    public static void categorizeProperty(String category, String property) { }
}
