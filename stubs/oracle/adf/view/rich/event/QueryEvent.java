/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.event.QueryEvent, the
 * event of a query component's search. Not served by any registry: the project's code here only
 * passes it on, so it has no members.
 */
package oracle.adf.view.rich.event;

public class QueryEvent {
}
