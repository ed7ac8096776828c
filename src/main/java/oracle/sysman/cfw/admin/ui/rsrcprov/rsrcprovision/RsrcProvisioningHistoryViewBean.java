/*
 * Holds the resource provisioning parameter for the provisioning history view and exposes it
 * through a plain getter and setter pair.
 */
package oracle.sysman.cfw.admin.ui.rsrcprov.rsrcprovision;

import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.param.CfwResourceProvisionParam;

public class RsrcProvisioningHistoryViewBean {
    /**
     * has got the Resource Provider type information
     */
    private CfwResourceProvisionParam m_resourceProvisionParam;
    private String target;
    private String type;

    public void setResourceProvisionParam(CfwResourceProvisionParam resourceProvisionParam) {
        m_resourceProvisionParam = resourceProvisionParam;
    }

    public CfwResourceProvisionParam getResourceProvisionParam() {
        return m_resourceProvisionParam;
    }
}
