package oracle.sysman.core.discovery.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This is the implementation class for the view object DiscSsIpspecVO
 */
public class DiscSsIpspecVOImpl extends EMViewObjectImpl
{
    /**
     * @return the ssidBind bind variable value
     */
    public oracle.jbo.domain.Number getssidBind()
    {
        // Bind variable value; the name must match the one declared in the view definition.
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("ssidBind");
    }
    /**
     * @param value value for the ssidBind bind variable
     */
    public void setssidBind(oracle.jbo.domain.Number value)
    {
        // The new value is used when the query next runs.
        ensureVariableManager().setVariableValue("ssidBind", value);
    }

}
