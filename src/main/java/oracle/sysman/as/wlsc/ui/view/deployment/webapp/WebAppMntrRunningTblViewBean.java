/*
 * Points the running-applications table at its view-scoped model bean and the deployment message
 * bundle, inheriting all table behaviour from BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrRunningTblViewBean extends BaseTableViewBean
{
	//	----- Constants -----
	private final static Logger LOG  = Logger.getLogger(WebAppMntrRunningTblViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppMntrRunningTblViewBean";

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		// The viewScope. prefix and the bean name together must match the registered model bean,
		// or the lookup will not find the intended bean.
		return "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrRunningTblModelBean";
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
