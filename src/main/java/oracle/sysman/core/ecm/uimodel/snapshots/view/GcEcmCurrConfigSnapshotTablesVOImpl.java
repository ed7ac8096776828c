/*
 * Holds string names for this view object's default view criteria and two of its variables, plus Y
 * and N flag values, and wraps the uiOn (String) and sourceTargetGuid (Raw) variables in typed
 * accessors backed by the variable manager.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmCurrConfigSnapshotTablesVOImpl extends EMViewObjectImpl
{
    public static final String  DEFAULT_VIEW_CRITERIA     = "GcEcmCurrConfigSnapshotTablesVOCriteria";

    public static final String  ATTR_SOURCE_TARGET_GUID   = "sourceTargetGuid";
    
    /**
     * Same text as the literal used by getuiOn and setuiOn; change both together or the constant
     * names a different variable.
     */
    public static final String  ATTR_UI_ON                = "uiOn";

    
    public static final String  ATTR_VALUE_YES            = "Y";
    public static final String  ATTR_VALUE_NO             = "N";
    
    /**
     * This is the default constructor (do not remove).
     */
    public GcEcmCurrConfigSnapshotTablesVOImpl()
    {
    }

    public String getuiOn()
    {
        return (String)ensureVariableManager().getVariableValue("uiOn");
    }

    public void setuiOn(String value)
    {
        ensureVariableManager().setVariableValue("uiOn", value);
    }

    public Raw getsourceTargetGuid()
    {
        return (Raw)ensureVariableManager().getVariableValue("sourceTargetGuid");
    }

    public void setsourceTargetGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("sourceTargetGuid", value);
    }
}
