/*
 * Typed accessors over four variables in this view object's variable manager: sourceTargetGuid as
 * Raw, and targetName, targetType and uiOn as String. Each getter casts what it reads, and each
 * setter stores its argument under the same name its getter reads.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmCurrConfigSnapshotVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public GcEcmCurrConfigSnapshotVOImpl()
    {
    }

    public Raw getsourceTargetGuid()
    {
        return (Raw)ensureVariableManager().getVariableValue("sourceTargetGuid");
    }

    public void setsourceTargetGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("sourceTargetGuid", value);
    }

    public String gettargetName()
    {
        return (String)ensureVariableManager().getVariableValue("targetName");
    }

    public void settargetName(String value)
    {
        ensureVariableManager().setVariableValue("targetName", value);
    }

    public String gettargetType()
    {
        return (String)ensureVariableManager().getVariableValue("targetType");
    }

    public void settargetType(String value)
    {
        ensureVariableManager().setVariableValue("targetType", value);
    }

    public String getuiOn()
    {
        // A uiOn value set as anything other than a String fails this cast.
        return (String)ensureVariableManager().getVariableValue("uiOn");
    }

    public void setuiOn(String value)
    {
        ensureVariableManager().setVariableValue("uiOn", value);
    }
}
