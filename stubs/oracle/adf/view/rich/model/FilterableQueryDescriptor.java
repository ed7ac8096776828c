/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.FilterableQueryDescriptor: the criteria of a table's filter row. Not
 * served by any registry: only the members that this project's code calls.
 */
package oracle.adf.view.rich.model;

public abstract class FilterableQueryDescriptor extends QueryDescriptor
{
  /** The criteria of the filter row, one a column; none unless the descriptor gives them. */
  public ConjunctionCriterion getFilterConjunctionCriterion()
  {
    return null;
  }
}
