/*
 * Keeps one per-thread record of a monitoring-settings operation: context fields for the target
 * and run, a buffer of diagnostic messages, collected agent update exceptions, checksums and a set
 * of metric names. Callers get the thread's instance from getAgentUpdateStatus and set context
 * with setDiagContext or the setters. They then add messages with the add*DiagInfo methods and
 * call flushDiagInfo with a connection. The flush inserts agent-call entries into
 * EM_MONITORING_OPERATIONS and, when general logging is on, writes every entry to the activity
 * logger, then empties the buffer. Three configuration flags, read at construction and again in
 * clearDiagInfo, decide which messages are buffered and whether additional information is kept.
 */
package oracle.sysman.eml.metrics.target;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * Class for storing monitoring settings operation status to be returned/saved. Diagnostic messages are accumulated in memory and, on flush,
 * written to the EM_MONITORING_OPERATIONS table and/or the monitoring activity log.
 */
public class AgentUpdateStatus
{
  /**
   * Anonymous PL/SQL block run once per agent-call entry. The autonomous transaction commits each
   * row on its own, apart from any open transaction on the caller's connection, and on error it
   * rolls back and re-raises so the JDBC call throws. The bind order must match the setter indexes
   * in flushDiagInfo: the GUID and execution id go through HexToRaw, and NULLIF stores a duration
   * of 0 as NULL.
   */
  private static final String LOGGING_SQL = "DECLARE  \n" +
      "  PRAGMA AUTONOMOUS_TRANSACTION; \n" +
      "BEGIN \n" +
      "  INSERT INTO EM_MONITORING_OPERATIONS (\n" +
      "    operation_name, target_name, target_type, target_guid, emd_url, oms_name, \n" +
      "    template_apply_options, template_name, mext_name, mext_version, agent_call_details, \n" +
      "    submission_date, execution_id, step_name, log_timestamp_utc, message, job_retry_count, \n" +
      "    duration \n" +
      "  ) VALUES (\n" +
      "    ?, ?, ?, HexToRaw(?), ?, ?, \n" +
      "    ?, ?, ?, ?, ?, \n" +
      "    ?, HexToRaw(?), ?, ?, ?, ? , NULLIF(? , 0) \n" +
      "  );\n" +
      "  COMMIT;\n" +
      "EXCEPTION  WHEN OTHERS THEN\n" +
      "  ROLLBACK;\n" +
      "  RAISE;\n" +
      "END;";

  /**
   * Agent update failures added by callers; getExceptionsInfo hands out this same list, and
   * clearExceptionsInfo empties it.
   */
  private List<TargetAgentInfo> exceptionsInfo = new ArrayList<TargetAgentInfo>();
  /**
   * Metric names from addUserNonModifiableMetric; being a HashSet, a name added twice is kept
   * once.
   */
  private Set<String> userNonModifiableMetrics = new HashSet<String>();
  /**
   * initDiagContext resets these three to empty strings, not null.
   */
  private String oldCheckSum = "";
  private String newCheckSum = "";
  private String checksumType = "";
  /**
   * Not reset by initDiagContext or clearDiagInfo, so it keeps its last value on this thread until
   * set again.
   */
  private long emdSavedTimestamp = 0;

  /**
   * Context copied into every row and log line at flush; initDiagContext sets each to null or 0.
   */
  private String sourceName;
  private String targetName;
  private String targetType;
  private String targetGuid;
  private String emdUrl;
  private String omsName;
  private String templateApplyOptions;
  private String templateName;
  /**
   * Milliseconds since the epoch; 0 or less makes flushDiagInfo use the current time instead.
   */
  private long submissionDate;
  /**
   * If null at flush, flushDiagInfo uses a time-based id for that flush only and does not store it
   * here.
   */
  private String executionId;
  private int jobRetryCount;
  /**
   * Buffered messages in the order added; emptied by flushDiagInfo and clearDiagInfo.
   */
  private ArrayList<DiagInfo> diagInfo = new ArrayList<DiagInfo>();
  /**
   * Receives the readable lines written when general logging is on; SQL failures go to oms_log
   * instead.
   */
  private static Logger s_log = Logger.getLogger("oracle.sysman.em.mntr.activity");
  private static final Category oms_log = Category.getInstance("AgentUpdateStatus");
  /**
   * SimpleDateFormat is not thread-safe; it is kept per instance, which is per thread. "HH" is a
   * 24-hour clock.
   */
  private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
  /**
   * Defaults when the properties are unset: agent-call logging on, general logging off, additional
   * info off.
   */
  private boolean agentCallLoggingEnabled;
  private boolean loggingEnabled;
  private boolean additionalInfoLoggingEnabled;

