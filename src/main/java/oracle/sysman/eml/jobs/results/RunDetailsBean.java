/*
 * Loads the results of one job run through repository PL/SQL calls and turns them into data for
 * the results pages. load first calls get_single_step_job_details and reads its flags. From them
 * it either stops early, reads a single-step job's rows into a flat list with output, error and
 * incidents, or calls get_run_details and builds StepInfoNode trees under each execution. Those
 * trees are joined through string step-id keys in a step map and an execution map. Later calls
 * such as getAllExecutions, getSingleStepJobDetails and processTaskInfo read this state to build
 * DictionaryData trees, row maps and two summary-column vectors. load never clears m_executions or
 * executionStepIterationMap, so a second load on the same bean adds to what the first left.
 */
package oracle.sysman.eml.jobs.results;

import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sysman.emSDK.job.dtd.SchedulableEntity;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.job.ui.JobUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.DateTimeDuration;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.RuntimePropertiesImpl;
import oracle.sysman.emdrep.jobs.results.IncidentInfo;
import oracle.sysman.emdrep.jobs.results.StepOutput;
import oracle.sysman.eml.jobs.JobUtil;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.servlet.ServletUtil;

public class RunDetailsBean
{

  /**
   * Execution id given to the constructor; load uses its own execId argument, and only dump,
   * getExecutionId and getCredential read this field.
   */
  protected String m_executionId = null;

  /**
   * Scheduled time from load's timestamp out parameter (position 5 of the single-step call, 6 of
   * the run-details call); processTaskInfo formats it for the summary.
   */
  protected Timestamp m_scheduledTime;

  /**
   * Set only by the run-details branch of load, from out parameter 16.
   */
  protected String m_jobTypeId = null;

  /**
   * Column 1 of the job info cursor; getStepJobType falls back to it for nodes without a parent,
   * and processTaskInfo localizes it.
   */
  protected String m_jobType = null;

  protected String m_jobOwner = null;

  protected String m_jobDescription = null;

  /**
   * Column 4 of the job info cursor; stays 0 when that cursor returns no row.
   */
  protected int     m_jobStatus = 0 ;

  /**
   * After a multi-step load this holds the top-level execution nodes with their step trees below;
   * after a single-step load it holds one sorted node per step row.
   */
  protected ArrayList m_executions = new ArrayList();

  /**
   * Node-type codes handed to createNode; only EXECUTION_NODE leaves a node enabled, the others
   * get "disabled" true.
   */
  protected static final int ROOT_NODE=0;

  protected static final int JOB_NODE=1;

  protected static final int STEP_NODE=2;

  protected static final int EXECUTION_NODE=3;

  /**
   * Time zone region for m_scheduledTime; processTaskInfo ignores it when the schedule's time zone
   * type is 2.
   */
  protected String m_scheduleTimeZone;

  protected String m_jobName = null;

  
  /**
   * Rows per page reported through getDefaultBlockSize; paginateListData takes 1-based starts, so
   * with 25 rows the second page would start at 26.
   */
  protected static final int DEFAULT_BLOCK_SIZE = 25;
  
  /**
   * OFFSET and MAXCHARS are passed to StepOutput.read, so processSingleStepJob keeps at most
   * MAXCHARS of each step's output and error, starting at position 1.
   */
  private static final int OFFSET = 1;    // Start Offset 
  
  private static final int MAXCHARS = 500; //500 Bytes max to be read from the CLOB

  protected static final Logger m_log = Logger.getLogger(RunDetailsBean.class);
  
  /**
   * From out parameter 12; any value above 0 on a single-execution job makes load return early.
   */
  protected int m_customUICount; //Custom UI Count 
  
  protected int m_jobTypeCategory; //Job Type Category
  
  /**
   * Set only when the max_concurrent_executions runtime property is non-empty; stays null
   * otherwise.
   */
  private String m_maxConcurrentExecs;
  
  /**
   * Filled from out parameter 17 before load's early return; processTaskInfo reads it with no null
   * check, so load must run first.
   */
  private RuntimePropertiesImpl m_runtimeProperties;
  
  /**
   * From out parameter 14 or 13, depending on the branch load takes; processTaskInfo shows it as a
   * name or as a count.
   */
  private String m_submittedTargetName;
  
  /**
   * Separator in target map keys: target "web1" of type "host" is stored as key "web1$$$host" with
   * value "web1", so equal name and type pairs collapse into one entry.
   */
  public static final String DELIMITER = "$$$";

  protected boolean m_isCorrectiveAction = false;

  /**
   * -1 until load reads the count from the database.
   */
  protected int m_caReferenceCount = -1;
  
  /**
   * Turns true as soon as a step row is read, or when processSingleStepJob starts on a non-null
   * cursor, even one with no rows.
   */
  private boolean m_doesJobExist = false;
  
  /**
   * Chooses the expand key ("expanded" or "collapsed") for execution and job nodes.
   */
  private boolean m_showExpended = false;

  /**
   * Counts every step cursor row, including rows that only add a target to a step already seen.
   */
  private int m_fetchedStepsCount;
  
  /**
   * When non-zero, isSetStartDate keeps start and end times for every status; it must be set
   * before load, because nodes copy times when they are built.
   */
  private int m_hasExecRun = 0;
  
  //Start and End time boundaries for execution cigar charts
  protected Timestamp cigarChartStartBound;
  
  /**
   * Both cigar bounds are copied onto each node as it is built from a step row, so they must be
   * set before load to reach those nodes.
   */
  protected Timestamp cigarChartEndBound;
  
  //Execution cigar chart width
  protected static int cigarChartWidth = 200;
  
  //Target names and Target type names
  protected static final String TARGET_NAMES = "job_target_names";
  protected static final String TARGET_TYPES = "job_target_types";
  
  //A map of steps from Job Execution plan
  protected  Map<String,List<StepInfoNode>> executionPlanStepMap = new HashMap<String,List<StepInfoNode>>();
  
  //Iteration counts of steps: <step name, <step type, iteration count>>
  protected Map<String,Map<Integer,Integer>> executionStepIterationMap = new HashMap<String,Map<Integer,Integer>>();

  /**
   * Read only by isSetStartDate; see m_hasExecRun.
   */
  protected void setHasExecRun(int hasExecRun)
  {
	  m_hasExecRun = hasExecRun;
  }
  
  
  // Name of the submitted target, or a target count when it is numeric
  public String getSubmittedTargetName()
  {
    return m_submittedTargetName;
  }

   

  
  public final int getDefaultBlockSize()
  {
    return DEFAULT_BLOCK_SIZE;
  }

  //Job Type category, 3 = multi-task
  public void setJobTypeCategory(int val)
  {
    m_jobTypeCategory = val;
  }

  //Job Type category, 3 = multi-task
  public int getJobTypeCategory()
  {
    return m_jobTypeCategory;
  }

  //Set doesJobExist
  public final void setDoesJobExist(boolean doesJobExist)
  {
    m_doesJobExist = doesJobExist;
  }

  // Is this page associated with an existing job
  public final boolean getDoesJobExists()
  {
    return m_doesJobExist;
  }
  
  /**
   * Null until processSingleStepJob runs; getSingleStepJobDetails returns null while it is still
   * null.
   */
  private Vector m_singleStepJobs = null;

  /*
   * Single Step Job. From the API, this needs to be handled differently than the multi-step ones
   */
  private boolean m_singleStepJob;

  /**
   * Whether the job has a single execution
   */
  boolean  m_singleExecutionJob;
  
  /**
   * Extracted from the schedule STRUCT out parameter; processTaskInfo reads its time zone type and
   * setRepeatingSummaryInfo its frequency code.
   */
  protected Schedule m_schedule;
  
  public RunDetailsBean (String executionId)
  {
    m_executionId = executionId;
  }


  public RunDetailsBean ()
  {
  }
  
  // Get the Jobtype of the current job
	public String getJobtype(){		
		return m_jobType;
	}
	
	
	public boolean isSingleStepJob()
	{
	  return m_singleStepJob;
	}
	
	// Set the value for the Single Step job
	public void setSingleStepJob(boolean sjob)
	{
		m_singleStepJob = sjob;		
	}
	
	public int getFetchedStepsCount()
	{
	  return m_fetchedStepsCount;
	}

	//This method return the jobtype of a Job. 
	//If the job is Multi Task job then it return "multitask" jobtype else
	// it return the jobtype
	public String getHiddenJobTypeName()
	{
	  if (getJobTypeCategory() == 3)
	    return "multitask";
	  else
	    return getJobtype();
	}
	

	// We want to pass the status to the query even when its blank.
	// So that it should return all statuses and not just the ones that have been executed.
	private void setStatusAndTarget(OracleCallableStatement stmt, 
	                                String filterstatus, String target)
	  throws SQLException
	{

	  // formatDBSQL turns "*" into "%" and appends a trailing "%", so the target reaches the
	  // procedure as a prefix pattern; a null or blank target becomes null and is sent as SQL
	  // NULL.
	  target = formatDBSQL(target);
	  // -999 marks "no status filter". Integer.parseInt throws NumberFormatException for null,
	  // empty and non-numeric text, so all of these, and a literal "-999", send a NULL status.
	  int status = -999;
	  try {
	    status = Integer.parseInt(filterstatus);
	  } catch (NumberFormatException nfe) {
	    status = -999;
	  }

	  // Both procedure calls share this layout: position 1 is the execution id, 2 the target
	  // pattern, 3 the status.
	  if ((target != null) && (target.length() >= 1))
	    stmt.setString(2, target);
	  else
	    stmt.setNull(2, Types.VARCHAR);

	  if (status == -999)
	    stmt.setNull(3, Types.NUMERIC);
	  else
	    stmt.setLong(3, status);

	}
	
	
	public void setSingleExecutionJob(boolean sej)
	{
	  m_singleExecutionJob = sej;
	}
	
	public boolean isSingleExecutionJob()
	{
	  return m_singleExecutionJob;
	}
	
	public void setCustomUICount(int cnt)
	{
	   m_customUICount = cnt;
	}
	
	public int getCustomUICount()
	{
	  return m_customUICount;
	}
	 

  public List getExecutions()
  {
    return m_executions;
  }    


  public int getJobStatus()
  {
    return m_jobStatus;
  }

  /**
   * Returns true if the job is a Corrective Action job, else false
   * @return boolean - true if the job is a Corrective Action job, else false
   */
  public boolean isCorrectiveAction()
  {
    return m_isCorrectiveAction;
  }

  /**
   * Returns the CA Reference count. Only relevant if isCorrectiveAction() returns true.
   * @return int Returns the CA Reference count. Only relevant if isCorrectiveAction() returns true.
   */
  public int getCAReferenceCount()
  {
    return m_caReferenceCount;
  }

  public void setCAReferenceCount(int caReferenceCount)
  {
    m_caReferenceCount = caReferenceCount;
  }
  
  public String getShowExpendedString()
  {
     
     // Expand key used by createJobNode and processAllExecutions.
     return (m_showExpended) ? "expanded" : "collapsed" ;
  }

  public void setShowExpended(boolean showExpended)
  {
    m_showExpended = showExpended;
  }
  

  /** Load data into memory first.
   * @param connection - Database Connection
   * @param execId - Execution ID
   * @param target - Target
   * @param filterstatus - Execution status
   * @throws java.sql.SQLException 
   * 
   */
  public void load(Connection connection, String execId, String target,
      String filterstatus) throws SQLException, IOException
  {
    // Passes calledFromNewUi as false, so multi-step rows go through processStepInfoCursor.
    load(connection, execId, target, filterstatus, false);
  }


