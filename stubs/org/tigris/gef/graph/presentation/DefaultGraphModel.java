// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.graph.presentation;

import java.util.Vector;

/** The nodes and edges of one diagram. */
public class DefaultGraphModel {

    private final Vector<NetNode> nodes = new Vector<>();
    private final Vector<NetEdge> edges = new Vector<>();

    public Vector<NetNode> getNodes() {
        return new Vector<>(nodes);
    }

    public Vector<NetEdge> getEdges() {
        return new Vector<>(edges);
    }

    public void addNode(NetNode node) {
        nodes.add(node);
    }

    public void addEdge(NetEdge edge) {
        edges.add(edge);
    }

    /** Removes the node and every edge at any of its ports. */
    public void removeNode(NetNode node) {
        for (NetPort port : node.getPorts()) {
            for (NetEdge edge : port.getEdges()) removeEdge(edge);
        }
        nodes.remove(node);
    }

    /** Removes the edge and takes it off both its ports. */
    public void removeEdge(NetEdge edge) {
        edges.remove(edge);
        edge.getSourcePort().removeEdge(edge);
        edge.getDestPort().removeEdge(edge);
    }
}
