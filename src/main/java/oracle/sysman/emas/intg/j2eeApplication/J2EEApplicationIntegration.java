/*
 * Registers object names for two J2EE application views, MDS connection configuration and
 * service-dependency creation, on the instance returned by ApplicationManager.getInstance(); the
 * servlet context is unused.
 */
package oracle.sysman.emas.intg.j2eeApplication;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class J2EEApplicationIntegration extends Integration {
	public J2EEApplicationIntegration() {
	}

		public void init(ServletContext context) 
		{
			
			ApplicationManager appMan = ApplicationManager.getInstance();
			//Call registration for service(s) for view object name and object name  
			
			
			appMan.registerEMObjectNamesForView("/as/j2eeApplication/admin/configureMDSConnections", new String[] { 
					"viewScope.emas_model_j2eeApplication_admin_ConfigureMDSConnectionsModel"});
			
			// This view gets a view-scoped model name plus a second name with no scope prefix,
			// unlike the single-name MDS view above.
			appMan.registerEMObjectNamesForView("/as/j2eeApplication/svcDependency/createService", new String[] { 
					"viewScope.emas_model_j2eeApplication_serviceDependency_createService",
					"emas_view_j2eeApplication_serviceDependency_createService"});
			
		}
	
}
