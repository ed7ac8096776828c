package oracle.sysman.emdrep.jobs;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.CredentialUsageDef;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialRuntimeException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.creds.JobCredRecord;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.model.CAData;
import oracle.sysman.emSDK.job.model.CredentialData;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.ScalarObject;
import oracle.sysman.emSDK.job.model.StructuredObject;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.job.model.VectorObject;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.Singleton;
import oracle.sysman.emdrep.jobs.cred.CredentialUtil;
import oracle.sysman.resources.eml.jobs.JobsResource;
import oracle.sysman.util.jdk.HostNameResolution;

@Singleton.FieldName("theJobEngine")
public final class JobEngine
{
  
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
    // The result of get_ca_params is the first placeholder, so the out parameter is bound at 2 and
    // the inputs at 3 and 4; bindIndex starts at 1 and is pre-incremented, so the first bind lands
    // on 2.
    final String SQL = "BEGIN ? := EM_JOB_PARAM.get_ca_params(?,?); END;"; 
    OracleCallableStatement stmt = null; 
    
    try
    {
      stmt = createCallableStatement(conn, SQL);
      
      int bindIndex=1;
      // Index 1 is never bound here. Out parameters and inputs both start at 2, which is why the
      // array is read back with getARRAY(2) below.
      stmt.registerOutParameter(++bindIndex, OracleTypes.ARRAY, "MGMT_JOB_PARAM_LIST"); 
      stmt.setString(++bindIndex, caID);
      JDBCUtil.setArray(conn,stmt, ++bindIndex, "MGMT_JOB_VECTOR_PARAMS", varnames);
      
      stmt.execute();
      // The literal 2 must match the index registered above; if the binding order changes, this
      // read must change with it.
      ARRAY array = stmt.getARRAY(2);
      Map<String, Object> retval = null;
      
      Map<String,Variable> vars = RepositorySerializer.extractVariables(array);
      // When extractVariables yields nothing, the method returns null, not an empty map, so
      // callers must check for null.
      if(!LangUtil.isEmpty(vars))
      {
        retval = new HashMap<String,Object>();
        for(Map.Entry<String,Variable> entry: vars.entrySet())
        {
          StructuredObject varValue = entry.getValue().getValue();
          Object value = null;
          // Anything that is not a ScalarObject is cast to VectorObject. Any other
          // StructuredObject kind would fail here with a ClassCastException.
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
    // The call has four placeholders, but binding starts at index 2 because of the pre-increment.
    // Keep the placeholder count and the bind calls in step with each other.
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
      // The collName argument is ignored. A single blank is always passed as the collection name.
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
	  // For each job type, the inner query ranks rows by major_version, and then by minor_version2
	  // within that major. Only rows at both maxima that also match an application-info row
	  // survive. For example, versions 1.5, 2.0 and 2.3 give latest_major 2 and latest_minor 3, so
	  // only 2.3 is returned.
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
			
			// An empty list, not null, is returned when no job type matches.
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
    // There are five placeholders, bound at indexes 2 through 6 because bindIndex is
    // pre-incremented from 1.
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
      // The step struct is read from index 2, the out parameter registered above.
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
    // These are the application error numbers raised for -20448 and -20449. getErrorCode reports
    // them without the sign, so they are compared as positive numbers.
    final int STEP_ALREADY_COMPLETED_ERR = 20448;
    final int NON_STOPPABLE_STEP_ERR = 20449;
    JobStep jobStep = null;
    
    try
    {
      jobStep = getStopStepDetails(conn, stepId);
      // A null step detail means there is nothing to stop, and the method returns quietly.
      if(null != jobStep)
      {    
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
    final String sql = "BEGIN ? := EM_JOBTYPE.get_jobtype_definition(?); end;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = createCallableStatement(conn, sql);
      int bindIndex=1;
      stmt.registerOutParameter(++bindIndex, OracleTypes.CLOB);
      stmt.setString(++bindIndex, jobTypeName);

      stmt.execute();
      // The returned Reader comes from a CLOB whose statement is closed in the finally block.
      // Whether it can still be read after that depends on the driver.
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
    // 1403 is the Oracle no-data-found error. When the schedule function raises it, the method
    // returns null instead of throwing.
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
      // Only the no-data-found code is swallowed; every other SQLException is rethrown unchanged.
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
    String omsName = ConfigManager.getInstance().getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
    if (null == omsName)
    {
      // The trailing % makes the value usable as a SQL LIKE pattern, for example "host.example%".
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
    try
    {
    Properties l_prop = new Properties();
    // Any failure while reading the credential store falls back to "sysman", the same default used
    // when the property is absent.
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
      // The OMS itself is reported as the target, with type "oracle_oms", together with this
      // host's canonical name and the repository user.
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
      // There are seven placeholders, bound at indexes 2 through 8, in the same order as the
      // method parameters after conn.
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
      // HEXTORAW turns the hex job id string into the RAW key column, so jobId must be a valid hex
      // string.
      stmt = (OraclePreparedStatement)conn.prepareStatement("SELECT execution_id FROM MGMT_JOB_EXEC_SUMMARY WHERE JOB_ID = HEXTORAW(?)");

      stmt.setString(1, jobId);      
      rs = (OracleResultSet)stmt.executeQuery();

      // This null check is defensive only; the list returned is never null, just possibly empty.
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
      stmt = createCallableStatement(conn, "begin ? := EM_JOB_STEPS.get_execution_id(?); end;");
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
      stmt.setLong(++bindIndex, stepId);
      stmt.execute();
      // The execution id is read from index 2, the registered VARCHAR out parameter.
      executionId = stmt.getString(2);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    return executionId;
  }
  
  /**
   * Credential-usage methods apply when the job has no legacy job credential records, or when
   * reading them throws CredentialRuntimeException. A null job always yields false.
   */
  private boolean useCredentialUsageMethods(Job job)
  {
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
      final String sql = "BEGIN ? := GC_JOB.submit_job(?); END;"; 
          
      stmt = createCallableStatement(conn, sql);
      int bindIndex = 1;
      stmt.registerOutParameter(++bindIndex, Types.VARCHAR);

      // job
      ++bindIndex;
      RepositorySerializer.setJobStruct(conn, stmt, bindIndex, job);
            
        stmt.execute();
        // The new job id is read from index 2, the out parameter. It must be set before the lookup
        // below, which queries executions by that id.
        job.setJobId(stmt.getString(2));
        List<String> execs = getJobExecutions(conn, job.getJobId());
        // If the job has more than one execution, the first row returned is taken, and the query
        // sets no ordering. If there are none, the execution id is left unset.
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
    final String SQL_EDIT_JOB = "BEGIN GC_JOB.edit_job(?,?,?); END;";
    OracleCallableStatement stmt = null;
    try
    {
      stmt = createCallableStatement(conn, SQL_EDIT_JOB);

      int bindIndex = 1;
      // The job struct goes to index 2, the owner to 3 and the library flag to 4, matching the
      // three placeholders.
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
          final String sql = "BEGIN ? := GC_JOB.submit_job_from_library(?,?,?,?,?); END;";

          stmt = createCallableStatement(conn, sql);
          int bindIndex = 1;
          stmt.registerOutParameter(++bindIndex, Types.VARCHAR);
          // The out index is kept here because the following binds move bindIndex past it.
          int jobIdIdx = bindIndex;

          ++bindIndex;
          stmt.setString(bindIndex, libJobName);
          ++bindIndex;
          stmt.setString(bindIndex, libJobOwner);
          ++bindIndex;
          // new job
          RepositorySerializer.setJobStruct(conn, stmt, bindIndex, newJob);
          ++bindIndex;
          // The booleans are passed as 1 or 0 numbers, not as SQL booleans.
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
    final String sql ="BEGIN EM_JOB_DIAG.set_log_level_auto(?,?); END;";
    OracleCallableStatement stmt = null;
    boolean success = false;
    
    // Only set_log_level_auto's two inputs are bound, at indexes 2 and 3.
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
      // Any SQL failure is reported only as false; the exception is dropped.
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
    String context = "EM.jobs";
    final String sql = "BEGIN ? := EMDW_LOG.get_trace_level(?,?); END;";
    OracleCallableStatement stmt = null;

    int beginIndex =1;
    // 99 is returned unchanged when the call fails, so callers cannot tell an error apart from a
    // stored level of 99.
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
      // The result is whatever library_ca_exists returns for this name and version, possibly null.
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
      
      // setCAScope receives the next index and binds the scope there. The binds that follow assume
      // it consumes exactly that one position.
      setCAScope(++bindIndex,stmt,caData);
      
      
      String targetGuid = null, templateGuid = null;
      // Library CAs always get null target and template GUIDs. Otherwise the scope type chooses
      // which one of the two is filled, and any other scope type leaves both null.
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
      // The job id out parameter sits in the middle of the inputs, so its position is saved here
      // for reading after execute.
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
    // A reference to a library CA passes null for all four target and template arguments.
    return createLibraryCAReference(conn, sourceCAName, sourceCAVersion, refOwner, null, null, null, null, credData);
  }
}
