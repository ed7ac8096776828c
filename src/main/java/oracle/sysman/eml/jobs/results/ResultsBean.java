/*
 * Loads one job execution from the repository and turns it into summary rows and a filtered step
 * tree for a results page. load makes a single stored-procedure call that fills this bean's
 * status, schedule, retry-neighbour, parameter and runtime-property fields and the inherited
 * execution nodes. The page-building methods read those fields afterwards, so load must run first.
 * processExecution fills the job-level rows (m_colValues2) and the per-execution rows
 * (m_colValues1), and hands each execution's child steps to applyFilter. applyFilter matches
 * target-name search patterns and numeric status filters recursively through StepInfoNode trees. A
 * per-bean map caches the deployed targets of iterative steps by step name.
 */
package oracle.sysman.eml.jobs.results;

import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.job.dtd.DisplayInfo;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.NotifMsg;
import oracle.sysman.resources.diag.jobs.JobsDiagMsg;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.xml.sax.SAXException;

/**
 * Adds execution status codes, retry links, job parameters and search filtering to the step-tree
 * handling inherited from RunDetailsBean.
 */
public class ResultsBean extends RunDetailsBean
{
  /**
   * Length limit used by getHyperlinkString: a value longer than 33 characters is cut to its first
   * 32 characters plus "...", so a 40-character value shows 35 characters.
   */
  private static final int MAX_PARAM_LENGTH = 32;

  // execution status
  protected int m_execStatus;

  // system job flag
  protected int m_systemJobFlag = 0;

  // status code
  protected int m_statusCode;
  //statusCode Category 
  protected int m_statusCodeCategory;

  /** job notification count */
  protected int m_jobNotifCount;
  
  /** job execution  detailed status */
  protected int m_statusDetail;

  // Multiple output IDs for a execution
  protected String[] m_output_ids;
  
  // number of times the job is auto re-executed.
  protected int m_autoRerunCount;

  // runtime properties of the job, fetched from the repository
  private RuntimePropertiesImpl m_runtimeProperties;

  /**
   * Neighbouring executions in an auto-rerun chain. load resets all eight fields to null and then
   * fills them from the first row of the matching cursor. processTaskInfo shows a link only when
   * both the id and the start time are set.
   */
  private String m_retryPreviousExecId = null;
  private Timestamp m_retryPreviousScheduledTime = null;
  private String m_retryPreviousScheduledTimezone = null;
  private Timestamp m_retryPreviousStartTime = null;
  private String m_retryNextExecId = null;
  private Timestamp m_retryNextScheduledTime = null;
  private String m_retryNextScheduledTimezone = null;
  private Timestamp m_retryNextStartTime = null;

  /**
   * Lazily created cache from step name to that step's ordered deployed targets, filled by
   * getDeployedTargetForStep; nothing in this class removes entries, so they last as long as the
   * bean.
   */
  private HashMap<String , List<JobTarget>> stepTargetsMap = null;

  protected static final int ACCEPT_DELAY = 60;
  /**
   * Passed as the status-detail filter when only the step status should be compared;
   * compareStepStatus then accepts any status detail.
   */
  protected static final int DO_NOT_MATCH_STATUS_DETAIL = -1;

  /**
   * Sets the Timestamp when the previous job of this execution was initiated.
   *
   * @param retryPreviousStartTime Timestamp when the previous job of this execution was initiated.
   */

  public void setRetryPreviousStartTime(Timestamp retryPreviousStartTime)
  {
    this.m_retryPreviousStartTime = retryPreviousStartTime;
  }

  public Timestamp getRetryPreviousStartTime()
  {
    return m_retryPreviousStartTime;
  }

  /**
   * Sets the Timestamp when the next job of this execution was initiated.
   *
   * @param retryNextStartTime Timestamp when the next job of this execution was initiated.
   */

  public void setRetryNextStartTime(Timestamp retryNextStartTime)
  {
    this.m_retryNextStartTime = retryNextStartTime;
  }

  public Timestamp getRetryNextStartTime()
  {
    return m_retryNextStartTime;
  }

  /**
   * Return the execution Id of the previous job execution.
   *
   * @return execution Id of the previous job execution.
   */
  public String getRetryPreviousExecId()
  {
    return m_retryPreviousExecId;
  }

  /**
   * Sets the execution Id of the previous job execution.
   *
   * @param retryPreviousExecId execution Id of the previous job execution.
   */
  protected void setRetryPreviousExecId(String retryPreviousExecId)
  {
    this.m_retryPreviousExecId = retryPreviousExecId;
  }

  /**
   * Return the execution Id of the next job execution.
   *
   * @return execution Id of the next job execution.
   */
  public String getRetryNextExecId()
  {
    return m_retryNextExecId;
  }

  /**
   * Sets the execution Id of the next job execution.
   *
   * @param retryNextExecId execution Id of the next job execution.
   */
  protected void setRetryNextExecId(String retryNextExecId)
  {
    this.m_retryNextExecId = retryNextExecId;
  }

  /**
   * Returns the Timestamp for the scheduled time of _
   * previous execution
   *
   * @return scheduled time of the previous execution.
   */
  public Timestamp getRetryPreviousScheduledTime()
  {
    return m_retryPreviousScheduledTime;
  }

  /**
   * sets the Timestamp for the scheduled time of the previous execution
   *
   * @param retryPreviousScheduledTime scheduled time of the previous execution.
   */
  protected void setRetryPreviousScheduledTime(Timestamp retryPreviousScheduledTime)
  {
    this.m_retryPreviousScheduledTime = retryPreviousScheduledTime;
  }

  /**
   * Returns the Timestamp for the scheduled time of _
   * next execution
   *
   * @return scheduled time of the next execution.
   */
  public Timestamp getRetryNextScheduledTime()
  {
    return m_retryNextScheduledTime;
  }

  /**
   * sets the Timestamp for the scheduled time of the next execution
   *
   * @param retryNextScheduledTime scheduled time of the next execution.
   */
  protected void setRetryNextScheduledTime(Timestamp retryNextScheduledTime)
  {
    this.m_retryNextScheduledTime = retryNextScheduledTime;
  }

  /**
   * Returns the scheduled timezone of the _
   * previous execution
   *
   * @return timezone of the previous execution.
   */
  public String getRetryPreviousScheduledTimezone()
  {
    return m_retryPreviousScheduledTimezone;
  }

  /**
   * sets the scheduled timezone of the previous execution
   *
   * @param retryPreviousScheduledTimezone scheduled timezone of the previous execution.
   */
  protected void setRetryPreviousScheduledTimezone(String retryPreviousScheduledTimezone)
  {
    this.m_retryPreviousScheduledTimezone = retryPreviousScheduledTimezone;
  }

  /**
   * Returns the scheduled timezone of the _
   * next execution
   *
   * @return timezone of the Next execution.
   */
  public String getRetryNextScheduledTimezone()
  {
    return m_retryNextScheduledTimezone;
  }

  /**
   * sets the scheduled timezone of the next execution
   *
   * @param retryNextScheduledTimezone scheduled timezone of the next execution.
   */
  protected void setRetryNextScheduledTimezone(String retryNextScheduledTimezone)
  {
    this.m_retryNextScheduledTimezone = retryNextScheduledTimezone;
  }



  /**
   * Hold job parameter
   */
  Vector m_jobParmeter = new Vector();
  /**
   * Logger
   */
  private static final Logger m_log = Logger.getLogger(ResultsBean.class, JobsDiagMsg.class.getName());

  public void setExecStatus(int es)
  {
    m_execStatus = es;
  }

  public int getExecStatus()
  {
    return m_execStatus;
  }

  public void setSystemJobFlag(int sjf)
  {
    m_systemJobFlag = sjf;
  }

  public int getSystemJobFlag()
  {
    return m_systemJobFlag;
  }

  public void setStatusCode(int sc)
  {
    m_statusCode = sc;
  }
  
