/*
 * Stand-in for the application-development framework's
 * oracle.adfinternal.view.faces.model.binding.FacesCtrlLOVBinding, the binding of a
 * list-of-values field: the iterator over the rows that the list offers. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adfinternal.view.faces.model.binding;

import oracle.adf.model.binding.DCIteratorBinding;

public class FacesCtrlLOVBinding {
  private final DCIteratorBinding _listIterBinding;

  public FacesCtrlLOVBinding(DCIteratorBinding listIterBinding) {
    _listIterBinding = listIterBinding;
  }

  /** The iterator over the rows of the list. */
  public DCIteratorBinding getListIterBinding() {
    return _listIterBinding;
  }
}
