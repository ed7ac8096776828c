package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object whose query filters on the named where-clause parameter targetType.
 */
public class ConfigTemplatesForTargetTypeVOImpl extends EMViewObjectImpl {
    /**
     * Gets the value of the bind variable targetType.
     */
    public String gettargetType() {
        // The string key must match the bind variable name in the view definition.
        return (String) getNamedWhereClauseParam("targetType");
    }

    /**
     * Sets <code>value</code> for the bind variable targetType.
     */
    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }
}
