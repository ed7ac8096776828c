/*
 * Gives the rest of the job system one access point, the shared object returned by instance(), to
 * the job repository. Reads of jobs, executions, steps, parameters, job types and corrective
 * actions run as SQL queries, and changes run as PL/SQL package calls. Every PL/SQL call except
 * isExecutionViewable is built by createCallableStatement, which wraps it in a log-context block
 * and fills bind slot 1 with the thread name, so each method binds its own arguments from slot 2
 * and reads out values at those shifted positions. Job submit, create, edit and library submit
 * first ask useCredentialUsageMethods whether to send the whole Job as one struct or to bind its
 * fields one by one in the exact order of the procedure signature. Each method closes its
 * statements and result sets in finally blocks, and no method commits; the only commit control is
 * a flag some delete calls pass to the repository.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.NotifyOptions;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emdrep.jobs.defn.LargeObject;
import java.io.BufferedReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.job.defn.JobTypeSignature;
import oracle.sysman.emSDK.job.model.ExecutionStatus;
import oracle.sysman.emSDK.job.model.JobStatus;
import oracle.sysman.emSDK.job.model.StepStatus;
import oracle.sysman.emdrep.jobs.results.JobExecOutput;
import oracle.sysman.emdrep.jobs.results.StepLog;
import java.io.Writer;
import java.util.Arrays;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.sch.Schedule;
import java.sql.Array;
import java.sql.Timestamp;
import javax.servlet.http.HttpSession;
import oracle.sql.STRUCT;
import oracle.sysman.eml.app.SessionObjectManager;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.job.MultiTaskJob;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import java.io.Reader;
import java.util.HashMap;
import java.util.Properties;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdk.HostNameResolution;
import oracle.sysman.emSDK.core.job.defn.VariableDef;
import oracle.sysman.emSDK.util.jdk.DualKeyMap;
import oracle.sysman.emdrep.jobs.defn.JobTypeSignatureImpl;
import oracle.sysman.emdrep.jobs.multitask.JobTypeManager;
import oracle.sysman.emSDK.job.model.JobExecution;
import oracle.sysman.emSDK.job.model.JobRun;
import oracle.sysman.emSDK.job.model.SearchFilter;
import oracle.sysman.emWebservices.inbound.jobs.JobFilter;
import oracle.sysman.emdrep.jobs.defn.VariableDefImpl;
import oracle.sysman.emdrep.jobs.multitask.JobTypeCategory;

/**
 * Final with a private constructor, so the single shared object is reached only through
 * instance(); the annotation names theJobEngine as the static field that holds it. Its only
 * mutable instance state is m_chunkSize. Everything else each method needs comes from its
 * arguments, the Connection passed in, or configuration.
 */
@Singleton.FieldName("theJobEngine")
public final class JobEngine{

	
  /**
   * Class-wide support logger for finest and fine traces and for the warning in isChefEnabled.
   * Where a job or step id is known, methods such as updateJobTargetSpecificParams and
   * applyCommandBlock ask JobLoggerFactory for a logger tied to that id instead.
   */
  private static final ObjectLogger     s_svLog          = JobLoggerFactory.getSupportObjectLogger();

  /**
   * Object type key for session association; associateJobWithSession passes the same value "JOB"
   * as a literal, so the two must be kept equal.
   */
  public static final String            OBJECT_TYPE_JOB  = "JOB";
  
  /**
   * Names of repository object and collection types. Several methods spell the same names out as
   * literals in their binds, for example SMP_EMD_STRING_ARRAY, MGMT_JOB_INT_ARRAY,
   * MGMT_JOB_TARGET_LIST and MGMT_JOB_PARAM_LIST_ARRAY, so renaming a type means changing both the
   * constant and those literals.
   */
  public static final String            JOB_PARAM_TYPE             = "MGMT_JOB_PARAM_RECORD";
  public static final String            JOB_SCHEDULE_TYPE          = "MGMT_JOB_SCHEDULE_RECORD";
  public static final String            JOB_PARAM_LIST_TYPE        = "MGMT_JOB_PARAM_LIST";
  public static final String            JOB_PARAM_LIST_ARRAY_TYPE  = "MGMT_JOB_PARAM_LIST_ARRAY";
  public static final String            JOB_TARGET_TYPE            = "MGMT_JOB_TARGET_RECORD";
  public static final String            JOB_TARGET_LIST_TYPE       = "MGMT_JOB_TARGET_LIST";
  public static final String            VECTOR_PARAMS_TYPE         = "MGMT_JOB_VECTOR_PARAMS";
  public static final String            MGMT_JOB_INT_ARRAY         = "MGMT_JOB_INT_ARRAY";
  public static final String            EMD_INT_ARRAY              = "SMP_EMD_INTEGER_ARRAY";
  public static final String            NVPAIR                     = "SMP_EMD_NVPAIR";
  public static final String            NVPAIR_ARRAY               = "SMP_EMD_NVPAIR_ARRAY";
  public static final String            STRING_ARRAY               = "SMP_EMD_STRING_ARRAY";
  public static final String            GUID_ARRAY                 = "MGMT_JOB_GUID_ARRAY";
  
  /**
   * Repository integer forms of the Job.SystemJobType values, computed once when the class loads
   * by calling reposFormat(). The two legacy submitJob overloads pass SYSTEMJOB_NONE to
   * scheduleJob.
   */
  public static final int               SYSTEMJOB_NONE = Job.SystemJobType.NONE.reposFormat();
  public static final int               SYSTEMJOB_NORETRY = Job.SystemJobType.NORETRY.reposFormat();
  public static final int               SYSTEMJOB_RETRY = Job.SystemJobType.RETRY.reposFormat();
  public static final int               SYSTEMJOB_SESSION = Job.SystemJobType.SESSION.reposFormat();
  
  /**
   * Sixteen-character hex value that getJobVariables and getJobTargets concatenate into their SQL
   * and convert with HEXTORAW to match execution_id. getJobNameIdsMap binds an identical literal
   * of its own, so the two must change together.
   */
  public static final String            NO_EXECUTION             = "0000000000000000";
  
  public static final int               EVENT_OPER_IS_MATCH_BOTH = 33;

  public static final int               NOTIFY_PARAM_TYPE_BUCKET = 0;
  public static final int               NOTIFY_PARAM_TYPE_SEVERITY = 1;
  public static final int               NOTIFY_PARAM_TYPE_OPERATOR = 2;
  
  /**
   * Row caps of 500 job runs and 10000 executions per run. getUserJobRuns and getJobRunExecutions
   * repeat these numbers as literals, both as the fetch size and as the loop bound, so changing a
   * limit means editing those literals as well.
   */
  private static final int              MAX_JOB_RUNS               = 500;
  private static final int              MAX_JOB_EXECS              = 10000;

  /**
   * Same text that getJobExecutions prepares inline. The job id is bound as a hex string and
   * converted with HEXTORAW.
   */
  private static final String GET_EXECUTIONS = 
    "SELECT execution_id FROM MGMT_JOB_EXEC_SUMMARY WHERE JOB_ID = HEXTORAW(?)";  

  // Collapses every run of whitespace to a single blank
  static String removeExtraSpaces (String text) {
    // The regex \s+ matches newlines and tabs as well as spaces. Example: "begin  X(  a => ?,
    // b" becomes "begin X( a => ?, b". It is applied to the statement constants below, so the
    // alignment padding in their source text is not sent to the database.
    return text.replaceAll("\\s+", " ");
  }
  
  /**
   * Named-notation call used by createCA. Because createCallableStatement puts the thread name in
   * slot 1, the fourteen placeholders fall on bind indexes 2 to 15, with p_job_id_out at index 12
   * registered as the only out parameter. createCA must bind in exactly this order.
   */
  private static final String INSERT_CA_SQL = removeExtraSpaces(
                                "begin  MGMT_JOB_ENGINE.insert_ca_job(" +
                                "p_ca_name       => ?, " +
                                "p_ca_owner      => ?, " +
                                "p_description   => ?, " +
                                "p_job_type      => ?, " +
                                "p_job_params    => ?, " +
                                "p_job_creds     => ?, " +
                                "p_target_type   => ?, " +
                                "p_ca_scope      => ?, " +
                                "p_target_guid   => ?, " +
                                "p_template_guid => ?, " +
                                "p_job_id_out    => ?, " +
                                "p_creds         => ?, " +
                                "p_event_classes => ?, " +
                                "p_version       => ? );" +
                                " end;");

  /**
   * Used by editCA. The placeholders map to bind indexes 2 (p_name) through 13 (p_job_id). Unlike
   * INSERT_CA_SQL, every slot here is an input, including the job id.
   */
  private static final String EDIT_CA_SQL = removeExtraSpaces("BEGIN "
                  + " MGMT_JOB_ENGINE.edit_ca_job(p_name          => ?, "
                  + "                                  p_description   => ?, "
                  + "                                  p_owner         => ?, "
                  + "                                  p_params        => ?, "
                  + "                                  p_scope         => ?, "
                  + "                                  p_object_guid   => ?, "
                  + "                                  p_target_type   => ?, "
                  + "                                  p_job_creds     => ?, "
                  + "                                  p_creds         => ?, "
                  + "                                  p_event_classes => ?, "
                  + "                                  p_version       => ?, "
                  + "                                  p_job_id        => ? ); END;");

  /**
   * Used by createLibraryCAReference. The slots are source name 2, version 3, reference owner 4,
   * credentials 5, target name 6, template name 7, template guid 8 and target type 9, with
   * p_job_id_out at 10 as the only out parameter.
   */
  private static final String CREATE_CA_REFERENCE_SQL = removeExtraSpaces("BEGIN EM_CA_REF.create_library_ca_reference(p_source_ca_name     =>?, "
                  + "                                           p_source_ca_version  =>?, "
                  + "                                           p_ref_owner          =>?, "
                  + "                                           p_ref_creds          =>?, "
                  + "                                           p_target_name        =>?, "
                  + "                                           p_template_name      =>?, "
                  + "                                           p_template_guid      =>?, "
                  + "                                           p_target_type        =>?, "
                  + "                                           p_job_id_out         =>? ); END;");
                  
  /**
   * Used by publishUserCA: the name goes to slot 2, the version to 3, and the published job id is
   * read back from 4.
   */
  private static final String PUBLISH_USER_CA_SQL = removeExtraSpaces(" BEGIN EM_CA_REF.publish_ca(p_name       => ?,"
                  + "                           p_version    => ?,"
                  + "                           p_job_id_out => ?); END;");
                  
   /**
    * Variant of the publish call keyed only by a job id, used by publishUserCAbyId. It binds only
    * slot 2 and reads nothing back.
    */
   private static final String PUBLISH_USER_CA_USE_JOBID_SQL = removeExtraSpaces(" BEGIN EM_CA_REF.publish_ca(p_job_id     => ?); END;");
                  
  /**
   * Used by deleteLibraryCAReference, which puts the job id into the single placeholder at bind
   * index 2 as a string and reads nothing back.
   */
  private static final String DELETE_CA_REFERENCE_SQL = removeExtraSpaces("BEGIN EM_CA_REFERENCE.delete_library_ca_reference(p_job_id_out =>? ); END;");
  
  /**
   * Used by triggerEventCAManually. The inputs are job id 2, event guid 3 and credentials 4; the
   * outputs are the reference CA id at 5 and the execution id at 6.
   */
  private static final String TRIGGER_EVENT_CA_MANUAL_SQL = removeExtraSpaces("BEGIN EM_CA_REF.trigger_event_ca_manually(p_job_id           => ?, "
                  + "                          p_event_guid       => ?, "
                  + "                          p_ref_creds        => ?, "
                  + "                          p_ref_ca_id_out    => ?, "
                  + "                          p_execution_id_out => ? ); END;");                  
  
  /**
   * Same text as the statement getMultiTaskCredUsages builds inline: a task-to-credential mapping
   * struct goes in, and a cursor of mappings comes out.
   */
  private static final String GET_TASK_USAGE_MAP = "BEGIN EM_JOBTYPE.get_multi_task_credusage_map(?,?);END;" ;
  
  /**
   * Equals the size of the output tail that getStepStatus keeps for each step; that method passes
   * 4000 as a literal.
   */
  private static final int MAX_STEP_OUTPUT_LENGTH = 4000;
  /**
   * Value of m_chunkSize until getWriter has read a real buffer size from a CLOB.
   */
  private static final int DEFAULT_CHUNK_SIZE = 32768;

  /**
   * Private, so instances are obtained only through instance().
   */
  private JobEngine() {}

  /**
   * Checked first by instance(). While it is null, every call to instance() goes to
   * Singleton.getInstance.
   */
  private static JobEngine theJobEngine = null;
  /**
   * Last CLOB buffer size seen by getWriter, returned by getOutputBufferSize. Because it belongs
   * to the one shared instance, every getWriter call that receives a CLOB overwrites it, for
   * whichever step that call was for.
   */
  private int m_chunkSize = DEFAULT_CHUNK_SIZE;
  /**
   * Initial capacity of the builder in createCallableStatement, which adds a fixed prefix and
   * suffix around the caller's SQL.
   */
  private static final int DEF_STRING_BUFFER_SIZE = 256;

  /**
   * Read by getJobOwner. It joins the job to its execution summary, so an execution id given as
   * hex yields the owner of that execution's job.
   */
  private static final String GET_JOB_OWNER_FOR_EXEC =
    "SELECT job_owner FROM   MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY e WHERE  j.job_id = e.job_id AND    e.execution_id = HEXTORAW(?)";

  /**
   * Same text that getNotifyOptions passes inline: slot 2 receives the returned cursor and slot 3
   * takes the job id.
   */
  private static final String GET_NOTIFY_OPTIONS = "BEGIN ? := MGMT_JOB_UI.get_notify_options(?); END;";

  /**
   * Configuration key read by isChefEnabled, which repeats it as a literal.
   */
  public static final String CHEF_ENABLED_PROP_NAME = "oracle.sysman.core.jobs.chef.enabled";

  /**
   * Positions in the String[] returned by scheduleJob, the legacy submitJob overloads and the
   * legacy submitJobFromLibrary: the job id comes first and the execution id second.
   */
  public static final int JOB_ID_INDEX = 0;
  public static final int EXEC_ID_INDEX = 1;

  /**
   * Returns the static field when it is set and otherwise delegates to Singleton.getInstance; this
   * method never constructs a JobEngine itself.
   */
  public static JobEngine               instance() {
    return theJobEngine == null ? (JobEngine)Singleton.getInstance(JobEngine.class) : theJobEngine;
  }
  
  /**
   * Sets the repository step context for the session on conn to stepId; clearStepId calls the
   * matching clear procedure. bindIndex starts at 1, so the pre-increment places the step id in
   * slot 2, after the thread name.
   */
  public static void setCurrentStepId(Connection conn, 
                                      long stepId) throws SQLException {
    String sql = "BEGIN EM_JOB_DIAG.set_step_context(?); END; ";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, sql);
      int bindIndex = 1;
      stmt.setLong(++bindIndex, stepId);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Calls the clear procedure with no arguments of its own; the only bound value is the thread
   * name that createCallableStatement fills in.
   */
  public static void clearStepId(Connection conn) throws SQLException {
    String sql = "BEGIN EM_JOB_DIAG.clear_step_context; END; ";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, sql);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  // Wraps the given PL/SQL in a log context block; bind 1 holds the thread name,
  // so callers bind their own parameters from index 2 on
  public static OracleCallableStatement createCallableStatement(Connection conn, String sql) throws SQLException {
    StringBuilder sqlBuf = new StringBuilder(DEF_STRING_BUFFER_SIZE);
    // The wrapper sets the log context before the caller's text and calls set_context again with
    // no arguments after it. If the caller's block raises an exception, PL/SQL leaves the outer
    // block before that second call runs, and the exception reaches the Java caller.
    sqlBuf.append("BEGIN EMDW_LOG.set_context(MGMT_JOB_ENGINE.MODULE_NAME, ?); ");
    sqlBuf.append(sql);
    sqlBuf.append(" EMDW_LOG.set_context; END; ");
    // The result reads like "BEGIN EMDW_LOG.set_context(MGMT_JOB_ENGINE.MODULE_NAME, ?); BEGIN
    // X(?); END;  EMDW_LOG.set_context; END; ". Callers may therefore pass either a full BEGIN ...
    // END block or a bare call ending in a semicolon, as getJobTypes, getJobTypeSignature and
    // getUserJobRuns do.
    OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(sqlBuf.toString());
    // The thread name is bound here, so every returned statement already has slot 1 filled; a
    // caller that bound slot 1 itself would overwrite it.
    stmt.setString(1, Thread.currentThread().getName());
    return stmt;
  }
  
  /**
   * Tells the repository that an asynchronous operation for stepId was dispatched to the agent at
   * emdUrl. The job and execution ids are read as raw byte arrays from fields of step, so step
   * must not be null. The slots are job id 2, execution id 3, step id 4 and URL 5.
   */
  public void indicateAsyncOpDispatched(Connection conn, 
                                        long stepId, 
                                        String emdUrl,
                                        JobStep step) throws SQLException {
    String sql = "BEGIN EM_JOB_DISPATCH.async_op_dispatched(?, ?, ?, ?); END; ";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, sql);
      int bindIndex = 1;
      stmt.setBytes(++bindIndex, step.jobId);
      stmt.setBytes(++bindIndex, step.executionId);
      stmt.setLong(++bindIndex, stepId);
      stmt.setString(++bindIndex, emdUrl);      
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Public form without a JobStep; it forwards null as the step.
   */
  public void updateStepStatus(Connection conn,
                               long       stepId,
                               int        stepStatus,
                               int        statusCode,
                               int        statusCodeCategory) throws SQLException {
    updateStepStatus(conn, stepId, stepStatus, statusCode, statusCodeCategory, null);
  }

