package oracle.sysman.core.jobs.monitoring.service.repository;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TimeZone;
import java.util.function.Supplier;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.EMJobMetric;
import oracle.sysman.core.jobs.monitoring.data.JobBookKeeper;
import oracle.sysman.core.jobs.monitoring.data.JobMetric;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobStepScheduler;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerCycle;
import oracle.sysman.core.jobs.monitoring.data.StepSchedulerStatus;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    /**
     * One calendar per thread, because Calendar is mutable and shared statement parsing runs
     * across request threads. Passing it to getTimestamp makes the driver read stored values as
     * UTC instead of the JVM default zone.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    @Override
    public String getLastBookKeepingTaskDate() {
        try (Connection connection = getConnection();
             PreparedStatement selectLastExec = getLastBookKeepingTaskDateStatement(
                     connection);
             ResultSet result = selectLastExec.executeQuery()) {
            // Resources close in reverse order: result set, then statement, then connection.
            return parseLastBookKeepingTaskDateResult(result);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting last execution date for book keeping step", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
    }

    @Override
    public int getLastBookKeepingTaskDuration() {
        try (Connection connection = getConnection();
             PreparedStatement selectLastExec = getLastBookKeepingTaskDurationStatement(
                     connection);
             ResultSet result = selectLastExec.executeQuery()) {
            return parseLastBookKeepingTaskDurationResult(result);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting last execution date for book keeping step", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
    }

    @Override
    public String getNextBookKeepingTaskDate() {
        try (Connection connection = getConnection();
             PreparedStatement selectNextExec = getNextBookKeepingTaskDateStatement(
                     connection);
             ResultSet result = selectNextExec.executeQuery()) {
            return parseNextBookKeepingTaskDateResult(result);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting last execution date for book keeping step", exception);
            throw new JobServiceSystemException("Failed while executing db query", exception);
        }
    }

    /**
     * Maps each row to one metric without grouping or a limit. The dispatcher id comes from
     * `nameToId` keyed by the exact source string, so an unmatched or differently cased name
     * leaves the id null.
     */
    static List<EMJobMetric> parseMetricsResult(Supplier<List<EMJobMetric>> supplier, ResultSet result,
                                                Map<String, String> nameToId) throws SQLException {
        List<EMJobMetric> ret = supplier.get();
        while (result.next()) {
            EMJobMetric metric = new EMJobMetric();
            String source = result.getString("source");
            metric.setDispatcherId(nameToId.get(source));
            metric.setDispatcherName(source);
            metric.setTimestamp(DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get())));
            metric.setMetricName(result.getString("metric_name"));
            metric.setMetricValue(result.getString("metric_value"));
            metric.setMetricQualifier(result.getString("metric_qualifier"));
            ret.add(metric);
        }
        return ret;
    }

    /**
     * Folds one row per metric into one collection per dispatcher and timestamp. The supplier
     * picks the list type. Only new groups count toward `limit`; extra metrics for an existing
     * group are always added.
     */
    static List<DispatcherMetricCollection> parseDispatcherMetricsResult(
            Supplier<List<DispatcherMetricCollection>> supplier, ResultSet result, int limit) throws SQLException {
        int count = 0;
        // A negative limit means no cap, so every row is read.
        if (limit < 0)
            limit = Integer.MAX_VALUE;
        List<DispatcherMetricCollection> ret = supplier.get();
        while (result.next()) {
            String dispatcherName = result.getString("source");
            String timestamp = DateTimeUtils.formatTimestamp(result.getTimestamp("log_timestamp", UTC_CALENDAR.get()));
            // Rows are grouped by dispatcher name, compared case-insensitively, together with the
            // formatted timestamp. The search is linear over the groups found so far, so rows of
            // one group need not be adjacent, but the cost grows with the number of groups.
            Optional<DispatcherMetricCollection> dmcOptional = ret.stream()
                                                                  .filter(
                                                                          x -> toUpperCase(x.getJobDispatcherName()).equals(
                                                                                  toUpperCase(
                                                                                          dispatcherName)) && x.getTimestamp().equals(
                                                                                  timestamp))
                                                                  .findAny();
            DispatcherMetricCollection dispatcherMetricCollection;
            if (dmcOptional.isPresent()) {
                dispatcherMetricCollection = dmcOptional.get();
            } else {
                // Stops before creating the (limit+1)-th distinct group, so at most `limit`
                // collections come back and the row that would start a new group is left
                // unconsumed. With limit 2 and rows A@t1, A@t1, B@t1, C@t2, the result is A@t1
                // (two metrics) and B@t1, and reading ends at C@t2.
                if (++count > limit)
                    return ret;
                dispatcherMetricCollection = new DispatcherMetricCollection(dispatcherName, timestamp);
                ret.add(dispatcherMetricCollection);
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

    @Override
    public PaginatedResourceListResult<MetricCollection> listBookKeeperMetricCollections(List<String> metricNames,
                                                                                         List<String> metricQualifiers,
                                                                                         TimestampParams period,
                                                                                         PaginationParams pagination) {
        List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_BOOKKEEPER_METRICS);
        List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

        Collection<String> sources = new ArrayList<>();
        // Bookkeeper metrics always come from this single fixed source name.
        sources.add("EM_jobs_bookkeeping_cycle");
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try (Connection connection = getConnection()) {
            // The lambdas capture the connection, so all pages and the count query must run before
            // the try block closes it. The timestamp extractor supplies the cursor key for the
            // next page.
            return dbPagination.getPaginatedResult(dbpg -> getMetricsStatement(connection, sources, null,
                    validatedMetricNames, validatedMetricQualifiers, period, dbpg),
                    () -> getMetricsCountStatement(connection, sources, null,
                            validatedMetricNames, validatedMetricQualifiers, period),
                    (result, limit) -> parseMetricCollectionResult(LinkedList::new, result, limit),
                    MetricCollection::getTimestamp);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting bookKeeper metrics", exception);
            // The SQLException is logged but not chained into the thrown exception, so callers see
            // only the message.
            throw new JobServiceSystemException("Error getting bookKeeper metrics");
        }
    }

    @Override
    public PaginatedResourceListResult<MetricCollection> listPurgeMetricCollections(List<String> metricNames,
                                                                                    List<String> metricQualifiers,
                                                                                    List<String> policies,
                                                                                    TimestampParams period,
                                                                                    PaginationParams pagination) {
        List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_PURGE_METRICS);
        List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);
        List<String> validatedPolicies = validatePolicies(policies);
        Collection<String> validatedSources = validateSources(validatedPolicies, "Oemrep_Database");
        // The LIKE prefix is used only when the database source is among the validated sources.
        // Otherwise null means the query matches just the listed sources.
        String sourcePrefix = validatedSources.contains("Oemrep_Database") ?
                "EM_JOB_PURGE%" : null;
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try (Connection connection = getConnection()) {
            return dbPagination.getPaginatedResult(dbpg -> getMetricsStatement(connection, validatedSources, sourcePrefix,
                    validatedMetricNames, validatedMetricQualifiers, period, dbpg),
                    () -> getMetricsCountStatement(connection, validatedSources, sourcePrefix,
                            validatedMetricNames, validatedMetricQualifiers, period),
                    (result, limit) -> parseMetricCollectionResult(LinkedList::new, result, limit),
                    MetricCollection::getTimestamp);
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting purge metrics", exception);
            throw new JobServiceSystemException("Error getting purge metrics");
        }
    }

    @Override
    public JobPurge getJobPurge() {
        try (Connection connection = getConnection()){
            try (PreparedStatement getJobPurgeInformationStatement = getJobPurgeStatement(connection);
                 ResultSet resultSet = getJobPurgeInformationStatement.executeQuery()) {
                return parseJobPurgeResult(resultSet);
            }
        } catch (SQLException exception) {
            logger.log(Level.SEVERE, "Error while getting Job Purge information", exception);
            throw new JobServiceSystemException("Error while getting Job Purge information");
        }
    }

    @Override
    public JobPurgePolicy getJobPurgePolicy(String policyName, List<String> include) {
        // Criterions are loaded only when "criterions" is requested. A null or empty include list
        // leaves them out.
        final boolean isCrit = include != null && !include.isEmpty() && include.contains("criterions");
        try(Connection connection = getConnection()){
            try(PreparedStatement getJobPurgePolicyInformationStatement = getJobPurgePolicyInformationStatement(connection, policyName);
                ResultSet resultSet = getJobPurgePolicyInformationStatement.executeQuery()){
                // The connection is passed on because loading criterions needs further queries
                // while this result set is still open.
                return parseJobPurgePolicyResult(policyName, isCrit, resultSet, connection);
            }
        } catch (SQLException e){
            logger.log(Level.SEVERE, "Error while getting Job Purge Policy information", e);
            throw new JobServiceSystemException("Error while getting Job Purge Policy information");
        }

    }

    @Override
    public PaginatedResourceListResult<JobPurgePolicy> listJobPurgePolicies(List<String> include, PaginationParams pagination){
        final CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        try(Connection connection = getConnection()){
            // The parser gets the open connection so it can run extra queries per policy while the
            // page is read. The policy name serves as the cursor key.
            return dbPagination.getPaginatedResult(pg -> getListPurgePoliciesStatement(connection, pg),
                                                    () -> getListPurgePoliciesCountStatement(connection),
                                                    (r, l) -> parseListPurgePoliciesQueryResult(r, l, include, connection),
                                                    JobPurgePolicy::getPolicyName);
        } catch (SQLException e){
            logger.log(Level.WARNING, "Error getting Job Purge Policies", e);
            throw new JobServiceSystemException("Error getting Job Purge Policies");
        }
    }

    public static PreparedStatement getJobPurgePolicyInformationStatement(Connection connection, String policyName) throws SQLException {
        // The name is bound as a parameter rather than concatenated into the SQL. A name with no
        // match yields an empty result set.
        PreparedStatement stmt = connection.prepareStatement(" select * from mgmt_job_purge_policies where policy_name = ? ");
        stmt.setString(1, policyName);
        return stmt;
    }

    @Override
    public JobStepScheduler getJobStepScheduler() {
        JobStepScheduler jobStepScheduler = new JobStepScheduler();
        // Status comes first. The backlog and cycle times come from separate queries, so the
        // values may not be from one consistent moment.
        StepSchedulerStatus status = isStepSchedulerRunning();
        jobStepScheduler.setStatus(status.getStatus());
        jobStepScheduler.setStatusMessage(status.getStatusMessage());
        // stores the backlog count on the scheduler object
        getStepSchedBacklogCount(jobStepScheduler);
        StepSchedulerCycle cycle = getStepSchedulerCycles();
        jobStepScheduler.setTimeStarted(cycle.getTimeLastCycleStart());
        jobStepScheduler.setTimeUpdated(cycle.getTimeLastCycleEnd());
        jobStepScheduler.setTimeNextScheduledStart(cycle.getTimeNextCycleStart());
        jobStepScheduler.setDurationInSeconds(cycle.getDurationInSeconds());
        return jobStepScheduler;
    }

    @Override
    public JobBookKeeper getJobBookKeeper() {
        JobBookKeeper jobBookKeeper = new JobBookKeeper();
        jobBookKeeper.setStepCount(getRunningBookKeepingTaskCount());
        // Fills in the start time and duration on the same object; the next statement reads both.
        getLastBookKeepingTaskDateAndDuration(jobBookKeeper);
        // last update time is the start time plus the duration of the last run
        Timestamp updated = Timestamp.from(DateTimeUtils.parseDate(jobBookKeeper.getTimeStarted()).toInstant()
                .plusSeconds(jobBookKeeper.getDurationInSeconds()));
        jobBookKeeper.setTimeUpdated(DateTimeUtils.formatDate(updated));
        jobBookKeeper.setTimeNextScheduledStart(getNextBookKeepingTaskDate());
        return jobBookKeeper;
    }

    @Override
    public JobQueue getJobQueue(String jobQueueId, List<String> include) {
        try (Connection connection = getConnection()) {
            JobQueue jobQueue = new JobQueue(jobQueueId);
            jobQueue = getQueueInformation(connection, jobQueue);
            // `include` must not be null here. Each optional section is an extra query on the same
            // connection, and each call returns the queue object to carry forward.
            if(include.contains("head")){
                jobQueue = getQueueHeadInformation(connection, jobQueue);
            }
            if(include.contains("targets")){
                jobQueue = getQueueTargetsInformation(connection, jobQueue);
            }
            if(include.contains("queueJobTypes")){
                jobQueue = getQueueJobTypesInformation(connection, jobQueue);
            }
            return jobQueue;
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics", exception);
            throw new JobServiceSystemException("Error getting dispatcher metrics");
        }
    }

}
