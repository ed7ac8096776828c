/*
 * Page model for the module Web Services clients page, which keeps the superclass's JMX handle and
 * only adjusts the region context.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the monitoring breadcrumbs for Web Services clients page
 */
public class WebAppModMntrWSClientsModelBean extends BaseModelBean
{
	private static final Logger LOG            =
			                                           Logger.getLogger(WebAppModMntrWSClientsModelBean.class,
			                                                            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String  BEAN_NAME      =
			                                           "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrWSClientsModelBean";

	public static final String  MENU_CONTEXT   = "WEBAPP-MONITOR";

    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext rctx = super.getRegionContext();
        // Replaces any menu context the superclass set. The handle string is then read through
        // super, which resolves to the same inherited getHandle because this class does not
        // override it.
        rctx.setMenuContext(WebAppModMntrWSClientsModelBean.MENU_CONTEXT);
        rctx.setHandle(super.getHandle());
        return rctx;
    }
}
