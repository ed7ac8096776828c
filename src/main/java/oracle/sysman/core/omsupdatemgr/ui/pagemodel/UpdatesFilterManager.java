/*
 * Collects filter criteria and removes from a given list, in place, every element that fails any
 * of them. Criteria combine as AND, and with no criteria the list is left untouched.
 */
package oracle.sysman.core.omsupdatemgr.ui.pagemodel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class UpdatesFilterManager<T>
{
  private List<FilterCriteria> filters;

  public List<FilterCriteria> getFilters()
  {
    return filters;
  }

  public void addFilterCriteria(FilterCriteria filter)
  {
    if (this.filters == null)
    {
      this.filters = new LinkedList<FilterCriteria>();
    }
    this.filters.add(filter);
  }

  @SuppressWarnings("oracle.jdeveloper.java.unchecked-generic")
  public void filter(List<T> objList)
  {
    // The list must support removal through its iterator, since elements are dropped during
    // iteration.
    if (filters != null && filters.size() > 0)
    {
      for (Iterator<T> iter = objList.iterator(); iter.hasNext();)
      {
        T obj = iter.next();
        if (this.passesAllCriteria(obj) == false)
        {
          iter.remove();
        }
      }
    }
  }

  /**
   * Stops at the first criterion that fails; for example, an element failing the first of two
   * filters never reaches the second.
   */
  private boolean passesAllCriteria(T obj)
  {
    boolean pass = true;
    for (FilterCriteria filterCriteria : this.filters)
    {
      if (filterCriteria.passes(obj) == false)
      {
        pass = false;
        break;
      }
    }
    return pass;
  }

}
