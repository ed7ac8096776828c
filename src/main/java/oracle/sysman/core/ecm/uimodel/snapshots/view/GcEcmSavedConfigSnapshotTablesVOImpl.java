/*
 * Names two view criteria for this view object and wraps three bind values in typed accessors:
 * containerSnapshotGuid (Raw) and uiOn (String) through the variable manager, and sourceTargetGuid
 * (Raw) through the named where-clause parameter calls.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmSavedConfigSnapshotTablesVOImpl extends EMViewObjectImpl
{
    
    public static final String DEFAULT_VIEW_CRITERIA                   = "GcEcmSavedConfigSnapshotTablesVOCriteria";

    public static final String SOURCE_TARGET_SNAPSHOT_VIEW_CRITERIA    = "GcEcmSourceSavedConfigSnapshotTablesVOCriteria";
    
    /**
     * This is the default constructor (do not remove).
     */
    public GcEcmSavedConfigSnapshotTablesVOImpl()
    {
    }

    public Raw getcontainerSnapshotGuid()
    {
        return (Raw)ensureVariableManager().getVariableValue("containerSnapshotGuid");
    }

    public void setcontainerSnapshotGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("containerSnapshotGuid", value);
    }

    public String getuiOn()
    {
        return (String)ensureVariableManager().getVariableValue("uiOn");
    }

    public void setuiOn(String value)
    {
        ensureVariableManager().setVariableValue("uiOn", value);
    }

    /**
     * Goes through the named where-clause parameter rather than the variable manager used by the
     * other accessors in this class; setter and getter take the same route, so a value set here
     * reads back here.
     */
    public Raw getsourceTargetGuid()
    {
        return (Raw)getNamedWhereClauseParam("sourceTargetGuid");
    }

    public void setsourceTargetGuid(Raw value)
    {
        setNamedWhereClauseParam("sourceTargetGuid", value);
    }
}
