/*
 * On init, registers the view-scoped BIP tree model object name with the application manager for
 * the "/core-bip-reports" view.
 */
package oracle.sysman.core.ip.ui;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;

public class IPIntg extends Integration
{
  public void init(ServletContext context)
  {
    ApplicationManager am = ApplicationManager.getInstance();
    
    // The "viewScope." prefix ties this name to the view scope.
    String[] serviceNames = {"viewScope.core_ip_bip_tree_model"};

    am.registerEMObjectNamesForView("/core-bip-reports", serviceNames);
  }
}
