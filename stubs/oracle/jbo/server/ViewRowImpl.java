/*
 * Stand-in for the business-components framework's oracle.jbo.server.ViewRowImpl, a row of a view
 * object: its attributes by name. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

public class ViewRowImpl {
  private final Map<String, Object> _attributes = new HashMap<String, Object>();

  public Object getAttribute(String name) {
    return _attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    _attributes.put(name, value);
  }
}
