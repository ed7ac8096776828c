/*
 * Binds a table view to a view-scoped model bean and to the deployment message bundle, adding no
 * other behaviour to BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrJaxRsTblViewBean extends BaseTableViewBean
{
	//	----- Constants -----
	private final static Logger LOG  = Logger.getLogger(WebAppMntrJaxRsTblViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppMntrJaxRsTblViewBean ";

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		// The viewScope. prefix is part of the returned name and selects the scope that holds the
		// model bean, so it must stay in step with where that bean is registered.
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrJaxRsTblModelBean";
	}

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getMsgResourceClassName()
	 */
	@Override
	public String getMsgResourceClassName()
	{

		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}

}
