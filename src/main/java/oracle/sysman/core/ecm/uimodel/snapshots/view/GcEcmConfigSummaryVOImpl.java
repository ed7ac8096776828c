/*
 * Typed accessors for three variables in this view object's variable manager: targetName and
 * targetType as String, targetGuid as Raw. Each call goes through ensureVariableManager before
 * getting or setting the value, unlike the named where-clause accessors in this package.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmConfigSummaryVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public GcEcmConfigSummaryVOImpl()
    {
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

    /**
     * Casts to Raw, so a targetGuid value set as another type fails here.
     */
    public Raw gettargetGuid()
    {
        return (Raw)ensureVariableManager().getVariableValue("targetGuid");
    }

    public void settargetGuid(Raw value)
    {
        ensureVariableManager().setVariableValue("targetGuid", value);
    }
}
