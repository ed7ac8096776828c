/*
 * Runs on a pool thread to pull log messages for one log provider's query handle and append them
 * to a working set shared with other runners. Under ALL_MESSAGES it fetches chunks of the
 * configured size and keeps only messages whose target is in the session's selected-target cache.
 * It adds them under the shared lock until a short chunk shows the handle is exhausted or the set
 * holds 5000 messages. Any failure is kept for getError, and LogProviderNotifier reads the error,
 * the exhausted flag and getTargets once the run ends.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpSession;

import oracle.sysman.core.model.logmgmt.common.LogMgmtModelUtils;
import oracle.sysman.core.model.logmgmt.common.SelectedTargetInstance;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtParameters;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Thread execution of the log message fetching from the target via log provider api
 */
public class LogProviderRunner implements Runnable
{
  private static final Log4jLogger              s_log        = Log4jLogger.getLogger(LogProviderRunner.class);

  // PER task types constraint
  public static final int                       ALL_MESSAGES                 = 1;
  public static final int                       UNIQUE_MESSAGE_SUMMARIES     = 2;
  public static final int                       MESSAGE_TYPE_SUMMARIES       = 3;

  private TargetQueryHandle               m_targetQueryHandle = null;
  /**
   * Upper bound on messages requested per fetch; a fetch that returns fewer than this is taken as
   * the end of the handle's results.
   */
  private int                             m_chunkSize         = LogMgmtParameters.getMaxMessagesPerWorkerThread();
  private boolean                         m_exausted;
  private int                             m_lastFetchedSize            = 0;
  private CacheManager                    m_cacheManager               = null;
  private HttpSession                     m_httpSession                = null;
  private int                             m_option                     = ALL_MESSAGES;
  private ResourceBundle                  m_logmgmtViewMsg             = null;
  private Throwable                       m_error                      = null;
  private Object                          m_lockObject                 = null;
  private List<TargetLogMessage>          m_targetLogsWrkSet           = null;
  /**
   * Captured on the thread that builds the runner and installed on the pool thread in run, so
   * provider calls execute with the requester's security context.
   */
  private EMSecurityContext               m_securityContext            = EMSecurityContext.getSecurityContext();

  public LogProviderRunner(TargetQueryHandle targetQueryHandle, ResourceBundle logmgmtViewMsg, List<TargetLogMessage> targetLogsWrkSet, Object lockObject,
      CacheManager cacheManager, HttpSession session, int option)
  {
    m_targetQueryHandle = targetQueryHandle;
    m_logmgmtViewMsg = logmgmtViewMsg;
    m_targetLogsWrkSet = targetLogsWrkSet;
    m_lockObject = lockObject;
    m_cacheManager = cacheManager;
    m_httpSession = session;
    setOption(option);
  }

  public void setOption(int option)
  {
    // Any other value is ignored and the current option, ALL_MESSAGES by default, stays in force.
    if (option == ALL_MESSAGES || option == UNIQUE_MESSAGE_SUMMARIES || option == MESSAGE_TYPE_SUMMARIES)
    {
      m_option = option;
    }
  }