  /** Load data into memory.
   * @param connection - DB Connection
   * @param execId - Execution ID
   * @param target - Target
   * @param filterstatus - Status for execution
   * @param calledFromNewUi - boolean flag indicating if the steps are processed for the new UI
   * @throws java.sql.SQLException - Exception
   */
  public void load(Connection connection, String execId, String target,
      String filterstatus, boolean calledFromNewUi) throws SQLException, IOException
  {
    // The single-step call always runs first; its flags decide whether the run-details call is
    // made at all.
    String SINGLE_STEP_JOB_SQL = "BEGIN MGMT_JOB_UI.get_single_step_job_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
    String SQL = "BEGIN MGMT_JOB_UI.get_run_details(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    OracleCallableStatement stmtSingleStepJob = null;
    ResultSet execTargetsCursor = null;
    ResultSet stepInfoCursor = null;
    ResultSet jobInfoCursor = null;
    ResultSet taskTargetsCursor = null;
    HashMap stepMap = new HashMap();
    HashMap executionMap = new HashMap();
    int singleStepJob, singleExJob, resultsUIpresent, jobCategory;

    try {
      
      // Single Step Jobs handled differently from Multistep jobs
      stmtSingleStepJob = (OracleCallableStatement) connection.prepareCall(SINGLE_STEP_JOB_SQL);
      
      stmtSingleStepJob.setString(1, execId);
      setStatusAndTarget(stmtSingleStepJob, filterstatus, target);

      // Register Out Values such as JobType, Job Description, Job
      // Owner etc
      stmtSingleStepJob.registerOutParameter(4, Types.NUMERIC);        // SINGLE_STEP_JOB_FLAG
      stmtSingleStepJob.registerOutParameter(5, Types.TIMESTAMP);      // SCHEDULE_TIME
      stmtSingleStepJob.registerOutParameter(6, Types.VARCHAR);        // TIME_ZONE
      stmtSingleStepJob.registerOutParameter(7, OracleTypes.CURSOR);   // job cursor
      stmtSingleStepJob.registerOutParameter(8, OracleTypes.CURSOR);   // step level data
      stmtSingleStepJob.registerOutParameter(9, Types.VARCHAR);        // JOB_NAME
      stmtSingleStepJob.registerOutParameter(10, Types.NUMERIC);       // SINGLE_EXECUTION_JOB
      stmtSingleStepJob.registerOutParameter(11, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD"); // Schedule Record
      stmtSingleStepJob.registerOutParameter(12, Types.NUMERIC);       // CUSTOM_UI_COUNT
      stmtSingleStepJob.registerOutParameter(13, Types.NUMERIC);       // JOB_TYPE_CATEGORY
      stmtSingleStepJob.registerOutParameter(14, Types.VARCHAR);       // JOB_SUBMITTED_TARGET_NAME
      stmtSingleStepJob.registerOutParameter(15, Types.NUMERIC);       // IS_CORRECTIVE_ACTION
      stmtSingleStepJob.registerOutParameter(16, Types.NUMERIC);       // CA_REFERENCE_COUNT
      stmtSingleStepJob.registerOutParameter(17, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY"); // Runtime Properties RECORD
      stmtSingleStepJob.execute();
      
      // Flags are read with getInt, which gives 0 for SQL NULL, so a NULL flag counts as "not
      // single step" or "not single execution".
      singleStepJob = stmtSingleStepJob.getInt(4);
      singleExJob = stmtSingleStepJob.getInt(10);
      resultsUIpresent = stmtSingleStepJob.getInt(12);
      
      setCustomUICount(resultsUIpresent);
      
      jobCategory = stmtSingleStepJob.getInt(13);
      
      setJobTypeCategory(jobCategory);
      
      // Runtime properties are read before the early return, so m_runtimeProperties and
      // m_maxConcurrentExecs are filled on every path that gets past execute.
      ARRAY propsARRAY = stmtSingleStepJob.getARRAY(17);
      m_runtimeProperties = RepositorySerializer.extractRuntimeProps(propsARRAY);
      Map<String,Object> runtimeProps = RepositorySerializer.extractRuntimeProps(propsARRAY).getPropertiesMap();
      
      Object concurrentExecs = runtimeProps.get("max_concurrent_executions");
      
      if(!LangUtil.isEmptyString(concurrentExecs))
        m_maxConcurrentExecs = concurrentExecs.toString();
      
      if (m_log.isFinestEnabled())
        m_log.finest("Single Step Job :" + singleStepJob + "Single Execution job :" + singleExJob
              + "results UI present :" + resultsUIpresent + "job type category :" + jobCategory );

      //If a single execution job and results UI is present or else if it is a multitask job
      //then single step job is displayed as normal job
      if (singleExJob == 1 && ((resultsUIpresent > 0) || (jobCategory == 3) || (singleStepJob == 0)))
      {
          // Reached when the job has one execution and a custom results UI, is multi-task, or is
          // not single step. Example: singleExJob 1, resultsUIpresent 0, jobCategory 2,
          // singleStepJob 0 returns here. Only the custom UI count, category and runtime
          // properties are filled then; no cursor is read.
          setSingleExecutionJob(true);
          return;
      } //if
      
      setSingleExecutionJob(false);
      
      // A single-step job reads its job info and step rows from the first call's cursors 7 and 8;
      // the run-details call is never prepared.
      if (singleStepJob == 1)
      {
        setSingleStepJob(true);
        jobInfoCursor = stmtSingleStepJob.getCursor(7);
        stepInfoCursor = stmtSingleStepJob.getCursor(8);
        m_scheduledTime = stmtSingleStepJob.getTimestamp(5);
        m_scheduleTimeZone = stmtSingleStepJob.getString(6);
        processJobInfoCursor(jobInfoCursor);
        processSingleStepJob(stepInfoCursor, connection);
        setJobName(stmtSingleStepJob.getString(9)); 
        // The schedule is decoded from the STRUCT registered at position 11 of this call.
        m_schedule = JobEngine.extractSchedule(stmtSingleStepJob, 11);
        m_submittedTargetName = stmtSingleStepJob.getString(14);

        // Corrective action information
        m_isCorrectiveAction = (stmtSingleStepJob.getInt(15) == 1);
        setCAReferenceCount(stmtSingleStepJob.getInt(16));
      }
      else
      {
        // Only multi-step jobs reach this call; stmt stays null otherwise.
        stmt = (OracleCallableStatement) connection.prepareCall(SQL);

        stmt.setString(1, execId);
        setStatusAndTarget(stmt, filterstatus, target);

        // Register Out Values such as JobType, Job Description, Job
        // Owner etc
        stmt.registerOutParameter(4, OracleTypes.CURSOR);
        // Out positions as read below: 4 step rows, 5 execution targets, 6 and 7 scheduled time
        // and zone, 8 job info, 9 per-task targets, 10 job name, 11 schedule, 12 job type
        // category, 13 submitted target, 14 and 15 corrective action, 16 job type id.
        stmt.registerOutParameter(5, OracleTypes.CURSOR);
        stmt.registerOutParameter(6, Types.TIMESTAMP);
        stmt.registerOutParameter(7, Types.VARCHAR);
        stmt.registerOutParameter(8, OracleTypes.CURSOR); // job cursor
        stmt.registerOutParameter(9, OracleTypes.CURSOR);
        stmt.registerOutParameter(10, Types.VARCHAR);
        stmt.registerOutParameter(11, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
        stmt.registerOutParameter(12, Types.NUMERIC);
        stmt.registerOutParameter(13, Types.VARCHAR);
        stmt.registerOutParameter(14, Types.NUMERIC);
        stmt.registerOutParameter(15, Types.NUMERIC); 
        stmt.registerOutParameter(16, Types.VARCHAR); 

        stmt.execute();
        
        stepInfoCursor = stmt.getCursor(4);
        execTargetsCursor = stmt.getCursor(5);
        m_scheduledTime = stmt.getTimestamp(6);
        m_scheduleTimeZone = stmt.getString(7);
        jobInfoCursor = stmt.getCursor(8);
        // The category from this call replaces the one set from the single-step call.
        setJobTypeCategory(stmt.getInt(12));
        // Job info must be read before the steps: getStepJobType falls back to m_jobType for nodes
        // without a parent.
        processJobInfoCursor(jobInfoCursor);
        if (calledFromNewUi) 
        {
          processStepInfoCursorNewUi(stepInfoCursor, stepMap, executionMap, false);
        } else 
        {
          processStepInfoCursor(stepInfoCursor, stepMap, executionMap, false);
        }
        // Both target passes look nodes up in stepMap and executionMap, so they must follow the
        // step pass that fills those maps.
        processExecTargetsCursor(execTargetsCursor, stepMap, executionMap);
 
        taskTargetsCursor = stmt.getCursor(9);
        processAllTaskInRunTargetsCursor(taskTargetsCursor, stepMap, executionMap);

        setJobName(stmt.getString(10));
        m_schedule = JobEngine.extractSchedule(stmt, 11);
        m_submittedTargetName = stmt.getString(13);

        // Corrective action information
        m_isCorrectiveAction = (stmt.getInt(14) == 1);
        setCAReferenceCount(stmt.getInt(15));
        m_jobTypeId = stmt.getString(16);
        
      }//else
      
      
     }//try 
    finally {
      // Runs whether load returns early, finishes or throws; it closes the four cursors and both
      // statements.
      JDBCUtil.close(jobInfoCursor);
      JDBCUtil.close(stepInfoCursor);
      JDBCUtil.close(execTargetsCursor);
      JDBCUtil.close(taskTargetsCursor);
      JDBCUtil.close(stmt);
      JDBCUtil.close(stmtSingleStepJob);
    }//finally
    
    
  }

  /**
   * Fetches the corresponding execution plan for the given job type id
   * @param jobTypeId - Job Type id
   * @param conn - DB Connection
   * @return rootNode - Root node of the execution plan
   * @throws SQLException - SQL Exception
   */
  protected StepInfoNode fetchExecutionPlan(String jobTypeId, Connection conn)
      throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    StepInfoNode rootNode;
    try
    {
      // Hierarchical query over the plan rows of one job type: roots have a null or -1
      // origin_step_type, and each child names its parent through origin_step_name and
      // origin_step_type. Siblings are ordered by step name, then step type. The computed columns
      // join the switch variable with its index and the iterate parameter with its filter.
      String EXECUTION_PLAN_SQL = "WITH jobExecInfo AS \n" +
                                        "(SELECT * from mgmt_job_execplan WHERE job_type_id = hextoraw(?))\n" +
                                  "SELECT \n" +
                                        "       step_name , step_type, nested_job_type, \n" +
                                        "       step_nlsid , step_default, \n" +
                                        "       origin_step_name, origin_step_type,\n" +
                                        "       iterate_param, iterate_param_filter,\n" +
                                        "       incoming_edge_type EDG, num_children CHD, restart_mode RES, trusted TR,\n" +
                                        "       all_params AP, all_targets AT, halt_on_failure HF, flattened_targets FT,\n" +
                                        "       stepset_name, stepset_status,\n" +
                                        "       NVL(nested_job_type, command_name) type, nested_job_target_type nes_job_ttype,\n" +
                                        "       switch_var_name || DECODE(switch_var_name, NULL,NULL, DECODE(switch_var_index, NULL, NULL, '['||switch_var_index||']')) switch_var,\n" +
                                        "       switch_case_val,\n" +
                                        "       iterate_param || DECODE(iterate_param, NULL, NULL, DECODE(iterate_param_filter, NULL, NULL, ' ' || iterate_param_filter)) iterate_param\n" +
                                   "FROM jobExecInfo\n" +
                                  "START WITH NVL(origin_step_type,-1) = -1\n" +
                                  "CONNECT BY prior step_name = origin_step_name and prior step_type = origin_step_type and prior job_type_id=job_type_id\n" +
                                  "ORDER SIBLINGS BY step_name, step_type";
            
      
      stmt = conn.prepareStatement(EXECUTION_PLAN_SQL);
      // hextoraw turns the hex text of jobTypeId into the raw id the table is filtered on.
      stmt.setString(1, jobTypeId);
      rs = stmt.executeQuery();
      // processStepInfoPlan finds a row's parent only if that parent was added earlier; the
      // CONNECT BY order emits each row after the row it hangs from.
      rootNode = processStepInfoPlan(rs);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rootNode;
  }


  /**
   * Turns step rows into trees whose top-level nodes are the executions. Each row becomes a node
   * unless its step id was seen before, in which case it only adds a target. Steps of types 1, 7,
   * 14, 15 and 16 hang from their nearest type-7 ancestor. Nodes whose ancestor is not yet known
   * are kept in missingChildren and attached after all rows are read.
   */
  protected void processStepInfoCursor(ResultSet rs, Map stepMap,
      Map executionMap, boolean calledFromTaskDetailsPage) throws SQLException
  {
    // Holds string step ids whose group ancestor was not in stepMap when their row was read.
    List missingChildren = new ArrayList();
    StepInfoNode snode;
    int stepStatus;
    int statusDetail;
    String targetName;
    String targetType;
    String tzone = null;
    String endtime = null;


    // findColumn throws SQLException when a column is absent, so the cursor's shape is checked
    // before any row. execution_id is then read by position 1, so it must be the cursor's first
    // column.
    rs.findColumn("execution_id");
    int jobIdIndex = rs.findColumn("job_id");
    int stepIdIndex = rs.findColumn("step_id");
    int stepNameIndex = rs.findColumn("step_name");
    int steptypeIndex = rs.findColumn("step_type");
    int stepstatusIndex = rs.findColumn("step_status");
    int statusDetailIndex = rs.findColumn("status_detail");
    int timezoneRegionIndex = rs.findColumn("timezone_region");
    int targetNameIndex = rs.findColumn("target_name");
    int targetTypeIndex = rs.findColumn("target_type");
    int startTimeIndex = rs.findColumn("start_time");
    int endTimeIndex = rs.findColumn("end_time");
    int elapsedTimeIndex = rs.findColumn("run_time_seconds");
    int parentStepIdIndex = rs.findColumn("parent_step_id");
    int stepNlsIdIndex = rs.findColumn("step_nlsid");
    int stepNlsDefaultIndex = rs.findColumn("step_default");
    int jobTypeIndex = rs.findColumn("job_type");
    int stopErrorIdIndex = rs.findColumn("stop_error_id"); 
    // 0 means the column is absent; the node's original-execution flag is then left untouched.
    int isOriginalExecIndex = 0;
    try
    {
      isOriginalExecIndex = rs.findColumn("isOriginalExec");
    } catch (SQLException ex){} // The IsOriginalExec column may be missing when retrieving
    // the result for a single execution.

    if (m_log.isFinestEnabled())
      m_log.finest(" Just Before start Processing StepInfoCursor");
    
    while (rs.next()) {
      
      //If there are atleast one records set jobExists variables to true. This variable
      //will be used in the servlet to check whether any records exists for that job
      setDoesJobExist(true);
      
      // Counted before the duplicate check below, so repeated target rows are counted too.
      m_fetchedStepsCount++;
      snode = new StepInfoNode();
      snode.setExecutionId(rs.getString(1));
      snode.setJobId(rs.getString(jobIdIndex));
      snode.setStepId(rs.getLong(stepIdIndex));
      snode.setStepName(rs.getString(stepNameIndex));
      snode.setStepType(rs.getInt(steptypeIndex));
      stepStatus = rs.getInt(stepstatusIndex);
      statusDetail = rs.getInt(statusDetailIndex);
      snode.setStepStatus(stepStatus);
      if (isOriginalExecIndex > 0)
        snode.setIsOriginalExec("true".equalsIgnoreCase(rs.getString(isOriginalExecIndex)));
      targetName = rs.getString(targetNameIndex);
      targetType = rs.getString(targetTypeIndex);
      String t = null;
      // t stays null unless both name and type are present, so partial target rows add nothing.
      if ((targetType != null) && (targetName != null)) {
        t = targetName + DELIMITER + targetType;
      }
      
      //Make sure to set only certain status, otherwise set it to null
      if (isSetStartDate(stepStatus))
      {
        // Times are kept only for statuses isSetStartDate accepts; otherwise they stay null and
        // the node shows no dates.
        snode.setStartTime(rs.getTimestamp(startTimeIndex));
        snode.setEndTime(rs.getTimestamp(endTimeIndex));
      }
      
      snode.setStatusDetail(statusDetail);
      snode.setElapsedTime(rs.getLong(elapsedTimeIndex));
      snode.setParentStepId(rs.getLong(parentStepIdIndex));
      snode.setTimeZone(rs.getString(timezoneRegionIndex));
      snode.setStepNlsId(rs.getString(stepNlsIdIndex));
      snode.setStepNlsDefault(rs.getString(stepNlsDefaultIndex));
      snode.setJobType(rs.getString(jobTypeIndex)); 
      snode.setStopErrorId(rs.getString(stopErrorIdIndex)); 
      //Setting cigar chart start and end times
      snode.setCigarStartBound(cigarChartStartBound);
      snode.setCigarEndBound(cigarChartEndBound);
      snode.setCigarChartWidth(cigarChartWidth);
      
      if(m_log.isFinestEnabled())
        m_log.finest("$:::$Job ID is " + snode.getJobId() + 
                     "$  Execution ID$" + snode.getExecutionId() + 
                     "$ STEP ID $" + snode.getStepId() + 
                     "$ Parent StepID $" + snode.getParentStepId() + 
                     "$ Step Name $" + snode.getStepName() + 
                     "$ STEP type $" + snode.getStepType() + 
                     "$ Step Status $" + snode.getStepStatus() +
                     "$ Status Detail $" + snode.getStatusDetail() +
                     "$ Target Name $" + targetName + 
                     "$ target Type $" + targetType + 
                     "$ JobType $" + snode.getJobType() +
                     "$ TimeZone $" + snode.getTimeZone() + 
                     "$");
      
      StepInfoNode self = null;
      
      // Step id 0 is never looked up, so rows with id 0 never merge into an earlier node.
      if (snode.getStepId() != 0) {
        self = (StepInfoNode) stepMap.get(Long.toString(snode.getStepId()));
      }// if

      // A step id already in stepMap means the cursor repeats the step for another target. For
      // example, rows (step 42, web1) and (step 42, web2) give one node whose targets map holds
      // both; the second row is otherwise dropped.
      if (self != null) {
          
        if(m_log.isFinestEnabled())
          m_log.finest("$@@$ Adding Targets Info to the parent Row "+"$Job ID is " + self.getJobId() + 
                       "$  Execution ID$" + self.getExecutionId() + 
                       "$ STEP ID $" + self.getStepId() + 
                       "$ Parent StepID $" + self.getParentStepId() + 
                       "$ Step Name $" + self.getStepName() + 
                       "$ STEP type $" + self.getStepType() + 
                       "$ Step Status $" + self.getStepStatus() +
                       "$ Status Detail $" + self.getStatusDetail() +
                       "$ Targets $" + self.getTargets() + 
                       "$ JobType $" + self.getJobType() + 
                       "$ TimeZone $" + self.getTimeZone() + 
                       "$ value of T is $" + t + 
                       "$");
        
        if (t != null) {
          self.getTargets().put(t, targetName);
        }// if

        continue; //just add to the targets of the parent row.
      }// if
      
      //appending the main row..
      //if target name, targettype are non null
      if (targetName != null && targetType != null)
          snode.getTargets().put(t, targetName);
        
      int stype = snode.getStepType();

      // Only these types join the tree; other types skip this block but still enter stepMap below,
      // so they can be links in the ancestor walk.
      if (stype == 1 || stype == 7
          || stype == 14
          || stype == 15
          || stype == 16) {

        // The walk starts at the node itself and moves up one parent id per pass. It stops at the
        // first type-7 ancestor or when a parent id is not in stepMap. Example: step 30 whose
        // parent is 20 (type 1), whose parent is 10 (type 7), is attached under 10, skipping 20.
        StepInfoNode parentNode

        = snode;

        // walk up until a step group (type 7) is found
        do {
        
          parentNode = (StepInfoNode) stepMap.get(Long.toString(parentNode.getParentStepId()));

          if(m_log.isFinestEnabled() && parentNode!=null)
            m_log.finest("$%%$ Finding parent of the Step Type is $"
                     + parentNode.getStepType() + "$ step ID IS $"
                     + parentNode.getStepId() + "$");
            
        }while (parentNode != null
            && parentNode.getStepType() != 7);

        if (parentNode != null) {
          parentNode.getChildNodes().add(snode);
          // Children are re-sorted on every insert, using StepInfoNode's own ordering.
          Collections.sort(parentNode.getChildNodes());
        
        }//end if
          else

          if (!calledFromTaskDetailsPage) {
            // Outside the task details page, a node with no group ancestor and parent id -1
            // becomes a top-level execution; any other parent id is deferred to missingChildren.
            if (snode.getParentStepId() != -1) {
              missingChildren.add(Long.toString(snode.getStepId()));
            }// if
              else {
              m_executions.add(snode);
              executionMap.put(snode.getExecutionId(), snode);
            }//else
          }//if 
          else {
          // On the task details page the node is always listed as top-level; one with a real
          // parent id is also deferred and may be attached below later.
          if (snode.getParentStepId() != -1) {
              missingChildren.add(Long.toString(snode.getStepId()));
            }// if
          m_executions.add(snode);
          executionMap.put(snode.getExecutionId(), snode);
          }//else

        // parentNode is null here when no group ancestor was found.
        snode.setParent(parentNode);

      }//if

      // Registered last, so later rows with this id are treated as extra target rows and later
      // children can find it as a parent.
      stepMap.put(Long.toString(snode.getStepId()), snode);

      
    }//while

    if (missingChildren.size() > 0) {
      
      if(m_log.isFinestEnabled())
        m_log.finest(" Few Missing Childs Found while Processing the Steps $" + missingChildren.size()
                 + "$  Missing Children$" + missingChildren);
    
      // getParent returns the nearest ancestor that is type 7 or has parent id -1; deferred nodes
      // with no such ancestor stay unattached.
      for (int cnt = 0; cnt < missingChildren.size(); cnt++) {
        StepInfoNode sin = (StepInfoNode) stepMap.get((String) missingChildren.get(cnt));
        if (sin != null) {
          StepInfoNode parent = null;
          parent = getParent(sin, stepMap);
          if (parent != null) {
            parent.getChildNodes().add(sin);
            Collections.sort(parent.getChildNodes());
          }

        }
      }
    }
    if (m_log.isFinestEnabled()) {
      m_log.finest("Total Steps : " + stepMap.size() + "STEPS -:\n" + stepMap);
    }
    if (m_log.isFinestEnabled()) {
      m_log.finest(" Just AFTER END Processing StepInfoCursor ");
    }

    ArrayList markForDeletion = new ArrayList();

    // Any top-level node whose parent id now resolves is moved under that parent.
    for (int n = 0; n < m_executions.size(); n++) {
      StepInfoNode sin = (StepInfoNode) m_executions.get(n);
      if (sin != null) {
        StepInfoNode parent = (StepInfoNode) stepMap.get(Long.toString(sin.getParentStepId()));
        if (parent != null) {
          parent.getChildNodes().add(sin);
          markForDeletion.add(new Integer(n));
        }
      }
    }

    // Indexes are removed from the highest down so earlier ones stay valid; marks [0, 2] remove
    // index 2, then index 0.
    for (int k = markForDeletion.size() - 1; k >= 0; k--) {
      m_executions.remove(((Integer) markForDeletion.get(k)).intValue());
    }
  }
  
  /**
   * Walks parent links to the first ancestor with a non-empty step job type. A node without a
   * parent, or a chain that reaches the top with every value empty, gets m_jobType.
   */
  private String getStepJobType(StepInfoNode step)
  {
    String stepJobType = null;
    
    if(step.getParent() == null)
    {
      return m_jobType;
    }
    if(!LangUtil.isEmpty(step.getParent().getStepJobType()))
    {
      stepJobType = step.getParent().getStepJobType();
    }
    else
    {
      stepJobType = getStepJobType(step.getParent());
    }      
      return stepJobType;
  }
  /**
   * processes the steps cursor in the new UI.
   * tracks the iteration of every step
   * @param rs
   * @param stepMap
   * @param executionMap
   * @param calledFromTaskDetailsPage
   * @throws java.sql.SQLException
   */
  protected void processStepInfoCursorNewUi(ResultSet rs, Map stepMap,
      Map executionMap, boolean calledFromTaskDetailsPage) throws SQLException
  {
    List missingChildren = new ArrayList();
    StepInfoNode snode;
    int stepStatus;
    int statusDetail;
    String targetName;
    String targetType;
     String tzone = null;
    String endtime = null;


    // Same column checks as processStepInfoCursor, plus nested_job_type and the two iterate
    // columns.
    rs.findColumn("execution_id");
    int jobIdIndex = rs.findColumn("job_id");
    int stepIdIndex = rs.findColumn("step_id");
    int stepNameIndex = rs.findColumn("step_name");
    int steptypeIndex = rs.findColumn("step_type");
    int stepstatusIndex = rs.findColumn("step_status");
    int statusDetailIndex = rs.findColumn("status_detail");
    int timezoneRegionIndex = rs.findColumn("timezone_region");
    int targetNameIndex = rs.findColumn("target_name");
    int targetTypeIndex = rs.findColumn("target_type");
    int startTimeIndex = rs.findColumn("start_time");
    int endTimeIndex = rs.findColumn("end_time");
    int elapsedTimeIndex = rs.findColumn("run_time_seconds");
    int parentStepIdIndex = rs.findColumn("parent_step_id");
    int stepNlsIdIndex = rs.findColumn("step_nlsid");
    int stepNlsDefaultIndex = rs.findColumn("step_default");
    int jobTypeIndex = rs.findColumn("job_type");
    int stopErrorIdIndex = rs.findColumn("stop_error_id"); 
    int nestedJobTypeIndex = rs.findColumn("nested_job_type");
    int isOriginalExecIndex = 0;
    int iterateParamIndex = rs.findColumn("iterate_param"); 
    int iterateParamFilterIndex = rs.findColumn("iterate_param_filter"); 
    try
    {
      isOriginalExecIndex = rs.findColumn("isOriginalExec");
    } catch (SQLException ex){} // The IsOriginalExec column may be missing when retrieving
    // the result for a single execution.

    if (m_log.isFinestEnabled())
      m_log.finest(" Just Before start Processing StepInfoCursor");
    
    while (rs.next()) {
      
      //If there are atleast one records set jobExists variables to true. This variable
      //will be used in the servlet to check whether any records exists for that job
      setDoesJobExist(true);
      
      m_fetchedStepsCount++;
      snode = new StepInfoNode();
      snode.setExecutionId(rs.getString(1));
      snode.setJobId(rs.getString(jobIdIndex));
      snode.setStepId(rs.getLong(stepIdIndex));
      snode.setStepName(rs.getString(stepNameIndex));
      snode.setStepType(rs.getInt(steptypeIndex));
      snode.setIterateParam(rs.getString(iterateParamIndex));
      snode.setIterateParamFilter(rs.getString(iterateParamFilterIndex));
      stepStatus = rs.getInt(stepstatusIndex);
      statusDetail = rs.getInt(statusDetailIndex);
      snode.setStepStatus(stepStatus);
      if (isOriginalExecIndex > 0)
        snode.setIsOriginalExec("true".equalsIgnoreCase(rs.getString(isOriginalExecIndex)));
      targetName = rs.getString(targetNameIndex);
      targetType = rs.getString(targetTypeIndex);
      String t = null;
      if ((targetType != null) && (targetName != null)) {
        t = targetName + DELIMITER + targetType;
      }
      
      //Make sure to set only certain status, otherwise set it to null
      if (isSetStartDate(stepStatus))
      {
        snode.setStartTime(rs.getTimestamp(startTimeIndex));
        snode.setEndTime(rs.getTimestamp(endTimeIndex));
      }
      
      snode.setStatusDetail(statusDetail);
      snode.setElapsedTime(rs.getLong(elapsedTimeIndex));
      snode.setParentStepId(rs.getLong(parentStepIdIndex));
      snode.setTimeZone(rs.getString(timezoneRegionIndex));
      snode.setStepNlsId(rs.getString(stepNlsIdIndex));
      snode.setStepNlsDefault(rs.getString(stepNlsDefaultIndex));
      snode.setJobType(rs.getString(jobTypeIndex)); 
      snode.setStopErrorId(rs.getString(stopErrorIdIndex)); 
      //Setting cigar chart start and end times
      snode.setCigarStartBound(cigarChartStartBound);
      snode.setCigarEndBound(cigarChartEndBound);
      snode.setCigarChartWidth(cigarChartWidth);
      
      if(m_log.isFinestEnabled())
        m_log.finest("$:::$Job ID is " + snode.getJobId() + 
                     "$  Execution ID$" + snode.getExecutionId() + 
                     "$ STEP ID $" + snode.getStepId() + 
                     "$ Parent StepID $" + snode.getParentStepId() + 
                     "$ Step Name $" + snode.getStepName() + 
                     "$ STEP type $" + snode.getStepType() + 
                     "$ Step Status $" + snode.getStepStatus() +
                     "$ Status Detail $" + snode.getStatusDetail() +
                     "$ Target Name $" + targetName + 
                     "$ target Type $" + targetType + 
                     "$ JobType $" + snode.getJobType() +
                     "$ TimeZone $" + snode.getTimeZone() + 
                     "$");
      
      StepInfoNode self = null;
      
      if (snode.getStepId() != 0) {
        self = (StepInfoNode) stepMap.get(Long.toString(snode.getStepId()));
      }// if

      // A repeated step id only adds its target to the first node, so it is never counted as a new
      // iteration.
      if (self != null) {
          
        if(m_log.isFinestEnabled())
          m_log.finest("$@@$ Adding Targets Info to the parent Row "+"$Job ID is " + self.getJobId() + 
                       "$  Execution ID$" + self.getExecutionId() + 
                       "$ STEP ID $" + self.getStepId() + 
                       "$ Parent StepID $" + self.getParentStepId() + 
                       "$ Step Name $" + self.getStepName() + 
                       "$ STEP type $" + self.getStepType() + 
                       "$ Step Status $" + self.getStepStatus() +
                       "$ Status Detail $" + self.getStatusDetail() +
                       "$ Targets $" + self.getTargets() + 
                       "$ JobType $" + self.getJobType() + 
                       "$ TimeZone $" + self.getTimeZone() + 
                       "$ value of T is $" + t + 
                       "$");
        
        if (t != null) {
          self.getTargets().put(t, targetName);
        }// if

        continue; //just add to the targets of the parent row.
      }// if
      
      //appending the main row..
      //if target name, targettype are non null
      if (targetName != null && targetType != null)
          snode.getTargets().put(t, targetName);
      
          // Every non-repeated row is counted, whatever its type, and the name and type pair are
          // counted separately. For example, three rows for "Backup" type 1 get iterations 1, 2
          // and 3, while a "Backup" of type 7 starts again at 1. The map is a field, so counts
          // carry over to later calls unless setExecutionStepIterationMap replaces it.
          if (executionStepIterationMap.containsKey(snode.getStepName())) 
          {
            Map<Integer, Integer> stepTypeMap = executionStepIterationMap.get(snode.getStepName());
            int iteration = 1;
            if (stepTypeMap.containsKey(snode.getStepType())) 
            {
              iteration = stepTypeMap.get(snode.getStepType());
              iteration++;
            }
            snode.setIteration(iteration);
            stepTypeMap.put(snode.getStepType(), iteration);
          } 
          else 
          {
            Map stepTypeMap = new HashMap();
            int iteration = 1;
            snode.setIteration(iteration);
            stepTypeMap.put(snode.getStepType(), iteration);
            executionStepIterationMap.put(snode.getStepName(), stepTypeMap);
          }
        
      int stype = snode.getStepType();

      if (stype == 1 || stype == 7
          || stype == 14
          || stype == 15
          || stype == 16
          || stype == 2 || stype == 4
          || stype == 6 || stype == 5 || stype == 3) {
        
        // Direct parent by id, with no walk up to a group step.
        StepInfoNode parentNode = (StepInfoNode) stepMap.get(Long.toString(snode.getParentStepId()));
        if (parentNode != null)
        {
          parentNode.getChildNodes().add(snode);
          Collections.sort(parentNode.getChildNodes());
        
        }//end if
        else if (!calledFromTaskDetailsPage) 
        {
          if (snode.getParentStepId() != -1) 
          {
            missingChildren.add(Long.toString(snode.getStepId()));
          }// if
          else {
              m_executions.add(snode);
              executionMap.put(snode.getExecutionId(), snode);
          }//else
        }//if 
        else 
        {
          if (snode.getParentStepId() != -1) 
          {
            missingChildren.add(Long.toString(snode.getStepId()));
          }// if
          m_executions.add(snode);
          executionMap.put(snode.getExecutionId(), snode);
        }//else

        snode.setParent(parentNode);
        // nested_job_type wins when non-empty; otherwise the value is inherited through
        // getStepJobType. That needs the parent link set just above.
        String stepJobType = !LangUtil.isEmptyString(rs.getString(nestedJobTypeIndex)) 
                             ? rs.getString(nestedJobTypeIndex)
                             : getStepJobType(snode);
        snode.setStepJobType(stepJobType);

        // Only accepted types are registered, so a step of any other type can never act as a
        // parent here.
        stepMap.put(Long.toString(snode.getStepId()), snode);

      }//if

      
    }//while

    if (missingChildren.size() > 0) {
    
      if(m_log.isFinestEnabled())
        m_log.finest(" Few Missing Childs Found while Processing the Steps $" + missingChildren.size()
                 + "$  Missing Children$" + missingChildren);
    
      for (int cnt = 0; cnt < missingChildren.size(); cnt++) {
        StepInfoNode sin = (StepInfoNode) stepMap.get((String) missingChildren.get(cnt));
        if (sin != null) {
          StepInfoNode parent = null;
          // Deferred children resolve to their direct parent, now that all rows are in stepMap;
          // the parent link is set as well.
          parent = (StepInfoNode) stepMap.get(Long.toString(sin.getParentStepId()));
          if (parent != null) {
            parent.getChildNodes().add(sin);
            sin.setParent(parent);
            sin.setParentStepId(parent.getStepId());
            Collections.sort(parent.getChildNodes());
          }

        }
      }
    }
    if (m_log.isFinestEnabled()) {
      m_log.finest("Total Steps : " + stepMap.size() + "STEPS -:\n" + stepMap);
    }
    if (m_log.isFinestEnabled()) {
      m_log.finest(" Just AFTER END Processing StepInfoCursor ");
    }

    ArrayList markForDeletion = new ArrayList();

    for (int n = 0; n < m_executions.size(); n++) {
      StepInfoNode sin = (StepInfoNode) m_executions.get(n);
      if (sin != null) {
        StepInfoNode parent = (StepInfoNode) stepMap.get(Long.toString(sin.getParentStepId()));
        if (parent != null) {
          parent.getChildNodes().add(sin);
          // Unlike processStepInfoCursor, a moved execution also gets its parent link set.
          sin.setParent(parent);
          sin.setParentStepId(parent.getStepId());
          markForDeletion.add(new Integer(n));
        }
      }
    }

    for (int k = markForDeletion.size() - 1; k >= 0; k--) {
      m_executions.remove(((Integer) markForDeletion.get(k)).intValue());
    }
  }
  
  
  /**
   * Recursive ancestor search used by processStepInfoCursor; returns null as soon as a parent id
   * is missing from stepMap.
   */
  private StepInfoNode getParent(StepInfoNode sin, Map stepMap)
  {
    if (sin == null)
      return null;

    StepInfoNode parent = (StepInfoNode) stepMap.get(Long.toString(sin.getParentStepId()));

    if (parent == null)
      return null;

    if (parent.getStepType() == 7
        || parent.getParentStepId() == -1)
      return parent;

    return getParent(parent, stepMap);
  }

  
  /**
   * Processes the Corresponding ResultsSet to construct the Job execution plan
   * @param rs - JDBC Result Set
   * @return rootNode - Root node
   * @throws SQLException - Exception
   */
  protected StepInfoNode processStepInfoPlan(ResultSet rs)
      throws SQLException
  {
    StepInfoNode stepNode;
    StepInfoNode rootNode;
    StepInfoNode parent;
    int stepNameIndex = rs.findColumn("STEP_NAME");
    int stepTypeIndex = rs.findColumn("STEP_TYPE");
    int nestedJobTypeIndex = rs.findColumn("nested_job_type");
    int originStepNameIndex = rs.findColumn("ORIGIN_STEP_NAME");
    int typeIndex = rs.findColumn("TYPE");
    int targetTypeindex = rs.findColumn("nes_job_ttype");
    int stepParentIndex = rs.findColumn("stepset_name");
    int iterateParamIndex = rs.findColumn("iterate_param"); 
    int iterateParamFilterIndex = rs.findColumn("iterate_param_filter"); 

    int stepNlsidIndex = rs.findColumn("step_nlsid");
    int stepNlsDefaultIndex = rs.findColumn("step_default");
    
    int sType1;
    
    // A fresh map, so each plan build starts empty and lookups see only this plan's steps.
    setExecutionPlanStepMap(new HashMap<String,List<StepInfoNode>>());
    
    // Use the first execution as root when there is one
    if (!LangUtil.isEmpty(getExecutions())) 
    {
      // The first loaded execution is reused as the root and its step name cleared, so the plan
      // hangs from that execution when there is one.
      rootNode = (StepInfoNode) getExecutions().get(0);
    } else {
      rootNode = new StepInfoNode();
    }
    rootNode.setStepName(null);
    
    while (rs.next()) {
      sType1 = rs.getInt(stepTypeIndex);
      stepNode = new StepInfoNode();
      parent = null;

      stepNode.setStepName(rs.getString(stepNameIndex));
      stepNode.setStepType(sType1);
      stepNode.setJobType(rs.getString(typeIndex));
      // Placeholder values: status 1, ids -1, no times, elapsed time 0, because these nodes come
      // from the plan and not from a run.
      stepNode.setStepStatus(1);
      stepNode.setStepId(-1);
      stepNode.setParentStepId(-1);
      // The parent is not set yet, so with an empty nested_job_type getStepJobType returns
      // m_jobType.
      String stepJobType = !LangUtil.isEmptyString(rs.getString(nestedJobTypeIndex)) 
                           ? rs.getString(nestedJobTypeIndex)
                           : getStepJobType(stepNode);
      stepNode.setStepJobType(stepJobType);
      stepNode.setOriginStepName(rs.getString(originStepNameIndex));
      stepNode.setIterateParam(rs.getString(iterateParamIndex));
      stepNode.setIterateParamFilter(rs.getString(iterateParamFilterIndex));
      stepNode.setStartTime(null);
      stepNode.setEndTime(null);
      stepNode.setElapsedTime(0);
      stepNode.setStepNlsId(rs.getString(stepNlsidIndex));
      stepNode.setStepNlsDefault(rs.getString(stepNlsDefaultIndex));
      // The nested job's target type is stored as both key and value, not as a name and type pair
      // joined by DELIMITER.
      stepNode.getTargets().put(rs.getString(targetTypeindex),
              rs.getString(targetTypeindex));

      // retrieve stepParent from executionPlanStepMap
      parent = getStepFromExecutionPlanStepMap(rs.getString(stepParentIndex));
      // Rows with an empty or unseen stepset_name hang from the root; when several nodes share a
      // name, the latest one becomes the parent.
      parent = parent != null ? parent : rootNode;

      stepNode.setParent(parent);
      parent.addToPlanChildNodeList(stepNode);
      
      // add each node of execution plan to executionPlanStepMap
      addToExecutionPlanStepMap(stepNode);
      
    }//end while
    return rootNode;
  }
  
  
  /**
   * Returns the first node, in arrival order, whose name and type both match, or null when none
   * does.
   */
  protected StepInfoNode getStepFromExecutionPlanStepMap(StepInfoNode step)
  {
    if (!LangUtil.isEmpty(executionPlanStepMap)
        && executionPlanStepMap.containsKey(step.getStepName()))
    {
      List<StepInfoNode> stepsList = executionPlanStepMap.get(step.getStepName());
      
      for (StepInfoNode stepNode : stepsList)
      {
        if (stepNode.getStepName().equals(step.getStepName())
            && stepNode.getStepType() == step.getStepType())
          return stepNode;
      }
    }
    return null;
  }
  
  
  /* Whether start and end dates are kept for the given step status.
   * They are always kept once an execution has run.
   */
  protected boolean isSetStartDate(int status)
  {
    // Statuses 8, 5, 4, 2 and 3 always keep dates. Any other status keeps them only when
    // m_hasExecRun is non-zero; for example, status 1 with m_hasExecRun 0 gives false and the
    // times stay null.
    if(  status == 8 || status == 5
      || status == 4   || status == 2
      || status == 3)
    {
       return true;
    }//if
    else if (m_hasExecRun !=0)
    {
      return true;
    }
    return false;
  }
  

  /**
   * Columns are execution id, target name and target type. Each target is added to its execution's
   * node in executionMap; rows for unknown executions, or with a null name or type, are skipped.
   */
  protected void processExecTargetsCursor(ResultSet rs, Map stepMap,
      Map executionMap) throws SQLException
  {
    String prevExecutionId = null;
    while (rs.next()) {
      String executionId = rs.getString(1);
      String targetName = rs.getString(2);
      String targetType = rs.getString(3);

      StepInfoNode snode = null;
      if (snode == null || !executionId.equals(prevExecutionId)) {
        snode = (StepInfoNode) executionMap.get(executionId);
      }

      if (snode != null && targetName != null && targetType != null) {
        snode.m_targets.put(targetName + DELIMITER + targetType, targetName);
      }//if
      
      prevExecutionId = executionId;
    }//while
  }

  /**
   * Columns are step id, target name, target type and execution id. For a step in stepMap, the
   * target goes to both the step and its execution. Rows whose step id is unknown are skipped
   * entirely, even when their execution is known.
   */
  protected void processAllTaskInRunTargetsCursor(ResultSet rs, Map stepMap,
          Map executionMap) throws SQLException
  {
    String prevstepId = null;
    while (rs.next()) {
      String stepId = rs.getString(1);
      String targetName = rs.getString(2);
      String targetType = rs.getString(3);
      String executionid = rs.getString(4);
      
      StepInfoNode snode = null;
      if (snode == null || !stepId.equals(prevstepId)) {
        snode = (StepInfoNode) stepMap.get(stepId);
      }

      if (snode != null){

          StepInfoNode snodeE = (StepInfoNode) executionMap.get(executionid);
          if (snodeE != null && targetName != null && targetType != null) {
            snodeE.m_targets.put(targetName + DELIMITER + targetType, targetName);
          }

        if (targetName != null && targetType != null) {
            snode.m_targets.put(targetName + DELIMITER + targetType, targetName);
          }//if

      }//if

      prevstepId = stepId;
      
    }//while

  }//processA....
  
  
  
  /**
   * Reads only the first row; with no rows, type, owner, description and name stay null and the
   * status stays 0.
   */
  protected void processJobInfoCursor (ResultSet rs) throws SQLException
  {
    if (rs.next()) 
    {
        m_jobType = rs.getString(1);
        m_jobOwner = rs.getString(2);
        m_jobDescription = rs.getString(3);
        m_jobStatus = rs.getInt(4);
        m_jobName = rs.getString(5);
    }
  }//processJobInfo....
  
  

   /**
    * Depth-first text dump indented four spaces per level; for example, a step two levels below an
    * execution starts with eight spaces.
    */
   private static void dumpNode(StepInfoNode snode, int indentLevel, PrintWriter o)
   {
     for (int i=0; i < (4 * indentLevel); i++)
     {
       o.print(" ");
     }
       o.println(snode.getStepName() + " " + snode.getStepTypeString() + " " +

       snode.getStepStatus()  + " " +

                 snode.getStartTime() + " " +

                 snode.getEndTime() + " " +

                 snode.getTargetDisplayInfo()


                 );
     o.flush();
     for (int i=0; i < snode.getChildNodes().size(); i++)
     {

       dumpNode((StepInfoNode) snode.getChildNodes().get(i), indentLevel + 1, o);

     }
   }

   /**
    * Dumps each top-level execution with its subtree, in list order.
    */
   public void dump(PrintWriter o) throws SQLException
   {
     o.println("*** Dump for execution id " + m_executionId);
     int sz = m_executions.size();
     for (int i=0; i < sz; i++)
     {
       int indentLevel = 0;
       StepInfoNode execNode = (StepInfoNode) m_executions.get(i);
       dumpNode(execNode, indentLevel, o);
     }
   }

  /**
   * Appends to the "nodes" list, which createNode always seeds, so nodes built here keep their
   * children in call order.
   */
  private void addChildToParent(DictionaryData parentNode, DictionaryData childNode)
  {
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null,"nodes");
    if (childList == null)
      childList = new GenDataObjectList(false);
    childList.addItem(childNode);

  }

  /**
   * Passes isStep as false, so no status or name icon flag is set.
   */
  protected DictionaryData createNode(String label,
                                      HttpServletRequest request,
                                      String targetName,
                                      String startTS,
                                      String endTS,
                                      String destination,
                                      String expandKey,
                                      int nodeType,
                                      String tooltip,
                                      StepInfoNode sin)
  {
    return createNode(label,request,targetName,startTS,endTS,destination,expandKey,
                      nodeType,tooltip,sin, false);
  }

  /**
   * Builds one tree node as a key map: text, optional destination and target, status and step id
   * from the node, times, expand state, disabled flag, tooltip, an empty child list and two icon
   * flags.
   */
  protected DictionaryData createNode(String label,
                                      HttpServletRequest request,
                                      String targetName,
                                      String startTS,
                                      String endTS,
                                      String destination,
                                      String expandKey,
                                      int nodeType,
                                      String tooltip,
                                      StepInfoNode sin,
                                      boolean isStep)
  {
    DictionaryData data = new DictionaryData();
    data.put("text",label);
    if ((destination != null) && (destination.length() > 0))
      data.put("destination", destination);

    if ((targetName != null) && (targetName.length() > 0))
    {
      data.put("target", targetName);
    }

    String executionid="";
    //if step info node
    if (sin != null)
    {  //now set the status
      String status = SchedulableEntity.getNLSStatus(request, sin.getStepStatus(), sin.getStatusDetail());

      data.put("status", status) ;
      long stepId = sin.getStepId();
      data.put("stepId", Long.toString(stepId));
      executionid=sin.getExecutionId();
      long elapsedTime = sin.getElapsedTime();
      // Any value above -1 is shown, including 0; the long form is added only when it differs from
      // the terse one.
      if (elapsedTime > -1)
      {
        DateTimeDuration dtd = new DateTimeDuration(elapsedTime, request.getLocale());
        String s = dtd.getTerseDuration();
        data.put("elapsedTime",s);
        String l = dtd.getLongDuration();
        if (!l.equals(s))
          data.put("elapsedTimeDesc",l);
      }
      
      //Setting log report urls
      if (sin.getLogReportUrl() != null)
        data.put("runsLogReportUrl",sin.getLogReportUrl());
    }

    if (startTS != null)
      data.put("startTime", startTS);
    if (endTS != null)
      data.put("endTime", endTS);

    // A non-null expandKey adds "expandable" and "execId"; execId is "" when no node is passed, as
    // for the root.
    if (expandKey != null)
    {
      data.put("expandable", expandKey);
      data.put("execId",executionid);
    }
    if (nodeType == EXECUTION_NODE) {
      data.put("disabled",new Boolean("false"));
    }
    else {
      data.put("disabled",new Boolean("true"));
    }
    if ((tooltip != null) && (tooltip.length() > 0))
    {
      data.put("shortDesc", tooltip);
    }

    data.put("nodes", new GenDataObjectList(false));
    
    data.put("renderImageInName", Boolean.FALSE);
    data.put("renderImageInStatus", Boolean.FALSE);
    if(isStep && sin!=null)
    {
      
      // Only step nodes get icon flags: status 12 with a stop error id flags the status cell, and
      // otherwise status 25 flags the name cell.
      if(sin.getStopErrorId()!=null && sin.getStepStatus()==12)
      {
        data.put("renderImageInStatus", Boolean.TRUE);
      }
      else if (sin.getStepStatus() == 25)
      {
        data.put("renderImageInName", Boolean.TRUE);
      }
      JobUtil.debug(m_log, " sin.getStopErrorId()" + "%" + sin.getStopErrorId() + "%" + " sin.getStepStatus()" + "%" +sin.getStepStatus());
    }
    
    return data;
  }

  /**
   * Step nodes always use expand key "no", node type 2 and the icon checks.
   */
  protected DictionaryData createStepNode(String label,
                                          HttpServletRequest request,
                                          String targetName,
                                          String startTS,
                                          String endTS,
                                          String destination,
                                          String tooptip,
                                          StepInfoNode sin)
  {
    return createNode(label, request, targetName,startTS,endTS, destination, "no",2,null, sin, true);
  }


  /**
   * Job nodes use the bean's expand setting and node type 1.
   */
  protected DictionaryData createJobNode(String label,
                                         HttpServletRequest request,
                                         String targetName,
                                         String startTS,
                                         String endTS,
                                         String destination,
                                         String tooltip,
                                         StepInfoNode sin)
  {
    return createNode(label, request, targetName, startTS, endTS, destination, getShowExpendedString(),1,tooltip,sin);
  }


  /**
   * Recursively adds a tree node for each child. "STEP" children become leaves that link to the
   * step log page. "JOB" children link to the task page and recurse into their own children.
   * Children with any other type string add nothing.
   */
  protected DictionaryData getChildren(DictionaryData parentNode,
                                       ArrayList elementList,
                                       ResourceBundle bundle,
                                       HttpServletRequest request)
  {
    if ((elementList == null) || (elementList.size() < 1))
      return parentNode;


    StepInfoNode sin;
    DictionaryData stepNode = null;
    DictionaryData jobNode = null;
    String step = null;
    String resPage = null;
    Hashtable pageParam = null;
    String startTime;
    String endTime;
    // A showRun parameter on the request is carried into every child link.
    String bypassRunPage = request.getParameter("showRun");

    for (int i=0; i < elementList.size(); i++)
    {

      sin = (StepInfoNode) elementList.get(i);
      startTime = getFormatedDate(request, sin.getStartTime(), sin.getTimeZone(), false);
      endTime = getFormatedDate(request, sin.getEndTime(), sin.getTimeZone(), false);
      request.getParameter("jobName");

      if (sin.getStepTypeString().equals("STEP")) {
        pageParam = new Hashtable();
        step = sin.getNLSID(bundle);       
        pageParam.put("stepName",sin.getStepName());
        pageParam.put("stepID", ""+sin.getStepId());
        pageParam.put("execId", sin.getExecutionId());
        
        if (m_isCorrectiveAction) {
          pageParam.put("jobOrCA", "jobIsCA");
        }

        if (bypassRunPage != null) {
          pageParam.put("showRun","showRun");
        }
        
        if(getJobName()!=null)
        {
          pageParam.put("jobName",getJobName());    
        }
        else
        {
          pageParam.put("jobName","DummyJob");   //MEANT TO SET SOME DUMMY VALUE TO JOB NAME
        }
        
        
        JobUtil.populateTargetContext(request,pageParam);  
        
        resPage = ServletUtil.getServletContextPath(request, getStepPage());
        resPage = getURL(resPage, pageParam,null,false);

        String name = JobUtil.getNLSDisplayName(request, sin.getJobType(), sin.getStepNlsId(), sin.getStepNlsDefault(), sin.getStepName());

        // The bundle pattern from getNLSID is filled in with the step's display name.
        stepNode = createStepNode(MessageFormat.format(step, name),
        	request, sin.getTargetDisplayInfo(request),startTime,endTime, resPage,null,sin);
        
        addChildToParent(parentNode, stepNode);
      }
      else if (sin.getStepTypeString().equals("JOB")) {

    	String task = sin.getNLSID(bundle);
        pageParam = new Hashtable();
        // The  StepName will still be executionId 
        pageParam.put("stepId", "" + sin.getStepId());
        
        pageParam.put("execId", sin.getExecutionId());

        if (bypassRunPage != null) {
          pageParam.put("showRun","showRun");
        }
        
        JobUtil.populateTargetContext(request,pageParam);
        
        if (m_isCorrectiveAction) {
          pageParam.put("jobOrCA", "jobIsCA");
        }
        
        // Task links are built by URLUtil (isJsp true), step links by PageUtil.
        resPage = ServletUtil.getServletContextPath(request, getTaskPage());
        
        resPage = getURL(resPage, pageParam,null,true);
        
        String name = JobUtil.getNLSDisplayName(request, sin.getJobType(), sin.getStepNlsId(), sin.getStepNlsDefault(), sin.getStepName());

        jobNode = createJobNode(MessageFormat.format(task, name),
        	request, sin.getTargetDisplayInfo(request),startTime,endTime, resPage,sin.getTargetToolTip(),sin);
	// Set on the parent once per JOB child, so the last child's value is the one kept.
	parentNode.put("isOriginalExec", sin.getIsOriginalExec()+"");
	jobNode = getChildren(jobNode, sin.getChildNodes(), bundle, request);
        addChildToParent(parentNode, jobNode);
      }
    }
    return parentNode;
  }


  /**
   * Builds the root "all executions" node with one child per shown execution; returns null when no
   * execution is shown.
   */
  public DictionaryData getAllExecutions(HttpServletRequest request, ServletContext servletContext)
  {
    ResourceBundle bundle  = NLSUtil.getBundle(JobsResource.class.getName(), request);
    String allExec = bundle.getString("ALL_EXECUTIONS");
    DictionaryData rootNode = createNode(allExec, request ,"",null,null,"","expanded",0,getTargetToolTipforAllExecutions(),null);
    rootNode = processAllExecutions(rootNode, request, servletContext);
    return rootNode;

  }

  /**
   * Both vectors are filled by processTaskInfo; the second can also get a row from
   * canSetLoggingAtDebug.
   */
  public Vector getSumCol1()
   {
     return m_colValues1;
   }

   public Vector getSumCol2()
   {
     return m_colValues2;
   }

  public String getJobName()
  {
    return m_jobName;
  }
  
  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }


  /**
   * Refreshes the summary columns, then adds one enabled execution node per execution that is not
   * waiting, each with its step subtree. Waiting executions are only counted and reported as a
   * request message.
   */
  private DictionaryData processAllExecutions(DictionaryData rootNode, HttpServletRequest request, ServletContext servletContext)
  {
    
    processTaskInfo(request);

    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    String exec = null;
    StepInfoNode sin;
    // Corrective-action wording here comes from a request attribute, not from
    // m_isCorrectiveAction.
    boolean isCA = "jobIsCA".equals(request.getAttribute("jobOrCA"));
    
    String resPage = ServletUtil.getServletContextPath(request, getResultsPage());
    // One parameter table is reused; each pass overwrites execId before building that execution's
    // link.
    Hashtable pageParam = new Hashtable();
    String jobName = request.getParameter("jobName");
    boolean isfound = false;
       
    int waitingStatusCount = 0;
    
    for (int i =0; i < m_executions.size(); i++)
    {
      sin = (StepInfoNode) m_executions.get(i);
      
      //Do not show waiting executions as jobs in the column 1
      if(sin.getStepStatus() == 17)
      {
        // Status 17 executions get no node; only their count is reported.
        waitingStatusCount++;
      } //if
      else
      {
      
        pageParam.put("execId",sin.getExecutionId());
        pageParam.put("ctxType", "ctxSummary");
        if ((jobName != null)) 
          pageParam.put("jobName", jobName);
        String startTime = getFormatedDate(request, sin.getStartTime(), sin.getTimeZone(), false);
        String endTime = getFormatedDate(request, sin.getEndTime(), sin.getTimeZone(), false);
        exec = JobUtil.getExecutionString(sin.getTargetDisplayInfo(request), isCA, bundle);
        String resultsUrl = getURL(resPage, pageParam,null,true);
        
        // Get the jobType and check if the URL has to be changed to the new ADF flow or not.
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
            servletContext, ConnectionService.class.getName());

        Connection conn = JobUtil.getConnection(connSrv, request);
        // For job types that use the new results UI, the link is replaced by the execution details
        // URL.
        if(JobUtil.isNavigateToNewResultsUi(sin.getJobType(),request,conn))
          resultsUrl = JobUtil.getExecutionDetailsAdfUrl(sin.getExecutionId(),request, servletContext, true);
        
        DictionaryData executionNode = createNode(MessageFormat.format(exec, sin.getTargetDisplayInfo(request)),
                                                  request,sin.getTargetDisplayInfo(),startTime,endTime,
                                                  resultsUrl, getShowExpendedString(), 3,sin.getTargetToolTip(),sin);
        executionNode = getChildren(executionNode, sin.getChildNodes(), bundle, request);
        addChildToParent(rootNode, executionNode);
        isfound = true;
      }//else
    }     
    
    if(waitingStatusCount>0)
       setWaitingExecInfoMessage(waitingStatusCount, request);
    
    // Null when every execution was waiting or none was loaded.
    if (isfound)
      return rootNode;
    else
      return null;
  }//processA...
  
  
  /**
   * Puts a map with key mainText into request attribute "info"; for example, 3 waiting executions
   * format the message with "3".
   */
  private void setWaitingExecInfoMessage(int num, HttpServletRequest request)
  {
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    String message = bundle.getString("EXECUTION_NOT_SCHEDULED_FMT");
    message = MessageFormat.format(message, Integer.toString(num));
    
    Hashtable errorTable = new Hashtable();
    errorTable.put("mainText",message);
    
    request.setAttribute("info", errorTable);
  }//
  
  
  
  
  /**
   * isJsp picks URLUtil; otherwise PageUtil builds the destination.
   */
  protected static String getURL(String destPage, Hashtable pageParam,Hashtable eventParam,boolean isJsp)
  {
    if(isJsp)
      return URLUtil.getURL(destPage, pageParam,eventParam);
    else
      return PageUtil.getDestination(destPage, pageParam,eventParam);
  }

