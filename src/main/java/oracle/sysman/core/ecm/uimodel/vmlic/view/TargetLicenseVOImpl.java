/*
 * Exposes the query's bindTargetGuid bind parameter as a String, read and written through the
 * named where-clause parameter store.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class TargetLicenseVOImpl extends EMViewObjectImpl {
    public String getbindTargetGuid() {
        return (String)getNamedWhereClauseParam("bindTargetGuid");
    }

    public void setbindTargetGuid(String bindTargetGuid_value) {
        setNamedWhereClauseParam("bindTargetGuid",bindTargetGuid_value);
    }

}
