/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.tree.SimpleTreeData: a node of a tree's
 * data, with its values and children. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.ui.data.tree;

import java.util.ArrayList;
import java.util.List;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;

public class SimpleTreeData extends DictionaryData {
  private ListDataObjectList _children;

  public SimpleTreeData() {
  }

  public void addChild(SimpleTreeData child) {
    if (_children == null)
      _children = new ListDataObjectList();
    _children.addItem(child);
  }

  /** The children, or null when the node has none. */
  public DataObjectList getChildren() {
    return _children;
  }

  public void setText(String text) {
    put("text", text);
  }

  public void setDescription(String description) {
    put("description", description);
  }

  public void setExpandable(String expandable) {
    put("expandable", expandable);
  }
}
