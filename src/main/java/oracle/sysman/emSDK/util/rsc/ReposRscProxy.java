package oracle.sysman.emSDK.util.rsc;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Base class for dynamic repository scoped resource bundle proxies that use a proxy context to guide loading of resource bundle content. The proxy
 * break up the resource bundle's contents in chunks corresponding to the proxy context data and not the normal resource bundle parent/child hierarchy.
 * <p>
 * The small memory impact of a ReposRscProxy's instances is because they just hold the context information necessary to invalidate/reload the contents for
 * a specific invocation.<br>
 * All of the content is held by the cache manager.
 */

public abstract class ReposRscProxy extends ResourceBundle {

    private static final Log4jLogger s_log = Log4jLogger.getLogger("emSDK.util.rsc.ReposRscProxy");

    //common pcm object shared by all proxies
    private static ProxyCacheManager pcm = ProxyCacheManager.getManager();

    //Denotes no resources exist for ReposRscProxy
    private static final String  DUMMY_KEY = ":::";

    /**
     * The current proxy context. The context has attributes like a unique proxy type, key data and a proxy version. The proxy context, it's type,
     * proxy version, key data, language code and country code uniquely determine the contents returned by the proxy.
     * @return proxy context
     */
    public abstract ProxyContext getContext();

    /**
     * The proxy's language code. The language code, country code, proxy context type, proxy version and key data uniquely determines content loaded by the
     * proxy.
     * @return language code
     */
    public abstract String getLanguageCode();

    /**
     * The proxy's country code. The country code, language code, proxy context type, proxy version and key data uniquely determines content loaded by the proxy.
     * @return country code
     */
    public abstract String getCountryCode();

    /**
     * Policy in case a resource bundle key is not found. Returns RELOAD_BUNDLE_ON_MISSING_RSC by default to force a reloading of the resource bundle.
     */
    protected String getMissingResourcePolicy() {
        return RELOAD_BUNDLE_ON_MISSING_RSC; //default is to reload the bundle!
    }

    /**
     * Clear the contents of the proxy for the associated context, language code and country code.<br>
     */
    public void invalidate() {
        ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
        // Removing the key makes the next lookup miss in the cache and load the contents again.
        invalidate(ph.getCacheKey(getContext()));//clean out the cache
    }

    /**
     * Clear the contents of the cached proxy for the associated cache key base.
     * @param cacheKeyBase cache key base
     */
    public static void invalidate(String cacheKeyBase) {
        if (cacheKeyBase == null)
            return;
        pcm.removeProxyKey(cacheKeyBase);
    }

    /**
     * The complete cache key which will reference a dynamic attribute cache.
     */
    private String getCacheKey(String key) {
        //just use ":" as a delimiter
        StringBuffer sb = new StringBuffer(key);
        sb.append(":");
        sb.append(getLanguageCode());
        sb.append(":");
        sb.append(getCountryCode());
        sb.append(":");
        return sb.toString();
    }

    /**
     * The actual implementation method for getting resource bundle data.<br>
     * Locates corresponding data based upon a key in the cached map associated with the context. Populates the cache dynamically by calling the
     * loadContents method when necessary.
     * @param key The resource bundle key
     * @return The resource bundle value or null if the key could not be found.
     */
    @Override
    public Object handleGetObject(String key) {
        // The ResourceBundle contract requires a NullPointerException for a null key.
        if (key == null) {
            throw new NullPointerException();
        }

        ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
        Locale locale = new Locale(this.getLanguageCode(), this.getCountryCode());
        String cKey = getCacheKey(ph.getCacheKey(getContext()));
        // If the handler returns an empty base and the language and country are empty, the key is
        // ":::", which means there are no resources, so null is returned.
        if (DUMMY_KEY.equals(cKey))
            return null;
        Map<String, String> rscs = pcm.getProxyMap(cKey);
        if (rscs == null) {
            loadContents(); //Load contents for the proxy
            // The reload flag belongs to this proxy, so setting it here only skips the one-time
            // reload on a missing key for this proxy, not for the others.
            reload = true; //the latest information was just loaded from the repository
            rscs = pcm.getProxyMap(cKey); //get the content that was just loaded
            if (rscs == null)
                return null; //nothing came back, can't do anything with it
        }
        Object val;
        val = rscs.get(key);
        if (val == null) {
            //Reload the resource bundle & try to get the new value from the new bundle.
            String missRscPolicy = getMissingResourcePolicy();
            // A missing key forces a reload only when the policy asks for it and no reload has
            // happened yet. This keeps a missing key from causing a repository load on every
            // lookup.
            if (RELOAD_BUNDLE_ON_MISSING_RSC.equals(missRscPolicy) && (!reload)) {
                invalidate(); //Clear the old bundle
                loadContents(); //Load contents for the proxy
                reload = true; //denotes that the reloading is done. This will prevent Reloading the bundle again in case of nested calls.
                rscs = pcm.getProxyMap(cKey);
                if (rscs == null)
                    return null; //nothing came back, can't do anything with it
                val = rscs.get(key);
            }
        }
        return val;
    }

