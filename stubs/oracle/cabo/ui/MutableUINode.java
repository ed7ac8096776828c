/*
 * Stand-in for the web UI framework's oracle.cabo.ui.MutableUINode (not served by any registry): only the members
 * that this project's code calls. Written from the callers.
 */
package oracle.cabo.ui;

public interface MutableUINode extends UINode {
  void setAttributeValue(AttributeKey key, Object value);

  void addIndexedChild(UINode child);
}
