package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object exposing the targetName and targetType bind variables through typed accessors.
 */
public class PopupMWarnViolVOImpl extends EMViewObjectImpl {

    public PopupMWarnViolVOImpl() {
        super();
    }

    /**
     * Returns the bind variable value for targetName.
     * @return bind variable value for targetName
     */
    public String gettargetName() {
        // The name must match the bind variable declared for this view object's query, including
        // its case.
        return (String) getNamedWhereClauseParam("targetName");
    }

    /**
     * Sets <code>value</code> for bind variable targetName.
     * @param value value to bind as targetName
     */
    public void settargetName(String value) {
        // Setting the bind value does not run the query again; it only takes effect on the next
        // execution.
        setNamedWhereClauseParam("targetName", value);
    }

    /**
     * Returns the bind variable value for targetType.
     * @return bind variable value for targetType
     */
    public String gettargetType() {
        return (String) getNamedWhereClauseParam("targetType");
    }

    /**
     * Sets <code>value</code> for bind variable targetType.
     * @param value value to bind as targetType
     */
    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }
}
