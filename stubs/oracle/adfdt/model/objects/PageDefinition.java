/*
 * Stand-in for the application-development framework's design-time model
 * oracle.adfdt.model.objects.PageDefinition, the page definition of a page with its executables by
 * id. Not served by any registry: only the members that this project's code calls, written from
 * the callers.
 */
package oracle.adfdt.model.objects;

import java.util.LinkedHashMap;
import java.util.Map;

public class PageDefinition {
  private final String _fullName;
  private final Map<String, Object> _executables = new LinkedHashMap<String, Object>();

  public PageDefinition(String fullName) {
    _fullName = fullName;
  }

  public Object findExecutable(String id) {
    return _executables.get(id);
  }

  /** Prints the page definition's name and the ids of its executables. */
  public void dumpElementStructure() {
    System.out.println("PageDefinition " + _fullName + " executables " + _executables.keySet());
  }
}
