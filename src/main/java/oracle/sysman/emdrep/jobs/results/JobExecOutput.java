/*
 * Reads job execution data from the repository over the JDBC connection held by each instance.
 * getStepLog turns step history rows into StepLog objects, getDiagInfo has a stored procedure fill
 * three caller-supplied diagnostic lists, and getOutputReader opens a step's output CLOB as a
 * reader. The static helpers then cut a reader's text down to a window by offset and size, the
 * last N characters, or the last N lines. The two tail helpers stop reading after 65536 lines. The
 * constructors decide which filter getStepLog applies: an execution id with an optional step name,
 * or a comma-joined list of step ids.
 */
package oracle.sysman.emdrep.jobs.results;

import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.resources.emSDK.job.JobSDKMsg;
import oracle.sysman.util.jdbc.JDBCUtil;

public class JobExecOutput
{

  private static final Logger m_log = Logger.getLogger(JobExecOutput.class);

  /**
   * Shared across all instances and threads; callers get a clone because a Calendar is mutable, so
   * reads never share its state.
   */
  private static final Calendar UTC = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

  /**
   * The output id is bound as a hex string and converted to RAW in SQL, so callers pass the id's
   * hex text.
   */
  private static final String getExecOutput =
    "SELECT jo.output "+
    " FROM MGMT_JOB_OUTPUT jo "+
    " WHERE jo.output_id= HEXTORAW( ? ) ";

  /**
   * Base query with no execution or step filter; getStepLog appends one. run_time_seconds is a
   * date difference in days times 86400, and the current UTC time stands in for a missing
   * end_time, so a running step started 30 minutes ago gives 0.0208 * 86400 = 1800. The retry
   * columns are computed only when step_status is 1 and are -1 otherwise. The (+) outer joins let
   * async-step, agent and display-info columns come back NULL. Rows whose execution summary status
   * is 19 are left out.
   */
  private static final String getStepLog =
    "SELECT JobExec.step_name, "+
    " JobExec.step_id, "+
    " JobExec.step_status, "+
    " JobExec.step_status_code, "+
    " JobExec.step_type, "+
    " JobExec.output_id, "+
    " JobExec.error_id, "+
    " JobExec.start_time, "+
    " JobExec.end_time, "+
    " JobExec.timezone_region, "+
    " ((DECODE "+
    "     (JobExec.end_time, "+
    "         NULL, MGMT_GLOBAL.sysdate_utc, "+
    "         JobExec.end_time) "+
    "     -JobExec.start_time)*24*60*60) run_time_seconds, "+
    " MGMT_JOB_UI.get_step_targets_str(JobExec.step_id) targets, "+
    " JobExec.iterate_param, JobExec.iterate_param_index, "+
    " ExecPlan.command_name, "+
    " JobExec.oms_name, "+
    " ExecPlan.step_nlsid, "+
    " ExecPlan.step_default, "+
    " ExecPlan.nested_job_type, "+
    " JobTypeInfo.job_type, "+
    " JobExec.status_detail, "+
    " JobExec.stopped_by, "+
    " Job.system_job, "+
    " Info.nls_bundle, "+
    " JobExec.dispatcher_id,"+
    " AsyncSteps.emd_url, "+
    " AsyncSteps.last_updated, "+
    " Agent.display_name agent_name, "+
    " CASE JobExec.step_status "+
    "   WHEN 1 "+
    "  THEN  EM_JOB_UTIL.get_current_step_retry_count(JobExec.step_id) "+
    "   ELSE -1 "+
    " END as current_retry, "+
    " CASE JobExec.step_status "+
    "   WHEN 1 "+
    "  THEN  EM_JOB_UTIL.get_max_step_retry_count "+
    "   ELSE -1 "+
    " END as max_retry "+
    " FROM   MGMT_JOB_HISTORY           JobExec, "+
    "        EM_JOB_AGT_ASYNC_STEPS     AsyncSteps, "+
    "        MGMT_JOB_EXEC_SUMMARY      JobExecSumm, "+
    "        MGMT_JOB                   Job,"+
    "        EM_JOB_TYPE_STEPS          ExecPlan, "+
    "        MGMT_JOB_TYPE_INFO         JobTypeInfo, "+
    "        MGMT_JOB_TYPE_DISPLAY_INFO Info, "+
    "        MGMT_TARGETS               Agent "+
    " WHERE  ExecPlan.step_name    = JobExec.step_name "+
    " AND    ExecPlan.job_type_id  = MGMT_JOB_ENGINE.get_job_type_id(JobExec.job_id, JobExec.execution_id) "+
    " AND    Info.job_type_id (+)  = ExecPlan.job_type_id"+
    " AND    JobExec.execution_id  = JobExecSumm.execution_id"+
    " AND    JobExec.step_id       = AsyncSteps.step_id (+)"+
    " AND    AsyncSteps.agent_guid = Agent.target_guid (+)"+
    " AND    ExecPlan.job_type_id  = JobTypeInfo.job_type_id"+
    " AND    JobExec.job_id        = Job.job_id "+
    " AND    JobExecSumm.status    != 19";

