/*
 * Answers log-management requests for one host by sending search, group-by and file-listing
 * commands through LogSearchUtil to the agent at the host's emd URL, then turning the replies into
 * LogMessage, summary and LogFileMetadata objects. Targets must be registered with addLogTarget
 * first, and their order matters because the first one is the fallback whenever a reply names a
 * target that cannot be matched. Every remote command goes through invokeRemoteOperation, which
 * turns failures into a null result and logs any errors the agent reports. Query and file handles
 * carry state between calls, so messages and file lines are fetched once and then handed out in
 * chunks.
 */
package oracle.sysman.emSDK.logmgmt.agent.provider;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import javax.management.ObjectName;

import oracle.core.ojdl.reader.LogRecord;
import oracle.core.ojdl.reader.LogRecordUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.logmgmt.LogFileMetadata;
import oracle.sysman.emSDK.logmgmt.LogMessage;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.logmgmt.provider.FMWLogProvider;
import oracle.sysman.emSDK.logmgmt.LogProvider;
import oracle.sysman.emSDK.logmgmt.MessageArgument;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.MessageTypeSummary;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.SupplementalAttribute;
import oracle.sysman.emSDK.logmgmt.TargetInstance;
import oracle.sysman.emSDK.logmgmt.UniqueMessageSummary;
import oracle.sysman.emSDK.logmgmt.agent.LogFile;
import oracle.sysman.emSDK.logmgmt.agent.LogSearchError;
import oracle.sysman.emSDK.logmgmt.agent.LogSearchResult;
import oracle.sysman.emSDK.logmgmt.agent.LogSearchUtil;
import oracle.sysman.emSDK.logmgmt.agent.LogTarget;
import oracle.sysman.emSDK.logmgmt.error.LogMgmtInvalidTargetError;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The <code>HostLogProvider</code> class provides the host
 * specific implementation for the LogProvider class.
 */
public class HostLogProvider extends FMWLogProvider
{
  /**
   * Logger
   */
  private static Logger m_log = Logger.getLogger("oracle.sysman.emSDK.logmgmt",
                                                 "oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle");
  // Supplemental attribute keys
  private static final String LOG_FILE_SUPPL_ATTR = "LOG_FILE";
  /**
   * Value of this supplemental attribute is matched to a registered target in parseLogRecords,
   * while LOG_FILE_SUPPL_ATTR becomes the message's file path.
   */
  private static final String TARGET_SUPPL_ATTR = "TARGET";

  //Constants used to call the Agent Side APIs.
  private static final String QUERY_LOGS = "QUERY_LOGS";
  /**
   * Operation names that invokeRemoteOperation dispatches on; any other string matches no branch
   * and yields a null result.
   */
  private static final String QUERY_LOG_FILES = "QUERY_LOG_FILES";
  private static final String GROUP_BY_LOGS = "GROUP_BY_LOGS";
  private static final String QUERY_FILE_LOGS = "QUERY_FILE_LOGS";

  /**
   * Host target name, sent with the "host" target type on every agent call.
   */
  private String       m_hostName;
  /**
   * Null when the lookup in the constructor failed; the summary, message and registered-file
   * methods then return empty lists without contacting the agent.
   */
  private String       m_emdUrl; //emdUrl of the host
  private EMCredentialReference m_hostCredsReference;
  /**
   * Order of addition matters: element 0 is the fallback target in getMatchingTarget,
   * parseLogRecords and single-file searches, so those paths assume at least one target has been
   * added.
   */
  private List<LogTarget> m_logTargets = new ArrayList<LogTarget>();

  /**
   * Constructor
   */
  public HostLogProvider (String hostName, EMCredentialReference hostCredsReference, PROVIDER_TYPE providerType)
  {
    m_hostName = hostName;
    m_hostCredsReference = hostCredsReference;
    // Read back in parseLogRecords, where ARCHIVE_LOGS marks every parsed message as archived.
    super.setProviderType(providerType);
    //Get EmdUrl of the host
    TargetManager tm = TargetManager.getInstance();
    try
    {
      // Any Throwable from the lookup, errors included, is caught, so construction itself never
      // fails here.
      m_emdUrl = tm.getAgentEmdUrl( hostName, "host" );
    }
    catch( Throwable ex )
    {
      m_emdUrl = null;
      m_log.severe( "Unable to get the emd url for the host: " + m_hostName, ex);
    }

    // Reached both after an exception and when the lookup returns null, so an exception leads to
    // two severe log entries.
    if( m_emdUrl == null )
    {
      m_log.severe( "Unable to get the emd url for the host. User might not have permissions on the host target: " + m_hostName, new Object[] {} );
    }
  }

  //Adds log target to the host provider
  public void addLogTarget(LogTarget target)
  {
    // No duplicate check; the list keeps targets exactly as added.
    m_logTargets.add(target);
  }


  /**
   * Gets the list of valid targets associated for the LogProvider
   * @return List<TargetInstance> - list of target instances
   */
  public List<TargetInstance> getValidTargets()
  {
    // Builds a fresh list in registration order, so callers changing it do not touch m_logTargets.
    List<TargetInstance> validTargets = new ArrayList<TargetInstance>();
    for (LogTarget lt : m_logTargets)
    {
      validTargets.add(lt.getTargetInstance());
    }

    return validTargets;
  }

  /**
   * Gets the list of invalid targets associated for the LogProvider
   * @return List<TargetInstance> - list of targetInstances
   */
  public List<TargetInstance> getInvalidTargets()
  {
    // Never reports invalid targets; every registered target counts as valid.
    return new ArrayList<TargetInstance>(0); // Empty List
  }

