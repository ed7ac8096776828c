package oracle.sysman.as.wlsc.model.utils;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Cache for resource bundles using a singleton pattern
 * Getting resource bundles is expensive, so we just cache the base bundles and go from there.
 */
public class ResourceBundleCache {

    // Map of base bundles indexed by the base name.
    private static Map<String, BaseBundle> baseBundles = new ConcurrentHashMap<String, BaseBundle>();

    /**
     * Lazy creation is unsynchronized; concurrent first calls may create separate instances, which
     * is harmless because all shared state is static.
     */
    private static ResourceBundleCache rBundle = null;
    
    private ResourceBundleCache() {
        super();
    }
    
    public static ResourceBundleCache getInstance() {
        if ( rBundle == null ) {
            rBundle = new ResourceBundleCache();
        }

        return rBundle;
    }

    /**
     * @param baseName
     * @return the bundle for the client locale
     */
    public ResourceBundle getBundle(String baseName) {

        // The read happens outside the lock, so two threads can each build a BaseBundle for the
        // same name and the last put wins.
        BaseBundle baseBundle = baseBundles.get(baseName);
        if(baseBundle == null) {
            baseBundle = new BaseBundle(baseName);
            if(baseBundle != null) {
                synchronized(baseBundles) {
                    baseBundles.put(baseName, baseBundle);
                }
            }
        }
        // Returns the bundle for the client locale at the time of the call, not the one used when
        // the entry was created.
        return baseBundle.getBundle();
    }

    /**
     * Get a localized message from the resource file.
     * @param baseName The bundle name
     * @param key The key to the property
     * @return the value as a string
     */
    public String getLocalizedMessage(String baseName, String key) {
        ResourceBundle bundle = getBundle(baseName);
        // Throws MissingResourceException when the key is absent.
        return bundle.getString(key);
    }

    /**
     * Class to hold the baseName and the bundles for each locale
     */
    class BaseBundle {
        // Map of the resource bundles indexed by the locale for this base name
        private Map<Locale, ResourceBundle> bundles = new ConcurrentHashMap<Locale, ResourceBundle>();

        // The base name
        private String baseName;

        private BaseBundle(String baseName) {
            this.baseName = baseName;
            Locale locale = NLSUtil.getClientLocale();
            // ResourceBundle.getBundle never returns null and throws MissingResourceException
            // instead, so a missing bundle fails construction.
            ResourceBundle bundle = ResourceBundle.getBundle(baseName, locale);
            // Add the default bundle for this locale
            if(bundle != null) {
                bundles.put(locale, bundle);
            }
        }

        private ResourceBundle getBundle() {
            Locale locale = NLSUtil.getClientLocale();
            // The per-locale map is concurrent, so it is read and written without a lock.
            ResourceBundle bundle = bundles.get(locale);
            if(bundle == null) {
                bundle = ResourceBundle.getBundle(baseName, locale);
                if(bundle != null) {
                    bundles.put(locale, bundle);
                }
            }
            return bundle;
        }
        
    }
}
