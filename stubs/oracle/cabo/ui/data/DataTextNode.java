/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.DataTextNode, a node whose text is the
 * value of a key of the current data object. Not served by any registry; nothing is rendered: only
 * the constructor that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

import oracle.cabo.ui.BaseMutableUINode;

public class DataTextNode extends BaseMutableUINode {
  public DataTextNode(String select) {
    setTextBinding(select);
  }
}
