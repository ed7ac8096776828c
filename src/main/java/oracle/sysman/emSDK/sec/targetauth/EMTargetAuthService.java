/*
 * Answers target permission and role checks by consulting an LRU cache first and a
 * TargetSecurityManager only for misses, then storing the manager's answers. Permission and role
 * descriptions share one cache, and every cache access holds that cache's monitor. The non-Ex
 * variants turn failures into a caller-supplied or manager-supplied default, while the Ex variants
 * let them propagate. The static helpers get the security context, borrow a connection to the
 * named target, get that connection's service, run the instance check, and then release the
 * connection.
 */
package oracle.sysman.emSDK.sec.targetauth;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.TargetSecurityManager;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class EMTargetAuthService
{
  private static final Log4jLogger s_log = LoggerUtil.getLog4jLogger(LoggerUtil.SubComponent.TARGETAUTH, EMTargetAuthService.class);

  private TargetSecurityManager m_tsm = null;
  /**
   * Holds Boolean answers keyed by both permission and role descriptions; the reference passed in
   * is stored as is, so clearCache empties it for every holder of that cache.
   */
  private LRUCache m_permCache = null;

  public EMTargetAuthService(TargetSecurityManager tsm, LRUCache permCache)
  {
    this.m_tsm = tsm;
    this.m_permCache = permCache;
  }

  /**
   * Both counters are read while holding the cache monitor, the same lock that the get and put
   * helpers take.
   */
  public int getPermCacheSize()
  {
    synchronized (this.m_permCache) {
      return this.m_permCache.getSize();
    }
  }

  public int getPermCacheCount()
  {
    synchronized (this.m_permCache) {
      return this.m_permCache.getCount();
    }
  }

  /**
   * Uses the manager's default as the fallback answer.
   */
  public boolean checkTargetPermission(TargetPermissionDescription p)
  {
    return checkTargetPermission(p, this.m_tsm.getDefaultValue());
  }

  public boolean checkTargetPermission(TargetPermissionDescription p, boolean defaultValue) {
    boolean result = defaultValue;

    // A null description yields the default without touching the cache or the manager.
    if (p == null) {
      return defaultValue;
    }
    // Any exception from the cached check, including a manager failure, is swallowed, so result
    // keeps defaultValue and nothing is cached for that description.
    try
    {
      result = checkTargetPermissionEx(p);
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        s_log.debug("Error check permission: secureTargetName=" + this.m_tsm.getSecureTargetName() + " secureTargetType=" + 
          this.m_tsm.getSecureTargetType() + " Error:" + e, e);

        s_log.debug("Returning default value=" + result + " for permission=" + p);
      }
    }

    return result;
  }

  public boolean checkTargetPermissionEx(TargetPermissionDescription p) throws Exception {
    if (p == null) {
      throw new NullTargetPermissionException();
    }

    if (s_log.isDebugEnabled()) s_log.debug("In checkTargetPermissionEx=" + p);

    // A null from the cache means no stored answer; a cached false is returned directly without a
    // manager call.
    Boolean resultObject = getPermValueFromCache(this.m_permCache, p);
    if (resultObject != null) {
      return resultObject.booleanValue();
    }

    if (s_log.isDebugEnabled()) s_log.debug("Delegating to TSM");

    // On a miss the manager decides; if it throws, nothing is cached, so the next call asks again.
    boolean result = this.m_tsm.checkTargetPermission(p);

    if (s_log.isDebugEnabled()) s_log.debug("Got result as " + result);

    setPermValueInCache(this.m_permCache, p, result);

    return result;
  }

  /**
   * Each helper locks around a single get or put only, so a lookup followed by a store is not
   * atomic: two threads missing together may both call the manager and both store.
   */
  private static Boolean getPermValueFromCache(LRUCache permCache, Object p) {
    synchronized (permCache) {
      return (Boolean)permCache.get(p);
    }
  }

  private static void setPermValueInCache(LRUCache permCache, Object p, Boolean v)
  {
    synchronized (permCache) {
      permCache.put(p, v);
    }
  }

  /**
   * Uses the manager's default for null entries and for a failed bulk call.
   */
  public Map<TargetPermissionDescription, Boolean> checkTargetPermission(TargetPermissionDescription[] permissionList) {
    return checkTargetPermission(permissionList, this.m_tsm.getDefaultValue());
  }

  public Map<TargetPermissionDescription, Boolean> checkTargetPermission(TargetPermissionDescription[] permissionList, boolean defaultValue)
  {
    LRUCache permCache = this.m_permCache;

    // permNotInCache serves as a set of misses whose values are ignored; it collapses duplicates
    // so each description is sent once.
    HashMap permNotInCache = new HashMap();
    HashMap resultMap = new HashMap();

    for (int i = 0; i < permissionList.length; i++)
    {
      TargetPermissionDescription p = permissionList[i];

      // Null entries map to defaultValue under the single null key, so several nulls in the array
      // give one result entry.
      if (p == null)
      {
        resultMap.put(p, Boolean.valueOf(defaultValue));
      }
      else {
        Boolean p_result = getPermValueFromCache(permCache, p);
        // Misses are first stored with a null value, which is overwritten when the manager or the
        // failure path supplies an answer.
        resultMap.put(p, p_result);
        if (p_result == null) {
          permNotInCache.put(p, null);
        }
      }
    }

    if (s_log.isDebugEnabled()) s_log.debug("permNotInCache.size=" + permNotInCache.size());

    // When everything was cached or null, the manager is never called; for example, [a, a, null]
    // with a cached true gives {a=true, null=default}.
    if (permNotInCache.size() == 0) {
      return resultMap;
    }

    // The order of newPermList follows the HashMap's iteration, not the input order.
    TargetPermissionDescription[] newPermList = new TargetPermissionDescription[permNotInCache.size()];
    int j = 0;
    Iterator it = permNotInCache.keySet().iterator();
    while (it.hasNext()) {
      TargetPermissionDescription tpd = (TargetPermissionDescription)it.next();
      newPermList[(j++)] = tpd;
    }

    if (s_log.isDebugEnabled()) s_log.debug("newPermList.size=" + newPermList.length);
    try
    {
      // One manager call covers all misses; every key in its map is copied into the result and
      // cached, while descriptions it omits keep their null value.
      Map tsm_results = this.m_tsm.checkTargetPermission(newPermList);

      Iterator it1 = tsm_results.keySet().iterator();
      while (it1.hasNext()) {
        TargetPermissionDescription p = (TargetPermissionDescription)it1.next();

        Boolean p_result = (Boolean)tsm_results.get(p);
        resultMap.put(p, p_result);
        setPermValueInCache(permCache, p, p_result);
      }

    }
    catch (Exception e)
    {
      // On failure every uncached description gets defaultValue here, though any answers cached
      // before the exception stay in the cache.
      if (s_log.isDebugEnabled()) s_log.debug("Error in bulk checkPermission :", e);

      for (int i = 0; i < newPermList.length; i++) {
        TargetPermissionDescription p = newPermList[i];
        resultMap.put(p, Boolean.valueOf(defaultValue));
      }
    }
    return resultMap;
  }

  /**
   * Unlike the defaulting overload, a null element aborts with NullTargetPermissionException
   * before any manager call, and manager failures propagate.
   */
  public Map<TargetPermissionDescription, Boolean> checkTargetPermissionEx(TargetPermissionDescription[] permissionList) throws Exception
  {
    HashMap permNotInCache = new HashMap();
    HashMap resultMap = new HashMap();

    for (int i = 0; i < permissionList.length; i++) {
      TargetPermissionDescription p = permissionList[i];

      if (p == null) {
        throw new NullTargetPermissionException();
      }
      Boolean p_result = getPermValueFromCache(this.m_permCache, p);
      resultMap.put(p, p_result);
      if (p_result == null) {
        permNotInCache.put(p, null);
      }

    }

    if (permNotInCache.size() == 0) {
      return resultMap;
    }
    TargetPermissionDescription[] newPermList = new TargetPermissionDescription[permNotInCache.size()];
    int j = 0;
    // Rebuilds the list in input order; a duplicate appears once, since its key is removed from
    // the key set after the first occurrence.
    for (int i = 0; i < permissionList.length; i++) {
      if (permNotInCache.containsKey(permissionList[i])) {
        permNotInCache.remove(permissionList[i]);
        newPermList[(j++)] = permissionList[i];
      }
    }

    // Entries the manager omits stay null in the result.
    Map tsm_results = this.m_tsm.checkTargetPermission(newPermList);

    Iterator it = tsm_results.keySet().iterator();
    while (it.hasNext()) {
      TargetPermissionDescription p = (TargetPermissionDescription)it.next();
      Boolean p_result = (Boolean)tsm_results.get(p);
      resultMap.put(p, p_result);
      setPermValueInCache(this.m_permCache, p, p_result);
    }

    return resultMap;
  }

  /**
   * Forces the next permission and role checks to ask the manager.
   */
  public void clearCache()
  {
    synchronized (this.m_permCache) {
      this.m_permCache.clear();
    }
  }

  /**
   * Any failure, including getting the security context or the connection, yields retVal.
   */
  public static boolean checkTargetPermission(String secureTargetName, String secureTargetType, TargetPermissionDescription p, boolean retVal)
  {
    boolean x = retVal;
    try {
      x = checkTargetPermissionEx(secureTargetName, secureTargetType, p);
    } catch (Exception e) {
      // on failure the supplied default is returned
    }
    return x;
  }

  public static boolean checkTargetPermissionEx(String secureTargetName, String secureTargetType, TargetPermissionDescription p)
    throws Exception
  {
    Exception exc = null;
    boolean ret = false;

    // The context and connection are obtained outside the try, so failures there propagate with no
    // release; once a connection is held, a check failure is kept until after
    // releaseTargetConnection and then rethrown.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMTargetConnection c = sc.getTargetConnection(secureTargetName, secureTargetType);
    try {
      EMTargetAuthService tas = sc.getTargetAuthService(c);
      ret = tas.checkTargetPermissionEx(p);
    } catch (Exception e) {
      exc = e;
    }
    sc.releaseTargetConnection(c);

    if (exc != null) throw exc;
    return ret;
  }

  /**
   * If anything fails, every input description, nulls included, maps to defaultValue, replacing
   * any partial result.
   */
  public static Map<TargetPermissionDescription, Boolean> checkTargetPermission(String secureTargetName, String secureTargetType, TargetPermissionDescription[] permissionList, boolean defaultValue)
  {
    Map retMap = null;
    EMSecurityContext sc = null;
    EMTargetConnection c = null;
    try {
      sc = EMSecurityContext.getSecurityContext();
      c = sc.getTargetConnection(secureTargetName, secureTargetType);
      EMTargetAuthService tas = sc.getTargetAuthService(c);
      retMap = tas.checkTargetPermission(permissionList, defaultValue);
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) s_log.error("Error", e);
      retMap = new HashMap();
      for (int i = 0; i < permissionList.length; i++) {
        retMap.put(permissionList[i], Boolean.valueOf(defaultValue));
      }
    }
    // Release runs only when a context was obtained; c may still be null here if
    // getTargetConnection failed.
    if (sc != null) sc.releaseTargetConnection(c);
    return retMap;
  }

  /**
   * Same borrow, check and release sequence as the bulk permission helper, applied to roles.
   */
  public static Map<TargetRoleDescription, Boolean> checkTargetRole(String secureTargetName, String secureTargetType, TargetRoleDescription[] roleList, boolean defaultValue)
  {
    Map retMap = null;
    EMSecurityContext sc = null;
    EMTargetConnection c = null;
    try {
      sc = EMSecurityContext.getSecurityContext();
      c = sc.getTargetConnection(secureTargetName, secureTargetType);
      EMTargetAuthService tas = sc.getTargetAuthService(c);
      retMap = tas.checkTargetRole(roleList, defaultValue);
    } catch (Exception e) {
      if (s_log.isDebugEnabled()) {
        if (c == null) s_log.debug("EMTargetConnection c is null.");
        s_log.debug("Error", e);
      }
      retMap = new HashMap();
      for (int i = 0; i < roleList.length; i++) {
        retMap.put(roleList[i], Boolean.valueOf(defaultValue));
      }
    }
    if (sc != null) sc.releaseTargetConnection(c);
    return retMap;
  }

  /**
   * Mirrors the bulk permission check, but asks the manager's checkTargetRole and stores role
   * answers in the same cache as permissions.
   */
  public Map<TargetRoleDescription, Boolean> checkTargetRole(TargetRoleDescription[] roleList, boolean defaultValue)
  {
    LRUCache permCache = this.m_permCache;

    HashMap roleNotInCache = new HashMap();
    HashMap resultMap = new HashMap();

    for (int i = 0; i < roleList.length; i++)
    {
      TargetRoleDescription p = roleList[i];

      if (p == null)
      {
        resultMap.put(p, Boolean.valueOf(defaultValue));
      }
      else {
        Boolean p_result = getPermValueFromCache(permCache, p);
        resultMap.put(p, p_result);
        if (p_result == null) {
          roleNotInCache.put(p, null);
        }
      }
    }

    if (s_log.isDebugEnabled()) s_log.debug("roleNotInCache.size=" + roleNotInCache.size());

    if (roleNotInCache.size() == 0) {
      return resultMap;
    }

    TargetRoleDescription[] newRoleList = new TargetRoleDescription[roleNotInCache.size()];
    int j = 0;
    Iterator it = roleNotInCache.keySet().iterator();
    while (it.hasNext()) {
      TargetRoleDescription tpd = (TargetRoleDescription)it.next();
      newRoleList[(j++)] = tpd;
    }

    if (s_log.isDebugEnabled()) s_log.debug("newRoleList.size=" + newRoleList.length);
    try
    {
      Map tsm_results = this.m_tsm.checkTargetRole(newRoleList);

      Iterator it1 = tsm_results.keySet().iterator();
      while (it1.hasNext()) {
        TargetRoleDescription p = (TargetRoleDescription)it1.next();

        Boolean p_result = (Boolean)tsm_results.get(p);
        resultMap.put(p, p_result);
        setPermValueInCache(permCache, p, p_result);
      }

    }
    catch (Exception e)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Error in bulk checkRole :", e);

      for (int i = 0; i < newRoleList.length; i++) {
        TargetRoleDescription p = newRoleList[i];
        resultMap.put(p, Boolean.valueOf(defaultValue));
      }
    }
    return resultMap;
  }

  /**
   * Records any failure, releases the connection if a context was obtained, then rethrows, so
   * callers get either the full map or an exception.
   */
  public static Map<TargetPermissionDescription, Boolean> checkTargetPermissionEx(String secureTargetName, String secureTargetType, TargetPermissionDescription[] permissionList)
    throws Exception
  {
    Map retMap = null;
    EMSecurityContext sc = null;
    EMTargetConnection c = null;
    Exception exc = null;
    try {
      sc = EMSecurityContext.getSecurityContext();
      c = sc.getTargetConnection(secureTargetName, secureTargetType);
      EMTargetAuthService tas = sc.getTargetAuthService(c);
      retMap = tas.checkTargetPermissionEx(permissionList);
    } catch (Exception e) {
      exc = e;
    }
    if (sc != null) sc.releaseTargetConnection(c);
    if (exc != null) throw exc;
    return retMap;
  }

  /**
   * Returns retVal on any failure.
   */
  public static boolean checkTargetRole(String secureTargetName, String secureTargetType, TargetRoleDescription p, boolean retVal)
  {
    boolean x = retVal;
    try {
      x = checkTargetRoleEx(secureTargetName, secureTargetType, p);
    } catch (Exception e) {
      // on failure the supplied default is returned
    }
    return x;
  }

  /**
   * Follows the same order as the single permission helper: the connection is released before any
   * failure is rethrown.
   */
  public static boolean checkTargetRoleEx(String secureTargetName, String secureTargetType, TargetRoleDescription p)
    throws Exception
  {
    Exception exc = null;
    boolean ret = false;

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMTargetConnection c = sc.getTargetConnection(secureTargetName, secureTargetType);
    try {
      EMTargetAuthService tas = sc.getTargetAuthService(c);
      ret = tas.checkTargetRoleEx(p);
    } catch (Exception e) {
      exc = e;
    }
    sc.releaseTargetConnection(c);

    if (exc != null) throw exc;
    return ret;
  }

  /**
   * Cache first, then the manager; a manager exception propagates and leaves the cache unchanged.
   */
  public boolean checkTargetRoleEx(TargetRoleDescription p) throws Exception
  {
    if (s_log.isDebugEnabled()) s_log.debug("In checkTargetRoleEx=" + p);

    Boolean resultObject = getPermValueFromCache(this.m_permCache, p);
    if (resultObject != null) {
      return resultObject.booleanValue();
    }

    if (s_log.isDebugEnabled()) s_log.debug("Delegating to TSM");

    boolean result = this.m_tsm.checkTargetRole(p);

    if (s_log.isDebugEnabled()) s_log.debug("Got result as " + result);

    setPermValueInCache(this.m_permCache, p, result);

    return result;
  }
}
