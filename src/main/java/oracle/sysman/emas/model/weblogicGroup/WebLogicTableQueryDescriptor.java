/*
 * Supplies a filterable query descriptor whose only live state is the filter-criteria map. The
 * other overridden members shown return null or do nothing. Callers therefore get no conjunction,
 * name, UI hints or current criterion, and mode or criterion changes are ignored.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.util.Map;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;

public class WebLogicTableQueryDescriptor extends FilterableQueryDescriptor
{
    /**
     * Null until setFilterCriteria is called. The getter returns this same map reference, so edits
     * made through it change the descriptor's criteria.
     */
    Map<String, Object> _filterCriteria;

    public WebLogicTableQueryDescriptor()
    {

    }

    public ConjunctionCriterion getConjunctionCriterion()
    {
        return null;
    }

    public String getName()
    {
        return null;
    }

    public void changeMode(QueryDescriptor.QueryMode queryMode)
    {
    }

    public void addCriterion(String string)
    {
    }

    public void removeCriterion(Criterion criterion)
    {
    }

    public Map<String, Object> getUIHints()
    {
        return null;
    }

    @Override
    public AttributeCriterion getCurrentCriterion()
    {
        return null;
    }

    public void setCurrentCriterion(AttributeCriterion attributeCriterion)
    {
    }

    @Override
    public Map<String, Object> getFilterCriteria()
    {
        return _filterCriteria;
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria)
    {
        _filterCriteria = filterCriteria;
    }
}
