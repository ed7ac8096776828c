package oracle.sysman.core.mpcustom.servlet;

import java.util.HashMap;
import java.util.Map;

/**
 * Manager class for obtaining correct PageServer implementation based on string key.
 */
public class PageServerManager {

    /**
     * The singleton is created on the first getManager call, not when the class loads.
     */
    private static PageServerManager _manager = null;

    /**
     * Maps each URL path key to the PageServer class to create per request. Keys must be upper
     * case, because getPageServer upper-cases the key before the lookup.
     */
    private Map<String, Class> _serverMap = new HashMap<String, Class>();

    private PageServerManager() {
        populateMap();
    }

    /**
     * Return singleton instance of PageServerManager
     *
     * @return PageServerManager singleton instance
     */
    public static PageServerManager getManager() {
        if (_manager == null)
        {
            _manager = new PageServerManager();
        }

        return _manager;
    }

    /**
     * Preload the server map with known page servers.
     */
    private void populateMap()
    {
        // Several keys can share one class. Registering the same key again replaces the class
        // stored earlier.
        register("IMAGE", Image.class);
        register("LARGE-ICON", TargetImage.class);
        register("SMALL-ICON", TargetImage.class);
        register("MPCUI_HTML", MpCuiHtmlPage.class);
        register("MAINJS", MpCuiMainJsPage.class);
        register("MAINJS_DEBUG", MpCuiMainJsPage.class);
        register("JSLIBRARY", MpCuiJsPage.class);
        register("JSLIBRARY_DEBUG", MpCuiJsPage.class);
        register("REGIONACTIVITYCONTROLLER", MpCuiJsPage.class);
        register("REGIONACTIVITY", MpCuiJsPage.class);
        register("PAGEACTIVITYCONTROLLER", MpCuiJsPage.class);
        register("PAGEACTIVITY", MpCuiJsPage.class);
        register("TRAINACTIVITYCONTROLLER", MpCuiJsPage.class);
        register("TRAINACTIVITY", MpCuiJsPage.class);
        register("TRAINSTEPACTIVITYCONTROLLER", MpCuiJsPage.class);
        register("TRAINSTEPACTIVITY", MpCuiJsPage.class);
        register("DIALOGACTIVITYCONTROLLER", MpCuiJsPage.class);
        register("DIALOGACTIVITY", MpCuiJsPage.class);
        register("CSS", MpCuiJsPage.class);

        //discovery plugins
        register("DISCOVERY_MAINJS", MpCuiDiscoveryMainJsPage.class);
        register("DISCOVERY_MAINJS_DEBUG", MpCuiDiscoveryMainJsPage.class);
        register("DISCOVERY_JSLIBRARY", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_JSLIBRARY_DEBUG", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_REGIONACTIVITYCONTROLLER", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_REGIONACTIVITY", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_PAGEACTIVITYCONTROLLER", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_PAGEACTIVITY", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_TRAINACTIVITYCONTROLLER", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_TRAINACTIVITY", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_TRAINSTEPACTIVITYCONTROLLER", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_TRAINSTEPACTIVITY", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_DIALOGACTIVITYCONTROLLER", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_DIALOGACTIVITY", MpCuiDiscoveryJsPage.class);
        register("DISCOVERY_CSS", MpCuiDiscoveryJsPage.class);
    }

    /**
     * Register a PageServer based on a string matching the URL path parameter
     * @param key parameter name in the url path to match against
     * @param pg the class definition matching the passed in value key on which to provide the PageServer instance
     */
    public void register(String key, Class pg)
    {
        // The key is stored exactly as given. A key with lower-case letters is never found, since
        // lookups use the upper-cased form.
        _serverMap.put(key, pg);
    }

    /**
     * Unregister a PageServer based on a string matching the URL path parameter name
     * @param key parameter name in the url path to match against
     */
    public void deregister(String key)
    {
        // Removing a key that is not registered changes nothing.
        _serverMap.remove(key);
    }

    /**
     * Retrieve the PageServer matching the passed in key name parameter
     * @param key parameter name to look for inthe registered PageServers
     * @return a new PageServer instance, or null if no PageServer is registered for the key
     */
    public PageServer getPageServer(String key)
    {
        if (key == null)
            return null;

        // Lookup ignores the caller's case, so "image" and "Image" both find "IMAGE".
        Class clz = _serverMap.get(key.toUpperCase());
        if (clz == null)
            return null;

        try
        {
            // A new instance is created for every call. The class needs a public no-argument
            // constructor.
            return (PageServer)clz.newInstance();
        }
        catch (InstantiationException e)
        {
            // If the class cannot be created, an MpCuiJsPage is returned instead of null.
            return new MpCuiJsPage();
        }
        catch (IllegalAccessException e)
        {
            return new MpCuiJsPage();
        }
    }
}