    /**
     * Set once this proxy has loaded or reloaded its contents; each proxy has its own flag.
     */
    private volatile boolean reload = false;

    /**
     * The keys of a ReposRscProxy are all the cached keys plus all of the keys of its parent resource bundle.
     */
    @Override
    public Enumeration<String> getKeys() {
        ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
        String cKey = getCacheKey(ph.getCacheKey(getContext()));
        // No resources exist, so there are no keys.
        if (DUMMY_KEY.equals(cKey))
            return Collections.emptyEnumeration();

        Map<String, String> rscs = pcm.getProxyMap(cKey);
        if (rscs == null) {
            loadContents(); //Load contents for the proxy
            rscs = pcm.getProxyMap(cKey);
            if (rscs == null)
                return Collections.emptyEnumeration(); //nothing came back, can't do anything with it
        }
        ResourceBundle parent = this.parent;

        // Keys are returned from this proxy's own cache first, then from the parent, with
        // duplicates left out.
        return new ResourceBundleEnumeration(rscs.keySet(), // Internal caching structure
                (parent != null) ? parent.getKeys() : null); // Internal bundle system.
    }

    /**
     * Requests the contents for a resource, i.e. data for a Map object from the ProxyHandler.<br>
     * It is synchronized and checks the cache map for possible availability of the data so as to only modify one thread at a time. It updates the
     * ProxyCacheManager's resource repository.
     */
    private synchronized void loadContents() {
        ProxyHandler ph = ProxyManager.getManager().getHandler(getContext());
        Locale locale = new Locale(this.getLanguageCode(), this.getCountryCode());
        // This lock is taken on the instance only, so two proxies with the same cache key can
        // still both load it. The check below only avoids a second load through the same instance.
        String cKey = getCacheKey(ph.getCacheKey(getContext()));
        if (pcm != null) {
            Map<String, String> rsc = pcm.getProxyMap(cKey);
            // already loaded
            if (rsc != null)
                return;
        }
        // Whatever the handler returns is stored, including null. In that case the callers see a
        // null map and return null.
        pcm.put(cKey, ph.getMessages(getContext(), locale));
    }

    /**
     * Inner class for iterating over the keys in the ResourceClass.
     */
    class ResourceBundleEnumeration implements Enumeration<String> {

        Set<String> set;
        Iterator<String> iterator;
        Enumeration<String> enumeration;

        /**
         * Save off the keys held by the class and then the Enumeration that executes while enumerating the ResourceBundles in the parent dictionary during
         * the last part of the enumeration.
         * @param set String keys for which there is content associated with the resource bundle proxy.
         * @param enumeration Enumeration for all the parent keys.
         */
        ResourceBundleEnumeration(Set<String> set, Enumeration<String> enumeration) {
            this.set = set;
            this.iterator = set.iterator();
            this.enumeration = enumeration;
        }

        /**
         * One key read ahead by hasMoreElements and held until nextElement consumes it; null means
         * no key is pending.
         */
        String next = null;

        /**
         * Collects the keys for the resource bundle proxied and if all of those have been enumerated goes through the parent's keys
         * that are not already in the set.
         * @return Boolean If there are any keys left to enumerate.
         */
        @Override
        public boolean hasMoreElements() {
            if (next == null) {
                if (iterator.hasNext()) {
                    next = iterator.next();
                } else if (enumeration != null) {
                    while ((next == null) && enumeration.hasMoreElements()) {
                        next = enumeration.nextElement();
                        // Parent keys that are also in this proxy's own set were already returned,
                        // so they are skipped.
                        if (set.contains(next)) {
                            next = null;
                        }
                    }
                }
            }
            return (next != null);
        }

        /**
         * Iterates through the various key sets.
         * @return String Key in the keyset.
         */
        @Override
        public String nextElement() {
            if (hasMoreElements()) {
                String result = next;
                next = null;
                return result;
            } else {
                throw new NoSuchElementException();
            }
        }
    }

    /**
     * Policy value: if a resource is missing, reload the cached contents once and attempt to load that resource again.
     */
    public static final String RELOAD_BUNDLE_ON_MISSING_RSC = "reload_bundle";

    /**
     * Policy value: if a resource is missing, return null without reloading.
     */
    public static final String RETURN_NULL_ON_MISSING_RSC = "return_null";

 }
