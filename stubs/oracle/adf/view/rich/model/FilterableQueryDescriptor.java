/*
 * Stand-in for the application-development framework's
 * oracle.adf.view.rich.model.FilterableQueryDescriptor: the criteria of a table's filter row. Not
 * served by any registry: only the members that this project's code calls.
 */
package oracle.adf.view.rich.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class FilterableQueryDescriptor extends QueryDescriptor
{
  /** How a column of the filter row compares its value. */
  public enum FilterFeature
  {
    CASE_SENSITIVE
  }

  /** The features of the filter row's columns, by column; none unless the descriptor gives them. */
  public Map<String, Set<FilterFeature>> getFilterFeatures()
  {
    return null;
  }

  /** The criteria of the filter row, one a column; none unless the descriptor gives them. */
  public ConjunctionCriterion getFilterConjunctionCriterion()
  {
    return null;
  }

  private Map<String, Object> _filterCriteria = new HashMap<String, Object>();

  /** The values of the filter row, by column. */
  public Map<String, Object> getFilterCriteria()
  {
    return _filterCriteria;
  }

  public void setFilterCriteria(Map<String, Object> filterCriteria)
  {
    _filterCriteria = filterCriteria;
  }
}
