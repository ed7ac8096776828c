package oracle.sysman.emdrep.jobs.procedure.impl;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.sec.auth.EMUserInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.framework.transaction.Transaction;
import oracle.sysman.emdrep.jobs.procedure.dal.PAFDataSource;
import oracle.sysman.emdrep.jobs.procedure.util.PAFUtil;
import oracle.sysman.emdrep.jobs.procedure.util.UnaryFunction;
import oracle.sysman.emdrep.jobs.procedure.util.UnaryFunctionThread;
import oracle.sysman.emdrep.util.LRUCache;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Central singleton that holds the per-thread PAF contexts, the repository
 * connection handling and the PAF daemon thread.
 */
public class PAFDepot
{
  //====================================  Constants  ====================================
  private static Logger s_log = Logger.getLogger("oracle.sysman.emdrep.jobs.procedure.engine");

  public static final String DBCONTROL_REPOS_MODE = "SYSAUX";
  public static final String DIR_PAF_LOGS         = "pafLogs";
  public static final String DIR_SYSMAN_LOG       = "sysman" + File.separator + "log";
  public static final String LOG_EXT              = ".log";
  public static final String UNDER_SCORE          = "_";
  public static final String INSTANCE_HOME        = "INSTANCE_HOME";
  public static final String ORACLE_HOME          = "ORACLE_HOME";
  public static final String ENGINE_THREAD_NAME   = "PAFDaemon";

  private static ThreadLocal<PAFContext> m_pafContext = new ThreadLocal<PAFContext>();
  private static ThreadLocal<Boolean> m_shouldEnableCache = new ThreadLocal<Boolean>();

  //====================================  Singleton  ====================================
  private static final PAFDepot s_instance = new PAFDepot();

  public static PAFDepot instance()
  {
    return s_instance;
  }

  //===========================  Constructors  =================================================
  private long m_startTime = -1;

  private Object m_lock = new java.lang.Integer(1);
  
  private PAFDepot()
  {
  }

  //====================================  Methods  ===============================================

  /**
   * Set connection in paf depot which will be used by PAF thread.
   * Callers need to clear(call clear) the connection in depot once done with it.
   */
  public void setConnection(final Connection conn)
  {
    s_log.entering("PAFDepot", "setConnection", conn);

    if(conn == null && s_log.isFinestEnabled()) {
      s_log.finest("Note: Following exception is not thrown by the System," +
            "it is logged for debug purpose. /n" +
            "Null connection set in paf", new Exception());
    }

    PAFContext paf = getPAFContext();

    boolean exists = true;

    try {
      if(paf != null) {
        // Unwraps both the stored and the incoming connection so that two different wrappers
        // around the same physical connection are seen as the same one.
        Connection oldConn = PAFUtil.getRealConnection(paf.getRepositoryConnection());
        Connection newConn = PAFUtil.getRealConnection(conn);

        // Same physical connection: the old one stays open, but if the wrapper object differs the
        // context is still replaced, so that later calls see the caller's wrapper.
        if(newConn == oldConn) {
          if(conn != paf.getRepositoryConnection()) {
            exists = false;
          }
        }
        else {
          // A different physical connection replaces the old one, and the old physical connection
          // is closed here. Passing null (as startup does) therefore closes whatever the thread
          // held before.
          exists = false;

          try {
            if(oldConn != null) {
              oldConn.close();
            }
          }
          catch (SQLException e) {
            // nothing, we do not want this to happen anyway.
          }
        }
      }
      else {
        exists = false;
      }
    }
    catch (PAFException pe) {
      // If the current context cannot supply its connection, a new context is installed anyway.
      exists = false;
    }

    if(!exists) {
      // The new context captures the caller's connection as given, including null. The user name
      // is not stored; it is looked up again on each call.
      PAFContext pafctx = new PAFContext() {
        public Connection getRepositoryConnection()
        {
          return conn;
        }

        @Override
        public String getUserName()
        {
          return getEMUserName();
        }
      };

      setPAFContext(pafctx);
    }
  }

