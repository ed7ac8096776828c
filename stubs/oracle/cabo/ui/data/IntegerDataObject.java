/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.IntegerDataObject, a data object that
 * is an int. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.data;

import oracle.cabo.ui.RenderingContext;

public class IntegerDataObject implements DataObject {
  private final Integer _value;

  public IntegerDataObject(int value) {
    _value = Integer.valueOf(value);
  }

  /** The int, whatever the key. */
  public Object selectValue(RenderingContext context, Object select) {
    return _value;
  }
}
