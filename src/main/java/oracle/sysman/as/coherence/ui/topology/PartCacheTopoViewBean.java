package oracle.sysman.as.coherence.ui.topology;

import java.util.HashMap;

import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;

/**
 * Page bean for the Coherence partitioned cache topology page.
 *
 */
public class PartCacheTopoViewBean extends ViewImpl
{
    /** Name of the backing bean (placed in pageFlowScope). */
    public static final String     BEAN_NAME        = "pageFlowScope.emas_coherence_partCacheTopoViewBean";

    /**
     * Custom parameter to be passed to the applet.
     * @see {@link ViewImpl#getPageParameters()}
     */
    private HashMap<String, Object> customParams    = new HashMap<String, Object>();

    /**
     * @see {@link ViewImpl#getPageParameters()}
     */
    @Override
    public HashMap<String, Object> getPageParameters()
    {
        // Nothing is ever put into customParams here, so the applet always receives an empty map;
        // the same mutable instance is returned each time it is called.
        return customParams;
    }


}
