/*
 * Builds log search commands for a management agent, runs them as a Perl script through the
 * agent's TMClient and turns the script's XML reply into a LogSearchResult. Each public invoke
 * method checks its inputs and reads the agent's core version. For agents older than 13.1 it also
 * reads the deployed FMW plugin version from a database table, then rejects unsupported
 * combinations. It then joins quoted -name "value" pairs, whose values pack lists with the ##,
 * #### and ###### delimiters, sends that string as the operation input and parses the streamed
 * reply against a bundled schema. getLogFileStream separately fetches one file from an agent as a
 * stream.
 */
package oracle.sysman.emSDK.logmgmt.agent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.management.ObjectName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchCriteria;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SupplementalSearchElement;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Stateless helper: every method is static and the constructor does nothing, so calls share no
 * state beyond the logger.
 */
public class LogSearchUtil
{
  /**
   * Perl executable handed to TMUserDefinedOperation; the %...% tokens here and in the script
   * paths are passed as written and are not expanded by this class.
   */
  private static final String PERL_BIN = "%perlbin%/perl";

  /**
   * Script run on agents at 13.1 or later; the plugin script on the next line is used for every
   * older agent, as chosen in invokeAgentCommand.
   */
  private static final String LOG_SEARCH_SCRIPT_CORE = "%scriptsDir%/logmgmt/odlLogSearch.pl";
  private static final String LOG_SEARCH_SCRIPT_FMWPLUGIN = "%plugin_root%/scripts/logmgmt/archiveLogSearch.pl";


  /**
   * Plugin id used both as the key in the deployed-plugin query and as the plugin set on the
   * operation for pre-13.1 agents.
   */
  private static final String FMW_PLUGIN_ID = "oracle.sysman.emas";

  /**
   * Operation names sent as the -operation value; validateAgentTargets also compares the operation
   * against QUERY_LOG_FILES_OPERATION to gate older plugins.
   */
  public static final String GROUPBY_LOGS_OPERATION = "groupByLogs";
  public static final String QUERY_LOGS_OPERATION = "queryLogs";
  public static final String QUERY_LOG_FILES_OPERATION = "queryLogFiles";

  /**
   * Argument names of the script input; each is written as a space, the name, a space and the
   * value in double quotes, and is left out when its value would be empty.
   */
  private static final String OPERATION_ARG = "-operation";
  private static final String DIRS_ARG = "-dirs";
  private static final String TARGET_DIRS_ARG = "-targetDirs";
  private static final String FROM_TIME_ARG = "-fromTime";
  private static final String TO_TIME_ARG = "-toTime";
  private static final String MESSAGE_TYPES_ARG = "-messageTypes";
  private static final String SEARCH_ELEMENTS_ARG = "-searchElements";
  private static final String SUPPL_SEARCH_ELEMENTS_ARG = "-supplSearchElements";
  private static final String MATCH_ALL_ARG = "-matchAll";
  private static final String SEARCH_KEYWORD_ARG = "-searchKeyword";
  private static final String MAX_MESSAGES_ARG = "-maxMessages";
  private static final String GROUP_BY_ARG = "-groupBy";
  private static final String FILE_METADATA_ARG = "-fileMetadata";
  private static final String TARGET_FILE_METADATA_ARG = "-targetFileMetadata";
  private static final String TARGET_DOMAIN_INFO_ARG = "-targetDomainInfo";

  /**
   * JAXP property names used in getLogSearchResult to make the parser validate against a W3C XML
   * Schema loaded from the classpath.
   */
  private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
  private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";
  private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";

  /**
   * Root element names accepted by getLogSearchResult; either one is parsed, whichever script
   * produced the reply.
   */
  private static final String LOG_SEARCH_RESULT_TAG_CORE = "LogSearchResult";
  private static final String LOG_SEARCH_RESULT_TAG_FMWPLUGIN = "ArchiveSearchResult";
  /**
   * Element and attribute names of the reply document read by the parse methods below; elements
   * with other names are skipped without error.
   */
  private static final String VALIDATION_ERRORS_TAG = "ValidationErrors";
  private static final String TARGET_ERRORS_TAG = "TargetErrors";
  private static final String TARGET_ATT = "Target";
  private static final String SEARCH_ERRORS_TAG = "SearchErrors";
  private static final String ERROR_TAG = "Error";
  private static final String BUNDLENAME_TAG = "BundleName";
  private static final String BUNDLEID_TAG = "BundleId";
  private static final String BUNDLEARGS_TAG = "BundleArgs";
  private static final String MESSAGE_TAG = "Message";
  private static final String LOG_OUTPUT_TAG = "LogOutput";
  private static final String LOG_RECORD_TAG = "LogRecord";
  private static final String GROUP_BY_OUTPUT_TAG = "GroupByOutput";
  private static final String GROUP_BY_TAG = "GroupBy";
  private static final String COUNT_TAG = "Count";
  private static final String VALUE_TAG = "Value";
  private static final String TARGET_FILES_TAG = "TargetFiles";
  private static final String FILE_TAG = "File";
  private static final String FILE_NAME_TAG = "FileName";
  private static final String FILE_PATH_TAG = "FilePath";
  private static final String SIZE_TAG = "Size";
  private static final String LOG_TYPE_TAG = "LogType";
  private static final String LAST_MODIFIED_TAG = "LastModified";
  private static final String IS_ODL_TAG = "IsODL";

  /**
   * Marker for a null value: written in place of null search values, and turned back into a null
   * key when it appears as a GroupBy Value attribute.
   */
  private static final String NULL_VALUE = "NULL_VALUE";
  /**
   * Nesting delimiters for packed values: ## separates list items, #### separates the fields of
   * one entry and ###### separates entries. Example: target A with /a and /b, and B with /c, pack
   * as A####/a##/b######B####/c. Each longer delimiter contains the shorter ones.
   */
  private static final String FIRST_DELIM = "##";
  private static final String SECOND_DELIM = "####";
  private static final String THIRD_DELIM = "######";

  /**
   * Separates path, type and reader inside one predefined file-name metadata entry.
   */
  private static final String COMMA_DELIM = ",";

  /**
   * Tiers of the FMW plugin on a pre-13.1 agent, set by getFMWAgentPluginVersion from the
   * thresholds 12.1.0.6.0, 12.1.0.5.0 and 12.1.0.4.0; V12104MINUS means below 12.1.0.4.0.
   */
  private enum FMWAgentVersion { V12106PLUS, V12105PLUS, V12104PLUS, V12104MINUS};
  /**
   * Core version split at 13.1.0.0.0; at or above it the core script is used and no plugin check
   * is made.
   */
  private enum CoreAgentVersion { V13100PLUS, V13100MINUS }

