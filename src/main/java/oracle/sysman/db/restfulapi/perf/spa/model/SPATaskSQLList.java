/*
 * Holds the Oracle SQL and PL/SQL text used to list, count, inspect and manage SQL Performance
 * Analyzer tasks, their trials, comparisons, scheduler jobs and tuning tasks, with JDBC `?` binds
 * filled by position. Most full queries end with a trailing space and no ORDER BY, so a caller
 * builds one statement by appending AND-prefixed filter fragments, then a GROUP BY or ORDER BY
 * fragment, and last a row-limit fragment. Shared fragments refer to fixed aliases (t, p1, p3, j,
 * s), so they only work inside a query that declares those aliases. Scheduler jobs are linked to a
 * task by owner and by job comments equal to the task name.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

/**
 * Has no instance state; every member is a string constant, and the composed constants are built
 * from the fragments declared above them.
 */
public class SPATaskSQLList {

    /**
     * Binds one value, the task name; the same one-bind shape is used by the interrupt and
     * completion-job calls below.
     */
    public static final String DROP_TASK = "BEGIN dbms_sqlpa.drop_analysis_task(task_name => ?); END;";

    /**
     * Binds the task name only, so the package resolves the task in the calling session's schema.
     */
    public static final String INTERRUPT_TASK = "BEGIN dbms_sqlpa.interrupt_analysis_task(task_name => ?); END;";

    /**
     * Resets task parameter ORA_EM_PARAM5 to 'UNUSED', the value
     * GET_COMPLETION_JOB_NAME_BY_TASK_ID and the task queries read as completion_job_name.
     */
    public static final String CLEAR_COMPLETION_JOB = "BEGIN dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM5', value => 'UNUSED'); END;";

    /**
     * Appended after the ORDER BY so the limit keeps the first rows of the sorted result; its bind
     * must come last, after every filter bind.
     */
    public static final String ROW_LIMIT = "FETCH FIRST ? ROWS ONLY ";

    /**
     * The {0} placeholder must be replaced by the full inner query, ORDER BY included, before
     * binding. ROWNUM is then applied outside the sort, so the limit follows the ordering; the
     * row-count bind comes after all binds of the inner query.
     */
    public static final String ROW_LIMIT_PRE_12C = "SELECT * FROM ({0}) WHERE ROWNUM <= ? ";

    /**
     * Needs aliases j (job, possibly outer-joined and null) and t (task). Only three job states
     * override the task status. Example: task COMPLETED with job state FAILED gives JOB_FAILED;
     * with state SCHEDULED, or with no matched job, it gives COMPLETED.
     */
    public static final String JOB_STATUS_CASE_STMT =
          "CASE WHEN j.state IS NOT NULL THEN "
        + "CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END";

    /**
     * Needs alias p3 bound to ORA_EM_PARAM3; the value is upper-cased and OPTIMIZER_STATS is
     * folded into UNUSED, so 'optimizer_stats' and 'UNUSED' both report as UNUSED.
     */
    public static final String TASK_TYPE_CASE_STMT =
          "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END";

    /**
     * Starts with AND, so it must follow a WHERE that already has a condition; it needs aliases p1
     * and t. Tasks with no ORA_EM_PARAM1 row, or a NULL value there, drop out too, because of the
     * inner join and the != test.
     */
    public static final String EXCLUDE_WORKLOAD_ANALYSIS_TASKS =
          "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' "
        + "AND p1.parameter_value != 'WLKD_ANALYSIS' ";

    /**
     * Rows with bit 2 or bit 9 of attr7 set contribute 0; the rest contribute the
     * reference-minus-changed difference. Example with no flags: rows (attr8 100, attr9 80) and
     * (50, 40) give (20 + 10) * 100 / 150 = 20.00; a positive result means the changed values are
     * lower.
     */
    public static final String COMPUTE_IMPACT_STS2STS =
          "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 "
        + "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 "
        + "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 "
        + "/ DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts ";

    /**
     * Same flag exclusions as the STS-to-STS impact, but each difference and the denominator are
     * weighted by attr10. Example: attr10 3, attr8 10, attr9 12 gives 3 * (-2) * 100 / 30 =
     * -20.00, a negative impact.
     */
    public static final String COMPUTE_IMPACT_NOT_STS2STS =
          "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 "
        + "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 "
        + "ELSE attr10 * (attr8 - attr9) END) * 100 "
        + "/ DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts ";

    /**
     * DECODE swaps a zero sum for 1, so later division by this value cannot fail on zero; a NULL
     * sum stays NULL.
     */
    public static final String COMPUTE_REFERENCE_VALUE_STS2STS =
          "DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts ";

