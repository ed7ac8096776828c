package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Supplier;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.monitoring.controller.TimeParams;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.JobMetric;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerSteps;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolData;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolDetail;
import oracle.sysman.core.jobs.monitoring.data.ThreadPoolType;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * 
 * This is the Repository Service implementation.
 * <br/>
 * Queries against em_job_metrics are executed. Supplier must be provided to parseXXX(...) methods in order to get the desired
 * collection type of results.
 *
 */
public class RepositoryServiceImpl implements RepositoryService {

	private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
	
	private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));
	
	static PreparedStatement getThreadPoolMetricsStatement(Connection connection, Map<String, String> nameToId, TimeParams interval, CursorDBPagination dbPagination) throws SQLException {
		String timeFrom = interval.getTimeFrom();
		String timeTo = interval.getTimeTo();
		Collection<String> dispatcherNames = nameToId.keySet();
		
		boolean isForward = dbPagination.isForward();
		// Keyset pagination: a non-empty cursor key replaces the lower bound when paging forward
		// and the upper bound when paging backward, so the next page starts just past the last
		// timestamp already returned.
		int limit = dbPagination == null ? 0 : dbPagination.getLimit();
		String pageTimestamp = dbPagination.getCursorKey();
		
		// Both bounds are exclusive, so the row whose timestamp equals the cursor key is never
		// returned twice.
		timeFrom = isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeFrom;
		timeTo = !isForward && !LangUtil.isEmpty(pageTimestamp) ? pageTimestamp : timeTo;
		
		// The source list is bound as one MGMT_MEDIUM_STRING_ARRAY, so the SQL text is the same
		// whatever the number of dispatcher names; the cardinality hint gives the optimizer a size
		// of 10 for that collection.
		final StringBuilder sb = new StringBuilder("SELECT log_timestamp, source, metric_name, metric_qualifier, metric_value FROM em_job_metrics WHERE source IN ")
			.append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ")
			.append(" AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')");
		if(!LangUtil.isEmpty(timeFrom)) {
			sb.append(" AND log_timestamp > ?");
		}
		if(!LangUtil.isEmpty(timeTo)) {
			sb.append(" AND log_timestamp < ?");
		}
		sb.append(" ORDER BY log_timestamp");
		// Descending order is used for backward paging, so a backward page holds the rows closest
		// to the cursor first.
		if(!isForward) {
			sb.append(" DESC");
		}
		// The FETCH placeholder is always in the SQL, but it is bound only when limit is positive,
		// so a zero limit leaves this parameter unbound.
		sb.append(" FETCH NEXT ? ROWS ONLY");
		
		final PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getThreadPoolMetricsStatement");
		// Bind indexes must follow the order in which placeholders were appended: the array first,
		// then the lower bound, then the upper bound, then the row count.
		int bindIndex = 0;
		
		addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);

		if(!LangUtil.isEmpty(timeFrom)) {
			// Timestamps are bound with a UTC calendar so that parsing and the values stored in
			// em_job_metrics use the same zone; the thread-local calendar avoids sharing a mutable
			// Calendar between threads.
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
		}
		if(!LangUtil.isEmpty(timeTo)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
		}
		//get 100 rows for each timestamp (aprox), but only return 'limit' rows
		if(limit > 0) {
			// The limit counts timestamps, but each timestamp spans several metric rows. With
			// limit 5, up to 500 rows are fetched, and the parser later cuts the result to 5
			// snapshots.
			metricsStatement.setInt(++bindIndex, limit * 100);
		}
		
		return metricsStatement;
	}
	
	static PreparedStatement getThreadPoolMetricsCountStatement(Connection connection, Map<String, String> nameToId, TimeParams interval) throws SQLException {
		String timeFrom = interval.getTimeFrom();
		String timeTo = interval.getTimeTo();
		Collection<String> dispatcherNames = nameToId.keySet();
		
		
		// This count uses the same source, metric name and time filters as the page query, but it
		// ignores the cursor and has no ORDER BY or FETCH. It counts distinct timestamps, which is
		// the unit used by the page limit.
		final StringBuilder sb = new StringBuilder("SELECT count(distinct log_timestamp) as cnt FROM em_job_metrics WHERE source IN ")
			.append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ")
			.append(" AND metric_name IN ('DISP_CYCLES','DISP_REQ_STEPS','DISP_GOT_STEPS','DISP_LATENCY')");
		if(!LangUtil.isEmpty(timeFrom)) {
			sb.append(" AND log_timestamp > ?");
		}
		if(!LangUtil.isEmpty(timeTo)) {
			sb.append(" AND log_timestamp < ?");
		}
		
		final PreparedStatement metricsStatement = getStatementFromStringBuilder(connection, sb, "getThreadPoolMetricsCountStatement");
		int bindIndex = 0;
		
		addArrayForTheInClause(connection, metricsStatement, ++bindIndex, dispatcherNames);

		if(!LangUtil.isEmpty(timeFrom)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeFrom), UTC_CALENDAR.get());
		}
		if(!LangUtil.isEmpty(timeTo)) {
			metricsStatement.setTimestamp(++bindIndex, DateTimeUtils.parseTimestamp(timeTo), UTC_CALENDAR.get());
		}
		
		return metricsStatement;
	}
	
	private Connection getConnection() throws SQLException {
		return EMSecurityContext.getConnection();
	}
	
	/**
	 * Merges one metric row into the thread pool entry at index qualifier. The qualifier must be a
	 * valid index into the list built by createDefaultThreadpools, which holds one entry per
	 * ThreadPoolType in enum order. DISP_CYCLES and unknown names leave the entry unchanged.
	 */
	private static void parseDispatcherThreadPoolMetricResult(String name, int qualifier, long value, ThreadPoolData status) throws SQLException {
		List<ThreadPoolDetail> threadpools = status.getThreadpools();
		ThreadPoolDetail detail = threadpools.get(qualifier);
		
		switch(name) {
			case "DISP_GOT_STEPS":
				detail.setDispatched(value);
				break;
			case "DISP_REQ_STEPS":
				detail.setRequested(value);
				break;
			case "DISP_LATENCY":
				detail.setLatency(value);
				break;
			default:
				break;
		}
		
		threadpools.set(qualifier, detail);
		status.setThreadpools(threadpools);
	}
	
	private static List<ThreadPoolDetail> createDefaultThreadpools() {
		List<ThreadPoolDetail> threadpools = new ArrayList<>(ThreadPoolType.values().length);
		
		for(ThreadPoolType type : ThreadPoolType.values()) {
			ThreadPoolDetail detail = new ThreadPoolDetail();
			detail.setType(type);
			threadpools.add(detail);
		}
		
		return threadpools;
	}
	
	/**
	 * Builds one ThreadPoolData for each run of consecutive rows that share a log_timestamp. This
	 * depends on the rows being ordered by timestamp. A negative limit means there is no limit.
	 * Dispatcher fields are taken from the first row of each run.
	 */
	static List<ThreadPoolData> parseThreadPoolStatusMetricResult(Supplier<List<ThreadPoolData>> supplier, Map<String,String> nameToId, ResultSet result, int limit) throws SQLException {
		int cnt = 0;

		//no limit
		if(limit < 0) {
			limit = Integer.MAX_VALUE;
		}

		final List<ThreadPoolData> ret = supplier.get();
		Timestamp currentTimestamp = null;
		ThreadPoolData status = null;
		while(result.next()) {
			Timestamp newRowTimestamp = result.getTimestamp("log_timestamp",UTC_CALENDAR.get());
			String source = result.getString("source");
			String metricName = result.getString("metric_name");
			int qualifier = result.getInt("metric_qualifier");
			long metricValue = result.getLong("metric_value");
			
			// On a change of timestamp, the snapshot built so far is complete. It is counted and
			// added only while the count stays within the limit.
			if(!newRowTimestamp.equals(currentTimestamp)) {
				currentTimestamp = newRowTimestamp;
				
				if(status != null) {
					cnt++;
					// Reaching this point means more than limit snapshots exist. The partly read
					// snapshot is dropped and no more rows are read.
					if(cnt > limit) {
						break;
					} else {
						ret.add(status);
					}
				}
				
				status = new ThreadPoolData();
				status.setDispatcherId(nameToId.get(source));
				status.setDispatcherName(result.getString("source"));
				status.setTimestamp(DateTimeUtils.formatTimestamp(currentTimestamp));
				status.setThreadpools(createDefaultThreadpools());
				
			} 
			
			if("DISP_CYCLES".equals(metricName)) {
				status.setCycles(metricValue);
			}
			
			parseDispatcherThreadPoolMetricResult(metricName, qualifier, metricValue, status);
		}
		
		// Adds the last snapshot, which no timestamp change has closed. With limit 3 and 2
		// snapshots already added, the count is 2, so a third one is added here. If the loop
		// stopped early, the count has already passed the limit and nothing is added.
		if(status != null && cnt < limit) {
			ret.add(status);
		}

		return ret;
	}
	
	/**
	 * Groups rows into one MetricCollection per timestamp string, in first-seen order. Rows need
	 * not be sorted, because each row does a linear search of the groups built so far. The limit
	 * caps the number of groups, and a negative limit means there is no limit.
	 */
	static  List<MetricCollection> parseMetricCollectionResult(Supplier<List<MetricCollection>> supplier, String aggregateInterval, ResultSet result, int limit) throws SQLException {
		int count = 0;
		
		//no limit
		if(limit < 0) {
			limit = Integer.MAX_VALUE;
		}

		final List<MetricCollection> ret = supplier.get();
		while(result.next()) {
			MetricCollection metricCollection;
			String timestamp;
			
			if (aggregateInterval != null) {
				// Aggregated rows are read as raw strings with an interval suffix added. Rows that
				// are not aggregated are read as UTC timestamps and formatted, so the grouping key
				// format depends on aggregateInterval.
				timestamp = result.getString("log_timestamp") + getAggregationSufix(aggregateInterval);
			} else {
				timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get()));
			}
			
			Optional<MetricCollection> dmcOptional = ret.stream().filter(x -> x.getTimestamp().equals(timestamp)).findAny();
    		if(dmcOptional.isPresent()) {
    			metricCollection = dmcOptional.get();
    		} else {
    			count++;
    			// The first row that would start the (limit+1)th group ends parsing, and the rest
    			// of the result set is left unread.
    			if(count > limit) {
    				return ret;
    			} else {
    				metricCollection = new MetricCollection(timestamp);
    				ret.add(metricCollection);
    			}
    		}
    		
    		JobMetric metric = new JobMetric();
    		metric.setName(result.getString("metric_name"));
    		metric.setValue(result.getString("metric_value"));
    		metric.setQualifier(result.getString("metric_qualifier"));
    		metric.setSource(result.getString("source"));
    		metricCollection.getMetrics().add(metric);
		}
		
		return ret;
	}
	
	static List<StepSchedulerSteps> parseStepSchedulerStepMetricResult(Supplier<List<StepSchedulerSteps>> supplier, ResultSet result) throws SQLException {
		final List<StepSchedulerSteps> ret = supplier.get();

		while(result.next()) {
			if("EM_jobs_steps_marked_ready".equals(result.getString("metric_name"))) {
				StepSchedulerSteps step = new StepSchedulerSteps();
				step.setMarkedReady(result.getLong("metric_value"));
				step.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get())));
				ret.add(step);
			}
		}

		return ret;
	}
	
	/**
	 * Returns, for one source, the rows at the latest log_timestamp of each metric name, newest
	 * first. A null or empty metrics list means all metric names. The array placeholder is added
	 * only when filtering, which shifts the bind positions.
	 */
	static PreparedStatement getMetricsLastSnapshotStatement(Connection connection, String source, List<String> metrics) throws SQLException {
		boolean filterMetrics = false;
		if(metrics != null && !metrics.isEmpty()) {
			filterMetrics = true;
		}
		
		final StringBuilder sb = new StringBuilder("SELECT m1.* FROM em_job_metrics m1 ")
			.append("   JOIN (SELECT source, metric_name, max(log_timestamp) AS max_timestamp ")
			.append("           FROM em_job_metrics ")
			.append("          WHERE source = ? ");
		if(filterMetrics) {
			sb.append(" AND metric_name IN ")
				.append(" (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ");
		}
		sb.append("      GROUP BY source, metric_name) m2 ")
			.append(" ON (m1.source = m2.source AND m1.metric_name = m2.metric_name AND m1.log_timestamp = m2.max_timestamp)")
			.append(" ORDER BY m1.log_timestamp DESC, m1.metric_name, m1.metric_qualifier");
		final PreparedStatement statement = getStatementFromStringBuilder(connection, sb, "getMetricsLastSnapshotStatement");
		int bindIndex = 0;
		statement.setString(++bindIndex, source);
		if(filterMetrics) {
			addArrayForTheInClause(connection, statement, ++bindIndex, metrics);
		}
		
		return statement;
	}

	@Override
	public int getRunningBookKeepingTaskCount() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getRunningBookKeepingTaskCountStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseRunningBookKeepingTaskCountResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting book keeping step count", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}

	@Override
	public String getLastBookKeepingTaskDate() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getLastBookKeepingTaskDateStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseLastBookKeepingTaskDateResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting last execution date for book keeping step", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}
	
	@Override
	public int getLastBookKeepingTaskDuration() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getLastBookKeepingTaskDurationStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseLastBookKeepingTaskDurationResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting last execution date for book keeping step", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}
	
	@Override
	public String getNextBookKeepingTaskDate() {
		try (final Connection connection = getConnection();
			final PreparedStatement stmt = getNextBookKeepingTaskDateStatement(connection);
			final ResultSet result = stmt.executeQuery();){
			return parseNextBookKeepingTaskDateResult(result);
		} catch (final SQLException e) {
			logger.log(Level.WARNING, "Error getting last execution date for book keeping step", e);
			throw new JobServiceSystemException("Failed while executing db query", e);
		}
	}

	/**
	 * Builds one EMJobMetric per row with no grouping. The dispatcher id is null when a source is
	 * missing from nameToId.
	 */
	static List<EMJobMetric> parseMetricsResult(Supplier<List<EMJobMetric>> supplier, ResultSet result, Map<String, String> nameToId) throws SQLException {
		List<EMJobMetric> ret = supplier.get();

		while(result.next()) {
			EMJobMetric metric = new EMJobMetric();
			String source = result.getString("source");
			metric.setDispatcherId(nameToId.get(source));
			metric.setDispatcherName(source);
			metric.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get())));
			metric.setMetricName(result.getString("metric_name"));
			metric.setMetricValue(result.getString("metric_value"));
			metric.setMetricQualifier(result.getString("metric_qualifier"));
			ret.add(metric);
		}

		return ret;
	}

	/**
	 * Works like parseMetricCollectionResult, but groups by dispatcher name and timestamp
	 * together. Names are compared without regard to case, so sources that differ only in case
	 * share one group, and that group keeps the name of the first row seen.
	 */
	static List<DispatcherMetricCollection> parseDispatcherMetricsResult(Supplier<List<DispatcherMetricCollection>> supplier, String aggregateInterval, ResultSet result, int limit) throws SQLException {
		int count = 0;
		
		//no limit
		if(limit < 0) {
			limit = Integer.MAX_VALUE;
		}

    	final List<DispatcherMetricCollection> ret = supplier.get();
    	while(result.next()) {
    		DispatcherMetricCollection dispatcherMetricCollection;
    		String dispatcherName = result.getString("source");
    		String timestamp;
    		
    		if (aggregateInterval != null) {
    			timestamp = result.getString("log_timestamp") + getAggregationSufix(aggregateInterval);
    		} else {
    			timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp",UTC_CALENDAR.get()));
    		}

    		Optional<DispatcherMetricCollection> dmcOptional = ret.stream().filter(
    				x -> toUpperCase(x.getJobDispatcherName()).equals(toUpperCase(dispatcherName)) && x.getTimestamp().equals(timestamp)).findAny();
    		if(dmcOptional.isPresent()) {
    			dispatcherMetricCollection = dmcOptional.get();
    		} else {
    			count++;
    			if(count > limit) {
    				return ret;
    			} else {
    				dispatcherMetricCollection = new DispatcherMetricCollection(dispatcherName, timestamp);
    				ret.add(dispatcherMetricCollection);
    			}
    		}

    		JobMetric metric = new JobMetric();
    		metric.setName(result.getString("metric_name"));
    		metric.setValue(result.getString("metric_value"));
    		metric.setQualifier(result.getString("metric_qualifier"));
    		metric.setSource(dispatcherName);
    		dispatcherMetricCollection.getMetrics().add(metric);
    	}

    	return ret;
	}
}
