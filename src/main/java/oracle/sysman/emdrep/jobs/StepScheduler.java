package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emdrep.jobs.framework.conn.StatementCache;

/**
 * Encapsulates Step Scheduler health, restart, mode information.
 */
public class StepScheduler
{
  ////////////////////////////
  // JobScheduler modes of operation
  ////////////////////////////

  /** repository parameter that overrides the dispatcher mode */
  public static final String DISPATCHER_MODE = "EM_jobs_dispatcher_mode";

  /** use step scheduler background job (default mode) */
  public static final int STEP_SCHEDULER_BG_JOB = 0;

  /**   Step Scheduler is on demand and called directly by dispatcher at required intervals */
  public static final int STEP_SCHEDULER_ON_DEMAND = 1;

  /** Old time based step scheduler - deprecated but retained for now for custom compatibility */
  @Deprecated
  public static final int TIME_BASED_SCHEDULER = 2;

  /**
   * Restart limit is checked with ">" rather than ">=", so up to five restarts run within one
   * counter window before requests are ignored.
   */
  public static final int MAX_RESTARTS_PER_PERIOD = 4;

  /**
   * The third consecutive STEP_SCHEDULER_RUNS_LONG report is logged as an incident instead of a
   * warning; later failures go back to warnings because the check is for equality.
   */
  public static final int MAX_HEALTH_CHECKS_PER_RESTART = 3;

  /**
   * Number of seconds to wait between health checks
   */
  public static final int JOB_ENGINE_HEALTH_CHECK_INTERVAL_DEFAULT = 300;

  /**
   * Step Scheduler is on demand and called directly by dispatcher, this is the cycle rate
   */
  public static final int STEP_SCHEDULER_INTERVAL_DEFAULT = 60;

  ////////////////////////////
  // dynamically configured parameters
  ////////////////////////////

  private Integer m_healthCheckInterval = null;
  /**
   * Both intervals stay null until the first config read; the getters lazily load them so callers
   * never see null.
   */
  private Integer m_stepSchedulerInterval = null;

  ////////////////////////////
  // internal status and state info
  ////////////////////////////

  // time we last performed the JDBC response check
  private long m_lastHealthCheckTime;

  /** last time we woke up step scheduler */
  private long m_lastSchedRunTime;

  /** time we last restarted JDBC connection, -1 if counter not started */
  private long m_lastRestartTime;

  /** dispatcher mode, set from repository parameter or default on startup */
  private int m_dispatcherMode;

  /** indicator that dispatcher is operating in fail-over mode */
  private boolean m_failOverMode = false;

  /** number of consecutive failures while waiting fro step scheduler to return */
  private int m_healthCheckFailures = 0;

  /** number of restarts attempted up till now */
  private int m_numOfRestarts = 0;

  ////////////////////////////
  // helper internal objects
  ////////////////////////////

  /** statement cache for the step scheduler SQL */
  private final StatementCache m_stmtCache;

  /** Make more compact log code */
  private static final ObjectLogger s_svLog = BaseDispatcher.s_svLog;

  /** short form of class name used in log entries */
  private static final String SHORT_NAME = "StepScheduler";

  ////////////////////////////
  // log messages local copy
  ////////////////////////////
  public static final String WARN_TOO_MANY_RESTARTS = "Too many restart attempts on step dispatcher. Ignoring restart request.";

  ////////////////////////////
  // sql text
  ////////////////////////////

  private static final String START_STEP_SCHEDULER =
    "EM_JOB_OBSERVER.reset_cycle_processes;";

  /** SQL to check if dispatcher is responding */
  private static final String HEALTH_CHECK_SQL =
    "EM_JOB_DISPATCH.health_check(?, ?, ?);";
  
  /**
   * Constructor
   * @param stmtCache - statement cache for health sql statement
   */
  public StepScheduler(StatementCache stmtCache)
  {
    // Health and cycle timers start at construction, so the first health check or on-demand cycle
    // waits a full interval.
    long now = now();
    m_lastHealthCheckTime = now;
    m_lastSchedRunTime = now;
    // -1 marks the restart window as not started; restart() opens a fresh window when it sees a
    // negative value.
    m_lastRestartTime = -1L;
    m_stmtCache = stmtCache;

    setHealthCheckIntervalFromConfigManager();
    setStepSchedulerIntervalFromConfigManager();

  }

