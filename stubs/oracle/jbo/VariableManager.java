/*
 * Stand-in for the business-components framework's oracle.jbo.VariableManager, the named bind
 * variables of a view object. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.jbo;

public interface VariableManager extends VariableValueManager {
  Object getVariableValue(String name);

  void setVariableValue(String name, Object value);

  /** The variables of the given kind ("where" for the where clause's bind variables). */
  default Variable[] getVariablesOfKind(String kind) {
    java.util.List<Variable> found = new java.util.ArrayList<Variable>();
    for (Variable v : getVariables())
      if (kind.equals(v.getVariableKind()))
        found.add(v);
    return found.toArray(new Variable[0]);
  }
}
