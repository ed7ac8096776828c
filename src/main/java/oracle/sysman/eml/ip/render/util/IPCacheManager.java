package oracle.sysman.eml.ip.render.util;

import javax.servlet.http.HttpServletRequest;

/**
 * The cache of the report pages: values looked up once while a request is served (the named SQL
 * statements and the like) are kept with the request, so later lookups in the same request reuse
 * them.
 */
public class IPCacheManager
{
    private static final String KEY_PREFIX = "oracle.sysman.eml.ip.cache.";

    /**
     * @return the value cached under the key for this request, or null
     */
    public static Object getCachedObject(HttpServletRequest request, String key)
    {
        return request.getAttribute(KEY_PREFIX + key);
    }

    public static void setCachedObject(HttpServletRequest request, String key, Object value)
    {
        request.setAttribute(KEY_PREFIX + key, value);
    }
}