    /**
     * Weighted by attr10 like COMPUTE_IMPACT_NOT_STS2STS, and with the same zero-to-1
     * substitution.
     */
    public static final String COMPUTE_REFERENCE_VALUE_NOT_STS2STS =
          "DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS reference_value_not_sts2sts ";

    /**
     * Sum of changed values from attr9; a zero total is reported as 1.
     */
    public static final String COMPUTE_CHANGED_VALUE_STS2STS =
          "DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts ";

    /**
     * Weighted changed total; a zero result is reported as 1, so it pairs with the weighted
     * reference value.
     */
    public static final String COMPUTE_CHANGED_VALUE_NOT_STS2STS =
          "DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS changed_value_not_sts2sts ";

    /**
     * Counts rows whose attr7 has bit 10 set; the SUM groups like the impact expressions, by task
     * and execution.
     */
    public static final String COMPUTE_MISSING_SQL =
          "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql ";

    /**
     * Counts rows whose attr7 has bit 11 set, in the same grouping.
     */
    public static final String COMPUTE_NEW_SQL =
          "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql ";

    /**
     * Main list query, open for filter fragments. The sqlset s, job j and latest execution e are
     * outer-joined with (+), so tasks without them still appear with NULLs, but p1, p3 and p5 are
     * inner joins, so a task missing any of those parameter rows is left out. A task linked to two
     * SQL tuning sets, or two jobs sharing the newest start date, yields one row each. The
     * unaliased sum of last start and run duration is the job's end time.
     */
    public static final String SELECT_TASKS =
          "SELECT t.task_id, t.task_name, t.owner, t.description, t.created, "
        + "t.last_modified, t.last_execution, t.execution_start, t.execution_end, t.execution_type, "
        + "t.status, s.sqlset_id, s.sqlset_owner, s.sqlset_name, s.sqlset_description, "
        + "s.sqlset_created,s.sqlset_last_modified, s.sqlset_statement_count, "
        + "j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, "
        + "j.state, " + TASK_TYPE_CASE_STMT + " AS task_type, p5.parameter_value AS completion_job_name, "
        + JOB_STATUS_CASE_STMT + " AS task_status, "
        + "e.execution_id "
        + "FROM (SELECT * FROM dba_advisor_tasks WHERE advisor_name = 'SQL Performance Analyzer') t, "
        // Only get the most recent execution of the scheduled job by comments and owner
        + "(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration "
        + "FROM "
        + "(SELECT owner, job_name, comments, state, last_start_date, last_run_duration, "
        + "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date "
        + "FROM dba_scheduler_jobs "
        + "WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) "
        + "WHERE last_start_date = max_date) j, "
        + "(SELECT o.task_id AS task_id, st.id AS sqlset_id, st.name AS sqlset_name, "
        + "st.owner AS sqlset_owner, st.description AS sqlset_description, "
        + "st.created AS sqlset_created, st.last_modified AS sqlset_last_modified, "
        + "st.statement_count AS sqlset_statement_count "
        + "FROM dba_advisor_objects o, dba_sqlset st "
        + "WHERE o.type = 'SQLSET' AND st.owner = o.attr3 AND st.name = o.attr1) s, "
        // Task parameters ORA_EM_PARAM1, ORA_EM_PARAM3 and ORA_EM_PARAM5
        + "dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5, "
        // Get latest execution record(s) for each task
        + "(SELECT task_id, execution_id, execution_name from dba_advisor_executions) e "
        + "WHERE t.task_id = s.task_id(+) AND t.task_name = j.comments(+) "
        + "AND t.owner = j.job_owner(+) "
        + EXCLUDE_WORKLOAD_ANALYSIS_TASKS
        + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND t.task_id = p3.task_id "
        + "AND p5.parameter_name = 'ORA_EM_PARAM5' AND t.task_id = p5.task_id "
        + "AND e.task_id(+) = t.task_id AND e.execution_name(+) = t.last_execution ";

