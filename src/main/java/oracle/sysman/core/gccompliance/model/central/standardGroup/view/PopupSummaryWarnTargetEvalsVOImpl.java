/*
 * Exposes the view object's named where-clause parameters tgtName and tgtType as typed String
 * getters and setters, so callers can read or set the bind values used by its query.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupSummaryWarnTargetEvalsVOImpl extends EMViewObjectImpl {

    public String gettgtName() {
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
