/*
 * Holds the repository SQL used by the job-monitoring service as string constants on an interface,
 * so they are public static final fields that any class can read. Many queries are split into
 * numbered fragments (_1, _2, _3, _4) that a caller joins by string concatenation, putting
 * optional filters between them: the SAFE_IN_CLAUSE array subqueries, the mjes start-time bounds,
 * the status buckets or the keyset pagination conditions. A fragment's leading and trailing
 * spaces, any parenthesis it leaves open or closes, and whether it starts with WHERE or AND decide
 * where it may be placed. The positional ? placeholders must be bound in the order they appear in
 * the assembled text. Several list queries have a matching _COUNT query and ASC/DESC ordering
 * variants for paging.
 */
package oracle.sysman.core.jobs.monitoring.service.repository;

/**
 * Constants for SQL Queries used in the job-monitoring service layer.
 */
public interface QueryConstants {
    /**
     * Both joins are LEFT JOINs, so a failover row with no matching OMS target or no availability
     * row still returns one row, and NVL turns its missing status into 0. The single bind is the
     * failover_id, and only rows with application_type 1 qualify.
     */
    public static final String GET_LOCAL_DISPATCHER_STATUS = "SELECT NVL(current_status, 0) as status "
            + "FROM mgmt_failover_table "
            + "LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_oms' AND mt.target_name = host_url) "
            + "LEFT JOIN mgmt_current_availability USING(target_guid) "
            + "WHERE application_type = 1 and failover_id = ?";

    /**
     * Finds the dispatcher's target by host name plus a LocalID property equal to the dispatcher's
     * local_id. Every join is outer, so a dispatcher_id with no matching target, property or
     * availability row yields status 0 instead of no row, as long as the em_job_dispatcher row
     * exists.
     */
    public static final String GET_REMOTE_DISPATCHER_STATUS =
            "SELECT NVL(current_status, 0) as status "
                    + "FROM em_job_dispatcher ejd "
                    + "LEFT JOIN mgmt_targets mt ON (mt.target_type = 'oracle_remote_job_dispatcher' AND mt.host_name = ejd.host) "
                    + "LEFT JOIN mgmt_target_properties mtp ON (mt.target_guid = mtp.target_guid AND mtp.property_name = 'LocalID' AND mtp.property_value = ejd.local_id) "
                    + "LEFT JOIN mgmt_current_availability mca ON (mtp.target_guid = mca.target_guid) WHERE ejd.dispatcher_id = ?";


    // Safe IN Clauses to avoid Hard Parse
    public static final String SAFE_IN_CLAUSE_1 = " (SELECT /*+ cardinality(t1 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t1 ) ";
    /**
     * Same array subquery as the first one but with alias t2, so two or three of these can sit in
     * one statement without an alias clash. Each ? takes a MGMT_MEDIUM_STRING_ARRAY collection,
     * and the cardinality hint has the optimizer assume 10 rows whatever the array's real size.
     */
    public static final String SAFE_IN_CLAUSE_2 = " (SELECT /*+ cardinality(t2 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t2 ) ";
    /**
     * Third alias, t3, for a statement that needs a third array-backed IN list; it follows the
     * same binding rule as t1 and t2.
     */
    public static final String SAFE_IN_CLAUSE_3 = " (SELECT /*+ cardinality(t3 10) */ * FROM TABLE( CAST ( ? AS MGMT_MEDIUM_STRING_ARRAY )) t3 ) ";

    /**
     * Needs the mjes alias in the surrounding query and starts with AND, so it can only follow an
     * existing WHERE. The lower bound is strict: with a bound of 10:00, an execution starting
     * exactly at 10:00 is excluded.
     */
    public static final String MJES_START_TIME_GREATER_THAN = " AND mjes.start_time > CAST(? AS DATE) ";
    /**
     * Inclusive upper bound. Used together with the strict lower bound it forms a half-open window
     * (lower, upper], so adjacent windows sharing an edge never count the same execution twice.
     */
    public static final String MJES_START_TIME_LOWER_THAN = " AND mjes.start_time <= CAST(? AS DATE) ";

    //-----------------------------------------------------------------------------------------------------------------
    //                                          STEP RETRY MONITORING
    //-----------------------------------------------------------------------------------------------------------------

    public static final String
            GET_STEP_RETRY_COUNT_1 =
            "SELECT COUNT(MJ.JOB_NAME) "
                    + "FROM MGMT_JOB_PARAMETER MJP, MGMT_JOB MJ, mgmt_job_exec_summary mjes "
                    + " WHERE MJP.PARAMETER_NAME LIKE 'step$retry_count%' AND CAST(MJP.SCALAR_VALUE AS INT) >= ? ";

    /**
     * Closing join conditions for GET_STEP_RETRY_COUNT_1. It has no leading space, so it depends
     * on _1 or any inserted filter ending in a space, as _1 and the MJES start-time fragments do.
     * Filters go between the two parts because _1 already joins mjes and ends after the threshold
     * bind.
     */
    public static final String GET_STEP_RETRY_COUNT_2 = "AND MJP.JOB_ID=MJ.JOB_ID and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id";

    /**
     * Both ids arrive as hex strings and go through HEXTORAW. Bind order is execution id first,
     * then job id; swapping them matches no rows rather than failing.
     */
    public static final String GET_TARGET_INFO_FOR_EXECUTION =
            "SELECT target_name, target_type, target_guid FROM mgmt_job_ext_targets JOIN mgmt_targets USING(target_guid) WHERE execution_id = HEXTORAW( ? ) AND job_id = HEXTORAW( ? )";

