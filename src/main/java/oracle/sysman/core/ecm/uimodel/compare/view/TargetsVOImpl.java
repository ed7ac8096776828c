package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * <b>Purpose:</b> View Object for targets<br>
 * The targetType and targetName are the bind parameters
 */
public class TargetsVOImpl extends EMViewObjectImpl
{
    /**
     * If the targetType bind variable is set in the VO, return the value.
     * @return the target type bound to the VO
     */
    public String gettargetType()
    {
        // Null while the targetType bind variable is unset.
        return (String) ensureVariableManager().getVariableValue("targetType");
    }

    /**
     * Set the target type bind variable to the VO
     * @param value the target type
     */
    public void settargetType(String value)
    {
        // Applies when the view object next executes its query.
        ensureVariableManager().setVariableValue("targetType", value);
    }


    /**
     * If the targetName bind variable is set in the VO, return the value.
     * @return the target name bound to the VO
     */
    public String gettargetName()
    {
        // Null while the targetName bind variable is unset.
        return (String) ensureVariableManager().getVariableValue("targetName");
    }

    /**
     * Set the target name bind variable to the VO
     * @param value the target name
     */
    public void settargetName(String value)
    {
        // Set together with targetType before executing, since both are bind parameters of this
        // view object.
        ensureVariableManager().setVariableValue("targetName", value);
    }


}
