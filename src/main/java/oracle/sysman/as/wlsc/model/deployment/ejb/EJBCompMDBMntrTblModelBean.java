/*
 * Builds the region context for a message-driven-bean monitoring table by taking the BaseModelBean
 * context and setting the EJB-MONITOR menu context and this bean's handle on it.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for EJB MDB Monitoring Region.
 *
 */
public class EJBCompMDBMntrTblModelBean extends BaseModelBean
{
	private static final Logger        LOG                            = Logger.getLogger(
																			   EJBCompMDBMntrTblModelBean.class,
																			   "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	/**
	 * Key in the same viewScope form that EJBCompMntrModelBean passes to getModel when it looks up
	 * its child bean.
	 */
	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompMDBMntrTblModelBean";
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
