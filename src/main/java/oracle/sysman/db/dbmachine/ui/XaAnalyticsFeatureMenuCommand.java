/*
 * Shows the analytics dashboard menu item only when a configuration flag is set, and checks the
 * flag on every call to getMenuItem.
 */
package oracle.sysman.db.dbmachine.ui;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuItem;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to decide whether to show Analytics
 * Slice-n-Dice dashboard menu   as active or inactive
 * 
 *
 */
public class XaAnalyticsFeatureMenuCommand extends EMNavigationMenuCommand{
	private static Logger m_log = Logger.getLogger(XaAnalyticsFeatureMenuCommand.class);

	private static final String ANALYTICS_FEATURE_ENABLE_FLAG = "oracle.sysman.xa.metrics_dashboard_enabled";

	@Override
	public EMMenuItem getMenuItem(EMContext emContext) {

		EMMenuItem mi = super.getMenuItem(emContext);
		mi.setVisible(isAnalyticsFeatureEnabled());

		return mi;
	}


	private boolean isAnalyticsFeatureEnabled() {
		String swUpdateFlag = ConfigManager.getInstance().getProperty(ANALYTICS_FEATURE_ENABLE_FLAG);

		// Boolean.valueOf accepts only "true" in any case, so an unset or other value hides the
		// item.
		if(swUpdateFlag != null && Boolean.valueOf(swUpdateFlag))
		{
			return true;
		}
		return false;
	}

}
