/*
 * Runs the Java-side bookkeeping cycle. When the configured mode is JAVA, init builds one handler
 * per BookkeepingTask, reads the minimum and maximum intervals from the repository, creates a
 * dedicated work manager and schedules this object on the system work manager. Each doWork call
 * submits to the bookkeeping work manager every handler whose task has no entry in the
 * running-task map, sums the updated counts and durations the handlers report, and records those
 * totals as a metric row stamped with the previous cycle's start time. The static start and stop
 * methods toggle the registered instance through the alive flag, which doWork checks before doing
 * anything.
 */
package oracle.sysman.emdrep.jobs.bk;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.core.common.workmanager.BackGroundWork;
import oracle.sysman.core.common.workmanager.WorkException;
import oracle.sysman.core.common.workmanager.WorkManager;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.Service;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emdrep.jobs.JobConnectionService;
import oracle.sysman.emdrep.jobs.JobLoggerFactory;
import oracle.sysman.emdrep.jobs.RepositorySerializer;
import oracle.sysman.emdrep.jobs.bk.handlers.BookkeepingTaskHandler;
import oracle.sysman.emdrep.jobs.bk.util.BookkeepingSqlUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * A service that runs at periodic intervals
 * and provides a holding place for Bookkeeping tasks.
 **/
public class BookkeepingService extends BackGroundWork implements Service
{
	/** The logger */
	private static final ObjectLogger s_logger = JobLoggerFactory.getSupportObjectLogger();

	/** The service name */
	private static String JOBS_BOOKKEEPING_SERVICE = "JobsBookkeepingService";

	/** Work manager */
	private WorkManager m_bookkeepingWorkMgr = null;

	/** Config Manager for pool size */
	private ConfigManager m_configManager = null;

	/**
	 * List of bookkeeping task handlers to execute.
	 **/
	protected List<BookkeepingTaskHandler> m_bookkeepingHandlers = null;
	/**
	 * Task-to-handler map, built as a synchronized EnumMap in initService; a key being present is
	 * what isHandlerRunningForTask treats as running. This class only reads it and hands it out
	 * through getRunningTasks.
	 */
	protected Map<BookkeepingTask, BookkeepingTaskHandler> m_runningTasks = null;
	/** Bookkeeping interval */
	// seconds
	protected int m_bookkeepingInterval = BookkeepingConstants.BK_MIN_DEFAULT_SEC;
	/**
	 * Maximum cycle length in seconds, passed to each still-running handler's
	 * checkAndLogIfRunningLong and loaded alongside the minimum in initBookkeepingIntervals.
	 */
	protected int m_maxBookkeepingInterval = BookkeepingConstants.BK_MAX_DEFAULT_SEC;

	/**
	 * Console server name from configuration, written into the metric rows; stays null when no
	 * ConfigManager instance exists.
	 */
	private String m_omsName = null;

	/** Instance of the connection service to use */
	private JobConnectionService m_jconnSvc = null;

	/** an indicator for the service state */
	protected boolean m_alive = true;

	/**
	 * Per-cycle figures set in doWork: the start instant of the last cycle, and the summed
	 * durations and updated counts the handlers reported.
	 */
	private Instant m_cycleStartTime;
	private long m_cycleDuration;
	private int m_cycleUpdatedCount;

	protected BookkeepingService(){
		super(JOBS_BOOKKEEPING_SERVICE);
		m_configManager = ConfigManager.getInstance();
		if(m_configManager != null) {
		m_omsName = m_configManager.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
		}
	}

	/**
	 * Looks the instance up by class name in the EM service registry; callers treat a null result
	 * as the service not being present.
	 */
	public static BookkeepingService getInstance() {
		BookkeepingService bkService =  (BookkeepingService) EMServiceUtil.getEMService(BookkeepingService.class.getName());
		return bkService;
	}

	public Instant getCycleStartTime() {
		return m_cycleStartTime;
	}

	public void setCycleStartTime(final Instant cycleStartTime) {
		m_cycleStartTime = cycleStartTime;
	}

	public int getCycleUpdatedCount() {
		return m_cycleUpdatedCount;
	}

