package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobExecutionContext;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;

/**
 * Serves one job step: hands out the step's repository connection, resolves job variables lazily
 * and remembers names already found missing. It holds JDBC resources, so clearReposState or
 * releaseConnections must be called when the step is done.
 */
public class JobExecutionContextImpl implements JobExecutionContext, SimpleExpression.VariableResolver
{

  protected WorkerContext   m_worker         = null;
  protected JobStep         m_step           = null;
  

  /**
   * Opened lazily by getContextConnection and reopened whenever it is found null or closed;
   * closeJobOwnerConnection is the only place that closes it.
   */
  protected Connection      m_ownerConn      = null;    // if open, must be closed

  /**
   * Prepared on the first repository variable lookup and reused after that; it belongs to
   * m_ownerConn, so clearReposState closes it together with that connection.
   */
  private PreparedStatement m_loadVarsPS     = null;

  protected Map<String, oracle.sysman.emSDK.job.model.Variable> m_jobParams      = new HashMap<String, Variable>();
  /**
   * Negative cache: once a name is recorded here it is never queried again, even if the repository
   * gains the parameter later in the same context.
   */
  private Set<String>       m_missingVars    = new HashSet<String>();

  /**
   * Filled only by cacheJobTargets, and always with both target parameters or with neither.
   */
  private Map<String, oracle.sysman.emSDK.job.model.Variable>   m_targetVars     = new HashMap<String, oracle.sysman.emSDK.job.model.Variable>();

  private static final String JOB_TARGET_NAMES_PARAM = "job_target_names";
  private static final String JOB_TARGET_TYPES_PARAM = "job_target_types";

  /**
   * Returns at most one MGMT_JOB_PARAM_RECORD per name, with scalar and vector values decrypted in
   * the database; loadVariable reads only the first row.
   */
  private static final String LOAD_VAR_SQL    =
                                                " SELECT MGMT_JOB_PARAM_RECORD(parameter_name, parameter_type, "
                                                    + "     EM_JOB_UTIL.decrypt_scalar(encrypted, scalar_value), "
                                                    + "     EM_JOB_UTIL.decrypt_vector(encrypted, vector_value), "
                                                    + "     is_safe)\n "
                                                    + "FROM MGMT_JOB_PARAMETER\n "
                                                    + "WHERE job_id=HEXTORAW(?) AND "
                                                    + "execution_id=HEXTORAW(?) AND "
                                                    + "parameter_name=?";
  
  /**
   * The ordering keeps row i of the names array paired with row i of the types array, grouped by
   * target list.
   */
  private static final String JOB_TARGETS_SQL = "SELECT   t.target_name, t.target_type " 
                                                    + "FROM     MGMT_JOB_TARGET jt, MGMT_TARGETS t " 
                                                    + "WHERE    jt.job_id       = HEXTORAW( ? ) AND " 
                                                    + "     jt.execution_id = HEXTORAW( ? ) AND "
                                                    + "     jt.target_guid  = t.target_guid "
                                                    + "ORDER BY jt.target_list_index, jt.target_index";

  /**
   * Ctor
   * 
   * @param worker
   *          - WorkerContext
   * @param step
   *          - JobStep
   */
  public JobExecutionContextImpl(WorkerContext worker, JobStep step)
  {
    this(worker, step, null);
  }  
  
  /**
   * Ctor
   * 
   * @param worker
   *          - WorkerContext
   * @param step
   *          - JobStep
   * @param jobParams
   *          - map of runtime variables
   */
  public JobExecutionContextImpl(WorkerContext worker, JobStep step,
                                 Map<String, oracle.sysman.emSDK.job.model.Variable> jobParams)
  {
    m_worker = worker;
    m_step = step;    

    // The entries are copied into this context's own map, so later puts from getVariable never
    // reach the caller's map.
    if (jobParams != null)
      m_jobParams.putAll(jobParams);
  }

  /** {@inheritDoc} */
  @Deprecated
  public Connection getConnection() throws SQLException
  {
    return getJobOwnerConnection();
  }

  /**
   * Internal method to always return a live connection to the repository
   * 
   * @return - Connection
   * @throws SQLException
   */
  protected Connection getOpenedConnection() throws SQLException
  {
    // Unlike getContextConnection, this never logs and never hands out a proxy; a fresh connection
    // is opened only when none is live.
    if (m_ownerConn == null || m_ownerConn.isClosed())
    {
      return getContextConnection();
    }

    return m_ownerConn;
  }

  /**
   * Always use a logger from the JobStep rather than the WorkerContext
   * 
   * @return User Logger
   */
  public Logger getUserLogger()
  {
    return m_step.getUserObjectLogger();
  }
  

  /**
   * Always use a logger from the JobStep rather than the WorkerContext
   * 
   * @return Support Logger
   */
  public Logger getSupportLogger()
  {
    return m_step.getSupportObjectLogger() ;
  }  

