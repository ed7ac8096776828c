/*
 * Typed accessors over targetName, targetType and targetGuid in this view object's variable
 * manager, with the three getters grouped ahead of their setters.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class GcEcmCurrConfigVOImpl extends EMViewObjectImpl
{
    /**
     * This is the default constructor (do not remove).
     */
    public GcEcmCurrConfigVOImpl()
    {
    }

    public String gettargetType()
    {
        return (String)ensureVariableManager().getVariableValue("targetType");
    }

    public String gettargetName()
    {
        return (String)ensureVariableManager().getVariableValue("targetName");
    }

    /**
     * settargetGuid accepts only Raw, which keeps this cast valid for values set through it.
     */
    public Raw gettargetGuid()
    {
        return (Raw)ensureVariableManager().getVariableValue("targetGuid");
    }

    /**
     * The string literal, not the parameter name, selects which variable is written.
     */
    public void settargetName(String targetName)
    {
        ensureVariableManager().setVariableValue("targetName",targetName);
    }
    
    public void settargetType(String targetType)
    {
        ensureVariableManager().setVariableValue("targetType",targetType);
    }
    
    public void settargetGuid(Raw targetGuid)
    {
        ensureVariableManager().setVariableValue("targetGuid",targetGuid);
    }

}
