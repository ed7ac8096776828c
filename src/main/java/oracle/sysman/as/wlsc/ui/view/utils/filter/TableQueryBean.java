/*
 * Filters an in-memory list of ConsoleValueObject rows using the per-column filter values held by
 * the filterable query descriptor of a QueryEvent. processTableFilter takes each column's
 * criterion in turn, asks isCaseSensitive about that column, and passes the current list through
 * filterData, which keeps the rows showRow accepts. Each pass narrows the result of the one
 * before, so the criteria combine as an AND. showRow reads the cell as a bean property and does
 * either a contains or an exact match, each negated by a leading '!'. The bean owns one
 * TableQueryDescriptor, whose only stored state is the filter criteria map.
 */
package oracle.sysman.as.wlsc.ui.view.utils.filter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.BeanUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;

public class TableQueryBean
{
    /**
     * The descriptor is created once here, and getQueryDescriptor hands out this same instance
     * every time.
     */
    public TableQueryBean()
    {
        _currentDescriptor = new TableQueryDescriptor();
    }

    public QueryDescriptor getQueryDescriptor()
    {
        return _currentDescriptor;
    }

    /**
     * Returns collModel itself when there is nothing to filter, and otherwise a new list. For
     * example, with criteria {name: "ad", state: "!RUNNING"} and exactSearchColumns {state}, the
     * first pass keeps rows whose name contains "ad". The second pass then drops rows whose state
     * equals "running", since the comparison ignores case by default.
     */
    public List<ConsoleValueObject> processTableFilter(QueryEvent event, List<ConsoleValueObject> collModel, Set<String> exactSearchColumns)
    {

        // The cast requires the event to carry a FilterableQueryDescriptor; any other descriptor
        // type throws ClassCastException.
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor) event.getDescriptor();

        List<ConsoleValueObject> newList = null;
        Map<String, Object> filterCriteria = descriptor.getFilterCriteria();

