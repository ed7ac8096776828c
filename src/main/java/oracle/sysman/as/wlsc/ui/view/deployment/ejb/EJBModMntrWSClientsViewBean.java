/*
 * Tells the base view bean the viewScope key of its model bean and the deployment message bundle
 * name; it adds no behaviour of its own.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ejb;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBModMntrWSClientsViewBean extends BaseViewBean
{

	private static final Logger LOG = Logger.getLogger(EJBModMntrWSClientsViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_ejb_EJBModMntrWSClientsViewBean";


	@Override
	public String getModelBeanName() {
		// The key carries a viewScope prefix, like the other monitoring table views in this
		// package.
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBModMntrWSClientsModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}
}
