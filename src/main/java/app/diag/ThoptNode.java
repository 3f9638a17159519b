package app.diag;

import org.tigris.gef.graph.presentation.NetNode;

/**
 * A node of the diagram: an element of the project with an inlet and an outlet port.
 */
public class ThoptNode extends NetNode {
    public ThoptPort leftPort, rightPort;
    String name = "", type = "";

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public Object getLabel() {
        return name;
    }

    public boolean canOpen(boolean register) {
        return true;
    }

    public boolean isTransfo() {
        return true;
    }
}
