/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.chart.ChartDrillEvent,
 * the event of a drill on a chart's data item, series or group: the chart is its source. The chart
 * renderer is not rebuilt. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.adf.view.faces.bi.event.chart;

import java.util.EventObject;

public class ChartDrillEvent extends EventObject {
  private final Object _rowKey;
  private final Object _group;
  private final Object _series;

  public ChartDrillEvent(Object source, Object rowKey, Object group, Object series) {
    super(source);
    _rowKey = rowKey;
    _group = group;
    _series = series;
  }

  /** The row key of the drilled data item; null when a series or group was drilled. */
  public Object getRowKey() {
    return _rowKey;
  }

  /** The group drilled, or the group of the drilled data item. */
  public Object getGroup() {
    return _group;
  }

  /** The series drilled, or the series of the drilled data item. */
  public Object getSeries() {
    return _series;
  }
}
