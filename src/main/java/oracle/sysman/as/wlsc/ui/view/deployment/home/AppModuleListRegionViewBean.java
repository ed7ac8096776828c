/*
 * Table view bean that takes all its table handling from BaseTableViewBean and adds only the
 * page-flow-scoped model bean expression that feeds its rows.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.home;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppModuleListRegionViewBean extends BaseTableViewBean {
	/**
	 * Constructor
	 */
	public AppModuleListRegionViewBean() {
		super();
	}

	/** Static initialisers */
	private static final Logger LOG = Logger.getLogger(
			AppModuleListRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Expression naming this view bean in backing bean scope; its model bean is resolved from page
	 * flow scope.
	 */
	public static final String BEAN_NAME = "backingBeanScope.as_wlsc_appModuleListRegionViewBean";

	/**
	 * Gets model bean expression for this panelCollection's model bean
	 */
	@Override
	public String getModelBeanName() {
		return "pageFlowScope.as_wlsc_appModuleListRegionModelBean";
	}

}