  /**
   * Returns the job owner's database connection.
   * 
   * @return the job owner's database connection.
   * @throws SQLException
   *           on database access error.
   */
  @Deprecated
  public Connection getJobOwnerConnection() throws SQLException
  {
    // Opens or reuses m_ownerConn first, then wraps it. The proxy is a new object on every call,
    // while the connection beneath is shared.
    return getWrappedConnection(getContextConnection());
  }

  public Connection getContextConnection() throws SQLException
  {
    if (m_ownerConn == null || m_ownerConn.isClosed())
    {
      getSupportLogger().finest("Getting a fresh job owner connection");
      m_ownerConn = m_worker.getStepConnection(true);
    }

    return m_ownerConn;
  }  

  /**
   * Release any repository connections held by this context object
   * 
   */
  public void releaseConnections()
  {
    try
    {
      clearReposState(false);
    }
    catch (SQLException e)
    {
      // If there's an error closing the connection, log it and move on
      getSupportLogger().finest("Ignoring errors closing connection", e);
    }
  }

  /**
   * Wraps the connection handed out to callers
   * 
   * @param conn
   *          - Connection to shield from caller
   * @return Connection - a ConnectionProxy for console-only steps, otherwise the connection itself
   */
  private Connection getWrappedConnection(Connection conn)
  {
    // Steps that run only in the console get a connection the caller cannot close
    if (m_step != null && m_step.runOnlyInConsole())
    {
      // Callers may close what they receive without ending the shared step connection, which stays
      // owned by this context.
      conn = ConnectionProxy.newInstance(conn, ConnectionProxy.Option.NO_CLOSE);
    }

    return conn;
  }

  /**
   * Close the connection to the repository
   * 
   * @param commit
   * 
   * @throws SQLException
   */
  private void closeJobOwnerConnection(final boolean commit) throws SQLException
  {
    if (m_ownerConn != null && !m_ownerConn.isClosed())
    {
      // commit before close conn
      if (commit && !(m_worker instanceof JobWorker))
      {
        m_ownerConn.commit();
      }

      JDBCUtil.close(m_ownerConn);
      getSupportLogger().finest("Closed job owner connection");
    }

    // Null val so next request for a connection will grab a new one
    m_ownerConn = null;
  }

  /**
   * Internal method to fetch the jobstep id from the job step
   * 
   * @return - long
   */
  public long getStepId()
  {
    return m_step.stepId;
  }

  /**
   * Internal method to fetch the execution id from the job step
   * 
   * @return - String
   */
  public String getExecutionId()
  {
    return m_step.execIdStr;
  }

  /**
   * Internal method to fetch the job id from the job step
   * 
   * @return - String
   */
  public String getJobId()
  {
    return m_step.jobIdStr;
  }

  /** {@inheritDoc} */
  public String getJobType()
  {
    return m_step.jobType;
  }

  /** {@inheritDoc} */
  public String getJobName()
  {
    return m_step.jobName;
  }

  /** {@inheritDoc} */
  public String getJobOwner()
  {
    return m_step.jobOwner;
  }

  

  /**
   * A cache of variables
   * 
   * @return - Map
   */
  protected Map<String, oracle.sysman.emSDK.job.model.Variable> getVariablesCache() 
  {
    return m_jobParams;
  }

  /**
   * Internal method to fetch the plugin id from the job step
   * 
   * @return - String
   */
  protected String getPluginId()
  {
    return m_step.pluginId;
  }

  public List<oracle.sysman.emSDK.job.model.Variable> getVariables()
  {
    List<oracle.sysman.emSDK.job.model.Variable> vars = new ArrayList<oracle.sysman.emSDK.job.model.Variable>();

    if (getVariablesCache() != null)
      vars.addAll(getVariablesCache().values());

    return Collections.unmodifiableList(vars);
  }
  

  /**
   * Gets a variable by name, first from the cache and then from the repository (MGMT_JOB_PARAMETER), or from the
   * job targets for the implicit target name/type parameters. Names known to be missing are not queried again.
   * 
   * @param varName
   * @return Variable
   * @throws SQLException
   */
  @Override
  public Variable getVariable(String varName) throws SQLException
  {
    Variable v = null;
    // The map is created at construction and never set to null here, but a subclass may override
    // getVariablesCache.
    if (getVariablesCache() != null)
    {
      v = getVariablesCache().get(varName);
    }

    // Also try to load the variable from DB if not in cache, and skip if we already know it's not there
    if (v == null && !m_missingVars.contains(varName))
    {
      // These two names never come from MGMT_JOB_PARAMETER; they are built from the job's target
      // list.
      if (JOB_TARGET_NAMES_PARAM.equals(varName) || JOB_TARGET_TYPES_PARAM.equals(varName))
      {
        // these parameters represent arrays of target names and types defined for a job
        // they are implicitly available to all plugins 
        cacheJobTargets();
        v = m_targetVars.get(varName);
      }
      else
      {
        v = loadVariable(varName);
      }

      if (v == null)
      {
        m_missingVars.add(varName);
      }
      else
      {
        // Found variables go into the shared cache, so getVariables afterwards also lists them.
        getVariablesCache().put(varName, v);
      }
    }

    return v;
  }


