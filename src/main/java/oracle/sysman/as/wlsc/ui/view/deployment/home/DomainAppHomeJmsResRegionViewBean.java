/*
 * Table view bean that gives BaseTableViewBean its page-flow-scoped model bean expression and
 * message bundle name, and reports whether the region context's menu is the JMS-MOD-MONITOR one.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.home;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class DomainAppHomeJmsResRegionViewBean extends BaseTableViewBean {
	/**
	 * Constructor
	 */
	public DomainAppHomeJmsResRegionViewBean() {
		super();
	}

	/** Static initialisers */
	private static final Logger LOG = Logger.getLogger(
			DomainAppHomeJmsResRegionViewBean.class,
			"oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

	/**
	 * Unlike the two list view beans, this view bean's own name points into page flow scope.
	 */
	public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_ui_view_deployment_home_DomainAppHomeJmsResRegionViewBean";

	/**
	 * Gets model bean expression for this panelCollection's model bean
	 */
	@Override
	public String getModelBeanName() {
		return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_home_DomainAppDeployJmsResRegionModelBean";
	}

	/**
	 * Gets message bundle resource class name for this panelCollection
	 */
	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
	}

	/**
	 * True only for an exact, case-sensitive JMS-MOD-MONITOR menu context; a null or any other
	 * context gives false.
	 */
	public boolean isJmsModule() {
		String menuContext = getRegionContext().getMenuContext();
		if ((menuContext != null) && (menuContext.equals("JMS-MOD-MONITOR"))) {
			return true;
		}
		return false;
	}

}
