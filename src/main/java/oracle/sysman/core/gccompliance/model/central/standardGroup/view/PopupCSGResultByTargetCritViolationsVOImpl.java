/*
 * Exposes the tgtName and tgtType named where-clause bind parameters of this view object through
 * typed String getters and setters, which read and write them by name.
 */
package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class PopupCSGResultByTargetCritViolationsVOImpl extends EMViewObjectImpl {

    public String gettgtName() {
        return (String)getNamedWhereClauseParam("tgtName");
    }

    public void settgtName(String value) {
        setNamedWhereClauseParam("tgtName", value);
    }

    public String gettgtType() {
        return (String)getNamedWhereClauseParam("tgtType");
    }

    public void settgtType(String value) {
        setNamedWhereClauseParam("tgtType", value);
    }
}
