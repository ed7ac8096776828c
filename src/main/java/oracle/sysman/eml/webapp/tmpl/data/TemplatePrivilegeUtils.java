package oracle.sysman.eml.webapp.tmpl.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.ServiceTemplateException;
import oracle.sysman.emSDK.aslm.webapp.tmpl.data.WebappTemplateData;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.eml.gensvc.tmpl.ctrl.SvcTemplate;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Static helpers for template privilege checks and for per-session caches of target type metadata,
 * create-template state and wizard model beans. Every cache entry goes through CacheManager with
 * the same timeout.
 */
public class TemplatePrivilegeUtils
{
  private static final Category m_log =
    Category.getInstance("console.csm.target");
  
  // Constants for template creation cache map
  private static final String SERVICE_TEMPLATE_CACHE_MAP_PREFIX = "create_service_template";
  // Cache map for call metadata
  private static final String TEMPLATE_TARGET_TYPE_METADATA = "template_target_type_metadata";
  
  // SQL query for "has remote metrics"
  public static final String getHasRemoteMetrics =
    "select count(*) from mgmt_metrics where target_type =? and remote=1";
                                             
  // STATEs for has_remote
  public static final int TARGET_TYPE_METADATA_UNAVAILABLE = 0,
                          HAS_REMOTE_METRICS = 1,
                          NO_REMOTE_METRICS = 2;
  
  // Cache timeout
  private static final long CACHE_TIMEOUT = 15 * 60 * 1000L;
  
  /**
   * Checks if the target has any remote metrics
   *
   * @param targetType The target type to check
   * @param connection Database connection
   * @return           True if the target has remote metrics, false otherwise
   */
  public static boolean hasRemoteMetrics(String targetType,
                                         OracleConnection connection)
    throws SQLException
  {
    // Declared outside the try so the finally block can close whatever was opened, even when
    // prepare or execute throws.
    PreparedStatement stmt = null;
    ResultSet result = null;
    int numRemoteMetrics = 0;
    
    try
    {
      stmt = connection.prepareStatement(getHasRemoteMetrics);

      // Initialize arguments for sql statement
      stmt.clearParameters();
      stmt.setString(1, targetType);

      // Execute
      result = stmt.executeQuery();
      // count(*) always returns one row, so the guard only matters if the driver returns none. In
      // that case the count stays 0 and the result is false.
      if (result.next())
        numRemoteMetrics = result.getInt(1);
    }
    catch(SQLException e)
    {
      m_log.error("Exception caught!", e);
      // Rethrown after logging, so callers still see the SQLException. A query error never comes
      // back as false.
      throw e;
    }
    finally
    {
      JDBCUtil.close(result);
      JDBCUtil.close(stmt);
    }
    
    return numRemoteMetrics > 0;
  }

