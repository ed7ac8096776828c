/*
 * Builds the region context for a stateful-bean monitoring table by setting the EJB-MONITOR menu
 * context and this bean's handle on the context from BaseModelBean.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for Stateful Monitoring Region.
 *
 */
public class EJBCompStatefulMntrTblModelBean extends BaseModelBean
{
	private static final Logger        LOG                         = Logger.getLogger(
																			EJBCompStatefulMntrTblModelBean.class,
																			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompStatefulMntrTblModelBean";
	public static final String         MENU_CONTEXT             = "EJB-MONITOR";

	/**
	 *  Gets the RegionContext.
	 */
	@Override
	public WLSRegionContext getRegionContext()
	{
		WLSRegionContext ctx = super.getRegionContext();
		// Both setters run on the context after super returns it, so they take precedence over
		// whatever it held for these two properties.
		ctx.setMenuContext(MENU_CONTEXT);
		ctx.setHandle(getHandle());
		return ctx;
	}
}
