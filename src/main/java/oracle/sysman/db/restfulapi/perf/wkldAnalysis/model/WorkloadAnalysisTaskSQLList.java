/*
 * Holds the SQL queries, DML and PL/SQL blocks that a workload analysis layer runs against
 * advisor, scheduler, tuning-set and target tables. Most values are plain text with JDBC ?
 * placeholders, bound in the order they appear in the text. Several are String.format templates
 * whose %1$s and %2$s slots take filter and ordering text, so a literal percent sign in a template
 * must be written %%, while text used without formatting keeps single ones. The FILTER_* and
 * SELECT_TASK_BY_* fragments begin with AND and extend a base query's WHERE chain through its t
 * and j aliases. A static initializer fills actionQueryMap once, when the class loads.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Has only static members, so it is never instantiated. Its shared state is the constants plus one
 * mutable map. The String constants are built only from literals, which makes them compile-time
 * constants that Java inlines into any class reading them. Changing a constant's text therefore
 * means recompiling those callers as well, or they keep the old text. actionQueryMap is not final
 * and not a constant, so it is read at runtime and is the only state that can change after
 * loading.
 */
public class WorkloadAnalysisTaskSQLList {

    /**
     * Anonymous PL/SQL block with one bind, the job name, passed in named notation to
     * dbms_scheduler.stop_job. It has no format slots, so it is prepared exactly as written. It is
     * reached either directly or through actionQueryMap under the key STOP_JOB. Any error the
     * scheduler raises, for example for a job name it cannot resolve, reaches the JDBC caller as
     * an SQLException rather than a return value.
     */
    public final static String STOP_JOB = "BEGIN dbms_scheduler.stop_job(job_name => ?); END;";

    /**
     * Same shape as STOP_JOB, but this scheduler procedure names its parameter name instead of
     * job_name, so the two blocks cannot share one text. It takes one bind, the job name.
     * Disabling clears the job's enabled flag, which FILTER_BY_TIME_SCHEDULED and
     * FILTER_BY_TIME_STARTED_OR_TIME_SCHEDULED test. A disabled job therefore drops out of both
     * scheduled filters even while its next_run_date is still set.
     */
    public final static String DISABLE_JOB = "BEGIN dbms_scheduler.disable(name => ?); END;";

    /**
     * Counterpart of DISABLE_JOB, with the same single bind and the same named parameter. Once it
     * has run, the job's enabled column reads 'TRUE' again. That is the text value the scheduled
     * filters compare against, so the job counts as scheduled again from its next_run_date.
     */
    public final static String ENABLE_JOB = "BEGIN dbms_scheduler.enable(name => ?); END;";

    /**
     * Creates a one-shot scheduler job and needs two passes. First, String.format fills the two %s
     * inside the comments literal, which are joined by a colon. Then JDBC binds the job name and
     * the PL/SQL text to the two ?s. Formatting runs over the whole text, so the text must hold no
     * other percent sign. The job_type makes the scheduler run job_action as a PL/SQL block. With
     * enabled TRUE, a NULL start_date and no repeat_interval, the job runs right after creation,
     * and auto_drop false keeps its row afterwards. The comment begins with fixed words, so joins
     * on j.comments = t.task_name do not tie this job to the task named inside it.
     */
    public final static String CREATE_STS_CLEANUP_JOB =
            "BEGIN DBMS_SCHEDULER.create_job" +
                    " (job_name => ?," +
                    "job_type => 'PLSQL_BLOCK'," +
                    " job_action => ?," +
                    " start_date => NULL," +
                    " auto_drop => false," +
                    " enabled => TRUE," +
                    " comments => 'Workload Analysis Tuning Set Cleanup of Task: %s:%s'); END;";

    /**
     * Maps an action name to the job control block to run. The static initializer fills it with
     * three entries. Each is keyed by its constant's own name, and each takes the job name as its
     * only bind. The field is public, static and not final, so an entry added later is seen by
     * every caller. A lookup with a key that was never put returns null from HashMap.get, so
     * callers must check the result before preparing a statement from it.
     */
    public static Map<String, String> actionQueryMap = new HashMap<>();

    /**
     * Finds the scheduler job tied to a task: the job's comments column holds the task name, and
     * job and task have the same owner. It takes one bind, the task id. Unlike the other task
     * queries, it has no WKLD_TASK_ job name pattern, so any job whose comment equals the task
     * name qualifies and more than one row can come back. It reads all_scheduler_jobs, which lists
     * only jobs visible to the session user, while the other queries read dba_scheduler_jobs. Zero
     * rows means either no such job or an unknown task id.
     */
    public final static String GET_JOB_NAME_BY_TASK_ID = "SELECT j.job_name " +
            "FROM dba_advisor_tasks t, all_scheduler_jobs j " +
            "WHERE t.task_id = ? " +
            "AND j.comments = t.task_name " +
            "AND j.owner = t.owner ";

