/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.QueryEvent, the
 * event of a query component's search, which carries the search that is run. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.adf.view.rich.event;

import oracle.adf.view.rich.model.QueryDescriptor;

public class QueryEvent {
  private final QueryDescriptor _descriptor;

  public QueryEvent() {
    this(null);
  }

  public QueryEvent(QueryDescriptor descriptor) {
    _descriptor = descriptor;
  }

  /** The search that is run. */
  public QueryDescriptor getDescriptor() {
    return _descriptor;
  }
}
