/*
 * Stand-in for the application-development framework's oracle.adf.model.binding.DCParameter, a
 * named parameter of a page's bindings and its value. Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

public class DCParameter {
  private final String _name;
  private Object _value;

  public DCParameter(String name, Object value) {
    _name = name;
    _value = value;
  }

  public String getName() {
    return _name;
  }

  public Object getValue() {
    return _value;
  }
}
