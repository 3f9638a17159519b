// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.base;

import java.util.Vector;

import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.presentation.Fig;

/** The figs selected in an editor. */
public class SelectionManager {

    private final Editor editor;
    private final Vector<Fig> selections = new Vector<>();

    public SelectionManager(Editor editor) {
        this.editor = editor;
    }

    /** Selects just the figs in the vector. */
    public void select(Vector<?> items) {
        selections.clear();
        for (Object o : items) selections.add((Fig) o);
    }

    /** Removes the selected figs from the layer and their owners from the graph model. */
    public void delete() {
        for (Fig f : selections) {
            editor.getLayerManager().remove(f);
            if (f.getOwner() instanceof NetNode) editor.getGraphModel().removeNode((NetNode) f.getOwner());
            else if (f.getOwner() instanceof NetEdge) editor.getGraphModel().removeEdge((NetEdge) f.getOwner());
        }
        selections.clear();
    }
}