    /**
     * Only completed COMPARE PERFORMANCE executions are kept; the reference and changed trials are
     * found through the EXECUTION_NAME1 and EXECUTION_NAME2 execution parameters. Rollup v is
     * outer-joined, so comparisons without objects still appear with NULL impacts. Both the
     * STS-to-STS and weighted variants are returned for the caller to choose from. To get the
     * latest comparison, append filters, then SELECT_COMPARISON_ORDER_BY, then a row limit.
     */
    public static final String SELECT_LATEST_COMPARISON =
          "SELECT t.task_id, t.owner, t.task_name, e.execution_id, e.execution_name, "
        + "e.execution_start, e.execution_last_modified, e.execution_end, ep1e.execution_id AS reference_trial_id, "
        + "ep1e.execution_name AS reference_trial_name, ep1e.execution_type AS reference_trial_type, "
        + "ep2e.execution_id AS changed_trial_id, ep2e.execution_name AS changed_trial_name, "
        + "ep2e.execution_type AS changed_trial_type, ep3.parameter_value AS comparison_metric, "
        + "v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, v.reference_value_not_sts2sts, "
        + "v.changed_value_sts2sts, v.changed_value_not_sts2sts, "
        + TASK_TYPE_CASE_STMT + " AS task_type "
        + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, "
        + "dba_advisor_executions e, "
        + "dba_advisor_exec_parameters ep1, dba_advisor_executions ep1e, "
        + "dba_advisor_exec_parameters ep2, dba_advisor_executions ep2e, "
        + "dba_advisor_exec_parameters ep3, "
        + "(SELECT task_id, execution_name, " + COMPUTE_IMPACT_STS2STS + ", " + COMPUTE_IMPACT_NOT_STS2STS
        + ", " + COMPUTE_REFERENCE_VALUE_STS2STS + ", " + COMPUTE_REFERENCE_VALUE_NOT_STS2STS
        + ", " + COMPUTE_CHANGED_VALUE_STS2STS + ", " + COMPUTE_CHANGED_VALUE_NOT_STS2STS
        + "FROM dba_advisor_objects "
        + "GROUP BY task_id, execution_name) v "
        + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
        + EXCLUDE_WORKLOAD_ANALYSIS_TASKS
        + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' "
        + "AND e.task_id = t.task_id AND e.execution_type = 'COMPARE PERFORMANCE' AND e.status = 'COMPLETED' "
        + "AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' "
        + "AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value "
        + "AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' "
        + "AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value "
        + "AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' "
        + "AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+) ";

    /**
     * execution_id breaks ties between comparisons with the same last-modified time, so the order,
     * and the row a limit keeps, stays stable.
     */
    public static final String SELECT_COMPARISON_ORDER_BY =
          "ORDER BY e.execution_last_modified DESC, e.execution_id DESC ";

    /**
     * Filters go after this and before GROUP_BY_TYPE; it uses no job join, so it takes no
     * job-status filter.
     */
    public static final String SELECT_TASK_COUNT_BY_TYPE =
          "SELECT " + TASK_TYPE_CASE_STMT + " AS task_type, COUNT(*) "
        + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3 "
        + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
        + EXCLUDE_WORKLOAD_ANALYSIS_TASKS
        + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ";

    /**
     * Repeats the exact select-list CASE so each group matches the task_type value returned.
     */
    public static final String  GROUP_BY_TYPE = "GROUP BY " + TASK_TYPE_CASE_STMT;

    /**
     * Job subquery j keeps only each comments-and-owner pair's most recent run and is
     * outer-joined, so tasks without jobs are counted under their own task status.
     */
    public static final String SELECT_TASK_COUNT_BY_STATUS =
          "SELECT " + JOB_STATUS_CASE_STMT + " AS state, COUNT(*) "
        + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, "
        // Only get the most recent execution of the scheduled job by comments and owner
        + "(SELECT comments, owner, state FROM "
        + "(SELECT comments, owner, state, last_start_date, "
        + "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date "
        + "FROM dba_scheduler_jobs "
        + "WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) "
        + "WHERE last_start_date = max_date) j "
        + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
        + EXCLUDE_WORKLOAD_ANALYSIS_TASKS
        + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' "
        + "AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ";

    /**
     * Repeats the selected status CASE so the groups match the returned state values.
     */
    public static final String  GROUP_BY_STATUS = "GROUP BY " + JOB_STATUS_CASE_STMT;

    /**
     * Detail query for one task: like SELECT_TASKS but without the sqlset and execution joins, so
     * it gives one row per task when job dates do not tie. Append SELECT_TASK_BY_ID or
     * SELECT_TASK_BY_NAME to pick the task.
     */
    public static final String SELECT_TASK =
          "SELECT t.task_id, t.task_name, t.owner, t.description, t.created, "
        + "t.last_modified, t.execution_start, t.execution_end, t.status, "
        + "j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, "
        + "j.state, " + TASK_TYPE_CASE_STMT + " AS task_type, p5.parameter_value AS completion_job_name, "
        + JOB_STATUS_CASE_STMT + " AS task_status "
        + "FROM dba_advisor_tasks t, "
        // Only get the most recent execution of the scheduled job by comments and owner
        + "(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration "
        + "FROM "
        + "(SELECT job_name, comments, owner, state, last_start_date, last_run_duration, "
        + "MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date "
        + "FROM dba_scheduler_jobs "
        + "WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) "
        + "WHERE last_start_date = max_date) j, "
        + "dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5 "
        + "WHERE t.task_name = j.comments(+) AND t.owner = j.job_owner(+) "
        + "AND t.advisor_name = 'SQL Performance Analyzer' "
        + EXCLUDE_WORKLOAD_ANALYSIS_TASKS
        + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id "
        + "AND p5.parameter_name = 'ORA_EM_PARAM5' AND p5.task_id = t.task_id ";

