package oracle.sysman.core.model.logmgmt.manager;

import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Future;

import oracle.sysman.core.model.logmgmt.common.LogMgmtModelUtils;
import oracle.sysman.core.model.logmgmt.common.LogMgmtUtils;
import oracle.sysman.core.model.logmgmt.msgs.ExportUtils;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationInfo;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtTargetRegistrationManager;
import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.DurationMessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.ExportChoice;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.logmgmt.manager.LogMessagesThreadPoolManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TargetLogMessagesManager
{
  private static Logger m_log = Logger.getLogger("oracle.sysman.core.logmgmt", "oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg");

  /**
   * Different query operations that can be performed by this manager
   * 
   */
  public static enum QUERY_OPERATION
  {
    QUERY_LOG_MSGS,
    QUERY_TARGET_BASED_MSG_COUNTS,
    QUERY_TARGET_BASED_MSG_COUNTS_BY_DURATION,
    QUERY_COLUMN_BASED_MSG_COUNTS,
    QUERY_LOG_FILES;
  }
  
  /**
   * The message limit option to be used by the log view provider 
   * based on which query to be done.
   *
   */
  public static enum QUERY_MESSAGES_LIMIT
  {
    FIXED_SIZE,
    QUERY_ALL
  }
  
  public static enum MESSAGES_SORT_OPERATION
  {
    SORT_ASCENDING, 
    SORT_DECENDING
  }

  private Set<TargetInstance> m_inputTargets = new HashSet<TargetInstance>();
  private Map<String, LogViewer> m_logViewerMap = new HashMap<String, LogViewer>();
  private List<LogMgmtInvalidTargetError> m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();
  private Set<SupplementalAttribute> m_supplementalAttributes = new HashSet<SupplementalAttribute>();
  
  private boolean m_useMembers =  false;
  public TargetLogMessagesManager(List<? extends TargetInstance> targets,
                                  boolean useMembers)
  {
    m_inputTargets.addAll(targets);
    m_useMembers = useMembers;
  }
  
  /**
   * Initialize log viewers related to input targets. Get all the 
   * log view targets, target specific log view provider details and 
   * supplemental attributes to facilitate UI display purposes and for
   * querying the actual log messages later.
   */
  public void init()
  {
    List<TargetInstance> inputLogTargets = new ArrayList<TargetInstance>();

    // Without a repository the connection stays null and is passed on as null; JDBCUtil.close is
    // still called with it in the finally.
    Connection conn = null;
    try
    {
      if(!EMServletUtil.isEMRepositoryless())
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
      }
      // With useMembers the input targets are expanded into their log-managed members; otherwise
      // only input targets whose type is registered are kept, and each one is copied into a new
      // TargetInstance.
      if(m_useMembers)
      {
        List<TargetInstance> tempTargetList = new ArrayList<TargetInstance>(m_inputTargets);
        inputLogTargets = LogMgmtUtils.getAllLogMgmtMemberTargets(tempTargetList, conn);
      }
      else
      {
        LogMgmtTargetRegistrationManager logTargetRegManager = LogMgmtTargetRegistrationManager.getInstance();
        for(TargetInstance target:m_inputTargets)
        {
          LogMgmtTargetRegistrationInfo logTargetRegInfo = logTargetRegManager.getLogMgmtTargetRegistrationInfo(target.getType());
          if(logTargetRegInfo != null)
          {
            inputLogTargets.add(new TargetInstance(target.getType(), target.getName()));
          }
        }
      }
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to get the member targets", ex);
    }
    finally
    {
      JDBCUtil.close(conn);  
    }
    Map<LogViewer, List<TargetInstance>> logViewerTargetMap = new HashMap<LogViewer, List<TargetInstance>>();
    LogMgmtTargetRegistrationManager logTargetRegManager = LogMgmtTargetRegistrationManager.getInstance();
    LogMgmtInvalidTargetError invalidLogConfigError = null;
    for(TargetInstance target:inputLogTargets)
    {
      LogMgmtTargetRegistrationInfo logTargetRegInfo = logTargetRegManager.getLogMgmtTargetRegistrationInfo(target.getType());
      // In the member path getAllLogMgmtMemberTargets may return targets whose type is
      // unregistered; logTargetRegInfo is then null and this line throws, and init() does not
      // catch it.
      String implClass = logTargetRegInfo.getLogViewerImplClass();
      if(implClass == null)
      {
        continue;
      }
      // Instantiate each log viewer class only once
      if(!m_logViewerMap.containsKey(implClass))
      {
        m_logViewerMap.put(implClass, getLogViewerInstance(implClass));
      }
      LogViewer lv = m_logViewerMap.get(implClass);
      if(lv == null)
      {
        // All load and init failures share one LOG_CONFIG_INVALID error, and targets are added to
        // it, so the error list holds at most one such entry however many viewers fail.
        if(invalidLogConfigError == null)
        {
          invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(target, LogMgmtInvalidTargetError.ERROR_TYPE.COMMON, "LOG_CONFIG_INVALID", null);
          m_invalidTargetErrors.add(invalidLogConfigError);
        }
        else
        {
          invalidLogConfigError.addTarget(target);
        }
        continue;
      }
      List<TargetInstance> logViewerTargets = logViewerTargetMap.get(lv);
      if(logViewerTargets == null)
      {
        logViewerTargets = new ArrayList<TargetInstance>();
        logViewerTargetMap.put(lv, logViewerTargets);
      }
      logViewerTargets.add(target);
    }
    // Drops the null entries cached for classes that failed to load, so that the query methods can
    // iterate m_logViewerMap.values() without null checks.
    for(Iterator<String> it = m_logViewerMap.keySet().iterator(); it.hasNext(); )
    {
      String implClass = it.next();
      if(m_logViewerMap.get(implClass) == null)
      {
        it.remove();
      }
    }
    for(Iterator<LogViewer> lvIt = logViewerTargetMap.keySet().iterator(); lvIt.hasNext(); )
    {
      LogViewer lv = lvIt.next();
      List<TargetInstance> targets = logViewerTargetMap.get(lv);
      try
      {
        // Each viewer is opened with all of its targets and closed again at once; the query
        // methods rely on it being usable afterwards and close it again after each query.
        lv.init(targets, NLSUtil.getClientLocale());
        lv.close();
      }
      catch(Exception ex)
      {
        // log view providers are not initialized successfully, remove them
        if(invalidLogConfigError == null)
        {
          invalidLogConfigError = LogMgmtModelUtils.createInvalidTargetError(targets, LogMgmtInvalidTargetError.ERROR_TYPE.COMMON, "LOG_CONFIG_INVALID", null);
          m_invalidTargetErrors.add(invalidLogConfigError);
        }
        else
        {
          invalidLogConfigError.addTargets(targets);
        }
        
        // After this failure the viewer's targets are not queried; its invalid-target errors and
        // supplemental attributes are also skipped because of the continue.
        m_log.severe("Failed to initialize the log viewer", ex);
        lvIt.remove();
        // The map key is the registered class name, so this removal only matches when lv's runtime
        // class name equals that registered name; otherwise the failed viewer stays in
        // m_logViewerMap and later queries still use it.
        m_logViewerMap.remove(lv.getClass().getName());
        continue;
      }
      m_invalidTargetErrors.addAll(lv.getInvalidTargetErrors());
      // set to unique errors across different log viewer objects
      m_invalidTargetErrors = LogMgmtModelUtils.getUniqueInvalidTargetErrors(m_invalidTargetErrors);
      
      for(LogProvider provider:lv.getLogProviders())
      {
        // Collect the valid supplemental attributes of each provider with translated labels.
        try
        {
          List<SupplementalAttribute> suppAttrList = lv.getSupplementalAttributes(provider);
          for(Iterator<SupplementalAttribute> sait = suppAttrList.iterator(); sait.hasNext(); )
          {
            SupplementalAttribute sa = sait.next();
            // If the label or name is empty, then the supplemental attribute is not valid one or
            // the provider did not set properly ignore that attribute.
            if(sa.getLabel() == null || "".equals(sa.getLabel()) ||
               sa.getName() == null || "".equals(sa.getName()))
            {
              // This removes the entry from the list the viewer returned, so the viewer's own list
              // changes as well if it gave out its internal list.
              sait.remove();
              continue;
            }
            // The label is translated in place on the viewer's object before it is stored; the set
            // gives no duplicates only if SupplementalAttribute defines equality.
            sa.setLabel(LogMgmtModelUtils.getTranslatedLabel(sa.getLabel(), NLSUtil.getClientLocale()));
            m_supplementalAttributes.add(sa);
          }
        }
        catch(Throwable ex)
        {
          m_log.severe("Supplemental Attributes retrieval failed ", ex);
        }
      }
    }
  }
  
  /**
   * Fetch First Few log messages for the given input criteria. 
   * @param criteria Search criteria
   * @param totalMessagesToReturn Total number of messages to be returned. 
   * @return List<LogMessage>
   */
  public List<LogMessage> getFirstFewLogMessages(SearchCriteria criteria, int totalMessagesToReturn)
  {

    // All tasks share one result object, which merges and limits the messages across providers, so
    // it must be safe for concurrent calls from pool threads.
    LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_LOG_MSGS);
    providerResult.setQueryMessagesOption(QUERY_MESSAGES_LIMIT.FIXED_SIZE, totalMessagesToReturn);
    // Sorting newest first under FIXED_SIZE drops the newest message on overflow, so the kept N
    // messages are the first (oldest) ones.
    providerResult.setMessagesSortOption(MESSAGES_SORT_OPERATION.SORT_DECENDING);

    LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
    List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

    // Submit the run time object one per log view provider
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider logProvider:logViewer.getLogProviders())
      {
        LogProviderRunnable runnable =
          new LogProviderRunnable(logViewer, logProvider, providerResult,
                                  criteria, null, 
                                  QUERY_OPERATION.QUERY_LOG_MSGS);
        
        Future<Object> future = threadPool.submitTask(runnable, "returnObject");
        taskFutures.add(future);
      }
    }

    try
    {
      // Failures are only logged, so this method returns whatever the finished tasks gathered,
      // possibly an empty list.
      threadPool.waitToComplete(taskFutures);
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to process the log viewer threads", ex);
    }
    
    // Viewers are closed after every query; each later query uses the same instances again.
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      logViewer.close();
    }
    return providerResult.getMessages();
  }

  public List<LogMessage> getLatestFewLogMessages(SearchCriteria criteria, int totalMessagesToReturn)
  {

    LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_LOG_MSGS);
    providerResult.setQueryMessagesOption(QUERY_MESSAGES_LIMIT.FIXED_SIZE, totalMessagesToReturn);
    // Unlike getFirstFewLogMessages, this sorts ascending.
    providerResult.setMessagesSortOption(MESSAGES_SORT_OPERATION.SORT_ASCENDING);

    LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
    List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

    // Submit the run time object one per log view provider
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider logProvider:logViewer.getLogProviders())
      {
        LogProviderRunnable runnable =
          new LogProviderRunnable(logViewer, logProvider, providerResult,
                                  criteria, null, 
                                  QUERY_OPERATION.QUERY_LOG_MSGS);
        
        Future<Object> future = threadPool.submitTask(runnable, "returnObject");
        taskFutures.add(future);
      }
    }

    try
    {
      threadPool.waitToComplete(taskFutures);
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to process the log viewer threads", ex);
    }
    
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      logViewer.close();
    }
    return providerResult.getMessages();
  }
  
  
  /**
   * Export all log messages for the given input criteria. 
   * @param exportAs Required format as XML or TXT or CSV.
   * @param pw PrintWriter to be used. 
   * @param criteria Search criteria
   */
  public void exportSearchedLogMessages(ExportChoice exportAs, 
                                        PrintWriter pw, 
                                        SearchCriteria criteria)
  {

    // The calendar uses the server default time zone but the client locale for the header.
    Calendar calendar = new GregorianCalendar(TimeZone.getDefault(),
                                              NLSUtil.getClientLocale());

    ResourceBundle logmgmtViewMsg =
      ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(),
                               NLSUtil.getClientLocale());

    // Add Header information of the export message
    if(exportAs.equals(ExportChoice.EXPORT_AS_XML))
    {
      ExportUtils.addXmlHeader(pw, criteria, null, calendar, 
                               null, false);
    }
    else if(exportAs.equals(ExportChoice.EXPORT_AS_TXT))
    {
      ExportUtils.addTextHeader(pw, criteria, null,
                                calendar, null, false);
    }
    else 
    {
      ExportUtils.addCSVHeader(pw, logmgmtViewMsg);
    }


    LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_LOG_MSGS);
    // Messages are written straight to pw by the provider tasks rather than gathered in memory.
    providerResult.setExportMessagesOption(exportAs, pw);

    LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
    List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

    // Submit the run time object one per log view provider
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider logProvider:logViewer.getLogProviders())
      {
        LogProviderRunnable runnable =
          new LogProviderRunnable(logViewer, logProvider, providerResult,
                                  criteria, null, 
                                  QUERY_OPERATION.QUERY_LOG_MSGS);
        
        Future<Object> future = threadPool.submitTask(runnable, "returnObject");
        taskFutures.add(future);
      }
    }

    try
    {
      threadPool.waitToComplete(taskFutures);
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to process the log viewer threads", ex);
    }
    
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      logViewer.close();
    }
    
    // Add Footer information of the export message
    if(exportAs.equals(ExportChoice.EXPORT_AS_XML))
    {
      ExportUtils.addXmlFooter(pw,2000);
    }
    else if(exportAs.equals(ExportChoice.EXPORT_AS_TXT))
    {
      ExportUtils.addTextFooter(pw,2000);
    }
    pw.flush();
  }

  /**
   * Return Targetwise, MessageType wise message counts for the given search criteria. 
   * @param criteria 
   * @return List<MessageTypeSummary> 
   */
  public List<MessageTypeSummary> getTargetBasedMessageCounts(SearchCriteria criteria)
  {
    LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_TARGET_BASED_MSG_COUNTS);

    LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
    List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

    // Submit the run time object one per log view provider
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider logProvider:logViewer.getLogProviders())
      {
        LogProviderRunnable runnable =
          new LogProviderRunnable(logViewer, logProvider, providerResult,
                                  criteria, null, 
                                  QUERY_OPERATION.QUERY_TARGET_BASED_MSG_COUNTS);
        
        Future<Object> future = threadPool.submitTask(runnable, "returnObject");
        taskFutures.add(future);
      }
    }

    try
    {
      threadPool.waitToComplete(taskFutures);
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to process the log viewer threads", ex);
    }
    
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      logViewer.close();
    }
    return providerResult.getTargetMessageTypeSummaries();
  }

  /**
   * Return Duration based Targetwise, MessageType wise message counts for the given search criteria. 
   * @param criteria 
   * @param durationMessageTypeSummaries the durations to count for; if none are given,
   * one summary for the whole criteria time range is added
   * @return List<DurationMessageTypeSummary> 
   */
  public List<DurationMessageTypeSummary> getTargetBasedMessageCounts(SearchCriteria criteria, 
                                                                 List<DurationMessageTypeSummary> durationMessageTypeSummaries)
  {
    // A null or empty list falls back to one summary over the whole criteria time range, built
    // from the plain counts.
    if (durationMessageTypeSummaries != null && durationMessageTypeSummaries.size() > 0)
    {
      LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_TARGET_BASED_MSG_COUNTS_BY_DURATION);
      providerResult.setDurationTargetMessageTypeSummaries(durationMessageTypeSummaries);

      LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
      List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

      // Submit the run time object one per log view provider
      for(LogViewer logViewer:m_logViewerMap.values())
      {
        for(LogProvider logProvider:logViewer.getLogProviders())
        {
          LogProviderRunnable runnable =
            new LogProviderRunnable(logViewer, logProvider, providerResult,
                                    criteria, null, 
                                    QUERY_OPERATION.QUERY_TARGET_BASED_MSG_COUNTS_BY_DURATION);
          
          Future<Object> future = threadPool.submitTask(runnable, "returnObject");
          taskFutures.add(future);
        }
      }

      try
      {
        threadPool.waitToComplete(taskFutures);
      }
      catch(Exception ex)
      {
        m_log.severe("Failed to process the log viewer threads", ex);
      }
      
      for(LogViewer logViewer:m_logViewerMap.values())
      {
        logViewer.close();
      }
      return providerResult.getDurationTargetMessageTypeSummaries();
    }
    else
    {
      //No durationSummaries specified? rely on plain mechanism
      List<MessageTypeSummary> messageTypeSummaries = 
        getTargetBasedMessageCounts(criteria);
      DurationMessageTypeSummary durationSummary = 
        new DurationMessageTypeSummary(criteria.getFromTime(), 
                                       criteria.getToTime(), 
                                       messageTypeSummaries);
      // A non-null empty list passed in is changed and returned as the same object.
      if(durationMessageTypeSummaries == null)
      {
        durationMessageTypeSummaries = new ArrayList<DurationMessageTypeSummary>();
      }
      durationMessageTypeSummaries.add(durationSummary);
      return durationMessageTypeSummaries;
    }
  }

  /**Returns message type summaries based on the supplied supplemental attributes
   * Suppose tags sent in is "Oracle home, Component", the returned results will be
   * (home1, comp1, errorcount, warncount, notifcount)
   * (home1, comp2, errorcount, warncount, notifcount)
   * (home3, comp1, errorcount, warncount, notifcount)... etc
   *@param criteria the search criteria for the query
   *@param columns the search tag information for which the summary need to be 
   * grouped by
   */
  public List<MessageTypeSummary>
  getColumnBasedMessageCounts(SearchCriteria criteria,
                              SearchTag[] columns)
  {
    LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_COLUMN_BASED_MSG_COUNTS);
    LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
    List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

    // Submit the run time object one per log view provider
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider logProvider:logViewer.getLogProviders())
      {
        LogProviderRunnable runnable =
          new LogProviderRunnable(logViewer, logProvider, providerResult,
                                  criteria, columns, 
                                  QUERY_OPERATION.QUERY_COLUMN_BASED_MSG_COUNTS);
        
        Future<Object> future = threadPool.submitTask(runnable, "returnObject");
        taskFutures.add(future);
      }
    }

    try
    {
      threadPool.waitToComplete(taskFutures);
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to process the log viewer threads", ex);
    }

    for(LogViewer logViewer:m_logViewerMap.values())
    {
      logViewer.close();
    }
    return providerResult.getGroupByMessageTypeSummaries();
    
  }
  
  
  /**
   * This method returns the list of target log files collected from all
   * log view providers.
   * @return List<LogFileMetadata>
   */
  public List<LogFileMetadata> getTargetLogFiles()
  {
    LogProviderResult providerResult = new LogProviderResult(QUERY_OPERATION.QUERY_LOG_FILES);

    LogMessagesThreadPoolManager threadPool = LogMessagesThreadPoolManager.getInstance();
    List<Future<Object>> taskFutures = new ArrayList<Future<Object>>();

    // Submit the run time object one per log view provider
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider logProvider:logViewer.getLogProviders())
      {
        // Log file listing takes no criteria or columns, so both are passed as null.
        LogProviderRunnable runnable =
          new LogProviderRunnable(logViewer, logProvider, providerResult,
                                  null,
                                  null, 
                                  QUERY_OPERATION.QUERY_LOG_FILES);
        
        Future<Object> future = threadPool.submitTask(runnable, "returnObject");
        taskFutures.add(future);
      }
    }

    try
    {
      threadPool.waitToComplete(taskFutures);
    }
    catch(Exception ex)
    {
      m_log.severe("Failed to process the log viewer threads", ex);
    }

    for(LogViewer logViewer:m_logViewerMap.values())
    {
      logViewer.close();
    }
    return providerResult.getTargetLogFiles();
  }
  
  /**
   * Load the actual class for this interface to get the actual implementation.
   * @param implClass implementation class name to be loaded.
   * @return LogViewer 
   */
  private LogViewer getLogViewerInstance(String implClass)
  {
    LogViewer logViewerInstance = null;

    try
    {
      @SuppressWarnings("unchecked")
      Class cls = Class.forName(implClass);
      
      // Class.newInstance needs a public no-arg constructor; any failure, including class-loading
      // errors, is caught as Throwable and gives null.
      logViewerInstance = (LogViewer)cls.newInstance();
    }
    catch(Throwable t)
    {
      m_log.severe("Unable to load the class:" + implClass, t);
    }
    return logViewerInstance;
  }
  
  /**
   * Targets come from every viewer's providers of the given type; a target served by two providers
   * is listed twice, and one provider failing is only logged.
   */
  public List<TargetInstance> getValidLogTargets(LogProvider.PROVIDER_TYPE providerType)
  {
    List<TargetInstance> targets = new ArrayList<TargetInstance>();
    
    for(LogViewer logViewer:m_logViewerMap.values())
    {
      for(LogProvider provider:logViewer.getLogProviders())
      {
        if(provider.getProviderType() != providerType)
        {
          continue;
        }
        try
        {
          targets.addAll(logViewer.getValidTargets(provider));
        }
        catch(Throwable t)
        {
          m_log.severe("Failed to get the provider targets", t);
        }
      }
    }
    return targets;
  }
  
  public List<LogMgmtInvalidTargetError> getInvalidLogTargetErrors()
  {
    // The live internal list is returned, so callers' changes affect this manager.
    return m_invalidTargetErrors;
  }
  
  public List<SupplementalAttribute> getSupplementalAttributes()
  {
    // A copy is returned so that callers cannot change the internal set.
    return new ArrayList<SupplementalAttribute>(m_supplementalAttributes);
  }

}
