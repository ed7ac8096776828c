/*
 * Stand-in for the data visualization library's oracle.dss.dataView.Attributes, the attributes of
 * a part of a graph's data by name (its "label", ...). Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.dss.dataView;

import java.util.HashMap;
import java.util.Map;

public class Attributes {
  private final Map<String, Object> _values = new HashMap<String, Object>();

  public void setValue(String name, Object value) {
    _values.put(name, value);
  }

  /** The value of the named attribute, or null. */
  public Object getValue(String name) {
    return _values.get(name);
  }
}
