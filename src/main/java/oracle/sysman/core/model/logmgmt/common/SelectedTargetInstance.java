/*
 * Gives a log-management target a log viewer, a viewer class name, supplemental attributes and
 * online/archive query flags, and resolves these in bulk for lists of targets. New instances copy
 * resolved state from a per-session map that is stored in the cache manager. initSelectedTargets
 * works on clones in two steps: it finds a viewer class per target from registration info, then
 * builds one viewer per class, keeps only the targets that some log provider of that viewer
 * accepts, collects their supplemental attributes and writes them into the session map. The
 * initLogViewer methods run those steps and copy the results back onto the caller's objects.
 * Rejected targets and their errors go into a set and a list that the caller passes in.
 */
package oracle.sysman.core.model.logmgmt.common;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationInfo;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogProvider.PROVIDER_TYPE;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError.ERROR_TYPE;
import oracle.sysman.emSDK.repoless.TargetManager;
import oracle.sysman.emSDK.repoless.TargetNotFoundException;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * A target whose viewer-related state is filled either from the session cache or by the static
 * init methods below.
 */
public class SelectedTargetInstance extends LogTargetInstance implements Cloneable
{
  private static final Log4jLogger s_log = Log4jLogger.getLogger(SelectedTargetInstance.class);
  /**
   * setSupplemAttributes stores the given list itself, so a target filled from the cache shares
   * one attribute list with the cached entry.
   */
  private List<SupplementalAttribute> m_supplemAttributes = new ArrayList<SupplementalAttribute>();
  private LogViewer m_logViewer = null;
  private String m_logViewerClassName = null;
  /**
   * Kept in step with m_logViewer by setLogViewer: true only while a non-null viewer is set.
   */
  private boolean m_logViewerInitialized = false;
  /**
   * When true, updateSelectedTargetCache keeps the target's existing attributes and does not fetch
   * them again for it.
   */
  private boolean m_supplemAttributesInitialized = false;
  /**
   * Set to true by initLogViewerInstance when a provider of type ONLINE_LOGS lists this target as
   * valid.
   */
  private boolean m_validForOnlineLogQuery = false;
  /**
   * Set to true by initLogViewerInstance when a provider of any type other than ONLINE_LOGS lists
   * this target as valid.
   */
  private boolean m_validForArchiveLogQuery = false;

  /**
   * Key under which the session-scoped map from target to resolved SelectedTargetInstance is
   * stored in the CacheManager.
   */
  private static final String SELECTED_TARGETS_CACHE_KEY = "em_logmgmt_selected_targets_cache_key";

  /**
   * Pulls cached state for an equal target from the session map, so this needs a current
   * FacesContext request to resolve the session.
   */
  public SelectedTargetInstance(String targetType, String targetName)
  {
    super(targetType, targetName);
    initSelectedTargetFromCache(this);
  }

  /**
   * Same as the two-argument constructor, but also takes a display name; a cached entry for an
   * equal target replaces that display name.
   */
  public SelectedTargetInstance(String targetType, String targetName, String targetDisplayName)
  {
    super(targetType, targetName, targetDisplayName);
    initSelectedTargetFromCache(this);
  }

  /**
   * The initialized flag follows the argument, so passing null resets the target to "no viewer".
   */
  public void setLogViewer(LogViewer logViewer)
  {
    m_logViewer = logViewer;
    if (m_logViewer != null)
    {
      m_logViewerInitialized = true;
    }
    else
    {
      m_logViewerInitialized = false;
    }
  }

  public LogViewer getLogViewer()
  {
    return m_logViewer;
  }

  public void setValidForOnlineLogQuery(boolean m_validForOnlineLogQuery)
  {
    this.m_validForOnlineLogQuery = m_validForOnlineLogQuery;
  }

  public boolean isValidForOnlineLogQuery()
  {
    return m_validForOnlineLogQuery;
  }

  public void setValidForArchiveLogQuery(boolean m_validForArchiveLogQuery)
  {
    this.m_validForArchiveLogQuery = m_validForArchiveLogQuery;
  }

  public boolean isValidForArchiveLogQuery()
  {
    return m_validForArchiveLogQuery;
  }

  /**
   * Marks the attributes as initialized even when the list is null; updateSelectedTargetCache
   * later replaces a null list with a new one before adding to it.
   */
  public void setSupplemAttributes(List<SupplementalAttribute> supplemAttributes)
  {
    m_supplemAttributes = supplemAttributes;
    m_supplemAttributesInitialized = true;
  }

  public List<SupplementalAttribute> getSupplemAttributes()
  {
    return m_supplemAttributes;
  }

  public boolean isLogViewerInitialized()
  {
    return m_logViewerInitialized;
  }