  /**
   * Unset connection from paf depot
   */
  public void clearConnection()
  {
    s_log.entering("PAFDepot", "clearConnection");

    if(s_log.isFinestEnabled()) {
      s_log.finest("Note: Following exception is not thrown by the System," +
            "it is logged for debug purpose. /n" +
            "Clearing connection", new Exception());
    }

    // Closes the thread's repository connection and removes it from the thread. Both steps are
    // skipped when no context is set.
    try {
      PAFContext paf = getPAFContext();

      if(paf != null) {
        Connection conn = paf.getRepositoryConnection();

        if((conn != null) && (!conn.isClosed())) {
          conn.close();
        }

        // Sets the value to null instead of removing it. The cache flag in m_shouldEnableCache is
        // left alone; only clearPAFContext removes both.
        setPAFContext(null);
      }
    }
    catch (PAFException pe) {
      s_log.finest("Error clearing connection", pe);
    }
    catch (SQLException se) {
      s_log.finest("Error clearing connection", se);
    }
  }

  /**
   * Set PAFContext for current thread
   * @param paf
   */
  public void setPAFContext(PAFContext paf)
  {
    s_log.entering("PAFDepot", "setPAFContext", paf);
    m_pafContext.set(paf);
  }

  /**
   * Get PAFContext for current thread
   * @return PAFContext
   */
  public PAFContext getPAFContext()
  {
    return m_pafContext.get();
  }

  /**
   * Clear PAFContext in current thread
   */
  public void clearPAFContext()
  {
    s_log.entering("PAFDepot", "clearPAFContext");
    // The cache flag is removed as well, so the next isCacheEnabled call on this thread decides
    // again.
    m_pafContext.remove();
    m_shouldEnableCache.remove();
  }

  /**
   * Returns true if we should enable the cache; Returns false otherwise.
   *
   * The current logic is based on the following heuristic:
   * 1. If the thread name starts with "EMUI_", enable it.
   * 2. If FacesContext is not null, it means we are in console UI context, enable it.
   * 3. Otherwise, disable the cache.
   *
   * @return
   */
  public boolean isCacheEnabled()
  {
    // The decision is made once per thread and kept. FALSE is stored before the checks, so a
    // failed lookup leaves the answer false without retrying.
    if (m_shouldEnableCache.get() == null) {
      m_shouldEnableCache.set(Boolean.FALSE);

      try {
        // use dynamic class/method loading so that mid-tier does not depend on
        // the javax.faces.jar
        if ((Thread.currentThread().getName() != null) &&
            (Thread.currentThread().getName().startsWith("EMUI_"))) {
          m_shouldEnableCache.set(Boolean.TRUE);
        }
        else {
          // FacesContext is loaded by reflection. When the class is absent, the
          // ClassNotFoundException is caught below and the answer stays false.
          Class cls = Class.forName("javax.faces.context.FacesContext");
          Method mtd = cls.getMethod("getCurrentInstance", (Class[]) null);
          Object facesContext = mtd.invoke(null, (Object[]) null);

          if (facesContext != null) {
            m_shouldEnableCache.set(Boolean.TRUE);
          }
        }
      }
      catch (Exception e) {
        // if there is any error, just return the default (false)
      }
    }

    Boolean shouldEnableCache = m_shouldEnableCache.get();

    // After the branch above the flag is never null. The null check only guards against another
    // thread-local change in between.
    return (shouldEnableCache == null ? false : shouldEnableCache);
  }

  /**
   * Gets a non-thread-local repository connection in sysman schema for the PAF DiagnosibilityThread.
   * @return the non-thread-local repository connection in sysman schema
   * @throws SQLException thrown if the connection cannot be created
   */
  public Connection getConnForDiagnosibilityThread() throws SQLException
  {
    s_log.entering("PAFDepot", "getConnForDiagnosibilityThread");

    // Gets a separate connection that is never installed in any thread's context, so the caller
    // must close it itself, e.g. through closeConnection.
    Connection conn = createRepositoryConnectionImpl("PAFIncidentCreation");

    s_log.exiting("PAFDepot", "getConnForDiagnosibilityThread", conn);

    return conn;
  }

