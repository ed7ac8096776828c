/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlHierTypeBinding,
 * the binding of one kind of row of a tree (rows of one view object definition). Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.jbo.StructureDef;

public class JUCtrlHierTypeBinding {
  private final StructureDef _def;

  public JUCtrlHierTypeBinding(StructureDef def) {
    _def = def;
  }

  /** The name of the definition of the rows of this kind, or null when it has none. */
  public String getStructureDefName() {
    return _def == null ? null : _def.getDefName();
  }
}
