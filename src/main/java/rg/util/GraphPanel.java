package rg.util;

/**
 * The graph setting of a node window, shown as its tip as read from the project file.
 */
public class GraphPanel extends PlotPanel {
}