    /**
     * Lists one-time analysis tasks with their comparison executions, trials, tuning sets and
     * rollup statistics. The text goes through String.format: %1$s takes filter clauses appended
     * inside the tasks CTE, and %2$s is used twice. Its first use orders the rows that FETCH FIRST
     * ? keeps. Its second use must start the final ORDER BY clause, because the literal ",
     * p1e.execution_id DESC, ..." is appended right after it. Bind the filter values first and the
     * row limit last.
     */
    public final static String SELECT_TASK_RESULTS_ONE_TIME = "WITH " +
            "exec_params as ( " +
            "SELECT task_id, execution_name, parameter_name, parameter_value " +
            "FROM dba_advisor_exec_parameters  WHERE parameter_name IN ( 'EXECUTION_NAME1', 'SQLSET_OWNER', 'SQLSET_NAME', 'EXECUTION_NAME2', 'COMPARISON_METRIC' ) ), " +
            "sql_advisor_tasks as ( " +
            "SELECT  " +
            "task_id, task_name,owner, last_modified, description " +
            "FROM dba_advisor_tasks WHERE advisor_id = 8 ), " +
            "executions as ( " +
            "SELECT e.task_id, e.execution_name, execution_id, execution_type#, status, execution_end, execution_last_modified, execution_start " +
            "FROM sql_advisor_tasks t " +
            "JOIN dba_advisor_executions e on e.task_id = t.task_id ), " +
            "sql_stats AS ( " +
            "SELECT o.task_id, " +
            "o.execution_name, " +
            "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
            "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)),2) AS impact_sts2sts , " +
            "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , " +
            "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
            "FROM sql_advisor_tasks t " +
            "JOIN dba_advisor_objects o ON o.task_id = t.task_id " +
            "GROUP BY o.task_id, o.execution_name " +
            "), " +
            "params as ( " +
            "SELECT parameter_name, parameter_value, task_id " +
            "FROM dba_advisor_parameters " +
            "WHERE ( " +
            "(parameter_name = 'ORA_EM_PARAM1' " +
            "AND parameter_value = 'WLKD_ANALYSIS') " +
            "OR ( parameter_name = 'ORA_EM_PARAM3' " +
            "AND parameter_value = 'WKLD_ANALYSIS_ONE_TIME') ) ), " +
            "tasks AS ( " +
            "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, upper(p3.parameter_value) AS task_type, " +
            "j.owner AS job_owner, j.job_name, " +
            "j.last_start_date, j.last_start_date + j.last_run_duration AS last_end_date, " +
            "j.start_date, j.enabled, j.state " +
            "FROM sql_advisor_tasks t, " +
            "params p1, " +
            "params p3, " +
            "dba_scheduler_jobs j " +
            "WHERE p1.task_id = t.task_id " +
            "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
            "AND p1.parameter_value = 'WLKD_ANALYSIS' " +
            "AND p3.task_id = t.task_id " +
            "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
            "AND p3.parameter_value = 'WKLD_ANALYSIS_ONE_TIME' " +
            "AND t.task_name = j.comments " +
            "AND t.owner = j.owner %1$s %2$s " +
            "FETCH FIRST ? ROWS ONLY ) " +
            " " +
            "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, " +
            "e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, " +
            "p1e.execution_id  AS reference_trial_id, " +
            "p1e.execution_name AS reference_trial_name, " +
            "s1.owner           AS reference_sqlset_owner, " +
            "s1.name            AS reference_sqlset_name, " +
            "s1.id              AS reference_sqlset_id, " +

            "s1.statement_count AS reference_sqlset_count, " +
            "s1.created         AS reference_sqlset_created, " +
            "s1.last_modified   AS reference_sqlset_updated, " +

            "p2e.execution_id   AS changed_trial_id, " +
            "p2e.execution_name AS changed_trial_name, " +
            "s2.owner           AS changed_sqlset_owner, " +
            "s2.name            AS changed_sqlset_name, " +
            "s2.id              AS changed_sqlset_id, " +

            "s2.statement_count AS changed_sqlset_count, " +
            "s2.created         AS changed_sqlset_created, " +
            "s2.last_modified   AS changed_sqlset_updated, p3.parameter_value AS comparison_metric, " +
            "ss.impact_sts2sts, " +
            "ss.missing_sql, " +
            "ss.new_sql, " +
            "t.job_owner, t.job_name, t.last_start_date, t.last_end_date, t.start_date, t.enabled, t.state " +
            "FROM " +
            "tasks               t, " +
            "executions          e, " +
            "exec_params         p1, exec_params         p1ep1, exec_params         p1ep2, dba_sqlset          s1, " +
            "exec_params         p2, exec_params         p2ep1, exec_params         p2ep2, dba_sqlset          s2, " +
            "exec_params         p3, " +
            "executions          p1e, " +
            "executions          p2e, " +
            "sql_stats           ss " +
            "WHERE e.task_id (+) = t.task_id AND e.execution_type#(+) = 5 AND p1.task_id (+) = e.task_id " +
            "AND p1.execution_name (+) = e.execution_name  AND p1.parameter_name (+) = 'EXECUTION_NAME1' AND p1e.task_id (+) = e.task_id " +
            "AND p1e.execution_name (+) = p1.parameter_value   AND p1ep1.task_id (+) = e.task_id " +
            "AND p1ep1.execution_name (+) = p1e.execution_name " +
            "AND p1ep1.parameter_name (+) = 'SQLSET_OWNER' AND p1ep2.task_id (+) = e.task_id AND p1ep2.execution_name (+) = p1e.execution_name AND p1ep2.parameter_name (+) = 'SQLSET_NAME' " +
            "AND s1.owner (+) = p1ep1.parameter_value AND s1.name (+) = p1ep2.parameter_value " +
            "AND p2.task_id (+) = e.task_id AND p2.execution_name (+) = e.execution_name AND p2.parameter_name (+) = 'EXECUTION_NAME2' " +
            "AND p2e.task_id (+) = e.task_id AND p2e.execution_name (+) = p2.parameter_value AND p2ep1.task_id (+) = e.task_id " +
            "AND p2ep1.execution_name (+) = p2e.execution_name AND p2ep1.parameter_name (+) = 'SQLSET_OWNER' AND p2ep2.task_id (+) = e.task_id " +
            "AND p2ep2.execution_name (+) = p2e.execution_name AND p2ep2.parameter_name (+) = 'SQLSET_NAME' AND s2.owner (+) = p2ep1.parameter_value " +
            "AND s2.name (+) = p2ep2.parameter_value AND p3.task_id (+) = e.task_id AND p3.execution_name (+) = e.execution_name AND p3.parameter_name (+) = 'COMPARISON_METRIC' " +
            "AND ss.task_id (+) = e.task_id AND ss.execution_name (+) = e.execution_name %2$s" +
            "" +
            ", p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC ";


