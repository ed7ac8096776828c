/*
 * Stand-in for the data-binding runtime's oracle.adf.model.binding.DCInvokeAction, an executable of
 * a binding container that invokes its operation binding when it is refreshed. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.model.binding;

import oracle.binding.OperationBinding;

public class DCInvokeAction {
  private final OperationBinding _operation;

  public DCInvokeAction(OperationBinding operation) {
    _operation = operation;
  }

  /** Invokes the bound operation; the refresh condition is the caller's. */
  public void refresh(int flag) {
    if (_operation != null) {
      _operation.execute();
    }
  }
}