    /**
     * One bind, the numeric task id.
     */
    public static final String SELECT_TASK_BY_ID = "AND t.task_id = ? ";

    /**
     * Two binds in order: owner, then task name, both matched exactly as stored.
     */
    public static final String SELECT_TASK_BY_NAME = "AND t.owner = ? AND t.task_name = ? ";

    /**
     * Binds the task id and returns every execution except comparisons, newest first; execution_id
     * orders executions with equal timestamps.
     */
    public static final String SELECT_TRIAL_EXECUTIONS_BY_TASK =
          "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, "
        + "e.execution_last_modified, e.execution_end, e.execution_type, e.status "
        + "FROM dba_advisor_executions e "
        + "WHERE e.task_id = ? AND e.execution_type != 'COMPARE PERFORMANCE' "
        + "ORDER BY e.execution_last_modified DESC, e.execution_id DESC ";

    /**
     * Binds one value, the task id. The tuning_tasks CTE parses ORA_EM_PARAM2 as XML; 'UNUSED' is
     * replaced by an empty map, so xmltype gets valid input and yields no rows. Both trials and
     * their SQLSET_OWNER and SQLSET_NAME parameters are inner joins, so a comparison lacking any
     * of them is dropped. The dba_sqlset, rollup and tuning joins are LEFT joins and keep the row
     * with NULLs. Two map entries for one execution give two rows.
     */
    public static final String SELECT_COMPARISON_EXECUTIONS_BY_TASK =
          "WITH comparison_rollups AS ( "
        + "SELECT o.task_id, o.execution_name, " + COMPUTE_IMPACT_STS2STS + ", " + COMPUTE_IMPACT_NOT_STS2STS
        + ", " + COMPUTE_REFERENCE_VALUE_STS2STS + ", " + COMPUTE_REFERENCE_VALUE_NOT_STS2STS
        + ", " + COMPUTE_CHANGED_VALUE_STS2STS + ", " + COMPUTE_CHANGED_VALUE_NOT_STS2STS
        + "FROM dba_advisor_tasks t, dba_advisor_objects o "
        + "WHERE t.advisor_name = 'SQL Performance Analyzer' "
        + "AND o.task_id = t.task_id "
        + "GROUP BY o.task_id, o.execution_name), "
        + "tuning_tasks AS ( "
        + "SELECT p.owner, p.task_name, extractvalue(value(t), '/map/exec') exec_name, extractvalue(value(t), '/map/task') sql_tuning_task_name, "
        + "NVL(extractvalue(value(t), '/map/type'), 'reg') task_type "
        + "FROM dba_advisor_parameters p, "
        + "TABLE(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t "
        + "WHERE parameter_name = 'ORA_EM_PARAM2') "
        + "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, e.execution_last_modified, e.execution_end, "
        + "e.execution_type, e.status, "

        + "p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, p1e.execution_type AS reference_trial_type, "
        + "p1ep1.parameter_value AS reference_sqlset_owner, p1ep2.parameter_value AS reference_sqlset_name, s1.id AS reference_sqlset_id, "

        + "p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, p2e.execution_type AS changed_trial_type, "
        + "p2ep1.parameter_value AS changed_sqlset_owner, p2ep2.parameter_value AS changed_sqlset_name, s2.id AS changed_sqlset_id, "