    /**
     * Automatic-task results, showing only the latest comparison per task and every execution that
     * compared the same reference and changed trials. %1$s and %2$s follow the one-time query:
     * filters go inside auto_tasks before FETCH FIRST ?. The trailing %2$s must supply the whole
     * ORDER BY clause, since nothing follows it here.
     */
    public final static String SELECT_TASK_RESULTS_AUTO = "WITH " +
            "auto_tasks AS (   SELECT t.task_id, t.owner, t.task_name, t.description, " +
            "UPPER(p3.parameter_value) as task_type, UPPER(p7.parameter_value) as database_home_page_task " +
            "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p7 " +
            "WHERE t.advisor_id = 8 AND t.execution_type# = 5 " +
            "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' " +
            "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' " +
            "AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' AND p7.task_id = t.task_id AND p7.parameter_name = 'ORA_EM_PARAM7' %1$s %2$s " +
            "FETCH FIRST ? ROWS ONLY), " +
            "comparison_rollups AS (   SELECT o.task_id, o.execution_name,  " +
            "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
            "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)),2) AS impact_sts2sts , " +
            "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , " +
            "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
            "FROM  auto_tasks t, dba_advisor_objects o WHERE  o.task_id = t.task_id GROUP BY o.task_id, o.execution_name ), " +
            "adv_exec_params AS (   SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value " +
            "FROM auto_tasks t, dba_advisor_exec_parameters p " +
            "WHERE p.task_id = t.task_id AND p.parameter_name " +
            "IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC','SQLSET_NAME', 'SQLSET_OWNER') ), " +
            "advisor_execs AS ( SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#, e.execution_end,e.execution_last_modified, e.execution_start, e.status " +
            "FROM auto_tasks t, dba_advisor_executions e " +
            "WHERE t.task_id = e.task_id AND e.advisor_id = 8 ), " +
            "latest_comparisons_pre AS (SELECT * FROM (SELECT t.task_id, t.owner, t.task_name, e.execution_id, t.task_type,  " +
            "t.description,t.database_home_page_task,e.execution_name, e.execution_end, " +
            "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn " +
            "FROM auto_tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 ),latest_comparisons_2 AS (SELECT /*+ materialize */ e.task_id, " +
            "e.owner,e.task_name,e.execution_id,e.execution_name,e.task_type,  e.description, e.database_home_page_task,e.execution_end,ep2e.execution_id  AS changed_trial_id," +
            "ep2e.execution_name AS changed_trial_name FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name " +
            "AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), " +
            "latest_comparisons AS (SELECT e.task_id, e.owner, e.task_name, e.execution_id, e.execution_name,  e.task_type, e.description, e.database_home_page_task,e.execution_end," +
            "ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name,e.changed_trial_id, e.changed_trial_name FROM latest_comparisons_2 e, " +
            "adv_exec_params ep1,advisor_execs ep1e  WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name " +
            "AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value), all_comparisons AS ( SELECT c.task_id, c.owner, c.task_name, c.task_type,  " +
            "c.description, c.database_home_page_task, e.execution_id, e.execution_name, e.execution_end as last_modified, e.execution_start, e.execution_end, " +
            "e.execution_last_modified, e.status as execution_status, c.reference_trial_id, c.reference_trial_name, c.changed_trial_id, c.changed_trial_name, ep3.parameter_value AS comparison_metric " +
            "FROM latest_comparisons c, advisor_execs e, adv_exec_params ep1, adv_exec_params ep2, adv_exec_params ep3 WHERE e.task_id = c.task_id AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name " +
            "AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1.parameter_value = c.reference_trial_name AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name " +
            "AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name " +
            "AND ep3.parameter_name = 'COMPARISON_METRIC' ) " +
            "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, " +
            "t.task_type, t.database_home_page_task, t.execution_id, t.execution_name, t.execution_start, " +
            "t.execution_last_modified,t.execution_end, t.execution_status, t.reference_trial_id, t.reference_trial_name, s1.owner as reference_trial_sts_owner, " +
            "sp1.parameter_value as reference_trial_sts_name, " +
            "s1.id as reference_trial_sts_id, " +
            "s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, s1.last_modified   AS reference_sqlset_updated, " +
            "t.changed_trial_id, t.changed_trial_name,  s2.owner as changed_trial_sts_owner, " +
            "sp2.parameter_value as changed_trial_sts_name, s2.id as changed_trial_sts_id,  " +
            "s2.statement_count AS changed_sqlset_count, s2.created         AS changed_sqlset_created, s2.last_modified             AS changed_sqlset_updated, " +
            "t.comparison_metric, NVL(v.impact_sts2sts, 0) AS impact, NVL(v.missing_sql, 0) AS missing_sql, " +
            "NVL(v.new_sql, 0) new_sql FROM all_comparisons t, " +
            "adv_exec_params sp0, " +
            "adv_exec_params sp1, " +
            "adv_exec_params sp2, " +
            "dba_sqlset s1, " +
            "dba_sqlset s2, " +
            "" +
            "comparison_rollups v  WHERE  sp1.task_id = t.task_id AND sp1.execution_name = t.reference_trial_name AND sp1.parameter_name = 'SQLSET_NAME' AND sp0.task_id = t.task_id AND sp0.execution_name = t.reference_trial_name " +
            "AND sp0.parameter_name = 'SQLSET_OWNER' AND s1.owner = sp0.parameter_value AND s1.name = sp1.parameter_value " +
            "AND sp2.task_id = t.task_id AND   sp2.execution_name = t.changed_trial_name  AND   sp2.parameter_name = 'SQLSET_NAME'  AND s2.owner = t.owner AND   s2.name = sp2.parameter_value " +
            "AND v.task_id = t.task_id " +
            "AND v.execution_name = t.execution_name %2$s ";

    /**
     * Lists scheduled analysis tasks with their jobs. The single ? after ORA_EM_PARAM3 takes the
     * task type value. Callers append FILTER_* fragments, and usually SELECT_LIMIT_BY, after the
     * final clause. The text goes through String.format, which is why the LIKE wildcard is written
     * %%. It reaches the database as 'WKLD_TASK_%'.
     */
    public final static String SELECT_TASK_EXECUTIONS = "WITH job_executions AS ( " +
            "  SELECT owner, job_name, COUNT(*) AS executions " +
            "  FROM dba_scheduler_job_run_details " +
            "  WHERE job_subname IS NULL " +
            "  GROUP BY owner, job_name " +
            ") " +
            "SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value) AS task_type, UPPER(p7.parameter_value) as database_home_page_task,  " +
            "j.job_name, j.owner AS job_owner, j.state, j.last_start_date, j.last_start_date + j.last_run_duration, j.next_run_date, " +
            "j.start_date, j.end_date, " +
            "TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs, " +
            "j.enabled, NVL(d.executions, 0) AS previous_executions, NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page  " +
            "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p7, dba_scheduler_jobs j, job_executions d " +
            "WHERE t.advisor_id = 8 AND p1.task_id = t.task_id AND p1.parameter_name =  'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' " +
            "AND p3.parameter_name = 'ORA_EM_PARAM3'  " +
            "AND p3.task_id = t.task_id  " +
            "AND p3.parameter_value = ? " +
            "AND p7.task_id = t.task_id " +
            "AND p7.parameter_name = 'ORA_EM_PARAM7' " +
            "AND j.owner = t.owner " +
            "AND j.comments = t.task_name " +
            "AND j.owner = d.owner(+) " +
            "AND j.job_name LIKE 'WKLD_TASK_%%' " +
            "AND j.job_name = d.job_name(+) " +
            "AND j.job_subname IS NULL ";

