/*
 * A minimal filterable query descriptor for the SOA table whose only state is the filter map. The
 * criteria, mode and name methods do nothing, or return null or an empty map.
 */
package oracle.sysman.emai.view.soa.dashboard;

import java.util.Collections;
import java.util.Map;

import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.ConjunctionCriterion;
import oracle.adf.view.rich.model.Criterion;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.adf.view.rich.model.QueryDescriptor;

public class SOATableQueryDescriptor extends FilterableQueryDescriptor {

    /**
     * Null until setFilterCriteria runs. The getter returns this same map, so callers that put
     * into it, such as ExalogicView.getQueryDescriptor, change the descriptor's filters directly.
     */
    Map<String, Object> _filterCriteria;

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

    public Map<String, Object> getUIHints() {
        return Collections.emptyMap();
    }

    public void removeCriterion(Criterion object) {
    }

    public void setFilterCriteria(Map<String, Object> filterCriteria) {
        _filterCriteria = filterCriteria;
    }

    public Map<String, Object> getFilterCriteria() {
        return _filterCriteria;
    }

    public AttributeCriterion getCurrentCriterion() {
        return null;
    }

    public void setCurrentCriterion(AttributeCriterion attrCriterion) {
    }
}
