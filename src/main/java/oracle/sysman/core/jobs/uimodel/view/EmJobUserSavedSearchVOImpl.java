package oracle.sysman.core.jobs.uimodel.view;

import java.math.BigDecimal;
import java.util.Locale;

import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object over a user's saved searches, bound to the user of the current request.
 */
public class EmJobUserSavedSearchVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor (do not remove)
     */
    public EmJobUserSavedSearchVOImpl() {
    }

    /**
     * Returns the bind variable value for SavedSearchUserName.
     * @return bind variable value for SavedSearchUserName
     */
    public String getSavedSearchUserName() {
        return (String) getNamedWhereClauseParam("SavedSearchUserName");
    }

    /**
     * Sets <code>value</code> for the bind variable SavedSearchUserName.
     * @param value value to bind as SavedSearchUserName
     */
    public void setSavedSearchUserName(String value) {
        setNamedWhereClauseParam("SavedSearchUserName", value);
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
      // Upper-cased with Locale.US so the value does not depend on the server locale; a null user
      // from the context throws here.
      String username = EMExecutionContext.getExecutionContext().getEMUser().toUpperCase(Locale.US);

      setSavedSearchUserName(username);
      // The same upper-cased name goes both to the where-clause bind and to the deleted-search
      // variable, so the two stay equal for each query.
      setUserNameForDeletedSearch(username);

      // Both values are set before the superclass prepares the row set so this execution uses
      // them.
      super.prepareRowSetForQuery(vrs);
   }

    /**
     * Returns the variable value for SavedSearchId.
     * @return variable value for SavedSearchId
     */
    public BigDecimal getSavedSearchId() {
        return (BigDecimal) ensureVariableManager().getVariableValue("SavedSearchId");
    }

    /**
     * Sets <code>value</code> for variable SavedSearchId.
     * @param value value to bind as SavedSearchId
     */
    public void setSavedSearchId(BigDecimal value) {
        ensureVariableManager().setVariableValue("SavedSearchId", value);
    }

    /**
     * Returns the variable value for UserNameForDeletedSearch.
     * @return variable value for UserNameForDeletedSearch
     */
    public String getUserNameForDeletedSearch() {
        return (String) ensureVariableManager().getVariableValue("UserNameForDeletedSearch");
    }

    /**
     * Sets <code>value</code> for variable UserNameForDeletedSearch.
     * @param value value to bind as UserNameForDeletedSearch
     */
    public void setUserNameForDeletedSearch(String value) {
        ensureVariableManager().setVariableValue("UserNameForDeletedSearch", value);
    }
}
