/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.FilterableQueryDescriptor: the criteria of a table's filter row. Not
 * served by any registry: the project's code only keeps and hands it on, so it has no members here.
 */
package oracle.adf.view.rich.model;

public abstract class FilterableQueryDescriptor extends QueryDescriptor
{
}
