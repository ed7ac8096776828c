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

@Singleton.FieldName("theJobEngine")
public final class JobEngine{

	
  private static final ObjectLogger     s_svLog          = JobLoggerFactory.getSupportObjectLogger();

  public static final String            OBJECT_TYPE_JOB  = "JOB";
  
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
  
  public static final int               SYSTEMJOB_NONE = Job.SystemJobType.NONE.reposFormat();
  public static final int               SYSTEMJOB_NORETRY = Job.SystemJobType.NORETRY.reposFormat();
  public static final int               SYSTEMJOB_RETRY = Job.SystemJobType.RETRY.reposFormat();
  public static final int               SYSTEMJOB_SESSION = Job.SystemJobType.SESSION.reposFormat();
  
  /**
   * A run of sixteen zero characters, used with HEXTORAW as the execution id of rows that belong
   * to the job definition itself.
   */
  public static final String            NO_EXECUTION             = "0000000000000000";
  
  public static final int               EVENT_OPER_IS_MATCH_BOTH = 33;

  public static final int               NOTIFY_PARAM_TYPE_BUCKET = 0;
  public static final int               NOTIFY_PARAM_TYPE_SEVERITY = 1;
  public static final int               NOTIFY_PARAM_TYPE_OPERATOR = 2;
  
  private static final int              MAX_JOB_RUNS               = 500;
  private static final int              MAX_JOB_EXECS              = 10000;

  private static final String GET_EXECUTIONS = 
    "SELECT execution_id FROM MGMT_JOB_EXEC_SUMMARY WHERE JOB_ID = HEXTORAW(?)";  

  // Collapses every run of whitespace to a single blank
  static String removeExtraSpaces (String text) {
    // Used on the PL/SQL strings below so the indentation inside them does not end up in the text
    // sent to the database; for example "a   =>\n  b" becomes "a => b".
    return text.replaceAll("\\s+", " ");
  }
  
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

  private static final String CREATE_CA_REFERENCE_SQL = removeExtraSpaces("BEGIN EM_CA_REF.create_library_ca_reference(p_source_ca_name     =>?, "
                  + "                                           p_source_ca_version  =>?, "
                  + "                                           p_ref_owner          =>?, "
                  + "                                           p_ref_creds          =>?, "
                  + "                                           p_target_name        =>?, "
                  + "                                           p_template_name      =>?, "
                  + "                                           p_template_guid      =>?, "
                  + "                                           p_target_type        =>?, "
                  + "                                           p_job_id_out         =>? ); END;");
                  
  private static final String PUBLISH_USER_CA_SQL = removeExtraSpaces(" BEGIN EM_CA_REF.publish_ca(p_name       => ?,"
                  + "                           p_version    => ?,"
                  + "                           p_job_id_out => ?); END;");
                  
   private static final String PUBLISH_USER_CA_USE_JOBID_SQL = removeExtraSpaces(" BEGIN EM_CA_REF.publish_ca(p_job_id     => ?); END;");
                  
  private static final String DELETE_CA_REFERENCE_SQL = removeExtraSpaces("BEGIN EM_CA_REFERENCE.delete_library_ca_reference(p_job_id_out =>? ); END;");
  
  private static final String TRIGGER_EVENT_CA_MANUAL_SQL = removeExtraSpaces("BEGIN EM_CA_REF.trigger_event_ca_manually(p_job_id           => ?, "
                  + "                          p_event_guid       => ?, "
                  + "                          p_ref_creds        => ?, "
                  + "                          p_ref_ca_id_out    => ?, "
                  + "                          p_execution_id_out => ? ); END;");                  
  
  private static final String GET_TASK_USAGE_MAP = "BEGIN EM_JOBTYPE.get_multi_task_credusage_map(?,?);END;" ;
  
  private static final int MAX_STEP_OUTPUT_LENGTH = 4000;
  private static final int DEFAULT_CHUNK_SIZE = 32768;

  private JobEngine() {}

  private static JobEngine theJobEngine = null;
  private int m_chunkSize = DEFAULT_CHUNK_SIZE;
  private static final int DEF_STRING_BUFFER_SIZE = 256;

