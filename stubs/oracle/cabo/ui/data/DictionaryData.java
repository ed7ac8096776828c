/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.DictionaryData: a data object that holds
 * its values by key. Not served by any registry: only the members that this project's code calls,
 * written from the callers.
 */
package oracle.cabo.ui.data;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;

public class DictionaryData implements DataObject {
  private final Dictionary _table;

  public DictionaryData() {
    this(new Hashtable());
  }

  public DictionaryData(Dictionary table) {
    _table = table;
  }

  public DictionaryData(Object key, Object value) {
    this();
    put(key, value);
  }

  public Object selectValue(RenderingContext context, Object select) {
    return (select == null) ? null : _table.get(select);
  }

  public void updateValue(RenderingContext context, Object select, Object value) {
    put(select, value);
  }

  /** A null value removes the key. */
  public void put(Object key, Object value) {
    if (value == null)
      _table.remove(key);
    else
      _table.put(key, value);
  }

  public Enumeration keys(RenderingContext context) {
    return _table.keys();
  }

  public String toString() {
    return _table.toString();
  }
}