  /**
   * Get Invalid Target Errors
   * @return List<LogMgmtInvalidTargetError> - List of errors 
   */
  public List<LogMgmtInvalidTargetError> getInvalidTargetErrors()
  {
    return new ArrayList<LogMgmtInvalidTargetError>(0);
  }
  
  /**
   * Gets the supplemental attributes that are supported by this LogProvider
   * @return List<SupplementalAttribute> - A list of supplemental attributes
   */
  public List<SupplementalAttribute> getSupplementalAttributes() throws Exception
  {
    return new ArrayList<SupplementalAttribute>(0); // Empty List
  }

  /**
   * Open the query handle that can be used to search the log messages
   */
  public HostLogQueryHandle getLogQueryHandle(SearchCriteria criteria, LogFileMetadata logFileMetadata, int msgCountFromEnd) throws Exception
  {
    // Rejects the request before any handle is built when there are no targets or no criteria.
    if (m_logTargets.isEmpty())
    {
      throw new Exception("getQueryHandle(): No valid targets exist for the host: " + m_hostName );
    }
    
    if(criteria == null)
    {
      throw new Exception("getQueryHandle(): Null Search Criteria for the Host: " + m_hostName );
    }

    // The cast means any other LogFileMetadata implementation fails with ClassCastException; null
    // passes through and later selects a search across all targets instead of one file.
    HostLogQueryHandle hostLogQueryHandle = new HostLogQueryHandle( criteria, this, (HostLogFileMetadata) logFileMetadata, msgCountFromEnd);
    return hostLogQueryHandle;
  }

  /**
   * Close the query handle
   */
  public void closeLogQueryHandle(HostLogQueryHandle queryHandle) throws Exception
  {
    // Clearing the marker and the cached records makes the next getLogMessages on this handle
    // fetch from the agent again instead of serving leftovers.
    queryHandle.setMessagesQueryHandle(null);
    queryHandle.setLogRecords(null);
  }



  /**
   * Invokes the remote operation on the agent
   *
   * @param operation - operation on the remote side
   * @param logTargets - log targets the operation applies to
   * @param logTarget - log target of the file for file queries
   * @param filePath - path of the log file for file queries
   * @param emdURL - emdURL of the agent
   * @param targetType - target Type e.g. host
   * @param targetName - target Name e.g. myhost.example
   * @param hostCreds - hostCredentials
   * @param criteria - serach criteria that will be applied on the remote side
   * @param groupByList - columns to group by
   * @param maxMessagesToFetch - maximum records that should be fetched from the remote side
   *
   * @return LogSearchResult
   */
  private LogSearchResult invokeRemoteOperation( String operation, List<LogTarget> logTargets, LogTarget logTarget, String filePath, String emdURL, String targetType, String targetName,
    EMCredentialReference hostCreds, SearchCriteria criteria, List<String> groupByList, int maxMessagesToFetch )
  {
    // Stays null when the operation name is unknown or the call throws; callers treat null as
    // having no data.
    LogSearchResult logSearchResult = null;
    try
    {
      // Each branch passes only what its command uses: file queries take the single target and
      // path, group-by takes the column list, and file listing takes neither criteria nor a row
      // limit.
      if (GROUP_BY_LOGS.equals( operation ))
      {
        logSearchResult = LogSearchUtil.invokeGroupByLogsCommand( logTargets, emdURL, targetType, targetName, hostCreds, criteria, groupByList );
      }
      else if (QUERY_LOGS.equals( operation ))
      {
        logSearchResult = LogSearchUtil.invokeQueryLogsCommand( logTargets, emdURL, targetType, targetName, hostCreds, criteria, maxMessagesToFetch );
      }
      else if (QUERY_FILE_LOGS.equals( operation ))
      {
        logSearchResult = LogSearchUtil.invokeQueryFileLogsCommand( logTarget, filePath, emdURL, targetType, targetName, hostCreds, criteria, maxMessagesToFetch );
      }
      else if (QUERY_LOG_FILES.equals( operation ))
      {
        logSearchResult = LogSearchUtil.invokeQueryLogFilesCommand( logTargets, emdURL, targetType, targetName, hostCreds );
      }
    }
    catch (Throwable t)
    {
      // The failure is logged and swallowed, so callers cannot tell a failed call from one that
      // returned nothing.
      m_log.severe( "Failed to invoke the agent log search command", t ); //No I18N
    }

    // Runs even after a failure; logErrors returns at once for a null result.
    logErrors( logSearchResult );

    return logSearchResult;
  }

  /**
   * Writes each validation, search and per-target error carried in an agent reply to the severe
   * log; nothing is thrown, so these errors are visible only in the log.
   */
  private void logErrors( LogSearchResult result )
  {
    if (result == null) return;
    List<LogSearchError> validationErrors = result.getValidationErrors();
    if (validationErrors != null)
    {
      for (LogSearchError error : validationErrors)
        m_log.severe( error.getMessage(), new Object[] {} );
    }

    List<LogSearchError> searchErrors = result.getSearchErrors();
    if (searchErrors != null)
    {
      for (LogSearchError error : searchErrors)
        m_log.severe( error.getMessage(), new Object[] {} );
    }

    // Keys are ObjectName strings of the targets the agent reported errors for.
    Map<String, List<LogSearchError>> targetErrors = result.getTargetErrors();
    if (targetErrors != null)
    {
      Iterator<String> it = targetErrors.keySet().iterator();
      while (it.hasNext())
      {
        String targetObjectNameStr = it.next();
        List<LogSearchError> errors = targetErrors.get( targetObjectNameStr );
        TargetInstance target = null;
        try
        {
          // Per-target errors are logged only when the key parses as an ObjectName and equals a
          // registered target's name; otherwise that target's errors are skipped, and only a parse
          // failure is logged.
          target = getMatchTargetByObjectName( new ObjectName( targetObjectNameStr ));
        }
        catch ( Throwable ex )
        {
          m_log.severe( "Invalid Target ObjectName: " + targetObjectNameStr, ex); //No I18N
        }
        
        if (target != null && errors != null)
        {
          for (LogSearchError error : errors)
          {
            // Each message is prefixed with the target name and its type in brackets.
            m_log.severe( "Target " + target.getName() + "[" + target.getType() + "]." + error.getMessage(), new Object[] {} );
          }
        }
      }
    }
  }  

