/*
 * Holds the SQL text for reading advisor task executions from dba_advisor_executions and
 * dba_advisor_exec_parameters; callers bind the task id first and, in most statements, an
 * execution id after it. A comparison execution is one whose execution_type is 'COMPARE
 * PERFORMANCE', and it is tied to the two trials it compares through its EXECUTION_NAME1 and
 * EXECUTION_NAME2 parameters. Those parameter values are joined back to executions by name within
 * the same task.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

public class SPATaskExecutionSQLList {

    /**
     * Binds task id, then execution id, and returns the execution's name and type; there are no
     * rows when that execution id is not part of the given task.
     */
    public static final String SELECT_TASK_EXECUTION_BY_ID = "SELECT e.execution_name, e.execution_type "
            + "FROM dba_advisor_executions e "
            + "WHERE e.task_id  = ? AND e.execution_id = ? ";

    /**
     * Takes only the task id; dropping 'COMPARE PERFORMANCE' rows leaves just the completed
     * trials, sorted by name.
     */
    public static final String GET_COMPLETED_TRIAL_EXECUTIONS
            = "SELECT e.execution_id, e.execution_name, e.description, e.execution_type "
            + "FROM dba_advisor_executions e "
            + "WHERE e.task_id  = ? AND e.status = 'COMPLETED' AND e.execution_type != 'COMPARE PERFORMANCE' "
            + "ORDER BY e.execution_name";

    /**
     * Takes only the task id. For each completed comparison, the reference trial comes from
     * EXECUTION_NAME1, the changed trial from EXECUTION_NAME2 and the metric from
     * COMPARISON_METRIC. Because these are inner joins, a comparison missing any of the three
     * parameters yields no row. DISTINCT merges comparisons that repeat the same trial pair and
     * metric into one row.
     */
    public static final String GET_REFERENCE_TRIAL_EXECUTIONS
            = "SELECT DISTINCT p1e.execution_id as reference_trial_id, p1e.execution_name as reference_trial_name, "
            + "p1e.description as reference_trial_desc, p1e.execution_type as reference_trial_exec_type, "
            + "p2e.execution_id as changed_trial_id, p2e.execution_name as changed_trial_name, "
            + "p3.parameter_value as comparison_metric "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
            + "dba_advisor_exec_parameters p3, dba_advisor_executions p1e, dba_advisor_executions p2e "
            + "WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE' "
            + "AND e.status = 'COMPLETED' "
            + "AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name "
            + "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value "
            + "AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name "
            + "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value "
            + "AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name "
            + "AND p3.parameter_name = 'COMPARISON_METRIC' "
            + "ORDER BY p1e.execution_name, p2e.execution_name, p3.parameter_value";

    /**
     * Binds task id, then execution id; only the listed trial settings are returned, and a setting
     * whose value is 'UNUSED' is left out, so it is simply absent from the result.
     */
    public static final String GET_TRIAL_EXEC_PARAMETERS
            = "SELECT p.parameter_name, p.parameter_type, p.parameter_value, p.description "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p "
            + "WHERE e.task_id = ? AND e.execution_id = ? AND "
            + "p.task_id = e.task_id AND p.execution_name = e.execution_name AND "
            + "p.parameter_value <> 'UNUSED' AND p.parameter_name IN ("
            + "'APPLY_CAPTURED_COMPILENV',"
            + "'DISABLE_MULTI_EXEC',"
            + "'EXECUTE_FULLDML',"
            + "'LOCAL_TIME_LIMIT',"
            + "'NUM_ROWS_TO_FETCH',"
            + "'SQL_LIMIT',"
            + "'SQL_PERCENTAGE',"
            + "'TEST_EXECUTE_DOP',"
            + "'DATABASE_LINK')";

    /**
     * Same binds and 'UNUSED' filtering as the trial parameter query, but restricted to the
     * settings that apply to a comparison execution.
     */
    public static final String GET_COMPARISON_EXEC_PARAMETERS
            = "SELECT p.parameter_name, p.parameter_type, p.parameter_value, p.description "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p "
            + "WHERE e.task_id = ? AND e.execution_id = ? AND "
            + "p.task_id = e.task_id AND p.execution_name = e.execution_name AND "
            + "p.parameter_value <> 'UNUSED' AND p.parameter_name IN ("
            + "'COMPARE_RESULTSET',"
            + "'PLAN_LINES_COMPARISON',"
            + "'SQL_IMPACT_THRESHOLD',"
            + "'METRIC_DELTA_THRESHOLD',"
            + "'WORKLOAD_IMPACT_THRESHOLD')";

    // Default values for creating a trial like an existing one
    public static final String GET_TRIAL_CREATE_LIKE_DEFAULTS
            = "SELECT e.execution_name, e.description, e.execution_type, "
            + "p1.parameter_value as dblink, p2.parameter_value as initparams "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2 "
            + "WHERE e.task_id = ? AND e.execution_id = ? AND "
            + "p1.task_id = e.task_id AND p1.execution_name = e.execution_name AND p1.parameter_name = 'DATABASE_LINK' AND "
            + "p2.task_id = e.task_id AND p2.execution_name = e.execution_name AND p2.parameter_name = 'ORA_EM_PARAM10'";

    /**
     * Needs four binds in order: task id, changed trial id, task id, changed trial id. The WITH
     * block finds every comparison whose EXECUTION_NAME2 is the given trial and keeps the highest
     * EXECUTION_NAME1 execution id; for example, if trial 5 was compared against trials 2 and 3,
     * it yields 3. The main query then returns that reference trial with the comparison metric. If
     * the trial was never compared, MAX returns NULL, the join on r.execution_id matches nothing,
     * and the result is empty. Unlike the reference list query, execution status is not checked
     * here.
     */
    public static final String GET_TRIAL_CREATE_LIKE_DEFAULTS_REFERENCE_AND_METRICS
            = "WITH reference_trial AS ( "
            + "SELECT MAX(p1e.execution_id) AS execution_id "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
            + "dba_advisor_executions p1e, dba_advisor_executions p2e "
            + "WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE' AND "
            + "p1.task_id = e.task_id AND p1.execution_name = e.execution_name "
            + "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value "
            + "AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name "
            + "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = e.task_id AND p2e.execution_id = ? "
            + "AND p2e.execution_name = p2.parameter_value) "
            + "SELECT p1e.execution_id as reference_trial_id, p1e.execution_name as reference_trial_name, "
            + "p1e.description as reference_trial_desc, p1e.execution_type as reference_trial_exec_type, "
            + "p3.parameter_value as comparison_metric "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
            + "dba_advisor_exec_parameters p3, dba_advisor_executions p1e, "
            + "dba_advisor_executions p2e, reference_trial r "
            + "WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE' "
            + "AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name "
            + "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = e.task_id "
            + "AND p1e.execution_id = r.execution_id "
            + "AND p1e.execution_name = p1.parameter_value "
            + "AND p1e.execution_id = r.execution_id "
            + "AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name "
            + "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = e.task_id "
            + "AND p2e.execution_name = p2.parameter_value AND p2e.execution_id = ? "
            + "AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name "
            + "AND p3.parameter_name = 'COMPARISON_METRIC'";

    /**
     * Needs three binds: task id, reference trial id, changed trial id. It returns the reference
     * trial's details and the metric for each comparison of exactly that pair, so a pair compared
     * more than once gives one row per comparison.
     */
    public static final String GET_COMPARISON_CREATE_LIKE_DEFAULTS_METRICS
            = "SELECT p1e.execution_id as reference_trial_id, p1e.execution_name as reference_trial_name, "
            + "p1e.description as reference_trial_desc, p1e.execution_type as reference_trial_exec_type, "
            + "p3.parameter_value as comparison_metric "
            + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2, "
            + "dba_advisor_exec_parameters p3, dba_advisor_executions p1e, "
            + "dba_advisor_executions p2e "
            + "WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE' "
            + "AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name "
            + "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = e.task_id "
            + "AND p1e.execution_name = p1.parameter_value AND p1e.execution_id = ? "
            + "AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name "
            + "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = e.task_id "
            + "AND p2e.execution_name = p2.parameter_value AND p2e.execution_id = ? "
            + "AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name "
            + "AND p3.parameter_name = 'COMPARISON_METRIC'";

    //SQL to generate reports for SPA
    public static final String GET_DBMS_REPORT_SQL = "SELECT dbms_report.get_report(?) FROM DUAL";

}
