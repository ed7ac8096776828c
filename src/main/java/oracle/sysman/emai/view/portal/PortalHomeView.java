/*
 * Holds the portal home page bean name and a logger, and has no behavior beyond construction.
 */
package oracle.sysman.emai.view.portal;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

public class PortalHomeView
{
  public static final String BEAN_NAME = "portal_home_view";

  private static final Logger s_log =
    Logger.getLogger(PortalHomeView.class, PortalMsg.class.getName());

   
  public PortalHomeView()
  {
    super();
    
  }

}