  /**
   * A null date gives ""; isReposFormat picks repository formatting, otherwise UTC formatting in
   * the client locale.
   */
  protected String getFormatedDate(HttpServletRequest request, Timestamp date, String timezone, boolean isReposFormat)
  {
    if (date == null)
      return "";
    if(isReposFormat)
      return JobUtil.getFormattedReposDate(date, timezone, request);
    else
      return JobUtil.getFormattedReposUTCDate(date, timezone, NLSUtil.getClientLocale(request, 2));
  }
  
  /**
   * Same as the request form, with an explicit locale; the repository format goes through the
   * internal SDK's JobUtil.
   */
  protected String getFormatedDate(Locale locale, Timestamp date, String timezone, boolean isReposFormat)
  {
    if (date == null)
      return "";
    if(isReposFormat)
        return oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getFormattedReposDate(date,
            timezone, locale);
    else
      return JobUtil.getFormattedReposUTCDate(date, timezone, locale);
  }

  /**
   * The three page paths are protected, so a subclass can return other pages.
   */
  protected String getResultsPage()
  {
    return "jobs/results";
  } 


  protected String getTaskPage()
  {
    return "jobs/task";
  } 


  protected String getStepPage()
  {
    return "jobs/stepLog";
  } 


  /**
   * Example: "web*01" becomes "web%01%", "db%" is kept as is, and "  " becomes null. Each "*" is
   * replaced one at a time until none is left.
   */
  private String formatDBSQL(String str)
  {
    if ((str == null) || (str.trim().equals("")))
      return null;

  
    int loc = -1;

    while ((loc = str.indexOf("*")) > -1)
    {
      str = str.substring(0,loc) + "%" + str.substring(loc+1);
    }

    if (!str.endsWith("%"))
      str += "%";
    
    return str;
  }


      
  /**
   * Column 1 holds schedule, concurrency, target and rerun rows; column 2 holds job type, owner,
   * description and a possible debug row. Each row is a getColumnData map.
   */
  protected Vector m_colValues1 = new Vector();
  protected Vector m_colValues2 = new Vector();
  private DictionaryData m_rootNode;
  