  public boolean isFailOverMode()
  {
    return m_failOverMode;
  }

  public int getDispatcherMode()
  {
    return m_dispatcherMode;
  }

  public int getRestartAttempts()
  {
    return m_numOfRestarts;
  }

  public int getHealthCheckFailures()
  {
    return m_healthCheckFailures;
  }

  public int getHealthCheckInterval()
  {
    if (m_healthCheckInterval == null)
    	setHealthCheckIntervalFromConfigManager();
    
    return m_healthCheckInterval.intValue();
  }

  /**
   * Check for configuration changes to the time between health checks
   */
 public void setHealthCheckIntervalFromConfigManager()
  {
    // use the default if no value set yet
    if (m_healthCheckInterval == null)
    	m_healthCheckInterval = Integer.valueOf(JOB_ENGINE_HEALTH_CHECK_INTERVAL_DEFAULT);
    
    // The current value, or the default on first call, is passed as the fallback, so a missing
    // property keeps the last known setting.
    m_healthCheckInterval = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.jobEngineHealthCheckInterval",
    		                                                    m_healthCheckInterval.intValue());

    if (s_svLog.isFinerEnabled())
      s_svLog.finer("Dispatcher configuration has changed [jobEngineHealthCheckInterval=" +
                     m_healthCheckInterval + "]");
  }

  /**
   * Get the configured interval for calling step scheduler
   * @return Value of step_scheduler_interval.
   */
  public int getStepSchedulerInterval()
  {
    if (m_stepSchedulerInterval == null)
    	setStepSchedulerIntervalFromConfigManager();
    
    return m_stepSchedulerInterval.intValue();
  }

  /**
   * Check for configuration changes to the time between step scheduler cycles
   */
 public void setStepSchedulerIntervalFromConfigManager()
  {
    // use the default if no value set yet
    if (m_stepSchedulerInterval == null)
    	m_stepSchedulerInterval = Integer.valueOf(STEP_SCHEDULER_INTERVAL_DEFAULT);
    
    // Same fallback rule as the health check interval: an absent property keeps the current value,
    // starting from 60 seconds.
    m_stepSchedulerInterval = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.stepSchedulerInterval",
                                                              m_stepSchedulerInterval.intValue());

    if (s_svLog.isFinerEnabled())
      s_svLog.finer("Dispatcher configuration has changed [stepSchedulerInterval=" +
                     m_stepSchedulerInterval + "]");
  }

  /**
   *  Sets the fail-over mode of operation and manages logging of the change of state.
   * @param enableFailOverMode boolean
   * @param msg String
   * @param moreInfo String
   */
  private void setFailOverMode(boolean enableFailOverMode, String msg, String moreInfo)
  {
    // Repeated fail-over reports are logged at finest; only the transition into fail-over raises a
    // warning.
    if (enableFailOverMode)
    {
      if (m_failOverMode)
        s_svLog.finest(moreInfo);
      else s_svLog.warning(msg, moreInfo);

      // Fail-over always drives the step scheduler on demand from the dispatcher, whatever mode
      // was configured.
      m_dispatcherMode = STEP_SCHEDULER_ON_DEMAND;
    }
    else
    {
      if (msg != null)
        s_svLog.warning(msg, moreInfo);

      if (m_failOverMode)
      {
        s_svLog.info("Revert back to using step-sched background processes");
      }
      // Leaving fail-over always resets to the background job mode, even if the parameter chose
      // another mode at startup.
      m_dispatcherMode = STEP_SCHEDULER_BG_JOB;
    }
    m_failOverMode = enableFailOverMode;
  }

  ////////////////////////////
  // health, restart methods
  ////////////////////////////

  /**
   * Reset the step scheduler cycle processes
   */
  protected void restartJDBC(Connection conn) throws SQLException
  {
    // Resets the step scheduler cycle processes and commits so the reset is visible outside this
    // connection.
    OracleCallableStatement stmt = m_stmtCache.getStatement(conn, START_STEP_SCHEDULER);
    stmt.execute();
    conn.commit();
  }

  /**
   * Reset restart counters
   */
  private void resetRestarts()
  {
    m_lastRestartTime = now();
    m_numOfRestarts = 0;
  }

  /**
   * Attempt to restart JDBC, with limit on # of retries.
   *
   * @param conn connection to the repository
   * @exception SQLException Exception in case of error when executing the packages.
   */
  private void restart(Connection conn) throws SQLException
  {
    s_svLog.entering(SHORT_NAME, "restart");

    // if first time, init members
    if (m_lastRestartTime < 0L) // time not inited or cleared
    {
      resetRestarts();
    }
    else  // not first time, need to check/reset counters?
    {
      // Check restart counter interval for purging old counter.
      // The restart counter window spans 12 health check intervals
      int restartCheckInterval = 12 * getHealthCheckInterval();

      // Within the window, restarts are capped; once the window has passed, the counter and window
      // start are reset.
      if (withinInterval(m_lastRestartTime, restartCheckInterval))
      {
        // too many restarts?
        if (m_numOfRestarts > MAX_RESTARTS_PER_PERIOD)
        {
          // Throw WARNING & return/quit if restart limit is reached.
          s_svLog.warning(WARN_TOO_MANY_RESTARTS);
          // Over the limit the restart is skipped silently to the caller, without logging the
          // exiting trace.
          return;
        } // too many m_numOfRestarts
      } // n secs restart counter interval
      else
      {
        // more than restart counter interval seconds has passed -
        // reset last restart time & counter m_numOfRestarts
        resetRestarts();
      }
    } // not first time

    // increment the count for number of restart & invoke restartJDBC()
    m_numOfRestarts++;
    // restart connections if unable to contact step scheduler.
    restartJDBC(conn);

    s_svLog.exiting(SHORT_NAME, "restart");
  } // restart

  /** check for "pulse" in dispatcher, and take any required action */
  public void checkHealth(Connection conn) throws SQLException
  {
    // use-on demad step-sched, interval time elapsed?
    if ((m_dispatcherMode != STEP_SCHEDULER_BG_JOB && !m_failOverMode) ||
        withinInterval(m_lastHealthCheckTime, getHealthCheckInterval()))
    {
      return;
    }

    s_svLog.entering(SHORT_NAME, "checkHealth");

    // Timestamp is taken before the SQL call, so a slow or failing check still waits a full
    // interval before the next try.
    m_lastHealthCheckTime = now();

    HealthDetails healthStatus = checkHealthStatus(conn); // updates Health status
    checkHealth(conn, healthStatus); // take appropriate action

  } // checkHealth()


  /** check for "pulse" in dispatcher, and return health details */
  protected HealthDetails checkHealthStatus(Connection conn) throws SQLException
  {

    try
    {

      OracleCallableStatement stmt = m_stmtCache.getStatement(conn, HEALTH_CHECK_SQL);

      // Parameter 1 of the health check call is never registered; the three out parameters are
      // positions 2, 3 and 4.
      int bindIndex = 1;

      ////////////////////////////
      // Register out parameters
      ////////////////////////////

      // status out parameter
      bindIndex++;
      stmt.registerOutParameter(bindIndex, java.sql.Types.NUMERIC);

      // message id out parameter
      bindIndex++;
      stmt.registerOutParameter(bindIndex, java.sql.Types.VARCHAR);

      // message info out parameter
      bindIndex++;
      stmt.registerOutParameter(bindIndex, java.sql.Types.VARCHAR);

      s_svLog.fine("HealthCheck(): performing check");
      // Execute the callable statement
      stmt.execute();

      /////////////////////////////////
      // GET RETURNED VALUES
      /////////////////////////////////

      bindIndex = 1;

      // get the status
      bindIndex++;
      int status = stmt.getInt(bindIndex);

      // message id
      bindIndex++;
      String msgId = stmt.getString(bindIndex);

      // message info
      bindIndex++;
      String msgInfo = stmt.getString(bindIndex);

      return new HealthDetails(status, msgId, msgInfo);

    }
    finally
    {
      // The exiting trace is logged even when the check throws.
      s_svLog.exiting(SHORT_NAME, "checkHealth");
    }

  } // checkHealthStatus()


  /** check health status, and take any required action based on health details */
  protected void checkHealth(Connection conn, HealthDetails healthDetails) throws SQLException
  {
    ///////////////////////////////////////////////////////////////////////
    // Now, get the back the health status info, and take appropriate action...
    ////////////////////////////

    JobEngineHealthStatus healthStatus = healthDetails.getStatus();
    String healthMsgId = healthDetails.getMsgId();
    String healthInfo = healthDetails.getMsgInfo();

    // 1. dispatcher is healthy
    if (healthStatus == JobEngineHealthStatus.HEALTH_OK)
    {
      s_svLog.fine("healthCheck(): no errors found");
      // A healthy report always leaves fail-over and clears both the failure count and the restart
      // window.
      setFailOverMode(false, null, null);
      m_healthCheckFailures = 0;
      // reset restart counters since things seem stable
      m_lastRestartTime = -1;
      s_svLog.exiting(SHORT_NAME, "checkHealth", "HEALTH_OK");
      return;
    }

    // 2. step scheduler is up, but running long - restart
    if (healthStatus == JobEngineHealthStatus.STEP_SCHEDULER_RUNS_LONG)
    {
      // Failure count grows only for RUNS_LONG and resets only on HEALTH_OK.
      ++m_healthCheckFailures;
      if (m_healthCheckFailures == MAX_HEALTH_CHECKS_PER_RESTART)
        s_svLog.incident(healthStatus.getMsgId(), healthInfo);
      else
        s_svLog.warning(healthStatus.getMsgId(), healthInfo);

      restart(conn);
      s_svLog.exiting(SHORT_NAME, "checkHealth");
      return;
    }

    // 3. if normal operation mode (not already in fail-over mode), and step scheduler is seriously delayed - restart
    if (!m_failOverMode && LangUtil.isIn(healthStatus, new JobEngineHealthStatus[]
                            {JobEngineHealthStatus.STEP_SCHEDULER_DOWN,
                             JobEngineHealthStatus.STEP_SCHEDULER_DELAYED}))
    {
      s_svLog.warning(healthStatus.getMsgId(), healthInfo, healthStatus);
      restart(conn);
      s_svLog.exiting(SHORT_NAME, "checkHealth");
      return;
    }

    // 4. step scheduler is either immediately available, or is backlogged.  Also DBMS_SCHEDULER is disabled.
    //    In both cases, re-initialize dispatcher to start processing steps right now

    boolean toFailoverMode = LangUtil.isIn(healthStatus, new JobEngineHealthStatus[]
                               {JobEngineHealthStatus.STEP_SCHEDULER_DOWN,
                                JobEngineHealthStatus.STEP_SCHEDULER_DELAYED,
                                JobEngineHealthStatus.DBMS_SCHEDULER_DISABLED,
                                JobEngineHealthStatus.JOB_QUEUE_PROCESSES_IN_USE,
                                JobEngineHealthStatus.JOB_SLAVE_PROCESSES_IN_USE,
                                JobEngineHealthStatus.SESSIONS_IN_USE,
                                JobEngineHealthStatus.CAUSE_DELAY_UNKNOWN});

    // Thus logic is still not perfect since we stay out of failover if started in that mode via parameter
    setFailOverMode(toFailoverMode, healthStatus.getMsgId(), healthInfo);

  } // checkHealth(HealthDetails)


  ////////////////////////////
  // step scheduler cycle processing
  ////////////////////////////

  /** wake up step scheduler if dispatcher is configured this way and interval time elapsed */
  public boolean isCycleRequired()
  {
    // Only on-demand mode is ever cycled by the dispatcher, and the timestamp is updated only when
    // a cycle is due.
    if (m_dispatcherMode == STEP_SCHEDULER_ON_DEMAND &&
        !withinInterval(m_lastSchedRunTime, getStepSchedulerInterval()))
    {
      m_lastSchedRunTime = now();
      s_svLog.fine("stepSchedCycleRequired(): time to call step-sched");
      return true;
    }

    return false;
  }

  /** set the internal variable that determines how to contact step scheduler - directly by polling SQL
   *  or starting background job via time-based trigger.  Note that failover mode starts up step scheduler
   *  regardless of the default parameter setting. */
  public void setDispatcherMode(Connection conn, boolean isDBControl) throws SQLException
  {
    s_svLog.entering(SHORT_NAME, "setDispatcherMode", Boolean.valueOf(isDBControl));

    // get overwrite flag for jobs_dispatcher_mode parameter
    String dispatcherModeStr = RepositorySerializer.getParameter(conn, DISPATCHER_MODE);
    if (dispatcherModeStr != null)
    {
      // A non-numeric parameter value throws NumberFormatException out of this method.
      m_dispatcherMode = Integer.parseInt(dispatcherModeStr);
      if (s_svLog.isFineEnabled())
        s_svLog.fine("setDispatcherMode: overwrite param found: " + m_dispatcherMode);
      // Out-of-range values fall back to background job mode; TIME_BASED_SCHEDULER is still
      // accepted.
      if (m_dispatcherMode < STEP_SCHEDULER_BG_JOB || m_dispatcherMode > TIME_BASED_SCHEDULER)
      {
        s_svLog.warning("EM-00182", Integer.valueOf(m_dispatcherMode)); // invalid dispatcher mode
        m_dispatcherMode = STEP_SCHEDULER_BG_JOB;
      }
      // With DB control the background job mode is not allowed and is forced to on-demand.
      if (isDBControl && m_dispatcherMode == STEP_SCHEDULER_BG_JOB)
      {
          s_svLog.severe("EM-00183"); // invalid combination of dispatcher mode and dbControl
          m_dispatcherMode = STEP_SCHEDULER_ON_DEMAND;
      }
    }
    else
    {
      if (s_svLog.isFineEnabled())
        s_svLog.fine("setDispatcherMode: no overwrite parameter found, set default.");
      // just set the default mode
      if (isDBControl)
      {
         m_dispatcherMode = STEP_SCHEDULER_ON_DEMAND;
      }
      else
      {
         m_dispatcherMode = STEP_SCHEDULER_BG_JOB;
      }
    }
    s_svLog.exiting(SHORT_NAME, "setDispatcherMode", Integer.valueOf(m_dispatcherMode));

  }

  /** cleanup open JDBC statements */
  public void closeStatements()
  {
    m_stmtCache.closeAll();
  }

  //////////////////////////////////////////////////
  // utility methods  - just wrappers
  //////////////////////////////////////////////////

  /**
   * Returns the current time
   * @return the current time as reported by the dispatcher
   */
  protected long now()
  {
    return BaseDispatcher.now();
  }

  /**
   * Determine if the current time is within an interval of time
   * @param lastChecked The last time the task checked
   * @param intervalSecs The interval length
   * @return True if fewer than intervalSecs seconds have elapsed since lastChecked
   */
  protected boolean withinInterval(long lastChecked, int intervalSecs)
  {
    // Elapsed time is compared in whole seconds as returned by the dispatcher helper.
    return BaseDispatcher.secsElapsed(lastChecked) < intervalSecs;
  }


  ///////////////////////
  // helper classes
  ////////////////////////////

  public static class HealthDetails
  {
    private final JobEngineHealthStatus m_status;
    private final String m_msgId;
    private final String m_msgInfo;


    public HealthDetails(int statusIntValue, String msgId, String msgInfo)
    {
      // The numeric status is mapped to an enum here, so callers compare enum constants rather
      // than raw codes.
      m_status = JobEngineHealthStatus.get(statusIntValue);
      m_msgId = msgId;
      m_msgInfo = msgInfo;
    }

    public JobEngineHealthStatus getStatus() { return m_status; }
    public String getMsgId() { return m_msgId; }
    public String getMsgInfo() { return m_msgInfo; }

  } // class healthDetails

} // class StepScheduler
