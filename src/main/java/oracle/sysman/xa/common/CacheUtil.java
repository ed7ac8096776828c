package oracle.sysman.xa.common;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;

/**
 * Values of a target that the engineered systems' pages keep in the console's cache manager, in
 * the object cache of the current user's session, under the target and a name. Outside a Faces
 * request nothing is cached.
 */
public class CacheUtil
{
  /** The value cached for the target under the name, or null. */
  public static Object getCachedProp(String targetName, String targetType, String name)
  {
    HttpSession session = getSession();
    CacheManager cacheMgr = getCacheManager();
    if (session == null || cacheMgr == null)
      return null;
    return cacheMgr.getCachedObject(session, getKey(targetName, targetType, name));
  }

  /** Caches the value for the target under the name, for the rest of the session. */
  public static void setObjectInCacheManager(String targetName, String targetType, String name,
                                             Object value)
  {
    HttpSession session = getSession();
    CacheManager cacheMgr = getCacheManager();
    if (session == null || cacheMgr == null)
      return;
    cacheMgr.setCachedObject(session, getKey(targetName, targetType, name), value, Long.MAX_VALUE);
  }

  private static String getKey(String targetName, String targetType, String name)
  {
    return targetType + "/" + targetName + "/" + name;
  }

  private static HttpSession getSession()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    return (fc == null) ? null : (HttpSession)fc.getExternalContext().getSession(true);
  }

  private static CacheManager getCacheManager()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    if (fc == null)
      return null;
    return (CacheManager)ServiceUtil.getService((ServletContext)fc.getExternalContext().getContext(),
                                                CacheManager.class.getName());
  }
}
