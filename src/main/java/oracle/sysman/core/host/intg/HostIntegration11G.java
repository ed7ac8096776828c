/*
 * Sets up the host integration after the base setup: it ties the host home page view to its model
 * bean name and registers a host config handler for this servlet context.
 */
package oracle.sysman.core.host.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.eml.config.HostTargetConfigHandler;

public class HostIntegration11G extends Integration
{
  public void init(ServletContext servletContext)
  {
    super.init(servletContext);

    /*
     * Register the EM Objects for a View
     */

    final ApplicationManager am = ApplicationManager.getInstance();
    

    /*
     * Host Home Page
     */
    am.registerEMObjectNamesForView("/core-host-home", new String[] {"hostHomePage_Model_Bean"});

    // AllHostsView.handleAdd fetches the handler stored under "host" and casts it to
    // HostTargetConfigHandler, so it relies on this registration being in place.
    ConfigHandlerManager.getInstance(servletContext).setConfigHandler("host", new HostTargetConfigHandler());
  }
}
