/*
 * Holds a service type and an account name as plain bean properties, read and written only through
 * their getters and setters.
 */
package oracle.sysman.cfw.admin.ui.hybridcloud.autodiscovery;

import oracle.sysman.emSDK.util.logging.Logger;

public class CfwSetupAutoDiscoveryViewBean
{
    private static final Logger  LOGGER = Logger.getLogger(CfwSetupAutoDiscoveryViewBean.class);
    /**
     * Both stay null until their setters are called, and nothing here validates them.
     */
    private String serviceType;
    private String accountName;
    public CfwSetupAutoDiscoveryViewBean()
    {
        super();
    }

    public void setServiceType(String serviceType)
    {
        this.serviceType = serviceType;
    }

    public String getServiceType()
    {
        return serviceType;
    }

    public void setAccountName(String accountName)
    {
        this.accountName = accountName;
    }

    public String getAccountName()
    {
        return accountName;
    }
}
