/*
 * Stand-in for the application-development framework's oracle.adf.model.RegionBinding, the
 * binding of a region (a task flow) of a page. Not served by any registry: only the members that
 * this project's code calls, written from the callers.
 */
package oracle.adf.model;

public class RegionBinding {
  private final String _name;

  public RegionBinding(String name) {
    _name = name;
  }

  /** The region's name in the page's bindings. */
  public String getName() {
    return _name;
  }
}
