/*
 * Builds the region context for an entity-bean monitoring table: the context from BaseModelBean
 * gets the shared EJB-MONITOR menu context and this bean's handle attached before it is returned.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for EJB Entity Monitoring Region.
 *
 */
public class EJBCompEntityMntrTblModelBean extends BaseModelBean
{

	private static final Logger        LOG                            = Logger.getLogger(
																			   EJBCompEntityMntrTblModelBean.class,
																			   "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompEntityMntrTblModelBean";
	public static final String         MENU_CONTEXT                   = "EJB-MONITOR";

	/**
	 *  Gets the RegionContext.
	 */
	@Override
	public WLSRegionContext getRegionContext()
	{
		WLSRegionContext ctx = super.getRegionContext();
		// Applied after super builds the context, so these two values are what callers of
		// getRegionContext receive.
		ctx.setMenuContext(MENU_CONTEXT);
		ctx.setHandle(getHandle());
		return ctx;
	}
}
