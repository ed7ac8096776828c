/*
 * Keeps one sort criterion for a table. When there is none, or a sort event carries an empty list,
 * it falls back to an ascending sort on the configured default property.
 */
package oracle.sysman.core.uifwk.ui.targetSearch;

import java.util.Collections;
import java.util.List;

import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;

/**
 * This class represents the state of the criteria columns for sorting.
 */
public class SortState
{
    public List<SortCriterion> getSortCriteria()
    {
        if (sort_criteria == null)
        {
            sort_criteria = initSort();
        }
        // Only one criterion is held, so the view always gets a one-element list.
        return Collections.singletonList(sort_criteria);
    }

    private void setSortCriteria(List<SortCriterion> criteria)
    {
        // A null or empty event list resets to the default sort.
        if ((criteria == null) || (criteria.isEmpty()))
        {
            sort_criteria = initSort();
        }
        else
        {
            // Any criteria after the first are dropped.
            sort_criteria = criteria.get(0);
        }
    }

    public void setDefaultCriteria(String defaultCriteria)
    {
        // This takes effect only the next time the criterion is rebuilt from the default; a
        // criterion already set is kept.
        sort_defaultCriteria = defaultCriteria;
    }

    public void doSort(SortEvent event)
    {
        setSortCriteria(event.getSortCriteria());
    }

    private SortCriterion initSort()
    {
        // The true argument makes the default sort ascending.
        return new SortCriterion(sort_defaultCriteria, true);
    }

    private SortCriterion sort_criteria = null;
    private String sort_defaultCriteria = null;
}
