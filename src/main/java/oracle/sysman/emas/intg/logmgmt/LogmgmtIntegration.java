/*
 * Registers, for the log-location configuration view, a view-scoped model name and its page-model
 * name on the instance from ApplicationManager.getInstance(); the servlet context is unused.
 */
package oracle.sysman.emas.intg.logmgmt;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class LogmgmtIntegration extends Integration {
	
	public LogmgmtIntegration () {
		
	}
		public void init(ServletContext context) 
		{
			
			ApplicationManager appMan = ApplicationManager.getInstance();
			//Call registration for service(s) for view object name and object name  
			
			
			appMan.registerEMObjectNamesForView("/as-logmgmt-configureLogLocations", new String[] { 
					"viewScope.emas_model_logmgmt_ConfigureLogLocationsModel", 
					"viewScope.emas_pagemodel_logmgmt_ConfigureLogLocationsPageModel"});
			
		}
}
