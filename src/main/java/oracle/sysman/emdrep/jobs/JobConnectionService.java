/*
 * Hands out database connections from three named pools (job worker, job receiver and job
 * dispatcher) through the supplied ConnectionService, each pool described by a
 * ConfigPropConnCacheConfig built from static maps of property names and default values. The
 * constructor builds all three configs before any connection is requested, and every pooled
 * request passes through getConnection so JobConnectionServiceStats records it. Dispatcher
 * requests get one cache refresh and retry when the pool is full, worker requests get one retry
 * after blockUntilValid, and receiver connections are switched to manual commit and optionally
 * traced. The reload methods rebuild a config from current properties and push it into the live
 * cache, creating the cache first if it does not exist yet.
 */
package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.pool.OracleConnectionCacheManager;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.svc.conn.CacheMaxLimitReachedException;
import oracle.sysman.emSDK.svc.conn.ConnectionCacheConfig.CacheProperty;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.framework.proxy.ConnectionProxy;
import oracle.sysman.util.jdbc.ConfigPropConnCacheConfig;

public class JobConnectionService {
  /**
   * Config property holding the service descriptor; read by getServiceDescriptor and handed to
   * every ConfigPropConnCacheConfig built below.
   */
  private static final String SERVICE_DESC_PROPERTY = "oracle.sysman.core.jobs.conn.service";
  /**
   * Read only once, in the static initializer, so changing it later does not alter the dispatcher
   * defaults until the class is loaded again.
   */
  private static final String JOB_DISP_WA_PROP = "oracle.sysman.core.jobs.conn.dispatcher.icc_wa";

  private static final Logger s_log = Logger.getLogger(JobConnectionService.class);

  /**
   * Each Names map ties a CacheProperty to the config property that can override it; each Defaults
   * map holds the fallback values as strings.
   */
  private static final Map<CacheProperty, String> s_workerCachePropNames;
  private static final Map<CacheProperty, String> s_workerCachePropDefaults;
  private static final Map<CacheProperty, String> s_receiverCachePropNames;
  private static final Map<CacheProperty, String> s_receiverCachePropDefaults;
  private static final Map<CacheProperty, String> s_dispatcherCachePropNames;
  private static final Map<CacheProperty, String> s_dispatcherCachePropDefaults;

  public static final String JOB_WORKER_POOL_NAME = "JobWorkerPool";
  public static final String JOB_RECEIVER_POOL_NAME = "JobReceiverPool";
  public static final String JOB_DISPATCHER_POOL_NAME = "JobDispatcherPool";
  public static final int REPOS_JOBWORKER_CACHE_INACTIVE_TIMEOUT_DEFAULT = 60;
  public static final int REPOS_JOBWORKER_CACHE_WAKEUP_INTERVAL_DEFAULT = 60;

  public static final int REPOS_BOUNDED_CACHE_INACTIVE_TIMEOUT_DEFAULT = 60;
  public static final int REPOS_BOUNDED_CACHE_WAKEUP_INTERVAL_DEFAULT = 60;

  public static final int REPOS_JOBWORKER_CONNS_DEFAULT = 35;
  public static final int REPOS_DATALOAD_CONNS_DEFAULT = 25;

  public static final int REPOS_JOB_DISPATCHER_CONNS_DEFAULT = 10;

  public static final int REPOS_JOB_DISPATCHER_CONNS_NON_WA_DEFAULT = 1;
  public static final int ZERO_CONNECTION_WAIT_TIME_DEFAULT = 0;
  public static final int DISPATCHER_WA_PROPERTY_CHECK_INTERVAL_DEFAULT = 30;
  
  // Largest number of seconds that still fits in an int once converted to milliseconds.
  public static final int MAX_CONNECTION_WAIT_SECONDS = Integer.MAX_VALUE / 1000; // 2147483

  // Defaults for the JobDispatcher cache.
  public static final int DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL = 300; // 5 mins
  /**
   * Works out to 290, ten below DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL; it is the dispatcher
   * inactivity timeout in both branches of the static initializer.
   */
  public static final int DEFAULT_CACHE_INACTIVITY_TIMEOUT = DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL - 10;

  private final ConnectionService m_connSvc;
  private final JobConnectionServiceStats m_connStats;