  /**
   * Fine-level messages are guarded by isFineEnabled, so their strings are only built when that
   * level is on.
   */
  private static final Logger s_log = Logger.getLogger("oracle.sysman.emSDK.logmgmt",
    "oracle.sysman.emSDK.logmgmt.rsc.LogMgmtResBundle");

  public LogSearchUtil()
  {
  }

  /**
   * Downloads one file from the agent at emdURL with the host credentials, in the context of the
   * given target, and returns the TMFileOutput stream. The caller owns the stream and must close
   * it.
   */
  public static InputStream getLogFileStream(String emdURL,
                                             String targetType, String targetName,
                                             EMCredentialReference credRefHost,
                                             String srcFilePath) throws Exception
  {
    // need to get from the source host that holds the file
    TMClient srcClient = TMClientFactory.getTMClient(emdURL);
    // Binds the client to the target before the transfer, as invokeAgentCommand also does before
    // its operation.
    srcClient.setTargetContext(TargetID.generateID(targetType, targetName));
    if (s_log.isFineEnabled())
      s_log.fine("TMClient created ... destAgentUrl=" + emdURL);
    // Credentials are resolved for this specific agent URL from the host credential reference.
    TMAuthScheme srcAuthScheme = credRefHost.getTMAuthScheme(emdURL);
    // get file
    TMFileOutput output = new TMFileOutput();
    // The returned status is only logged at fine level; it is not checked, so the stream is
    // returned whatever the status says.
    TMOperationStatus opStatus = srcClient.getFile(srcFilePath, srcAuthScheme, output);
    if (s_log.isFineEnabled())
    {
      s_log.fine("TMClient File retrieval status=" + opStatus.toString());
    }
    return output.getStream();
  }

  /**
   * Runs groupByLogs over all targets' locations with the search criteria and returns counts
   * nested by the given fields. Needs at least one target and one group-by field; no message limit
   * is sent because getGroupByArgument passes -1.
   */
  public static LogSearchResult invokeGroupByLogsCommand(List<LogTarget> logTargets, String emdURL, String targetType,
    String targetName, EMCredentialReference credRefHost, SearchCriteria sc, List<String> groupByFields)
    throws Exception
  {
    // Empty lists count as missing, and one generic message covers every failed check.
    if(logTargets == null || logTargets.size() <= 0 || sc == null || groupByFields == null || groupByFields.size() <= 0)
      throw new Exception("One of the required input parameters is null");

     // The plugin version is only looked up for agents below 13.1 and stays null for newer ones; a
     // null core version (no URL or no reported version) makes validateAgentTargets throw.
     CoreAgentVersion coreAgentVersion = getCoreAgentVersion(emdURL);
     FMWAgentVersion fmwAgentVersion = null;
     if(coreAgentVersion == CoreAgentVersion.V13100MINUS){
       fmwAgentVersion = getFMWAgentPluginVersion(emdURL, null);
     }

     // Validation runs before anything is sent, so unsupported agents fail without the script
     // being started.
     validateAgentTargets(emdURL, coreAgentVersion, fmwAgentVersion, GROUPBY_LOGS_OPERATION, logTargets);

     // Arguments are joined in a fixed order into one string that becomes the operation's input,
     // not its command line.
     StringBuffer cmdBuf = new StringBuffer();
     cmdBuf.append(" " + OPERATION_ARG + " \"" + GROUPBY_LOGS_OPERATION + "\"");
     cmdBuf.append(getGroupByArgument(logTargets, groupByFields, sc));

     if(coreAgentVersion == CoreAgentVersion.V13100PLUS || fmwAgentVersion == FMWAgentVersion.V12106PLUS)
     {
       cmdBuf.append(getPredefinedFileNameMetadataArgument(logTargets));
       cmdBuf.append(getDomainDetailArgument(logTargets));
     }

    // The script runs synchronously and its reply is read as a stream, which getLogSearchResult
    // closes.
    InputStream in = invokeAgentCommand(emdURL, targetType, targetName, credRefHost,
        cmdBuf.toString(), coreAgentVersion, fmwAgentVersion);
    return getLogSearchResult(in, coreAgentVersion, fmwAgentVersion);
  }

  /**
   * Queries records in one file instead of target locations: the path goes in -dirs, while
   * logTarget only feeds validation, metadata and domain data. Validation uses queryLogs, so agent
   * requirements match invokeQueryLogsCommand.
   */
  public static LogSearchResult invokeQueryFileLogsCommand(LogTarget logTarget, String filePath,String emdURL, String targetType,
    String targetName, EMCredentialReference credRefHost, SearchCriteria sc, int maxMessages)
    throws Exception
  {
    if(logTarget == null || filePath == null || sc == null)
      throw new Exception("One of the required input parameters is null");

     CoreAgentVersion coreAgentVersion = getCoreAgentVersion(emdURL);
     FMWAgentVersion fmwAgentVersion = null;
     if(coreAgentVersion == CoreAgentVersion.V13100MINUS){
       fmwAgentVersion = getFMWAgentPluginVersion(emdURL, null);
     }

    // Wraps the single target in a list so the list-based helpers can be reused.
    List<LogTarget> logTargets = new ArrayList<LogTarget>();
    logTargets.add(logTarget);

     validateAgentTargets(emdURL, coreAgentVersion, fmwAgentVersion, QUERY_LOGS_OPERATION, logTargets);

     StringBuffer cmdBuf = new StringBuffer();
     cmdBuf.append(" " + OPERATION_ARG + " \"" + QUERY_LOGS_OPERATION + "\"");
     cmdBuf.append(getFilePathArgument(filePath));
     cmdBuf.append(getSearchCriteriaArgument(sc, maxMessages));

     if(coreAgentVersion == CoreAgentVersion.V13100PLUS || fmwAgentVersion == FMWAgentVersion.V12106PLUS)
     {
       cmdBuf.append(getPredefinedFileNameMetadataArgument(logTargets));
       cmdBuf.append(getDomainDetailArgument(logTargets));
     }

    InputStream in = invokeAgentCommand(emdURL, targetType, targetName, credRefHost,
        cmdBuf.toString(), coreAgentVersion, fmwAgentVersion);
    return getLogSearchResult(in, coreAgentVersion, fmwAgentVersion);
  }

