// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.presentation;

import java.util.IdentityHashMap;
import java.util.Map;

/** A group that shows a graph node; each of the node's ports can be bound to one of its parts. */
public class FigNode extends FigGroup {

    private final Map<Object, Fig> portFigs = new IdentityHashMap<>();

    public FigNode() {
        super();
    }

    /** Shows the port by the fig, which should be one of this group's parts. */
    public void bindPort(Object port, Fig f) {
        portFigs.put(port, f);
    }

    /** The fig bound to the port, or null. */
    public Fig getPortFig(Object port) {
        return portFigs.get(port);
    }
}
