/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.binding.DCBindingContainerDef, the definition of a page's bindings, named by
 * its full (package-qualified) name. Not served by any registry: only the members that this
 * project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

public class DCBindingContainerDef {
  private final String _fullName;

  public DCBindingContainerDef(String fullName) {
    _fullName = fullName;
  }

  public String getFullName() {
    return _fullName;
  }
}