  /**
   * Queries log records from the locations of all targets, filtered by the criteria and capped by
   * maxMessages when it is positive.
   */
  public static LogSearchResult invokeQueryLogsCommand(List<LogTarget> logTargets, String emdURL, String targetType,
    String targetName, EMCredentialReference credRefHost, SearchCriteria sc, int maxMessages)
    throws Exception
  {
    if(logTargets == null || logTargets.size() <= 0 || sc == null)
      throw new Exception("One of the required input parameters is null");

     CoreAgentVersion coreAgentVersion = getCoreAgentVersion(emdURL);
     FMWAgentVersion fmwAgentVersion = null;
     if(coreAgentVersion == CoreAgentVersion.V13100MINUS){
       fmwAgentVersion = getFMWAgentPluginVersion(emdURL, null);
     }

     validateAgentTargets(emdURL, coreAgentVersion, fmwAgentVersion, QUERY_LOGS_OPERATION, logTargets);

     StringBuffer cmdBuf = new StringBuffer();
     cmdBuf.append(" " + OPERATION_ARG + " \"" + QUERY_LOGS_OPERATION + "\"");
     cmdBuf.append(getTargetDirsArgument(logTargets));
     cmdBuf.append(getSearchCriteriaArgument(sc, maxMessages));

     if(coreAgentVersion == CoreAgentVersion.V13100PLUS || fmwAgentVersion == FMWAgentVersion.V12106PLUS)
     {
       cmdBuf.append(getPredefinedFileNameMetadataArgument(logTargets));
       cmdBuf.append(getDomainDetailArgument(logTargets));
     }

    InputStream in = invokeAgentCommand(emdURL, targetType, targetName, credRefHost,
        cmdBuf.toString(), coreAgentVersion, fmwAgentVersion);
    return getLogSearchResult(in, coreAgentVersion, fmwAgentVersion);
  }

  /**
   * Lists the log files in the targets' locations; no search criteria are sent. Pre-13.1 agents
   * need plugin 12.1.0.6.0 or later, which validateAgentTargets enforces.
   */
  public static LogSearchResult invokeQueryLogFilesCommand(List<LogTarget> logTargets, String emdURL, String targetType,
    String targetName, EMCredentialReference credRefHost)
    throws Exception
  {
    if(logTargets == null || logTargets.size() <= 0)
      throw new Exception("One of the required input parameters is null");

     CoreAgentVersion coreAgentVersion = getCoreAgentVersion(emdURL);
     FMWAgentVersion fmwAgentVersion = null;
     if(coreAgentVersion == CoreAgentVersion.V13100MINUS){
       fmwAgentVersion = getFMWAgentPluginVersion(emdURL, null);
     }

     validateAgentTargets(emdURL, coreAgentVersion, fmwAgentVersion, QUERY_LOG_FILES_OPERATION, logTargets);

     StringBuffer cmdBuf = new StringBuffer();
     cmdBuf.append(" " + OPERATION_ARG + " \"" + QUERY_LOG_FILES_OPERATION + "\"");
     cmdBuf.append(getTargetDirsArgument(logTargets));

     if(coreAgentVersion == CoreAgentVersion.V13100PLUS || fmwAgentVersion == FMWAgentVersion.V12106PLUS)
     {
       cmdBuf.append(getPredefinedFileNameMetadataArgument(logTargets));
       cmdBuf.append(getDomainDetailArgument(logTargets));
     }

    InputStream in = invokeAgentCommand(emdURL, targetType, targetName, credRefHost,
        cmdBuf.toString(), coreAgentVersion, fmwAgentVersion);
    return getLogSearchResult(in, coreAgentVersion, fmwAgentVersion);
  }

  /**
   * Builds -groupBy with field names joined by ##, then appends target locations and search
   * criteria with no message limit. Example: fields X and Y give -groupBy "X##Y".
   */
  private static String getGroupByArgument(List<LogTarget> logTargets, List<String> groupByFields, SearchCriteria sc)
  {
    StringBuffer cmdBuf = new StringBuffer ();

     // Group By
    if(groupByFields != null && groupByFields.size() > 0)
    {
      StringBuffer groupByFieldsBuf =  new StringBuffer ();
      boolean isFirstGroupByField = true;
      for (String groupByField : groupByFields)
      {
        if (!isFirstGroupByField)
          groupByFieldsBuf.append(FIRST_DELIM);

        groupByFieldsBuf.append(groupByField);
        isFirstGroupByField = false;
      }
      cmdBuf.append (" " + GROUP_BY_ARG + " \"" + groupByFieldsBuf + "\"");
    }

    // log locations
    cmdBuf.append(getTargetDirsArgument(logTargets));

    // search criteria
    cmdBuf.append(getSearchCriteriaArgument(sc, -1));

    return cmdBuf.toString();
  }

  /**
   * Wraps a single file path as -dirs; a null path yields an empty string, so no argument is
   * written.
   */
  private static String getFilePathArgument(String filePath)
  {
    StringBuffer cmdBuf = new StringBuffer ();

    // File path
    if(filePath != null)
    {
        cmdBuf.append (" " + DIRS_ARG + " \"" + filePath + "\"");
    }

    return cmdBuf.toString();

  }

  /**
   * Splits targets into those with an ObjectName, packed one entry per target into -targetDirs,
   * and those without, whose locations are pooled into one -dirs list. Example: target A with /a
   * and /b plus a nameless target with /c gives -targetDirs "A####/a##/b" -dirs "/c". Targets
   * without locations are skipped.
   */
  private static String getTargetDirsArgument(List<LogTarget> logTargets)
  {
    StringBuffer cmdBuf = new StringBuffer ();
    if(logTargets != null && logTargets.size() > 0)
    {
      StringBuffer targetBuf = new StringBuffer();
      StringBuffer nonTargetBuf = new StringBuffer();
      boolean isFirstNonTargetLocation = true, isFirstTarget = true;

      for(LogTarget target : logTargets)
      {
        ObjectName targetObjectName = target.getTargetObjectName();
        List<String> targetLocations = target.getLocations();
        // Skipping happens before the first-entry flags change, so an empty target leaves no stray
        // delimiter.
        if(targetLocations == null || targetLocations.size() <= 0)
          continue;

        if(targetObjectName != null)
        {
          // ###### goes before every named target except the first; the name is then followed by
          // ####.
          if(!isFirstTarget) targetBuf.append(THIRD_DELIM);

          targetBuf.append(targetObjectName.toString());
          targetBuf.append(SECOND_DELIM);

          boolean isFirstLocation = true;
          for(String location : targetLocations)
          {
            if (!isFirstLocation)
              targetBuf.append(FIRST_DELIM);

            targetBuf.append(location);
            isFirstLocation = false;
          }
          isFirstTarget = false;
        }
        else
        {
          // Nameless targets are not told apart: their locations merge into one ##-joined list
          // across all such targets.
          for(String location : targetLocations)
          {
            if (!isFirstNonTargetLocation)
              nonTargetBuf.append(FIRST_DELIM);
            nonTargetBuf.append(location);
            isFirstNonTargetLocation = false;
          }
        }
      }

      // Each argument is written only when something was packed into it, so an empty result string
      // is possible.
      if(targetBuf.length() > 0)
        cmdBuf.append(" " + TARGET_DIRS_ARG + " \"" + targetBuf.toString() + "\"");

      if(nonTargetBuf.length() > 0)
        cmdBuf.append(" " + DIRS_ARG + " \"" + nonTargetBuf.toString() + "\"");
    }

    return cmdBuf.toString();
  }


