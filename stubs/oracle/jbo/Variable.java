/*
 * Stand-in for the business-components framework's oracle.jbo.Variable, a bind variable of a view
 * object. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.jbo;

public interface Variable {
  String getName();

  /** Where the variable is used: "where" for a bind variable of the where clause. */
  String getVariableKind();
}
