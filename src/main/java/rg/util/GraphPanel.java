package rg.util;

/**
 * The graph setting of a node window, kept as read from the project file.
 */
public class GraphPanel extends PlotPanel {
}