        + "p3.parameter_value AS comparison_metric, "
        + "v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, v.reference_value_not_sts2sts, "
        + "v.changed_value_sts2sts, v.changed_value_not_sts2sts, tuning.sql_tuning_task_name "
        + "FROM dba_advisor_executions e "
        // Resolve reference trial
        + "JOIN dba_advisor_exec_parameters p1 "
        + "ON p1.task_id = e.task_id AND p1.execution_name = e.execution_name "
        + "JOIN dba_advisor_executions p1e "
        + "ON p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value "
        + "JOIN dba_advisor_exec_parameters p1ep1 "
        + "ON p1ep1.task_id = e.task_id AND p1ep1.execution_name = p1e.execution_name "
        + "JOIN dba_advisor_exec_parameters p1ep2 "
        + "ON p1ep2.task_id = e.task_id AND p1ep2.execution_name = p1e.execution_name "
        + "LEFT JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value "
        // Resolve changed trial
        + "JOIN dba_advisor_exec_parameters p2 "
        + "ON p2.task_id = e.task_id AND p2.execution_name = e.execution_name "
        + "JOIN dba_advisor_executions p2e "
        + "ON  p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value "
        + "JOIN dba_advisor_exec_parameters p2ep1 "
        + "ON p2ep1.task_id = e.task_id AND p2ep1.execution_name = p2e.execution_name "
        + "JOIN dba_advisor_exec_parameters p2ep2 "
        + "ON p2ep2.task_id = e.task_id AND p2ep2.execution_name = p2e.execution_name "
        + "LEFT JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value "
        // Resolve comparison metric
        + "JOIN dba_advisor_exec_parameters p3 "
        + "ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name "
        // Resolve rollup impact and values for metric
        + "LEFT JOIN comparison_rollups v "
        + "ON e.task_id = v.task_id AND e.execution_name = v.execution_name  "
        // Resolve Tuning task
        + "LEFT JOIN tuning_tasks tuning "
        + "ON e.owner = tuning.owner AND e.task_name = tuning.task_name AND e.execution_name = tuning.exec_name "
        // Match to task
        + "WHERE e.task_id = ? "
        + "AND e.execution_type = 'COMPARE PERFORMANCE' "
        + "AND p1.parameter_name = 'EXECUTION_NAME1' "
        + "AND p1ep1.parameter_name = 'SQLSET_OWNER' "
        + "AND p1ep2.parameter_name = 'SQLSET_NAME' "
        + "AND p2.parameter_name = 'EXECUTION_NAME2' "
        + "AND p2ep1.parameter_name = 'SQLSET_OWNER' "
        + "AND p2ep2.parameter_name = 'SQLSET_NAME' "
        + "AND p3.parameter_name = 'COMPARISON_METRIC' "
        + "ORDER BY e.execution_last_modified DESC, p1e.execution_id DESC, "
        + "p2e.execution_id DESC, e.execution_id DESC ";

    /**
     * gv$ can return one row per instance and per run, so the ordering puts the latest-updated row
     * first; sofar over totalwork gives progress, e.g. 30 of 120 is 25 percent.
     */
    public static final String SELECT_PROGRESS_BY_TASK =
            "SELECT sofar, totalwork FROM gv$advisor_progress "
            + "WHERE advisor_name= 'SQL Performance Analyzer' AND task_id = ? "
            + "ORDER BY last_update_time DESC, start_time DESC, sofar DESC ";

    /**
     * Binds owner, then task name, which jobs store in their comments; only jobs in SCHEDULED
     * state are counted.
     */
    public static final String SELECT_COUNT_SCHEDULED_JOBS_BY_TASK =
          "SELECT COUNT(*) FROM all_scheduler_jobs j "
        + "WHERE j.owner = ? AND j.comments = ? "
        + "AND j.state = 'SCHEDULED'";

    // Get the SQL Tuning Sets used for a SPA task
    public static final String SELECT_STS_USED_BY_TASK_ID =
          "SELECT s.id, s.name, s.owner, s.description, s.created, "
        + "s.last_modified, s.statement_count "
        + "FROM dba_advisor_objects o, dba_sqlset s "
        + "WHERE o.task_id = ? AND o.type = 'SQLSET' AND s.owner = o.attr3 AND s.name = o.attr1 ";

    // Get the name of the completion job used for an SPA task
    public static final String GET_COMPLETION_JOB_NAME_BY_TASK_ID =
            "SELECT p5.parameter_value FROM dba_advisor_tasks t, dba_advisor_parameters p5 "
          + "WHERE t.advisor_name = 'SQL Performance Analyzer' AND t.task_id = ? "
          + "AND p5.task_id = t.task_id AND p5.parameter_name = 'ORA_EM_PARAM5'";

    /**
     * Drops tasks owned by SYS or SYSTEM, compared case-sensitively, and by any owner whose
     * upper-cased name starts with the C## common-user prefix.
     */
    public static final String FILTER_INTERNAL_TASKS =
          "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') ";

    /**
     * Compares the folded task type with the upper-cased bind, so binding 'unused' matches tasks
     * whose ORA_EM_PARAM3 is OPTIMIZER_STATS or UNUSED.
     */
    public static final String FILTER_BY_TASK_TYPE = "AND " + TASK_TYPE_CASE_STMT + " = UPPER(?) ";

    /**
     * Upper-cases both sides, so 'job_failed' matches JOB_FAILED; needs aliases j and t, which
     * only queries with the job join provide.
     */
    public static final String FILTER_BY_TASK_STATUS = "AND UPPER(" + JOB_STATUS_CASE_STMT + ") = UPPER(?) ";

    /**
     * Inclusive lower bound; used together with the end filter it gives a closed range.
     */
    public static final String FILTER_BY_LAST_MODIFIED_START = "AND t.last_modified >= ? ";

    /**
     * Inclusive upper bound on the task's last modification time.
     */
    public static final String FILTER_BY_LAST_MODIFIED_END = "AND t.last_modified <= ? ";

