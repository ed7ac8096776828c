/*
 * Stand-in for the business-components framework's oracle.jbo.VariableValueManager, the bind
 * variables of a view object and the values of named bind variables. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.jbo;

public interface VariableValueManager {
  Variable[] getVariables();

  Object getVariableValue(String name);

  void setVariableValue(String name, Object value);

  /** The variable of this name; NoDefException when there is none. */
  default Variable findVariable(String name) {
    for (Variable v : getVariables())
      if (v.getName().equals(name))
        return v;
    throw new NoDefException("no variable " + name);
  }

  /** Takes the value off the named variable. */
  default void clearValue(String name) {
    setVariableValue(name, null);
  }

  /** Takes the values off all the variables. */
  default void clearVariables() {
    for (Variable v : getVariables())
      clearValue(v.getName());
  }
}
