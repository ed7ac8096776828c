package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;
import java.util.Locale;

import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object over saved searches, filtered to the user running the current request.
 */
public class EmJobSavedSearchVOImpl extends EMViewObjectImpl {
    public EmJobSavedSearchVOImpl() {
    }

    /**
     * Returns the bind variable value for EmUserName.
     * @return bind variable value for EmUserName
     */
    public String getEmUserName() {
        return (String) getNamedWhereClauseParam("EmUserName");
    }

    /**
     * Sets <code>value</code> for the bind variable EmUserName.
     * @param value value to bind as EmUserName
     */
    public void setEmUserName(String value) {
        setNamedWhereClauseParam("EmUserName", value);
    }

    /**
     * prepareRowSetForQuery
     *
     *
     * @param vrs The ViewRowSetImpl for which this method is being called.
     *
     * @see EMViewObjectImpl
     */
    public void prepareRowSetForQuery(ViewRowSetImpl vrs) {
      // The user name is upper-cased with Locale.US so case mapping does not vary with the server
      // locale, and it is set before the superclass prepares the query so the bind value applies
      // to this execution.
      setEmUserName(EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.US));
      super.prepareRowSetForQuery(vrs);
   }

    /**
     * Returns the variable value for CurrentNonLovSearchId.
     * 
     * @return variable value for CurrentNonLovSearchId
     */
    public BigDecimal getCurrentNonLovSearchId() {
        // Held in the variable manager rather than bound into the where clause, so changing it
        // does not alter the query bind.
        return (BigDecimal) ensureVariableManager().getVariableValue("CurrentNonLovSearchId");
    }

    /**
     * Sets <code>value</code> for variable CurrentNonLovSearchId.
     * 
     * @param value value to bind as CurrentNonLovSearchId
     */
    public void setCurrentNonLovSearchId(BigDecimal value) {
        ensureVariableManager().setVariableValue("CurrentNonLovSearchId", value);
    }

    /**
     * Returns the variable value for SavedSearchName.
     * 
     * @return variable value for SavedSearchName
     */
    public String getSavedSearchName() {
        return (String) ensureVariableManager().getVariableValue("SavedSearchName");
    }

    /**
     * Sets <code>value</code> for variable SavedSearchName.
     * 
     * @param value value to bind as SavedSearchName
     */
    public void setSavedSearchName(String value) {
        // Null clears the stored name; no check is made here.
        ensureVariableManager().setVariableValue("SavedSearchName", value);
    }
}