  /**
   * Calls mgmt_user.has_priv to check for MANAGE_TARGET_METRICS privilege
   * @param targetName Target name
   * @param targetType Target type
   * @param connection Database connection
   * @return true - if it has privileges, false - otherwise
   */
  public static boolean hasOperatorPrivileges(String targetName, String targetType,
                                              OracleConnection connection)
    throws SQLException
  {
    OracleCallableStatement stmt = null;
    int hasPriv = 0;

    try
    {
      // The PL/SQL block returns its result in bind 1, so the inputs start at index 2. The user
      // checked is the current EM user from the database session, not a parameter.
      stmt = (OracleCallableStatement)
        connection.prepareCall("begin ? := mgmt_user.has_priv(mgmt_user.get_current_em_user()," +
                               "mgmt_user.MANAGE_TARGET_METRICS,?,?); end; ");

      // Initialize arguments for callable statement
      stmt.clearParameters();
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      stmt.registerOutParameter(1, Types.NUMERIC);

      // Execute
      stmt.execute();
      hasPriv = stmt.getInt(1);
    }
    catch(SQLException e)
    {
      m_log.error("Exception caught!", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    // Any nonzero value counts as a grant, not only 1.
    return (hasPriv != 0);
  }

  /**
   * Calls EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV to check the privileges on a beacon
   * @param targetID Target ID
   * @param connection Database connection
   * @return true if it has privileges
   * @throws ServiceTemplateException If the privilege check reports an error
   */
  public static boolean hasBeaconOperatorPrivileges(String targetID,
                                                    OracleConnection connection)
    throws SQLException, ServiceTemplateException
  {
    OracleCallableStatement stmt = null;
    int result = 0;
    String errDesc = null;
    String[] args = null;

    try
    {
      stmt = (OracleCallableStatement)
        connection.prepareCall("BEGIN " +
                               "  ? := EMD_BCNTXN.HAS_TGT_FUNCTION_PRIV ( ?, ?, ? );" +
                               "END;");

      // Initialize arguments for callable statement
      stmt.clearParameters();
      // Return parameter
      stmt.registerOutParameter(1, Types.NUMERIC);
      // Input parameters
      stmt.setString(2, targetID);
      // The literal 2 is passed as the third argument unchanged; its meaning comes from the PL/SQL
      // function.
      stmt.setInt(3, 2);
      // Error description out parameter
      stmt.registerOutParameter(4, Types.VARCHAR);

      // Execute
      stmt.execute();
      result = stmt.getInt(1);
      errDesc = stmt.getString(4);
      // The error text from bind 4 becomes the message argument for the exceptions below. It may
      // be null when the call succeeded.
      args = new String[]{ errDesc };

      // Error handling
      if (result == 21)
      {
        throw new ServiceTemplateException ( 3, args );
      }
      if (result == 22)
      {
        throw new ServiceTemplateException ( 2 );
      }
      if (result != 0)
      {
        // ServiceTemplateException is not a SQLException, so it passes through the catch below
        // without being logged.
        throw new ServiceTemplateException ( 100, args);
      }
    }
    catch(SQLException e)
    {
      m_log.error("Exception caught!", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return true;
  }
  
  /**
   * Calls MGMT_GENSVC_MONTMPL.HAS_FULL_TEMPLATE_PRIVILEGE to check for full
   * privileges on the template
   * @param templateName Template name
   * @param templateTargetType Template target type
   * @param connection Database connection
   * @return true - if it has privileges, false otherwise
   * @throws ServiceTemplateException If template has sensitive information
   *   and the user is firewalled
   */
  public static boolean hasFullPrivileges(String templateName,
                                          String templateTargetType,
                                          OracleConnection connection)
    throws SQLException, ServiceTemplateException
  {
    OracleCallableStatement stmt = null;
    int hasPriv = 0;

    try
    {
      stmt = (OracleCallableStatement)
               connection.prepareCall("BEGIN ? := MGMT_GENSVC_MONTMPL.HAS_FULL_TEMPLATE_PRIVILEGE(?,?); END;");

      // Initialize arguments for callable statement
      stmt.clearParameters();
      stmt.setString(2, templateName);
      stmt.setString(3, templateTargetType);
      stmt.registerOutParameter(1, Types.NUMERIC);

      // Execute
      stmt.execute();
      hasPriv = stmt.getInt(1);

      // Only exactly 1 grants full privileges. Other values, such as 0 or 2, return false. Compare
      // with hasOperatorPrivileges, which accepts any nonzero value.
      return (hasPriv == 1);
    }
    catch(SQLException e)
    {
      int errorCode = e.getErrorCode();

      //if the template contains sensitive information
      //and the user is firewalled
      if (errorCode == 20775)
      {
        throw new ServiceTemplateException(4,
                                           new String[]{ templateName, templateTargetType });
      }

      m_log.error("Exception caught!", e);
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Gets the cache name for a map that holds individual caches for each create
   * service templates target.
   *
   * @param targetType Target type that is in request context
   */
  private static String getCreateServiceTemplateCacheMapName(String targetType)
  {
    // One cache entry per target type. For example, type "t1" gives "create_service_template_t1".
    return SERVICE_TEMPLATE_CACHE_MAP_PREFIX + "_" + targetType;
  }

  /**
   * Gets call metadata from cache
   *
   * @param request HTTP request
   *
   * @return map containing call metadata
   */
  private static Map getTargetTypeMetadata(HttpServletRequest request)
  {
    // getSession() creates a session if none exists, so the cache lookups below always have a
    // session.
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    Map targetTypeMetadata = (Map) getCachedObject(context, session,
                                                   TEMPLATE_TARGET_TYPE_METADATA);

    // Initialize if not already done
    if (targetTypeMetadata == null)
    {
      // The new map is stored before it is returned, so later changes through the returned
      // reference are seen by later calls, as long as CacheManager keeps the same instance.
      targetTypeMetadata = new HashMap();
      setCachedObject(context, session, TEMPLATE_TARGET_TYPE_METADATA,
                      targetTypeMetadata);
    }

    return targetTypeMetadata;
  }

  /**
   * Gets has remote metrics from cache
   *
   * @param request HTTP request
   * @param targetType Target type that is in request context
   *
   * @return one of TARGET_TYPE_METADATA_UNAVAILABLE, HAS_REMOTE_METRICS,
   *         NO_REMOTE_METRICS
   */
  public static int getHasRemote(HttpServletRequest request,
                                 String targetType)
  {
    Map targetTypeMetadata = getTargetTypeMetadata(request);
    // Keys are target types and values are Boolean. A missing key means the value is unknown, not
    // false.
    Boolean hasRemote = (Boolean) targetTypeMetadata.get(targetType);

    if (hasRemote == null)
    {
      return TARGET_TYPE_METADATA_UNAVAILABLE;
    }

    if (Boolean.TRUE.equals(hasRemote))
    {
      return HAS_REMOTE_METRICS;
    }

    return NO_REMOTE_METRICS;
  }

  /**
   * Saves the result to get has remote metrics in cache so it is only done once
   * for each session
   *
   * @param request HTTP request
   * @param targetType Target type that is in request context
   * @param hasRemote TRUE if target type has remote metrics
   */
  public static void setHasRemote(HttpServletRequest request,
                                  String targetType,
                                  boolean hasRemote)
  {
    Map targetTypeMetadata = getTargetTypeMetadata(request);

    // The remove is redundant with put, which already replaces an existing entry.
    targetTypeMetadata.remove(targetType);
    targetTypeMetadata.put(targetType, new Boolean(hasRemote));
  }

  /**
   * Looks in the specific create service templates cache map by target type and
   * gets the cached object given the specific cache name.
   */
  public static java.util.Map getCreateServiceTemplateCacheMap(HttpServletRequest request,
                                                               String targetType)
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    String cacheName = getCreateServiceTemplateCacheMapName(targetType);

    // Returns null when nothing is cached or the entry has timed out. The cast needs the cached
    // object to be a HashMap, which populateCreateServiceTemplateCacheMap always stores.
    return (HashMap) getCachedObject(context, session, cacheName);
  }

  /**
   * populateCreateServiceTemplateCacheMap
   *
   * Populate the cache entry for the create service templates cache.
   *
   * @param   request    the HttpServletRequest object
   * @param   targetName the target name to cache
   * @param   targetType the target type whose cache map is populated
   * @param   w_data     the tests data bean to cache
   * @param   hasPrivileges   true if user has create service template privileges
   * @param   hasViewableSensitive true if the target has viewable sensitive information
   * @return  void
   *
   */
  public static void populateCreateServiceTemplateCacheMap(HttpServletRequest request,
                                                           String targetName,
                                                           String targetType,
                                                           WebappTemplateData w_data,
                                                           boolean hasPrivileges,
                                                           boolean hasViewableSensitive)
  {
    // Clears any earlier entry for this target type before storing a new one, so the new map fully
    // replaces it.
    resetCreateServiceTemplateCacheMap(request, targetType);

    HashMap newTargetCacheMap = new HashMap();
    newTargetCacheMap.put("targetName", targetName);
    newTargetCacheMap.put("hasPrivileges", new Boolean(hasPrivileges));
    newTargetCacheMap.put("testsDataBean", w_data);
    // The "hasSensitive" key is only added when the flag is true. Absent means no warning, so
    // hasSensitiveInformation returns null rather than FALSE.
    if (hasViewableSensitive)
      newTargetCacheMap.put("hasSensitive", Boolean.TRUE );

    String newTargetCacheMapName = getCreateServiceTemplateCacheMapName(targetType);

    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    setCachedObject(context, session, newTargetCacheMapName, newTargetCacheMap);
  }

  /**
   * Checks the cache values to see if the user has privileges to create a
   * template and the target name matches the name in the cache.
   *
   * @param cacheMap The create service template Cache Map
   * @param targetName String containing the name of the target that will be tested
   *                   to see if the cache entry matches the request.
   * @return boolean True if the cache has correct data for this target
   */
  public static boolean checkCreateServiceTemplateCachedPrivileges(Map cacheMap,
                                                                   String targetName)
  {
    // A missing or expired cache counts as no privilege, which forces a fresh check.
    if (cacheMap == null)
      return false;

    String cachedTargetName  = (String) cacheMap.get("targetName");
    Boolean hasPrivileges = (Boolean) cacheMap.get("hasPrivileges");

    // Cached privileges are only valid for the target they were computed for. A different target
    // name under the same type does not match. targetName must not be null.
    boolean canCreateTemplate = Boolean.TRUE.equals(hasPrivileges) &&
                                targetName.equals(cachedTargetName);

    return canCreateTemplate;
  }

  /**
   * Checks if the nested tests of the target have viewable sensitive information
   * @param cacheMap The create service template Cache Map
   */
  public static Boolean hasSensitiveInformation(Map cacheMap)
  {
    // Returns null both when there is no cache and when no sensitive flag was stored.
    if (cacheMap != null)
    {
      Boolean cachedHasSensitive = (Boolean) cacheMap.get("hasSensitive");
      return cachedHasSensitive;
    }
    return null;
  }

  /**
   * Provides access to the cached TestsDataBean
   * @param cacheMap The create service template Cache Map
   * @return WebappTemplateData or null
   */
  public static WebappTemplateData getCachedTestsDataBean(Map cacheMap)
  {
    if ( cacheMap != null )
    {
      WebappTemplateData w_data = (WebappTemplateData) cacheMap.get("testsDataBean");
      return w_data;
    }
    return null;
  }

  /**
   * Removes the cached TestsDataBean
   * @param cacheMap The create service template Cache Map
   * @return void
   */
  public static void removeCachedTestsDataBean(Map cacheMap)
  {
    if (cacheMap != null)
    {
      cacheMap.remove("testsDataBean");
    }
  }

  /**
   * Removes the warning message used when creating a service template
   * @param cacheMap The create service template Cache Map
   * @return void
   */
  public static void removeCreateServiceTemplateWarningMessage(Map cacheMap)
  {
    if (cacheMap != null)
    {
      cacheMap.remove("hasSensitive");
    }
  }

  /**
   * Resets the cache for the create service template cache map.
   *
   * @param request HttpServletRequest object
   * @param targetType Target type whose cache map is reset
   * @return void
   */
  public static void resetCreateServiceTemplateCacheMap(HttpServletRequest request,
                                                        String targetType )
  {
    HttpSession session = request.getSession();
    ServletContext context = session.getServletContext();
    String cacheName = getCreateServiceTemplateCacheMapName(targetType);
    resetCachedObject(context, session, cacheName);
  }

  /**
   * Gets cached object
   *
   * Use this method to get a user object from the user's session to prepare for the next user
   * request.
   *
   * @param servletContext       ServletContext object
   * @param session              HttpSession object
   * @param cacheName            name of the object get
   *
   * @return object you get
   *
   */
  private static Object getCachedObject(ServletContext servletContext,
                                        HttpSession session, String cacheName)
  {
    // The CacheManager is looked up from the servlet context on every call. Entries are scoped to
    // the given session.
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
    String cacheNameToUse = cacheName;
    Object object = cacheMgr.getCachedObject(session,cacheNameToUse);
    return object;
  }                       

  /**
   * Resets cached object
   *
   * Use this method to remove a user object from the user's session.
   *
   * @param servletContext       ServletContext object
   * @param session              HttpSession object
   * @param cacheName            the name of the object to remove, unique for user
   *
   * @return void
   *
   */
  private static void resetCachedObject(ServletContext servletContext,
                                        HttpSession session,
                                        String cacheName)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
    cacheMgr.removeCachedObject(session, cacheName);
  }                       

  /**
   * Sets cached object
   *
   * Use this method to set a user object into the user's session to prepare for the next user
   * request.
   *
   * @param servletContext       ServletContext object
   * @param session              HttpSession object
   * @param cacheName            the name of the object you set, unique for user
   * @param cacheData            the object you set
   *
   * @return void
   *
   */
  private static void setCachedObject(ServletContext servletContext,
                                      HttpSession session,
                                      String cacheName,
                                      Object cacheData)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
    cacheMgr.setCachedObject(session, cacheName, cacheData, CACHE_TIMEOUT);
  }                       

  /**
   * Gets cached template model bean
   *
   * Use this method to get cached template model bean to prepare for the popup
   * wizard request.
   *
   * @param request the HttpServletRequest object
   * @param templateName template name
   * @param templateTargetType template target type
   * @param mode the mode of the wizard, could be 'create', 'createLike' or 'edit'
   *
   * @return SvcTemplate object found in user session
   */
  public static SvcTemplate getCachedTemplateModelBean(ServletContext servletContext,
                                                       HttpServletRequest request,
                                                       String templateName,
                                                       String templateTargetType,
                                                       String mode)
  {
    // mode must not be null, because equals is called on it.
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());
    SvcTemplate svcTemplate = null;

    // If a create operation, don't use templateName as part of cache name
    if (templateName == null || mode.equals("create") || mode.equals("createLike"))
      templateName = "";

    // add prefix so it can be easily searched
    String cacheName = "modelBeanCachegensvc/tmpl/admin/general" +
                       templateName + templateTargetType + mode;

    // Get model object from cache
    svcTemplate = (SvcTemplate) cacheMgr.getCachedObject(request.getSession(), cacheName);

    return svcTemplate;
  }                       

  /**
   * Sets cached template model bean
   *
   * Use this method to set cached template model bean to prepare for the popup
   * wizard request.
   *
   * @param request the HttpServletRequest object
   * @param templateName template name
   * @param templateTargetType template target type
   * @param mode the mode of the wizard, could be 'create', 'createLike' or 'edit'
   * @param modelBean SvcTemplate object to be set in cache
   *
   * @return none
   */
  public static void setCachedTemplateModelBean(ServletContext servletContext,
                                                HttpServletRequest request,
                                                String templateName,
                                                String templateTargetType,
                                                String mode,
                                                SvcTemplate modelBean)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());

    // If a create operation, don't use templateName as part of cache name
    if (templateName == null || mode.equals("create") || mode.equals("createLike"))
      templateName = "";

    // add prefix so it can be easily searched
    String cacheName = "modelBeanCachegensvc/tmpl/admin/general" +
                       templateName + templateTargetType + mode;

    // Set model object in cache
    cacheMgr.setCachedObject(request.getSession(), cacheName, modelBean, CACHE_TIMEOUT);
  }                       

  /**
   * Resets cached template model bean
   *
   * Use this method to remove the cached template model bean from the
   * user's session.
   *
   * @param request the HttpServletRequest object
   * @param templateName template name
   * @param templateTargetType template target type
   * @param mode the mode of the wizard, could be 'create', 'createLike' or 'edit'
   *
   * @return none
   */
  public static void resetCachedTemplateModelBean(ServletContext servletContext,
                                                  HttpServletRequest request,
                                                  String templateName,
                                                  String templateTargetType,
                                                  String mode)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext, CacheManager.class.getName());

    // If a create operation, don't use templateName as part of cache name
    if (templateName == null || mode.equals("create") || mode.equals("createLike"))
      templateName = "";

    // add prefix so it can be easily searched
    String cacheName = "modelBeanCachegensvc/tmpl/admin/general" +
                       templateName + templateTargetType + mode;

    // Clear model object from cache
    cacheMgr.removeCachedObject(request.getSession(), cacheName);
  }                       
}
