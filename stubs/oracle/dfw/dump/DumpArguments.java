/*
 * Stand-in for the diagnostics framework's arguments of a dump, as DumpContext.getArguments()
 * gives them. Not served by any registry: only the members that this project's code calls, written
 * from the callers.
 */
package oracle.dfw.dump;

import java.util.HashMap;
import java.util.Map;

public class DumpArguments {
  private final Map<String, Object> _values = new HashMap<String, Object>();

  public void set(String name, Object value) {
    _values.put(name, value);
  }

  public String getString(String name) {
    Object value = _values.get(name);
    return (value == null) ? null : value.toString();
  }
}
