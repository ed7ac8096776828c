package oracle.sysman.core.ecm.uimodel.propertyselector.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ConfigItemVOImpl extends EMViewObjectImpl
{
    /**This is the default constructor (do not remove).
     */
    public ConfigItemVOImpl()
    {
    }

    /**
     * 
     * Sets the value of the bind variable SelectedTargetType 
     *
     */
    public void setSelectedTargetType(String value)
    {
        ensureVariableManager().setVariableValue("SelectedTargetType", value);
    }  
    
    /**
     * 
     * Returns the value of the bind variable SelectedTargetType 
     *
     */
    public String getSelectedTargetType()
    {
        return (String)ensureVariableManager().getVariableValue("SelectedTargetType");
    }    
}
