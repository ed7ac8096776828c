/*
 * Query descriptor that only keeps a table's filter-criteria map. Every other overridden operation
 * does nothing or returns null, so callers get no conjunction criterion, name, UI hints or current
 * criterion from it.
 */
package oracle.sysman.emas.model.mwm;

import java.util.Map;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;

/*
 * Query descriptor that holds the table filter criteria
 * */
public class TableQueryDescriptor extends FilterableQueryDescriptor {

    public TableQueryDescriptor() {
    }

    public void addCriterion(String name) {

    }

    public void changeMode(QueryDescriptor.QueryMode mode) {

    }

    public ConjunctionCriterion getConjunctionCriterion() {
        return null;
    }

    public String getName() {
        return null;
    }

    public void removeCriterion(Criterion criterion) {

    }

    public Map<String, Object> getUIHints() {
        return null;
    }


    @Override
    public AttributeCriterion getCurrentCriterion() {
        return null;
    }

    public void setCurrentCriterion(AttributeCriterion attrCriterion) {
    }
    
    @Override
    public Map<String, Object> getFilterCriteria() {
        // Returns the map passed to setFilterCriteria, or null if none has been set.
        return _filterCriteria;
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria) {
        // Stores the reference it is given; later changes to the caller's map show up through
        // getFilterCriteria.
        this._filterCriteria = filterCriteria;
    }

    //map represents the filter criteria
    Map<String, Object> _filterCriteria;
}
