/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.QueryModel:
 * the saved searches of a query component. Not served by any registry: the project's code only
 * passes it on, so it has no members here.
 */
package oracle.adf.view.rich.model;

public abstract class QueryModel
{
}
