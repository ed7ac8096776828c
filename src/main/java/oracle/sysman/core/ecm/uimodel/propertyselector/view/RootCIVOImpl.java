/*
 * View object whose only members read and write the targetType variable kept in its variable
 * manager.
 */
package oracle.sysman.core.ecm.uimodel.propertyselector.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class RootCIVOImpl extends EMViewObjectImpl
{
    public String gettargetType()
    {
        return (String)ensureVariableManager().getVariableValue("targetType");
    }

    public void settargetType(String value)
    {
        ensureVariableManager().setVariableValue("targetType", value);
    }


}