  // API for getting message type summaries for all targets 
  public List<MessageTypeSummary> getMessageTypeSummaries(SearchCriteria criteria, int maxSummariesToFetch) throws Exception
  {
    // Returns one MessageTypeSummary per target key in the reply, each holding a count per message
    // type; a zero limit, no targets or no emd URL give an empty list without a remote call.
    ArrayList<MessageTypeSummary> results = new ArrayList<MessageTypeSummary>();
    if (maxSummariesToFetch != 0 && (!m_logTargets.isEmpty()) && (m_emdUrl != null))
    {
      List<String> groupByList = new ArrayList<String>();
      // Grouping by TARGET first makes the top-level keys target attributes, with the MESSAGE_TYPE
      // level below mapping message-type names to Long counts.
      groupByList.add("TARGET"); // No I18N      
      groupByList.add(SearchTag.MESSAGE_TYPE.name());      
      LogSearchResult logSearchResult = invokeRemoteOperation(GROUP_BY_LOGS, m_logTargets, null, null, m_emdUrl, "host", m_hostName, m_hostCredsReference, criteria, groupByList, maxSummariesToFetch);
      if (logSearchResult != null && logSearchResult.getGroupByMap() != null)
      {
        for(Object key: logSearchResult.getGroupByMap().keySet())
        {
          // Returns a matching target for the logical target
          TargetInstance targetInstance = getMatchingTarget((String)key);
          // Value under each target key is the map of message-type name to count that
          // addMessageTypeSummary reads.
          Map counts = (Map)logSearchResult.getGroupByMap().get((String)key);
          addMessageTypeSummary(counts, targetInstance, results);
        }
      }
    }
    else
    {
      return results;
    }
    return results;
  }
  
  // API for getting message type summaries for the group by columns 
  public List<MessageTypeSummary> getMessageTypeSummaries(SearchCriteria criteria, SearchTag[] groupByColumns, int maxSummariesToFetch) throws Exception
  {
    // Nested variant: one summary per distinct combination of the caller's columns, built by the
    // recursive addMessageTypeSummary; a null column array also returns an empty list.
    List<MessageTypeSummary> results = new ArrayList<MessageTypeSummary>();
    if (maxSummariesToFetch != 0 && (groupByColumns != null) && (!m_logTargets.isEmpty()) && (m_emdUrl != null))
    {
      List<String> groupByList = new ArrayList<String>();
      for (int i = 0; i < groupByColumns.length; ++i)
      {
        groupByList.add(groupByColumns[i].name());
      }
      // MESSAGE_TYPE always goes last, so the reply nests one map level per caller column and ends
      // in message-type counts.
      groupByList.add(SearchTag.MESSAGE_TYPE.name());
      LogSearchResult logSearchResult = invokeRemoteOperation(GROUP_BY_LOGS, m_logTargets, null, null, m_emdUrl, "host", m_hostName, m_hostCredsReference, criteria, groupByList, maxSummariesToFetch);
      if (logSearchResult != null && logSearchResult.getGroupByMap() != null)
      {
        // Recursion starts at column 0 with an empty summary that collects column values down one
        // branch of the nested map.
        addMessageTypeSummary(groupByColumns, logSearchResult.getGroupByMap(), new MessageTypeSummary(), results, 0);
      }
    }
    else
    {
      return results;
    }
    return results;
  }  
  
  /**
   * Flattens a group-by over target and seven message attributes into one UniqueMessageSummary per
   * distinct combination, with the same empty-list guards as the summary methods above.
   */
  public List<UniqueMessageSummary> getUniqueMessageSummaries(SearchCriteria criteria, int maxSummariesToFetch) throws Exception
  {
    ArrayList<UniqueMessageSummary> results = new ArrayList<UniqueMessageSummary>();
    if (maxSummariesToFetch != 0 && (!m_logTargets.isEmpty()) && (m_emdUrl != null))
    {
      List<String> groupByList = new ArrayList<String>();      
      // The order here fixes the path positions readCountsCompositeData reads below the target
      // level: 0 organization, 1 component, 2 module, 3 group, 4 message id, 5 level, 6 message
      // type.
      groupByList.add("TARGET"); // No I18N      
      groupByList.add(SearchTag.ORGANIZATION_ID.name());
      groupByList.add(SearchTag.COMPONENT_ID.name());
      groupByList.add(SearchTag.MODULE_ID.name());
      groupByList.add(SearchTag.MESSAGE_GROUP.name());
      groupByList.add(SearchTag.MESSAGE_ID.name());
      groupByList.add(SearchTag.MESSAGE_LEVEL.name());
      groupByList.add(SearchTag.MESSAGE_TYPE.name());
      LogSearchResult logSearchResult = invokeRemoteOperation(GROUP_BY_LOGS, m_logTargets, null, null,  m_emdUrl, "host", m_hostName, m_hostCredsReference, criteria, groupByList, maxSummariesToFetch);
      if (logSearchResult != null && logSearchResult.getGroupByMap() != null)
      {
        for(Object key: logSearchResult.getGroupByMap().keySet())
        {
          // Returns a matching target for the logical target
          TargetInstance targetInstance = getMatchingTarget((String)key);         
          Map counts = (Map)logSearchResult.getGroupByMap().get((String)key);
          // Each target's subtree is walked from an empty path; the target key itself is not part
          // of the path.
          readCountsCompositeData(targetInstance, counts, new String[]{}, results);
        }
      }
    } 
    else
    {
      return results;
    }
    return results;
  } 
  