  /**
   * Turns criteria into script arguments. Times are included only when non-negative and are
   * formatted by format. Selected-field search sends -searchElements, -supplSearchElements and
   * -matchAll; otherwise only the first search element becomes -searchKeyword. -maxMessages is
   * added only for positive limits.
   */
  private static String getSearchCriteriaArgument(SearchCriteria sc, int maxMessages)
  {
    StringBuffer cmdBuf = new StringBuffer ();
    // Negative times mean no bound; zero is a valid bound and is sent as the epoch.
    if (sc.getFromTime() >= 0) {
      cmdBuf.append(" " + FROM_TIME_ARG + " \"" + format(sc.getFromTime()) + "\"");
    }
    if (sc.getToTime() >= 0) {
      cmdBuf.append(" " + TO_TIME_ARG + " \"" + format(sc.getToTime()) + "\"");
    }

    List<MessageType> messageTypes = sc.getMessageTypes();
    if (messageTypes != null && messageTypes.size() > 0) {
      StringBuffer messageTypeBuf =  new StringBuffer ();
      boolean isFirstMessageType = true;
      // Message types are joined by ## using each type's toString, e.g. two types give "T1##T2".
      for (MessageType messageType : messageTypes) {
        if (!isFirstMessageType) messageTypeBuf.append(FIRST_DELIM);
          messageTypeBuf.append(messageType.toString());
        isFirstMessageType = false;
      }
      cmdBuf.append(" " + MESSAGE_TYPES_ARG + " \"" + messageTypeBuf + "\"");
    }

    // If full search
    if( sc.isSearchSelectedFields() == true){
      List<SearchElement> searchElements = sc.getSearchElements();
      if (searchElements != null && searchElements.size() > 0) {
        StringBuffer searchElementBuf = new StringBuffer ();
        boolean isFirstSearchElement = true;
        // Each element packs as TAG####OPERATION####v1##v2 from the enum names, and entries are
        // joined by ######. Elements without values are dropped, and a null value is sent as
        // NULL_VALUE. Example: values a and null give TAG####OP####a##NULL_VALUE.
        for (SearchElement se : searchElements) {
          if(se.getValues() == null || se.getValues().size() <= 0)
            continue;
          if (!isFirstSearchElement) searchElementBuf.append(THIRD_DELIM);
            searchElementBuf.append(se.getSearchTag().name());
            searchElementBuf.append(SECOND_DELIM);
            searchElementBuf.append(se.getSearchOperation().name());
            searchElementBuf.append(SECOND_DELIM);
          boolean isFirstValue = true;
          for (String value : se.getValues()) {
            if (!isFirstValue) searchElementBuf.append(FIRST_DELIM);
            searchElementBuf.append(value == null ? NULL_VALUE : value);
            isFirstValue = false;
          }
          isFirstSearchElement = false;
        }
        // If every element was dropped, the argument is left out entirely.
        if(searchElementBuf.length() > 0)
        {
            cmdBuf.append(" " + SEARCH_ELEMENTS_ARG + " \"" + searchElementBuf.toString() + "\"");
        }
      }

      List<SupplementalSearchElement> suppSearchElements = sc.getSupplementalSearchElements();
      if (suppSearchElements != null && suppSearchElements.size() > 0) {
        StringBuffer suppSearchElementBuf = new StringBuffer ();
        boolean isFirstSuppSearchElement = true;
        for (SupplementalSearchElement sse : suppSearchElements) {
          // Supplemental elements use their own name in place of a tag enum and are dropped when
          // the name is null or they have no values.
          if(sse.getName() == null  || sse.getValues() == null ||  sse.getValues().size() <= 0)
            continue;

          if (!isFirstSuppSearchElement) suppSearchElementBuf.append(THIRD_DELIM);
            suppSearchElementBuf.append(sse.getName());
            suppSearchElementBuf.append(SECOND_DELIM);
            suppSearchElementBuf.append(sse.getOperation().name());
            suppSearchElementBuf.append(SECOND_DELIM);
          boolean isFirstValue = true;
          for (String value : sse.getValues()) {
            if (!isFirstValue) suppSearchElementBuf.append(FIRST_DELIM);
            suppSearchElementBuf.append(value == null ? NULL_VALUE : value);
            isFirstValue = false;
          }
          isFirstSuppSearchElement = false;
        }
        if(suppSearchElementBuf.length() > 0)
        {
            cmdBuf.append(" " + SUPPL_SEARCH_ELEMENTS_ARG + " \"" + suppSearchElementBuf.toString() + "\"");
        }
      }

      // Written as the text true or false, and only for selected-field searches.
      cmdBuf.append(" " + MATCH_ALL_ARG + " \"" + sc.isMatchAllSearchElements() + "\"");
    }
    else
    {
      // Keyword Search
      StringBuffer keywordBuf = new StringBuffer ();
      // Keyword search reads only the first element: its operation name, ####, then its values
      // joined by ##. Later elements and supplemental elements are not sent.
      List<SearchElement> searchElements = sc.getSearchElements();
      if (searchElements != null && searchElements.size() > 0)
      {
        SearchElement keyword = searchElements.get(0);
        if(keyword.getValues() != null && keyword.getValues().size() > 0)
        {
          keywordBuf.append(keyword.getSearchOperation().name());
          keywordBuf.append(SECOND_DELIM);
          boolean isFirstValue = true;
          for (String value : keyword.getValues())
          {
            if (!isFirstValue) keywordBuf.append(FIRST_DELIM);
            keywordBuf.append(value);
            isFirstValue = false;
          }
        }
      }

      if(keywordBuf.length() > 0)
      {
          cmdBuf.append(" " + SEARCH_KEYWORD_ARG + " \"" + keywordBuf.toString() + "\"");
      }
    }

    // Zero or negative means no limit; the group-by path always passes -1.
    if (maxMessages > 0) {
      cmdBuf.append(" " + MAX_MESSAGES_ARG + " \"" + maxMessages + "\"");
    }

    return cmdBuf.toString();
  }


