package app.diag;

import org.tigris.gef.graph.presentation.NetPort;

/**
 * A port of a diagram node: the point it stands for.
 */
public class ThoptPort extends NetPort {
    public boolean isSource;
    String connectionName = "", corpsName = "", value = "0";

    public String getConnectionName() {
        return connectionName;
    }

    public String getCorpsName() {
        return corpsName;
    }

    public String getValue() {
        return value;
    }

    /** Gives this port the substance newly chosen for the point at the other end of its edge. */
    public void rename(String name) {
        corpsName = name;
    }
}