    // Counts executions of user jobs whose steps were dispatched from the repository and
    // have been ready for longer than the minimum delay latency (at least 30 seconds)
    // system_job = 0 - only retrieve user jobs, not system jobs
    // ready_time IS NOT NULL,  step_status = STEP_STATUS_READY = 1
    // status_detail = STEP_STATUS_DETAIL_DISPATCHED = 92
    public static final String GET_STEP_SCHED_BACKLOG =
            " WITH "
                    + "current_time AS (SELECT CAST(SYS_EXTRACT_UTC(systimestamp) AS DATE) AS now_time FROM DUAL) "
                    + " SELECT COUNT(1) "
                    + " FROM "
                    + "   (SELECT  s.execution_id, "
                    + " ROUND(MAX(GREATEST((ct.now_time - ready_time)*86400, 0))) delay_secs "
                    + "  FROM  "
                    + " MGMT_JOB_EXEC_SUMMARY s, "
                    + " MGMT_JOB_EXECUTION h, "
                    + " MGMT_JOB j, "
                    + " current_time ct  "
                    + " WHERE  "
                    + " s.execution_id = h.execution_id "
                    + " AND s.status = 1 " //step_scheduler.STEP_SCHED_EXEC_STATUS = 1
                    + " AND h.step_status = 1 " //step_scheduler.STEP_STATUS_READY = 1
                    + " AND h.status_detail = 92 " // em_job_support.STEP_STATUS_DETAIL_DISPATCHED = 92
                    + " AND s.job_id = j.job_id "
                    + " AND j.system_job = 0 "
                    + " AND h.start_time <= ready_time "
                    + " AND h.start_time <= ct.now_time " // start_time should be <= the current utc time of the server
                    + " AND ready_time IS NOT NULL "
                    + " GROUP BY s.execution_id) "
                    + " WHERE delay_secs > (GREATEST(NVL((select MAX(TO_NUMBER(parameter_value)) from mgmt_parameters where parameter_name='em.jobs.ui.minDelayLatency'), 30),30))";

    // gets the steps whose retry count is at least the given threshold
    public static final String
            GET_STEP_RETRY_INFO_1 =
            "SELECT mjh.step_name, mjh.step_id, mjh.start_time step_start_time, mjh.end_time step_end_time, mj.job_id, mj.job_type, "
                    + " mj.job_name, "
                    + " mj.job_owner, mt.target_guid, mt.target_name, mt.target_type, mjet.target_count, mjh.step_type, mjh.step_status, "
                    + "mjp.execution_id job_execution_id, mjp.scalar_value retry_count, ejts.step_nlsid, ejts.step_default "
                    + "FROM mgmt_job_parameter mjp "
                    + "LEFT JOIN (SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) AS target_count "
                    + "FROM mgmt_job_ext_targets "
                    + "GROUP BY job_id, execution_id) mjet ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id "
                    + "LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid, "
                    + "mgmt_job_exec_summary mjes, "
                    + "mgmt_job_history mjh, "
                    + "mgmt_job mj, "
                    + "em_job_type_steps ejts "
                    + "WHERE mjp.execution_id = mjes.execution_id "
                    + "AND mjp.job_id = mjes.job_id "
                    + "AND mjp.job_id = mj.job_id "
                    + "AND mjp.execution_id = mjh.execution_id "
                    + "AND mjp.job_id = mjh.job_id  "
                    + "AND mjp.parameter_name LIKE 'step$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? ";

    /**
     * Pairs each retry parameter with its own step, because the parameter name must equal
     * 'step$retry_count$' followed by the step id. For example, step_id 42 matches only
     * 'step$retry_count$42'; without this every history row of an execution would pair with every
     * retry parameter. Retry counts are sorted numerically, so '10' ranks above '9', then by job
     * and step name for a stable order.
     */
    public static final String
            GET_STEP_RETRY_INFO_2 =
            "AND mjp.parameter_name = 'step$retry_count$' || mjh.step_id "
                    + "AND mjes.job_type_id = ejts.job_type_id AND mjh.step_name = ejts.step_name ORDER BY CAST(retry_count AS INT) DESC, mj.job_name, mjh.step_name";

    //-----------------------------------------------------------------------------------------------------------------
    //                                          JOB RETRY MONITORING
    //-----------------------------------------------------------------------------------------------------------------

    public static final String
            GET_JOB_RETRY_COUNT_1 =
            "SELECT COUNT(mj.job_name) FROM mgmt_job_parameter mjp, mgmt_job mj, mgmt_job_exec_summary mjes WHERE mjp.parameter_name LIKE 'job$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? ";
    /**
     * Join conditions for GET_JOB_RETRY_COUNT_1. As with the step variant, optional mjes filters
     * belong between _1 and this fragment, and the text before it must end in a space because this
     * fragment begins with AND.
     */
    public static final String GET_JOB_RETRY_COUNT_2 = "AND mjp.job_id=mj.job_id and mj.job_id = mjes.job_id and mjes.execution_id = mjp.execution_id";

    // gets the jobs whose retry count is at least the given threshold
    public static final String
            GET_JOB_RETRY_INFO_1 =
            "SELECT mj.job_name, mjes.status, mj.job_type, mjes.job_id, mjes.execution_id, mjp.scalar_value retry_count, mjes.start_time, mjes.end_time, "
                    + "mt.target_guid, mt.target_name, mt.target_type, mjet.target_count "
                    + "FROM mgmt_job mj, mgmt_job_exec_summary mjes, mgmt_job_parameter mjp "
                    + "LEFT JOIN "
                    + "(SELECT job_id, execution_id, MIN(target_guid) AS target_guid, COUNT(target_guid) AS target_count "
                    + "FROM mgmt_job_ext_targets "
                    + "GROUP BY job_id, execution_id) mjet ON mjp.job_id = mjet.job_id AND mjp.execution_id = mjet.execution_id "
                    + "LEFT JOIN mgmt_targets mt ON mjet.target_guid = mt.target_guid WHERE mjp.parameter_name LIKE 'job$retry_count%' AND CAST(mjp.scalar_value AS INT) >= ? AND mjp.job_id = mj.job_id "
                    + "AND mj.job_id = mjes.job_id AND mjes.execution_id = mjp.execution_id ";

