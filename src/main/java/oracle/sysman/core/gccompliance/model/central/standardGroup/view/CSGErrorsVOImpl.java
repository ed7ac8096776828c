package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * The view object for CSG errors. Its query is filtered by the targetName and targetType bind
 * variables.
 */
public class CSGErrorsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public CSGErrorsVOImpl() {
    }

    /**getter for named bind variable "targetName".
     *@see #settargetName
     */
    public String gettargetName() {
        // Reads the current value bound to the "targetName" parameter. The name must match the
        // bind variable declared for the query.
        return (String)getNamedWhereClauseParam("targetName");
    }

    /**setter for named bind variable "targetName".
     *@param value value to bind as Target Name
     *@see #gettargetName
     */
    public void settargetName(String value) {
        setNamedWhereClauseParam("targetName", value);
    }
    /**getter for named bind variable "targetType".
     *@see #settargetType
     */
    public String gettargetType() {
        return (String)getNamedWhereClauseParam("targetType");
    }

    /**setter for named bind variable "targetType".
     *@param value value to bind as Target Type
     *@see #gettargetType
     */
    public void settargetType(String value) {
        // The new value applies when the query is next executed.
        setNamedWhereClauseParam("targetType", value);
    }
}
