package oracle.sysman.util.chronos;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Objects that the service and web application pages keep for a while in the user's session,
 * through the console's cache manager, and the keys that they keep them under: the class name,
 * the target name and the target type, joined by colons.
 */
public class CacheHelper
{
  private static CacheManager getCacheManager(ServletContext context)
  {
    return (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
  }

  /** The object kept under the key in the request's session, or null. */
  public static Object getCachedObject(ServletContext context, HttpServletRequest request,
                                       String key)
  {
    return getCacheManager(context).getCachedObject(request.getSession(), key);
  }

  /** Keeps the object under the key until it is not read for the cache manager's default time. */
  public static void setCachedObject(ServletContext context, HttpServletRequest request,
                                     String key, Object object)
  {
    getCacheManager(context).setCachedObject(request.getSession(), key, object);
  }

  /** Keeps the object under the key until it is not read for the time given in milliseconds. */
  public static void setCachedObject(ServletContext context, HttpServletRequest request,
                                     String key, Object object, long maxAllowedTime)
  {
    getCacheManager(context).setCachedObject(request.getSession(), key, object, maxAllowedTime);
  }

  /** Drops the object kept under the key, if any. */
  public static void cleanCache(ServletContext context, HttpServletRequest request, String key)
  {
    getCacheManager(context).removeCachedObject(request.getSession(), key);
  }

  /** The key of an object of that class for the target. */
  public static String getCachedObjectKey(String targetName, String targetType, Class cacheClass)
  {
    return cacheClass.getName() + ":" + targetName + ":" + targetType;
  }

  /** The key of an object of that class for the target of the page (its target and type). */
  public static String getCachedObjectKey(PageInfo pageInfo, Class cacheClass)
  {
    Map properties = pageInfo.getProperties();
    return getCachedObjectKey((String) properties.get("target"), (String) properties.get("type"),
                              cacheClass);
  }
}
