/*
 * Exposes this view object's named where-clause parameters tgtName and tgtType as String getters
 * and setters, storing values through the inherited named-parameter calls.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupSGResultByCSWarnViolationsVOImpl extends EMViewObjectImpl {
    /**
     * This is the default constructor.
     */
    public PopupSGResultByCSWarnViolationsVOImpl() {
    }

    public String gettgtName() {
        // The cast means a non-String value stored under this name fails here; null passes
        // through.
        return (String) getNamedWhereClauseParam("tgtName");
    }

    public void settgtName(String value) {
        setNamedWhereClauseParam("tgtName", value);
    }

    public String gettgtType() {
        return (String) getNamedWhereClauseParam("tgtType");
    }

    public void settgtType(String value) {
        setNamedWhereClauseParam("tgtType", value);
    }
}
