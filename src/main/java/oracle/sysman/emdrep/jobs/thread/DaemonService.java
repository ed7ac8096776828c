package oracle.sysman.emdrep.jobs.thread;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.common.util.ProfileRegistration;
import oracle.sysman.core.common.util.Profiler;
import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.jobs.framework.conn.StatementCache;
import oracle.sysman.emdrep.olog.ErrorTracker;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.jdbc.EMConnection;

/**
 * Base class for all background services for the job system.
 * It handles queries of the various parameters that are available at service startup. It also manages
 * a common connection. The {@link WorkManager} is used to manage the work.
 */
public abstract class DaemonService extends BackGroundWork implements Service, TaskCallback, StatementCache.StatementBuilder {
	private static final Logger s_log = Logger.getLogger(DaemonService.class);

	private static final String JOB_SYSTEM_ACTIVITY_TYPE = "Job System";
	private static final String JOB_SYSTEM_WM_NAME = "Job System Daemons";
	protected final String m_serviceName;

	private static final int FIVE_MINS_IN_SECS = 5 * 60; // TODO implement profiling for all the services
	private static final int THIRTY_MINS_IN_SECS = 30 * 60;

	/**
	 * Track how frequently a particular query times out
	 */
	protected final ErrorTracker m_timeoutTracker = new ErrorTracker(FIVE_MINS_IN_SECS, "EM-03151");

	/** Servlet context for service discovery */
	private ServletContext m_ctxt = null;

	/** Host Name of OMS */
	private String m_hostUrl = null;

	/** OMS Id */
	private long m_omsId = -1;

	/** ConnectionService to get database connectivity */
	private ConnectionService m_connSvc = null;

	/** Executing thread */
	private Thread m_thread = null;

	/** run service as long as this is true */
	private volatile boolean m_alive = true;

	/** Profiler to track service activity */
	private Profiler m_profiler = null;

	/** To help this service integrate with the HealthMonitor */
	private final HealthPing m_pinger;

	/** DB Connection */
	private Connection m_conn = null;

	/** Time (in millisecs) at which the current connection was obtained */
	private long m_connResetTime = 0; // TODO get this from a property or have custom behavior in services like StatusListener

	/** Store for initialized cursors on given connection */
	protected final StatementCache m_statementCache;

	/** To track the current location in nested methods */
	private String m_whereAmI = null;

	/** Logger */
	private final Logger m_log;

	/**
	 * Constructor
	 * @param serviceName service name
	 * @param logger Specific Logger for this service
	 */
	public DaemonService(String serviceName, Logger logger) {
		super(serviceName);
		m_serviceName = serviceName;
		m_statementCache = new StatementCache(this);
		m_pinger = new HealthPing(this);
		m_log = logger == null ? Logger.getLogger(this.getClass()) : logger;

		// Clears any inherited activity id before the override below turns setActivityId into a
		// no-op for later callers.
		super.setActivityId(null);
	}

	/**
	 * Constructor
	 * @param serviceName service name
	 */
	public DaemonService(String serviceName) {
		this(serviceName, null);
	}

	/**
	 * Initialize context. Makes service discovery calls to get the connection service
	 * and starts this service on a seperate thread.
	 * @param context serlvet context
	 */
	@Override
	public final void init(ServletContext context) throws Exception {

		// Unsynchronized fast path; init runs its body at most once, and a second call with
		// another context is ignored.
		if (m_ctxt != null)
			return;
		// double check locking
		synchronized (this) {
			if (m_ctxt != null) {
				return;
			}
			m_ctxt = context;
			m_profiler = ProfileRegistration.getInstance(m_serviceName);
			m_connSvc = (ConnectionService) ServiceUtil.getService(m_ctxt, ConnectionService.class.getName());
			startBackgroundWork();
		}
	}

	public final Thread getDaemonThread() {
		return m_thread;
	}

	protected final String getDaemonStackTrace() {
		if (null == m_thread) {
			return "Stack not available";
		}
		StringBuilder buf = new StringBuilder();
		for (StackTraceElement element : m_thread.getStackTrace()) {
			buf.append("\n   ").append(element);
		}
		return buf.toString();
	}

