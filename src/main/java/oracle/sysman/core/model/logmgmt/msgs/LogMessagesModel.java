/*
 * Runs log searches for a page over every log viewer and provider tied to the selected targets,
 * and keeps the criteria, the targets and the latest result of each search kind between requests.
 * Choosing targets builds the viewer set; each search walks those viewers and their providers,
 * skipping providers outside the search mode, and merges what comes back into one result list.
 * Summary searches query each provider directly and ask for one row more than the display limit,
 * so they can tell when the limit was passed. Message searches first open a query handle per
 * provider, then pull message chunks in worker threads into a shared working set, sort it and hand
 * it out page by page. initializeData must run before any search, and each search that completes
 * records the targets it ran against.
 */
package oracle.sysman.core.model.logmgmt.msgs;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.core.model.logmgmt.common.LogMgmtModelUtils;
import oracle.sysman.core.model.logmgmt.common.LogTargetInstance;
import oracle.sysman.core.model.logmgmt.common.LogTargetInstanceComparator;
import oracle.sysman.core.model.logmgmt.common.SelectedTargetInstance;
import oracle.sysman.core.model.logmgmt.registration.LogMgmtParameters;
import oracle.sysman.core.view.logmgmt.rsc.LogMgmtViewMsg;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.LogViewer;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchMode;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.UniqueMessageSummary;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.perf.PerfLog;
import oracle.sysman.util.logging.log4j.Log4jLogger;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;

/**
 * Summary searches assign a fresh list to their result field, while a regular message search
 * clears and refills m_messagesResult in place, so a list a caller got earlier may or may not show
 * the next search.
 */
public class LogMessagesModel extends EMObject
{
  /**
   * Set to true by setSelectedTargets when more than one target is chosen; nothing in this class
   * sets it back to false. Together with grid context it lets initSelectedTargets skip setup when
   * no targets are given.
   */
  private boolean                                    m_compositeTarget                = false;
  /**
   * Derived once in initializeData from the page's target name and type, and written into the
   * search criteria before every search.
   */
  private String                                     m_partitionName;
  private ArrayList<LogTargetInstance>               m_parentTargets                  = new ArrayList<LogTargetInstance>();
  private Set<LogViewer>                             m_logViewerSet                   = new HashSet<LogViewer>();
  private ArrayList<SelectedTargetInstance>          m_selectedTargets                = new ArrayList<SelectedTargetInstance>();
  /**
   * Snapshot of m_selectedTargets taken at the end of each search that completes;
   * fetchSelectedTargetChanges compares the two lists to find added and dropped targets.
   */
  private ArrayList<SelectedTargetInstance>          m_previousSelectedTargets        = new ArrayList<SelectedTargetInstance>(); // used for indicating changes in selected targets
  /**
   * Filled, together with m_invalidTargetErrors, by SelectedTargetInstance.initSelectedTargets for
   * targets that could not be used; both are cleared on each new selection.
   */
  private Set<TargetInstance>                        m_invalidTargetSet               = new HashSet<TargetInstance>();
  private List<LogMgmtInvalidTargetError>            m_invalidTargetErrors            = new ArrayList<LogMgmtInvalidTargetError>();
  private SearchCriteria                             m_searchCriteria                 = new SearchCriteria();
  private ArrayList<CustomMessageTypeSummary>        m_messageTypeSummaryResult       = new ArrayList<CustomMessageTypeSummary>();
  private ArrayList<TargetMessageTypeSummary>        m_targetMessageTypeSummaryResult = new ArrayList<TargetMessageTypeSummary>();
  private ArrayList<TargetUniqueMessageSummary>      m_uniqueMessageSummaryResult     = new ArrayList<TargetUniqueMessageSummary>();
  /**
   * Null until initializeData runs; holds the page of messages shown to the user. A tail search
   * may swap it for another list object.
   */
  private ArrayList<TargetLogMessage>                m_messagesResult;
  /**
   * Buffer of fetched messages not yet handed out. Every LogProviderRunner of a message search
   * appends its chunk here, and messages beyond one page wait here for the next page; the 5000
   * only sets the starting capacity.
   */
  private ArrayList<TargetLogMessage>                m_messagesWrkSet                 = new ArrayList<TargetLogMessage>(
                                                                                          5000);
  private static final Log4jLogger                   s_log                            = Log4jLogger
                                                                                          .getLogger(LogMessagesModel.class);
  /**
   * Reloaded with the model locale at the start of each search; the catch blocks,
   * _doMessagesSearch and addUniqueMessagesResult read it, so it must be loaded before they run.
   */
  private ResourceBundle                             m_logmgmtViewMsg                 = null;
  /**
   * One open query handle per provider for the message search in progress; while it is not empty,
   * providers may still hold messages, and it is emptied when the search ends.
   */
  private HashMap<LogProvider, TargetQueryHandle>    m_queryHandlesMap                = new HashMap<LogProvider, TargetQueryHandle>();

  @Override
  public void initializeData()
  {
    // Parameters are initialized first because getMaxMessagesDisplayed supplies the capacity of
    // the result list on the next line.
    LogMgmtParameters.initialize();
    m_messagesResult = new ArrayList<TargetLogMessage>(LogMgmtParameters.getMaxMessagesDisplayed());
    m_partitionName = LogMgmtModelUtils.getTargetPartitionName(this.getTargetName(), this.getTargetType());
  }

