package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for previewing snapshot metadata; its query is bound through the snapshotGuid bind
 * variable.
 */
public class CcsPreviewSnapshotMetadataVOImpl extends EMViewObjectImpl {
    public CcsPreviewSnapshotMetadataVOImpl() {
    }


    /**
     * Gets the named bind variable value snapshotGuid, associated with this view object.
     * @return the named bind variable value corresponding to the bind variable name
     * See getNamedWhereClauseParam()
     */
    public Raw getsnapshotGuid() {
        // The name must match the bind variable declared for this view; a mismatch fails at run
        // time, not at compile time.
        return (Raw)getNamedWhereClauseParam("snapshotGuid");
    }

    /**
     * Sets <code>value</code> as the named bind variable snapshotGuid, associated with this view object.
     * @param value value of the named bind variable
     * See setNamedWhereClauseParam()
     */
    public void setsnapshotGuid(Raw value) {
        // Takes effect on the next execution of the query; rows already fetched keep the old
        // filter.
        setNamedWhereClauseParam("snapshotGuid", value);
    }
}
