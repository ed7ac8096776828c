/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.event.QueryOperationListener, the listener of the operations on a query
 * component's searches. Not served by any registry: only the member that this project's code
 * implements.
 */
package oracle.adf.view.rich.event;

import javax.faces.event.AbortProcessingException;
import javax.faces.event.FacesListener;

public interface QueryOperationListener extends FacesListener
{
  /** An operation ran on one of the query component's searches. */
  void processQueryOperation(QueryOperationEvent event) throws AbortProcessingException;
}
