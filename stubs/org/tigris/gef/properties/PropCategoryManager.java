// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.properties;

import java.util.HashMap;
import java.util.Map;

/** Records which category each named property is shown under in a property editor. */
public class PropCategoryManager {

    private static final Map<String, String> CATEGORIES = new HashMap<>();

    private PropCategoryManager() { }

    public static synchronized void categorizeProperty(String category, String property) {
        CATEGORIES.put(property, category);
    }

    /** The category recorded for the property, or null. */
    public static synchronized String getCategory(String property) {
        return CATEGORIES.get(property);
    }
}