  private static final String GET_JOB_OWNER_FOR_EXEC =
    "SELECT job_owner FROM   MGMT_JOB j, MGMT_JOB_EXEC_SUMMARY e WHERE  j.job_id = e.job_id AND    e.execution_id = HEXTORAW(?)";

  private static final String GET_NOTIFY_OPTIONS = "BEGIN ? := MGMT_JOB_UI.get_notify_options(?); END;";

  public static final String CHEF_ENABLED_PROP_NAME = "oracle.sysman.core.jobs.chef.enabled";

  /**
   * These two name positions for a job id and an execution id when they are kept together in one
   * array or list.
   */
  public static final int JOB_ID_INDEX = 0;
  public static final int EXEC_ID_INDEX = 1;

  public static JobEngine               instance() {
    // The field is never set in this class, so instance() relies on Singleton to create the
    // instance and, through the FieldName annotation, to store it in theJobEngine.
    return theJobEngine == null ? (JobEngine)Singleton.getInstance(JobEngine.class) : theJobEngine;
  }
  
  public static void setCurrentStepId(Connection conn, 
                                      long stepId) throws SQLException {
    String sql = "BEGIN EM_JOB_DIAG.set_step_context(?); END; ";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)createCallableStatement(conn, sql);
      int bindIndex = 1;
      // The pre-increment makes the step id bind 2, the only placeholder in the wrapped text after
      // the thread name at bind 1.
      stmt.setLong(++bindIndex, stepId);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  public static void clearStepId(Connection conn) throws SQLException {
    String sql = "BEGIN EM_JOB_DIAG.clear_step_context; END; ";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)createCallableStatement(conn, sql);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }
  
  // Wraps the given PL/SQL in a log context block; bind 1 holds the thread name,
  // so callers bind their own parameters from index 2 on
  public static OracleCallableStatement createCallableStatement(Connection conn, String sql) throws SQLException {
    StringBuilder sqlBuf = new StringBuilder(DEF_STRING_BUFFER_SIZE);
    // Every SQL text passed in ends up between these two set_context calls, so the wrapped text
    // must be complete PL/SQL statements ending in a semicolon, not a bare expression or a nested
    // BEGIN without its END.
    sqlBuf.append("BEGIN EMDW_LOG.set_context(MGMT_JOB_ENGINE.MODULE_NAME, ?); ");
    sqlBuf.append(sql);
    sqlBuf.append(" EMDW_LOG.set_context; END; ");
    OracleCallableStatement stmt = (OracleCallableStatement)conn.prepareCall(sqlBuf.toString());
    // Bind 1 is always taken here by the thread name, which is why every caller pre-increments a
    // bindIndex that starts at 1, so its first own parameter lands on index 2.
    stmt.setString(1, Thread.currentThread().getName());
    return stmt;
  }
  
  public void indicateAsyncOpDispatched(Connection conn, 
                                        long stepId, 
                                        String emdUrl,
                                        JobStep step) throws SQLException {
    String sql = "BEGIN EM_JOB_DISPATCH.async_op_dispatched(?, ?, ?, ?); END; ";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)createCallableStatement(conn, sql);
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
  
  public void updateStepStatus(Connection conn,
                               long       stepId,
                               int        stepStatus,
                               int        statusCode,
                               int        statusCodeCategory) throws SQLException {
    // Passing a null step is allowed, because the six-argument form never reads it.
    updateStepStatus(conn, stepId, stepStatus, statusCode, statusCodeCategory, null);
  }

  protected void updateStepStatus(Connection conn,
                               long       stepId,
                               int        stepStatus,
                               int        statusCode,
                               int        statusCodeCategory,
                               JobStep    step) throws SQLException {
     String sql = "BEGIN MGMT_JOB_ENGINE.update_step_status(?,?,?,?); END;";
    OracleCallableStatement stmt = null;
    try {
      stmt = (OracleCallableStatement)createCallableStatement(conn, sql);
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

  public String getJobOwner(Connection conn, String executionId) throws SQLException {
     return RepositorySerializer.getQueryResult(conn, GET_JOB_OWNER_FOR_EXEC, executionId);
  }

  public String getJobType(Connection conn, String jobId) throws SQLException {
    return getJobColumn(conn, "job_type", jobId);
  }
  
  public static String getJobTypeForStep(Connection conn, long stepId) throws SQLException {
    String SQL =
      "SELECT   j.job_type "    +
      "FROM     MGMT_JOB_HISTORY  h,          " +
      "MGMT_JOB          j " +
      "WHERE    h.job_id  = j.job_id AND      " +
      "h.step_id = ?";
    String jobType = null;
    // The step id is bound as a string, and the database converts it to compare with the numeric
    // step_id column.
    jobType = RepositorySerializer.getQueryResult(conn, SQL, String.valueOf(stepId));
    return jobType;
  }
  
  public static String getJobTypeForExecution(Connection conn, String executionId) throws SQLException {
    // The left outer join keeps jobs with no corrective-action row, leaving ca_name null for them.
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
    // Only the first row is read; the outer join can give several rows for one execution, and the
    // rest are ignored.
    if (!LangUtil.isEmpty(results)) {
      List<String> row = results.get(0);
      jobType = row.get(0);
      isCA = row.get(1);
      caName = row.get(2);
    }
    // A corrective-action job with no matching corrective-action row gives null instead of its job
    // type; a missing execution also gives null, because isCA stays null.
    if ("1".equals(isCA) && LangUtil.isEmpty(caName)) {
      return null;
    }
    return jobType; 
  }
  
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
      // No row for the job id gives 5 rather than an exception, so callers cannot tell a missing
      // job from one whose stored status is 5.
      if (!rs.next()) 
        return 5;
      else
        return rs.getInt(1);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
  }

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
  
  public String getJobDescription(Connection conn, String jobId) throws SQLException {
    return getJobColumn(conn, "job_description", jobId);
  }
    
  public List<Variable> getJobVariables(Connection conn, String jobId) throws SQLException {
  
    PreparedStatement stmt = null;
      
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
        // Parameter type 1 is a scalar, 0 is a vector read as a string array, and 2 is a large
        // value; any other type is logged and skipped, so the list can be shorter than the row
        // count.
        switch (paramType) {
          case 1:
            jobVar = new JobVariable(paramName, rs.getString(3));
            break;
          case 0:
            // A null vector_value would make getArray throw here, so type 0 rows are expected to
            // carry an array.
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
      // The cursor is closed and both fields are set to null before the large values are fetched
      // on the same connection, so the finally block does not close them twice.
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;
      for (Variable var : jobVariableList) {
        // Only type 2 variables come out as LARGE; each one costs an extra round trip by name,
        // with a null execution id meaning the job-level value.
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
  
  public static boolean isExecutionViewable(Connection conn, String executionId) 
    throws SQLException 
  {
    // An empty or null id returns false without a database call.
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
      // The procedure reports viewability as a number; only exactly 1 counts as viewable.
      boolean isExecutionViewable = (1 == cs.getInt(2)) ? true : false;
      return isExecutionViewable;
    } finally {
      JDBCUtil.close(cs);
    }
  }
  
   @Deprecated
  public Set<Status> getNotifyStates(Connection conn, String jobId) throws SQLException {
    NotifyOptions nOptions = getNotifyOptions(conn, jobId);
    // This stays only to hand back the state set from the full notify options, which the
    // replacement method returns.
    return nOptions.getStates();
  }
  
  public NotifyOptions getNotifyOptions(Connection conn, String jobId) throws SQLException {
    OracleCallableStatement stmt = null;
    try {
      // The wrapper turns this into "BEGIN set_context(..., ?); BEGIN ? := ...; END; set_context;
      // END;", a nested anonymous block, which is valid PL/SQL.
      stmt = (OracleCallableStatement)createCallableStatement(conn, "BEGIN ? := MGMT_JOB_UI.get_notify_options(?); END;");
      int bindIndex = 1;
      // The function result is the first placeholder of the wrapped text, so it becomes bind 2 and
      // is registered as a cursor; the job id follows at bind 3.
      stmt.registerOutParameter(++bindIndex, OracleTypes.CURSOR);
      // Remember the cursor position before bindIndex moves on, since getCursor needs that exact
      // index after execute.
      int resultPos = bindIndex;
      stmt.setString(++bindIndex, jobId);
      stmt.execute();
      return RepositorySerializer.extractNotifyOptions(stmt.getCursor(resultPos));
    } finally {
      JDBCUtil.close(stmt);
    }
  }
}
