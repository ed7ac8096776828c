/*
 * Registers the portal's views and wires the "oracle_portal" target type into the console, all in
 * one call to init. For each view path, init gives the ApplicationManager instance the names of
 * the model, page-model and view objects that the page uses. Some paths share names: dadConfig,
 * dadEdit and dadNew list the same three viewScope names. The cache, ppe, dadConfig and wireConfig
 * views also add "portal_permission_model". After the views are registered, the same target type
 * string is used as the key for the homepage outcome, the tree plan entries and the general region
 * class. The ServletContext argument is not read.
 */
package oracle.sysman.emai.intg.portal;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.timeSelector.TimeSelectorIntegration;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

/**
 *
 * This PortalIntegration class controls what views the user can navigate to orcas definitions
 *
 */
public class PortalIntegration extends Integration
{
	
	/**
	 * Target type key for the homepage outcome, the three TreePlan calls and the general region
	 * class, so changing it moves all of those registrations together.
	 */
	private static final String TARGET_NAME_PORTAL = "oracle_portal";
	
	// Logging
	private static final Logger s_log = Logger.getLogger(PortalIntegration.class,
														 PortalMsg.class.getName());

	/*
	 * Contract interface for Integration JavaDoc is in super interface
	 */
	public void init(ServletContext context)
	{
		//Initialize integration

		s_log.fine("PORTAL_DEBUG : Intialize Portal Integration class");
		// Every view registration below goes to this one shared instance, and so does the homepage
		// activity manager fetched near the end.
		ApplicationManager appMgr = ApplicationManager.getInstance();

		// home
		appMgr.registerEMObjectNamesForView("/ai/portal/portalHome", 
				new String[] {"viewScope.portal_home_model",
						"viewScope.portal_metrics_model",
						"viewScope.portal_homepage_pagemodel",
						"portal_home_view"
				});

		// cache
		appMgr.registerEMObjectNamesForView("/ai/portal/cache", 
				new String[] {"viewScope.portal_cache_model",
						"viewScope.portal_cache_pagemodel",		
						"viewScope.portal_cache_view",							
						"portal_permission_model"
				});
		// ppe
		appMgr.registerEMObjectNamesForView("/ai/portal/ppe", 
				new String[] {"viewScope.portal_ppe_model",
						"viewScope.portal_ppe_pagemodel",
						"viewScope.portal_ppe_view", 
						"portal_permission_model"
				});
		// dad config
		appMgr.registerEMObjectNamesForView("/ai/portal/dadConfig",
				new String[] {"viewScope.portal_dad_config_model",
						"viewScope.portal_dad_config_pagemodel",
						"viewScope.portal_dad_config_view",
						"portal_permission_model"
				});
		
		//Dad create and edit views
		appMgr.registerEMObjectNamesForView("/ai/portal/dadEdit",
				new String[] {"viewScope.portal_dad_config_model",
						"viewScope.portal_dad_config_pagemodel",
						"viewScope.portal_dad_config_view"
				});
		// dadNew lists the same three names as dadEdit, and neither includes the permission model
		// that dadConfig registers.
		appMgr.registerEMObjectNamesForView("/ai/portal/dadNew",
				new String[] {"viewScope.portal_dad_config_model",
						"viewScope.portal_dad_config_pagemodel",
						"viewScope.portal_dad_config_view"
				});
		
		// metrics
		appMgr.registerEMObjectNamesForView("/ai/portal/portalMetrics", 
				new String[] {"viewScope.portal_metrics_model",
						"viewScope.portal_metrics_pagemodel",
						"portal_metrics_view"
				});
		// historical metrics
		appMgr.registerEMObjectNamesForView("/ai/cat1/portal/historicalPortalMetrics", 
				new String[] {"viewScope.portal_historical_metrics_model",
						"viewScope.portal_metrics_pagemodel",
						"portal_historical_metrics_view",
						"portal_metricseries_labelformatter"
				});
		// The time selector beans are keyed by this exact path, which sits under "/ai/cat1/"
		// unlike the other views, so it must stay identical to the path registered just above.
		TimeSelectorIntegration.registerBeansForPage(appMgr, "/ai/cat1/portal/historicalPortalMetrics");
		
		// WIRE Config 
		appMgr.registerEMObjectNamesForView("/ai/portal/wireConfig",
				new String[] {"viewScope.portal_wireconfig_model",
						"viewScope.portal_wireconfig_pagemodel",
						"viewScope.portal_wireconfig_view",
						"portal_permission_model"
		});
		
		
		//Register this outcome for Target Homepage link targetName.oracle_portal
		TargetHomepageViewActivityManager targetHomepageVAM = appMgr.getTargetHomepageViewActivityManager();
		// The outcome is the home view path "/ai/portal/portalHome" with its leading slash
		// replaced by "goto_", so a link for an oracle_portal target leads to the view registered
		// first in this method.
		targetHomepageVAM.registerViewActivityOutcome(TARGET_NAME_PORTAL, "goto_ai/portal/portalHome");
		
		// These TreePlan calls and the general region setting all use the same target type key,
		// and the region class is given only as a string, so the compiler does not check a rename
		// of that class.
		TreePlan.addCustomJ2EEApp(SFolder.SF_PORTAL, TARGET_NAME_PORTAL);
		GeneralRegionManager.setGeneralRegionClass(
			TARGET_NAME_PORTAL,
			"oracle.sysman.emai.model.portal.PortalGeneralRegion");
		TreePlan.pruneNoChildren(TARGET_NAME_PORTAL);
		TreePlan.nameChangeChildParent(TARGET_NAME_PORTAL, "weblogic_j2eeserver");
		
	}
}
