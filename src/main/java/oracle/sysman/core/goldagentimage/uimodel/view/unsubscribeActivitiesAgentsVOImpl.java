package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query takes a jobName bind variable.
 */
public class unsubscribeActivitiesAgentsVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor (do not remove).
     */
    public unsubscribeActivitiesAgentsVOImpl() {
    }

    /**
     * Returns bind variable value for jobName.
     * @return bind variable value for jobName
     */
    public String getjobName() {
        // The value is read back by the name "jobName", which must match the bind variable name
        // declared for this view.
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
