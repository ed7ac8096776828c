/*
 * Stand-in for the business-components framework's oracle.jbo.VariableValueManager, the bind
 * variables of a view object and their values. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.jbo;

public interface VariableValueManager {
  Variable[] getVariables();
}
