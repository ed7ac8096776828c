/*
 * Exposes the "targettype" bind variable of this view object's query as a String property, read
 * and written by name.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComparisonParentToChildCisVOImpl extends EMViewObjectImpl {
    public String gettargettype() {
        return (String) getNamedWhereClauseParam("targettype");
    }

    public void settargettype(String value) {
        setNamedWhereClauseParam("targettype", value);
    }
}