  /**
   * Creates an internal PAF repository connection for lower level PAF APIs if one is not already set.
   * @return the created PAF repository connection or the already set PAF repository connection
   * @throws SQLException thrown if the connection cannot be created
   */
  private Connection createRepositoryConnectionImpl() throws SQLException
  {
    String threadName = Thread.currentThread().getName();

    // Falls back to ENGINE_THREAD_NAME when the thread name is null or empty, so the E2E action is
    // never empty.
    if (LangUtil.isEmpty(threadName)) {
      threadName = ENGINE_THREAD_NAME;
    }

    return createRepositoryConnectionImpl(threadName);
  }

  /**
   * Creates an internal PAF repository connection for lower level PAF APIs if one is not already set.
   * @return the created PAF repository connection or the already set PAF repository connection
   * @throws SQLException thrown if the connection cannot be created
   */
  private Connection createRepositoryConnectionImpl(String workDescription) throws SQLException
  {
    s_log.entering("PAFDepot", "createRepositoryConnectionImpl");

    Connection conn = null;

    // With a connection service, a new system connection is taken and autocommit is turned off.
    // Without one, the connection comes from the current thread's context and may be null.
    if (m_connService != null) {
      s_log.finest("Getting repository connection from connection service.");
      m_connService.blockUntilValid();
      conn = m_connService.getSystemConnection();
      conn.setAutoCommit(false);
      // The cast in setE2EMetrics requires the service to hand out EMConnection instances.
      setE2EMetrics(conn, workDescription);
    }
    else {
      s_log.finest("Getting repository connection from getRepoConnection.");
      conn = getRepoConnection();
    }

    s_log.exiting("PAFDepot", "createRepositoryConnectionImpl", conn);

    return conn;
  }

  /**
   * Sets the E2E metrics for the specified connection.
   * @param conn the connection
   * @param workDescription the work description
   */
  private void setE2EMetrics(Connection conn, String workDescription)
  {
    // A description of the form "a.b" is split, so that "a" becomes the action and "b" the module.
    // For example, "phase.mod" gives module "mod" and action "phase". Any other shape, such as
    // "PAFIncidentCreation" or "x.y.z", becomes the whole action with the module left unchanged.
    String module = EMConnection.E2E_METRIC_NOCHANGE;
    String action = workDescription;
    String[] toks = action.split("\\.");

    // EM module.phase
    if (toks.length == 2) {
      action = toks[0]; // phase              1st part
      module = toks[1]; // EM module          2nd part
    }

    String[] e2eMetrics = {module, action, EMConnection.E2E_METRIC_NOCHANGE, EMConnection.E2E_METRIC_NOCHANGE};
    ((EMConnection) conn).setE2EMetrics(e2eMetrics);
  }

  /**
   * Closes a PAF repository connection.
   * A rollback is forced unconditionally before the connection is closed.
   * @param c the PAF repository connection to be closed
   *
   * @see #createRepositoryConnectionImpl
   */
  public void closeConnection(Connection c)
  {
    s_log.entering("PAFDepot", "closeConnection", c);

    try {
      // => FORCE ROLLBACK <=
      JDBCUtil.forceTransactionRollback(c);

      if (c != null && (!c.isClosed())) {
        JDBCUtil.close(c);
        s_log.finest("Connection closed (after forced rollback)");
      }
    }
    catch (SQLException sqe) {
      s_log.finest("Error closing connection", sqe);
    }

    s_log.exiting("PAFDepot", "closeConnection");
  }

  private ConnectionService m_connService;

  /**
   * Set connection service to pool or get connection from.
   * @param connSvc
   */
  public void setConnectionService(ConnectionService connSvc)
  {
    s_log.entering("PAFDepot", "setConnectionService", connSvc);
    m_connService = connSvc;
    s_log.exiting("PAFDepot", "setConnectionService");
  }

