/*
 * Page model for the page flows monitor, which only adjusts the region context the superclass
 * builds.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the table for page flows monitor page
 */
public class WebAppModMntrPageFlowsTblModelBean extends BaseModelBean
{
	private static final Logger LOG             =
			                                            Logger.getLogger(WebAppModMntrPageFlowsTblModelBean.class,
			                                                             "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String  BEAN_NAME       =
			                                            "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrPageFlowsTblModelBean";

	public static final String  MENU_CONTEXT    = "WEBAPP-MONITOR";

    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext rctx = super.getRegionContext();
        // Replaces any menu context the superclass set with the shared monitor value, then copies
        // this bean's handle string in; the bean keeps no other state, so each call redoes both
        // steps.
        rctx.setMenuContext(WebAppModMntrPageFlowsTblModelBean.MENU_CONTEXT);
        rctx.setHandle(this.getHandle());
        return rctx;
    }
}
