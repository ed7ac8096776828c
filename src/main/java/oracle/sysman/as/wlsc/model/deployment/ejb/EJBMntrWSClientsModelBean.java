/*
 * Supplies the region context for the EJB monitoring web service clients view. Each call to
 * getRegionContext takes the base context, sets its menu context to "EJB-MONITOR", and replaces
 * its handle with the string form of an AppDeploymentHandle built from the base handle. It then
 * returns that same mutated context object.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.AppDeploymentHandle;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * EJBMntrWSClientsModelBean represents a ModelBean object.
 *
 */
public class EJBMntrWSClientsModelBean  extends BaseModelBean {
	
	private static final Logger LOG = Logger.getLogger(EJBMntrWSClientsModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");  
	public static final String  BEAN_NAME   = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMntrWSClientsModelBean";
	 
	public static final String MENU_CONTEXT = "EJB-MONITOR";
	
	@Override
	public WLSRegionContext getRegionContext() {
		WLSRegionContext ctx= super.getRegionContext();
		  
		ctx.setMenuContext(MENU_CONTEXT);

		AppDeploymentHandle appHandle = new AppDeploymentHandle (super.getHandle());
		ctx.setHandle(appHandle.toString());

		return ctx;
	}

}
