/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.event.QueryOperationEvent, the event of an operation on a query
 * component's saved searches (create, delete, reset, ...). Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import javax.faces.component.UIComponent;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;

public class QueryOperationEvent extends FacesEvent {
  /** The operations on a query's searches. */
  public enum Operation {
    CREATE, DELETE, RESET, UPDATE, MODE_CHANGE, SELECT
  }

  private final Operation _operation;

  public QueryOperationEvent(UIComponent source, Operation operation) {
    super(source);
    _operation = operation;
  }

  public Operation getOperation() {
    return _operation;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return false;
  }

  public void processListener(FacesListener listener) {
  }
}