  @Override
  public boolean ignoreResolution(String varName)
  {
    return false;
  }
  
  @Override
  public boolean preservePercents()
  {
    return false;
  }

  public void clearReposState(final boolean commit) throws SQLException
  {
    SQLException se = null;
    getSupportLogger().entering("JobExecutionContextImpl", "clearReposState", new Object[0]);

    // Close load vars PS
    JDBCUtil.close(m_loadVarsPS);
    // Set to null so the next loadVariable prepares it again on a fresh connection.
    m_loadVarsPS = null;

    try
    {
      // An error closing the connection is held back until the exit trace has been logged, then
      // rethrown.
      closeJobOwnerConnection(commit);
    }
    catch (SQLException e)
    {
      se = e;
    }

    getSupportLogger().exiting("JobExecutionContextImpl", "clearReposState");
    if (se != null)
      throw se;
  }

  /**
   * Loads a variable from the repository, reusing the prepared statement between calls
   * 
   * @param varName
   * @return Variable, or null if not found
   * @throws SQLException
   */
  private Variable loadVariable(String varName) throws SQLException
  {
    OracleResultSet rs = null;

    try
    {
      // As needed, prepare and reuse load variables PS 
      if (m_loadVarsPS == null)
      {
        // Prepared on the live owner connection; if that connection is later replaced outside
        // clearReposState, this statement still points at the old one.
        m_loadVarsPS = getOpenedConnection().prepareStatement(LOAD_VAR_SQL);
      }
      else
      {
        // Reuse path: old binds are cleared before new ones are set.
        m_loadVarsPS.clearParameters();
      }

      // Set bind variables and execute SQL
      m_loadVarsPS.setString(1, getJobId());
      m_loadVarsPS.setString(2, getExecutionId());
      m_loadVarsPS.setString(3, varName);
      rs = (OracleResultSet) m_loadVarsPS.executeQuery();

      // No matching row gives null, which getVariable records as missing.
      if (!rs.next())
      {
        return null;
      }

      return RepositorySerializer.extractParameter(rs.getSTRUCT(1));
    }
    finally
    {
      // Clean up
      JDBCUtil.close(rs);
    }
  }

  /**
   * Loads the job's target names and types into the target variables cache, once
   * 
   * @throws SQLException
   */
  private void cacheJobTargets() throws SQLException
  {
    // Presence of the names entry alone marks both entries as loaded, because both are always put
    // together below.
    Variable param = m_targetVars.get(JOB_TARGET_NAMES_PARAM);
    if (param != null)
    {
      // Already been loaded
      return;
    }

    getSupportLogger().finest("Loading job targets");

    //    
    // Pull targets from database
    //
    Connection conn = null;
    PreparedStatement stmt = null;
    OracleResultSet rs = null;
    try
    {      
      // Goes through the deprecated path, which may return a no-close proxy; the statement is
      // closed below, and the connection is left open for this context.
      conn = getConnection();

      stmt = conn.prepareStatement(JOB_TARGETS_SQL);         
        
      stmt.setString(1, getJobId());
      stmt.setString(2, getExecutionId());
      rs = (OracleResultSet) stmt.executeQuery();

      List<String> targetNames = new ArrayList<String>();
      List<String> targetTypes = new ArrayList<String>();
      while (rs.next())
      {
        targetNames.add(rs.getString(1));
        targetTypes.add(rs.getString(2));
      }
      
      String[] targetNamesArray = new String[targetNames.size()];
      String[] targetTypesArray = new String[targetTypes.size()];
      targetNamesArray = targetNames.toArray(targetNamesArray);
      targetTypesArray = targetTypes.toArray(targetTypesArray);
      
      // An empty target list still gives two empty-array parameters, so a job with no targets
      // caches non-null values and never reaches the missing set.
      Variable jobTargetNames = new Parameter(JOB_TARGET_NAMES_PARAM, targetNamesArray, true);
      Variable jobTargetTypes = new Parameter(JOB_TARGET_TYPES_PARAM, targetTypesArray, true);
      m_targetVars.put(JOB_TARGET_NAMES_PARAM, jobTargetNames);
      m_targetVars.put(JOB_TARGET_TYPES_PARAM, jobTargetTypes);
      
      if (getSupportLogger().isFinestEnabled())
      {
        getSupportLogger().finest("Count of targets loaded: " +  targetNames.size());
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }


}
