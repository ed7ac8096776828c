package oracle.sysman.core.jobs.monitoring.service.repository;

import java.sql.Array;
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
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.jobs.exceptions.JobServiceSystemException;
import oracle.sysman.core.jobs.model.result.PaginatedResourceListResult;
import oracle.sysman.core.jobs.monitoring.controller.PaginationParams;
import oracle.sysman.core.jobs.monitoring.controller.TimestampParams;
import oracle.sysman.core.jobs.monitoring.data.DispatcherMetricCollection;
import oracle.sysman.core.jobs.monitoring.data.JobPurge;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicy;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterion;
import oracle.sysman.core.jobs.monitoring.data.JobPurgePolicyCriterionType;
import oracle.sysman.core.jobs.monitoring.data.JobQueue;
import oracle.sysman.core.jobs.monitoring.data.JobQueueStatus;
import oracle.sysman.core.jobs.monitoring.data.JobType;
import oracle.sysman.core.jobs.monitoring.data.MetricCollection;
import oracle.sysman.core.jobs.monitoring.service.DateTimeUtils;
import oracle.sysman.core.jobs.monitoring.service.NLSUtils;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.CursorDBPagination;
import oracle.sysman.core.jobs.monitoring.service.repository.pagination.OffsetDBPagination;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class RepositoryServiceImpl implements RepositoryService
{
    private static final Logger logger = Logger.getLogger(RepositoryServiceImpl.class);
    /**
     * Calendar is not thread safe, so each thread keeps its own UTC instance for the getTimestamp
     * calls.
     */
    private static final ThreadLocal<Calendar> UTC_CALENDAR = ThreadLocal.withInitial(() -> Calendar.getInstance(TimeZone.getTimeZone("UTC")));

    static List<JobQueue> parseListQueuesQueryResult(ResultSet resultSet, int limit, List<String> include, Connection connection) throws
            SQLException
    {
        // The include list selects extra lookups per queue; null or empty skips them all, and each
        // lookup replaces jobQueue with the object it returns.
        boolean isInclude = include != null && !include.isEmpty();
        List<JobQueue> ret = new ArrayList<>();
        while (resultSet.next())
        {
            JobQueue jobQueue = new JobQueue(resultSet.getString("queue_id"));
            jobQueue.setName(resultSet.getString("queue_name"));
            // Only a true active flag sets a status; an inactive queue keeps whatever status the
            // JobQueue constructor gives it.
            if (resultSet.getBoolean("active"))
            {
                jobQueue.setStatus(JobQueueStatus.ENABLED);
            }
            jobQueue.setExecutionsCount(resultSet.getInt("num_execs"));
            // Each requested include issues further queries per row on the same connection while
            // this result set is still open.
            if (isInclude)
            {
                if (include.contains("head"))
                {
                    jobQueue = getQueueHeadInformation(connection, jobQueue);
                }
                if (include.contains("queueJobTypes"))
                {
                    jobQueue = getQueueJobTypesInformation(connection, jobQueue);
                }
                if (include.contains("targets"))
                {
                    jobQueue = getQueueTargetsInformation(connection, jobQueue);
                }
            }
            ret.add(jobQueue);
        }
        return ret;
    }

    public static Collection<JobPurgePolicyCriterion> getCriterionsForPolicy(Connection connection, String policyName)
    {
        try (PreparedStatement getJobPurgePolicyCriterionsInformationStatement = getJobPurgePolicyCriterionsInformationStatement(connection,
                                                                                                                                 policyName))
        {
            // Both the statement and the result set are closed before return, including when
            // parsing throws.
            try (ResultSet resultSet = getJobPurgePolicyCriterionsInformationStatement.executeQuery())
            {
                return parseJobPolicyCriterionsResult(resultSet);
            }
        }
        catch (SQLException exception)
        {
            logger.log(Level.SEVERE, "Error while getting Job Purge Policy Criterions information", exception);
            throw new JobServiceSystemException("Error while getting Job Purge Policy Criterions information");
        }
    }

    public static PreparedStatement getJobPurgePolicyCriterionsInformationStatement(Connection connection, String policyName) throws SQLException
    {
        PreparedStatement stmt = connection.prepareStatement(" select criterion_index, criterion_type, negated, purge_value from mgmt_job_purge_criteria " +
                                                             "left join " +
                                                             " mgmt_job_purge_values using(policy_name, criterion_index) where policy_name = ? ");
        stmt.setString(1, policyName);
        return stmt;
    }

    private PreparedStatement getListPurgePoliciesStatement(Connection connection, CursorDBPagination pagination) throws SQLException
    {
        String pagePolicyName = pagination.getCursorKey();
        boolean isForward = pagination.isForward();

        StringBuilder sb = new StringBuilder(" select * from mgmt_job_purge_policies ");
        // A null or empty cursor key means the first page, so no range filter is added and both
        // branches below must test the key the same way to keep binds aligned.
        if (pagePolicyName != null && !pagePolicyName.isEmpty())
        {
            sb.append(isForward
                              ? " where policy_name > ? "
                              : " where policy_name < ? ");
        }

        sb.append(" order by policy_name ");
        // Paging backward sorts descending so FETCH NEXT takes the rows just before the cursor;
        // those rows come back in reverse name order.
        sb.append(!isForward
                          ? " DESC "
                          : " ").append(" FETCH NEXT ? ROWS ONLY");

        PreparedStatement stmt = getStatementFromStringBuilder(connection,
                                                               sb,
                                                               "getTotalStepsStatement");

        // Bind positions follow the order the placeholders were appended: with a cursor key the
        // key is 1 and the limit 2; without one the limit is 1.
        int bindIndex = 0;
        if (pagePolicyName != null && !pagePolicyName.isEmpty())
        {
            stmt.setString(++bindIndex, pagePolicyName);
        }
        stmt.setInt(++bindIndex, pagination.getLimit());
        return stmt;
    }

    private PreparedStatement getListPurgePoliciesCountStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement(" select count(policy_name) as cnt from mgmt_job_purge_policies order by policy_name ");
    }

    private List<JobPurgePolicy> parseListPurgePoliciesQueryResult(ResultSet resultSet, Integer limit, List<String> include, Connection connection) throws
            SQLException
    {
        // Criteria are loaded only when "criterions" is requested, with one extra query per policy
        // row.
        boolean isCrit = include != null && !include.isEmpty() && include.contains("criterions");
        List<JobPurgePolicy> ret = new ArrayList<>();
        while (resultSet.next())
        {
            String policyName = resultSet.getString("policy_name");
            JobPurgePolicy policy = new JobPurgePolicy(policyName);
            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));
            if (isCrit)
            {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
            ret.add(policy);
        }
        return ret;
    }

    @Override
    public PaginatedResourceListResult<DispatcherMetricCollection> listDispatchersMetricCollections(
            Set<String> dispatcherNames,
            List<String> metricNames,
            List<String> metricQualifiers,
            TimestampParams interval,
            PaginationParams pagination)
    {
        CursorDBPagination dbPagination = new CursorDBPagination(pagination);
        // Requested metric names are checked against the dispatcher defaults; qualifiers are
        // checked with no default list.
        List<String> validatedMetricNames = validateMetrics(metricNames, DEFAULT_DISPATCHER_METRICS);
        List<String> validatedMetricQualifiers = validateMetrics(metricQualifiers, null);

        // The connection stays open for the whole paginated call since the page, count and parse
        // lambdas all use it.
        try (Connection connection = getConnection())
        {
            PaginatedResourceListResult<DispatcherMetricCollection> paginatedResult = dbPagination.<DispatcherMetricCollection>getPaginatedResult(
                    pg -> getMetricsStatement(connection,
                                              dispatcherNames,
                                              null,
                                              validatedMetricNames,
                                              validatedMetricQualifiers,
                                              interval,
                                              pg),
                    () -> getMetricsCountStatement(connection,
                                                   dispatcherNames,
                                                   null,
                                                   validatedMetricNames,
                                                   validatedMetricQualifiers,
                                                   interval),
                    (result, limit) -> RepositoryServiceImpl.parseDispatcherMetricsResult(LinkedList::new,
                                                                                          result,
                                                                                          limit),
                    MetricCollection::getTimestamp
            );
            return paginatedResult;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Error getting dispatcher metrics collections", e);
            throw new JobServiceSystemException("Error getting dispatcher metrics collections");
        }
    }

    public static PreparedStatement getJobPurgeStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement(" SELECT last_start_date, next_run_date, " +
                                           " (SELECT EXTRACT(DAY FROM last_run_duration*86400) FROM DUAL) as last_run_duration " +
                                           " FROM user_scheduler_jobs " +
                                           " WHERE job_name = 'EM_JOB_PURGE_POLICIES' ");
    }

    public static JobPurge parseJobPurgeResult(ResultSet resultSet) throws SQLException
    {
        JobPurge purge = new JobPurge();

        // With no row for the scheduler job, an empty JobPurge is returned instead of failing.
        if (resultSet.next())
        {
            // The SQL turns the interval into whole seconds through the DAY field of (interval *
            // 86400), since each day of that product stands for one second; e.g. a 45 second run
            // yields 45. A null duration reads as 0.
            int duration = resultSet.getInt("last_run_duration");
            purge.setDurationInSeconds(duration);
            // Timestamps are read with a UTC calendar so the stored values are not shifted by the
            // JVM's default time zone.
            Timestamp timeStarted = resultSet.getTimestamp("last_start_date", UTC_CALENDAR.get());
            purge.setTimeStarted(DateTimeUtils.formatTimestamp(timeStarted));
            purge.setTimeNextScheduledStart(DateTimeUtils.formatTimestamp(resultSet.getTimestamp("next_run_date", UTC_CALENDAR.get())));
            // The update time is the start plus the last run duration; e.g. a start of 10:00:00
            // with 90 seconds gives 10:01:30. It is left unset when the job never started.
            if (timeStarted != null)
            {
                purge.setTimeUpdated(DateTimeUtils.FORMATTER_TIMESTAMP.format(timeStarted.toInstant().plusSeconds(duration)));
            }
        }

        return purge;
    }

    public static JobPurgePolicy parseJobPurgePolicyResult(String policyName, boolean isCrit, ResultSet resultSet, Connection connection) throws SQLException
    {
        JobPurgePolicy policy = new JobPurgePolicy(policyName);

        // If the policy row is absent the returned policy carries only its name, with default
        // expiration and no criteria.
        if (resultSet.next())
        {
            policy.setExpirationTimeInDays(resultSet.getInt("time_frame"));
            if (isCrit)
            {
                policy.setCriterions(getCriterionsForPolicy(connection, policyName));
            }
        }

        return policy;
    }

    public static Collection<JobPurgePolicyCriterion> parseJobPolicyCriterionsResult(ResultSet resultSet) throws SQLException
    {
        Collection<JobPurgePolicyCriterion> criterions = new ArrayList<>();
        while (resultSet.next())
        {

            // Rows come from a left join, one row per (criterion, value) pair, so the same
            // criterion_index repeats once for each of its purge values; rows are merged here by
            // id rather than adding a new criterion per row.
            int id = resultSet.getInt("criterion_index");

            // The lookup scans the list for every row, so merging costs grows with the square of
            // the number of distinct criteria for one policy.
            Optional<JobPurgePolicyCriterion> critOptional = criterions
                    .stream()
                    .filter(x -> x.getId() == id)
                    .findAny();

            JobPurgePolicyCriterion criterion;
            // Only the first row seen for an id sets negated and type; later rows for the same id
            // only add a value, so those columns are assumed equal across a criterion's rows.
            if (critOptional.isPresent())
            {
                criterion = critOptional.get();
            } else
            {
                criterion = new JobPurgePolicyCriterion();
                criterion.setId(id);
                criterion.setNegated(resultSet.getBoolean("negated"));
                criterion.setType(JobPurgePolicyCriterionType.getJobPurgePolicyCriterionType(resultSet.getInt("criterion_type")));

                Collection<String> values = new ArrayList<>();
                criterion.setValues(values);

                criterions.add(criterion);
            }
            // A criterion with no rows in mgmt_job_purge_values still gets one row from the left
            // join, so its values list holds a single null entry instead of being empty.
            criterion.getValues().add(resultSet.getString("purge_value"));

        }
        return criterions;
    }

    @Override
    public PaginatedResourceListResult<JobType> listJobTypes(HttpServletRequest request, PaginationParams pagination)
    {
        OffsetDBPagination dbPagination = new OffsetDBPagination(pagination);

        try (Connection connection = getConnection())
        {
            PaginatedResourceListResult<JobType> paginatedResult = dbPagination.<JobType>getPaginatedResult(
                    pg -> RepositoryServiceImpl.getJobTypesStatement(connection, pg),
                    () -> RepositoryServiceImpl.getJobTypesCountStatement(connection),
                    (rs, l) -> parseJobTypesResult(new NLSUtils(request), rs, l)
            );
            return paginatedResult;
        }
        catch (SQLException e)
        {
            logger.log(Level.WARNING, "Error getting retried steps: ", e);
            throw new JobServiceSystemException("Error getting retried steps: ", e);
        }
    }

    static PreparedStatement getJobTypesStatement(Connection connection, OffsetDBPagination dbPagination) throws SQLException
    {
        StringBuilder sb = new StringBuilder(
                " SELECT DISTINCT ji.job_type_id, ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default, ji.JOB_TYPE_DESC_NLSID, ji.JOB_TYPE_DESCRIPTION "
                + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                + " WHERE jdi.job_type_id=ji.job_type_id "
                + " AND   ji.job_type_id=mv.job_type_id "
                + " AND   ji.job_type=mv.job_type "
                + " AND   mv.major_version = (SELECT MAX(major_version) "
                + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                + "                           WHERE job_type=ji.job_type) "
                + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' ) "
                + " ORDER BY ji.job_type");

        // OFFSET and FETCH are appended only for positive values, so an offset of 0 omits the
        // clause and a limit of 0 or less returns every remaining row.
        if (dbPagination.getOffset() > 0)
        {
            sb.append(" OFFSET ? ROWS");
        }
        if (dbPagination.getLimit() > 0)
        {
            sb.append(" FETCH NEXT ? ROWS ONLY");
        }
        PreparedStatement stmt = getStatementFromStringBuilder(connection, sb, "getJobTypesStatement");
        // Binds must be set in the same order and under the same conditions as the clauses above;
        // e.g. offset 20 and limit 10 bind 20 at 1 and 10 at 2, while offset 0 and limit 10 bind
        // 10 at 1.
        int bindIndex = 0;
        if (dbPagination.getOffset() > 0)
        {
            stmt.setLong(++bindIndex, dbPagination.getOffset());
        }
        if (dbPagination.getLimit() > 0)
        {
            stmt.setInt(++bindIndex, dbPagination.getLimit());
        }
        return stmt;
    }

    static PreparedStatement getJobTypesCountStatement(Connection connection) throws SQLException
    {
        logger.finer("About to invoke SQL from getJobTypesCountStatement: "
                     + "SELECT count(*) as cnt "
                     + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                     + " WHERE jdi.job_type_id=ji.job_type_id "
                     + " AND   ji.job_type_id=mv.job_type_id "
                     + " AND   ji.job_type=mv.job_type "
                     + " AND   mv.major_version = (SELECT MAX(major_version) "
                     + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                     + "                           WHERE job_type=ji.job_type) "
                     + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )");

        return connection.prepareStatement("SELECT count(*) as cnt "
                                           + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                                           + " WHERE jdi.job_type_id=ji.job_type_id "
                                           + " AND   ji.job_type_id=mv.job_type_id "
                                           + " AND   ji.job_type=mv.job_type "
                                           + " AND   mv.major_version = (SELECT MAX(major_version) "
                                           + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                                           + "                           WHERE job_type=ji.job_type) "
                                           + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )");
    }

    static List<JobType> parseJobTypesResult(NLSUtils nls, ResultSet resultSet, int limit) throws SQLException
    {
        List<JobType> jobTypes = new LinkedList<>();

        while (resultSet.next())
        {
            // Columns are read by position, so this order must match the select list of
            // getJobTypesStatement: id, type, bundle, name key, default name, description key,
            // description.
            int bindIndex = 0;
            String guid = resultSet.getString(++bindIndex);
            String jobType = resultSet.getString(++bindIndex);
            String nlsBundle = resultSet.getString(++bindIndex);
            String jobTypeNLSId = resultSet.getString(++bindIndex);
            String jobTypeDefault = resultSet.getString(++bindIndex);
            String jobTypeDescNLSId = resultSet.getString(++bindIndex);
            String jobTypeDescription = resultSet.getString(++bindIndex);
            String displayName = null;
            String description = null;

            if (nlsBundle != null)
            {
                try
                {
                    ResourceBundle rb = nls.getResourceBundle(nlsBundle);
                    if (rb != null)
                    {
                        // Without a name key the bundle key is built from the type twice; e.g.
                        // type "Backup" looks up "Backup_Backup".
                        String jobTypeBundleKey = jobTypeNLSId != null
                                ? jobTypeNLSId
                                : jobType + "_" + jobType;
                        displayName = rb.getString(jobTypeBundleKey);

                        if (jobTypeDescNLSId != null)
                        {
                            description = rb.getString(jobTypeDescNLSId);
                        }
                    }
                }
                catch (MissingResourceException e)
                {
                    // fall back to the default display name and description below
                }
            }
            // A null bundle, a null bundle lookup result or a missing key all end here with the
            // default text from the row.
            if (displayName == null)
            {
                displayName = jobTypeDefault;
            }
            if (description == null)
            {
                description = jobTypeDescription;
            }
            jobTypes.add(new JobType(guid, jobType, displayName, description));
        }
        return jobTypes;
    }

    public static PreparedStatement getRunningBookKeepingTaskCountStatement(Connection connection) throws SQLException
    {
        // Running bookkeeping tasks are counted across all instances by the session action text.
        return connection.prepareStatement("select      count(*) " +
                                           "from        gv$session " +
                                           "where       action like '%Job Step -2%'");
    }

    public static int parseRunningBookKeepingTaskCountResult(ResultSet result) throws SQLException
    {
        int count = 0;

        if (result.next())
        {
            count = result.getInt(1);
        }

        return count;
    }

    public static PreparedStatement getLastBookKeepingTaskDateStatement(Connection connection) throws SQLException
    {
        return connection.prepareStatement("select      start_date " +
                                           "from        ( " +
                                           "            select      cast ( log_timestamp as date ) start_date " +
                                           "            from        em_job_metrics " +
                                           "            where       source = 'EM_jobs_bookkeeping_cycle' " +
                                           "            and         metric_name = 'bookkeeping_task_dur' " +
                                           "            and         metric_qualifier = 0 " +
                                           "            and         log_timestamp > SYSDATE - 1 " +
                                           "            order by    log_timestamp desc ) " +
                                           "where       rownum = 1");
    }

    public static String parseLastBookKeepingTaskDateResult(ResultSet result) throws SQLException
    {
        Timestamp lastDate = null;

        if (result.next())
        {
            lastDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }

        return DateTimeUtils.formatDate(lastDate);
    }

    public static PreparedStatement getLastBookKeepingTaskDurationStatement(Connection connection) throws SQLException
    {
        // The stored duration is in days; multiplying by 86400 gives seconds, e.g. 0.001 days
        // reads as 86 after getInt truncation.
        return connection.prepareStatement("select      metric_value * 24 * 60 * 60 " +
                                           "from        ( " +
                                           "            select      metric_value " +
                                           "            from        em_job_metrics " +
                                           "            where       source = 'EM_jobs_bookkeeping_cycle' " +
                                           "            and         metric_name = 'bookkeeping_task_dur' " +
                                           "            and         metric_qualifier = 0 " +
                                           "            and         log_timestamp > SYSDATE - 1 " +
                                           "            order by    log_timestamp desc ) " +
                                           "where       rownum = 1");

    }

    public static int parseLastBookKeepingTaskDurationResult(ResultSet result) throws SQLException
    {
        int duration = 0;

        if (result.next())
        {
            // No metric in the last day gives 0.
            duration = result.getInt(1);
        }

        return duration;
    }

    public static PreparedStatement getNextBookKeepingTaskDateStatement(Connection connection) throws SQLException
    {
        // The bookkeeping task is the execution row with step_id -2; only the first row returned
        // is read.
        return connection.prepareStatement("select      start_time " +
                                           "from        mgmt_job_execution " +
                                           "where       step_id = -2 ");

    }

    public static String parseNextBookKeepingTaskDateResult(ResultSet result) throws SQLException
    {
        Timestamp nextDate = null;

        if (result.next())
        {
            nextDate = result.getTimestamp(1, UTC_CALENDAR.get());
        }

        return DateTimeUtils.formatDate(nextDate);
    }

    private static void addArrayForTheInClause(Connection connection, PreparedStatement stmt, int position, Collection<String> items) throws SQLException
    {
        // The items are passed as one database array so a single bind can serve an IN clause of
        // any size.
        Array array = ((OracleConnection) connection).createOracleArray("MGMT_MEDIUM_STRING_ARRAY", items.toArray());
        stmt.setArray(position, array);
    }
}