  /**
   * Any exception is kept as a page error under "page attribute error" in the request's "errors"
   * table, not thrown.
   */
  public void processTaskInfo (HttpServletRequest request)
  {
    try 
    {
      processTaskInfo(request.getLocale());
    } catch (Exception m) {
      if (m_log.isFinestEnabled()) {
        m_log.finest("Exception in processtaskInfo RunDetailsbean" + m.getMessage());
      }
      Hashtable<String, String> current = JobUtil.getHashtable(request, "errors");
      current.put("page attribute error", JobUtil.getExceptionMessage(m));
    }
    
  } // proccessTaskInfo

  
  public void processTaskInfo (Locale locale)
  {
    String val;

    // Both columns are cleared first, so repeated calls do not duplicate rows. This also drops a
    // row that canSetLoggingAtDebug added earlier, so that call has to come after.
    m_colValues1.clear();
    m_colValues2.clear();
    ResourceBundle bundle = NLSUtil.getBundle(locale, JobsResource.class.getName());

    //determine if the job has a fixed timezone. reset the scheduledTime tz if so.
    int timeZoneType = 0;
    // A time zone type of 2 formats the scheduled time with a null zone instead of
    // m_scheduleTimeZone; any other type, or no schedule, keeps the stored zone.
    if (m_schedule != null && m_schedule.getTimeZoneInfo() != null) {
        timeZoneType = m_schedule.getTimeZoneInfo().getTimezoneType();
    }

    // scheduled time is shown for any job type or status;
    // repeating schedule is displayed separately.
    val = getFormatedDate(locale, m_scheduledTime, timeZoneType==2?null:m_scheduleTimeZone, true);
    m_colValues1.add(getColumnData(bundle.getString("SUMMARY_SCHEDULED"), val, null));
    
    setRepeatingSummaryInfo(locale, m_colValues1);

    // max_concurrent_executions from Runtime Props
    Object maxObj =
        m_runtimeProperties.getProperty("max_concurrent_executions");
    // Read from the runtime properties object, so load must have filled m_runtimeProperties.
    String maxExecs = null == maxObj ? null : maxObj
        .toString();

    // An empty value or "0" shows no concurrency row.
    if (!LangUtil.isEmpty(maxExecs) && !"0".equals(maxExecs)) {
      String concurrentExec = 
                   bundle.getString("JOB_PROPERTY_CONCURRENT_EXEC");
      m_colValues1.add(getColumnData(concurrentExec, 
                                     maxExecs, null));
    }

    
    String targets = bundle.getString("RESULTS_TARGETS_LOWER_FMT");
    val = null;
	// Display the target name, or a target count when the submitted value is numeric.
	if(m_submittedTargetName != null) {
		// A numeric value is a count: "4" fills the targets pattern with 4, "web1" is shown as it
		// is, and null shows a count of 0.
		try {
			// check if it is a standard job target:
			Integer.parseInt(m_submittedTargetName);
			val = MessageFormat.format(targets, m_submittedTargetName);
		} catch(NumberFormatException nfe) {
			// if a job target is passed in, submitted target will be the true name of the target.
			val = getSubmittedTargetName();		
		}
	} else {
		val = MessageFormat.format(targets, Integer.toString(0));
	}        
    
	
    
    m_colValues1.add(getColumnData(bundle.getString("JOBS_TABLE_HEADER_TARGET"), val, null));
    
    
    // The row label depends on whether the rerun is a resubmit or a retry; the value is the
    // configured limit.
    if(m_runtimeProperties.isAutoRerunConfigured()) {
      String autoRerunLimit = String.valueOf(m_runtimeProperties.getAutoRerunLimit());
      String msgID = m_runtimeProperties.isAutoResubmit() ? "SUMMARY_JOB_AUTO_RESUBMITS" : "SUMMARY_JOB_AUTO_RETRIES";
      m_colValues1.add(getColumnData(bundle.getString(msgID), autoRerunLimit, null));
    }
    String s = null;
    if (getJobTypeCategory() == 3)
    {
      s = bundle.getString("MULTI_TASK_JOB_TYPE");  
    }
    else
    {
      try
      {
        s=  JobUIUtil.getLocalizedJobTypeLabel(locale, m_jobType);
      }catch (Exception e){
        s =  m_jobType;
      }
    }
    // Falls back to the raw job type when no localized label is found.
    m_colValues2.add(getColumnData(bundle.getString("SUMMARY_JOB_TYPE"), (s==null ? m_jobType : s), null));
    m_colValues2.add(getColumnData(bundle.getString("SUMMARY_JOB_OWNER"), m_jobOwner, null));

    m_colValues2.add(getColumnData(bundle.getString("SUMMARY_JOB_DESC"), m_jobDescription, null));
      
  }

protected boolean setRepeatingSummaryInfo(HttpServletRequest request, Vector vct) {
    return setRepeatingSummaryInfo(request.getLocale(), vct);
}

/**
 * Adds a row only for frequency codes other than 0 and 1. It returns true for such a schedule even
 * when its text is null and no row is added.
 */
protected boolean setRepeatingSummaryInfo(Locale locale, Vector vct) {
    Map m = null;
    ResourceBundle bundle = NLSUtil.getBundle(locale, JobsResource.class.getName());
    
    // frequency codes 1 and 0 are not repeating
    if (m_schedule != null &&
       (m_schedule.getFrequencyCode() != 1) && 
       (m_schedule.getFrequencyCode() != 0)) {

       String sched = m_schedule.toString(locale, "<br>");
       if (sched !=null)
         vct.add(getColumnData(bundle.getString("JOBS_TABLE_HEADER_REPEATING"), sched, null));
       return true;
     }
     return false;
}

