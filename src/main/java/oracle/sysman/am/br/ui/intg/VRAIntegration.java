/*
 * On servlet initialization, wires the oracle_vra target type into the console. After base
 * initialization, it maps the type to its homepage navigation outcome, registers the view-scope
 * object name for that homepage view, and names the class that builds its general information
 * region. Unlike the oracle_dblra setup, it registers no auth or credential configuration.
 */
package oracle.sysman.am.br.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

public class VRAIntegration 
	extends Integration {

	private static Logger m_logger = Logger.getLogger("oracle.sysman.am.br.ui.intg.VRAIntegration");


	public void init(ServletContext paramServletContext) {

		super.init(paramServletContext);

		m_logger.fine("VRAIntegration initialize target.");

		// Initializes the Homepage  
		ApplicationManager vra = ApplicationManager.getInstance();
		TargetHomepageViewActivityManager manager = vra.getTargetHomepageViewActivityManager();

		// The outcome string must match a navigation case that leads to the homepage view
		// registered on the next line.
		manager.registerViewActivityOutcome("oracle_vra", "goto_am-br-vra_homepage");

		vra.registerEMObjectNamesForView("/am-br-vra_homepage", new String[] { "viewScope.am_br_VraHomePageView" });


		// Register a general region provider
		GeneralRegionManager.setGeneralRegionClass("oracle_vra","oracle.sysman.am.br.ui.info.VraGenInfoRegion");


	}
}