  /**
   * Seven binds in order: execution id, step id, row cap, log visibility, then three REF CURSOR
   * outputs.
   */
  private static final String DIAG_PROC="BEGIN EM_JOB_DIAG.get_diag_info(?,?,?,?,?,?,?); END;";
  /**
   * Passed to the diagnostic procedure as its row cap.
   */
  private static final int MAX_ROW_COUNT=1000;
  public static final String MAX_OUTPUT_LIMIT_SQL = "select PARAMETER_VALUE from MGMT_PARAMETERS where "+
    "PARAMETER_NAME='max_output_limit'";

  /**
   * Upper and lower clamp bounds that getMaxOutputLimit applies to the configured limit.
   */
  public static final long MAX_OUTPUT_SIZE = 1048576;
  public static final long MIN_OUTPUT_SIZE = 1024;
  
  private Connection m_connection;
  private String  m_executionId;
  private String  m_strStepIds;
  /**
   * When m_strStepIds is non-null it takes precedence in getStepLog, and the execution id and step
   * name are ignored.
   */
  private String  m_stepName;

  public JobExecOutput(Connection connection, String executionId)
  {
    m_connection = connection;
    m_executionId = executionId;
    m_strStepIds      = null;
    m_stepName        = null;
  }

  public JobExecOutput(Connection connection, String executionId, String stepName)
  {
    m_connection = connection;
    m_executionId = executionId;
    m_stepName    = stepName;
    m_strStepIds  = null;
  }

  /**
   * Joins the ids with commas, so {"11","12"} gives "11,12". A null or empty array leaves
   * m_strStepIds null, which sends getStepLog down the execution-id path with m_executionId null.
   */
  public JobExecOutput(Connection connection, String[] stepIds)
  {
    m_connection = connection;
    m_executionId = null;
    m_stepName    = null;
    if (stepIds != null)
    {
      for (String stepId : stepIds)
        m_strStepIds = (m_strStepIds == null) ? stepId : m_strStepIds + "," + stepId;
    }
  }

  public JobExecOutput(Connection connection, long stepId)
  {
    m_connection = connection;
    m_executionId = null;
    m_stepName    = null;
    m_strStepIds = Long.toString(stepId);
  }

  /**
   * Same as getStepLog(true): every step type is returned.
   */
  public StepLog[] getStepLog() throws java.sql.SQLException
  {
    return getStepLog(true);
  }