  /**
   * Not final because the reload methods replace these configs with fresh ones built from the
   * current properties.
   */
  private ConfigPropConnCacheConfig m_workerCCC;
  private ConfigPropConnCacheConfig m_receiverCCC;
  private ConfigPropConnCacheConfig m_dispatcherCCC;

  static {
    // JobWorker
    Map<CacheProperty, String> props = new EnumMap<CacheProperty, String>(CacheProperty.class);
    props.put(CacheProperty.MaxLimit, "oracle.sysman.emRep.dbConn.maxConnForJobWorkers");
    props.put(CacheProperty.InactivityTimeout, "oracle.sysman.emRep.dbConn.jobWorkerInactiveTimeout");
    props.put(CacheProperty.PropertyCheckInterval, "oracle.sysman.emRep.dbConn.jobWorkerWakeupInterval");
    s_workerCachePropNames = Collections.unmodifiableMap(props);

    // Receiver
    props = new EnumMap<CacheProperty, String>(CacheProperty.class);
    props.put(CacheProperty.MaxLimit, "oracle.sysman.emRep.dbConn.maxConnForDataLoad");
    props.put(CacheProperty.InactivityTimeout, "oracle.sysman.emRep.dbConn.boundedInactiveTimeout");
    props.put(CacheProperty.PropertyCheckInterval, "oracle.sysman.emRep.dbConn.boundedWakeupInterval");
    s_receiverCachePropNames = Collections.unmodifiableMap(props);

    // Dispatcher - only the max-size is read from a property
    props = new EnumMap<CacheProperty, String>(CacheProperty.class);
    // With only MaxLimit mapped, the dispatcher wait timeout, check interval and inactivity
    // timeout always come from s_dispatcherCachePropDefaults.
    props.put(CacheProperty.MaxLimit, "oracle.sysman.core.conn.maxConnForJobDispatcher");
    s_dispatcherCachePropNames = Collections.unmodifiableMap(props);

    // Default JobWorker
    props = new EnumMap<CacheProperty, String>(CacheProperty.class);
    props.put(CacheProperty.MaxLimit, String.valueOf(REPOS_JOBWORKER_CONNS_DEFAULT));
    // A worker request waits up to 2147483 seconds for a free connection, the largest count that
    // still fits in an int as milliseconds.
    props.put(CacheProperty.ConnectionWaitTimeout, String.valueOf(MAX_CONNECTION_WAIT_SECONDS));
    s_workerCachePropDefaults = Collections.unmodifiableMap(props);

    // Default Receiver
    props = new EnumMap<CacheProperty, String>(CacheProperty.class);
    props.put(CacheProperty.MaxLimit, String.valueOf(REPOS_DATALOAD_CONNS_DEFAULT));
    // A wait of 0 for the receiver pool, against the much longer worker wait above.
    props.put(CacheProperty.ConnectionWaitTimeout, String.valueOf(ZERO_CONNECTION_WAIT_TIME_DEFAULT));
    s_receiverCachePropDefaults = Collections.unmodifiableMap(props);

    // Default Dispatcher
    props = new EnumMap<CacheProperty, String>(CacheProperty.class);

    // The ICC workaround for the Dispatcher cache is on unless the property turns it off.
    ConfigManager mgr = ConfigManager.getInstance();
    // A missing ConfigManager falls into the non-workaround branch; otherwise an unset property
    // counts as true.
    if ((mgr != null) && (mgr.getBooleanProperty(JOB_DISP_WA_PROP, Boolean.TRUE))) {
      if (s_log.isFinestEnabled()) {
        s_log.finest("Enabling ICC WA for JobDispatcher via property " + JOB_DISP_WA_PROP);
      }

      // Workaround defaults: up to 10 connections, a wait of 0 and a property check every 30.
      int size = REPOS_JOB_DISPATCHER_CONNS_DEFAULT;
      props.put(CacheProperty.MaxLimit, String.valueOf(size));
      props.put(CacheProperty.ConnectionWaitTimeout, String.valueOf(0));
      props.put(CacheProperty.PropertyCheckInterval, String.valueOf(DISPATCHER_WA_PROPERTY_CHECK_INTERVAL_DEFAULT));
    }
    else {
      // Non-workaround defaults: one connection, a wait equal to MAX_CONNECTION_WAIT_SECONDS and a
      // check interval equal to DEFAULT_CACHE_THREAD_WAKEUP_INTERVAL.
      int size = REPOS_JOB_DISPATCHER_CONNS_NON_WA_DEFAULT;
      props.put(CacheProperty.MaxLimit, String.valueOf(size));
      props.put(CacheProperty.ConnectionWaitTimeout, String.valueOf(2147483));
      props.put(CacheProperty.PropertyCheckInterval, String.valueOf(300));
    }

    props.put(CacheProperty.InactivityTimeout, String.valueOf(DEFAULT_CACHE_INACTIVITY_TIMEOUT));
    s_dispatcherCachePropDefaults = Collections.unmodifiableMap(props);
  }