  // global vars
  private UnaryFunctionThread m_unaryFunctionThread;
  private AutoPAFContext m_apctx;
  private String m_hostURL;
  private long m_dispatcherID = -1;
  private Timestamp m_startedOn;

  private String m_instanceLogDir;

  /**
   * Is dbcontrolmode
   */
  private boolean m_isDBControlMode;

  /**
   * Set run mode
   */
  public void setDBControlMode(boolean dbControlMode)
  {
    m_isDBControlMode = dbControlMode;
  }

  /**
   * Get run mode
   * @return
   */
  public boolean isDBControlMode()
  {
    return m_isDBControlMode;
  }
  
  /**
   *  Startup method, need to make sure that the paf context is set before
   *  using method.
   */
  public void startup()
  {
    s_log.entering("PAFDepot", "startup");

    Connection conn = null;
    ProcedureManager pMgr = null;
    try {
      // set connection context
      conn = createRepositoryConnectionImpl();

      // initialize the procedure manager
      pMgr = ProcedureManagerFactory.instance(conn).getManager();

      // The repository mode has to be read before the daemon decision below, which depends on
      // isDBControlMode.
      initRepositoryMode();

      boolean isDaemonEnabled = PAFDaemonHelper.isPAFDaemonEnabled();

      if (s_log.isFinestEnabled()) {
        s_log.finest("isPAFDaemonEnabled: " + isDaemonEnabled + " dbcontrolMode: " + isDBControlMode());
      }

      // do not start daemon threads if the daemon is not explicitly enabled using
      // PAFDaemonHelper and the dbcontrol mode is active.
      if (!isDaemonEnabled && isDBControlMode()) {
        s_log.finest("Not starting PAF Daemon Threads");
      }
      else {
        s_log.finest("starting PAF Daemon Threads");
        startDaemonThreads();
      }
    }
    catch (java.sql.SQLException e) {
      s_log.warning("SQL Error during startup: " + e.getMessage(), e);
    }
    finally {
      // Calling setConnection(null) closes any physical connection the thread's context held that
      // differs from conn, and leaves a context whose connection is null. conn itself is then
      // rolled back and closed.
      setConnection(null);
      if(conn != null) {
        closeConnection(conn);
      }
    }

    // This runs even when startup failed with an SQLException.
    cleanupOldLckFiles();

    s_log.exiting("PAFDepot", "startup");
  }

  /**
   * Check if the UnaryThread is Alive.
   */
  public boolean isUFTAlive()
  {
    if ((m_unaryFunctionThread != null) && (m_unaryFunctionThread.isAlive()))
      return true;
    else
      return false;
  }

  /**
   * Restart UnaryThread
   */
  public void restartUnaryFunctionThread()
  {
    if (!isUFTAlive()) {
      if (s_log.isFinestEnabled())
        s_log.finest("Health Monitor is trying to restart the UnaryFunctionThread");
      // Dropping the dead reference lets getUnaryFunctionThread build, start and initialise a
      // fresh thread together with a new AutoPAFContext.
      m_unaryFunctionThread = null;
      getUnaryFunctionThread();
      if (s_log.isFinestEnabled())
        s_log.finest("Successfully restarted the UnaryFunctionThread");
    }
  }

  /**
   * Starts the PAF unary function thread and records the start time.
   */
  public void startDaemonThreads() throws SQLException
  {
    Thread curTh = Thread.currentThread();
    curTh.getName();
    String lastMsg = getClassName() + " startDaemonThreads thread: " + curTh.getName();

    // The database time is read before the thread starts, so a SQL failure leaves isStarted false.
    Timestamp time = PAFDataSource.instance().getSysDate();

    if (s_log.isFinestEnabled()) {
      s_log.finest(lastMsg + " starting PAF Unary Function Thread");
    }
    getUnaryFunctionThread();
    m_startedOn = time;
    // A positive m_startTime is what marks the daemon as started. shutdownDaemonThreads resets it
    // to -1.
    m_startTime = System.currentTimeMillis();
  }

