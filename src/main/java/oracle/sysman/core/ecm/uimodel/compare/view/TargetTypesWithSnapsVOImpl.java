package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * <b>Purpose</b>: View Object for target types, with targetType as a bind variable
 */
public class TargetTypesWithSnapsVOImpl extends EMViewObjectImpl
{
    /**
     * If the targetType bind variable is set in the VO, return the value.
     * @return the target type bound to the VO
     */
    public String gettargetType()
    {
        // Returns null when the bind variable has no value.
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * Set the target type bind variable to the VO
     * @param value the target type
     */
    public void settargetType(String value)
    {
        // The new value is used by the next query run of this view object.
        ensureVariableManager().setVariableValue("targetType", value);
    }

}