  /**
   * Builds one summary for a target from a map of message-type name to Long count; a key that is
   * not a MessageType constant makes valueOf throw IllegalArgumentException out to the caller.
   */
  private void addMessageTypeSummary(Map counts, TargetInstance targetInstance, List<MessageTypeSummary> results)
  {
    MessageTypeSummary result = new MessageTypeSummary();
    result.setTargetInstance(targetInstance);
    Iterator it = counts.keySet().iterator();
    while (it.hasNext())
    {
      String key = (String)it.next();
      Long count = (Long)counts.get(key);
      MessageType msgType = MessageType.valueOf(key);
      result.setCount(msgType, count);              
    }
    results.add(result);
  } 
  
  /**
   * Depth-first walk of a reply nested one level per group-by column: each level's keys become
   * that column's value, and the last level holds message-type counts, so one summary is added per
   * leaf path.
   */
  private void addMessageTypeSummary(SearchTag groupByColumns[] ,Map groupByMap, MessageTypeSummary result, List<MessageTypeSummary> results, int currentGroupByColumnIndex)
  {
    if (currentGroupByColumnIndex < groupByColumns.length)
    {
      for(Object key: groupByMap.keySet())
      {
        MessageTypeSummary result1 = result;
        // The first key at a level reuses the incoming summary; when isSummaryColumnExists reports
        // the column, as after an earlier sibling set it, a fresh summary is started with the
        // parent columns copied. Example with columns [A,B] and {a1:{b1:..,b2:..}}: b1 completes
        // the shared summary A=a1,B=b1, then b2 gets a new one with A=a1 and B=b2.
        if (result1.isSummaryColumnExists(groupByColumns[currentGroupByColumnIndex]))
        {
          result1 = new MessageTypeSummary();
          for (int i = 0; i < currentGroupByColumnIndex; ++i)
          {
            // Copies only the columns before the current index; deeper columns are filled in by
            // the recursion.
            result1.setSummaryColumnValue(groupByColumns[i], result.getSummaryColumnValue(groupByColumns[i])); 
          } 
        }  
        Map counts = (Map)groupByMap.get(key);
        result1.setSummaryColumnValue(groupByColumns[currentGroupByColumnIndex], (String)key);
        addMessageTypeSummary(groupByColumns, counts, result1, results, currentGroupByColumnIndex + 1);
      } 
    }
    else
    {
      // At this depth the keys are message-type names and the values Long counts.
      Iterator it = groupByMap.keySet().iterator();
      while (it.hasNext())
      {
        String key = (String)it.next();
        Long count = (Long) groupByMap.get(key);
        MessageType msgType = MessageType.valueOf(key);
        result.setCount(msgType, count);              
      }
      // The finished summary is added once per leaf map.
      results.add(result);
    } 
  }

  /**
   * Recursively walks one target's nested count map, extending the path with each key until a
   * value that is not a HashMap (the Long count) is reached, then builds a summary from the seven
   * path positions.
   */
  private void readCountsCompositeData(TargetInstance targetInstance, Map counts, String values[], List<UniqueMessageSummary> summary)
  {
    // Copy of the path one slot longer; its last slot is overwritten for each key at this level,
    // and every deeper call copies it again, so sibling branches do not disturb each other.
    String nextValues[] = new String[values.length + 1];
    for(int i = 0; i < values.length; i++)
      nextValues[i] = values[i];

    for (Object key: counts.keySet())
    {
      // Null keys are stored as the text "null" and turned back into null below, so a real key
      // spelled "null" is also read as null.
      nextValues[values.length] = key != null ? (String)key : "null";
      Object value = counts.get((String)key);
      // Only HashMap values, subclasses included, are descended into; anything else is taken as
      // the leaf count and cast to Long.
      if(value instanceof HashMap)
      {
        readCountsCompositeData(targetInstance, (Map)value, nextValues, summary);
      }
      else
      {
        // A leaf reached with fewer than seven path values returns from this level, so the
        // remaining keys of the same map are not visited.
        if(nextValues.length < 7)
        {
          if(m_log.isFinestEnabled())
            m_log.finest("readCountsCompositeData: counts has invalid data");
          return;
        }
        String orgID = nextValues[0].equals("null") ? null : nextValues[0]; // No I18N
        String compID = nextValues[1].equals("null") ? null : nextValues[1]; // No I18N
        String moduleID = nextValues[2].equals("null") ? null : nextValues[2]; // No I18N
        String msgGrp = nextValues[3].equals("null") ? null : nextValues[3]; // No I18N
        String msgID = nextValues[4].equals("null") ? null : nextValues[4]; // No I18N
        // The level slot is parsed as an int, e.g. "16" becomes 16; a non-numeric value throws
        // NumberFormatException out of the summary method.
        int msgLevel = Integer.parseInt(nextValues[5]);
        MessageType msgType = nextValues[6].equals("null") ? null : MessageType.valueOf(nextValues[6]); // No I18N
        // Example: path [org1, comp1, "null", grp1, id1, "16", type] with count 5 yields a summary
        // whose module is null, level 16 and count 5.
        UniqueMessageSummary elem = new UniqueMessageSummary(targetInstance, orgID, compID, moduleID, msgGrp, msgID, msgLevel, msgType, (Long)value);

        summary.add(elem);
      }
    }
    return;
  }  