  public StepLog[] getStepLog(boolean getAllSteps) throws java.sql.SQLException
  {
    StepLog stepLog                       = null;
    OraclePreparedStatement statement        = null;
    OracleResultSet result                = null;
    int nameIndex, stepIdIndex,
    statusIndex, exitCodeIndex,
    targetsIndex, startIndex, endIndex, regionIndex,
    runTimeIndex, oidIndex, ridIndex,
    commandIndex, iterPmIndex, iterPmIIndex, omsNameIndex,
    sysJobFlagIndex, stepTypeIndex;
    int nStep_nlsid, nStep_default, nJob_type;
    int nStatusDetailIndex, nStoppedByIndex, jtNlsBndlIndex, 
	emdUrlIndex, dispIdIndex, lastUpdatedIndex, agentNameIndex;
	int curRetryCountIndex, maxRetryCountIndex;
    int nestedJobTypeIndex;
    
    String sql                            = null;
    List<StepLog> stepLogs    = new ArrayList<StepLog>();

    // The placeholders appended here must line up with the binds set after prepareStatement below.
    if (m_strStepIds == null)
    {
      // Grab step detail of all steps in one flow of an execution id
      sql = getStepLog + " AND JobExec.execution_id=HEXTORAW(?)";
      if (m_stepName != null) sql += " AND JobExec.step_name=?";
    }
    else
    {
      // Get step information of an arbitrary set of steps
      String marks = "?";
      // Adds one placeholder per id, so "11,12,13" splits into 3 and the loop runs for i = 3 and
      // 2, producing "?,?,?".
      for (int i = m_strStepIds.split(",").length; i > 1; i--) marks += ",?";
      sql = getStepLog + " AND JobExec.step_id in (" + marks + ")";
    }

    // Add filter to get only information for summary steps (step types 1, 16, 15, 14)
    if (!getAllSteps)
    {
      // Only summary steps are kept when getAllSteps is false.
      sql = sql + "  AND JobExec.step_type IN (" +
      1 + "," +
      16 + "," +
      15 + "," +
      14 + ") ";
    }

    sql = sql + " ORDER BY JobExec.start_time";

    // In summary mode, steps with equal start times are further ordered by name and type.
    if (!getAllSteps) sql = sql + ", JobExec.step_name, JobExec.step_type";

    try
    {
      if (m_log.isFinestEnabled())
        m_log.finest("SQL getStepLog >>>> " + sql);

      statement = (OraclePreparedStatement) m_connection.prepareStatement(sql);
      // Bind positions follow the SQL built above: execution id at 1 and the optional step name at
      // 2, or one id per position in list order.
      if (m_strStepIds == null)
      {
        statement.setString(1, m_executionId);
        if (m_stepName != null) statement.setString(2, m_stepName);
      }
      else
      {
        String[] ids = m_strStepIds.split(",");
        for (int i = 0; i < ids.length; i++) statement.setString(i + 1, ids[i]);
      }
      result      = (OracleResultSet) statement.executeQuery();
      if (result != null)
      {
        // Column positions are resolved once by alias before the loop, so reordering the select
        // list does not affect the reads below.
        nameIndex         = result.findColumn("step_name");
        stepIdIndex       = result.findColumn("step_id");
        statusIndex       = result.findColumn("step_status");
        exitCodeIndex     = result.findColumn("step_status_code");
        stepTypeIndex     = result.findColumn("step_type");
        targetsIndex      = result.findColumn("targets");
        startIndex        = result.findColumn("start_time");
        endIndex          = result.findColumn("end_time");
        regionIndex       = result.findColumn("timezone_region");
        runTimeIndex      = result.findColumn("run_time_seconds");
        oidIndex          = result.findColumn("output_id");
        ridIndex          = result.findColumn("error_id");
        commandIndex      = result.findColumn("command_name");
        iterPmIndex       = result.findColumn("iterate_param");
        iterPmIIndex      = result.findColumn("iterate_param_index");
        omsNameIndex      = result.findColumn("oms_name");
        sysJobFlagIndex   = result.findColumn("system_job");

        nStep_nlsid       = result.findColumn("step_nlsid");
        nStep_default     = result.findColumn("step_default");
        nJob_type         = result.findColumn("job_type");
        nStatusDetailIndex = result.findColumn("status_detail");
        nStoppedByIndex   = result.findColumn("stopped_by");
        jtNlsBndlIndex    = result.findColumn("nls_bundle");

        emdUrlIndex       = result.findColumn("emd_url");
        dispIdIndex       = result.findColumn("dispatcher_id");
        lastUpdatedIndex  = result.findColumn("last_updated");
        agentNameIndex    = result.findColumn("agent_name");

        curRetryCountIndex = result.findColumn("current_retry");
        maxRetryCountIndex = result.findColumn("max_retry");
        nestedJobTypeIndex = result.findColumn("nested_job_type");
        
        while (result.next())
        {
          stepLog = new StepLog();
          stepLog.setStepName(result.getString(nameIndex));

          stepLog.setStepId(result.getLong(stepIdIndex));

          stepLog.setStepNlsid(result.getString(nStep_nlsid));
          stepLog.setStepDefault(result.getString(nStep_default));
          stepLog.setJobType(result.getString(nJob_type));
          stepLog.setJobTypeNlsBundle(result.getString(jtNlsBndlIndex));
          // A NULL targets string becomes an empty string rather than null.
          stepLog.setTargetsStr(result.getString(targetsIndex) == null?"":result.getString(targetsIndex));
          // getInt and getLong read SQL NULL as 0, so a missing status, exit code or detail
          // reaches StepLog as 0.
          stepLog.setNStatus(result.getInt(statusIndex));
          stepLog.setNExitCode(result.getInt(exitCodeIndex));
          stepLog.setStoppedBy(result.getString(nStoppedByIndex));
          stepLog.setNStatusDetail(result.getInt(nStatusDetailIndex));
          stepLog.setNStepType(result.getInt(stepTypeIndex));
          stepLog.setCommand(result.getString(commandIndex));
          stepLog.setIterParam(result.getString(iterPmIndex));
          stepLog.setIterParamIndex(result.getString(iterPmIIndex));

          // Retrieve the date in UTC, setting the time zone makes sure that it
          // is not altered with the time zone of the caller.
          stepLog.setStartDate(getUTCTimeInOMSTZ(result, startIndex));
          stepLog.setEndDate(getUTCTimeInOMSTZ(result, endIndex));

          stepLog.setRegion(result.getString(regionIndex));
          stepLog.setRunTime(result.getLong(runTimeIndex));
          stepLog.setOutputID(result.getString(oidIndex));
          stepLog.setErrorID(result.getString(ridIndex));
          stepLog.setOmsName(result.getString(omsNameIndex));
          stepLog.setSystemJobFlag(result.getInt(sysJobFlagIndex));

          stepLog.setEmdUrl(result.getString(emdUrlIndex));
          stepLog.setDispatcherId(result.getInt(dispIdIndex));
          stepLog.setLastUpdated(getUTCTimeInOMSTZ(result, lastUpdatedIndex));
          stepLog.setAgentName(result.getString(agentNameIndex));

          stepLog.setMaxRetryAttempts(result.getInt(maxRetryCountIndex));
          // Both retry values are -1 unless the step status is 1, as the query's CASE expressions
          // set.
          stepLog.setCurrentRetryAttempt(result.getInt(curRetryCountIndex));
          stepLog.setNestedJobType(result.getString(nestedJobTypeIndex));

          stepLogs.add(stepLog);
        }
      }

      if (m_log.isFinestEnabled())
        m_log.finest("Found " + stepLogs.size() + " steps");

      // Returns an empty array, never null, when no rows match.
      return stepLogs.toArray(new StepLog[stepLogs.size()]);

    }
    finally
    {
      JDBCUtil.close(statement, result);
    }
  }