    /**
     * Casts the text retry_count to INT before sorting, so 10 retries rank above 9. A plain string
     * sort would put '9' first.
     */
    public static final String GET_JOB_RETRY_INFO_2 = "ORDER BY CAST(retry_count AS INT ) DESC";

    //-----------------------------------------------------------------------------------------------------------------
    //                                             DISPATCHER METRICS MONITORING
    //-----------------------------------------------------------------------------------------------------------------

    public static final String GET_TOTAL_STEPS_METRICS_1 =
            "SELECT log_timestamp AS time_stamp, metric_value  "
                    + " FROM em_job_metrics "
                    + " WHERE metric_name = 'DISP_TOT_STEPS'";

    /**
     * Newest-first suffix for GET_TOTAL_STEPS_METRICS_1. Its leading space lets it be appended
     * directly after that query or after an inserted filter.
     */
    public static final String GET_TOTAL_STEPS_METRICS_2_DESC = " ORDER BY log_timestamp DESC";
    /**
     * Oldest-first counterpart. The caller picks one of the two suffixes, never both.
     */
    public static final String GET_TOTAL_STEPS_METRICS_2_ASC = " ORDER BY log_timestamp";
    /**
     * Same metric_name filter as GET_TOTAL_STEPS_METRICS_1 without ordering, so the count matches
     * the rows the list query would return before any paging.
     */
    public static final String GET_TOTAL_STEPS_METRICS_COUNT =
            "SELECT count(*) as cnt  "
                    + " FROM em_job_metrics "
                    + " WHERE metric_name = 'DISP_TOT_STEPS'";

    /**
     * Reads the repository job backlog samples for the repository entity from gc$metric_values.
     * The WHERE clause is already open and ends in a space, so extra conditions must start with
     * AND, and an ordering suffix can be appended directly.
     */
    public static final String GET_STEPS_BACKLOG_METRICS_1 =
            "SELECT collection_time_utc AS time_stamp, value AS metric_value  "
                    + " FROM gc$metric_values "
                    + " WHERE metric_group_name = 'Repository_Job_Dispatcher' "
                    + "   AND metric_column_name = 'repository_job_backlog' "
                    + "   AND entity_name = 'Management Services and Repository' "
                    + "   AND entity_type = 'oracle_emrep' ";

    /**
     * Has no leading space, so it relies on the preceding text ending in one, which
     * GET_STEPS_BACKLOG_METRICS_1 does.
     */
    public static final String GET_STEPS_BACKLOG_METRICS_2_DESC = "ORDER BY collection_time_utc DESC";
    /**
     * Oldest-first variant with the same spacing requirement as the DESC form.
     */
    public static final String GET_STEPS_BACKLOG_METRICS_2_ASC = "ORDER BY collection_time_utc";

    /**
     * Repeats the four filters of GET_STEPS_BACKLOG_METRICS_1 exactly, so paging totals match the
     * list.
     */
    public static final String GET_STEPS_BACKLOG_METRICS_COUNT =
            "SELECT count(*) as cnt  "
                    + " FROM gc$metric_values "
                    + " WHERE metric_group_name = 'Repository_Job_Dispatcher' "
                    + "   AND metric_column_name = 'repository_job_backlog' "
                    + "   AND entity_name = 'Management Services and Repository' "
                    + "   AND entity_type = 'oracle_emrep' ";

    /**
     * Opens a CTE named limit_query and leaves its parenthesis open. Any filter, one of the _2
     * orderings and then _3 must follow before the statement is valid, and _4 is appended after _3
     * to sort the final result.
     */
    public static final String GET_STEPS_STATS_1 =
            "WITH limit_query AS ("
                    + "  SELECT step_name, step_status, job_name, job_type, execution_id, step_id, start_time, end_time"
                    + "     FROM mgmt_job_history JOIN mgmt_job USING(job_id)";

    /**
     * Inner ordering decides which end of history the row limit in _3 keeps: with DESC the newest
     * steps survive the cut.
     */
    public static final String GET_STEPS_STATS_2_DESC = "    ORDER BY start_time DESC";

    /**
     * With ASC the limit keeps the oldest steps instead.
     */
    public static final String GET_STEPS_STATS_2_ASC = "    ORDER BY start_time ";

    /**
     * Closes the CTE. Its single ? is the row limit, and WITH TIES also keeps rows sharing the
     * last start_time: a limit of 10 where the 10th through 12th rows start at the same moment
     * returns 12 rows.
     */
    public static final String GET_STEPS_STATS_3 =
            "    FETCH FIRST ? ROWS WITH TIES) "
                    + " SELECT * FROM limit_query";

    /**
     * Outer ordering, since the CTE's order is not guaranteed to carry into the outer select.
     * job_name and step_name break start_time ties.
     */
    public static final String GET_STEPS_STATS_4_DESC = "  ORDER BY start_time DESC, job_name, step_name";

    /**
     * Every key is the reverse of the DESC form, including the tie-breakers, so the ascending list
     * is the exact mirror of the descending one.
     */
    public static final String GET_STEPS_STATS_4_ASC = "  ORDER BY start_time, job_name DESC, step_name DESC";

    /**
     * Counts mgmt_job_history rows directly without the mgmt_job join used by GET_STEPS_STATS_1.
     */
    public static final String GET_STEPS_STATS_COUNT = "SELECT count(*) as cnt"
            + " FROM mgmt_job_history";

