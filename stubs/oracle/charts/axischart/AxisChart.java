/*
 * Stand-in for the charting library's oracle.charts.axischart.AxisChart, an axis chart (line, bar, area), a renderer that is not
 * rebuilt (see oracle.charts.Chart). Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.charts.axischart;

import oracle.charts.Chart;

public class AxisChart extends Chart {
}