	public void setCycleUpdatedCount(final int cycleUpdatedCount) {
		m_cycleUpdatedCount = cycleUpdatedCount;
	}

	public long getCycleDuration() {
		return m_cycleDuration;
	}

	public void setCycleDuration(final long cycleDuration) {
		m_cycleDuration = cycleDuration;
	}

	/**
	 * Only JAVA mode, matched ignoring case, starts the cycle; the PLSQL default, or a null mode
	 * when no ConfigManager exists, leaves the service idle.
	 */
	public void init(ServletContext context) throws Exception {
		logEntry("init");
		String bookkeepingMode = BookkeepingService.getBookkeepingMode(m_configManager);
		if( s_logger.isFineEnabled()) {
			s_logger.fine("Booking mode for oms "+this.getOmsName()+" is "+ bookkeepingMode );
		}
		if(BookkeepingConstants.BOOKKEEPING_MODE_JAVA.equalsIgnoreCase(bookkeepingMode)) {
			initializeAndsubmitWork();
		}
		logExit("init");
	}

	/**
	 * Clearing the flag makes later doWork calls return without work; startBookkeepingService
	 * re-initialises when it sees the flag false.
	 */
	public void destroy() {
		m_alive = false;
	}

	public String getDiagnosticsInfo() {
		return "";
	}

	public void doWork() throws WorkException {
		if(m_alive) {
			logEntry("doWork");
			try {

				Instant startTime = Instant.now();
				// iterate through tasks handler list and schedule one by one.
				long duration =0;
				int updatedCount = 0;
				if(s_logger.isFineEnabled()) {
					s_logger.fine("Starting threads for bookkeeping task handler");
				}
				// Counts and durations are read before the handler is submitted in this cycle. A
				// handler whose task still has an entry in m_runningTasks is not submitted again,
				// but it still receives this cycle's start time.
				for (BookkeepingTaskHandler handler : m_bookkeepingHandlers) {
					//If the handler is already running.. move to the next task.
					updatedCount += handler.getUpdatedCount();
					duration += handler.getDuration();

					if(!this.isHandlerRunningForTask(handler.getTask())) {
						handler.setServiceStartTime(startTime);
						m_bookkeepingWorkMgr.submit(handler);
					}else {
						handler.setServiceStartTime(startTime);
					}
				}
				this.setCycleUpdatedCount(updatedCount);
				this.setCycleDuration(duration);

				// The first cycle only records its start. From the second cycle on, the totals are
				// written with the previous start time, because m_cycleStartTime is updated after
				// the insert. Example: cycles starting at T1 and T2 produce one row during T2,
				// stamped T1.
				if( this.getCycleStartTime() != null) {
					this.insertBookkeepingMetrics();
					}
				this.setCycleStartTime(startTime);
			}
			catch (Throwable err) {
				s_logger.severe("EM-03202",err.getMessage(), err);
			}

			logExit("doWork");
		}
	}

	/**
	 * Opens a worker connection, writes one metric row for the cycle totals under the
	 * bookkeeping_task prefix, and closes the connection in finally; SQL errors propagate to
	 * doWork's catch.
	 */
	private void insertBookkeepingMetrics() throws SQLException {
		Connection conn = null;

		try {
			conn = getConnection();
			String metricNamePrefix = "bookkeeping_task";
				BookkeepingSqlUtil.insertBookkeepingMetrics(conn,this.getOmsName(),
						metricNamePrefix,
						0,
						this.getCycleStartTime(),
						this.getCycleUpdatedCount(),
						this.getCycleDuration());
				if( s_logger.isFineEnabled()) {
					s_logger.fine("Book-keeping cycle startTime="+this.getCycleStartTime() +
							" updatedCount="+this.getCycleUpdatedCount()+" duration="+this.getCycleDuration());
				}
		}finally {
			JDBCUtil.close(conn);
		}


		}


