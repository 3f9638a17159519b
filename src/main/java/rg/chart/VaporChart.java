package rg.chart;

/**
 * A chart of a condensable substance.
 */
public class VaporChart extends Chart {
}
