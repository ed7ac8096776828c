package oracle.sysman.core.pbs.events;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.framework.DiagnosticsFramework;
import oracle.dfw.incident.Incident;
import oracle.dfw.incident.IncidentFacts;
import oracle.dfw.incident.IncidentManager;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.common.activity.ActivityManager;
import oracle.sysman.core.common.events.PerfUtil;
import oracle.sysman.core.common.events.diag.dump.GenericObjectDump;
import oracle.sysman.core.common.events.diag.util.EventDiagUtil;
import oracle.sysman.core.common.events.diag.util.IDiagDumpProvider;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineException;
import oracle.sysman.core.common.events.rulefwk.store.RuleEngineManager;
import oracle.sysman.core.common.extensibility.util.RemoteResourceBundle;
import oracle.sysman.core.common.server.Server;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.core.common.util.ConsoleUtil;
import oracle.sysman.core.pbs.notification.NotificationMgr;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.omsproperties.OMSPropertyChangeInstance;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.failover.OMSHeartbeatRecorder;
import oracle.sysman.emdrep.failover.OMSReregisterListener;
import oracle.sysman.util.healthMonitor.HealthMonitor;
import oracle.sysman.util.healthMonitor.TaskCallback;
import oracle.sysman.util.healthMonitor.TaskRegistration;
import oracle.sysman.util.jdbc.EMConnection;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.threadPoolManager.NoAvailabilityException;
import oracle.sysman.util.threadPoolManager.ThreadPoolManager;
import oracle.sysman.util.threadPoolManager.Worker;
import oracle.sysman.util.threadPoolManager.WorkerBusyException;

