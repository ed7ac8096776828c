/*
 * Stand-in for the charting library's oracle.charts.piechart.PieChart, a pie chart, a renderer that is not
 * rebuilt (see oracle.charts.Chart). Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.charts.piechart;

import oracle.charts.Chart;

public class PieChart extends Chart {
}
