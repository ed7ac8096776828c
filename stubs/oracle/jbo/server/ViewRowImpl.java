/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowImpl, a row of a view
 * object: its attributes by name, and by index as the view object fills them. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class ViewRowImpl implements Row {
  private final Map<String, Object> _attributes = new HashMap<String, Object>();
  private final List<Object> _indexed = new ArrayList<Object>();

  public Object getAttribute(String name) {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    _attributes.put(name, value);
  }

  /** Sets the attribute at the index as fetched, without validation. */
  public void populateAttribute(int index, Object value) {
    while (_indexed.size() <= index)
      _indexed.add(null);
    _indexed.set(index, value);
  }

  /** The attribute at the index, or null when none was fetched there. */
  public Object getAttribute(int index) {
    return index < _indexed.size() ? _indexed.get(index) : null;
  }

  /** The key of the row: its attributes in index order. */
  public Key getKey() {
    return new Key(_indexed.toArray());
  }
}