  public void setStatusCodeCategory(int scc)
  {
    m_statusCodeCategory = scc;
  }

  public int getStatusCode()
  {
    return m_statusCode;
  }
  
  public int getStatusCodeCategory()
  {
    return m_statusCodeCategory;
  }



  public int getStatusDetail() 
  {
    return m_statusDetail;
  }
  
  public void setStatusDetail(int sd) 
  {
    m_statusDetail = sd;
  }

/**
 * @param connection
 * @param execId
 * @throws java.sql.SQLException
 */
  public void load(Connection connection, String execId) 
    throws SQLException
  {
    // Uses the old step-processing path and skips fetching the execution plan.
    load(connection, execId, false);
  }

  /**
   * Calls MGMT_JOB_UI.get_execution_details to load the details of the execution.
   *
   * @param connection repository connection
   * @param execId execution id
   * @param calledFromNewUi true to also load the execution plan
   */
  public void load(Connection connection, String execId,boolean calledFromNewUi)
    throws SQLException
  {
    // Declared outside the try so the finally block can close whatever was opened, even if the
    // call fails partway.
    OracleCallableStatement stmt    = null;
    ResultSet  execTargetsCursor    = null;
    ResultSet  stepInfoCursor       = null;
    ResultSet  jobInfoCursor        = null;
    ResultSet  taskTargetsInfoCursor= null;
    ResultSet  jobParamCursor       = null;
    ResultSet  previousJobCursor    = null;
    ResultSet  nextJobCursor        = null;

    // Both maps are handed to the step, execution-target and task-target cursor handlers in that
    // order, so nodes recorded while reading the step cursor can be found by the two later
    // handlers.
    HashMap stepMap = new HashMap(); // Caches the StepInfoNode pojo oobjects by step id
    HashMap executionMap = new HashMap(); // Caches the StepInfoNode pojo objects by execution_id

    // Empties both header row lists so that rows from a previously loaded execution do not stay on
    // the page.
    clearHeaders();

    // 29 placeholders: position 1 is the only IN bind (the execution id); positions 2 to 29 are
    // all registered below as OUT parameters, and the types must match the procedure's signature.
    String SQL = "BEGIN MGMT_JOB_UI.get_execution_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
    try
    {
      // The cast to OracleCallableStatement is needed for getCursor and getARRAY, which read the
      // REF CURSOR and collection OUT values.
      stmt = (OracleCallableStatement) connection.prepareCall(SQL);
      stmt.setString(1, execId);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.registerOutParameter(3, OracleTypes.CURSOR);
      stmt.registerOutParameter(4, OracleTypes.TIMESTAMP);
      stmt.registerOutParameter(5, OracleTypes.VARCHAR);
      stmt.registerOutParameter(6, OracleTypes.CURSOR);
      stmt.registerOutParameter(7, OracleTypes.CURSOR);
      stmt.registerOutParameter(8, OracleTypes.CURSOR);
      stmt.registerOutParameter(9, OracleTypes.VARCHAR);
      stmt.registerOutParameter(10, OracleTypes.NUMBER);
      // Schedule comes back as an Oracle object type and is decoded later by
      // JobEngine.extractSchedule from this same index.
      stmt.registerOutParameter(11, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      stmt.registerOutParameter(12, OracleTypes.NUMBER);
      stmt.registerOutParameter(13, OracleTypes.NUMBER);
      stmt.registerOutParameter(14, OracleTypes.NUMBER);
      stmt.registerOutParameter(15, OracleTypes.NUMBER);
      stmt.registerOutParameter(16, OracleTypes.NUMBER);
      stmt.registerOutParameter(17, OracleTypes.NUMBER);
      stmt.registerOutParameter(18, OracleTypes.NUMBER);
      stmt.registerOutParameter(19, OracleTypes.NUMBER);
      stmt.registerOutParameter(20, OracleTypes.NUMBER);
      stmt.registerOutParameter(21, OracleTypes.NUMBER);
      // Output ids arrive as a string collection; index 29 carries the name-value pairs used to
      // build the runtime properties.
      stmt.registerOutParameter(22, OracleTypes.ARRAY,"SMP_EMD_STRING_ARRAY");
      stmt.registerOutParameter(23, OracleTypes.CURSOR);
      stmt.registerOutParameter(24, OracleTypes.CURSOR);
      stmt.registerOutParameter(25, OracleTypes.NUMBER);
      stmt.registerOutParameter(26, OracleTypes.NUMBER);
      stmt.registerOutParameter(27, OracleTypes.VARCHAR);
      stmt.registerOutParameter(28, OracleTypes.NUMBER);
      stmt.registerOutParameter(29, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY");

      stmt.execute();
      // The execution id is stored only after the call succeeds; processJobParameters(request)
      // falls back to the request's execId parameter when it is null or blank.
      m_executionId = execId;

      stepInfoCursor     = stmt.getCursor(2);
      execTargetsCursor  = stmt.getCursor(3);
      m_scheduledTime    = stmt.getTimestamp(4);
      m_scheduleTimeZone = stmt.getString(5);
      jobInfoCursor        = stmt.getCursor(6);
      setJobTypeCategory   (stmt.getInt(12));  //sets the job type category.
      setHasExecRun(stmt.getInt(26));
      processJobInfoCursor(jobInfoCursor);

      // The new UI builds plan-aware step nodes; both paths fill m_executions, which the target
      // and task cursors then enrich through the shared maps.
      if (calledFromNewUi)
      {
        this.processStepInfoCursorNewUi(stepInfoCursor, stepMap, executionMap, false);
      }
      else
      {
        processStepInfoCursor(stepInfoCursor, stepMap, executionMap, false);
      }

      processExecTargetsCursor(execTargetsCursor, stepMap, executionMap);

      jobParamCursor = stmt.getCursor(7);
      processJobParameters(jobParamCursor);

      taskTargetsInfoCursor = stmt.getCursor(8);
      processAllTaskInRunTargetsCursor(taskTargetsInfoCursor, stepMap, executionMap);
      setJobName(stmt.getString(9));
      setSystemJobFlag(stmt.getInt(25));
      // A value of 1 marks a single-execution job; any other value, including 0, means false.
      int singleExJob = stmt.getInt(10);
      setSingleExecutionJob(singleExJob ==1);
      setSingleStepJob(stmt.getInt(13) == 1);
      setCustomUICount(stmt.getInt(14));
      m_schedule  = JobEngine.extractSchedule(stmt, 11);
      m_caReferenceCount = stmt.getInt(15);
      m_isCorrectiveAction  = stmt.getInt(16) == 1;
      setExecStatus(stmt.getInt(17));
      setStatusCode(stmt.getInt(18));
      setStatusCodeCategory(stmt.getInt(19));
      setStatusDetail(stmt.getInt(20));  //get the skipped status detail
      m_jobNotifCount= stmt.getInt(21);
      // The driver returns an oracle.sql.ARRAY, read here through java.sql.Array; m_output_ids is
      // only assigned when the procedure returns an array.
      Array arr = (Array) stmt.getARRAY(22);
      if(arr != null)
        m_output_ids = (String[])arr.getArray();

      // Cleared before reading the cursors so that, when a cursor is empty, no neighbour from an
      // earlier load survives on this bean.
      m_retryPreviousExecId = null;
      m_retryPreviousScheduledTime = null;
      m_retryPreviousScheduledTimezone = null;
      m_retryPreviousStartTime = null;
      m_retryNextExecId = null;
      m_retryNextScheduledTime = null;
      m_retryNextScheduledTimezone = null;
      m_retryNextStartTime = null;
      previousJobCursor= stmt.getCursor(23);
      // Only the first row is read; the previous execution comes from the execution_id column.
      if (previousJobCursor != null && previousJobCursor.next())
        {
          setRetryPreviousExecId(previousJobCursor.getString("execution_id"));
          setRetryPreviousScheduledTime(previousJobCursor.getTimestamp("scheduled_time"));
          setRetryPreviousScheduledTimezone(previousJobCursor.getString("timezone_region"));
          setRetryPreviousStartTime(previousJobCursor.getTimestamp("start_time"));
        }

      nextJobCursor= stmt.getCursor(24);
      if (nextJobCursor != null &&  nextJobCursor.next())
        {
          // The next execution's id comes from a differently named column,
          // retried_next_execution_id.
          setRetryNextExecId(nextJobCursor.getString("retried_next_execution_id"));
          setRetryNextScheduledTime(nextJobCursor.getTimestamp("scheduled_time"));
          setRetryNextScheduledTimezone(nextJobCursor.getString("timezone_region"));
          setRetryNextStartTime(nextJobCursor.getTimestamp("start_time"));
        }
      
      m_autoRerunCount   = stmt.getInt(28);
      
      // Index 29 holds the name-value pairs that RepositorySerializer turns into the runtime
      // properties, which processTaskInfo reads for the auto-rerun rows.
      ARRAY array = (ARRAY)stmt.getARRAY(29);

      // Store runtime properties fetched from Repository
      m_runtimeProperties = RepositorySerializer.extractRuntimeProps(array);

      // New-UI path: reads the job type id from index 27, fetches that type's execution plan and
      // attaches the plan's child steps under the first execution node.
      if (calledFromNewUi)
      {
        m_jobTypeId = stmt.getString(27);
        StepInfoNode stepNode = fetchExecutionPlan(m_jobTypeId , connection);
        // When no execution node was loaded, a placeholder with step id -1 and status 18 is added
        // so the plan still has a root to hang on.
        if(LangUtil.isEmpty(m_executions))
        {
          StepInfoNode executionNode = new StepInfoNode();
          executionNode.setStepId(-1L);
          executionNode.setStepStatus(18);
          m_executions.add(executionNode);
        }

        StepInfoNode rootNode = (StepInfoNode) m_executions.get(0);
        
        
        rootNode.setPlanChildNodesList(stepNode.getPlanChildNodesList());
        
        // Each plan child is re-parented to the root, both by reference and by parent step id,
        // because the plan nodes were built under a different node returned by fetchExecutionPlan.
        for(StepInfoNode step : rootNode.getPlanChildNodesList())
        {
          step.setParent(rootNode);
          step.setParentStepId(rootNode.getStepId());
        }
      }
    }
    finally
    {
      // Runs on success and on failure; each cursor is closed before the statement that produced
      // it.
      JDBCUtil.close(stepInfoCursor);
      JDBCUtil.close(execTargetsCursor);
      JDBCUtil.close(jobInfoCursor);
      JDBCUtil.close(taskTargetsInfoCursor);
      JDBCUtil.close(jobParamCursor);
      JDBCUtil.close(previousJobCursor);
      JDBCUtil.close(nextJobCursor);
      JDBCUtil.close(stmt);
    }
 }

  /**
   * Builds one tree node per execution, but executionNode is reassigned on each pass, so the
   * returned node belongs to the last execution, or is null when there is none.
   */
  protected DictionaryData processExecution(HttpServletRequest request, String filterTgtName, String filterStatus)
  {
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    String exec = null;
    // True only when the request parameter jobOrCA is exactly "jobIsCA"; this changes how the
    // execution label is worded.
    boolean isCA = "jobIsCA".equals(request.getParameter("jobOrCA"));

    DictionaryData executionNode = null;
    String startTime = null;
    String endTime   = null;

    // Job-level rows (m_colValues2) are rebuilt once, before the per-execution work.
    processJobParameters(request);
    for(int i=0; i<m_executions.size(); i++)
    {
      StepInfoNode sin = ((StepInfoNode)m_executions.get(i));
      // Start and end times are shown in each step's own time zone, not the job's schedule zone.
      startTime   = getFormatedDate(request,sin.getStartTime(), sin.getTimeZone(), false);
      endTime     = getFormatedDate(request,sin.getEndTime()  , sin.getTimeZone(), false);
      exec = JobUtil.getExecutionString(sin.getTargetDisplayInfo(request), isCA, bundle);
      executionNode = createNode(exec,
                                 request,
                                 sin.getTargetDisplayInfo(),
                                 startTime,
                                 endTime,
                                 null,
                                 "expanded",
                                 1,
                                 null,
                                 sin);

      // processTaskInfo clears and rebuilds m_colValues1 for each execution, so after the loop
      // those rows describe the last execution.
      setStopButtonText(request,sin);
      processTaskInfo(request,sin);
      // -999 is the "no status filter" value that applyFilter and compareStepStatus test for.
      int numericFilterStatus = -999;
      try
      {
        // Parsed again for each execution; a non-numeric value leaves -999 in place, so only the
        // target search is applied.
        numericFilterStatus = parseFilterStatus(filterStatus);
      }
      catch(NumberFormatException nfe)
      {
        // a bad filter value must not break loading the rest of the page
        m_log.incident("EM-03707", new Object[] {filterStatus});
      }

      // Status detail is never filtered on here, because DO_NOT_MATCH_STATUS_DETAIL is passed.
      ArrayList list = applyFilter(request,sin.getChildNodes(), filterTgtName, numericFilterStatus, DO_NOT_MATCH_STATUS_DETAIL);
      executionNode = getChildren(executionNode, list, bundle, request);
    }


    // With no execution rows only the status and scheduled-time rows are shown.
    if(m_executions.size() == 0)
    {
      processSkippedTaskInfo(request);
    }



    return executionNode;

  }
    /**
     * Step status 12 selects the force-stop label; any other status, or a null node, gets the
     * normal stop label.
     */
    private void setStopButtonText(HttpServletRequest request , StepInfoNode sin)
    {
      ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
      if(sin != null && sin.getStepStatus() == 12)
      {
        request.setAttribute("stopButtonText" , bundle.getString("JOBS_FORCE_STOP_CMD_BTN"));
      }
      else
      {
        request.setAttribute("stopButtonText" , bundle.getString("JOBS_TABLE_STOP_BUTTON"));
      }
    }
  /**
   * && binds tighter than ||, so filtering runs when the search is non-blank or a status filter is
   * set. Otherwise the same list object is returned, not a copy. Each child must pass the status
   * check before the target search is tried; for example, search "db" with status -999 keeps
   * children whose target, or a descendant's target, starts with "db".
   */
  protected ArrayList applyFilter(HttpServletRequest request, ArrayList children, String search, int filterStatus, int filterStatusDetails)
  {


    if(search != null  && search.trim().length() != 0 || filterStatus != -999)
    {
      // Turns % into * and lowercases, so patterns line up with the lowercased target names; a
      // quoted search is left unchanged for the exact-match path.
      search =formatSearchString(search);
      ArrayList list = new ArrayList();


      for(int i=0;i<children.size(); i++)
      {
        StepInfoNode sin = (StepInfoNode)children.get(i);
        if(compareStepStatus(sin.getStepStatus(),sin.getStatusDetail(), filterStatus, filterStatusDetails))
        {

          // With a blank search this falls back to the status comparison, which the child has
          // already passed.
          boolean value = isTargetMatchingSearchCriteria(sin,search,filterStatus,filterStatusDetails);
          if(value)
            list.add(sin);
        }
      }

      return list;
    }
  else
    {
      return children;

    }
  }

  /**
   * Null or blank input gives -999 (no filter); non-numeric text throws NumberFormatException,
   * which processExecution catches and logs.
   */
  protected int parseFilterStatus(String filterStatus) throws NumberFormatException
  {
    int numericFilterStatus = -999;

    if(filterStatus != null && filterStatus.trim().length() != 0)
      numericFilterStatus = Integer.parseInt(filterStatus);

    return numericFilterStatus;
  }


  /**
   * Called at the start of load so both header row lists begin empty for each execution loaded.
   */
  public void clearHeaders()
  {
    m_colValues1.clear();
    m_colValues2.clear();
  }
  /**
   * THis is a special case when we are dealing with Skipped Status. We do not process the execution and only
   * display the summary information
   * @param request
   */
  public void processSkippedTaskInfo(HttpServletRequest request)
  {
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);

    m_colValues1.clear();
    // The status row is fixed at status 18, and the scheduled time is formatted with useRepoFormat
    // set to true, as in processTaskInfo.
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_STATUS"),
                                   SchedulableEntity.getNLSStatus(request,18), null));
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_SCHEDULED"),getFormatedDate(request,m_scheduledTime, m_scheduleTimeZone, true),
                                   null));

  }
  /**
   * Rebuilds m_colValues1 for one execution. Rows appear in the order they are added: status,
   * scheduled time, repeat info, start, end, elapsed time, auto-rerun info, previous and next
   * retry links, and notifications.
   */
  public void processTaskInfo(HttpServletRequest request, StepInfoNode sin)
  {
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    Hashtable attribute = new Hashtable();
    // Target-context parameters are collected once here and appended to the previous and next
    // retry links further down.
    JobUtil.populateTargetContext(request, attribute);

    // HEADER
    m_colValues1.clear();
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_STATUS"), SchedulableEntity.getNLSStatus(request,
                                                                                                      sin.getStepStatus(), sin.getStatusDetail()), null));

    //SCHEDULED TIME
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_SCHEDULED"), getFormatedDate(request,m_scheduledTime, m_scheduleTimeZone, true), null));



    // Repeat-schedule rows are inserted here, between the scheduled time and the start time.
    setRepeatingSummaryInfo(request,m_colValues1);

    // START TIME
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_STARTED"),  getFormatedDate(request,sin.getStartTime(), sin.getTimeZone(), false), null));

    // END TIME
    m_colValues1.add(getColumnData(bundle.getString("JOBS_TABLE_HEADER_ENDED"),  getFormatedDate(request,sin.getEndTime(), sin.getTimeZone(), false), null));


    //ELAPSED TIME
    String s="";
    // Without a start time the elapsed value stays an empty string; a negative elapsed time shows
    // a fixed label instead of a duration.
    if(sin.getStartTime()!=null){
        long elapsedTime = sin.getElapsedTime();
        if(elapsedTime <0)
          s =  bundle.getString("SUMMARY_RUNNING_TIME_NEGLABEL");
        else{
          DateTimeDuration dtd = new DateTimeDuration(elapsedTime, request.getLocale());
          s = dtd.getLongDuration();
        }
      
      
    }
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_RUNNING_TIME"), s, null));

    // Requires m_runtimeProperties, which load sets. With no reruns yet the row shows the
    // configured limit with a tip; after reruns it shows "count of limit", e.g. count 2 and limit
    // 3 fill the message with "2" and "3". Reruns without the feature configured show the raw
    // count.
    if(m_runtimeProperties.isAutoRerunConfigured())
    {
      int autoRerunLimit = m_runtimeProperties.getAutoRerunLimit();
      int count = m_autoRerunCount;
      String msgID = null;
      String retryInfo = null;
      
      if(0 == count)
      {
        msgID = m_runtimeProperties.isAutoResubmit() ? "SUMMARY_JOB_AUTO_RESUBMITS" : "SUMMARY_JOB_AUTO_RETRIES";
        retryInfo = String.valueOf(autoRerunLimit);
        
        String tip = bundle.getString("CREATE_JOB_AUTO_ATTEMPTS_TIP");
        m_colValues1.add (getColumnData
                           (bundle.getString (msgID),
                            retryInfo, null, tip));
      }
      else
      {
        msgID = m_runtimeProperties.isAutoResubmit() ? "STEP_LOG_RESUBMIT_ATTEMPT" : "STEP_LOG_RETRY_ATTEMPT";
        retryInfo = MessageFormat.format(bundle.getString("STEP_LOG_RETRY_ATTEMPT_COUNT"), String.valueOf(count), String.valueOf(autoRerunLimit));
        m_colValues1.add (getColumnData
                           (bundle.getString (msgID),
                            retryInfo, null));
      }
    }
    else if(0 < m_autoRerunCount)
    {
      String msgID = "STEP_LOG_RETRY_ATTEMPT";
      String retryInfo = String.valueOf(m_autoRerunCount);
      
      m_colValues1.add (getColumnData
                         (bundle.getString (msgID),
                          retryInfo, null));
    }


    // The link is built only when both the id and the start time are known; it opens jobs/results
    // for that execution in summary context, with the target context appended.
    if (null != getRetryPreviousExecId () && null != getRetryPreviousStartTime())
      {
        String destPage = ServletUtil.getServletContextPath (request, "jobs/results");
        Hashtable pageParam = new Hashtable (4, 4f);
        pageParam.put ("execId", getRetryPreviousExecId ());
        pageParam.put ("ctxType", "ctxSummary");

        String srcExecPg = URLUtil.getURL (destPage, pageParam, null);
        srcExecPg = URLUtil.appendQueryParams (srcExecPg, attribute);
        m_colValues1.add(getColumnData(bundle.getString("SUMMARY_JOB_RETRY_PREV_EXEC"),
                                       getFormatedDate(request, getRetryPreviousStartTime(), getRetryPreviousScheduledTimezone(), false),
                                       srcExecPg));
      }

    if (null != getRetryNextExecId () && null != getRetryNextStartTime())
      {
        String destPage = ServletUtil.getServletContextPath (request, "jobs/results");
        Hashtable pageParam = new Hashtable (4, 4f);
        pageParam.put ("execId", getRetryNextExecId ());
        pageParam.put ("ctxType", "ctxSummary");

        String srcExecPg = URLUtil.getURL (destPage, pageParam, null);
        srcExecPg = URLUtil.appendQueryParams (srcExecPg, attribute);

        m_colValues1.add(getColumnData(bundle.getString("SUMMARY_JOB_RETRY_NEXT_EXEC"),
                                       getFormatedDate(request, getRetryNextStartTime(), getRetryNextScheduledTimezone(), false),
                                       srcExecPg));
      }

    // NOTIFICATION

    // Print any notifications.

    ResourceBundle crb =  NLSUtil.getBundle(CommonResourceBundle.class.getName(), request);
    // The notification row is added only when m_jobNotifCount is positive, and then its label is
    // switched to YES with a link to the notification page.
    String notifLabel = crb.getString("NO");
    String notifLink = null;
    Hashtable pageParam = new Hashtable(4, 4f);
    String destPage = null;

    if (m_log.isFinestEnabled())
      m_log.finest("jobNotifCount=" + m_jobNotifCount);
    if ( m_jobNotifCount > 0 )
    {
      notifLabel = crb.getString("YES");
      destPage = ServletUtil.getServletContextPath(request, "jobs/jobNotif");
      String jobTarget = sin.getTargetDisplayInfo(request);
      // The map is cleared before target context, execution id, job name and target are added;
      // showRun is taken from the request parameters, but showExec from the request attributes.
      pageParam.clear();
      JobUtil.populateTargetContext(request, pageParam);
      pageParam.put("execId",   m_executionId);
      pageParam.put("jobName",  m_jobName);
      pageParam.put("jobTarget", jobTarget);
      if(request.getParameter("showRun") != null)
        pageParam.put("showRun", "showRun");
      if(request.getAttribute("showExec") != null)
        pageParam.put("showExec", "showExec");
      notifLink = URLUtil.getURL(destPage, pageParam, null);
      ResourceBundle nrb = NLSUtil.getBundle(NotifMsg.class.getName(), request);
      String nlsNotif = nrb.getString("NOTIFICATION");

      m_colValues1.add(getColumnData(nlsNotif, notifLabel, notifLink));

    }

  }

  /**
   * Replaces m_jobParmeter with one entry per cursor row. Type-0 parameters read the vectorvalue
   * collection and type-other parameters read scalarvalue. A null or empty vector leaves the value
   * unset.
   */
  public void processJobParameters(ResultSet rs)
    throws SQLException
  {
    m_jobParmeter.clear();
    while(rs.next())
    {
      ResultsParameterInfo param = new ResultsParameterInfo();
      param.setParameterName(rs.getString("parameter_name"));
      param.setParameterType(rs.getInt("parameter_type"));
      param.setEncrypted(rs.getInt("encrypted") == 1);
      param.setNlsId(rs.getString("label_nlsid"));
      param.setDefaultParameterName(rs.getString("label_default"));
      param.setLargeValue(rs.getString("large_value"));

      // add the vector values
      if(param.getParameterType() == 0)
      {
        Array vectorParams = rs.getArray("vectorvalue");
        StringBuffer name= new StringBuffer();

        if(vectorParams != null)
        {
          Object[] elements = (Object[])(vectorParams).getArray();
          if(elements != null && elements.length > 0)
          {
            // Each element is followed by a comma and the final comma is then removed, so ["a",
            // "b"] becomes "a,b".
            for(int i=0; i<elements.length; i++)
              name.append((String)elements[i]).append(",");
            //remove the last comma
            if(name != null && name.length()>0)
              name.delete(name.length()-1, name.length());
            param.setParameterValue(name.toString() );
          }
        }
      }
      else
      {
        param.setParameterValue(rs.getString("scalarvalue"));

      }

      m_jobParmeter.add(param);
    }
  }

    /**
     * Rebuilds m_colValues2 in order: job type, owner, description and execution id, then any
     * warning, skipped reason and execution-level error, then one row per job parameter. It
     * finishes by caching the return URL used by the large-value pages.
     */
    public void processJobParameters(HttpServletRequest request)
    {
      String      name    = null;

      m_colValues2.clear();

      ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);

    String s = null;
    // Falls back to the request's execId when load has not set a usable id.
    String execId = m_executionId;
    if(execId == null || execId.trim().equals(""))
      execId = request.getParameter("execId");

      // Category 3 uses a fixed multi-task label; otherwise the localized type label is used, and
      // the raw m_jobType replaces it if the lookup throws or returns null.
      if(getJobTypeCategory() == 3) //if a meta job
           s= bundle.getString("MULTI_TASK_JOB_TYPE");
    else
    {
      try
      {
        s =JobUIUtil.getLocalizedJobTypeLabel(request, m_jobType);
      }
      catch(Exception e)
      {
        s = m_jobType; // this should not happen really
      }
    }

    m_colValues2.add(getColumnData(bundle.getString("SUMMARY_JOB_TYPE"),        s == null ? m_jobType : s , null));
    m_colValues2.add(getColumnData(bundle.getString("SUMMARY_JOB_OWNER"),       m_jobOwner, null));
    m_colValues2.add(getColumnData(bundle.getString("SUMMARY_JOB_DESC"),        m_jobDescription, null));
    m_colValues2.add(getColumnData(bundle.getString("EVENT_CONSOLE_EXECUTION_ID"), execId, null));



      // A message row is shown only for a positive status code in category 1 with execution status
      // 3, 4 or 5. Status 5 gets the WARNING_MSG header and the others INFO_MSG. Long text is
      // shortened and linked to jobs/largeParam with the header id, error id and job type.
      if(m_statusCode > 0 &&
        m_statusCodeCategory == 1 &&
        (
        m_execStatus ==5 ||
        m_execStatus ==4 ||
        m_execStatus ==3
        )
      )
      {
        String warningMsg = JobUtil.getLocalizedJobTypeErrMsg(request, m_statusCode,getJobtype());

        if(warningMsg != null)
        {

          String headerID ="INFO_MSG";
          if(m_execStatus ==5)
              headerID = "WARNING_MSG";


          String dest = null;
          // getHyperlinkString returns null for short single-line text, so only long or multi-line
          // values get shortened and linked.
          String warnHyp = getHyperlinkString(warningMsg);
          if(warnHyp != null)
          {
            warningMsg = warnHyp;
            String  destPage = ServletUtil.getServletContextPath(request, "jobs/largeParam");
            HashMap pageParam = new HashMap();
            pageParam.put("name", headerID);
            pageParam.put("errorId" , ""+m_statusCode);
            pageParam.put("jobTypeCategory" ,getJobtype());
            dest = URLUtil.getURL(destPage, pageParam, null);
          }

          m_colValues2.add(getColumnData(bundle.getString(headerID), warningMsg, dest));
        }
      }

      //if SKIPPED status
      if(m_execStatus ==18 &&  m_statusDetail > 0)
      {
        String skippedReasonID = JobUtil.getSkippedReasonID(m_statusDetail);

        if(skippedReasonID != null)
        {

          String reason = bundle.getString(skippedReasonID);
          String dest = null;
          String reasonHyp = getHyperlinkString(reason);

          if(reasonHyp != null)
          {

            reason = reasonHyp;
            String  destPage = ServletUtil.getServletContextPath(request, "jobs/largeParam");
            HashMap pageParam = new HashMap();
            pageParam.put("name" , "SKIPPED_REASON");
            pageParam.put("SKIPPED_REASON_ID" , skippedReasonID);
            dest = URLUtil.getURL(destPage, pageParam, null);
          }

          m_colValues2.add(getColumnData(bundle.getString("SKIPPED_REASON"), reason, dest));
        }

      }

      // Non-null ids are quoted and comma-joined for the OUTPUT_IDS link parameter, e.g. ["A",
      // "B"] becomes "'A','B'"; the error lookup itself receives the raw array.
      if((m_output_ids != null) &&  (m_output_ids.length > 0))
      {
        String output_ids = "";
        for(int i=0;i< m_output_ids.length;i++)
        {
          if (m_output_ids[i] != null)
          {
            output_ids = output_ids + ((i==0)?"'"+m_output_ids[i]+"'": ",'"+m_output_ids[i]+"'");
          }
        }
        if(output_ids != null && output_ids.trim().length() > 0)
        {

          // A failure here is logged at finest level and stored in the request's "errors" table,
          // so the rest of the summary still renders.
          try
          {
            String errorMsg = JobUtil.getExecutionLevelErrors(request, m_output_ids);
            if(errorMsg != null)
            {
              String dest = null;
              String errorHyp = getHyperlinkString(errorMsg);
              if(errorHyp != null)
              {
                errorMsg = errorHyp;
                String  destPage = ServletUtil.getServletContextPath(request, "jobs/largeParam");
                HashMap pageParam = new HashMap();
                pageParam.put("name" , "ERROR");
                pageParam.put("OUTPUT_IDS" , output_ids);
                dest = URLUtil.getURL(destPage, pageParam, null);
              }

              m_colValues2.add(getColumnData(bundle.getString("ERROR"),errorMsg , dest));
            }
          }
          catch(Exception e)
          {
            // This exception should not have occurred. A sanity check
            if (m_log.isFinestEnabled())
            {
              m_log.finest(e.getMessage(), e);
            }
            Hashtable<String, String> current = JobUtil.getHashtable(request, "errors");
           current.put("Error getting execution level errors", JobUtil.getExceptionMessage(e));
          }
        }


      }

      String pname  = null;
      int    isPrivate  = -1;
      int    ptype  = -1;
      String nlsId  = null;
      String scalarvalue  = null;
      Array vectorParams= null;

        // Encrypted values are masked; types 0 and 1 are shown inline, shortened and linked by
        // name and execution id when long; type 2 shows a SHOW_LINK link keyed by the large-value
        // id, or blank when there is none; other types show blank.
        for(int i=0; i<m_jobParmeter.size(); i++)
        {
          ResultsParameterInfo param = (ResultsParameterInfo)  m_jobParmeter.get(i);
          name =  JobUtil.getNLSDisplayName(request, getJobtype(), param.getNlsId(),
              param.getDefaultParameterName(), param.getParameterName());

          String scalarValue = param.getParameterValue();
          String displayValue = null;
          String dest = null;
          if(param.getEncrypted())
            displayValue = "******";
          else if(param.getParameterType() == 1 || param.getParameterType() == 0)
          {
            String valueHyp = getHyperlinkString(scalarValue);

            // getHyperlinkString is already null for a null value, so a null value falls through
            // to an empty string with no link.
            if(scalarValue == null)
              scalarValue="";
            else if(valueHyp != null)
            {
              scalarValue = valueHyp;
              String  destPage = ServletUtil.getServletContextPath(request, "jobs/largeParam");
              HashMap pageParam = new HashMap();
              pageParam.put("name", param.getParameterName());
              pageParam.put("execId", execId);
              JobUtil.populateTargetContext(request, pageParam);
              dest = URLUtil.getURL(destPage, pageParam, null);
            }
            displayValue = scalarValue;
          }
          else if(param.getParameterType() == 2)
          {
            if(param.getLargeValue()==null)
              displayValue ="";
            else
            {
              displayValue = bundle.getString("SHOW_LINK");
              String  destPage = ServletUtil.getServletContextPath(request, "jobs/largeParam");
              HashMap pageParam = new HashMap();
              pageParam.put("id", param.getLargeValue());
              pageParam.put("name", name);
              JobUtil.populateTargetContext(request, pageParam);

              dest = URLUtil.getURL(destPage, pageParam, null);
            }
          }

          m_colValues2.add(getColumnData(name, displayValue==null?"":displayValue, dest));
        }

    // The return URL is cached after all rows are built, because several of the rows link to
    // jobs/largeParam.
    cacheReturnURL(request);

  }

    /**
     * Stores the current URL in the CacheManager service under a key built from the session's hash
     * code, with a Long.MAX_VALUE lifetime, for use by the large-value page.
     */
    protected void cacheReturnURL(HttpServletRequest request)
    {
      HttpSession session = request.getSession();
      String returnURL = JobUtil.getCurrentURL(request);
      String cacheKey  = "jobLargeParamCurrentUrl" + request.getSession().hashCode();
      CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(session.getServletContext(), CacheManager.class.getName());
      cacheMgr.setCachedObject(session, cacheKey, returnURL, Long.MAX_VALUE);
    }

  /**
   * Returns a shortened display form, or null when no shortening is needed. After trim a newline
   * cannot be at index 0, so any text containing a newline is cut at its first newline and always
   * ends in "...", e.g. "abc\ndef" becomes "abc...". A single line longer than 33 characters
   * becomes its first 32 plus "...", and 33 or fewer characters give null.
   */
  private String getHyperlinkString(String str)
  {
    if(str == null) return str;

    str = str.trim(); //stripping the ending spaces

    int index = str.indexOf("\n");

    if(index > 0)
    {
      str = str.substring(0, index);
      if(str.length() > MAX_PARAM_LENGTH+1)
        return str.substring(0, MAX_PARAM_LENGTH)+ "...";
      else
        return str + "...";
    }
      else if(str.length() > MAX_PARAM_LENGTH+1)
    {
      return str.substring(0, MAX_PARAM_LENGTH)+ "...";
    }

    return null;
  }

  /**
   * Compares the step status and status detail with the filter status and returns true if they match.
   * The filter status is either a single status or a bucket value that covers several statuses.
   *
   * Unless the filter status detail is -1, the status detail has to match exactly as well.
   *
   * @param actualStepStatus
   * @param actualStepStatusDetails
   * @param filterStatus
   * @param filterStatusDetails
   * @return
   */
  protected static boolean compareStepStatus (int actualStepStatus, int actualStepStatusDetails, int filterStatus, int filterStatusDetails)
  {
    // -999 matches every step. The listed negative values are buckets that cover several statuses
    // and ignore status detail. Any other value must equal the step status exactly, and the detail
    // must also match unless it is -1. For example, filter 5 with detail -1 accepts any step with
    // status 5.
    if (filterStatus == -999)
    {
      return true;
    }
    // ok so we are looking for a status. So the first thing is to determine if it
    // is a bucket number or a parameter type
    boolean isBucketValue = false;

    //first check for bucket value
    if (filterStatus == -990 || filterStatus == -4 ||
        filterStatus == -5 || filterStatus == -1 ||
        filterStatus == -2 || filterStatus == -6)
    {
      isBucketValue = true;
    }

    if (!isBucketValue)
    {
      return (actualStepStatus == filterStatus && (actualStepStatusDetails == filterStatusDetails || filterStatusDetails == DO_NOT_MATCH_STATUS_DETAIL));
    }
    else
    {
      // this is a bucket number. set right values for it
      if (filterStatus== -990 || filterStatus == -1 || filterStatus == -2 || filterStatus == -6)
      {
        // Buckets -990, -1, -2 and -6 share one set of statuses (1, 2, 9, 10, 11, 26); -5 covers
        // only status 5; -4 covers 3, 4, 8, 14, 18, 20 and 21.
        if (actualStepStatus == 1 || actualStepStatus == 2
        || actualStepStatus == 9 || actualStepStatus == 10
                || actualStepStatus == 11 || actualStepStatus == 26
        )
        {
          return true;
        }
      }
      else if (filterStatus== -5)
      {
        if (actualStepStatus == 5)
        {
          return true;
        }
      }
      else if (filterStatus== -4)
      {
        if (
              actualStepStatus == 3
          ||  actualStepStatus == 4
          ||  actualStepStatus == 8
          ||  actualStepStatus == 14
          ||  actualStepStatus == 18
          ||  actualStepStatus == 20
          ||  actualStepStatus == 21
           )
        {
          return true;
        }
      }

    }
    return false;
  }
  /**
   * Checks whether a target of the step or of one of its child steps matches the search string.
   * Without a search string only the step status is compared.
   */
  protected static boolean isTargetMatchingSearchCriteria(StepInfoNode sin, String search, int filterStatus, int filterStatusDetail)
  {
    // A blank or lone "*" search compares the status only. A quoted search runs an exact,
    // case-preserving name match; an empty pair of quotes matches nothing. Otherwise the wildcard
    // count picks prefix, suffix, split or multi-piece matching, and then the node's children are
    // searched.
    if(search != null&& !search.trim().equals("")&& !search.trim().equals("*"))
    {

     int wildCardCount = 0;
     int wildPos=0;

     if(search.startsWith("\"") && search.endsWith("\""))
     {
      // Quotes for exact search.
      // simply perform and return

       if (search.length() > 2)
       {
         search = search.substring(1, search.length() - 1);
         return performExactSearch(sin, search, filterStatus, filterStatusDetail);
       }
       else
       {
         return false;
       }
     }
     
     
     // Counts the '*' characters, e.g. "a*b*c" gives 2.
     while(search.indexOf("*", wildPos) >=0 )
      {
        wildCardCount++;
        wildPos = search.indexOf("*", wildPos)+1;
      }

      // Case 0 deliberately falls into case 1: "db" becomes "db*", a prefix search; two or more
      // wildcards go to isLikeSearch.
      switch(wildCardCount)
      {
        //If the search value does not contain an wildcard then append * at the end for wildcard search.
        case 0:search =search+"*";
        // if the search value does contain a wild card proceed with search
        case 1:
          break;
          // if there are more wildcard perform 'Like' search
        default:
          return isLikeSearch(sin, search, filterStatus , filterStatusDetail);
      }

     // With exactly one '*': a leading star matches name endings, a trailing star matches name
     // beginnings, and a middle star splits the pattern, e.g. "web*01" gives "web" and "01".
     if(search.startsWith("*"))
     {
        // perform endsWith search
        String[] tgtNames =  getTargetNames(sin);
        if(tgtNames != null && tgtNames.length > 0)
        {
          for(int i=0; i<tgtNames.length;i++)
          {
            if(tgtNames[i].endsWith(search.substring(1)))
              return true;

          }
        }

     }
     else if(search.endsWith("*"))
     {
        // perform startsWith search
        String[] tgtNames = getTargetNames(sin);
        if(tgtNames != null && tgtNames.length > 0)
        {
          for(int i=0; i<tgtNames.length;i++)
          {
            if(tgtNames[i].startsWith(search.substring(0, search.length()-1)))
              return true;
          }
        }
     }
     else
     {
        // perform contains search
        String firstSearch = search.substring(0, search.indexOf("*")); // this can be a blank string in case of somerandomstring * <- these kind of terms
        String secondSearch = search.substring(search.indexOf("*") +1); // this can be a blank string in case of * somerandomstring <- these kind of terms
        boolean result = performContainsSearch(sin, firstSearch, secondSearch, filterStatus , filterStatusDetail);
        if(result)
          return true;
     }

      // Children are searched with the already adjusted pattern, e.g. "db*", which now has one
      // wildcard, so no further star is appended.
      for(int i=0; i<sin.getChildNodes().size();i++)
      {
        boolean value = isTargetMatchingSearchCriteria((StepInfoNode)sin.getChildNodes().get(i),search, filterStatus , filterStatusDetail);
        if(value)
          return value;
      }


      return false;
    }
    else
    {
      return  compareStepStatus(sin.getStepStatus(),sin.getStatusDetail(), filterStatus, filterStatusDetail);
    }
  }

  /**
   * Matches patterns with several '*' by walking the pieces between stars through each lowercased
   * name. For "web*prod*01" against "web-prod-01": "web" must be a prefix (end 3), "prod" is found
   * at 4 (end 8), and the last piece "01" is found at 9 and ends the name, so it matches. A
   * leading '*' drops the prefix rule.
   */
  private static boolean isLikeSearch(StepInfoNode sin, String search, int filterStatus, int filterStatusDetail)
  {
    String orgSearch = search;
    boolean isStartWithAstric = false;
    if(search.startsWith("*"))
    {
      search = search.substring(1);
      isStartWithAstric = true;
    }
    
    // Lowercased names, matching the lowercased search produced by formatSearchString.
    String[] ar       =  getTargetNames(sin);
    int    initialIndex = 0;
    int    foundIndex   = 0;
    boolean isLast = false;
    boolean success = false;
    String elem = null;
    String part = "";
    for(int i=0; i<ar.length; i++)
    {
      elem = ar[i];
      
      initialIndex = 0;
      foundIndex   = 0;
      isLast = false;
      // Per-name state is reset, including the prefix check; success carries over from earlier names.
      boolean checkPrefix = !isStartWithAstric;
      part = "";
      while(initialIndex != -1)
      {
        
        if(search.indexOf("*", initialIndex) == -1)
        {
          part = search.substring(initialIndex);
          isLast = true;
          
          // A trailing '*' means any remainder is accepted once every earlier piece has matched.
          if(search.endsWith("*"))
          {
            success = true;
            break;
          }
        }
        else
        {
          part =  search.substring(initialIndex, search.indexOf("*", initialIndex));
          initialIndex = search.indexOf("*", initialIndex)+1;
        }

        // Only the first piece must sit at the start of the name; afterwards the check is cleared so
        // later pieces can appear anywhere after the last match.
        if(checkPrefix)
        {
          checkPrefix = false;
          if(elem.startsWith(part))
          {
            foundIndex = elem.indexOf(part, foundIndex) +part.length();
          }
          else
            break;
        }
        else
        {
          
          if(elem.indexOf(part, foundIndex) >=0)
          {
            foundIndex = elem.indexOf(part, foundIndex) +part.length();
            
            // If the last piece is found but not at the end of the name, the loop tries it again
            // further along until it ends the name or is no longer found.
            if(isLast && elem.endsWith(part))
            {
              success = true;
              break;
            }
            
          }
          else break;
        }
        
      }
      if(success)
        return true;
    }


    for(int i=0; i<sin.getChildNodes().size();i++)
    {
      StepInfoNode stepChild = (StepInfoNode)sin.getChildNodes().get(i);
      // Children get the original pattern, leading star included, so they go through the same
      // wildcard dispatch.
      boolean value = isTargetMatchingSearchCriteria(stepChild,orgSearch, filterStatus , filterStatusDetail);
      if(value)
        return true;
    }

    return false;
  }


  /**
   * Compares names as stored, so case matters, with the quotes already stripped; recurses
   * depth-first and returns on the first match.
   */
  private static boolean performExactSearch(StepInfoNode sin, String search, int filterStatus, int filterStatusDetail)
  {
    String[] tgtNames =  sin.getTargetNames();
    if(tgtNames != null && tgtNames.length > 0)
    {
      for(int i=0; i<tgtNames.length;i++)
      {
        if(tgtNames[i].equals(search))
          return true;

      }
    }


    for(int i=0; i<sin.getChildNodes().size();i++)
    {
      boolean value = performExactSearch((StepInfoNode)sin.getChildNodes().get(i),search,filterStatus , filterStatusDetail);
      if(value)
        return value;
    }
    return false;
  }

    /**
     * Scans children from last to first. The first status-2 child found is returned if it has step
     * type 1; otherwise the method descends into it, and the scan stops once that gives a result.
     * The last status-5 child is remembered. If the result is null or not status 2, the method
     * falls back to that status-5 child, descending the same way. Returns null when there are no
     * children.
     */
    public static StepInfoNode getLastExecutedStep(StepInfoNode rootNode)
    {
      StepInfoNode lastExecutingStep = null;
      StepInfoNode lastCompletedStep = null;
      StepInfoNode result = null;
      ArrayList childStepList = rootNode.getChildNodes();
      
      if (!LangUtil.isEmpty(childStepList))
      {
        //Get the last child step that has been in running status, 
        // for the current execution step
        for (int itr=childStepList.size() -1; itr>=0; itr--)
        {
          StepInfoNode step = (StepInfoNode) childStepList.get(itr);
          if (step.getStepStatus() == 2 && lastExecutingStep==null)
          {
            lastExecutingStep = step;
            result = (lastExecutingStep.getStepType() == 1)? 
                                lastExecutingStep : getLastExecutedStep(lastExecutingStep);
            if (result != null)
            {
              break;
            }
          }
          else if(step.getStepStatus() == 5 && lastCompletedStep == null)
          {
            lastCompletedStep = step;
          }
        }
        // If we didnt find any running child step for the current execution parent step node then
        // fall back to the last completed child step
        if (
              (result == null || result.getStepStatus() != 2) && 
                (lastCompletedStep != null)
            )
        {
          result = (lastCompletedStep.getStepType() == 1) ? 
                    lastCompletedStep : getLastExecutedStep(lastCompletedStep);
        }
      }
      return result;
    }
   
    /**
     * Find the first step scheduled / will be scheduled that is leaf node/non-iterative
     * 
     * @param rootNode
     * @return
     */
    public static StepInfoNode getFirstScheduledStep(StepInfoNode rootNode)
    {
      // Depth-first and leftmost: returns the first step of type 1 found in child order,
      // descending into other steps; null when the subtree has none.
      StepInfoNode firstScheduledStep = null;
      ArrayList stepList = rootNode.getChildNodes();
      
      if (!LangUtil.isEmpty(stepList))
      {
        for(int i=0; i<stepList.size(); i++)
        {
          StepInfoNode step = ((StepInfoNode)stepList.get(i));
          firstScheduledStep = (step.getStepType()== 1)? step : getFirstScheduledStep(step);
          if (firstScheduledStep != null)
          {
            // Break is required here because we are choosing the left node
            break;
          }
        }
      }
      return firstScheduledStep;
    }
    
  /**
   * Replaces % with * and converts the search string to lower case, unless it is quoted.
   */
  private String formatSearchString(String search)
  {
    // For example "Web%01" becomes "web*01". A quoted string keeps its quotes and case so
    // isTargetMatchingSearchCriteria can detect it.
    if(search != null)
    {
      if(search.startsWith("\"") && search.endsWith("\""))
      {
         // Quotes for exact search.
        // simply return
        return search;
      }
      search = search.replaceAll("%", "*");
      search = search.toLowerCase();
    }

    return search;
  }

 /**
  * This method will perform a contains search, in which the targetName should have a starting string and
  * ending string. e.g. somev is the search string and *ing the star indicates that anything between the v and *
  * is a match
  *
  * @param sin
  * @param firstSearch
  * @param secondSearch
  * @param filterStatus
  * @param filterStatusDetail
  * @return true if a target name matches
  */
  private static boolean performContainsSearch(StepInfoNode sin, String firstSearch, String secondSearch, int filterStatus, int filterStatusDetail)
  {
    // A name matches when it starts with the part before the star and ends with the part after it;
    // an empty part always matches. Children are searched recursively when the node itself has no
    // match.
    String[] tgtNames =  getTargetNames(sin);
    if(tgtNames != null && tgtNames.length > 0)
    {
      for(int i=0; i<tgtNames.length;i++)
      {
        if(tgtNames[i].startsWith(firstSearch))
        {
          if(tgtNames[i].endsWith(secondSearch))
          {
            return true;
          }
        }
      }
    }

    for(int i=0; i<sin.getChildNodes().size();i++)
    {
      boolean value = performContainsSearch((StepInfoNode)sin.getChildNodes().get(i),firstSearch,secondSearch, filterStatus , filterStatusDetail);
      if(value)
        return value;
    }

    return false;
  }

    /**
     * Builds display metadata for the given job type by reading it through the supplied
     * connection; XML parsing problems surface as SAXException.
     */
    public static DisplayInfo getDisplayInfoUtil(Connection conn, String jobType)
            throws SAXException, SQLException
    {
        DisplayInfo displayInfo = new DisplayInfo(jobType);
        displayInfo.initFromDataSource(conn);
        return displayInfo;
    }


  /**
   * This method will return target names in lower case. This is because all matches will be performed on lowercase forms
   * @param sin
   * @return an array of target names in lowercase form
   */
  private static final String[]  getTargetNames(StepInfoNode sin)
  {
    // Builds a new lowercased array and leaves the node's own names untouched.
    String[] retvalue = new String[sin.getTargetNames().length];
    String[] tgtNames =  sin.getTargetNames();
    for(int i=0; i<tgtNames.length;i++)
    {
      retvalue[i] = tgtNames[i].toLowerCase();
    }
    return retvalue;
  }

    /**
     * Uses the cached list for the step name when present; otherwise it queries and caches the
     * result, even an empty one. Iterations are 1-based: iteration 3 with five targets returns
     * element 2. Returns null when the list is empty or shorter than the iteration.
     */
    public JobTarget getDeployedTargetForStep(Connection conn, StepInfoNode step, String executionId) throws SQLException
    {
        List<JobTarget> targetList = null;
        if(!LangUtil.isEmpty(stepTargetsMap) && stepTargetsMap.containsKey(step.getStepName()))
        {
            targetList = stepTargetsMap.get(step.getStepName());
        }
        else
        {
            targetList = getDeployedTargetListForIterativeStep(conn, step, executionId);
            addToStepTargetsMap(step.getStepName(), targetList);
        }

        if(!LangUtil.isEmpty(targetList) && targetList.size() >= step.getIteration())
        {
            return targetList.get(step.getIteration() -1);
        }
        return null;
    }

    /**
     * Helper method to retreive job targets that executed an iterative step.
     *
     * @param conn
     * @param step
     * @param executionId
     * @return
     */
    public List<JobTarget> getDeployedTargetListForIterativeStep(Connection conn, StepInfoNode step , String executionId)
            throws SQLException
    {
      // Column positions within each row returned by getQueryResults, following the SELECT list
      // order.
      int targteNameColumnIndex = 0;
      int targetTypeColumnIndex  = 1;

      List<JobTarget> targetList = new ArrayList<>();
      // Lists targets of the execution's job; the execution id is bound as a hex string and
      // converted with HEXTORAW.
      String SQL = "" +
              " SELECT  mt.target_name, mt.target_type\n" +
              " FROM    MGMT_JOB_TARGET mgt, \n" +
              "         MGMT_TARGETS    mt,\n" +
              "         MGMT_JOB_EXEC_SUMMARY e \n" +
              " WHERE   mgt.target_guid   = mt.target_guid \n" +
              " AND     e.execution_id    = HEXTORAW(?) \n" +
              " AND     mgt.execution_id  = e.execution_id";

      String[] bindValues;

        // An iterate filter narrows by target name when the iterate parameter is job_target_names,
        // otherwise by target type; the bind array must follow the placeholder order.
        if(!LangUtil.isEmpty(step.getIterateParamFilter()))
        {
          if("job_target_names".equals(step.getIterateParam()))
            SQL += "   AND     mt.target_name    LIKE  ?\n";
          else
            SQL += "   AND     mt.target_type    LIKE  ?\n";

            bindValues  = new String[] {executionId, step.getIterateParamFilter()};
        }
        else bindValues = new String[] {executionId};
        
        // Ordering by target_index gives the list order that getDeployedTargetForStep indexes by
        // iteration.
        SQL +="   ORDER BY mgt.target_index \n";
        
      List<List<String>> result = RepositorySerializer.getQueryResults(conn, SQL, bindValues);
      if(!LangUtil.isEmpty(result))
      {
         for(List<String> row : result)
          {
            String targetName = row.get(targteNameColumnIndex);
            String targetType = row.get(targetTypeColumnIndex);
            JobTarget target = new JobTarget(targetName, targetType);
            targetList.add(target);
          }
      }
      return targetList;
    }

  /**
   * Checks the node's status and then only its direct children, one level deep, returning true on
   * the first match.
   */
  private static boolean performStatusOnlySearch(StepInfoNode sin, int filterStatus, int filterStatusDetail)
  {
    boolean success =compareStepStatus(sin.getStepStatus(),sin.getStatusDetail(), filterStatus, filterStatusDetail);

    if(!success)
    {
      for(int i=0; i<sin.getChildNodes().size();i++)
      {
        success =compareStepStatus(((StepInfoNode)sin.getChildNodes().get(i)).getStepStatus(),((StepInfoNode)sin.getChildNodes().get(i)).getStatusDetail(), filterStatus, filterStatusDetail);
        if(success)
          return true;
      }
    }


    return false;
  }

    /**
     * Describes the targets of the first execution node only; null when no executions are loaded.
     */
    public String getTargetStringForExecution(HttpServletRequest request)
    {
         if (m_executions != null && m_executions.size() > 0)
        {
            StepInfoNode stepInfo = (StepInfoNode)m_executions.get(0);
            return stepInfo.getTargetDisplayInfo(request);
        }
        return null;
    }

    /**
     * Add the <key, value> combination to the stepTargetsMap
     * @param stepName
     * @param targetList
     */
    private void addToStepTargetsMap(String stepName, List<JobTarget> targetList)
    {
       // A null or empty map is replaced by a new one before the entry is stored.
       if(LangUtil.isEmpty(stepTargetsMap))
       {
           stepTargetsMap = new HashMap<String, List<JobTarget>>();
       }
       stepTargetsMap.put(stepName, targetList);
    }


  /**
   * Returns the field itself, so changes made by callers show up in this bean.
   */
  public Vector getJobParmeter()
  {
    return m_jobParmeter;
  }

  public String[] getOutputIds()
  {
    return m_output_ids;
  }

  public int getJobNotifCount()
  {
	  return m_jobNotifCount;
  }
  /**
   * Formats the given time for the locale and time zone.
   */
  @Override
  public String  getFormatedDate(Locale locale,Timestamp dbTime, String timeZone , boolean useRepoFormat)
  {
	// Passes straight through to RunDetailsBean's formatting.
	return super.getFormatedDate(locale, dbTime,timeZone, useRepoFormat);
  }
}
