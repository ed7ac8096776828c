/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.DataBoundValue: a value selected by key
 * from the data object that a rendering context names. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

public class DataBoundValue {
  private final Object _select;

  public DataBoundValue(Object select) {
    _select = select;
  }
}