  /**
   * Configs are built first so the pools are described before the stats object or any caller asks
   * for a connection.
   */
  public JobConnectionService(ConnectionService connSvc) {
    m_connSvc = connSvc;
    initializeConnectionPoolConfiguration();
    m_connStats = new JobConnectionServiceStats(connSvc);
  }

  /**
   * @return the {@code SERVICE_DESC_PROPERTY} property or
   *         {@code null} if the property does not exist.
   */
  public String getServiceDescriptor() {
    return ConfigManager.getInstance().getProperty(SERVICE_DESC_PROPERTY, null);
  }

  /**
   * These getters read the property on every call and do not consult the cached configs; their
   * keys match the ones in the static Names maps.
   */
  public int getJobWorkerCacheInactiveTimeout() {
    return ConfigManager.getInstance().getIntProperty(
        "oracle.sysman.emRep.dbConn.jobWorkerInactiveTimeout", REPOS_JOBWORKER_CACHE_INACTIVE_TIMEOUT_DEFAULT);
  }

  public int getJobWorkerWakeupInterval() {
    return ConfigManager.getInstance().getIntProperty(
        "oracle.sysman.emRep.dbConn.jobWorkerWakeupInterval", REPOS_JOBWORKER_CACHE_WAKEUP_INTERVAL_DEFAULT);
  }

  public int getJobReceiverCacheInactiveTimeout() {
    return ConfigManager.getInstance().getIntProperty("oracle.sysman.emRep.dbConn.boundedInactiveTimeout",
        REPOS_BOUNDED_CACHE_INACTIVE_TIMEOUT_DEFAULT);
  }

  public int getJobReceiverWakeupInterval() {
    return ConfigManager.getInstance().getIntProperty("oracle.sysman.emRep.dbConn.boundedWakeupInterval",
        REPOS_BOUNDED_CACHE_WAKEUP_INTERVAL_DEFAULT);
  }

  public int getJobWorkerConnectionCacheMaxSize() {
    return ConfigManager.getInstance().getIntProperty("oracle.sysman.emRep.dbConn.maxConnForJobWorkers",
        REPOS_JOBWORKER_CONNS_DEFAULT);
  }

  public int getJobReceiverConnectionCacheMaxSize() {
    return ConfigManager.getInstance().getIntProperty("oracle.sysman.emRep.dbConn.maxConnForDataLoad",
        REPOS_DATALOAD_CONNS_DEFAULT);
  }

  /**
   * The default here is 10 whatever JOB_DISP_WA_PROP is set to, unlike the dispatcher defaults
   * map, which uses 1 when the workaround is off.
   */
  public int getJobDispatcherConnectionCacheMaxSize() {
    return ConfigManager.getInstance().getIntProperty("oracle.sysman.core.conn.maxConnForJobDispatcher",
        REPOS_JOB_DISPATCHER_CONNS_DEFAULT);
  }

  private String getConnectionCacheName(ConfigPropConnCacheConfig ccc) throws SQLException {
    ConnectionCache cache = m_connSvc.getFGAConnectionCache(ccc);
    return cache.getConnectionCacheName();
  }

  /**
   * Every pooled request goes through here so the stats see each connection; private per-user
   * connections from getWorkerConnection do not.
   */
  private Connection getConnection(ConfigPropConnCacheConfig ccc) throws SQLException {
    final Connection conn = m_connSvc.getConnection(ccc);
    m_connStats.logEntry(ccc, conn);
    return conn;
  }