  /**
   * Fills the three lists the caller passes in and returns nothing. A null stepId binds SQL NULL.
   * A non-numeric stepId makes Long.parseLong throw NumberFormatException before the procedure
   * runs.
   */
  public void getDiagInfo(String executionId, String stepId, int logVisibility,
		  List<RemoteFileInfo> remoteFileList, List<IncidentInfo> incidentList, List<ObjectLog> objLogList)
  throws SQLException{
	  
	  if(m_log.isFinestEnabled())
	  {
		  m_log.finest("In the GetDiagInfo method of JobExecOutput.java");
	  }
	  
	  OracleCallableStatement cStatement = null;
	  
	  try
	  {
		  cStatement = JobEngine.createCallableStatement(m_connection, DIAG_PROC);
		  // bindIndex is bumped before each bind, so the three cursors land at positions 5, 6 and
		  // 7, which the cursorPos variables record.
		  int bindIndex = 0;
		  int cursorPos1, cursorPos2,cursorPos3;
		  bindIndex++;
		  cStatement.setString(bindIndex, executionId);
		  if(stepId == null)
		  {
			  bindIndex++;
			  cStatement.setBigDecimal(bindIndex, null);
		  }
		  else
		  {
			  bindIndex++;
			  cStatement.setBigDecimal(bindIndex, BigDecimal.valueOf(Long.parseLong(stepId)));
		  }
		  bindIndex++;
		  cStatement.setInt(bindIndex, MAX_ROW_COUNT);
		  bindIndex++;
		  cStatement.setInt(bindIndex, logVisibility);
		  bindIndex++;
		  cStatement.registerOutParameter(bindIndex, oracle.jdbc.OracleTypes.CURSOR);
		  cursorPos1 = bindIndex;
		  bindIndex++;
		  cStatement.registerOutParameter(bindIndex, oracle.jdbc.OracleTypes.CURSOR);
		  cursorPos2 = bindIndex;
		  bindIndex++;
		  cStatement.registerOutParameter(bindIndex, oracle.jdbc.OracleTypes.CURSOR);
		  cursorPos3 = bindIndex;
		  	  
		  cStatement.execute();

		  // Cursor 7 holds incidents, cursor 6 object logs, and cursor 5 remote files. Each cursor
		  // is closed inside populateListWithRs.
		  populateListWithRs((OracleResultSet)cStatement.getObject(cursorPos3),
				  IncidentInfo.class,
				  incidentList);
		  
		  populateListWithRs((OracleResultSet)cStatement.getObject(cursorPos2),
				  ObjectLog.class,
				  objLogList);
		  
		  populateListWithRs((OracleResultSet)cStatement.getObject(cursorPos1),
				  RemoteFileInfo.class,
				  remoteFileList);
	  }
	  finally
	  {
		  // Closing the statement is left to finally, so it also happens when execute or a list
		  // fill throws.
		  JDBCUtil.close(cStatement);
	  }
	  
  }
  
