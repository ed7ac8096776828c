/*
 * On servlet initialization, tells the application manager which scoped EM objects belong to each
 * composite application view, registers the dashboard page as the home page outcome for the
 * composite_application_system target type, and adds the composite application tree registry to
 * the registry handler so the context pane can build its navigation tree. The steps run in
 * sequence inside init and share no state beyond the constants.
 */
package oracle.sysman.ai.compositeapp.intg;

import java.util.Collections;

import javax.servlet.ServletContext;

import oracle.sysman.ai.compositeapp.pagemodel.CompositeAppTreeRegistry;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.util.logging.Logger;

public class CompAppIntegration extends Integration
{
	private static final String COMPOSIE_APP_TARGET_TYPE = "composite_application_system";
	private static final String COMPOSITE_APP_HOME_PAGE_LINK = "goto_ai/compositeapp/dashboard/dashboardPage";
	private static final Logger s_log = Logger.getLogger(CompAppIntegration.class);
	public void init(ServletContext servletContext)
	{
		ApplicationManager appMan;
		appMan = ApplicationManager.getInstance();
		// Each view path is paired with the scoped bean names it uses; the two setup views share
		// the same page-flow-scoped setup model and differ only in their view-scoped bean.
		appMan.registerEMObjectNamesForView("/composite-application-flow-defination/as/compositeapp/createCompositeApp", new String[]{"pageFlowScope.emai_model_compositeapp_comp_apps_setup","viewScope.emai_view_compositeapp_SelectAppViewModel"});
		appMan.registerEMObjectNamesForView("/composite-application-flow-defination/as/compositeapp/selectSystemTargets", new String[]{"pageFlowScope.emai_model_compositeapp_comp_apps_setup","viewScope.emai_view_compositeapp_CreateSystemViewModel"});
		appMan.registerEMObjectNamesForView("ai/compositeapp/dashboard/dashboardPage", new String[]{"emai_view_compositeapp_DashboardBean"});

		// Register home page
		registerHomePage(appMan);
		RegistryHandler rh = RegistryHandler.getInstance();
		// A new registry instance is added for the ctxtpane context under the name
		// compapp-registry, with singleton sets naming the custom relation its arcs are written
		// into and the default context registry.
		rh.addRegistry(new CompositeAppTreeRegistry(),
		               "ctxtpane",
		               "compapp-registry",
		               Collections.singleton("compapp-custom-relation"),
		               Collections.singleton("default-context-registry"));
		s_log.fine("navigation tree in integration");
	}

    private void registerHomePage(ApplicationManager applicationManager)
    {
        s_log.fine("Registering home pages for Composite Applicaion.");

        TargetHomepageViewActivityManager targetHomepageVAM;

        targetHomepageVAM = applicationManager.getTargetHomepageViewActivityManager();
        // Maps the target type to the dashboard outcome, so opening a composite application
        // target's home page lands on the dashboard.
        targetHomepageVAM.registerViewActivityOutcome(COMPOSIE_APP_TARGET_TYPE,COMPOSITE_APP_HOME_PAGE_LINK);
    }
	
}
