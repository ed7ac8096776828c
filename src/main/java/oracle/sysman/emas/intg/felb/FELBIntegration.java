/*
 * Registers object names for two FELB views, the home page and the routing configuration page,
 * each paired with a model name and a page-model name under the emPageScope prefix; the servlet
 * context is unused.
 */
package oracle.sysman.emas.intg.felb;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class FELBIntegration extends Integration
{
	public void init(ServletContext context) {
		
		ApplicationManager appMan = ApplicationManager.getInstance();
		//Call registration for service(s) for view object name and object name  
		
		appMan.registerEMObjectNamesForView("/as/felb/felbHome.jspx", new String[]{										  
												"emPageScope.felb_home_pagemodel",  
												"emPageScope.felb_home_model"										  
										  });
		
		appMan.registerEMObjectNamesForView("/as/felb/routingConfig.jspx", new String[]{
				"emPageScope.felb_routing_config_model",  
				"emPageScope.felb_routing_config_pagemodel"
  });
	}
}
