/*
 * Stand-in for the business-components framework's oracle.jbo.server.VariableManagerImpl, the
 * named variables of a view object, kept as the view object's bind parameters. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.Map;

import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.jbo.common.VariableImpl;

public class VariableManagerImpl implements VariableManager {
  private final Map<String, Object> _values;
  private final Map<String, VariableImpl> _variables = new java.util.HashMap<String, VariableImpl>();

  public VariableManagerImpl(Map<String, Object> values) {
    _values = values;
  }

  public Object getVariableValue(String name) {
    return _values.get(name);
  }

  public void setVariableValue(String name, Object value) {
    _values.put(name, value);
  }

  public void clearValue(String name) {
    _values.remove(name);
  }

  /** The variables that have a value, as bind variables of the where clause. */
  public Variable[] getVariables() {
    Variable[] variables = new Variable[_values.size()];
    int i = 0;
    for (String name : _values.keySet()) {
      VariableImpl variable = _variables.get(name);
      if (variable == null) {
        variable = new VariableImpl(name, "where");
        _variables.put(name, variable);
      }
      variables[i++] = variable;
    }
    return variables;
  }
}
