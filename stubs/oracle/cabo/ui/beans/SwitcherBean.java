/*
 * Stand-in for the web UI framework's oracle.cabo.ui.beans.SwitcherBean, a node that shows one of
 * its named children, chosen by the current row's value. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.beans;

import java.util.HashMap;
import java.util.Map;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataBoundValue;

public class SwitcherBean extends BaseMutableUINode {
  private final Map<String, UINode> _namedChildren = new HashMap<String, UINode>();

  public SwitcherBean() {
  }

  /** The name of the child shown is the bound value. */
  public void setChildNameBinding(DataBoundValue childName) {
    set("childName", childName);
  }

  /** The name of the child shown is the current row's value under the key. */
  public void setChildNameBinding(String select) {
    set("childName", new DataBoundValue(select));
  }

  public void setNamedChild(String name, UINode child) {
    _namedChildren.put(name, child);
  }

  /** The child of that name, or null. */
  public UINode getNamedChild(String name) {
    return _namedChildren.get(name);
  }
}
