/*
 * Table view bean that takes all its table handling from BaseTableViewBean and adds only the
 * page-flow-scoped model bean expression that supplies its rows.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.home;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class AppComponentListRegionViewBean extends BaseTableViewBean {
	/**
	 * Constructor
	 */
	public AppComponentListRegionViewBean() {
		super();
	}

	/** Static initialisers */
	private static final Logger LOG = Logger.getLogger(
			AppModuleListRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Expression naming this view bean in backing bean scope; the model bean it reads is looked up
	 * in page flow scope instead.
	 */
	public static final String BEAN_NAME = "backingBeanScope.as_wlsc_appComponentListRegionViewBean";

	/**
	 * Gets model bean expression for this panelCollection's model bean
	 */
	@Override
	public String getModelBeanName() {
		return "pageFlowScope.as_wlsc_appComponentListRegionModelBean";
	}

}
