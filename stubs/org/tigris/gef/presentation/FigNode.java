// Small stand-in for the diagram library of this package, written for this project.
package org.tigris.gef.presentation;

/** A group that shows a graph node. */
public class FigNode extends FigGroup {

    /** Binds a port to one of this group's parts; nothing is kept, as edges are built from the parts. */
    public void bindPort(Object port, Fig f) { }
}
