/*
 * Registers the virtual host table view during init, pairing a viewScope model bean name with an
 * unprefixed view bean name.
 */
package oracle.sysman.as.wlsc.ui.intg.env.virtualhost;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class EnvVirtualHostIntegration extends Integration {
	  @SuppressWarnings("unchecked")
	  public void init(ServletContext context) {
	    ApplicationManager appMan = ApplicationManager.getInstance();
	    // The view id is given without a leading slash and passed to the manager as written.
	    appMan
	      .registerEMObjectNamesForView("as-wlsc-env-virtualhost-VirtualHostTable",
	                                    new String[] { "viewScope.oracle_sysman_as_wlsc_model_env_virtualhost_VirtualHostTableModelBean",
	                                                   "oracle_sysman_as_wlsc_ui_view_env_virtualhost_VirtualHostTableViewBean" });
	  }
}
