/*
 * Runs one bookkeeping task as a unit of work. doWork registers the handler in the service's
 * running-tasks map, calls the task's database API on a service connection, and times that call.
 * It then stores the result as metrics, and finally deregisters the handler and closes the
 * connection. While a run is in progress, another caller can use checkAndLogIfRunningLong, which
 * reads the start time that doWork sets. The warning and incident timestamps are reset at each
 * run, so escalation starts over for every run.
 */
package oracle.sysman.emdrep.jobs.bk.handlers;

import java.sql.Connection;
import java.sql.SQLException;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.sysman.core.common.workmanager.Work;
import oracle.sysman.emInternalSDK.diag.olog.ObjectLogger;
import oracle.sysman.emdrep.jobs.JobLoggerFactory;
import oracle.sysman.emdrep.jobs.bk.BookkeepingService;
import oracle.sysman.emdrep.jobs.bk.BookkeepingTask;
import oracle.sysman.emdrep.jobs.bk.util.BookkeepingSqlUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * Work handler for various bookkeeping tasks
 */
public class BookkeepingTaskHandler extends Work {
	private final static ObjectLogger s_logger = JobLoggerFactory.getSupportObjectLogger();
	/**
	 * The default is 6 hours, or 21600 seconds. This field is static and mutable, so
	 * setIncidentIntervalInSecs changes it for every handler.
	 */
	private static long INCIDENT_INTERVAL_IN_SECS = TimeUnit.HOURS.toSeconds(6); //number of secs to elapse for logging incident
	private static String JOBS_BOOKKEEPING_TASK = "JobsBookkeepingTask";
	
	private BookkeepingTask m_bookkeepingTask;
	private BookkeepingService m_bookkeepingService;
	
	private Instant m_serviceStartTime;
	
	// Start-time of the task, used to checkAndLogIfRunningLong
	private Instant m_taskStartTime;	
	
	private Long m_warningLogTimeInSecs;
	private Long m_incidentLogTimeInSecs;
	
	private int m_updatedCount = 0 ;
	private long m_duration = 0 ;

	public BookkeepingTaskHandler(BookkeepingTask task, BookkeepingService bkSvc)
	{
		super("Bookkeeping");
		this.m_bookkeepingTask = task;
		this.m_bookkeepingService = bkSvc;
	}
	
	public void setServiceStartTime(Instant serviceStartTime) {
		this.m_serviceStartTime = serviceStartTime;
	}
	
	public Instant getServiceStartTime() {
		return this.m_serviceStartTime;
	}
	
	public String getDiagnosticsInfo()
	{
		return "";
	}

	public int getUpdatedCount() {
		return this.m_updatedCount;
	}
	
	public void setUpdatedCount(int updatedCount) {
		this.m_updatedCount = updatedCount;
	}
	

	public long getDuration() {
		return m_duration;
	}

	public void setDuration(long duration) {
		this.m_duration = duration;
	}

	public void doWork()
	{
		logEntry (m_bookkeepingTask.getName());
		//first register the bk-task with the map and then invoke
		Map<BookkeepingTask, BookkeepingTaskHandler> runningTasksMap = m_bookkeepingService.getRunningTasks();
		// The map is keyed by task, so a second handler for the same task would replace this
		// entry. Registration happens before the try block so that the finally block always
		// removes it.
		runningTasksMap.put(this.m_bookkeepingTask, this);				
		Connection conn = null;
		
		try
		{
			//reset the log times for this run
			m_warningLogTimeInSecs = null;
			m_incidentLogTimeInSecs = null;
			conn = m_bookkeepingService.getConnection();
			// The start time is taken after the connection is obtained, so the wait for a
			// connection is not counted in the duration.
			m_taskStartTime = Instant.now();
			setUpdatedCount(handleBookkeeping(conn));
			long currentTimeInMilliSecs = Instant.now().toEpochMilli();
			// The duration is in milliseconds, for example a start of 1000 ms and an end of 3500
			// ms give 2500.
			long diffInMilliSecs = currentTimeInMilliSecs - m_taskStartTime.toEpochMilli();
			setDuration(diffInMilliSecs);
			if (s_logger.isFineEnabled()) {
				s_logger.fine("Book-keeping task= " + this.m_bookkeepingTask.getPlsqlApi() + " startTime=" + m_taskStartTime + " updatedCount=" + getUpdatedCount()
						+ " duration=" + getDuration());
			}
			//now insert the metrics
			insertBookkeepingMetrics(conn);						
		} catch(SQLException e) {
			// Only SQLException is caught here. When the API call fails, the metrics insert is
			// skipped because it comes later in the try block.
			s_logger.severe("Error in handleBookkeeping for task  => " + m_bookkeepingTask.getName(), e);
		} finally {
			// Removing the entry in finally stops long-running monitoring of this task even when
			// the run fails.
			runningTasksMap.remove(this.m_bookkeepingTask);
			JDBCUtil.close(conn);
			logExit (this.m_bookkeepingTask.getName());
		}
	}
	
