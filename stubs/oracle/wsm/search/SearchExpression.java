/*
 * Stand-in for the web services manager's oracle.wsm.search.SearchExpression: a search of the policy manager's store: the documents that meet any of its criteria. Written from this project's callers,
 * only the members they use; the web services manager is the policy server of the application
 * server's domain, which can't be had here.
 */
package oracle.wsm.search;

import java.util.ArrayList;
import java.util.List;

public class SearchExpression
{
  private final List<SearchCriterion> m_criteria = new ArrayList<SearchCriterion>();

  public void add(SearchCriterion criterion)
  {
    m_criteria.add(criterion);
  }

  public void addAll(List<SearchCriterion> criteria)
  {
    m_criteria.addAll(criteria);
  }

  /** The expression in the search language of the store: its criteria joined by " OR ". */
  public String getString()
  {
    StringBuilder sb = new StringBuilder();
    for (SearchCriterion criterion : m_criteria)
    {
      if (sb.length() > 0)
        sb.append(" OR ");
      sb.append(criterion.getString());
    }
    return sb.toString();
  }
}