	@Override
	public final void setActivityId(String[] activityId) {
	}

	public String getDiagnosticsInfo() {
		return null;
	}

	/**
	 * Main loop of this thread. Waits for connection service to become available. 
	 * Sets up the ids for OMS (host url and OMS Id). The service instance sleeps for a given interval between successive calls 
	 * to get work to the DB. If it encounters an exception then given appropriate behavior based on the exception thrown.
	 */
	@Override
	public final void doWork() {
		m_log.entering(m_serviceName, "doWork");
		// Recorded before anything else so getDaemonStackTrace can report this thread while it
		// waits for dependencies.
		m_thread = Thread.currentThread();

		ActivityManager.setActivity(JOB_SYSTEM_ACTIVITY_TYPE, new String[] { m_serviceName });
		waitForDependencies();

		// initialize the loop for running
		initContextIds(); // get necessary ids from the context once and for all ...

		beforeIteration();

		// Any Throwable from an iteration ends the loop for good; subclasses must catch
		// recoverable errors inside doIteration.
		while (m_alive) {
			ActivityManager.onActivityStart();
			try {
				doIteration();
			} catch (Throwable otherException) {
				m_alive = false;
				handleTaskErrored(otherException);
			} finally {
				ActivityManager.onActivityEnd();
				// Runs even after a failure, but pause() returns at once when m_alive is false, so
				// shutdown is not delayed.
				pause();
			}
		}
		// Cleanup runs on the daemon thread itself, after the loop exits, so the connection is
		// closed by the thread that used it.
		afterIteration();
		clearAll();
		m_log.exiting(m_serviceName, "doWork");
	}

	/**
	 * Override this for any preliminary work that needs to be done before iterating through the doIteration method.
	 */
	protected void beforeIteration() {

	}

	/**
	 * Subclasses should implement this method to perform the activity specific to the service.
	 */
	protected abstract void doIteration();

	/**
	 * Override this for cleanup work that needs to be done.
	 */
	protected void afterIteration() {

	}

	/**
	 * Block until connection service gets initialized.
	 */
	protected void waitForDependencies() {
		m_connSvc.blockUntilValid();
	}

	private void initContextIds() {
		m_hostUrl = loadHostUrl();
		m_omsId = loadOMSId();

		if (m_log.isFineEnabled()) {
			m_log.fine("Got OMS Id: " + m_omsId + " Host URL: " + m_hostUrl + " for service: " + m_serviceName);
		}
	}

	/**
	 * Release the registered resources during thread shutdown
	 */
	private void clearAll() {
		m_pinger.clear();
		setProfiler(null);
		closeConnection(false);
		// Cleared last so getDaemonStackTrace reports "Stack not available" once the service has
		// stopped.
		m_thread = null;
	}

	/**
	 * Log entry of a method
	 * @param methodName name of the method
	 */
	protected final void logEntry(String methodName) {
		m_whereAmI = methodName;
		m_log.entering(m_serviceName, methodName);
	}

	/**
	 * Log exit of a method
	 * @param methodName name of the method
	 */
	protected final void logExit(String methodName) {
		logExit(methodName, null);
	}

	/**
	 * Log exit of a method
	 * @param methodName name of the method
	 * @param arg returned value
	 */
	protected final void logExit(String methodName, Object arg) {
		if (arg == null)
			m_log.exiting(m_serviceName, methodName);
		else
			m_log.exiting(m_serviceName, methodName, arg);
		m_whereAmI = null;
		// Every logged exit doubles as a liveness ping; HealthPing throttles these to its minimum
		// gap.
		pingHealthMonitor();
	}

	/**
	 * Signal stoppping the servce cleanly
	 */
	@Override
	public void destroy() {
		m_alive = false;
	}

	public final long getOMSId() {
		return m_omsId;
	}

	public final String getHostUrl() {
		return m_hostUrl;
	}

	public final boolean isAlive() {
		return m_alive;
	}

