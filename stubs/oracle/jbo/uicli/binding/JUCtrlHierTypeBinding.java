/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlHierTypeBinding,
 * the binding of one kind of node of a tree, named after the definition of its rows. Not served by
 * any registry: only the member that this project's code calls, written from its callers.
 */
package oracle.jbo.uicli.binding;

public class JUCtrlHierTypeBinding {
  private final String _structureDefName;

  public JUCtrlHierTypeBinding(String structureDefName) {
    _structureDefName = structureDefName;
  }

  /** The name of the definition of the rows of this kind of node. */
  public String getStructureDefName() {
    return _structureDefName;
  }
}
