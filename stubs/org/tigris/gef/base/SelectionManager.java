// Small stand-in for the Graph Editing Framework, written for this project.
package org.tigris.gef.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;

/** The figs selected in an editor. */
public class SelectionManager {

    private final Editor editor;
    private final Vector<Fig> selections = new Vector<>();

    public SelectionManager(Editor editor) {
        this.editor = editor;
    }

    /** A copy of the selected figs. */
    public Vector<Fig> getSelections() {
        return new Vector<>(selections);
    }

    /** Selects just this fig. */
    public void select(Fig f) {
        selections.clear();
        if (f != null) selections.add(f);
        changed();
    }

    /** Selects just the figs in the vector; other elements are ignored. */
    public void select(Vector<?> items) {
        selections.clear();
        for (Object o : items) {
            if (o instanceof Fig && !selections.contains(o)) selections.add((Fig) o);
        }
        changed();
    }

    public void deselectAll() {
        selections.clear();
        changed();
    }

    /**
     * Removes the selected figs from the layer and their owners from the graph model.
     * A removed node takes its edges with it, and so do the figs showing those edges.
     */
    public void delete() {
        LayerManager layer = (editor == null) ? null : editor.getLayerManager();
        DefaultGraphModel model = (editor == null) ? null : editor.getGraphModel();
        List<Object> gone = new ArrayList<>();
        for (Fig f : getSelections()) {
            if (layer != null) layer.remove(f);
            Object owner = f.getOwner();
            if (owner == null) continue;
            gone.add(owner);
            if (owner instanceof NetNode) {
                for (NetPort port : ((NetNode) owner).getPorts()) gone.addAll(port.getEdges());
                if (model != null) model.removeNode((NetNode) owner);
            } else if (owner instanceof NetEdge) {
                if (model != null) model.removeEdge((NetEdge) owner);
            }
        }
        if (layer != null) {
            for (Fig f : layer.getContents()) {
                if (f.getOwner() != null && gone.contains(f.getOwner())) layer.remove(f);
            }
        }
        deselectAll();
    }

    private void changed() {
        if (editor != null) editor.repaint();
    }
}
