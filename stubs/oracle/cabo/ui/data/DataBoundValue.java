/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.DataBoundValue: a value selected by key
 * from the data object that a rendering context names. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class DataBoundValue {
  /** The rendering context's property that holds the current data object. */
  public static final String CURRENT_DATA_OBJECT = "currentDataObject";

  private final Object _select;

  public DataBoundValue(Object select) {
    _select = select;
  }

  public Object getValue(RenderingContext context) {
    if (context == null)
      return null;
    Object data = context.getProperty(null, CURRENT_DATA_OBJECT);
    return (data instanceof DataObject) ? ((DataObject)data).selectValue(context, _select) : null;
  }
}