   /**
    * With exactly one execution, returns that execution's target display; otherwise formats the
    * sum of every execution's target count. For example, 2 and 3 targets give "5".
    */
   private String getTargetsforAllExecutions(HttpServletRequest request)
  {
      int count=0;
   ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
   String targets = bundle.getString("RESULTS_TARGETS_LOWER_FMT");
   for (int i =0; i < m_executions.size(); i++)
      {
      StepInfoNode sin = (StepInfoNode) m_executions.get(i);
      if(m_executions.size()==1)
         return sin.getTargetDisplayInfo();
      count +=sin.getTargets().size();
      }
      return MessageFormat.format(targets, Integer.toString(count));    
  }
   /**
    * Joins execution tooltips with " , " and stops with "..." at 80 characters. For example, with
    * 70 characters built, a 15-character tooltip gives 85, so "..." is added instead.
    */
   private String getTargetToolTipforAllExecutions()
     {
       StringBuffer sb = new StringBuffer();
       if(m_executions==null)
         return "";
       for (int i =0; i < m_executions.size(); i++)
       {
         StepInfoNode sin = (StepInfoNode) m_executions.get(i);
         String s = sin.getTargetToolTip();
         if(s!=null)
         {
          if(sb.length()>=80 || s.length()+ sb.length() >= 80 )
          {    
            sb.append("...");
            break;
          }   
         if(i==0)
           sb.append(s);
         else
           sb.append(" , ").append(s);
         }
       }
       return sb.toString();    
     }
   
