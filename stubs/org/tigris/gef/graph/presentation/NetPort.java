// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

/** A port of a node; edges start or end at ports. */
public class NetPort {

    private Object parent;
    private final Vector<NetEdge> edges = new Vector<>();

    /** The node owning this port. */
    public Object getParent() {
        return parent;
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    /** The edges starting or ending here, in the order they were added. */
    public Vector<NetEdge> getEdges() {
        return new Vector<>(edges);
    }

    public void addEdge(NetEdge edge) {
        edges.add(edge);
    }

    public void removeEdge(NetEdge edge) {
        edges.remove(edge);
    }
}
