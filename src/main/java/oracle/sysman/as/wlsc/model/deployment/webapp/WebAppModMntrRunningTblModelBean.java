/*
 * Page model for the running modules table. Its JMX handle addresses the application deployment
 * named by the target, and its region context carries the shared monitor menu context and this
 * bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the table for Web Application Monitor Page
 */
public class WebAppModMntrRunningTblModelBean extends BaseModelBean
{
	private static final Logger LOG                            =
			                             Logger.getLogger(WebAppModMntrRunningTblModelBean.class,
			                                              "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME                = 
			                             "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrRunningTblModelBean";

	public static final String MENU_CONTEXT            = "WEBAPP-MONITOR";

	/* (non-Javadoc)
	 * @see oracle.sysman.as.wlsc.model.BaseModelBean#getJMXHandle()
	 */
	@Override
	public Handle getJMXHandle()
	{
		// Uses only the target name and type, so no other state of this bean affects the handle it
		// returns.
		return HandleUtils.getAppDeploymentHandle(this.getTargetName(),
                                                  this.getTargetType());
	}
    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext rctx = super.getRegionContext();
                // The menu context goes in before the handle; each call replaces whatever menu
                // context the superclass put there.
                rctx.setMenuContext(WebAppModMntrRunningTblModelBean.MENU_CONTEXT);
        String handle = this.getHandle();
        rctx.setHandle(handle);
        return rctx;
    }

}