    /**
     * Binds the same pattern twice, once for the name and once for the description. The caller
     * supplies any LIKE wildcards. UPPER on both sides makes the match case-insensitive.
     */
    public final static String FILTER_BY_NAME_OR_DESC =
            "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) ";

    /**
     * Owner filter with one bind. Both sides are upper-cased, so binding abc matches the owner
     * ABC. It relies on alias t exposing an owner column. That holds in the task CTEs of the
     * results and overview templates and in the base task queries. It does not hold in
     * SELECT_RESULTS_BY_TASK, where %1$s sits inside comparison_sets and t is my_tasks, which
     * selects only task_id.
     */
    public final static String FILTER_BY_OWNER =
            "AND UPPER(t.owner) = UPPER(?) ";

    /**
     * Inclusive lower bound on t.last_modified, with one bind, a date or timestamp. Paired with
     * FILTER_BY_LAST_MODIFIED_END it forms a closed range. A start later than the end returns no
     * rows rather than raising an error. Its bind position follows where the fragment lands in the
     * final text: inside a template's %1$s slot, that is before the FETCH FIRST limit and after
     * any bind that appears earlier, such as the task id in SELECT_RESULTS_BY_TASK.
     */
    public final static String FILTER_BY_LAST_MODIFIED_START =
            "AND t.last_modified >= ? ";

    /**
     * Inclusive upper bound on t.last_modified, with one bind. The comparison covers the full date
     * and time. Binding a day at 00:00 as the end therefore excludes a task modified at 09:30 on
     * that same day, so to include that day the caller must bind a later instant. A task whose
     * last_modified is NULL never satisfies the comparison and is dropped.
     */
    public final static String FILTER_BY_LAST_MODIFIED_END =
            "AND t.last_modified <= ? ";

    /**
     * Lower bound on the job's last start, with one bind. It refers to alias j, so it fits only
     * text that joins the scheduler job as j: SELECT_TASK_EXECUTIONS, SELECT_TASK and the tasks
     * CTE of SELECT_TASK_RESULTS_ONE_TIME. It does not fit the automatic, overview or by-task
     * templates. A job that has never run has a NULL last_start_date, which fails the comparison,
     * so such jobs are excluded. On SELECT_TASK, which outer-joins the job, this condition also
     * drops tasks that have no job at all.
     */
    public final static String FILTER_BY_TIME_STARTED =
            "AND j.last_start_date >= ? ";

    /**
     * Only enabled jobs count as scheduled. A disabled job with a next_run_date does not match.
     */
    public final static String FILTER_BY_TIME_SCHEDULED =
            "AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ";

    /**
     * Two binds, the start bound first and the scheduled bound second. The OR is parenthesized so
     * it does not escape the preceding AND chain.
     */
    public final static String FILTER_BY_TIME_STARTED_OR_TIME_SCHEDULED =
            "AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ";

    /**
     * Row limit, with one bind, the maximum row count. FETCH FIRST must come after any ORDER BY,
     * so it is appended after every filter and its bind is set last. Without an ORDER BY, which
     * rows survive is not fixed. SELECT_TASK_EXECUTIONS has no ORDER BY of its own, so a stable
     * page needs one appended before this fragment. Binding 0 returns no rows. The CTE templates
     * carry their own FETCH FIRST ? and do not take this fragment.
     */
    public final static String SELECT_LIMIT_BY =
            "FETCH FIRST ? ROWS ONLY ";

    /**
     * Sets ORA_EM_PARAM7 on the named task. Binds are the task name, then the value.
     */
    public final static String UPDATE_DATABASE_HOME_PAGE_TASK_VALUE =
            "BEGIN   " +
            "dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM7', value => ?); " +
            "END;";

    /**
     * Single-task lookup meant to be completed with SELECT_TASK_BY_ID or SELECT_TASK_BY_NAME. Its
     * LIKE uses a bare %, so it must not pass through String.format unescaped.
     */
    public final static String SELECT_TASK =
            "SELECT t.task_id, t.task_name, t.owner, t.description, " +
            "t.created, t.last_modified, " +
            "UPPER(p3.parameter_value) as task_type, " +
            "j.owner AS job_owner, " +
            "j.job_name, " +
            "j.state, j.last_start_date, " +
            "j.next_run_date, " +
            "j.enabled, " +
            "j.start_date, j.end_date, " +
            "j.schedule_type, " +
            "j.repeat_interval, " +
            "UPPER(p7.parameter_value) as database_home_page_task " +
            "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p7, " +
            "dba_scheduler_jobs j " +
            "WHERE t.advisor_id = 8 " +
            "AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' AND p1.task_id = t.task_id " +
            "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
            "AND p7.parameter_name = 'ORA_EM_PARAM7' " +
            "AND j.job_name(+) LIKE 'WKLD_TASK_%' " +
            "AND p3.task_id = t.task_id " +
            "AND p7.task_id = t.task_id " +
            "AND t.task_name = j.comments(+) " +
            "AND t.owner = j.owner(+) ";


    /**
     * Completes SELECT_TASK for one task, with one bind, the task id. SELECT_TASK inner-joins the
     * ORA_EM_PARAM3 and ORA_EM_PARAM7 parameter rows, so a task lacking either one returns no row.
     * The job is outer-joined, so a task without a matching WKLD_TASK_ job still returns one row,
     * with null job columns. If several matching jobs carry the task name as their comment, the
     * task appears once per job.
     */
    public final static String SELECT_TASK_BY_ID =
            "AND t.task_id = ? ";

