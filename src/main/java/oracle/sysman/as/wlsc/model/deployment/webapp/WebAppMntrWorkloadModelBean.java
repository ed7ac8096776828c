/*
 * Page model for the web application workload monitor; it leaves the JMX handle to the superclass
 * and only adjusts the region context.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the monitoring breadcrumbs for workload page
 */
public class WebAppMntrWorkloadModelBean extends BaseModelBean
{
	private static final Logger LOG            =
			                                         Logger.getLogger(WebAppMntrWorkloadModelBean.class,
			                                                          "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String  BEAN_NAME      =
			                                         "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrWorkloadModelBean";

	/**
	 * Same value the other web application monitor beans here use.
	 */
	public static final String  MENU_CONTEXT   = "WEBAPP-MONITOR";

    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext rctx = super.getRegionContext();
        // Replaces any menu context set by the superclass, then copies in this bean's handle
        // string, on every call.
        rctx.setMenuContext(WebAppMntrWorkloadModelBean.MENU_CONTEXT);
        rctx.setHandle(super.getHandle());
        return rctx;
    }
}
