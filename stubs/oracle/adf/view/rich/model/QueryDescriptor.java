/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.QueryDescriptor:
 * the criteria of a query component's search. Not served by any registry: the project's code only
 * passes it on, so it has no members here.
 */
package oracle.adf.view.rich.model;

public abstract class QueryDescriptor
{
}