  public boolean isStarted()
  {
    return (m_startTime > 0);
  }

  /**
   * Removes old .lck files from the instance log directory.
   */
  public void cleanupOldLckFiles()
  {
    File dir = new File(getInstanceLogDir());

    if (dir.exists()) {
      // The file names are only matched by suffix. Failed deletes are ignored.
      File[] f = dir.listFiles(new FilenameFilter() {
        public boolean accept(File dir, String name)
        {
          return name.endsWith(".lck");
        }
      });

      if (f != null) {
        for (int i = 0; i < f.length; i++) {
          f[i].delete();
        }
      }
    }
  }

  private boolean m_pendingShutdown = false;

  /**
   * Shuts down the daemon threads.
   */
  public void shutdown()
  {
    shutdownDaemonThreads();
  }

  /**
   * Shutdown UnaryThread
   */
  public void shutdownDaemonThreads()
  {
    s_log.entering("PAFDepot", "shutdownDaemonThreads");

    final Object lock = new java.lang.Integer(0);
    // The flag is set before the job is queued. The background job clears it, and that is what
    // ends the wait loop below.
    m_pendingShutdown = true;

    if (isStarted()) {
      // On the daemon thread itself the current context is an AutoPAFContext, so the job runs
      // inline and clears the flag before the loop begins.
      executeInBackground(new Runnable() {
        public void run()
        {
          if (s_log.isFinestEnabled()) {
            s_log.finest("Shutting down unaryFunction thread");
          }
          m_pendingShutdown = false;

          try {
            m_apctx.closeConnection();
          }
          catch (Exception ex) {
            if (s_log.isFinestEnabled()) {
              s_log.finest("Error closing connection", ex);
            }
          }
          m_unaryFunctionThread.pauseProcessing();
          synchronized (lock) {
            lock.notify();
          }
        }
      }
        );
      // wait for the thread to shutdown
      while (m_pendingShutdown) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("Waiting for shutdown");
        }
        try {
          synchronized (lock) {
            // The wait is bounded to 10 seconds, so a notify that arrives before wait starts only
            // delays the loop by up to that long, rather than blocking it for good.
            lock.wait(10L * 1000L);
          }
        }

        catch (InterruptedException e) {
        } // this should never occur
      }

