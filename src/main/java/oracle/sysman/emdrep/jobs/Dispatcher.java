/*
 * Runs the job engine's dispatch loop on top of BaseDispatcher. beforeIteration loads
 * configuration through initializeDispatcher, which builds the JobConnectionService and the
 * DispatcherScheduler. Each doIteration or mainTask then calls dispatcherTask, which pings the
 * health monitor and either processes all command types or, when the dispatcher is not alive,
 * returns incomplete steps to the repository. Failures, hangs and past-due pings go through die,
 * which records an incident and then restarts or stops the dispatcher. The pause between
 * iterations comes from DispatcherScheduler, based on the number of ready steps. The static
 * SQL-trace flags are shared with worker creation and worker connections.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.emSDK.core.diag.dump.JobDump;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.jobs.thread.PollSleep;
import oracle.sysman.emdrep.omsservice.OmsServiceDriverIf;
import oracle.sysman.emdrep.omsservice.OmsServiceIf;
import oracle.sysman.util.healthMonitor.HealthMonitor;

public class Dispatcher 
  extends BaseDispatcher
  implements OmsServiceIf
{
  /**
   * Obtained once when the class loads; createIncident checks it for null and falls back to plain
   * incident logging when it is missing.
   */
  private static EMDiagFactory m_s_emdiagFactory = EMDiagFactory.getInstance("EMOMS");


  /**
   * setOnHangActionPropertyFromConfigManager matches these names against the configured string,
   * ignoring case. BOUNCE makes pingPastDue and handleJobEngineHangException call die; LOG only
   * logs.
   */
  public static enum ActionOnHang
  { LOG, BOUNCE;
  }

  /** Type of action to be taken if the job theads hang */
  public static final String DISPATCHER_ON_HANG = "oracle.sysman.core.jobs.dispatcher.onHang";

  /**
   * In seconds (300); in this class it is only reported by getDispatcherSettings.
   */
  private static int m_jobDispatcherTimeout = 5*60; //5 minutes

  /**
   * Holds the value read by checkDebugHang; the exact value "HANG" makes beforeIteration sleep one
   * hour, after which the field is cleared.
   */
  private static String m_debugHang = null;

  /**
   * Default maximum sleep between iterations, in seconds; DB Control or non-daemon mode uses the
   * next constant instead, and either can be overridden by configuration.
   */
  private static final int DISP_SLEEP_INTVL_DEFAULT = 5;
  private static final int DISP_SLEEP_INTVL_DBCONSOLE = 10;

  public static final int RECYCLE_CONN_TIME_DEFAULT = 30;
  public static final ActionOnHang ACTION_ON_HANG_DEFAULT = ActionOnHang.LOG;

  public static final String AGENT_OUTPUT_SIZE_LIMIT =
    "oracle.sysman.core.jobs.agentOutputSizeLimit";

  /**
   * Static, so getWorkerConnection and createJobWorker see the value set by the latest
   * initializeDispatcher; each initialization reassigns it from configuration.
   */
  public static boolean s_extendedSQLTraceON = false;
  /**
   * Minimum number of seconds that must pass since the dispatcher connection's trace was last
   * enabled before extendedSQLTrace toggles it again.
   */
  public static long s_extendedSQLTraceTime = 60; //in seconds
  /**
   * Whether the dispatcher's own connection currently has trace enabled, unlike the static flag,
   * which only says whether trace is wanted.
   */
  private boolean m_extendedSQLTraceON = false;
  /**
   * Time from now() at which trace was last enabled on the dispatcher connection; secsElapsed
   * compares against it.
   */
  private long m_extendedSQLTraceStartTime = 0;

  /**
   * When non-null, getNewConnection takes connections from this driver, and
   * getConnRecycleIntervalSecs returns Integer.MAX_VALUE.
   */
  private OmsServiceDriverIf m_serviceDriver = null;

  private JobConnectionService m_jconnSvc = null;

  /**
   * Makes sure the EM-00158 incident is registered only once; nothing in this class sets it back
   * to false.
   */
  private boolean m_printedFatalError = false;
  /**
   * In bytes: 10*1024*1024 = 10,485,760. beforeIteration reloads it from configuration, and
   * initializeStepContext copies it into each step.
   */
  private long m_agentOutputLimit = 10*1024*1024L; //10MB default

  /**
   * Steps handled by the last iteration; set to 0 when the dispatcher is not alive. Only reported
   * by getDispatcherSettings.
   */
  private int m_numStepsProcessed = 0;

  /**
   * Maximum sleep interval between iterations, in seconds.
   */
  private int m_maxSleepInterval = DISP_SLEEP_INTVL_DEFAULT;

  /**
   * Counts repository connection failures. It is reset after a successful processAllCommandTypes
   * and in beforeIteration, and reaching exactly 10 calls die.
   */
  private int m_fatalErrorCount = 0;

  /**
   * now() value of the last reported thread-pool hang, or 0 if none; used to suppress repeated
   * reports.
   */
  private long m_priorIncidentTime = 0; // last incident time
  /**
   * Incremented by pingPastDue and reset to 0 by pingHealthMonitor, so it counts past-due pings
   * since the last successful ping.
   */
  private int m_pingPastDues = 0;  //ping pastdue counter (perpetual)
  
  /**
   * Forced to false in DB Control mode, whatever the constructor argument.
   */
  private boolean m_daemonMode = true;
  /**
   * Null until the first getOnHangAction call or initialization; it is loaded lazily from
   * configuration.
   */
  private ActionOnHang m_onHangAction = null;

  /**
   * In minutes; null until loaded. getRecycleConnTime loads it on first use.
   */
  private Integer m_recycleConnTime = null;

  /**
   * In seconds; reloadSleepPolicy turns 0.1 into 100 ms.
   */
  private static final double DISPATCHER_MIN_SLEEP_INTERVAL_DEFAULT = 0.1;
  /**
   * In seconds; reloadSleepPolicy turns 0.3 into 300 ms.
   */
  private static final double LINEAR_BACKOFF_DEFAULT = 0.3;

  /**
   * Reported only by getDispatcherSettings; the scheduler reads its own linear backoff property.
   */
  private double m_linearBackoff = LINEAR_BACKOFF_DEFAULT;
  
  /**
   * Scheduler that determines the interval between iterations.
   */
  private DispatcherScheduler m_dispatcherScheduler = null;
  
  /**
   */
  public Dispatcher()
  {
    // Defaults to a full (non DB Control) dispatcher running in daemon mode.
    this(false, true);
  }

  /**
   */
  public Dispatcher(boolean dbControlMode)
  {
    // DB Control mode implies non-daemon mode, and the other way around.
    this(dbControlMode, !dbControlMode);
  }

  /**
   * @param dbControlMode run as Database Control job dispatcher
   * @param daemonMode run as a daemon (infinite loop)
   */
  public Dispatcher(boolean dbControlMode, boolean daemonMode)
  {
    super(dbControlMode, "JobDispatcher");
    // DB Control mode always runs as non-daemon, so the daemonMode argument only counts otherwise.
    if (dbControlMode)
      m_daemonMode = false;
    else
      m_daemonMode = daemonMode;

    getPinger().setPingIntervals(5*60, 1*60);
  }

  // Reads the dispatcher configuration and sets up the connection service
  // and the scheduler.
  private void initializeDispatcher() throws Exception 
  {
    // Need to have minimum value for some of the following parameters.
    Integer MINIMUM = new Integer(1);

    // The three ping past-due thresholds go to configure as one array, ordered clear, warning,
    // critical.
    int max_clear     = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.pingPastSeverityClear", 
                                                                                      30, MINIMUM, null);
    int max_warning   = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.pingPastSeverityWarning",
                                                                                      60, MINIMUM, null);
    int max_critical  = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.pingPastSeverityCritical", 
                                                                                      80, MINIMUM, null);
    // Local variables despite the m_ prefix; they are only passed on to configure.
    int m_stepsBacklogFactor = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.stepsBacklogFactor",
                                                                                      3);

    int m_stepsBacklogFetchInterval = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.stepsBacklogFetchInterval", 
                                                                                      300);
    double m_poolExtensionFactor = ConfigManagerHelper.getDoublePropertyFromConfigManager("oracle.sysman.core.jobs.poolExtensionFactor",
                                                                                      1.25);

     // Longer default sleep interval for Database Control or non-daemon mode.
     if( m_dbControlMode || !m_daemonMode)
       m_maxSleepInterval = DISP_SLEEP_INTVL_DBCONSOLE;
            
    m_maxSleepInterval = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.maxDispatcherSleepInterval", 
                                                                                      m_maxSleepInterval, 
                                                                                      Integer.valueOf(1), null);

    // Both trace settings are static and are reassigned each time the dispatcher initializes.
    s_extendedSQLTraceON = ConfigManagerHelper.
                  getBooleanPropertyFromConfigManager("oracle.sysman.core.jobs.extendedSQLTraceON", Boolean.FALSE);

    s_extendedSQLTraceTime = ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.extendedSQLTraceTime", 60);

    // Initialize connection service for job workers and dispatcher
    m_jconnSvc = new JobConnectionService(getConnectionService());

    // Configure the Dispatcher
    configure(new int[]{max_clear, max_warning, max_critical},
               m_stepsBacklogFactor, m_stepsBacklogFetchInterval, m_poolExtensionFactor);

    // The resolved maximum sleep interval becomes the scheduler's fallback; the scheduler then
    // reads its own sleep properties.
    m_dispatcherScheduler = new DispatcherScheduler(m_maxSleepInterval);

    setOnHangActionPropertyFromConfigManager();

    // Get recycle connection property
    setRecycleConnectionTimeFromConfigManager();
  }

  public int getPriority()
  {
    return 10;
  }

  /**
   * Return a connection to be used by a worker thread on the repository database,
   * with SQL trace enabled if configured.
   */
  @Override
  public Connection getWorkerConnection(String username) throws SQLException
  {
    // Worker connections get trace sessions named with the JW prefix; see enableSQLTrace.
    Connection result = m_jconnSvc.getWorkerConnection(username);
    if(s_extendedSQLTraceON)
      enableSQLTrace("JW", result);

    return result;
  }

  @Override
  protected JobWorker createJobWorker(final JobStep step, final JobThreadPool threadPool)
  {
    // Copies the static trace flag into the worker at the moment it is created.
    final JobWorker jobWorker = super.createJobWorker(step, threadPool);
    jobWorker.setSQLTrace(s_extendedSQLTraceON);
    return jobWorker;
  }

  @Override
  public void initializeStepContext(JobStep step)
  {
    super.initializeStepContext(step);
    // Uses the limit loaded in beforeIteration, so steps see the value current at the time their
    // context is built.
    step.setOutputLimit(m_agentOutputLimit);
    step.setServletContext(this.getServletContext());
  }

  @Override
  protected int getConnRecycleIntervalSecs()
  {
    // In Hybrid mode, OMS Service Driver will recycle pooled connections
    // for Dispatcher.

    return (m_serviceDriver == null) ? getRecycleConnTime()*60 : Integer.MAX_VALUE;
  }

  /**
   * Returns the connection recycle time in minutes, loading it from
   * the configuration if it has not been set yet.
   */

  public int getRecycleConnTime()
  {
    if(m_recycleConnTime == null)
      setRecycleConnectionTimeFromConfigManager();
    return m_recycleConnTime.intValue();
  }

  public void setRecycleConnectionTimeFromConfigManager()
  {
    // The default is only a seed; later reloads fall back to the current value, so a missing
    // property keeps the previous setting.
    if(m_recycleConnTime == null)
      m_recycleConnTime = Integer.valueOf(RECYCLE_CONN_TIME_DEFAULT);
    
    m_recycleConnTime = ConfigManagerHelper.
                        getIntPropertyFromConfigManager("oracle.sysman.core.jobs.recycleConnTime", 
                        m_recycleConnTime.intValue());
    if(s_svLog.isFinerEnabled())
      s_svLog.finer("Dispatcher configuration has changed [m_recycleConnTime="
               + m_recycleConnTime + "]");
  }

  public long getAgentOutputSizeLimit()
  {
    return m_agentOutputLimit;
  }

  public void setAgentOutputSizeLimitFromConfigManager()
  {
      // Unlike the recycle time, the fallback is always the 10 MB constant, not the current value.
      m_agentOutputLimit = ConfigManagerHelper.
                                 getLongPropertyFromConfigManager(Dispatcher.AGENT_OUTPUT_SIZE_LIMIT, 
                                                                  10*1024*1024L);
      if(s_svLog.isFinerEnabled())
        s_svLog.finer("Dispatcher configuration has changed [m_agentOutputLimit="
                 + m_agentOutputLimit + "]");
  }

  @Override
  public void mainTask()
  {
    // Unlike doIteration, this skips the SQL-trace toggling and the catch that sends errors to
    // handleTaskErrored.
    if (!isJobSystemDisabled())
      dispatcherTask();
  }

  @Override
  public void doIteration()
  {
    if (!isJobSystemDisabled())
    {
      try
      {
        // Trace is switched on before the task and off after it; if dispatcherTask throws, control
        // goes straight to handleTaskErrored.
        extendedSQLTrace(true);
        dispatcherTask();
        extendedSQLTrace(false);
      }
      catch (Throwable e)
      {
        handleTaskErrored(e);
      }
    }
  }

  @Override
  protected void handleTaskErrored(Throwable e)
  {
    // OutOfMemoryError goes to the base handling and then a health-monitor restart. Any other
    // throwable goes to die with EM-00155, which restarts if alive and stops otherwise.
    if (e instanceof OutOfMemoryError)
    {
      super.handleTaskErrored(e);
      HealthMonitor.restartOnOutOfMemory("JobDispatcher");
    }
    else
    {
      die(e, "EM-00155");
    }
  }

  /**
   * Determines what action to take if a ping is past due.
   *
   * @return state
   */
  @Override
  public int pingPastDue()
  {
    String errMsg = "Job Dispatcher timed out. Job Dispatcher id=" + this.getDispatcherId();

    // With BOUNCE the dispatcher dies and restarts; with LOG it counts the past-due ping and logs
    // the daemon's stack.
    if (allowOmsBounceOnHang() )
    {
      die(errMsg, "EM-00155");
    }
    else
    {
      m_pingPastDues++;
      String message = "Dispatcher stuck for " + m_pingPastDues + " consecutive pings." 
      + " Current stack: " 
      + getDaemonStackTrace();
      s_svLog.severe(message, new Object[0]);

      if ((m_pingPastDues % 5) == 0)
      {
      }
    }

    // The shown code returns 0 on every path.
    return 0;
  }

  // Runs the one-time initialization before the first task.
  @Override
  public void preTask()
  {
    // One-time initialization is the same work that beforeIteration does.
    beforeIteration();
  }
  
  /**
   * Loads the dispatcher configuration before iterating. Stops the
   * dispatcher if the initialization fails.
   */
  @Override
  public void beforeIteration()
  {
    logEntry("beforeIteration");
  
    try
    {
      // On failure the dispatcher stops and returns early. The output limit, the debug-hang check
      // and the fatal-error reset are then skipped.
      initializeDispatcher();
    } catch (Exception e) {
      s_svLog.warning("Error initializing dispatcher", e);
      safeStopRunning();
      logExit("beforeIteration");
      return;
    } // try/catch
  
    setAgentOutputSizeLimitFromConfigManager();

    // Check if DispatcherHang should be generated
    checkDebugHang();
    // Written as a constant-first comparison, so a null result from checkDebugHang is simply not a
    // match.
    if ("HANG".equals(m_debugHang))
    {
      s_svLog.fine("Entering Debug sleep");
      // 1000 * 3600 = 3,600,000 ms, one hour.
      pause(1000L * 3600); // 1 hr
      m_debugHang = null;
    }

    // Reset the dispatcher fatal error counter.  The counter is used to determine if the
    // maximum fatal error count has been exceeded.
    m_fatalErrorCount = 0;

    logExit("beforeIteration");
  }

  /**
   * This is where logic for every iteration of job engine
   * happens.
   */
  public void dispatcherTask()
  {
    logEntry("dispatcherTask");

    // Start time that logPerformance uses to measure this iteration.
    long thisTime = now();

    // The override also resets m_pingPastDues to 0.
    pingHealthMonitor();
    
    if (isAlive())
    {
      try
      {
        // A successful pass clears the fatal error counter, so only consecutive failures reach the
        // limit of 10.
        m_numStepsProcessed = processAllCommandTypes();
        logPerformance(m_numStepsProcessed, thisTime);
        m_fatalErrorCount = 0;
      }
      catch (SQLException se)
      {
        s_svLog.warning("Exception while processing command types", se);
        handleMainTaskException(se);
      }
      catch (JobEngineHangException je)
      {
        handleJobEngineHangException(je);
      }
    }
    else
    {
      // The cause could be that the thread pools have hung jobs, but it
      // could also be that the repository is down.  Therefore, this
      // logic was put in to find incomplete step IDs to push them back
      // to READY status so they can be executed again.
      try
      {
        // Failures here are only logged at finest level, and the iteration still ends with
        // m_numStepsProcessed at 0.
        Connection conn = getConnection();        
        if (conn != null)
          handleIncompleteStepIds(conn);  
      }
      catch (SQLException se)
      {
        s_svLog.finest("Error handling incomplete steps", se);
      }
      

      m_numStepsProcessed = 0;
    }
    logExit("dispatcherTask");
  }

  @Override
  public long getSleepIntervalMillis()
  {
    // m_readySteps comes from the base class; the scheduler turns it into a sleep time in
    // milliseconds.
    return m_dispatcherScheduler.getSleepInterval(m_readySteps);
  }

  /**
   * Reloads the sleep policy of the dispatcher scheduler.
   */
  public void reloadSleepPolicy()
  {
    m_dispatcherScheduler.reloadSleepPolicy();
  }

  @Override
  public void setServiceDriver(OmsServiceDriverIf serviceDriver)
  {
     // Setting a driver changes where getNewConnection gets connections and turns off
     // interval-based recycling.
     m_serviceDriver = serviceDriver;	
  }

 /**
  * Returns the action to be taken in case the job system hangs
  * @return the action to be taken.
  */
  public ActionOnHang getOnHangAction()
  {
    if(m_onHangAction == null)
      setOnHangActionPropertyFromConfigManager();
    return m_onHangAction;
  }

  /**
   * Sets the action to be taken if the job system hangs from
   * ConfigManager.
   */

  public void setOnHangActionPropertyFromConfigManager()
  {
    boolean foundMatch = false;
    String      action;

    // LOG seeds the first load. After that the current value is the fallback, so a missing
    // property keeps the previous action.
    if (m_onHangAction == null)
      m_onHangAction = ACTION_ON_HANG_DEFAULT;
    
    action = ConfigManagerHelper.getStringPropertyFromConfigManager(Dispatcher.DISPATCHER_ON_HANG, m_onHangAction.name());

    // Matching ignores case, so a configured "bounce" selects BOUNCE.
    for (ActionOnHang a : ActionOnHang.values())
    {
      if (a.name().equalsIgnoreCase(action))
      {
        m_onHangAction = a;
        foundMatch = true;
        if(s_svLog.isFinerEnabled())
          s_svLog.finer("Dispatcher configuration has changed [onHangAction="
                              + m_onHangAction + "]");
        break;
      }
    }
    
    // When nothing matches, m_onHangAction keeps its previous value (LOG on the first load) and a
    // warning names the rejected string.
    if (!foundMatch)
      s_svLog.warning(m_onHangAction.name() + " was returned for " + 
           Dispatcher.DISPATCHER_ON_HANG + " because it was configured for an unrecognized value " + action, 
           new Object[0]);
  }

  public String getServiceDescriptor()
  {
    // This accessor and those below delegate to m_jconnSvc, which exists only after
    // initializeDispatcher.
    return getJobConnectionService().getServiceDescriptor();
  }

  public int getJobWorkerCacheInactiveTimeout()
  {
    return getJobConnectionService().getJobWorkerCacheInactiveTimeout();
  }

  public int getJobWorkerWakeupInterval()
  {
    return getJobConnectionService().getJobWorkerWakeupInterval();
  }

  public int getJobReceiverCacheInactiveTimeout()
  {
    return getJobConnectionService().getJobReceiverCacheInactiveTimeout();
  }

  public int getJobReceiverWakeupInterval()
  {
    return getJobConnectionService().getJobReceiverWakeupInterval();
  }

  public int getJobWorkerConnectionCacheMaxSize()
  {
    return getJobConnectionService().getJobWorkerConnectionCacheMaxSize();
  }

  public int getJobReceiverConnectionCacheMaxSize()
  {
    return getJobConnectionService().getJobReceiverConnectionCacheMaxSize();
  }

  public int getJobDispatcherConnectionCacheMaxSize()
  {
    return getJobConnectionService().getJobDispatcherConnectionCacheMaxSize();
  }

  public void reloadJobWorkerConnectionPoolProperties()
  {
    try
    {
      // An SQLException is logged as a warning and not rethrown; the reload methods below do the
      // same.
      getJobConnectionService().reloadJobWorkerConnectionPoolProperties();
    }
    catch (SQLException se)
    {
      s_svLog.warning("Cannot reload Job Worker connection pool properties", se);
    }
  }

  public void reloadJobReceiverConnectionPoolProperties()
  {
    try
    {
      getJobConnectionService().reloadJobReceiverConnectionPoolProperties();
    }
    catch (SQLException se)
    {
      s_svLog.warning("Cannot reload Job Receiver connection pool properties", se);
    }
    
  }

  public void reloadJobDispatcherConnectionPoolProperties()
  {
    try
    {
      getJobConnectionService().reloadJobDispatcherConnectionPoolProperties();
    }
    catch (SQLException se)
    {
      s_svLog.warning("Cannot reload Job Dispatcher connection pool properties", se);
    }
  }

  public void loadTimeoutMinProperty(CommandType type)
  {
    // Copies the command type's timeout minimum into that type's thread pool.
    getThreadPool(type).setTimeoutMin(type.getTimeoutMin());
  }

  @Override
  public void connectionReleased()
  {
    connectionClosing();
  }

  @Override
  public long getSleepInterval()
  {
    // Seconds to milliseconds, for example 5 becomes 5000. The multiplication is done in int
    // before widening to long.
    return m_maxSleepInterval * 1000;
  }

  @Override
  public void pingHealthMonitor()
  {
    super.pingHealthMonitor();
    // A successful ping ends the run of past-due pings, so pingPastDue's message restarts from 1.
    m_pingPastDues = 0;
  }

  protected void handleJobEngineHangException(JobEngineHangException je)
  {
    if (allowOmsBounceOnHang())
    {
      // The incident id is null, so createIncident only logs a warning before die restarts or
      // stops.
      die(je, null);
    }
    else
    {
      // Protect against cascading reports that can occur when one issue causes all threads to hang
      if (0 != m_priorIncidentTime &&
          secsElapsed(m_priorIncidentTime) < getStepsBacklogFetchInterval() * 3)
      {
        return;
      }

      // Record the time before generating the diagnostic data
      m_priorIncidentTime = now();

      // Also clears m_pingPastDues before the potentially long state dump is built.
      pingHealthMonitor();

      s_svLog.severe("Thread pools stuck:\n" 
                                        + dumpDispatcherStateAsString(),
                                        je);
    }
  }

  @Override
  protected boolean isSQLTraceOn()
  {
    return s_extendedSQLTraceON;
  }

  @Override
  protected void handleRepositoryConnectionError(SQLException e)
  {
    // Repository database could not be contacted.  If this happens for the
    // first time, register an incident and set the m_printedFatalError
    // flag to true to avoid repeatedly registering an incident.
    if(!m_printedFatalError)
    {
      s_svLog.incident("EM-00158", e);
      m_printedFatalError = true;
    }

    // The test is for exactly 10, so die fires once per run of failures until a success or
    // beforeIteration resets the counter.
    m_fatalErrorCount += 1;
    if (m_fatalErrorCount == 10)
      die("Could not connect to repository", "EM-00158");
  }

  @Override
  protected void handlePackageStateError(SQLException se)
  {
    die("Existing state of packages has been discarded / invalidated. Bouncing OMS", 
    "EM-00157");
  }

  /**
   * Logs the error and restarts this dispatcher if it is alive,
   * otherwise stops it.
   */
  private void die(Object errInfo, String incidentId)
  {
    // Captured before logEntry runs, so it reflects the call in progress when die was reached.
    String currMethod = getWhereAmI();

    logEntry("die");

    String errMsg = null;
    Throwable thrown = null;

    // A Throwable gives its message (which may be null); null gives "Unknown error"; anything else
    // gives its toString.
    if (errInfo instanceof Throwable)
    {
      thrown = (Throwable) errInfo;
      errMsg = thrown.getMessage();
    }
    else if (null == errInfo)
    {
      errMsg = "Unknown error";
    }
    else
    {
      errMsg = errInfo.toString();
    }
      
    createIncident(incidentId, errMsg, thrown);

    if (null != currMethod)
    {
      s_svLog.severe("Last known dispatcher call: ", new Object[]{currMethod});
    }

    // A live dispatcher is restarted through the health monitor; one that is not alive is only
    // stopped.
    if (isAlive())
      HealthMonitor.restart("JobDispatcher", errMsg);
    else
      safeStopRunning();

    logExit("die");
  }

  private void createIncident(String incidentId, String errMsg, Throwable thrown)
  {
    // Without an incident id there is no diagnostic capture, just a warning with the message and
    // throwable.
    if (null == incidentId)
    {
      s_svLog.warning("die: " + errMsg, thrown);
      return;
    }

    EMDiag emdiag = null;
    if(null != m_s_emdiagFactory)
    {
      emdiag = m_s_emdiagFactory.getEMDiagObject(Dispatcher.class, JobLoggerFactory.BUNDLE);
    }
    
    // With no EMDiag object the incident goes to the logger; otherwise it is logged as severe and
    // diagnostic data is captured along with a dispatcher dump.
    if (null == emdiag)
    {
      s_svLog.incident(incidentId, errMsg, thrown);
    }
    else
    {
      s_svLog.severe(incidentId, errMsg, thrown);
      emdiag.captureDiagData(
        incidentId,
        new Object[]{errMsg},
        thrown,
        dumpDispatcher(),
        null);
    }
  }

  /**
   * getRecycleConnTime and getOnHangAction may read configuration lazily while this text is built.
   */
  protected String getDispatcherSettings()
  {
    StringBuilder settings = new StringBuilder();
    settings.append("Dispatcher settings:");
    settings.append("\n  Current time millis=");
    settings.append(now());
    settings.append("\n  m_recycleConnTime=");
    settings.append(getRecycleConnTime());
    settings.append("\n  m_agentOutputLimit=");
    settings.append(m_agentOutputLimit);
    settings.append("\n  dispatcherId=");
    settings.append(getDispatcherId());
    settings.append("\n  m_numStepsProcessed=");
    settings.append(m_numStepsProcessed);
    settings.append("\n  m_maxSleepInterval=");
    settings.append(m_maxSleepInterval);
    settings.append("\n  m_linearBackoff=");
    settings.append(m_linearBackoff);
    settings.append("\n  m_fatalErrorCount=");
    settings.append(m_fatalErrorCount);
    settings.append("\n  m_jobDispatcherTimeout=");
    settings.append(m_jobDispatcherTimeout);
    settings.append("\n  onHangAction=");
    settings.append(getOnHangAction().name());
    settings.append("\n  inSystemMaintenance=");
    settings.append(inSystemMaintenance());
    settings.append("\n  disabled=");
    settings.append(isJobSystemDisabled());
    settings.append("\n  maxFetchCount=");
    settings.append(getMaxFetchCount());
    settings.append("\n  jobEngineHealthCheckInterval=");
    settings.append(getStepSchedulerHealthCheckInterval());
    settings.append("\n  stepSchedulerInterval=");
    settings.append(getStepSchedulerInterval());
    return settings.toString();
  }

  public String dumpDispatcherStateAsString()
  {
    StringBuilder buf = new StringBuilder();
    buf.append(getDispatcherSettings()).append('\n');
    // One section per CommandType, each followed by its thread pool's detailed state.
    for (CommandType commandType : CommandType.values())
    {
      buf.append("commandType: ").append(commandType).append('\n');
      buf.append(getThreadPool(commandType).toDetailedString());
    }
    buf.append("Dispatcher stack: " + this.getDaemonStackTrace());
    return buf.toString();
  }

  private List<DiagnosticDump> dumpDispatcher()
  {
    return JobDump.dumpDispatcher(new Object[] {toString()});
  }

  protected boolean allowOmsBounceOnHang()
  {
    // Reads the action lazily, so the first call may load it from configuration.
    return getOnHangAction().equals(ActionOnHang.BOUNCE);
  }

  private void enableSQLTrace(String prefix, Connection conn)
  {
    String unique = String.valueOf(now());
    // The time string's hash has '-' replaced by '_' and is prefixed. For example, a hash of -123
    // with prefix JW gives "JW_123".
    unique = prefix + String.valueOf(unique.hashCode()).replace('-', '_');
    ConnectionService.enableSQLTrace(unique, conn);
  }

  @Override
  protected Connection getNewConnection() throws SQLException
  {
    // Without a service driver, dispatcher connections come from the job connection service.
    if(m_serviceDriver == null)
      return m_jconnSvc.getDispatcherConnection();
    else
    {
      Connection result = m_serviceDriver.getConnection();
      s_svLog.finest("Got new dispatcher connection from service driver");
      return result;
    }
  }

  @Override
  protected void postCreateNewConnection(Connection conn) throws SQLException
  {
    // Every new dispatcher connection is told whether the dispatcher is in DB Control mode.
    m_stepScheduler.setDispatcherMode(conn, m_dbControlMode);
  }

  private void extendedSQLTrace(boolean switchOn) throws SQLException
  {
    // Check if execution is not warranted
    if(switchOn)
    {
      if(!s_extendedSQLTraceON)
        return;
    }
    else
    {
      if(!m_extendedSQLTraceON)
        return;
    }

    long timeDiff = secsElapsed(m_extendedSQLTraceStartTime);

    // Toggles only after more than s_extendedSQLTraceTime seconds since the last enable. With 60,
    // trace on the dispatcher connection lasts at least about a minute of iterations before it is
    // turned off.
    if (s_extendedSQLTraceTime < timeDiff)
    {
      Connection conn = getConnection();

      if (switchOn)
      {
        enableSQLTrace("JD", conn);
        m_extendedSQLTraceStartTime = now();
      }
      else
      {
        // Pass force as true below as this code is responsible for
        // disabling extended SQL Trace
        closeConnection(true);
        getConnection();
      }
      
      m_extendedSQLTraceON = switchOn;
    }
  }

  private void checkDebugHang()
  {
    try
    {
      if(s_svLog.isFineEnabled())
        s_svLog.fine("debughang query=SELECT value FROM mgmt_oms_parameters WHERE name='HANG_DISPATCHER'");

      // If the query throws, m_debugHang keeps its earlier value.
      m_debugHang = RepositorySerializer.getQueryResult(
                        getConnection(),
                        "SELECT value FROM mgmt_oms_parameters WHERE name='HANG_DISPATCHER'");
    }
    catch(Exception e)
    {
      s_svLog.fine("Ignoring exception while determining debughang", e);
    }
    finally
    {
      if(s_svLog.isFineEnabled())
        s_svLog.fine("Debug string is "+m_debugHang);
    }
  }

  private JobConnectionService getJobConnectionService()
  {
    return m_jconnSvc;
  }

  /**
   * Wraps a PollSleep built from the sleep properties; every reload replaces the PollSleep object.
   */
  public static class DispatcherScheduler
  {
    /**
     * Passed as the overheating count whenever the policy is loaded from configuration.
     */
    private static final int OVERHEATING_COUNT_DEFAULT = -1;
    private int defaultMaxSleepInterval;
    private PollSleep m_pollSleep;
    
    /**
     * 
     * @param defaultMaxSleepInterval
     */
    public DispatcherScheduler(int defaultMaxSleepInterval)
    {
      this.defaultMaxSleepInterval = defaultMaxSleepInterval;
      // The constructor loads the policy right away, so m_pollSleep is set before any
      // getSleepInterval call.
      reloadSleepPolicy();
    }
    
    /**
     * 
     * @param minSleepIntervalInMillis
     * @param maxSleepIntervalInMillis
     * @param linearBackoffInMillis
     * @param overheatingCount
     */
    public DispatcherScheduler(int minSleepIntervalInMillis,
                               int maxSleepIntervalInMillis,
                               int linearBackoffInMillis,
                               int overheatingCount)
    {
      setSleepPolicy(minSleepIntervalInMillis,
                     maxSleepIntervalInMillis,
                     linearBackoffInMillis,
                     overheatingCount);
    }
    
    /**
     * Returns the sleep interval for the given number of ready steps.
     * @param readySteps
     * @return the sleep interval
     */
    public int getSleepInterval(int readySteps)
    {
       return m_pollSleep.getSleepInterval(readySteps);
    }
    
    
    /**
     * Reload the sleep policy from the configuration.
     */
    public void reloadSleepPolicy()
    {
      // Configured in whole seconds with a minimum of 1, then converted to milliseconds.
      int maxSleepIntervalMillis = 1000 * ConfigManagerHelper.getIntPropertyFromConfigManager("oracle.sysman.core.jobs.maxDispatcherSleepInterval",
                                                                                      defaultMaxSleepInterval, 
                                                                                      Integer.valueOf(1), null);

      // Configured in fractional seconds; the int cast truncates, so 0.1 becomes 100 ms and 0.0004
      // becomes 0.
      int minSleepIntervalMillis = (int) (1000 * ConfigManagerHelper.getDoublePropertyFromConfigManager("oracle.sysman.core.jobs.minDispatcherSleepInterval",
                                                                                             DISPATCHER_MIN_SLEEP_INTERVAL_DEFAULT));

      int linearBackoffMillis = (int) (1000 * ConfigManagerHelper.getDoublePropertyFromConfigManager("oracle.sysman.core.jobs.linearBackoff",
                                                                                             LINEAR_BACKOFF_DEFAULT));

      setSleepPolicy(minSleepIntervalMillis,
                     maxSleepIntervalMillis,
                     linearBackoffMillis,
                     OVERHEATING_COUNT_DEFAULT);
    }
    
    /**
     * 
     * @param minSleepIntervalInMillis
     * @param maxSleepIntervalInMillis
     * @param linearBackoffInMillis
     * @param overheatingCount
     */
    private void setSleepPolicy(int minSleepIntervalInMillis,
                                int maxSleepIntervalInMillis,
                                int linearBackoffInMillis,
                                int overheatingCount)
    {
      PollSleep.SleepPolicy sleepPolicy = PollSleep.
        createSleepPolicy(minSleepIntervalInMillis,
                          maxSleepIntervalInMillis,
                          linearBackoffInMillis,
                          overheatingCount);

      // A new PollSleep replaces the old one, so an interval set earlier through setSleepInterval
      // does not carry over.
      m_pollSleep = PollSleep.create(sleepPolicy, PollSleep.createSleepPolicy(0));

      if (s_svLog.isConfigEnabled())
      {
        // Values are logged back in seconds; the maximum uses integer division, so 10,500 ms shows
        // as 10.
        s_svLog.config("EM-00151", new Object[]{"oracle.sysman.core.jobs.minDispatcherSleepInterval", minSleepIntervalInMillis/1000.0});
        s_svLog.config("EM-00151", new Object[]{"oracle.sysman.core.jobs.maxDispatcherSleepInterval", (maxSleepIntervalInMillis/1000)});
        s_svLog.config("EM-00151", new Object[]{"oracle.sysman.core.jobs.linearBackoff", linearBackoffInMillis/1000.0});
      }

      if(s_svLog.isFinerEnabled())
      {
        s_svLog.finer("Dispatcher Scheduler properties have changed ["
              + "oracle.sysman.core.jobs.minDispatcherSleepInterval=" + (minSleepIntervalInMillis/1000.0) + ", "
              + "oracle.sysman.core.jobs.maxDispatcherSleepInterval" + "=" + (maxSleepIntervalInMillis/1000) + ", "
              + "oracle.sysman.core.jobs.linearBackoff" + "=" + linearBackoffInMillis/1000.0 + "]");
      }
    }
    
    public int getSleepInterval()
    {
      return m_pollSleep.getSleepInterval();
    }
    
    public void setSleepInterval(int millis)
    {
      m_pollSleep.setSleepInterval(millis);
    }

    @Override
    public String toString()
    {
      return String.valueOf(m_pollSleep);
    }
  }
}
