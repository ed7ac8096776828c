/*
 * Gives typed access to the datasourcename variable and the snapshotId parameter of this view
 * object.
 */
package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class CcsParsedDataVOImpl extends EMViewObjectImpl {
    public CcsParsedDataVOImpl() {
    }
 
    /**
     * Reads snapshotId as a named where-clause parameter, while setsnapshotId writes that name
     * through the variable manager instead.
     */
    public Raw getsnapshotId() {
        return (Raw)getNamedWhereClauseParam("snapshotId");
    }

    public String getdatasourcename() {
        return (String)ensureVariableManager().getVariableValue("datasourcename");
    }

    public void setdatasourcename(String value) {
        ensureVariableManager().setVariableValue("datasourcename", value);
    }

    public void setsnapshotId(Raw value) {
        ensureVariableManager().setVariableValue("snapshotId", value);
    }

}
