// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.graph.presentation;

/** An edge from a source port to a destination port. Setting a port registers the edge on it. */
public class NetEdge {

    private NetPort sourcePort;
    private NetPort destPort;

    public NetPort getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(NetPort port) {
        if (sourcePort != null) sourcePort.removeEdge(this);
        sourcePort = port;
        if (port != null) port.addEdge(this);
    }

    public NetPort getDestPort() {
        return destPort;
    }

    public void setDestPort(NetPort port) {
        if (destPort != null) destPort.removeEdge(this);
        destPort = port;
        if (port != null) port.addEdge(this);
    }
}
