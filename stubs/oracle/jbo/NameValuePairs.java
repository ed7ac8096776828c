/*
 * Stand-in for the business-components framework's oracle.jbo.NameValuePairs, attribute values by
 * name that a new row is made with. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NameValuePairs implements AttributeList {
  private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

  public void setAttribute(String name, Object value) {
    _values.put(name, value);
  }

  public Object getAttribute(String name) {
    return _values.get(name);
  }

  /** The names, in the order they were first set. */
  public List<String> getAttributeNames() {
    return new ArrayList<String>(_values.keySet());
  }
}