    /**
     * Needs alias s with sqlset_name, which only SELECT_TASKS here provides. It takes three binds,
     * usually the same pattern, and the caller supplies any % wildcards. A task without a sqlset
     * can still match on name or description, since the OR ignores the NULL test.
     */
    public static final String FILTER_BY_NAME_OR_DESC =
          "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(s.sqlset_name) LIKE UPPER(?) "
        + "OR UPPER(t.description) LIKE UPPER(?)) ";

    /**
     * Case-insensitive owner match, unlike SELECT_TASK_BY_NAME, which compares the owner exactly.
     */
    public static final String FILTER_BY_OWNER = "AND UPPER(t.owner) = UPPER(?) ";

    /**
     * force TRUE lets the scheduler stop a running job before dropping it.
     */
    public static final String DROP_JOBS_WITH_FORCE = "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;";

    /**
     * force FALSE makes the drop fail instead of stopping a job that is running; one job name is
     * bound.
     */
    public static final String DROP_JOBS_WITHOUT_FORCE =
          "BEGIN dbms_scheduler.drop_job(job_name => ?, force => FALSE, commit_semantics => 'TRANSACTIONAL'); END;";

    /**
     * One bind, the job name, qualified by owner when needed.
     */
    public static final String ENABLE_JOB = "BEGIN dbms_scheduler.enable(name => ?); END;";

    /**
     * Binds owner, then task name; returns the names of every job tied to the task in any state,
     * for example to drop them one by one.
     */
    public static final String SELECT_ALL_JOB_EXECUTIONS_BY_TASK =
          "SELECT j.job_name FROM all_scheduler_jobs j "
        + "WHERE j.owner = ? AND j.comments = ?";

    /**
     * Binds owner, then task name; append FILTER_BY_STATE if needed, then SELECT_JOBS_ORDER_BY.
     */
    public static final String SELECT_JOBS_BY_TASK =
          "SELECT j.owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, j.start_date, j.state "
        + "FROM all_scheduler_jobs j "
        + "WHERE j.owner = ? AND j.comments = ? ";

    /**
     * Only the bind is upper-cased; the column is compared as stored.
     */
    public static final String FILTER_BY_STATE = "AND j.state = UPPER(?) ";

    /**
     * Jobs that have never run have no last start date, so their scheduled start date places them;
     * job_name breaks ties.
     */
    public static final String SELECT_JOBS_ORDER_BY =
            "ORDER BY NVL(j.last_start_date, j.start_date) DESC, j.job_name DESC";

    /**
     * Binds the SPA task id, then the comparison execution name. Each map entry names a tuning
     * task as owner.name, split at the last dot: 'SCOTT.TUNE_1' gives owner SCOTT and name TUNE_1.
     * With no dot, the owner is NULL, so no task matches. A missing type defaults to 'reg'.
     */
    public static final String SELECT_SQL_TUNING_TASKS_BY_TASK =
            "WITH created_sql_tuning_tasks AS ( "
          + "SELECT task_name, task_type FROM "
          + "(SELECT extractvalue(value(t), '/map/exec') exec_name, "
          + "extractvalue(value(t), '/map/task') task_name, "
          + "extractvalue(value(t), '/map/type') task_type "
          + "FROM dba_advisor_parameters p, "
          + "TABLE(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t "
          + "WHERE p.task_id = ? AND p.parameter_name = 'ORA_EM_PARAM2') "
          + "WHERE exec_name = ? "
          + ") "
          + "SELECT t.task_id sql_task_id, t.task_name sql_task_name, t.owner sql_task_owner,"
          + "s.task_type sql_task_type "
          + "FROM dba_advisor_tasks t, "
          + "(SELECT "
          + "SUBSTR(task_name, 1, INSTR(task_name, '.', -1, 1) -1) sql_task_owner, "
          + "SUBSTR(task_name, INSTR(task_name, '.', -1, 1) +1) sql_task_name, "
          + "NVL(task_type, 'reg') task_type "
          + "FROM created_sql_tuning_tasks) s "
          + "WHERE t.advisor_id = 4 AND t.task_name = s.sql_task_name AND t.owner = s.sql_task_owner";

