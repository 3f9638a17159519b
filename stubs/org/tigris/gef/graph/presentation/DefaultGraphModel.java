// Small stand-in for the Graph Editing Framework, written for this project.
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
        if (!nodes.contains(node)) nodes.add(node);
    }

    public void addEdge(NetEdge edge) {
        if (!edges.contains(edge)) edges.add(edge);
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
        if (edge.getSourcePort() != null) edge.getSourcePort().removeEdge(edge);
        if (edge.getDestPort() != null) edge.getDestPort().removeEdge(edge);
    }
}