	protected final ServletContext getServletContext() {
		return m_ctxt;
	}

	protected final void safeStopRunning() {
		m_alive = false;
	}

	protected final HealthPing getPinger() {
		return m_pinger;
	}

	protected final String getWhereAmI() {
		return m_whereAmI;
	}

	protected final ConnectionService getConnectionService() {
		return m_connSvc;
	}

	public void pingHealthMonitor() {
		m_pinger.ping();
	}

	/**
	 * Submit the current runnable to the WorkManager
	 */
	private void startBackgroundWork() {
		// TODO get the various parameters to the WorkmManager from ServletProperties

		WorkManager wm = WorkManager.createWorkManager(JOB_SYSTEM_WM_NAME, 1, 5); // run our threads on the work manager with 1 thread minimum, 5 max
		if (wm == null) {
			if (m_log.isFinestEnabled()) {
				m_log.finest("Reusing existing work manager for " + JOB_SYSTEM_WM_NAME);
			}
			wm = WorkManager.getWorkManager(JOB_SYSTEM_WM_NAME);
		} else {
			// Stuck-thread detection is turned off only when this call created the manager, since
			// daemon loops run indefinitely.
			wm.setStuckThreadDetectionPolicy(-1, WorkManager.STUCK_THREAD_DETECTION_ACTION.NA);
			if (m_log.isFinestEnabled()) {
				m_log.finest("Created new work manager for " + JOB_SYSTEM_WM_NAME);
			}
		}
		wm.submit(this);
	}

	/**
	 * Get Connection object. Unless already initialized or too old, create a new Connection object.
	 * @return Connection object
	 */
	public final Connection getConnection() throws SQLException {
		if (mustCreateNewConn()) { // possibly unnecessary double-check locking
			synchronized (this) {
				if (mustCreateNewConn()) {
					createNewConnection();
				}
			}
		}
		return m_conn;
	}

	/**
	 * Determines if the current connection must be replaced.
	 * @return true if a new connection must be obtained.
	 */
	private boolean mustCreateNewConn() {
		// A stopping service keeps its connection past the recycle age; only a missing connection
		// forces a new one.
		return (m_conn == null) || (m_alive && (secsElapsed(m_connResetTime) > getConnRecycleIntervalSecs()));
	}

	/**
	 * Create the new connection to the repository.
	 * @throws SQLException
	 */
	private void createNewConnection() throws SQLException {
		//this method is synchronized in getConnection() because multiple connections are not handled

		m_log.entering(m_serviceName, "createNewConnection");
		if (m_conn != null) {
			// if the service is inactive then keep using the current connection - to allow for clean teardown without any new connection creation
			if (!m_alive && !m_conn.isClosed()) {
				m_connResetTime = now();
				return;
			}
			// TODO should we check if a new connection is really created here?
			closeConnection(true);
		}
		m_conn = getNewConnection();
		// Auto-commit is off, so subclasses must commit or roll back their own work on this
		// connection.
		m_conn.setAutoCommit(false);
		if (m_conn instanceof EMConnection) { // tag the connection with the service name
			// Only the second end-to-end metric is set, to the service name; the others keep their
			// values.
			String[] e2eMetrics = new String[] { EMConnection.E2E_METRIC_NOCHANGE, m_serviceName, EMConnection.E2E_METRIC_NOCHANGE,
					EMConnection.E2E_METRIC_NOCHANGE };
			((EMConnection) m_conn).setE2EMetrics(e2eMetrics);
		}
		m_log.finest("Got new connection");
		m_connResetTime = now();
		// Runs after m_conn and the reset time are set, so overrides can call getStatement() on
		// the new connection.
		postCreateNewConnection(m_conn);
		m_log.exiting(m_serviceName, "createNewConnection");
	}

	/**
	 * Number of seconds after which the connection must be recycled.
	 * Override to change default behavior in specific implementations.
	 * Recall that the {@link #getConnection()} method is an accessor that performs lazy creation and recycling of connections.
	 * @return Number of seconds after which the connection must be recycled.
	 */
	protected int getConnRecycleIntervalSecs() {
		return THIRTY_MINS_IN_SECS; // TODO get from properties & have special behavior for StatusListener that will recycle only on exceptions
	}

