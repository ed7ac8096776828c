/*
 * Page model for the web application Web Services clients monitor. It points its JMX handle at the
 * application deployment for the target and tags its region context with the shared monitor menu
 * context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the monitoring breadcrumbs for Web Services clients page
 */
public class WebAppMntrWSClientsModelBean extends BaseModelBean
{
	private static final Logger LOG                            =
			                             Logger.getLogger(WebAppMntrWSClientsModelBean.class,
			                                              "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME                       =
			                             "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrWSClientsModelBean";

	public static final String MENU_CONTEXT                    = "WEBAPP-MONITOR";

	/* (non-Javadoc)
	 * @see oracle.sysman.as.wlsc.model.BaseModelBean#getJMXHandle()
	 */
	@Override
	public Handle getJMXHandle()
	{
		// Depends only on the target name and type, so nothing else set on this bean changes which
		// deployment is addressed.
		return HandleUtils.getAppDeploymentHandle(this.getTargetName(),
                                                  this.getTargetType());
	}
    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext rctx = super.getRegionContext();
        rctx.setMenuContext(WebAppMntrWSClientsModelBean.MENU_CONTEXT);
        // super.getHandle() reaches the same inherited method this.getHandle() would, as this
        // class does not override it.
        String handle = super.getHandle();
        rctx.setHandle(handle);
        return rctx;
    }

}