  /**
   * Groups WebLogic targets that have both an ObjectName and a domain home by that home, packing
   * each group as obj1##obj2####domainHome, with groups joined by ######. Other targets are
   * ignored; if none qualify, no argument is written.
   */
  private static String getDomainDetailArgument(List<LogTarget> logTargets)
  {
    StringBuffer cmdBuf = new StringBuffer ();
    if(logTargets != null && logTargets.size() > 0){
      // HashMap iteration decides the order of domains in the output; targets within one domain
      // keep list order.
      Map<String, List<LogTarget>> domainHomeMap = new HashMap<String, List<LogTarget>>();

      for(LogTarget target : logTargets)
      {
        if(!(target instanceof WebLogicLogTarget))
          continue;

        String domainHome = ((WebLogicLogTarget)target).getDomainHome();
        if(target.getTargetObjectName() == null || domainHome == null)
          continue;

        // The first target seen for a home creates its list; later ones with an equal home string
        // join it.
        List<LogTarget> domainTgts = domainHomeMap.get(domainHome);
        if(domainTgts == null){
          domainTgts = new ArrayList<LogTarget>();
          domainHomeMap.put(domainHome, domainTgts);
        }

        domainTgts.add(target);
      }

      StringBuffer targetBuf = new StringBuffer();
      boolean isFirstDomain = true;

      for (Iterator<String> domainHomeIt = domainHomeMap.keySet().iterator(); domainHomeIt.hasNext();)
      {
        if(!isFirstDomain) targetBuf.append(THIRD_DELIM);

        boolean isFirstTarget = true;

        String domainHome = domainHomeIt.next();
        List<LogTarget> domainTgts = domainHomeMap.get(domainHome);

        for(LogTarget target : domainTgts){
           if(!isFirstTarget) targetBuf.append(FIRST_DELIM);
          ObjectName targetObjectName = target.getTargetObjectName();
          targetBuf.append(targetObjectName.toString());
          isFirstTarget = false;
        }

        // The domain home follows its target names, the reverse of -targetDirs, where the name
        // comes first.
        targetBuf.append(SECOND_DELIM);
        targetBuf.append(domainHome);
        isFirstDomain = false;
      }

      if(targetBuf.length() > 0)
      {
        cmdBuf.append(" " + TARGET_DOMAIN_INFO_ARG + " \"" + targetBuf.toString() + "\"");
      }
    }

    return cmdBuf.toString();
  }

  /**
   * Packs each target's predefined file-name metadata as path,type,reader entries joined by ##.
   * Named targets go to -targetFileMetadata with the name and #### in front; nameless ones are
   * pooled into -fileMetadata. Example: A with (p1,t1,r1) and (p2,t2,r2) gives
   * A####p1,t1,r1##p2,t2,r2.
   */
  private static String getPredefinedFileNameMetadataArgument(List<LogTarget> logTargets)
  {
    StringBuffer cmdBuf = new StringBuffer ();
    if(logTargets != null && logTargets.size() > 0){

      StringBuffer targetBuf = new StringBuffer();
      StringBuffer nonTargetBuf = new StringBuffer();
      boolean isFirstNonTargetMetadata = true, isFirstTarget = true;

      for(LogTarget target : logTargets)
      {
        ObjectName targetObjectName = target.getTargetObjectName();
        List<LogTarget.FileNameMetadata> fileMetadataList = target.getPredefinedFileNameMetadata();
        if(fileMetadataList == null || fileMetadataList.size() <= 0)
          continue;

        if(targetObjectName != null)
        {
          if(!isFirstTarget) targetBuf.append(THIRD_DELIM);

          targetBuf.append(targetObjectName.toString());
          targetBuf.append(SECOND_DELIM);

          boolean isFileMetadataFirst = true;
          for(LogTarget.FileNameMetadata fileMetaData : fileMetadataList)
          {
            if (!isFileMetadataFirst)
              targetBuf.append(FIRST_DELIM);

            targetBuf.append(fileMetaData.getFilePath());
            targetBuf.append(COMMA_DELIM);
            targetBuf.append(fileMetaData.getFileType());
            targetBuf.append(COMMA_DELIM);
            targetBuf.append(fileMetaData.getFileReader());
            isFileMetadataFirst = false;
          }
          isFirstTarget = false;
        }
        else
        {
          for(LogTarget.FileNameMetadata fileMetaData : fileMetadataList)
          {
            if (!isFirstNonTargetMetadata)
              nonTargetBuf.append(FIRST_DELIM);
            nonTargetBuf.append(fileMetaData.getFilePath());
            nonTargetBuf.append(COMMA_DELIM);
            nonTargetBuf.append(fileMetaData.getFileType());
            nonTargetBuf.append(COMMA_DELIM);
            nonTargetBuf.append(fileMetaData.getFileReader());

            isFirstNonTargetMetadata = false;
          }
        }
      }

      if(targetBuf.length() > 0)
        cmdBuf.append(" " + TARGET_FILE_METADATA_ARG + " \"" + targetBuf.toString() + "\"");

      if(nonTargetBuf.length() > 0)
        cmdBuf.append(" " + FILE_METADATA_ARG + " \"" + nonTargetBuf.toString() + "\"");
    }

    return cmdBuf.toString();
  }

  private static void validateAgentTargets(String emdURL, CoreAgentVersion coreAgentVersion, FMWAgentVersion fmwAgentVersion, String operation, List<LogTarget> logTargets) throws Exception{

    if(coreAgentVersion == null)
      throw new Exception("Null Agent Version found") ;
    else if(coreAgentVersion == CoreAgentVersion.V13100PLUS)
      return;

    // A null plugin version comes from a null URL or from no deployed FMW plugin row for this
    // agent URL.
    if(fmwAgentVersion == null)
      throw new Exception("For non FMW plugins, please update the agent to 13.1 or later versions to get this operation working."  +
        " For fmw plugin, User might not have permissions on the agent target:"+ emdURL);

    if(fmwAgentVersion == FMWAgentVersion.V12104MINUS)
      throw new Exception("The Log Search operation is not supported with the Agent " + emdURL);
    else if(fmwAgentVersion == FMWAgentVersion.V12104PLUS){
        for(LogTarget target : logTargets)
        {
          if(target.getTargetObjectName() == null)
            throw new Exception("Target " + target.getTargetInstance().getName() + " Should have ObjectName to " +
              "invoke the operation " + operation + " using the Agent " + emdURL);
        }
    }

    if(operation == QUERY_LOG_FILES_OPERATION){
      if(fmwAgentVersion != FMWAgentVersion.V12106PLUS)
        throw new Exception("Querying Log Files operation is not supported with the Agent " + emdURL);
    }
  }

