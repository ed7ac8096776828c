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
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.servlet.http.HttpServletRequest;
import oracle.sysman.core.jobs.configuration.data.JsonParameterContext;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterion;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterionType;
import oracle.sysman.core.jobs.monitoring.data.JobType;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.NLSUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService {

    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);

    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    private PreparedStatement getListPurgePoliciesStatement(Connection connection, CursorDBPagination pagination) throws SQLException {
        String pagePolicyName = pagination.getCursorKey();
        boolean isForward = pagination.isForward();

        StringBuilder sb = new StringBuilder(" select * from mgmt_job_purge_policies ");
        // With no cursor key this is the first page, so no lower or upper bound on policy_name is
        // applied.
        if (pagePolicyName != null && !pagePolicyName.isEmpty()) {
            sb.append(isForward ? " where policy_name > ? " : " where policy_name < ? ");
        }
        sb.append(" order by policy_name ");
        // Descending order is used when paging backward, so the row nearest the cursor comes
        // first. The caller must reverse these rows to get ascending policy-name order again.
        sb.append(!isForward ? " DESC " : " ").append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getTotalStepsStatement");

        // Bind positions follow the SQL built above. The cursor placeholder only exists when a
        // cursor key was given, so the limit is bound at position 1 or 2 to match.
        int bindIndex = 0;
        if (pagePolicyName != null && !pagePolicyName.isEmpty()) {
            bindIndex++;
            stmt.setString(bindIndex, pagePolicyName);
        }
        bindIndex++;
        stmt.setInt(bindIndex, pagination.getLimit());
        return stmt;
    }

    private PreparedStatement getListPurgePoliciesCountStatement(Connection connection) throws SQLException {
        return connection.prepareStatement(" select count(policy_name) as cnt from mgmt_job_purge_policies order by policy_name ");
    }

    /**
     * Reads every remaining row. Criteria are loaded with one extra query per policy, and only
     * when "criterions" is in the include list. The limit argument is not used here.
     */
    private List<JobPurgePolicy> parseListPurgePoliciesQueryResult(ResultSet resultSet, Integer l, List<String> include, Connection connection)
            throws SQLException {
        boolean isCrit = (include != null && !include.isEmpty() && include.contains("criterions"));
        List<JobPurgePolicy> ret = new ArrayList<>();
        while (resultSet.next()) {
            String policyName = resultSet.getString("policy_name");
            JobPurgePolicy policy = new JobPurgePolicy(policyName);
            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));
            if (isCrit) {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
            ret.add(policy);
        }
        return ret;
    }

    @Override
    public PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(Set<String> dispatcherNames, List<String> metricNames,
            List<String> metricQualifiers, String aggregateInterval, String aggregateFunction, TimestampParams interval,
            PaginationParams pagination) {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);

        List<String> validatedMetricNames = RepositoryServiceImpl.validateMetrics(metricNames, DEFAULT_DISPATCHER_METRICS);
        List<String> validatedMetricQualifiers = RepositoryServiceImpl.validateMetrics(metricQualifiers, null);

        String intervalToSql = RepositoryServiceImpl.validateAggregateInterval(aggregateInterval);
        String validatedAggregateFunction = RepositoryServiceImpl.validateAggregateFunction(aggregateFunction);
        // Passed through to the metrics statement builder together with the qualifier list; the
        // meaning of the factor lies in that builder.
        int metricQualifierFactor = 25;

        try (Connection connection = getConnection()) {

            // The connection is shared by the statement, count and parse callbacks. It must stay
            // open until getPaginatedResult returns, which is why it is used inside the
            // try-with-resources block. Rows are keyed by timestamp so the cursor can resume after
            // the last metric collection on the page.
            PaginatedResourceListResult<DispatcherMetricCollection> paginatedResult = dbPagination.getPaginatedResult(
                    (pg) -> getMetricsStatement(connection, dispatcherNames, null, intervalToSql, validatedAggregateFunction, metricQualifierFactor,
                            validatedMetricNames, validatedMetricQualifiers, interval, pg),
                    () -> getMetricsCountStatement(connection, dispatcherNames, null, intervalToSql, validatedAggregateFunction, validatedMetricNames,
                            validatedMetricQualifiers, interval),
                    (result, limit) -> parseDispatcherMetricsResult(LinkedList::new, aggregateInterval, result, limit),
                    MetricCollection::getTimestamp);

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting dispatcher metrics collections", e);
            throw new JobServiceSystemException("Error getting dispatcher metrics collections");
        }
    }

    public static PreparedStatement getJobPurgeStatement(Connection connection) throws SQLException {
        // Reads the scheduler state of the EM_JOB_PURGE_POLICIES job together with the status of
        // its newest run. The join compares start times as text to the second, so a run row only
        // matches when its start second equals the job's last_start_date. last_run_duration is an
        // interval: multiplying by 86400 moves seconds into the DAY field. For example, 90 seconds
        // becomes 90 days, and EXTRACT(DAY) yields 90.
        return connection.prepareStatement(" WITH last_run AS " + " (SELECT " + " status, actual_start_date, job_name " + " FROM " + " USER_SCHEDULER_JOB_RUN_DETAILS "
                + " WHERE " + " job_name = 'EM_JOB_PURGE_POLICIES' " + " ORDER BY " + " actual_start_date DESC " + " FETCH FIRST ROW ONLY) " + " SELECT "
                + " usj.last_start_date, " + " usj.next_run_date, " + " usj.state, "
                + " (SELECT EXTRACT(DAY FROM usj.last_run_duration*86400) FROM DUAL) AS last_run_duration, "
                + " last_run.status AS last_status " + " FROM " + " user_scheduler_jobs usj " + " LEFT JOIN  "
                + " last_run " + " ON  "
                + " TO_CHAR(usj.last_start_date, 'YYYY-MM-DD HH24:MI:SS') = TO_CHAR(last_run.actual_start_date, 'YYYY-MM-DD HH24:MI:SS') "
                + " AND " + " usj.job_name = last_run.job_name " + " WHERE " + " usj.job_name = 'EM_JOB_PURGE_POLICIES' ");
    }

    /**
     * Expects at most one row. With no row, an empty JobPurge is returned. A NULL duration is read
     * as 0.
     */
    public static JobPurge parseJobPurgeResult(ResultSet resultSet) throws SQLException {
        JobPurge purge = new JobPurge();
        if (resultSet.next()) {
            int duration = resultSet.getInt("last_run_duration");
            purge.setDurationInSeconds(duration);

            purge.setStatus(resultSet.getString("state"));
            purge.setPreviousStatus(resultSet.getString("last_status"));

            // Timestamps are read with a UTC calendar so the stored values are not shifted into
            // the JVM's default zone. The calendar is kept per thread because Calendar is mutable.
            Timestamp timeStarted = resultSet.getTimestamp("last_start_date", UTC_CALENDAR.get());
            purge.setTimeStarted(DateTimeUtils.formatTimestamp(timeStarted));

            purge.setTimeNextScheduledStart(DateTimeUtils.formatTimestamp(resultSet.getTimestamp("next_run_date", UTC_CALENDAR.get())));

            // The time updated is the start plus the duration. For example, a start of 10:00:00
            // with a duration of 90 gives 10:01:30. It is skipped when the job has never started.
            if (timeStarted != null) {
                purge.setTimeUpdated(DateTimeUtils.FORMATTER_TIMESTAMP.format(timeStarted.toInstant().plusSeconds(duration)));
            }
        }
        return purge;
    }

    /**
     * Returns a policy carrying only its name when no row matches, so callers cannot tell "not
     * found" from "found" by a null result.
     */
    public static JobPurgePolicy parseJobPurgePolicyResult(String policyName, boolean isCrit, ResultSet resultSet, Connection connection)
            throws SQLException {
        JobPurgePolicy policy = new JobPurgePolicy(policyName);
        if (resultSet.next()) {

            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));

            if (isCrit) {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
        }
        return policy;
    }

    /**
     * Each criterion is spread over several rows, one per value, and rows sharing criterion_index
     * are merged into one criterion. negated and type are taken from the first row seen for that
     * index. The search is linear per row, so the cost is quadratic in the number of rows. Rows
     * need not be grouped by index.
     */
    public static Collection<JobPurgePolicyCriterion> parseJobPolicyCriterionsResult(ResultSet resultSet) throws SQLException {
        Collection<JobPurgePolicyCriterion> criterions = new ArrayList<>();

        while (resultSet.next()) {
            int id = resultSet.getInt("criterion_index");

            JobPurgePolicyCriterion criterion;
            Optional<JobPurgePolicyCriterion> critOptional = criterions.stream().filter(x -> x.getId() == id).findAny();
            if (critOptional.isPresent()) {
                criterion = critOptional.get();
            } else {
                criterion = new JobPurgePolicyCriterion();

                criterion.setId(id);
                criterion.setNegated(resultSet.getBoolean("negated"));
                criterion.setType(JobPurgePolicyCriterionType.getJobPurgePolicyCriterionType(resultSet.getInt("criterion_type")));
                Collection<String> values = new ArrayList<>();
                criterion.setValues(values);
                criterions.add(criterion);
            }
            // Appended on every row, including the row that created the criterion, so a criterion
            // always has at least one value. A NULL purge_value is added as null.
            criterion.getValues().add(resultSet.getString("purge_value"));
        }
        return criterions;
    }

    @Override
    public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams pagination) {
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection()) {

            // Offset pagination is used here, unlike the cursor-based metric listing. The NLS
            // helper is built from the request so that display names follow the caller's locale.
            PaginatedResourceListResult<JobType> paginatedResult = dbPagination.getPaginatedResult(
                    (pg) -> getJobTypesStatement(connection, pg),
                    () -> getJobTypesCountStatement(connection), (rs, l) -> parseJobTypesResult(new NLSUtils(request), rs, l));

            return paginatedResult;

        } catch (SQLException e) {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }

    static PreparedStatement getJobTypesStatement(Connection connection, OffsetDBPagination dbPagination) throws SQLException {
        // Only the highest major version of each job type is listed, and disabled types are
        // excluded. The outer join keeps types that have no display-info row; their nls_bundle is
        // NULL.
        StringBuilder sb = new StringBuilder(" SELECT DISTINCT ji.job_type_id, ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default, "
                + "ji.JOB_TYPE_DESC_NLSID, ji.JOB_TYPE_DESCRIPTION "
                + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                + " WHERE jdi.job_type_id(+)=ji.job_type_id "
                + " AND   ji.job_type_id=mv.job_type_id "
                + " AND   ji.job_type=mv.job_type "
                + " AND   mv.major_version = (SELECT MAX(major_version) "
                + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                + "                           WHERE job_type=ji.job_type) "
                + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' ) "
                + " ORDER BY ji.job_type");

        // OFFSET and FETCH are added only for positive values, so a zero limit returns all
        // remaining rows. The bind order below must follow this same append order.
        if (dbPagination.getOffset() > 0) {
            sb.append(" OFFSET ? ROWS");
        }

        if (dbPagination.getLimit() > 0) {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }

        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobTypesStatement");

        int bindIndex = 0;
        if (dbPagination.getOffset() > 0) {
            bindIndex++;
            stmt.setLong(bindIndex, dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0) {
            bindIndex++;
            stmt.setInt(bindIndex, dbPagination.getLimit());
        }

        return stmt;
    }

    static PreparedStatement getJobTypesCountStatement(Connection connection) throws SQLException {
        // Uses the same joins and filters as getJobTypesStatement, without paging or ordering, so
        // the total matches the rows that can be listed. Keep both WHERE clauses in step.
        StringBuilder sb = new StringBuilder("SELECT count(*) as cnt "
                + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                + " WHERE jdi.job_type_id(+)=ji.job_type_id "
                + " AND   ji.job_type_id=mv.job_type_id "
                + " AND   ji.job_type=mv.job_type "
                + " AND   mv.major_version = (SELECT MAX(major_version) "
                + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                + "                           WHERE job_type=ji.job_type) "
                + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )");
        logger.finer("About to invoke SQL from getJobTypesCountStatement: " + sb.toString());
        return connection.prepareStatement(sb.toString());
    }

    static List<JobType> parseJobTypesResult(NLSUtils nls, ResultSet resultSet, int limit) throws SQLException {
        List<JobType> jobTypes = new LinkedList<>();

        while (resultSet.next()) {
            // Columns are read by position in the SELECT order of getJobTypesStatement: id, type,
            // bundle, nls id, default name, description nls id, description.
            int bindIndex = 0;
            bindIndex++;
            String guid = resultSet.getString(bindIndex);
            bindIndex++;
            String jobType = resultSet.getString(bindIndex);
            bindIndex++;
            String nlsBundle = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeNLSId = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeDefault = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeDescNLSId = resultSet.getString(bindIndex);
            bindIndex++;
            String jobTypeDescription = resultSet.getString(bindIndex);

            String displayName = null;
            String description = null;
            if (nlsBundle != null) {
                try {
                    ResourceBundle rb = nls.getResourceBundle(nlsBundle);
                    if (rb != null) {
                        // Without an explicit NLS id, the key is the type repeated with an
                        // underscore. For example, type "X" uses the key "X_X".
                        String jobTypeBundleKey = (jobTypeNLSId != null) ? jobTypeNLSId : jobType + "_" + jobType;
                        displayName = rb.getString(jobTypeBundleKey);
                        //if there is a description nlsId, try to get it from the bundle
                        //if success set description to it
                        if (jobTypeDescNLSId != null) {
                            // If the display name lookup throws, this lookup is skipped as well,
                            // so both values fall back to the database defaults.
                            description = rb.getString(jobTypeDescNLSId);
                        }
                    }
                } catch (MissingResourceException e) {
                    //No-op. Values not found in the bundle fall back to the defaults below
                }
            }

            if (displayName == null) {
                displayName = jobTypeDefault; //default display name from db
            }
            if (description == null) {
                description = jobTypeDescription; //default description from db
            }
            jobTypes.add(new JobType(guid, jobType, displayName, description));
        }
        return jobTypes;
    }

    public static PreparedStatement getRunningBookKeepingTaskCountStatement(Connection connection) throws SQLException {
        // Counts sessions across all instances whose action matches the bookkeeping step marker.
        StringBuilder sb = new StringBuilder("select      count(*)"
                + " from        gv$session"
                + " where       action like '%Job Step -2%'");

        return connection.prepareStatement(sb.toString());
    }

    public static int parseRunningBookKeepingTaskCountResult(ResultSet result) throws SQLException {
        int count = 0;

        if (result.next()) {
            count = result.getInt(1);
        }

        return count;
    }

    public static PreparedStatement getLastBookKeepingTaskDateStatement(Connection connection) throws SQLException {
        // Takes the newest bookkeeping duration metric from the last day only. With no such metric
        // the result set is empty, and the date is formatted from null.
        StringBuilder sb = new StringBuilder("select      start_date"
                + " from        ("
                + "             select      cast ( log_timestamp as date ) start_date"
                + "             from        em_job_metrics"
                + "             where       (" + "                            source = 'EM_jobs_bookkeeping_cycle'"
                + "                            OR"
                + "                            source LIKE 'EM_jobs_bookkeeping_service%'"
                + "                         )"
                + "             and         metric_name = 'bookkeeping_task_dur'"
                + "             and         metric_qualifier = 0" + "             and         log_timestamp > SYSDATE - 1"
                + "             order by    log_timestamp desc" + " ) where       rownum = 1");

        return connection.prepareStatement(sb.toString());
    }

    public static String parseLastBookKeepingTaskDateResult(ResultSet result) throws SQLException {
        Timestamp lastDate = null;

        if (result.next()) {
            lastDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }
        return DateTimeUtils.formatDate(lastDate);
    }

    public static PreparedStatement getLastBookKeepingTaskDurationStatement(Connection connection) throws SQLException {
        // The metric is stored in days, and multiplying by 86400 gives seconds. For example, 0.001
        // day becomes 86.4, which getInt truncates to 86.
        StringBuilder sb = new StringBuilder("select      metric_value * 24 * 60 * 60"
                + " from        ("
                + "             select      metric_value"
                + "             from        em_job_metrics"
                + "             where       (" + "                            source = 'EM_jobs_bookkeeping_cycle'"
                + "                            OR"
                + "                            source LIKE 'EM_jobs_bookkeeping_service%'"
                + "                         )"
                + "             and         metric_name = 'bookkeeping_task_dur'"
                + "             and         metric_qualifier = 0" + "             and         log_timestamp > SYSDATE - 1"
                + "             order by    log_timestamp desc" + " ) where       rownum = 1");

        return connection.prepareStatement(sb.toString());
    }

    public static int parseLastBookKeepingTaskDurationResult(ResultSet result) throws SQLException {
        int duration = 0;

        if (result.next()) {
            duration = result.getInt(1);
        }

        return duration;
    }

    public static PreparedStatement getNextBookKeepingTaskDateStatement(Connection connection) throws SQLException {
        // Reads only the first row returned. If several step -2 rows exist, which one is read is
        // not defined, because there is no ORDER BY.
        StringBuilder sb = new StringBuilder("select      start_time"
                + " from        mgmt_job_execution"
                + " where       step_id = -2 ");

        return connection.prepareStatement(sb.toString());
    }

    public static String parseNextBookKeepingTaskDateResult(ResultSet result) throws SQLException {
        Timestamp nextDate = null;

        if (result.next()) {
            nextDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }

        return DateTimeUtils.formatDate(nextDate);
    }

    @Override
    public void loadLocalDispatcherData(JsonParameterContext dispatcher) {
        // A missing row or an SQL error is only logged, leaving the dispatcher's id and omsId
        // unchanged.
        try (Connection connection = getConnection();
                PreparedStatement stmt = createLoadLocalDispatcherDataStatement(connection, dispatcher);
                ResultSet resultSet = stmt.executeQuery()) {

            if (resultSet.next()) {
                dispatcher.getProperties().put("omsId", resultSet.getInt(1));
                // A failover_id of -1 means no failover row matched the host URL.
                dispatcher.setId(resultSet.getInt(2));
            } else {
                logger.log(Level.WARNING, "Unable to load details for Local Dispatcher " + dispatcher.getName(), new Object[0]);
            }
        } catch (SQLException exception) {
            logger.log(Level.WARNING, "Error while getting Local Dispatcher data information", exception);
        }
    }

    private PreparedStatement createLoadLocalDispatcherDataStatement(Connection connection, JsonParameterContext dispatcher) throws SQLException {
        // The dispatcher name is matched against host_url.
        PreparedStatement stmt = connection.prepareStatement("SELECT p.value as oms_id, NVL(failover_id, -1) as failover_id FROM mgmt_oms_parameters p "
                + "LEFT JOIN mgmt_failover_table f ON (p.host_url = f.host_url AND application_type = 1) "
                + "WHERE name = 'OMS_ID' AND p.host_url = ?");

        stmt.setString(1, dispatcher.getName());

        return stmt;
    }

}
