/*
 * Registers the WebLogic server and documents server target types with their driver and UI
 * provider classes. It also maps the FMW login view to its model and adds the cluster and domain
 * types to the menu opt-out list. Each call to init does all of this through the framework
 * factories and the ApplicationManager singleton.
 */
package oracle.sysman.emas.intg.swb;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwUiProvider;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.MenuOptOutFactory;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emas.view.swb.fmw.fwkintg.WlsDriver;
import oracle.sysman.emas.view.swb.fmw.fwkintg.WlsUiProvider;

/**
 * This class plugs in the WebLogic chiclets into the EMaaS framework.
 * 
 */
public class SwbIntegration extends Integration
{
	/**
	 * One shared key keeps the driver and UI provider registrations for this type under the same
	 * string.
	 */
	private static final String ORACLE_DOCUMENTS_SERVER_TYPE = "oracle_documents_server";

	public void init(ServletContext context)
	{
		ApplicationManager appMan = ApplicationManager.getInstance();
		
		// A new DriverFactory instance is built here, while the UI provider and opt-out factories
		// are reached through getInstance.
		DriverFactory driverFactory = new DriverFactory();
		driverFactory.registerDriver("weblogic_j2eeserver", WlsDriver.class);
		UiProviderFactory.getInstance().registerUiProvider("weblogic_j2eeserver", WlsUiProvider.class);

		driverFactory.registerDriver(ORACLE_DOCUMENTS_SERVER_TYPE, FmwDriver.class);
		UiProviderFactory.getInstance().registerUiProvider(ORACLE_DOCUMENTS_SERVER_TYPE, FmwUiProvider.class);

		appMan.registerEMObjectNamesForView("/as/swb/fmw/swbFmwLogin", new String[] { "viewScope.emas_model_swb_fmw_SwbFmwLoginModel" });

		// opt out menu items for these target types
		String[] optOutTargets = { "weblogic_cluster", "weblogic_domain" };
		MenuOptOutFactory.getInstance().addOptOutTargets(optOutTargets);
	}
}