  /**
   * Asks the agent, through its TMClient terminus, for its version and classifies it against
   * 13.1.0.0.0 with VersionUtil. Returns null when the URL or the reported version is null, which
   * validateAgentTargets treats as an error.
   */
  private static CoreAgentVersion getCoreAgentVersion(String emdUrl) throws Exception{

     CoreAgentVersion version = null;
     if(emdUrl == null)
       return version;

     String ver = TMClientFactory.getTMClient(emdUrl).getClientTerminus().getAgentVersion();
     if(ver == null)
       return version;

     if(VersionUtil.compareVersions(ver, "13.1.0.0.0", 4) >= 0){
       return CoreAgentVersion.V13100PLUS;
     }else {
       return CoreAgentVersion.V13100MINUS;
     }
  }

  /**
   * Reads the FMW plugin version deployed on the agent from gc_current_deployed_plugin_agt and
   * maps it to a tier. Returns null for a null URL or when no row matches; if several rows match,
   * the last one read decides the tier.
   */
  private static FMWAgentVersion getFMWAgentPluginVersion(String emdUrl,  Connection conn) throws Exception
  {
     FMWAgentVersion version = null;

     if(emdUrl == null)
       return version;

     String pluginId = FMW_PLUGIN_ID;
     String sql = "select version from gc_current_deployed_plugin_agt where plugin_id=?" +
     " and content_type='Plugin' and emd_url=?";

     PreparedStatement stmt = null;
     ResultSet rs = null;
     boolean connCreated = false;
     try {
        // A connection is opened only when none is given, and connCreated records that so the
        // finally block closes only one this method opened.
        if(conn == null) {
          connCreated = true;
          conn = EMSecurityContext.getConnection();
        }

        stmt = conn.prepareStatement(sql);
        stmt.setString(1, pluginId);
        stmt.setString(2, emdUrl);
        rs = stmt.executeQuery();
        while (rs.next()) {

           String ver = rs.getString("version");
           // Thresholds are tested from highest down, so e.g. 12.1.0.5.3 fails the first test and
           // lands in V12105PLUS.
           if(VersionUtil.compareVersions(ver, "12.1.0.6.0", 4) >= 0){
             version = FMWAgentVersion.V12106PLUS;
           }else if(VersionUtil.compareVersions(ver, "12.1.0.5.0", 4) >= 0){
             version = FMWAgentVersion.V12105PLUS;
           }else if(VersionUtil.compareVersions(ver, "12.1.0.4.0", 4) >= 0){
             version = FMWAgentVersion.V12104PLUS;
           }else
             version = FMWAgentVersion.V12104MINUS;
        }
      } finally {
          // The statement and result set are always closed; a caller's connection is passed as
          // null here and so stays open.
          JDBCUtil.close(connCreated ? conn : null, stmt, rs);
      }
      return version;
  }


  /**
   * Formats epoch milliseconds as an ISO-8601 style timestamp in the JVM default time zone,
   * zero-padding fields by hand; the year is not padded. Example: 0 ms in a UTC zone gives
   * 1970-01-01T00:00:00.000+00:00.
   */
  private static String format(long t) {
    /* format: 2004-10-19T15:44:40.193+00:00 */
        GregorianCalendar calendar = new GregorianCalendar(Locale.US);
        calendar.setTimeInMillis(t);
        StringBuilder buf = new StringBuilder();
        buf.append(calendar.get(Calendar.YEAR));
        // Calendar months count from zero, hence the +1.
        int val = calendar.get(Calendar.MONTH) + 1;
        buf.append(val < 10? "-0": "-");
        buf.append(val);
        val = calendar.get(Calendar.DAY_OF_MONTH);
        buf.append(val < 10? "-0": "-");
        buf.append(val);
        val = calendar.get(Calendar.HOUR_OF_DAY);
        buf.append(val < 10? "T0": "T");
        buf.append(val);
        val = calendar.get(Calendar.MINUTE);
        buf.append(val < 10? ":0": ":");
        buf.append(val);
        val = calendar.get(Calendar.SECOND);
        buf.append(val < 10? ":0": ":");
        buf.append(val);
        val = calendar.get(Calendar.MILLISECOND);
        // Milliseconds are padded to three digits: 5 gives .005, 45 gives .045 and 450 stays .450.
        buf.append(val < 10? ".00": (val < 100? ".0": ".")); //$NON-NLS-1$
        buf.append(val);
        // The offset includes daylight saving for that instant, is converted to seconds and then
        // split into hours and minutes. Example: 19800000 ms gives 19800 s, so 05 hours and (19800
        // - 18000) / 60 = 30 minutes, written +05:30.
        int offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        offset /= 1000;
        // The sign is written first, then the offset is made positive so the hour and minute math
        // works for zones west of UTC, e.g. -25200 s gives -07:00.
        if (offset < 0) {
            buf.append("-");
            offset = -offset;
        } else {
            buf.append("+");
        }
        val = offset / 3600;
        if (val < 10) buf.append("0");
        buf.append(val);
        val = (offset - (val * 3600)) / 60;
        buf.append(val < 10? ":0": ":");
        buf.append(val);
        return buf.toString();

  }

