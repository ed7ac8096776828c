/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.ListDataObjectList: a growing list of
 * data objects. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.List;

public class ListDataObjectList implements DataObjectList {
  private final List<DataObject> _items = new ArrayList<DataObject>();

  public ListDataObjectList() {
  }

  /** @param capacity the number of items it is made for */
  public ListDataObjectList(int capacity) {
  }

  public void clear() {
    _items.clear();
  }

  public void addItem(DataObject item) {
    _items.add(item);
  }

  public int getLength() {
    return _items.size();
  }

  public DataObject getItem(int index) {
    return _items.get(index);
  }
}
