/*
 * Stand-in for the web UI framework's oracle.cabo.ui.BaseMutableUINode: a UI node that holds its
 * attributes and children; nothing is rendered. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.cabo.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseMutableUINode implements MutableUINode, UIConstants {
  private final Map<AttributeKey, Object> _attrs = new HashMap<AttributeKey, Object>();
  private final List<UINode> _children = new ArrayList<UINode>();

  public BaseMutableUINode() {
  }

  public void setAttributeValue(AttributeKey key, Object value) {
    if (value == null)
      _attrs.remove(key);
    else
      _attrs.put(key, value);
  }

  public void addIndexedChild(UINode child) {
    _children.add(child);
  }

  /** The children that the node stamps out, in the place of its indexed children. */
  public void setIndexedNodeList(oracle.cabo.ui.collection.UINodeList list) {
    set("indexedNodeList", list);
  }

  public void setID(String id) {
    setAttributeValue(AttributeKey.getAttributeKey("id"), id);
  }

  public String getID() {
    return (String)get("id");
  }

  public String getName() {
    return (String)get("name");
  }

  public String getShortDesc() {
    return (String)get("shortDesc");
  }

  public void setStyleClass(String styleClass) {
    set("styleClass", styleClass);
  }

  /** The number of indexed children. */
  public int getIndexedChildCount(RenderingContext context) {
    return _children.size();
  }

  public void setText(String text) {
    setAttributeValue(UIConstants.TEXT_ATTR, text);
  }

  public void setTextBinding(String select) {
    setAttributeValue(UIConstants.TEXT_ATTR, new oracle.cabo.ui.data.DataBoundValue(select));
  }

  public void setRendered(Boolean rendered) {
    set("rendered", rendered);
  }

  public void setShortDesc(String text) {
    setAttributeValue(UIConstants.SHORT_DESC_ATTR, text);
  }

  protected void set(String name, Object value) {
    setAttributeValue(AttributeKey.getAttributeKey(name), value);
  }

  /** The attribute of that name, or null. */
  protected Object get(String name) {
    return _attrs.get(AttributeKey.getAttributeKey(name));
  }

  /** Adds the child at the index of the indexed children. */
  public void addIndexedChild(int index, UINode child) {
    _children.add(index, child);
  }

  /** The indexed children. */
  public oracle.cabo.ui.collection.UINodeList getIndexedNodeList() {
    return new oracle.cabo.ui.collection.UINodeList() {
      public UINode getUINode(RenderingContext context, int index) {
        return _children.get(index);
      }
    };
  }
}
