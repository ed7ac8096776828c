/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.DataObjectList, an indexed list of data
 * objects. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.cabo.ui.data;

public interface DataObjectList {
  int getLength();

  DataObject getItem(int index);
}