  /* This method returns list of LogMessages matching search criteria
   * for all valid targets and host */
  public List<LogMessage> getLogMessages(HostLogQueryHandle hostLogQueryHandle, int maxMessagesToFetch) throws Exception
  {

    // Returns the next chunk of at most maxMessagesToFetch messages for the handle; the first call
    // fetches the whole batch from the agent and caches it on the handle, and later calls only
    // slice that cache.
    List<LogMessage> results = new ArrayList<LogMessage>();

    SearchCriteria criteria = hostLogQueryHandle.getSearchCriteria();
    HostLogFileMetadata metadata = hostLogQueryHandle.getHostLogFileMetadata();

    if ((!m_logTargets.isEmpty()) && (m_emdUrl != null))
    {
      //Fetch the matching messages once
      //We may lose some messages if we fetch maxMessagesToFetch at a time from the agent side.
      //Therefore fetch up to the displayable rows from the agent side and then hand them out in chunks
      if( hostLogQueryHandle.getMessagesQueryHandle() == null)
      {
        // The marker is set before the remote call, so a failed or empty fetch is not retried on
        // this handle until closeLogQueryHandle clears it.
        hostLogQueryHandle.setMessagesQueryHandle("MESSAGES_QUERY_HANDLE"); // No I18N
        LogSearchResult logSearchResult = null;
        // Metadata means a single-file search; the file's target is found by name, falling back to
        // the first registered target when the file has no target or no name matches.
        if(metadata != null) // go for query file logs
        {
          LogTarget logTarget = null;
          TargetInstance logFileTgt = metadata.getTargetInstance();
          if(logFileTgt != null)
          {
            for(LogTarget target: m_logTargets)
            {
              if(target.getTargetInstance().getName().equals(logFileTgt.getName()))
              {
                logTarget = target;
                break;
              }
            }
          }
          if(logTarget == null)
            logTarget = m_logTargets.get(0);
          // The limit is one more than the UI's maximum displayable rows, and the whole reply is
          // cached for chunking.
          logSearchResult = invokeRemoteOperation(QUERY_FILE_LOGS, null, logTarget, metadata.getFilePath(), m_emdUrl, "host", m_hostName, m_hostCredsReference, criteria, null, (new UISearchCriteria()).getMaxRowsDisplayed() + 1);
        }
        else
        {
          logSearchResult = invokeRemoteOperation(QUERY_LOGS, m_logTargets, null, null, m_emdUrl, "host", m_hostName, m_hostCredsReference, criteria, null, (new UISearchCriteria()).getMaxRowsDisplayed() + 1);
        }
        if(logSearchResult != null)
        {
          List<String> logRecords = logSearchResult.getLogRecords();
          // The reply's own list is cached and later shrunk in place, so it must allow removal.
          hostLogQueryHandle.setLogRecords(logRecords);          
        }
      }

      List<String> logRecords = hostLogQueryHandle.getLogRecords();
      if( logRecords != null )
      {
        // Chunk size is the smaller of the request and what remains; e.g. with 250 cached records
        // and 100 per call, calls return 100, 100, 50, then empty lists. Zero or negative requests
        // return nothing.
        int messagesMoveCount = maxMessagesToFetch;
        if( messagesMoveCount > logRecords.size() )
        {
          messagesMoveCount = logRecords.size();
        }

        if( messagesMoveCount > 0 )
        {
          List<String> subRecords = new ArrayList<String>(messagesMoveCount);
          subRecords.addAll( logRecords.subList(0, messagesMoveCount) );
          // Removes the handed-out records from the cached list so the next call starts right
          // after them.
          logRecords.subList(0, messagesMoveCount).clear();

          //Parse the log records and convert to LogMessages
          parseLogRecords( subRecords, results );
        }
      }


    }
    else
    {
      return results;
    }


    return results;
  }

