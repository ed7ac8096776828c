/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.QueryListener,
 * the listener of a query component's searches. Not served by any registry: only the member that
 * this project's code implements.
 */
package oracle.adf.view.rich.event;

public interface QueryListener
{
  /** A search of the query component ran. */
  void processQuery(QueryEvent event);
}
