/*
 * Stand-in for the web UI framework's oracle.cabo.ui.MutableUINode, a node of a page's UI tree
 * that takes children. Not served by any registry: only the members that this project's code
 * calls, written from the callers.
 */
package oracle.cabo.ui;

public interface MutableUINode extends UINode {
  void addIndexedChild(UINode child);

  void setAttributeValue(AttributeKey key, Object value);
}