  /*
   * When the cache has reached its limit, logs the cache stats, refreshes the
   * cache and tries once more.
   */
  private Connection getConnectionWithRefresh(ConfigPropConnCacheConfig ccc) throws SQLException {
    try {
      return getConnection(ccc);
    }
    catch (CacheMaxLimitReachedException mle) {
      // Only CacheMaxLimitReachedException triggers the refresh; any other SQLException from the
      // first attempt propagates at once.
      s_log.warning("JobDispatcher getConnection failed ", mle);

      final OracleConnectionCacheManager occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();
      final String name = getConnectionCacheName(ccc);
      // Statistics and active/available counts are fetched only when fine logging is on, so the
      // refresh path costs no extra lookups otherwise.
      if (s_log.isFineEnabled()) {
        Map<Object, Object> stats = occm.getStatistics(name);
        s_log.fine("Dispatcher " + name + " stats: " + stats);
        int active = occm.getNumberOfActiveConnections(name);
        int available = occm.getNumberOfAvailableConnections(name);
        s_log.fine("Dispatcher " + name + " connections: active/available = " + active + "/" + available);
      }

      s_log.warning("refreshCache(" + name + "), then reattempt getConnection()");
      // After the refresh a single second attempt is made; a second CacheMaxLimitReachedException
      // reaches the caller.
      occm.refreshCache(name, 8192);

      // If this fails, unable to get connections from Dispatcher pool!
      return getConnection(ccc);
    }
  }

  /**
   * Only the dispatcher pool uses the refresh-and-retry path; receiver and worker requests call
   * getConnection directly.
   */
  public Connection getDispatcherConnection() throws SQLException {
    return getConnectionWithRefresh(m_dispatcherCCC);
  }

  /**
   * Returns a connection with autocommit off; with traceOn, SQL tracing is enabled on the raw
   * connection before it is wrapped in a tracing proxy.
   */
  public Connection getReceiverConnection(long stepId, int seqNo, boolean traceOn) throws SQLException {
    Connection conn = getConnection(m_receiverCCC);
    boolean prepared = false;
    try {
      conn.setAutoCommit(false);
      if (traceOn) {
        // For example stepId 42 and seqNo 3 give "JR42_3", while a stepId of 0 or less gives
        // "JRstartup".
        String traceName = "JR" + (stepId > 0 ? (stepId + "_" + seqNo) : "startup");
        ConnectionService.enableSQLTrace(traceName, conn);
        conn = ConnectionProxy.newInstance(conn, ConnectionProxy.Option.TRACE);
      }
      // Set only after every step succeeded; if anything above throws, the finally block closes
      // the connection so it is not leaked, and the exception still propagates.
      prepared = true;
    }
    finally {
      if (!prepared) {
        closeQuietly(conn);
      }
    }

    return conn;
  }

  /**
   * Swallows only SQLException from close, so a cleanup failure does not hide the exception that
   * led here.
   */
  private static void closeQuietly(Connection conn) {
    try {
      conn.close();
    }
    catch (SQLException ignore) {
      // nothing more can be done with this connection
    }
  }

  /**
   * A null username takes a connection from the worker pool; any other name gets a private
   * connection for that user.
   */
  public Connection getWorkerConnection(String username) throws SQLException {
    Connection conn = null;
    try {
      conn = (username == null) ? getConnection(m_workerCCC) : m_connSvc.getPrivateConnection(username);
    }
    catch (SQLException se) {
      // Blocks until the connection service reports itself valid, then tries exactly once more; a
      // failure of that retry propagates unchanged.
      m_connSvc.blockUntilValid();
      // get a conn again
      conn = (username == null) ? getConnection(m_workerCCC) : m_connSvc.getPrivateConnection(username);
    }
    catch (Exception ex) {
      // Non-SQL exceptions from the first attempt become an SQLException naming the user, or
      // "<system>" when username is null.
      throw new SQLException("Could not get a job worker connection for "
          + (username == null ? "<system>" : username));
    }
    if (conn == null) {
      throw new SQLException("Could not get a job worker connection for " + (username == null ? "<system>" : username));
    }
    return conn;
  }

  /**
   * Wraps the worker connection in a ConnectionProxy tied to stepId; if wrapping fails the raw
   * connection is closed before the error is thrown.
   */
  public Connection getWorkerConnection(long stepId, String user) throws SQLException {
    Connection conn = getWorkerConnection(user);
    if (conn == null) {
      throw new SQLException("Could not get a job worker connection for " + user);
    }
    try {
      conn = ConnectionProxy.newInstance(conn, stepId);
    }
    catch (SQLException se) {
      closeQuietly(conn);
      throw se;
    }
    catch (Exception e) {
      closeQuietly(conn);
      throw new SQLException("Could not get a job worker connection for " + user, e);
    }

    return conn;
  }

