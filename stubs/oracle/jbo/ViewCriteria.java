/*
 * Stand-in for the business-components framework's oracle.jbo.ViewCriteria, a named filter of a
 * view object whose conditions take their values from the view object's bind variables. Not served
 * by any registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public class ViewCriteria {
  private final String _name;
  private final VariableValueManager _variables;

  public ViewCriteria(String name, VariableValueManager variables) {
    _name = name;
    _variables = variables;
  }

  public String getName() {
    return _name;
  }

  /** The bind variables that the criteria's conditions read. */
  public VariableValueManager ensureVariableManager() {
    return _variables;
  }
}
