/*
 * Backs the sessions table region by naming its page-flow-scoped model bean and the deployment
 * message bundle, adding nothing else to BaseTableViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.webapp;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebAppMntrSessionsTblRegionViewBean extends BaseTableViewBean
{
	//	----- Constants -----
	private final static Logger LOG  = Logger.getLogger(WebAppMntrSessionsTblRegionViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * This name carries a backingBeanScope prefix; the full-page sessions table's bean name has
	 * none.
	 */
	public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_webapp_WebAppMntrSessionsTblRegionViewBean";

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getModelBeanName()
	 */
	@Override
	public String getModelBeanName()
	{
		// Scoped to the page flow, so this region reads a different model bean from the
		// view-scoped WebAppMntrSessionsTblModelBean.
		return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrSessionsTblRegionModelBean";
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