  /**
   * Does a message type summary search.
   * @param groupByColumns A SearchTag array containing all groupby columns.
   * @param maxRowsDisplayed
   * @return Whether max rows limit exceeded.
   * @throws EMApplicationException
   * @throws EMSystemException
   */
  public boolean doMessageTypeSummarySearch(SearchTag[] groupByColumns, int maxRowsDisplayed)
      throws EMApplicationException, EMSystemException
  {
    // Cleared first, so if the search below throws, the page keeps this emptied list rather than
    // rows from the previous search.
    m_messageTypeSummaryResult.clear();
    boolean maxRowsLimitExceeded = false;
    // For example, maxRowsDisplayed 50 asks providers for up to 51 rows; getting 51 proves there
    // are more than 50.
    int maxSummariesToFetch = maxRowsDisplayed + 1; // fetch just one more than requested to determine if max limit exceeded

    LogMgmtModelUtils.updateSCPartitionContext(m_searchCriteria, m_partitionName);
    if (s_log.isDebugEnabled()) {
      s_log.debug("Search criteria set in the model is - " + m_searchCriteria);
    }

    // Loaded before the loop because the failure messages built in the catch blocks read labels
    // from it.
    m_logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), this.getLocale());

    int summariesFetched = 0;
    ArrayList<CustomMessageTypeSummary> tmtsResults = new ArrayList<CustomMessageTypeSummary>();
    // Iteration order over the viewer set decides which providers fill the budget first when rows
    // must be trimmed.
    for (LogViewer logViewer : m_logViewerSet) {
      // summariesFetched is only refreshed after all providers of a viewer are done, so this
      // budget check takes effect between viewers, not between providers.
      if (summariesFetched >= maxSummariesToFetch) {
        // this check only required for supporting multi-provider search results
        break;
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug(logViewer.getClass() + ", provider count: " + logViewer.getLogProviders().size());
      }

      for (LogProvider logProvider : logViewer.getLogProviders()) {
        // ignore invalid providers, providers that donot fall within search mode
        if (!isValidLogProviderForQuery(logProvider, m_searchCriteria)) {
          continue;
        }
        List<TargetInstance> providerTargets = null;

        // fetch message type summaries
        if (PerfLog.isEnabled()) {
          PerfLog.begin("getMessageTypeSummaries(): " + logProvider.getClass() + ", " + logViewer.getClass());
        }
        List<MessageTypeSummary> mtsResults;
        try {
          // Fetched inside the try so a failure message can name whatever targets were found; it
          // stays null if getValidTargets itself throws.
          providerTargets = logViewer.getValidTargets(logProvider);
          if (s_log.isDebugEnabled()) {
            s_log.debug("[" + logViewer.getClass() + ", " + logProvider.getClass() + "], assoc targets: "
                + LogMgmtModelUtils.getTargetsString(providerTargets));
          }

          // Asks only for the rows still missing: with 51 wanted and 20 already merged, the next
          // viewer's providers are each asked for 31. Providers of the same viewer all see the
          // same remaining count, and the trim below caps the total.
          mtsResults = logViewer.getMessageTypeSummaries(logProvider, m_searchCriteria, groupByColumns,
              maxSummariesToFetch - summariesFetched);
        } catch (Throwable t) {
          // Picks the failure text for repository-less mode or for repository mode; both get the
          // search kind label and the targets of the failing provider.
          String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
          throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
              logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("MESSAGE_TYPE_SUMMARY"),
                  LogMgmtModelUtils.getTargetsString(providerTargets) }), null, t);
        } finally {
          // Runs after every provider call, whether it succeeded or not, and closes the
          // connections of every viewer in the set, not only the current one.
          closeAllLogViewerConnections();
          if (PerfLog.isEnabled()) {
            PerfLog.end();
          }
        }

        // add message type summaries to message type summaries result
        if (mtsResults != null && mtsResults.size() > 0) {
          try {
            // Rows with the same group-by column values are merged into one, so the list may grow
            // by fewer rows than the provider returned.
            addMessageTypeSummaries(tmtsResults, mtsResults, false);
          } catch (Throwable t) {
            String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
            throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
                logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("MESSAGE_TYPE_SUMMARY"),
                    LogMgmtModelUtils.getTargetsString(providerTargets) }), null, t);
          }
        }
      }
      // Counts merged rows, not raw provider rows, so merging leaves more budget for the next
      // viewer.
      summariesFetched = tmtsResults.size();
    }

    // Example: 51 merged rows with maxRowsDisplayed 50 sets the flag and clears subList(50, 51),
    // leaving 50. The trim happens before sorting, so which rows are dropped depends on provider
    // order.
    if (tmtsResults.size() >= maxSummariesToFetch) {
      maxRowsLimitExceeded = true;
      tmtsResults.subList(maxRowsDisplayed, tmtsResults.size()).clear();
    }

    m_messageTypeSummaryResult = tmtsResults;
    Collections.sort(m_messageTypeSummaryResult, new CustomMessageTypeSummaryComparator());
    if (s_log.isDebugEnabled()) {
      s_log.debug("Number of rows in Message Type Summary search result = " + m_messageTypeSummaryResult.size());
      // Only the first two rows are logged, to keep debug output short.
      for (int i = 0; i < m_messageTypeSummaryResult.size() && i <= 1; i++) {
        s_log.debug(m_messageTypeSummaryResult.get(i));
      }
    }

    // set previous targets to current targets
    m_previousSelectedTargets.clear();
    // Recorded only when the search got this far without throwing, so a failed search leaves the
    // previous snapshot in place.
    m_previousSelectedTargets.addAll(m_selectedTargets);

    return maxRowsLimitExceeded;
  }

  /**
   * Does a target message type summary search.
   * @param maxRowsDisplayed
   * @return Whether max rows limit exceeded.
   * @throws EMApplicationException
   * @throws EMSystemException
   */
  public boolean doTargetMessageTypeSummarySearch(int maxRowsDisplayed) throws EMApplicationException,
      EMSystemException
  {
    // Same fetch-one-extra and budget scheme as doMessageTypeSummarySearch, but rows are keyed by
    // selected target instead of group-by columns, and the result is not sorted afterwards.
    m_targetMessageTypeSummaryResult.clear();
    boolean maxRowsLimitExceeded = false;
    int maxSummariesToFetch = maxRowsDisplayed + 1; // fetch just one more than requested to determine if max limit exceeded

    LogMgmtModelUtils.updateSCPartitionContext(m_searchCriteria, m_partitionName);
    if (s_log.isDebugEnabled()) {
      s_log.debug("Search criteria set in the model is - " + m_searchCriteria);
    }

    m_logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), this.getLocale());

    int summariesFetched = 0;
    ArrayList<TargetMessageTypeSummary> tmtsResults = new ArrayList<TargetMessageTypeSummary>();
    for (LogViewer logViewer : m_logViewerSet) {
      if (summariesFetched >= maxSummariesToFetch) {
        // this check only required for supporting multi-provider search results
        break;
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug(logViewer.getClass() + ", provider count: " + logViewer.getLogProviders().size());
      }

      for (LogProvider logProvider : logViewer.getLogProviders()) {
        // ignore invalid providers, providers that donot fall within search mode
        if (!isValidLogProviderForQuery(logProvider, m_searchCriteria)) {
          continue;
        }

        List<TargetInstance> providerTargets = null;

        // fetch message type summaries
        if (PerfLog.isEnabled()) {
          PerfLog.begin("getMessageTypeSummaries(): " + logProvider.getClass() + ", " + logViewer.getClass());
        }
        List<MessageTypeSummary> mtsResults;
        try {
          providerTargets = logViewer.getValidTargets(logProvider);
          if (s_log.isDebugEnabled()) {
            s_log.debug("[" + logViewer.getClass() + ", " + logProvider.getClass() + "], assoc targets: "
                + LogMgmtModelUtils.getTargetsString(providerTargets));
          }

          // No group-by columns here; each returned summary carries its own target instance, which
          // addTargetMessageTypeSummaries uses to pick the row.
          mtsResults = logViewer.getMessageTypeSummaries(logProvider, m_searchCriteria, maxSummariesToFetch
              - summariesFetched);
        } catch (Throwable t) {
          String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
          throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
              logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("MESSAGE_TYPE_SUMMARY"),
                  LogMgmtModelUtils.getTargetsString(providerTargets) }), null, t);
        } finally {
          closeAllLogViewerConnections();
          if (PerfLog.isEnabled()) {
            PerfLog.end();
          }
        }

        // add message type summaries to message type summaries result
        if (mtsResults != null && mtsResults.size() > 0) {
          try {
            // Throws when a summary has no target or its target is not in the selected-target
            // cache; that is turned into the search failure below.
            addTargetMessageTypeSummaries(tmtsResults, mtsResults, false);
          } catch (Throwable t) {
            String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
            throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
                logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("MESSAGE_TYPE_SUMMARY"),
                    LogMgmtModelUtils.getTargetsString(providerTargets) }), null, t);
          }
        }
      }
      summariesFetched = tmtsResults.size();
    }

    if (tmtsResults.size() >= maxSummariesToFetch) {
      maxRowsLimitExceeded = true;
      // Example: maxRowsDisplayed 20 and 21 rows gives true and keeps the first 20, in provider
      // order, since no sort follows.
      tmtsResults.subList(maxRowsDisplayed, tmtsResults.size()).clear();
    }

    m_targetMessageTypeSummaryResult = tmtsResults;
    if (s_log.isDebugEnabled()) {
      s_log.debug("Number of rows in Message Type Summary search result = "
          + m_targetMessageTypeSummaryResult.size());
      for (int i = 0; i < m_targetMessageTypeSummaryResult.size() && i <= 1; i++) {
        s_log.debug(m_targetMessageTypeSummaryResult.get(i));
      }
    }

    // set previous targets to current targets
    m_previousSelectedTargets.clear();
    m_previousSelectedTargets.addAll(m_selectedTargets);

    return maxRowsLimitExceeded;
  }

  /**
   * Searches per distinct message and selected target, with the same one-extra fetch, viewer
   * budget and connection closing as the other summary searches, then sorts the trimmed rows with
   * TargetUniqueMessageSummaryComparator.
   */
  public boolean doUniqueMessageSummarySearch(int maxRowsDisplayed) throws EMApplicationException, EMSystemException
  {
    m_uniqueMessageSummaryResult.clear();
    int maxSummariesToFetch = maxRowsDisplayed + 1; // fetch just one more than requested to determine if max limit exceeded

    boolean maxRowsLimitExceeded = false;
    m_logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), this.getLocale());

    LogMgmtModelUtils.updateSCPartitionContext(m_searchCriteria, m_partitionName);
    if (s_log.isDebugEnabled()) {
      s_log.debug("Search criteria set in the model is - " + m_searchCriteria);
    }

    int summariesFetched = 0;
    ArrayList<TargetUniqueMessageSummary> tumsResults = new ArrayList<TargetUniqueMessageSummary>();
    for (LogViewer logViewer : m_logViewerSet) {
      if (summariesFetched >= maxSummariesToFetch) {
        // this check only required for supporting multi-provider search results
        break;
      }

      if (s_log.isDebugEnabled()) {
        s_log.debug(logViewer.getClass() + ", provider count: " + logViewer.getLogProviders().size());
      }

      for (LogProvider logProvider : logViewer.getLogProviders()) {
        // ignore invalid providers, providers that donot fall within search mode
        if (!isValidLogProviderForQuery(logProvider, m_searchCriteria)) {
          continue;
        }
        List<TargetInstance> providerTargets = null;

        // fetch unique message summaries
        if (PerfLog.isEnabled()) {
          PerfLog.begin("getUniqueMessageSummaries: " + logProvider.getClass() + ", " + logViewer.getClass());
        }

        List<UniqueMessageSummary> umsResults;
        try {
          providerTargets = logViewer.getValidTargets(logProvider);
          if (s_log.isDebugEnabled()) {
            s_log.debug("[" + logViewer.getClass() + ", " + logProvider.getClass() + "], assoc targets: "
                + LogMgmtModelUtils.getTargetsString(providerTargets));
          }

          umsResults = logViewer.getUniqueMessageSummaries(logProvider, m_searchCriteria, maxSummariesToFetch
              - summariesFetched);
        } catch (Throwable t) {
          String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
          throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
              logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("SUMMARY_BY_MESSAGE_ID"),
                  LogMgmtModelUtils.getTargetsString(providerTargets) }), null, t);
        } finally {
          closeAllLogViewerConnections();
          if (PerfLog.isEnabled()) {
            PerfLog.end();
          }
        }

        if (umsResults != null && umsResults.size() > 0) {
          try {
            // Counts of matching rows are added together, so two providers reporting the same
            // message for the same target give one row.
            addUniqueMessagesResult(tumsResults, umsResults, false);
          } catch (Throwable t) {
            String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
            throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
                logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("SUMMARY_BY_MESSAGE_ID"),
                    LogMgmtModelUtils.getTargetsString(providerTargets) }), null, t);
          }
        }
      }
      summariesFetched = tumsResults.size();
    }

    m_uniqueMessageSummaryResult = tumsResults;
    if (m_uniqueMessageSummaryResult.size() >= maxSummariesToFetch) {
      maxRowsLimitExceeded = true;
      // Trims before sorting: with 31 rows and maxRowsDisplayed 30 the row at index 30 is dropped,
      // then the 30 left are sorted.
      m_uniqueMessageSummaryResult.subList(maxRowsDisplayed, m_uniqueMessageSummaryResult.size()).clear();
    }
    Collections.sort(m_uniqueMessageSummaryResult, new TargetUniqueMessageSummaryComparator());

    if (s_log.isDebugEnabled()) {
      s_log.debug("Number of rows in Unique Message Summary search result = "
          + m_uniqueMessageSummaryResult.size());
      for (int i = 0; i < m_uniqueMessageSummaryResult.size() && i <= 1; i++) {
        s_log.debug(m_uniqueMessageSummaryResult.get(i));
      }
    }

    // set previous targets to current targets
    m_previousSelectedTargets.clear();
    m_previousSelectedTargets.addAll(m_selectedTargets);

    return maxRowsLimitExceeded;
  }

  /**
   * Drains every page the providers offer and keeps only the most recent rows. Each round fetches
   * one page of getMaxMessagesDisplayed messages; only the last two pages are held, which is
   * enough because the tail query handles ask for at most maxRowsDisplayed + 1 messages per
   * provider.
   */
  private boolean _doMessagesTailSearch(int maxRowsDisplayed,
      Map<String, SupplementalAttribute> supplementalAttributesMap) throws EMApplicationException,
      EMSystemException
  {
    ArrayList<TargetLogMessage> previousMessages = null;
    int maxMessagesToFetchPerRoundtrip = LogMgmtParameters.getMaxMessagesDisplayed();
    boolean fetchMoreMessages = _doMessagesSearch(m_messagesResult, maxMessagesToFetchPerRoundtrip,
        supplementalAttributesMap);
    // Each round keeps the prior page in previousMessages and starts a new list, so earlier pages
    // are dropped as the loop goes on.
    while (fetchMoreMessages) {
      previousMessages = m_messagesResult;
      m_messagesResult = new ArrayList<TargetLogMessage>(LogMgmtParameters.getMaxMessagesDisplayed());
      fetchMoreMessages = _doMessagesSearch(m_messagesResult, maxMessagesToFetchPerRoundtrip,
          supplementalAttributesMap);
    }

    // If the last page alone is too short, the previous page is put in front of it. Example: page
    // size 500, maxRowsDisplayed 100, pages of 500 then 30 give 530 rows before the trim; a last
    // page of 150 would be used alone.
    if ((m_messagesResult.size() < maxRowsDisplayed) && (previousMessages != null)) {
      previousMessages.addAll(m_messagesResult);
      m_messagesResult = previousMessages;
    }
    // More rows than maxRowsDisplayed means older messages exist beyond the ones shown.
    boolean maxRowsExceeded = m_messagesResult.size() > maxRowsDisplayed;

    // trim excess rows in message result
    if (m_messagesResult.size() > maxRowsDisplayed) {
      // Removes from the front, keeping the last maxRowsDisplayed rows: 101 rows with a limit of
      // 100 drops only index 0.
      m_messagesResult.subList(0, m_messagesResult.size() - maxRowsDisplayed).clear();
    }

    return maxRowsExceeded;
  }

  /**
   * Fills the caller's list with one page of at most maxRowsDisplayed messages: leftovers in the
   * working set come first, then providers are asked for more only if the page is still short.
   * Returns whether more messages may follow.
   */
  private boolean _doMessagesSearch(ArrayList<TargetLogMessage> messagesResult, int maxRowsDisplayed,
      Map<String, SupplementalAttribute> supplementalAttributesMap) throws EMApplicationException,
      EMSystemException
  {
    // The caller's list is always emptied, so a list reused across rounds never carries messages
    // from a previous page.
    messagesResult.clear();
    boolean isAllProvidersFailed = false;
    ArrayList<TargetInstance> failedTargets = new ArrayList<TargetInstance>();
    if (m_messagesWrkSet.size() > 0) {
      int messageMoveCount = m_messagesWrkSet.size();
      // Takes at most a full page from the front of the working set; with 700 waiting and a page
      // of 500, 500 move and 200 stay.
      if (maxRowsDisplayed < m_messagesWrkSet.size()) {
        messageMoveCount = maxRowsDisplayed;
      }
      messagesResult.addAll(m_messagesWrkSet.subList(0, messageMoveCount));
      m_messagesWrkSet.subList(0, messageMoveCount).clear();
      if (s_log.isDebugEnabled()) {
        s_log.debug("#messages still left in workingSet: " + m_messagesWrkSet.size()
            + ", #messages picked up from workingSet: " + messagesResult.size());
      }
    }
    // A page filled entirely from the working set skips the provider round trip.
    if (messagesResult.size() < maxRowsDisplayed) {
      if (m_queryHandlesMap.size() > 0) {
        // Each runner appends its chunk to m_messagesWrkSet; the returned flag is true when every
        // provider worker failed.
        isAllProvidersFailed = _addMessageChunks(failedTargets);
        // sort messages by timestamp
        Collections.sort(m_messagesWrkSet, new LogMessageComparator());
        // Only the room left on the page is taken: a 500-row page holding 120 leftovers takes 380,
        // or fewer if the working set has less.
        int messageMoveCount = maxRowsDisplayed - messagesResult.size();
        if (messageMoveCount > m_messagesWrkSet.size()) {
          messageMoveCount = m_messagesWrkSet.size();
        }
        messagesResult.addAll(m_messagesWrkSet.subList(0, messageMoveCount));
        // remove copied messages from workingset
        m_messagesWrkSet.subList(0, messageMoveCount).clear();
      }
    }

    // Every message of the page gets a timestamp text in the model locale and the default time
    // zone, a message type label looked up in the bundle by the enum constant name, and its
    // supplemental attributes as a list built with the given map.
    for (TargetLogMessage targetLogMessage : messagesResult) {
      targetLogMessage.setTimestampNLS(NLSUtil.getFormattedDateWithTZ(this.getLocale(),
          new Date(targetLogMessage.getLogMessage().getTimestamp()), TimeZone.getDefault().getID()));
      targetLogMessage.setMessageTypeDisplayName(m_logmgmtViewMsg.getString(targetLogMessage.getLogMessage()
          .getMessageType().name()));
      targetLogMessage.setSupplAttrList(LogMgmtModelUtils.convertSupplAttributesMapToList(
          targetLogMessage.getLogMessage().getSupplAttrs(), supplementalAttributesMap));
    }

    if (s_log.isDebugEnabled()) {
      s_log.debug("#rows in messages search result = " + messagesResult.size() + ", workingSet overflow: "
          + m_messagesWrkSet.size());
      for (int i = 0; i < messagesResult.size() && i < 2; i++) {
        s_log.debug(messagesResult.get(i));
      }
    }

    // if we have failed targets, create message and return it to user
    if (failedTargets.size() > 0) {
      // Thrown after the page is filled, so the caller's list already holds the messages that did
      // arrive; the severity is ERROR only when every provider failed, otherwise INFO.
      MessageType m = isAllProvidersFailed ? MessageType.ERROR : MessageType.INFO;
      String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
      throw new EMSystemException(m, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(), logMgmtLocMsgId,
          new Object[] { m_logmgmtViewMsg.getString("MESSAGES"),
              LogMgmtModelUtils.getTargetsString(failedTargets) }), null, null);
    }

    // if m_messageWrkSet size is greater than zero this implies more messages exists in it
    // if m_queryHandlesMap size is greater than zero this implies more messages could exist at the providers
    return ((m_messagesWrkSet.size() > 0) || (m_queryHandlesMap.size() > 0));
  }

  /**
   * This method is invoked either for regular search or tail search.
   * Query handles are initialized for the search; a tail search asks for the last
   * maxRowsDisplayed + 1 messages and keeps only the most recent maxRowsDisplayed rows.
   */
  public boolean doMessagesSearch(int maxRowsDisplayed, boolean tail,
      Map<String, SupplementalAttribute> supplementalAttributesMap)
  {
    // The working set is emptied so leftovers from an earlier search cannot show up in this one.
    m_logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), this.getLocale());
    m_messagesWrkSet.clear();
    LogMgmtModelUtils.updateSCPartitionContext(m_searchCriteria, m_partitionName);
    boolean maxRowsExceeded;

    if (tail) {
      _populateQueryHandles(m_searchCriteria, maxRowsDisplayed + 1);
    } else {
      _populateQueryHandles(m_searchCriteria, -1);
    }
    try {
      if (!tail) {
        // For a regular search the flag is the value _doMessagesSearch returns, true when messages
        // remain in the working set or any query handle is still open after the first page.
        maxRowsExceeded = _doMessagesSearch(m_messagesResult, maxRowsDisplayed, supplementalAttributesMap);
      } else {
        maxRowsExceeded = _doMessagesTailSearch(maxRowsDisplayed, supplementalAttributesMap);
      }
      // These cleanup steps are skipped if a search step throws; _populateQueryHandles clears the
      // map at the start of the next search, while the finally block still closes the viewer
      // connections.
      _closeQueryHandles();
      m_queryHandlesMap.clear();
      m_messagesWrkSet.clear();
    } finally {
      closeAllLogViewerConnections();
    }

    // set previous targets to current targets
    m_previousSelectedTargets.clear();
    // Reached only when the search did not throw, so the snapshot reflects the last search that
    // completed.
    m_previousSelectedTargets.addAll(m_selectedTargets);

    return maxRowsExceeded;
  }

  public boolean doMessagesSearch(int maxRowsDisplayed,
      Map<String, SupplementalAttribute> supplementalAttributesMap) throws EMApplicationException,
      EMSystemException
  {
    // Always a regular, non-tail search.
    return doMessagesSearch(maxRowsDisplayed, false, supplementalAttributesMap);
  }

  /**
   * Exports every matching message, page by page, to the writer in CSV, ODL or text form, so the
   * export is not limited to the rows shown on screen.
   */
  public void doMessagesSearchAndExportToFile(ExportAsChoices exportAs, PrintWriter out,
      TargetLogMessage selectedTargetLogMessage, Map<String, SupplementalAttribute> supplementalAttributesMap)
  {
    m_logmgmtViewMsg = ResourceBundle.getBundle(LogMgmtViewMsg.class.getName(), this.getLocale());
    m_messagesWrkSet.clear();
    LogMgmtModelUtils.updateSCPartitionContext(m_searchCriteria, m_partitionName);

    if (ExportAsChoices.EXPORT_AS_CSV.equals(exportAs)) {
      // The CSV header is written once before any page; no CSV footer is written.
      ExportUtils.addCSVHeader(out, m_logmgmtViewMsg);
    }

    // creating a new search criteria object as the original one should not get updated to the search page
    SearchCriteria exportMessagesSearchCriteria = new SearchCriteria(m_searchCriteria.getFromTime(),
        m_searchCriteria.getToTime(), m_searchCriteria.getMessageTypes(), m_searchCriteria.getSearchElements(),
        m_searchCriteria.getSupplementalSearchElements());
    // These three settings are not constructor arguments, so they are copied one by one to make
    // the export match the page's search.
    exportMessagesSearchCriteria.setMatchAllSearchElements(m_searchCriteria.isMatchAllSearchElements());
    exportMessagesSearchCriteria.setSearchSelectedFields(m_searchCriteria.isSearchSelectedFields());
    exportMessagesSearchCriteria.setSearchMode(m_searchCriteria.getSearchMode());

    // Handles are opened on the copy with no tail count, so the export reads the full match set.
    _populateQueryHandles(exportMessagesSearchCriteria, -1);
    ArrayList<TargetLogMessage> messagesToExport = new ArrayList<TargetLogMessage>(
        LogMgmtParameters.getMaxMessagesDisplayed());
    int count = 0;
    Calendar calendar = new GregorianCalendar(TimeZone.getDefault(), this.getLocale());
    boolean moreMessagesExist = true;

    try {
      do {
        // messagesToExport is reused each round; _doMessagesSearch clears it before filling the
        // next page.
        moreMessagesExist = _doMessagesSearch(messagesToExport, LogMgmtParameters.getMaxMessagesDisplayed(),
            supplementalAttributesMap);
        // Per-message target details are added only when more than one target is selected.
        boolean addTargetInfoToMessage = m_selectedTargets.size() > 1;

        if (ExportAsChoices.EXPORT_AS_CSV.equals(exportAs)) {
          ExportUtils.exportAsCSV(messagesToExport, out);
        } else if (ExportAsChoices.EXPORT_AS_ODL.equals(exportAs)) {
          // count is still 0 only before the first page is written, so the XML header is emitted
          // once.
          if (count == 0) {
            ExportUtils.addXmlHeader(out, m_searchCriteria, m_selectedTargets, calendar, selectedTargetLogMessage,
                addTargetInfoToMessage);
          }

          ExportUtils.exportAsXml(messagesToExport, out, calendar, addTargetInfoToMessage);

          if (!moreMessagesExist) {
            // The footer gets the total written: for pages of 500, 500 and 120 it is 1000 plus
            // 120, or 1120.
            ExportUtils.addXmlFooter(out, count + messagesToExport.size());
          }
        } else if (ExportAsChoices.EXPORT_AS_TEXT.equals(exportAs)) {
          // Same once-only header rule as the ODL branch.
          if (count == 0) {
            ExportUtils.addTextHeader(out, m_searchCriteria, m_selectedTargets, calendar, selectedTargetLogMessage,
                addTargetInfoToMessage);
          }

          ExportUtils.exportAsText(messagesToExport, out, calendar, addTargetInfoToMessage);

          if (!moreMessagesExist) {
            ExportUtils.addTextFooter(out, count + messagesToExport.size());
          }
        }

        // Running total of messages already written, used by the headers' first-page check and by
        // the footers.
        count += messagesToExport.size();

      } while (moreMessagesExist);

    } finally {
      // Viewer connections are closed even when a page fails partway through the export.
      closeAllLogViewerConnections();
    }
  }

  /**
   * Calls close on every viewer in the current set; the search methods call it after each provider
   * call and at the end of a message search.
   */
  private void closeAllLogViewerConnections()
  {
    if (m_logViewerSet != null) {
      Iterator<LogViewer> it = m_logViewerSet.iterator();
      while (it.hasNext()) {
        LogViewer l = it.next();
        l.close();
      }
    }
  }

  /**
   * @return boolean indicating whether all log provider workers failed
   * @throws EMSystemException
   */
  private boolean _addMessageChunks(ArrayList<TargetInstance> failedTargets) throws EMSystemException
  {
    // Needs a current JSF request, since the request's session is handed to every runner and the
    // thread pool is read from the servlet context.
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    CacheManager cacheMgr = (CacheManager) EMServiceUtil
        .getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
    ServletContext servletContext = session.getServletContext();
    // The pool is shared through a servlet context attribute; despite its name this is a local
    // variable, not a field.
    ThreadPoolManager m_threadPoolManager = (ThreadPoolManager) servletContext
        .getAttribute("em.logviewer.thread_pool_manager");
    Set<LogProvider> queryHandleKeysSet = null;
    if (m_queryHandlesMap != null) {
      queryHandleKeysSet = m_queryHandlesMap.keySet();
    }
    // If any of these is missing no workers are started and the method reports that all providers
    // failed.
    if ((m_messagesWrkSet != null) && (m_queryHandlesMap != null) && (queryHandleKeysSet != null)) {

      LogProviderNotifier logProviderNotifier = new LogProviderNotifier(m_threadPoolManager, m_queryHandlesMap,
          1);

      ArrayList<TargetQueryHandle> queryHandlesList = new ArrayList<TargetQueryHandle>();
      for (TargetQueryHandle queryHandle : m_queryHandlesMap.values()) {
        queryHandlesList.add(queryHandle);
      }
      try {
        int i = 0;
        // A string literal is the same interned object everywhere in the JVM, so every runner of
        // every call shares this lock object.
        String lockObject = "log_provider_runner_lock";
        for (TargetQueryHandle targetQueryHandle : queryHandlesList) {

          // One worker per open query handle; all workers report to the same notifier, which is
          // what waitTillCompletion waits on.
          Worker worker = m_threadPoolManager.getWorker();
          worker.setThreadName("Log Messages worker(" + (++i) + "): " + System.currentTimeMillis());
          worker.setActivityId(new String[] { "logmessages" });
          worker.setWorkCompletionNotifiable(logProviderNotifier);
          LogProviderRunner runner = new LogProviderRunner(targetQueryHandle, m_logmgmtViewMsg, m_messagesWrkSet,
              lockObject, cacheMgr, session, 1);
          worker.setWork(runner);
        }
        // Blocks the request thread until the notifier reports that the workers are done, then
        // copies the targets of failed providers for the caller's message.
        logProviderNotifier.waitTillCompletion();
        failedTargets.addAll(logProviderNotifier.getFailedTargets());
      } catch (Exception ex) {
        // Any exception while starting or waiting for the workers is reported as an ERROR naming
        // all selected targets.
        String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
        throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
            logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("MESSAGES"),
                LogMgmtModelUtils.getTargetsString(m_selectedTargets) }), null, ex);
      }
      return logProviderNotifier.isAllWorkersFailed();
    }
    return true;
  }

  /**
   * subtracts each of the delta rows from the rows in the resultant table
   * @param tmtsRows The resultant message type summary table.
   * @param mtsDeltaList The delta rows.
   * @throws Exception In case of error.
   */
  private void subtractMessageTypeSummaries(ArrayList<CustomMessageTypeSummary> tmtsRows,
      List<MessageTypeSummary> mtsDeltaList) throws Exception
  {
    if ((tmtsRows == null) || (tmtsRows.size() == 0) || (mtsDeltaList == null) || (mtsDeltaList.size() == 0))
      return;

    for (MessageTypeSummary mtsDelta : mtsDeltaList) {
      Map<SearchTag, String> groupByColumns = mtsDelta.getSummaryColumnValues();
      int rowIndex = CustomMessageTypeSummary.rowIndexOf(tmtsRows, groupByColumns);
      if (rowIndex == -1) // row does not exist
        continue;

      // subtract severity counts from existing result
      CustomMessageTypeSummary tmts = tmtsRows.get(rowIndex);
      tmts.subtractMessageTypeSummary(mtsDelta);
    }
  }

  /**
   * adds given message type summaries from mtsResults to the rows in tmtsRows
   * @param tmtsRows The resultant message type summary table.
   * @param mtsResults The rows to be added to tmtsRows.
   * @throws Exception In case of error.
   */
  private void addMessageTypeSummaries(ArrayList<CustomMessageTypeSummary> tmtsRows,
      List<MessageTypeSummary> mtsResults, boolean setNewSummaryMarker) throws Exception
  {
    // just return if no summaries to add
    if ((mtsResults == null) || (mtsResults.size() == 0))
      return;

    CustomMessageTypeSummary tmtsResult;
    for (MessageTypeSummary mtsResult : mtsResults) {
      Map<SearchTag, String> groupByColumnValues = mtsResult.getSummaryColumnValues();
      int index = CustomMessageTypeSummary.rowIndexOf(tmtsRows, groupByColumnValues);
      // A new row starts with empty trends and the model locale, and is not given the new-summary
      // marker even when setNewSummaryMarker is true.
      if (index == -1) {
        MessageTypeSummaryTrends messageTypeSummaryTrends = new MessageTypeSummaryTrends();

        // add message type summary to result
        tmtsResult = new CustomMessageTypeSummary(mtsResult, messageTypeSummaryTrends);
        tmtsResult.setLocale(this.getLocale());
        tmtsRows.add(tmtsResult);
      } else {
        tmtsResult = tmtsRows.get(index);

        // add severity counts to existing result
        tmtsResult.addMessageTypeSummary(mtsResult);

        // set new summary marker on row
        if (setNewSummaryMarker) {
          // Only rows that already existed are marked, and only when the caller asks for it.
          tmtsResult.setNewSummaryMarker(mtsResult);
        }
      }
    }
  }

  /**
  * subtracts each of the delta rows from the rows in the resultant table
  * @param tmtsRows The resultant message type summary table.
  * @param mtsDeltaList The delta rows.
  * @throws Exception In case of error.
  */
  private void subtractTargetMessageTypeSummaries(ArrayList<TargetMessageTypeSummary> tmtsRows,
      List<MessageTypeSummary> mtsDeltaList) throws Exception
  {
    if ((tmtsRows == null) || (tmtsRows.size() == 0) || (mtsDeltaList == null) || (mtsDeltaList.size() == 0))
      return;

    // Maps each TargetInstance to its SelectedTargetInstance; this is how a provider's target is
    // matched to a row on the page.
    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = SelectedTargetInstance
        .getSelectedTargetCache();

    for (MessageTypeSummary mtsDelta : mtsDeltaList) {
      // find the associated target of the current row
      TargetInstance assocTarget = mtsDelta.getTargetInstance();
      if (assocTarget == null)
        throw new Exception("NULL assoc target for " + mtsDelta.toString());

      SelectedTargetInstance assocSelectedTarget = selectedTargetCache.get(assocTarget);
      if (assocSelectedTarget == null)
        throw new Exception("NULL assoc selected target for " + assocTarget);

      int rowIndex = TargetMessageTypeSummary.rowIndexOf(tmtsRows, assocSelectedTarget);
      if (rowIndex == -1) // row does not exist
        continue;

      // subtract severity counts from existing result
      TargetMessageTypeSummary tmts = tmtsRows.get(rowIndex);
      tmts.subtractMessageTypeSummary(mtsDelta);
    }
  }

  /**
   * adds given message type summaries from mtsResults to the rows in tmtsRows
   * @param tmtsRows The resultant message type summary table.
   * @param mtsResults The rows to be added to tmtsRows.
   * @throws Exception In case of error.
   */
  private void addTargetMessageTypeSummaries(ArrayList<TargetMessageTypeSummary> tmtsRows,
      List<MessageTypeSummary> mtsResults, boolean setNewSummaryMarker) throws Exception
  {
    // just return if no summaries to add
    if ((mtsResults == null) || (mtsResults.size() == 0))
      return;

    // Same lookup as in subtractTargetMessageTypeSummaries; a summary without a target or with a
    // target missing from the cache throws.
    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = SelectedTargetInstance
        .getSelectedTargetCache();

    TargetMessageTypeSummary tmtsResult;
    for (MessageTypeSummary mtsResult : mtsResults) {
      // find the associated target of the current row
      TargetInstance assocTarget = mtsResult.getTargetInstance();
      if (assocTarget == null)
        throw new Exception("NULL assoc target for " + mtsResult.toString());

      SelectedTargetInstance assocSelectedTarget = selectedTargetCache.get(assocTarget);
      if (assocSelectedTarget == null)
        throw new Exception("NULL assoc selected target for " + assocTarget);

      int index = TargetMessageTypeSummary.rowIndexOf(tmtsRows, assocSelectedTarget);
      if (index == -1) {
        MessageTypeSummaryTrends messageTypeSummaryTrends = _getTrendSeverities(
            assocSelectedTarget.getName(), assocSelectedTarget.getType(),
            assocSelectedTarget.isSummaryCollected());

        // The summary's target is replaced with the selected target before the row is built, so
        // the row and its summary refer to the same selected-target object.
        mtsResult.setTargetInstance(assocSelectedTarget);

        // add message type summary to result
        tmtsResult = new TargetMessageTypeSummary(assocSelectedTarget, mtsResult, messageTypeSummaryTrends);

        tmtsRows.add(tmtsResult);
      } else {
        tmtsResult = tmtsRows.get(index);

        // add severity counts to existing result
        tmtsResult.addMessageTypeSummary(mtsResult);

        // set new summary marker on row
        if (setNewSummaryMarker) {
          tmtsResult.setNewSummaryMarker(mtsResult);
        }
      }
    }
  }

  private MessageTypeSummaryTrends _getTrendSeverities(String targetName, String targetType,
      boolean isSummaryCollected)
  {
    MessageTypeSummaryTrends messageTypeSummaryTrends = new MessageTypeSummaryTrends();

    if (!isSummaryCollected)
      return messageTypeSummaryTrends;

    return messageTypeSummaryTrends;
  }

  /**
   * Subtracts old counts from rows matched by message and selected target; for example a row at 12
   * with an old row of 5 becomes 7. Unmatched old rows are skipped.
   */
  private void subtractUniqueMessagesResult(ArrayList<TargetUniqueMessageSummary> tumsRows,
      List<UniqueMessageSummary> umsOld) throws Exception
  {
    if ((umsOld == null) || (umsOld.size() == 0) || (tumsRows == null) || (tumsRows.size() == 0)) {
      return;
    }
    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = SelectedTargetInstance
        .getSelectedTargetCache();
    for (UniqueMessageSummary curRow : umsOld) { // for every row in UMS

      // find the associated target of the current row
      TargetInstance assocTarget = curRow.getTargetInstance();
      if (assocTarget == null)
        throw new Exception("NULL assoc target for " + curRow.toString());

      SelectedTargetInstance assocSelectedTarget = selectedTargetCache.get(assocTarget);
      if (assocSelectedTarget == null)
        throw new Exception("NULL assoc selected target for " + assocTarget);

      int rowIndex = TargetUniqueMessageSummary.rowIndexOf(tumsRows, curRow, assocSelectedTarget);
      if (rowIndex == -1) // row does not exist
        continue;

      // update message count in rows
      TargetUniqueMessageSummary tumsRow = tumsRows.get(rowIndex);
      tumsRow.getUniqueMessageSummary().setMessageCount(
          (tumsRow.getMessageCount() - curRow.getMessageCount()));
    }
  }

  /**
   * adds given unique message summaries to the existing rows in the summary result
   */
  private void addUniqueMessagesResult(ArrayList<TargetUniqueMessageSummary> tumsRows,
      List<UniqueMessageSummary> umsNewRows, boolean setNewSummaryMarker) throws Exception
  {
    if ((umsNewRows == null) || (umsNewRows.size() == 0)) {
      return;
    }
    Map<TargetInstance, SelectedTargetInstance> selectedTargetCache = SelectedTargetInstance
        .getSelectedTargetCache();
    for (UniqueMessageSummary curRow : umsNewRows) { // for every row in UMS

      // find the associated target of the current row
      TargetInstance assocTarget = curRow.getTargetInstance();
      if (assocTarget == null)
        throw new Exception("NULL assoc target for " + curRow.toString());

      SelectedTargetInstance assocSelectedTarget = selectedTargetCache.get(assocTarget);
      if (assocSelectedTarget == null)
        throw new Exception("NULL assoc selected target for " + assocTarget);

      int rowIndex = TargetUniqueMessageSummary.rowIndexOf(tumsRows, curRow, assocSelectedTarget);
      TargetUniqueMessageSummary tumsRow;
      if (rowIndex != -1) {
        // increment message count and keep all other attributes of previous message intact
        tumsRow = tumsRows.get(rowIndex);
        // Example: a row at 7 plus a new row of 3 becomes 10, while the first row's other
        // attributes stay as they were.
        tumsRow.getUniqueMessageSummary().setMessageCount(
            tumsRow.getUniqueMessageSummary().getMessageCount() + curRow.getMessageCount());
      } else {
        // this is the first time this message is encountered
        tumsRow = new TargetUniqueMessageSummary(assocSelectedTarget, curRow);
        // set the display name for the message type
        tumsRow.setMessageTypeDisplayName(m_logmgmtViewMsg.getString(curRow.getMessageType().name()));
        tumsRows.add(tumsRow);
      }

      // set new summary marker on row if message count changed in incremental search
      if (setNewSummaryMarker && (curRow.getMessageCount() > 0)) {
        tumsRow.setMessageCountChanged(true);
      }
    }
  }

  /**
   * Opens one query handle per provider that fits the search mode. A provider that fails is
   * skipped and its targets are noted; an error is thrown only if no handle could be opened at
   * all.
   */
  private void _populateQueryHandles(SearchCriteria searchCriteria, int msgCountFromEnd)
      throws EMSystemException
  {
    if (s_log.isDebugEnabled()) {
      s_log.debug("Search criteria set in the model is - " + searchCriteria + ", tail: " + msgCountFromEnd);
    }
    // Cleared, not closed: any handles still in the map from an earlier search are simply dropped
    // here.
    m_queryHandlesMap.clear();
    Throwable latestIssue = null;
    List<TargetInstance> skippedTargets = new ArrayList<TargetInstance>();
    for (LogViewer logViewer : m_logViewerSet) {
      if (s_log.isDebugEnabled()) {
        s_log.debug(logViewer.getClass());
      }

      for (LogProvider logProvider : logViewer.getLogProviders()) {
        // ignore invalid providers, providers that donot fall within search mode
        if (!isValidLogProviderForQuery(logProvider, searchCriteria)) {
          continue;
        }

        List<TargetInstance> providerTargets = null;
        Object queryHandle = null;
        try {
          // Inside the try so targets of a failing provider can be listed; if getValidTargets
          // throws, no targets are recorded for it.
          providerTargets = logViewer.getValidTargets(logProvider);
          queryHandle = logViewer.getQueryHandle(logProvider, searchCriteria, msgCountFromEnd);
          TargetQueryHandle targetQueryHandle = new TargetQueryHandle(queryHandle, logProvider, logViewer);
          m_queryHandlesMap.put(logProvider, targetQueryHandle);
        } catch (Throwable t) {
          if (providerTargets != null) {
            skippedTargets.addAll(providerTargets);
          }
          // Only the most recent failure is kept as the cause; earlier ones appear only in the
          // debug log.
          latestIssue = t;

          if (s_log.isDebugEnabled()) {
            String errMsg = "skipping targets from [" + logViewer.getClass() + ", " + logProvider.getClass()
                + "], provider targets: " + LogMgmtModelUtils.getTargetsString(providerTargets);
            s_log.debug(errMsg, t);
          }
        }
      }
    }
    // With no handles and no failure, for example when no provider fits the search mode, the
    // method returns quietly and the message search yields an empty page.
    if (m_queryHandlesMap.size() <= 0) {
      s_log.debug("No Query Handles for initialize");
      _closeQueryHandles();
      if (latestIssue != null) {
        Exception e = new Exception("targets with query handle init error: "
            + LogMgmtModelUtils.getTargetsString(skippedTargets), latestIssue);
        String logMgmtLocMsgId = EMServletUtil.isEMRepositoryless() ? "LOG_SEARCH_FAILED" : "LOG_SEARCH_FAILED_REPO";
        // The user-facing text lists all selected targets, while the inner exception names only
        // the targets that were skipped.
        throw new EMSystemException(MessageType.ERROR, getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
            logMgmtLocMsgId, new Object[] { m_logmgmtViewMsg.getString("MESSAGES"),
                LogMgmtModelUtils.getTargetsString(m_selectedTargets) }), null, e);
      }
    }
  }

  /**
   * Closes each handle through the viewer that opened it and removes its entry through the
   * iterator, which allows removal while iterating. If one close throws, the loop stops, the map
   * is cleared and the error goes only to the debug log.
   */
  private void _closeQueryHandles()
  {
    if ((m_queryHandlesMap != null) || (m_queryHandlesMap.size() > 0)) {
      Set<LogProvider> queryHandleKeysSet = m_queryHandlesMap.keySet();
      Iterator<LogProvider> queryHandleKeyIterator = queryHandleKeysSet.iterator();
      try {
        while (queryHandleKeyIterator.hasNext()) {
          LogProvider logProvider = queryHandleKeyIterator.next();
          TargetQueryHandle targetQueryHandle = m_queryHandlesMap.get(logProvider);
          targetQueryHandle.getLogViewer().closeQueryHandle(targetQueryHandle.getQueryHandle());
          queryHandleKeyIterator.remove();
        }
      } catch (Throwable t) {

        m_queryHandlesMap.clear();
        if (s_log.isDebugEnabled()) {
          s_log.debug("Failed to close query handle", t);
        }
      }
    }
  }

  /**
   * @return the m_messageTypeSummaryResult
   */
  public ArrayList<CustomMessageTypeSummary> getMessageTypeSummaryResult()
  {
    // Each result getter replaces a null list with an empty one, so the page can bind to it before
    // any search runs.
    if (m_messageTypeSummaryResult == null) {
      m_messageTypeSummaryResult = new ArrayList<CustomMessageTypeSummary>();
    }
    return m_messageTypeSummaryResult;
  }

  /**
   * @return the m_targetMessageTypeSummaryResult
   */
  public ArrayList<TargetMessageTypeSummary> getTargetMessageTypeSummaryResult()
  {
    if (m_targetMessageTypeSummaryResult == null) {
      m_targetMessageTypeSummaryResult = new ArrayList<TargetMessageTypeSummary>();
    }
    return m_targetMessageTypeSummaryResult;
  }

  /**
   * @return the m_uniqueMessageSummaryResult
   */
  public ArrayList<TargetUniqueMessageSummary> getUniqueMessageSummaryResult()
  {
    if (m_uniqueMessageSummaryResult == null) {
      m_uniqueMessageSummaryResult = new ArrayList<TargetUniqueMessageSummary>();
    }
    return m_uniqueMessageSummaryResult;
  }

  /**
   * @return the messages search result
   */
  public ArrayList<TargetLogMessage> getMessagesResult()
  {
    // m_messagesResult stays null until initializeData runs, so this getter covers that case.
    if (m_messagesResult == null) {
      m_messagesResult = new ArrayList<TargetLogMessage>();
    }
    return m_messagesResult;
  }

  public void setSearchCriteria(SearchCriteria searchCriteria)
  {
    // Stores the caller's object itself, not a copy, so later changes by either side are shared.
    m_searchCriteria = searchCriteria;
  }

  public SearchCriteria getSearchCriteria()
  {
    return m_searchCriteria;
  }

  public void setSelectedTargets(ArrayList<SelectedTargetInstance> selectedTargets)
  {
    // A single target or an empty list leaves the composite flag as it was.
    if ((selectedTargets != null) && (selectedTargets.size() > 1)) {
      setCompositeTarget(true);
    }
    initSelectedTargets(selectedTargets);
  }

  private void initSelectedTargets(ArrayList<SelectedTargetInstance> selectedTargets)
  {
    // All four collections are reset first, so a failed or skipped initialization leaves none of
    // the previous selection behind.
    m_invalidTargetSet.clear();
    m_invalidTargetErrors.clear();
    m_selectedTargets.clear();
    m_logViewerSet.clear();

    // Initializes unless the page is composite or in grid context and no targets were given; for
    // example a composite page with an empty list keeps everything empty, while a single-target
    // page always initializes.
    if (!(this.isCompositeTarget() || LogMgmtModelUtils.isPageInvokedInGridContext(this.getTargetName(),
        this.getTargetType())) || ((selectedTargets != null) && (selectedTargets.size() != 0))) {

      Throwable initIssue = null;
      try {
        // Fills the selected, invalid-target and error collections; a failure is logged as a
        // warning and not rethrown, so whatever was added before it stays.
        SelectedTargetInstance.initSelectedTargets(selectedTargets, m_selectedTargets, m_invalidTargetSet,
            m_invalidTargetErrors, this.getLocale(), this.getConnection());
      } catch (Throwable t) {
        initIssue = t;
        s_log.warn(t, t);
      }

      // Targets are sorted before the viewer set is derived from them, so the selected-target list
      // has a stable order for display.
      Collections.sort(m_selectedTargets, new LogTargetInstanceComparator());
      m_logViewerSet = SelectedTargetInstance.getLogViewerSet(m_selectedTargets);
    }
  }

  /**
   * @return the m_selectedTargets
   */
  public ArrayList<SelectedTargetInstance> getSelectedTargets()
  {
    // Returns a shallow copy, so callers cannot add or remove targets in the model's own list.
    return new ArrayList<SelectedTargetInstance>(m_selectedTargets);
  }

  public void setInvalidTargetSet(Set<TargetInstance> invalidTargetSet)
  {
    // Like the other setters here, stores the given object itself; the matching getter replaces a
    // null with an empty collection.
    m_invalidTargetSet = invalidTargetSet;
  }

  public Set<TargetInstance> getInvalidTargetSet()
  {
    if (m_invalidTargetSet == null) {
      m_invalidTargetSet = new HashSet<TargetInstance>();
    }
    return m_invalidTargetSet;
  }

  public void setInvalidTargetErrors(List<LogMgmtInvalidTargetError> invalidTargetErrors)
  {
    m_invalidTargetErrors = invalidTargetErrors;
  }

  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    if (m_invalidTargetErrors == null) {
      m_invalidTargetErrors = new ArrayList<LogMgmtInvalidTargetError>();
    }
    return m_invalidTargetErrors;
  }

  public void setParentTargets(ArrayList<LogTargetInstance> parentTargets)
  {
    m_parentTargets = parentTargets;
  }

  public ArrayList<LogTargetInstance> getParentTargets()
  {
    if (m_parentTargets == null) {
      m_parentTargets = new ArrayList<LogTargetInstance>();
    }
    return m_parentTargets;
  }

  public void setCompositeTarget(boolean compositeTarget)
  {
    m_compositeTarget = compositeTarget;
  }

  public boolean isCompositeTarget()
  {
    return m_compositeTarget;
  }

  public void clearMessageTypeSummaryNewRowIndicator()
  {
    // Clears the change markers set during incremental summary merges so rows stop showing as new.
    for (CustomMessageTypeSummary customMessageTypeSummary : m_messageTypeSummaryResult) {
      customMessageTypeSummary.getMessageTypeSummaryTrends().resetChangeFlags(false); // reset change markers
    }
  }

  public void clearTargetMessageTypeSummaryNewRowIndicator()
  {
    for (TargetMessageTypeSummary targetMessageTypeSummary : m_targetMessageTypeSummaryResult) {
      targetMessageTypeSummary.getMessageTypeSummaryTrends().resetChangeFlags(false); // reset change markers
    }
  }

  public void clearUniqueMessageTypeSummaryNewRowIndicator()
  {
    for (TargetUniqueMessageSummary targetUniqueMessageSummary : m_uniqueMessageSummaryResult) {
      targetUniqueMessageSummary.setMessageCountChanged(false);
    }
  }

  public void clearMessagesNewRowIndicator()
  {
    // Assumes initializeData has run, since m_messagesResult is null until then.
    for (TargetLogMessage targetLogMessage : m_messagesResult) {
      targetLogMessage.setNewMessage(false);
    }
  }

  /**
   * @return the m_partitionName
   */
  public String getPartitionName()
  {
    return m_partitionName;
  }

  /**
   * Fetches the targets added and dropped since the previous search.
   * @param newTargets Composite list returned by this method with targets added in the latest change.
   * @param droppedTargets Composite list returned by this method with targets removed in the latest change.
   */
  private void fetchSelectedTargetChanges(List<SelectedTargetInstance> newTargets,
      List<SelectedTargetInstance> droppedTargets)
  {
    // targets that are newly added to the selected targets collection.
    for (SelectedTargetInstance currentTarget : m_selectedTargets) {
      boolean targetExists = m_previousSelectedTargets.contains(currentTarget);

      if (!targetExists)
        newTargets.add(currentTarget);
    }

    // fetch dropped targets
    for (SelectedTargetInstance previousTarget : m_previousSelectedTargets) {
      boolean targetExists = m_selectedTargets.contains(previousTarget);

      if (!targetExists)
        droppedTargets.add(previousTarget);
    }

  }

  private LocalizedMessage getFormattedLocalizedMessage(String bundleName, String id, Object[] args)
  {
    // Uses the client locale from NLSUtil rather than the model locale, so the message text and
    // the labels read from m_logmgmtViewMsg may come from different locales.
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
    String message = LogMgmtModelUtils.getBundleMsg(bundle, id, args);
    LocalizedMessage localizedMessage = new LocalizedMessage(message);
    return localizedMessage;
  }

  /**
   * Builds one HTML message grouping invalid targets by error: each key of the error map becomes a
   * bold heading followed by the impacted-targets line, then a support note closes the body.
   * Returns null when the list or the map is empty.
   */
  public LocalizedMessage formattedTargetDetailErrorMessage(
      List<LogMgmtInvalidTargetError> invalidTargetErrors)
  {
    LocalizedMessage localMessage = null;
    if ((invalidTargetErrors != null) && (invalidTargetErrors.size() > 0)) {
      Map<String, Set<TargetInstance>> messagesMap = LogMgmtModelUtils.getErrorMessagesMap(invalidTargetErrors);
      StringBuffer detailErrorMessage = new StringBuffer();
      if ((messagesMap != null) && !messagesMap.isEmpty()) {
        detailErrorMessage.append("<html><body>");
        String messageLine = null;
        for (String key : messagesMap.keySet()) {
          detailErrorMessage.append("<b>" + key + "</b><br>");
          // The LocalizedMessage is joined to the HTML by string conversion.
          messageLine = getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(), "LIST_IMPACTED_TARGETS",
              null)
              + "<br>" + LogMgmtModelUtils.getTargetsString(messagesMap.get(key));

          detailErrorMessage.append(messageLine);
          detailErrorMessage.append("<br><br>");
        }
        detailErrorMessage.append(getFormattedLocalizedMessage(LogMgmtViewMsg.class.getName(),
            "LOG_SUPPORT_NOTE", null));
        detailErrorMessage.append("</body></html>");
        localMessage = new LocalizedMessage(detailErrorMessage.toString());
      }
      return localMessage;
    }
    return localMessage;
  }

  /**
   * BOTH accepts any provider; the online and archive modes accept only providers of the matching
   * type; any other mode value accepts none.
   */
  private boolean isValidLogProviderForQuery(LogProvider provider, SearchCriteria searchCriteria)
  {
    // ignore only those providers that donot fall in search mode
    if (searchCriteria.getSearchMode() == SearchMode.BOTH) {
      return true;
    } else if (searchCriteria.getSearchMode() == SearchMode.ONLINE_LOGS_SEARCH) {
      if (provider.getProviderType() == LogProvider.PROVIDER_TYPE.ONLINE_LOGS) {
        return true;
      }
    } else if (searchCriteria.getSearchMode() == SearchMode.ARCHIVE_LOGS_SEARCH) {
      if (provider.getProviderType() == LogProvider.PROVIDER_TYPE.ARCHIVE_LOGS) {
        return true;
      }
    }
    return false;
  }
}
