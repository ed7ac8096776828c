/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowImpl, a row of a view
 * object: its attributes by name, or by index as a fetch fills them. Not served by any registry:
 * only the members that this project's code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.Key;
import oracle.jbo.Row;

public class ViewRowImpl implements Row {
  private final Map<String, Object> _attributes = new HashMap<String, Object>();
  private final Map<Integer, Object> _attributesByIndex = new HashMap<Integer, Object>();

  public Object getAttribute(String name) {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    _attributes.put(name, value);
  }

  public Object getAttribute(int index) {
    return _attributesByIndex.get(index);
  }

  public void setAttribute(int index, Object value) {
    _attributesByIndex.put(index, value);
  }

  /** The values of the key attributes; the definition here names none, so the key is empty. */
  public Key getKey() {
    return new Key(new Object[0]);
  }
}
