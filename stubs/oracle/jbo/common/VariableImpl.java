/*
 * Stand-in for the business-components framework's oracle.jbo.common.VariableImpl, a named bind
 * variable of a view object with its UI properties (such as DISPLAYHINT). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.common;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Variable;

public class VariableImpl implements Variable {
  private final String _name;
  private final String _kind;
  private final Map<String, String> _properties = new HashMap<String, String>();

  public VariableImpl(String name, String kind) {
    _name = name;
    _kind = kind;
  }

  public String getName() {
    return _name;
  }

  public String getVariableKind() {
    return _kind;
  }

  public void setProperty(String name, String value) {
    _properties.put(name, value);
  }

  public Object getProperty(String name) {
    return _properties.get(name);
  }
}
