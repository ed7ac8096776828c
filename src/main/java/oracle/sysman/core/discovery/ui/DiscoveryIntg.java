/*
 * Registers the two discovery outcome managers with the application manager under the activity
 * types "DISCOVERY_CUSTOM_UI_ADD" and "DISCOVERY_CUSTOM_UI_CONFIGURE_PROMOTE", but only in
 * enterprise mode; otherwise it logs a warning and registers nothing.
 */
package oracle.sysman.core.discovery.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

public class DiscoveryIntg extends Integration
{
	public void init(ServletContext ctx)
	{

		if (EMServletUtil.isEnterpriseMode()) {
			// Each manager registered here is a shared singleton instance.
			ApplicationManager.getInstance().registerActivityTypeOutcomeManager("DISCOVERY_CUSTOM_UI_ADD",
					DiscoveryOutcomeManager.getInstance());
			ApplicationManager.getInstance()
					.registerActivityTypeOutcomeManager("DISCOVERY_CUSTOM_UI_CONFIGURE_PROMOTE",
							DiscoveryConfigurePromoteOutcomeManager.getInstance());
		} else {
			m_log.warn("Console is not in Enterprise mode. Not initializing discovery UI framework.");
		}
	}

	private static final Category m_log = Category.getInstance(DiscoveryIntg.class);
}
