package oracle.sysman.emSDK.view.topology;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Integration class with Topology Viewer. Initialize topology viewer configuration
 * for current application(EM)
 *
 */
public class EMTopologyIntegration
{
    private static final Logger    s_log         = Logger.getLogger(EMTopologyIntegration.class);

    public void init(ServletContext servletContext)
    {
        // Errors inside init are already caught and logged there; this catch only covers
        // exceptions that escape it.
        try {
            // fetch EMTopologyConfigManager instance and init() it
            EMTopologyConfigManager.getInstance().init(servletContext);

        } catch(Exception e) {
            s_log.severe("Error initializing Topology Config Manager", e);
        }
    }
}
