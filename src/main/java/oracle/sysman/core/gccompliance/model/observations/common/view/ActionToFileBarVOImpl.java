package oracle.sysman.core.gccompliance.model.observations.common.view;

import oracle.jbo.server.ViewObjectImpl;

/**
 * Holds only the obsGuid bind variable; the query text comes from the view definition.
 */
public class ActionToFileBarVOImpl extends ViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public ActionToFileBarVOImpl() {
    }

    /**
     * Returns the variable value for 'obsGuid' variable
     * @return variable value for variable obsGuid
     */
    public String getobsGuid() {
        // Returns null until setobsGuid has been called.
        return (String) getNamedWhereClauseParam("obsGuid");
    }

    /**
     * Sets <code>value</code> for variable obsGuid in the WHERE clause.
     * @param value value to bind as obsGuid
     */
    public void setobsGuid(String value) {
        setNamedWhereClauseParam("obsGuid", value);
    }
}
