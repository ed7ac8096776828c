/*
 * Builds the region context for a stateless-bean monitoring table: the BaseModelBean context is
 * given the EJB-MONITOR menu context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for Stateless Monitoring Region.
 *
 */
public class EJBCompStatelessMntrTblModelBean extends BaseModelBean
{
	private static final Logger        LOG                        = Logger.getLogger(
																		  EJBCompStatelessMntrTblModelBean.class,
																		  "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	/**
	 * Lookup key in the viewScope form used with getModel; after the prefix comes the class name
	 * with its dots turned into underscores.
	 */
	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompStatelessMntrTblModelBean";
	public static final String         MENU_CONTEXT            = "EJB-MONITOR";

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
