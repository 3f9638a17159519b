// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

/** A node of the graph model, with its ports. */
public class NetNode {

    private final Vector<NetPort> ports = new Vector<>();

    /** Adds the port and makes this node its parent. */
    public void addPort(NetPort port) {
        ports.add(port);
        port.setParent(this);
    }

    public Vector<NetPort> getPorts() {
        return new Vector<>(ports);
    }
}