  /**
   * For each row, creates diagClass through its no-arg constructor and lets init read the current
   * row, then adds it to diagList. A null rs leaves the list unchanged. If instantiation fails,
   * the error is logged only at finest and the loop ends, keeping the rows already added. rs is
   * closed in every case.
   */
  private void populateListWithRs(ResultSet rs,
		  Class<? extends ResultSetInitializable> diagClass,
		  List diagList ) throws SQLException
  {
	  
	  try
	  {
		  if(rs != null)
		  {
			  while (rs.next())
			  {
				  ResultSetInitializable diagInstance;
				  diagInstance = diagClass.newInstance();
				  diagInstance.init(rs);
				  diagList.add(diagInstance);
			  }
		  }
	  }
	  catch(InstantiationException e)
	  {
		  if(m_log.isFinestEnabled())
		  {
			  m_log.finest(e.getMessage(), e);
		  }
	  }
	  catch(IllegalAccessException e)
	  {
		  if(m_log.isFinestEnabled())
		  {
			  m_log.finest(e.getMessage(), e);
		  }
	  }
	  
	  finally
	  {
		  JDBCUtil.close(rs);
	  }
	  
  }
  
  /**
   * Reads the column as a UTC wall-clock time through a fresh clone of the shared calendar.
   */
  public Timestamp getUTCTimeInOMSTZ(ResultSet rs, int index)
  throws SQLException
  {
    return rs.getTimestamp(index, (Calendar) UTC.clone());
  }