  /**
   * Converts each ODL XML record string into a LogMessage, appended in input order; targetMap
   * caches target resolution per distinct TARGET value within this batch.
   */
  private void parseLogRecords( List<String> logRecords, List<LogMessage> results ) throws Exception
  {
    Map<String, TargetInstance> targetMap = new HashMap<String,TargetInstance>();
    for( String logRecord : logRecords)
    {
      LogMessage logMsg = new LogMessage();
      if(PROVIDER_TYPE.ARCHIVE_LOGS.equals(super.getProviderType()))
        logMsg.setArchive(true);
      String targetAttr = null;
      LogRecord logRec = LogRecordUtil.fromXML(logRecord);
      // Timestamps are optional; absent fields leave the message's defaults.
      Object fieldVal = logRec.getField("TSTZ_ORIGINATING"); // No I18N
      if(fieldVal != null)
        logMsg.setTimestamp((Long)fieldVal);
      fieldVal = logRec.getField("TSTZ_NORMALIZED"); // No I18N
      if(fieldVal != null)
        logMsg.setTimestampNormalized((Long)fieldVal);
      logMsg.setOrganizationId((String)logRec.getField("ORG_ID")); // No I18N
      logMsg.setComponentId((String)logRec.getField("COMPONENT_ID")); // No I18N
      logMsg.setInstanceId((String)logRec.getField("INSTANCE_ID")); // No I18N
      logMsg.setMessageId((String)logRec.getField("MSG_ID")); // No I18N
      logMsg.setHostingClientId((String)logRec.getField("HOSTING_CLIENT_ID")); // No I18N
      String msgType = (String)logRec.getField("MSG_TYPE"); // No I18N
      // MSG_TYPE must name a MessageType constant; anything else makes valueOf throw and aborts
      // the whole batch.
      logMsg.setMessageType(MessageType.valueOf(msgType));
      logMsg.setMessageGroup((String)logRec.getField("MSG_GROUP")); // No I18N
      fieldVal = logRec.getField("MSG_LEVEL"); // No I18N
      if(fieldVal != null)
      {
        //ODL API's return the attrtibute as string
        Integer intVal = Integer.parseInt((String)fieldVal);
        logMsg.setMessageLevel(intVal);
      }
      logMsg.setMessageText((String)logRec.getField("MSG_TEXT")); // No I18N
      logMsg.setHostId((String)logRec.getField("HOST_ID")); // No I18N
      logMsg.setHostNwAddr((String)logRec.getField("HOST_NWADDR")); // No I18N
      logMsg.setModuleId((String)logRec.getField("MODULE_ID")); // No I18N
      logMsg.setProcessId((String)logRec.getField("PROCESS_ID")); // No I18N
      logMsg.setUserId((String)logRec.getField("USER_ID")); // No I18N
      fieldVal = logRec.getField("SUPPL_ATTRS"); // No I18N
      if(fieldVal != null)
      {
        // 'instanceId' is dropped; TARGET and LOG_FILE are taken out of the supplemental attributes
        Map fetchedSupplAttrs = (Map)fieldVal;
        // An empty attribute map leaves the message's supplemental attributes unset rather than
        // set to an empty map.
        if( fetchedSupplAttrs.size() > 0 )
        {
          Map<String,String> supplAttrs = new HashMap<String,String>();
          Iterator it = fetchedSupplAttrs.keySet().iterator();
          while( it.hasNext() )
          {
            String key = (String) it.next();
            if( key != null && key.equals("instanceId") )
              continue;
            String value = (String) fetchedSupplAttrs.get( key );
            // Key checks are null-guarded, so a null key falls to the last branch and is kept with
            // its value.
            if( key != null && key.equals(TARGET_SUPPL_ATTR) )
            {
              targetAttr = value;
            }
            else if( LOG_FILE_SUPPL_ATTR.equals(key) )
              logMsg.setFilePath(value);
            else
              supplAttrs.put(key, value);
          }
          logMsg.setSupplAttrs( supplAttrs );
        }
      }
      logMsg.setUpstreamCompId((String)logRec.getField("UPSTREAM_COMPONENT_ID")); // No I18N
      logMsg.setDownstreamCompId((String)logRec.getField("DOWNSTREAM_COMPONENT_ID")); // No I18N
      logMsg.setExecContextUniqueId((String)logRec.getField("EXEC_CONTEXT_UNIQUE_ID")); // No I18N
      logMsg.setExecContextRID((String)logRec.getField("EXEC_CONTEXT_RID")); // No I18N
      logMsg.setIncidentId((String)logRec.getField("ERROR_UNIQUE_ID")); // No I18N
      //Message Args
      int index = 0;
      ArrayList<MessageArgument> argList = new ArrayList<MessageArgument>();
      // Arguments are read as MSG_ARGS.0.VALUE, MSG_ARGS.1.VALUE and onward until the first
      // missing VALUE; nothing after a gap is read, and a missing NAME still yields an argument
      // with a null name.
      while(true)
      {
        String valueField = "MSG_ARGS" + "." + index + "." + "VALUE"; // No I18N
        String value = (String)logRec.getField(valueField);
        if(value != null)
        {
            String nameField = "MSG_ARGS" + "." + index + "." + "NAME"; // No I18N
            String name = (String)logRec.getField(nameField);
            MessageArgument arg = new MessageArgument(name, value);
            argList.add(arg);
        }
        else
        {
            // Set even when no arguments exist, giving an empty list.
            logMsg.setMessageArgs(argList);
            break;
        }
        index++;
      }
      logMsg.setDetailLocation((String)logRec.getField("DETAIL_PATH")); // No I18N
      logMsg.setSupplDetail((String)logRec.getField("SUPPL_DETAIL")); // No I18N
      logMsg.setThreadId((String)logRec.getField("THREAD_ID")); // No I18N
      // Records without TARGET are assigned the first registered target; records with it go
      // through getMatchingTarget once per distinct value.
      if(targetAttr != null)
      {
        TargetInstance targetInstance = targetMap.get(targetAttr);
        if(targetInstance == null)
        {
          targetInstance = getMatchingTarget(targetAttr);
          // getMatchingTarget falls back to the first target rather than reporting no match, so an
          // unknown value still maps to a target.
          targetMap.put(targetAttr, targetInstance);
        }
        if(targetInstance != null)
          logMsg.setTargetInstance(targetInstance);
      }
      else
        logMsg.setTargetInstance(m_logTargets.get(0).getTargetInstance());
      results.add( logMsg );
    }
  }

  /**
  * Gets the <code>TargetInstance</code> that matches the given
  * <code>ObjectName</code>
  *
  * @param objectName
  * @return TargetInstance
  */
  private TargetInstance getMatchTargetByObjectName( ObjectName objectName )
  {
    //Find the exact match
    for (LogTarget logTarget: m_logTargets)
    {
      // Exact ObjectName equality; the first registered target that matches wins, and null means
      // no match.
      if (logTarget.getTargetObjectName().equals( objectName ))
      {
        return logTarget.getTargetInstance();
      }
    }

    return null;
  }
  
  /**
  * Gets the <code>TargetInstance</code> that matches the given
  * target attribute
  *
  * @param targetAttribute
  * @return TargetInstance
  */
  private TargetInstance getMatchingTarget(String targetAttribute)
  {
    // Surrounding whitespace is trimmed before suffix matching.
    targetAttribute = targetAttribute.trim();
    for(LogTarget logTarget: m_logTargets)
    {
      String endTargetAttribute = getEndTargetAttribute(logTarget.getTargetObjectName());
      if(endTargetAttribute != null)
      {
        // Suffix match in registration order, first match wins. Example: a com.bea Server
        // ObjectName with Name=server1 gives "/server1", which matches the attribute
        // "/domain1/server1".
        if(targetAttribute.endsWith(endTargetAttribute))
          return logTarget.getTargetInstance();
      }
    }
    // No match falls back to the first target; an empty target list would throw
    // IndexOutOfBoundsException, which callers avoid by checking m_logTargets first.
    return m_logTargets.get(0).getTargetInstance();
  }
  