   /**
    * Populate all the information to display for single step job
    * 
    * @param stepInfoCursor
    * @param conn
    * @throws SQLException
    * @throws IOException
    */
   public void processSingleStepJob(ResultSet stepInfoCursor, Connection conn)
       throws SQLException, IOException
   {

     // Reset even when the cursor is null, so getSingleStepJobDetails then sees an empty list, not
     // null.
     m_singleStepJobs = new Vector();
     
     if (stepInfoCursor == null)
       return;
     
     OracleCallableStatement stmtStepIncidents = null; 
     String STEP_INCIDENTS = "BEGIN MGMT_JOB_UI_RUNS.get_incidents_for_step(?,?,?); END;";
     //If there are atleast one records set jobExists variables to true. This variable
     //will be used in the servlet to check whether any records exists for that job
     setDoesJobExist(true);
     
     // The incident statement opened inside is closed in the finally below, even when a row fails.
     try {

       int execIdIndex = stepInfoCursor.findColumn("execution_id");

       int stepIdIndex = stepInfoCursor.findColumn("step_id");

       int stepNameIndex = stepInfoCursor.findColumn("step_name");

       int stepstatusIndex = stepInfoCursor.findColumn("step_status");

       int statusDetailIndex = stepInfoCursor.findColumn("status_detail");

       int targetNameIndex = stepInfoCursor.findColumn("target_name");

       int targetTypeIndex = stepInfoCursor.findColumn("target_type");

       int startTimeIndex = stepInfoCursor.findColumn("start_time");

       int endTimeIndex = stepInfoCursor.findColumn("end_time");

       int timezoneRegionIndex = stepInfoCursor.findColumn("timezone_region");

       int elapsedTimeIndex = stepInfoCursor.findColumn("run_time_seconds");

       int stepOutputIndex = stepInfoCursor.findColumn("output_id");

       int stepErrorIndex = stepInfoCursor.findColumn("error_id");

       int stepNlsIdIndex = stepInfoCursor.findColumn("step_nlsid");

       int stopErrorIdIndex = stepInfoCursor.findColumn("stop_error_id");
       
       // Here the isOriginalExec column is required, so a cursor without it throws, unlike the
       // step cursor methods.
       int isOriginalExecIndex = stepInfoCursor.findColumn("isOriginalExec");

       // One prepared call is reused for every row, with its inputs and out cursor set again each
       // time.
       stmtStepIncidents = (OracleCallableStatement) conn.prepareCall(STEP_INCIDENTS);
       
       // An iterative operation, where every row is a step.
       while (stepInfoCursor.next()) {

         StepInfoNode sin = new StepInfoNode();
         
         if (m_log.isFinestEnabled()) {

           m_log.finest("***$EXEC ID: "
               + stepInfoCursor.getString(execIdIndex) + "$$$$$$$$Status detail :"
               + sin.getStatusDetail() + "$$$$$$$$Status :"
               + sin.getStepStatus());
         }
         
         sin.setExecutionId(stepInfoCursor.getString(execIdIndex));

         sin.setStepId(stepInfoCursor.getLong(stepIdIndex));

         sin.setStepName(stepInfoCursor.getString(stepNameIndex));

         sin.setStepStatus(stepInfoCursor.getInt(stepstatusIndex));

         sin.setStatusDetail(stepInfoCursor.getInt(statusDetailIndex));
         
         //Setting cigar chart start and end times
         sin.setCigarStartBound(cigarChartStartBound);
         sin.setCigarEndBound(cigarChartEndBound);
         sin.setCigarChartWidth(cigarChartWidth);
         
         if (isOriginalExecIndex > 0)
           sin.setIsOriginalExec("true".equalsIgnoreCase(stepInfoCursor.getString(isOriginalExecIndex)));
         
         String tName = stepInfoCursor.getString(targetNameIndex);
         String tType = stepInfoCursor.getString(targetTypeIndex);

         if (tName != null && tType != null) {
           sin.getTargets().put(tName + DELIMITER + tType, tName);
         }

         // Same status rule as the multi-step rows; see isSetStartDate.
         if (isSetStartDate(sin.getStepStatus()))
         {
           sin.setStartTime(stepInfoCursor.getTimestamp(startTimeIndex));
           sin.setEndTime(stepInfoCursor.getTimestamp(endTimeIndex));
         }

         sin.setElapsedTime(stepInfoCursor.getLong(elapsedTimeIndex));
         
         sin.setTimeZone(stepInfoCursor.getString(timezoneRegionIndex));
         
         sin.setStepNlsId(stepInfoCursor.getString(stepNlsIdIndex));

         sin.setStopErrorId(stepInfoCursor.getString(stopErrorIdIndex));
         
         String clob = stepInfoCursor.getString(stepOutputIndex);
         String e_clob = stepInfoCursor.getString(stepErrorIndex);
               // Error and output are each read from OFFSET for MAXCHARS. When the read is not the
               // last chunk, the node is flagged truncated, which later adds a link to the full
               // step log.
               if(e_clob != null)
         {
          StepOutput stepErr = new StepOutput(conn, e_clob);
          String stepError = "";
          stepErr.loadOutput();
          stepError = stepErr.read(OFFSET, MAXCHARS);
          sin.setSingleStepJobError(stepError);
          if (stepErr.isLastChunk() == false)
             sin.setStepErrorTruncted(true);
         }
              
              
         if (clob != null) {
           StepOutput stepOut = new StepOutput(conn, clob);
           String stepOutput = ""; 
           stepOut.loadOutput();
           stepOutput = stepOut.read(OFFSET, MAXCHARS);
           sin.setSingleStepJobOutput(stepOutput);
           if (stepOut.isLastChunk() == false)
            sin.setStepOutputTruncted(true);
         }
         
         ResultSet stepIncidentsCursor = null;

         // Each row's incident cursor is closed here before the next row.
         try {
          // to get incidentIDs
           stmtStepIncidents.setString(1, sin.getExecutionId());
           stmtStepIncidents.setBigDecimal(2, BigDecimal.valueOf(sin.getStepId()));
           stmtStepIncidents.registerOutParameter(3, OracleTypes.CURSOR);
           stmtStepIncidents.execute();
           stepIncidentsCursor = stmtStepIncidents.getCursor(3);
           List<IncidentInfo> incidentList = new ArrayList<IncidentInfo>();
           if (stepIncidentsCursor != null) 
           {
             while (stepIncidentsCursor.next()) 
             {
               IncidentInfo inciInfo = new IncidentInfo();
               inciInfo.init(stepIncidentsCursor);
               incidentList.add(inciInfo);        
             }
           }
           sin.setIncidentList(incidentList);
         } finally {
           JDBCUtil.close(stepIncidentsCursor);
         }
         
         // Steps go straight into m_executions, with no tree; children and parents are not used
         // for single-step jobs.
         m_executions.add(sin);
        
       }// while

     } finally {
       JDBCUtil.close(stmtStepIncidents);
     }
     
     if (m_executions != null) {
       // Sorted by StepInfoNode's ordering, then copied into m_singleStepJobs, which
       // getSingleStepJobDetails reads.
       Collections.sort(m_executions);
       m_singleStepJobs.addAll(m_executions);
     }

   }

