package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for snapshot information, filtered by the named bind variable snapshotGuid.
 */
public class CcsPreviewTestSnapshotInfoVOImpl extends EMViewObjectImpl {

    /**
     * This is the default constructor.
     */
    public CcsPreviewTestSnapshotInfoVOImpl() {
    }

    /**
     * Gets the value of the snapshotGuid bind variable.
     *
     * @return the bind variable value
     */
    public Raw getsnapshotGuid() {
        // The name must match the bind variable declared in the view definition. The value must be
        // a Raw, or the cast fails.
        return (Raw)getNamedWhereClauseParam("snapshotGuid");
    }

    /**
     * Sets the <code>value</code> for the snapshotGuid bind variable.
     *
     * @param value value to bind as snapshotGuid
     */
    public void setsnapshotGuid(Raw value) {
        // Takes effect on the next execution of the query.
        setNamedWhereClauseParam("snapshotGuid", value);
    }
}
