/*
 * Builds the region context for the EJB component workload region, stamping the BaseModelBean
 * context with the EJB-MONITOR menu context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 *  Model bean for EJB Component Workload Monitoring Region.
 *
 */
public class EJBCompMntrWorkloadModelBean extends BaseModelBean
{
	private static final Logger        LOG                    = Logger.getLogger(
																		EJBCompMntrWorkloadModelBean.class,
																		"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
	public static final String         BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBCompMntrWorkloadModelBean";
	public static final String         MENU_CONTEXT           = "EJB-MONITOR";

	/**
	 *  Get the RegionContext
	 */
	@Override
	public WLSRegionContext getRegionContext()
	{
		WLSRegionContext ctx = super.getRegionContext();
		ctx.setMenuContext(MENU_CONTEXT);
		// Calling super.getHandle() bypasses any getHandle override a subclass might add, so the
		// base class handle is always the one attached.
		ctx.setHandle(super.getHandle());
		return ctx;
	}
}
