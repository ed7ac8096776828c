/*
 * Builds and caches web service proxies for monitoring engines, looks up target GUIDs and names,
 * and keeps a short-lived record of each target's up/down status. createServiceProxy runs these
 * steps in order. It maps the engine type to a system target type, then asks isTargetUp, which
 * checks again at most once per REFRESH_TIME for each target name. It then reuses a proxy from the
 * two-level map of class to engine, or builds one through APMServiceFactory, and sets HTTP headers
 * on it. Both static maps are shared by every caller, and clearProxies drops one engine's proxies
 * so that later calls build new ones.
 */
package oracle.sysman.apm.utils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.handler.MessageContext;

import oracle.sysman.apm.utils.cache.ApmTargetCacheLoader;
import oracle.sysman.apm.utils.cache.ApmTargetCacheManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class APMContext {
    private static final Logger logger = Logger.getLogger(APMContext.class);

    public static final QName LINK_SERVICE = new QName("http://apm.sysman.oracle/link", "LinkService");
    public static final QName LINK_SERVICE_PORT = new QName("http://apm.sysman.oracle/link", "LinkSoap12HttpPort");
    public static final QName DISCOVERY_SERVICE = new QName("http://apm.sysman.oracle/discovery", "DiscoveryService");
    public static final QName DBROKER_SERVICE = new QName("http://schemas.amberpoint.com/dbroker", "DataBrokerService");
    public static final QName STATUS_SERVICE = new QName("http://apm.sysman.oracle/status", "StatusService");
    /**
     * The only two engine types that getSystemTargetType accepts; any other value makes it throw.
     */
    public static final String[] ENGINES= {APMConstants.RUEI, APMConstants.BTM};

    // Proxy factory
    private static Map<Class, Map<String, Object>> proxiesByClass = new ConcurrentHashMap<>();

    // EngineName=>StatusTime
    private static Map<String, StatusTime> lastStatusTime = new ConcurrentHashMap<>();

    /**
     * Status age limit for isTargetUp: 15 * 1000 = 15000 ms, so a target's status is fetched again
     * only after more than 15 seconds.
     */
    private static final long REFRESH_TIME = 15 * 1000; // milliseconds

    public static final String HEADER_X_EM_SYSTEM_ID = "X-EM-SYSTEM-ID";


    /**
     * APMConstants.RUEI maps to RUEI_SYS_EMTYPE and APMConstants.BTM maps to BTM_SYS_EMTYPE.
     * equals is called on engineType, so a null argument throws NullPointerException.
     */
    public static String getSystemTargetType(String engineType) {
        String targetType;
        if (engineType.equals(APMConstants.RUEI)) {
            targetType = APMConstants.RUEI_SYS_EMTYPE;
        } else if (engineType.equals(APMConstants.BTM)) {
            targetType = APMConstants.BTM_SYS_EMTYPE;
        }
        else { // Unexpected engine type
            // Any other engine type is logged as a warning and rejected with RuntimeException, so
            // no type is returned for it.
            targetType = APMConstants.BTM_SYS_EMTYPE;
            String msg = "Invalid engineType: " + engineType
                    + ". Expected " + APMConstants.BTM + " or "
                    + APMConstants.RUEI + ".";
            logger.warning(msg);
            throw new RuntimeException(msg);
        }
        return targetType;
    }


    /**
     * Returns null instead of a proxy when the engine's system target is reported down; an unknown
     * engine type ends in RuntimeException.
     */
    public static <T> T createServiceProxy(Class<T> serviceProxyClass,
                                           String engineType, String engineId)
    {
        String targetType = getSystemTargetType(engineType);

        if (!isTargetUp(targetType, engineId)) {
            return null;
        }

        // Proxies are cached per interface class and engine id, so an engine keeps one proxy per
        // interface until clearProxies removes it.
        T proxy = getProxy(serviceProxyClass, engineId);
        // If not found in proxy factory
        if (proxy == null) {
            proxy = APMServiceFactory.createServiceProxy(serviceProxyClass,
                            engineType, engineId);
            putProxy(serviceProxyClass, engineId, proxy);
        }

        // Headers are set on every call, whether the proxy is cached or new, so Accept-Language
        // follows NLSUtil.getClientLocale at call time; headers put on a cached proxy earlier stay
        // unless overwritten.
        setLanguageHeader(proxy);
        // Only RUEI engines get X-EM-SYSTEM-ID, and setEmSystemIDHeader adds it only for some
        // engine versions.
        if (engineType.equals(APMConstants.RUEI)) {
            setEmSystemIDHeader(proxy, engineId);
        }

        return proxy;
    }

    public static void registerInterface(Class cls, QName name) {
        APMServiceFactory.registerInterface(cls, name);
    }

    /**
     * Retrieve target guid based on target type and target name
     * @param targetType target type to check against
     * @param targetName target name to check against
     * @return the target guid for the targetType and targetName if successful; null otherwise
     */
    public static String getTargetGuid(final String targetType,
                                                 final String targetName)
    {
        if (targetType == null || targetName == null) return null;
        final String domain = "TARGET_GUID";
        // The key is the name, then the type: target "web1" of type "apm_ba_service" gives
        // "web1:apm_ba_service" in the TARGET_GUID domain.
        final String key = targetName + ":" + targetType;

        // The anonymous loader supplies the value through doGetTargetGuid; ApmTargetCacheManager
        // decides when it runs and how long results are kept.
        return (String)ApmTargetCacheManager.processCache(domain, key, new ApmTargetCacheLoader() {
                @Override
                public Object load() {
                    return doGetTargetGuid(targetType, targetName);
                }
            });
    }

    /**
     * Retrieve target guid based on target type and target name
     * 
     * @param targetType target type to check against
     * @param targetName target name to check against
     * @return the target guid for the targetType and targetName if successful; null otherwise
     */
    protected static String doGetTargetGuid(String targetType, String targetName)
    {
        String emGuid;
        EMExecutionContext emExecutionContext = null;
        ManageableEntity me = null;
        Connection conn = null;
        try
        {
            // The repository connection comes from the current execution context; failing to get
            // it gives null rather than an exception.
            emExecutionContext = EMExecutionContext.getExecutionContext();
            conn = emExecutionContext.getConnection();
        }
        catch (SQLException e)
        {
            return null;
        }

        me = new ManageableEntity(targetType, targetName);
        try
        {
            emGuid = EntityManager.instance().getEntityGuid(conn, me);
        }
        catch (Exception e)
        {
            // Any failure in the GUID lookup also returns null, so callers cannot tell a missing
            // target from a lookup error.
            return null;
        }

        return emGuid;
    }

    /**
     * Scans every target of type APMConstants.BA_EM_TYPE, resolves each one's GUID through the
     * cached getTargetGuid, and returns the first name whose GUID equals guid. A null or empty
     * guid, no TargetManager, or no targets all give null.
     */
    public static String getTargetName(String guid) {
        if (guid == null || guid.length() == 0) {
            return null;
        }
        Collection<TargetInstance> targets = null;


        TargetManager tgtMgr = TargetManager.getInstance();
        try {
            if (tgtMgr != null) {
                try {
                    targets = tgtMgr.getTargetsByType(APMConstants.BA_EM_TYPE);
                } catch (NullPointerException npe) {
                    targets = null;
                }
            }
        } catch (TargetException e) {
            throw new IllegalArgumentException("Unable to get targets", e);                  
        }

        if (targets == null || targets.size() == 0) {
            return null;
        }

        for (TargetInstance ti : targets) {
            String gd = APMContext.getTargetGuid(ti.getType(), ti.getName());
            if (guid.equals(gd)) {
                return ti.getName();
            }
        }
        return null;
    }

    /**
     * Removes this engine's entry from every per-class map, so the next createServiceProxy for it
     * builds a new proxy; other engines keep theirs.
     */
    public static void clearProxies(String engineName) {
        for (Map<String, Object> mapByEngineName : proxiesByClass.values()) {
            mapByEngineName.remove(engineName);
        }
    }

    /**
     * Set 'Accept-Language' header in HTTP request so that the Engine can localize the response.
     * 
     * @param proxy
     */
    public static void setLanguageHeader(Object proxy) {
        Locale locale = NLSUtil.getClientLocale();
        // Language and country are joined by an underscore, or the language stands alone when the
        // country is empty: French/Canada gives "fr_CA", and German with no country gives "de".
        String strLocaleLangCountryCode = locale.getLanguage() + (locale.getCountry().equals("") ? "" : "_" + locale.getCountry());
        setRequestHttpHeader(proxy, "Accept-Language", Collections.singletonList(strLocaleLangCountryCode));
    }

    /**
     * Set 'X-EM-SYSTEM-ID' header in HTTP request, depending on the RUEI version.
     * 
     * @param proxy
     * @param engineID 
     */
    public static void setEmSystemIDHeader(Object proxy, String engineID) {
        String emSystemID = APMUtils.getEmSystemID();
        final String rueiVersion = APMUtils.getVersionFromDB(APMConstants.RUEI_SYS_EMTYPE, engineID);
        // The header goes on only when VersionUtil.compareVersions, given the fixed version string
        // first and the engine's version from the repository second, returns zero or more.
        if (VersionUtil.compareVersions("12.1.0.6", rueiVersion, 4) >= 0) {
            setRequestHttpHeader(proxy, HEADER_X_EM_SYSTEM_ID, Collections.singletonList(emSystemID));
        }
    }

    /**
     * Objects that are not a BindingProvider are ignored. An existing header map is reused so that
     * earlier headers survive, the named header is replaced, and the map is stored back in case it
     * was just created.
     */
    private static void setRequestHttpHeader(Object proxy, String name, Object value) {
        if (!(proxy instanceof BindingProvider)) {
            return;
        }
        Map<String, Object> requestContext = ((BindingProvider)proxy).getRequestContext();
        @SuppressWarnings("unchecked")
        Map<String, Object> headers = (Map<String, Object>)requestContext.get(MessageContext.HTTP_REQUEST_HEADERS);
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(name, value);
        requestContext.put(MessageContext.HTTP_REQUEST_HEADERS, headers);
    }


    /**
     * Looks up the interface class first, then the engine id; a missing map or entry gives null.
     * The unchecked cast holds only while entries under a class key are instances of that class.
     */
    private static <T> T getProxy(Class<T> serviceProxyClass, String engineId) {
        Map<String, Object> proxiesByName = proxiesByClass.get(serviceProxyClass);

        if (proxiesByName == null) {
            return null;
        }
        Object proxy = proxiesByName.get(engineId);
        return (T) proxy;
    }

    private static <T> void putProxy(Class<T> serviceProxyClass, String engineId, Object proxy) {
        Map<String, Object> proxiesByName = proxiesByClass.get(serviceProxyClass);

        if (proxiesByName == null) {
            proxiesByName = new ConcurrentHashMap<>();
            proxiesByClass.put(serviceProxyClass, proxiesByName);
        }
        proxiesByName.put(engineId, proxy);
    }

    /**
     * check if the target is up
     * Use local cache if it's last one was checked recently
     * @param targetType
     * @param targetName
     * @return
     */
    public static boolean isTargetUp(String targetType, String targetName) {
        // lastStatusTime is a ConcurrentHashMap and StatusTime fields are volatile, so concurrent
        // calls can share this state without any locking.
        StatusTime lastTime = lastStatusTime.get(targetName);
        // A target seen for the first time gets check time 0, so the test below is true and its
        // status is fetched on this call.
        if (lastTime == null) {
            lastTime = new StatusTime(0, false);
            lastStatusTime.put(targetName, lastTime);
        }

        long time = System.currentTimeMillis();
        // Example: status checked at 100000 ms; a call at 110000 (10000 elapsed) reuses it, and a
        // call at 116000 (16000 > 15000) fetches it again and records 116000.
        if (time - lastTime.getTime() > REFRESH_TIME) {
            boolean isUp = APMUtils.isTargetUp(targetType, targetName);
            lastTime.setUp(isUp);
            lastTime.setTime(time);
        }

        boolean lastUp = lastTime.getIsUp();
        if (!lastUp) {
            logger.warning(targetName + " is not up.");
        }

        return lastUp;
    }


    /**
     * Per-target record of when the status was last fetched and what it was; one instance per
     * target name lives in lastStatusTime and is updated in place.
     */
    private static class StatusTime {
        StatusTime(long time, boolean isUp) {
            lastCheckTime = time;
            isTargetUp = isUp;
        }
        // time that this target's up/down status is checked
        volatile long lastCheckTime;
        // the target's last status
        volatile boolean isTargetUp;

        long getTime() {
            return lastCheckTime;
        }

        void setTime(long time) {
            this.lastCheckTime = time;
        }

        boolean getIsUp() {
            return isTargetUp;
        }

        void setUp(boolean isUp) {
            this.isTargetUp = isUp;
        }
    }
}
