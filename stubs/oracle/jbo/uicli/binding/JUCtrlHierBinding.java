/*
 * Stand-in for the business-components framework's oracle.jbo.uicli.binding.JUCtrlHierBinding,
 * the binding of a table or tree on a page to its iterator. Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.jbo.uicli.binding;

import oracle.adf.model.binding.DCIteratorBinding;

public class JUCtrlHierBinding {
  private final DCIteratorBinding _iteratorBinding;

  public JUCtrlHierBinding(DCIteratorBinding iteratorBinding) {
    _iteratorBinding = iteratorBinding;
  }

  /** The iterator binding whose rows the table shows. */
  public DCIteratorBinding getDCIteratorBinding() {
    return _iteratorBinding;
  }
}
