/*
 * Serves the message-driven-bean monitoring table at application level: JMX lookups go through an
 * application deployment handle made from the target name and type, and the region context carries
 * the EJB-MONITOR menu context with getHandle(), which may differ from that JMX handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for EJB MDB Monitoring Region.
 *
 */
public class EJBMDBMntrTblModelBean extends BaseModelBean
{
	private static final Logger        LOG                      = Logger.getLogger(
																		EJBMDBMntrTblModelBean.class,
																		"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMDBMntrTblModelBean";
	public static final String         MENU_CONTEXT          = "EJB-MONITOR";

	/**
	 *  Get the application deployment Handle
	 */
	@Override
	public Handle getJMXHandle()
	{
		// A fresh handle is built from getTargetName() and getTargetType() on every call; nothing
		// is cached.
		return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
	}

	/**
	 *  Get the RegionContext.
	 */
	@Override
	public WLSRegionContext getRegionContext()
	{
		WLSRegionContext ctx = super.getRegionContext();
		ctx.setMenuContext(MENU_CONTEXT);
		ctx.setHandle(getHandle());
		return ctx;
	}
}
