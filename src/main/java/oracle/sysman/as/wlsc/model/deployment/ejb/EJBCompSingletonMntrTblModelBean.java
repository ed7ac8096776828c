/*
 * Builds the region context for a singleton-bean monitoring table; the context from BaseModelBean
 * receives the EJB-MONITOR menu context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for Singleton Monitoring Region.
 *
 */
public class EJBCompSingletonMntrTblModelBean extends BaseModelBean
{
	private static final Logger        LOG                            = Logger.getLogger(
																			   EJBCompSingletonMntrTblModelBean.class,
																			   "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompSingletonMntrTblModelBean";
	/**
	 * Same value as the other EJB monitoring region beans here, so these regions share one menu
	 * context.
	 */
	public static final String         MENU_CONTEXT                   = "EJB-MONITOR";

	/**
	 *  Gets the RegionContext.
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