  /**
   * Derives the trailing part of a target attribute from a target's ObjectName by domain and type
   * key; a null ObjectName or domain gives null, which getMatchingTarget skips.
   */
  private static String getEndTargetAttribute(ObjectName remoteTarget)
  {
    String domain = null;

    if( remoteTarget != null)
      domain = remoteTarget.getDomain();

    if (domain == null)
      return null;

    // The name is returned without a leading slash, so it matches any attribute that ends with
    // that text.
    if ("oracle.as.management.mbeans.register".equals(domain)) 
    {
      return remoteTarget.getKeyProperty("name");
    }
 
    if ("com.bea".equals(domain)) 
    { 
      // Key names are case-sensitive: this domain uses Type, Name and Location, while the next
      // domain uses lowercase type and name.
      if ("Server".equals(remoteTarget.getKeyProperty("Type"))) 
      {
        return ("/" + remoteTarget.getKeyProperty("Name"));
      }
      else if ("AppDeployment".equals(remoteTarget.getKeyProperty("Type"))) 
      {
        // e.g. Location=server1 and Name=app1 give "/server1/app1".
        return ("/" + remoteTarget.getKeyProperty("Location") + "/" + remoteTarget.getKeyProperty("Name"));
      }
      else if("SystemComponent".equals(remoteTarget.getKeyProperty("Type"))) // No I18N
      {
        return ("/" + remoteTarget.getKeyProperty("Name")); // No I18N
      }
    }
    else if("WebSphere".equals(domain)) // No I18N
    {
      if("Server".equals(remoteTarget.getKeyProperty("type"))) // No I18N
      {
        return ("/" + remoteTarget.getKeyProperty("name")); // No I18N
      }
      else if("Application".equals(remoteTarget.getKeyProperty("type"))) // No I18N
      {
        return ("/" + remoteTarget.getKeyProperty("name")); // No I18N
      }
    }
    else if ("jboss.management.local".equals(domain)) 
    {
      // Application and web-module types give "/server/name"; the server type gives just
      // "/server".
      if("J2EEApplication".equals(remoteTarget.getKeyProperty("j2eeType")) ||
         "WebModule".equals(remoteTarget.getKeyProperty("j2eeType"))) // No I18N
      {
        return ("/" + remoteTarget.getKeyProperty("server") + "/" + remoteTarget.getKeyProperty("name"));
      }
      else if("J2EEServer".equals(remoteTarget.getKeyProperty("j2eeType"))) 
      {
        return ("/" + remoteTarget.getKeyProperty("server"));
      }
    }

    // Reached for unlisted domains and for unmatched type values within the listed ones.
    return remoteTarget.getKeyProperty("name");
  }  

  /**
   * Holds no open resources itself; file readers live on HostLogFileQueryHandle and are released
   * by closeFileHandleToRead.
   */
  public void closeProvider()
  {
    // Does Nothing. Nothing needs to be cleaned.
  }


  /**
   * Lists the files the agent reports for the registered targets as HostLogFileMetadata tagged
   * with their target; no targets or no emd URL give an empty list.
   */
  public List<LogFileMetadata> getRegisteredFiles() throws Exception
  {
     List<LogFileMetadata> results = new ArrayList<LogFileMetadata>();

     if ((!m_logTargets.isEmpty()) && (m_emdUrl != null))
     {
       // Criteria and group-by are null and the limit -1 because file listing uses none of them.
       LogSearchResult logSearchResult = invokeRemoteOperation(QUERY_LOG_FILES, m_logTargets, null, null, m_emdUrl, "host", m_hostName, m_hostCredsReference, null, null, -1);

       if (logSearchResult != null)
       {
        Map<String, List<LogFile>> targetLogFilesMap = logSearchResult.getTargetLogFiles();
        if(targetLogFilesMap != null)
        {
          Iterator<String> it = targetLogFilesMap.keySet().iterator();
          while (it.hasNext())
          {
            String targetObjectName = it.next();
            // Stays null when the key is not a valid ObjectName or matches no registered target;
            // such files are still listed, and getLogMessages later searches them under the first
            // target.
            TargetInstance target = null;
            try
            {
              target = getMatchTargetByObjectName( new ObjectName( targetObjectName ));
            }
            catch ( Throwable ex )
            {
              m_log.severe( "Invalid Target ObjectName: " + targetObjectName, ex); //No I18N
            }
        
            List<LogFile> files = targetLogFilesMap.get(targetObjectName);
            if( files != null )
            {
              for( LogFile file : files )
              {
                HostLogFileMetadata mlfm = new HostLogFileMetadata( file.getFileName(), file.getFilePath(),
                                                                    file.getSize(), file.getLogType(),
                                                                    file.isODL(), file.getLastModified(), this, null );
                mlfm.setTargetInstance(target);
                results.add( mlfm );
              }
            }
          }
        }
       }

    }
    else
    {
      return results;
    }

    return results;
  }

  /**
   * Gets n lines from the end of the log file specified in the arguments
   * for use in the Log File View
   * @param logFileMetadata - metadata of the this file. This metadata is
   *                          same metadata returned by getRegisteredFiles().
   * @param maxLinesToFetch - max lines to fetch
   * @return List<String> - string list of lines
   * @throws Exception
   */

