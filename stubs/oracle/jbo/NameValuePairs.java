/*
 * Stand-in for the business-components framework's oracle.jbo.NameValuePairs, attribute values by
 * name that a new row is created with. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameValuePairs implements AttributeList {
  private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

  public NameValuePairs() {
  }

  /** The pairs of the names and the values at the same places. */
  public NameValuePairs(String[] names, Object[] values) {
    for (int i = 0; i < names.length; i++)
      _values.put(names[i], values[i]);
  }

  public void setAttribute(String name, Object value) {
    _values.put(name, value);
  }

  public Object getAttribute(String name) {
    return _values.get(name);
  }

  public String[] getAttributeNames() {
    return _values.keySet().toArray(new String[_values.size()]);
  }
}