	/**
	 * Override this for connection-specific operations immediately after creating a new connection.
	 * @param conn new connection
	 * @throws SQLException
	 */
	protected void postCreateNewConnection(Connection conn) throws SQLException {
	}

	/**
	 * Get a new Connection object. 
	 * Needs to be implemented in subclasses.
	 * @return Connection object.
	 * @throws SQLException
	 */
	protected abstract Connection getNewConnection() throws SQLException;

	/**
	 * Closes the current connection
	 * @param hardReset - if true, then all active cursors in the transaction will be immediately closed
	 */
	protected final void closeConnection(boolean hardReset) {
		logEntry("closeConnection");
		// Cached statements are closed before the connection they belong to.
		connectionClosing();

		if (hardReset) {
			try {
				((OracleConnection) m_conn).close(4096);
			} catch (SQLException e) {
				m_log.warning("EM-00152", e); // TODO update olog message
			}
		} else { // we do not want to roll back the current transaction
			JDBCUtil.close(m_conn);
		}

		// Nulling forces the next getConnection() to create a fresh connection.
		m_conn = null; // indicate uninitilized state
		logExit("closeConnection");
	}

	/**
	 * Override this for connection closing specific cleanup
	 */
	protected void connectionClosing() {
		m_statementCache.closeAll(); // clean up initialized statements
	}

	/**
	 * Get the OMS host url. This is displayed in the Job System UI to identify jobs/executions running on a particular OMS. 
	 * @return OMS host url
	 */
	protected String loadHostUrl() {
		return ConsoleUtil.getOmsName(m_ctxt);
	}

