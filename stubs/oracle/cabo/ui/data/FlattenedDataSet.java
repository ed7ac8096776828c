/*
 * Stand-in for the web UI framework's oracle.cabo.ui.data.FlattenedDataSet: the rows of a table
 * that a form posted as NAME:KEY:INDEX parameters, and its own NAME:KEY values. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.cabo.ui.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cabo.ui.RenderingContext;

public class FlattenedDataSet implements DataObjectList, DataObject {
  private final Map<String, Object> _own = new HashMap<String, Object>();
  private final List<DictionaryData> _rows = new ArrayList<DictionaryData>();

  /**
   * @param names the posted parameters' names
   * @param values gives the values of one name
   */
  protected FlattenedDataSet(String name, Enumeration names, java.util.function.Function<String, String[]> values) {
    String prefix = name + ":";
    int length = -1;
    for (Object o : Collections.list(names)) {
      String param = (String)o;
      if (!param.startsWith(prefix))
        continue;
      String rest = param.substring(prefix.length());
      String[] vals = values.apply(param);
      Object value = (vals == null || vals.length == 0) ? null : (vals.length == 1 ? vals[0] : vals);
      int colon = rest.lastIndexOf(':');
      int index = -1;
      if (colon > 0) {
        try {
          index = Integer.parseInt(rest.substring(colon + 1));
        } catch (NumberFormatException e) {
          index = -1;
        }
      }
      if (index < 0) {
        if (value != null)
          _own.put(rest, value);
        if ("length".equals(rest) && vals != null && vals.length > 0)
          length = Integer.parseInt(vals[0].trim());
        continue;
      }
      while (_rows.size() <= index)
        _rows.add(new DictionaryData());
      _rows.get(index).put(rest.substring(0, colon), value);
    }
    while (length > _rows.size())
      _rows.add(new DictionaryData());
  }

  public int getLength() {
    return _rows.size();
  }

  public DataObject getItem(int index) {
    return _rows.get(index);
  }

  public Object selectValue(RenderingContext context, Object select) {
    return _own.get(select);
  }
}
