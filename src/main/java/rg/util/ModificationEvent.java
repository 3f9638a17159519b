package rg.util;

import java.util.EventObject;

/**
 * Sent by an element to the elements that depend on it. The value is the source's state: true
 * when the source was recalculated, false when it was only invalidated.
 */
public class ModificationEvent extends EventObject {
    private final boolean recalc;

    /** type names the kind of the source; nothing reads it back. */
    public ModificationEvent(Object source, String type, boolean recalc) {
        super(source);
        this.recalc = recalc;
    }

    public Object getValue() {
        return Boolean.valueOf(recalc);
    }
}