	/**
	 * Get the OMS ID
	 * @return OMS ID (used in repository)
	 */
	protected long loadOMSId() {
		OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) ServiceUtil.getService(m_ctxt, OMSHeartbeatRecorder.class.getName());
		return recorder.getOMSId();
	}

	/**
	 * Return the instance of profiler service
	 * @return profiler for this service, created on first use
	 */
	protected Profiler getProfiler() {
		if (m_profiler == null)
			m_profiler = ProfileRegistration.getInstance(m_serviceName);
		return m_profiler;
	}

	/**
	 * Set the instance of profiler service
	 * @param profiler
	 */
	protected void setProfiler(Profiler profiler) {
		m_profiler = profiler;
	}

	/**
	 * Compute number of seconds elapsed between NOW and supplied time (milli-seconds)
	 * @param epoch a time returned from now()
	 * @return elapsed seconds since supplied time
	 */
	public static long secsElapsed(long epoch) {
		// Integer division truncates: 1999 ms elapsed counts as 1 second.
		return (now() - epoch) / 1000;
	}

	/**
	 * Get current time (EPOCH) in milli-seconds
	 * @return current time in milli-seconds
	 */
	public static long now() {
		return System.currentTimeMillis();
	}

	/**
	 * How long the service must sleep between iterations
	 * @return sleep interval in milli-seconds 
	 */
	protected abstract long getSleepIntervalMillis();

	/**
	 * Sleep between iterations unless the service is stopping
	 */
	protected final void pause() {
		if (!m_alive)
			return;
		long interval = getSleepIntervalMillis();
		if (interval > 0) {
			setWorkStage(Work.STAGE.SLEEP);
			pause(interval);
			setWorkStage(Work.STAGE.BUSINESS_LOGIC);
		}
	}

	/**
	 * Sleep for the indicated number of milli-seconds
	 * @param millisecs
	 */
	protected static void pause(long millisecs) {
		try {
			// An interrupt only ends this sleep early; the interrupt status is not restored, and
			// the loop goes on while m_alive holds.
			Thread.sleep(millisecs);
		} catch (InterruptedException ie) {
			s_log.finest("Interrupted from sleep");
		}
	}

	/**
	 * Some exception occurred at main loop task. Handle as needed
	 * @param e the exception thrown from main task - belongs to {@link #m_conn}
	 */
	protected void handleMainTaskException(SQLException e) {
		// A timeout keeps the connection and only rolls back; every other SQLException discards
		// it.
		if (e instanceof SQLTimeoutException) {
			handleSQLTimeout(m_conn, (SQLTimeoutException) e);
			return;
		}
		// assume that all other exceptions would mean a bad connnection, rollback transaction
		JDBCUtil.forceTransactionRollback(m_conn);
		// release current connection
		closeConnection(false);
		// ORA-04061 and ORA-04068 are invalidated package state; the connection is already closed
		// so the next one starts with fresh state.
		if (e.getErrorCode() == 4061 || e.getErrorCode() == 4068)
			handlePackageStateError(e);
		else if (m_connSvc.verifyRepository() == 0) {
			if (m_log.isFinestEnabled())
				m_log.finest(m_serviceName + " encountered an error connecting to repository", e);
		} else {
			handleRepositoryConnectionError(e); // service specific activity when repo casnnection fails.
		}
	}

	/**
	 * Override this for service specific activity when ORA-04061 or ORA-04068 is thrown
	 * @param e exception being reported
	 */
	protected void handlePackageStateError(SQLException e) {
	}

	/**
	 * Override this for service specific activity when SQLException is thrown for connection level failure
	 * @param e exception being reported
	 */
	protected void handleRepositoryConnectionError(SQLException e) {
	}

	/**
	 * Handle database timeout exception. 
	 * @param conn conenction where the exception was thrown
	 * @param e exception being reported
	 */
	protected void handleSQLTimeout(Connection conn, SQLTimeoutException e) {
		pingHealthMonitor(); // indicate that this service has received an exception
		JDBCUtil.forceTransactionRollback(conn);
		String currMethod = getWhereAmI();
		if (LangUtil.isEmpty(currMethod))
			currMethod = "unknown repos query";
		m_timeoutTracker.errorOccurred("dispatcher timeout", e, s_log, new Object[] { "timeout running " + currMethod });

		int nTimeouts = m_timeoutTracker.getErrorCount();
		int timeoutSecs = getQueryTimeoutSecs();
		// Backdates the connection age so repeated timeouts bring recycling closer: 3 timeouts
		// with a 60 s query timeout subtract 180000 ms.
		if (nTimeouts >= 2 && timeoutSecs > 0) {
			// adjust the connection recycle time downwards to respond to more recurrent timeouts
			m_connResetTime -= (nTimeouts * timeoutSecs * 1000);
		}
	}

	/**
	 * Handle any unhandled exceptions thrown from the main loop task
	 * @param t the exception being reported
	 */
	protected abstract void handleTaskErrored(Throwable t);

	/**
	 * Fetch the sql string associated with the label
	 */
	@Override
	public String buildStatement(String sqlKey) {
		return sqlKey;
	}

	/**
	 * Number of seconds a repository call can take before returning a timeout
	 * @return number of seconds
	 */
	protected int getQueryTimeoutSecs() {
		return 0; // 0 indicate timeout is disabled
	}

	/**
	 * Get the statement using the current connection.
	 * @param sql SQL text to initialize the Statement object
	 * @return value from {@link #getStatement(Connection, String)}
	 * @throws SQLException
	 */
	protected OracleCallableStatement getStatement(String sql) throws SQLException {
		return getStatement(m_conn, sql);
	}

	/**
	 * Get the statement using connection passed in. Obtain the statement from the store if any 
	 * of this service instance. 
	 * Note that calling this method with a connection that was earlier used to retrieve a 
	 * statement will return the previously retrieved statement for the same SQL, which may result in
	 * an "ORA-01002: Fetch out of sequence" of an open ResultSet has not been closed yet
	 * @param conn db connection object
	 * @param sql SQL text to initialize the Statement object
	 * @return Statement object from the store
	 * @throws SQLException
	 */
	protected OracleCallableStatement getStatement(Connection conn, String sql) throws SQLException {
		return m_statementCache.getStatement(conn, sql);
	}
}
