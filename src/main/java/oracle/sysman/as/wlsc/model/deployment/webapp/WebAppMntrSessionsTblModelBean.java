/*
 * Page model for the web application sessions monitor. It resolves its JMX handle to the
 * application deployment named by the target. It hands out a region context tagged with the shared
 * monitor menu context and this bean's handle string.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * this is the active session lifetime table for Web Application Monitor Page
 */
public class WebAppMntrSessionsTblModelBean extends BaseModelBean
{
	private static final Logger LOG                            =
			                             Logger.getLogger(WebAppMntrSessionsTblModelBean.class,
			                                              "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String BEAN_NAME                       =
			                             "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrSessionsTblModelBean";

	public static final String MENU_CONTEXT                    = "WEBAPP-MONITOR";

	/* (non-Javadoc)
	 * @see oracle.sysman.as.wlsc.model.BaseModelBean#getJMXHandle()
	 */
	@Override
	public Handle getJMXHandle()
	{
		// Built only from the target name and type, so nothing else set on this bean changes which
		// deployment the handle points at.
		return HandleUtils.getAppDeploymentHandle(this.getTargetName(),
                                                  this.getTargetType());
	}
    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext rctx = super.getRegionContext();
        // Replaces any menu context the superclass put on the region context, before the handle
        // string is copied in.
        rctx.setMenuContext(WebAppMntrSessionsTblModelBean.MENU_CONTEXT);
        String handle = this.getHandle();
        rctx.setHandle(handle);
        return rctx;
    }

}