  /**
   * Each thread gets its own instance, created on its first get, so the unsynchronized fields and
   * SimpleDateFormat are not shared between threads; state stays with the thread between uses
   * until the clear and reset methods are called.
   */
  private static ThreadLocal<AgentUpdateStatus> tlContext = new ThreadLocal<AgentUpdateStatus>()
  {
    protected AgentUpdateStatus initialValue()
    {
      return new AgentUpdateStatus();
    }
  };

  public AgentUpdateStatus()
  {
    // The flags are read here and reloaded only by clearDiagInfo, so a configuration change
    // reaches an existing instance only after that call.
    agentCallLoggingEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.monitoringOperationsLogging.agentCallLogging",
        true);
    loggingEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.monitoringOperationsLogging", false);
    additionalInfoLoggingEnabled = ConfigManager.getInstance()
        .getBooleanProperty("oracle.sysman.core.monitoringOperationsLogging.additionalInfo", false);
    // Leaves all context null or 0; unlike clearDiagInfo, omsName is not loaded from configuration
    // here.
    initDiagContext();
  }

  // this object is thread local variable. So it is not concurrency accessed
  public static AgentUpdateStatus getAgentUpdateStatus()
  {
    return tlContext.get();
  }

  public void setSourceNameExecId(String sourceName, String executionId)
  {
    this.sourceName = sourceName;
    this.executionId = executionId;
  }

  public void setSourceName(String sourceName)
  {
    this.sourceName = sourceName;
  }

  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  public void setTargetType(String targetType)
  {
    this.targetType = targetType;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public void setEmdUrl(String emdUrl)
  {
    this.emdUrl = emdUrl;
  }

  /**
   * Null fields appear as the text null, e.g. SourceName=null TargetGuid=null ExecutionId=null
   * right after construction.
   */
  public String getClientContext()
  {
    return ("SourceName=" + sourceName + " TargetGuid=" + targetGuid + " ExecutionId=" + executionId);
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public void setOmsName(String omsName)
  {
    this.omsName = omsName;
  }

  public void setTemplateApplyOptions(String templateApplyOptions)
  {
    this.templateApplyOptions = templateApplyOptions;
  }

  public void setTemplateName(String templateName)
  {
    this.templateName = templateName;
  }

  public void setSubmissionDate(long submissionDate)
  {
    this.submissionDate = submissionDate;
  }

  public void setExecutionId(String executionId)
  {
    this.executionId = executionId;
  }

  public void setJobRetryCount(int jobRetryCount)
  {
    this.jobRetryCount = jobRetryCount;
  }

  public void addAgentUpdateException(TargetAgentInfo targetAgentInfo)
  {
    exceptionsInfo.add(targetAgentInfo);
  }

  /**
   * Every add* overload funnels into addDiagInfoToMem, passing null for an absent mext name,
   * version, agent call or additional info and 0 for duration.
   */
  public void addMextDiagInfo(String opName, String mextName, String mextVersion, String msg, String additionlInfo)
  {
    addDiagInfoToMem(opName, mextName, mextVersion, msg, null, additionlInfo, 0);
  }

  public void addMextDiagInfo(String opName, String mextName, String mextVersion, String msg)
  {
    addDiagInfoToMem(opName, mextName, mextVersion, msg, null, null, 0);
  }

  public void addMextAgentCallDiagInfo(String opName, String mextName, String mextVersion, String msg, String agentCall, String additionlInfo, long duration)
  {
    addDiagInfoToMem(opName, mextName, mextVersion, msg, agentCall, additionlInfo, duration);
  }

  public void addMextAgentCallDiagInfo(String opName, String mextName, String mextVersion, String msg, String agentCall, long duration)
  {
    addDiagInfoToMem(opName, mextName, mextVersion, msg, agentCall, null, duration);
  }

  public void addDiagInfo(String opName, String msg, String additionlInfo)
  {
    addDiagInfoToMem(opName, null, null, msg, null, additionlInfo, 0);
  }

  public void addDiagInfo(String opName, String msg)
  {
    addDiagInfoToMem(opName, null, null, msg, null, null, 0);
  }

  public void addAgentCallDiagInfo(String opName, String msg, String agentCall, String additionlInfo, long duration)
  {
    addDiagInfoToMem(opName, null, null, msg, agentCall, additionlInfo, duration);
  }

  private void addDiagInfoToMem(String opName, String mextName, String mextVersion, String msg, String agentCall, String additionlInfo, long duration)
  {
    // An entry is kept if general logging is on, or if agent-call logging is on and the agent call
    // is non-empty. With the default flags, a plain addDiagInfo is dropped and an agent-call entry
    // is kept.
    if (loggingEnabled || (agentCallLoggingEnabled && agentCall != null && !agentCall.equals("")))
    {
      // Additional info is dropped at add time when its flag is off, so turning the flag on later
      // does not bring it back.
      diagInfo.add(new DiagInfo(opName, mextName, mextVersion, msg, agentCall, additionalInfoLoggingEnabled ? additionlInfo : null, duration));
    }
  }

  /**
   * Writes out and then empties the buffer. It returns at once on an empty buffer, logs failures
   * instead of throwing, and neither closes nor commits conn.
   */
  public void flushDiagInfo(Connection conn)
  {
    String diagMsg;
    PreparedStatement stmt;
    String msgSeparator = "~";
    String submissionDateStr;
    String additionalInfo;

    if (diagInfo.isEmpty())
    {
      return;
    }

    List params = new ArrayList();

    // Worked out once per flush, so all entries of this flush share it. For example, 255 ms gives
    // ff: lowercase and with no user suffix, unlike the id from setDiagContext.
    String execId = executionId;
    if (execId == null)
    { // no execution id set, derive one from the current time
      execId = Long.toHexString(System.currentTimeMillis());
    }

    stmt = null;
    diagMsg = null;
    additionalInfo = null;
    submissionDateStr = null;

    try
    {
      // One statement serves the whole batch. If preparing it fails, the outer catch logs the
      // error and the buffer is still cleared below.
      stmt = conn.prepareStatement(LOGGING_SQL);
      for (final DiagInfo d : diagInfo)
      {
        diagMsg = "";
        // Only entries with a non-null agent call become rows; with general logging on, an entry
        // with an empty agent call passes this check too.
        if (d.agentCall != null)
        {
          try
          {
            // A null source name or EMD URL is written as Unknown, here and in the log line.
            stmt.setString(1, sourceName == null ? "Unknown" : sourceName);
            stmt.setString(2, targetName);
            stmt.setString(3, targetType);
            stmt.setString(4, targetGuid);
            stmt.setString(5, emdUrl == null ? "Unknown" : emdUrl);
            stmt.setString(6, omsName);
            stmt.setString(7, templateApplyOptions);
            stmt.setString(8, templateName);
            stmt.setString(9, d.getMextName());
            stmt.setString(10, d.getMextVersion());
            stmt.setString(11, d.getAgentCall());
            // The stored submission time as a java.sql.Date, or the current time when it is 0 or
            // negative.
            stmt.setDate(12, submissionDate <= 0 ? new Date(System.currentTimeMillis()) : new Date(submissionDate));
            stmt.setString(13, execId);
            stmt.setString(14, d.getOperation());
            // The time the entry was added, not the flush time.
            stmt.setTimestamp(15, d.getLogTimestamp());
            stmt.setString(16, d.getMessage());
            stmt.setInt(17, jobRetryCount);
            // Overloads without a duration pass 0, which NULLIF in the SQL stores as NULL.
            stmt.setLong(18, d.getDuration());
            stmt.execute();
            stmt.clearParameters();
          }
          catch (SQLException sqx)
          {
            oms_log.warn("Error in logging diag info:" + sqx.getMessage());
          }
        }
        // Without general logging only the table rows are written and no log line is produced.
        if (!loggingEnabled)
        {
          continue;
        }

        // Builds a ~-separated line that starts with the separator, e.g.
        // ~SourceName=x~TargetName=y~...~Message=m and a newline. Null fields print as null,
        // except EmdUrl.
        diagMsg = diagMsg + msgSeparator + "SourceName=" + sourceName + msgSeparator;
        diagMsg = diagMsg + "TargetName=" + targetName + msgSeparator;
        diagMsg = diagMsg + "TargetType=" + targetType + msgSeparator;
        diagMsg = diagMsg + "TargetGuid=" + targetGuid + msgSeparator;
        diagMsg = diagMsg + "EmdUrl=" + (emdUrl == null ? "Unknown" : emdUrl) + msgSeparator;
        diagMsg = diagMsg + "OmsName=" + omsName + msgSeparator;
        diagMsg = diagMsg + "TemplateApplyOptions=" + templateApplyOptions + msgSeparator;
        diagMsg = diagMsg + "TemplateName=" + templateName + msgSeparator;
        diagMsg = diagMsg + "MextName=" + d.getMextName() + msgSeparator;
        diagMsg = diagMsg + "MextVersion=" + d.getMextVersion() + msgSeparator;
        diagMsg = diagMsg + "AgentCall=" + d.getAgentCall() + msgSeparator;
        // Uses this instance's dd.MM.yyyy HH:mm:ss pattern in the JVM default time zone, with the
        // same current-time fallback as the row.
        submissionDateStr = dateFormat.format(submissionDate <= 0 ? new java.util.Date(System.currentTimeMillis()) : new java.util.Date(submissionDate));
        diagMsg = diagMsg + "SubmissionDate=" + submissionDateStr + msgSeparator;
        diagMsg = diagMsg + "ExecutionId=" + execId + msgSeparator;
        diagMsg = diagMsg + "Operation=" + d.getOperation() + msgSeparator;
        diagMsg = diagMsg + "JobRetryCount=" + jobRetryCount + msgSeparator;
        diagMsg = diagMsg + "Message=" + d.getMessage() + "\n";
        // The header and text are added only when additional info got past the flag check at add
        // time.
        if ((additionalInfo = d.getAdditionalInfo()) != null)
        {
          diagMsg = diagMsg + "Additional Information\n";
          diagMsg = diagMsg + "======================\n";
          diagMsg = diagMsg + additionalInfo;
        }
        s_log.info(diagMsg);
      }
    }
    catch (Exception e)
    {
      // Catches any failure from preparing or logging; such a failure stops the loop for the rest
      // of the buffer.
      oms_log.warn("Error in logging diag info:" + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    // Reached on every path past the empty check, so a failed entry is not kept for a later flush.
    diagInfo.clear();
  }

  /**
   * Returns the live list, not a copy; clearExceptionsInfo empties the same object a caller may
   * hold.
   */
  public List<TargetAgentInfo> getExceptionsInfo()
  {
    return exceptionsInfo;
  }

  // Resets the diag context and reloads the logging settings
  public void clearDiagInfo()
  {
    // Discards buffered entries without writing them.
    diagInfo.clear();
    initDiagContext();
    // Reloads the three flags so configuration changes apply to this thread's instance from here
    // on.
    loggingEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.monitoringOperationsLogging", false);
    agentCallLoggingEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.monitoringOperationsLogging.agentCallLogging", true);
    additionalInfoLoggingEnabled = ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.monitoringOperationsLogging.additionalInfo",
        false);
    // Must come after initDiagContext, which sets omsName to null; this is where this class reads
    // omsName from configuration.
    omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
  }

  public void clearExceptionsInfo()
  {
    exceptionsInfo.clear();
  }

  public void addUserNonModifiableMetric(String metricName)
  {
    userNonModifiableMetrics.add(metricName);
  }

  public Set<String> getUserNonModifiableMetrics()
  {
    return userNonModifiableMetrics;
  }

  public void resetUserNonModifiableMetrics()
  {
    // Replaces rather than clears the set, so a set fetched earlier from
    // getUserNonModifiableMetrics keeps its old contents and gets no further names.
    this.userNonModifiableMetrics = new HashSet<String>();
  }

  /*
   * The method returns the stack trace for the exception, or null if it cannot be written.
   * @param excp to get stack trace for
   */
  public static String getStackTrace(Throwable excp)
  {
    PrintStream       p          = null;
    ByteArrayOutputStream baos       = new ByteArrayOutputStream();
    String            stackTrace = null;
    String utf8 = StandardCharsets.UTF_8.name();
    try
    {
      // Autoflush stream over an in-memory buffer; the trace is written as UTF-8 and decoded below
      // with the same charset.
      p = new PrintStream( baos, true, utf8 );
      excp.printStackTrace( p );
      // Decodes with the same UTF-8 charset the stream wrote.
      stackTrace = baos.toString(utf8);
    }
    catch (UnsupportedEncodingException e)
    {
    } catch (IOException e) {
    }
    finally
    {
      // Closing the PrintStream also closes the byte array stream, which does not affect the bytes
      // already collected.
      if (p != null)
      {
        p.close();
      }
    }
    // Null if either exception was caught above.
    return stackTrace;
  }

  /**
   * Resets the per-operation context through the setters; emdSavedTimestamp, exceptions, metric
   * names and the buffer are left as they are.
   */
  private void initDiagContext()
  {
    setSourceName(null);
    setTargetName(null);
    setTargetType(null);
    setTargetGuid(null);
    setEmdUrl(null);
    setOmsName(null);
    setTemplateApplyOptions(null);
    setTemplateName(null);
    setSubmissionDate(0);
    setExecutionId(null);
    setJobRetryCount(0);
    setOldCheckSum("");
    setNewCheckSum("");
    setChecksumType("");
  }

  /**
   * Fills context for one run: makes an execution id when none is given, looks up the target's
   * GUID and EMD URL, and sets the source name and execution id. The made id is uppercase hex of
   * the current milliseconds, then _ and the current user name; e.g. 255 ms and user U give FF_U.
   */
  public void setDiagContext(Connection conn, String sourceName, String targetName, String targetType, String ExecutionId)
  {
    String targetGuid = "";
    String emdUrl = "";
    Map<String, String> targetGuidEmdUrl = new HashMap<String, String>();

    if (ExecutionId == null)
    {
      ExecutionId = Long.toHexString(System.currentTimeMillis()).toUpperCase();
      ExecutionId += ("_" + MonitoringSettingsUtil.getCurrentUserName(conn));
    }

    // The GUID and EMD URL come from the map's TargetGuid and EmdUrl keys; omsName, template and
    // retry fields are left unchanged.
    targetGuidEmdUrl = MonitoringSettingsUtil.getTargetGuidEndUrl(conn, targetName, targetType);
    this.setTargetName(targetName);
    this.setTargetType(targetType);
    this.setTargetGuid(targetGuidEmdUrl.get("TargetGuid"));
    this.setEmdUrl(targetGuidEmdUrl.get("EmdUrl"));

    this.setSourceNameExecId(sourceName, ExecutionId);

  }

  public void setOldCheckSum(String oldCheckSum)
  {
    this.oldCheckSum = oldCheckSum;
  }

  public String getOldCheckSum()
  {
    return this.oldCheckSum;
  }

  public void setNewCheckSum(String newCheckSum)
  {
    this.newCheckSum = newCheckSum;
  }

  public String getNewCheckSum()
  {
    return this.newCheckSum;
  }

  public void setChecksumType(String checksumType)
  {
    this.checksumType = checksumType;
  }

  public String getChecksumType()
  {
    return this.checksumType;
  }

  public String getSourceName()
  {
    return sourceName;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public String getTemplateName()
  {
    return templateName;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setEmdSavedTimestamp(long emdSavedTimestamp)
  {
    this.emdSavedTimestamp = emdSavedTimestamp;
  }

  public long getEmdSavedTimestamp()
  {
    return this.emdSavedTimestamp;
  }

  /**
   * One buffered message; every field is set in the constructor and none is changed later.
   */
  private static class DiagInfo
  {
    private String mextName;
    private String mextVersion;
    private String operation;
    private String message;
    private Timestamp logTimestampUTC;
    private String agentCall;
    private String additionalInfo;
    private long duration;

    /**
     * Subtracts the default zone's offset at this instant, so a Timestamp read in local time shows
     * UTC clock time; e.g. at an offset of +2 h, 7,200,000 ms are subtracted.
     */
    private Timestamp getCurrentUTCTime()
    {
      final long currentTime = System.currentTimeMillis();
      final int tzOffset = TimeZone.getDefault().getOffset(currentTime);
      return new Timestamp(currentTime - tzOffset);
    }

    public DiagInfo(String opName, String mextName, String mextVersion, String msg, String agentCall, String additionlInfo, long duration)
    {
      // Stamped when the entry is added, not when it is flushed.
      logTimestampUTC = getCurrentUTCTime();
      this.operation = opName;
      this.message = msg;
      this.mextName = mextName;
      this.mextVersion = mextVersion;
      this.agentCall = agentCall;
      this.additionalInfo = additionlInfo;
      this.duration = duration;
    }

    private String getMextName()
    {
      return mextName;
    }

    private String getMextVersion()
    {
      return mextVersion;
    }

    private String getOperation()
    {
      return operation;
    }

    private String getMessage()
    {
      return message;
    }

    private Timestamp getLogTimestamp()
    {
      return logTimestampUTC;
    }

    private String getAgentCall()
    {
      return agentCall;
    }

    private String getAdditionalInfo()
    {
      return additionalInfo;
    }

    private long getDuration()
    {
      return duration;
    }
  }
}
