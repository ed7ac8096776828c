/*
 * Exposes this view object's named where-clause parameters targetName and targetType as String
 * getters and setters, reading and writing each one by name.
 */
package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupCritTargetEvalVOImpl extends EMViewObjectImpl {
    public String gettargetName() {
        return (String) getNamedWhereClauseParam("targetName");
    }

    /**
     * The new value is used the next time the query runs.
     */
    public void settargetName(String value) {
        setNamedWhereClauseParam("targetName", value);
    }

    public String gettargetType() {
        return (String) getNamedWhereClauseParam("targetType");
    }

    public void settargetType(String value) {
        setNamedWhereClauseParam("targetType", value);
    }
}
