/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.QueryDescriptor:
 * the criteria of a query component's search, and the modes (basic, advanced) in which the
 * component shows them. Not served by any registry: only the members that this project's code
 * names.
 */
package oracle.adf.view.rich.model;

public abstract class QueryDescriptor
{
  /** How the query component shows the search criteria. */
  public enum QueryMode
  {
    BASIC,
    ADVANCED
  }
}