	/**
	 * method to start the service
	 */
	static synchronized void startBookkeepingService() {
		// Re-initialises when the instance was destroyed or has no work manager, for example when
		// init ran in PLSQL mode; initializeAndsubmitWork rebuilds the handlers and schedules
		// another run.
		BookkeepingService bkService = BookkeepingService.getInstance();
		if (bkService != null) {
			if( ( !bkService.isAlive() ) || ( bkService.getBookkeepingWorkManager() == null )) {
				bkService.initializeAndsubmitWork();
			}
		}
		else {
			s_logger.info("Booking service instance is null");
		}
	}

	/**
	 * method to stop the service.
	 */
	static synchronized void stopBookkeepingService() {
		// Only sets the alive flag to false. The work manager and handlers are kept, so a later
		// start reuses the same work manager, because createWorkManager skips creation when one
		// exists.
		BookkeepingService bkService = BookkeepingService.getInstance();
		if(bkService != null) {
			bkService.destroy();
			if( s_logger.isFineEnabled()) {
				s_logger.fine("Stopped BookkeepingService");
			}
		}else {
			s_logger.info("Booking service instance is null");
		}

	}

	@SuppressWarnings("boxing")
	private boolean isHandlerRunningForTask(BookkeepingTask bookkeepingTask) {
		// A mapped handler counts as running; before true is returned, that handler is asked to
		// log if it has run longer than the maximum interval.
		BookkeepingTaskHandler bkHandler = m_runningTasks.get(bookkeepingTask);
		if (bkHandler == null) {
			// this task is not running
			return false;
		}
		else if(bkHandler != null) {
			bkHandler.checkAndLogIfRunningLong(this.m_maxBookkeepingInterval);
		}

		return true;
	}

	/**
	 * Creates thread for each bookkeeping task handler present in the list.
	 */
	private void initializeAndsubmitWork() {
		logEntry("submitWork");

		// initialize bookkeeping threads
		initService();

		//get the repeat time
		int sleepTimeInMills = getBookkeepingIntervalInMills();

		//Schedule main thread for which will fetch pending tasks every X minutes
		submitWork(sleepTimeInMills);

		logExit("submitWork");
	}

	/**
	 * Initializes the task handlers, intervals and work manager
	 */
	private void initService() {
		logEntry("initService");

		// The map and connection service are created before initBookkeepingIntervals, which needs
		// m_jconnSvc for getConnection; each call replaces the map and handler list with fresh
		// objects.
		m_runningTasks = Collections.synchronizedMap(new EnumMap<BookkeepingTask, BookkeepingTaskHandler>(BookkeepingTask.class));
		m_jconnSvc = new JobConnectionService(ConnectionService.getInstance());
		BookkeepingTask[] bkTasks = BookkeepingTask.values();
		BookkeepingTaskHandler bkHandler = null;

		m_bookkeepingHandlers = new ArrayList<>();
		// One handler per enum constant, in declaration order; a null from getHandler drops that
		// task.
		for (BookkeepingTask task : bkTasks) {
			bkHandler = task.getHandler(this);
			if(bkHandler != null) {
				m_bookkeepingHandlers.add(bkHandler);
			}
		}

		initBookkeepingIntervals();

		createWorkManager();

		//set alive to true
		m_alive = true;

		logExit("initService");
	}

	/** Creates the work manager
	 */
	protected void createWorkManager() {
		String workMgrName = getWorkManagerName();

		// get the thread pool size
		if( m_bookkeepingWorkMgr == null ) {
			// Created only once, so later initialisations keep the existing manager; the pool has
			// one core thread and a configured maximum, three by default.
			int threadPoolSize = m_configManager.getIntProperty(BookkeepingConstants.BOOKKEEPING_THREAD_POOL_SIZE, BookkeepingConstants.DEFAULT_BK_MAX_THREAD_POOL_SIZE);
			m_bookkeepingWorkMgr = WorkManager.createUnBoundedWorkManager(workMgrName, BookkeepingConstants.BK_CORE_THREAD_POOL_SIZE, threadPoolSize);
		}
	}

	/** Stores the bookkeeping interval in seconds
	 *
	 * @param inInterval
	 */
	public void setBookkeepingInterval(int inInterval) {
		m_bookkeepingInterval = inInterval;
	}