    /**
     * The {0} slot sits inside spa_task's WHERE, where t and p3 are in scope, so filters such as
     * FILTER_INTERNAL_TASKS or FILTER_BY_TASK_TYPE can be placed there. Per task it takes the
     * completed comparison with the latest execution_end; ROW_NUMBER keeps one on ties. It then
     * gathers every completed comparison over the same reference and changed trial pair, picks
     * STS-to-STS rollups when both trials are CONVERT SQLSET, and drops rows without rollups.
     * Sorting is newest first, regressions (negative impact) first, then buffer gets, CPU or
     * elapsed time before other metrics, then the most negative impact: with equal times, impact
     * -15 sorts before 5.
     */
    public static String FIND_MOST_IMPORTANT_COMPARISON_BY_LAST_UPDATED_TASK =
            "WITH comparison_rollups AS ( "
              + "SELECT o.task_id, o.execution_name, " + COMPUTE_IMPACT_STS2STS + ", " + COMPUTE_IMPACT_NOT_STS2STS
              + ", " + COMPUTE_REFERENCE_VALUE_STS2STS + ", " + COMPUTE_REFERENCE_VALUE_NOT_STS2STS
              + ", " + COMPUTE_CHANGED_VALUE_STS2STS + ", " + COMPUTE_CHANGED_VALUE_NOT_STS2STS
              + "FROM dba_advisor_tasks t, dba_advisor_objects o "
              + "WHERE t.advisor_id = 8 "
              + "AND o.task_id = t.task_id "
              + "GROUP BY o.task_id, o.execution_name), "
              + "spa_task AS ( "
              + "SELECT  t.task_id,  t.owner,  t.task_name, t.description, "
              + "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, "
              + "t.last_modified, t.advisor_id "
              + "FROM dba_advisor_tasks t,  dba_advisor_parameters p1, dba_advisor_parameters p3 "
              + "WHERE t.advisor_id = 8 "
              + "AND p1.task_id = t.task_id "
              + "AND p1.parameter_name = 'ORA_EM_PARAM1' "
              + "AND p1.parameter_value != 'WLKD_ANALYSIS' "
              + "AND p3.task_id = t.task_id  "
              + "AND p3.parameter_name = 'ORA_EM_PARAM3' "
              + "{0}), "
              + "adv_exec_params AS ( "
              + "SELECT  p.task_id, p.execution_name, p.parameter_name, p.parameter_value FROM spa_task t, dba_advisor_exec_parameters p "
              + "WHERE  p.task_id = t.task_id AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC') ), "
              + "advisor_execs AS (  SELECT  e.task_id,  e.execution_id,  e.execution_name,  e.execution_type#, "
              + "e.EXECUTION_TYPE, e.execution_end, e.execution_last_modified,  e.execution_start,  e.status FROM spa_task t, dba_advisor_executions e  WHERE  t.task_id = e.task_id "
              + "AND e.advisor_id = 8 "
              + "AND e.status = 'COMPLETED' ), "
              + "latest_comparisons_pre AS ( "
              + "SELECT  *  FROM ( "
              + "SELECT  t.task_id,  t.owner,  t.task_name, e.execution_id, t.task_type, t.description, e.execution_name,  e.execution_end, "
              + "e.execution_type#, e.EXECUTION_TYPE, "
              + "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn  FROM spa_task t, advisor_execs e "
              + " WHERE  e.task_id = t.task_id "
              // Filter for "COMPARE PERFORMANCE"
              + "AND e.execution_type# = 5 )  WHERE rn = 1 ), "
              // After last filter join changed trial (execution_name2)
              + "latest_comparisons_2 AS ( "
              + "SELECT /*+ materialize */  e.task_id,  e.owner,  e.task_name,  e.execution_id,  e.execution_name, e.task_type,  e.description, "
              + "e.execution_end, e.rn, "
              + "ep2e.execution_id  AS changed_trial_id, "
              + "ep2e.execution_name AS changed_trial_name, "
              + "ep2e.EXECUTION_TYPE AS changed_trial_type FROM  latest_comparisons_pre e, adv_exec_params ep2, advisor_execs ep2e WHERE "
              + " ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name "
              + "AND ep2.parameter_name = 'EXECUTION_NAME2' "
              + "AND ep2e.task_id = e.task_id "
              + "AND ep2e.execution_name = ep2.parameter_value ), "
              // After last filter join reference trial (execution_name1)
              + "latest_comparisons AS ( "
              + "SELECT  e.task_id,  e.owner,  e.task_name,  e.execution_id, "
              + " e.execution_name,  e.task_type, "
              + "e.description, e.execution_end, e.rn, ep1e.execution_id AS reference_trial_id, "
              + "ep1e.execution_name AS reference_trial_name, "
              + "ep1e.EXECUTION_TYPE AS reference_trial_type,"
              + " e.changed_trial_id,  e.changed_trial_name, e.changed_trial_type "
              + "FROM  latest_comparisons_2 e,  adv_exec_params ep1, advisor_execs ep1e  WHERE  ep1.task_id = e.task_id  "
              + "AND ep1.execution_name = e.execution_name "
              + "AND ep1.parameter_name = 'EXECUTION_NAME1' "
              + "AND ep1e.task_id = e.task_id  "
              + "AND ep1e.execution_name = ep1.parameter_value ), "
              + "all_comparisons AS ( "
              + "SELECT  c.task_id,  c.owner, c.task_name, c.task_type,  c.description, "
              + "e.execution_id,  e.execution_name,  e.execution_end as last_modified,  e.execution_start,  "
              + "e.execution_end,  e.execution_last_modified,  e.status as execution_status,  c.reference_trial_id, "
              + " c.reference_trial_name, c.reference_trial_type, c.changed_trial_id,  c.changed_trial_name,  c.changed_trial_type, "
              + "ep3.parameter_value AS comparison_metric, RANK () OVER ( PARTITION BY c.task_id  "
              + "ORDER BY  e.execution_id ) AS rnk,  c.rn  FROM latest_comparisons c, advisor_execs e, adv_exec_params ep1, adv_exec_params ep2, "
              + "adv_exec_params ep3  WHERE e.task_id = c.task_id "
              // Join Execution Name(1,2), then comparison metrics
              + " AND ep1.task_id = e.task_id  AND ep1.execution_name = e.execution_name "
              + "AND ep1.parameter_name = 'EXECUTION_NAME1'  AND ep1.parameter_value = c.reference_trial_name "
              + " AND ep2.task_id = e.task_id  AND ep2.execution_name = e.execution_name "
              + "AND ep2.parameter_name = 'EXECUTION_NAME2'  AND ep2.parameter_value = c.changed_trial_name "
              + " AND ep3.task_id = e.task_id  AND ep3.execution_name = e.execution_name "
              + "AND ep3.parameter_name = 'COMPARISON_METRIC' ), "
              + "task_comparisons AS ( "
              + "SELECT  c2.task_id,  c2.owner,  c2.task_name,  c2.task_type,  c2.execution_id,  c2.execution_name, "
              + " c2.execution_start,  c2.execution_last_modified,  c2.execution_end,  c2.reference_trial_id,  c2.reference_trial_name, "
              + " c2.reference_trial_type,  c2.changed_trial_id,  c2.changed_trial_name,  c2.changed_trial_type,  c2.comparison_metric, "
              + " CASE WHEN c2.reference_trial_type = 'CONVERT SQLSET'  AND c2.changed_trial_type = 'CONVERT SQLSET' THEN 1 ELSE 0 END "
              + "AS use_sts2sts  FROM  all_comparisons c1,  all_comparisons c2  WHERE  c1.rn = 1  AND c2.task_id = c1.task_id  AND c2.rnk = c1.rnk ),  "
              + "task_comparisons_with_impact AS ( "
              + "SELECT  c.task_id,  c.owner,  c.task_name,  c.task_type,  c.execution_id,  c.execution_name,  "
              + "c.execution_start,  c.execution_last_modified,  c.execution_end,  c.reference_trial_id, "
              + " c.reference_trial_name,  c.reference_trial_type,  c.changed_trial_id,  c.changed_trial_name, "
              + " c.changed_trial_type,  c.comparison_metric, "
              + " CASE WHEN c.use_sts2sts = 1 THEN NVL(v.impact_sts2sts, 0) ELSE NVL(v.impact_not_sts2sts, 0) END AS impact,  "
              + "CASE WHEN c.use_sts2sts = 1 THEN NVL(v.reference_value_sts2sts, 0) ELSE NVL( v.reference_value_not_sts2sts, 0 ) END "
              + "AS reference_value,  CASE WHEN c.use_sts2sts = 1 THEN NVL(v.changed_value_sts2sts, 0) ELSE NVL(v.changed_value_not_sts2sts, 0) "
              + "END AS changed_value,  "
              + "CASE WHEN UPPER(c.comparison_metric) IN ( 'BUFFER_GETS', 'CPU_TIME', 'ELAPSED_TIME' ) THEN 1 ELSE 2 END AS metric_group  "
              + "FROM  task_comparisons c,  comparison_rollups v  WHERE  v.task_id = c.task_id  AND v.execution_name = c.execution_name ) "
              + "SELECT  CASE WHEN impact < 0 THEN 1 ELSE 0 END AS regressed,  c.task_id,  c.owner,  "
              + "c.task_name,  c.task_type,  c.execution_id,  c.execution_name,  c.execution_start,  "
              + "c.execution_last_modified,  c.execution_end,  c.reference_trial_id,  c.reference_trial_name, "
              + " c.changed_trial_id,  c.changed_trial_name, "
              + "c.comparison_metric,c.impact,c.reference_value, c.changed_value, c.metric_group "
              + "FROM task_comparisons_with_impact c "
              + "ORDER BY execution_last_modified DESC,"
              + "regressed DESC,"
              + "metric_group ASC,"
              + "impact ASC ";

}
