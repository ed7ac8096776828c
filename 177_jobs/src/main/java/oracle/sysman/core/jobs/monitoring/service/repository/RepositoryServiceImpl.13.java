package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Collection;
import java.util.TimeZone;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.jobs.activity.data.Execution;
import oracle.sysman.core.jobs.activity.data.TargetSummary;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.exceptions.JobServiceValidationException;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobQueueState;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.emSDK.job.model.JobEngineConstants;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.config.api.JobsConfig;
import oracle.sysman.emdrep.jobs.config.api.ParameterContext;
import oracle.sysman.emdrep.jobs.config.api.ParameterContextDetails;

/**
 * This service provides access to jobs repository
 */
public class RepositoryServiceImpl implements RepositoryService {

	private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
	private JobsConfig configurationService;
	// Calendar used to read repository timestamps as UTC
	private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

	/**
	 * The items are bound as one Oracle collection of type MGMT_MEDIUM_STRING_ARRAY instead of one
	 * placeholder per value. This lets a single parameter serve an IN clause of any size. The
	 * connection has to be an OracleConnection, or the cast throws ClassCastException.
	 */
	private static void addArrayForTheInClause(Connection connection, PreparedStatement stmt, int startIdx, Collection<String> items) throws SQLException {
		OracleConnection oc = (OracleConnection) connection;
		Array array = oc.createOracleArray("MGMT_MEDIUM_STRING_ARRAY", items.toArray());
		stmt.setArray(startIdx, array);
	}

	@Override
	public void loadRemoteDispatcherData(JsonParameterContext dispatcher) {
		try (Connection connection = getConnection();
				PreparedStatement stmt = createLoadRemoteDispatcherDataStatement(connection, dispatcher);
				ResultSet resultSet = stmt.executeQuery()) {

			// Only the first matching row is used. When no row is found, the dispatcher is left
			// untouched and a warning is logged.
			if (resultSet.next()) {
				dispatcher.setId(resultSet.getInt(1));
				dispatcher.getProperties().put("omsId", resultSet.getInt(2));
				dispatcher.getProperties().put("localId", resultSet.getInt(3));
				dispatcher.getProperties().put("host", resultSet.getString(4));
				dispatcher.getProperties().put("port", resultSet.getInt(5));
			} else {
				logger.log(Level.WARNING, "Unable to load details for Remote Dispatcher "+ dispatcher.getName());
			}

		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error while getting Remote Dispatcher data information", e);
		}
	}

	private PreparedStatement createLoadRemoteDispatcherDataStatement(Connection connection, JsonParameterContext dispatcher) throws SQLException {
		PreparedStatement stmt = connection.prepareStatement("SELECT dispatcher_id, oms_id, local_id, host, port FROM em_job_dispatcher WHERE dispatcher_name = ?");
		stmt.setString(1, dispatcher.getName());
		return stmt;
	}

