package app.diag;

import org.tigris.gef.graph.presentation.NetNode;

/**
 * A node of the diagram: an element of the project with an inlet and an outlet port.
 */
public class ThoptNode extends NetNode {
    public ThoptPort leftPort, rightPort;
    String name = "", type = "";
    NodeFig fig; // the figure showing this node; its name text may have been edited

    public String getName() {
        return fig.getName();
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