  private List<TargetLogMessage> doLogMessagesSearch(TargetQueryHandle targetQueryHandle) throws Exception
  {
    LogViewer logViewer = targetQueryHandle.getLogViewer();
    LogProvider logProvider = targetQueryHandle.getLogProvider();
    List<TargetInstance> providerTargets = null;
    List<LogMessage> fetchedMessages = null;

    providerTargets = logViewer.getValidTargets(logProvider);

    if (s_log.isDebugEnabled())
    {
      s_log.debug("[" + logViewer.getClass() + ", " + logProvider.getClass() + "], assoc targets: "
          + LogMgmtModelUtils.getTargetsString(providerTargets));
    }

    fetchedMessages = targetQueryHandle.getLogViewer().getLogMessages(targetQueryHandle.getQueryHandle(), m_chunkSize);
    if (s_log.isDebugEnabled())
    {
      s_log.debug("chunk size: " + m_chunkSize + ", fetched: " + fetchedMessages.size());
    }
    m_lastFetchedSize = fetchedMessages.size();
    // A short chunk means the provider has nothing more, so its query handle is closed here,
    // before the messages are filtered.
    if (fetchedMessages.size() < m_chunkSize)
    {
      targetQueryHandle.getLogViewer().closeQueryHandle(targetQueryHandle.getQueryHandle());
    }

    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = SelectedTargetInstance.getSelectedTargetCache(m_cacheManager, m_httpSession);

    ArrayList<TargetLogMessage> targetLogsTemp = new ArrayList<TargetLogMessage>();
    for (Iterator<LogMessage> itrLogMessages = fetchedMessages.iterator() ; itrLogMessages.hasNext() ;)
    {
      LogMessage logMessage = itrLogMessages.next();
      TargetInstance assocTarget = logMessage.getTargetInstance();
      // Messages without a target, or whose target is not in this session's selected-target cache,
      // are skipped and logged at debug level only.
      if (assocTarget == null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("NULL assoc target for " + logMessage);
        }
        continue;
      }
      SelectedTargetInstance assocSelectedTarget = selectedTargetCache.get(assocTarget);
      if (assocSelectedTarget == null)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("NULL assoc selected target for " + assocTarget);
        }
        continue;
      }
      // Each kept message is wrapped with its query handle, the selected target and the message
      // bundle.
      targetLogsTemp.add(new TargetLogMessage(targetQueryHandle, assocSelectedTarget, logMessage, m_logmgmtViewMsg));
    }

    return targetLogsTemp;
  }

  public void run()
  {
    // runs as part of the thread
    try
    {
      EMSecurityContext.setSecurityContext(m_securityContext);
      if (m_option == ALL_MESSAGES)
      {
        s_log.debug("doLogMessagesSearch() [" + m_targetQueryHandle.getLogViewer().getClass() + ", "
            + m_targetQueryHandle.getLogProvider().getClass() + "]");
        List<TargetLogMessage> m_targetLogs = null;
        while (true)
        {
          synchronized (m_lockObject)
          {
            // Checked before each fetch, so the cap can be overshot by one chunk. With 4990
            // messages held and 100 more fetched, the set reaches 5090, and the next pass returns
            // without marking the handle exhausted, leaving it for a later request. The return
            // still runs the finally block.
            if (m_targetLogsWrkSet.size() >= 5000)
            {
              return;
            }
          }
          m_targetLogs = doLogMessagesSearch(m_targetQueryHandle);
          if (m_targetLogs == null)
          {
            m_exausted = true;
            break;
          }
          synchronized (m_lockObject)
          {
            // All runners add to the same list, so additions and the size check share the lock
            // passed in by the caller.
            m_targetLogsWrkSet.addAll(m_targetLogs.subList(0, m_targetLogs.size()));
          }
          // The size test uses the fetched chunk size, so dropped messages do not make a full chunk
          // look short.
          if (m_lastFetchedSize < m_chunkSize)
          {
            m_exausted = true;
            break;
          }
        }
      }
    }
    catch (Throwable t)
    {
      // The error is stored for every option but logged only for ALL_MESSAGES.
      if (m_option == ALL_MESSAGES)
      {
        s_log.error("Failed to search the log messages for this worker thread", t);
      }
      m_error = t;
    }
    finally
    {
      // Clears the context set at the start on every exit, including the early return at the cap.
      EMSecurityContext.clearSecurityContext();
    }
  }

  public Throwable getError()
  {
    return m_error;
  }

  public TargetQueryHandle getTargetQueryHandle()
  {
    return m_targetQueryHandle;
  }

  public boolean isLogMessagesQueryHandleExhausted()
  {
    return m_exausted;
  }

  public List<TargetInstance> getTargets()
  {
    try
    {
      // Queried again from the log viewer rather than stored; if that call fails, the notifier
      // gets an empty list and the failure is logged.
      return m_targetQueryHandle.getLogViewer().getValidTargets(m_targetQueryHandle.getLogProvider());
    }
    catch (Exception ex)
    {
      s_log.error("Failed to get the provider targets for this worker thread", ex);
      return new ArrayList();
    }
  }
}