  public boolean isSupplemAttributesInitialized()
  {
    return m_supplemAttributesInitialized;
  }

  /**
   * Package-private so updateSelectedTargetCache can flag a target as done even when no attribute
   * was added to it.
   */
  void setSupplemAttributesInitialized(boolean supplemAttributesInitialized)
  {
    m_supplemAttributesInitialized = supplemAttributesInitialized;
  }

  public String getLogViewerClassName()
  {
    return m_logViewerClassName;
  }

  public void setLogViewerClassName(String logViewerClassName)
  {
    m_logViewerClassName = logViewerClassName;
  }

  /**
   * The copy starts without a viewer, and setLogViewer(null) also clears its initialized flag, so
   * each init run attaches a viewer that it created itself.
   */
  @Override
  public SelectedTargetInstance clone()
  {
    SelectedTargetInstance selectedTargetInstance = (SelectedTargetInstance) super.clone();
    selectedTargetInstance.setLogViewer(null);
    return selectedTargetInstance;
  }

  /**
   * Looks up the target itself as the key, so a match depends on TargetInstance equality. It
   * copies names, class name, query flags and, if the cached entry had them, the attributes. The
   * viewer is set to null because cached viewers are not reused. An empty or null map leaves the
   * target as it is.
   */
  static void initSelectedTargetFromCache(SelectedTargetInstance selectedTarget)
  {
    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = getSelectedTargetCache();

    if (selectedTargetCache != null && selectedTargetCache.isEmpty() == false)
    {
      SelectedTargetInstance cachedTarget;

      // The map is a plain HashMap shared by every request of the session, so reads and writes
      // lock on it.
      synchronized (selectedTargetCache)
      {
        cachedTarget = selectedTargetCache.get(selectedTarget);
      }

      if (cachedTarget != null)
      {
        selectedTarget.setSummaryCollected(cachedTarget.isSummaryCollected());
        selectedTarget.setTypeDisplayName(cachedTarget.getTypeDisplayName());
        selectedTarget.setDisplayName(cachedTarget.getDisplayName());
        selectedTarget.setLogViewerClassName(cachedTarget.getLogViewerClassName());
        selectedTarget.setValidForOnlineLogQuery(cachedTarget.isValidForOnlineLogQuery());
        selectedTarget.setValidForArchiveLogQuery(cachedTarget.isValidForArchiveLogQuery());
        selectedTarget.setLogViewer(null);

        if (cachedTarget.isSupplemAttributesInitialized())
        {
          selectedTarget.setSupplemAttributes(cachedTarget.getSupplemAttributes());
        }
      }
    }
  }

  /**
   * Runs the two init steps on a one-element list. It succeeds only if the target comes out valid;
   * otherwise it throws. An example of failure is a target with no viewer class, which ends up in
   * neither result list.
   */
  public static void initLogViewer(SelectedTargetInstance selectedTarget, Locale locale, Connection dbConnection) throws Exception
  {
    List<SelectedTargetInstance> targets = new ArrayList<SelectedTargetInstance>();
    List<SelectedTargetInstance> validTargets = new ArrayList<SelectedTargetInstance>();

    targets.add(selectedTarget);

    Set<TargetInstance> invalidTargetSet = new HashSet<TargetInstance>();
    List<LogMgmtInvalidTargetError> invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

    initSelectedTargets(targets, validTargets, invalidTargetSet, invalidTargetErrors, locale, dbConnection);

    // validTargets holds a clone, so contains() relies on the clone being equal to the caller's
    // object.
    if ((validTargets.size() == 1) && validTargets.contains(selectedTarget))
    {
      // updateSelectedTargetCache has just stored the clone in the session map, so this pulls its
      // names, flags and attributes onto the caller's object. It also clears the viewer, which the
      // next lines then set from the clone.
      initSelectedTargetFromCache(selectedTarget);

      SelectedTargetInstance validTarget = validTargets.get(0);

      selectedTarget.setLogViewer(validTarget.getLogViewer());
    }
    else
    {
      // TODO : need to check what to do here, if selected target is not successfully inited
      throw new Exception("init failed for " + selectedTarget);
    }
  }