  /**
   * Returns null when outputId is empty, when no MGMT_JOB_OUTPUT row matches, or when the CLOB is
   * NULL. Otherwise the caller owns the returned reader and must close it.
   */
  public static BufferedReader getOutputReader(Connection conn, String outputId)
  throws SQLException, IOException
  {
    // Return null if outputId is not given
    if (LangUtil.isEmpty(outputId)) return null;

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      String sql = getExecOutput;
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, outputId);

      rs = stmt.executeQuery();

      if(m_log.isFinestEnabled())
        m_log.finest("*** resultset is null? : " + (rs==null));

      if (!rs.next()) return null; // outputId not found

      CLOB output = ((OracleResultSet) rs).getCLOB(1);

      if (output == null) return null;

      return new BufferedReader(output.getCharacterStream());
    }
    finally
    {
      // The statement and result set are closed here before the caller reads from the returned
      // reader.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get text output from the reader by skipping offset chars and reading maxSize
   * chars
   *
   * @param reader   reader containing the job output
   * @param offset   number of characters to skip
   * @param maxSize  number of characters to read and return
   * @return the text read, each line followed by the line separator
   * @throws IOException
   */
  public static String getTextOutput(BufferedReader reader, long offset, long maxSize)
  throws IOException
  {
    // outputSize counts line characters only; line separators are neither counted nor limited.
    // With maxSize 10 and lines "abcdef" and "ghijkl", the sizes are 6 then 12, so the overflow is
    // 2 and the second line becomes "ghij". A maxSize of 0 or less returns an empty string.
    StringBuffer output = new StringBuffer();
    long outputSize = 0;

    if (offset > 0)
      reader.skip(offset);

    while (outputSize < maxSize)
    {
      String currLine = reader.readLine();

      if (currLine == null) break;

      outputSize += currLine.length();

      if (outputSize > maxSize)
      {
        // Truncate the line so the output stays within maxSize.
        int overflow = (int) (outputSize - maxSize);
        currLine = currLine.substring(0, currLine.length() - overflow);
      }

      output.append(currLine);
      // Each line, including a truncated last one, ends with the platform line separator.
      output.append(System.getProperty("line.separator"));
    }

    return output.toString();
  }

  /**
   * Get specified last NChars of text output from the reader
   *
   * @param reader   reader containing the job output
   * @param numChars number of last characters to return
   * @return the last numChars characters of the output
   * @throws IOException
   */
  public static String getLastNCharOutput(BufferedReader reader, int numChars)
  throws IOException
  {
    if (reader == null)
      throw new IOException("Reader is null");

    String   currLine = null;
    LinkedList queue = new LinkedList();
    int      iChars = 0;
    int      lineNo  = 0;
    String   chars = null;
    int      lineLength;
    final int hardLimit = 64 * 1024;

    // Get LAST num chars from output
    while ( ( currLine = reader.readLine() ) != null )
    {
      lineLength = currLine.length();
      // Lines over 999 characters are cut to their first 998, and counted as 998.
      if (lineLength > 999)
      {
        currLine = currLine.substring( 0, 998 );
        lineLength = 998;
      }

      // iChars counts kept line lengths without separators, while the final trim counts "\r\n".
      // The queue therefore keeps slightly more text than numChars, and the substring cuts the
      // rest.
      iChars += lineLength;

      lineNo++;

      // Drops old lines while the remaining ones still hold numChars characters; the final
      // substring below does the exact trim. The first line is never dropped on arrival.
      while (lineNo > 1 && !queue.isEmpty()
             && iChars - ((String) queue.getFirst()).length() >= numChars)
      {
        iChars -= ((String) queue.removeFirst()).length();
      }

      queue.add(currLine);

      // Hard limit
      if (lineNo > hardLimit)
      {
        ResourceBundle jrb = NLSUtil.getBundle(JobSDKMsg.class.getName(), null);
        queue.add(jrb.getString("OUTPUT_HARD_LIMIT_EXCEEDED"));
        break;
      }
    }

    String[] outArray = new String[queue.size()];
    outArray = (String[]) queue.toArray(outArray);

    StringBuffer sb = new StringBuffer();
    // HTML will be generated from this string, so use "\r\n" not "\n"
    String lineSep = "\r\n";
    for (int i=0; i < outArray.length; i++)
    {
      sb.append(outArray[i]);
      sb.append(lineSep);
    }
    int currLength = sb.length();

    // The result can start in the middle of a line or of a "\r\n" pair.
    if (currLength > numChars)
    {
      chars = sb.substring(currLength - numChars, currLength);
    }
    else
    {
      chars = sb.toString();
    }

    return chars;
  }

  /**
   * Get specified numLines from the Bufferedreader
   *
   * @param reader   reader containing the job output
   * @param numLines number of last lines to return
   * @return the last numLines lines of the output
   * @throws IOException
   */
  public static String getLastNLinesOutput(BufferedReader reader, int numLines) throws IOException
  {

    if (reader == null)
      throw new IOException("Reader is null");

    String   currLine = null;
    LinkedList queue = new LinkedList();
    int      lineNo  = 0;
    final int hardLimit = 64 * 1024;

    // Keep only the LAST numLines lines of the output
    while ( ( currLine = reader.readLine() )  != null )
    {
      lineNo++;

      // Keeps a sliding window. With numLines 2 and lines A, B, C, the third line removes A and
      // leaves B, C. With numLines 0 or less, the first line calls removeFirst on an empty queue,
      // which throws NoSuchElementException.
      if (lineNo > numLines)
      {
        queue.removeFirst();
      }

      queue.add(currLine);

      // Hard limit
      if (lineNo > hardLimit)
      {
        ResourceBundle jrb = NLSUtil.getBundle(JobSDKMsg.class.getName(), null);
        queue.add(jrb.getString("OUTPUT_HARD_LIMIT_EXCEEDED"));
        break;
      }
    }
    String[] outArray = new String[queue.size()];
    outArray = (String[]) queue.toArray(outArray);

    StringBuffer sb = new StringBuffer();

    // Uses the platform separator, unlike getLastNCharOutput, which always uses "\r\n".
    String lineSep = System.getProperty("line.separator");
    for (int i=0; i < outArray.length; i++)
    {

      sb.append(outArray[i]);
      sb.append(lineSep);
    }
    return sb.toString();
  }

  /**
   * retrieves max. output size from mgmt_parameters table
   * limits its range between Min and Max values.
   */
  public static long getMaxOutputLimit(Connection conn)
  {
    // Stays at MIN_OUTPUT_SIZE when the parameter row is absent. It becomes MAX_OUTPUT_SIZE when
    // the value is NULL or when any exception occurs, including a non-numeric value. If several
    // rows come back, the last one read wins.
    long softLimit = MIN_OUTPUT_SIZE ;
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {
      stmt = (OraclePreparedStatement) 
              conn.prepareStatement(MAX_OUTPUT_LIMIT_SQL);
      rs = (OracleResultSet) stmt.executeQuery();

      while (rs.next()){
        softLimit = rs.getLong("PARAMETER_VALUE");
        if(rs.wasNull())
          softLimit = MAX_OUTPUT_SIZE;
      }
    }
    catch (Exception s)
    {
      softLimit = MAX_OUTPUT_SIZE;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Clamps to the allowed range: 500 gives 1024, 5000000 gives 1048576, and 65536 is returned
    // unchanged.
    return Math.min(Math.max(softLimit,  MIN_OUTPUT_SIZE), MAX_OUTPUT_SIZE);
  }
}