  public List<String> readFileLinesFromEnd(LogFileMetadata logFileMetadata, int maxLinesToFetch) throws Exception
  {
    //Priority Queue holding at most maxLinesToFetch lines
    Comparator<String> comp = new Comparator<String>()
    {
      // Ranks every pair the same way whatever their text, so lines are never ordered by content.
      public int compare(String s1, String s2)
      {
        return 1;
      }
      public boolean equals(String s)
      {
        return false;
      }
    };

    // Holds at most maxLinesToFetch lines: once that many are stored, one entry is polled before
    // each new line is added. PriorityQueue rejects a capacity below 1, so maxLinesToFetch must be
    // positive.
    PriorityQueue<String> messagesQueue = new PriorityQueue<String>(maxLinesToFetch,comp);

    HostLogFileMetadata hostLogFileMetadata = (HostLogFileMetadata)logFileMetadata;
    // Null metadata skips reading and yields an empty list.
    if (hostLogFileMetadata != null)
    {
       BufferedReader br = null;
       try
       {
         // Streams the whole file from the agent; every line is read even though only the last
         // ones are kept.
         InputStream in = LogSearchUtil.getLogFileStream( m_emdUrl, "host", m_hostName, m_hostCredsReference, hostLogFileMetadata.getFilePath() );
         br =  new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
         String line = br.readLine();
         int lineCount=0;
         while (line != null)
         {
           if (lineCount >= maxLinesToFetch)
             messagesQueue.poll();

           messagesQueue.add(line);
           ++lineCount;  
           line = br.readLine();
         }
       }
       catch (Exception ex)
       {
         // Read failures are logged, not thrown; lines read before the failure are still returned.
         m_log.severe("Failed to get the file content for the file: " + hostLogFileMetadata.getFilePath() + ", emdURL: " + m_emdUrl, ex);
       }
       finally
       {
         // Closing in finally releases the stream on success and failure alike; close errors are
         // ignored.
         if (br != null)
         try{ br.close(); }catch(Exception e){}
       }
    }

    List<String> messages = new ArrayList<String>(maxLinesToFetch);
    messages.addAll(messagesQueue);
    return messages;
  }


  /**
   * Creates a new handle per call; no stream is opened until the first readFileLines.
   */
  public HostLogFileQueryHandle getFileHandleToRead( LogFileMetadata logFileMetadata ) throws Exception
  {
    return new HostLogFileQueryHandle((HostLogFileMetadata) logFileMetadata);
  }

  /**
   * Only acts once the handle has been read from: it clears the download marker and closes any
   * reader still open, so the next readFileLines starts again from the top of the file. Close
   * errors are ignored.
   */
  public void  closeFileHandleToRead( HostLogFileQueryHandle hostFileQueryHandle )throws Exception
  {
    // Free any resources associated with the queryHandle.
    String downloadHandle = hostFileQueryHandle.getDownloadFileHandle();
    BufferedReader br = hostFileQueryHandle.getHostFileReader();
    if(downloadHandle != null)
    {
      hostFileQueryHandle.setDownloadFileHandle(null);
      if(br != null)
      {
        try
        {
          br.close();
        }
        catch(Exception e){}
        br = null;
        hostFileQueryHandle.setHostFileReader(br);
      }
    }
  }

  /**
   * Returns the next batch of up to maxLinesToFetch lines; the first call on a handle opens the
   * agent stream and keeps the reader on the handle for later calls.
   */
  public List<String> readFileLines(HostLogFileQueryHandle hostFileQueryHandle, int maxLinesToFetch) throws Exception
  {
    List<String> messages = new ArrayList<String>(maxLinesToFetch);
    String downloadHandle = hostFileQueryHandle.getDownloadFileHandle();
    
    if(downloadHandle == null)
    {
      // The marker is set before opening, so if opening fails the exception propagates and later
      // calls find no reader and return empty lists until the handle is closed.
      hostFileQueryHandle.setDownloadFileHandle("downloadLogFile"); //No I18N
      BufferedReader br = null;
      try
      {
        // Clears any reader left on the handle before the new stream is opened.
        hostFileQueryHandle.setHostFileReader(br);

        InputStream in = LogSearchUtil.getLogFileStream( m_emdUrl, "host", m_hostName, m_hostCredsReference, hostFileQueryHandle.getHostLogFileMetadata().getFilePath() );
        br =  new BufferedReader(new InputStreamReader(in, Charset.defaultCharset()));
        hostFileQueryHandle.setHostFileReader(br);
      }
      catch(Exception ex)
      {
        if (br != null)
          try{ br.close(); }catch(Exception e){}
        throw new Exception("Failed to download the host file:" + hostFileQueryHandle.getHostLogFileMetadata().getFilePath() + " , emdURL: " + m_emdUrl, ex); //No I18N
      }
    }

    BufferedReader br = hostFileQueryHandle.getHostFileReader();
    if(br != null)
    {
      try
      {
        for(int i=0; i<maxLinesToFetch; i++)
        {
          String line = br.readLine();
          // Stops early at end of file.
          if (line == null)
            break;
          messages.add(line);
        }
      }
      catch(Exception ex)
      {
        // Wraps the read error; the finally block still closes the reader because fewer lines than
        // requested were collected.
        throw new Exception("Failed to read the host file:" + hostFileQueryHandle.getHostLogFileMetadata().getFilePath() + " , emdURL: " + m_emdUrl, ex);
      }
      finally
      {
        // A short batch means end of file or failure: the reader is closed and removed but the
        // download marker stays, so later calls return empty lists. Example: 250 lines read 100 at
        // a time give 100, 100, 50; with exactly 200 lines, the third call returns none and closes
        // then.
        if(messages.size() < maxLinesToFetch)
        {
          try
          {
            br.close();
          }
          catch(Exception e){}
          
          br = null;
          hostFileQueryHandle.setHostFileReader(br);
        }
      }
    }

    return messages;
  }

}
