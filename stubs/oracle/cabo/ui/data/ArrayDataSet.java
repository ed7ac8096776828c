/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.ArrayDataSet: a list of data objects
 * held in an array. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.data;

public class ArrayDataSet implements DataObjectList {
  private final DataObject[] _items;

  public ArrayDataSet(DataObject[] items) {
    _items = (items == null) ? new DataObject[0] : items;
  }

  /** One data object a value, which holds the value under the key. */
  public ArrayDataSet(Object[] values, Object key) {
    _items = new DataObject[values.length];
    for (int i = 0; i < values.length; i++)
      _items[i] = new DictionaryData(key, values[i]);
  }

  public int getLength() {
    return _items.length;
  }

  public DataObject getItem(int index) {
    return _items[index];
  }
}
