/*
 * Stand-in for the business-components framework's oracle.jbo.VariableManager, the named bind
 * variables of a view object. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.jbo;

import java.util.HashMap;
import java.util.Map;

public class VariableManager {
  private final Map<String, Object> _values = new HashMap<String, Object>();

  public Object getVariableValue(String name) {
    return _values.get(name);
  }

  public void setVariableValue(String name, Object value) {
    _values.put(name, value);
  }
}
