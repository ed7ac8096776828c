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

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryOperationEvent extends FacesEvent {
  /** The operations on a query's searches. */
  public enum Operation {
    CREATE, DELETE, RESET, UPDATE, MODE_CHANGE, SELECT, CRITERION_UPDATE
  }

  private final Operation _operation;
  private final QueryDescriptor _descriptor;
  private final AttributeCriterion _attributeCriterion;

  public QueryOperationEvent(UIComponent source, Operation operation) {
    this(source, operation, null, null);
  }

  /** An operation on the search, with the criterion that it changed, if any. */
  public QueryOperationEvent(UIComponent source, Operation operation, QueryDescriptor descriptor,
                             AttributeCriterion attributeCriterion) {
    super(source);
    _operation = operation;
    _descriptor = descriptor;
    _attributeCriterion = attributeCriterion;
  }

  /** The search that the operation ran on. */
  public QueryDescriptor getDescriptor() {
    return _descriptor;
  }

  /** The criterion that a criterion update changed. */
  public AttributeCriterion getAttributeCriterion() {
    return _attributeCriterion;
  }

  public Operation getOperation() {
    return _operation;
  }

  public boolean isAppropriateListener(FacesListener listener) {
    return listener instanceof QueryOperationListener;
  }

  public void processListener(FacesListener listener) {
    ((QueryOperationListener) listener).processQueryOperation(this);
  }
}
