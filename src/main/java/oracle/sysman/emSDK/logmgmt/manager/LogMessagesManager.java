package oracle.sysman.emSDK.logmgmt.manager;

import java.io.PrintWriter;
import java.util.List;

import oracle.sysman.core.model.logmgmt.manager.TargetLogMessagesManager;
import oracle.sysman.emSDK.logmgmt.DurationMessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.ExportChoice;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Manager class to manage the log messages.
 * This class takes a list of Targets and delegates the searches on those targets
 * to a TargetLogMessagesManager.
 */

public class LogMessagesManager
{

  /**
   * Messages logged here are looked up in the LogMgmtResBundle family under the same package
   * logger name.
   */
  private static Logger m_log = Logger.getLogger("oracle.sysman.emSDK.logmgmt", "oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle");

  /**
   * Every public method delegates to this one instance, so all queries share the target list and
   * member flag given at construction.
   */
  TargetLogMessagesManager m_targetLogsManager;

  /**
   * Constructor that initializes the list of targets and then calls init().
   * 
   * @param  targets   The list of targets.
   * @param  useMembers  true, if member targets are to be used, otherwise false.
   */
  public LogMessagesManager(List<? extends TargetInstance> targets, boolean useMembers)
  {
    // The raw cast lets a list of any TargetInstance subtype pass where the delegate expects its
    // own element type; the list is handed over as given.
    m_targetLogsManager = new TargetLogMessagesManager((List) targets, useMembers);
    // init() runs before the constructor returns, so every query method below works against an
    // already initialised delegate.
    m_targetLogsManager.init();
  }

  /**
   * Get the chronological first few log messages.
   *   
   * @param sc             Search criteria that needs to be used.
   * @param totalMessagesSize  total number of messages to be fetched from top.
   * @return List<LogMessage>  returns the list of LogMessages filtered using the searchCriteria.
   * 
   */
  public List<LogMessage> getFirstFewMessages(SearchCriteria sc, int totalMessagesSize)
  {
    // The count is passed through unchecked, so a zero or negative value is handled only by the
    // delegate.
    return m_targetLogsManager.getFirstFewLogMessages(sc, totalMessagesSize);
  }

  /**
   * Get the chronological latest few log messages.
   *   
   * @param sc             Search criteria that needs to be used.
   * @param totalMessagesSize  total number of messages to be fetched from the latest top.
   * @return List<LogMessage>  returns the list of LogMessages filtered using the searchCriteria.
   * 
   */
  public List<LogMessage> getLatestFewMessages(SearchCriteria sc, int totalMessagesSize)
  {
    return m_targetLogsManager.getLatestFewLogMessages(sc, totalMessagesSize);
  }

  /**
   * Get the Target based message counts.
   *   
   * @param sc       Search criteria that needs to be used.
   * @return List<MessageTypeSummary>  returns a list of MessageTypeSummary filtered using the searchCriteria.
   * 
   */
  public List<MessageTypeSummary> getTargetBasedMessageCounts(SearchCriteria sc)
  {
    return m_targetLogsManager.getTargetBasedMessageCounts(sc);
  }

  /**
   * Get the TargetBasedMessageCounts.
   *   
   * @param sc         Search criteria that needs to be used.
   * @param durationMessageTypeSummaries  List of durationMessageTypeSummaries to be populated.
   * @return List<DurationMessageTypeSummary>  returns a list of DurationMessageTypeSummary filtered using the searchCriteria.
   * 
   */
  public List<DurationMessageTypeSummary> getTargetBasedMessageCounts(SearchCriteria sc, List<DurationMessageTypeSummary> durationMessageTypeSummaries)
  {
    // The passed list of summaries is handed to the delegate to be populated, and the result of
    // that call is returned.
    return m_targetLogsManager.getTargetBasedMessageCounts(sc, durationMessageTypeSummaries);
  }

  /**
   * Get the Column based message counts.
   *   
   * @param sc       Search criteria that needs to be used.
   * @param columns  columns by which the messages are counted.
   * @return List<MessageTypeSummary>  returns a list of MessageTypeSummary filtered using the searchCriteria.
   * 
   */
  public List<MessageTypeSummary> getColumnBasedMessageCounts(SearchCriteria sc, SearchTag[] columns)
  {
    // The column tags select how counts are grouped; an empty or null array is passed on
    // unchanged.
    return m_targetLogsManager.getColumnBasedMessageCounts(sc, columns);
  }

  /**
   * This gives the list of log files used by all the targets.
   * 
   */
  public List<LogFileMetadata> getTargetLogFiles()
  {
    return m_targetLogsManager.getTargetLogFiles();
  }

  /**
   * Method that gives all the supplemental attributes of all the targets in the given list.
   * @return List<SupplementalAttribute>   contains the list of supplemental attributes.
   */
  public List<SupplementalAttribute> getSupplementalAttributes()
  {
    return m_targetLogsManager.getSupplementalAttributes();
  }

  /**
   * 
   * @param exportAs  contains the Exporting format.
   * @param pw  PrintWriter where the exported messages should be written.
   * @param criteria  contains the search criteria based on which the messages needs to be exported.
   */
  public void exportSearchedLogMessages(ExportChoice exportAs, PrintWriter pw, SearchCriteria criteria)
  {
    m_targetLogsManager.exportSearchedLogMessages(exportAs, pw, criteria);
  }

  /**
   * Get the list of the valid targets for the given type of providers.
   * 
   * @param typeOfLogsProvider  type of provider for which the valid targets need to be fetched; ONLINE_LOGS if null.
   */
  public List<TargetInstance> getValidLogTargets(LogProvider.PROVIDER_TYPE typeOfLogsProvider)
  {
    // A null provider type falls back to ONLINE_LOGS, so callers that do not care get the online
    // view rather than an error.
    if (typeOfLogsProvider == null)
      typeOfLogsProvider = LogProvider.PROVIDER_TYPE.ONLINE_LOGS;
    return m_targetLogsManager.getValidLogTargets(typeOfLogsProvider);
  }

  /**
   * Get the list of errors for the invalid targets in source.
   */
  public List<LogMgmtInvalidTargetError> getInvalidLogTargetErrors()
  {
    return m_targetLogsManager.getInvalidLogTargetErrors();
  }

}