   /**
    * Creates a Generic Data Objects List of step details for single step job
    * This method will be called from servlet to construct DictionalyData object
    * 
    * @param pageInfo
    * @param disclosedObjects
    * @param goToEventvalue
    * @param currentSeletedValue
    * @return list of step details, or null when no single step job was loaded
    */
   public GenDataObjectList getSingleStepJobDetails(
       PageInfo pageInfo, Map disclosedObjects, String goToEventvalue, String currentSeletedValue)
   {

     // Refreshes the summary columns, then builds one row map per step that is not waiting. Each
     // row holds status, target, times, output or error, incident links, a step log link when text
     // was cut, and a results link. The list is then paged.
     ServletContext servletContext = pageInfo.getServletContext();
     HttpServletRequest request = pageInfo.getServletRequest();
     processTaskInfo (request);
     
     GenDataObjectList list = new GenDataObjectList();
     // Null only when processSingleStepJob never ran on this bean.
     if (m_singleStepJobs == null)
       return null;

     StepInfoNode sin;

     DictionaryData data;

     String output = null;
     String error = null;

     ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
     int waitingStatusCount = 0;
     
     for (int i = 0; i < m_singleStepJobs.size(); i++) {
       sin = (StepInfoNode) m_singleStepJobs.get(i);

       //Do not show waiting executions
       if(sin.getStepStatus() == 17)
       {
         waitingStatusCount++;
       } //if
       else
       {
         data = new DictionaryData();
         data.put("execid", sin.getExecutionId());
         data.put("stepStatus", SchedulableEntity.getNLSStatus(request,
             sin.getStepStatus(), sin.getStatusDetail()));

         data.put("targetname", sin.getTargetDisplayInfo(request));
         data.put("isOriginalExec", sin.getIsOriginalExec()+"");
        
         //Setting log report urls
         if (sin.getLogReportUrl() != null)
           data.put("runsLogReportUrl",sin.getLogReportUrl());
       
         boolean showAll = false;
         
         // Any non-null showAll value, even Boolean.FALSE, expands every row.
         if (disclosedObjects != null) {
           Boolean b = (Boolean)disclosedObjects.get("showAll");

           if(b != null) {
               showAll = true;
               }
         }

         // Rows are keyed by their index in m_singleStepJobs, waiting rows included. With showAll,
         // each index is also written into disclosedObjects, so the rows stay open later.
         if (disclosedObjects != null && (showAll || (disclosedObjects.get(Integer.toString(i))) != null))
         {
           // if showing all is set then then expand the row
           if(showAll)
             {
               disclosedObjects.put(Integer.toString(i),Integer.toString(i));
             }
           data.put("disclosed", Boolean.TRUE);
         } 
         else
         {
           data.put("disclosed", Boolean.FALSE);
         }
         
         output = sin.getSingleStepJobOutput();
         error = sin.getSingleStepJobError();
         // A step in status 1 or 2 with no output gets the "no output yet" message, so the "no
         // output" case below is skipped.
         if ((sin.getStepStatus() == 1 ||
              sin.getStepStatus() == 2)  && output == null)
         {
           output = bundle.getString("STEP_LOG_NO_OUTPUT_YET");
         }
         
         data.put("showError", Boolean.FALSE);
         data.put("showOutput", Boolean.FALSE);         
         // With neither text present, the row gets the "no output" message and both show flags
         // stay false.
         if (error == null && output == null)
         {
           data.put("output", bundle.getString("STEP_LOG_NO_OUTPUT"));
         }
         else
         {
           if (error != null)
           {
             data.put("error", error);
             data.put("showError", Boolean.TRUE);
           }
           if (output != null)
           {
             data.put("output", output);
             data.put("showOutput", Boolean.TRUE);
           }
         }

         if (sin.getStartTime() != null)
           data.put("startTime", getFormatedDate(request, sin
               .getStartTime(), sin.getTimeZone(), false));
         if (sin.getEndTime() != null)
           data.put("endTime", getFormatedDate(request, sin.getEndTime(), sin
               .getTimeZone(), false));
         // Same duration rule as createNode: 0 is shown, and the long form only when it differs.
         if (sin.getElapsedTime() > -1) {
           DateTimeDuration dtd = new DateTimeDuration(sin.getElapsedTime(),
               request.getLocale());
           String s = dtd.getTerseDuration();
           data.put("elapsedTime", s);
           String l = dtd.getLongDuration();
           if (!l.equals(s))
             data.put("elapsedTimeDesc", l);
         }

         // set all the incident information in the map
         List<HashMap<String,String>> incidentList = new ArrayList<HashMap<String,String>>();
         String incidentUrl = "";
         if (sin.getIncidentList() != null) {
           for (IncidentInfo inciInfo : sin.getIncidentList()) {
             incidentUrl = oracle.sysman.emInternalSDK.core.job.ui.JobUtil.getIncidentUrl(inciInfo
                 .getIncidentId(), inciInfo.getTargetName(),
                 inciInfo.getTargetType(), servletContext, request);
             HashMap<String,String> tempMap = new HashMap<String,String>();
             tempMap.put("text",Integer.toString(inciInfo.getIncidentId()));
             tempMap.put("dest",incidentUrl);
             incidentList.add(tempMap);
           }
         }
         data.put("incidentList", incidentList);
         // Tells the page whether to render the incident links.
         if (incidentList.size() > 0)
         {
           data.put("renderIncidentList", true);
         }
         else
         {
           data.put("renderIncidentList", false);
         }
         
         Hashtable pageParam = new Hashtable();
         Hashtable resultsPageParam = new Hashtable();
         bundle.getString("STEP");

         String stepName = sin.getStepName();
         pageParam.put("stepName", stepName == null ? "" : stepName);

         pageParam.put("stepID", "" + sin.getStepId());

         pageParam.put("execId", sin.getExecutionId());

         if (m_isCorrectiveAction) {
           pageParam.put("jobOrCA", "jobIsCA");
         }

         // Both link tables get the target context; pageParam is for the step log link,
         // resultsPageParam for the results link.
         JobUtil.populateTargetContext(pageInfo,pageParam);  
         JobUtil.populateTargetContext(pageInfo,resultsPageParam);  
         
         String resPage = null;

         if ((getJobName() != null)) 
         {
           pageParam.put("jobName", getJobName());
         }
         else
         {
           pageParam.put("jobName", "DummyJob");   //MEANT TO SET SOME DUMMY VALUE TO JOB NAME
         }
         
         
         // The step log link is added only when output or error was cut at MAXCHARS.
         if (sin.isStepOutputTruncted() || sin.isStepErrorTruncted() ) 
         {
           data.put("showMoreLink", Boolean.TRUE);
            resPage = ServletUtil.getServletContextPath(request,getStepPage());
           resPage = getURL(resPage, pageParam,null,false);
           data.put("destination", resPage);
         }
         
         resultsPageParam.put("execId", sin.getExecutionId());
         resultsPageParam.put("ctxType", "ctxSummary");
         if ((getJobName() != null)) 
         { 
           resultsPageParam.put("jobName", getJobName());
         }
         resPage = ServletUtil.getServletContextPath(request,getResultsPage());
         // Replaced by the execution details URL for job types that use the new results UI.
         resPage = getURL(resPage, resultsPageParam,null,true);
        // Get the jobType and check if the URL has to be changed to the new ADF flow or not.
        if(JobUtil.isNavigateToNewResultsUi(sin.getJobType(),pageInfo))
          resPage = JobUtil.getExecutionDetailsAdfUrl(sin.getExecutionId(),request, servletContext, true);
         data.put("statusdestination",resPage);
         list.addItem(data);
       }
     }
     
     if(waitingStatusCount>0)
     {
       setWaitingExecInfoMessage(waitingStatusCount, request);
     }

     // Applies the page choice from goToEventvalue to the finished list.
     paginateListData(list, goToEventvalue);

     return list;
   }