    /**
     * For each queue, takes the lowest queue_index among executions whose status is outside the
     * listed set as the queue head. The CTE is left open after the status filter so extra AND
     * conditions can be inserted before _2 adds the GROUP BY.
     */
    public static final String
            GET_QUEUED_EXECS_COUNT_1 =
            "WITH top_qs AS ( "
                    + "   SELECT queue_id, min(queue_index) as queue_index "
                    + "   FROM   MGMT_JOB_EXEC_SUMMARY mjes "
                    + "  WHERE  queue_id IS NOT NULL "
                    + "   AND    status   NOT IN (3,4,5,8,18,19) ";

    /**
     * Closes top_qs, joins to MGMT_JOB_QUEUES and back to the head execution on (queue_id,
     * queue_index), and counts the result. A queue_id absent from MGMT_JOB_QUEUES drops out of the
     * count.
     */
    public static final String
            GET_QUEUED_EXECS_COUNT_2 =
            "   GROUP  BY queue_id ) "
                    + "SELECT count(*) "
                    + "FROM   top_qs "
                    + "JOIN   MGMT_JOB_QUEUES "
                    + "      USING(queue_id) "
                    + "JOIN   MGMT_JOB_EXEC_SUMMARY "
                    + "USING(queue_id, queue_index)";

    /**
     * Same head-of-queue CTE as the queued-executions count, plus total_exec, the number of
     * qualifying executions per queue. Optional AND filters go right after the status test.
     */
    public static final String
            GET_TOP_EXEC_QUEUES_1 =
            "WITH top_qs AS ( "
                    + "SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec "
                    + "FROM   MGMT_JOB_EXEC_SUMMARY mjes "
                    + "WHERE  queue_id IS NOT NULL "
                    + "AND    status   NOT IN (3,4,5,8,18,19) ";

    /**
     * Ranks queues inside the CTE by how many qualifying executions they hold, with queue_id
     * breaking ties so equal totals keep a fixed order. _3 then closes the CTE.
     */
    public static final String GET_TOP_EXEC_QUEUES_2 = "GROUP  BY queue_id "
            + "ORDER  BY total_exec DESC, queue_id ";

    /**
     * Closes top_qs and returns, per queue, its name and active flag, the head index, the count,
     * and the status, job and execution ids of the head execution found through the (queue_id,
     * queue_index) join.
     */
    public static final String
            GET_TOP_EXEC_QUEUES_3 =
            ") SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_id, execution_id "
                    + "FROM   top_qs "
                    + "JOIN   MGMT_JOB_QUEUES "
                    + "      USING(queue_id) "
                    + "JOIN   MGMT_JOB_EXEC_SUMMARY "
                    + "USING(queue_id, queue_index) ";

    /**
     * Lists the distinct targets of every execution in one queue; GROUP BY on all selected columns
     * removes duplicates when several executions share a target. Executions without a target row
     * are left out because the inner join to EM_TARGETS needs a target_guid. Rows are sorted by
     * type, then name.
     */
    public static final String
            GET_TARGET_INFO =
            "SELECT display_name, type_display_name, manage_status, promote_status "
                    + "FROM MGMT_JOB_EXEC_SUMMARY "
                    + " LEFT OUTER JOIN MGMT_JOB_TARGET "
                    + "USING(execution_id) "
                    + "JOIN EM_TARGETS "
                    + "USING(target_guid) "
                    + "WHERE queue_id = hextoraw( ? ) "
                    + " GROUP BY display_name, type_display_name, manage_status, promote_status "
                    + "ORDER BY type_display_name, display_name ";

    /**
     * Top five job types by count of executions in the queue whose status is outside the listed
     * set. FETCH FIRST 5 ROWS ONLY has no WITH TIES, so a sixth type tied with the fifth is
     * dropped.
     */
    public static final String
            GET_TOP_JOB_TYPES =
            "SELECT job_type, job_type_default, count(1) AS num_exec "
                    + "FROM MGMT_JOB_EXEC_SUMMARY "
                    + "JOIN MGMT_JOB_TYPE_INFO USING (job_type_id) "
                    + "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) "
                    + "GROUP BY job_type, job_type_default ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY";

    /**
     * Same ranking per target instead of job type. It joins MGMT_JOB_EXT_TARGETS, so an execution
     * with several targets adds one to each of them.
     */
    public static final String
            GET_TOP_TARGETS =
            "SELECT target_guid, target_name, target_type, type_display_name, count(1) AS num_exec "
                    + "FROM MGMT_JOB_EXEC_SUMMARY "
                    + "JOIN MGMT_JOB_EXT_TARGETS USING (execution_id) "
                    + "JOIN MGMT_TARGETS USING (target_guid) "
                    + "WHERE queue_id = hextoraw( ? ) AND status NOT IN (3,4,5,8,18,19) "
                    + "GROUP BY target_guid, target_name, target_type, type_display_name ORDER BY num_exec DESC FETCH  FIRST 5 ROWS ONLY";

    /**
     * Single-queue lookup by hex id. It returns no row for an unknown id; see
     * CHECK_QUEUE_ID_VALIDITY for a yes/no test.
     */
    public static final String
            GET_QUEUE_INFO =
            "SELECT queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES "
                    + " WHERE queue_id = HEXTORAW( ? ) ";

    /**
     * Unfiltered listing, ready to take the pagination and sort fragments below, starting with a
     * WHERE fragment.
     */
    public static final String
            GET_ALL_QUEUE_INFO =
            "SELECT queue_id, queue_name, active, num_executions as num_execs FROM MGMT_JOB_QUEUES ";

    /**
     * Row total for the same unfiltered listing, for page counts.
     */
    public static final String
            GET_ALL_QUEUE_INFO_COUNT =
            " SELECT count(queue_id) as cnt FROM MGMT_JOB_QUEUES ";