	/**
	 * Calls the Book-keeping DB API 
	 * @param conn
	 * @return No.of rows updated if applicable
	 * @throws SQLException
	 */
	protected int handleBookkeeping(Connection conn) throws SQLException
	{
		//invoke the callback and return the value
		return BookkeepingSqlUtil.executeBookkeepingAPI(m_bookkeepingTask, conn);
	}
	
	/**
	 * if task running longer than configured max interval, log incident/warning
	 * @param maxBkIntervalInSecs Max threshold seconds for the task duration, exceeding which an alert/warning should be raised
	 */
	public void checkAndLogIfRunningLong(long maxBkIntervalInSecs)
	{
		long currentTimeInSecs = Instant.now().getEpochSecond();
		long diffInSecs = Math.abs(currentTimeInSecs - m_taskStartTime.getEpochSecond());
		if (maxBkIntervalInSecs < diffInSecs)
		{
			String taskName = m_bookkeepingTask.getName();
			// For example, with a maximum of 600 s and the default interval, a check at 700 s logs
			// one warning. A check at 21700 s logs the first incident. After that, each further
			// incident needs more than 21600 s since the previous one, and the warning is logged
			// at most once per run.
			if (null == m_incidentLogTimeInSecs && INCIDENT_INTERVAL_IN_SECS < diffInSecs)
			{
				s_logger.incident("EM-03203", new Object[] { taskName });
				m_incidentLogTimeInSecs = currentTimeInSecs;
			}
			else if(m_incidentLogTimeInSecs != null && INCIDENT_INTERVAL_IN_SECS < currentTimeInSecs - m_incidentLogTimeInSecs)
			{
				s_logger.incident("EM-03203", new Object[] { taskName });
				m_incidentLogTimeInSecs = currentTimeInSecs;
			}
			else if (null == m_warningLogTimeInSecs)
			{
				s_logger.warning("EM-03203", new Object[] { taskName });
				m_warningLogTimeInSecs = currentTimeInSecs;							
			}
		}
	}

	/**
	 * insert the details in to the em_job_metrics table
	 * @param conn
	 */
	private void insertBookkeepingMetrics(Connection conn) {		
		// The ordinal plus one gives a 1-based task number.
		BookkeepingSqlUtil.insertBookkeepingMetrics(conn, m_bookkeepingService.getOmsName(), m_bookkeepingTask.getPlsqlApi(), m_bookkeepingTask.ordinal() + 1, 
				getServiceStartTime(), getUpdatedCount(), getDuration());
	}
	
	private void logEntry(String methodName)
	{
		s_logger.entering(JOBS_BOOKKEEPING_TASK, methodName, new Object[0]);
	}
	
	private void logExit(String methodName)
	{
		s_logger.exiting(JOBS_BOOKKEEPING_TASK, methodName);
	}

	public void setTask(BookkeepingTask task) {		
		this.m_bookkeepingTask = task;
	}

	public BookkeepingTask getTask() {
		return this.m_bookkeepingTask;
	}

	/**
	 * The int value is widened to long and applies to every instance from then on.
	 */
	public static void setIncidentIntervalInSecs(int intervalInSecs) {
		INCIDENT_INTERVAL_IN_SECS = intervalInSecs;
	}
}