  /**
   * Throws only when no target at all came out valid. Otherwise each caller target is refreshed
   * from the cache and gets the viewer of its valid clone. A target with no valid clone gets no
   * viewer from this method.
   */
  public static void initLogViewer(List<SelectedTargetInstance> selectedTargets, Locale locale, Connection dbConnection) throws Exception
  {
    List<SelectedTargetInstance> targets = new ArrayList<SelectedTargetInstance>();

    targets.addAll(selectedTargets);

    List<SelectedTargetInstance> validTargets = new ArrayList<SelectedTargetInstance>();
    Set<TargetInstance> invalidTargetSet = new HashSet<TargetInstance>();
    List<LogMgmtInvalidTargetError> invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();

    initSelectedTargets(targets, validTargets, invalidTargetSet, invalidTargetErrors, locale, dbConnection);

    if (validTargets.size() == 0)
    {
      // TODO : need to check what to do here, if any selected target is not successfully inited
      throw new Exception("init failed for " + LogMgmtModelUtils.getTargetsString(selectedTargets));
    }
    else
    {
      Map<String, SelectedTargetInstance> validTargetsMap = new HashMap<String, SelectedTargetInstance>();

      for (SelectedTargetInstance validTarget : validTargets)
      {
        // Matches on name and type joined with no separator, e.g. "db1" and "oracle_database" give
        // "db1oracle_database".
        validTargetsMap.put(validTarget.getName() + validTarget.getType(), validTarget);
      }

      for (SelectedTargetInstance selectedTarget : selectedTargets)
      {
        initSelectedTargetFromCache(selectedTarget);

        SelectedTargetInstance validTarget = validTargetsMap.get(selectedTarget.getName() + selectedTarget.getType());

        if (validTarget != null)
        {
          selectedTarget.setLogViewer(validTarget.getLogViewer());
        }
      }
    }
  }

  /**
   * Finds the session through the current JSF request and the cache manager through the EM service
   * lookup, then delegates to the two-argument overload.
   */
  public static Map<TargetInstance, SelectedTargetInstance> getSelectedTargetCache()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
    HttpSession session = request.getSession();

    CacheManager cacheMgr = (CacheManager) EMServiceUtil.getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");