    /**
     * Active bucket: executions whose status is outside the listed set. It is placed between
     * GET_ALL_QUEUE_INFO_WITH_HEAD and its _2 or _COUNT tail.
     */
    public static final String HEAD_ACTIVE_STATUS_BUCKET = " WHERE  status NOT IN (3,4,5,8,18,19) ";
    /**
     * Exact complement of the active bucket, so every execution with a non-null status falls into
     * one of the two.
     */
    public static final String HEAD_INACTIVE_STATUS_BUCKET = " WHERE  status IN (3,4,5,8,18,19) ";
    /**
     * Opens top_qs over MGMT_JOB_EXEC_SUMMARY without a WHERE clause. One bucket fragment is
     * appended next, then either _2 for rows or _COUNT for a total.
     */
    public static final String
            GET_ALL_QUEUE_INFO_WITH_HEAD =
            "WITH top_qs AS " +
                    " ( " +
                    " SELECT queue_id, min(queue_index) as head_index, count(1) as num_execs " +
                    "FROM   MGMT_JOB_EXEC_SUMMARY ";

    /**
     * Closes top_qs and lists each queue with its bucket-limited execution count. Queues with no
     * execution in the chosen bucket have no top_qs row, so they do not appear at all.
     */
    public static final String
            GET_ALL_QUEUE_INFO_WITH_HEAD_2 =
            " GROUP  BY queue_id " +
                    " ) " +
                    " SELECT queue_id, queue_name, active, num_execs " +
                    " FROM top_qs " +
                    " JOIN MGMT_JOB_QUEUES USING(queue_id) ";

    /**
     * Same tail as _2 but counts the queues, so a page total matches the rows _2 would list under
     * the same bucket.
     */
    public static final String
            GET_ALL_QUEUE_INFO_WITH_HEAD_COUNT =
            " GROUP  BY queue_id " +
                    " ) " +
                    " SELECT count(queue_id) as cnt " +
                    " FROM top_qs " +
                    " JOIN MGMT_JOB_QUEUES USING(queue_id) ";

    // sort
    public static final String DESC = " DESC ";
    /**
     * Builds the queue sort when combined in order, e.g. ORDER_BY_NUM_EXECS + DESC +
     * ORDER_BY_QUEUE_ID gives " ORDER BY num_executions  DESC  ,queue_id ".
     */
    public static final String ORDER_BY_NUM_EXECS = " ORDER BY num_executions ";
    /**
     * Begins with a comma, so it only works after an ORDER BY. The queue_id tie-break gives a
     * total order, which keyset paging on queue_id needs.
     */
    public static final String ORDER_BY_QUEUE_ID = " ,queue_id ";

    // pagination
    public static final String GREATER_THAN_QUEUE_ID = " WHERE queue_id > ? ";
    /**
     * Keyset paging: bind the last queue_id seen. It starts with WHERE, so it must be the first
     * condition in its query block.
     */
    public static final String LOWER_THAN_QUEUE_ID = " WHERE queue_id < ? ";
    /**
     * Keeps queues with more than the bound number of executions; binding 0 drops empty queues. It
     * also begins with WHERE, so it cannot follow another WHERE fragment.
     */
    public static final String WITH_EXECUTIONS = " WHERE num_executions > ? ";

    /**
     * Finds the head execution of one queue, the lowest queue_index with no status filter, and
     * returns it once per target. GROUP BY over every selected column collapses duplicate rows,
     * and results are sorted by target type then display name.
     */
    public static final String
            GET_QUEUE_HEAD_INFO =
            "WITH top_qs AS ( "
                    + "SELECT queue_id, min(queue_index) as queue_index "
                    + "FROM   MGMT_JOB_EXEC_SUMMARY "
                    + "WHERE  queue_id = hextoraw( ? ) "
                    + "GROUP  BY queue_id ) "
                    + " SELECT mjes.job_id, mj.job_name, mjes.queue_index, mj.job_status, "
                    + " mjes.status, mj.job_type , mjes.execution_id, et.target_guid, et.display_name, et.type_display_name "
                    + " FROM top_qs "
                    + " JOIN   MGMT_JOB_QUEUES mjq ON top_qs.queue_id = top_qs.queue_id "
                    + " JOIN   MGMT_JOB_EXEC_SUMMARY mjes ON mjes.queue_id = top_qs.queue_id and mjes.queue_index = top_qs.queue_index "
                    + " JOIN   MGMT_JOB mj ON mjes.job_id = mj.job_id  "
                    + " LEFT OUTER  JOIN MGMT_JOB_TARGET mjt ON mjt.execution_id = mjes.execution_id "
                    + " JOIN EM_TARGETS et ON et.target_guid = mjt.target_guid  "
                    + " GROUP BY et.display_name, et.type_display_name, mjes.job_id, mj.job_name, mjes.queue_index, mj.job_status, "
                    + " mjes.status, mj.job_type , mjes.execution_id, et.target_guid "
                    + " ORDER BY et.type_display_name, et.display_name ";

    /**
     * Unlike GET_QUEUE_HEAD_INFO, this applies the status filter, so the head is the lowest-index
     * execution still in the listed-out statuses, and total_exec counts only those. The one bind
     * is the queue id in hex.
     */
    public static final String
            GET_QUEUE_EXEC_DETAIL =
            "WITH top_qs AS ( "
                    + "SELECT queue_id, min(queue_index) as queue_index, count(1) as total_exec "
                    + "FROM   MGMT_JOB_EXEC_SUMMARY "
                    + "WHERE  queue_id = hextoraw( ? ) "
                    + "AND    status   NOT IN (3,4,5,8,18,19) "
                    + "GROUP  BY queue_id )"
                    + " SELECT queue_id, queue_name, active, queue_index, total_exec, status, job_name, job_type, execution_id "
                    + "FROM   top_qs "
                    + "JOIN   MGMT_JOB_QUEUES "
                    + "      USING(queue_id) "
                    + "JOIN   MGMT_JOB_EXEC_SUMMARY "
                    + "USING(queue_id, queue_index) "
                    + "JOIN   MGMT_JOB "
                    + "USING(job_id) ";