  /**
   * Binds the step id, new step status, status code and status code category at slots 2 to 5, then
   * runs update_step_status in one call.
   */
  protected void updateStepStatus(Connection conn,
                               long       stepId,
                               int        stepStatus,
                               int        statusCode,
                               int        statusCodeCategory,
                               JobStep    step) throws SQLException {
     String sql = "BEGIN MGMT_JOB_ENGINE.update_step_status(?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, sql);
      int bindIndex = 1;
      stmt.setLong(++bindIndex, stepId);
      stmt.setInt(++bindIndex, stepStatus);
      stmt.setInt(++bindIndex, statusCode);
      stmt.setInt(++bindIndex, statusCodeCategory);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Single-value lookup through RepositorySerializer.getQueryResult with GET_JOB_OWNER_FOR_EXEC.
   * The execution id is given as a hex string.
   */
  public String getJobOwner(Connection conn, String executionId) throws SQLException {
     return RepositorySerializer.getQueryResult(conn, GET_JOB_OWNER_FOR_EXEC, executionId);
  }

  /**
   * Reads the job_type column through getJobColumn.
   */
  public String getJobType(Connection conn, String jobId) throws SQLException {
    return getJobColumn(conn, "job_type", jobId);
  }
  
  /**
   * Joins the step history row to its job. The numeric step id is passed to getQueryResult as its
   * decimal string from String.valueOf.
   */
  public static String getJobTypeForStep(Connection conn, long stepId) throws SQLException {
    String SQL =
      "SELECT   j.job_type "    +
      "FROM     MGMT_JOB_HISTORY  h,          " +
      "MGMT_JOB          j " +
      "WHERE    h.job_id  = j.job_id AND      " +
      "h.step_id = ?";
    String jobType = null;
    jobType = RepositorySerializer.getQueryResult(conn, SQL, String.valueOf(stepId));
    return jobType;
  }
  
  /**
   * Returns null in two cases: when no execution row exists, and when the job is flagged as a
   * corrective action (is_corrective_action read as "1") but the left-joined corrective action row
   * has no name. Example: the row ("MyType", "1", null) gives null, while ("MyType", "0", null)
   * gives "MyType".
   */
  public static String getJobTypeForExecution(Connection conn, String executionId) throws SQLException {
    String SQL =
      " SELECT   mj.job_type, mj.is_corrective_action, mca.ca_name " +
      " FROM     MGMT_JOB_EXEC_SUMMARY mjes " +
      " JOIN MGMT_JOB mj " +
      "            USING(job_id) " +
      " LEFT OUTER  JOIN MGMT_CORRECTIVE_ACTION mca USING(job_id) " +
      " WHERE mjes.execution_id = HEXTORAW(?)";
    String jobType = null;
    String isCA = null;
    String caName = null;
    List<List<String>> results = RepositorySerializer.getQueryResults(conn, SQL, executionId);
    // Only the first row of the results is read.
    if (!LangUtil.isEmpty(results)) {
      List<String> row = results.get(0);
      jobType = row.get(0);
      isCA = row.get(1);
      caName = row.get(2);
    }
    if ("1".equals(isCA) && LangUtil.isEmpty(caName)) {
      return null;
    }
    return jobType; 
  }
  
  /**
   * Returns job_status as an int, or 5 when no job has that id.
   */
  public int getJobStatus(Connection conn, String jobId) throws SQLException {
    PreparedStatement stmt = null;
    final String SQL =
      "SELECT job_status " + 
      "FROM MGMT_JOB " + 
      "WHERE job_id=HEXTORAW(?)";
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, jobId);
      rs = stmt.executeQuery();
      if (!rs.next()) 
        return 5;
      else
        return rs.getInt(1);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * True when at least one row matches. The query upper-cases the name but compares the owner
   * exactly as given, so callers must pass the owner in the case in which it is stored.
   */
  public boolean jobExists(Connection conn, String jobName, String owner) throws SQLException {
    boolean jobExists = false;
    PreparedStatement stmt = null;
    final String SQL =
      "SELECT job_id " +  
      "FROM MGMT_JOB " +  
      "WHERE job_name=UPPER(?) and job_owner=?";
    ResultSet rs = null;
    try {
      stmt = conn.prepareStatement(SQL);
      stmt.setString(1, jobName);
      stmt.setString(2, owner);
      rs = stmt.executeQuery();
      if (rs.next()) 
        jobExists = true;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    return jobExists;
  }
  
  /**
   * Reads the job_description column through getJobColumn.
   */
  public String getJobDescription(Connection conn, String jobId) throws SQLException {
    return getJobColumn(conn, "job_description", jobId);
  }
    
  /**
   * Reads the job-level parameters of a job into JobVariable objects, ordered by parameter name.
   * Type 1 reads scalar_value; type 0 reads vector_value as a String array; type 2 creates a
   * variable holding only the name, whose value is loaded after the loop; any other type is
   * skipped with a finest trace.
   */
  public List<Variable> getJobVariables(Connection conn, String jobId) throws SQLException {
  
    PreparedStatement stmt = null;
      
      // NO_EXECUTION is concatenated into the SQL text, and only the job id is a bind variable.
      final String variable_query =
          "SELECT p.parameter_name,  p.parameter_type,        p.scalar_value,    p.vector_value, p.large_value " +
          "FROM   MGMT_JOB_PARAMETER p JOIN   MGMT_JOB           j USING(job_id)" + 
            "WHERE  p.execution_id   = HEXTORAW('" + NO_EXECUTION + "')  AND   job_id           = HEXTORAW(?) " + 
          "ORDER  BY p.parameter_name ";
      
      ResultSet rs = null;
      
      try {
      // create a statement
      stmt = conn.prepareStatement(variable_query);
      
      // bind in parameters
      stmt.setString(1, jobId);
      
      rs = stmt.executeQuery();
      
      List<Variable> jobVariableList = new ArrayList<Variable>();
      JobVariable jobVar = null;
      while (rs.next()) 
      {
        String paramName = rs.getString(1);
        int paramType = rs.getInt(2);
        switch (paramType) {
          case 1:
            jobVar = new JobVariable(paramName, rs.getString(3));
            break;
          case 0:
            jobVar = new JobVariable(paramName, (String[])rs.getArray(4).getArray());
            break;
          case 2:
            // large values are loaded separately once the cursor is closed
            jobVar = new JobVariable(paramName);
            break;
          default:
            if(s_svLog.isFinestEnabled()) {
              s_svLog.finest("Ignoring variable " + paramName + " found of unknown type " + paramType);
            }
            continue;
        }
          
        jobVariableList.add(jobVar); 
      }
      // The query is closed before the large values are fetched. The references are then set to
      // null so the finally block does not close them a second time, and each later LargeObject
      // call runs with no cursor from this method still open.
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;
      for (Variable var : jobVariableList) {
        // Each variable whose type is LARGE is filled by its name with a null execution id, which
        // costs one repository call per large variable.
        if (JobEngineConstants.ValueType.LARGE == var.getType()) {
          var.setValue(LargeObject.getLargeObject(conn, jobId, null, var.getName()));
        }
      }
      return jobVariableList;
      }
    finally 
    {   
        JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns the job-level targets as name and type pairs, in target_list_index order and then
   * target_index order. A job with no such rows gives an empty list.
   */
  public List<Target> getJobTargets(Connection conn, String jobId) throws SQLException {
 
    PreparedStatement stmt = null;
    final String target_query =  
      "SELECT t.target_name, t.target_type " + 
      "FROM MGMT_JOB_TARGET jt, " +  
      "     MGMT_TARGETS t, " +  
      "     MGMT_JOB j " +  
      "WHERE     jt.execution_id  = HEXTORAW('" + NO_EXECUTION + "') AND " +  
      "    jt.job_id        = j.job_id AND " +  
      "    jt.target_guid   = t.target_guid AND " +  
      "    j.job_id         = HEXTORAW(?)" + 
      "ORDER BY     jt.target_list_index, jt.target_index ";
    
    ResultSet rs = null;
      
    try {
    
      // create a statement
      stmt = conn.prepareStatement(target_query);
    
      // bind in parameters
      stmt.setString(1, jobId);
    
      rs = stmt.executeQuery();
    
      List<Target> jobTargetList = new ArrayList<Target>();
      while (rs.next()) 
      {
        Target jobTarget = new JobTarget(rs.getString(1), rs.getString(2));
        jobTargetList.add(jobTarget);
      }
      return jobTargetList;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Works like getJobTargets but for one execution: the summary row supplies the job id, and the
   * target rows must carry that execution id. An unknown execution id gives an empty list.
   */
  public List<Target> getExecutionTargets(Connection conn, String executionId) throws SQLException {
    
      PreparedStatement stmt = null;
          final String target_query = 
        "SELECT t.target_name, t.target_type " + 
        "FROM MGMT_JOB_TARGET jt, " +  
        "     MGMT_TARGETS t, " + 
        "     MGMT_JOB_EXEC_SUMMARY e," +
        "     MGMT_JOB j WHERE " +  
        "    e.execution_id   = HEXTORAW(?) AND " + 
        "    jt.job_id        = e.job_id AND " + 
        "    jt.execution_id  = e.execution_id AND " + 
        "    jt.target_guid   = t.target_guid AND " + 
        "    j.job_id         = e.job_id " + 
        "ORDER BY " + 
        "jt.target_list_index, jt.target_index";
          
      ResultSet rs = null;
          
      try {
      // create a statement
      stmt = conn.prepareStatement(target_query);
          
      // bind in parameters
      stmt.setString(1, executionId);
          
          // execute the query
      rs = stmt.executeQuery();
          
      List<Target> execTargetList = new ArrayList<Target>();
      while (rs.next()) 
      {
        Target execTarget = new JobTarget(rs.getString(1), rs.getString(2));
        execTargetList.add(execTarget);
      }
      return execTargetList;
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }
  
  /**
   * Unlike every other PL/SQL call in the class, this one is prepared directly with prepareCall
   * rather than createCallableStatement. So the execution id is bind 1 and the out value is bind
   * 2. An empty id returns false without a database call; otherwise only an out value of exactly 1
   * counts as viewable.
   */
  public static boolean isExecutionViewable(Connection conn, String executionId) 
    throws SQLException 
  {
    if (LangUtil.isEmpty(executionId)) {
      return false;
    }
    String SQL = "BEGIN MGMT_JOB_UI.is_execution_viewable(?, ?); END;";
    CallableStatement cs = null;
    try {
      cs = conn.prepareCall(SQL);
      cs.setString(1, executionId);
      cs.registerOutParameter(2, Types.NUMERIC);
      cs.execute();
      boolean isExecutionViewable = (1 == cs.getInt(2)) ? true : false;
      return isExecutionViewable;
    } finally {
      JDBCUtil.close(cs);
    }
  }
  
   /**
    * Kept for older callers. It fetches the full NotifyOptions and returns only its set of states.
    */
   @Deprecated
  public Set<Status> getNotifyStates(Connection conn, String jobId) throws SQLException {
    NotifyOptions nOptions = getNotifyOptions(conn, jobId);
    return nOptions.getStates();
  }
  
  /**
   * Registers slot 2 for the returned cursor and binds the job id at slot 3.
   * RepositorySerializer.extractNotifyOptions builds the result from the cursor before the finally
   * block closes the statement, so the cursor is never read after close.
   */
  public NotifyOptions getNotifyOptions(Connection conn, String jobId) throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, "BEGIN ? := MGMT_JOB_UI.get_notify_options(?); END;");
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
      int resultPos = bindIndex;
      stmt.setString(++bindIndex, jobId);
      stmt.execute();
      return RepositorySerializer.extractNotifyOptions(stmt.getCursor(resultPos));
    } finally {
      JDBCUtil.close(stmt);
    }
  }


	/**
	 * The job logger support object
	 */

	/**
	 * Get the id for a given job
	 *
	 * @param conn
	 *            connection to use
	 * @param jobName
	 *            name of the job whose id is needed
	 * @param jobOwner
	 *            owner of the job
	 * @param isLibraryJob
	 *            boolean to say whether it's a library job or not
	 * @param systemJobs
	 *            a boolean indicating whether we consider system jobs or not.
	 *
	 * @return job id if job is found, null otherwise
	 * @throws SQLException
	 *             if a SQL error occurs
	 */

	public String getJobId(Connection conn, String jobName, String jobOwner,
			boolean isLibraryJob, boolean systemJobs) throws SQLException {

		PreparedStatement stmt = null;

		// When jobOwner is null the DECODE compares against the current EM user; otherwise it
		// compares against the upper-cased owner. The owner is therefore bound twice, at slots 2
		// and 3, once as the DECODE test value and once as the UPPER argument. Nested jobs and
		// corrective action jobs are never matched.
		final String SQL = "SELECT job_id FROM MGMT_JOB "
				+ "WHERE     job_name             = UPPER(?) "
				+ "AND     job_owner            = DECODE(?, "
				+ "                                  NULL, "
				+ "                                  GC$USER.get_current_em_user, "
				+ "                                  UPPER(?)) "
				+ "AND     is_library           = ? "
				+ "AND     nested               = 0 "
				+ "AND     is_corrective_action = 0 ";

		StringBuilder jobIdSql = new StringBuilder(SQL);

		// Without systemJobs, only rows with system_job 0 are matched; with it, rows with codes 0,
		// 1, 2 and 3 are matched.
		if (!systemJobs) {
			jobIdSql.append(" AND system_job = 0");
		} else {
			jobIdSql.append(" AND system_job IN (0, 1, 2, 3)");
		}

		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(jobIdSql.toString());
			stmt.setString(1, jobName);
			stmt.setString(2, jobOwner);
			stmt.setString(3, jobOwner);
			// isLibraryJob is bound with setBoolean against is_library. The id from the first
			// matching row is returned, and null when there is none.
			stmt.setBoolean(4, isLibraryJob);

			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}

			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Get the CA job id for a given job
	 *
	 * @param conn
	 *            connection to use
	 * @param jobName
	 *            name of the job whose id is needed
	 * @param version
	 *            version of the job
	 *
	 * @return job id if job is found, null otherwise
	 * @throws SQLException
	 *             if a SQL error occurs
	 */

	public String getLibraryCAJobId(Connection conn, String jobName, int version)
			throws SQLException {

		PreparedStatement stmt = null;

		// Matches ca_scope 4 and the exact version; the name is upper-cased. The first match is
		// returned, and null when there is none.
		final String SQL = "SELECT job_id FROM MGMT_CORRECTIVE_ACTION "
				+ "WHERE     ca_name  = UPPER(?) " + "AND     version  = ? "
				+ "AND    ca_scope = 4 ";

		ResultSet rs = null;
		try {
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, jobName);
			stmt.setInt(2, version);

			rs = stmt.executeQuery();
			if (!rs.next()) {
				return null;
			}

			return rs.getString(1);
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * Get a name id map of all jobs that match the filters provided.
	 *
	 * @param conn
	 *            db connection to be used
	 * @param jobName
	 *            name filter applied
	 * @param jobOwner
	 *            owner filter applied
	 * @param jobType
	 *            type filter applied
	 * @param targetName
	 *            a String containing the name of the target where the job should apply
	 * @param targetType
	 *            a String identifying the type of target where the job should apply
	 * @param isCA
	 *            a Boolean indicating whether it should be filtered by corrective action jobs (<code>true</code>), not corrective
	 *            action jobs (<code>false</code>), or it is not desired to filter this property (<code>null</code>)
	 * @param libraryJobsOnly
	 *            a boolean indicating whether only library jobs should be considered
	 * @return Map String naming job name to job ids
	 * @throws SQLException
	 *             if an error occurs, like closed connection
	 */
	public Map<String, String> getJobNameIdsMap(Connection conn, String jobName,
			String jobOwner, String jobType, String targetName,
			String targetType, Boolean isCA, boolean libraryJobsOnly)
			throws SQLException {

		PreparedStatement stmt = null;
		// The outer joins keep jobs that have no targets. A job with several targets produces
		// several rows with the same name, and the TreeMap below keeps one entry per name, sorted
		// by name.
		String sqlSelectClause = "SELECT job.job_name, job.job_id "
				+ "FROM MGMT_JOB job left outer join MGMT_JOB_TARGET job_target "
				+ "on job.job_id=job_target.job_id and job_target.execution_id=HEXTORAW(?) left outer join mgmt_targets targets "
				+ "on job_target.target_guid=targets.target_guid where nested=0 " + "AND system_job = 0 ";
		// ExportImportJobQuery adds the filter conditions to this select clause, which already
		// limits the result to jobs that are neither nested nor system jobs.
		ExportImportJobQuery queryInstance = new ExportImportJobQuery(jobName, jobType, targetName, targetType,
				jobOwner, isCA, libraryJobsOnly, sqlSelectClause);

		String idQuery = queryInstance.constructJobIdsQuery();
		ResultSet rs = null;
		int caVal = -1;

		try {
			// Bind slot 1 holds the execution id of the outer join, so the search binds start at
			// slot 2. setBindingVarsString receives this one-element array, and afterwards the
			// code uses index[0] as the slot for the CA flag.
			int[] index = new int[] { 2 };

			stmt = conn.prepareStatement(idQuery);
			// execution id used in the outer join on the job targets
			stmt.setString(1, "0000000000000000");

			// set the search bind variables
			queryInstance.setBindingVarsString(stmt, index);

			// The CA filter is bound at index[0] only when isCA is not null, as 1 for true and 0
			// for false. The library filter value 1 is bound at index[0] + 1 only when
			// libraryJobsOnly is set.
			if (isCA != null) {
				caVal = isCA.booleanValue() ? 1 : 0;
				stmt.setInt(index[0], caVal);
			}
			if (libraryJobsOnly) {
				stmt.setInt(index[0] + 1, 1);
			}

			rs = stmt.executeQuery();

			Map<String, String> idMap = new TreeMap<String, String>();

			while (rs.next()) {
				// Duplicate job names, whether the same name under two owners or the extra target
				// rows of one job, collapse to one entry holding the id from the last row read.
				idMap.put(rs.getString(1), rs.getString(2));
			}

			return idMap;

		} finally {

			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * get Job Status - fetches status information for the jobs that match the given filter values
	 *
	 * @param conn
	 *            connection to use
	 * @param nameFilter
	 *            filter to apply on the field JOB_NAME
	 * @param typeFilter
	 *            filter to apply on the field JOB_TYPE
	 * @param status
	 *            status. if < 0, it is not taken into account
	 * @param ownerFilter
	 *            filter to apply on the field JOB_OWNER
	 *
	 * @return the status of each matching job, with its execution ids;
	 *         if there is no match for the arguments, a zero-length list is returned
	 * @throws SQLException
	 *             if an error occurs
	 * @deprecated As of release 12.1.0.2
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.2")
	public List<JobStatus> getJobStatus(Connection conn, String nameFilter,
			String typeFilter, int status, String ownerFilter)
			throws SQLException {

		PreparedStatement stmt = null;
		PreparedStatement stmtExecIds = null;
		String SQL = null;
		// MUST NOT CHANGE THE ORDER OF THIS (ONLY APPEND TO THE END) - THIS ORDER IS USED DOWN THE CODE (getInt(7)
		// corresponds to j.is_library)
		final String SQL_FILTER_ON_STATUS = "SELECT j.job_name, j.job_owner, j.job_description, j.job_type,   "
				+ "     j.job_status, j.job_id, j.is_library "
				+ "FROM MGMT_JOB j "
				+ "WHERE     j.job_name LIKE UPPER(?) "
				+ "AND     j.job_type LIKE ? "
				+ "AND     j.job_status = ? "
				+ "AND     j.job_owner LIKE UPPER(?) "
				+ "AND     j.system_job = 0 "
				+ "AND     j.nested = 0"
				+ " AND     j.is_corrective_action = 0";

		final String SQL_NO_FILTER_ON_STATUS = "SELECT j.job_name, j.job_owner, j.job_description, j.job_type,   "
				+ "     j.job_status, j.job_id, j.is_library "
				+ "FROM MGMT_JOB j "
				+ "WHERE     j.job_name LIKE UPPER(?) "
				+ "AND     j.job_type LIKE ? "
				+ "AND     j.job_owner LIKE UPPER(?) "
				+ "AND     j.system_job = 0 "
				+ "AND     j.nested = 0"
				+ " AND     j.is_corrective_action = 0";

		final String SQL_EXECUTION_IDS = "SELECT e.execution_id e "
				+ "FROM MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY e "
				+ "WHERE     j.job_id = HEXTORAW(?) " + "AND     j.job_id = e.job_id";

		ResultSet rs = null;
		ResultSet exec_id_res = null;

		// Empty filters become "%", so their LIKE conditions match everything. The query
		// upper-cases the name and owner patterns but not the type pattern.
		if (LangUtil.isEmpty(nameFilter)) {
			nameFilter = "%";
		}
		if (LangUtil.isEmpty(typeFilter)) {
			typeFilter = "%";
		}
		if (LangUtil.isEmpty(ownerFilter)) {
			ownerFilter = "%";
		}

		// we apply filter on JOB_STATUS it only if status >= 0
		if (status >= 0) {
			SQL = SQL_FILTER_ON_STATUS;

		} else {
			SQL = SQL_NO_FILTER_ON_STATUS;
		}

		try {
			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, nameFilter);
			stmt.setString(2, typeFilter);

			// The status bind moves the owner bind. Example: with status 2 the binds are name 1,
			// type 2, status 3 and owner 4; with status -1 the status condition is absent and the
			// owner moves to slot 3.
			if (status >= 0) {
				stmt.setInt(3, status);
				stmt.setString(4, ownerFilter);
			} else {
				stmt.setString(3, ownerFilter);
			}
			rs = stmt.executeQuery();

			// this is to be populated with value for
			// the next bind variable
			stmtExecIds = conn.prepareStatement(SQL_EXECUTION_IDS);
			// the list that will contain the results
			List<JobStatus> statusList = new ArrayList<JobStatus>();

			// stmtExecIds is prepared once and executed again for each job row. The execution-id
			// result set is closed at the end of each iteration, so at most one is open at a time
			// beside rs.
			while (rs.next()) {
				JobStatus jobStatus = new JobStatus();
				jobStatus.setName(rs.getString(1));
				jobStatus.setOwner(rs.getString(2));
				jobStatus.setDescription(rs.getString(3));
				jobStatus.setType(rs.getString(4));
				jobStatus.setStatus(rs.getInt(5));
				// Column 7 is is_library, as the ordering note above fixes; only the value 1 marks
				// a library job.
				if (rs.getInt(7) == 1) {
					jobStatus.setAsLibraryJob(true);
				} else {
					jobStatus.setAsLibraryJob(false);
				}
				statusList.add(jobStatus);
				/*
				 * the execution Ids of a job
				 */
				List<String> executionIdList = new ArrayList<String>();

				// put the job id from the first query
				// into second query
				stmtExecIds.setString(1, rs.getString(6));

				exec_id_res = stmtExecIds.executeQuery();

				while (exec_id_res.next()) {
					executionIdList.add(exec_id_res.getString(1));
				}

				// inserting the execution Ids into the
				// job status object
				jobStatus.setExecutionId(executionIdList);

				// close Result set for the execution Ids now
				JDBCUtil.close(exec_id_res);
				exec_id_res = null;
			}

			return statusList;
		} finally {
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(stmtExecIds, exec_id_res);
		}
	}

	/**
	 * Returns the details regarding a job execution.
	 *
	 * @param conn
	 *            Database connection
	 * @param executionId
	 *            Job Execution id
	 * @return <code>ExecutionStatus</code> with the following details: <BR>
	 *         <code>
	 *   <BR>
	 *         ExecutionStatus.status        = Status - The status of the job execution<BR>
	 *         ExecutionStatus.scheduluedTime = java.util.Date <BR> The time at which the job was scheduled<BR>
	 *         ExecutionStatus.startTime     = java.util.Date  <BR> The time at which the job started executing<BR>
	 *         ExecutionStatus.endTime       = java.util.Date <BR> The time at which the job finished
	 *         executing<BR>
	 *         ExecutionStatus.targets        = List of Targets of the job<BR>
	 *         ExecutionStatus.timeZoneRegion = "region where execution happened"<BR>
	 *         </code>
	 *         or null if the execution is not found
	 * @throws SQLException
	 *             if an error occurs
	 * @deprecated As of release 12.1.0.2
	 */
	@Deprecated
	@DeprecatedSince("12.1.0.2")
	public ExecutionStatus getJobExecutionStatus(Connection conn,
			String executionId) throws SQLException {
		PreparedStatement stmt = null;

		// get the status related details
		final String query = "SELECT e.status, e.scheduled_time, e.expected_start_time,   "
				+ "     e.start_time, e.end_time, e.timezone_region "
				+ "FROM MGMT_JOB_EXEC_SUMMARY e, "
				+ "     MGMT_JOB j "
				+ "WHERE    e.execution_id = HEXTORAW(?) "
				+ "AND    e.job_id       = j.job_id";

		ResultSet rs = null;
		try {

			ExecutionStatus execStatus = new ExecutionStatus();

			stmt = conn.prepareStatement(query);
			stmt.setString(1, executionId);

			rs = stmt.executeQuery();
			// Returns null when the execution id matches nothing. The targets are then fetched by
			// a separate getExecutionTargets call on the same connection while rs is still open.
			if (!rs.next()) {
				return null;
			}

			Status stats = Status.get(rs.getInt(1));
			execStatus.setStatus(stats);
			// All four times are read with getDate, so they arrive as java.sql.Date values.
			execStatus.setScheduledTime(rs.getDate(2));
			execStatus.setExpectedStartTime(rs.getDate(3));
			execStatus.setStartTime(rs.getDate(4));
			execStatus.setEndTime(rs.getDate(5));
			execStatus.setTimeZoneRegion(rs.getString(6));

			execStatus.setTargets(getExecutionTargets(conn, executionId));

			return execStatus;
		} finally {
			/*
			 * clean up - close resources
			 */
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * get the runtime properties of a job
	 *
	 * @param conn
	 *            to the repository
	 * @param jobId
	 *            job id
	 *
	 * @return RuntimeProperties the runtime properties
	 * @throws SQLException
	 *             if an error happens
	 */
	public RuntimePropertiesImpl getJobRuntimeProperties(Connection conn, String jobId)
			throws SQLException {
		RuntimePropertiesImpl rProps = new RuntimePropertiesImpl();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// DECODE picks num_value when it is not null and string_value otherwise, so every property
		// reaches setProperty as a string, whichever column holds it.
		String query = " SELECT property_name, DECODE(num_value, NULL, string_value, num_value) as property_val " + " FROM em_job_properties WHERE job_id = HEXTORAW(?)";

		try {

			stmt = conn.prepareStatement(query);
			stmt.setString(1, jobId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				rProps.setProperty(rs.getString(1), rs.getString(2));

			}
		}

		finally {
			JDBCUtil.close(stmt, rs);
		}
		return rProps;
	}

	/**
	 * Returns the status and the output of each step of a job execution.
	 *
	 * @param conn
	 *            a connection obecjt to the database
	 * @param executionId
	 *            execution id of the job
	 * @return the step statuses, or null if the execution has no step logs
	 * @throws SQLException
	 *             if anything goes wrong while communicating with the database
	 * @throws IOException
	 *             if an I/O exception is faced when reading the step output
	 */
	public List<StepStatus> getStepStatus(Connection conn, String executionId)
			throws SQLException, IOException {
		JobExecOutput jobExecOutput = new JobExecOutput(conn, executionId);
		StepLog[] stepLogs = jobExecOutput.getStepLog();

		// Returns null, not an empty list, when the execution has no step logs at all. If logs
		// exist but none has step type 1, the result is an empty list.
		if (LangUtil.isEmpty(stepLogs)) {
			return null;
		}

		List<StepStatus> stepStatuses = new ArrayList<StepStatus>();

		for (StepLog stepLog : stepLogs) {
			// Keep just the steps
			if (stepLog.getNStepType() == 1) {
				StepStatus stepStatus = new StepStatus();
				stepStatus.setName(stepLog.getStepName());
				stepStatus.setDefaultName(stepLog.getStepDefault());
				stepStatus.setNLSID(stepLog.getStepNlsid());
				stepStatus.setResourceBundle(stepLog.getJobTypeNlsBundle());
				stepStatus.setStatus(Status.get(stepLog.getNStatus()));
				stepStatus.setTargetName(stepLog.getTargetsStr());
				stepStatus.setStartTime(stepLog.getStartDate());
				stepStatus.setEndTime(stepLog.getEndDate());
				stepStatus.setRunTime(stepLog.getRunTime());
				stepStatus.setTimeZoneRegion(stepLog.getRegion());
				stepStatus.setOmsName(stepLog.getOmsName());

				// keep the last characters of the step output
				BufferedReader reader = JobExecOutput.getOutputReader(conn, stepLog.getOutputID());

				// When the step has no output reader the output field is left unset; otherwise
				// only the last 4000 characters of the output are kept.
				if (null != reader)
					stepStatus.setOutput(JobExecOutput.getLastNCharOutput(reader, 4000));

				stepStatuses.add(stepStatus);
			}
		}

		return stepStatuses;
	}

	/**
	 * Retrieves the chef enabled property if exists, returns <code>false</code> otherwise.
	 *
	 * @return chef enabled property
	 */
	public static boolean isChefEnabled() {
		boolean result = false;
		// Any exception from the configuration lookup is logged as a warning, and the result stays
		// false.
		try {
			final ConfigManager cm = ConfigManager.getInstance();
			result = cm.getBooleanProperty("oracle.sysman.core.jobs.chef.enabled", Boolean.FALSE);
		} catch (Exception e) {
			s_svLog.warning("Could not read the job property - " + "oracle.sysman.core.jobs.chef.enabled"
					+ " default value " + Boolean.FALSE + " will be used", e);
		}
		return result;
	}

	/**
	 * Return the list of job types for given filter criteria
	 *
	 * @param conn
	 *            the database connection
	 * @param jobTypeFilter
	 *            jobTypeFilter  string
	 * @param targetTypeFilter
	 *            targetTypeFilter  string
	 * @param ifc
	 *            the supported interface; PAF selects the PAF job types
	 * @return list of job type
	 * @throws SQLException
	 *             if an error occurred
	 */
	public List<String> getJobTypes(Connection conn, String jobTypeFilter,
			String targetTypeFilter, JobTypeSignature.SupportedInterface ifc)
			throws SQLException {

		OracleCallableStatement stmt = null;
		// Only the PAF interface selects PAF job types, sent as 1; every other value, including
		// null, sends 0.
		final int isPaf = (ifc == JobTypeSignature.SupportedInterface.PAF ? 1 : 0);
		final String SQL = "? := EM_JOBTYPE.get_exposed_job_types(?,?,?,?);";

		// An empty filter or a bare "%" becomes null, and the repository call receives that null
		// instead of a match-all pattern.
		if (LangUtil.isEmpty(jobTypeFilter) || "%".equals(jobTypeFilter)) {
			jobTypeFilter = null;
		}

		if (LangUtil.isEmpty(targetTypeFilter) || "%".equals(targetTypeFilter)) {
			targetTypeFilter = null;
		}
		// Unless Chef is enabled, "%Chef%" is sent as the exclusion pattern; when it is enabled,
		// null is sent in that slot.
		String jobTypeExclude = isChefEnabled() ? null : "%Chef%";

		try {

			stmt = JobEngine.createCallableStatement(conn, SQL);
			int bindIndex = 1;
			// The function result, a string array, is registered in slot 2; the inputs follow in
			// slots 3 to 6 in the order filter, exclusion, target type filter, PAF flag.
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY,
					"SMP_EMD_STRING_ARRAY");
			int resultPos = bindIndex;
			stmt.setString(++bindIndex, jobTypeFilter);
			stmt.setString(++bindIndex, jobTypeExclude);
			stmt.setString(++bindIndex, targetTypeFilter);
			stmt.setInt(++bindIndex, isPaf);
			stmt.execute();

			ARRAY jobTypesArray = stmt.getARRAY(resultPos);
			return (RepositorySerializer.extractStringArray(jobTypesArray));

		} finally {
			JDBCUtil.close(stmt);
		}
	} // end of get job types

	/**
	 * enable or disable job types for given filter criteria
	 *
	 * @param conn
	 *            the database connection
	 * @param enable
	 *            true to enable job types, false to disable
	 * @param jobTypeFilter
	 *            the string used to select which job types are affected
	 * @param purgeJobs
	 *            purgeJobs should jobs of disabled job types be purged
	 * @param preview
	 *            show affected job types only
	 * @param jobTypes
	 *            the affected job types
	 * @param jobCount
	 *            the number of jobs affected by a disabled job type
	 * @throws SQLException
	 *             if an error occurred
	 */
	public void enableJobTypes(Connection conn, boolean enable,
			String jobTypeFilter, boolean purgeJobs, boolean preview,
			List<String> jobTypes, List<String> jobCount) throws SQLException {

		OracleCallableStatement stmt = null;
		final String SQL = "begin EM_JOBTYPE.enable_job_types(?,?,?,?,?,?,?); end;";
		// An empty filter or a bare "%" returns at once without touching the repository or the two
		// lists, so a match-all enable or disable is never sent.
		if (LangUtil.isEmpty(jobTypeFilter) || "%".equals(jobTypeFilter)) {
			return;
		}
		String jobTypeExclude = isChefEnabled() ? null : "%Chef%";

		try {

			stmt = JobEngine.createCallableStatement(conn, SQL);
			int bindIndex = 1;
			// The slots are enable 2, preview 3, filter 4, exclusion 5 and purge 6, with the
			// changed job type names out at 7 and the per-type counts out at 8. Each flag is sent
			// as 1 or 0.
			stmt.setInt(++bindIndex, enable ? 1 : 0);
			stmt.setInt(++bindIndex, preview ? 1 : 0);
			stmt.setString(++bindIndex, jobTypeFilter);
			stmt.setString(++bindIndex, jobTypeExclude);
			stmt.setInt(++bindIndex, purgeJobs ? 1 : 0);
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY,
					"SMP_EMD_STRING_ARRAY");
			int resultPos = bindIndex;
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY,
					"SMP_EMD_INTEGER_ARRAY");

			stmt.execute();

			/* if jobtypes was executed returns the changed (disabled/enabled) job types */
			ARRAY jt = stmt.getARRAY(resultPos);
			// Changed job type names are appended to the caller's jobTypes list, which must not be
			// null.
			if (jt != null) {
				List<String> jtl = RepositorySerializer.extractStringArray(jt);
				jobTypes.addAll(jtl);
			}

			// The counts are read from the slot after the names only when types are being disabled
			// with purge, and are appended to jobCount; in every other case jobCount is left
			// untouched.
			if (!enable && purgeJobs) {
				/*
				 * if jobtypes / purgeJobs was executed and the type was disable, returns the number of jobs deleted for each jobtype
				 */
				resultPos++;
				ARRAY ct = stmt.getARRAY(resultPos);
				if (ct != null) {
					List<String> ctl = RepositorySerializer
							.extractStringArray(ct);
					jobCount.addAll(ctl);
				}
			}

		} finally {
			JDBCUtil.close(stmt);
		}
	} // end of enable job types

	

		/**
	 * gets the validator subclass for a given job type
	 *
	 * @param conn
	 *            db connection
	 * @param jobType
	 *            type of job
	 *
	 * @return the subclass name (fully qualified)
	 */
	public String getJobTypeValidator(final Connection conn, final String jobType)
			throws SQLException {
		// Joins the type info with mgmt_job_type_max_versions on job_type_id and reads the
		// validator from the first row. No row, or a null validator, gives null.
		PreparedStatement stmt = null;

		// look up the validator of the job type
		final String SQL = "SELECT validator " + "FROM mgmt_job_type_info i, "
				+ "mgmt_job_type_max_versions v " + "WHERE  i.job_type       = ? "
				+ "AND    i.job_type_id    = v.job_type_id";

		ResultSet rs = null;
		try {

			stmt = conn.prepareStatement(SQL);
			stmt.setString(1, jobType);

			rs = stmt.executeQuery();
			// make sure there is a validator
			if (!rs.next()) {
				return null;
			}

			String validator = rs.getString(1);
			if (null == validator || rs.wasNull()) {
				return null;
			}

			return rs.getString(1);
		} finally {

			/*
			 * clean up - close resources
			 */
			JDBCUtil.close(stmt, rs);
		}
	}

	/**
	 * get a large job parameter, by locking the CLOB if asked for
	 *
	 * @param conn
	 *            database connection
	 * @param jobID
	 *            job running id
	 * @param executionId
	 *            step execution id, or the task unique external id for multi-tasking jobs
	 * @param parameterName
	 *            name of the parameter
	 * @param lockLob
	 *            should the CLOB be locked
	 * @param isMultiTask
	 *            a flag indicating if we look for single task jobs (<code>false</code>), or for multi-tasking ones (<code>true</code>)
	 * @return the parameter value
	 * @throws SQLException
	 *             if an error occurs
	 */
	private CLOB getLargeParam(Connection conn, String jobID, String executionId, String parameterName, boolean lockLob, boolean isMultiTask) throws SQLException {

		// The multi-task function takes one extra argument, bound as a null VARCHAR before the
		// task id. Single-task slots: result 2, job 3, execution 4, name 5, lock flag 6.
		// Multi-task slots: result 2, job 3, null 4, task 5, name 6, lock flag 7.
		final String sql = isMultiTask ? "BEGIN ? := EM_JOB_PARAM.get_large_param(?,?,?,?,?); END;" : "BEGIN ? := MGMT_JOBS.get_large_param(?,?,?,?); END;";
		OracleCallableStatement stmt = null;
		int bindIndex;

		try {
			stmt = JobEngine.createCallableStatement(conn, sql);

			bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, OracleTypes.CLOB);
			stmt.setString(++bindIndex, jobID);
			if (isMultiTask) {
				stmt.setNull(++bindIndex, OracleTypes.VARCHAR);
			}
			stmt.setString(++bindIndex, executionId);
			stmt.setString(++bindIndex, parameterName);
			stmt.setInt(++bindIndex, (lockLob ? 1 : 0));
			stmt.execute();
			// In both variants the CLOB is read from slot 2, because the result is registered
			// first.
			CLOB val = stmt.getCLOB(2);
			return val;
		} finally {
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * get a large multi-task job parameter, by locking the CLOB if asked for
	 *
	 * @param conn
	 *            database connection
	 * @param jobID
	 *            job running id
	 * @param taskName
	 *            the task unique external id
	 * @param parameterName
	 *            name of the parameter
	 * @param lockLob
	 *            should the CLOB be locked
	 * @return the parameter value
	 * @throws SQLException
	 *             if an error occurs
	 */
	public CLOB getMultiTaskLargeParameter(Connection conn, String jobID, String taskName, String parameterName, boolean lockLob) throws SQLException {
		return getLargeParam(conn, jobID, taskName, parameterName, lockLob, true);
	}

	/**
	 * get a large job parameter, by locking the CLOB if asked for
	 *
	 * @param conn
	 *            database connection
	 * @param jobID
	 *            job running id
	 * @param execID
	 *            step execution id
	 * @param parameterName
	 *            name of the parameter
	 * @param lockLob
	 *            should the CLOB be locked
	 * @return the parameter value
	 * @throws SQLException
	 *             if an error occurs
	 */
	public CLOB getLargeParameter(Connection conn, String jobID, String execID, String parameterName, boolean lockLob) throws SQLException {
		return getLargeParam(conn, jobID, execID, parameterName, lockLob, false);
	}

	/**
	 * update a step status to reflect status of agent work
	 *
	 * @param stepIDs
	 *            the IDs of the steps to update
	 * @param statuses
	 *            the new statuses to set
	 * @param errorCodes
	 *            the codes indicating why failure occurred
	 * @return the ids of the steps that could not be updated
	 */
	public List<Long> updateBulkStepStatus(Connection conn, long stepIDs[], int statuses[], int errorCodes[], int asyncs[], String paramHolder[]) throws SQLException {
		// The four int arrays and paramHolder run in parallel, with one entry per step; stepIDs
		// holds longs but goes through the same setInts helper. The repository returns the ids of
		// the steps it could not update in slot 7, and those become the returned list.
		List<Long> incompleteIds = new ArrayList<Long>();

		if (s_svLog.isFinestEnabled())
			s_svLog.finest("Bulk-update " + stepIDs.length + " steps");

		final String sql = "BEGIN " + "EM_JOB_DISPATCH.update_bulk_step_status(?,?,?,?,?,?); " + "END;";

		OracleCallableStatement stmt = null;
		int bindIndex;

		try {
			stmt = JobEngine.createCallableStatement(conn, sql);
			bindIndex = 1;
			RepositorySerializer.setInts(stmt, ++bindIndex, stepIDs);
			RepositorySerializer.setInts(stmt, ++bindIndex, statuses);
			RepositorySerializer.setInts(stmt, ++bindIndex, errorCodes);
			RepositorySerializer.setInts(stmt, ++bindIndex, asyncs);
			JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_STRING_ARRAY", paramHolder);
			stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "SMP_EMD_INTEGER_ARRAY");
			stmt.execute();

			// The out collection is read as a BigDecimal array, and each element is turned into a
			// long. A null or empty collection yields an empty list.
			ARRAY array = stmt.getARRAY(7);
			BigDecimal[] elements = (BigDecimal[]) array.getArray();
			if (!LangUtil.isEmpty(elements)) {
				for (int i = 0; i < elements.length; i++) {
					incompleteIds.add(elements[i].longValue());
				}
			}

			if (s_svLog.isFinestEnabled() && incompleteIds.size() != 0) {
				s_svLog.finest("failed to bulk-update " + incompleteIds.size() + " steps");
				for (Long l : incompleteIds) {
					long stepId = l.longValue();
					s_svLog.finest("failed to bulk-update step: " + stepId);
				}
			}

			return incompleteIds;
		} finally {
			JDBCUtil.close(stmt);
		}

	}

	

	

	

	



    // Chunk sizes for output and error messages

    public void updateAsyncStepStatus(Connection conn,
                                     long stepId,
                                     int statusCode,
                                     int seqNo)
    throws SQLException
    {
        // Binds the step id at slot 2, the status code at 3 and the sequence number at 4.
        final String sql = "BEGIN MGMT_JOB_ENGINE.update_async_op_status(?,?,?); END;";

        OracleCallableStatement stmt = null;

        try
        {
            stmt = createCallableStatement(conn, sql);

            // set bind parameters
            int bindIndex = 1;

            stmt.setLong(++bindIndex, stepId);

            stmt.setInt(++bindIndex, statusCode);

            stmt.setInt(++bindIndex, seqNo);

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    public Writer getOutputWriter(Connection conn, long stepId)
    throws SQLException, IOException
    {
        // Output writer with sequence number -1, no lock wait and no async flag, reached through
        // the chain of overloads.
        return getWriter(conn, stepId, true, -1);
    }

    public Writer getErrorWriter(Connection conn, long stepId)
    throws SQLException, IOException
    {
        // Error-message writer with the same defaults as getOutputWriter.
        return getWriter(conn, stepId, false, -1);
    }


    /**
     * Gets the step's output or error CLOB from the repository and returns a Writer positioned
     * after its current end, so anything written through it is appended. The two variants differ
     * only in the procedure called and in the async flag bound at slot 7 for errors. Returns null
     * when the repository gives no CLOB.
     */
    public Writer getWriter(Connection conn,
                            long stepId,
                            boolean outputFlag,
                            int seqNo,
                            boolean lockNoWait,
                            boolean asyncErrorReceived)
    throws SQLException, IOException
    {
        // always use append mode
        final String sql = outputFlag? "BEGIN ? := MGMT_JOB_ENGINE.get_output(?, ?, ?, ?); END;"
                                     : "BEGIN ? := MGMT_JOB_ENGINE.get_error_message(?, ?, ?, ?, ?); END;";
        OracleCallableStatement stmt = null;
        try
        {
            if (s_svLog.isFineEnabled())
            {
                s_svLog.fine("JobEngine: output for step " + stepId);
            }

            stmt = createCallableStatement(conn, sql);

            // set bind parameters
            int bindIndex = 1;

            // register out parameter
            stmt.registerOutParameter(++bindIndex, Types.CLOB);

            stmt.setLong(++bindIndex, stepId);

            // no matter write or append, using append method
            stmt.setInt(++bindIndex, 1);

            stmt.setInt(++bindIndex, seqNo);

            // The lock-without-wait choice is sent as 1 or 0.
            stmt.setInt(++bindIndex, lockNoWait ? 1 : 0);

            // set async flag for error messages
            if (!outputFlag)
            {
              stmt.setInt(++bindIndex, asyncErrorReceived ? 1 : 0);
            }

            stmt.execute();

            final CLOB output = stmt.getCLOB(2);

            if (null == output)
            {
                return null;
            }

            // save the buffer size
            m_chunkSize = output.getBufferSize();

            // append after the current end of the CLOB
            final long position  = output.length() + 1;

            // CLOB positions start at 1, so a CLOB holding 100 characters gives a stream that
            // starts at position 101. The buffer size saved just before is what
            // getOutputBufferSize later reports.
            final Writer ow = output.setCharacterStream(position);

            return ow;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Same as the six-argument form with asyncErrorReceived set to false.
     */
    public Writer getWriter(Connection conn,
                            long stepId,
                            boolean outputFlag,
                            int seqNo,
                            boolean lockNoWait)
    throws SQLException, IOException
    {
      return getWriter(conn, stepId, outputFlag, seqNo, lockNoWait, false);
    }

    //
    // Have a default get_writer without a lock flag
    //
    public Writer getWriter(Connection conn,
                            long stepId,
                            boolean outputFlag,
                            int seqNo)
    throws SQLException, IOException
    {
        return getWriter(conn, stepId, outputFlag, seqNo, false);
    }


    // return configured output chunk size
    public int getOutputBufferSize()
    {
        // Returns DEFAULT_CHUNK_SIZE (32768) until a getWriter call has read a CLOB, and after
        // that the buffer size of the most recent one.
        return m_chunkSize;
    }


    public void writeOutput(Connection conn,
                            long stepId,
                            String output,
                            boolean asyncErrorReceived)
    throws SQLException
    {
      // By default, let override = false so that it appends the output message
      writeOutput(conn, stepId, output, asyncErrorReceived, false);
    }


    //
    // If 'override' is set, the step output is overwritten via
    // 'EM_JOB_DISPATCH.write_step_output'; otherwise it is appended via
    // 'EM_JOB_DISPATCH.append_step_output'.
    //
    public void writeOutput(Connection conn,
                            long stepId,
                            String output,
                            boolean asyncErrorReceived,
                            boolean override)
    throws SQLException
    {
        // Both statements take the step id at slot 2, the output text at 3 and the async flag at
        // 4, sent as 1 or 0; only the procedure differs.
        final String writeSql  =
            "BEGIN EM_JOB_DISPATCH.write_step_output(?,?,?); END;";
        final String appendSql =
            "BEGIN EM_JOB_DISPATCH.append_step_output(?,?,?); END;";
        OracleCallableStatement stmt = null;
        try
        {
          if (override)
            stmt = createCallableStatement(conn, writeSql);
          else
            stmt = createCallableStatement(conn, appendSql);

            // set bind parameters
            int bindIndex = 1;

            stmt.setLong(++bindIndex, stepId);

            stmt.setString(++bindIndex, output);

            stmt.setInt(++bindIndex, asyncErrorReceived ? 1 : 0 );

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    public void writeError(Connection conn, long stepId, String error)
    throws SQLException
    {
      // By default, let override = false so that it appends the error message
      writeError(conn, stepId, error, false);
    }

    //
    // If 'override' is set, the step error message is overwritten via
    // 'EM_JOB_DISPATCH.write_step_error_message'; otherwise it is appended via
    // 'EM_JOB_DISPATCH.append_step_error_message'.
    //
    public void writeError(Connection conn, long stepId, String error, boolean override)
       throws SQLException
    {
        // Both statements bind the step id at slot 2 and the error text at 3; unlike writeOutput,
        // there is no async flag.
        final String writeSql  =
            "BEGIN EM_JOB_DISPATCH.write_step_error_message(?,?); END;";
        final String appendSql =
            "BEGIN EM_JOB_DISPATCH.append_step_error_message(?,?); END;";
        OracleCallableStatement stmt = null;
        try
        {
          if (override)
            stmt = createCallableStatement(conn, writeSql);
          else
            stmt = createCallableStatement(conn, appendSql);

            // set bind parameters
            int bindIndex = 1;

            stmt.setLong(++bindIndex, stepId);

            stmt.setString(++bindIndex, error);

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    //
    // The applyCommandBlock() method applies the attached command block to the corresponding step by calling
    // the relevant methods in the CommandBlockManager class.
    //
    public void applyCommandBlock(Connection conn,
                                  long stepId,
                                  String commandBlock,
                                  int seqNo)
    throws SQLException
    {
        String executionId = null;
        ObjectLogger stepSupportLog = null;
        try
        {
            // The execution id is used only to pick a step-specific logger. If the lookup fails,
            // the SQLException is logged at fine and not rethrown, and the block is still applied
            // using the support logger.
            executionId = getExecutionId(conn, stepId);
            stepSupportLog = JobLoggerFactory.getStepSupportObjectLogger(executionId, Long.valueOf(stepId));
        }
        catch (SQLException se)
        {
            // fall back to the general support logger
            stepSupportLog = JobLoggerFactory.getSupportObjectLogger();
            if (stepSupportLog.isFineEnabled())
                stepSupportLog.fine("Unable to get execution id for step: " + stepId, se);
        }

        CommandBlockManager.applyCommandBlock(conn, stepSupportLog, stepId, commandBlock, seqNo);
    }


    public static Object[] getParamsListArray(Connection conn,
                                              Object[][] paramLists)
    throws SQLException
    {
        // A null input gives null. Otherwise each inner list is packaged on its own, and the
        // results are stored in an array of the same length.
        if (null == paramLists)
        {
            return null;
        }

        // Declared as Object[] but created as ARRAY[], so storing an element that is not an ARRAY
        // would throw ArrayStoreException.
        final Object[] paramObject = new ARRAY[paramLists.length];

        for (int i = 0; i < paramLists.length; i++)
        {
            paramObject[i] = RepositorySerializer.packageVariableArray(conn, paramLists[i]);
        }

        return paramObject;
    }

    public static Object[] getParamsList(Connection conn,
                                         Variable[] variables)
    throws SQLException
    {
        return RepositorySerializer.packageVariables(conn, variables);
    }

    public static Object[] getParamsEncryptedList(Variable[] variables)
    {
        // Produces one entry per variable: 1 when it is saved encrypted and 0 otherwise, boxed as
        // Integer. A null or empty array gives null. Example: three variables where only the
        // second is encrypted give {0, 1, 0}.
        if (LangUtil.isEmpty(variables))
        {
            return null;
        }

        final Object[] encrypt = new Integer[variables.length];

        for (int i = 0; i < variables.length; i++)
        {
            encrypt[i] = variables[i].isSaveEncrypted() ? 1 : 0;
        }

        return encrypt;
    }

    public static Object[] getTargetsList(Connection conn,
                                          Target[] targets)
    throws SQLException
    {
        // A null array is passed on as a null list rather than an empty one.
        return RepositorySerializer.packageTargets(conn, (null == targets) ? null : Arrays.asList(targets));
    }


    //
    // Job submission methods that use Job descriptor.
    //

    public void submitJob(Connection conn, Job job)
    throws SQLException
    {
        // There are three paths. Library jobs go to createLibraryJob, which makes its own choice
        // of credential path. Non-library jobs that useCredentialUsageMethods accepts go to the
        // struct-based call. All others are bound field by field here.
        if (job.isLibrary())
        {
            createLibraryJob(conn, job);
        }
        else if (useCredentialUsageMethods(job))
        {
            submitJobWithCredUsages(conn, job);
        }
        else
        {
            final String sql = "begin mgmt_jobs.submit_job(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
            final OracleCallableStatement stmt =
                createCallableStatement(conn, sql);

            try
            {
                // The order must match mgmt_jobs.submit_job: name 2, description 3, type 4,
                // targets 5, variables 6, schedule 7, job id out 8, execution id out 9, null at
                // 10, system job type 11, credentials 12, job target type 13, notify options 14,
                // time limit 15, limit action 16 and access grants 17.
                int bindIndex = 1;

                stmt.setString(++bindIndex, job.getJobName());

                stmt.setString(++bindIndex, job.getDescription());

                stmt.setString(++bindIndex, job.getJobType());

                RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());

                RepositorySerializer.setVariables(stmt, ++bindIndex, job.getVariablesList());

                RepositorySerializer.setSchedule(stmt, ++bindIndex, job.getSchedule());

                stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

                stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

                stmt.setString(++bindIndex, null);

                stmt.setInt(++bindIndex, job.getSystemJobType().reposFormat());

                JobCredRecord.bindArray(conn, stmt, ++bindIndex, job.getJobCredsList());

                stmt.setString(++bindIndex, job.getJobTargetType());

                RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, job.getNotifyOptions());
                
                // Set Time Limit details
                stmt.setInt(++bindIndex, job.getRunningTimeLimit());
                stmt.setInt(++bindIndex, job.getRunningTimeLimitAction().reposFormat());
                
                RepositorySerializer.setAccessControl(stmt, ++bindIndex, job.getAccessGrants());
                
                stmt.execute();

                // Job id and execution id are returned.
                job.setJobId(stmt.getString(8));
                // Both ids are read from the fixed out slots 8 and 9; inserting a bind before them
                // would shift both reads.
                job.setExecutionId(stmt.getString(9));
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * Creates a library job. Like submitJob, it takes the struct-based path when
     * useCredentialUsageMethods accepts the job; otherwise it binds field by field and reads the
     * new job id from slot 8.
     */
    public void createLibraryJob(Connection conn, Job job)
    throws SQLException
    {
        if (useCredentialUsageMethods(job))
        {
            createLibraryJobWithCredUsages(conn, job);
            return;
        }

        final String sql = "begin mgmt_jobs.create_library_job(?,?,?,?,?,?,?,?,?,?,?,?,?); end;";
        final OracleCallableStatement stmt =
            createCallableStatement(conn, sql);

        try
        {
            // The order is name 2, description 3, type 4, targets 5, variables 6, schedule 7, job
            // id out 8, credentials 9, target type 10, notify options 11, time limit 12, limit
            // action 13 and access grants 14.
            int bindIndex = 1;

            stmt.setString(++bindIndex, job.getJobName());

            stmt.setString(++bindIndex, job.getDescription());

            stmt.setString(++bindIndex, job.getJobType());

            RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());

            RepositorySerializer.setVariables(stmt, ++bindIndex, job.getVariablesList());

            RepositorySerializer.setSchedule(stmt, ++bindIndex, job.getSchedule());

            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

            JobCredRecord.bindArray(conn, stmt, ++bindIndex, job.getJobCredsList());

            stmt.setString(++bindIndex, job.getJobTargetType());

            RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, job.getNotifyOptions());
            
            // Set Time Limit details
            stmt.setInt(++bindIndex, job.getRunningTimeLimit());
            stmt.setInt(++bindIndex, job.getRunningTimeLimitAction().reposFormat());

            RepositorySerializer.setAccessControl(stmt, ++bindIndex, job.getAccessGrants());
            
            stmt.execute();

            // JobID is returned.
            job.setJobId(stmt.getString(8));
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

        /**
         * Creates a job from the library job named libJobName owned by libJobOwner and writes the
         * new job and execution ids back into newJob. replaceTargets and replaceParams are passed
         * as booleans after the variables. The struct-based path is taken when
         * useCredentialUsageMethods accepts newJob.
         */
        public void submitJobFromLibrary(Connection conn, String libJobName, String libJobOwner,
                                Job newJob, boolean replaceTargets, boolean replaceParams)
        throws SQLException
        {
            if (useCredentialUsageMethods(newJob))
            {
                submitJobFromLibraryWithCredUsage(conn, libJobName, libJobOwner, newJob, replaceTargets, replaceParams);
                return;
            }

            final String sql   = "BEGIN MGMT_JOBS.submit_job_from_library(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";
            final OracleCallableStatement stmt = createCallableStatement(conn, sql);

            try
            {
                // The slots are library name 2, library owner 3, new name 4, description 5,
                // targets 6, variables 7, the replace flags 8 and 9, schedule 10, job id out 11,
                // execution id out 12, the constant 0 at 13, credentials 14, notify options 15,
                // time limit 16, limit action 17 and access grants 18.
                int bindIndex = 1;

                //
                // DESC : Set up the relevant parameters to be passed into the database procedure.
                //
                stmt.setString(++bindIndex,libJobName);
                stmt.setString(++bindIndex,libJobOwner);
                stmt.setString(++bindIndex,newJob.getJobName());
                stmt.setString(++bindIndex,newJob.getDescription());
                RepositorySerializer.setTargets(stmt, ++bindIndex, newJob.getTargetsList());
                RepositorySerializer.setVariables(stmt, ++bindIndex, newJob.getVariablesList());
                stmt.setBoolean(++bindIndex, replaceTargets);
                stmt.setBoolean(++bindIndex, replaceParams);
                RepositorySerializer.setSchedule(stmt, ++bindIndex, newJob.getSchedule(), false, false);

                //
                // DESC : The following procedure parameters will return the generated job id and execution id.
                //
                stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
                stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
                stmt.setInt(++bindIndex, 0);
                JobCredRecord.bindArray(conn, stmt, ++bindIndex, newJob.getJobCredsList());
                RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, newJob.getNotifyOptions());
                
                // Set Time Limit details
                stmt.setInt(++bindIndex, newJob.getRunningTimeLimit());
                stmt.setInt(++bindIndex, newJob.getRunningTimeLimitAction().reposFormat());

                RepositorySerializer.setAccessControl(stmt, ++bindIndex, newJob.getAccessGrants());
                
                stmt.execute();

                //
                // DESC : The job id and execution id are set within the job object.
                //
                newJob.setJobId(stmt.getString(11));

                newJob.setExecutionId(stmt.getString(12));
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }

        /**
         * Edits an existing job found by name, owner and library flag. The struct-based path is
         * taken when useCredentialUsageMethods accepts the job, and nothing is read back.
         */
        public void editJob(Connection conn, Job job)
        throws SQLException
        {
            if (useCredentialUsageMethods(job))
            {
                editJobWithCredUsages(conn, job);
                return;
            }

            final String sql =
                "BEGIN MGMT_JOBS.edit_job(?,?,?,?,?,?,?,?,?,?,?); END;";

            OracleCallableStatement stmt =
                createCallableStatement(conn, sql);

            try
            {
                // The slots are name 2, owner 3, library flag 4 as 1 or 0, description 5,
                // variables 6, targets 7, schedule 8, credentials 9, notify options 10, time limit
                // 11 and limit action 12. Variables come before targets here, the reverse of the
                // submit calls.
                int bindIndex = 1;

                stmt.setString(++bindIndex, job.getJobName());

                stmt.setString(++bindIndex, job.getJobOwner());

                stmt.setInt(++bindIndex, job.isLibrary() ? 1 : 0);

                stmt.setString(++bindIndex, job.getDescription());

                RepositorySerializer.setVariables(stmt, ++bindIndex, job.getVariablesList());

                RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());

                RepositorySerializer.setSchedule(stmt, ++bindIndex, job.getSchedule(), false, false);

                JobCredRecord.bindArray(conn, stmt, ++bindIndex, job.getJobCredsList());
                
                    RepositorySerializer.setNotifyOptions(stmt, ++bindIndex, job.getNotifyOptions());

                    // Set Time Limit details
                    stmt.setInt(++bindIndex, job.getRunningTimeLimit());
                    stmt.setInt(++bindIndex, job.getRunningTimeLimitAction().reposFormat());

                stmt.execute();
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }

    //
    // Job submission methods taking the job attributes directly.
    //
    public String[] submitJob(Connection conn,
                              String jobName,
                              String jobType,
                              String description,
                              Target[] targets,
                              Variable[] variables)
    throws SQLException
    {
        // scheduleJob wraps these values in a Job with no schedule, credentials, notify states or
        // job target type, and with system type none. The result is {jobId, executionId}.
        return scheduleJob(conn,
                           jobName,
                           jobType,
                           description,
                           /* jobTargetType */ null,
                           targets,
                           variables,
                           /* schedule */ null,
                           /* jobCreds */ null,
                           /* notifyStates */ null,
                           SYSTEMJOB_NONE);
    }

    public String[] submitJob(Connection conn,
                              String jobName,
                              String jobType,
                              String description,
                              Target[] targets,
                              Variable[] variables,
                              int[] notifyStates)
    throws SQLException
    {
        // Same as the previous overload, but it passes the given notification states on.
        return scheduleJob(conn,
                           jobName,
                           jobType,
                           description,
                           /* jobTargetType */ null,
                           targets,
                           variables,
                           /* schedule */ null,
                           /* jobCreds */ null,
                           notifyStates,
                           SYSTEMJOB_NONE);
    }

    /**
     * Wraps the individual arguments in a Job from Job.createForNew and submits it through
     * submitJob(conn, job), so the choice of credential path made there applies. The returned
     * array holds the job id at JOB_ID_INDEX and the execution id at EXEC_ID_INDEX.
     */
    public String[] scheduleJob(Connection conn,
                                String jobName,
                                String jobType,
                                String description,
                                String jobTargetType,
                                Target[] targets,
                                Variable[] variables,
                                Schedule schedule,
                                JobCredRecord[] creds,
                                int[] notifyStates,
                                int systemJobType)
    throws SQLException
    {
        final Job job = Job.createForNew(jobName, jobType, description);

        job.setJobTargetType(jobTargetType);

        job.setSchedule(schedule);

        job.setNotifyStates(notifyStates);

        job.setSystemJobType(systemJobType);

        job.addTargets(targets);

        job.addVariables(variables);

        job.addJobCreds(creds);

        submitJob(conn, job);

        return new String[]{job.getJobId(), job.getExecutionId()};
    }



    //
    // Job target specific parameters API
    //
    public void updateJobTargetSpecificParams(Connection conn,
                                              String jobID,
                                              Target[] targets,
                                              List<? extends Variable>[] paramValues)
    throws SQLException
    {

        final ObjectLogger svLog = JobLoggerFactory.getJobSupportObjectLogger(jobID);

        svLog.entering("JobEngine", "updateJobTargetSpecificParams", new Object[0]);

        // A null or empty target array only logs and returns; no statement is prepared.
        if (LangUtil.isEmpty(targets))
        {
            svLog.fine("No targets passed");
            return;
        }

        // Convert all param values passed for targets to arrays.
        // Targets without parameter values are left empty.
        final Object paramLists[][] = new Object[targets.length][];

        // paramValues is indexed in step with targets and must have at least targets.length
        // entries. A null entry leaves the matching row of paramLists null, so that target gets no
        // parameter list.
        for (int it = 0; it < targets.length; it++)
        {
            if (null != paramValues[it])
            {
                final Variable[] paramList = paramValues[it].toArray(new Variable[paramValues[it].size()]);

                paramLists[it] = JobEngine.getParamsList(conn, paramList);

                if (svLog.isFineEnabled())
                    svLog.fine("Target index: " + it + "parameters: " + paramLists[it].length);
            }
        }

        // Submit to the repository.
        final String sql =
            "begin mgmt_job_engine.add_target_specific_params(?,?,?); end;";

        // The slots are job id 2, target list 3 and parameter lists 4; both arrays are in target
        // order, so row n of the lists belongs to target n.
        OracleCallableStatement stmt =
            createCallableStatement(conn, sql);

        try
        {
            int bindIndex = 1;

            stmt.setString(++bindIndex, jobID);

            // Jobtarget list.
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_TARGET_LIST", JobEngine.getTargetsList(conn, targets));

            // Job Parameter Values per target in Job Target List.
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_PARAM_LIST_ARRAY", JobEngine.getParamsListArray(conn, paramLists));

            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }


    //
    // Library Tasks
    //
    public String createLibraryJob(Connection conn,
                                   String jobName,
                                   String jobType,
                                   String description,
                                   String jobTargetType,
                                   Target[] targets,
                                   Variable[] variables,
                                   Schedule schedule,
                                   JobCredRecord[] overriddenCreds,
                                   int[] notifyStates)
    throws SQLException
    {

        // Older form with ten placeholders: name 2, description 3, type 4, targets 5, variables 6,
        // schedule 7, job id out 8, credentials 9, job target type 10 and notify states 11. It
        // binds no time limit and no access grants, and it does not consult
        // useCredentialUsageMethods.
        final String sql = "begin mgmt_jobs.create_library_job(?,?,?,?,?,?,?,?,?,?); end;";

        final OracleCallableStatement stmt =
            createCallableStatement(conn, sql);

        try
        {
            int bindIndex = 1;

            stmt.setString(++bindIndex, jobName);

            stmt.setString(++bindIndex, description);

            stmt.setString(++bindIndex, jobType);

            RepositorySerializer.setTargets(stmt, ++bindIndex, targets);

            RepositorySerializer.setVariables(stmt, ++bindIndex, variables);

            RepositorySerializer.setSchedule(stmt, ++bindIndex, schedule);

            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

            JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);

            stmt.setString(++bindIndex, jobTargetType);

            RepositorySerializer.setNotifyStates(stmt, ++bindIndex, notifyStates);

            stmt.execute();

            final String jobID = stmt.getString(8);

            return jobID;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

  //*****************************************************************************************************  CREATE JOB(S)
  public String[] submitJobFromLibrary(final Connection conn, final String  libJobName, final String  libJobOwner,
                                       final String  newJobName, final String description,
                                       final Target[] targets, final Variable[] variables,
                                       final boolean doRetargetParams, final boolean doSetParams,
                                       final Schedule theSchedule,
                                       final JobCredRecord[] overriddenCreds, final int[] notifyStates)
    throws SQLException
  {
    // Fourteen placeholders: library name 2, owner 3, new name 4, description 5, targets 6,
    // variables 7, retarget flag 8, set-params flag 9, schedule 10, job id out 11, execution id
    // out 12, the constant 0 at 13, credentials 14 and notify states 15. The result is {jobID,
    // jobExecID}.
    String SQL = "BEGIN MGMT_JOBS.submit_job_from_library(?,?,?,?,?,?,?,?,?,?,?,?,?,?); END;";

    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;

      stmt.setString(++bindIndex, libJobName);
      stmt.setString(++bindIndex, libJobOwner);
      stmt.setString(++bindIndex, newJobName);
      stmt.setString(++bindIndex, description);
      RepositorySerializer.setTargets(stmt, ++bindIndex, targets);
      RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
      stmt.setBoolean(++bindIndex, doRetargetParams);
      stmt.setBoolean(++bindIndex, doSetParams);
      RepositorySerializer.setSchedule(stmt, ++bindIndex, theSchedule, false, false);
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setInt(++bindIndex, 0);
      JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
      RepositorySerializer.setNotifyStates(stmt, ++bindIndex, notifyStates);
      stmt.execute();

      final String jobID = stmt.getString(11);
      final String jobExecID = stmt.getString(12);

      return new String[] {jobID, jobExecID};

    }
    finally { JDBCUtil.close(stmt); }
  }


  //****************************************************************************************************   EDIT JOB
  public void editJob(final Connection conn,
                      final String jobName, final String jobOwner, final boolean isLibraryJob,
                      final String description, final Variable[] vars,
                      final Target[] targets,final Schedule theSchedule,
                      final JobCredRecord[] overriddenCreds, final int[] notifyStates)
    throws SQLException
  {
    // Builds a Job for the existing job from the given values and hands it to editJob(conn, job),
    // so the choice of credential path made there applies to this form as well.
    final Job job = Job.createForExisting(jobName, jobOwner, isLibraryJob);
    job.addTargets(targets);
    job.addVariables(vars);
    job.addJobCreds(overriddenCreds);
    job.setDescription(description);
    job.setSchedule(theSchedule);
    job.setNotifyStates(notifyStates);

    editJob(conn, job);
  }

  public void associateJobWithSession(final Connection conn, final String jobID,
                                      final HttpSession session)
    throws SQLException
  {
    // Links the job id to the HTTP session under object type "JOB", the same value as
    // OBJECT_TYPE_JOB.
    SessionObjectManager.associateWithSession(conn, session, "JOB", jobID);
  }
  //**************************************************************************************************** DELETE JOB(S)

  /**
   * Calls mgmt_jobs.delete_job by job id.
   */
  public void deleteJob(final Connection conn, final String jobID, final boolean doIntermediateCommits)
  throws SQLException {
    // Named binds: job id at slot 2 and the intermediate-commit flag at 3, sent with setBoolean.
    String SQL = "begin mgmt_jobs.delete_job(p_job_id=>?, p_commit=>?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString  (++bindIndex, jobID);
      stmt.setBoolean (++bindIndex, doIntermediateCommits);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /*
     invokes the delete_job action, thusly:

     BEGIN MGMT_JOBS.delete_job(
       p_job_name => 'SchedBreak_JobName',
       p_commit   => false,
       p_is_library => false);
       END;
  */
  public void deleteJob(final Connection conn, final String jobName, final boolean doIntermediateCommits,
                        final boolean isLibraryJob)
    throws SQLException
  {
    // Deletes by name without an owner. The commit flag is sent with setBoolean, while the library
    // flag is sent as 1 or 0.
    String SQL = "begin mgmt_jobs.delete_job(p_job_name=>?,p_commit=>?,p_is_library=>?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString  (++bindIndex, jobName);
      stmt.setBoolean (++bindIndex, doIntermediateCommits);
      stmt.setInt     (++bindIndex, isLibraryJob ? 1: 0);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /*
     invokes the delete_job action, thusly:

     BEGIN MGMT_JOBS.delete_job(
       p_job_name => 'ViewJobBreak_JobName',
       p_job_owner => 'SchedBreak',
       p_commit   => false,
       p_is_library => false);
       END;
  */
  public void deleteJob(final Connection conn, final String jobName, final String jobOwner,
                        final boolean doIntermediateCommits, final boolean isLibraryJob)
    throws SQLException
  {
    // Same as the name-only delete, with the owner added at slot 3, which moves the commit flag to
    // 4 and the library flag to 5.
    String SQL = "begin mgmt_jobs.delete_job(p_job_name=>?,p_job_owner=>?,p_commit=>?,p_is_library=>?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString  (++bindIndex, jobName);
      stmt.setString  (++bindIndex, jobOwner);
      stmt.setBoolean (++bindIndex, doIntermediateCommits);
      stmt.setInt     (++bindIndex, isLibraryJob ? 1: 0);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }
  /*
     deletes a single job execution.
  */
  public void deleteJobExecution(final Connection conn, final String executionID)
    throws SQLException
  {
    // Binds only the execution id, at slot 2.
    String SQL = "begin mgmt_jobs.delete_job_execution(?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /*
     calls MGMT_JOBS.delete_job_run for the run at the given scheduled time.
  */
  public void deleteJobRun(final Connection conn, final String jobName, final String jobOwner,
                           final Timestamp scheduledTime)
  throws SQLException {
    // Delegates to callJobRunPLSQL, which binds name, owner and scheduled time in that order.
    callJobRunPLSQL(conn, "MGMT_JOBS.delete_job_run", jobName, jobOwner, scheduledTime);
  }

  //***************************************************************************************************   STOP JOB(S)

  /**
   * Calls MGMT_JOB_ENGINE.STOP_ALL_EXECUTIONS_WITH_ID.
   */
  public void stopJob(final Connection conn, final String jobID) throws SQLException {
    // Stops every execution of the job given by id, which is bound at slot 2.
    String SQL = "BEGIN MGMT_JOB_ENGINE.STOP_ALL_EXECUTIONS_WITH_ID(?); END;";

    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt);}
  }

  /**
   * Calls MGMT_JOBS.stop_all_executions for the job with the given jobName and jobOwner.
   */
  public void stopJob(final Connection conn, final String jobName, final String jobOwner)
  throws SQLException {
    // callJobPLSQL binds the name and then the owner.
    callJobPLSQL(conn, "MGMT_JOBS.stop_all_executions", jobName, jobOwner);
  }

  /**
  *  calls MGMT_JOBS.stop_job_run for the run at the given scheduled time.
  */
  public void stopJobRun(final Connection conn, final String jobName, final String jobOwner,
                         final Timestamp scheduledTime)
  throws SQLException {
    // Same argument layout as deleteJobRun, but a different procedure.
    callJobRunPLSQL(conn, "MGMT_JOBS.stop_job_run", jobName, jobOwner, scheduledTime);
  }

  public void stopJobExecution(final Connection conn, final String executionID)
  throws SQLException  {
   // Binds only the execution id, at slot 2.
   String SQL = "begin mgmt_jobs.stop_execution(?); end;";
   OracleCallableStatement stmt = null;

   try {
     stmt = createCallableStatement(conn, SQL);
     int bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
     stmt.execute();
   }
   finally { JDBCUtil.close(stmt); }
  }


  /**
   * Calls MGMT_JOBS.suspend_job for the job with the given jobName and jobOwner.
   */
  public void suspendJob(final Connection conn, final String jobName, final String jobOwner)
    throws SQLException
  {
    // Suspends by name and owner through callJobPLSQL.
    callJobPLSQL(conn, "MGMT_JOBS.suspend_job", jobName, jobOwner);
  }

  public void suspendJobExecution(final Connection conn, final String executionID)
    throws SQLException
  {
    // Binds only the execution id; compare the two-argument suspend_job_execution call in
    // suspendJob(conn, stepId, suspendStep).
    String SQL = "begin mgmt_jobs.suspend_job_execution(?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /**
   * Calls MGMT_JOBS.resume_job for the job with the given jobName and jobOwner.
   */
  public void resumeJob(final Connection conn, final String jobName, final String jobOwner)
    throws SQLException
  {
    // Resumes by name and owner through callJobPLSQL.
    callJobPLSQL(conn, "MGMT_JOBS.resume_job", jobName, jobOwner);
  }

  public void resumeJobExecution(final Connection conn, final String executionID)
    throws SQLException
  {
    // Binds only the execution id, at slot 2.
    String SQL = "begin mgmt_jobs.resume_job_execution(?); end;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);
      int    bindIndex = 1;
      stmt.setString(++bindIndex, executionID);
      stmt.execute();
    }
    finally { JDBCUtil.close(stmt); }
  }

  /**
  *  get the matching job ids, with formatting needed to call suspend/resume actions on these IDs.
  *
  */
  public JobIdList getJobList(final Connection conn, final Job job, String action)
  throws SQLException {

    // Resolves the filters held in job into job names and ids, and into execution ids as well when
    // targets or a schedule narrow the choice. The returned JobIdList carries both the raw ARRAY
    // objects and their string lists, so the bulk action methods can pass the arrays straight back
    // to the repository.
    Job.SystemJobType systemJob  = Job.SystemJobType.NONE;
    Schedule schedule = job.getSchedule();
    final Timestamp startTime = null;
    final Timestamp endTime   = null;

    if (null != job.getSystemJobType()) {
      systemJob = job.getSystemJobType();
    }

    // A schedule with frequency code 0 is dropped, so it cannot turn the search into an execution
    // search.
    if ((null != schedule) && (0 == schedule.getFrequencyCode())) {
      // a schedule without a frequency code is not used as a criterion.
      schedule = null;
    }
    // byExecs decides both the action suffix and whether the second query runs. Example: action
    // "suspend" with targets given becomes "suspendExecs"; with no targets and no usable schedule
    // it becomes "suspendJobs".
    final boolean byExecs = !LangUtil.isEmpty(job.getTargetsList()) || (null != schedule);
    action += (byExecs ? "Execs" : "Jobs");

    String SQLQJ = "begin EM_JOB_OPS.query_job_ids (?,?,?,?,?,?,?,?); end;";
    String SQLQE = "begin EM_JOB_OPS.query_exec_ids(?,?,?,?,?,?); end;";

    OracleCallableStatement stmt = null;

    int jobNamesIndex   = -1;
    int execIDsIndex    = -1;
    int jobIDsIndex     = -1;

    ARRAY namesArray  = null;
    ARRAY execIdArray = null;
    ARRAY jobIdArray  = null;

    List<String> names   = null;
    List<String> execIDs = null;
    List<String> jobIDs  = null;

    try {
      stmt = createCallableStatement(conn, SQLQJ);
      int bindIndex = 1;

      // Out slots come first, names at 2 and job ids at 3, followed by action 4, name 5, owner 6,
      // description 7, type 8 and system job type 9.
      jobNamesIndex  = ++bindIndex;
      jobIDsIndex    = ++bindIndex;

      stmt.registerOutParameter(jobNamesIndex,  OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
      stmt.registerOutParameter(jobIDsIndex,    OracleTypes.ARRAY, "MGMT_JOB_GUID_ARRAY");

      stmt.setString(++bindIndex, action);
      stmt.setString(++bindIndex, job.getName());
      stmt.setString(++bindIndex, job.getOwner());
      stmt.setString(++bindIndex, job.getDescription());
      stmt.setString(++bindIndex, job.getJobType());
      stmt.setInt   (++bindIndex, systemJob.reposFormat());

      stmt.execute();
      namesArray  = stmt.getARRAY(jobNamesIndex);
      names       = RepositorySerializer.extractStringArray(namesArray);
      jobIdArray  = stmt.getARRAY(jobIDsIndex);
      jobIDs      = RepositorySerializer.extractStringArray(jobIdArray);

      // The job name is cleared and set back only when exactly one job matched, so afterwards
      // job.getName() is non-empty only for a single match.
      job.setName("");

      // When no job matches, the method returns null rather than an empty list.
      if (0 == names.size()) { return null; }

      if (1 == names.size()) {
         job.setName(names.get(0));
      }

      // The first statement is closed before the second is prepared into the same variable; the
      // finally block then closes whichever statement is current.
      JDBCUtil.close(stmt);

      if (byExecs) {
        stmt = createCallableStatement(conn, SQLQE);
        bindIndex = 1;

        // The slots are names out 2, execution ids out 3, and job ids 4, which is both registered
        // as out and bound with the ids from the first query. Then come action 5, targets 6 and
        // schedule 7.
        jobNamesIndex = ++bindIndex;
        execIDsIndex  = ++bindIndex;
        jobIDsIndex   = ++bindIndex;

        stmt.registerOutParameter(jobNamesIndex, OracleTypes.ARRAY, "MGMT_SHORT_STRING_ARRAY");
        stmt.registerOutParameter(execIDsIndex,  OracleTypes.ARRAY, "MGMT_JOB_GUID_ARRAY");
        stmt.registerOutParameter(jobIDsIndex,   OracleTypes.ARRAY, "MGMT_JOB_GUID_ARRAY");

        stmt.setArray(jobIDsIndex, jobIdArray);
        stmt.setString(++bindIndex, action);
        RepositorySerializer.setTargets(stmt, ++bindIndex, job.getTargetsList());
        RepositorySerializer.setSchedule(stmt, ++bindIndex, schedule, false, false);

        stmt.execute();
        namesArray   = stmt.getARRAY(jobNamesIndex);
        names        = RepositorySerializer.extractStringArray(namesArray);
        execIdArray  = stmt.getARRAY(execIDsIndex);
        execIDs      = RepositorySerializer.extractStringArray(execIdArray);
        jobIdArray   = stmt.getARRAY(jobIDsIndex);
        jobIDs       = RepositorySerializer.extractStringArray(jobIdArray);

        job.setName("");  // reset the name set after the first query.

        if (0 == names.size()) { return null; }

        // The name is kept when only one execution remains, or when the first and last rows have
        // the same job id. Example: execution job ids {A, B, A} keep the first name because the
        // first and last are both A.
        if ((1 == names.size()) || (jobIDs.get(0).equals(jobIDs.get(jobIDs.size() -1)))) {
          // either only one exec was returned, or the first exec's job is the same as the last.
          job.setName(names.get(0));
        }
      }
      // When byExecs is false, the execution ARRAY and execution list are null.
      return new JobIdList(namesArray, jobIdArray, execIdArray, names, jobIDs, execIDs);
    }
    finally { JDBCUtil.close(stmt); }
  }


  /*
  * @param: action: one of "suspend" or "resume"
  * @param: jobList:  what to operate on.
  */
  public void suspendOrResumeJobs(final Connection conn, String action, JobIdList jobList)
  throws SQLException {
    OracleCallableStatement stmt = null;

    // Null arguments, and any action other than suspend or resume in any letter case, throw
    // IllegalArgumentException before a statement is created.
    if ((null == action) || (null == jobList)) {
      throw new IllegalArgumentException("action or jobList is null");
    }

    action = action.toLowerCase();
    if (!( action.equals("suspend") || action.equals("resume") )) {
      throw new IllegalArgumentException("action must be \"suspend\" or \"resume\"");
    }



    final boolean byExecs = jobList.hasExecutionIDs();

    ARRAY guidArray   = null;
    ARRAY errorsArray = null;

    List<String> errors = null;

    try {
      final String SQL;
      final String suffix = (byExecs? "execs": "jobs");
      // The action and suffix become part of the SQL text. Example: "Resume" with a job list gives
      // "begin ? := EM_JOB_OPS.suspend_or_resume_jobs(?,EM_JOB_OPS.BULK_ACTION_resume_jobs,?,?);
      // end;".
      final String arg    = ("BULK_ACTION_" + action + "_" + suffix);

      SQL = "begin ? := EM_JOB_OPS.suspend_or_resume_" + suffix +
        "(?,EM_JOB_OPS." + arg + ",?,?); end;";

      guidArray = (byExecs ? jobList.getExecutionIDsArray() : jobList.getJobIDsArray());

      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;

      // The slots are updated count out 2, error strings out 3, guid array 4 and names array 5.
      final int updatedIndex = ++bindIndex;
      stmt.registerOutParameter(updatedIndex, OracleTypes.INTEGER);

      final int errorsIndex  = ++bindIndex;
      stmt.registerOutParameter(errorsIndex,  OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");

      stmt.setARRAY(++bindIndex, guidArray);
      stmt.setARRAY(++bindIndex, jobList.getNamesArray());

      stmt.execute();

      final int numUpdated = stmt.getInt(updatedIndex);
      errorsArray = stmt.getARRAY(errorsIndex);

      if (null != errorsArray) {
        errors = RepositorySerializer.extractStringArray(errorsArray);
      }
      jobList.setErrors(errors);
      jobList.setUpdated(byExecs? -numUpdated : numUpdated); // negation indicates this was by exec ID.
    }
    finally { JDBCUtil.close(stmt);}
  }

  public void stopOrDeleteJobs(final Connection conn, String action, final JobIdList jobList)
  throws SQLException {
    OracleCallableStatement stmt = null;

    // Applies the same argument checks as suspendOrResumeJobs, but for stop or delete. A list that
    // carries execution ids is refused with SQLException before anything is sent.
    if ((null == action) || (null == jobList)) {
      throw new IllegalArgumentException("action or jobList is null");
    }

    action = action.toLowerCase();
    if (!( action.equals("stop") || action.equals("delete") )) {
      throw new IllegalArgumentException("action must be \"stop\" or \"delete\"");
    }

    if (jobList.hasExecutionIDs()) {
      throw new SQLException("stop or delete per execution is not supported");
    }

    ARRAY errorsArray = null;
    List<String> errors = null;

    try {
      // A list holding a job id ARRAY, as getJobList builds, is passed as it is. Otherwise the ids
      // and names are sent as string arrays, and the ids are converted from hex to RAW by
      // EM_JOB_UTIL.hextoraw_array inside the call.
      final boolean isInternal = (null != jobList.getJobIDsArray());
      final String SQL;
      final String suffix = "jobs";
      final String arg1   = ("BULK_ACTION_" + action + "_" + suffix);
      final String arg2   = (isInternal ? "?" : "EM_JOB_UTIL.hextoraw_array(?)");

      // Example: action "delete" with string ids gives "begin ? :=
      // EM_JOB_OPS.stop_and_or_delete_jobs(?,EM_JOB_OPS.BULK_ACTION_delete_jobs,EM_JOB_UTIL.hextoraw_array(?),?);
      // end;".
      SQL = "begin ? := EM_JOB_OPS.stop_and_or_delete_" + suffix +
            "(?,EM_JOB_OPS." + arg1 + "," + arg2 + ",?); end;";

      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;

      final int updatedIndex  = ++bindIndex;
      stmt.registerOutParameter(updatedIndex, OracleTypes.INTEGER);

      final int errorsIndex  = ++bindIndex;
      stmt.registerOutParameter(errorsIndex,  OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");

      if (isInternal) {
        stmt.setARRAY(++bindIndex, jobList.getJobIDsArray());
        stmt.setARRAY(++bindIndex, jobList.getNamesArray());
      } else {
        // job ids are passed as hex strings and converted in the repository.
        JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_SHORT_STRING_ARRAY", jobList.getJobIDs());
        JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_SHORT_STRING_ARRAY", jobList.getNames());
      }

      stmt.execute();

      final int numUpdated = stmt.getInt(updatedIndex);
      errorsArray = stmt.getARRAY(errorsIndex);

      if (null != errorsArray) {
        errors = RepositorySerializer.extractStringArray(errorsArray);
      }
      jobList.setErrors(errors);
      // The count is stored without negation, since only job lists get this far.
      jobList.setUpdated(numUpdated);
    }
    finally { JDBCUtil.close(stmt);}
  }

  /**
   * Calls mgmt_jobs.restart_job.
   * @returns the id returned by restart_job.
  */
  public String restartJob(final Connection conn, final String jobID)
  throws SQLException {
    // The function result in slot 2 is the returned id; the job id is bound at slot 3.
    String SQL = "begin ? := mgmt_jobs.restart_job(?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, jobID);
      stmt.execute();
      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

  /**
   * Similar to the above method, but also passes the new parameter values to mgmt_jobs.restart_job.
   */
  public String restartJob(final Connection conn, final String jobID, final Variable[] variables)
  throws SQLException {
    // Same as the one-argument restart, with the new variables bound at slot 4.
    String SQL = "begin ? := mgmt_jobs.restart_job(?,?); end;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int  bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, jobID);
      RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
      stmt.execute();
      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

     /**
       * restart job run for a particular schedule time. Calls MGMT_JOB_ENGINE.restart_job_run.
       * @param   conn Connection to the repository
       * @param jobId The job id which has to be restarted
       * @scheduled_time The scheduled time of the job run
       * @result[] Array to be populate with total_number_retried,Successfully_resubmitted, and Failed_to_resubmit
       */
      public String[][] restartJobRun(final Connection conn, final String jobId, final Timestamp scheduled_time, int[] retry_result)
      throws SQLException {
          // The slots are fixed: job id 2, scheduled time 3, then the out values total 4,
          // succeeded 5, failed 6 and error records 7. retry_result must hold at least three
          // entries, which receive total, succeeded and failed in that order.
          String SQL = "BEGIN MGMT_JOB_ENGINE.restart_job_run(?,?,?,?,?,?); END;";
          OracleCallableStatement stmt = null;
          try {
                  stmt = createCallableStatement(conn,SQL);
                  stmt.setString(2, jobId);
                  stmt.setTimestamp(3, scheduled_time);
                  stmt.registerOutParameter(4,OracleTypes.INTEGER);
                  stmt.registerOutParameter(5,OracleTypes.INTEGER);
                  stmt.registerOutParameter(6,OracleTypes.INTEGER);
                  stmt.registerOutParameter(7, OracleTypes.ARRAY,"MGMT_JOB_RETRY_RUN_ERRORS");

                  stmt.execute();

                  int total_executions_retried = stmt.getInt(4);
                  int successfully_retried_executions = stmt.getInt(5);
                  int  failed_retry_executions = stmt.getInt(6);
                  retry_result[0] = total_executions_retried;
                  retry_result[1] = successfully_retried_executions;
                  retry_result[2] = failed_retry_executions;

                  Array sql_error_array = stmt.getArray(7);

                  // Each error record is a STRUCT, and attributes 0 and 2 are copied as strings
                  // into the two columns of one row. The output has as many rows as the failed
                  // count from slot 6, and rows are filled in record order.
                  Object[] error_array =   (Object[]) sql_error_array.getArray();
                   String[][] error_output =  new String[failed_retry_executions][2];
                  for (int i=0;i<error_array.length;i++) {
                          Object error = error_array[i];
                          Object[] nerror = ((STRUCT)error).getAttributes();
                          error_output[i][0] = nerror[0]+"";
                          error_output[i][1] = nerror[2]+"";
                  }
                  return  error_output;
          }
          finally {JDBCUtil.close(stmt);}
  }
  public String restartJobExecution(final Connection conn, final String executionId)
  throws SQLException {
    // The function result in slot 2 is the returned id; the execution id is bound at slot 3.
    final String SQL = "BEGIN ? := MGMT_JOBS.restart_job_execution(?); END;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);

      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, executionId);
      stmt.execute();

      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

  public String restartJobExecution(final Connection conn, final String executionId,
                                 final Variable[] vars)
  throws SQLException {
    // Same as the previous method, with the new variables at slot 4.
    final String SQL = "BEGIN ? := MGMT_JOBS.restart_job_execution(?,?); END;";
    OracleCallableStatement stmt = null;

    try {
      stmt = createCallableStatement(conn, SQL);

      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.VARCHAR);
      stmt.setString(++bindIndex, executionId);
      RepositorySerializer.setVariables(stmt, ++bindIndex, vars);
      stmt.execute();

      return stmt.getString(2);
    }
    finally {JDBCUtil.close(stmt);}
  }

	
    // add variables to a job
 public void updateJobParameters(final Connection conn, final String jobId, String executionId, final Variable[] variables) throws SQLException {
        // Non-autonomous form: it forwards autonomousTxn as false.
        updateJobParameters(conn, jobId, executionId, variables, false);        
    }
    
    // add variables to a job, using an autonomous transaction
    void updateJobParameters(final Connection conn, final String jobId, String executionId, final Variable[] variables, final boolean autonomousTxn) throws SQLException {
        // An empty array returns before any call. variables must not be null, because its length
        // is read first.
        if (variables.length == 0) return;
		// The autonomous variant calls the _auto procedure. Both take job id 2, execution id 3,
		// the variables 4 and, at 5, the parallel encrypted flags from getParamsEncryptedList.
		String sql = (autonomousTxn) ? "BEGIN EM_JOB_PARAM.update_job_parameters_auto(?, ?, ?, ?); END;" : "BEGIN EM_JOB_PARAM.update_job_parameters(?, ?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
            stmt.setString(++bindIndex, jobId);
            stmt.setString(++bindIndex, executionId);
            RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
            JDBCUtil.setArray(conn, stmt, ++bindIndex, "MGMT_JOB_INT_ARRAY", getParamsEncryptedList(variables));
            stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }       
    }

    // suspend a job execution
 public void suspendJob(final Connection conn, final long stepId, final boolean suspendStep) throws SQLException {
    	// Binds the step id at slot 2, and the suspendStep flag with setBoolean at slot 3.
    	String sql = "BEGIN MGMT_JOBS.suspend_job_execution(?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setLong(++bindIndex, stepId);
        	stmt.setBoolean(++bindIndex, suspendStep);
        	stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }
    } 
    
    public static void setPairArray(final Connection conn, final OraclePreparedStatement stmt, int index, final Map params, final String elementType, final String arrayType) throws SQLException {
        // Packages the map entries into elementType structs and binds them as one collection of
        // arrayType at index.
        JDBCUtil.setArray(conn, stmt, index, arrayType, RepositorySerializer.packageMap(conn, params, elementType));
    }
    
    public static void setNvPairArray(final Connection conn, final OraclePreparedStatement stmt, int index, final Map params) throws SQLException {
    	// Uses the element name SMP_EMD_NVPAIR and the collection name SMP_EMD_NVPAIR_ARRAY, the
    	// same values as NVPAIR and NVPAIR_ARRAY.
    	setPairArray(conn, stmt, index, params, "SMP_EMD_NVPAIR", "SMP_EMD_NVPAIR_ARRAY");
    }
    
    // subscribe to an event for an execution
 public String subscribeExecutionToEvent(final Connection conn, final String executionId, final long subscribeStepId, final int timeoutMin, final String eventType, final Map params) throws SQLException {
        // Returns the subscription id from slot 2. The inputs are execution id 3, subscribing step
        // 4, timeout in minutes 5, event type 6 and the params map as name and value pairs at 7.
        String sql = "BEGIN ? := EM_JOB_EVENT.subscribe_execution_to_event(?, ?, ?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
        	stmt.setString(++bindIndex, executionId);
        	stmt.setLong(++bindIndex, subscribeStepId);
        	stmt.setInt(++bindIndex, timeoutMin);
            stmt.setString(++bindIndex, eventType);
            setNvPairArray(conn, stmt, ++bindIndex, params); 
            stmt.execute();
            return stmt.getString(2);
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }           
    }  
    
    // suspend an execution on an event subscription
 public void suspendExecutionOnEvent(final Connection conn, final String executionId, final long suspendingStepId, final String subscriptionId) throws SQLException {
        // Binds the execution id at slot 2, the suspending step at 3 and the subscription id at 4.
        String sql = "BEGIN EM_JOB_EVENT.suspend_execution_on_event(?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, executionId);
        	stmt.setLong(++bindIndex, suspendingStepId);
            stmt.setString(++bindIndex, subscriptionId);
            stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }    
    }  
    
    // clear an action required event
 public void clearActionRequiredEvent(final Connection conn, final String jobId, final long stepId, final String comment, final Map context, final int resumeStatus) throws SQLException {
        // The bind order differs from the parameter order: job id 2, step 3, resumeStatus 4,
        // comment 5 and context pairs 6.
        String sql = "BEGIN MGMT_JOBS.clear_action_req_event(?, ?, ?, ?, ?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, jobId);
        	stmt.setLong(++bindIndex, stepId);
            stmt.setInt(++bindIndex, resumeStatus);
            stmt.setString(++bindIndex, comment);
            JobEngine.setNvPairArray(conn, stmt, ++bindIndex, context); 
            stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }    
    } 

    // handle an agent startup notification
 public void handleStartupNotification(final Connection conn, final String emdUrl) throws SQLException {
        // Binds only the agent URL, at slot 2.
        String sql = "BEGIN EM_JOB_CALLBACK.handle_agent_startup(?); END;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, emdUrl);
        	stmt.execute();
        }   	
            
        finally {
            JDBCUtil.close(stmt);
        }       
    }
    
    public MultiTaskJob getMultiTaskJob(final Connection conn, final String jobId) throws SQLException {
    	// Looks the job up by id, so no owner is needed.
    	return extractMultiTaskJob(conn, true, jobId, null);
    }
    
    // retrieve a multi-tasked job (structure and execution status) given the job name and owner
    public MultiTaskJob getMultiTaskJob(final Connection conn, final String jobName, final String jobOwner) throws SQLException {
    	return extractMultiTaskJob(conn, false, jobName, jobOwner);    	
    }
    
    // Get job record from repository.
    public Job getJobDetails(final Connection conn, final String jobId, final Boolean isCA) throws SQLException,CredentialException { 
            // The base record comes from get_job_details as an EM_JOB_RECORD struct in slot 2. A
            // null isCA is sent as SQL NULL, otherwise as 1 or 0, and slot 5 always receives -1.
            String SQL = "BEGIN ? :=EM_JOB_UTIL.get_job_details(?,?,?); END;";
            OracleCallableStatement stmt = null;
            try {
                stmt = JobEngine.createCallableStatement(conn, SQL);
                
                 int bindIndex = 1;
                stmt.registerOutParameter(++bindIndex, Types.STRUCT, "EM_JOB_RECORD");
                stmt.setString(++bindIndex, jobId); 
                if(null==isCA){
                	 stmt.setNull(++bindIndex, Types.INTEGER);
                	 }
                 else
                 	stmt.setInt(++bindIndex, (isCA).booleanValue()?1:0);
                stmt.setInt(++bindIndex, -1); 
                stmt.execute();
                
                STRUCT jobRecord = stmt.getSTRUCT(2);
                // After extraction the job id is set again, and five further lookups on conn fill
                // in the status, variables, targets, credentials and notify options, each one a
                // separate round trip.
                Job job = RepositorySerializer.extractJob(jobRecord);
                job.setJobId(jobId);
                job.setStatus(getJobStatus(conn, jobId)); 
                job.addVariables(getJobVariables(conn, jobId));
                job.addTargets(getJobTargets(conn, jobId));               
                job.addJobCredentials(CredentialUtil.getJobCredentials(conn, jobId));
                NotifyOptions nOptions = getNotifyOptions(conn, jobId);
                job.setNotifyOptions(nOptions);
                return job;
            }            
            finally {
                JDBCUtil.close(stmt);
            }            
    }
    
    // Extract a schedule from a statement parameter
    public static Schedule extractSchedule(final OracleCallableStatement stmt, final int index) throws SQLException {
        // Thin wrapper so callers outside this class can read a schedule struct from a statement
        // slot.
        return RepositorySerializer.extractSchedule(stmt, index);
    }  

    // creates template CA's definitions from target CA's definitions
    public String createTemplateCAfromTargetCA(final Connection conn, final String templateName, final String targetType,final String sourceCAId) throws SQLException {
        // The slots are template name 2, target type 3 and source CA id 4; the new job id is read
        // from slot 5, the last one bound.
        String sql = "BEGIN  MGMT_JOB_ENGINE.CREATE_TEMPL_CA_FROM_TARGET_CA(?,?,?,?); END;";
    	OracleCallableStatement stmt = null;
    
        try {    
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, templateName);
        	stmt.setString(++bindIndex, targetType);
            stmt.setString(++bindIndex, sourceCAId);
            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
            stmt.execute();
            String jobID = stmt.getString(bindIndex);
            return jobID;
        }
            
        finally {
            JDBCUtil.close(stmt);
        }
    }    
    
    // creates template copy CA's definitions from template CA
    public String createTemplateCopyCA(final Connection conn, final String name, final String templateGuid, final String templateCopyGuid, final String sourceCAID, CredentialData credData) throws SQLException {
        // The bind order differs from the parameters: template copy guid 2, template guid 3, name
        // 4, source CA id 5, a null credential array 6, job id out 7 and null credentials 8. The
        // result is read from slot 7.
        String sql = "begin mgmt_job_engine.create_template_copy_ca(?,?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, templateCopyGuid);
        	stmt.setString(++bindIndex, templateGuid); 
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, sourceCAID);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, null);
        	stmt.registerOutParameter(++bindIndex, java.sql.Types.VARCHAR);
        	RepositorySerializer.setCredentials(stmt, ++bindIndex, null);
        	stmt.execute();           
        
            return stmt.getString(7);
        }
        
        finally {
            JDBCUtil.close(stmt);
        }    
    }
    
    // create a target CA from a template copy
    public String createCAfromTemplateCopy(final Connection conn, final String targetGuid, final String caGuid, final JobCredRecord[] overriddenCreds) throws SQLException {
        // The slots are target guid 2, CA guid 3 and the new job id out at 4.
        String sql = "begin mgmt_job_engine.create_target_ca_from_template(?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, targetGuid);
        	stmt.setString(++bindIndex, caGuid);         
            stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
            stmt.execute();
            String jobID = stmt.getString(4);
        
            return jobID;
        }      
        
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // edit a user CA
    public void editUserCA(final Connection conn, final String name, final String owner, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        // The slots are name 2, owner 3, description 4, variables 5 and overridden credentials 6.
        String sql = "begin mgmt_ca.edit_user_ca(?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name); 
        	stmt.setString(++bindIndex, owner);
        	stmt.setString(++bindIndex, description); 
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
            JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }
       
        finally {
            JDBCUtil.close(stmt);
        }       
    }

    // edit a target CA
    public void editTargetCA(final Connection conn, final String name, final String target, final String targetType, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        // The slots are name 2, target 3, target type 4, description 5, variables 6 and overridden
        // credentials 7.
        String sql = "begin mgmt_ca.edit_target_ca(?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, target);
        	stmt.setString(++bindIndex, targetType);
        	stmt.setString(++bindIndex, description);
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // edit a template CA
    public void editTemplateCA(final Connection conn, final String name, final String template, final String targetType, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        // Same layout as editTargetCA, with the template in place of the target.
        String sql = "begin mgmt_ca.edit_template_ca(?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, template);
        	stmt.setString(++bindIndex, targetType);
        	stmt.setString(++bindIndex, description);
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // edit a default target type CA
    public void editTargetTypeCA(final Connection conn, final String name, final String targetType, final String description, final Variable[] variables, final JobCredRecord[] overriddenCreds) throws SQLException {
        // The slots are name 2, target type 3, description 4, variables 5 and overridden
        // credentials 6.
        String sql = "begin mgmt_ca.edit_policy_rule_default_ca(?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, name);
        	stmt.setString(++bindIndex, targetType);
        	stmt.setString(++bindIndex, description);
        	RepositorySerializer.setVariables(stmt, ++bindIndex, variables);
        	JobCredRecord.bindArray(conn, stmt, ++bindIndex, overriddenCreds);
            stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // delete a user CA definition
    public void deleteUserCA(final Connection conn, final String name, final String owner,
		final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_user_ca(?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The slots are name 2, owner 3 and the intermediate-commit flag 4, sent with
           	// setBoolean.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_user_ca(?,?,?); end;");

           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, owner);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // delete a target CA definition
    public void deleteTargetCA(final Connection conn, final String name, final String target,
    		final String targetType, final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_target_ca(?,?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The slots are name 2, target 3, target type 4 and the commit flag 5.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_target_ca(?,?,?,?); end;");
           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, target);
           	stmt.setString(++bindIndex, targetType);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();            
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    }
    
    // delete a template CA definition
    public void deleteTemplateCA(final Connection conn, final String name, final String template, final String targetType, final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_template_ca(?,?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// Same layout as deleteTargetCA, with the template in place of the target.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_template_ca(?,?,?,?); end;");
           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, template);
           	stmt.setString(++bindIndex, targetType);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    }     
    
    public String sysGuid(final Connection conn) throws SQLException {
        String SQL = "SELECT SYS_GUID() FROM DUAL";
        PreparedStatement stmt = null; ResultSet rs = null;
        
        try {
        	stmt = conn.prepareStatement(SQL);
            rs = stmt.executeQuery();
            // Returns the new RAW GUID in the string form the driver gives it, or null if no row
            // comes back.
            return (rs.next()) ? rs.getString(1) : null;
        }
           
        finally {
            JDBCUtil.close(stmt, rs);
        }       
    }
    
    // delete a default target type CA definition
    public void deleteTargetTypeCA(final Connection conn, final String name, final String targetType, final boolean doIntermediateCommits) throws SQLException {
        String sql = "begin MGMT_CA.delete_target_type_ca(?,?,?); end;";
       	OracleCallableStatement stmt = null;
       
           try {
           	// The slots are name 2, target type 3 and the commit flag 4.
           	stmt = JobEngine.createCallableStatement(conn, "begin MGMT_CA.delete_target_type_ca(?,?,?); end;");
           	
           	int bindIndex = 1;
           	stmt.setString(++bindIndex, name);
           	stmt.setString(++bindIndex, targetType);
           	stmt.setBoolean(++bindIndex, doIntermediateCommits);
            stmt.execute();
        }           
        finally {
            JDBCUtil.close(stmt);
        }
    } 
    
    // set metric association CA
    public void setTargetMetricAssocCA(final Connection conn, final String targetType, final String targetName, final String metricName, final String metricColumn, final String collName, final String keyValue, final int keyOperator, final int violationLevel, final String caName) throws SQLException {
        // The slots follow the parameters in order: target type 2 through CA name 10, with the key
        // operator and violation level bound as ints at 8 and 9.
        String sql = "begin MGMT_JOB_ENGINE.set_target_metric_assoc_ca(?,?,?,?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	
        	int bindIndex = 1;
        	stmt.setString(++bindIndex, targetType); 
        	stmt.setString(++bindIndex, targetName);
        	stmt.setString(++bindIndex, metricName);
        	stmt.setString(++bindIndex, metricColumn);
        	stmt.setString(++bindIndex, collName);
        	stmt.setString(++bindIndex, keyValue);
        	stmt.setInt(++bindIndex, keyOperator);
        	stmt.setInt(++bindIndex, violationLevel);
        	stmt.setString(++bindIndex, caName);
        	stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }       
    } 
    
    // set metric association CA on template
    public void setTemplateMetricAssocCA(final Connection conn, final String templateGuid, final String metric, final String collName, final String keyValue, final int keyOperator, final int severityCode, final String jobId) throws SQLException {
        // The slots follow the parameters in order from template guid 2 to job id 8. The finest
        // trace lists the inputs except the severity and the job id.
        String sql = "begin EM_CA_OPS.set_template_metric_assoc_ca(?,?,?,?,?,?,?); end;";
    	OracleCallableStatement stmt = null;
    
        try {
        	stmt = JobEngine.createCallableStatement(conn, sql);
        	int bindIndex = 1;
        	if(s_svLog.isFinestEnabled())
        	{
        		s_svLog.finest("Associate CA "+ " template guid :"+templateGuid+" metric :"+metric+" collName :"+collName+" key value:"+keyValue+" key operator:"+keyOperator);
        	}
        	stmt.setString(++bindIndex, templateGuid); 
        	stmt.setString(++bindIndex, metric); 
        	stmt.setString(++bindIndex, collName);
        	stmt.setString(++bindIndex, keyValue);
        	stmt.setInt(++bindIndex, keyOperator);
        	stmt.setInt(++bindIndex, severityCode);
        	stmt.setString(++bindIndex, jobId);
        	stmt.execute();
        }      
            
        finally {
            JDBCUtil.close(stmt);
        }       
    }  
    
	// Sets a CA for a target and policy.
 public  void setTargetPolicyAssocCA(final Connection conn, final String targetType, final String targetName,
		     final String policyName, final String collName, final String keyValue, final int keyOperator,
		     final int violationLevel, final String caName) throws SQLException {
			// The slots follow the parameters in order from target type 2 to CA name 9.
			String sql = "begin mgmt_job_engine.set_target_policy_assoc_ca(?,?,?,?,?,?,?,?); end;";
			OracleCallableStatement stmt = null;

			try {
				stmt = JobEngine.createCallableStatement(conn, sql);

				int bindIndex = 1;
				stmt.setString(++bindIndex, targetType);
				stmt.setString(++bindIndex, targetName);
				stmt.setString(++bindIndex, policyName);
				stmt.setString(++bindIndex, collName);
				stmt.setString(++bindIndex, keyValue);
				stmt.setInt(++bindIndex, keyOperator);
				stmt.setInt(++bindIndex, violationLevel);
				stmt.setString(++bindIndex, caName);
				stmt.execute();
			} finally {
				JDBCUtil.close(stmt);			
			}
	}

  
  /**
   * Looks up the values of the given CA variables. Scalar values come back as
   * strings, vector values as string arrays.
   * 
   * @param conn
   * @param caID
   * @param varnames
   * @return the values by variable name, or null if there are none
   * @throws SQLException
   */
  @SuppressWarnings("rawtypes")
  public Map<String, Object> getCAVariableValues(Connection conn, String caID, String... varnames) throws SQLException
  {
    // Sends the wanted variable names as a MGMT_JOB_VECTOR_PARAMS collection at slot 4 and reads
    // the parameters back as a MGMT_JOB_PARAM_LIST from slot 2.
    final String SQL = "BEGIN ? := EM_JOB_PARAM.get_ca_params(?,?); END;"; 
    OracleCallableStatement stmt = null; 
    
    try
    {
      stmt = createCallableStatement(conn, SQL);
      
      int bindIndex=1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "MGMT_JOB_PARAM_LIST"); 
      stmt.setString(++bindIndex, caID);
      JDBCUtil.setArray(conn,stmt, ++bindIndex, "MGMT_JOB_VECTOR_PARAMS", varnames);
      
      stmt.execute();
      ARRAY array = stmt.getARRAY(2);
      Map<String, Object> retval = null;
      
      Map<String,Variable> vars = RepositorySerializer.extractVariables(array);
      // The result is null, never an empty map, when the repository returns no variables.
      if(!LangUtil.isEmpty(vars))
      {
        retval = new HashMap<String,Object>();
        for(Map.Entry<String,Variable> entry: vars.entrySet())
        {
          StructuredObject varValue = entry.getValue().getValue();
          Object value = null;
          // A scalar value becomes a String; any other value is cast to VectorObject and becomes a
          // String[]. Example: A as scalar "x" and B as vector ["1","2"] map A to "x" and B to
          // {"1","2"}.
          if(varValue instanceof ScalarObject)
          {
            value = varValue.getString();
          }
          else
          {
            value = ((VectorObject)varValue).getStringArray();
          }
          retval.put(entry.getKey(), value);
        }
      }
      return retval;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Runs a metric collection for the given target.
   * 
   * @param conn
   * @param targetType
   * @param targetName
   * @param metricName
   * @param collName
   * @throws SQLException
   */
  public void runCollection(Connection conn,String targetType,String targetName, String metricName, String collName) throws SQLException
  {
    // The slots are target type 2, target name 3 and metric name 4, with a single space at 5.
    final String sql = "begin mgmt_collection.run_collection(?,?,?,? );" +
    		" end;";

    OracleCallableStatement stmt = null;
    try
    {
      stmt = createCallableStatement(conn, sql);
      int bindIndex=1;
      stmt.setString(++bindIndex, targetType);
      stmt.setString(++bindIndex, targetName);
      stmt.setString(++bindIndex, metricName); 
      stmt.setString(++bindIndex, " "); // blank in place of the collection name

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Gets the names of the job types associated with this application property,
   * taking only their latest versions.
   */
  public List getJobTypeNames(Connection conn, String applicationName, 
		  							String propertyName, String propertyValue) throws SQLException
  {
	  List<String> jobTypeList = new ArrayList<String>();
	  PreparedStatement stmt = null;
	  // The inner query pairs every job type id registered for the application attribute with
	  // every row of MGMT_JOB_TYPE_INFO, and computes the maximum versions over all rows of each
	  // type. A type is returned only when its registered id is the row holding its highest major
	  // version and, within that major version, its highest minor_version2. Example: with versions
	  // (1,4), (2,0) and (2,3), only a registration of the (2,3) id returns the type.
	  final String SQL = "SELECT job_type FROM " +
      " (" +
      "   SELECT ojt.job_type, tb.JOB_TYPE_ID as appJobTId," + 
      "     ojt.JOB_TYPE_ID as jtJobTId, ojt.major_version as major_version," + 
      "     MAX(ojt.major_version) OVER (PARTITION BY ojt.job_type)" +
      "     AS  latest_major, ojt.minor_version2 as minor_version2," + 
      "     max(ojt.minor_version2) OVER (PARTITION BY ojt.job_type," +
      "     ojt.major_version) AS latest_minor" +
      "     FROM " +
      "     (   SELECT  job_type_id" +
      "          FROM MGMT_JOB_APPLICATION_INFO" +
      "         WHERE APPLICATION_NAME = ?" +
      "         AND ATT_NAME = ? AND ATT_VALUE = ?" + 
      "     )   tb, MGMT_JOB_TYPE_INFO ojt" +
      " )a " +
      " WHERE a.appJobTId = a.jtJobTId AND a.latest_major = a.major_version " +
      "AND a.latest_minor = a.minor_version2 ";

		ResultSet rs = null;
		try
		{	stmt = conn.prepareStatement(SQL);
			stmt.setString(1, applicationName);
			stmt.setString(2, propertyName);
			stmt.setString(3, propertyValue);
			rs = stmt.executeQuery();
			while(rs.next())
			{
				jobTypeList.add(rs.getString(1));
			}
			
			return jobTypeList;
		}
	  finally
	  { 
		JDBCUtil.close(stmt,rs);
	  }
  }
  
  /**
   * Helper method to insert the targets for the singleton execution for this CA. 
   * 
   * @throws SQLException
   */
  public void insertSingleExecutionCATargets(Connection conn,String jobName, String targetName, String targetType, Target[] targets, boolean bCreate) throws SQLException
  {
    // The slots are job name 2, target name 3, target type 4, targets 5 and the create flag 6,
    // sent with setBoolean.
    final String sql = "BEGIN MGMT_JOB_ENGINE.insert_single_exec_ca_targets(?,?,?,?,?); end;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = createCallableStatement(conn, sql);
      int bindIndex=1;
      stmt.setString(++bindIndex, jobName);
      stmt.setString(++bindIndex,targetName);
      stmt.setString(++bindIndex,targetType);
      RepositorySerializer.setTargets(stmt,++bindIndex,targets);
      stmt.setBoolean(++bindIndex, bCreate);
      stmt.execute();
    }    
    finally
    {
      JDBCUtil.close(stmt);
    }        
  }

  /**
   * Internal - used during kill jobstep. 
   * @param stepId
   * @return
   * @throws SQLException
   */
  @SuppressWarnings("rawtypes")
  private JobStep getStopStepDetails(Connection conn, long stepId) throws SQLException
  {
    // Reads a MGMT_JOB_STEP_RECORD struct from slot 2 and turns it into a JobStep; stopStep is its
    // only caller.
    final String sql = "BEGIN ? := EM_JOB_OPS.get_stop_step_details(?); END;";
    final String PLSQL_TYPE = "MGMT_JOB_STEP_RECORD";
    OracleCallableStatement stmt = null;
    JobStep jobStep = null;
    
    try
    {
      stmt = createCallableStatement(conn, sql);
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.STRUCT, PLSQL_TYPE);
      stmt.setLong(++bindIndex, stepId);
      stmt.execute();
      jobStep = RepositorySerializer.extractJobStep(stmt, 2);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return jobStep;
  }
  
  /**
   * Stop a specific job step. 
   * <p>
   * This routine implements kill job/job step functionality.
   * 
   * @throws AbortException 
   */
  public void stopStep(Connection conn, long stepId) throws AbortException
  {
    // Repository errors 20448 and 20449 become AbortExceptions keyed by resource names, for an
    // already completed step and for a step that cannot be stopped. Any other SQLException becomes
    // an AbortException with its text as the message and the SQLException as the cause. If no step
    // details come back, nothing is stopped and nothing is thrown.
    final int STEP_ALREADY_COMPLETED_ERR = 20448;
    final int NON_STOPPABLE_STEP_ERR = 20449;
    JobStep jobStep = null;
    
    try
    {
      jobStep = getStopStepDetails(conn, stepId);
      if(null != jobStep)
      {    
        // SyncJobWorker.stopStepSync does the stop using the fetched step details and the same
        // connection.
        SyncJobWorker jobWorker = new SyncJobWorker(conn,jobStep);
        jobWorker.stopStepSync();
    }
  }
  catch(SQLException e)
  {
      if( e.getErrorCode() == STEP_ALREADY_COMPLETED_ERR)
      {
        throw new AbortException("STEP_LOG_KILL_ALREADY_COMPLETED", JobsResource.class.getName(),e);
      }
      else if( e.getErrorCode() == NON_STOPPABLE_STEP_ERR)
      {
        throw new AbortException("STEP_LOG_KILL_NON_STOPPABLE", JobsResource.class.getName(),e);
      }
      else
      {
        AbortException ae = new AbortException("Could not stop Step : "+e.toString());
        ae.initCause(e);
        throw ae;
      }
    }
  }

  /**
   * Returns the jobTypeDefinition for a jobType 
   * 
   * @param conn
   * @param jobTypeName
   * @return
   * @throws SQLException
   */
  public Reader getJobTypeDefinition(Connection conn, String jobTypeName) throws SQLException
  {
    // Returns a Reader over the definition CLOB read from slot 2; the job type name is bound at
    // slot 3.
    final String sql = "BEGIN ? := EM_JOBTYPE.get_jobtype_definition(?); end;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = createCallableStatement(conn, sql);
      int bindIndex=1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.CLOB);
      stmt.setString(++bindIndex, jobTypeName);

      stmt.execute();
      CLOB clob = stmt.getCLOB(2);
      return clob.getCharacterStream();
    }
      finally
      {
        JDBCUtil.close(stmt);
      }
  }

  /**
   * Retrieves a schedule for a given jobId as an OJMI Schedule.
   * Returns a null if no schedule found for this id.
   * @param conn
   * @param jobId
   * @return
   * @throws SQLException
   */
  @SuppressWarnings("rawtypes")
  public Schedule getJobSchedule(Connection conn, String jobId) throws SQLException
  {
    // An SQLException with error code 1403 is treated as no schedule and returns null; any other
    // error is rethrown. The struct is read from slot 2.
    final int SCHEDULE_NOT_FOUND= 1403;
    OracleCallableStatement stmt = null;
    Schedule schedule = null;
    
    try
    {
      stmt = createCallableStatement(conn,"begin ? := MGMT_JOB_UI.get_job_schedule_rec(?); end;" );
      int bindIndex=1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD");
      stmt.setString(++bindIndex, jobId);
      stmt.execute();
      schedule = RepositorySerializer.extractSchedule(stmt,2);
    }
    catch(SQLException se)
    {
      if(se.getErrorCode()==SCHEDULE_NOT_FOUND)
        return null;
      else
        throw se;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return schedule;
  } 

  /**
   * Returns the current OMS-name: the configured console server name, or else
   * the canonical host name followed by a wildcard.
   *  
   * @return
   */
  public String getOMSName()
  {
    // The configured name wins; the fallback appends "%" to the canonical host name. Example: host
    // h1 gives "h1%".
    String omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
    if (null == omsName)
    {
      omsName = HostNameResolution.GetCanonicalHostName() + "%";
    }
    return omsName;
  }
  
  /**
   * Returns the repository user, defaulting to sysman.
   * @return
   */
  public String getReposUser()
  {
    // Any exception while reading the repository properties falls back to "sysman", as does an
    // absent property.
    try
    {
    Properties l_prop = new Properties();
    l_prop = ConfigManager.getReposPropFromCredStore(l_prop);
    return l_prop.getProperty("oracle.sysman.eml.mntr.emdRepUser", "sysman");
  }
  catch(Exception e)
  {
    // default to sysman
    return "sysman";
  }
  }
  
  /**
   *  Helper method to associate any OMS generated incidents with jobstep url
   * @param conn
   * @param stepId
   * @param problemKey
   * @param incidentId
   * @throws SQLException
   */
  public void associateOMSIncidentWithStep(Connection conn, long stepId, String problemKey, String incidentId) throws SQLException
  {
      // Fills in the target as this OMS: the name from getOMSName, the type "oracle_oms", the
      // canonical host name and the repository user from getReposUser.
      associateIncidentWithStep(conn,stepId,problemKey,incidentId,getOMSName(),"oracle_oms", HostNameResolution.GetCanonicalHostName(),getReposUser());
  }
  
  /**
   * Associate an incident with a jobstep url. 
   * 
   * @param conn
   * @param stepId
   * @param problemKey
   * @param incidentId
   * @param targetName
   * @param targetType
   * @param hostName
   * @param userName
   */
  public void associateIncidentWithStep(Connection conn, long stepId, String problemKey, String incidentId, String targetName, String targetType, String hostName, String userName) throws SQLException
  {
      // The slots follow the parameters in order: step id 2, problem key 3, incident id 4, target
      // name 5, target type 6, host 7 and user 8.
      final String sql = "BEGIN EM_JOB_DIAG.associate_remote_incident(?,?,?,?,?,?,?); end;";

      OracleCallableStatement stmt = null;
      try
      {
          stmt = createCallableStatement(conn, sql);
          int bindIndex=1;
          stmt.setLong(++bindIndex, stepId);
          stmt.setString(++bindIndex, problemKey);
          stmt.setString(++bindIndex, incidentId);
          stmt.setString(++bindIndex, targetName);
          stmt.setString(++bindIndex, targetType);
          stmt.setString(++bindIndex, hostName);
          stmt.setString(++bindIndex, userName);

          stmt.execute();
      }

      finally
      {
          JDBCUtil.close(stmt);
      }
  }

  /**
   * 
   * @param conn
   * @param jobType
   * @return List of CredentialUsageDefs
   * @throws SQLException
   */
  public List<CredentialUsageDef> getCredentialUsageDefs(Connection conn, String jobType) throws SQLException, CredentialException
  {
    // Delegates to CredentialUtil, which reads the credential usage definitions of the job type.
    return CredentialUtil.getCredentialUsageDefs(conn, jobType);
  }
  
  /**
   * Gets the execution ids of a job.
   * @param conn
   * @param jobId
   * @return
   * @throws SQLException
   */
  public List<String> getJobExecutions(Connection conn, String jobId) throws SQLException
  {
    OraclePreparedStatement stmt = null;
    OracleResultSet rs = null;
    List<String> execs = new ArrayList<String>();
    
    try
    {
      // Same text as GET_EXECUTIONS. Rows have no defined order because the query has no ORDER BY,
      // and submitJobWithCredUsages and submitJobFromLibraryWithCredUsage each take the first id
      // returned.
      stmt = (OraclePreparedStatement)conn.prepareStatement("SELECT execution_id FROM MGMT_JOB_EXEC_SUMMARY WHERE JOB_ID = HEXTORAW(?)");

      stmt.setString(1, jobId);      
      rs = (OracleResultSet)stmt.executeQuery();

      if (null != rs)
      {
        while (rs.next())
        {
          execs.add(rs.getString(1));
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    
    return execs;
  }
  
  /**
   * Gets the execution_id for a job step
   * @param conn
   * @param stepId
   * @return the execution_id
   * @throws SQLException
   */
  private String getExecutionId(Connection conn, long stepId) throws SQLException
  {
    OracleCallableStatement stmt = null;
    String executionId = null;
    
    try
    {
      // The function result is in slot 2 and the step id is at slot 3; applyCommandBlock is the
      // only caller.
      stmt = createCallableStatement(conn, "begin ? := EM_JOB_STEPS.get_execution_id(?); end;");
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      stmt.setLong(++bindIndex, stepId);
      stmt.execute();
      executionId = stmt.getString(2);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return executionId;
  }
  
  private boolean useCredentialUsageMethods(Job job)
  {
    // A null job returns false. Otherwise the method returns true when the job has no
    // JobCredRecord entries, or when reading them throws CredentialRuntimeException. So only a job
    // with at least one record uses the field-by-field calls.
    if (null != job)
    {
      try
      {
        List<JobCredRecord> jobCreds = job.getJobCreds();
        return LangUtil.isEmpty(jobCreds);
      }
      catch (CredentialRuntimeException ce)
      {
        return true;
      }
    }
    
    return false;
  }
  
  private void submitJobWithCredUsages(Connection conn, Job job) throws SQLException
  {
    OracleCallableStatement stmt = null; 
    
    try
    {
      // The whole job goes in as one struct at slot 3, and the job id comes back from slot 2. The
      // call does not return an execution id, so one is looked up afterwards through
      // getJobExecutions and is left unset when none exists.
      final String sql = "BEGIN ? := GC_JOB.submit_job(?); END;"; 
          
      stmt = createCallableStatement(conn, sql);
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

      // job
      ++bindIndex;
      RepositorySerializer.setJobStruct(conn, stmt, bindIndex, job);
            
        stmt.execute();
        job.setJobId(stmt.getString(2));
        List<String> execs = getJobExecutions(conn, job.getJobId());
        if (execs.size() > 0)
          job.setExecutionId(execs.get(0));
    }
      finally
      {
        JDBCUtil.close(stmt);
      }

  }
  
  private void editJobWithCredUsages(Connection conn, Job job) throws SQLException
  {
    // The slots are job struct 2, owner 3 and library flag 4 as 1 or 0; nothing is read back.
    final String SQL_EDIT_JOB = "BEGIN GC_JOB.edit_job(?,?,?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = createCallableStatement(conn, SQL_EDIT_JOB);

      int bindIndex = 1;
      ++bindIndex;      
      RepositorySerializer.setJobStruct(conn, stmt, bindIndex, job);
      ++bindIndex;
      stmt.setString(bindIndex, job.getJobOwner());
      ++bindIndex;
      // library
      stmt.setInt(bindIndex, job.isLibrary()?1:0);

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }    
  }
  
  private void createLibraryJobWithCredUsages(Connection conn, Job job) throws SQLException
  {
      OracleCallableStatement stmt = null;
      
      try
      {

        // The job id comes from the function result in slot 2 and the job struct is bound at 3; no
        // execution id is set.
        final String sql = "BEGIN ? := GC_JOB.create_library_job(?); END;"; 
        
        stmt = createCallableStatement(conn, sql);
        int bindIndex = 1;
        stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
        // job
        ++bindIndex;
        RepositorySerializer.setJobStruct(conn,stmt,bindIndex,job);  

        stmt.execute();
        String jobId  = stmt.getString(2);
        job.setJobId(jobId);
        
      }
      finally
      {
        JDBCUtil.close(stmt);
      }    
    }

  private void submitJobFromLibraryWithCredUsage(Connection conn, String libJobName, String libJobOwner, Job newJob, 
                                                 boolean replaceTargets, boolean replaceParams) throws SQLException
  {
      OracleCallableStatement stmt = null;
      
      try
      {
          // The slots are job id out 2, library name 3, library owner 4, new job struct 5, and the
          // replace flags at 6 and 7 as 1 or 0. As in submitJobWithCredUsages, the execution id is
          // found afterwards from the execution list.
          final String sql = "BEGIN ? := GC_JOB.submit_job_from_library(?,?,?,?,?); END;";

          stmt = createCallableStatement(conn, sql);
          int bindIndex = 1;
          stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
          int jobIdIdx = bindIndex;

          ++bindIndex;
          stmt.setString(bindIndex, libJobName);
          ++bindIndex;
          stmt.setString(bindIndex, libJobOwner);
          ++bindIndex;
          // new job
          RepositorySerializer.setJobStruct(conn, stmt, bindIndex, newJob);
          ++bindIndex;
          stmt.setInt(bindIndex, replaceTargets?1:0); 
          ++bindIndex;
          stmt.setInt(bindIndex, replaceParams?1:0);          

          stmt.execute();
          newJob.setJobId(stmt.getString(jobIdIdx));
          List<String> execs = getJobExecutions(conn, newJob.getJobId());
          if (execs.size() > 0)
            newJob.setExecutionId(execs.get(0));
      }
      finally
      {
      JDBCUtil.close(stmt);
      }    
  }
    
  
  /**
   *  Turn on Job Debugging for the given execution/job.
   *  @return true if the log level was set
   */
  public boolean debugJobExecution(Connection conn, String executionId, String jobName)
  {
    // Any SQLException is swallowed and reported only as false. The slots are execution id 2 and
    // job name 3.
    final String sql ="BEGIN EM_JOB_DIAG.set_log_level_auto(?,?); END;";
    OracleCallableStatement stmt = null;
    boolean success = false;
    
    int bindIndex = 1;
    try
    {
      stmt = createCallableStatement(conn, sql);
      bindIndex += 1;
      stmt.setString(bindIndex, executionId);
      ++bindIndex;
      stmt.setString(bindIndex, jobName);
      stmt.execute();
      success = true;
    }
    catch(SQLException e)
    {
      success = false;
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }
  
    return success;
  }
    
  /** 
   * Checks the loglevel set for given ExecutionId.
   * @param conn
   * @param executionID
   * @return the trace level, 99 if it could not be read
   */
  public int getObjectLoggingLevel(Connection conn, String executionID)
  {
    // Asks for the trace level of context "EM.jobs" for executionID. It returns 99 when the call
    // fails, and the out value from slot 2 otherwise.
    String context = "EM.jobs";
    final String sql = "BEGIN ? := EMDW_LOG.get_trace_level(?,?); END;";
    OracleCallableStatement stmt = null;

    int beginIndex =1;
    int traceLevel = 99;

    try
    {
      stmt = createCallableStatement(conn, sql);

      ++beginIndex;
      stmt.registerOutParameter(beginIndex, Types.INTEGER);
      int outIndex = beginIndex;
      ++beginIndex;
      stmt.setString(beginIndex, context);
      ++beginIndex;
      stmt.setString(beginIndex, executionID);
      stmt.execute();
      traceLevel = stmt.getInt(outIndex);

    }
    catch(SQLException e)
    {
      return traceLevel;
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }    
    return traceLevel;
  }

  /**
   * Retrieves the jobId for a CA
   * @param conn
   * @param caName
   * @param version
   * @return Job id for the CA
   * @throws SQLException
   */
  public String getCAJobId(Connection conn, String caName, int version) throws SQLException
  {
    // The function result is in slot 2, with the name at 3 and the version at 4.
    final String sql = "BEGIN ? := EM_CA_REF.library_ca_exists(?,?); END;";
    OracleCallableStatement stmt = null;
    
    int beginIndex =1;
    String jobId = null;
    
    
    try
    {
      stmt = createCallableStatement(conn, sql);
      ++beginIndex;
      stmt.registerOutParameter(beginIndex,Types.VARCHAR);
      int outIndex = beginIndex;
      
      ++beginIndex;
      stmt.setString(beginIndex,caName);
      ++beginIndex;
      stmt.setInt(beginIndex, version);
      
      stmt.execute();
      jobId = stmt.getString(outIndex);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return jobId;
  }

  /**
   * Insert a CA and set the new job id on the CA data.
   * <br>
   * It is also capable of creating library CAs, which get no target or template.
   * 
   * @param conn
   * @param caData
   * @throws SQLException
   */
  public void createCA(Connection conn, CAData caData) throws SQLException
  {
    OracleCallableStatement stmt = null;
    
    try 
    {
      stmt = createCallableStatement(conn, INSERT_CA_SQL);
      int bindIndex = 1;
      stmt.setString( ++bindIndex, caData.getCAName());    
      stmt.setString( ++bindIndex, caData.getCAOwner());
      stmt.setString( ++bindIndex, caData.getDescription());
      stmt.setString( ++bindIndex, caData.getJobType());
      RepositorySerializer.setVariables(stmt,++bindIndex,caData.getVariables());
      JobCredRecord.bindArray(conn, stmt, ++bindIndex, caData.getOverriddenCreds());      
      stmt.setString( ++bindIndex, caData.getCATargetType());
      
      setCAScope(++bindIndex,stmt,caData);
      
      
      // Only non-library CAs get a guid, chosen by scope type: TARGET fills the target guid,
      // TEMPLATE fills the template guid, and anything else leaves both null. Example: a library
      // CA whose scope type is TARGET still binds two nulls, and setCAScope sends USER for it.
      String targetGuid = null, templateGuid = null;
      if(!caData.isLibrary() )
      {
        if("TARGET".equals(caData.getScopeType()))
        {
          targetGuid = caData.getScopeEntityID();
        }
        else if ("TEMPLATE".equals(caData.getScopeType()))
        {
          templateGuid = caData.getScopeEntityID(); 
        }
      }
      
      stmt.setString(++bindIndex, targetGuid);
      stmt.setString(++bindIndex, templateGuid);
      stmt.registerOutParameter( ++bindIndex, Types.VARCHAR);
      // Keeps the position of p_job_id_out, 12, so the id can be read after the later binds.
      int jobIdPos = bindIndex;
      RepositorySerializer.setCredentials(stmt, ++bindIndex, caData.getJobCredentials());
      RepositorySerializer.setStringArray(stmt, ++bindIndex, caData.getEventClasses());
      stmt.setInt(++bindIndex,caData.getVersion());
      
      stmt.execute();
      
      // get the job id. This will be the CA id.
      caData.setJobId(stmt.getString(jobIdPos) );
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
  
 /**
  * Creates a reference to the library CA without target or template details.
  *  
  * @param conn
  * @param sourceCAName
  * @param sourceCAVersion
  * @param refOwner
  * @param credData
  * @throws SQLException
  */
  public String createLibraryCAReference(Connection conn, String sourceCAName, int sourceCAVersion, String refOwner, CredentialData credData)  throws SQLException
  {
    // A reference without a target or template: the four location arguments are passed as null.
    return createLibraryCAReference(conn, sourceCAName, sourceCAVersion, refOwner, null, null, null, null, credData);
  }







	/**
	 * Binds in CREATE_CA_REFERENCE_SQL order, which puts the credentials before the target and
	 * template details, and returns the new reference job id read from slot 10.
	 */
	public String createLibraryCAReference(Connection conn,
			String  sourceCAName,
			int     sourceCAVersion,
			String  refOwner,
			String  targetName,
			String  templateName,
			String  templateGuid,
			String  targetType,
			CredentialData credData)
	throws SQLException
	{
		String            jobId = null;
		OracleCallableStatement stmt  = null;

		try
		{
			stmt = createCallableStatement(conn, CREATE_CA_REFERENCE_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  sourceCAName);
			stmt.setInt   (++bindIndex,  sourceCAVersion);
			stmt.setString(++bindIndex,  refOwner);
			RepositorySerializer.setCredentials(stmt, ++bindIndex, credData);
			stmt.setString(++bindIndex,  targetName);
			stmt.setString(++bindIndex,  templateName);
			stmt.setString(++bindIndex,  templateGuid);
			stmt.setString(++bindIndex,  targetType);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			int jobIdPos = bindIndex;
			stmt.execute();
			jobId = stmt.getString(jobIdPos);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return jobId;
	}

	/**
	 * Returns a two-element list: first the reference CA job id read from slot 5, then the
	 * execution id from slot 6.
	 */
	public List<String> triggerEventCAManually(Connection conn,
			String libCAjobId,
			String eventID,
			CredentialData credData)
	throws SQLException
	{
		OracleCallableStatement stmt  = null;
		String executionId = null, jobId = null;
		try
		{
			stmt = createCallableStatement(conn, TRIGGER_EVENT_CA_MANUAL_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  libCAjobId);
			stmt.setString(++bindIndex,  eventID);
			RepositorySerializer.setCredentials(stmt, ++bindIndex, credData);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.execute();
			jobId = stmt.getString(bindIndex-1);
			executionId = stmt.getString(bindIndex);
			List<String> list = new ArrayList<String>(2);
			list.add(jobId);
			list.add(executionId);
			return list;
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Returns the published job id from slot 4.
	 */
	public String publishUserCA(Connection    conn,
			String        caName,
			int           version)
	throws SQLException
	{
		String            jobId = null;
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, PUBLISH_USER_CA_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  caName);
			stmt.setInt   (++bindIndex,  version);
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.execute();
			jobId = stmt.getString(bindIndex);
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return jobId;
	}

	/**
	 * Publishes by job id alone, bound at slot 2.
	 */
	public void publishUserCAbyId(Connection    conn,
			String        jobID)
	throws SQLException
	{
		String            jobId = null;
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, PUBLISH_USER_CA_USE_JOBID_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobID);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}

	/**
	 * Binds the job id at slot 2; nothing is read back.
	 */
	public void deleteLibraryCAReference(Connection    conn,
			String        jobId)
	throws SQLException
	{
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, DELETE_CA_REFERENCE_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobId);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return;
	}

	/**
	 * Deletes a library CA by job id; the overload below deletes it by name and version.
	 */
	public void deleteLibraryCA(Connection    conn,
			String        jobId)
	throws SQLException
	{
		final String      sql = "begin EM_CA_REF.delete_library_ca(?); end;";
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, sql);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobId);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return;
	}

	/**
	 * The slots are name 2 and version 3.
	 */
	public void deleteLibraryCA(Connection    conn,
			String        jobName,
			int           version)
	throws SQLException
	{
		final String      sql = "begin EM_CA_REF.delete_library_ca(?,?); end;";
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, sql);
			int bindIndex = 1;
			stmt.setString(++bindIndex,  jobName);
			stmt.setInt   (++bindIndex,  version);
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
		return;
	}

	/**
	 * Unlike createCA, this binds the scope entity id as given at slot 7 whatever the scope, and
	 * sends the existing job id at slot 13 as an input.
	 */
	public void editCA(Connection conn, CAData caData) throws SQLException
	{
		OracleCallableStatement stmt  = null;
		try
		{
			stmt = createCallableStatement(conn, EDIT_CA_SQL);
			int bindIndex = 1;
			stmt.setString(++bindIndex, caData.getCAName());
			stmt.setString(++bindIndex, caData.getDescription());
			stmt.setString(++bindIndex, caData.getCAOwner());
			RepositorySerializer.setVariables(stmt, ++bindIndex, caData.getVariables());
			setCAScope(++bindIndex, stmt, caData);
			stmt.setString(++bindIndex, caData.getScopeEntityID());
			stmt.setString(++bindIndex, caData.getCATargetType());
			JobCredRecord.bindArray(conn, stmt, ++bindIndex, caData.getOverriddenCreds());
			RepositorySerializer.setCredentials(stmt, ++bindIndex, caData.getJobCredentials());
			RepositorySerializer.setStringArray(stmt, ++bindIndex, caData.getEventClasses());
			stmt.setInt   (++bindIndex, caData.getVersion());
			stmt.setString(++bindIndex, caData.getJobId());
			stmt.execute();
		}
		finally
		{
			JDBCUtil.close(stmt);
		}
	}


	/**
	 * An empty name or type returns null without a call; otherwise the guid comes from the
	 * function result in slot 2.
	 */
	public String getTargetGuid(Connection conn, String targetName, String targetType) 	throws SQLException {
		if(LangUtil.isEmpty(targetName) || LangUtil.isEmpty(targetType)) {
			return null;
		}

		final String targetSQL = "BEGIN ? := MGMT_TARGET.get_target_guid(?,?); END;";
		OracleCallableStatement stmt  = null;
		String targetGuid = null;
		try {
			stmt = createCallableStatement(conn, targetSQL);
			int bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.setString(++bindIndex, targetName);
			stmt.setString(++bindIndex, targetType);
			stmt.execute();
			targetGuid = stmt.getString(2);
		}
		finally {
			JDBCUtil.close(stmt);
		}

		return targetGuid;

	}

	/**
	 * caName comes before conn in the parameters, but the slots are CA name 2, source target 3 and
	 * 4, destination target 5 and 6, metric 7 and 8, collection 9, key value 10, key operator 11
	 * and violation level 12.
	 */
	public void changeTargetMetricCAAssoc(String caName,
			Connection conn,
			String sourceTargetName,
			String sourceTargetType,
			String destTargetName,
			String destTargetType,
			String destMetricName,
			String destMetricColumn,
			String destCollName,
			String destKeyValue,
			int destKeyOperator,
			int destViolationLevel) 	throws SQLException {
		OracleCallableStatement stmt  = null;
		String moveCAsql =
			"BEGIN em_job_ops.move_ca(?,?,?,?,?,?,?,?,?,?,? );  END;";
		try {
			stmt = createCallableStatement(conn, moveCAsql);
			int bindIndex = 1;
			stmt.setString(++bindIndex, caName);
			stmt.setString(++bindIndex, sourceTargetName);
			stmt.setString(++bindIndex, sourceTargetType);
			stmt.setString(++bindIndex, destTargetName);
			stmt.setString(++bindIndex, destTargetType);
			stmt.setString(++bindIndex, destMetricName);
			stmt.setString(++bindIndex, destMetricColumn);
			stmt.setString(++bindIndex, destCollName);
			stmt.setString(++bindIndex, destKeyValue);
			stmt.setInt   (++bindIndex, destKeyOperator);
			stmt.setInt   (++bindIndex, destViolationLevel);
			stmt.execute();
		}
		finally {
			JDBCUtil.close(stmt);
		}

	}


	/**
	 * The target type goes to slot 3 and the template name to slot 4, the reverse of the parameter
	 * order.
	 */
	public String getTemplateGuid(Connection conn, String templateName, String targetType) 	throws SQLException {
		if(LangUtil.isEmpty(templateName) || LangUtil.isEmpty(targetType)) {
			return null;
		}

		final String templateSQL = "BEGIN ? := MGMT_TEMPLATE.generate_template_guid(?,?); END;";
		OracleCallableStatement stmt  = null;
		String templateGuid = null;
		try {
			stmt = createCallableStatement(conn, templateSQL);
			int bindIndex = 1;
			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			stmt.setString(++bindIndex, targetType);
			stmt.setString(++bindIndex, templateName);
			stmt.execute();
			templateGuid = stmt.getString(2);
		}
		finally {
			JDBCUtil.close(stmt);
		}

		return templateGuid;

	}

	/**
	 * Library CAs always send "USER"; all others send their scope type unchanged.
	 */
	private void setCAScope(int bindIndex, OracleCallableStatement stmt, CAData caData)
	throws SQLException {
		final String caScope = caData.isLibrary()? "USER" : caData.getScopeType();
		stmt.setString(bindIndex, caScope);
	}

	/**
	 * Retrieves the job credentials from the repository
	 * @return the credentials of the job
	 * @throws CredentialException, SQLException
	 */
	public CredentialData getJobCredentials(Connection conn, String jobName, String jobOwner, boolean isLibrary)
	throws CredentialException, SQLException {
		// Delegates the credential lookup by name, owner and library flag to CredentialUtil.
		return CredentialUtil.getJobCredentials(conn, jobName, jobOwner, isLibrary);
	}


	/**
	 * The DualKeyMap is created on the first row, so no rows or a null cursor give null rather
	 * than an empty map. Each row maps a task name and task usage pair to a multi-task credential
	 * usage.
	 */
	public DualKeyMap<String, String, String> getMultiTaskCredUsages(Connection conn, Map<String, CredentialData> tasksCredsMapping) throws SQLException {
		OracleCallableStatement stmt  = null;
		OracleResultSet rs = null;
		DualKeyMap<String, String, String> mapping = null;
		try
		{
			String sql = "BEGIN EM_JOBTYPE.get_multi_task_credusage_map(?,?);END;";

			stmt = createCallableStatement(conn, sql);

			int bindIndex = 1;
			RepositorySerializer.setTaskCredUsageMapStruct(conn, stmt, ++bindIndex, tasksCredsMapping);

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int pos = bindIndex;
			stmt.execute();
			rs = (OracleResultSet) stmt.getCursor(pos);

			if(null != rs) {
				while(rs.next()) {
					if(null == mapping) {
						mapping = new DualKeyMap<String, String, String>();
					}
					String taskName = rs.getString("task_name");
					String taskUsage = rs.getString("task_usage");
					String mtCredUsage = rs.getString("mt_cred_usage");
					mapping.put(taskName, taskUsage, mtCredUsage);
				}
			}
		}
		finally {
			JDBCUtil.close(stmt, rs);
		}

		return mapping;
	}


	/**
	 * Scope USER builds a library CAData owned by owner; TARGET, TEMPLATE and TARGETTYPE build
	 * non-library ones. TARGET takes the job's owner, looks up the target guid and copies the job
	 * id; TEMPLATE uses a guid as it is or looks up a template name; TARGETTYPE has no owner. Any
	 * other scope, null included, throws IllegalArgumentException, and credentials are added only
	 * when non-null and non-empty.
	 */
	private CAData createCAData(Connection conn, String scope, String owner, String targetName, String targetType, String template, MultiTaskJob mtJob, Variable[] jobParams, CredentialData creds) throws SQLException {
		CAData caData;

		if("USER".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), true, owner, jobParams);
		}
		else if("TARGET".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), false, mtJob.getOwner(), jobParams);
			caData.setScopeType("TARGET");
			caData.setScopeEntityID(getTargetGuid(conn, targetName, targetType));
			caData.setJobId(mtJob.getJobId());
		}
		else if("TEMPLATE".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), false, mtJob.getOwner(), jobParams);
			caData.setScopeType("TEMPLATE");
			if(LangUtil.isGuid(template)) {
				caData.setScopeEntityID(template);
			}
			else {
				caData.setScopeEntityID(getTemplateGuid(conn, template, targetType));
			}
		}
		else if("TARGETTYPE".equals(scope)) {
			caData = new CAData(mtJob.getName(), mtJob.getDescription(), mtJob.getUserJobType().getName(), false, null, jobParams);
			caData.setScopeType("TARGETTYPE");
		}
		else {
			throw new IllegalArgumentException("Unsupported Corrective Action Scope Type. Only supported values are: " +
			"USER, TARGET, TEMPLATE and TARGETTYPE.");
		}
		caData.setCATargetType(targetType);

		if(null != creds && 0 < creds.size()) {
			caData.addJobCredentials(creds);
		}
		return caData;
	}

	/**
	 * Every CA created here listens to the single event class "metric_alert" at version 1; the new
	 * job id comes from createCA.
	 */
	public String createMultiTaskCA(Connection conn, String scope, String ownerOfUserCA, String targetName, String targetType, String template, MultiTaskJob mtJob, Variable[] jobParams, CredentialData creds) 	throws SQLException {
		CAData caData= createCAData(conn, scope, ownerOfUserCA, targetName, targetType, template, mtJob, jobParams, creds);

		caData.setEventClasses(new String[]{"metric_alert"});
		caData.setVersion(1);

		createCA(conn, caData);

		return caData.getJobId();
	}

	/**
	 * Saves the job type first, passing a fresh CredentialData to saveMultiTaskJobType and then
	 * the same object to createCAData, which adds it to the CA only if it is non-empty by then.
	 */
	public String createMultitaskLibraryCA(Connection conn, String owner, String[] eventClasses, int version,  String targetType, MultiTaskJob mtJob) throws SQLException, IOException {
		CAData caData  = null;
		CredentialData creds = new CredentialData();
		Variable[] jobParams = saveMultiTaskJobType(conn, mtJob, true, creds);

		caData = createCAData(conn, "USER", owner, null, targetType, null, mtJob, jobParams, creds);
		caData.setEventClasses(eventClasses);
		caData.setVersion(version);
		createCA(conn, caData);

		return caData.getJobId();
	}

	/**
	 * The job type is saved before the single-execution target list is generated, and that list is
	 * generated only for jobs that are not single-target.
	 */
	public Variable[] saveMultiTaskJobType(Connection conn, MultiTaskJob mtJob, boolean creating, CredentialData creds) throws IOException, SQLException {
		JobTypeManager.instance();

		Variable[] jobParams = JobTypeManager.saveJobType(conn, mtJob, true, creating, creds);

		if( ! mtJob.isSingleTarget() ) {
			mtJob.generateSingleExecutionTargetList();
		}
		return jobParams;
	}

	/**
	 * Builds the CAData exactly as createMultiTaskCA does, but calls editCA and sets no event
	 * classes or version.
	 */
	public void editMultiTaskCA(Connection conn, String scope, String owner, String targetName, String targetType, String template, MultiTaskJob mtJob, Variable[] jobParams, CredentialData creds) 	throws SQLException {
		CAData caData= createCAData(conn, scope, owner, targetName, targetType, template, mtJob, jobParams, creds);
		editCA(conn, caData);
	}



	/**
	 * Reads a job type's signature with a single call that returns flags, strings and three
	 * cursors, and assembles a JobTypeSignatureImpl from them. Repository errors 20233 and 20400
	 * give null instead of an exception. The statement and the three cursors are closed in the
	 * finally block however the method ends.
	 */
	public JobTypeSignature getJobTypeSignature(Connection conn, String jobType) throws SQLException {

		if ( s_svLog.isFinestEnabled() )
		{
			s_svLog.entering(JobEngine.class.getName(), "getJobTypeSignature", new Object [] {conn, jobType } );
		}

		OracleCallableStatement stmt  = null;
		OracleResultSet			targetTypesRs	= null;
		OracleResultSet			credsRs		= null;
		OracleResultSet			variablesRs = null;

		try
		{

			// A bare call ending in a semicolon; createCallableStatement supplies the surrounding
			// block.
			final String getJTSignature =
				"EM_JOBTYPE.get_jobtype_signature(?,?,?,?,?,?,?,?,?,?,?,?);";


			stmt = createCallableStatement(conn, getJTSignature);

			int bindIndex = 1;
			// The job type is at slot 2, followed by the out values at 3 to 13 in this order:
			// single target type, multi-task, target types cursor, default target type, all
			// targets, credentials cursor, variables cursor, validator, and the EMCLI, WS and PAF
			// flags.
			stmt.setString(++bindIndex, jobType);

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int isSingleTargetTypePos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int mtaskPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int targetTypesRsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			int defTargetTypePos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int allTgtTypesPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int credsRsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
			int variableRsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
			int validatorPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int emcliPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int wsPos = bindIndex;

			stmt.registerOutParameter(++bindIndex, Types.INTEGER);
			int pafPos = bindIndex;

			stmt.execute();

			// Each flag counts as true only when its out value is exactly 1.
			boolean isSingleTargetType = stmt.getInt(isSingleTargetTypePos) == 1;
			boolean isMTask = stmt.getInt(mtaskPos) == 1;
			targetTypesRs = (OracleResultSet) stmt.getCursor(targetTypesRsPos);
			List<String> targetTypes = parseSignatureTargetTypes(targetTypesRs);
			String defaultTargetType = stmt.getString(defTargetTypePos);
			boolean isAllTargets = stmt.getInt(allTgtTypesPos) == 1;
			credsRs      = (OracleResultSet) stmt.getCursor(credsRsPos);
			List<CredentialUsageDef> creds = CredentialUtil.parseCredentialUsageDefsRS(credsRs);

			variablesRs = (OracleResultSet) stmt.getCursor(variableRsPos);
			List<VariableDef> variables = parseSignatureVariableDefs(variablesRs);

			String validatorClassName = stmt.getString(validatorPos);
			// Supported interfaces are listed in the order EMCLI, WS, PAF, each one only when its
			// flag is 1.
			List<JobTypeSignature.SupportedInterface> interfaces = new ArrayList<JobTypeSignature.SupportedInterface>();
			if (stmt.getInt(emcliPos) == 1) {
				interfaces.add(JobTypeSignature.SupportedInterface.EMCLI);
			}
			if (stmt.getInt(wsPos) == 1) {
				interfaces.add(JobTypeSignature.SupportedInterface.WS);
			}
			if (stmt.getInt(pafPos) == 1) {
				interfaces.add(JobTypeSignature.SupportedInterface.PAF);
			}

			JobTypeSignature jtSign = new JobTypeSignatureImpl(jobType, isSingleTargetType, isMTask, targetTypes, defaultTargetType, isAllTargets, creds, variables, interfaces, validatorClassName);
			return jtSign;
		}
		catch (SQLException se)
		{
			// Only these two error codes are turned into a null result; any other SQLException is
			// rethrown.
			if (se.getErrorCode() == 20233
					|| se.getErrorCode() == 20400)
			{
				// don't throw if the error thrown by repository are
				// ORA-20400/ORA-20233
				return null;
			}
			else
			{
				throw se;
			}
		}
		finally
		{
			JDBCUtil.close(stmt);
			JDBCUtil.close(credsRs);
			JDBCUtil.close(variablesRs);
			JDBCUtil.close(targetTypesRs);
		}
	}

	/**
	 * Reads the target types cursor into a list of strings.
	 */
	private List<String> parseSignatureTargetTypes(ResultSet targetTypesRs) throws SQLException {
		return RepositorySerializer.extractStringArray( targetTypesRs);
	}


  /**
   *  This method gets variable definitions of a signature from a resultset
   *  @param variablesRs result set containing records of variable definitions of a signature
   */
  private List<VariableDef> parseSignatureVariableDefs(ResultSet variablesRs) throws SQLException 
    {
    // A null result set gives an empty list. Rows are read by column name, and the secret and
    // required flags are true only for the value 1.
    List<VariableDef> variableDefs = new ArrayList<>();
    if (null == variablesRs)
      return variableDefs;

    while (variablesRs.next()) 
    {
      String variableName = variablesRs.getString("variable_name");
      int varTypeInt = variablesRs.getInt("variable_type");
      String defaultValue = variablesRs.getString("default_text");
      boolean isSecret = variablesRs.getInt("is_secret") == 1;
      String descDefault = variablesRs.getString("desc_default");
      String descNLSID = variablesRs.getString("desc_nlsid");
      String nlsBundle = variablesRs.getString("nls_bundle");
      boolean isRequired = variablesRs.getInt("is_required") == 1;
      VariableDef variableDef = new VariableDefImpl(variableName, VariableDef.Type.getVariableType(varTypeInt),
                                                    defaultValue, isSecret, isRequired, new NLSedStringImpl(descNLSID,
                                                                                                            descDefault,
                                                                                                            nlsBundle));
      variableDefs.add(variableDef);
    }

    return variableDefs;
  }

  /**
   * Returns true if the group name belongs to one of the passed target types
   * @param conn
   * @param groupName
   * @param supportedTargetTypes
   * @return true if the group name belongs to one of the passed target types
   */
  public boolean isGroupMemberTargetType(Connection conn, String groupName, List<String> supportedTargetTypes) {
    // Any SQLException is logged at finest and returns false. supportedTargetTypes must not be
    // null, because it is converted to an array for slot 4; a positive result means true.
    OracleCallableStatement stmt = null;
    try {
      String SQL = "BEGIN ?:= EM_JOB_UTIL.is_group_member_target_type(?,?); END;";
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      int resultPos = ++bindIndex;
      stmt.registerOutParameter(bindIndex, OracleTypes.NUMBER);

      stmt.setString(++bindIndex, groupName);
      String[] targetTypes = supportedTargetTypes.toArray(new String[0]);
      JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_STRING_ARRAY", targetTypes);

      stmt.execute();
      int result = stmt.getInt(resultPos);
      return (result > 0 ? true : false);
    } catch (SQLException e) {
      if (s_svLog.isFinestEnabled())
        s_svLog.finest("Exception caught while checking target type list against a group : " + groupName, e);
      return false;
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Gets a list of up to 500 job runs. Each JobRun object is filled with its job executions
   * through getJobRunExecutions.
   */
  public List<JobRun> getUserJobRuns(Connection conn, SearchFilter searchFilter) throws SQLException {

    // The entry trace reads the category name and the first status filter, so with finest logging
    // enabled those filters must be set.
    if (s_svLog.isFinestEnabled()) {
      s_svLog.entering("JobEngine", "getJobRuns", new Object[] { searchFilter.getJobNameFilter(),
                                                                 searchFilter.getJobOwnerFilter(),
                                                                 searchFilter.getJobTypeFilter(),
                                                                 searchFilter.getTargetNameFilter(),
                                                                 searchFilter.getTargetTypeFilter(),
                                                                 searchFilter.getTargetCategoryFilter().getName(),
                                                                 searchFilter.getTimeFrameFilter(),
                                                                 searchFilter.getJobRunStatusFilter().get(0).getName() });
    }

    OracleCallableStatement stmt = null;
    OracleResultSet jobRunsRs = null;
    List<JobRun> jobRuns = new ArrayList<>();
    JobRun jobRun = null;

    try {
      String open_jobruns = "MGMT_JOB_UI_RUNS.open_jobruns(?,?,?,?,?,?,?,?,?,?,?);";

      stmt = createCallableStatement(conn, open_jobruns);
      int bindIndex = 1;

      // The slots are name 2, owner 3, type 4, null 5, target name 6, target type 7, null 8,
      // category code 9, time frame 10, status 11 and the result cursor 12.
      stmt.setString(++bindIndex, searchFilter.getJobNameFilter());
      stmt.setString(++bindIndex, searchFilter.getJobOwnerFilter());
      stmt.setString(++bindIndex, searchFilter.getJobTypeFilter());
      stmt.setString(++bindIndex, null);
      stmt.setString(++bindIndex, searchFilter.getTargetNameFilter());
      stmt.setString(++bindIndex, searchFilter.getTargetTypeFilter());
      stmt.setString(++bindIndex, null);
      stmt.setInt(++bindIndex, searchFilter.getTargetCategoryFilter().getCode());
      // The time frame is negated before it is bound. Example: a filter of 7 is sent as -7.
      stmt.setInt(++bindIndex, (-1 * searchFilter.getTimeFrameFilter()));
      // Only the first entry of the status filter list is sent; an empty list makes get(0) throw
      // IndexOutOfBoundsException.
      stmt.setInt(++bindIndex, searchFilter.getJobRunStatusFilter().get(0).getCode());
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
      stmt.execute();

      jobRunsRs = (OracleResultSet)stmt.getCursor(bindIndex);

      // Reading stops after 500 rows even when more are available. Each run then costs one more
      // repository call, getJobRunExecutions, using the job id from column 1 and the sample
      // execution id from column 15.
      jobRunsRs.setFetchSize(500);
      while (jobRuns.size() < 500 && (null != jobRunsRs) && jobRunsRs.next()) {
        jobRun = new JobRun();
        jobRun.setName(jobRunsRs.getString(2));
        jobRun.setOwner(jobRunsRs.getString(3));
        jobRun.setType(jobRunsRs.getString(4));
        jobRun.setScheduledTime(jobRunsRs.getTimestamp(5));
        // The status comes from column 13 and the scheduled time from column 5.
        jobRun.setStatus(Status.get(jobRunsRs.getInt(13)));
        String jobId = jobRunsRs.getString(1);
        String sampleExecId = jobRunsRs.getString(15);
        jobRun.setExecutions(getJobRunExecutions(conn, jobId, sampleExecId, searchFilter));

        jobRuns.add(jobRun);
      }
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(jobRunsRs);
    }

    return jobRuns;
  }

  /**
   * This function gets multi task job Ids map for the job names and owners passed in the JobFilter
   * @param jobFilter filter with the job names and owners to search
   * @param conn database connection to use
   * @return Map containing multitask job Ids
   * @throws SQLException
   */
  public Map<String, String> getMultiTaskJobIdsMap(JobFilter jobFilter, Connection conn) throws SQLException {
    Map<String, String> idMap = new TreeMap<String, String>();
    PreparedStatement stmt = null;

    // Only jobs whose type is in the HIDDEN category are matched. That category value is bind 1,
    // and the name and owner binds follow from slot 2.
    int categoryValue = JobTypeCategory.HIDDEN.getValue();
    String sqlSelectClause = "SELECT job.job_name, job.job_id FROM MGMT_JOB job , MGMT_JOB_TYPE_INFO job_type where job_type.job_type=job.job_type and job_type.job_type_category=? ";
    // Use the EM user as owner when no owners are given
    String ownerVals = (LangUtil.isEmpty(jobFilter.getOwners())) ? jobFilter.getEMUser() : jobFilter.getOwners();
    ResultSet rs = null;

    try {
      int[] index = { 2 };
      ExportImportJobQuery queryInstance = new ExportImportJobQuery(jobFilter.getNames(), null,
                                                                    null, null,
                                                                    ownerVals, null, false, sqlSelectClause);
      String sqlQuery = queryInstance.constructMultiTaskJobIdsQuery();
      stmt = conn.prepareStatement(sqlQuery);
      stmt.setInt(1, categoryValue);
      queryInstance.setBindingVarsStringForArraysCommon(stmt, index);
      rs = stmt.executeQuery();

      // Results are sorted by job name, and a name that appears under several owners keeps the id
      // from the last row.
      while (rs.next()) {
        idMap.put(rs.getString(1), rs.getString(2));
      }
    } finally {
      JDBCUtil.close(stmt, rs);
    }

    return idMap;
  }

  /**
   * Gets a list of up to 10000 job executions within a job run. This function is called from "getUserJobRuns" 
   * @param conn connection for database access
   * @param jobId executions of which is desired
   * @param sampleExecId which is a sample of executions in the jobRun
   * @param searchFilter supplies the target name and status filters
   * @return List of job executions
   * @throws SQLException
   */
  private List<JobExecution> getJobRunExecutions(Connection conn, String jobId, String sampleExecId,
                                                 SearchFilter searchFilter) throws SQLException {

    if (s_svLog.isFinestEnabled()) {
      s_svLog.entering("JobEngine", "getJobRunExecutions", new Object[0]);
    }

    OracleCallableStatement stmt = null;
    OracleResultSet runExecRs = null;
    List<JobExecution> runExecs = new ArrayList<JobExecution>();

    try {
      String open_run_execs = "MGMT_JOB_UI_EXECS.open_job_executions_in_run(?,?,?,?,?);";

      stmt = createCallableStatement(conn, open_run_execs);
      int bindIndex = 1;
      // The slots are job id 2, sample execution id 3, target name filter 4, first status filter 5
      // and the result cursor 6.
      stmt.setString(++bindIndex, jobId);
      stmt.setString(++bindIndex, sampleExecId);
      stmt.setString(++bindIndex, searchFilter.getTargetNameFilter());
      stmt.setInt(++bindIndex, searchFilter.getJobRunStatusFilter().get(0).getCode());
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);

      stmt.execute();

      runExecRs = (OracleResultSet)stmt.getCursor(bindIndex);

      runExecRs.setFetchSize(10000);
      // At most 10000 executions per run are kept, and columns 3 and 10 are not read.
      while (runExecs.size() < 10000 && (null != runExecRs) && runExecRs.next()) {

        JobExecution exec = new JobExecution();
        exec.setExecutionId(runExecRs.getString(1));
        exec.setStatus(Status.get(runExecRs.getInt(2)));
        exec.setStartTime(runExecRs.getTimestamp(4));
        exec.setEndTime(runExecRs.getTimestamp(5));
        exec.setRunTime(runExecRs.getInt(6));
        exec.setTimeZoneRegion(runExecRs.getString(7));
        exec.setTargetName(runExecRs.getString(8));
        exec.setTargetType(runExecRs.getString(9));
        exec.setTargetCount(runExecRs.getInt(11));

        runExecs.add(exec);
      }
    } finally {
      JDBCUtil.close(stmt);
      JDBCUtil.close(runExecRs);
    }

    return runExecs;
  }

  /**
   * Gets the value of the given column from MGMT_JOB table for the given job.
   * @param conn        connection to use.
   * @param colName     column to retrieve.
   * @param jobId      job id for the job
   * @return            column value in string format.
   * @throws SQLException
   */
  private static String getJobColumn(Connection conn, String colName, String jobId) throws SQLException {
    // The column name goes into the SQL text instead of being bound. Within this class it receives
    // only "job_type" and "job_description".
    String query = "SELECT " + colName + " FROM MGMT_JOB WHERE job_id=HEXTORAW(?)";
    return RepositorySerializer.getQueryResult(conn, query, jobId);
  }

  private static void callJobRunPLSQL(Connection conn, String procName, String jobName, String jobOwner,
                                      Timestamp scheduledTime) throws SQLException {
    // procName goes into the block text, and the binds are name 2, owner 3 and scheduled time 4.
    // It is used for delete_job_run and stop_job_run.
    String SQL = "BEGIN " + procName + "(?,?,?); END;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobName);
      stmt.setString(++bindIndex, jobOwner);
      stmt.setTimestamp(++bindIndex, scheduledTime);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  private static void callJobPLSQL(Connection conn, String procName, String jobName, String jobOwner) throws SQLException {
    // Two-argument version used for stop_all_executions, suspend_job and resume_job.
    String SQL = "BEGIN " + procName + "(?,?); END;";
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobName);
      stmt.setString(++bindIndex, jobOwner);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }

  }

  /**
   * Call SQL procedure to extract the multi task job that has the given jobId or job name and owner.
   *
   * @param conn        connection to use.
   * @param fromJobId   whether jobIdOrName holds jobId or jobName
   * @param jobIdOrName jobId or jobName of the job to extract, depending on the value of fromJobId.
   * @param jobOwner    if jobIdOrName contains jobId, this parameter is not used. If jobIdOrName holds
   *                    jobName, jobOwner will hold the jobOwner.
   * @return            The multi task job extracted from repository. Null if jobIdOrName is empty,
   *                    or if jobOwner is empty when a job name is given.
   * @throws SQLException
   */
  private static MultiTaskJob extractMultiTaskJob(Connection conn, boolean fromJobId,
                                                 String jobIdOrName, String jobOwner) throws SQLException {
    // An empty id or name, or an empty owner when looking up by name, returns null without a call.
    if (LangUtil.isEmpty(jobIdOrName) || (!fromJobId && LangUtil.isEmpty(jobOwner)))
      return null;

    MultiTaskJob mtJob = null;
    // By id, the first three slots are the id going in and then the name and owner coming out; by
    // name, they are the name and owner going in. Example by id: id 2, name 3, owner 4,
    // description 5; by name: name 2, owner 3, description 4.
    String SQL = "BEGIN MGMT_JOB_ENGINE.get_multi_task_job_info(?," + (fromJobId ? "?,?" : "?") +
      ",?,?,?,?,?,?,?,?,?,?,?); END;";
    String jobName = jobIdOrName;
    OracleCallableStatement stmt = null;
    try {
      stmt = createCallableStatement(conn, SQL);
      int bindIndex = 1;
      stmt.setString(++bindIndex, jobIdOrName);
      if (fromJobId) {
        stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
        stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      } else {
        stmt.setString(++bindIndex, jobOwner);
      }
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      // descIndex anchors every later read, so the same reading code serves both slot layouts.
      int descIndex = bindIndex;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, Types.NUMERIC);
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR); // targets
      stmt.registerOutParameter(++bindIndex, OracleTypes.STRUCT, "MGMT_JOB_SCHEDULE_RECORD"); // schedule
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR); // notify options
      stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "SMP_EMD_NVPAIR_ARRAY"); // access grants
      stmt.execute();

      // Assign out params:
      int outIndex = descIndex;
      if(fromJobId) {
        // By id, the name and owner are read two slots and one slot before the description.
        jobName = stmt.getString(outIndex -2);
        jobOwner = stmt.getString(outIndex - 1);
      }
      String jobDescription = stmt.getString(outIndex);

      mtJob = new MultiTaskJob(jobName, jobOwner, jobDescription);
      // The next two out params are read but not used
      stmt.getString(++outIndex);
      // Each of these reads moves outIndex on, so removing them would shift every later position
      // even though their values are discarded.
      stmt.getBoolean(++outIndex);
      // Next come library, corrective action, time limit and limit action in the numeric slots,
      // then targets, schedule, notify options and access grants.
      mtJob.setIsLibrary(stmt.getBoolean(++outIndex));
      mtJob.setIsCorrectiveAction(stmt.getBoolean(++outIndex));
      mtJob.setRunningTimeLimit(stmt.getInt(++outIndex));
      mtJob.setRunningTimeLimitAction(Job.RunningTimeLimitAction.get(stmt.getInt(++outIndex)));
      List<Target> targetList = RepositorySerializer.extractTargets(stmt.getCursor(++outIndex));
      mtJob.setTargetsList(targetList);
      Schedule schedule = RepositorySerializer.extractSchedule(stmt, ++outIndex);
      mtJob.setSchedule(schedule);
      NotifyOptions notifyOptions = RepositorySerializer.extractNotifyOptions(stmt.getCursor(++outIndex));
      mtJob.setNotifyOptions(notifyOptions);
      ARRAY accessGrants = stmt.getARRAY(++outIndex);
      mtJob.setAccessGrants(RepositorySerializer.extractAccessGrants(accessGrants));
    } finally {
      JDBCUtil.close(stmt);
    }

    return mtJob;
  }

  /**
   * Get a unique job name based on the given pattern.
   * @param pattern of the name
   * @return String job name returned by EM_JOB_UTIL.get_unique_name
   */
  public static String getNewJobName(Connection conn, String pattern) throws SQLException {
    OracleCallableStatement stmt = null;
    String sql = "BEGIN ? := EM_JOB_UTIL.get_unique_name(?); END;";
    try {
      stmt = createCallableStatement(conn, sql);
      // The slots are fixed: unique name result 2 and pattern 3.
      stmt.registerOutParameter(2, Types.VARCHAR);
      stmt.setString(3, pattern);
      stmt.execute();

      return stmt.getString(2);
    } finally {
      JDBCUtil.close(stmt);
    }
  }


  /**
   * Check whether library job exists for the given event type & target type
   * @param eventType
   * @param targetType
   * @param conn
   * @return the value returned by EM_JOB_UTIL.ca_library_job_exists
   * @throws SQLException
   */
  public static int libCAexists(Connection conn, String eventType, String targetType) throws SQLException
  {
    OracleCallableStatement stmt= null;
    String sql = "BEGIN ? := EM_JOB_UTIL.ca_library_job_exists(?,?); END;";
    try
    {
      stmt= createCallableStatement(conn, sql);
      // The result is in slot 2, with the event type at 3 and the target type at 4; the numeric
      // result is returned as it is.
      stmt.registerOutParameter(2, Types.NUMERIC);
      stmt.setString(3, eventType);
      stmt.setString(4, targetType);
      stmt.execute();
      return stmt.getInt(2);
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Marks a console step as dispatched.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepDispatched(Connection conn, long stepId) throws SQLException
  {
    // Marks the console step dispatched through the shared consoleStepAction.
    String sql = "BEGIN em_job_dispatch.console_step_dispatched(?); END;";
    consoleStepAction(conn, stepId, sql);
  }

  /**
   * Marks a console step as started.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepStarted(Connection conn, long stepId) throws SQLException
  {
    // Marks the console step started through consoleStepAction.
    String sql = "BEGIN em_job_dispatch.console_step_started(?); END;";     
    consoleStepAction(conn, stepId, sql);
  }

  /**
   * Marks a console step as ended.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepEnded(Connection conn, long stepId) throws SQLException
  {
    // Marks the console step ended through consoleStepAction.
    String sql = "BEGIN em_job_dispatch.console_step_ended(?); END;";     
    consoleStepAction(conn, stepId, sql);
  }

  /**
   * Marks that the response of a console step has been received.
   * @param conn
   * @param stepId
   * @throws SQLException
   */
  public static void consoleStepResponseReceived(Connection conn, long stepId) throws SQLException
  {
    // Records the console step's response through consoleStepAction.
    String sql = "BEGIN em_job_dispatch.console_step_response_received(?); END;";     
    consoleStepAction(conn, stepId, sql);
  }

  private static void consoleStepAction(Connection conn, long stepId, String sql) throws SQLException
  {
    // try-with-resources closes the statement on every exit, and the step id goes to slot 2.
    try (OracleCallableStatement stmt = createCallableStatement(conn, sql))
    {
      stmt.setLong(2, stepId);
      stmt.execute();
    }
  }
}
