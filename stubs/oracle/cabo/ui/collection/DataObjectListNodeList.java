/*
 * Stand-in for the web UI framework's oracle.cabo.ui.collection.DataObjectListNodeList: one stamp
 * of a node for each data object of a list. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.cabo.ui.collection;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.DataBoundValue;
import oracle.cabo.ui.data.DataObjectList;

public class DataObjectListNodeList implements UINodeList {
  private final UINode _stamp;
  private final Object _list;

  /** @param list the list, bound from the current data object */
  public DataObjectListNodeList(UINode stamp, DataBoundValue list) {
    _stamp = stamp;
    _list = list;
  }

  public DataObjectListNodeList(UINode stamp, DataObjectList list) {
    _stamp = stamp;
    _list = list;
  }
}