    /**
     * Returns 0 when no queue has the given hex id, so a caller can reject a bad id before running
     * the heavier queue queries.
     */
    public static final String
            CHECK_QUEUE_ID_VALIDITY =
            "SELECT count(1) AS queue_exists "
                    + "FROM MGMT_JOB_QUEUES WHERE queue_id = hextoraw( ? )";

    //-----------------------------------------------------------------------------------------------------------------
    //                                             JOB STEP OUTPUT AND TRACE
    //-----------------------------------------------------------------------------------------------------------------

    public static final String GET_MGMT_JOB_OUTPUT_ERROR =
            "SELECT MJOUTPUT.OUTPUT OUTPUT, MJERROR.OUTPUT ERROR "
                    + " FROM MGMT_JOB_EXECUTION MJE   "
                    + " LEFT JOIN MGMT_JOB_OUTPUT MJOUTPUT ON (MJE.OUTPUT_ID=MJOUTPUT.OUTPUT_ID)   "
                    + " LEFT JOIN MGMT_JOB_OUTPUT MJERROR ON (MJE.ERROR_ID=MJERROR.OUTPUT_ID) "
                    + " WHERE MJE.STEP_ID=?";

    /**
     * One bind, the OBJ_NUM_DATA value; each trace row comes back as a timestamp and a message
     * with no ordering imposed.
     */
    public static final String GET_TRACE_INFO =
            "SELECT LOG_TIMESTAMP,LOG_MESSAGE FROM EMDW_TRACE_DATA WHERE OBJ_NUM_DATA=?";

    //-----------------------------------------------------------------------------------------------------------------
    //                                                   JOB EXECUTIONS
    //-----------------------------------------------------------------------------------------------------------------

    public static final String
            GET_JOB_EXEC_COUNT =
            "SELECT     count(1) "
                    + "FROM       mgmt_job "
                    + "JOIN  mgmt_job_exec_summary MJES "
                    + "USING (job_id)"
                    + "WHERE      status NOT IN (1,17,18,19) ";

    //NOT IN (1,17,18,19)
    //SUCCEEDED(1), SUCCEEDED_COMPLETED(17), NO_DISPATCH(18), KILLED(19)
    public static final String GET_JOB_EXEC_DETAILS_1 =
            " WITH base_select AS ( "
                    + "   SELECT job_name, status, job_type, job_id, execution_id, start_time, end_time "
                    + "     FROM mgmt_job "
                    + "     JOIN mgmt_job_exec_summary MJES USING (job_id) "
                    + "     WHERE status NOT IN (1,17,18,19)";

    /**
     * Inner ordering that makes the _3 limit keep the most recent executions.
     */
    public static final String GET_JOB_EXEC_DETAILS_2_DESC = "    ORDER BY start_time DESC";

    /**
     * Inner ordering that makes the _3 limit keep the earliest executions instead.
     */
    public static final String GET_JOB_EXEC_DETAILS_2_ASC = "    ORDER BY start_time ";

    /**
     * Closes base_select with a row-limit bind. WITH TIES keeps every execution sharing the last
     * start_time, so more rows than the limit can come back.
     */
    public static final String
            GET_JOB_EXEC_DETAILS_3 =
            "    FETCH FIRST ? ROWS WITH TIES) SELECT * from base_select";

    /**
     * Outer order for the final result, with job_name and execution_id as tie-breakers for equal
     * start times.
     */
    public static final String GET_JOB_EXEC_DETAILS_4_DESC = "  ORDER BY start_time DESC, job_name, execution_id";

    /**
     * Mirror of the DESC outer order, with reversed tie-breakers, so the two lists are exact
     * reverses of each other.
     */
    public static final String GET_JOB_EXEC_DETAILS_4_ASC = "  ORDER BY start_time, job_name DESC, execution_id DESC";

    /**
     * Date subtraction yields days, so multiplying by 24 and 60 gives minutes: a run of 0.5 days
     * becomes 720.00. The "<= 1" test keeps executions that ended within the last 24 hours, and a
     * null end_time fails it. The inner sort runs first and the outer rownum = 1 then takes the
     * single longest run.
     */
    public static final String
            GET_LONGEST_RUNNING_EXECUTION_TIME =
            "select      * "
                    + "from        ( "
                    + "                select      round ( ( ( mjes.end_time - mjes.start_time ) * 24 * 60 ), 2 ) time_taken "
                    + "                from        mgmt_job mj, mgmt_job_exec_summary mjes "
                    + "                where       mj.job_id = mjes.job_id "
                    + "                and         ( ( em_job_scheduler.sysdate_utc - end_time )  ) <= 1 "
                    + "                order by    1 desc "
                    + "            ) "
                    + "where       rownum = 1";

    /**
     * Retry-count threshold. Under the >= test in the step retry queries, a value of 2 admits
     * counts 2, 3 and above and excludes a single retry.
     */
    public static final int STEP_RETRY_THRESHOLD = 2;
    /**
     * Same threshold idea for whole-job retries: with the >= comparison, a job retried once is not
     * reported.
     */
    public static final int JOBS_RETRY_THRESHOLD = 2;
    public static final long LOG_MAX_LENGTH = 1000L;

