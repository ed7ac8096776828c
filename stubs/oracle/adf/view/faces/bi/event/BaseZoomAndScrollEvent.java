/*
 * Stand-in for the data visualization components' oracle.adf.view.faces.bi.event.BaseZoomAndScrollEvent,
 * the event of a zoom or a scroll of a graph: the graph is its source, and it holds the new
 * minimum and maximum of each axis that changed (1 the X1 or time axis, 2 the Y1 axis). The graph
 * renderer is not rebuilt. Not served by any registry: written from the callers.
 */
package oracle.adf.view.faces.bi.event;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;

public abstract class BaseZoomAndScrollEvent extends FacesEvent {
  private final Map<Integer, Double> _min = new HashMap<Integer, Double>();
  private final Map<Integer, Double> _max = new HashMap<Integer, Double>();

  protected BaseZoomAndScrollEvent(UIComponent graph) {
    super(graph);
  }

  public void setAxisRange(int axis, Double min, Double max) {
    _min.put(axis, min);
    _max.put(axis, max);
  }

  /** The new minimum of the axis, or null when it did not change. */
  public Double getAxisMin(int axis) {
    return _min.get(axis);
  }

  public Double getAxisMax(int axis) {
    return _max.get(axis);
  }
}
