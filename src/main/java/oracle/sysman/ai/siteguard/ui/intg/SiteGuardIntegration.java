/*
 * Registers, when the servlet context starts, the view-scoped page model beans that belong to each
 * of the two SiteGuard views.
 */
package oracle.sysman.ai.siteguard.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

/**
 * Integration class for SiteGuard.
 */
public class SiteGuardIntegration extends Integration
{
	@Override
	public void init(ServletContext context)
	{
		// Both registrations use the one shared application manager, and each maps a view path to
		// the three bean names used under it.
		ApplicationManager appMan = ApplicationManager.getInstance();
		
		//The page models for a given view can be declared as follows:
		appMan.registerEMObjectNamesForView("/ai/siteguard/configuration", new String[] {
				"viewScope.ai_siteguard_general_configuration_pagemodel"
				, "viewScope.ai_siteguard_credentials_configuration_pagemodel"
				, "viewScope.ai_siteguard_scripts_configuration_pagemodel"
		});
		
		appMan.registerEMObjectNamesForView("/ai/siteguard/operation", new String[] {
				"viewScope.ai_siteguard_operation_pagemodel"
				, "viewScope.ai_siteguard_opdetails_pagemodel"
				, "viewScope.ai_siteguard_opactivity_pagemodel"
		});
	}
}
