/*
 * Stand-in for the application-development framework's
 * oracle.adf.model.binding.DCBindingContainer, the bindings of one page. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import java.util.ArrayList;
import java.util.List;

public class DCBindingContainer {
  private final List<DCIteratorBinding> _iterators = new ArrayList<DCIteratorBinding>();

  public List<DCIteratorBinding> getAllIterBindingList() {
    return new ArrayList<DCIteratorBinding>(_iterators);
  }

  /** The definition of these bindings; the data-binding runtime is not rebuilt, so none is loaded. */
  public DCBindingContainerDef getDef() {
    return null;
  }
}