    /**
     * last_run_duration is a day-to-second interval. Multiplying it by 86400 turns each second
     * into a day, so EXTRACT(DAY) returns whole seconds: 90 seconds becomes 90 days and yields 90,
     * and fractions of a second are dropped.
     */
    public static final String
            GET_JOB_PURGE_INFO =
            " SELECT last_start_date, next_run_date, "
                    + " (SELECT EXTRACT(DAY FROM last_run_duration*86400) FROM DUAL) as last_run_duration "
                    + " FROM user_scheduler_jobs "
                    + " WHERE job_name = 'EM_JOB_PURGE_POLICIES' ";
    /**
     * The LEFT JOIN keeps criteria that have no stored values, with purge_value null. A criterion
     * with several values returns one row per value, so callers group by criterion_index.
     */
    public static final String
            GET_JOB_PURGE_POLICY_CRITERIONS =
            " select criterion_index, criterion_type, negated, purge_value from mgmt_job_purge_criteria left join "
                    + " mgmt_job_purge_values using(policy_name, criterion_index) where policy_name = ? ";

    /**
     * One policy by name; returns no row for an unknown name.
     */
    public static final String GET_JOB_PURGE_POLICY = " select * from mgmt_job_purge_policies where policy_name = ? ";

    /**
     * Unordered full list. ORDER_BY_POLICY_NAME and a keyset condition are appended for paging.
     */
    public static final String GET_JOB_PURGE_POLICIES = " select * from mgmt_job_purge_policies ";

    /**
     * Total number of policies, for page counts.
     */
    public static final String GET_JOB_PURGE_POLICIES_COUNT = " select count(policy_name) as cnt from mgmt_job_purge_policies ";

    /**
     * Sorting by the unique policy_name gives the stable order that name-based keyset paging
     * relies on.
     */
    public static final String ORDER_BY_POLICY_NAME = " order by policy_name ";
    /**
     * Next page: bind the last policy name seen. It begins with WHERE, so it must come straight
     * after the base select.
     */
    public static final String GREATER_THAN_POLICY_NAME = " where policy_name > ? ";
    /**
     * Previous page by name. It needs a descending sort so the rows nearest the bound come first.
     */
    public static final String LOWER_THAN_POLICY_NAME = " where policy_name < ? ";

    //-----------------------------------------------------------------------------------------------------------------
    //                                                   BOOK KEEPING
    //-----------------------------------------------------------------------------------------------------------------

    // Total number of book keeping sessions currently in progress
    public static final String GET_BOOK_KEEPING_TASK_COUNT =
            "select      count(*) "
                    + "from        gv$session "
                    + "where       action like '%Job Step -2%'";

    // book keeping step
    public static final String GET_NEXT_BOOK_KEEPING_TASK_DATE =
            "select      start_time "
                    + "from        mgmt_job_execution "
                    + "where       step_id = -2 ";

    // Last book keeping execution date
    public static final String GET_LAST_BOOK_KEEPING_TASK_DATE =
            "select      start_date "
                    + "from        ( "
                    + "            select      cast ( log_timestamp as date ) start_date "
                    + "            from        em_job_metrics "
                    + "            where       source = 'EM_jobs_bookkeeping_cycle' "
                    + "            and         metric_name = 'bookkeeping_task_dur' "
                    + "            and         metric_qualifier = 0 "
                    + "            and         log_timestamp > SYSDATE - 1 "
                    + "            order by    log_timestamp desc ) "
                    + "where       rownum = 1";

    // Last book keeping execution duration
    public static final String GET_LAST_BOOK_KEEPING_TASK_DURATION =
            "select      metric_value * 24 * 60 * 60 "
                    + "from        ( "
                    + "            select      metric_value "
                    + "            from        em_job_metrics "
                    + "            where       source = 'EM_jobs_bookkeeping_cycle' "
                    + "            and         metric_name = 'bookkeeping_task_dur' "
                    + "            and         metric_qualifier = 0 "
                    + "            and         log_timestamp > SYSDATE - 1 "
                    + "            order by    log_timestamp desc ) "
                    + "where       rownum = 1";

    // Last book keeping execution date and duration
    public static final String GET_LAST_BOOK_KEEPING_TASK_DATE_AND_DURATION =
            "select      start_date, metric_value * 24 * 60 * 60 as metric_value "
                    + "from        ( "
                    + "            select cast ( log_timestamp as date ) start_date, metric_value "
                    + "            from        em_job_metrics "
                    + "            where       source = 'EM_jobs_bookkeeping_cycle' "
                    + "            and         metric_name = 'bookkeeping_task_dur' "
                    + "            and         metric_qualifier = 0 "
                    + "            and         log_timestamp > SYSDATE - 1 "
                    + "            order by    log_timestamp desc ) "
                    + "where       rownum = 1";

    //-----------------------------------------------------------------------------------------------------------------
    //                                                    METRICS
    //-----------------------------------------------------------------------------------------------------------------

    public static final String
            GET_LATEST_CONNECTION_POOL_STATS =
            "SELECT m1.log_timestamp, m1.source, m1.metric_name, m1.metric_qualifier, m1.metric_value "
                    + "FROM EM_JOB_METRICS m1 "
                    + "JOIN (select metric_qualifier, max(log_timestamp) as current_timestamp "
                    + "       from EM_JOB_METRICS "
                    + "        WHERE metric_name like 'CONN%' AND source = ? "
                    + "       GROUP BY metric_qualifier) m2 "
                    + "  ON (m1.log_timestamp = m2.current_timestamp AND m1.metric_qualifier = m2.metric_qualifier) "
                    + "WHERE m1.metric_name like 'CONN%' AND m1.source = ? ORDER BY m1.log_timestamp, m1.metric_qualifier";

    /**
     * Opens ts_select, picking the distinct sample timestamps for one source and qualifier. An
     * ordering fragment goes next, then _2, whose FETCH limit counts timestamps rather than metric
     * rows. Binds run source, qualifier, limit, source, qualifier.
     */
    public static final String GET_CONNECTION_POOL_STATS_INTERVAL_1 =
            "WITH ts_select AS ( "
                    + "    SELECT distinct(log_timestamp) "
                    + "      FROM EM_JOB_METRICS "
                    + "     WHERE source = ? "
                    + "       AND metric_name like 'CONN%' "
                    + "       AND metric_qualifier = ? ";