    /**
     * Binds are the owner, then the task name. The owner is compared exactly here, unlike the
     * case-insensitive FILTER_BY_OWNER.
     */
    public final static String SELECT_TASK_BY_NAME =
            "AND t.owner = ? " +
            "AND t.task_name = ? ";

    /**
     * Comparison results for one task. Binds are the task id first, then any values for %1$s/%2$s,
     * then the row limit. FETCH FIRST limits distinct trial pairs, not result rows. Each pair then
     * fans out to every comparison execution over it.
     */
    public final static String SELECT_RESULTS_BY_TASK =
            "WITH exec_params AS (SELECT task_id,parameter_name,parameter_value,execution_name FROM dba_advisor_exec_parameters WHERE parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC')), " +
                    "my_tasks AS (SELECT task_id FROM dba_advisor_tasks WHERE advisor_id = 8), " +
                    "my_executions AS (SELECT task_id, execution_name, execution_type#, execution_id, execution_start, execution_last_modified, execution_end, status FROM dba_advisor_executions WHERE execution_type# = 5 OR execution_type# = 6), " +
                    "comparison_sets AS (select distinct t.task_id, p1e.execution_id   as reference_trial_id, p1e.execution_name as reference_trial_name, p2e.execution_id   as changed_trial_id, p2e.execution_name as changed_trial_name " +
                    "FROM my_tasks t, my_executions e, exec_params p1, my_executions p1e, exec_params p2, my_executions p2e WHERE t.task_id = ? " +
                    "AND p1.task_id = t.task_id  AND p1.execution_name = e.execution_name    AND p1.parameter_name = 'EXECUTION_NAME1' " +
                    "AND p1e.task_id = t.task_id AND p1e.execution_name = p1.parameter_value  AND p2.task_id = t.task_id  AND p2.execution_name = e.execution_name " +
                    "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = t.task_id AND p2e.execution_name = p2.parameter_value %1$s %2$s FETCH FIRST ? ROWS ONLY)," +
                    "comparison_rollups AS ( SELECT   o.task_id, o.execution_name, " +
                    "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)),2) AS impact_sts2sts , " +
                    "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , " +
                    "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                    "FROM    my_tasks t,dba_advisor_objects o WHERE  o.task_id = t.task_id GROUP BY o.task_id, o.execution_name) " +
                    " " +
                    "SELECT c.reference_trial_id, c.reference_trial_name, s1.owner           AS reference_sqlset_owner, s1.NAME            AS reference_sqlset_name, " +
                    "s1.id              AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, s1.last_modified   AS reference_sqlset_updated, " +
                    "c.changed_trial_id, c.changed_trial_name, s2.owner           AS changed_sqlset_owner, s2.NAME            AS changed_sqlset_name, " +
                    "s2.id              AS changed_sqlset_id, s2.statement_count AS changed_sqlset_count, s2.created         AS changed_sqlset_created, s2.last_modified   AS changed_sqlset_updated, " +
                    "e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, " +
                    "p3.parameter_value AS comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql " +
                    "FROM comparison_sets c " +
                    "JOIN my_executions e ON e.task_id = c.task_id " +
                    "JOIN exec_params p1 ON p1.task_id = c.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = c.reference_trial_name " +
                    "JOIN dba_advisor_exec_parameters p1ep1 ON  p1ep1.task_id = c.task_id AND p1ep1.execution_name = c.reference_trial_name " +
                    "JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND p1ep2.execution_name = c.reference_trial_name " +
                    "JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.NAME = p1ep2.parameter_value " +
                    "JOIN exec_params p2 ON p2.task_id = c.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = c.changed_trial_name " +
                    "JOIN   dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = c.task_id AND p2ep1.execution_name = c.changed_trial_name " +
                    "JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name = c.changed_trial_name " +
                    "JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.NAME = p2ep2.parameter_value " +
                    "JOIN exec_params p3 ON p3.task_id = e.task_id " +
                    "AND p3.execution_name = e.execution_name " +
                    "LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name " +
                    "WHERE e.execution_type# = 5 AND       p1.parameter_name = 'EXECUTION_NAME1' AND       p1ep1.parameter_name = 'SQLSET_OWNER' " +
                    "AND       p1ep2.parameter_name = 'SQLSET_NAME' AND       p2.parameter_name = 'EXECUTION_NAME2' " +
                    "AND       p2ep1.parameter_name = 'SQLSET_OWNER' AND       p2ep2.parameter_name = 'SQLSET_NAME' " +
                    "AND       p3.parameter_name = 'COMPARISON_METRIC'  " +
                    "ORDER BY c.changed_trial_id DESC, c.reference_trial_id DESC, e.execution_id desc";

    /**
     * Run history for one task, bound by task id. The bare % in LIKE means this text must not be
     * passed through String.format unescaped. The duration is whole seconds, computed as in
     * SELECT_TASK_EXECUTIONS.
     */
    public final static String SELECT_EXECUTIONS_BY_TASK =
            "SELECT r.log_id, r.status, r.actual_start_date AS time_started, r.actual_start_date + r.run_duration AS time_completed, " +
                    "TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+EXTRACT(HOUR FROM run_duration)*60*60+EXTRACT(MINUTE FROM run_duration)*60+EXTRACT(SECOND FROM run_duration)) AS duration_in_secs " +
                    "FROM dba_advisor_tasks t, dba_scheduler_jobs j, " +
                    "dba_scheduler_job_run_details r " +
                    "WHERE t.advisor_id = 8 " +
                    "AND t.task_id = ? " +
                    "AND j.owner = t.owner " +
                    "AND j.comments = t.task_name " +
                    "AND j.job_subname IS NULL " +
                    "AND r.owner = j.owner " +
                    "AND j.job_name LIKE 'WKLD_TASK_%' " +
                    "AND r.job_name = j.job_name " +
                    "AND r.job_subname IS NULL ";

    /**
     * One-row summary across one-time tasks. %1$s takes extra filters on the tasks CTE, and
     * literal % in them must be written %%. Inner joins drop tasks with no comparison, metric or
     * stats, so the NULL branches of the CASE expressions are never taken here.
     */
    public final static String SELECT_TASKS_OVERVIEW_ONE_TIME =
            "WITH params AS (SELECT parameter_name, parameter_value, task_id  FROM dba_advisor_parameters " +
                    "WHERE ((parameter_name= 'ORA_EM_PARAM1' AND parameter_value = 'WLKD_ANALYSIS') " +
                    "OR (parameter_name = 'ORA_EM_PARAM3' AND parameter_value = 'WKLD_ANALYSIS_ONE_TIME')) ),  " +
                    "sql_advisor_tasks as (SELECT task_id, task_name, owner, last_modified FROM dba_advisor_tasks WHERE advisor_id = 8 ), " +
                    "executions AS ( SELECT  e.task_id, e.execution_name  FROM sql_advisor_tasks t " +
                    "JOIN dba_advisor_executions e on e.task_id = t.task_id " +
                    "AND e.execution_type# = 5 ), " +
                    "exec_params AS ( SELECT  ep.task_id, ep.parameter_name, ep.parameter_value, ep.execution_name " +
                    "FROM dba_advisor_exec_parameters ep JOIN executions e on e.task_id = ep.task_id " +
                    "AND e.execution_name = ep.execution_name " +
                    "AND ep.parameter_name = 'COMPARISON_METRIC' ), " +
                    "sql_stats AS ( SELECT o.task_id,  o.execution_name, " +
                    "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)),2) AS impact_sts2sts , " +
                    "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , " +
                    "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                    "FROM sql_advisor_tasks t JOIN dba_advisor_objects o ON  o.task_id = t.task_id " +
                    "GROUP BY o.task_id, o.execution_name ), " +
                    "tasks AS ( SELECT t.task_id, t.task_name, t.owner, e.execution_name AS comparison_name, " +
                    "ep3.parameter_value AS comparison_metric,  " +
                    "CASE WHEN e.execution_name IS NULL THEN NULL ELSE nvl(ss.impact_sts2sts, 0) END AS impact_sts2sts, " +
                    "CASE WHEN e.execution_name IS NULL THEN NULL ELSE nvl(ss.missing_sql, 0) END AS missing_sql, " +
                    "CASE WHEN e.execution_name IS NULL THEN NULL ELSE nvl(ss.new_sql, 0) END AS new_sql " +
                    "FROM sql_advisor_tasks t JOIN params p1 ON p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' " +
                    "JOIN params p3 ON p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' " +
                    "AND p3.parameter_value = 'WKLD_ANALYSIS_ONE_TIME' JOIN executions e ON  e.task_id = t.task_id JOIN exec_params ep3 ON ep3.task_id = e.task_id " +
                    "AND ep3.execution_name = e.execution_name " +
                    "JOIN sql_stats ss ON ss.task_id = e.task_id  AND ss.execution_name = e.execution_name %1$s ),  " +
                    "tasks_with_change AS ( SELECT COUNT(DISTINCT(task_id)) AS changed_count FROM tasks WHERE missing_sql != 0 OR new_sql != 0 ), " +
                    "other_stats AS ( SELECT COUNT(DISTINCT(task_id)) AS total_count, " +
                    "SUM( CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END ) AS improved_count, " +
                    "SUM( CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END ) AS regressed_count, " +
                    "SUM(CASE WHEN  impact_sts2sts = 0 THEN 1 ELSE 0 END ) AS unchanged_count FROM tasks) " +
                    "SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM tasks_with_change, other_stats";


    /**
     * Summary for automatic tasks, using only each task's latest completed comparison and the
     * executions over the same trial pair. %1$s appends filters inside auto_tasks. Unlike the
     * results query, advisor_execs here keeps only COMPLETED executions.
     */
    public final static String SELECT_TASKS_OVERVIEW_AUTO =
            "WITH auto_tasks AS (   SELECT t.task_id, t.owner, t.task_name FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3 " +
                    "WHERE t.advisor_id = 8 AND t.execution_type# = 5 AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' " +
                    "AND p1.parameter_value = 'WLKD_ANALYSIS' AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' " +
                    "%1$s ), " +
                    "comparison_rollups AS (   SELECT o.task_id, o.execution_name,  " +
                    "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " +
                    "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)),2) AS impact_sts2sts , " +
                    "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , " +
                    "SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                    "FROM  auto_tasks t, dba_advisor_objects o WHERE  o.task_id = t.task_id GROUP BY o.task_id, o.execution_name ), " +
                    "adv_exec_params AS (   SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value " +
                    "FROM auto_tasks t, dba_advisor_exec_parameters p " +
                    "WHERE p.task_id = t.task_id AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC','SQLSET_NAME') ), " +
                    "advisor_execs AS ( SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#,e. execution_end FROM auto_tasks t, dba_advisor_executions e " +
                    "WHERE t.task_id = e.task_id AND e.advisor_id = 8 AND e.status = 'COMPLETED' ), " +
                    "latest_comparisons_pre AS (SELECT * FROM (SELECT t.task_id, t.owner, t.task_name,  e.execution_id, e.execution_name, e.execution_end, " +
                     "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn " +
                    "FROM auto_tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 ),latest_comparisons_2 AS (SELECT /*+ materialize */ e.task_id, " +
                    "e.owner,e.task_name,e.execution_id,e.execution_name,e.execution_end,ep2e.execution_id  AS changed_trial_id," +
                    "ep2e.execution_name AS changed_trial_name FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name " +
                    "AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), " +
                    "latest_comparisons AS (SELECT e.task_id, e.owner, e.task_name,e.execution_id, e.execution_name,  e.execution_end," +
                    "ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name,e.changed_trial_id, e.changed_trial_name FROM latest_comparisons_2 e, " +
                    "adv_exec_params ep1,advisor_execs ep1e  WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name " +
                    "AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value), " +
                    "all_comparisons_1 AS (SELECT /*+ materialize */ c.task_id, c.owner, c.task_name, " +
                    "c.reference_trial_id, c.reference_trial_name,  " +
                    "c.changed_trial_id,c.changed_trial_name, e.execution_id, e.execution_name,e.execution_end AS last_modified " +
                    "FROM latest_comparisons c, advisor_execs e,adv_exec_params ep1 WHERE e.task_id = c.task_id AND ep1.task_id = e.task_id " +
                    "AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' " +
                    "AND ep1.parameter_value = c.reference_trial_name), " +
                    "all_comparisons_2 AS (SELECT c.task_id,c.owner, c.task_name, c.execution_id,c.execution_name, c.last_modified, " +
                    "c.reference_trial_id,c.reference_trial_name,  c.changed_trial_id,c.changed_trial_name FROM all_comparisons_1 c,adv_exec_params   ep2 " +
                    "WHERE ep2.task_id = c.task_id AND ep2.execution_name = c.execution_name " +
                    "AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name), " +
                    "all_comparisons AS (SELECT c.task_id, c.owner, c.task_name, c.execution_id,c.execution_name, c.last_modified, " +
                    "c.reference_trial_id,c.reference_trial_name, c.changed_trial_id, c.changed_trial_name,ep3.parameter_value AS comparison_metric " +
                    "FROM all_comparisons_2 c,adv_exec_params ep3 WHERE ep3.task_id = c.task_id AND ep3.task_id = c.task_id AND ep3.execution_name = c.execution_name " +
                    "AND ep3.parameter_name = 'COMPARISON_METRIC'),  " +
                    "comparisons_with_stats AS (SELECT c.task_id, NVL(v.impact_sts2sts, 0) AS impact_sts2sts, " +
                    "NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql " +
                    "FROM all_comparisons c, comparison_rollups v WHERE  v.task_id = c.task_id AND v.execution_name = c.execution_name ), " +
                    "tasks_with_stats AS ( SELECT COUNT(DISTINCT(task_id)) AS total_count, " +
                    "COUNT(DISTINCT CASE WHEN missing_sql != 0 OR new_sql != 0 THEN task_id ELSE null END) AS changed_count, " +
                    "SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, " +
                    "SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, " +
                    "SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count " +
                    "FROM comparisons_with_stats) " +
                    "SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM tasks_with_stats";


    /**
     * Reads the stored metric result rows for one target. The bind is the target GUID as a hex
     * string, converted by HEXTORAW.
     */
    final static String SELECT_LATEST_WLA_METRIC_RESULT = "SELECT  task_id, task_name, task_owner," +
            "task_description, comparison_metric,schedule_details,execution_id, latest_execution_name, before_value, after_value," +
            " overall_sql_count, overall_plan_change_count, overall_impact, unchange_sql_count, unchange_plan_change_count," +
            "regress_sql_count, regress_plan_change_count,regress_impact,improve_sql_count, improve_plan_change_count, improve_impact," +
            " common_sql_count, common_plan_change_count, common_impact," +
            "missing_sql_count, missing_impact,new_sql_count, new_sql_impact," +
            "collection_timestamp " +
            "FROM MGMT_DB_WLA_METRIC_RESULT  WHERE target_guid = HEXTORAW(?) ";


    /**
     * Binds are the earliest creation time, the owner, then the description pattern, with any
     * wildcard supplied by the caller.
     */
    public final static String SELECT_AUTO_GENERATED_STS =
            "SELECT s.name, s.owner FROM all_sqlset s WHERE s.created >= ? AND s.owner = ? AND s.description LIKE (?)";

    /**
     * Cleanup block run by the scheduler job. String.format fills the four %s in order: task name,
     * creation date text, its date format, then the description prefix of the tuning sets.
     * %%NOTFOUND and the %% in the LIKE pattern become single % after formatting.
     */
    public final static String REMOVE_WLA_STS_PLSQL =
            "DECLARE " +
                    "l_task_name VARCHAR2(64) := '%s'; " +
                    "l_task_id NUMBER; " +
                    "l_task_exists BOOLEAN := TRUE; " +

                    "l_count NUMBER; " +
                    "l_ref_id NUMBER; " +
                    "l_cursor SYS_REFCURSOR; " +
                    "l_sql_query VARCHAR2(100); " +
                    "l_descript_value VARCHAR2(100); " +
                    "l_sqlset_id NUMBER; " +
                    "l_sqlset_name VARCHAR2(128); " +
                    "l_in_use BOOLEAN; " +
                    "l_remove_refs BOOLEAN; " +
                    "l_ref_taskname VARCHAR2(50); " +
                    "l_task_createdate DATE := TO_DATE ('%s','%s');" +

                    "BEGIN " +
                    "BEGIN " +
                    "SELECT task_id INTO l_task_id FROM user_advisor_tasks WHERE task_name = l_task_name; " +
                    "EXCEPTION " +
                    "WHEN OTHERS THEN " +
                    "l_task_exists := FALSE; " +
                    "END; " +
                    "IF l_task_exists = TRUE THEN    dbms_output.put_line ('Task Exists, no Tuning Set cleanup will be performed'); " +
                    "RETURN;  " +
                    "END IF;  " +
                    "l_descript_value := '%s. %%'; " +
                    "l_sql_query := 'SELECT s.id, s.name FROM user_sqlset s WHERE s.description LIKE :b1 AND s.created >= :b2';" +
                    "l_count := 0;" +
                    "OPEN l_cursor FOR l_sql_query USING l_descript_value, l_task_createdate; " +
                    "LOOP  " +
                    "FETCH l_cursor INTO l_sqlset_id, l_sqlset_name;  " +
                    "EXIT WHEN l_cursor%%NOTFOUND;   " +
                    "l_count := l_count + 1; " +
                    "l_in_use := false; " +

                    "BEGIN  " +
                    "dbms_sqltune.drop_sqlset (l_sqlset_name); " +
                    "EXCEPTION WHEN OTHERS THEN   " +
                    "IF sqlcode = -13757 THEN l_in_use := TRUE; " +
                    "ELSE RAISE;  " +
                    "END IF; " +
                    "END; " +

                    "IF l_in_use = TRUE THEN   " +
                    "SELECT SUBSTR(description, instr(description, 'task: ', - 1) + 6), id " +
                    "INTO l_ref_taskname, l_ref_id  " +
                    "FROM user_sqlset_references WHERE sqlset_name = l_sqlset_name; " +
                    "l_remove_refs := FALSE; " +
                    "BEGIN  " +
                    "dbms_output.put_line('Sql Tuning set: ' || l_sqlset_name ||  ' is being referenced by: ' || l_ref_taskname || '...task will be dropped.'); " +
                    "dbms_sqlpa.drop_analysis_task(task_name => l_ref_taskname);  " +
                    "EXCEPTION   " +
                    "WHEN OTHERS THEN   " +
                    "IF sqlcode = -13605 THEN   " +
                    "l_remove_refs := TRUE;  " +

                    "ELSE " +
                    "RAISE;      " +
                    "END if;     " +
                    "END;  " +
                    "IF l_remove_refs = true THEN   " +
                    "dbms_output.put_line('Dropping reference task ' ||  l_ref_taskname || ' failed, attempting to drop reference id manually'); " +
                    "BEGIN" +
                    "    dbms_sqltune.remove_sqlset_reference (l_sqlset_name, l_ref_id); " +
                    "EXCEPTION   " +
                    "WHEN OTHERS THEN   " +
                    "dbms_output.put_line('Dropping reference failed for ' ||  l_sqlset_name || ' ID: ' || l_ref_id); " +
                    "l_count := l_count - 1; " +
                    "END; " +
                    "END IF; " +
                    "END IF; " +
                    "END LOOP; " +
                    "CLOSE l_cursor; " +

                    "dbms_output.put_line ('SQL Tuning Sets Removed: ' || l_count);  " +
                    "END;";

    /**
     * The target GUID is bound as a hex string.
     */
    public final static String GET_TARGET_META_VER = "SELECT target_type, type_meta_ver " +
            "FROM mgmt_targets " +
            "WHERE target_guid = HEXTORAW(?)";

    /**
     * Returns 'true' or 'false' as text, not a boolean. No row means the collection name was not
     * found for that target.
     */
    public final static String CHECK_METRIC_COLLECTION_STATUS = "SELECT (case when UPPER(disabled) = 'YES' " +
            "THEN 'true' ELSE 'false' END) AS disabled " +
            "FROM sysman.mgmt$target_collections " +
            "WHERE target_guid = HEXTORAW(?) " +
            "AND coll_name= ?";

    /**
     * Finds the automatic task whose ORA_EM_PARAM7 is 'HOME_PAGE_TASK'. The parameter value is
     * compared exactly here, while other queries report it UPPER-cased.
     */
    public final static String SELECT_DATABASE_HOME_PAGE_TASK =
            "SELECT t.task_id, t.task_name, t.owner, " +
                    "t.created, t.last_modified, " +
                    "UPPER(p3.parameter_value) as task_type,  " +
                    "UPPER(p7.parameter_value) as database_home_page_task " +
                    "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p7 " +
                    "WHERE t.advisor_id = 8 " +
                    "AND p1.parameter_name = 'ORA_EM_PARAM1' " +
                    "AND p1.parameter_value = 'WLKD_ANALYSIS' " +
                    "AND p1.task_id = t.task_id " +
                    "AND p3.parameter_name = 'ORA_EM_PARAM3' " +
                    "AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' " +
                    "AND p3.task_id = t.task_id " +
                    "AND t.task_id = p7.task_id " +
                    "AND p7.parameter_name = 'ORA_EM_PARAM7' " +
                    "AND p7.parameter_value = 'HOME_PAGE_TASK' ";

    /**
     * Checks whether the task stored for a target is the given one. Binds are the target GUID as
     * hex text, then the task id. A row comes back only when both match. Once
     * UPSERT_WLA_TASK_INFO_SQL has replaced the task id for that target, asking with the old id
     * returns nothing. hextoraw turns the hex text into the raw GUID, and text with non-hex
     * characters makes the database raise an error instead of simply matching nothing.
     */
    public static final String SELECT_WLA_INFO_TASK = "SELECT target_guid, task_id " +
            "FROM em_db_wla_task_info WHERE target_guid = hextoraw(?) AND task_id = ?";

    /**
     * Matches on target_guid alone, so each target keeps at most one row, and a new task id
     * replaces the old one. Binds, in order: guid, status, task_id for the update, then guid,
     * task_id, status for the insert.
     */
    public static final String UPSERT_WLA_TASK_INFO_SQL = "MERGE INTO em_db_wla_task_info " +
            "USING dual ON (target_guid = hextoraw(?)) " +
            "WHEN MATCHED THEN UPDATE SET " +
            "status = ?, last_updated = sysdate, task_id = ? " +
            "WHEN NOT MATCHED THEN INSERT (target_guid, task_id, status, last_updated) VALUES " +
            "(hextoraw(?),?,?,sysdate) ";

    /**
     * Deletes only if both target and task id match, so a row already replaced by a newer task id
     * stays.
     */
    public static final String REMOVE_WLA_TASK_INFO_SQL = "DELETE FROM em_db_wla_task_info " +
            "WHERE target_guid = hextoraw(?) " +
            "AND task_id = ?";

    /**
     * Clears every metric result row for a target, whatever task produced it. It takes one bind,
     * the GUID as hex text. Unlike REMOVE_WLA_TASK_INFO_SQL it does not check the task id, so
     * running it after a newer task has taken over the target also removes that task's stored
     * results. Unquoted identifiers are case-insensitive in Oracle, so this is the same table that
     * SELECT_LATEST_WLA_METRIC_RESULT reads. Deleting zero rows is not an error.
     */
    public static final String REMOVE_WLA_TASK_FROM_METRIC_RESULT_SQL = "DELETE FROM mgmt_db_wla_metric_result " +
            "WHERE target_guid = hextoraw(?)";

    static {

        // Keys are the action names a caller looks up. Each maps to a block taking one bind, the
        // job name.
        actionQueryMap.put("STOP_JOB", STOP_JOB);
        // HashMap.put replaces any earlier value stored under the same key, so each action name
        // must stay distinct or the later block silently wins. DISABLE_JOB binds the job name to a
        // parameter called name and STOP_JOB binds it to job_name. A caller still sees the same
        // single bind for every entry.
        actionQueryMap.put("DISABLE_JOB", DISABLE_JOB);
        // Last of the three entries. CREATE_STS_CLEANUP_JOB is not registered: it takes two binds
        // plus a String.format step, which the one-bind pattern these entries share does not
        // cover.
        actionQueryMap.put("ENABLE_JOB", ENABLE_JOB);

    }
}