  /**
   * Runs the log search script under Perl on the agent as a user-defined operation and returns the
   * reply stream. The packed argument string is passed as the operation input, and the script is
   * the only command argument.
   */
  private static InputStream invokeAgentCommand(String emdURL, String targetType, String targetName,
                                    EMCredentialReference credRefHost, String input, CoreAgentVersion coreAgentVersion, FMWAgentVersion fmwAgentVersion) throws Exception
  {
      List<String> commandArgs = new ArrayList<String>();

      // Script choice follows the core version only; the plugin tier does not change which script
      // runs.
      String logSearchScript = coreAgentVersion == CoreAgentVersion.V13100PLUS ? LOG_SEARCH_SCRIPT_CORE : LOG_SEARCH_SCRIPT_FMWPLUGIN;

      commandArgs.add(logSearchScript);
      TMClient tmClient = TMClientFactory.getTMClient(emdURL);
      tmClient.setTargetContext(TargetID.generateID(targetType, targetName));
      TMUserDefinedOperation tmOperation = new TMUserDefinedOperation(PERL_BIN, commandArgs);
      // Pre-13.1 agents run the script in the context of the FMW plugin.
      if(coreAgentVersion == CoreAgentVersion.V13100MINUS)
        tmOperation.setPluginId(FMW_PLUGIN_ID);

      TMOperationInput opInput = new TMInputString(input);
      TMOperationOutput opOutput = tmOperation.output();
      // performOperation waits for the script to finish, and the result is taken from opOutput's
      // stream.
      opOutput.setSynchronous(true);
      opOutput.setStreamed(true);

      TMAuthScheme authScheme = credRefHost.getTMAuthScheme(emdURL);
      tmClient.performOperation(tmOperation, authScheme, opInput, opOutput);
      return opOutput.getStream();
 }

  /**
   * Parses the reply with a validating, namespace-aware DOM parser checked against the schema for
   * the core version, and fills a LogSearchResult from each top-level LogSearchResult or
   * ArchiveSearchResult element. On any failure the readable bytes are logged and the throwable is
   * rethrown; both streams are closed in every case.
   */
  private static LogSearchResult getLogSearchResult(InputStream in, CoreAgentVersion coreAgentVersion, FMWAgentVersion fmwAgentVersion) throws Exception
  {
    LogSearchResult logResult = new LogSearchResult();
    InputStream xsdIn = null;
    try
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setNamespaceAware(true);
      dbf.setValidating(true);
      // A parser that rejects the schema-language attribute throws here; the error is swallowed
      // and parsing goes on.
      try
      {
        dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
      }
      catch (Exception e)
      {
        // schema language not supported by this parser; ignore
      }
      try
      {
        // External general and parameter entities are switched off and entity references left
        // unexpanded, so the parser does not load outside content.
        dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
        dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch (Exception e)
      {
        // feature not supported by this parser; ignore
      }
      dbf.setExpandEntityReferences(false);

      // 13.1+ replies are checked against LogSearchResult.xsd and older plugin replies against
      // ArchiveLogSearchResult.xsd.
      String xsdFile = coreAgentVersion == CoreAgentVersion.V13100PLUS ? "oracle/sysman/emSDK/logmgmt/agent/LogSearchResult.xsd" :
        "oracle/sysman/emSDK/logmgmt/agent/ArchiveLogSearchResult.xsd";
      ClassLoader classLoader = LogSearchUtil.class.getClassLoader();
      xsdIn = classLoader.getResourceAsStream(xsdFile);
      dbf.setAttribute(JAXP_SCHEMA_SOURCE, xsdIn);

      DocumentBuilder docBuilder = dbf.newDocumentBuilder();
      InputSource is = new InputSource(in);
      // The byte encoding is set explicitly on the input source.
      is.setEncoding("ISO-8859-1");
      Document document = docBuilder.parse(is);

      // Normalizing merges adjacent text nodes, so getNodeValue's first-child read sees an
      // element's whole text run.
      document.getDocumentElement().normalize();

      // Only direct children of the document are examined; a root with another name is ignored and
      // leaves the result empty.
      NodeList nodes = document.getChildNodes();
      for(int i = 0; i < nodes.getLength(); i++)
      {
        Node node = nodes.item(i);

        if (node.getNodeType() != Node.ELEMENT_NODE )
          continue;

        Element logElement;
        if ( ((Element)node).getTagName().equals(LOG_SEARCH_RESULT_TAG_CORE) ||
          ((Element)node).getTagName().equals(LOG_SEARCH_RESULT_TAG_FMWPLUGIN) )
        {
          logElement = (Element)node;
          parseLogNode(logResult, logElement);
        }
      }
    }
    catch(Throwable t)
    {
      // Logs what remains of the reply: reset only rewinds when the stream supports marks, and the
      // available() bytes are decoded as UTF-8 for the message.
      if ( in != null )
      {
        if(in.markSupported())
          in.reset();
        int n = in.available();
        byte[] bytes = new byte[n];
        in.read(bytes, 0, n);
        String s = new String( bytes, StandardCharsets.UTF_8);
        s_log.severe("Failed to parse the agent script output.\n" + s);
      }
      // The original throwable is rethrown after logging, so callers see the parse failure itself.
      throw t;
    }
    finally
    {
      // Close errors are ignored so they cannot hide the parse result or the earlier exception.
      if ( in!=null ) try {
        in.close();
      } catch(Exception e) {}
      if ( xsdIn!=null ) try {
        xsdIn.close();
      } catch(Exception e) {}
    }

    return logResult;
  }