	private int getStepSchedBacklogCount(JobStepScheduler jobStepScheduler) {
		int ret = 0;
		// Counts executions whose ready steps have waited longer than the minimum delay latency
		try (Connection connection = getConnection();
				Statement stmt = connection.createStatement();
				ResultSet result = stmt.executeQuery(" WITH current_time AS (SELECT CAST(SYS_EXTRACT_UTC(systimestamp) AS DATE) AS now_time FROM DUAL) "
						+ " SELECT COUNT(1) "
						+ " FROM  "
						+ "  (SELECT  s.execution_id, "
						+ " ROUND(MAX(GREATEST((ct.now_time - ready_time)*86400, 0))) delay_secs  "
						+ " FROM   MGMT_JOB_EXEC_SUMMARY s, "
						+ " MGMT_JOB_EXECUTION h, "
						+ " MGMT_JOB j, "
						+ " current_time ct  "
						+ " WHERE   s.execution_id = h.execution_id "
						+ " AND s.status = 1 "
						+ " AND h.step_status = 1 "
						+ " AND h.status_detail = 92 "
						+ " AND s.job_id = j.job_id "
						+ " AND j.system_job = 0 "
						+ " AND h.start_time <= ready_time "
						+ " AND h.start_time <= ct.now_time "
						+ " AND ready_time IS NOT NULL "
						+ " GROUP BY s.execution_id) "
						+ " WHERE delay_secs > (GREATEST(NVL((select count(1) from mgmt_parameters where parameter_name='em.jobs.ui.minDelayLatency'), 30),30))")) {
			// The backlog count is recorded even when it is zero. A positive count switches the
			// scheduler to WARNING, but a zero count never resets an earlier status.
			if (result.next()) {
				ret = result.getInt(1);
				jobStepScheduler.setStepBacklogCount(ret);
				if (ret > 0) {
					jobStepScheduler.setStatus("WARNING");
					jobStepScheduler.setStatusMessage("Found "+ ret + " old steps that were not dispatched");
				}
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting step scheduler backlog count", e);
		}
		return ret;
	}

	public static PreparedStatement getLastBookKeepingTaskDateAndDurationStatement(Connection connection) throws SQLException {

		StringBuilder query = new StringBuilder();
		// The stored metric_value is multiplied by 24*60*60 to turn days into seconds, so 0.5
		// becomes 43200. Only rows from the last day are read, and the newest one wins through
		// rownum = 1 over the descending sort.
		query.append("select      start_date, metric_value * 24 * 60 * 60 as metric_value from        ");
		query.append("(             select cast ( log_timestamp as date ) start_date, metric_value             ");
		query.append("from        em_job_metrics             ");
		query.append("where       (                            ");
		query.append("source = 'EM_jobs_bookkeeping_cycle'                            ");
		query.append("OR                            ");
		query.append("source LIKE 'EM_jobs_bookkeeping_service%'                         ");
		query.append(")             ");
		query.append("and         metric_name = 'bookkeeping_task_dur'             ");
		query.append("and         metric_qualifier = 0             ");
		query.append("and         log_timestamp > SYSDATE - 1             ");
		query.append("order by    log_timestamp desc ) where       rownum = 1");

		logger.finer("Executing SQL: " + query.toString());

		return connection.prepareStatement(query.toString());
	}

	private void getLastBookKeepingTaskDateAndDuration(JobBookKeeper jobBookKeeper) {

		try (Connection connection = getConnection();
				PreparedStatement stmt = getLastBookKeepingTaskDateAndDurationStatement(connection);
				ResultSet result = stmt.executeQuery()) {

			// With no bookkeeping metric in the last day, jobBookKeeper is left unchanged.
			if (result.next()) {
				// The timestamp is read through a UTC calendar so that the repository value is not
				// shifted into the JVM default zone.
				jobBookKeeper.setTimeStarted(DateTimeUtils.formatDate(result.getTimestamp(1, UTC_CALENDAR.get())));
				jobBookKeeper.setDurationInSeconds(result.getInt(2));
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting bookkeeeping last start date and duration", e);
		}
	}

	private StepSchedulerStatus isStepSchedulerRunning() {
		StepSchedulerStatus status = new StepSchedulerStatus();
		try (Connection connection = getConnection();
				PreparedStatement stmt = getIsStepShedulerRunningStatement(connection);
				ResultSet result = stmt.executeQuery()) {

			// Any returned row means the enabled scheduler job exists. No row reports DOWN.
			if (result.next()) {
				status.setStatus("UP");
				status.setStatusMessage("Step Scheduler is Up");
			} else {
				status.setStatus("DOWN");
				status.setStatusMessage("Step Scheduler is Down");
			}
		} catch (SQLException e) {
			logger.log(Level.WARNING, "Error getting Step Scheduler status", e);
		}
		return status;
	}

	private PreparedStatement getIsStepShedulerRunningStatement(Connection connection) throws SQLException {
		return connection.prepareStatement(" SELECT 1 FROM user_scheduler_jobs WHERE job_name=UPPER('EM_JOBS_STEP_SCHED') AND enabled = 'TRUE' ");
	}

	public JobsConfig getConfigurationService() {
		return configurationService;
	}

	private void setConfigurationService(JobsConfig configurationSerivce) {
		this.configurationService = configurationSerivce;
	}

	/**
	 * Only local and remote dispatcher contexts are kept from the configuration.
	 */
	private Collection<ParameterContextDetails> listJobDispatchersFromConfiguration() {
		 return getConfigurationService()
			.listContexts().stream()
			.filter(x -> ParameterContext.Type.REMOTE_DISPATCHER == x.getType() || ParameterContext.Type.LOCAL_DISPATCHER == x.getType())
			.collect(Collectors.toList());
	}

	/**
	 * Names are matched ignoring case. If nothing matches, Optional.get throws
	 * NoSuchElementException.
	 */
	private ParameterContextDetails getJobDispatcherFromConfiguration(String dispatcherName) {
		return listJobDispatchersFromConfiguration().stream().filter(x -> x.getName().equalsIgnoreCase(dispatcherName)).findFirst().get();
	}

	/**
	 * Null and empty strings are returned unchanged.
	 */
	private static String toUpperCase(String string) {
		String ret = string;
		if (string != null && !string.isEmpty()) {
			ret = string.toUpperCase();
		}
		return ret;
	}

	/**
	 * Null or empty input yields null without a warning. Unknown text is logged and also yields
	 * null, so callers must handle null.
	 */
	private static JobQueueState validateJobQueueState(String state) {
		JobQueueState ret = null;
		if (state != null && !state.isEmpty()) {
			if (state.equalsIgnoreCase("active")) {
				ret = JobQueueState.ACTIVE;
			} else if (state.equalsIgnoreCase("inactive")) {
				ret = JobQueueState.INACTIVE;
			} else {
				logger.log(Level.WARNING, "Head status bucket does not exist: " + state);
			}
		}
		return ret;
	}

	private static Execution getHeadExecution(ResultSet resultSet) throws SQLException {
		Execution head = new Execution(resultSet.getString("job_id"), resultSet.getString("execution_id"));
		head.setJobName(resultSet.getString("job_name"));
		head.setJobType(resultSet.getString("job_type"));
		head.setJobStatus(resultSet.getInt("job_status"));
		head.setStatus(resultSet.getInt("status"));
		head.setStatusDisplayName(JobEngineConstants.getStatusName(head.getStatus()));
		head.setStatusBucket(resultSet.getInt("status_bucket"));
		head.setStatusBucketDisplayName(JobEngineConstants.getStatusName(head.getStatusBucket()));
		head.setQueueId(resultSet.getString("queue_id"));
		head.setQueueIndex(resultSet.getString("queue_index"));
		String region = resultSet.getString("timezone_region");
		// The scheduled time is interpreted in the job's own timezone region, while the expected,
		// start and end times are read as UTC.
		head.setExpectedStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("expected_start_time"), "UTC"));
		head.setScheduledTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("scheduled_time"), region));
		head.setStartTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("start_time"), "UTC"));
		head.setEndTime(DateTimeUtils.convertDateToZonedDateTime(resultSet.getDate("end_time"), "UTC"));
		String targetId = resultSet.getString("target_guid");
		// A target is attached only when target_guid is present. Otherwise the execution keeps
		// whatever targets the Execution constructor sets.
		if (targetId != null && !targetId.isEmpty()) {
			TargetSummary target = new TargetSummary();
			target.setId(targetId);
			target.setName(resultSet.getString("target_name"));
			target.setDisplayName(resultSet.getString("display_name"));
			target.setType(resultSet.getString("target_type"));
			target.setTypeDisplayName(resultSet.getString("type_display_name"));
			head.setTargets(Stream.of(target).collect(Collectors.toList()));
		}
		return head;
	}

	/**
	 * The result is concatenated into SQL, so only these fixed fragments may come back. Null means
	 * no time grouping, and any other value is rejected with a validation exception.
	 */
	static String validateAggregateInterval(String aggregateInterval) {
		String ret = null;
		if (aggregateInterval != null) {
			if ("year".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY') ";
			} else if ("month".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM') ";
			} else if ("day".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD') ";
			} else if ("hour".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24') ";
			} else if ("min".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24\":\"MI') ";
			} else if ("sec".equalsIgnoreCase(aggregateInterval)) {
				ret = "to_char(log_timestamp, 'YYYY\"-\"MM\"-\"DD\"T\"HH24\":\"MI\":\"SS') ";
			} else {
				logger.log(Level.SEVERE, "Incorrect value for aggregateInterval parameter. It has to be one of [year, month, day, hour, min, sec]");
				throw new JobServiceValidationException("Incorrect value for aggregateInterval parameter. It has to be one of [year, month, day, hour, min, sec]");
			}
		}
		return ret;
	}

	/**
	 * The returned name is placed directly into SQL, so only the five listed functions are
	 * allowed. Null defaults to sum, and anything else throws.
	 */
	static String validateAggregateFunction(String aggregateFunction) {
		String ret = "sum";
		if (aggregateFunction != null) {
			if ("sum".equalsIgnoreCase(aggregateFunction)) {
				ret = "sum";
			} else if ("avg".equalsIgnoreCase(aggregateFunction)) {
				ret = "avg";
			} else if ("min".equalsIgnoreCase(aggregateFunction)) {
				ret = "min";
			} else if ("max".equalsIgnoreCase(aggregateFunction)) {
				ret = "max";
			} else if ("count".equalsIgnoreCase(aggregateFunction)) {
				ret = "count";
			} else {
				logger.log(Level.SEVERE, "Incorrect value for aggregateFunction parameter. It has to be one of [sum, avg, min, max, count]");
				throw new JobServiceValidationException("Incorrect value for aggregateFunction parameter. It has to be one of [sum, avg, min, max, count]");
			}
		}
		return ret;
	}

	// Completes a timestamp truncated to the aggregation interval to the full format:
	// 0000-00-00T00:00:00.000000Z
	static String getAggregationSufix(String validatedAggregateInterval) {
		String ret = "";
		if (validatedAggregateInterval != null) {
			if ("year".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = "-01-01T00:00:00.000000Z";
			} else if ("month".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = "-01T00:00:00.000000Z";
			} else if ("day".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = "T00:00:00.000000Z";
			} else if ("hour".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = ":00:00.000000Z";
			} else if ("min".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = ":00.000000Z";
			} else if ("sec".equalsIgnoreCase(validatedAggregateInterval)) {
				ret = ".000000Z";
			} else {
				logger.log(Level.SEVERE, "Incorrect value to retrieve aggregation timestamp suffix: " + validatedAggregateInterval);
				throw new JobServiceSystemException("Incorrect value to retrieve aggregation timestamp suffix: " + validatedAggregateInterval);
			}
		}
		return ret;
	}
}