    return getSelectedTargetCache(cacheMgr, session);

  }

  /**
   * Get-or-create: if nothing is stored under the key, a new empty HashMap is stored and returned,
   * so callers never get null here.
   */
  @SuppressWarnings("unchecked")
  public static Map<TargetInstance, SelectedTargetInstance> getSelectedTargetCache(CacheManager cacheMgr, HttpSession session)
  {

    Map<TargetInstance, SelectedTargetInstance> selectedTargetsCache;

    synchronized (cacheMgr)
    {
      selectedTargetsCache = (Map<TargetInstance, SelectedTargetInstance>) cacheMgr.getCachedObject(session,
          SELECTED_TARGETS_CACHE_KEY);
    }

    if (selectedTargetsCache == null)
    {
      selectedTargetsCache = new HashMap<TargetInstance, SelectedTargetInstance>();
      synchronized (cacheMgr)
      {
        cacheMgr.setCachedObject(session, SELECTED_TARGETS_CACHE_KEY, selectedTargetsCache, Long.MAX_VALUE);
      }
    }

    return selectedTargetsCache;
  }

  /**
   * Clears validTargets but only adds to invalidTargetSet and invalidTargetErrors. A null or empty
   * input leaves validTargets empty. If step one fails before any target is valid, its exception
   * is thrown at once. Otherwise the exception is held, step two still runs on the partial result,
   * and the exception is thrown afterwards.
   */
  public static void initSelectedTargets(List<SelectedTargetInstance> targets, List<SelectedTargetInstance> validTargets,
      Set<TargetInstance> invalidTargetSet, List<LogMgmtInvalidTargetError> invalidTargetErrors, Locale locale, Connection dbConnection) throws Exception
  {
    validTargets.clear();

    if (targets == null || targets.size() == 0)
    {
      return;
    }

    // work on clones, so the caller's list and targets are not modified
    List<SelectedTargetInstance> targetsCopy = new ArrayList<SelectedTargetInstance>();

    for (SelectedTargetInstance target : targets)
    {
      // Step one removes entries from targetsCopy and step two fills the copies, so the caller's
      // objects only change through initLogViewer.
      SelectedTargetInstance targetCopy = target.clone();
      targetsCopy.add(targetCopy);
    }

    Exception latestException = null;

    // first step : resolve the LogViewer implementation class of each target
    // -- targets with a known LogViewer implementation class are added to [validTargets]
    // -- targets for which the logs are not applicable or which are not found are added to [invalidTargetSet],
    //    and a LogMgmtInvalidTargetError of type COMMON covering them is added to [invalidTargetErrors]
    try
    {
      initLogViewerClassNames(targetsCopy, validTargets, invalidTargetSet, invalidTargetErrors, dbConnection);
    }
    catch (Exception e)
    {
      // With no valid target, step two would have nothing to work on, so the failure is passed
      // straight up.
      if (validTargets.size() == 0)
      {
        throw e;
      }
      latestException = e;
    }

    // second step : instantiate and initialize the LogViewer instances, keep in [validTargets] only the targets
    // valid for some log provider, retrieve their supplemental attributes and update the selected target cache
    initLogViewerInstances(validTargets, invalidTargetSet, invalidTargetErrors, locale);

    if (latestException != null)
    {
      throw latestException;
    }
  }

  /**
   * With no invalid set, targets without a viewer are kept and null is added to the result, so the
   * set can hold null.
   */
  public static Set<LogViewer> getLogViewerSet(List<SelectedTargetInstance> selectedTargets)
  {
    return getLogViewerSet(selectedTargets, null);
  }

  /**
   * With an invalid set given, each target that has no viewer is removed from the list through the
   * iterator and recorded as invalid; the viewers of the rest are gathered, with duplicates folded
   * by the set.
   */
  private static Set<LogViewer> getLogViewerSet(List<SelectedTargetInstance> selectedTargets, Set<TargetInstance> invalidTargetSet)
  {
    Set<LogViewer> logViewerSet = new HashSet<LogViewer>();

    if (selectedTargets == null || selectedTargets.size() == 0)
    {
      // do nothing
    }
    else
    {
      ListIterator<SelectedTargetInstance> selectedTargetsIterator = selectedTargets.listIterator();

      while (selectedTargetsIterator.hasNext())
      {
        SelectedTargetInstance selectedTarget = selectedTargetsIterator.next();
        LogViewer logViewer = selectedTarget.getLogViewer();

        if (logViewer == null && invalidTargetSet != null)
        {
          selectedTargetsIterator.remove();
          invalidTargetSet.add(selectedTarget);
        }
        else
        {
          logViewerSet.add(logViewer);
        }
      }
    }
    return logViewerSet;
  }

  /**
   * Groups targets by viewer class name, then empties the list and refills it group by group with
   * the targets that survive instantiation and the cache update. The refill order follows HashMap
   * key order, not the input order.
   */
  private static void initLogViewerInstances(List<SelectedTargetInstance> selectedTargets, Set<TargetInstance> invalidTargetSet,
      List<LogMgmtInvalidTargetError> invalidTargetErrors, Locale locale)
  {
    if (selectedTargets == null || selectedTargets.size() == 0)
    {
      return;
    }

    Map<String, List<SelectedTargetInstance>> logViewerClassMap = new HashMap<String, List<SelectedTargetInstance>>();

    LogMgmtInvalidTargetError invalidLogConfigError = null;

    for (SelectedTargetInstance selectedTarget : selectedTargets)
    {
      String logViewerClass = selectedTarget.getLogViewerClassName();

      if (logViewerClass == null)
      {
        invalidTargetSet.add(selectedTarget);

        if (invalidLogConfigError == null)
        {
          // The first target without a class name creates the LOG_CONFIG_INVALID error, and each
          // later one is added to it, so one error covers them all.
          invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(selectedTarget, ERROR_TYPE.COMMON, "LOG_CONFIG_INVALID", null);
          invalidTargetErrors.add(invalidLogConfigError);
        }
        else
        {
          invalidLogConfigError.addTarget(selectedTarget);
        }
      }
      else
      {
        List<SelectedTargetInstance> logViewerTargets = logViewerClassMap.get(logViewerClass);

        if (logViewerTargets == null)
        {
          logViewerTargets = new ArrayList<SelectedTargetInstance>();
          logViewerClassMap.put(logViewerClass, logViewerTargets);
        }

        logViewerTargets.add(selectedTarget);
      }
    }

    // The list is refilled below with the survivors only; the rejected targets are already in
    // invalidTargetSet.
    selectedTargets.clear();

    for (String logViewerClass : logViewerClassMap.keySet())
    {
      List<SelectedTargetInstance> logViewerTargets = logViewerClassMap.get(logViewerClass);
      // initLogViewerInstance cuts logViewerTargets down to targets valid for some provider, and
      // updateSelectedTargetCache then cuts it to the targets it cached.
      initLogViewerInstance(logViewerClass, logViewerTargets, invalidTargetSet, invalidTargetErrors, locale, true);
      updateSelectedTargetCache(logViewerTargets, invalidTargetSet, invalidTargetErrors, locale);
      selectedTargets.addAll(logViewerTargets);
    }
  }

  /**
   * Creates one viewer for the whole group through its no-argument constructor. It runs init and
   * then close, which happens in finally even when init fails. Afterwards it asks the viewer which
   * targets are invalid and which are valid per provider, and rebuilds logViewerTargets from the
   * valid ones. If the class cannot be created, every target in the group becomes invalid under
   * one error and the list stays empty.
   */
  private static void initLogViewerInstance(String logViewerClass, List<SelectedTargetInstance> logViewerTargets,
      Set<TargetInstance> invalidTargetSet, List<LogMgmtInvalidTargetError> invalidTargetErrors, Locale locale, boolean firstCall)
  {
    // Maps each target to itself so that TargetInstance objects returned by the viewer can be
    // turned back into these SelectedTargetInstance objects.
    Map<TargetInstance, SelectedTargetInstance> logViewerTargetMap = new HashMap<TargetInstance, SelectedTargetInstance>();

    for (SelectedTargetInstance logViewerTarget : logViewerTargets)
    {
      logViewerTargetMap.put(logViewerTarget, logViewerTarget);
    }

    logViewerTargets.clear();

    LogViewer logViewer = null;

    try
    {
      Class cls = Class.forName(logViewerClass);
      logViewer = (LogViewer) cls.newInstance();
    }
    catch (Exception e)
    {
      invalidTargetSet.addAll(logViewerTargetMap.values());
      LogMgmtInvalidTargetError invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(logViewerTargetMap.values(), ERROR_TYPE.COMMON,
          "LOG_CONFIG_INVALID", null);
      invalidTargetErrors.add(invalidLogConfigError);

      s_log.error(e, e);
      return;
    }

    try
    {
      logViewer.init(new ArrayList<TargetInstance>(logViewerTargetMap.values()), locale);
    }
    catch (Exception ex)
    {
      s_log.error("Log Viewer Initialization failed", ex);
    }
    finally
    {
      logViewer.close();
    }
    try
    {
      // In repositoryless mode only online-invalid targets count. Otherwise only targets invalid
      // for both sources are marked; for example, online {A,B} and archive {B,C} mark only B.
      List<TargetInstance> invalidOnlineTargets = logViewer.getInvalidTargets(PROVIDER_TYPE.ONLINE_LOGS);
      if (EMServletUtil.isEMRepositoryless())
      {
        if (invalidOnlineTargets != null)
          invalidTargetSet.addAll(invalidOnlineTargets);
      }
      else
      {
        //add only the invalid target which are invalid for both the sources
        //i.e not eligible for both online and archive logs
        List<TargetInstance> invalidArchiveTargets = logViewer.getInvalidTargets(PROVIDER_TYPE.ARCHIVE_LOGS);
        if (invalidOnlineTargets != null && invalidArchiveTargets != null)
        {
          List<TargetInstance> invalidCommonTargets = new ArrayList<TargetInstance>();
          invalidCommonTargets.addAll(invalidOnlineTargets);
          invalidCommonTargets.retainAll(invalidArchiveTargets);
          invalidTargetSet.addAll(invalidCommonTargets);
        }

      }
    }
    catch (Exception ex)
    {
      s_log.error("Log Viewer valid targets retrieval failed for a provider.", ex);
      // TODO: needs some code to process this exception
    }

    List<LogMgmtInvalidTargetError> targetValidationErrors = logViewer.getInvalidTargetErrors();

    if (targetValidationErrors != null)
    {
      for (LogMgmtInvalidTargetError targetValidationError : targetValidationErrors)
      {
        // Archive-log errors are dropped in repositoryless mode, just as archive-invalid targets
        // are ignored above.
        if (EMServletUtil.isEMRepositoryless() && (targetValidationError.getErrorType() == ERROR_TYPE.ARCHIVE_LOGS))
        {
          continue;
        }

        invalidTargetErrors.add(targetValidationError);
      }
    }

    List<LogProvider> logProviders = logViewer.getLogProviders();

    // With no providers the whole group is marked invalid without adding an error here, and
    // logViewerTargets stays empty.
    if (logProviders == null || logProviders.size() == 0)
    {
      invalidTargetSet.addAll(logViewerTargetMap.values());
      return;
    }

    LogMgmtInvalidTargetError invalidLogConfigError = null;

    // A target counts as valid if any provider lists it. A provider that throws is logged and
    // skipped, so the other providers still count.
    for (LogProvider logProvider : logProviders)
    {
      try
      {
        List<TargetInstance> validTargets = logViewer.getValidTargets(logProvider);

        for (TargetInstance validTarget : validTargets)
        {
          SelectedTargetInstance logViewerTarget = logViewerTargetMap.get(validTarget);

          if (logViewerTarget != null)
          {
            logViewerTarget.setLogViewer(logViewer);

            // Guards against adding a target twice when both the online and the archive provider
            // list it.
            if (logViewerTargets.contains(logViewerTarget) == false)
            {
              logViewerTargets.add(logViewerTarget);
            }

            if (logProvider.getProviderType() == PROVIDER_TYPE.ONLINE_LOGS)
            {
              logViewerTarget.setValidForOnlineLogQuery(true);
            }
            else
            {
              logViewerTarget.setValidForArchiveLogQuery(true);
            }
          }
          else
          {
            s_log.error("mapping error for [" + validTarget + "], provider targets [" + LogMgmtModelUtils.getTargetsString(validTargets)
                + "], log viewer targets [" + LogMgmtModelUtils.getTargetsString(logViewerTargetMap.values()));
            // A target the provider returns that was not in the group is marked invalid, and all
            // such targets of this call share one LOG_CONFIG_INVALID error.
            invalidTargetSet.add(validTarget);

            if (invalidLogConfigError == null)
            {
              invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(validTarget, ERROR_TYPE.COMMON, "LOG_CONFIG_INVALID",
                  null);
              invalidTargetErrors.add(invalidLogConfigError);
            }
            else
            {
              invalidLogConfigError.addTarget(validTarget);
            }
          }
        }
      }
      catch (Exception ex)
      {
        s_log.error("Log Viewer valid targets retrieval failed for a provider.", ex);
        // TODO: needs some code to process this exception
      }
    }
  }

  /**
   * Fetches supplemental attributes per provider, but only for providers that list a target still
   * lacking attributes. It attaches each attribute to its target by name and type, then rebuilds
   * logViewerTargets from the provider-listed targets and stores each of them in the session map.
   * If the viewer has no providers, the whole group is marked invalid and nothing is cached.
   */
  private static void updateSelectedTargetCache(List<SelectedTargetInstance> logViewerTargets, Set<TargetInstance> invalidTargetSet,
      List<LogMgmtInvalidTargetError> invalidTargetErrors, Locale locale)
  {
    if (logViewerTargets == null || logViewerTargets.size() == 0)
    {
      return;
    }

    Map<String, SelectedTargetInstance> logViewerTargetMap = new HashMap<String, SelectedTargetInstance>();

    // Targets that already had attributes on entry; attributes fetched for them are ignored below.
    Set<SelectedTargetInstance> attrsInitializedTargets = new HashSet<SelectedTargetInstance>();

    for (SelectedTargetInstance logViewerTarget : logViewerTargets)
    {
      logViewerTargetMap.put(logViewerTarget.getName() + logViewerTarget.getType(), logViewerTarget);

      if (logViewerTarget.isSupplemAttributesInitialized())
      {
        attrsInitializedTargets.add(logViewerTarget);
      }
    }

    // Every target here got the same viewer from one initLogViewerInstance call, so the first
    // element stands for the group; the caller only calls this with a non-empty list.
    LogViewer logViewer = logViewerTargets.get(0).getLogViewer();
    logViewerTargets.clear();
    List<LogProvider> logProviders = logViewer.getLogProviders();

    if (logProviders == null || logProviders.size() == 0)
    {
      invalidTargetSet.addAll(logViewerTargetMap.values());
      LogMgmtInvalidTargetError invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(logViewerTargetMap.values(), ERROR_TYPE.COMMON,
          "LOG_CONFIG_INVALID", null);
      invalidTargetErrors.add(invalidLogConfigError);
      return;
    }

    LogMgmtInvalidTargetError invalidLogConfigError = null;

    for (LogProvider logProvider : logProviders)
    {
      List<TargetInstance> providerTargets = null;
      List<SupplementalAttribute> supplemAttrsReg = null;

      try
      {
        providerTargets = logViewer.getValidTargets(logProvider);

        if (providerTargets == null || providerTargets.size() <= 0)
        {
          continue;
        }

        // If every target of this provider already has attributes, the fetch is skipped and the
        // targets are only carried over into the rebuilt list.
        boolean isAllTargetsInitialized = true;

        for (TargetInstance providerTarget : providerTargets)
        {
          SelectedTargetInstance lvTarget = logViewerTargetMap.get(providerTarget.getName() + providerTarget.getType());

          if (lvTarget == null || (lvTarget.isSupplemAttributesInitialized() == false))
          {
            isAllTargetsInitialized = false;
            break;
          }
        }

        if (isAllTargetsInitialized) // no need to fetch supp attrs as respetive targets are already inited before
        {
          for (TargetInstance providerTarget : providerTargets)
          {
            // Compares the provider's TargetInstance against SelectedTargetInstance entries, so
            // this depends on equality across the two types.
            if (logViewerTargets.contains(providerTarget) == false)
            {
              logViewerTargets.add(logViewerTargetMap.get(providerTarget.getName() + providerTarget.getType()));
            }
          }

          continue;
        }

        supplemAttrsReg = logViewer.getSupplementalAttributes(logProvider);
      }

      catch (Throwable t)
      {
        s_log.error(t, t);
        // TODO: needs some code to process this exception
        if (providerTargets == null || providerTargets.size() == 0)
        {
          continue;
        }
      }

      if (supplemAttrsReg != null)
      {

        for (SupplementalAttribute sa : supplemAttrsReg)
        {
          // An attribute names its own target, and that is how it is routed when one provider
          // serves several targets.
          TargetInstance assocTarget = sa.getTargetInstance();

          if (assocTarget == null)
          {
            s_log.error("internal error: no associated target with supp attr [" + sa.getName() + ", " + sa.getLabel() + "], providerTargets ["
                + LogMgmtModelUtils.getTargetsString(providerTargets) + "]");
            continue;
          }

          SelectedTargetInstance assocMemberTarget = logViewerTargetMap.get(assocTarget.getName() + assocTarget.getType());

          if (assocMemberTarget == null)
          {
            s_log.error("internal error: no associated member target for target [" + assocTarget + "], privderTargets ["
                + LogMgmtModelUtils.getTargetsString(providerTargets) + "], log viewer targets ["
                + LogMgmtModelUtils.getTargetsString(logViewerTargetMap.values()));
            continue;
          }

          // A target that already had its attributes on entry keeps them as they are.
          if (attrsInitializedTargets.contains(assocMemberTarget))
          {
            continue;
          }

          // Attributes with a null or empty name or label are skipped, so neither field is blank
          // on any attribute that is attached.
          if (sa.getName() == null || "".equals(sa.getName()) || sa.getLabel() == null || "".equals(sa.getLabel()))
          {
            s_log.error("internal error: null supp attr received for " + assocMemberTarget);
            continue;
          }

          // substitute label with the I18N label
          String trnsLabel = LogMgmtModelUtils.getTranslatedLabel(sa.getLabel(), locale);

          // A translated label that contains "@" is taken to mean no translation was found, so the
          // attribute name is shown instead.
          if (trnsLabel.contains("@")) // label was not translated, use the name instead
          {
            trnsLabel = sa.getName();
          }

          sa.setLabel(trnsLabel);

          List<SupplementalAttribute> assocSupplAttrList = assocMemberTarget.getSupplemAttributes();

          if (assocSupplAttrList == null)
          {
            assocSupplAttrList = new ArrayList<SupplementalAttribute>();
            assocMemberTarget.setSupplemAttributes(assocSupplAttrList);
          }

          assocSupplAttrList.add(sa);
        }
      }

      // Each listed target that is known is flagged as done even if no attribute was attached to
      // it, which stops later runs from fetching again.
      for (TargetInstance providerTarget : providerTargets)
      {
        SelectedTargetInstance assocMemberTarget = logViewerTargetMap.get(providerTarget.getName() + providerTarget.getType());

        if (assocMemberTarget == null)
        {
          s_log.error("internal error: no associated member target for " + providerTarget);
          invalidTargetSet.add(providerTarget);

          if (invalidLogConfigError == null)
          {
            invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(providerTarget, ERROR_TYPE.COMMON, "LOG_CONFIG_INVALID",
                null);
            invalidTargetErrors.add(invalidLogConfigError);
          }
          else
          {
            invalidLogConfigError.addTarget(providerTarget);
          }
        }
        else
        {
          assocMemberTarget.setSupplemAttributesInitialized(true);

          if (logViewerTargets.contains(assocMemberTarget) == false)
          {
            logViewerTargets.add(assocMemberTarget);
          }
        }
      }
    }

    // Each surviving target is stored under itself as key, replacing any older entry for an equal
    // target; initSelectedTargetFromCache reads these entries back.
    logViewer.close();
    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = getSelectedTargetCache();

    synchronized (selectedTargetCache)
    {
      for (SelectedTargetInstance logViewerTarget : logViewerTargets)
      {
        selectedTargetCache.put(logViewerTarget, logViewerTarget);
      }
    }
  }

  /**
   * Targets that already have a class name move straight to validTargets and are removed from the
   * input through the iterator. For the rest, a type label and a class name are looked up. A
   * target with no class name is dropped, ending up neither valid nor invalid. A target whose logs
   * do not apply is marked invalid. In repositoryless mode, targets that cannot be found are
   * marked invalid and an exception is thrown only after every target has been handled.
   */
  private static void initLogViewerClassNames(List<SelectedTargetInstance> targets, List<SelectedTargetInstance> validTargets,
      Set<TargetInstance> invalidTargetSet, List<LogMgmtInvalidTargetError> invalidTargetErrors, Connection dbConnection) throws Exception
  {
    if (targets == null || targets.size() == 0)
    {
      return;
    }

    validTargets.clear();

    ListIterator<SelectedTargetInstance> targetsIterator = targets.listIterator();

    while (targetsIterator.hasNext())
    {
      SelectedTargetInstance target = targetsIterator.next();

      if (target.getLogViewerClassName() != null)
      {
        validTargets.add(target);
        targetsIterator.remove();
      }
    }

    if (targets.size() == 0)
    {
      return;
    }

    // One shared COMMON error collects every target rejected here, and it is added only if it ends
    // up with at least one target.
    LogMgmtInvalidTargetError invalidLogConfigError = new LogMgmtInvalidTargetError();
    invalidLogConfigError.setErrorType(ERROR_TYPE.COMMON);
    LocalizedMessage lm = new LocalizedMessage(LogMgmtModelUtils.getBundleMsg("LOG_CONFIG_INVALID", null));
    invalidLogConfigError.setErrorMessage(lm);
    Exception tnfException = null;
    StringBuffer exceptionTargets = new StringBuffer();

    if (EMServletUtil.isEMRepositoryless() == false)
    {
      for (SelectedTargetInstance target : targets)
      {
        if (target.getTypeDisplayName() == null)
        {
          // Falls back to the raw type string when the localized label is null or empty.
          String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(target.getType());

          if (typeDisplayName != null && "".equals(typeDisplayName) == false)
          {
            target.setTypeDisplayName(typeDisplayName);
          }
          else
          {
            target.setTypeDisplayName(target.getType());
          }
        }

        setLogViewerClassName(target);

        if (target.getLogViewerClassName() == null)
        {
          continue;
        }

        if (isLogsApplicable(target))
        {
          validTargets.add(target);
        }
        else
        {
          invalidTargetSet.add(target);
          invalidLogConfigError.addTarget(target);
        }
      }
    }
    else
    // enterprise manager repositoryless 
    {
      TargetManager targetManager;
      targetManager = TargetManager.getInstance();
      oracle.sysman.emSDK.emd.dtd.TargetInstance repolessTarget;

      for (SelectedTargetInstance target : targets)
      {
        try
        {
          // Throws TargetNotFoundException for an unknown target, which is handled below by
          // recording the target and moving on.
          repolessTarget = targetManager.getTargetInfo(target.getName(), target.getType());

        }

        catch (TargetNotFoundException tnfEx)
        {
          tnfException = tnfEx;
          invalidTargetSet.add(target);
          invalidLogConfigError.addTarget(target);
          exceptionTargets.append("[" + target.getName() + ", " + target.getType() + "]");
          continue;
        }

        // A display name already present, for example one copied from the cache, is kept.
        if (target.getDisplayName() == null)
        {
          target.setDisplayName(LogMgmtModelUtils.getDisplayName(repolessTarget));
        }

        if (target.getTypeDisplayName() == null)
        {
          String typeDisplayName = TargetMetricUtil.getLocalizedTargetTypeLabel(repolessTarget.getType());

          if (typeDisplayName != null && "".equals(typeDisplayName) == false)
          {
            target.setTypeDisplayName(typeDisplayName);
          }
          else
          {
            target.setTypeDisplayName(repolessTarget.getType());
          }
        }

        setLogViewerClassName(target);

        if (target.getLogViewerClassName() == null)
        {
          continue;
        }

        if (isLogsApplicable(target))
        {
          validTargets.add(target);
        }
        else
        {
          invalidTargetSet.add(target);
          invalidLogConfigError.addTarget(target);
        }
      }
    }

    if (invalidLogConfigError.getTargets() != null && invalidLogConfigError.getTargets().size() > 0)
    {
      invalidTargetErrors.add(invalidLogConfigError);
    }

    // Thrown only after the loop, so the valid targets found are already in validTargets;
    // initSelectedTargets then still runs step two before throwing.
    if (tnfException != null)
    {
      String errMsg = "TargetNotFoundException received for " + exceptionTargets.toString();

      if (s_log.isDebugEnabled())
      {
        s_log.debug(errMsg, tnfException);
      }

      throw new Exception(errMsg, tnfException);
    }
  }

  /**
   * Returns true when the type has no registration info; otherwise LogsMenuCache decides for this
   * target.
   */
  private static boolean isLogsApplicable(SelectedTargetInstance selectedTarget)
  {
    LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(selectedTarget.getType());

    if (trInfo == null)
    {
      return true; // no registration info for the target type
    }

    return LogsMenuCache.menuParentLogsApplicable(selectedTarget, trInfo);
  }

  /**
   * Leaves the class name untouched when the type has no registration info or no associated logs,
   * so such targets keep a null class name.
   */
  private static void setLogViewerClassName(SelectedTargetInstance selectedTarget)
  {
    LogMgmtTargetRegistrationInfo trInfo = LogMgmtTargetRegistrationManager.getInstance().getLogMgmtTargetRegistrationInfo(selectedTarget.getType());

    if (trInfo == null)
    {
      return;
    }

    if (trInfo.hasAssociatedLogs())
    {
      String logViewerClass = trInfo.getLogViewerImplClass();
      selectedTarget.setLogViewerClassName(logViewerClass);
    }
  }
}