  /**
   * Dispatches each child element of the result root to the matching parser; several sections can
   * appear in one reply and each adds to the same result.
   */
  private static void parseLogNode(LogSearchResult logSearchResult, Element logElement) throws Exception
  {
    NodeList nodes = logElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if (element.getTagName().equals(VALIDATION_ERRORS_TAG))
      {
        parseValidationErrorsNode(element, logSearchResult);
      }
      else if(element.getTagName().equals(TARGET_ERRORS_TAG))
      {
        parseTargetErrorsNode(element, logSearchResult);
      }
      else if (element.getTagName().equals(SEARCH_ERRORS_TAG))
      {
        parseSearchErrorsNode(element, logSearchResult);
      }
      else if(element.getTagName().equals(LOG_OUTPUT_TAG))
      {
        parseLogOutputNode(element, logSearchResult);
      }
      else if(element.getTagName().equals(GROUP_BY_OUTPUT_TAG))
      {
        parseGroupByOutputNode(element, logSearchResult);
      }
      else if(element.getTagName().equals(TARGET_FILES_TAG))
      {
        parseTargetFilesNode(element, logSearchResult);
      }

    }
  }

  /**
   * Collects every Error child as a validation error; other children are ignored.
   */
  private static void parseValidationErrorsNode(Element validationErrorsElement, LogSearchResult logSearchResult)
  {
    NodeList nodes = validationErrorsElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(ERROR_TAG))
        logSearchResult.addValidationError(parseErrorNode(element));
    }
  }

  /**
   * Gathers the Error children of one TargetErrors element under its Target attribute. Nothing is
   * recorded without Error children. DOM getAttribute returns an empty string for a missing
   * attribute, so such errors are filed under an empty target key.
   */
  private static void parseTargetErrorsNode(Element targetErrorsElement, LogSearchResult logSearchResult)
  {
    String target = targetErrorsElement.getAttribute(TARGET_ATT);

    List<LogSearchError> errors = new ArrayList<LogSearchError>();
    NodeList nodes = targetErrorsElement.getChildNodes();

    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(ERROR_TAG))
        errors.add(parseErrorNode(element));
    }

    if(target != null && !errors.isEmpty())
    {
      logSearchResult.addTargetErrors(target, errors);
    }
  }

  private static void parseSearchErrorsNode(Element searchErrorsElement, LogSearchResult logSearchResult)
  {
    NodeList nodes = searchErrorsElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(ERROR_TAG))
        logSearchResult.addSearchError(parseErrorNode(element));
    }
  }

  /**
   * Builds a LogSearchError from BundleName, BundleId, BundleArgs and Message children; a missing
   * child leaves its field unset.
   */
  private static LogSearchError parseErrorNode(Element errorElement)
  {
    LogSearchError error = new LogSearchError();

    NodeList nodes = errorElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(BUNDLENAME_TAG))
        error.setBundleName(getNodeValue(element));
      else if(element.getTagName().equals(BUNDLEID_TAG))
        error.setBundleId(getNodeValue(element));
      else if(element.getTagName().equals(BUNDLEARGS_TAG))
      {
        String argValue = getNodeValue(element);
        if(argValue != null && argValue.length() > 0)
        {
          // Arguments are |-separated, and the pipe is escaped because split takes a regular
          // expression. Example: a|b|c gives three arguments; an empty value sets none.
          String[] args = argValue.split("\\|");
          error.setBundleArgs(args);
        }
       }
      else if(element.getTagName().equals(MESSAGE_TAG))
        error.setMessage(getNodeValue(element));
    }

    return error;

  }

  /**
   * Adds the text of each LogRecord child in document order.
   */
  private static void parseLogOutputNode(Element logOutputElement, LogSearchResult logSearchResult)
  {

    NodeList nodes = logOutputElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(LOG_RECORD_TAG))
        logSearchResult.addLogRecord(getNodeValue(element));
    }

  }

  /**
   * Creates the group-by map on first use and merges each top-level GroupBy into it, so multiple
   * GroupBy elements share one map.
   */
  private static void parseGroupByOutputNode(Element groupByOutputElement, LogSearchResult logSearchResult)
  {
    NodeList nodes = groupByOutputElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node.getNodeType() != Node.ELEMENT_NODE )
          continue;
      Element element = (Element)node;
      if(element.getTagName().equals(GROUP_BY_TAG))
      {
        if(logSearchResult.getGroupByMap() == null)
          logSearchResult.setGroupByMap(new HashMap());
        parseGroupByNode(element, logSearchResult.getGroupByMap());
      }
    }
  }

  /**
   * Fills nested raw maps keyed by the Value attribute, with NULL_VALUE mapped to a null key,
   * which HashMap allows. A nested GroupBy puts a child map under this value and recurses; a Count
   * puts a Long. Example: GroupBy Value=E holding GroupBy Value=s with Count 5 yields {E={s=5}}.
   */
  private static void parseGroupByNode(Element groupByElement, Map groupByMap)
  {
    String value = groupByElement.getAttribute(VALUE_TAG);
    if(value.equals(NULL_VALUE))
      value = null;

    NodeList nodes = groupByElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);
      if (node.getNodeType() != Node.ELEMENT_NODE )
          continue;
      Element element = (Element)node;

      if(element.getTagName().equals(GROUP_BY_TAG))
      {
        // An existing child map is reused, so sibling nested GroupBy elements under the same value
        // merge.
        Map groupByChildMap = (Map)groupByMap.get(value);
        if(groupByChildMap == null)
        {
          groupByChildMap = new HashMap();
          groupByMap.put(value, groupByChildMap);
        }
        parseGroupByNode(element, groupByChildMap);
      }
      else if(element.getTagName().equals(COUNT_TAG))
      {
        // The count text must be a decimal long; empty or non-numeric text throws
        // NumberFormatException.
        long count = Long.valueOf(getNodeValue(element));
        groupByMap.put(value, Long.valueOf(count));
      }
    }

  }

  /**
   * Returns the value of the first child node only, which for a text-only element is its text; an
   * element with no children gives an empty string.
   */
  private static String getNodeValue(Element element)
  {
    NodeList childs = element.getChildNodes();
    if(childs.getLength() > 0){
      return childs.item(0).getNodeValue();
    } else
      return "";
  }

  /**
   * Gathers the File children of one TargetFiles element under its Target attribute; nothing is
   * recorded without File children, and a missing attribute gives an empty key.
   */
  private static void parseTargetFilesNode(Element targetFilesElement, LogSearchResult logSearchResult)
  {
    String target = targetFilesElement.getAttribute(TARGET_ATT);

    List<LogFile> files = new ArrayList<LogFile>();
    NodeList nodes = targetFilesElement.getChildNodes();

    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(FILE_TAG))
        files.add(parseFileNode(element));
    }

    if(target != null && !files.isEmpty())
      logSearchResult.addTargetLogFiles(target, files);

  }

  /**
   * Builds a LogFile from its child elements; Size and LastModified must parse as long or
   * NumberFormatException is thrown.
   */
  private static LogFile parseFileNode(Element fileElement)
  {
    LogFile file = new LogFile();
    NodeList nodes = fileElement.getChildNodes();
    for(int i = 0; i < nodes.getLength(); i++)
    {
      Node node = nodes.item(i);

      if (node.getNodeType() != Node.ELEMENT_NODE )
        continue;

      Element element = (Element)node;
      if(element.getTagName().equals(FILE_NAME_TAG))
        file.setFileName(getNodeValue(element));
      else if(element.getTagName().equals(FILE_PATH_TAG))
        file.setFilePath(getNodeValue(element));
      else if(element.getTagName().equals(SIZE_TAG))
      {
        long size = Long.valueOf(getNodeValue(element));
        file.setSize(size);
      }
      else if(element.getTagName().equals(LOG_TYPE_TAG))
      {
        file.setLogType(getNodeValue(element));
      }
      else if(element.getTagName().equals(LAST_MODIFIED_TAG))
      {
        long lastModified = Long.valueOf(getNodeValue(element));
        file.setLastModified(lastModified);
      }
      else if(element.getTagName().equals(IS_ODL_TAG))
      {
        // Boolean.valueOf is true only for the text true in any letter case; anything else,
        // including empty text, gives false.
        boolean isODL = Boolean.valueOf(getNodeValue(element));
        file.setODL(isODL);
      }
    }

    return file;
  }


}
