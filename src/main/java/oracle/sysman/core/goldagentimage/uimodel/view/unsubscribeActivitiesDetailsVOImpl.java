package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes a jobName bind variable.
 */
public class unsubscribeActivitiesDetailsVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public unsubscribeActivitiesDetailsVOImpl() {
    }

    /**
     * Returns bind variable value for jobName.
     * @return bind variable value for jobName
     */
    public String getjobName() {
        // The key "jobName" must equal the bind variable name in the view definition, or the
        // lookup fails.
        return (String) getNamedWhereClauseParam("jobName");
    }

    /**
     * Sets <code>value</code> for jobName bind variable.
     * @param value value to bind as jobName
     */
    public void setjobName(String value) {
        setNamedWhereClauseParam("jobName", value);
    }
}