public class EventCoordinator implements Runnable, TaskCallback, Service,
		IDiagDumpProvider, OMSReregisterListener {

	private static final Logger s_log = Logger
			.getLogger("events.EventCoordinator");
	private static final Logger s_perf_log = PerfUtil.getPerfLogger();

	private static final String s_logModule = "EVENTS";

	private static final String IE_001 = "001"; // RuleEngineException
	private static final String IE_002 = "002"; // RuntimeException
	private static final String IE_003 = "003"; // RuntimeException in master loop

	private static CommonMaster s_currentMaster = null;
	private static CommonMaster s_freedUpMaster = null;

	private static EventCoordinator s_instance = null;

	// Active masters mapped by their thread
	private static HashMap<CommonMaster, Thread> s_masters = new HashMap<CommonMaster, Thread>();

	// ************
	// Tunables... many are read from the configuration
	// ************

	private static final int DEFAULT_MAX_MASTER_THREADS = 3;
	private static final String MAX_MASTER_THREADS_PROP = "em.events.max_master_threads";
	private static int s_maxMasterThreads = DEFAULT_MAX_MASTER_THREADS; // Max number
	                                                                    // of active
	                                                                    // masters
	                                                                    // at one time

	static final int FIRST_MASTER_ID = 1;
	private static int s_currentMasterID = FIRST_MASTER_ID;

	private static final String ACTIVE_MASTER_NAME = "EventCoordinator";

	// Worker pools: one for event queues, one for blackout queues
	private static ThreadPoolManager s_threadPool = null;
	private static ThreadPoolManager s_eventWorkerThreadPool = null;

	private static ThreadPoolManager m_testWorkerThreadPool = null;

	private static ThreadPoolManager s_blackoutWorkerThreadPool = null;

	private static final int DEFAULT_BLACKOUT_THREADS = 4;
	private static int s_blackout_worker_threads;
	private static final String BLACKOUT_THREADS_PROP = "oracle.sysman.core.events.blackout_worker_threads";

	private static boolean s_bExit = false;
	private static boolean s_bootstrapCompleted = false;
	private static boolean s_stopCoordinatorRestartThread = false;

	private static ServletContext s_sctxt = null;
	private static long s_omsID = 0;
	private static String s_omsName = null;

	private ConnectionService s_connSrc = null;

	private static TaskRegistration s_taskRegistry = null;

	// Internal OMS heartbeat info...

	// All timeouts in seconds unless otherwise noted

	private static int DEFAULT_PING_TIMEOUT = 15 * 60; // in seconds
	private static int DEFAULT_WORKER_PING_TIMEOUT = 120 * 60; // in seconds
	// minimum value can be set as 60 minutes
	private static int MIN_DEFAULT_WORKER_PING_TIMEOUT = 60 * 60; // in seconds
	private static int s_pingTimeout = DEFAULT_PING_TIMEOUT; // in seconds
	private static int s_normalPingTimeout = s_pingTimeout; // use this to

	// store configured ping-
	// time if we
	// alter it through a test command
	private static boolean s_pingTimeoutAltered = false;

	private static int s_workerPingTimeout = DEFAULT_WORKER_PING_TIMEOUT; // in
	// seconds
	private static final String WORKER_PING_TIMEOUT_PROP = "oracle.sysman.core.events.workerThreadTimeout";
	private static int s_nextPingTimeGap; // Time between next pings
	private static final int DEFAULT_LISTEN_TIMEOUT = 25; // in seconds
	private static int s_listenTimeout;
	private static final String LISTEN_TIMEOUT_PROP = "em.events.queueListenTimeout";
	// Short queue listen time used while there are ready queues waiting
	private static final int DEFAULT_LISTEN_SHORT_TIMEOUT = 1; // in seconds
	private static int s_listenShortTimeout;
	private static final String LISTEN_SHORT_TIMEOUT_PROP = "em.events.queueListenShortTimeout";
	private static boolean s_listenTimeAltered = false;

	// global switches to disable events and notifications
	private static boolean s_disable_events = false;
	private static boolean s_disable_notifications = false;

	// Default values for the per application type switches
	// (PBS and MS are configured independently)
	private static final boolean DEFAULT_DISABLE_EVENTS_PBS = true;
	// events are enabled by default for MS
	private static final boolean DEFAULT_DISABLE_EVENTS_MS = false;
	private static final boolean DEFAULT_DISABLE_NOTIFICATIONS_PBS = true;
	private static boolean DEFAULT_DISABLE_NOTIFICATIONS_MS = false;

	private static boolean s_disable_events_pbs = DEFAULT_DISABLE_EVENTS_PBS;
	private static boolean s_disable_events_ms = DEFAULT_DISABLE_EVENTS_MS;
	private static boolean s_disable_notifications_pbs = DEFAULT_DISABLE_NOTIFICATIONS_PBS;
	private static boolean s_disable_notifications_ms = DEFAULT_DISABLE_NOTIFICATIONS_MS;

	private static int s_normalListenTimeout;
	private static int s_normalListenShortTimeout;
	private static final int MIN_BATCH_SIZE = 5;
	private static final int MAX_BATCH_SIZE = 25;
	private static final int DEFAULT_BATCH_SIZE = 10;
	private static final String BATCH_SIZE_PROP = "em.events.queue_batch_size";
	private static int s_batch_size;
	private static final int DEFAULT_MIN_THREADS = 4;
	private static int s_min_threads;
	private static final String MIN_THREADS_PROP = "em.events.min_worker_threads";
	private static final int DEFAULT_MAX_THREADS = 8;
	private static int s_max_threads;
	private static final String MAX_THREADS_PROP = "em.events.max_worker_threads";

	private static final int DEFAULT_PROCESSING_LIMIT_PER_MIN = 5000; // Maximum
	// number
	// of
	// messages
	// to
	// process
	// per
	// minute
	private static int s_processing_limit;
	private static final String PROCESSING_LIMIT_PER_MIN_PROP = "oracle.sysman.core.events.processing_limit_per_min";
	private static final String EVENT_CONN_SVC_PROP = "oracle.sysman.core.events.connectDescriptor";

	private static final int THROTTLING_CHECK_FREQUENCY = 1 * 60 * 1000; // 1
	// minute
	private static long s_current_minute; // Start of the current throttling
	// minute

	private static int s_totalIssueProcessedCount = 0; // Counter for the
	// current minute. Used to
	// throttle processing.

	// Maximum number of attempts we'll allow to dequeue from AQ before
	// forcing a processing failure
	private static final int MAX_DEQUEUE_LIMIT_IN_AQ = 6;
	// High limit for the number of dequeue retry attempts
	// defined as two less than the MAX_DEQUEUE_LIMIT_IN_AQ
	private static final int MAX_DEQUEUE_RETRY_ATTEMPTS_HIGH_LIMIT = MAX_DEQUEUE_LIMIT_IN_AQ - 2;
	private static final int DEFAULT_MAX_DEQUEUE_RETRY_ATTEMPTS = 2;
	private static final String MAX_DEQUEUE_RETRY_ATTEMPTS_PROP = "oracle.sysman.core.events.max_dequeue_retry_attempts";
	private static int s_maxDequeueRetryAttempts = DEFAULT_MAX_DEQUEUE_RETRY_ATTEMPTS;

	private static final int DEFAULT_MAX_RULE_ENGINE_RETRY_ATTEMPTS = 300;
	private static final String MAX_RULE_ENGINE_RETRY_ATTEMPTS_PROP = "oracle.sysman.core.events.max_rule_engine_retry_attempts";
	private static int s_maxRuleEngineRetryAttempts = DEFAULT_MAX_RULE_ENGINE_RETRY_ATTEMPTS;

	// Contains performance data to be written to metrics table
	// key: Module|Name
	// Values {Value, duration}
	private static HashMap<String, long[]> s_perfData = new HashMap<String, long[]>();
	private static Object s_perfDataLock = new Object();
	private static long s_perfLogTime = 0;
	private static final int PERF_UPLOAD_FREQUENCY = 5 * 60 * 1000;

	public static final String EVENT_SYSTEM_EXTENDED_SQL_TRACE = "em.events.extendedSQLTraceON";
	public static boolean s_extendedSQLTraceON = false;

	private static final String START_NZDT_QUEUE_SQL = "begin em_event_bus.start_nzdt_queues(?); end;";
	private static final String STOP_NZDT_QUEUE_SQL = "begin em_event_bus.stop_nzdt_queues; end;";

	private static final String REGISTER_EVENT_COORDITATOR_SQL = "begin em_event_bus.register_oms(?, ?, ?); end;";

	private static final String LISTEN_SQL = "begin em_event_bus.listen(?, ?, ?); end;";

	private static final String DEQUEUE_ADMIN_MESSAGE_SQL = "begin em_event_bus.dequeue_admin(?, ?); end;";

	private static final String UNREGISTER_EVENT_COORDITATOR_SQL = "begin em_event_bus.unregister_oms(?); end;";

	// SQL for registering performance metrics
	protected final static String LOG_PERFORMANCE_SQL = "begin em_event_util.log_performance(?, ?, ?, ?, ?, ?); end;";

	static final String REGISTER_FAILOVER_MASTER_SQL = "begin em_event_bus.register_failover_master(?, ?, ?); end;";

	private static final int LISTEN_TIMEOUT = 25254;
	private static final int DEQUEUE_TIMEOUT = 25228;
	private static final int DEQUEUE_NO_MSG_WITH_ID = 25263;

	// Debugging stuff
	private static boolean s_eventWorkerTracing = false;
	private static int s_testWorkerQueryTimeout = -1;
	private static boolean s_simulateStaleDataError = false;
	private static boolean s_simulateRuntimeException = false;
	private static boolean s_simulateDequeueRuntimeException = false;

	private static final String MONOLITH_HEARTBEAT_STOPPED_CALLBACK = "monolith_cbk";
	private static final String REREGISTER_CALLBACK = "reregister_cbk";
	private static Thread s_threadToCheckMonolithAndRestartProcessing = null;

	private static Object s_repositoryNotifierWaitObj = new Object();

	// history of recent listen calls for diagnostics

	private static final int MAX_QUEUE_HISTORY = 5;

	private ArrayList<DiagState> mListenDiagStates = new ArrayList<DiagState>();
	private int mListenDiagStateIndex = 0;
	// current listen queue list
	StringBuilder mCurrentListenList = new StringBuilder();
	private int m_timeout = 0;
	private static final long FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000;

	/**
	 * Get EventCoordinator singleton instance. If it has not been started yet,
	 * return null.
	 * 
	 * @return
	 */
	protected static EventCoordinator getInstance() {
		return s_instance;
	}

	public void init(ServletContext sContext) {
		s_sctxt = sContext;

		Thread thread = new Thread(this, "EventCoordinator");
		thread.setDaemon(true);
		thread.setPriority(Thread.MAX_PRIORITY); // Want this thread to run, no
		// matter where in the life
		// cycle.
		thread.start();
	}

	/**
	 * Return the date the rule set was last refreshed.
	 * 
	 * @return
	 */
	public static Date getRuleLastRefreshedDate() {
		return RuleEngineManager.getRuleLastRefreshedDate();
	}

	/**
	 * Registers for health monitoring
	 */
	private void healthRegister() {
		if (s_taskRegistry == null) {
			s_taskRegistry = HealthMonitor.registerTask(s_pingTimeout, true,
					this);

			if (s_log.isFinestEnabled()) {
				s_log.finest("Registered with health monitor with ping duration: "
						+ s_pingTimeout + " seconds.");
			}

		}
	}

	/**
	 * Deregisters in health service
	 */
	private void healthDeregister() {
		if (s_taskRegistry != null) {
			HealthMonitor.deregisterTask(s_taskRegistry);
			s_taskRegistry = null;

			if (s_log.isFinestEnabled()) {
				s_log.finest("Deregistered from health monitor");
			}

		}
	}

	/**
	 * Restart EventCoordinator if there is no active failover Master thread
	 */
	@Override
	public int pingPastDue() {
		if (s_log.isFineEnabled()) {
			s_log.fine("freedUpMasterAlive=" + freedUpMasterAlive()
					+ " s_masters.size()=" + s_masters.size()
					+ " s_currentMaster.failoverSyncComplete="
					+ s_currentMaster.getFailoverSyncComplete());
		}

		// Attempt to start a new thread if there isn't one already
		// and if max threads is not exceeded
		// Failover can only spawn another master *after* the
		// initial sync*
		// is complete
		// *sync = processing all failovered queues
		if (!freedUpMasterAlive() && s_masters.size() < s_maxMasterThreads
				&& s_currentMaster.getFailoverSyncComplete()) {

			try {
				return spawnNewMaster();
			} catch (Throwable t) {
				s_log.info("Failed to start a failover master", new Object[] { t });
				// If failed to start failover master, log it
				// and fall through
			}

		}

		// Master refused to start, or, too many threads active.
		// Something is wrong. Need to restart EC.
		s_log.info("Restarting OMS instance, EventCoordinator timed out.");

		String errMsg = "EventCoordinator timed out. OMS ID = " + s_omsID
				+ getDiagnosticInfo();

		HealthMonitor.restart(ACTIVE_MASTER_NAME, errMsg);

		return 0;
	}

	/**
	 * Start the new alternate active master thread.
	 * 
	 * @return time until next ping, defaults to s_pingTimeout
	 */
	private int spawnNewMaster() {
		// This master seems to be hung. Start a new one.
		synchronized (s_repositoryNotifierWaitObj) {
			// The flag is read before anything is reset, so the return value can still request an
			// immediate ping after the altered timeout is restored below.
			boolean pingTimeoutAltered = s_pingTimeoutAltered;

			// The hung master's loop condition reads this flag, so if the hang clears it exits
			// instead of competing with the new master.
			s_currentMaster.setMasterStatus(false);

			s_log.warning("EventCoordinator " + s_currentMasterID
					+ " is hung, starting new thread to take over\n"
					+ getDiagnosticInfo());

			// The queues of the hung master are told to exit so they can be taken over by
			// whichever master the bus reassigns them to.
			s_currentMaster.releaseQueues();

			// Leave the name of the hung master as hung, if the hang goes away
			// it will be obvious by observing
			// thread name.
			Thread currentMasterThread = s_masters.get(s_currentMaster);

			if (currentMasterThread != null) {
				currentMasterThread.setName("Hung_" + ACTIVE_MASTER_NAME + "_"
						+ s_currentMasterID);
			}

			// Bump up the failover number
			s_currentMasterID++;

			// If listen time has been altered, then reset it
			// at this point
			if (s_listenTimeAltered) {
				s_listenTimeout = s_normalListenTimeout;
				s_listenShortTimeout = s_normalListenShortTimeout;
				s_listenTimeAltered = false;
			}

			if (pingTimeoutAltered) {
				s_pingTimeout = s_normalPingTimeout;
				healthDeregister();
				healthRegister();
				s_pingTimeoutAltered = false;
			}

			// Create the new master and assign it as the one master and
			// start the thread
			CommonMaster newMaster = new CommonMaster();
			newMaster.setMasterStatus(true);
			newMaster.setFailoverMaster(true);
			s_currentMaster = newMaster;
			// The failover master registers itself and obtains its own admin queue in
			// CommonMaster.run, on the new thread.
			Thread t = new Thread(newMaster, ACTIVE_MASTER_NAME);

			t.setDaemon(true);

			if (s_log.isFinestEnabled()) {
				s_log.finest("Completing the new thread startup ...");
			}
			t.start();

			// If ping time altered, then immediately turn around and ping
			if (pingTimeoutAltered) {
				// A negative return asks the health monitor to ping again immediately under the
				// restored timeout.
				return -1;
			}
			return s_pingTimeout;
		}
	}

	/**
	 * Returns whether em.events.extendedSQLTraceON is on
	 */
	static boolean getExtendedSqlTraceON() {
		return s_extendedSQLTraceON;
	}

	/**
	 * Returns the maximum number of dequeue retry attempts
	 * 
	 * @return
	 */
	static int getMaxDequeueRetryAttempts() {
		return s_maxDequeueRetryAttempts;
	}

	static int getMaxRuleEngineRetryAttempts() {
		return s_maxRuleEngineRetryAttempts;
	}

	static int getMaxForceUpdateAttempts() {
		// The retry and force-update attempts share the AQ dequeue limit of 6. With 2 retries this
		// gives 6 - 3 = 3. The cap of 4 retries in initialize still leaves 1, and the floor keeps
		// the result at least 1.
		int maxForceUpdateAttempts = MAX_DEQUEUE_LIMIT_IN_AQ
				- (s_maxDequeueRetryAttempts + 1);
		if (maxForceUpdateAttempts < 1) {
			maxForceUpdateAttempts = 1;
		}

		return maxForceUpdateAttempts;
	}

	/**
	 * Returns whether latest failover master thread is alive
	 * 
	 * @return
	 */
	static boolean freedUpMasterAlive() {
		if (s_freedUpMaster != null) {
			if (!s_freedUpMaster.hasThreadExited()) {
				return true;
			} else {
				// Cleanup
				s_freedUpMaster = null;
			}
		}
		return false;
	}

	// **************
	// Events and notifications can be disabled globally or
	// per application type (PBS / MS)
	// *************

	private static boolean isEventsDisabled() {
		boolean eventsDisabled = s_disable_events;

		if (eventsDisabled == false) {
			int appTypeInt = AboutApplicationUtil.getApplicationTypeInt();
			// Application type 1 is treated as PBS. Any other type that is not the MS app uses
			// only the global switch.
			if (appTypeInt == 1) { // PBS
				eventsDisabled = s_disable_events_pbs;
			} else if (runningInMsApp()) {
				eventsDisabled = s_disable_events_ms;
			}
		}

		return eventsDisabled;

	}

	public static boolean isNotificationsDisabled() {
		boolean notificationsDisabled = s_disable_notifications;

		if (notificationsDisabled == false) {
			int appTypeInt = AboutApplicationUtil.getApplicationTypeInt();

			if (appTypeInt == 1) { // PBS
				notificationsDisabled = s_disable_notifications_pbs;
			} else if (runningInMsApp()) {
				notificationsDisabled = s_disable_notifications_ms;
			}
		}

		return notificationsDisabled;
	}

	/**
	 * Initialize the event coordinator. Throws exception if internal issue is
	 * found.
	 */
	private void initialize() throws SQLException, RuleEngineException {
		// Register Diag Methods
		EventDiagUtil.registerDump(this,
				new String[] { "DUMP_CAT_BASIC" });

		ConfigManager mgr = ConfigManager.getInstance();

		// Whether event and notification systems are disabled
		s_disable_events = mgr.getBooleanProperty(
				"em.events.disable", Boolean.FALSE);

		// Get the Disable params for both PBS and MS
		s_disable_events_ms = mgr.getBooleanProperty(
				"em.events.disable.ms", Boolean.FALSE);
		s_disable_events_pbs = mgr.getBooleanProperty(
				"em.events.disable.pbs", Boolean.FALSE);

		s_disable_notifications = mgr.getBooleanProperty(
				"em.notifications.disable", Boolean.FALSE);
		// Get the Disable notification properties "default/PBS/MS"
		s_disable_notifications_ms = mgr.getBooleanProperty(
				"em.notifications.disable.ms", Boolean.FALSE);
		s_disable_notifications_pbs = mgr.getBooleanProperty(
				"em.notifications.disable.pbs", Boolean.FALSE);

		// Wait for connection service to be ready
		if (s_log.isFinestEnabled()) {
			s_log.finest("Waiting for ConnectionService to initialize");
		}

		s_connSrc = (ConnectionService) ServiceUtil.getService(s_sctxt,
				ConnectionService.class.getName());
		s_connSrc.blockUntilValid();

		if (s_log.isFinestEnabled()) {
			s_log.finest("ConnectionService ready");
		}

		// Bootstrap metadata for PBS
		EventMetadataManager mMgr = EventMetadataManager.getInstance();
		mMgr.pbsInit();

		// abort if event and notification systems are disabled
		if (isEventsDisabled() && isNotificationsDisabled()) {
			s_log.warning(
					"Skip starting event and notification systems since both of them are disabled");
			return;
		}

		s_listenTimeout = mgr.getIntProperty(LISTEN_TIMEOUT_PROP,
				DEFAULT_LISTEN_TIMEOUT);
		s_normalListenTimeout = s_listenTimeout; // Restore value if we change
		// it via admin message

		s_listenShortTimeout = mgr.getIntProperty(LISTEN_SHORT_TIMEOUT_PROP,
				DEFAULT_LISTEN_SHORT_TIMEOUT);
		s_normalListenShortTimeout = s_listenShortTimeout; // Restore value if
		// we change it on
		// the fly

		s_batch_size = mgr.getIntProperty(BATCH_SIZE_PROP, DEFAULT_BATCH_SIZE);

		// Validate batch size.
		if (s_batch_size < MIN_BATCH_SIZE) {
			s_log.config("em.events.queue_batch_size value [" + s_batch_size
					+ "] is too low. Defaulting to " + MIN_BATCH_SIZE);
			s_batch_size = MIN_BATCH_SIZE;
		} else if (s_batch_size > MAX_BATCH_SIZE) {
			s_log.config("em.events.queue_batch_size value [" + s_batch_size
					+ "] is too high. Defaulting to " + MAX_BATCH_SIZE);
			s_batch_size = MAX_BATCH_SIZE;
		}

		s_min_threads = mgr.getIntProperty(MIN_THREADS_PROP, DEFAULT_MIN_THREADS);
		s_max_threads = mgr.getIntProperty(MAX_THREADS_PROP, DEFAULT_MAX_THREADS);

		// When AQ won't let us dequeue from a queue that has issues,
		// we will retry this many times before force-failing this issue
		s_maxDequeueRetryAttempts = mgr.getIntProperty(
				MAX_DEQUEUE_RETRY_ATTEMPTS_PROP,
				DEFAULT_MAX_DEQUEUE_RETRY_ATTEMPTS);
		// Ensure that number of dequeue retry attempts does not exceed high
		// limit
		if (s_maxDequeueRetryAttempts > MAX_DEQUEUE_RETRY_ATTEMPTS_HIGH_LIMIT) {
			s_log.config("oracle.sysman.core.events.max_dequeue_retry_attempts value ["
					+ s_maxDequeueRetryAttempts
					+ "] is too high. Defaulting to "
					+ MAX_DEQUEUE_RETRY_ATTEMPTS_HIGH_LIMIT);
			s_maxDequeueRetryAttempts = MAX_DEQUEUE_RETRY_ATTEMPTS_HIGH_LIMIT;
		}

		// Maximum dead letter processing retries for any one rule
		s_maxRuleEngineRetryAttempts = mgr.getIntProperty(
				MAX_RULE_ENGINE_RETRY_ATTEMPTS_PROP,
				DEFAULT_MAX_RULE_ENGINE_RETRY_ATTEMPTS);

		// Get processing limit from config.
		s_processing_limit = mgr.getIntProperty(PROCESSING_LIMIT_PER_MIN_PROP,
				DEFAULT_PROCESSING_LIMIT_PER_MIN);

		// Get worker ping timeout from config.
		int workerPingTimeout = mgr.getIntProperty(WORKER_PING_TIMEOUT_PROP,
				DEFAULT_WORKER_PING_TIMEOUT);
		// Update worker ping time with minimum value
		updateWorkerPingTimeout(workerPingTimeout);

		// Pings and every SQL query timeout use a third of the ping timeout. The default 900 s
		// gives 300000 ms here and a 300 s query timeout, so one stuck call cannot by itself miss
		// the health deadline.
		s_nextPingTimeGap = (s_pingTimeout / 3) * 1000;

		s_extendedSQLTraceON = mgr.getBooleanProperty(
				EVENT_SYSTEM_EXTENDED_SQL_TRACE, Boolean.FALSE);

		s_log.info("Creating event worker thread pool: min = " + s_min_threads
				+ " max = " + s_max_threads);

		s_eventWorkerThreadPool = new ThreadPoolManager("EventWorker(Idle)",
				s_min_threads, s_max_threads);
		s_threadPool = s_eventWorkerThreadPool;

		s_blackout_worker_threads = mgr.getIntProperty(
				BLACKOUT_THREADS_PROP, DEFAULT_BLACKOUT_THREADS);

		// If the number of threads is not > 0 then we do not have
		// a separate threadpool for performing blackout
		if (s_blackout_worker_threads > 0) {
			s_log.info("Creating event blackout worker thread pool: min = "
					+ s_blackout_worker_threads + " max = "
					+ s_blackout_worker_threads);

			// Mininum and maximum thread pool are set same.
			s_blackoutWorkerThreadPool = new ThreadPoolManager(
					"EventBlkWorker(Idle)", s_blackout_worker_threads,
					s_blackout_worker_threads);

		} else {
			s_log.info("Skip creating separate threadpool for blackout queues");
			// set the reference this the event worker thread pool
			s_blackoutWorkerThreadPool = s_eventWorkerThreadPool;
		}

		OMSHeartbeatRecorder recorder = (OMSHeartbeatRecorder) ServiceUtil
				.getService(s_sctxt, OMSHeartbeatRecorder.class.getName());
		s_omsID = recorder.getOMSId();

		// Also retrieve the name of the OMS. This used for logging
		// performance statistics.
		s_omsName = ConsoleUtil.getOmsName(s_sctxt);

		// In the MS app, wait for the monolith REST API and prepare the
		// resource bundle cache
		if (runningInMsApp()) {
			// In the MS app, bootstrap blocks here, polling every 15 s, until the monolith REST
			// API answers or planned downtime starts. A summary is logged every 5 minutes.
			if (notInPlannedDowntime()) {
				long startTime = System.currentTimeMillis();
				long nextTimeToLog = startTime + FIVE_MINUTES_IN_MILLIS;
				boolean monolithRestApiIsAccessible = false;
				int attemptsCompleted = 0;
				while (monolithRestApiIsAccessible == false) {
					if (notInPlannedDowntime() == false) {
						s_log.warning("First master bootstrap switched to planned downtime after "
								+ (System.currentTimeMillis() - startTime)
								+ " millis, polled monolith " + attemptsCompleted
								+ " times so far");
						break;
					}
					long attemptStart = System.currentTimeMillis();
					monolithRestApiIsAccessible = isMonolithRestApiAccessible();
					attemptsCompleted++;
					if (monolithRestApiIsAccessible) {
						break;
					}
					long currentTime = System.currentTimeMillis();
					long attemptTime = currentTime - attemptStart;
					if (attemptTime > FIVE_MINUTES_IN_MILLIS) {
						long timeWaitedInMinutes = attemptTime / (60 * 1000);
						s_log.warning("First master bootstrap: Monolith access check is slow, attempt#"
								+ attemptsCompleted
								+ " took "
								+ timeWaitedInMinutes + " minutes");
					}
					if (currentTime > nextTimeToLog) {
						long timeWaitedInMinutes = (currentTime - startTime) / (60 * 1000);
						s_log.warning("First master bootstrap polled "
								+ attemptsCompleted + " times in "
								+ timeWaitedInMinutes + " minutes for monolith access");
						nextTimeToLog = currentTime + FIVE_MINUTES_IN_MILLIS;
					}
					try {
						Thread.sleep(15 * 1000);
					} catch (InterruptedException e) {
						// Intentionally unhandled
					}
				}
				s_log.warning("First master bootstrap polled "
						+ attemptsCompleted
						+ " times for monolith accessibility in "
						+ (System.currentTimeMillis() - startTime)
						+ " millis");
				try {
					if (notInPlannedDowntime()) {
						s_log.warning("First master bootstrap: Deleting stale resource bundle files during normal mode");
						RemoteResourceBundle.deleteStaleFilesFromCacheInMS();
					} else {
						RemoteResourceBundle.setCacheInReadyState();
						s_log.warning("First master bootstrap: Reuse existing cached resource bundle files during planned downtime mode");
					}
				} catch (Exception e) {
					s_log.severe("First master bootstrap: Failed in RemoteResourceBundle.deleteStaleFilesFromCacheInMS: errMsg="
							+ e.getMessage(), e);
				}
			} else {
				// In planned downtime mode, just reuse existing files.
				s_log.warning("First master bootstrap: Reuse existing cached resource bundle files during planned downtime mode");
				RemoteResourceBundle.setCacheInReadyState();
			}
		}

		// Initialize notification manager only if notifications are enabled
		if (!isNotificationsDisabled()) {
			// Start the notification manager.
			NotificationMgr nm_ng = new NotificationMgr();
			nm_ng.init(s_sctxt);
			ServiceUtil.setService(s_sctxt,
					NotificationMgr.class.getName(),
					nm_ng);
		} else {
			// Log to the system logger
			s_log.warning("Skip starting notification system since it is disabled");
		}

		RuleEngineManager.initialize();

		// Exactly MAX_QUEUE_HISTORY slots are created, because updateListenDiagInfo indexes them
		// modulo that size.
		for (int i = 0; i < MAX_QUEUE_HISTORY; i++) {
			DiagState masterState = new DiagState();
			mListenDiagStates.add(i, masterState);
		}
	}

	/**
	 * Stops processing of the non-ZDT queues.
	 */
	private void stopProcessingNZDTQueues() {
		OracleCallableStatement cStmt = null;
		Connection conn = null;
		try {
			conn = getConnection();

			cStmt = (OracleCallableStatement) conn
					.prepareCall(STOP_NZDT_QUEUE_SQL);
			// Every repository call here is bounded by the same query timeout derived from the
			// ping gap.
			cStmt.setQueryTimeout(s_nextPingTimeGap / 1000);
			cStmt.execute();
			conn.commit();
		} catch (SQLException e) {
			JDBCUtil.forceTransactionRollback(conn);
			s_log.severe("EventCoordinator stop non-zdt queues  failed. ", e);
			return;

		} finally {
			JDBCUtil.close(cStmt);
			closeConnection(conn);
		}
	}

	/**
	 * Starts processing of the non-ZDT queues for this OMS instance.
	 */
	private void startProcessingNZDTQueues() {
		OracleCallableStatement cStmt = null;
		Connection conn = null;
		try {
			conn = getConnection();

			cStmt = (OracleCallableStatement) conn
					.prepareCall(START_NZDT_QUEUE_SQL);
			cStmt.setLong(1, s_omsID);

			cStmt.setQueryTimeout(s_nextPingTimeGap / 1000);
			cStmt.execute();
			conn.commit();
		} catch (SQLException e) {
			JDBCUtil.forceTransactionRollback(conn);
			s_log.severe("EventCoordinator start non-zdt queues  failed. ", e);
			return;

		} finally {
			JDBCUtil.close(cStmt);
			closeConnection(conn);
		}
	}

	/**
	 * Register OMS instance with Event Bus
	 * 
	 * @param conn
	 * @throws SQLException
	 */
	private void registerOMS(Connection conn) throws SQLException {
		OracleCallableStatement cStmt = null;
		try {
			cStmt = (OracleCallableStatement) conn
					.prepareCall(REGISTER_EVENT_COORDITATOR_SQL);
			cStmt.setLong(1, s_omsID);
			cStmt.registerOutParameter(2, Types.VARCHAR);
			cStmt.setInt(3, s_currentMasterID);

			cStmt.setQueryTimeout(s_nextPingTimeGap / 1000);
			cStmt.execute();

			// The bus returns the admin queue name, and it is added to the listen list at index 0.
			// The master must be created before this call.
			s_currentMaster.setAdminQueue(cStmt.getString(2));

			conn.commit();

		} catch (SQLException e) {
			JDBCUtil.forceTransactionRollback(conn);
			throw e;
		} finally {
			JDBCUtil.close(cStmt);
		}
	}

	/**
	 * Unregister OMS instance from Event Bus
	 */
	private void unregisterOMS() {

		if (s_log.isFinestEnabled()) {
			s_log.finest("Unregistering OMS: " + s_omsID);
		}

		// Unregister master

		Connection conn = null;
		OracleCallableStatement cStmt = null;

		try {
			if (s_connSrc != null) {
				conn = s_connSrc.getSystemConnection();
			}
			if (conn != null) {
				cStmt = (OracleCallableStatement) conn
						.prepareCall(UNREGISTER_EVENT_COORDITATOR_SQL);
				cStmt.setLong(1, s_omsID);

				cStmt.setQueryTimeout(s_nextPingTimeGap / 1000);
				cStmt.execute();
				conn.commit();
			}
		} catch (Throwable t) {
			// If the shutdown is in progress, or repository is not reachable,
			// we can ignore this error and exit

			if (s_log.isFinestEnabled()) {
				s_log.finest(
						"Exception encountered during unregisterOMS: "
								+ t.getMessage(), t);
			}
		} finally {
			JDBCUtil.close(conn, cStmt);
		}

	}

	/**
	 * Main method for event coordinator
	 */
	@Override
	public void run() {
		// Check if an instance of EventCoordinator is already running
		if (s_instance != null) {
			s_log.severe(
					"EventCoordinator thread is already started, skip restarting another thread.",
					new Object[0]);
			return;
		}

		s_instance = this;

		Connection conn;

		// Set for existing activity
		ActivityManager.setActivity(ACTIVE_MASTER_NAME,
				new String[] { ACTIVE_MASTER_NAME });

		try {
			initialize();

			if (isEventsDisabled()) {

				// log to the system logger
				s_log.warning("Skip starting event system since it is disabled");

				// No need to start failover and monitor admin queue
				return;
			}

			healthRegister();

			// register master with event bus.
			s_currentMaster = new CommonMaster();
			// The bootstrap master counts as already synced, so a failover master may be spawned
			// on its first missed ping.
			s_currentMaster.setFailoverSyncComplete(true);
			s_currentMaster.setMasterStatus(true);

			conn = getConnection();

			registerOMS(conn);

		}

		catch (SQLException e) {
			restartOnBootstrapException(e);
			return;
		} catch (RuleEngineException reEx) {
			forceExitIfShutdownInProgress(reEx);
			if (s_bExit == false) {
				// Capture Internal Error and restart
				List<DiagnosticDump> dumpList = EventDiagUtil
						.getEventDumps(new String[] { "DUMP_CAT_BASIC" });
				EventDiagUtil.captureInternalError(
						EventCoordinator.class.getName(), IE_001,
						reEx.getMessage(), reEx, dumpList);
			}
			restartOnBootstrapException(reEx);
			return;
		} catch (RuntimeException re) {
			forceExitIfShutdownInProgress(re);
			if (s_bExit == false) {
				// Capture Internal Error and restart
				List<DiagnosticDump> dumpList = EventDiagUtil
						.getEventDumps(new String[] { "DUMP_CAT_BASIC" });
				EventDiagUtil.captureInternalError(
						EventCoordinator.class.getName(), IE_002,
						re.getMessage(), re, dumpList);
			}
			restartOnBootstrapException(re);
			return;
		}

		catch (Error err) {
			if (s_bExit == false) {
				restartOnJVMError(err);
			}
			return;
		}

		// The bootstrap thread itself becomes the first master and does not return until the loop
		// exits.
		s_currentMaster.setConnection(conn);
		s_bootstrapCompleted = true;
		// This thread now runs the master loop.
		s_currentMaster.runCommon();
	}

	/**
	 * Get a connection, retrying until one is available or the OMS exits.
	 * 
	 * @return
	 * @throws SQLException
	 */
	private Connection getConnection() throws SQLException {

		Connection conn = null;

		int last_error_code = 0;
		int error_count = 0;

		// This retries every 5 s until a connection is obtained. When the OMS exits before one is
		// found, the loop ends with conn still null.
		while (!s_bExit && conn == null)
		{
			String conPropVal = getConnectionDescriptor();

			try {
				if (conPropVal != null && !conPropVal.trim().equals("")) {

					conn = s_connSrc
							.getPrivateConnectionWaitForEvent(conPropVal);

				}
			} catch (Exception e) {
				s_log.warning(
						"Connection could not be established using the connect descriptor "
								+ conPropVal
								+ " for event system . Please validate the value "
								+ EVENT_CONN_SVC_PROP
								+ ". Attempting connection using the default event pool...",
						e);
			}

			if (conn == null) {

				try {
					conn = s_connSrc.getSystemConnection();
					s_log.info("Got EM Repository Connection");
				}

				catch (SQLException e) {
					int sqlcode = e.getErrorCode();

					// Only the first failure of each distinct error code is logged at info. A
					// repeat of the same code is logged every 100th attempt.
					if (last_error_code == 0 || last_error_code != sqlcode) {
						s_log.info("Failed to get connection: " + e.getMessage(), new Object[] { e });
						last_error_code = sqlcode;
						error_count = 1;
					} else if (last_error_code == sqlcode) {
						error_count++;
						if (error_count % 100 == 0) {
							s_log.warning("Failed to get a connection after " + error_count + " attemps: " + e.getMessage(), e);
						}
					}

					// Sleep and retry unless the OMS is exiting
					if (!s_bExit) {
						try {
							Thread.sleep(5000); // Give time for DB to restart
						} catch (InterruptedException e1) {
							// Unhandled because no particular action needs to
							// performed when we interrupted...
						}
						continue; // Loop again
					}
					throw new IllegalStateException("OMS is shutting down");
				}
			}
		}
		conn.setAutoCommit(false);

		EMConnection emConn = (EMConnection) conn;

		if (s_extendedSQLTraceON) {
			// The trace name combines the OMS id with the hash of the current time, with '-'
			// replaced by '_' so it stays a valid identifier.
			String name = "EVCO_"
					+ s_omsID
					+ Integer.toString(
							Long.toString(System.currentTimeMillis())
									.hashCode()).replace('-', '_');

			ConnectionService.enableSQLTrace(name, emConn);
		}

		String[] e2eMetrics = new String[4];
		e2eMetrics[0] = EMConnection.E2E_METRIC_NOCHANGE;
		e2eMetrics[1] = ACTIVE_MASTER_NAME;
		e2eMetrics[2] = EMConnection.E2E_METRIC_NOCHANGE;
		e2eMetrics[3] = EMConnection.E2E_METRIC_NOCHANGE;

		emConn.setE2EMetrics(e2eMetrics);

		return conn;

	}

	/**
	 * Close the connection obtained by getConnection
	 * 
	 * @param conn
	 */
	private static void closeConnection(Connection conn) {
		if (conn == null)
			return;

		String[] e2eMetrics = new String[4];
		e2eMetrics[0] = EMConnection.E2E_METRIC_NOCHANGE;
		e2eMetrics[1] = "";
		e2eMetrics[2] = EMConnection.E2E_METRIC_NOCHANGE;
		e2eMetrics[3] = EMConnection.E2E_METRIC_NOCHANGE;

		((EMConnection) conn).setE2EMetrics(e2eMetrics);
		if (s_extendedSQLTraceON) {
			// With extended SQL trace on, the physical connection is closed as invalid instead of
			// being returned to the pool, so the traced session is not reused.
			try {
				((OracleConnection) conn).close(OracleConnection.INVALID_CONNECTION);
			}

			catch (SQLException e) {
				// Dont want to do alot here, just log it and ignore
				if (s_log.isFineEnabled()) {
					s_log.fine("Exception caught while releasing connection " + e.getMessage(), e);
				}
			}
		} else {
			JDBCUtil.close(conn);
		}

	}

	/**
	 * Get Event System Private Queue connection.
	 * 
	 * @return
	 * @throws SQLException
	 */
	Connection getEventConnection() throws SQLException {

		Connection conn = null;
		String conPropVal = getConnectionDescriptor();
		try {

			if (conPropVal != null && !conPropVal.trim().equals("")) {
				conn = s_connSrc.getPrivateConnectionWaitForEvent(conPropVal);
			}
		} catch (Exception e) {
			s_log.warning(
					"Connection could not be established using the connect descriptor "
							+ conPropVal
							+ " for event system . Please validate the value "
							+ EVENT_CONN_SVC_PROP
							+ ". Attempting connection using the default event pool...",
					e);
			
		}
		if (conn == null) {
			// Unlike getConnection, this makes one attempt and does not retry.
			conn = s_connSrc.getPrivateConnectionWaite();
		}

		conn.setAutoCommit(false);
		return conn;
	}

	/**
	 * Get OMS id
	 * 
	 * @return oms id
	 */
	long getOMSId() {
		return s_omsID;
	}

	/**
	 * Get worker thread query timeout
	 * 
	 * @return
	 */
	int getWorkerQueryTimeout() {
		if (s_testWorkerQueryTimeout > 0)
			return s_testWorkerQueryTimeout;

		// Worker queries get a third of the worker ping timeout. For example, the default 7200 s
		// gives a 2400 s query timeout.
		return s_workerPingTimeout / 3;
	}

	/**
	 * Whether event worker should trace
	 * 
	 * @return
	 */
	boolean isEventWorkerTracing() {
		return s_eventWorkerTracing;
	}

	/**
	 * Return worker thread ping timeout
	 * 
	 * @return
	 */
	int getWorkerPingTimeout() {
		return s_workerPingTimeout;
	}

	/**
	 * Whether to simulate dequeue runtime exceptions during testing
	 * 
	 * @return
	 */

	static boolean simulateDequeueRuntimeException() {
		return s_simulateDequeueRuntimeException;
	}

	static boolean simulateStaleDataError() {
		return s_simulateStaleDataError;
	}

	static boolean simulateRuntimeException() {
		return s_simulateRuntimeException;
	}

	/**
	 * Add queue in the listen list for dequeue (if not already added earlier)
	 * 
	 * @param qname
	 */

	public void addQueueToListenList(String qname) {
		s_currentMaster.addQueueToListenList(qname);
	}

	/**
	 * Stops processing by the current master coordinator and releases its queues.
	 * Skipped if the current master has been stopped already.
	 *
	 */
	private void stopCurrentMaster(boolean asyncMode) {
		// Nothing to stop when the event system is disabled
		if (isEventsDisabled()) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Event system is disabled, skipping reRegister");
			}

			return;
		}

		synchronized (s_repositoryNotifierWaitObj) {
			if (!s_bExit) {
				// s_bExit both stops the master loop and marks that a restart is needed.
				// restartProcessing only acts while it is true.
				s_bExit = true;
				if (s_log.isFinestEnabled()) {
					s_log.finest("Sent signal to stop current master event coordinator: "
							+ s_omsID);
				}
				long startTime = System.currentTimeMillis();

				s_currentMaster.releaseQueues();

				if (!asyncMode) {
					unregisterOMS();

					s_log.warning(
							"EventCoordinator: Received monolith stopped message, redistributed queues from current event master coordinator in "
									+ (System.currentTimeMillis() - startTime)
									+ " milliseconds.", new Object[0]);
				} else {

					try {
						// Unregister on another thread and wait at most 10 seconds for it
						Thread destroyThread = new DestroyEventCoordinator();
						destroyThread.setDaemon(true);
						destroyThread.start();
						// Waiting releases the monitor so DestroyEventCoordinator can enter it,
						// run unregisterOMS and notify. The wait gives up after 10 s.
						s_repositoryNotifierWaitObj.wait(10000);
						if (s_log.isFinestEnabled()) {
							s_log.fine("EventCoordinator: destroy call triggered from "
									+ "by main stop oms flow thread exited in "
									+ (System.currentTimeMillis() - startTime)
									+ " milliseconds.");
						}

					} catch (InterruptedException ie) {
						// ignore any interrupts
					} catch (Throwable t) {
						s_log.severe(
								"Received unexpected exception while starting destroyThread, errMsg="
										+ t.getMessage(), t);
					}

				}
			} else {
				s_log.warning(
						"Skip stopping current master event coordinator, it is stopped already: "
								+ s_omsID, new Object[0]);
			}
		}
	}

	/**
	 * Destroy event coordinator
	 */
	@Override
	public void destroy() {
		if (s_log.isFinestEnabled()) {
			s_log.finest("Destroy OMS: " + s_omsID);
		}

		// Stops any concurrent re-registering calls
		s_stopCoordinatorRestartThread = true;
		s_bootstrapCompleted = false; // reset since the event coordinator is
		// about to stop, it will have to be
		// restarted
		stopCurrentMaster(true);
		return;
	}

	/**
	 * Stop and restart the event coordinator and the notification manager,
	 * e.g. after the repository comes back up.
	 */
	@Override
	public void reRegister() throws Exception {
		// Optimization only if both event and notifications are both disabled
		if ((isEventsDisabled() && isNotificationsDisabled())) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Both event and notification systems are disabled, skipping reRegister");
			}

			return;
		}

		s_log.warning("reRegister callback invoked from Heartbeat recorder framework.");
		stopCurrentMaster(false);

		NotificationMgr nm = NotificationMgr.getInstance();
		if (nm != null) {
			nm.stopCurrentMaster(false);
		}
		if (runningInMsApp()) {
			// Restart asynchronously once the monolith is accessible
			doAsyncRestartAfterMonolithIsAccessible(REREGISTER_CALLBACK);
		} else {
			// Restart synchronously
			restartProcessing(REREGISTER_CALLBACK);
		}

		return;
	}

	// Starts a thread that restarts processing once the monolith is accessible
	private void doAsyncRestartAfterMonolithIsAccessible(String context) {
		// Only one restart poller is allowed. The field is cleared only after a successful
		// restart, so a failed restart blocks later ones.
		if (s_threadToCheckMonolithAndRestartProcessing == null) {
			if (s_log.isFinestEnabled()) {
				s_log.finest("Starting a thread that will poll for monolith access");
			}

			synchronized (s_repositoryNotifierWaitObj) {
				RestartProcessingAfterMonolithIsAccessible restartObj = new RestartProcessingAfterMonolithIsAccessible(
						context);
				Thread t = new Thread(restartObj, "RestartEventCoordinator("
						+ context + ")");
				t.setDaemon(true);
				t.start();
				s_log.warning("Started the thread that polls for monolith access");
				s_threadToCheckMonolithAndRestartProcessing = t;
			}
		} else {
			s_log.warning("Skipped starting the thread that polls for monolith access. Another thread exists already!");
		}

	}

	class RestartProcessingAfterMonolithIsAccessible implements Runnable {
		String instantiationContext;

		public RestartProcessingAfterMonolithIsAccessible(
				String instantiationContext) {
			this.instantiationContext = instantiationContext;
		}

		@Override
		public void run() {
			s_log.warning("Starting thread that polls for monolith's accessibility and restarts event/notifications systems in ms app");
			// The loop also ends on planned downtime, and restart proceeds anyway in that case.
			while (!s_stopCoordinatorRestartThread && notInPlannedDowntime()) {
				if (isMonolithRestApiAccessible() == false) {
					s_log.warning("Sleep 30 seconds before checking monolith rest api accessibility again");
					try {
						Thread.sleep(30 * 1000);
					} catch (InterruptedException e) {
						// Intentionally unhandled
					}
				} else {
					s_log.info("Monolith rest api is accessible now");
					break;
				}
			}

			try {
				restartProcessing(instantiationContext);
				s_threadToCheckMonolithAndRestartProcessing = null;
			} catch (Throwable t) {
				if (!s_stopCoordinatorRestartThread) { // don't print error msg during shutdown, not
					// needed
					String errMsg = "EventCoordinator.restartProcessing encountered an unexpected error: "
							+ t.getMessage();
					s_log.severe(errMsg, t);
					HealthMonitor.restart(ACTIVE_MASTER_NAME, errMsg);
				}
			}
			s_log.warning("Stopping thread that polls for monolith's accessibility and restarts event/notifications systems in ms app");
		}
	}

	/** Returns whether the given queue should be released for dequeue */
	boolean quitProcessingQueue(String qname, int processedMessageCount) {
		return s_currentMaster.quitProcessingQueue(qname,
				processedMessageCount);
	}

	/**
	 * Add perf stats to local counter. It will be written out at specified
	 * frequency
	 * 
	 * @param module
	 *            Name of module for stats
	 * @param statName
	 *            Name of stat
	 * @param value
	 *            Value of stat
	 * @param duration
	 *            Duration of stat
	 */

	static void updatePerfStats(String module, String statName, long value,
			long duration) {
		String key = module + "|" + statName;
		long[] data = null;
		synchronized (s_perfDataLock) {
			data = s_perfData.get(key);
			if (data == null) {
				data = new long[2];
				data[0] = value;
				data[1] = duration;
			} else {
				data[0] += value;
				data[1] += duration;
			}
			s_perfData.put(key, data);
		}
	}

	/**
	 * Indicate that we processed another message in this minute
	 */
	static void incrementProcessedCounter() {
		s_totalIssueProcessedCount++;
	}

	/**
	 * Check if this is high-priority queue
	 * 
	 * @param qname
	 * @return
	 */
	private static boolean isHighPriorityQueue(String qname) {
		// Queue priority comes from the name prefix. BLK is tested before H and M wherever both
		// apply, and any other name counts as low priority.
		return qname.startsWith("H"); // H for High priority
	}

	/**
	 * Check if this is medium-priority queue
	 * 
	 * @param qname
	 * @return
	 */
	private static boolean isMediumPriorityQueue(String qname) {
		return qname.startsWith("M"); // M for Medium priority
	}

	/**
	 * Check if this is a blackout queue
	 * 
	 * @param qname
	 * @return
	 */
	private static boolean isBlackoutQueue(String qname) {
		return qname.startsWith("BLK");
	}

	private void restartOnBootstrapException(Throwable t) {

		// Restart is needed with reintialisation

		forceExitIfShutdownInProgress(t);
		if (s_bExit) {
			return;
		}

		String errMsg = "Fatal Exception during bootstrap. Restarting OMS ("
				+ s_omsID + "): " + t.getMessage();

		s_log.warning(errMsg, t);

		HealthMonitor.restart(ACTIVE_MASTER_NAME, errMsg);

		return;

	}

	private void restartOnJVMError(Error error) {

		// Restart is needed with reintialisation
		forceExitIfShutdownInProgress(error);
		if (s_bExit) {
			return;
		}

		String errMsg = "Fatal JVM Error. Restarting OMS (" + s_omsID + "): "
				+ error.getMessage();

		s_log.info(errMsg, new Object[] { error });

		HealthMonitor.restart(ACTIVE_MASTER_NAME, errMsg);

		return;

	}

	/**
	 * Call this method to let the thread exit gracefully if shutdown of OMS is
	 * in progress. Ignore errors and exit.
	 * 
	 * @param t
	 */
	private static void forceExitIfShutdownInProgress(Throwable t) {

		if (s_bExit == true) {
			return;

		}

		// Errors raised during server shutdown set s_bExit, so callers skip restart and the master
		// loop ends quietly.
		if (Server.getServerState() == Server.STATE.SHUTDOWN_IN_PROGRESS) {
			// Ignore errors and exit...
			s_bExit = true;
			if (s_log.isFineEnabled()) {
				if (t != null) {
					s_log.fine("Shutdown in progress, ignoring errors and exiting.", t);
				} else {
					s_log.fine("Shutdown in progress, ignoring errors and exiting.");

				}
			}
		}

	}

	private static String buildErrorMessage(long errorStartTime,
			HashMap<String, Integer> sqlErrorMsgs) {

		long elapsedTime = (System.currentTimeMillis() - errorStartTime) / (60 * 1000);
		StringBuffer sbuf = new StringBuffer("Sql exceptions continued for "
				+ elapsedTime + " minutes. ");
		Set<String> errorMsgSet = sqlErrorMsgs.keySet();
		if (errorMsgSet != null) {
			Iterator<String> errorMsgIterator = errorMsgSet.iterator();
			while (errorMsgIterator.hasNext()) {
				String errorMsg = (String) errorMsgIterator.next();
				Integer count = sqlErrorMsgs.get(errorMsg);
				sbuf.append("Error message repeated " + count + " times ("
						+ errorMsg + "). ");
			}
		}
		sbuf.append("Check repository database alert log for issues.");
		String msg = sbuf.toString();
		return msg;
	}

	public static String getConfigParameters() {
		StringBuffer sb = new StringBuffer();
		sb.append("\nomsID = " + s_omsID);
		sb.append("\nomsName = " + s_omsName);
		sb.append("\nqueueListenTimeout = "
				+ s_listenTimeout
				+ (s_listenTimeout != DEFAULT_LISTEN_TIMEOUT ? " (default="
						+ DEFAULT_LISTEN_TIMEOUT + ")" : ""));
		sb.append("\nqueueListenShortTimeout = "
				+ s_listenShortTimeout
				+ (s_listenShortTimeout != DEFAULT_LISTEN_SHORT_TIMEOUT ? " (default="
						+ DEFAULT_LISTEN_SHORT_TIMEOUT + ")" : ""));
		sb.append("\nqueue_batch_size   = "
				+ s_batch_size
				+ (s_batch_size != DEFAULT_BATCH_SIZE ? " (default="
						+ DEFAULT_BATCH_SIZE + ")" : ""));
		sb.append("\nmin_worker_threads = "
				+ s_min_threads
				+ (s_min_threads != DEFAULT_MIN_THREADS ? " (default="
						+ DEFAULT_MIN_THREADS + ")" : ""));
		sb.append("\nmax_worker_threads = "
				+ s_max_threads
				+ (s_max_threads != DEFAULT_MAX_THREADS ? " (default="
						+ DEFAULT_MAX_THREADS + ")" : ""));
		sb.append("\nmax_retry_attempts = "
				+ s_maxDequeueRetryAttempts
				+ (s_maxDequeueRetryAttempts != DEFAULT_MAX_DEQUEUE_RETRY_ATTEMPTS ? " (default="
						+ DEFAULT_MAX_DEQUEUE_RETRY_ATTEMPTS + ")" : ""));

		sb.append("\nextendedSQLTraceON = "
				+ s_extendedSQLTraceON
				+ (s_extendedSQLTraceON ? " (default=" + false + ")" : ""));

		sb.append("\ndisable_events = "
				+ s_disable_events
				+ (s_disable_events ? " (default=" + false
						+ ")" : ""));

		sb.append("\ndisable_events_ms = "
				+ s_disable_events_ms
				+ " (default="
				+ DEFAULT_DISABLE_EVENTS_MS + ")");

		sb.append("\ndisable_events_pbs = "
				+ s_disable_events_pbs
				+ " (default="
				+ DEFAULT_DISABLE_EVENTS_PBS + ")");

		sb.append("\neventsDisabled = " + isEventsDisabled());

		sb.append("\ndisable_notifications = "
				+ s_disable_notifications
				+ (s_disable_notifications ? " (default=" + false
						+ ")" : ""));

		sb.append("\ndisable_notifications_ms = "
				+ s_disable_notifications_ms
				+ " (default="
				+ DEFAULT_DISABLE_NOTIFICATIONS_MS + ")");

		sb.append("\ndisable_notifications_pbs = "
				+ s_disable_notifications_pbs
				+ " (default="
				+ DEFAULT_DISABLE_NOTIFICATIONS_PBS + ")");

		sb.append("\nnotificationsDisabled = " + isNotificationsDisabled());

		sb.append("\npingTimeout = "
				+ s_pingTimeout
				+ (s_pingTimeout != DEFAULT_PING_TIMEOUT ? " (default="
						+ DEFAULT_PING_TIMEOUT + ")" : ""));
		sb.append("\nworkerPingTimeout = "
				+ s_workerPingTimeout
				+ (s_workerPingTimeout != DEFAULT_WORKER_PING_TIMEOUT ? " (default="
						+ DEFAULT_WORKER_PING_TIMEOUT + ")" : ""));

		sb.append("\nprocessing_limit = "
				+ s_processing_limit
				+ (s_processing_limit != DEFAULT_PROCESSING_LIMIT_PER_MIN ? " (default="
						+ DEFAULT_PROCESSING_LIMIT_PER_MIN + ")"
						: ""));
		return sb.toString();
	}

	public String getDiagnosticInfo() {
		StringBuffer sb = new StringBuffer();

		sb.append("\n=====================================================");
		sb.append("\nBEGIN Event Coordinator Diagnostic Dump");
		sb.append("\n=====================================================");

		sb.append("\n-----------------------------------------------------");
		sb.append("\nInternal Lists");
		sb.append("\n-----------------------------------------------------");

		sb.append("\n");

		sb.append("s_masters.size()=" + s_masters.size() + "\n");
		sb.append("freedUpMasterAlive=" + freedUpMasterAlive() + "\n");

		if (s_currentMaster == null) {
			sb.append("\ns_currentMaster is null");
		} else {
			sb.append("\ns_currentMaster.failoverSyncComplete="
					+ s_currentMaster.getFailoverSyncComplete());
		}

		// If s_currentMaster is null, the note above is written and this line then throws.
		sb.append(s_currentMaster.dumpInternalLists());

		// Write out Listen recent history

		sb.append("\n-----------------------------------------------------");
		sb.append("\nListen Queues");
		sb.append("\n-----------------------------------------------------\n");

		sb.append(getListenDiagInfo());

		sb.append("\n-----------------------------------------------------");
		sb.append("\n Current Event Queue Processing Activity");
		sb.append("\n-----------------------------------------------------");
		sb.append("\n");

		// State of all currently monitored queues
		sb.append(s_currentMaster.getQueueInfo());

		sb.append("\n-----------------------------------------------------");
		sb.append("\nConfiguration Parameters");
		sb.append("\n-----------------------------------------------------");
		sb.append("\n");

		sb.append(getConfigParameters());

		sb.append("\n=====================================================");
		sb.append("\nEND Event Coordinator Diagnostic Dump");
		sb.append("\n=====================================================");

		return sb.toString();
	}

	@Override
	public List<DiagnosticDump> getDiagDumps(String dumpCat) {
		// Return basic dumps for now.
		List<DiagnosticDump> dumpList = new ArrayList<DiagnosticDump>();

		if (dumpCat != null && dumpCat.equals("DUMP_CAT_BASIC")) {
			GenericObjectDump omsConfigDump = new GenericObjectDump("em_event",
					"omsConfigDump");
			omsConfigDump.addObject("Configuration Parameters",
					getConfigParameters());
			dumpList.add(omsConfigDump);
		}

		return dumpList;
	}

	private String getConnectionDescriptor() {
		String eventConnDesc = null;
		ConfigManager cm = ConfigManager.getInstance();
		if (cm != null) {
			eventConnDesc = ConfigManager.getInstance().getProperty(
					EVENT_CONN_SVC_PROP);
		}

		return eventConnDesc;
	}

	private void dumpDiagnostics(String adrHome, String diagIncidentID) {
		try {

			DiagnosticsFramework df = new DiagnosticsFramework();
			IncidentManager im = df.getIncidentManager();
			Incident di = im.getIncident(adrHome, diagIncidentID);
			String diPath = di.getIncidentDirectory();
			IncidentFacts incFacts = IncidentFacts
					.createSystemIncidentFacts(di.getTimeOfIncident(),
							di.getErrorMessage(), "emoms", "events");

			DumpContext dumpCtx = DumpContext.createDumpContext(
					"emoms.eventSystemInfo", adrHome, diagIncidentID, diPath,
					incFacts);

			DumpWriter dw = new DumpWriter(dumpCtx);
			dw.dumpln(getDiagnosticInfo());
			DumpResult dumpResult = dw.getDumpResult();
			List<String> dumpFileList = dumpResult.getDumpFiles();
			im.addIncidentFileWithADRHome(adrHome, diagIncidentID,
					dumpFileList.toArray(new String[dumpFileList.size()]));
		} catch (Exception e) {
			s_log.warning(
					"Failed to dump diagnostics for adr incident: "
							+ diagIncidentID + ", error:" + e.getMessage()
							+ "\n" + EventDiagUtil.getStackTrace(e), new Object[0]);
		}
	}

	private void dumpDiagnostics() {
		s_log.warning(getDiagnosticInfo(), new Object[0]);
	}

	static boolean runningInMsApp() {
		return "emms".equals(AboutApplicationUtil.getApplicationType());
	}

	static boolean isMonolithRestApiAccessible() {
		return RemoteResourceBundle.isConsoleAppRestServiceAvailable();
	}

	private void restartProcessing(String callingContext) throws Exception {

		if (s_stopCoordinatorRestartThread) {
			s_log.warning(
					"restartProcessing: destroy signal already received, so skipping restart of event/notification processing",
					new Object[0]);
			return;
		}

		// Waits until the master freed by an earlier restart has exited, so two masters of the
		// same OMS never run at once.
		while (s_bExit && freedUpMasterAlive()) {
			s_log.warning(
					"restartProcessing: Waiting for the previous master coordinator to exit first before restarting new one",
					new Object[0]);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// Intentionally unhandled
			}
		}

		synchronized (s_repositoryNotifierWaitObj) {
			if (!isNotificationsDisabled()) {
				s_log.warning(callingContext + ": Do restartProcessing"
						+ "for NotificationMgr ...");
				NotificationMgr nm = NotificationMgr.getInstance();
				if (nm != null) {
					nm.restartProcessing(callingContext);
				}
			} else {
				s_log.warning(callingContext + ": Notifications disabled: "
						+ "Skipping restartProcessing for NotificationMgr ...");
			}

			// s_bExit false means a master is already active. Notifications are restarted either
			// way, before this check.
			if (!s_bExit) {
				s_log.warning(
						"restartProcessing: Skip restarting, an active event master coordinator already exists",
						new Object[0]);
				return;
			}

			if (isEventsDisabled()) {
				s_log.warning(callingContext + ": Events disabled: Skipping"
						+ " re-registration for Event Coordinator ...");
				return;
			}

			s_log.warning(callingContext + ": Reregistering Event Coordinator ...");

			// Set the exit to false which indicates that the
			// active master is started
			s_bExit = false;
			s_currentMasterID++;

			// keep the reference for the older instance which may be
			// still running, and tell it to stop acting as master
			s_freedUpMaster = s_currentMaster;
			if (s_freedUpMaster != null) {
				s_freedUpMaster.setMasterStatus(false);
			}

			CommonMaster newMaster = new CommonMaster();
			newMaster.setMasterStatus(true);
			s_currentMaster = newMaster;

			// Mark the failover as complete so that
			// a failover master may be spawned later
			s_currentMaster.setFailoverSyncComplete(true);

			Connection conn = getConnection();
			registerOMS(conn);
			s_currentMaster.setConnection(conn);
			healthRegister();

			// Restart the receiver thread
			Thread t = new Thread(newMaster, ACTIVE_MASTER_NAME);
			t.setDaemon(true);
			if (s_log.isFinestEnabled()) {
				s_log.finest("Completing the new thread startup from "
						+ callingContext);
			}
			t.start();
		}

	}

	/**
	 * Invoked when the monolith is detected to have stopped heartbeating
	 * (CONSOLE_DOWN_DETECTED admin message)
	 */
	public void handleMonolithNotHeartbeating() {
		// Optimization only if both event and notifications are both disabled
		if ((isEventsDisabled() && isNotificationsDisabled())) {
			if (s_log.isFineEnabled()) {
				s_log.fine("Both event and notification systems are disabled, skip "
						+ "handleMonolithNotHeartbeating");
			}

			return;
		}

		if (runningInMsApp()) {
			s_log.warning("Monolith stopped signal arrived, stop event processing in MS App");
			stopCurrentMaster(false);

			NotificationMgr nm = NotificationMgr.getInstance();
			if (nm != null) {
				nm.stopCurrentMaster(false);
			}

			doAsyncRestartAfterMonolithIsAccessible(MONOLITH_HEARTBEAT_STOPPED_CALLBACK);
		} else {
			s_log.severe("Ignoring MONOLITH_NOT_HEARTBEATING message. It is not received in MS App instance as expected");
		}
	}

	static boolean notInPlannedDowntime() {
		// Any value other than NORMAL, including an unset property, counts as planned downtime.
		return "NORMAL".equals(ConfigManager.getInstance().getProperty(
				"oracle.sysman.zdt.PatchingMode"));
	}

	/**
	 * Active master: listens on its admin queue and the monitored event
	 * queues and hands ready queues to worker threads
	 * 
	 */

	class CommonMaster implements Runnable {
		boolean m_isMaster;
		boolean m_failoverSyncComplete = false;

		// Listen list order:
		// admin queue, blackout queues, high priority queues, medium priority
		// queues, low priority queues
		private LinkedList<String> m_listenList = new LinkedList<String>();
		private int m_blackoutQueueListenCount = 0; // Indicates how many
		// blackout queues we have
		// in the listen list
		private LinkedList<String> m_blackoutReadyList = new LinkedList<String>();

		// list for High Priority Queues
		private int m_highPriorityQueueListenCount = 0;
		private LinkedList<String> m_highPriorityReadyList = new LinkedList<String>();

		// list for Medium Priority Queues
		private LinkedList<String> m_mediumPriorityReadyList = new LinkedList<String>();

		// list for low priority queues
		private LinkedList<String> m_lowPriorityReadyList = new LinkedList<String>();

		private String m_adminQ = null;

		private Connection m_conn = null;

		// Used to prepare arrays passed to the database calls
		private ArrayDescriptor m_arrayDescString = null;
		private ArrayDescriptor m_arrayDescInteger = null;
		private OracleCallableStatement m_listenStmt = null;
		private OracleCallableStatement m_dequeueStmt = null;
		private OracleCallableStatement m_perflogStmt = null;

		private long m_lastPingTime = 0;
		private boolean m_isFailoverMaster = false;

		// Map of all queues monitored by this thread (includes queues
		// handed to event worker threads)
		private HashMap<String, EventQueue> m_monitoredList = new HashMap<String, EventQueue>();
		private boolean m_threadExited = false;

		public void setMasterStatus(boolean status) {
			m_isMaster = status;
		}

		public void setFailoverMaster(boolean isFailoverMaster) {
			m_isFailoverMaster = isFailoverMaster;

			if (s_log.isFineEnabled()) {
				s_log.fine("Setting failoverMaster to " + m_isFailoverMaster);
			}
		}

		public void setFailoverSyncComplete(boolean failoverSyncComplete) {
			m_failoverSyncComplete = failoverSyncComplete;
			if (s_log.isFineEnabled()) {
				s_log.fine("Failover sync completed with admin queue: "
						+ m_adminQ);
			}

		}

		public boolean getFailoverSyncComplete() {
			return m_failoverSyncComplete;
		}

		public void setAdminQueue(String adminQ) {
			m_adminQ = adminQ;

			// The admin queue is always listened to
			m_listenList.add(m_adminQ);

			s_log.info("Event Coordinator is listening on admin queue: "
					+ m_adminQ);

		}

		public void setConnection(Connection conn) {
			m_conn = conn;
		}

		/**
		 * Whether the thread has exited
		 * 
		 * @return
		 */
		public boolean hasThreadExited() {
			return m_threadExited;
		}

		@Override
		public void run() {
			ActivityManager.setActivity(ACTIVE_MASTER_NAME,
					new String[] { ACTIVE_MASTER_NAME });

			ping();

			if (m_isFailoverMaster) {
				// Register the failover master and obtain its admin queue
				s_log.info("Starting failover master thread: "
						+ s_currentMasterID);
				s_log.info("Registering Failover Master ...");
				Connection conn = null;
				OracleCallableStatement stmt = null;

				try {
					conn = getConnection();

					stmt = (OracleCallableStatement) conn
							.prepareCall(REGISTER_FAILOVER_MASTER_SQL);
					stmt.setLong(1, s_omsID);
					stmt.setLong(2, s_currentMasterID);
					stmt.registerOutParameter(3, Types.VARCHAR);
					stmt.setQueryTimeout(s_nextPingTimeGap / 1000);
					stmt.execute();

					setAdminQueue(stmt.getString(3));
					conn.commit();

					// Assign connection
					setConnection(conn);

					s_log.info("Administrative Queue is " + m_adminQ);

				} catch (Throwable t) {
					// We can ignore all errors if shutdown is in progress
					JDBCUtil.forceTransactionRollback(conn);
					closeConnection(conn);

					forceExitIfShutdownInProgress(t);
					if (s_bExit == false) {
						String errMsg = "Failover encountered an unexpected error during initialization: "
								+ t.getMessage();
						s_log.severe(errMsg, t);
						HealthMonitor.restart(ACTIVE_MASTER_NAME, errMsg);
					}

				} finally {
					JDBCUtil.close(stmt);
				}
			}

			runCommon();
		}

		public void runCommon() {

			boolean packageInvalidErrorOccurred = false;

			// Add master to list of active masters
			synchronized (s_masters) {
				s_masters.put(this, Thread.currentThread());
			}

			String lastError = null;
			long errorRepeatCount = 0;
			long lastErrorLoggedTime = 0;

			long sqlErrorStartTime = 0;
			long sqlErrorLoggedTime = 0;
			HashMap<String, Integer> sqlErrorMsgs = new HashMap<String, Integer>();

			// Initialize last minute for throttling
			s_current_minute = System.currentTimeMillis();

			// The loop ends when a failover master clears m_isMaster or when s_bExit is set by
			// stop or shutdown. Either way the thread then leaves s_masters and marks itself
			// exited.
			while (m_isMaster && !s_bExit) {
				// Main loop for this thread: hand ready queues to workers,
				// then listen on the admin queue and the monitored queues

				ActivityManager.onActivityStart();

				// Ping to let the Health Monitor know we are still alive.
				healthKeepalive();

				// Log any pending performance stats.
				if (m_conn != null) {
					logPerformance(m_conn);
				}

				long now = System.currentTimeMillis();

				// The window is measured from when the last reset happened, not from a wall-clock
				// minute boundary. A loop blocked in listen for 25 s can therefore stretch the
				// window to about 85 s.
				if (now - s_current_minute > THROTTLING_CHECK_FREQUENCY) {
					if (s_log.isFineEnabled()) {
						s_log.fine("runCommon: Starting on the next minute.");
					}

					s_totalIssueProcessedCount = 0;
					s_current_minute = now;
				}

				handleReadyQueues();

				try {

					if (m_conn == null) {
						m_conn = getConnection();
					}

					// The listen list holds the admin queue plus every monitored queue that is not
					// out with a worker or waiting in a ready list. When the sizes match
					// (monitored + 1), nothing is waiting, so the long listen timeout is safe.
					// Otherwise the short timeout lets the loop come back soon to hand ready
					// queues to workers.
					if (m_listenList.size() == (m_monitoredList.size() + 1)) 
					{
						m_timeout = s_listenTimeout;
					} else {
						// Dont allow a long listen if there are queues
						// not being listened to
						m_timeout = s_listenShortTimeout;
					}

					ARRAY listenList = getListenList();
					String qname = listen(listenList);
					if (sqlErrorMsgs.size() != 0) {
						// reset error
						sqlErrorMsgs.clear();
					}

					if (s_log.isFineEnabled()) {
						s_log.fine("Queue " + qname + " is ready to be processed");
					}

					// Handle dequeue from administrative queue

					if (qname.compareTo(m_adminQ) == 0) {
						handleAdminMessage();
					} else {
						handleEventMessage(qname);
					}
				}

				catch (SQLException e) {
					int errCode = e.getErrorCode();
					String errMsg;
					switch (errCode) {
					// ORA-04061/04068 mean package state was discarded. The first occurrence is
					// tolerated and falls through to the dequeue-timeout case so the loop simply
					// retries. A second occurrence before a listen timeout clears the flag
					// restarts the OMS.
					case 4061:
					case 4068: {
						if (packageInvalidErrorOccurred != true) {
							packageInvalidErrorOccurred = true;
							if (s_log.isFinestEnabled()) {
								s_log.finest("Set packageInvalidErrorOccurred to true, try to recover from new connection");
							}
						} else {
							// Repeat of package invalid exception: restart
							forceExitIfShutdownInProgress(e);
							if (!s_bExit) {
								s_log.severe(
										"Bouncing OMS on getting ORA-04061 / ORA-04068 error",
										e);

								HealthMonitor
										.restart(
												"Event Coordinator",
												"Existing state of packages has been discarded / invalidated. Bouncing OMS");
							}
							break;
						}
					}
					// falls through
					case DEQUEUE_TIMEOUT:
						if (s_log.isFinestEnabled()) {
							s_log.finest("Dequeue timed out");
						}
						break;

					case LISTEN_TIMEOUT: {
						if (s_log.isFinestEnabled()) {
							s_log.finest("Listen timed out. timeout="+m_timeout);
						}
						// A listen succeeded after a package error; reset the flag
						if (packageInvalidErrorOccurred == true) {
							packageInvalidErrorOccurred = false;
							if (s_log.isFinestEnabled()) {
								s_log.finest("Restore packageInvalidErrorOccurred to false");
							}
						}
						break;
					}

					default:
						// SQL Error
						errMsg = e.getMessage();

						if (s_log.isFinestEnabled()) {
							s_log.finest("Encountered unexpected error: "
									+ errMsg, e);
						}

						//  Capture error state if this is the first occurrence.
						if(sqlErrorMsgs.size() == 0) {
							// first error for this repeat
							sqlErrorStartTime = System.currentTimeMillis();
							sqlErrorLoggedTime = sqlErrorStartTime;
						}

						Integer repeatCount = (Integer)sqlErrorMsgs.get(errMsg);
						if(repeatCount == null) {
							repeatCount = 1;
						}
						else {
							repeatCount = repeatCount.intValue() + 1;
						}
						
						sqlErrorMsgs.put(errMsg, repeatCount);
						// The accumulated messages are logged at most once every 5 minutes. Each
						// message is keyed by its text, with a repeat count.
						if((System.currentTimeMillis() - sqlErrorLoggedTime) >= 5 * 60 * 1000) {
							//  Log message
							String errorMsg = buildErrorMessage(sqlErrorStartTime, sqlErrorMsgs);
							s_log.severe(errorMsg, e);
							sqlErrorLoggedTime = System.currentTimeMillis();

						}

						forceExitIfShutdownInProgress(e);
						// After 24 hours of continuous unexpected SQL errors, the OMS is restarted
						// instead of retrying forever.
						if(s_bExit == false && 
								(System.currentTimeMillis() - sqlErrorStartTime) >= 24 * 60 * 60 * 1000) {
							// Bounce OMS -- don't continue in this condition.
							String errorMsg = buildErrorMessage(sqlErrorStartTime, sqlErrorMsgs);
							HealthMonitor.restart("Restarting OMS", errorMsg);

						}

						// Wait a while for db to come back up if it is down
						try {
							Thread.sleep(5000); // Give time for DB to restart
						} catch (InterruptedException e1) {
							// Unhandled because no particular action needs to
							// performed when we interrupted...
						}
						// The connection and cached statements are dropped so the next iteration
						// reconnects through getConnection.
						releaseConnection();
						
						break;
					}

				} catch (RuntimeException re) {

					String error = re.getMessage();
					boolean logError = false;
					long currentTime = System.currentTimeMillis();

					// A RuntimeException is captured as an internal error the first time its
					// message differs from the previous one. Repeats are captured again only after
					// 15 minutes; until then only errorRepeatCount grows.
					if ((error != null && !error.equals(lastError))
							|| (error == null && lastError != null)) {
						errorRepeatCount = 1;
						logError = true;
						lastError = error;
					} else {
						errorRepeatCount++;
						// Log the same error again only every 15 mins
						if ((currentTime - lastErrorLoggedTime) >= 15 * 60 * 1000) {
							logError = true;
						}
					}

					if (logError) {
						lastErrorLoggedTime = currentTime;
						// Capture Internal Error
						List<DiagnosticDump> dumpList = EventDiagUtil
								.getEventDumps(new String[] { "DUMP_CAT_BASIC" });
						GenericObjectDump paramDump = new GenericObjectDump(
								"em_event", "contextDump");
						paramDump.addObject("errorRepeatCount",
								errorRepeatCount);
						dumpList.add(paramDump);
						EventDiagUtil.captureInternalError(
								EventCoordinator.class.getName(), IE_003,
								re.getMessage(), re, dumpList);
					}
					
				} catch (Error err) {
					restartOnJVMError(err);
				} finally {
					ActivityManager.onActivityEnd();
				}

			}
			synchronized (s_masters) {
				s_masters.remove(this);
			}

			releaseConnection();

			// Only a master still flagged active deregisters from the health monitor. A master
			// replaced by spawnNewMaster has already been cleared, so it does not deregister the
			// health task its successor uses.
			if (m_isMaster) {
				healthDeregister();
				m_isMaster = false;
			}

			// Set last. freedUpMasterAlive and restartProcessing read this flag to know the old
			// thread is fully done.
			m_threadExited = true;

			s_log.info("Exiting " + ACTIVE_MASTER_NAME + " [admin queue: "
					+ m_adminQ + "]");

			return;
		}

		/**
		 * Release the Listen and Dequeue statements, and return connection to
		 * pool
		 */
		private void releaseConnection() {
			JDBCUtil.close(m_listenStmt);
			JDBCUtil.close(m_dequeueStmt);
			JDBCUtil.close(m_perflogStmt);
			closeConnection(m_conn);

			m_conn = null;
			m_listenStmt = null;
			m_dequeueStmt = null;
			m_perflogStmt = null;
			m_arrayDescString = null;
			m_arrayDescInteger = null;
		}

		/**
		 * Pings the health monitor if the ping gap has elapsed since the last
		 * ping
		 */
		private void healthKeepalive() {

			if (!m_isMaster || s_bExit) {
				return;
			}

			long thisTime = System.currentTimeMillis();

			if ((thisTime - m_lastPingTime) > s_nextPingTimeGap) {
				ping();
			}

			return;
		}

		private void ping() {

			if (s_taskRegistry != null) {
				long thisTime = System.currentTimeMillis();
				s_taskRegistry.ping();
				m_lastPingTime = thisTime;
			}
		}

		/**
		 * Uploads the collected performance stats to the database if the
		 * upload interval has elapsed.
		 * 
		 * @param conn
		 *            Db connection to use for upload
		 */

		private void logPerformance(Connection conn) {
			// Send perf stats to DB at configured rate.
			long now = System.currentTimeMillis();
			if (now - s_perfLogTime > PERF_UPLOAD_FREQUENCY) {
				logPerformanceDB(conn);
				// The time is taken after the upload, so uploads are at least 5 minutes apart even
				// if the upload itself was slow.
				s_perfLogTime = System.currentTimeMillis();
			}
		}

		private void logPerformanceDB(Connection conn) {
			HashMap<String, long[]> copy = null;
			synchronized (s_perfDataLock) {
				if (s_perfData.size() > 0) {
					// Take the collected stats and reset for collecting new stats
					copy = s_perfData;
					s_perfData = new HashMap<String, long[]>();
				}
			}

			// Do some work (below) outside the sync section
			int size = 1; // There will be at least one heartbeat to log
			if (copy != null) {
				size += copy.size();
			}

			Object[] paramModule = new Object[size];
			Object[] paramName = new Object[size];
			Object[] paramValue = new Object[size];
			Object[] paramDuration = new Object[size];

			// We log constant EventCoordinator with HeartBeat to indicate that
			// this OMS is up and running.
			paramModule[0] = "EventCoordinator";
			paramName[0] = "HeartBeat";
			paramValue[0] = new Long(1);
			paramDuration[0] = null;

			if (size > 1) {
				Iterator i = copy.keySet().iterator();
				int j = 1;
				while (i.hasNext()) {
					String key = (String) i.next();
					long[] data = copy.get(key);
					// Keys are built as module|statName in updatePerfStats. A module name that
					// itself contains '|' would split in the wrong place.
					String[] modname = key.split("\\|");
					paramModule[j] = modname[0];
					paramName[j] = modname[1];
					paramValue[j] = new Long(data[0]);
					paramDuration[j++] = new Long(data[1]);
				}
			}

			if (s_perf_log.isFineEnabled()) {
				StringBuffer buf = new StringBuffer(
						"Uploading the following stats: \n");
				for (int k = 0; k < size; k++) {
					buf.append(" " + paramModule[k] + "|" + paramName[k] + "|"
							+ paramValue[k] + "|" + paramDuration[k] + "\n");
				}
				s_perf_log.fine(buf.toString());
			}

			try {
				if (m_perflogStmt == null) {
					m_perflogStmt = (OracleCallableStatement) conn
							.prepareCall(LOG_PERFORMANCE_SQL);
					if (m_arrayDescString == null) {
						m_arrayDescString = ArrayDescriptor
								.createDescriptor("SMP_EMD_STRING_ARRAY", conn);
					}
					if (m_arrayDescInteger == null) {
						m_arrayDescInteger = ArrayDescriptor
								.createDescriptor("SMP_EMD_INTEGER_ARRAY", conn);
					}
				}

				ARRAY module = new ARRAY(m_arrayDescString, conn, paramModule);
				ARRAY name = new ARRAY(m_arrayDescString, conn, paramName);
				ARRAY value = new ARRAY(m_arrayDescInteger, conn, paramValue);
				ARRAY duration = new ARRAY(m_arrayDescInteger, conn,
						paramDuration);

				m_perflogStmt.clearParameters();
				m_perflogStmt.setString(1, s_omsName);
				m_perflogStmt.setARRAY(2, module);
				m_perflogStmt.setARRAY(3, name);
				m_perflogStmt.setARRAY(4, value);
				m_perflogStmt.setARRAY(5, duration);
				m_perflogStmt.setInt(6, AboutApplicationUtil
						.getApplicationTypeInt());
				m_perflogStmt.setQueryTimeout(s_nextPingTimeGap / 1000);
				m_perflogStmt.execute();

			} catch (Exception e) {
				// Failing to log event perf stats to the DB is not a critical
				// error and should not
				// cause the OMS to restart. However, the exception must be
				// logged.
				JDBCUtil.forceTransactionRollback(conn);
				s_log.warning(
						"Failed to log event perf stats to repository: " + e, e);
			} finally {
				// The statement and array descriptors are dropped after every upload, success or
				// failure, so the next upload prepares them again on whatever connection is
				// current.
				if (m_perflogStmt != null) {
					JDBCUtil.close(m_perflogStmt);
					m_perflogStmt = null;
				}
				if (m_arrayDescInteger != null) {
					m_arrayDescInteger = null;
				}
				if (m_arrayDescString != null) {
					m_arrayDescString = null;
				}
			}
		}

		/**
		 * Handle queues that are in the ready lists
		 * 
		 */
		private void handleReadyQueues() {

			if (!m_isMaster || s_bExit) {
				return;
			}

			// Check for blackout queues first; they are not throttled.
			handleReadyList(m_blackoutReadyList);

			// now check if the event processing is throttled
			// if yes, we return and let the remaining
			// queues be processed in a later iteration
			if (processingNeedsToBeThrottled()) {
				if (s_log.isFineEnabled()) {
					s_log.fine("handleReadyQueue: Crossed the throttling limit, cannot do any work till the next minute.");
				}
				return;
			}

			// Handle High priority queues next; lower priorities wait while
			// high priority queues remain ready
			handleReadyList(m_highPriorityReadyList);
			if (m_highPriorityReadyList.size() > 0) {
				return;
			}

			// Handle Medium priority queues next
			handleReadyList(m_mediumPriorityReadyList);
			if (m_mediumPriorityReadyList.size() > 0) {
				return;
			}

			// Handle Low priority queues last
			handleReadyList(m_lowPriorityReadyList);
		}

		/**
		 * Hand the queues of a ready list to worker threads
		 * 
		 * @param readyList
		 */
		private void handleReadyList(LinkedList<String> readyList) {

			if (readyList == null || readyList.size() == 0) {
				return;
			}

			// start the iteration from the beginning of the list
			// if the element has been successfully handed off
			// to worker thread, then it is removed from the list
			// else, it is added back and the iteration stops
			ListIterator<String> readyListIterator = readyList.listIterator();

			while (readyListIterator.hasNext()) 
			{
				String qname = (String) readyListIterator.next();
				EventQueue eventQueue = m_monitoredList.get(qname);
				ThreadPoolManager threadPool = s_threadPool;
				String workerType = "EventWorker";
				if (isBlackoutQueue(qname)) {
					threadPool = s_blackoutWorkerThreadPool;
					workerType = "EventBlkWorker";
				}

				Worker wt = null;
				try {
					// The entry is removed before the worker is requested. On any failure it is
					// re-appended at the tail and the pass stops, so a pool with no free workers
					// does not spin through the remaining queues.
					readyListIterator.remove();

					wt = threadPool.getAvailableWorker();

					// assign to worker thread
					wt.setThreadName(workerType + "_" + s_currentMasterID
							+ "-" + qname);

					eventQueue.setQueueStatus(2); // assigned to worker

					if (s_log.isFineEnabled()) {
						s_log.fine("Hand off ready queue " + qname
								+ " to worker thread");
					}
					wt.setActivityType(workerType);
					wt.setActivityId(new String[] { qname });
					wt.setWork(eventQueue);

				} catch (NoAvailabilityException nae) {
					// Returning here also keeps the caller's lower priority lists waiting, because
					// the list just refilled is non-empty.
					addQueueToReadyList(qname);
					return;
				} catch (WorkerBusyException wbe) {
					// return queue to list and quit
					addQueueToReadyList(qname);
					return;
				} catch (Throwable t) {
					// return queue to list and quit
					addQueueToReadyList(qname);
					return;
				}
			}
		}

		/**
		 * Prepare listen list and record it for diagnostics.
		 * 
		 * @return Listener list
		 * @throws SQLException
		 */
		public ARRAY getListenList() throws SQLException {
			ARRAY listenList = null;

			if (m_arrayDescString == null) {
				m_arrayDescString = ArrayDescriptor.createDescriptor(
						"SMP_EMD_STRING_ARRAY", m_conn);
			}

			String[] queues;

			synchronized (m_listenList) {
				queues = m_listenList.toArray(new String[0]);
			}
			// build a space separated list of the listen queues for the diag info
			mCurrentListenList = new StringBuilder();
			int len = queues.length;
			if (len > 0) {
				mCurrentListenList.append(queues[0]);
			}
			for (int i = 1; i < len; i++) {
				mCurrentListenList.append(" ").append(queues[i]);
			}
			listenList = new ARRAY(m_arrayDescString, m_conn, queues);

			//Update the Diag Info for listen
			updateListenDiagInfo();

			if (s_log.isFineEnabled()) {

				StringBuffer mesg = new StringBuffer( "(Lsn,BlkRdy,HiRdy,MdRdy,LoRdy,Mon)=");
				mesg.append(m_listenList.size()).append(",");
				mesg.append(m_blackoutReadyList.size()).append(",");
				mesg.append(m_highPriorityReadyList.size()).append(",");
				mesg.append(m_mediumPriorityReadyList.size()).append(",");
				mesg.append(m_lowPriorityReadyList.size()).append(",");
				mesg.append(m_monitoredList.size());
				s_log.fine(mesg.toString());
			}

			return listenList;
		}

		/**
		 * Listen for messages and return name of the queue with messages
		 * present.
		 * 
		 * @param listenList
		 * @return Name of queue with messages
		 * @throws SQLException
		 */
		private String listen(ARRAY listenList) throws SQLException {

			if (m_listenStmt == null) {
				// The prepared statement is reused across loop iterations until releaseConnection
				// discards it after a SQL error.
				m_listenStmt = (OracleCallableStatement) m_conn
						.prepareCall(LISTEN_SQL);
				m_listenStmt.registerOutParameter(3, Types.VARCHAR);
			}

			m_listenStmt.setARRAY(1, listenList);
			m_listenStmt.setInt(2, m_timeout);
			m_listenStmt.setQueryTimeout(s_nextPingTimeGap / 1000);

			m_listenStmt.execute();

			String qname = m_listenStmt.getString(3);

			return qname;
		}

		/**
		 * Dequeue a message from the administrative queue
		 * 
		 * @return admin message, or null if none was returned
		 * @throws SQLException
		 */
		private EventBusAdminMessage dequeueAdmin() throws SQLException {
			EventBusAdminMessage msg = null;
			if (m_dequeueStmt == null) {
				OracleCallableStatement dequeueStmt = (OracleCallableStatement) m_conn
						.prepareCall(DEQUEUE_ADMIN_MESSAGE_SQL);
				dequeueStmt.setString(1, m_adminQ);
				dequeueStmt.registerOutParameter(2, Types.STRUCT,
						"EM_EV_BUS_ADMIN_MSG");

				m_dequeueStmt = dequeueStmt;
			}
			// Set the query timeout
			try {
				m_dequeueStmt.setQueryTimeout(s_nextPingTimeGap / 1000);
				m_dequeueStmt.execute();
				m_conn.commit();
			} catch (SQLException e) {
				JDBCUtil.forceTransactionRollback(m_conn);
				throw e;
			}

			STRUCT adminStruct = (STRUCT) m_dequeueStmt.getSTRUCT(2);
			// dequeueAdmin returns null when no message struct comes back, and handleAdminMessage
			// does not check for this.
			if (adminStruct != null) {
				msg = new EventBusAdminMessage(adminStruct);
			}
			return msg;
		}

		/**
		 * Dequeue from admin message, and process admin message
		 * 
		 * @throws SQLException
		 */
		private void handleAdminMessage() throws SQLException {

			// Dequeue message
			EventBusAdminMessage am = dequeueAdmin();

			if (am.getMessage().equals("REASSIGN_Q")) {
				// Reassign Queue Message
				handleReassignQueueAdminMessage(am);

			} else if (am.getMessage().equals("TEST_COMMAND")) {

				// Test command
				handleTestCommand(am);

			} else if (am.getMessage().equals(
					"FAILOVER_SYNC_COMPLETE")) {

				// Failover sync complete
				setFailoverSyncComplete(true);
			} else if (am.getMessage().equals(
					"CONSOLE_DOWN_DETECTED")) {

				handleMonolithNotHeartbeating();
			} else {
				s_log.severe(
						"Unrecognized message in admin queue: "
								+ am.getMessage(), new Object[0]);
			}

		}

		/**
		 * Handles admin messages that assign or deassign an event queue to
		 * this OMS instance. Assigning an already monitored queue is a no-op.
		 * 
		 * @param message
		 *            Admin message with requested assignment
		 */
		private void handleReassignQueueAdminMessage(EventBusAdminMessage message) {
			String qname = message.getParam1();

			if (message.getOperation() == 1) {
				// Queue Assignment Request

				if (!m_monitoredList.containsKey(qname)) {
					EventQueue eventQueue = new EventQueue(s_instance, qname,
							s_workerPingTimeout, s_currentMasterID);
					
					synchronized (m_listenList) {
						m_monitoredList.put(qname, eventQueue);
						if (isBlackoutQueue(qname)) {
							m_blackoutQueueListenCount++;
							// The blackout count is bumped before the insert because index 0 is
							// the admin queue. With one blackout queue already present, the new
							// one goes at index 2, just behind the existing blackout queues.
							m_listenList.add(m_blackoutQueueListenCount, qname);
						} else if (isHighPriorityQueue(qname)) {
							m_highPriorityQueueListenCount++;
							// High priority queues are inserted after the admin queue and every
							// blackout queue. With 1 blackout and 2 high queues already present,
							// the counter becomes 3 and the insert index is 1 + 3 = 4.
							m_listenList.add(
									m_blackoutQueueListenCount
											+ m_highPriorityQueueListenCount,
									qname);
						} else if (isMediumPriorityQueue(qname)){
							//Medium priority queues are added right after the high priority queues
							m_listenList.add(
									m_blackoutQueueListenCount
									+ m_highPriorityQueueListenCount + 1,
							qname);
						} else {
							m_listenList.addLast(qname);
						}
					}

					if (s_log.isFinestEnabled()) {
						s_log.finest("Added queue to monitor list: " + qname
								+ ", admin queue: " + m_adminQ);
					}
				}
			}

			// An assignment and a deassignment are tested independently. Deassigning a queue this
			// master does not monitor only logs.
			if (message.getOperation() == 2) {
				// Queue Deassignment

				if (m_monitoredList.containsKey(qname)) {
					synchronized (m_listenList) {
						EventQueue eventQueue = m_monitoredList.remove(qname);
						// The queue is told to exit before it leaves the ready and listen lists,
						// so a worker that is still processing it stops rather than handing it
						// back.
						eventQueue.setExit();
	
						removeQueueFromReadyList(qname);
						removeQueueFromListenList(qname);
					}
				}

				if (s_log.isFinestEnabled()) {
					s_log.finest("Deleted queue from monitor list: " + qname);
				}
			}
		}

		/**
		 * Hands a queue with pending messages to a worker thread, or puts it
		 * in a ready list if processing is throttled or no worker is available.
		 * 
		 * @param qname Queue with pending messages
		 */
		private void handleEventMessage(String qname) {
			EventQueue eventQueue = m_monitoredList.get(qname);

			// Stop listening on the queue while it is being processed
			removeQueueFromListenList(qname);

			// Throttling is not applied for blackout queues
			
			if(!isBlackoutQueue(qname)) {
				if(processingNeedsToBeThrottled()) {
					addQueueToReadyList(qname);					
					if (s_log.isFineEnabled()) {
						s_log.fine("handleEventMessage: Throttled for qname:"
								+ qname + ", since crossed  the throttling limit.");
					}
					return;				
				}
			}		

			ThreadPoolManager threadPool = s_threadPool;
			String workerType = "EventWorker";
			if (isBlackoutQueue(qname)) {
				threadPool = s_blackoutWorkerThreadPool;
				workerType = "EventBlkWorker";
			}
			try {
				Worker wt = threadPool.getAvailableWorker();

				// assign to worker thread
				wt.setThreadName(workerType + "_" + s_currentMasterID + "-"
						+ qname);
				eventQueue.setQueueStatus(2); // assigned to worker
				wt.setActivityType(workerType);
				wt.setActivityId(new String[] { qname });
				wt.setWork(eventQueue);
				
			} catch (NoAvailabilityException nae) {
				// We've run out of worker threads. Put
				// this queue into the ready list.
				addQueueToReadyList(qname);						

			} catch (WorkerBusyException wbe) {
				addQueueToReadyList(qname);
								
			} catch (Throwable t) {
				addQueueToReadyList(qname);
				
			}

		}

		/**
		 * Add queue to the end of the ready list for its priority
		 * 
		 * @param qname
		 */
		private void addQueueToReadyList(String qname) {

			if (isBlackoutQueue(qname)) {
				m_blackoutReadyList.addLast(qname);
			} else if(isHighPriorityQueue(qname)) {
				m_highPriorityReadyList.addLast(qname);
			} else if(isMediumPriorityQueue(qname)) {
				m_mediumPriorityReadyList.addLast(qname);
			}
			else {
				m_lowPriorityReadyList.addLast(qname);
			}

			if (s_log.isFineEnabled()) {
				s_log.fine("added to readyList: " + qname + ", admin queue: "
						+ m_adminQ);
			}
		}

		/**
		 * Remove queue from ready queue
		 * 
		 * @param qname
		 *            Queue to remove
		 */
		private void removeQueueFromReadyList(String qname) {

			if (isBlackoutQueue(qname)) {
				m_blackoutReadyList.remove(qname);
			} else if(isHighPriorityQueue(qname)){
				m_highPriorityReadyList.remove(qname);
			}
			else if(isMediumPriorityQueue(qname)) {
				m_mediumPriorityReadyList.remove(qname);
			}
			else {
				m_lowPriorityReadyList.remove(qname);
			}

			if (s_log.isFineEnabled()) {
				s_log.fine("remove from readyList: " + qname
						+ ", admin queue: " + m_adminQ);
			}
		}
		
		/**
		 * Remove queue from listen list and update the listen counts.
		 */
		private void removeQueueFromListenList(String qname) {

			synchronized (m_listenList) {
				boolean queueRemoved = m_listenList.remove(qname);
				if (queueRemoved) {
					if (isBlackoutQueue(qname)) {
						// Decrement the blackout queue listen list count
						m_blackoutQueueListenCount--;
					} else if (isHighPriorityQueue(qname)) {
						// Decrement the high priority queue listen count
						m_highPriorityQueueListenCount--;
					}
					if (s_log.isFinestEnabled()) {
						s_log.finest("Stop listening on queue: " + qname
								+ ", admin queue: " + m_adminQ);
					}
				}
			}
		}

		private void handleTestCommand(EventBusAdminMessage message)
				throws SQLException {
			if (message.getOperation() == 4) { // event worker tracing on
				String component = message.getParam1();

				if (component.equals("EVENT_WORKER")) {
					s_eventWorkerTracing = true;

					if (s_log.isFineEnabled()) {
						s_log.fine("Start repository tracing for Event Worker");
					}
				}
			} else if (message.getOperation() == 5) { // event worker tracing off
				String component = message.getParam1();

				if (component.equals("EVENT_WORKER")) {
					s_eventWorkerTracing = false;

					if (s_log.isFineEnabled()) {
						s_log.fine("Stop repository tracing for Event Worker");
					}
				}
			} else if (message.getOperation() == 6) { // ping duration
				String valueStr = message.getParam1();
				try {
					int pingDuration = Integer.parseInt(valueStr);

					// The health task is re-registered because the ping period is fixed at
					// registration. The configured value is restored when the next failover master
					// is spawned.
					healthDeregister();
					s_pingTimeoutAltered = true;
					s_pingTimeout = pingDuration;
					healthRegister();

					if (s_log.isFinestEnabled()) {
						s_log.finest("Changed ping time to: " + pingDuration
								+ " for admin queue: " + m_adminQ);
					}
				} catch (NumberFormatException nfe) {
					if (s_log.isFinestEnabled()) {
						s_log.finest("Received bad value for OP_PING_DURATION: "
								+ valueStr + " for admin queue: " + m_adminQ);
					}
				}
			} else if (message.getOperation() == 7) { // AQ listen time
				String valueStr = message.getParam1();

				try {
					int listenDuration = Integer.parseInt(valueStr);
					// Both the long and short listen times take the test value until a failover
					// resets them from the saved normal values.
					s_listenTimeout = listenDuration;
					s_listenShortTimeout = listenDuration;
					s_listenTimeAltered = true;

					if (s_log.isFinestEnabled()) {
						s_log.finest("Changed AQ listen time to: "
								+ listenDuration + " for admin queue: "
								+ m_adminQ);
					}

				} catch (NumberFormatException nfe) {
					if (s_log.isFinestEnabled()) {
						s_log.finest("Received bad value for OP_AQ_LISTEN_TIME: "
								+ valueStr + " for admin queue: " + m_adminQ);
					}
				}
			} else if (message.getOperation() == 14) { // worker query timeout
				String valueStr = message.getParam1();

				try {
					s_testWorkerQueryTimeout = Integer.parseInt(valueStr); // only
					// 1
					// parameter
					// for
					// this
					// test
				} catch (NumberFormatException nfe) {
					s_testWorkerQueryTimeout = -1;
					if (s_log.isFinestEnabled()) {
						s_log.finest("Received bad value: testWorkerQueryTimeout="
								+ valueStr + " for admin queue: " + m_adminQ);
					}
				}
			} else if (message.getOperation() == 8) { // run test PL/SQL
				String sqlToExecute = message.getParam1();
				String sleepTimeStr = message.getParam2();
				String raiseExceptionStr = message.getParam3();

				try {
					int sleepTime = Integer.parseInt(sleepTimeStr);
					int raiseException = Integer.parseInt(raiseExceptionStr); 

					runTestPLSQL(sqlToExecute, sleepTime, raiseException);

				} catch (NumberFormatException nfe) {
					if (s_log.isFinestEnabled()) {
						s_log.finest("Received bad value: sleepTimeStr="
								+ sleepTimeStr + ", raiseExceptionStr="
								+ raiseExceptionStr + "for admin queue: "
								+ m_adminQ);
					}
				}
			} else if (message.getOperation() == 9) { // simulate stale data error

				s_simulateStaleDataError = new Boolean(message.getParam1())
						.booleanValue();

				if (s_log.isFineEnabled()) {
					s_log.fine("s_simulateStaleDataError => "
							+ s_simulateStaleDataError);
				}
			} else if (message.getOperation() == 10) { // simulate runtime exception
				s_simulateRuntimeException = new Boolean(message.getParam1())
						.booleanValue();

				if (s_log.isFineEnabled()) {
					s_log.fine("s_simulateRuntimeException => "
							+ s_simulateRuntimeException);
				}
			} else if (message.getOperation() == 11) { // simulate dequeue runtime exception
				s_simulateDequeueRuntimeException = new Boolean(
						message.getParam1()).booleanValue();
				if (s_log.isFineEnabled()) {
					s_log.fine("s_simulateDequeueRuntimeException => "
							+ s_simulateDequeueRuntimeException);
				}
			} else if (message.getOperation() == 12) { // dump diagnostics
				String adrHome = message.getParam1();
				String diagIncidentID = message.getParam2();
				if (adrHome == null || adrHome.isEmpty()
						|| diagIncidentID == null || diagIncidentID.isEmpty()) {
					dumpDiagnostics();
				} else {
					dumpDiagnostics(adrHome, diagIncidentID);
				}
			} else if (message.getOperation() == 13) { // reregister
				ReregisterEventCoordinator rec = new ReregisterEventCoordinator();
				try {
					rec.reRegister();
				} catch (Exception e) {
					s_log.warning("Received error while testing reRegistration", e);
				}
			}

			else {
				if (s_log.isFineEnabled()) {
					s_log.fine("ERROR: Unknown message: "
							+ message.toString());
				}
			}

		}

		/**
		 * Start listening again on a queue monitored by this master, unless it
		 * is already in the listen list.
		 * 
		 * @param qname
		 */

		public void addQueueToListenList(String qname) {

			synchronized (m_listenList) {
				// First check if this queue is currently assigned to this
				// thread
				EventQueue eventQueue = m_monitoredList.get(qname);
				// A queue that was deassigned or invalidated while a worker had it is dropped here
				// instead of being listened to again.
				if (eventQueue == null || !eventQueue.isStillValid()) {
					// Since this thread does not monitor this queue, we can
					// ignore
					return;
				} else {
					if (!m_listenList.contains(qname)) {
						if (isBlackoutQueue(qname)) {
							// Increment the blackout queue listen count
							m_blackoutQueueListenCount++;
							m_listenList.add(m_blackoutQueueListenCount, qname);
						} else if(isHighPriorityQueue(qname)) {
							//Increment the high priority queue listen count and insert this queue
							m_highPriorityQueueListenCount++;
							// This mirrors the insert order in handleReassignQueueAdminMessage,
							// except that medium queues are appended at the end here, like low
							// priority queues.
							m_listenList.add(m_blackoutQueueListenCount + m_highPriorityQueueListenCount, qname);
						} else {
							m_listenList.addLast(qname);
						}

						if (s_log.isFinestEnabled()) {
							s_log.finest("Start listening on queue: " + qname
									+ ", admin queue: " + m_adminQ);
						}

					} else {
						if (s_log.isFinestEnabled()) {
							s_log.finest("Already listening on queue: " + qname
									+ ", admin queue: " + m_adminQ);
						}
					}
				}
			}
		}
		
		/**
		 * Check if the worker should stop processing this queue.
		 * Blackout queues are never quit. Other queues are quit when
		 * processing is throttled, or when queues of higher priority are
		 * ready, or when queues of the same priority are ready and at least a
		 * batch of messages has been processed.
		 * @param  qname  Name of the queue which has been processed
		 * @param  processedMessageCount Number of messages processed from queue
		 * @return true if quit should happen else false. 
		 */
		
		boolean quitProcessingQueue(String qname, int processedMessageCount) {
			
			if(isBlackoutQueue(qname)) {
				// Blackout queues are not throttled
				return false;
			}
			else {
				if(processingNeedsToBeThrottled()) {
					// The counter is reset by the master loop at the next
					// minute boundary
					if (s_log.isFineEnabled()) {
						s_log.fine("quitProcessingQueue: Throttled for qname:"
								+ qname + ", since crossed  the throttling limit.");
					}
					return true;
				}
				else if(EventCoordinator.isHighPriorityQueue(qname)) {
					// A high priority queue yields only after a full batch, and only if another
					// high queue is waiting. For example, with batch size 10 it yields at its 10th
					// message. Lower priority ready queues never preempt it.
					if(m_highPriorityReadyList.size() > 0 && processedMessageCount >= s_batch_size) {
						// Let the next high priority queue take its turn.
						return true;
					}
					else {
						return false;
					}
				}
				else if(EventCoordinator.isMediumPriorityQueue(qname)) {
					// A medium queue yields at once whenever any high queue is ready, regardless
					// of how many messages it has processed.
					if(m_highPriorityReadyList.size() > 0) {
						return true;
					}

					if(m_mediumPriorityReadyList.size() > 0 && processedMessageCount >= s_batch_size) {
						// Let the next medium priority queue take its turn.
						return true;
					}
					else {
						return false;	// process this medium queue further
					}
				} 
				else {
					// This is a low priority queue. Quit if any higher
					// priority queues are ready for processing
					if(m_highPriorityReadyList.size() > 0) {
						return true;
					}
					if(m_mediumPriorityReadyList.size() > 0) {
						return true;
					}
					if(m_lowPriorityReadyList.size() > 0 && processedMessageCount >= s_batch_size) {
						// Let the next low priority queue take its turn.
						return true;
					}
					
				}
			}

			return false;		// process this queue further
			
		}
		
		

		/**
		 * Signal all monitored queues to exit.
		 */
		void releaseQueues() {
			for (EventQueue queue : m_monitoredList.values()) {
				queue.setExit();
			}
		}

		private void runTestPLSQL(String sqlToExecute, int sleepTime, int raiseException)
				throws SQLException {
			if (s_log.isFinestEnabled()) {
				s_log.finest("runTestPLSQL: sqlToExecute: " + sqlToExecute
						+ ", sleepTime: " + sleepTime + ", raiseException: " + raiseException
						+ ", adminQueue: " + m_adminQ);
			}

			OracleCallableStatement stmt = null;

			try {
				stmt = (OracleCallableStatement) m_conn
						.prepareCall(sqlToExecute);
				stmt.setInt(1, sleepTime);
				stmt.setInt(2, raiseException);
				stmt.execute();

			} finally {
				JDBCUtil.close(stmt);
			}
		}

		private boolean processingNeedsToBeThrottled() {
			// s_totalIssueProcessedCount is reset by the master loop once more than
			// THROTTLING_CHECK_FREQUENCY ms have passed since s_current_minute. Until then, every
			// non-blackout queue stays throttled after the limit is reached. With the default
			// limit of 5000, the 5000th message triggers the throttle.
			if (s_totalIssueProcessedCount >= s_processing_limit) {
				return true;
			}

			return false;
		}

		private String dumpInternalLists() {
			StringBuilder sb = new StringBuilder();

			sb.append("Last ping time: " + new Date(m_lastPingTime) + "\n");

			sb.append("Listener List: ");

			Iterator<String> it = m_listenList.iterator();
			while (it.hasNext()) {
				sb.append(it.next().toString());
				if (it.hasNext())
					sb.append(", ");
			}

			// first dump the blackout queues
			sb.append("\nBlackout Ready List: ");
			it = m_blackoutReadyList.iterator();
			while (it.hasNext()) {
				sb.append(it.next());
				if (it.hasNext())
					sb.append(", ");
			}
			sb.append("\nHigh Priority Ready List: ");
			// next dump the High priority queues
			it = m_highPriorityReadyList.iterator();
			while (it.hasNext()) {
				sb.append(it.next());
				if (it.hasNext())
					sb.append(", ");
			}
			
			sb.append("\nMedium Priority Ready List: ");
			// followed by the Medium priority queues
			it = m_mediumPriorityReadyList.iterator();
			while (it.hasNext()) {
				sb.append(it.next());
				if (it.hasNext())
					sb.append(", ");
			}

			// lastly the low priority queues
			sb.append("\nLow Priority Ready List: ");
			it = m_lowPriorityReadyList.iterator();
			while (it.hasNext()) {
				sb.append(it.next());
				if (it.hasNext())
					sb.append(", ");
			}

			sb.append("\n");
			StringBuilder workerQueues = new StringBuilder();
			StringBuilder masterQueues = new StringBuilder();

			Collection<EventQueue> monitoredQueues = m_monitoredList.values();
			boolean addCommaToMasterStr = false;
			boolean addCommaToWorkerStr = false;

			Iterator<EventQueue> it2 = monitoredQueues.iterator();
			while (it2.hasNext()) {
				EventQueue eventQueue = (EventQueue) it2.next();
				if (eventQueue.getQueueStatus() == 2) { // assigned to worker
					if (addCommaToWorkerStr)
						workerQueues.append(", ");
					workerQueues.append(eventQueue.getQname());
					addCommaToWorkerStr = true;
				} else {
					if (addCommaToMasterStr)
						masterQueues.append(", ");
					masterQueues.append(eventQueue.getQname());
					addCommaToMasterStr = true;
				}
			}

			if (masterQueues.length() > 0) {
				sb.append("Monitored Queues[ASSIGNED_TO_MASTER] = "
						+ masterQueues + "\n");
			}

			if (workerQueues.length() > 0) {
				sb.append("Monitored Queues[ASSIGNED_TO_WORKER] = "
						+ workerQueues + "\n");
			}

			return sb.toString();
		}

		/**
		 * Returns status of all currently monitored queues
		 * 
		 * @return Status of all monitored queues
		 */
		public String getQueueInfo() {
			StringBuilder sb = new StringBuilder();

			Collection<EventQueue> monitoredQueues = m_monitoredList.values();
			Iterator<EventQueue> it = monitoredQueues.iterator();
			while (it.hasNext()) {
				EventQueue eventQueue = it.next();
				sb.append(eventQueue.getBasicStateDump());
			}
			return sb.toString();
		}
	}

	class DestroyEventCoordinator extends Thread {

		@Override
		public void run() {

			long startTime = System.currentTimeMillis();

			// The lock is taken only after stopCurrentMaster's wait() has released it. notifyAll
			// then wakes that waiter early if unregistering finishes within 10 s.
			synchronized (s_repositoryNotifierWaitObj) {
				// Lets do the unregister asynchronously here
				unregisterOMS();

				s_repositoryNotifierWaitObj.notifyAll();
			}
			s_log.warning(
					"DestroyEventCoordinator: Finished redistributing queues from current event coordinator in "
							+ (System.currentTimeMillis() - startTime)
							+ " milliseconds.", new Object[0]);

		}
	}

	static String getCurrentOmsValueInUse(String p) {
		String retValue = null;

		if (PROCESSING_LIMIT_PER_MIN_PROP.equals(p)) {
			retValue = s_processing_limit + "";
		} else if(WORKER_PING_TIMEOUT_PROP.equals(p)) {
			retValue = s_workerPingTimeout + "";
		}

		if (s_log.isFineEnabled()) {
			s_log.fine("EventCoordinator" + " getCurrentValueInUse : " + p
					+ " value : " + retValue);
		}

		return retValue;
	}

	/**
	 * This method gets intimated through the subscribers whenever an oms
	 * property is changed.
	 */
	static void updateOmsProperty(OMSPropertyChangeInstance obj) {
		if (isEventsDisabled()) {
			s_log.warning("Skip oms property change since Event Service is disabled");
			return;
		}

		if (s_log.isFineEnabled()) {
			s_log.fine("EventCoordinator" + " updated property name: "
					+ obj.getPropertyName() + ", from value '"
					+ obj.getOldValue() + "' to '" + obj.getNewValue() + "'");
		}

		// check if the property is the patching mode property
		if ("oracle.sysman.zdt.PatchingMode".equals(obj.getPropertyName())) {

			Connection conn = null;
			try {
				conn = getInstance().getConnection();
			} catch (Exception e) {
				s_log.warning("Error fetching connection.", e);
			}
			closeConnection(conn);
			// Skip unless the repository is reachable and the current master
			// is running
			if ((conn == null || s_masters == null || !s_masters
					.containsKey(s_currentMaster))) {

				String text1 = "Skip PATCHING_MODE property change since the connection is not available (Possible reasons: repository issues or MS may not have been started yet)";
				s_log.severe(text1);

				return;
			}

			if (!s_bootstrapCompleted) {
				s_log.severe("Skip PATCHING_MODE property change since the Event Coordinator in MSApp has not been initialized.");
				return;

			}

			// Only act when the value actually changes
			if (obj.getNewValue() != null
					&& !obj.getNewValue().equals(obj.getOldValue())) {
				if (obj.getNewValue().equals("DOWNTIME")) {
					// Stopping processing of the NZDT queues
					getInstance().stopProcessingNZDTQueues();
					s_log.warning("Switching to planned downtime from normal mode. Stop handling all NZDT queues");
				} else if (obj.getNewValue().equals("NORMAL")) {
					// Start processing of the NZDT queues
					getInstance().startProcessingNZDTQueues();
					s_log.warning("Switching to normal mode from planned downtime. Start handling all NZDT queues");
					try {
						// Cleanup stale resource bundles
						RemoteResourceBundle.deleteStaleFilesFromCacheInMS();
						s_log.warning("Switching to normal mode from planned downtime. Deleting resource bundle cache if stale");
					} catch (Exception e) {
						s_log.warning("Encountered error trying to deleteStaleFilesFromCacheInMS", e);
					}
				}
			}
		} else if (PROCESSING_LIMIT_PER_MIN_PROP.equals(obj.getPropertyName())) {
			if (obj.getNewValue() != null
					&& !obj.getNewValue().equalsIgnoreCase("null")) {
				// A non-numeric value throws NumberFormatException to the caller. The previous
				// limit then stays in effect.
				s_processing_limit = Integer.valueOf(obj.getNewValue());
			} else {
				s_processing_limit = DEFAULT_PROCESSING_LIMIT_PER_MIN;
			}
		} else if(WORKER_PING_TIMEOUT_PROP.equals(obj.getPropertyName())) {
			if (obj.getNewValue() != null
					&& !obj.getNewValue().equalsIgnoreCase("null")) {
				int workerPingTimeout = Integer.valueOf(obj.getNewValue());
				updateWorkerPingTimeout(workerPingTimeout);
			} else {
				s_log.warning("EventCoordinator received invalid value [" + obj.getNewValue() + "] for " + WORKER_PING_TIMEOUT_PROP + ". Resetting to default value: " + DEFAULT_WORKER_PING_TIMEOUT);
				updateWorkerPingTimeout(DEFAULT_WORKER_PING_TIMEOUT);
			}
		} else {
			if (s_log.isFineEnabled()) {
				s_log.fine("EventCoordinator Unhandled updated property name: "
						+ obj.getPropertyName() + ", from value '"
						+ obj.getOldValue() + "' to '" + obj.getNewValue()
						+ "'");
			}
		}
	}

	/**
	 * Update WorkerPingTimeout
	 * @param workerPingTimeout value from system property
	 */
	private static void updateWorkerPingTimeout(int workerPingTimeout) {
		// Disallow less than minimum value
		if(workerPingTimeout >= MIN_DEFAULT_WORKER_PING_TIMEOUT) {
			s_workerPingTimeout = workerPingTimeout;
		} else {
			s_workerPingTimeout = MIN_DEFAULT_WORKER_PING_TIMEOUT;
			s_log.info("Resetting event worker timeout to minimum allowed value " + s_workerPingTimeout);
		}
	}

	/**
	 * class containing the diag state info for a listen
	 * for a particular coordinator
	 *
	 */
	class DiagState {
		private long m_timestamp = 0;
		private int m_timeout = 0;
		private String listenQueueList = null;
		private DiagState() {
		}
		private void setListenQueueList(String lqList) {
			listenQueueList = lqList;
		}
		private String getListenQueueList() {
			return listenQueueList;
		}
		private void setTimeStamp(long ts) {
			m_timestamp = ts;
		}
		private long getTimeStamp() {
			return m_timestamp;
		}
		private int getTimeout() {
			return m_timeout;
		}
		private void setTimeout(int timeout) {
			m_timeout = timeout;
		}
	}

	private void updateListenDiagInfo() {
		// record the current listen in the next history slot
		DiagState ds = mListenDiagStates.get(mListenDiagStateIndex);
		ds.setTimeStamp(System.currentTimeMillis());
		ds.setTimeout(m_timeout);

		ds.setListenQueueList(mCurrentListenList.toString());

		// The index wraps over the 5 slots, so it always points at the oldest entry, which will be
		// overwritten next.
		mListenDiagStateIndex = (mListenDiagStateIndex + 1) % MAX_QUEUE_HISTORY;

	}

	private String getListenDiagInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("=======================================\n");
		sb.append("BEGIN Coordinator Listen Diag Info\n");
		sb.append("=======================================\n");

		int size = mListenDiagStates.size();
		for(int i = 0; i < size; i++) {
			// Starting at the next-write index lists the history from oldest to newest.
			DiagState ds = (DiagState)mListenDiagStates.get(
					(mListenDiagStateIndex + i) % MAX_QUEUE_HISTORY
					);
			sb.append("Start listen at: " + new Date(ds.getTimeStamp()) + "\n");
			sb.append("    Timeout (Seconds): " + ds.getTimeout() + "\n");
			sb.append("    Listen queue list: " + ds.getListenQueueList() + "\n");
		}
		sb.append("=======================================\n");
		sb.append("END Coordinator Listen Diag Info\n");
		sb.append("=======================================\n");
		return sb.toString();
	}


}