        // if filterCriteria is empty, no filter will be applied
        if (filterCriteria == null || filterCriteria.isEmpty())
        {
            return collModel;
        }
        else
        {
            Set<String> keySet = filterCriteria.keySet();

            // one column has only one filter
            for (String key : keySet)
            {
                Object filterValue = filterCriteria.get(key);

                if (filterValue == null)
                {
                    continue; // if null filter not to fliter the data
                }
                String criteria = filterValue.toString();

                // every column has its own features
                boolean isCaseSensitive = isCaseSensitive(descriptor, key);

                // exactSearchColumns must be non-null once a non-null criterion is reached,
                // because contains is called on it here.
                boolean isExactSearch = exactSearchColumns.contains(key);

                // 1. first time, we need filter on original data,
                // 2. from second time on, we will filter on filtered data,
                // This means if the second (or third ...) criteria can NOT fliter the current data, it will have no effect
                if (newList == null)
                {
                    newList = filterData(collModel, key, criteria, isCaseSensitive, isExactSearch);
                }
                else
                {
                    newList = filterData(newList, key, criteria, isCaseSensitive, isExactSearch);
                }
            }

            // newList is still null when every criterion value was null, and in that case the
            // untouched input list is returned.
            return newList == null ? collModel : newList;
        }

    }

    /**
     * Returns false when there is no feature map, or when the map has no entry for this column.
     * Otherwise the answer depends on whichever element the set's toArray puts first.
     */
    private boolean isCaseSensitive(FilterableQueryDescriptor descriptor, String key)
    {
        Map<String, Set<FilterableQueryDescriptor.FilterFeature>> features = descriptor.getFilterFeatures();
        if (features == null || features.isEmpty() || features.get(key) == null)
        {
            return false;
        }
        else
        {
            Set<FilterableQueryDescriptor.FilterFeature> featureSet = features.get(key);

            Object[] array = featureSet.toArray();

            // only the first feature of the column is checked
            FilterableQueryDescriptor.FilterFeature feature = (FilterableQueryDescriptor.FilterFeature) array[0];
            if (array[0] == FilterableQueryDescriptor.FilterFeature.CASE_SENSITIVE)
            {
                return true;
            }

            return false;
        }
    }

    /**
     * fliter data in collModel column[property] with the criteria
     *
     * @param collModel
     * @param property
     * @param criteria
     * @param isCaseSensitive
     * @return
     */
    private List<ConsoleValueObject> filterData(List<ConsoleValueObject> collModel, String property, String criteria, boolean isCaseSensitive,
            boolean isExactSearch)
    {
        // new a new list to put the outcome
        List<ConsoleValueObject> newList = new ArrayList<ConsoleValueObject>();

        // Builds a fresh list in the input's order, so the list passed in is never modified. Each
        // row that showRow accepts is cast to ConsoleValueObject.
        Iterator iter = collModel.iterator();
        while (iter.hasNext())
        {
            Object obj = iter.next();
            if (showRow(obj, property, criteria, isCaseSensitive, isExactSearch))
            {
                newList.add((ConsoleValueObject) obj);
            }
        }
        return newList;
    }

    /**
     * An empty criterion accepts every row, and a null cell rejects the row. The property name
     * goes through StringUtils.lowerCaseProperty before it is read.
     */
    private boolean showRow(Object rowObj, String property, String criteria, boolean isCaseSensitive, boolean isExactSearch)
    {
        try
        {
            if (criteria == null || criteria.length() == 0)
            {
                return true;
            }
            String cellValue = BeanUtils.getProperty(rowObj, StringUtils.lowerCaseProperty(property));
            if (cellValue == null)
            {
                return false;
            }

            // Both sides are lowercased, so a cell "AdminServer" matches a criterion "ADMIN" when
            // the column is not case sensitive.
            if (!isCaseSensitive)
            {
                criteria = criteria.toLowerCase();
                cellValue = cellValue.toLowerCase();
            }

            // negative search is supported through a leading '!'
            if (isExactSearch)
            {
                // behavior should be exact match or not equal
                if (criteria.startsWith("!"))
                {
                    // the outcome is negatively of this expressing
                    return !cellValue.equals(criteria.substring(1));
                }
                else
                {
                    if (!cellValue.equals(criteria))
                    {
                        return false;
                    }
                }
            }
            else
            {
                // Here "!abc" keeps the rows whose cell does not contain "abc". A criterion of "!"
                // alone hides every row with a non-null cell, because every string contains the
                // empty string.
                if (criteria.startsWith("!"))
                {
                    // the outcome is negatively of this statement
                    return !cellValue.contains(criteria.substring(1));
                }
                else
                {
                    if (!cellValue.contains(criteria))
                    {
                        return false;
                    }
                }
            }
            return true;
        }
        catch (Exception ex)
        {
            // Any exception thrown while reading or comparing the cell keeps the row visible
            // instead of dropping it.
            return true;
        }

    }

    /**
     * A non-static inner descriptor. Only the filter criteria are stored; every other override
     * returns null or does nothing.
     */
    public class TableQueryDescriptor extends FilterableQueryDescriptor
    {
        /**
         * This starts as null, so processTableFilter returns its input unchanged until
         * setFilterCriteria is called. The setter keeps the caller's map reference as given.
         */
        Map<String, Object> _filterCriteria;

        @Override
        public void addCriterion(String name)
        {

        }

        @Override
        public void changeMode(QueryMode mode)
        {

        }

        @Override
        public ConjunctionCriterion getConjunctionCriterion()
        {
            return null;
        }

        @Override
        public String getName()
        {
            return null;
        }

        @Override
        public void removeCriterion(Criterion criterion)
        {

        }

        @Override
        public Map<String, Object> getUIHints()
        {
            return null;
        }

        @Override
        public AttributeCriterion getCurrentCriterion()
        {
            return null;
        }

        @Override
        public void setCurrentCriterion(AttributeCriterion attrCriterion)
        {

        }

        @Override
        public Map<String, Object> getFilterCriteria()
        {
            return _filterCriteria;
        }

        @Override
        public void setFilterCriteria(Map<String, Object> filterCriteria)
        {
            _filterCriteria = filterCriteria;
        }
    }

    private QueryDescriptor _currentDescriptor = null;
}
