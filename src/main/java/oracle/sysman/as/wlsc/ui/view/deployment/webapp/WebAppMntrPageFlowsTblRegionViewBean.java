/*
 * Binds a table region to its model bean and to the deployment message bundle, adding no other
 * behaviour to BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrPageFlowsTblRegionViewBean extends BaseTableViewBean
{
	//	----- Constants -----
	private final static Logger LOG  = Logger.getLogger(WebAppMntrPageFlowsTblRegionViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Unlike the bean names of the non-region tables, this name carries a backingBeanScope prefix.
	 */
	public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppMntrPageFlowsTblRegionViewBean";

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		// The model is named in pageFlowScope, not viewScope as in the full-page tables.
		return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrPageFlowsTblRegionModelBean";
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
