/*
 * Stand-in for the business-components framework's oracle.jbo.VariableManager, the named bind
 * variables of a view object. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.jbo;

import java.util.HashMap;
import java.util.Map;

public class VariableManager implements VariableValueManager {
  private final Map<String, Object> _values = new HashMap<String, Object>();

  public Object getVariableValue(String name) {
    return _values.get(name);
  }

  public void setVariableValue(String name, Object value) {
    _values.put(name, value);
  }

  /** The variables that have a value, as bind variables of the where clause. */
  public Variable[] getVariables() {
    Variable[] variables = new Variable[_values.size()];
    int i = 0;
    for (final String name : _values.keySet()) {
      variables[i++] = new Variable() {
        public String getName() {
          return name;
        }

        public String getVariableKind() {
          return "where";
        }
      };
    }
    return variables;
  }
}
