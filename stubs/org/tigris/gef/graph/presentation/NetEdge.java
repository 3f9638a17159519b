// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.graph.presentation;

/** An edge from a source port to a destination port. Setting a port registers the edge on it. */
public class NetEdge {

    private NetPort sourcePort;
    private NetPort destPort;

    public NetPort getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(NetPort port) {
        sourcePort = port;
        port.addEdge(this);
    }

    public NetPort getDestPort() {
        return destPort;
    }

    public void setDestPort(NetPort port) {
        destPort = port;
        port.addEdge(this);
    }
}
