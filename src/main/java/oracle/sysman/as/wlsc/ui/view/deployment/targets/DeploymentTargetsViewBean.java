/*
 * Supplies the deployment targets page with its header and instruction text from the deployment
 * message bundle, and declares that the page has no model bean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.targets;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;

public class DeploymentTargetsViewBean extends BaseViewBean
{
	//	 ---- Constants ----
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_targets_DeploymentTargetsViewBean";

	//	----- Public Methods -----

	/*
	 * @see oracle.sysman.as.wlsc.ui.view.BaseViewBean#getPageHeader()
	 */
	@Override
	public String getPageHeader()
	{
		// The bundle class name is passed in each call because this class does not override
		// getMsgResourceClassName.
		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
				"targets.app.header");
	}

	public String getPageMessage()
	{
		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
				"targets.app.instruction");
	}

	@Override
	public String getModelBeanName()
	{
		// no model
		return null;
	}
}
