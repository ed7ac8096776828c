/*
 * Stand-in for the business-components framework's oracle.jbo.StructureDef, the definition of the
 * structure of rows (a view object's definition). Not served by any registry: only the members
 * that this project's code calls, written from the callers.
 */
package oracle.jbo;

public interface StructureDef {
  /** The name of the definition, such as the view object definition's name. */
  String getDefName();
}
