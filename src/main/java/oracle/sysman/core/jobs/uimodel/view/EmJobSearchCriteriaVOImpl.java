package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmJobSearchCriteriaVOImpl extends EMViewObjectImpl {
    public EmJobSearchCriteriaVOImpl() {
    }

    /**
     * Returns the variable value for SearchIdToRetrieve.
     * 
     * @return variable value for SearchIdToRetrieve
     */
    public BigDecimal getSearchIdToRetrieve() {
        // The cast assumes a BigDecimal is stored; null is returned when nothing is set.
        return (BigDecimal) ensureVariableManager().getVariableValue("SearchIdToRetrieve");
    }

    /**
     * Sets <code>value</code> for variable SearchIdToRetrieve.
     * 
     * @param value value to bind as SearchIdToRetrieve
     */
    public void setSearchIdToRetrieve(BigDecimal value) {
        ensureVariableManager().setVariableValue("SearchIdToRetrieve", value);
    }
}
