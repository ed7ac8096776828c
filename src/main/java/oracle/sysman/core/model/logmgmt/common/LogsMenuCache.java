/*
 * Caches, per HTTP session, how the log viewer menu should appear for each target, as a MenuStyle
 * that records whether it sits under Logs, whether it sits under Monitoring, and whether it is
 * disabled. Each public query first calls hasLogsMenu, which fills a missing entry from one of
 * three sources and only then reads the stored flags: cheap checks on the target, the target
 * manager when running without a repository, or updateLogsMenuCacheRepo, which looks up a batch of
 * targets in the repository. The map lives as a session attribute and is reached through a
 * ThreadLocal, which getMenuMap checks against the current session on every access. Every read and
 * write of the map holds the class lock.
 */
package oracle.sysman.core.model.logmgmt.common;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationInfo;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * update the logs menu map cache(key: TargetInstance, value: MenuStyle)
 *
 */
public class LogsMenuCache
{
  /** 
   * The debug logger 
   */
  private static final Log4jLogger s_log = Log4jLogger.getLogger(LogsMenuCache.class);

  /**
   * Session attribute name under which the map is stored, so every request of one session sees the
   * same entries.
   */
  private static final String LOG_VIEWER_CACHE_KEY = "log_viewer_cache_key_abc_123";

  /**
   * Per-thread handle on the session's map; a pooled thread serves many sessions, so getMenuMap
   * must compare it with the current session before each use.
   */
  private static ThreadLocal<Map<TargetInstance, MenuStyle>> m_targetLogMenuMap = new ThreadLocal<Map<TargetInstance, MenuStyle>>() {
    // Builds the thread's value by reusing the map already stored in the session, or by creating
    // an empty one and storing it there; with no FacesContext, the new map is held only by this
    // thread.
    @SuppressWarnings("unchecked")
    @Override
    protected synchronized Map<TargetInstance, MenuStyle> initialValue() {
      Map<TargetInstance, MenuStyle> logsMenuCache = null;
      FacesContext facesContext = FacesContext.getCurrentInstance();

      HttpSession sess = null;
      if(facesContext != null) {
        HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
        sess = request.getSession();
        Object cachedObj = sess.getAttribute(LOG_VIEWER_CACHE_KEY);
        if(cachedObj != null) {
          if(cachedObj instanceof Map) {
            logsMenuCache = (Map<TargetInstance, MenuStyle>)cachedObj;
          } else {
            // A non-Map value is logged and left in place; because no map was found, the code
            // below creates a fresh one and overwrites the attribute.
            s_log.error("invalid class for cached object: " + cachedObj.getClass());
          }
        }
      }

      if(logsMenuCache == null) {
        logsMenuCache = new HashMap();
        if(sess != null) {
          sess.setAttribute(LOG_VIEWER_CACHE_KEY, logsMenuCache);
        }
      }
      return logsMenuCache;
    }
  };

