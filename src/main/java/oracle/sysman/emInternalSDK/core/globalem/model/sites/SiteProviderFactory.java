package oracle.sysman.emInternalSDK.core.globalem.model.sites;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory class for registering and retrieving site specific providers.
 */
public class SiteProviderFactory {
    /**
     * Created lazily on first registration and not synchronized, so concurrent registration or
     * lookup from several threads can race on creation and on the HashMap.
     */
    private static Map<String,  SiteProvider> providerMap;
    
    /**
     * API to retrieve the site specific provider.
     *
     * @param providerClassName
     * 
     * @return SiteProvider
     */
    public static SiteProvider getSiteProvider(String providerClassName) {
        // Before any provider is registered the map is null, so lookups return null instead of
        // failing.
        if(providerMap != null) {
            return providerMap.get(providerClassName);
        }
        return null;
    }
    
    /**
     * API for registering a Site Provider class that encapsulate 
     * site specific federation services. 
     * @param provider
     */
    public static void registerSiteProvider(SiteProvider provider) {
        if(providerMap == null) {
            providerMap = new HashMap< >(); 
        }
        // Keyed by the runtime class name, so registering a second instance of the same class
        // replaces the first, and callers must look up the concrete subclass name, e.g.
        // getClass().getName(), not getName().
        providerMap.put(provider.getClass().getName(), provider);
    }
}