  /**
   * Rebuilding the config first means property changes made since startup reach the cache; calling
   * reinitialize alone would reapply the old config.
   */
  void reloadJobWorkerConnectionPoolProperties() throws SQLException {
    initializeJobWorkerConnectionPoolConfiguration();
    reloadConnectionPoolProperties(m_workerCCC);
  }

  void reloadJobReceiverConnectionPoolProperties() throws SQLException {
    initializeJobReceiverConnectionPoolConfiguration();
    reloadConnectionPoolProperties(m_receiverCCC);
  }

  void reloadJobDispatcherConnectionPoolProperties() throws SQLException {
    initializeJobDispatcherConnectionPoolConfiguration();
    reloadConnectionPoolProperties(m_dispatcherCCC);
  }

  /**
   * Called only from the constructor; each of the three helpers replaces one config field.
   */
  private void initializeConnectionPoolConfiguration() {
    initializeJobWorkerConnectionPoolConfiguration();
    initializeJobReceiverConnectionPoolConfiguration();
    initializeJobDispatcherConnectionPoolConfiguration();
  }

  private void initializeJobWorkerConnectionPoolConfiguration() {
    m_workerCCC = new ConfigPropConnCacheConfig(JOB_WORKER_POOL_NAME, SERVICE_DESC_PROPERTY,
        s_workerCachePropNames, s_workerCachePropDefaults);
  }

  private void initializeJobReceiverConnectionPoolConfiguration() {
    m_receiverCCC = new ConfigPropConnCacheConfig(JOB_RECEIVER_POOL_NAME, SERVICE_DESC_PROPERTY,
        s_receiverCachePropNames, s_receiverCachePropDefaults);
  }

  private void initializeJobDispatcherConnectionPoolConfiguration() {
    m_dispatcherCCC = new ConfigPropConnCacheConfig(JOB_DISPATCHER_POOL_NAME, SERVICE_DESC_PROPERTY,
        s_dispatcherCachePropNames, s_dispatcherCachePropDefaults, false);
  }

  /**
   * Logs the cache's current MaxLimit, InactivityTimeout and PropertyCheckInterval, looked up by
   * CacheProperty name, only when finer logging is enabled.
   */
  private void logConnectionPoolChange(String connectionPoolName, OracleConnectionCacheManager occm)
      throws SQLException {
    if (s_log.isFinerEnabled()) {
      Properties props = occm.getCacheProperties(connectionPoolName);
      if (props != null) {
        s_log.finer("ConnectionPool properties has changed [" + connectionPoolName + CacheProperty.MaxLimit + "="
            + props.getProperty(CacheProperty.MaxLimit.name()) + ", " + connectionPoolName
            + CacheProperty.InactivityTimeout + "=" + props.getProperty(CacheProperty.InactivityTimeout.name())
            + ", " + connectionPoolName + CacheProperty.PropertyCheckInterval + "="
            + props.getProperty(CacheProperty.PropertyCheckInterval.name()) + "]");
      }
    }
  }

  /**
   * The pool name is looked up from the config, then the cache is created if needed and
   * reinitialized with the properties of the newly built config.
   */
  private void reloadConnectionPoolProperties(ConfigPropConnCacheConfig ccc) throws SQLException {
    String connectionPoolName = getConnectionCacheName(ccc);
    // The cache may not exist yet, so make sure it does before reinitializing it
    OracleConnectionCacheManager occm = OracleConnectionCacheManager.getConnectionCacheManagerInstance();

    verifyCacheExists(occm, ccc);
    occm.reinitializeCache(connectionPoolName, ccc.getCacheProperties());
    logConnectionPoolChange(connectionPoolName, occm);
  }

  private void verifyCacheExists(OracleConnectionCacheManager occm, ConfigPropConnCacheConfig ccc) throws SQLException {
    // If the cache is missing, one connection is borrowed and closed at once, so it exists before
    // reinitializeCache is called.
    if (!occm.existsCache(getConnectionCacheName(ccc))) {
      // getConnection() will try to initializeCache
      // Closing the connection handle will put the connection back into the
      // cache
      getConnection(ccc).close();
    }
  }
}