  /**
   * Returns this thread's map, reloading it when the current session holds a different one.
   */
  private static Map<TargetInstance, MenuStyle> getMenuMap()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    if (facesContext != null) {
      HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
      // Compares by identity: if this thread holds another session's map, removing the value makes
      // the following get() rerun initialValue against the current session.
      if (request.getSession().getAttribute(LOG_VIEWER_CACHE_KEY) != m_targetLogMenuMap.get())
        m_targetLogMenuMap.remove();
    }
    // Outside a JSF request nothing can be compared, so the thread's existing map is returned as
    // is.
    return m_targetLogMenuMap.get();
  }

  /**
   * checks to see if we show the menu under LOGS
   *
   * @param target TargetInstance
   * @return true for logs menu shown, false otherwise
   */
  public static boolean menuParentIsLogs(TargetInstance target)
  {
    // When hasLogsMenu returns true the target always has a cache entry, so the cache readers
    // never meet a missing MenuStyle.
    if (hasLogsMenu(target, null))
      return isMenuParentLogsFromCache(target);
    
    return false;
  }

  /**
   * checks if the function logviewer menu is enabled for the target
   *
   * @param target TargetInstance
   * @param trInfo LogMgmtTargetRegistrationInfo
   * @return true for logviewer menu enabled,false otherwise
   */
  public static boolean menuParentLogsApplicable(TargetInstance target, LogMgmtTargetRegistrationInfo trInfo)
  {
    // A non-null trInfo spares hasLogsMenu a registry lookup; applicable means visible under
    // either parent and not disabled.
    if (hasLogsMenu(target, trInfo))
      return isMenuApplicableFromCache(target);
    
    return false;
  }

  /**
   * check if we show the menu under Monitoring
   *
   * @return true for menu shown under Monitoring, false otherwise
   */
  public static boolean menuParentIsMonitoring(TargetInstance target)
  {
    if (hasLogsMenu(target, null))
      return isMenuParentMonitoringFromCache(target);
    
    return false;
  }
  
  /**
   * Opposite default from the other queries: a target without a logs menu is reported as disabled.
   */
  public static boolean isMenuDisabled(TargetInstance target)
  {
    if (hasLogsMenu(target, null))
      return isMenuDisabledFromCache(target);
    
    return true;
  }

  /**
   * check if the menu "LOGS" is to be shown or not
   *
   * @param target TargetInstance
   * @param trInfo LogMgmtTargetRegistrationInfo
   * @return true for LOGS show, false for not show
   */
  private static boolean hasLogsMenu(TargetInstance target, LogMgmtTargetRegistrationInfo trInfo)
  {
    // Checks run in this order: the cached answer, a blank name or type, the composite and
    // generic_system types (cached as visible with no registry or repository lookup), missing
    // registration, and then either the target manager or the repository, depending on the
    // deployment mode.
    if (targetInCache(target))
      return isMenuVisibileFromCache(target);
    
    String targetName = target.getName();
    String targetType = target.getType();

    if ((targetName == null) || (targetName.equals("")) || (targetType == null) || (targetType.equals("")))
    {
      updateLogsMenuMap(target, false, true);
      return false;
    }
    else if ("composite".equals(targetType) || "generic_system".equals(targetType))
    {
      updateLogsMenuMap(target, true , false);
      return true;
    }

    if (trInfo == null)
      trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(targetType);
    if (trInfo == null)
    {
      updateLogsMenuMap(target, false, true);
      return false;
    }
    else if (EMServletUtil.isEMRepositoryless())
    {
      // Unauthenticated callers get false and nothing is cached, so a later authenticated call
      // checks again.
      if (!EMSecurityContext.getSecurityContext().isAuthenticated())
      {
        return false;
      }
      else
      {
        TargetManager tm = TargetManager.getInstance();
        try
        {
          // Only whether the call succeeds matters; any Throwable caches the target as hidden and
          // disabled.
          tm.getTargetInfo(targetName, targetType);
          updateLogsMenuMap(target, true, false);
          return true;
        }
        catch(Throwable t)
        {
          s_log.warn("Invalid target: " + targetName + ", " + targetType);
          updateLogsMenuMap(target, false, true);
          return false;
        }
      }
    }
    else
    {
      // Reuses the batch loader for a single target; the ternary answers false if no entry was
      // written.
      final ArrayList<TargetInstance> targets = new ArrayList();
      targets.add(target);
      updateLogsMenuCacheRepo(targets);
      
      return (targetInCache(target)) ? isMenuVisibileFromCache(target) : false;
    }
  }

  /**
   * Updates the cache for the given targets
   *
   * @param targets List<TargetInstance>
   */
  public static void updateLogsMenuCacheRepo(ArrayList<? extends TargetInstance> targets)
  {
    // Null or empty lists are ignored and cached targets are skipped. For the rest, mgmt_targets
    // gives each target's GUID and metadata version, then mgmt_target_properties gives its version
    // category. Finally, every uncached target gets one entry, whether or not the repository found
    // it.
    if ((targets != null) && (targets.size() > 0))
    {
      // Keys are the name concatenated with the type; targetGuidMap maps each GUID back to that
      // key.
      HashMap<String, String> targetGuidMap = new HashMap();
      HashMap<String, TargetInstance> targetMap = new HashMap();
      HashMap<TargetInstance, LogMgmtTargetProperties> targetPropertiesMap = new HashMap();

      // propertyBuf collects placeholders for property names, paramBuff the IN list being built,
      // and targetBuff the finished IN lists joined with "or".
      StringBuffer propertyBuf = new StringBuffer();
      StringBuffer paramBuff = new StringBuffer("");
      StringBuffer targetBuff = new StringBuffer("");
      Connection conn = null;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      int bindVar = 1;
      int targetCount = 0;
      List<String> targetNameList = new ArrayList();
      List<String> targetPropertyList = new ArrayList();

      for (TargetInstance target : targets)
      {
        if (targetInCache(target))
        {
          continue;
        }
        else {
          targetMap.put(target.getName() + target.getType(), target);
          targetPropertiesMap.put(target, new LogMgmtTargetProperties(null, null));
          ++targetCount;
          // keep each IN list to at most 1000 entries
          if ((targetCount % 1000) == 1)
          {
            // A list is closed when the counter reaches 1001, 2001 and so on. For example, 2500
            // new targets give lists of 1000, 1000 and 500 placeholders; on the first target
            // paramBuff is still empty, so nothing is closed.
            if (paramBuff.length() > 0)
            {
              if (targetBuff.length() > 0)
              {
                targetBuff.append(" or ");
              }

              targetBuff.append("target_name in (" + paramBuff.toString() + ")");
              paramBuff = new StringBuffer("");
            }
          }

          if (paramBuff.length() > 0)
          {
            paramBuff.append(",");
          }
          paramBuff.append("?");
          // Names are bound in the same order as their placeholders; the type is matched only
          // after the query, through targetMap.
          targetNameList.add(target.getName());

          LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(target.getType());
          // Each distinct version-category property name among the registered types is added once,
          // so a single query serves all types.
          if ((trInfo != null) && (trInfo.getVersionCategoryPropName() != null) && 
              ((propertyBuf.indexOf(trInfo.getVersionCategoryPropName()) < 0) && 
               (!targetPropertyList.contains(trInfo.getVersionCategoryPropName()))))
          {
            if (propertyBuf.length() > 0)
            {
              propertyBuf.append(",");
            }
            propertyBuf.append("?");
            targetPropertyList.add(trInfo.getVersionCategoryPropName());
          }
        }

      }
      // Closes the last, partly filled IN list.
      if (paramBuff.length() > 0)
      {
        if (targetBuff.length() > 0)
        {
          targetBuff.append(" or ");
        }

        targetBuff.append("target_name in (" + paramBuff.toString() + ")");
        paramBuff = new StringBuffer("");
      }

      // Empty when every target was already cached, so there is nothing to query.
      if (targetBuff.length() <= 0)
      {
        return;
      }

      // Only names are bound, so rows for other targets that share a name also come back; the
      // name-plus-type lookup below drops them.
      String targetGuidSql = "select target_name, target_type, target_guid, type_meta_ver from mgmt_targets where (" + targetBuff.toString() + ")";
      // Counters and buffers are reset so the GUID IN lists can be built with the same 1000-entry
      // rule.
      targetCount = 0;
      paramBuff = new StringBuffer("");
      targetBuff = new StringBuffer("");
      List<String> targetGuidList = new ArrayList();

      try
      {
        conn = EMSecurityContext.getConnection();
        stmt = conn.prepareStatement(targetGuidSql);
        stmt.clearParameters();
        for (String targetName : targetNameList) {
          stmt.setString(bindVar++, targetName);
        }

        rs = stmt.executeQuery();
        while (rs.next())
        {
          String targetName = rs.getString("target_name");
          String targetType = rs.getString("target_type");
          String targetGuid = rs.getString("target_guid");
          String metaVer = rs.getString("type_meta_ver");

          TargetInstance target = targetMap.get(targetName + targetType);
          if (target == null)
          {
            continue;
          }
          LogMgmtTargetProperties logTargetProps = targetPropertiesMap.get(target);
          logTargetProps.setTypeMetaVer(metaVer);

          // Only GUIDs of matched targets are recorded, so the property query is skipped when
          // nothing matched.
          targetGuidMap.put(targetGuid, targetName + targetType);
          ++targetCount;
          // keep each IN list to at most 1000 entries
          if ((targetCount % 1000) == 1)
          {
            if (paramBuff.length() > 0)
            {
              if (targetBuff.length() > 0)
              {
                targetBuff.append(" or ");
              }

              targetBuff.append("target_guid in (" + paramBuff.toString() + ")");
              paramBuff = new StringBuffer("");
            }
          }

          if (paramBuff.length() > 0)
          {
            paramBuff.append(",");
          }
          // hextoraw converts each bound hexadecimal GUID string to RAW for the comparison.
          paramBuff.append("hextoraw(?)");
          targetGuidList.add(targetGuid);
        }

        if (paramBuff.length() > 0)
        {
          if (targetBuff.length() > 0)
          {
            targetBuff.append(" or ");
          }

          targetBuff.append("target_guid in (" + paramBuff.toString() + ")");
          paramBuff = new StringBuffer("");
        }
      }
      catch (Throwable t) {
        // A failure is only logged; the targets still get entries below, decided by registration
        // alone.
        s_log.error("Failed to get the target guids to update the menu cache sql", t);
      } finally {
        // The connection stays open because the property query reuses it; it is closed in that
        // query's finally block or in the else branch.
        JDBCUtil.close(stmt, rs);
      }

      if (targetGuidMap.size() > 0)
      {
        // Bind order follows the statement text: all GUIDs first, then all property names.
        String sql = "select target_guid, property_name, property_value from mgmt_target_properties where (" + targetBuff.toString() + ") and " + "property_name in (" + propertyBuf.toString() + ")";
        try
        {
          bindVar = 1;
          stmt = conn.prepareStatement(sql);
          stmt.clearParameters();
          for (String targetGuid : targetGuidList) {
            stmt.setString(bindVar++, targetGuid);
          }
          for (String targetProperty : targetPropertyList) {
            stmt.setString(bindVar++, targetProperty);
          }

          rs = stmt.executeQuery();
          while (rs.next())
          {
            String targetGuid = rs.getString("target_guid");
            rs.getString("property_name");
            String propValue = rs.getString("property_value");

            String targetNameType = targetGuidMap.get(targetGuid);
            LogMgmtTargetProperties logTargetProps = targetPropertiesMap.get(targetMap.get(targetNameType));
            // The property name is not checked, so the last row returned for a GUID sets its
            // version category.
            logTargetProps.setVersionCategory(propValue);
          }

        }
        catch (Throwable t)
        {
          s_log.error("Failed to update the menu cache sql", t);
        } finally {
          JDBCUtil.close(conn, stmt, rs);
        }
      }
      else {
        JDBCUtil.close(conn);
      }
      // Every target collected above is decided here: supported ones are cached as visible and
      // enabled, the rest as hidden and disabled.
      Iterator it = targetPropertiesMap.keySet().iterator();
      while (it.hasNext()) {
        TargetInstance target = (TargetInstance)it.next();
        LogMgmtTargetProperties logTargetProps = targetPropertiesMap.get(target);
        LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(target.getType());

        // The outcome depends only on whether the type has registration info, as
        // targetPropertiesSupported shows.
        boolean logsMenuSupported = targetPropertiesSupported(target.getName(), target.getType(), 
                                                              logTargetProps.getTypeMetaVer(), logTargetProps.getVersionCategory(), trInfo);
        if (logsMenuSupported)
          updateLogsMenuMap(target, true, false);
        else {
          updateLogsMenuMap(target, false, true);
        }
      }
    }
  }

  public static void setLogsMenu(TargetInstance target, boolean logsMenuSupported)
  {
    // Writes only when no entry exists, so an earlier cached decision wins; the visible and
    // disabled flags are always opposite here.
    if (!targetInCache(target)) {
      updateLogsMenuMap(target, logsMenuSupported, !logsMenuSupported);
    }
  }

  /**
   * Checks whether the target type is registered with the log viewer framework.
   * @param targetName
   * @param targetType
   * @param metaVersion
   * @param versionCategory
   * @param trInfo
   * @return true if the target type has registration info else false
   */
  private static boolean targetPropertiesSupported(String targetName, String targetType, 
                                                   String metaVersion, String versionCategory, LogMgmtTargetRegistrationInfo trInfo)
  {
    // Returns true whenever trInfo is non-null; the other arguments appear only in the debug
    // message.
    if (trInfo == null)
    {
      if (s_log.isDebugEnabled())
        s_log.debug(targetName + ":" + targetType + " does not have log viewer functionality since its target type is not yet integrated with the framework.");
      return false;
    }

    return true;
  }

  /**
   * Checks whether the target's metaVersion meets the minimum defined in the registration info for that target type
   * @param targetName
   * @param targetType
   * @param trInfo
   * @param metaVersion
   * @return true if the metadata_version is not below the required minimum
   */
  private static boolean _isMetaVersionSupported(String targetName, String targetType, LogMgmtTargetRegistrationInfo trInfo, String metaVersion)
  {
    // A null or blank minimum accepts any version; once a minimum is set, a null or blank target
    // version is rejected.
    String minMetaVer = trInfo.getMinMetaVer();
    if ((minMetaVer != null) && ((minMetaVer = minMetaVer.trim()).length() != 0))
    {
      if ((metaVersion != null) && ((metaVersion = metaVersion.trim()).length() != 0))
      {
        // A positive comparison is taken to mean the minimum lies above the target's version, so
        // the target is rejected.
        if (VersionUtil.compareVersions(minMetaVer, metaVersion, 4) > 0)
        {
          if (s_log.isDebugEnabled()) s_log.debug(targetName + ":" + targetType + " does not have log viewer functionality since its metadata_version" + "[" + metaVersion + "] failed to match with " + "minMevaVer" + "[" + minMetaVer + "]");

          return false;
        }
        return true;
      }

      if (s_log.isDebugEnabled()) s_log.debug(targetName + ":" + targetType + " does not have log viewer functionality since its metadata version is null and required minimum version is ." + minMetaVer);

      return false;
    }
    return true;
  }

  /**
   * Checks to see whether the passed in version category is valid or not.
   * @param targetName
   * @param targetType
   * @param trInfo
   * @return true if the versionCategory is valid, otherwise false
   */
  private static boolean _isVersionCategoryValid(String targetName, String targetType, 
                                                 LogMgmtTargetRegistrationInfo trInfo, String versionCategory)
  {
    boolean versionCategoryValid = false;

    // A null list accepts every category; a null or blank category is accepted as well.
    Vector<String> validVersionCategories = trInfo.getValidVersions();
    if (validVersionCategories == null)
    {
      return true;
    }

    if ((versionCategory != null) && ((versionCategory = versionCategory.trim()).length() != 0))
    {
      String versionCategoryPropWildcard = trInfo.getVersionCategoryPropWildcard();
      if (versionCategoryPropWildcard != null)
      {
        for (Iterator iterator = validVersionCategories.iterator(); iterator.hasNext(); )
        {
          String validVersionCategory = (String)iterator.next();
          if (versionCategory.startsWith(validVersionCategory))
          {
            versionCategoryValid = true;
            break;
          }
        }
      }
      else if (validVersionCategories.indexOf(versionCategory) != -1)
      {
        versionCategoryValid = true;
      }
      return versionCategoryValid;
    }
    return true;
  }

  /**
   * Updates the cache with the supported attribute
   * @param target TargetInstance
   * @param menuVisible
   * @param menuDisabled
   */
  private static void updateLogsMenuMap(TargetInstance target, boolean menuVisible, boolean menuDisabled)
  {
    // Parent flags come from the type's registration and only when the target is visible; a hidden
    // target or an unregistered type stores both as false, which the readers treat as not visible.
    boolean menuParentIsLogs = false;
    boolean menuParentIsMonitoring = false;
    if(menuVisible) {
      LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(target.getType());
      if(trInfo != null) {
        menuParentIsLogs = trInfo.menuParentIsLogs();
        menuParentIsMonitoring = trInfo.menuParentIsMonitoring();
      }
    }
    
    if (s_log.isDebugEnabled())
      s_log.debug("log viewer menu for " + target.getName() + ":" + target.getType() 
                  + " [menuVisible: " + menuVisible + "][menuParentIsLogs: " + menuParentIsLogs 
                  + "][menuParentIsMonitoring: " + menuParentIsMonitoring + "][menuDisabled: " + menuDisabled);
    
    // Locks the class, as the readers do; the map itself is a plain HashMap shared through
    // the session, so this class-level lock is what serializes access to it.
    synchronized ( LogsMenuCache.class )
    {
      getMenuMap().put(target, new MenuStyle(menuParentIsLogs, menuParentIsMonitoring, menuDisabled));
    }
  }

  /**
   * check if the target exists in cache
   * @param target
   * @return
   */
  private synchronized static boolean targetInCache(TargetInstance target)
  {
    // A cache hit is decided by the key's presence; every stored value is a non-null MenuStyle.
    return (getMenuMap().containsKey(target));
  }

  /**
   * check if the log viewer menu is enabled for the target from the cache
   * @param target
   * @return
   */
  private synchronized static boolean isMenuApplicableFromCache(TargetInstance target)
  {
    MenuStyle menuStyle = getMenuMap().get(target);
    boolean menuVisible = menuStyle.menuParentIsLogs() || menuStyle.menuParentIsMonitoring();
    boolean menuDisabled = menuStyle.isMenuDisabled();
    return ( menuVisible && !menuDisabled);
  }
  
  /**
   * check if the log viewer menu is disable for the target from the cache
   * @param target
   * @return
   */
  private synchronized static boolean isMenuDisabledFromCache(TargetInstance target)
  {
    MenuStyle menuStyle = getMenuMap().get(target);
    return (menuStyle.isMenuDisabled());
  }

  /**
   * check if the log viewer menu is visible for the target from the cache
   * @param target
   * @return
   */
  private synchronized static boolean isMenuVisibileFromCache(TargetInstance target)
  {
    MenuStyle menuStyle = getMenuMap().get(target);
    return (menuStyle.menuParentIsLogs() || menuStyle.menuParentIsMonitoring());
  }

  /**
   * check if the menuParentIsLogs
   * @param target
   * @return
   */
  private synchronized static boolean isMenuParentLogsFromCache(TargetInstance target)
  {
    MenuStyle menuStyle = getMenuMap().get(target);
    return (menuStyle.menuParentIsLogs());
  }

  /**
   * check if the menuParentIsMonitoring
   * @param target
   * @return
   */ 
  private synchronized static boolean isMenuParentMonitoringFromCache(TargetInstance target)
  {
    MenuStyle menuStyle = getMenuMap().get(target);
    return (menuStyle.menuParentIsMonitoring());
  }
  
  /**
   * One target's cached decision; visibility has no field of its own and is derived by the readers
   * as either parent flag being true.
   */
  static class MenuStyle 
  {
    boolean m_menuParentIsLogs;
    boolean m_menuParentIsMonitoring;
    boolean m_menuDisabled;
    
    MenuStyle(boolean menuParentIsLogs, boolean menuParentIsMonitoring, boolean menuDisabled) 
    {
      m_menuParentIsLogs = menuParentIsLogs;
      m_menuParentIsMonitoring = menuParentIsMonitoring;
      m_menuDisabled = menuDisabled;
    }
    
    boolean menuParentIsLogs()
    {
      return m_menuParentIsLogs;
    }
    
    boolean menuParentIsMonitoring()
    {
      return m_menuParentIsMonitoring;
    }
    
    boolean isMenuDisabled()
    {
      return m_menuDisabled;
    }
  }
}