      if (s_log.isFinestEnabled()) {
        s_log.finest("Shutting down unaryFunction thread");
      }
      m_unaryFunctionThread.shutdown();
      m_unaryFunctionThread = null;
      if (s_log.isFinestEnabled()) {
        s_log.finest("Closing AutoPAF context connection");
      }
      if (m_apctx != null) {
        m_apctx.closeConnection();
      }
      if (s_log.isFinestEnabled()) {
        s_log.finest("Closing repository connection");
      }
      m_startTime = -1;
    }

    s_log.exiting("PAFDepot", "shutdownDaemonThreads");
  }

  public void setDispatcherID(long dispatcherID)
  {
    m_dispatcherID = dispatcherID;
  }

  public void setHostURL(String url)
  {
    m_hostURL = url;
  }

  public String getHostURL()
  {
    return m_hostURL;
  }

  public long getDispatcherID()
  {
    return m_dispatcherID;
  }

  /**
   * Gets the repository connection of the current thread's PAF context.
   */
  public Connection getRepoConnection()
  {
    PAFContext ctx = getPAFContext();
    if (ctx != null) {
      try {
        return ctx.getRepositoryConnection();
      }
      catch (Exception e) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("Error getting repository connection", e);
        }
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Runs the given runnable job in the background thread, or directly when the
   * current context is already an automatic PAF context.
   */
  public void executeInBackground(Runnable r)
  {
    // Jobs submitted from the daemon thread run directly, because queueing them onto the same
    // thread and waiting would never finish.
    if (instance().getPAFContext() instanceof AutoPAFContext) {
      r.run();
    }
    else {
      getUnaryFunctionThread().execute(r);
    }
  }

  /**
   * Gets the default unary function thread. Creates one on demand.
   */
  public UnaryFunction getUnaryFunctionThread()
  {
    // Double-checked creation. The field is assigned only after the thread has started and the
    // init job has been queued, so other callers never see a thread without its context job.
    if (m_unaryFunctionThread == null) {
      // sync so it makes sure only one creates is made
      synchronized(m_lock) {
        if (m_unaryFunctionThread == null) {
          UnaryFunctionThread t = new UnaryFunctionThread(ENGINE_THREAD_NAME, new UnaryFunction() {
            public Object execute(Object obj)
            {
              if (obj instanceof Runnable) {
                s_log.entering("PAFDaemon", "execute");
                ((Runnable) obj).run();
                s_log.exiting("PAFDaemon", "execute");
              }
              return null;
            }
          });
          t.setDaemon(true);
          t.start();
          // The thread is started before m_apctx is assigned. Its first job reads m_apctx only
          // when it runs, after this assignment, because jobs run in queue order.
          m_apctx = new AutoPAFContext("PAF_Daemon", null, false);
          t.execute(new Runnable() {
            public void run()
            {
              // set paf context
              PAFDepot.instance().setPAFContext(m_apctx);
              long dispatcherID = -1;
              // wait until the heartbeat recorder provides the OMS id
              while (true) {
                OMSHeartbeatRecorder recorder = OMSHeartbeatRecorder.getInstance();
                if (recorder == null) {
                  try {
                    // An interrupt during the sleep is swallowed and the loop keeps going.
                    Thread.sleep(1000L);
                  }
                  catch (InterruptedException e) {
                  }
                  continue;
                }
                dispatcherID = recorder.getOMSId();
                if (dispatcherID > -1) {
                  PAFDepot.instance().setDispatcherID(dispatcherID);
                  break;
                }
              }
            }
          }
            );
          m_unaryFunctionThread = t;
        }
      }
    }

    return m_unaryFunctionThread;
  }

  /**
   * Get current thread user name.
   * @return
   */
  public String getUserName()
  {
    PAFContext ctx = getPAFContext();
    if (ctx != null) {
      try {
        return ctx.getUserName();
      }
      catch (Exception e) {
        s_log.warning("Unable to get username", e);
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Gets the cache manager for the current thread. Returns null if none found, meaning
   * caching will be disabled for now.
   */
  public CacheManager getCacheManager()
  {
    PAFContext ctx = getPAFContext();
    if (ctx != null) {
      try {
        return ctx.getCacheManager();
      }
      catch (Exception e) {
        s_log.warning("Unable to get cache manager", e);
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Gets the LRU cache for the caller.
   */
  public LRUCache getLRUCache()
  {
    PAFContext ctx = getPAFContext();
    if (ctx != null) {
      try {
        return ctx.getLruCache();
      }
      catch (Exception e) {
        s_log.warning("Unable to get LRUCache", e);
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Gets the LRU cache for the caller of executor service.
   */
  public LRUCache getLRUExecCache()
  {
    PAFContext ctx = getPAFContext();
    if (ctx != null) {
      try {
        return ctx.getLruCacheForExec();
      }
      catch (Exception e) {
        s_log.warning("Unable to get LRUExecCache", e);
        return null;
      }
    }
    else {
      return null;
    }
  }

  /**
   * Logs a message to the debug stream.
   * @param msg The message to be logged.
   */
  @Deprecated
  public void debug(Object msg)
  {
    debug(msg, null);
  }

  /**
   * @deprecated use jul equivalent instead
   * Logs a message to the debug stream.
   */
  @Deprecated
  public void debug(Object msg, Throwable e)
  {
    if (msg == null) {
      s_log.finest("null", e);
    }
    else {
      s_log.finest(msg.toString(), e);
    }
  }

  /**
   * Gets the current instance's dump directory.
   * @return The dir where the instance's dump files are stored.
   */
  public String getInstanceLogDir()
  {
    // The result is computed once and cached, even when no home could be found. In that case the
    // path starts with "null".
    if (m_instanceLogDir == null) {
      String omsLog = null;
      try {
        ConfigManager cm = ConfigManager.getInstance();
        if (cm != null) {
          omsLog = ConfigManager.getEMConfigHomeForInstance();
        }
        else {
          // The system property is read only when no ConfigManager instance exists.
          omsLog = System.getProperty(INSTANCE_HOME);
        }
        if (omsLog == null) {
          s_log.severe("Could not get INSTANCE_HOME", new Object[] {  });
        }
      }
      catch (Exception e) {
        s_log.severe("Error getting INSTANCE_HOME", e);
      }

      String dirLoc = omsLog + File.separator + DIR_SYSMAN_LOG + File.separator + DIR_PAF_LOGS;
      File f = new File(dirLoc);
      if (!f.exists()) {
        // The result of mkdirs is not checked. The path is cached whether or not the directory
        // could be created.
        f.mkdirs();
      }
      m_instanceLogDir = dirLoc;
    }

    return m_instanceLogDir;
  }

  /**
   * Gets a "simple" class name (excluding package part).
   * @return A "simple" class name (excluding package part).
   */
  public String getClassName()
  {
    String cls = getClass().getName();

    // With no dot in the name, lastIndexOf returns -1, so the whole name is returned.
    int idx = cls.lastIndexOf(".");
    return cls.substring(idx + 1);
  }

  /**
   * Sets if the current instance is running in dp mode.
   */
  private void initRepositoryMode() throws SQLException
  {
    String reposMode = PAFDataSource.instance().getRepositoryMode();
    // The mode check is case-insensitive, so "sysaux" also selects db-control mode. A null mode
    // selects normal mode.
    m_isDBControlMode = (reposMode != null && DBCONTROL_REPOS_MODE.equalsIgnoreCase(reposMode));
  }

  /**
   * Get em user name
   */
  public String getEMUserName()
  {
    String userName = null;
    try {
      userName = PAFDataSource.instance().getCurrentEmUser();
    }
    catch (SQLException sqe) {
      if (s_log.isFinestEnabled()) {
        s_log.finest("Error getting repository connection", sqe);
      }
    }

    s_log.exiting("PAFContext", "getUserName", userName);
    return userName;
  }

  /**
   * Sets the EMSecurityContext for the given EM user, unless one for the same user is
   * already set, and sets the user in the PAF repository connection.
   * @param emUser
   */
  public void setSecurityContext(String emUser)
  {
    s_log.entering("PAFDepot", "setSecurityContext", emUser);

    EMSecurityContext oldContext = EMSecurityContext.getSecurityContext();
    if (oldContext == null) {
      if (s_log.isFinestEnabled()) {
        s_log.finest("No security context was set previously.");
      }
    }
    else if (oldContext.getEMUser().equalsIgnoreCase(emUser)) {
      if (s_log.isFinestEnabled()) {
        s_log.finest("Leaving security context unchanged for user " + emUser);
      }
      return;
    }
    else {
      if (s_log.isFinestEnabled()) {
        s_log.finest("Cleared the old security context");
      }
      // The old context is cleared only when the user changes.
      EMSecurityContext.clearSecurityContext();
    }
    if (s_log.isFinestEnabled()) {
      s_log.finest("Trying to set the security context as user: " + emUser);
    }
    EMUserInfo userInfo = new EMUserInfo();
    userInfo.setContextType(EMUserInfo.ContextType.UI);

    // set this field EMUserInfo, some methods (canAccess, isEMAdmin) of securityContext do no work without this set.
    userInfo.setEMUser(emUser);

    // initialize EMSecurityContext
    EMSecurityContext securityContext = new EMSecurityContext(userInfo);
    EMSecurityContext.setSecurityContext(securityContext);
    // set the user context in PAF repos connection
    try {
      // A failure here is only logged. The new security context stays in place even if the
      // repository user is not updated.
      PAFDataSource.instance().setEmUser(emUser);
    }
    catch (SQLException se) {
      s_log.warning("WARNING: Could not set the user context in PAF repos connection", se);
    }

    s_log.exiting("PAFDepot", "setSecurityContext", emUser);
  }

  /**
   * This method check if the NLS cache need to be reloaded for the specified "fusion rbkey"
   *
   * @param rbKey - used as the fusionRBKey in translation lookup.
   *
   * @return
   */
  public boolean shouldForceReloadNLSCache(String rbKey)
  {
    PAFContext ctx = getPAFContext();
    if (ctx != null) {
      try {
        return ctx.markNLSCacheReloaded(rbKey);
      }
      catch (Exception e) {
        s_log.warning("Unable to get reload NLS cache flag info", e);
        return false;
      }
    }
    else {
      return false;
    }
  }

  //====================================  Auto Contexts  ====================================
  /**
   * An automatic PAF context that ensures a default connection to repository and cache.
   */
  public class AutoPAFContext extends PAFContext
  {
    protected Connection m_conn;

    protected String m_name;

    protected CacheManager m_cm;

    private Integer UFT_LRU_CACHE_SIZE = 10;

    /**
     * Creates an automatic pafcontext with the specified name and optional cache manager.
     */
    public AutoPAFContext(String n, CacheManager man, boolean isEventWorker)
    {
      m_name = n;
      m_cm = man;
      m_isEventWorker = isEventWorker;
    }

    public AutoPAFContext(String n, CacheManager man)
    {
      this(n, man, false);
    }

    /**
     * Gets the repository connection.
     */
    public Connection getRepositoryConnection()
    {
      try {
        // A closed connection is released before it is replaced, so its pending work is rolled
        // back.
        if (m_conn == null || m_conn.isClosed()) {
          if (m_conn != null) {
            closeConnection();
          }
          // createRepoConnection stores its result in m_conn, and the Transaction wrapper then
          // replaces it. From here on m_conn holds the wrapped connection.
          m_conn = createRepoConnection();

          // wrap the connection in a transaction
          Transaction txn = new Transaction(m_conn);
          m_conn = txn.getConnection();

          // The context name is taken from the current EM user each time a new connection is made.
          m_name = getEMUserName();
        }
      }
      catch (SQLException sqe) {
        if (s_log.isFinestEnabled()) {
          s_log.finest("Error getting repository connection", sqe);
        }
      }
      return m_conn;
    }

    /**
     * Gets the user name.
     */
    public String getUserName()
    {
      return getEMUserName();
    }

    /**
     * Gets the cache manager.
     */
    public CacheManager getCacheManager()
    {
      return m_cm;
    }

    /**
     * Gets the LRU cache size for this context.
     */
    protected Integer lruCacheSize()
    {
      return UFT_LRU_CACHE_SIZE;
    }

    /**
     * Closes the connection
     */
    public void closeConnection()
    {
      if (m_conn != null) {
        try {
          // The close goes through PAFDepot.closeConnection, so uncommitted work is rolled back
          // first.
          closeRepoConnection();
        }
        catch (Exception ex) {
          if (s_log.isFinestEnabled()) {
            s_log.finest("Error closing connection.", ex);
          }
        }
      }

      // Reset the connection variable so a later getRepositoryConnection will create another connection.
      m_conn = null;
    }

    private Connection createRepoConnection() throws SQLException
    {
      s_log.entering("PAFDepot", "createRepoConnection");

      if (m_conn == null || m_conn.isClosed()) {
        m_conn = null;
        s_log.finest("Repository connection null, creating new.");
        // When no connection service is set, this reads the current thread's context, which may be
        // this same context, so its connection must already exist.
        m_conn = createRepositoryConnectionImpl();
      }

      s_log.exiting("PAFDepot", "createRepoConnection", m_conn);

      return m_conn;
    }

    private void closeRepoConnection() throws Exception
    {
      s_log.entering("PAFDepot", "closeRepoConnection");

      instance().closeConnection(m_conn);

      s_log.exiting("PAFDepot", "closeRepoConnection");
    }
  }
}
