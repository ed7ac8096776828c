package oracle.sysman.core.discovery.uimodel.view;

import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This is the implementation class for the view object DiscSsServicesVO
 */
public class DiscSsServicesVOImpl extends EMViewObjectImpl
{
    /**
     * @return the ptemplateId bind variable value
     */
    public oracle.jbo.domain.Number getptemplateId()
    {
        // Bind variable value; the name must match the one declared in the view definition.
        return (oracle.jbo.domain.Number)ensureVariableManager().getVariableValue("ptemplateId");
    }
    /**
     * @param value value for the ptemplateId bind variable
     */
    public void setptemplateId(oracle.jbo.domain.Number value)
    {
        // The new value is used when the query next runs.
        ensureVariableManager().setVariableValue("ptemplateId", value);
    }

}
