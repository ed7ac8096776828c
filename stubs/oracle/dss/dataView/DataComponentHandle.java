/*
 * Stand-in for the data visualization library's oracle.dss.dataView.DataComponentHandle, the
 * handle of a data item of a graph, with the attributes of its series. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.dss.dataView;

public class DataComponentHandle extends ComponentHandle {
  private final Attributes[] _seriesAttributes;

  public DataComponentHandle(Attributes[] seriesAttributes) {
    _seriesAttributes = seriesAttributes;
  }

  /** The attributes of the item's series (its label among them). */
  public Attributes[] getSeriesAttributes() {
    return _seriesAttributes;
  }
}
