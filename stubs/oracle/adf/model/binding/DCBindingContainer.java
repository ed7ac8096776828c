/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.binding.DCBindingContainer, the bindings of one page. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.binding.BindingContainer;

public class DCBindingContainer implements BindingContainer {
  private final Map<String, DCParameter> _parameters = new HashMap<String, DCParameter>();
  private String _name;
  private final List<DCIteratorBinding> _iterators = new ArrayList<DCIteratorBinding>();

  public List<DCIteratorBinding> getAllIterBindingList() {
    return new ArrayList<DCIteratorBinding>(_iterators);
  }

  /** The definition of these bindings; the data-binding runtime is not rebuilt, so none is loaded. */
  public DCBindingContainerDef getDef() {
    return null;
  }

  /** The name of the page's bindings (its page definition). */
  public String getName() {
    return _name;
  }

  /** The parameter of these bindings by name, or null. */
  public DCParameter findParameter(String name) {
    return _parameters.get(name);
  }
}
