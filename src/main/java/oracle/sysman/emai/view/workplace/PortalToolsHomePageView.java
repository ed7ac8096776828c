/*
 * A stateless class offering only a public bean name constant and a static logger.
 */
package oracle.sysman.emai.view.workplace;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class PortalToolsHomePageView
{
    public static final String BEAN_NAME = "portaltools_homepage_view";
    private static final Logger s_log = Logger.getLogger(PortalToolsHomePageView.class, WorkplaceMsg.class.getName());
    
    /**
     * Empty, since every field is static and needs no per-instance setup.
     */
    public PortalToolsHomePageView()
    {

    }
}
