/*
 * Registers one view id for the application deployments table with the ApplicationManager from
 * getInstance. It pairs that id with two bean names: a viewScope-prefixed model bean and an
 * unprefixed view bean.
 */
package oracle.sysman.as.wlsc.ui.intg.app;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class AppDeploymentsIntegration extends Integration {
  @SuppressWarnings("unchecked")
public void init(ServletContext context) {
	  ApplicationManager em_AppMan_obj = ApplicationManager.getInstance();
	  em_AppMan_obj.registerEMObjectNamesForView("/as/wlsc/app/deployment/AppDeploymentsTable", new String[] {"viewScope.oracle_sysman_as_wlsc_model_app_deployment_AppDeploymentsTableModelBean", "oracle_sysman_as_wlsc_ui_view_app_deployment_AppDeploymentsTableViewBean"});
  }
}