   /**
    * "all" shows every row. A number above 0 is a 1-based start, so the list shows from that row
    * in blocks. Null, non-numeric text, 0 or a negative value leave the list unchanged.
    */
   public void paginateListData (GenDataObjectList viewList, String value)
   {
       int start = 0;
       // boolean to hold if the "all" linked has been selected...
       boolean showAll = false;

       if(value != null && value.equals("all"))
         {
           showAll = true;
         }
       else
         {
           try
             {
               start = Integer.parseInt(value);
             }
           catch (NumberFormatException ne)
             {
               start = 0;
             }
}

       // start is 1-based; the list start is 0-based
       if((viewList != null) && (start > 0))
         {
           // Converts to 0-based; for example, "26" starts the list at index 25.
           int firstItem = start -1;
           viewList.setStart(firstItem);
           viewList.setPieceMeal(true);
         }
       else if (viewList != null && showAll)
         {
           viewList.setShowAll(true);
         }
   }
   
   /**
    * Same as the four-argument form with no tooltip.
    */
   public static Map getColumnData(String text, String value, String dest)
   {
     return getColumnData(text,value, dest, null);
   }

   /**
    * A null value becomes "". Without a destination the entry gets the OraDataText style instead
    * of a link.
    */
   public static Map getColumnData(String text, String value, String dest,
       String tip)
   {
     Map data = new HashMap();
     data.put("text", text);
     data.put("value", (value == null ? "" : value));
     if (dest != null)
       data.put("dest", dest);
     else
       data.put("style", "OraDataText");
     if (tip != null)
       data.put("tip", tip);
     return data;
   }
   
   /**
    * Saves hGrid's current state by copying "event, state, node, root" attribute
    * values from the request.
    * 
    * Use <code>retriveHGridLastStateInfo(Map, HttpServletRequest)</code> to
    * retrive values previously saved.
    * 
    * @param cache
    * @param request
    * @return true on successful, false otherwise.
    */
   public static boolean preserveHGridStateInfo (Map cache,
       HttpServletRequest request, boolean retriveFromQueryString)
   {
     // A null cache returns false and nothing is copied.
     if (cache == null)
       return false;
     
     if (retriveFromQueryString)
     {
       // Request parameters go in under underscore keys. CurrentStepsCount is copied to
       // PreviousStepsCount, and CurrentStepsCount itself stays unchanged in the cache.
       cache.put("_event", request.getParameter("event"));
       cache.put("_state", request.getParameter("state"));
       cache.put("_node", request.getParameter("node"));
       cache.put("_root", request.getParameter("root"));
       // set previous step's count
       cache.put("PreviousStepsCount", cache.get("CurrentStepsCount"));
       
       if (m_log.isFinestEnabled())
         m_log.finest ("inside preserveHGridStateInfo IF PART event $"+request.getParameter("event")+
                       "$, state $"+request.getParameter("state")+"$ node $"+request.getParameter("node")+
                       "$, root $"+request.getParameter("root")+"$, PrevCount $"+cache.get("CurrentStepsCount")+"$, Execution Id $"+request.getParameter("execId"));
     } 
     else {
     
       // Copies the same keys back from request attributes, as set by retriveHGridLastStateInfo,
       // including both step counts.
       cache.put("_event", request.getAttribute("_event"));
       cache.put("_state", request.getAttribute("_state"));
       cache.put("_node", request.getAttribute("_node"));
       cache.put("_root", request.getAttribute("_root"));
       cache.put("PreviousStepsCount", request.getAttribute("PreviousStepsCount"));
       cache.put("CurrentStepsCount", request.getAttribute("CurrentStepsCount"));
     
       if (m_log.isFinestEnabled())
         m_log.finest ("inside preserveHGridStateInfo ELSE PART event $"+request.getAttribute("_event")+ 
                       "$, state $"+request.getAttribute("_state") +
                       "$, node $"+request.getAttribute("_node") +
                       "$, root $"+request.getAttribute("_root") +
                       "$, PrevCount $"+request.getAttribute("PreviousStepsCount") +
                       "$, Current Steps Count"+request.getAttribute("CurrentStepsCount") +
                       "$, Execution Id" + request.getParameter("execId"));
     } 
     
     return true;
   }
  
  /**
   * Retrives the last hGrid State info (values of "event, state, node, root",
   * if any) and set the same in the request.
   * 
   * Use <code>preserveHGridStateInfo(Map,
   * HttpServletRequest<, boolean>)</code> store hgrid's current state attribute
   * values. That does a copy.
   * 
   * @param cache
   * @param request
   * @return true on success, false otherwise.
   */
  public static boolean retriveHGridLastStateInfo (Map cache,
                                                   HttpServletRequest request)
  {
    // Reverse of preserveHGridStateInfo: puts each cached value, null included, into a request
    // attribute of the same name.
    if (cache == null)
      return false;
    
    request.setAttribute("_event", cache.get("_event"));
    request.setAttribute("_state", cache.get("_state"));
    request.setAttribute("_node", cache.get("_node"));
    request.setAttribute("_root", cache.get("_root"));
    request.setAttribute("PreviousStepsCount", cache.get("PreviousStepsCount"));
    request.setAttribute("CurrentStepsCount", cache.get("CurrentStepsCount"));

    if (m_log.isFinestEnabled())
      m_log.finest("Inside retriveHGridLastStateInfo event $"+cache.get("_event")+
                   "$, State $"+cache.get("_state")+"$, Node $"+cache.get("_node")+
                   "$, root$"+cache.get("_root")+"$, PrevCopunt $"+cache.get("PreviousStepsCount")+   
                   "$, Current Steps Count $"+cache.get("CurrentStepsCount"));
    
    
    return true;
  }

  /**
   * Stored for callers only; nothing else here reads it.
   */
  public void setRootNode(DictionaryData data)
  {
    m_rootNode = data;
  }

  public DictionaryData getRootNode()
  {
    return m_rootNode;
  }
  
  /**
   * Sets up the execution report details to be rendered in the UI
   * @param execId - Job Execution ID
   * @param request - HTTPServletrequest object
   */
  public void setUpExecReportDetails(String execId, HttpServletRequest request)
  {
    // Sets request attribute "executionReportDetails". Without a report URL the entry is shown but
    // disabled; with one it links to the URL.
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    String execReportUrl = JobUtil.getLogReportUrl(execId, m_jobName, request);
    Map data = new HashMap();
    data.put("value", bundle.getString("EXECUTION_REPORT_HEADER"));
    data.put("text", "");

    if(execReportUrl == null)
    {
      data.put("style", "OraDataText");
      data.put("disabled", true); 
      data.put("rendered", true); 
    }
    else
    {
      data.put("dest", execReportUrl);
      data.put("rendered", true); 
      data.put("disabled", false); 
    }
    
    request.setAttribute("executionReportDetails", data);
  }//setUp
  
  /**
   * Can the first rendering pass set the Logging level to DEBUG ?
   * Not if the logging level is already FINE (a debug logging status
   * row is added then) or the execution is in a terminal status.
   * @param conn
   * @param execId
   * @param request
   * @return true if the logging level can be set to DEBUG
   * @throws SQLException
   */
  public boolean canSetLoggingAtDebug(Connection conn, String execId, HttpServletRequest request) throws SQLException
  {
    // The FINE check comes first: it adds a debug row to column 2 and returns false. Otherwise a
    // terminal execution status returns false. A null status, or a non-terminal one, returns true.
    boolean setLogging = true;
    
    //Get JobRunStatus
    ExecutionStatus execStatus = JobEngine.instance().getJobExecutionStatus(conn,execId);
    
    ResourceBundle bundle = NLSUtil.getBundle(JobsResource.class.getName(), request);
    
    int loggingLevel = JobEngine.instance().getObjectLoggingLevel(conn,execId);
    
    //Check for logging level
    if (loggingLevel == (Level.FINE.getMessageType()).intValue())
    {
       m_colValues2.add(getColumnData(bundle.getString("DEBUG_LOGGING_STATUS_TEXT"), bundle.getString("DEBUG_LOGGING_STATUS_VALUE"), null));
       setLogging = false;
    }//if
    else if ((execStatus  != null) && JobUtil.isATerminalStatus(execStatus.getStatus().getCode()))
    {
        setLogging = false;
    } //else if
    
    return setLogging;
  }//canSet...
  
  
  /**
   * Add each node of execution plan  to ExecutionStepMap 
   * @param step - STEP to be added to the list
   */
  protected void addToExecutionPlanStepMap(StepInfoNode step)
  {
    // Groups nodes by step name; nodes with the same name are kept in arrival order, and the
    // String lookup returns the last of them.
    if (!LangUtil.isEmpty(executionPlanStepMap)
        && executionPlanStepMap.containsKey(step.getStepName()))
    {
      List stepsList = executionPlanStepMap.get(step.getStepName());
      stepsList.add(step);
    }
    else
    {
      List stepsList = new ArrayList();
      stepsList.add(step);
      executionPlanStepMap.put(step.getStepName(), stepsList);
    }
  }
  
  /**
   * Retrieve step from ExecutionStepsMap
   * @param stepName - name of the step
   * @return - StepInfoNode
   */
  protected StepInfoNode getStepFromExecutionPlanStepMap(String stepName)
  {
    // Returns the most recently added node with that name; a null or empty name, or one not in the
    // map, gives null.
    if (!LangUtil.isEmpty(executionPlanStepMap)
        && executionPlanStepMap.containsKey(stepName) && !LangUtil.isEmpty(stepName))
    {
      
      List<StepInfoNode> stepsList = executionPlanStepMap.get(stepName);
      
      //Fetching latest entry (hence index is size-1)
      return stepsList.get(stepsList.size()-1);
    }
    return null;
  }
  
  
  /**
   * Populate URLs for the steps of given execution
   * @param request - HTTP Request object
   */
  public void populateLogReportUrls(HttpServletRequest request)
  {
    // Only top-level entries of m_executions get a URL; nodes below them are not visited.
    for (int i = 0; i < m_executions.size(); i++) 
    {
      StepInfoNode stepNode= (StepInfoNode)m_executions.get(i);
      
      if(stepNode.getExecutionId() != null)
      {
        String logReportUrl = JobUtil.getLogReportUrl(stepNode.getExecutionId(), m_jobName, request);
        stepNode.setLogReportUrl(logReportUrl);
      }
    }
  }//

  public String getJobOwner()
  {
      
      return this.m_jobOwner;
  }
        
  
  public Schedule getSchedule()
  {
      
     return this.m_schedule;
  }

  public String getJobDescription()
  {
      return this.m_jobDescription;
  }
  
  public List<Map<String, String>> getCredential(String jobId)
  {
      // Uses this bean's execution id and job type with the caller's job id.
      return JobUtil.getExecutionCreds(jobId, this.m_executionId, this.m_jobType);
  }
  
  public Map<String, String> getRuntimeProps(String jobId)
  {
      return JobUtil.getRuntimeProps(jobId);
  }
  
  public String getExecutionId()
  {
      return this.m_executionId;
  }

  public Timestamp getScheduledTime()
  {
      return this.m_scheduledTime;
  }

  public String getScheduleTimeZone()
  {
      return this.m_scheduleTimeZone;
  }

  public void setCigarChartStartBound(Timestamp cigarChartStartBound) 
  {
    this.cigarChartStartBound = cigarChartStartBound;
  }

  public Timestamp getCigarChartStartBound() 
  {
    return cigarChartStartBound;
  }

  public void setCigarChartEndBound(Timestamp cigarChartEndBound) 
  {
    this.cigarChartEndBound = cigarChartEndBound;
  }

  public Timestamp getCigarChartEndBound() 
  {
    return cigarChartEndBound;
  }
  
  public void setCigarChartWidth(int cigarChartWidth)
  {
    // The field is static, so the width set here applies to every bean and to all nodes built
    // after the call.
    RunDetailsBean.cigarChartWidth = cigarChartWidth;
  }

  public int getCigarChartWidth()
  {
    return cigarChartWidth;
  }

  public void setExecutionPlanStepMap(Map<String,List<StepInfoNode>> executionPlanStepMap)
  {
    // processStepInfoPlan replaces this map each time it runs.
    this.executionPlanStepMap = executionPlanStepMap;
  }

  public Map<String,List<StepInfoNode>> getExecutionPlanStepMap()
  {
    return executionPlanStepMap;
  }


  public void setExecutionStepIterationMap(Map<String,Map<Integer,Integer>>
                                                     executionStepIterationMap)
  {
    // Replacing the map is the only way to restart the iteration counts kept by
    // processStepInfoCursorNewUi.
    this.executionStepIterationMap = executionStepIterationMap;
  }


  public Map<String,Map<Integer,Integer>> getExecutionStepIterationMap()
  {
    return executionStepIterationMap;
  }
}
