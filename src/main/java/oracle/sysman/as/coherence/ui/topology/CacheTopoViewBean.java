package oracle.sysman.as.coherence.ui.topology;

import java.util.HashMap;

import oracle.sysman.emSDK.core.topology.ui.adfintg.ViewImpl;

/**
 * Page bean for the Coherence cache topology page.
 *
 */
public class CacheTopoViewBean extends ViewImpl
{
    /** Name of the backing bean (placed in pageFlowScope). */
    public static final String     BEAN_NAME        = "pageFlowScope.emas_coherence_cacheTopoViewBean";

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
        // the same instance is returned on every call, so callers that modify it change what later
        // calls see.
        return customParams;
    }


}