    /**
     * Closes ts_select with the limit and joins back to EM_JOB_METRICS, so every CONN% metric
     * recorded at each kept timestamp is returned. One sample therefore yields several rows.
     */
    public static final String GET_CONNECTION_POOL_STATS_INTERVAL_2 =
            "     FETCH FIRST ? ROWS ONLY) "
                    + " SELECT m1.log_timestamp, source, metric_name, metric_qualifier, metric_value "
                    + "   FROM ts_select "
                    + "   JOIN EM_JOB_METRICS m1 ON ( "
                    + "       ts_select.log_timestamp = m1.log_timestamp "
                    + "    AND m1.source = ? "
                    + "    AND m1.metric_name like 'CONN%' "
                    + "    AND m1.metric_qualifier = ?) ";

    /**
     * Newest samples first; inside ts_select this makes the limit keep the latest timestamps.
     */
    public static final String GET_CONNECTION_POOL_STATS_INTERVAL_DESC = "  ORDER BY log_timestamp DESC";

    /**
     * Oldest-first variant; inside ts_select the limit then keeps the earliest timestamps.
     */
    public static final String GET_CONNECTION_POOL_STATS_INTERVAL_ASC = "  ORDER BY log_timestamp";

    /**
     * Counts distinct timestamps rather than rows, matching how the interval query limits by
     * sample. Bind order is source, then qualifier.
     */
    public static final String
            GET_CONNECTION_POOL_STATS_INTERVAL_COUNT =
            "SELECT count(distinct log_timestamp) as cnt FROM EM_JOB_METRICS "
                    + "WHERE metric_name like 'CONN%' AND source = ? AND metric_qualifier = ?";

    /**
     * Picks a per-OMS value, else the definition's default, else the string '-1'. oms_id is null
     * when no property row exists, and -9999 rows also qualify, so a name can come back twice,
     * once for -9999 and once for the bound OMS, and the caller must choose.
     */
    public static final String
            GET_CONNECTION_POOL_SIZE =
            "SELECT property_name, COALESCE(property_value, default_value, '-1') as prop_value "
                    + " FROM mgmt_oms_property_def "
                    + " LEFT JOIN mgmt_oms_property USING (property_id) "
                    + " WHERE property_name IN ( "
                    + "       'oracle.sysman.core.conn.maxConnForJobDispatcher', "
                    + "       'oracle.sysman.core.conn.maxConnForJobWorkers', "
                    + "       'core.sysman.core.conn.maxConnForDataLoad') "
                    + "   AND (oms_id IS NULL OR oms_id = -9999 OR oms_id = ?)";

    //-----------------------------------------------------------------------------------------------------------------
    //                                                   TOPOLOGY
    //-----------------------------------------------------------------------------------------------------------------

    public static final String
            GET_IS_STEP_SCHEDULER_RUNNING =
            " SELECT 1 FROM user_scheduler_jobs WHERE job_name=UPPER('EM_JOBS_STEP_SCHED') AND enabled = 'TRUE' ";

    /**
     * Registration time as last recorded for the named remote dispatcher; no row when the name is
     * unknown.
     */
    public static final String GET_REMOTE_DISPATCHER_REG_TIME = " SELECT last_updated FROM em_job_dispatcher WHERE dispatcher_name = ?";

    /**
     * MAX without GROUP BY returns exactly one row, holding null when no failover row has that
     * host URL.
     */
    public static final String
            GET_LOCAL_DISPATCHER_REG_TIME =
            " SELECT max(last_startup_utc) as last_startup_utc FROM mgmt_failover_table WHERE host_url = ?";

    //-----------------------------------------------------------------------------------------------------------------
    //                                                   Operable Types
    //-----------------------------------------------------------------------------------------------------------------
    public static final String
            GET_JOB_TYPES =
            " SELECT DISTINCT ji.job_type_id, ji.job_type, jdi.nls_bundle, ji.job_type_nlsid, ji.job_type_default, ji.JOB_TYPE_DESC_NLSID, ji.JOB_TYPE_DESCRIPTION "
                    + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                    + " WHERE jdi.job_type_id=ji.job_type_id "
                    + " AND   ji.job_type_id=mv.job_type_id "
                    + " AND   ji.job_type=mv.job_type "
                    + " AND   mv.major_version = (SELECT MAX(major_version) "
                    + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                    + "                           WHERE job_type=ji.job_type) "
                    + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' ) "
                    + " ORDER BY ji.job_type";

    /**
     * Same filters as GET_JOB_TYPES: only the highest major version of each type and no type
     * flagged JOB_TYPE_DISABLED, counted without the ORDER BY.
     */
    public static final String
            GET_JOB_TYPES_COUNT =
            "SELECT count(*) as cnt "
                    + " FROM MGMT_JOB_TYPE_DISPLAY_INFO jdi, MGMT_JOB_TYPE_INFO ji, MGMT_JOB_TYPE_MAX_VERSIONS mv "
                    + " WHERE jdi.job_type_id=ji.job_type_id "
                    + " AND   ji.job_type_id=mv.job_type_id "
                    + " AND   ji.job_type=mv.job_type "
                    + " AND   mv.major_version = (SELECT MAX(major_version) "
                    + "                           FROM MGMT_JOB_TYPE_MAX_VERSIONS "
                    + "                           WHERE job_type=ji.job_type) "
                    + " AND   ji.job_type_id NOT IN ( select job_type_id from EM_JOB_TYPE_PROPERTIES where property_name = 'JOB_TYPE_DISABLED' )";
}