	private void initBookkeepingIntervals() {
		Connection conn = null;
		boolean setDefaults = false;
		try {
			conn = getConnection();
			if( conn != null ) {
				// Each parameter falls back to its own default when absent; a null connection or
				// an SQLException restores both defaults after the connection is closed.
				m_bookkeepingInterval = RepositorySerializer.getIntParameter(conn, BookkeepingConstants.BOOKKEEPING_REPEAT_SEC_MIN, BookkeepingConstants.BK_MIN_DEFAULT_SEC);
				m_maxBookkeepingInterval = RepositorySerializer.getIntParameter(conn, BookkeepingConstants.BOOKKEEPING_REPEAT_SEC_MAX, BookkeepingConstants.BK_MAX_DEFAULT_SEC);
			}
			else {
				setDefaults = true;
			}
		}
		catch (SQLException sqe) {
			s_logger.severe("Error while getting bookkeeping intervals. Setting to default values", sqe);
			setDefaults = true;
		}
		finally {
			JDBCUtil.close(conn);
		}

		if( setDefaults ) {
			m_bookkeepingInterval = BookkeepingConstants.BK_MIN_DEFAULT_SEC;
			m_maxBookkeepingInterval = BookkeepingConstants.BK_MAX_DEFAULT_SEC;
		}
	}

	protected void submitWork(final int sleepTimeInMillis) {
		// Schedules this object, whose doWork runs the cycle, with the interval in milliseconds;
		// for example, the 30-second default arrives here as 30000.
		WorkManager.getSystemWorkManager().schedule(this, sleepTimeInMillis);
		s_logger.info("Started BookkeepingService with frequency : " + sleepTimeInMillis + " milli seconds");
	}

	public void setConfigManager(ConfigManager configManager){
		m_configManager = configManager;
	}

	public Connection getConnection() throws SQLException {
		// Usable only after initService has set m_jconnSvc; callers close the returned connection.
		return m_jconnSvc.getWorkerConnection(null);
	}

	public Map<BookkeepingTask, BookkeepingTaskHandler> getRunningTasks() {
		return m_runningTasks;
	}

	public boolean isAlive() {
		return m_alive;
	}

	public int getBookkeepingInterval() {
		return m_bookkeepingInterval;
	}

	public int getBookkeepingIntervalInMills() {
		// Converts the stored field in place rather than returning a converted copy: 30 becomes
		// 30000, after which getBookkeepingInterval also returns milliseconds; a value of -1 is
		// left unchanged.
		if ( m_bookkeepingInterval != -1) {
			m_bookkeepingInterval *= 1000; //To mills seconds
		}
		return m_bookkeepingInterval;
	}

	public int getMaxBookkeepingInterval() {
		return m_maxBookkeepingInterval;
	}


	public List<BookkeepingTaskHandler> getBookkeepingHandlers() {
		return m_bookkeepingHandlers;
	}

	public void setBookkeepingWorkMgr(WorkManager m_bookkeepingWorkMgr) {
		this.m_bookkeepingWorkMgr = m_bookkeepingWorkMgr;
	}

	public WorkManager getBookkeepingWorkManager() {
		return m_bookkeepingWorkMgr;
	}

	private void logEntry(String methodName) {
		s_logger.entering(JOBS_BOOKKEEPING_SERVICE, methodName);
	}

	private void logExit(String methodName) {
		s_logger.exiting(JOBS_BOOKKEEPING_SERVICE, methodName);
	}

	protected String getWorkManagerName() {
		return BookkeepingConstants.BOOKKEEPING_WORK_MANAGER;
	}

	private static String getBookkeepingMode(ConfigManager cfgMgr) {
		if(cfgMgr != null ) {
			// Falls back to PLSQL when the property is unset; returns null when no ConfigManager
			// is available.
			String bookkeepingMode = cfgMgr.getProperty(BookkeepingConstants.BOOKKEEPING_SERVICE_MODE,BookkeepingConstants.DEFAULT_BOOKKEEPING_MODE);
			return  bookkeepingMode;
		}else {
			return null;
		}
	}
	public static String getBookkeepingMode() {
		ConfigManager cfgMgr = ConfigManager.getInstance();
		return getBookkeepingMode(cfgMgr);
	}

	public String getOmsName() {
		return m_omsName;
	}
}
