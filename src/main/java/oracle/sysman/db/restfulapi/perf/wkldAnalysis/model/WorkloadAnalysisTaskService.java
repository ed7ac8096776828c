/*
 * Implements the workload analysis REST operations for a database target: creating, reading,
 * updating, deleting and controlling tasks, listing their comparison results and scheduler runs,
 * and summarising impacts. Most public methods pass a lambda to PerfUtils.withTargetConn or
 * withTargetConnNoReturn, which hands it the target connection, and attach a timing message before
 * invoke(). Reads use hand-built SQL over the advisor and scheduler dictionary views, binding
 * values in placeholder order, and several listings fold rows ordered by a key into grouped
 * summaries. Home page changes keep the ORA_EM_PARAM7 task parameter, two repository tables and
 * one metric collection in step, undoing earlier steps when a later one fails.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.exception.ServiceUnavailableException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskService;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SQLTuningTaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.WorkloadAnalysisInitialTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.AutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarSchedule;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricComparisonStatistics;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.OneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.SummarizeResultsDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskResultSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskStatistics;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.TaskTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateAutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateOneTimeTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateTaskTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.UpdateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTask;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskAgentMetricLatestData;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskJob;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskVerifyConfiguration;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisUtils;
import oracle.sysman.emInternalSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.metrics.MetricManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Service layer for workload analysis task APIs
 */

public class WorkloadAnalysisTaskService {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskService.class);

    /**
     * Built once when the class loads and then shared. In this class it is used only by
     * convertInitialDetailsStringToJson, to parse the JSON stored in the ORA_EM_PARAM8 task
     * parameter.
     */
    private static final ObjectMapper m_mapper = initializeObjectMapper();

    private static final String CLEANUP_STS_JOB_NAME_PREFIX = "WKLD_STS_CLN";
    private static final String CLEANUP_CHAIN_AND_PROG_PREFIX = "WKLD_CP_CLN";

    /**
     * The Java and PL/SQL patterns describe the same layout. MM is the month in both, mm in Java
     * and MI in PL/SQL are minutes, and HH in Java and HH24 in PL/SQL both give the 24-hour hour.
     * So a time such as 14:05:09 is written and read back as 14:05:09.
     */
    private static final String TIMEZONE_FORMAT_JAVA = "MM/dd/yyyy HH:mm:ss";
    private static final String TIMEZONE_FORMAT_PLSQL = "MM/DD/YYYY HH24:MI:SS";

    /**
     * Create workload analysis task
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param createTaskDetails
     * @throws Exception    
     */
    public static void createTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, CreateWorkloadAnalysisTaskDetails createTaskDetails) throws Exception {
        // The privilege check, the duplicate check and the creation all run inside this one lambda
        // and use the same targetConn. The timing message built in whenFinishedLog uses only the
        // target GUID and the elapsed nanoseconds converted to milliseconds.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, (targetConn) -> {
            // The connected user's name is passed as the owner for the duplicate check below. The
            // same name is also logged as the owner if a conflict is found.
            String currentUser = targetConn.getUserName();
            String taskNameForSql = createTaskDetails.getNameForSql();

            // Privileges are checked before any lookup. A user without advisor privileges
            // therefore fails here, not with a conflict or a not-found error.
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskNameForSql);
            // An existing task with the same owner and SQL name ends the call with a
            // ConflictException before any create object is built. Nothing is written to the
            // target in that case.
            if (isTaskPresent) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, taskNameForSql));
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }

            TaskTypeDetails taskTypeDetails = createTaskDetails.getTaskTypeDetails();
            // Dispatch depends on the runtime type of the task type details. Details that are
            // neither OneTimeTaskDetails nor AutoTaskDetails, and null details (instanceof is
            // false for null), match no branch. The method then returns normally without creating
            // anything and without raising an error.
            if (taskTypeDetails instanceof OneTimeTaskDetails) {
                CreateOneTimeTask task = new CreateOneTimeTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof AutoTaskDetails) {
                CreateAutoTask task = new CreateAutoTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            }
        })
          .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] createTask, time(ms):{1}}", 
                  targetDetails.getTargetGuid(),
                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
          .invoke();
        
    }

    /**
     * Returns information about a workload analysis task, based on name
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskName
     * @throws Exception    
     */
    public static Optional<WorkloadAnalysisTask> getTaskByName(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, String taskName) throws Exception {
        
        // getTask reads a String argument as a task name. This overload therefore looks the task
        // up by name with the connected user as owner, so tasks of other owners are not found by
        // name. getTask writes its own debug timing, and no whenFinishedLog is attached here.
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            return getTask(targetConn, targetDetails, taskName);
        })
         .invoke();
    }

    /**
     * Returns information about a workload analysis task, based on ID
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @throws Exception    
     */
    public static Optional<WorkloadAnalysisTask> getTaskById(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Integer taskId) throws Exception {
        // An Integer argument makes getTask add only a task_id condition, with no owner condition
        // in the SQL. deleteTask, setDatabaseHomePageTask and unsetDatabaseHomePageTask call this
        // method from inside their own lambdas, so it goes through PerfUtils.withTargetConn a
        // second time with the same credentials.
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            return getTask(targetConn, targetDetails, taskId);
        })
         .invoke();
    }
    

    /**
     * Returns the latest automated task metric result stored in the repository for the target
     * 
     * @param targetDetails
     * @param agentMetricName
     * @param reposConn
     * @throws Exception    
     */
    public static WorkloadAnalysisTaskAgentMetricLatestData getAutoTaskMetricResult(TargetDetails targetDetails, String agentMetricName, Connection reposConn) throws SQLException, NotFoundException, Exception {
        // The method never returns null. agentMetricName and every other field are set only inside
        // the row branch below, so a caller can use them to tell whether a row was read.
        WorkloadAnalysisTaskAgentMetricLatestData metricResult = new WorkloadAnalysisTaskAgentMetricLatestData();
        
        String hexTargetGuid = targetDetails.getTargetGuid();
        // A single index serves first as the bind position and then, after being reset to 1, as
        // the column position. Reads follow the order of the SELECT list.
        int index = 1;
        // The repository holds at most one row per target; a missing row leaves every field of the
        // returned object unset.
        try (PreparedStatement stmt = reposConn.prepareStatement("SELECT  task_id, task_name, task_owner,task_description, comparison_metric,schedule_details,execution_id, latest_execution_name, before_value, after_value, overall_sql_count, overall_plan_change_count, overall_impact, unchange_sql_count, unchange_plan_change_count,regress_sql_count, regress_plan_change_count,regress_impact,improve_sql_count, improve_plan_change_count, improve_impact, common_sql_count, common_plan_change_count, common_impact,missing_sql_count, missing_impact,new_sql_count, new_sql_impact,collection_timestamp FROM MGMT_DB_WLA_METRIC_RESULT  WHERE target_guid = HEXTORAW(?) "); ){
            // The GUID is passed as hex text. HEXTORAW in the query converts it to the RAW form
            // that target_guid is compared with.
            stmt.setString(index++, hexTargetGuid);

            try (ResultSet rs = stmt.executeQuery();) {
                index = 1;
                // Only the first row is read. Each getter must stay at the same position as its
                // column in the SELECT list, because index moves forward one step per call. A
                // column added to the query without a matching read in the same place shifts every
                // field after it.
                if (rs.next()) {
                    metricResult.setAgentMetricName(agentMetricName);
                    metricResult.setTaskId(rs.getInt(index++));
                    metricResult.setTaskName(rs.getString(index++));
                    metricResult.setTaskOwner(rs.getString(index++));
                    metricResult.setTaskDescription(rs.getString(index++));
                    metricResult.setComparisonMetricName(rs.getString(index++));
                    // schedule_details is passed as raw text to parseExecutionSchedules rather
                    // than stored as it is. How it is split into schedules is decided by that
                    // method.
                    metricResult.parseExecutionSchedules(rs.getString(index++));
                    metricResult.setExecutionId(rs.getInt(index++));
                    metricResult.setLatestExecutionName(rs.getString(index++));
                    // getLong, getInt and getFloat return 0 for SQL NULL. A null value, count or
                    // impact in the row therefore reads as zero rather than as absent.
                    metricResult.setBeforeValue(rs.getLong(index++));
                    metricResult.setAfterValue(rs.getLong(index++));
                    metricResult.setOverallSqlCount(rs.getInt(index++));
                    metricResult.setOverallSqlPlanChangeCount(rs.getInt(index++));
                    metricResult.setOverallImpact(rs.getFloat(index++));
                    metricResult.setUnchangedSqlCount(rs.getInt(index++));
                    metricResult.setUnchangedSqlPlanChangeCount(rs.getInt(index++));
                    metricResult.setRegressedSqlCount(rs.getInt(index++));
                    metricResult.setRegressedSqlPlanChangeCount(rs.getInt(index++));
                    metricResult.setRegressedSqlImpact(rs.getFloat(index++));
                    metricResult.setImprovedSqlCount(rs.getInt(index++));
                    metricResult.setImprovedSqlPlanChangeCount(rs.getInt(index++));
                    metricResult.setImprovedSqlImpact(rs.getFloat(index++));
                    metricResult.setCommonSqlCount(rs.getInt(index++));
                    metricResult.setCommonSqlPlanChangeCount(rs.getInt(index++));
                    metricResult.setCommonSqlImpact(rs.getFloat(index++));
                    metricResult.setMissingSqlCount(rs.getInt(index++));
                    metricResult.setMissingSqlImpact(rs.getFloat(index++));
                    metricResult.setNewSqlCount(rs.getInt(index++));
                    metricResult.setNewSqlImpact(rs.getFloat(index++));
                    metricResult.setCollectionTimestamp(rs.getTimestamp(index++));
                }
            }
                      
        } catch (SQLException e) {
            // ORA-01403 (no data found) returns an empty result
            if (e.getErrorCode() != 1403) {
                // Any SQL error other than 1403 leaves the method unchanged. With 1403 the error
                // is swallowed and the object is returned with whatever fields had been set before
                // the error.
                throw e;
            }  
            if (s_log.isDebugEnabled()) {
                s_log.debug(MessageFormat.format("No auto task mertic result data found for database guid {0} ", targetDetails.getTargetGuid()));
            }
        }        
        return metricResult;
    }

    /**
     * Lists information about all SQL Tuning Tasks
     * 
     * @param dbTargetCreds
     * @param taskId
     * @param owner
     * @param comparisonName
     * @throws Exception    
     */
    public static List<SQLTuningTaskSummary> getTuningTaskList(DbTargetAuth.Creds dbTargetCreds, String taskId, String owner, String comparisonName) throws Exception {
        // Delegates unchanged to the SQL Performance Analyzer service with the same credentials
        // and filters. No workload analysis filter is added, and the target details are not used.
        return SPATaskService.getTuningTaskList(dbTargetCreds, taskId, owner, comparisonName);
    }

    /**
     * Checks whether the tuning pack is available on the target
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @throws Exception    
     */
    public static void tuningPackAvailable(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails) throws Exception {
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, (targetConn) -> {
            try {
                // The target type selects which check applies. Any value the call returns is
                // ignored, so this method reports an unavailable pack only through an exception
                // thrown by that call. The catch clause passes such an exception on unchanged.
                PerfUtils.isTuningPackAvailable(targetConn, targetDetails.getTargetType());
            } catch (Exception e) {
                throw e;
            }
        })
         .invoke();
    }

    /**
     * Lists the results for a given workload analysis task
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param page
     * @param limit
     * @param sort
     */
    public static List<ResultSummary> listResults(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Integer taskId, ResultPage page, Integer limit, ResultSort.Sort sort)
                    throws Exception {

        // Declared outside the lambda so that the whenFinishedLog message can report how many
        // summaries were built.
        List<ResultSummary> results = new ArrayList<>();
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Validate task is present
                SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);

                // The filter text goes into %1$s and the order-by text into %2$s of the
                // comparison_sets CTE, ahead of its FETCH FIRST. Paging, sorting and the limit
                // therefore act on distinct reference and changed trial pairs. A pair can still
                // produce several final rows, one per comparison execution.
                StringBuilder filters = new StringBuilder(200);
                // A null page adds no filter text and no binds.
                filters.append((page != null) ? page.getFilter() : "");
                // sort is used directly, so callers must pass a non-null sort. Its clause must fit
                // between the filter and FETCH FIRST inside the CTE.
                String orderBy = sort.getOrderByClause();

                // Comparisons of the task with their trials, tuning sets and impact rollups
                String query = String.format("WITH exec_params AS " +
                                    "(SELECT task_id,parameter_name,parameter_value,execution_name FROM dba_advisor_exec_parameters WHERE parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC')), " +
                                     "my_tasks AS (SELECT task_id FROM dba_advisor_tasks WHERE advisor_id = 8), my_executions AS (SELECT task_id, execution_name, execution_type#, execution_id, execution_start, execution_last_modified, execution_end, status FROM dba_advisor_executions WHERE execution_type# = 5 OR execution_type# = 6), " +
                                     "comparison_sets AS (select distinct t.task_id, p1e.execution_id   as reference_trial_id, p1e.execution_name as reference_trial_name, p2e.execution_id   as changed_trial_id, p2e.execution_name as changed_trial_name " + 
                                                         "FROM my_tasks t, my_executions e, exec_params p1, my_executions p1e, exec_params p2, my_executions p2e " + 
                                                         "WHERE t.task_id = ? AND p1.task_id = t.task_id  AND p1.execution_name = e.execution_name    AND p1.parameter_name = 'EXECUTION_NAME1' AND p1e.task_id = t.task_id AND p1e.execution_name = p1.parameter_value  AND p2.task_id = t.task_id  AND p2.execution_name = e.execution_name    AND p2.parameter_name = 'EXECUTION_NAME2' AND p2e.task_id = t.task_id AND p2e.execution_name = p2.parameter_value %1$s %2$s FETCH FIRST ? ROWS ONLY)," + 
                                     "comparison_rollups AS ( " +
                                      "SELECT   o.task_id, o.execution_name, " +
                                                "ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
                                                ", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql " +
                                                ", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                                      "FROM    my_tasks t,dba_advisor_objects o " +
                                      "WHERE  o.task_id = t.task_id " +
                                      "GROUP BY o.task_id, o.execution_name) " + 
                                   "SELECT c.reference_trial_id, c.reference_trial_name, s1.owner           AS reference_sqlset_owner, s1.NAME            AS reference_sqlset_name, s1.id              AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, s1.last_modified   AS reference_sqlset_updated, c.changed_trial_id, c.changed_trial_name, s2.owner           AS changed_sqlset_owner, s2.NAME            AS changed_sqlset_name, s2.id              AS changed_sqlset_id, s2.statement_count AS changed_sqlset_count, s2.created         AS changed_sqlset_created, s2.last_modified   AS changed_sqlset_updated, e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, p3.parameter_value AS comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql " +
                                   "FROM comparison_sets c JOIN my_executions e ON e.task_id = c.task_id JOIN exec_params p1 ON p1.task_id = c.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep1 ON  p1ep1.task_id = c.task_id AND p1ep1.execution_name = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND p1ep2.execution_name = c.reference_trial_name JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.NAME = p1ep2.parameter_value JOIN exec_params p2 ON p2.task_id = c.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = c.changed_trial_name JOIN   dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = c.task_id AND p2ep1.execution_name = c.changed_trial_name JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name = c.changed_trial_name JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.NAME = p2ep2.parameter_value JOIN exec_params p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name " +
                                   "WHERE e.execution_type# = 5 AND " +
                                   "      p1.parameter_name = 'EXECUTION_NAME1' AND " +
                                   "      p1ep1.parameter_name = 'SQLSET_OWNER' AND " +                                  
                                   "      p1ep2.parameter_name = 'SQLSET_NAME' AND " +
                                   "      p2.parameter_name = 'EXECUTION_NAME2' AND " +
                                   "      p2ep1.parameter_name = 'SQLSET_OWNER' AND " +                                  
                                   "      p2ep2.parameter_name = 'SQLSET_NAME' AND " +
                                   "      p3.parameter_name = 'COMPARISON_METRIC'  " +
                                   "ORDER BY c.changed_trial_id DESC, c.reference_trial_id DESC, e.execution_id desc", filters,orderBy);
                
                // Binds run in this order: task ID, page binds, then the limit. The order must
                // follow the order of the placeholders in the query text.
                stmt = targetConn.prepareStatement(query);
                // index holds the next free placeholder position across the three groups of binds.
                int index = 1;
                stmt.setInt(index++, taskId);
                if (page != null) {
                    // bindValues returns the next free position, so the limit lands after however
                    // many binds the page filter added. Example: with two page binds, the task ID
                    // takes position 1, the page values take 2 and 3, and the limit takes 4.
                    index = page.bindValues(stmt, index);
                }
                // The limit is the last placeholder in the text because FETCH FIRST ? closes the
                // comparison_sets CTE, and the later parts of the query add no binds.
                stmt.setInt(index++, limit);

                // Rows arrive sorted by changed trial ID, so a change in that ID closes one
                // ResultSummary and starts the next. -1 marks "no group yet".
                int prevChangedTrialId = -1;
                // A placeholder object. The first row always replaces it, because
                // prevChangedTrialId is still -1 at that point.
                ResultSummary result = new ResultSummary();
                ComparisonSummary comparisonSummary = null;
                List<SPATaskExecution> comparisons = null;
                Date maxTimeUpdated = null;
                rs = stmt.executeQuery();

                while (rs.next()) {
                    index = 1;

                    // Columns are read in the order of the final SELECT list: first the reference
                    // trial and its tuning set (eight columns), then the changed trial and its
                    // tuning set (eight), then the execution, the comparison metric and the three
                    // rollup values.
                    Integer referenceTrialId = rs.getInt(index++);
                    String referenceTrialName = rs.getString(index++);
                    String referenceTrialStsOwner = rs.getString(index++);
                    String referenceTrialStsName = rs.getString(index++);
                    Integer referenceTrialStsId = rs.getInt(index++);
                    Integer referenceTrialStsStmtCount = rs.getInt(index++);
                    Timestamp referenceTrialStsCreated = rs.getTimestamp(index++);
                    Timestamp referenceTrialStsUpdated = rs.getTimestamp(index++);

                    Integer changedTrialId = rs.getInt(index++);
                    String changedTrialName = rs.getString(index++);
                    String changedTrialStsOwner = rs.getString(index++);
                    String changedTrialStsName = rs.getString(index++);
                    Integer changedTrialStsId = rs.getInt(index++);
                    Integer changedTrialStsStmtCount = rs.getInt(index++);
                    Timestamp changedTrialStsCreated = rs.getTimestamp(index++);
                    Timestamp changedTrialStsUpdated = rs.getTimestamp(index++);

                    int execId = rs.getInt(index++);
                    String execName = rs.getString(index++);
                    Timestamp execTimeStarted = rs.getTimestamp(index++);
                    Timestamp execTimeUpdated = rs.getTimestamp(index++);
                    Timestamp execTimeEnded = rs.getTimestamp(index++);
                    String execStatus = rs.getString(index++);
                    String imetric = rs.getString(index++);
                    // getDouble and getInt return 0 for SQL NULL, and comparison_rollups is LEFT
                    // JOINed. An execution with no rollup rows therefore reads as impact 0.0 with
                    // no missing or new SQL. The rollup impact is SUM(attr8 - attr9), where rows
                    // with bit 2 or bit 9 of attr7 set add 0, times 100 divided by SUM(attr8),
                    // rounded to two places. Example: attr8/attr9 pairs 200/150 and 100/120 give
                    // (50 - 20) * 100 / 300 = 10.00.
                    Double overallImpact = rs.getDouble(index++);
                    Integer missingSQL = rs.getInt(index++);
                    Integer newSQL = rs.getInt(index++);

                    SPATaskExecution exec = new SPATaskExecution();
                    exec.setId(execId);
                    exec.setName(execName);
                    exec.setTimeStarted(execTimeStarted);
                    exec.setTimeUpdated(execTimeUpdated);
                    exec.setTimeEnded(execTimeEnded);
                    exec.setExecStatusName(execStatus);
                    // The raw status string is also the key for the display name lookup in
                    // PerfUtils.getMessageForKey. Both values are kept on the execution.
                    exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));
                    exec.setMetricName(imetric);
                    exec.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
                    // Impact, and the microseconds unit for *_TIME metrics, are reported only for
                    // COMPLETED executions; otherwise impact stays null and is left out of the
                    // counts.
                    boolean isCompleted = ("COMPLETED".equalsIgnoreCase(execStatus)) ? true : false;
                    if (isCompleted) {
                        exec.setOverallImpact(overallImpact);
                        // The name is upper-cased before the suffix test, so a metric called
                        // elapsed_time or ELAPSED_TIME gets the microseconds unit. A metric whose
                        // name does not end in _TIME gets no unit.
                        if (imetric.toUpperCase().endsWith("_TIME")) {
                            exec.setMetricUnit("microseconds");
                        }
                    }

                    // A group closes whenever the changed trial ID differs from the previous
                    // row's. Example: rows with changed trial IDs 12, 12, 9 give two summaries,
                    // the first with two comparisons and the second with one. The key is the
                    // changed trial ID alone, so pairs that share a changed trial fall into one
                    // summary, and that summary carries the first row's reference trial.
                    if ((prevChangedTrialId == -1) || (prevChangedTrialId != changedTrialId.intValue()))  {
                        if (prevChangedTrialId != -1) {
                            // Counts are zero = unchanged, negative = regressed, positive =
                            // improved. maxTimeUpdated ends as the latest comparison time.
                            maxTimeUpdated = null;
                            // maxTimeUpdated is reset for each group, so one group's latest time
                            // never carries over into the next.
                            for (SPATaskExecution comparison : comparisons) {
                                Date timeUpdated = comparison.getTimeUpdated();
                                if (timeUpdated != null && (maxTimeUpdated == null || timeUpdated.after(maxTimeUpdated))) {
                                    maxTimeUpdated = timeUpdated;
                                }
                                // Example: impacts 0.0, -4.2 and 3.1, plus a null impact from an
                                // execution that is still running, give one unchanged, one
                                // regressed and one improved count. The null adds to none of the
                                // counts.
                                Double impact = comparison.getOverallImpact();
                                if (impact != null) {
                                    if (impact == 0.0) {
                                        comparisonSummary.incrementUnchangedMetricCount();
                                    } 
                                    else if (impact < 0.0) {
                                        comparisonSummary.incrementRegressedMetricCount();
                                    } 
                                    else {
                                        comparisonSummary.incrementImprovedMetricCount();
                                    }
                                }
                            }
                            result.setTimeUpdated(maxTimeUpdated);
                            result.setComparisonSummary(comparisonSummary);
                            result.setComparisons(comparisons);
                            // A summary is added only when the next group starts. The last group
                            // is added after the loop ends.
                            results.add(result);
                        }

                        // Each group gets new result, counter and list objects, so nothing
                        // accumulated for the previous group is shared with this one.
                        result = new ResultSummary();
                        comparisonSummary = new ComparisonSummary();
                        comparisons = new ArrayList<>();

                        // Tuning set and trial details come only from the row that opens the
                        // group. Later rows of the same group contribute only their executions.
                        SQLTuningSetSummary referenceTrialSts = new SQLTuningSetSummary();
                        referenceTrialSts.setId(referenceTrialStsId);
                        referenceTrialSts.setOwner(referenceTrialStsOwner);
                        referenceTrialSts.setName(referenceTrialStsName);
                        referenceTrialSts.setStatementCount(referenceTrialStsStmtCount);
                        referenceTrialSts.setTimeCreated(referenceTrialStsCreated);
                        referenceTrialSts.setTimeUpdated(referenceTrialStsUpdated);

                        ComparisonTrial trial = new ComparisonTrial();
                        trial.setId(referenceTrialId);
                        trial.setName(referenceTrialName);
                        trial.setSqlTuningSet(referenceTrialSts);
                        result.setReferenceTrial(trial);

                        SQLTuningSetSummary changedTrialSts = new SQLTuningSetSummary();
                        changedTrialSts.setId(changedTrialStsId);
                        changedTrialSts.setOwner(changedTrialStsOwner);
                        changedTrialSts.setName(changedTrialStsName);
                        changedTrialSts.setStatementCount(changedTrialStsStmtCount);
                        changedTrialSts.setTimeCreated(changedTrialStsCreated);
                        changedTrialSts.setTimeUpdated(changedTrialStsUpdated);

                        trial = new ComparisonTrial();
                        trial.setId(changedTrialId);
                        trial.setName(changedTrialName);
                        trial.setSqlTuningSet(changedTrialSts);
                        result.setChangedTrial(trial);

                        prevChangedTrialId = changedTrialId;
                    }
                    
                    // Missing and new SQL counts are overwritten by each completed execution, so
                    // the last one in the group wins.
                    if (isCompleted) {
                        comparisonSummary.setMissingSQLCount(missingSQL);
                        comparisonSummary.setNewSQLCount(newSQL);
                    }
                    // Every row is added as a comparison, completed or not. Only completed rows
                    // carry an impact and a metric unit.
                    comparisons.add(exec);
                }

                // Process the last group of comparisons
                if (comparisons != null) {
                    // This block runs only if at least one row was read. With no rows, comparisons
                    // stays null and the method returns an empty list, not a list holding one
                    // empty summary. The same roll-up as in the loop is then applied to the last
                    // group, which no later row closed.
                    maxTimeUpdated = null;
                    for (SPATaskExecution comparison : comparisons) {
                        Date timeUpdated = comparison.getTimeUpdated();
                        if (timeUpdated != null && (maxTimeUpdated == null || timeUpdated.after(maxTimeUpdated))) {
                            maxTimeUpdated = timeUpdated;
                        }
                        Double impact = comparison.getOverallImpact();
                        if (impact != null) {
                            if (impact == 0.0) {
                                comparisonSummary.incrementUnchangedMetricCount();
                            } else if (impact < 0.0) {
                                comparisonSummary.incrementRegressedMetricCount();
                            } else {
                                comparisonSummary.incrementImprovedMetricCount();
                            }
                        }
                    }
                    result.setTimeUpdated(maxTimeUpdated);
                    result.setComparisonSummary(comparisonSummary);
                    result.setComparisons(comparisons);
                    results.add(result);
                }
            } finally {
                // The statement and result set are closed here whether the query succeeds or
                // throws. The connection is not closed in this method.
                JDBCUtil.close(stmt, rs);
            }
            return results;
            
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listResults, time(ms):{1}, retrieved:{2}", 
                targetDetails.getTargetGuid(), 
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), 
                String.valueOf((results != null) ? results.size() : 0)))
          .invoke();
    }

    /**
     * Lists executions of a given workload analysis task
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param page
     * @param limit
     * @param sort
     */
    public static List<ExecutionSummary> listExecutions(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Integer taskId, ExecutionPage page, Integer limit,
                    ExecutionSort.Sort sort) throws Exception {

        // Kept outside the lambda so that the timing message can report the number of executions
        // returned.
        List<ExecutionSummary> executions = new ArrayList<>();
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Validate task is present
                SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);

                // Each row is one recorded run of the task's scheduler job. The task is matched to
                // its job by the job comments holding the task name and by the same owner, using
                // only top-level jobs and runs (null job_subname) whose job names start with
                // WKLD_TASK_. Unlike listResults, the page filter and sort follow the WHERE clause
                // directly, so the limit counts run rows.
                StringBuilder query = new StringBuilder(1024);
                // time_completed is the start date plus run_duration. duration_in_secs converts
                // the interval to whole seconds. Example: 1 day, 2 h, 3 min and 4.9 s gives 86400
                // + 7200 + 180 + 4.9 = 93784.9, which TRUNC cuts to 93784.
                query.append("SELECT r.log_id, r.status, r.actual_start_date AS time_started, r.actual_start_date + r.run_duration AS time_completed, ")
                     .append("TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+EXTRACT(HOUR FROM run_duration)*60*60+EXTRACT(MINUTE FROM run_duration)*60+EXTRACT(SECOND FROM run_duration)) AS duration_in_secs ")
                     .append("FROM dba_advisor_tasks t, dba_scheduler_jobs j, dba_scheduler_job_run_details r ")
                     .append("WHERE t.advisor_id = 8 AND t.task_id = ? AND j.owner = t.owner AND j.comments = t.task_name AND j.job_subname IS NULL ")
                     .append("AND r.owner = j.owner AND j.job_name LIKE 'WKLD_TASK_%' AND r.job_name = j.job_name AND r.job_subname IS NULL ")
                     .append((page != null) ? page.getFilter() : "")
                     .append(sort.getOrderByClause())
                     .append("FETCH FIRST ? ROWS ONLY ");
                
                stmt = targetConn.prepareStatement(query.toString());
                int index = 1;
                // The bind order matches the text: task ID, then any page binds, then the row
                // limit after FETCH FIRST.
                stmt.setInt(index++, taskId);
                if (page != null) {
                    index = page.bindValues(stmt, index);
                }
                stmt.setInt(index++, limit);
                rs = stmt.executeQuery();
                while (rs.next()) {
                    index = 1;
                    int logId = rs.getInt(index++);
                    String jobIStatus = rs.getString(index++);
                    Timestamp jobStarted = rs.getTimestamp(index++);
                    Timestamp jobEnded = rs.getTimestamp(index++);
                    // A NULL duration reads as 0 and ends up as PT0S.
                    long jobDurationInSeconds = rs.getLong(index++);
                    // Duration.toString produces ISO-8601 text with no days part, so 93784 seconds
                    // becomes PT26H3M4S.
                    Duration jobDuration = Duration.ofSeconds(jobDurationInSeconds);

                    ExecutionSummary execSummary = new ExecutionSummary();
                    execSummary.setLogId(logId);
                    // The raw scheduler status is stored beside a display name looked up with that
                    // same status as the key.
                    execSummary.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
                    execSummary.setJobStatusName(jobIStatus);
                    execSummary.setJobTimeStarted(jobStarted);
                    execSummary.setJobTimeEnded(jobEnded);
                    execSummary.setJobDuration(jobDuration.toString());
                    executions.add(execSummary);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return executions;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listExecutions, time(ms):{1}, retrieved:{2}", 
                targetDetails.getTargetGuid(),
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), 
                String.valueOf((executions != null) ? executions.size() : 0)))
          .invoke();
    }

    /**
     * Updates an existing workload analysis task
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param updateTaskDetails
     * @throws Exception    
     */
    public static void updateTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, UpdateWorkloadAnalysisTaskDetails updateTaskDetails) throws Exception {
        // The checks run in a fixed order before any change: advisor privileges, then the task's
        // presence (validateTaskPresent also returns the summary whose owner is read next), then
        // ownership against the connected user.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, (targetConn) -> {
            try {
                PerfUtils.validateHasAdvisorPrivs(targetConn);
                SPATaskSummary taskVerify = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);
                String currentUser = targetConn.getUserName();
                SPAUtils.validateIsTaskOwner(currentUser, taskVerify.getOwner());
                UpdateTaskTypeDetails taskTypeDetails = updateTaskDetails.getTaskTypeDetails();
                // As in createTask, a details type that matches neither branch updates nothing and
                // returns normally.
                if (taskTypeDetails instanceof UpdateOneTimeTaskDetails) {
                    UpdateOneTimeTask task = new UpdateOneTimeTask(targetConn, targetDetails, taskId, updateTaskDetails);
                    task.updateTask();
                } else if (taskTypeDetails instanceof UpdateAutoTaskDetails) {
                    UpdateAutoTask task = new UpdateAutoTask(targetConn, targetDetails, taskId, updateTaskDetails);
                    task.updateTask();
                }
            } catch (SQLException e) {
                // ORA-27478 here means the task's job is running, and it is reported as a
                // conflict.
                if (e.getErrorCode() == 27478) {
                    s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot update task {1} as it is currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("UPDATE_TASK_IS_EXECUTING"));
                }                
                // Every other SQL error passes through unchanged. Exceptions that are not
                // SQLExceptions are not caught here at all.
                throw e;
            }
        })
          .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] updateTask, time(ms):{1}}", 
                  targetDetails.getTargetGuid(),
                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
          .invoke();
    }

    /**
     * Deletes an existing workload analysis task
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param includeAutoGeneratedSTS
     * @return name of the tuning set cleanup job, or null
     * @throws Exception    
     */
    public static String deleteTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, boolean includeAutoGeneratedSTS) throws Exception {
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            // Stays null, and is returned as null, unless an automated task is deleted with
            // includeAutoGeneratedSTS set.
            String stsDeleteJobName = null;
            try {
                PerfUtils.validateHasAdvisorPrivs(targetConn);

                // getTaskById calls PerfUtils.withTargetConn again with the same credentials
                // instead of using targetConn. The task details, including the job status read
                // below, come from that separate lookup.
                Optional<WorkloadAnalysisTask> opTask = getTaskById(dbTargetCreds, targetDetails, taskId);
                if (!opTask.isPresent()) {
                    s_log.error(MessageFormat.format("[WkldAnalysis] Task {0} was not found", String.valueOf(taskId)));
                    throw new NotFoundException("NotAuthorizedOrNotFound", 
                                                PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
                }
                WorkloadAnalysisTask task = opTask.get();
                String currentUser = targetConn.getUserName();
                SPAUtils.validateIsTaskOwner(currentUser, task.getOwner());

                
                // getTask always sets a job object, which is empty when the task has no WKLD_TASK_
                // job. job is therefore not null here. An empty job gets no status from getTask
                // and does not compare equal to RUNNING.
                WorkloadAnalysisTaskJob job = task.getJob();
                String istate = job.getJobStatusName();
                // A running job blocks the delete before anything is dropped.
                if ("RUNNING".equalsIgnoreCase(istate)) {
                    s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} as it is executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
                }
                // The scheduler chain and program cleanup runs as a background job using the
                // postfixes returned by the task drop.
                ArrayList<StringBuilder> uniquePostfixes = new ArrayList<>();
                // The empty list created above is replaced by the postfixes returned when the task
                // is dropped through the SQL Performance Analyzer service. Those postfixes are how
                // the cleanup job finds the chain and programs to drop.
                uniquePostfixes = SPATaskService.deleteTask(targetConn, currentUser, task.getName(), false);
                // The chain and program cleanup job is created for every deleted task, one-time or
                // automated. Its job name is not returned to the caller.
                deleteTaskChainAndPrograms(targetConn, targetDetails, task.getName(), uniquePostfixes);
                
                TaskTypeDetails taskTypeDetails = task.getTaskTypeDetails();
                // Example: a one-time task returns null here, and so does an automated task
                // deleted with includeAutoGeneratedSTS false. Only an automated task with the flag
                // set goes on to the tuning set cleanup.
                if (!(taskTypeDetails instanceof AutoTaskDetails) || !includeAutoGeneratedSTS) {
                    return stsDeleteJobName;
                }
                // The tuning set cleanup job is created only after SPATaskService.deleteTask has
                // returned. Its name becomes the method's result.
                stsDeleteJobName = deleteAutoGeneratedSTS(targetConn, targetDetails, task);
                
                return stsDeleteJobName;
            } catch (SQLException e) {
                // ORA-27478 and ORA-13629 are both reported as the task still executing; ORA-04021
                // suggests retrying the delete.
                if (e.getErrorCode() == 27478 || e.getErrorCode() == 13629) {
                    s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} as it is executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
                } else if (e.getErrorCode() == 4021) {
                    s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} Error: {2}", targetDetails.getTargetGuid(), String.valueOf(taskId), e.getMessage()));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("SUGGEST_RETRY_OF_DELETE"));  
                }
                throw e;
            }
        })
         .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] deleteTask, time(ms):{1}, task:{2}", 
                 targetDetails.getTargetGuid(),
                 String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                 String.valueOf(taskId)))
         .invoke();
    }

    /**
     * Controls an existing workload analysis task, such as starting/interrupting/disabling
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param action
     * @throws Exception
     */
    public static void performTaskAction(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, String action) throws Exception {
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, (targetConn) -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // The job is resolved before the action is looked up. An unknown task ID, or a
                // task without a job, therefore fails with NotFoundException even when the action
                // is also unsupported.
                String jobName = getJobName(targetConn, targetDetails, taskId);
                
                // Only actions listed in actionQueryMap are accepted. Each query takes the quoted
                // job name as its one bind.
                String query = WorkloadAnalysisTaskSQLList.actionQueryMap.get(action);
                if (query == null) {
                    String error = "Unsupported task action: " + action;
                    s_log.error(error);
                    // An unsupported action raises a plain Exception rather than one of the typed
                    // REST exceptions used elsewhere in this class.
                    throw new Exception(error);
                }
                
                stmt = targetConn.prepareStatement(query);
                stmt.setString(1, jobName);
                stmt.execute();                
            } catch (SQLException e) {
                // ORA-27366 is treated as a no-op
                if (e.getErrorCode() == 27366) {
                    // Returning from the lambda after 27366 ends the action normally, and the
                    // finally block still closes the statement.
                    return;
                }                
                // Error 27478 is reported with the disable message whichever action was requested.
                if(e.getErrorCode() == 27478) {
                    s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot disable task {1} as it is currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DISABLE_TASK_IS_EXECUTING"));
                }
                throw e;
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        })
          .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] Action {1}, time(ms):{2}, task:{3}", 
                  targetDetails.getTargetGuid(),
                  action,
                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                  String.valueOf(taskId)))
          .invoke();
    }

    /**
     * Returns a list of one time or automated task results
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param page
     * @param limit
     * @param taskTypeFilter
     * @param nameOrDescriptionContains
     * @param owner
     * @param timeUpdatedGTE
     * @param timeUpdatedLTE
     * @param sort
     */
    public static List<WorkloadAnalysisTaskResultSummary> listTaskResults(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, TaskResultPage page, Integer limit,
                    TaskType taskTypeFilter, String nameOrDescriptionContains, String owner, Instant timeUpdatedGTE, Instant timeUpdatedLTE, TaskResultSort.Sort sort) throws Exception {
        // Kept outside the lambda so that the timing message can report the number of task
        // summaries.
        List<WorkloadAnalysisTaskResultSummary> taskResults = new ArrayList<>();
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            // Any filter other than ONE_TIME selects the automated-task query, which reads one
            // more column (the home page flag). That shifts every later column index by one.
            boolean isOneTime = (taskTypeFilter == TaskType.ONE_TIME);

            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Latest comparison of each task with its trials, tuning sets and impact rollups
                String selectStmt = 
                     isOneTime ?
                       "WITH tasks AS (" +
                       " SELECT t.task_id, t.owner, t.task_name, t.description, UPPER(p3.parameter_value) as task_type, j.owner AS job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration AS last_end_date, j.start_date, j.enabled, j.state " + 
                       " FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_scheduler_jobs j " + 
                       " WHERE t.advisor_id = 8 AND t.execution_type# = 5 AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.parameter_value = 'WKLD_ANALYSIS_ONE_TIME' AND t.task_name = j.comments AND t.owner = j.owner %1$s %2$s FETCH FIRST ? ROWS ONLY), " +
                       "comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts, " + 
                          "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql, SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                       " FROM tasks t, dba_advisor_objects o WHERE o.task_id = t.task_id GROUP BY o.task_id, o.execution_name ), " + 
                       "adv_exec_params AS ( SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value FROM tasks t, dba_advisor_exec_parameters p " + 
                       " WHERE p.task_id = t.task_id AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC','SQLSET_NAME', 'SQLSET_OWNER') ), " + 
                       "advisor_execs AS ( SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#, e.execution_end,e.execution_last_modified, e.execution_start, e.status " + 
                       " FROM tasks t, dba_advisor_executions e WHERE t.task_id = e.task_id AND e.advisor_id = 8 ), " + 
                       "latest_comparisons_pre AS (SELECT * " +
                                                   "FROM (SELECT t.task_id, t.owner, t.task_name,  t.task_type, t.description,t.job_owner, t.job_name, t.last_start_date,t.last_end_date, t.start_date, t.enabled, t.state, e.execution_id,e.execution_name, e.execution_end, " + 
                                                   "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn FROM tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 )" + 
                       ",latest_comparisons_2 AS " + 
                       "(SELECT /*+ materialize */ e.task_id, e.owner,e.task_name,e.execution_id,e.execution_name,e.task_type, e.description, e.enabled,e.state,e.start_date,e.last_start_date,e.last_end_date,e.job_name,e.job_owner,e.execution_end," + 
                       "ep2e.execution_id  AS changed_trial_id,ep2e.execution_name AS changed_trial_name " + 
                       "FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e " + 
                       "WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), " + 
                       "latest_comparisons AS (SELECT e.*, ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name FROM latest_comparisons_2 e, adv_exec_params ep1,advisor_execs ep1e  WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' " + 
                                                      "AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value)" + 
                       ", all_comparisons AS ( SELECT c.task_id, c.owner, c.task_name, c.task_type, c.description, c.state, c.enabled,c.start_date,c.last_start_date,c.last_end_date,c.job_name, c.job_owner,e.execution_id, " + 
                       "e.execution_name, e.execution_end as last_modified, e.execution_start, e.execution_end, e.execution_last_modified, e.status as execution_status, c.reference_trial_id, c.reference_trial_name, c.changed_trial_id, c.changed_trial_name, " + 
                       "ep3.parameter_value AS comparison_metric FROM latest_comparisons c, advisor_execs e, adv_exec_params ep1, adv_exec_params ep2, adv_exec_params ep3 WHERE e.task_id = c.task_id " + 
                       " AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1.parameter_value = c.reference_trial_name " +
                       " AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name " +
                       " AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' ) " +
                       "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, t.execution_id, t.execution_name, t.execution_start, t.execution_last_modified," + 
                              "t.execution_end, t.execution_status, t.reference_trial_id, t.reference_trial_name, s1.owner as reference_trial_sts_owner, sp1.parameter_value as reference_trial_sts_name, s1.id as reference_trial_sts_id, s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, " +
                              "s1.last_modified   AS reference_sqlset_updated, t.changed_trial_id, t.changed_trial_name, " +
                              "s2.owner as changed_trial_sts_owner, sp2.parameter_value as changed_trial_sts_name, s2.id as changed_trial_sts_id, " +
                              "s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated, t.comparison_metric, " + 
                              "NVL(v.impact_sts2sts, 0) AS impact, NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql, t.job_owner, t.job_name, t.last_start_date, t.last_end_date, t.start_date, t.enabled, t.state " +
                       "FROM all_comparisons t, adv_exec_params sp0, adv_exec_params sp1, adv_exec_params sp2, adv_exec_params sp3,dba_sqlset s1, dba_sqlset s2, comparison_rollups v " +
                       "WHERE sp1.task_id = t.task_id AND sp1.execution_name = t.reference_trial_name AND sp1.parameter_name = 'SQLSET_NAME' AND sp0.task_id = t.task_id AND sp0.execution_name = t.reference_trial_name AND " +
                                 "sp0.parameter_name = 'SQLSET_OWNER' AND s1.owner = sp0.parameter_value AND s1.name = sp1.parameter_value AND sp2.task_id = t.task_id AND " +
                                 "sp2.execution_name = t.changed_trial_name  AND sp2.parameter_name = 'SQLSET_NAME' AND sp3.task_id = t.task_id AND " +
                                 "sp3.execution_name = t.changed_trial_name AND sp3.parameter_name = 'SQLSET_OWNER' AND s2.owner = sp3.parameter_value AND " +
                                 "s2.name = sp2.parameter_value AND v.task_id(+) = t.task_id AND v.execution_name(+) = t.execution_name %2$s " 
                     : 
                       "WITH auto_tasks AS ( SELECT t.task_id, t.owner, t.task_name, t.description, UPPER(p3.parameter_value) as task_type, UPPER(p7.parameter_value) as database_home_page_task FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7 " + 
                       "WHERE t.advisor_id = 8 AND t.execution_type# = 5 AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' AND p7.task_id = t.task_id AND p7.parameter_name = 'ORA_EM_PARAM7' %1$s %2$s FETCH FIRST ? ROWS ONLY), " +
                       "comparison_rollups AS (SELECT o.task_id,o.execution_name,ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts, " + 
                           "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql,SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                       "FROM auto_tasks t, dba_advisor_objects o" +
                       " WHERE o.task_id = t.task_id" +
                       " GROUP BY o.task_id, o.execution_name), " +
                       "adv_exec_params AS (SELECT p.task_id, p.execution_name, p.parameter_name,p.parameter_value FROM auto_tasks t, dba_advisor_exec_parameters p" +
                       " WHERE p.task_id = t.task_id AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC','SQLSET_NAME', 'SQLSET_OWNER') )," +
                       "advisor_execs AS (SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#, e.execution_end,e.execution_last_modified, e.execution_start, e.status" +
                       " FROM auto_tasks t, dba_advisor_executions e" +
                       " WHERE t.task_id = e.task_id AND e.advisor_id = 8 "+
                       "), " +
                       "latest_comparisons_pre AS (SELECT * " +
                                                   "FROM (SELECT t.task_id, t.owner, t.task_name, e.execution_id, t.task_type, t.description,t.database_home_page_task,e.execution_name, e.execution_end, " + 
                                                   "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn FROM auto_tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 )" + 
                       ",latest_comparisons_2 AS " + 
                       "(SELECT /*+ materialize */ e.task_id, e.owner,e.task_name,e.execution_id,e.execution_name,e.task_type, e.description, e.database_home_page_task,e.execution_end," + 
                       "ep2e.execution_id  AS changed_trial_id,ep2e.execution_name AS changed_trial_name " + 
                       "FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e " + 
                       "WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), " + 
                       "latest_comparisons AS (SELECT e.task_id, e.owner, e.task_name, e.execution_id, e.execution_name, e.task_type, e.description, e.database_home_page_task,e.execution_end," + 
                       "ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name,e.changed_trial_id, e.changed_trial_name FROM latest_comparisons_2 e, adv_exec_params ep1,advisor_execs ep1e  WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' " + 
                                                      "AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value)" + 
                       ", all_comparisons AS ( SELECT c.task_id, c.owner, c.task_name, c.task_type, c.description, c.database_home_page_task, e.execution_id, " + 
                       "e.execution_name, e.execution_end as last_modified, e.execution_start, e.execution_end, e.execution_last_modified, e.status as execution_status, c.reference_trial_id, c.reference_trial_name, c.changed_trial_id, c.changed_trial_name, " + 
                       "ep3.parameter_value AS comparison_metric FROM latest_comparisons c, advisor_execs e, adv_exec_params ep1, adv_exec_params ep2, adv_exec_params ep3 WHERE e.task_id = c.task_id " + 
                       " AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' AND ep1.parameter_value = c.reference_trial_name " +
                       " AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2.parameter_value = c.changed_trial_name " +
                       " AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' ) " +
                       "SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, t.database_home_page_task, t.execution_id, t.execution_name, t.execution_start, t.execution_last_modified," + 
                            "t.execution_end, t.execution_status, t.reference_trial_id, t.reference_trial_name, s1.owner as reference_trial_sts_owner, sp1.parameter_value as reference_trial_sts_name, s1.id as reference_trial_sts_id, s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, " +
                            "s1.last_modified   AS reference_sqlset_updated, t.changed_trial_id, t.changed_trial_name, " +
                            "s2.owner as changed_trial_sts_owner, sp2.parameter_value as changed_trial_sts_name, s2.id as changed_trial_sts_id, " +
                            "s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated, t.comparison_metric, " + 
                            "NVL(v.impact_sts2sts, 0) AS impact, NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql " +
                       "FROM all_comparisons t, adv_exec_params sp0, adv_exec_params sp1, adv_exec_params sp2, dba_sqlset s1, dba_sqlset s2, comparison_rollups v " +
                       "WHERE sp1.task_id = t.task_id AND sp1.execution_name = t.reference_trial_name AND sp1.parameter_name = 'SQLSET_NAME' AND sp0.task_id = t.task_id AND sp0.execution_name = t.reference_trial_name AND " +
                                 "sp0.parameter_name = 'SQLSET_OWNER' AND s1.owner = sp0.parameter_value AND s1.name = sp1.parameter_value AND sp2.task_id = t.task_id AND " +
                                 "sp2.execution_name = t.changed_trial_name  AND sp2.parameter_name = 'SQLSET_NAME' AND " +
                                 "s2.owner = t.owner AND s2.name = sp2.parameter_value AND v.task_id = t.task_id AND " +
                                 "v.execution_name = t.execution_name %2$s ";
                
                // Both query variants take the filter text as %1$s and the order-by as %2$s. %2$s
                // appears twice: once inside the tasks CTE before FETCH FIRST, so the limit counts
                // tasks, and again at the end of the outer query to order the returned rows.
                StringBuilder filters = new StringBuilder(200);
                // Page filters go into the inner tasks CTE as %1$s. Name, owner and time filters
                // also land there, and the time filters refer to t.last_modified.
                filters.append((page != null) ? page.getFilter(isOneTime) : "")
                        .append((!StringUtils.isBlank(nameOrDescriptionContains)) ? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " : "")       
                        .append((!StringUtils.isBlank(owner)) ? "AND UPPER(t.owner) = UPPER(?) " : "")       
                        .append((timeUpdatedGTE != null) ? "AND t.last_modified >= ? " : "")    
                        .append((timeUpdatedLTE != null) ? "AND t.last_modified <= ? " : "");
    
                // The order-by text is chosen with the same isOneTime flag as the page filter. A
                // single clause must fit both places %2$s occupies in the chosen query.
                String orderBy = sort.getOrderByClause(isOneTime);
                // Per task, the comparison with the latest execution_end (rn = 1) fixes the
                // reference and changed trial names. all_comparisons then returns every execution
                // of the task whose EXECUTION_NAME1 and EXECUTION_NAME2 match that pair. The
                // one-time variant outer-joins the rollups (v.task_id(+)), while the automated
                // variant joins them plainly and matches the changed tuning set by the task owner
                // instead of a SQLSET_OWNER parameter.
                String query = String.format(selectStmt, filters,orderBy);

                stmt = targetConn.prepareStatement(query);
                // Binds follow the placeholder order inside the tasks CTE: page binds, the search
                // text twice, the owner, the lower time bound, the upper time bound, and finally
                // the limit. Example: with no page, a search text and an owner, the text takes
                // positions 1 and 2, the owner 3 and the limit 4.
                int index = 1;
                if (page != null) {
                    index = page.bindValues(stmt, index);
                }
                if (!StringUtils.isBlank(nameOrDescriptionContains)) {
                    // The search text is wrapped in % on both sides and bound twice, once for the
                    // name and once for the description.
                    String bindValue = "%" + nameOrDescriptionContains + "%";
                    stmt.setString(index++, bindValue);
                    stmt.setString(index++, bindValue);
                }
                if (!StringUtils.isBlank(owner)) {
                    stmt.setString(index++, owner);
                }
                if (timeUpdatedGTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedGTE);                  
                    stmt.setTimestamp(index++, ts);
                }
                if (timeUpdatedLTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedLTE);
                    stmt.setTimestamp(index++, ts);
                }
                // The limit is always the last bind, because FETCH FIRST ? is the last placeholder
                // in either query and sits at the end of the tasks CTE.
                stmt.setInt(index++, limit);
                
                // Rows are grouped by task ID in the same way listResults groups by changed trial;
                // -1 means no task yet.
                int prevTaskId = -1;
                WorkloadAnalysisTaskResultSummary taskSummary = new WorkloadAnalysisTaskResultSummary();
                ResultSummary latestResult = null;
                ComparisonSummary comparisonSummary = null;
                List<SPATaskExecution> comparisons = null;
                Date maxTimeUpdated = null;
                rs = stmt.executeQuery();
                while (rs.next()) {
                    index = 1;

                    // Reads follow the SELECT list of the chosen variant. The home page flag is
                    // read only for automated tasks. The job columns, present only in the one-time
                    // variant, come last, after the rollup values.
                    int taskId = rs.getInt(index++);
                    String taskName = rs.getString(index++);
                    String taskOwner = rs.getString(index++);
                    String taskDesc = rs.getString(index++);
                    // This value is the all_comparisons last_modified column, which the query
                    // takes from the comparison's execution_end, not from the task row.
                    Timestamp taskTimeUpdated = rs.getTimestamp(index++);
                    String iTaskType = rs.getString(index++);
                    String isDbHomePageTask = null; 
                    if (!isOneTime) {
                        isDbHomePageTask = rs.getString(index++);
                    }

                    int execId = rs.getInt(index++);
                    String execName = rs.getString(index++);
                    Timestamp execTimeStarted = rs.getTimestamp(index++);
                    Timestamp execTimeUpdated = rs.getTimestamp(index++);
                    Timestamp execTimeEnded = rs.getTimestamp(index++);
                    String execStatus = rs.getString(index++);

                    Integer referenceTrialId = rs.getInt(index++);
                    String referenceTrialName = rs.getString(index++);
                    String referenceTrialStsOwner = rs.getString(index++);
                    String referenceTrialStsName = rs.getString(index++);
                    Integer referenceTrialStsId = rs.getInt(index++);
                    Integer referenceTrialStsStmtCount = rs.getInt(index++);
                    Timestamp referenceTrialStsCreated = rs.getTimestamp(index++);
                    Timestamp referenceTrialStsUpdated = rs.getTimestamp(index++);

                    Integer changedTrialId = rs.getInt(index++);
                    String changedTrialName = rs.getString(index++);
                    String changedTrialStsOwner = rs.getString(index++);
                    String changedTrialStsName = rs.getString(index++);
                    Integer changedTrialStsId = rs.getInt(index++);
                    Integer changedTrialStsStmtCount = rs.getInt(index++);
                    Timestamp changedTrialStsCreated = rs.getTimestamp(index++);
                    Timestamp changedTrialStsUpdated = rs.getTimestamp(index++);

                    String imetric = rs.getString(index++);
                    // NVL in the query already turns a missing rollup into 0, and getDouble and
                    // getInt would also read NULL as 0.
                    Double overallImpact = rs.getDouble(index++);
                    Integer missingSQL = rs.getInt(index++);
                    Integer newSQL = rs.getInt(index++);

                    SPATaskExecution exec = new SPATaskExecution();
                    exec.setId(execId);
                    exec.setName(execName);
                    exec.setTimeStarted(execTimeStarted);
                    exec.setTimeUpdated(execTimeUpdated);
                    exec.setTimeEnded(execTimeEnded);
                    exec.setExecStatusName(execStatus);
                    exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));
                    exec.setMetricName(imetric);
                    exec.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
                    boolean isCompleted = ("COMPLETED".equalsIgnoreCase(execStatus)) ? true : false;

                    if (isCompleted) {
                        exec.setOverallImpact(overallImpact);
                        if (imetric.toUpperCase().endsWith("_TIME")) {
                            exec.setMetricUnit("microseconds");
                        }
                    }
                    WorkloadAnalysisTaskJob job = null;
                    boolean isOneTimeJobScheduled = false;
                    if (isOneTime) {
                        job = new WorkloadAnalysisTaskJob();
                        // The one-time job columns come in this order: owner, name, last start,
                        // last start plus last run duration, start_date (used as the scheduled
                        // time), enabled and state.
                        job.setOwner(rs.getString(index++));
                        job.setName(rs.getString(index++));
                        job.setTimeStarted(rs.getTimestamp(index++));
                        job.setTimeEnded(rs.getTimestamp(index++)); 
                        job.setTimeScheduled(rs.getTimestamp(index++));
                        job.setIsEnabled(rs.getBoolean(index++));
                        final String istate = rs.getString(index++);                     
                        job.setJobStatusName(istate);
                        job.setJobStatusDisplayName(PerfUtils.getMessageForKey(istate));
                        // The comparison is case-sensitive. Only the exact value SCHEDULED marks
                        // the one-time job as scheduled, and the group's opening row decides it.
                        isOneTimeJobScheduled = "SCHEDULED".equals(istate);
                    }
                    // Grouping keys on task ID. Example: rows for tasks 7, 7 and 3 produce a
                    // summary for task 7 with two comparisons, then one for task 3 with one
                    // comparison.
                    if ((prevTaskId == -1) || (prevTaskId != taskId)) {
                        if (prevTaskId != -1) {
                            // process previous task for summary result & statistics
                            maxTimeUpdated = null;
                            // The counting rules are the same as in listResults. The latest
                            // comparison update time goes on the latest result, while the task
                            // summary's own time comes from the group's opening row.
                            for (SPATaskExecution comparison : comparisons) {
                                Date timeUpdated = comparison.getTimeUpdated();
                                if (timeUpdated != null && (maxTimeUpdated == null || timeUpdated.after(maxTimeUpdated))) {
                                    maxTimeUpdated = timeUpdated;
                                }
                                
                                Double impact = comparison.getOverallImpact();
                                if (impact != null) {
                                    if (impact == 0.0) {
                                        comparisonSummary.incrementUnchangedMetricCount();
                                    } 
                                    else if (impact < 0.0) {
                                        comparisonSummary.incrementRegressedMetricCount();
                                    }
                                    else {
                                        comparisonSummary.incrementImprovedMetricCount();
                                    }
                                }
                            }
                            latestResult.setTimeUpdated(maxTimeUpdated);
                            latestResult.setComparisonSummary(comparisonSummary);
                            latestResult.setComparisons(comparisons);
                            // The previous task's summary is added only now, once its group is
                            // closed. The last summary is added after the loop.
                            taskResults.add(taskSummary);
                        }
                        
                        // latestResult is created before the summary that receives it below. Its
                        // comparisons, counts and time are filled in only when this group closes.
                        latestResult = new ResultSummary();
                        comparisonSummary = new ComparisonSummary(); 
                        comparisons = new ArrayList<>();


                        taskSummary = new WorkloadAnalysisTaskResultSummary();
                        taskSummary.setId(taskId);
                        taskSummary.setName(taskName);
                        taskSummary.setOwner(taskOwner);
                        taskSummary.setDescription(taskDesc);
                        taskSummary.setTimeUpdated(taskTimeUpdated);
                        taskSummary.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
                        taskSummary.setTaskTypeName(iTaskType);
                        // isDbHomePageTask stays null for one-time tasks, so equals returns false
                        // for them. For automated tasks the value arrives upper-cased from the
                        // query.
                        taskSummary.setIsDatabaseHomePageTask("HOME_PAGE_TASK".equals(isDbHomePageTask) ? true : false);
                        // A one-time task whose job is still SCHEDULED gets no latest result.
                        taskSummary.setLatestResult((!isOneTimeJobScheduled) ? latestResult : null);
                        taskSummary.setJob((isOneTime) ? job : null);
                        
                        SQLTuningSetSummary referenceTrialSts = new SQLTuningSetSummary();
                        referenceTrialSts.setId(referenceTrialStsId);
                        referenceTrialSts.setOwner(referenceTrialStsOwner);
                        referenceTrialSts.setName(referenceTrialStsName);
                        referenceTrialSts.setStatementCount(referenceTrialStsStmtCount);
                        referenceTrialSts.setTimeCreated(referenceTrialStsCreated);
                        referenceTrialSts.setTimeUpdated(referenceTrialStsUpdated);

                        ComparisonTrial trial = new ComparisonTrial();
                        trial.setId(referenceTrialId);
                        trial.setName(referenceTrialName);
                        trial.setSqlTuningSet(referenceTrialSts);
                        latestResult.setReferenceTrial(trial);

                        SQLTuningSetSummary changedTrialSts = new SQLTuningSetSummary();
                        changedTrialSts.setId(changedTrialStsId);
                        changedTrialSts.setOwner(changedTrialStsOwner);
                        changedTrialSts.setName(changedTrialStsName);
                        changedTrialSts.setStatementCount(changedTrialStsStmtCount);
                        changedTrialSts.setTimeCreated(changedTrialStsCreated);
                        changedTrialSts.setTimeUpdated(changedTrialStsUpdated);

                        trial = new ComparisonTrial();
                        trial.setId(changedTrialId);
                        trial.setName(changedTrialName);
                        trial.setSqlTuningSet(changedTrialSts);
                        latestResult.setChangedTrial(trial);

                        prevTaskId = taskId;
                    }

                    if (isCompleted) {
                        comparisonSummary.setMissingSQLCount(missingSQL);
                        comparisonSummary.setNewSQLCount(newSQL);
                    }
                    comparisons.add(exec);
                }

                // process final task for summary result & statistics
                if (comparisons != null) {
                    // This block runs only if at least one row was read. With no rows, comparisons
                    // stays null and the method returns an empty list.
                    maxTimeUpdated = null;
                    for (SPATaskExecution comparison : comparisons) {
                        Date timeUpdated = comparison.getTimeUpdated();
                        if (timeUpdated != null && (maxTimeUpdated == null || timeUpdated.after(maxTimeUpdated))) {
                            maxTimeUpdated = timeUpdated;
                        }
                        Double impact = comparison.getOverallImpact();
                        if (impact != null) {
                            if (impact == 0.0) {
                                comparisonSummary.incrementUnchangedMetricCount();
                            } 
                            else if (impact < 0.0) {
                                comparisonSummary.incrementRegressedMetricCount();
                            }
                            else {
                                comparisonSummary.incrementImprovedMetricCount();
                            }
                        }
                    }
                    latestResult.setTimeUpdated(maxTimeUpdated);
                    latestResult.setComparisonSummary(comparisonSummary);
                    latestResult.setComparisons(comparisons);
                    taskResults.add(taskSummary);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return taskResults;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listTaskResults, time(ms):{1}, retrieved:{2}", 
                targetDetails.getTargetGuid(), 
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), 
                String.valueOf((taskResults != null) ? taskResults.size() : 0)))
          .invoke();
    }

    /**
     * Returns a list of workload analysis task executions according to filter, page, limit, and sort conditions
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param page
     * @param limit
     * @param taskTypeFilter
     * @param nameOrDescriptionContains
     * @param owner
     * @param timeStartedGTE
     * @param timeScheduledLTE
     * @param sort
     * 
     * return List<WorkloadAnalysisTaskExecutionSummary>
     */
    public static List<WorkloadAnalysisTaskExecutionSummary> listTaskExecutions(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, TaskExecutionPage page, Integer limit,
                    TaskType taskTypeFilter, String nameOrDescriptionContains, String owner, Instant timeStartedGTE, Instant timeScheduledLTE, TaskExecutionSort.Sort sort) throws Exception {

        List<WorkloadAnalysisTaskExecutionSummary> taskExecutions = new ArrayList<>();
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                StringBuilder query = new StringBuilder(1024);
                // Returns one row per task with its top-level WKLD_TASK_ job. job_executions
                // counts each job's past top-level runs. The (+) outer joins keep jobs that have
                // never run, and NVL turns their missing count into 0. Tasks also need
                // ORA_EM_PARAM3 and ORA_EM_PARAM7 parameter rows to appear.
                query.append("WITH job_executions AS ( ")
                        .append("SELECT owner, job_name, COUNT(*) AS executions ")
                        .append("FROM dba_scheduler_job_run_details ")
                        .append("WHERE job_subname IS NULL ")
                        .append("GROUP BY owner, job_name ")
                        .append(") ")
                        .append("SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value) AS task_type, UPPER(p7.parameter_value) as database_home_page_task, ")
                        .append("j.job_name, j.owner AS job_owner, j.state, j.last_start_date, ")
                        .append("j.last_start_date + j.last_run_duration, j.next_run_date, j.start_date, j.end_date, ")
                        .append("TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs, ")
                        .append("j.enabled, NVL(d.executions, 0) AS previous_executions, ")
                        .append("NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page ")
                        .append("FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7, dba_scheduler_jobs j, job_executions d ")
                        .append("WHERE t.advisor_id = 8 AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id AND p3.parameter_value = ? ")
                        .append("AND p7.task_id = t.task_id AND p7.parameter_name = 'ORA_EM_PARAM7' ")
                        .append("AND j.owner = t.owner ")
                        .append("AND j.comments = t.task_name ")
                        .append("AND j.owner = d.owner(+) ")
                        .append("AND j.job_name LIKE 'WKLD_TASK_%%' ")
                        .append("AND j.job_name = d.job_name(+) ")
                        .append("AND j.job_subname IS NULL ")
                        .append((page != null) ? page.getFilter() : "")
                        .append((!StringUtils.isBlank(nameOrDescriptionContains)) ? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " : "")
                        .append((!StringUtils.isBlank(owner)) ? "AND UPPER(t.owner) = UPPER(?) " : "");
                        // With both bounds, match jobs started after or scheduled before the given times
                        if ((timeStartedGTE != null) && (timeScheduledLTE != null)) {
                            query.append("AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ");
                        }
                        else if (timeStartedGTE != null) {
                            // Example: with only timeStartedGTE given, a job that has never
                            // started is left out, because a NULL last_start_date never satisfies
                            // the comparison.
                            query.append("AND j.last_start_date >= ? ");
                        }
                        else if (timeScheduledLTE != null) {
                            // Only enabled jobs count as scheduled. A disabled job with a next run
                            // date in range is left out.
                            query.append("AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ");
                        }
                        query.append(sort.getOrderByClause())
                        .append("FETCH FIRST ? ROWS ONLY ");

                stmt = targetConn.prepareStatement(query.toString());
                int index = 1;
                // The task type bind comes first; any filter other than ONE_TIME means automated.
                stmt.setString(index++, (taskTypeFilter == TaskType.ONE_TIME) ? "WKLD_ANALYSIS_ONE_TIME" : "WKLD_ANALYSIS_AUTO");
                if (page != null) {
                    index = page.bindValues(stmt, index);
                }
                if (!StringUtils.isBlank(nameOrDescriptionContains)) {
                    String bindValue = "%" + nameOrDescriptionContains + "%";
                    stmt.setString(index++, bindValue);
                    stmt.setString(index++, bindValue);
                }
                if (!StringUtils.isBlank(owner)) {
                    stmt.setString(index++, owner);
                }
                // The lower bound is bound before the upper bound. That matches the placeholder
                // order in all three forms of the date filter above, including the OR form.
                if (timeStartedGTE != null) {
                    Timestamp ts = Timestamp.from(timeStartedGTE);                  
                    stmt.setTimestamp(index++, ts);
                }
                if (timeScheduledLTE != null) {
                    Timestamp ts = Timestamp.from(timeScheduledLTE);
                    stmt.setTimestamp(index++, ts);
                }
                stmt.setInt(index++, limit);
                
                rs = stmt.executeQuery();
                while (rs.next()) {
                    index = 1;
                    int taskId = rs.getInt(index++);
                    String taskName = rs.getString(index++);
                    String taskOwner = rs.getString(index++);
                    String taskDesc = rs.getString(index++);
                    String iTaskType = rs.getString(index++);
                    // The home page flag is read for both task types and is upper-cased by the
                    // query, so only the exact text HOME_PAGE_TASK sets the flag below.
                    String isDatabaseHomePageTask = rs.getString(index++);
                    String jobName = rs.getString(index++);
                    String jobOwner = rs.getString(index++);
                    String jobIStatus = rs.getString(index++);
                    Timestamp jobStarted = rs.getTimestamp(index++);
                    Timestamp jobEnded = rs.getTimestamp(index++);
                    Timestamp jobScheduled = rs.getTimestamp(index++);
                    // The start_date and end_date columns are read and discarded to keep the
                    // column positions in step.
                    rs.getTimestamp(index++);
                    rs.getTimestamp(index++);
                    // Whole seconds of the last run, with fractions already cut off by TRUNC. A
                    // job that has never run reads as 0.
                    long jobDurationInSeconds = rs.getLong(index++);
                    Boolean jobEnabled = rs.getBoolean(index++);
                    int previousExecutionCount = rs.getInt(index++);
                    // Equals last_start_date, falling back to next_run_date for a job that has
                    // never run; it feeds the next page token.
                    Timestamp timeStartedForNextPageToken = rs.getTimestamp(index++);

                    // Duration text is ISO-8601 without days. Example: 3725 seconds becomes
                    // PT1H2M5S, and 0 becomes PT0S.
                    Duration jobDuration = Duration.ofSeconds(jobDurationInSeconds);

                    WorkloadAnalysisTaskJob job = new WorkloadAnalysisTaskJob();
                    job.setName(jobName);
                    job.setOwner(jobOwner);
                    job.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
                    job.setJobStatusName(jobIStatus);
                    job.setTimeStarted(jobStarted);
                    job.setTimeEnded(jobEnded);
                    job.setTimeScheduled(jobScheduled);
                    job.setJobDuration(jobDuration.toString());
                    job.setIsEnabled(jobEnabled);
                    job.setPreviousExecutionCount(previousExecutionCount);
                    job.setTimeStartedForNextPageToken(timeStartedForNextPageToken);
                    
                    WorkloadAnalysisTaskExecutionSummary execSummary = new WorkloadAnalysisTaskExecutionSummary();
                    execSummary.setId(taskId);
                    execSummary.setName(taskName);
                    execSummary.setOwner(taskOwner);
                    execSummary.setDescription(taskDesc);
                    execSummary.setDatabaseHomePageTask(("HOME_PAGE_TASK".equals(isDatabaseHomePageTask) ? true : false));
                    execSummary.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
                    execSummary.setTaskTypeName(iTaskType);
                    execSummary.setJob(job);
                    taskExecutions.add(execSummary);
                }
                
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return taskExecutions;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listTaskExecutions time(ms):{1}, retrieved:{2}", 
                targetDetails.getTargetGuid(), 
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), 
                String.valueOf((taskExecutions != null) ? taskExecutions.size() : 0)))
          .invoke();
    }

    /**
     * Returns a summary for workload analysis task results based on filter criteria
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskTypeFilter
     * @param timeUpdatedGTE
     * @param timeUpdatedLTE
     */
    public static SummarizeResultsDetails summarizeResults(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, TaskType taskTypeFilter, Instant timeUpdatedGTE, Instant timeUpdatedLTE) throws Exception {
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            SummarizeResultsDetails summary = new SummarizeResultsDetails();
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Latest completed comparison of each task joined with its metric rollups,
                // then counted per impact category
                String query =
                   "WITH auto_tasks AS ( " +
                   "SELECT t.task_id, t.owner, t.task_name " + 
                   "FROM dba_advisor_tasks t, dba_advisor_parameters p3 " + 
                   "WHERE t.advisor_id = 8 AND t.execution_type# = 5 AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.parameter_value = '%1$s' %2$s ), " +
                   "comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts, " +
                       "SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql, SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql " +
                   "FROM auto_tasks t, dba_advisor_objects o WHERE o.task_id = t.task_id GROUP BY o.task_id, o.execution_name ), " +
                   "adv_exec_params AS ( SELECT p.task_id, p.execution_name, p.parameter_name, p.parameter_value FROM auto_tasks t, dba_advisor_exec_parameters p WHERE p.task_id = t.task_id " + 
                                        "AND p.parameter_name IN ('EXECUTION_NAME1', 'EXECUTION_NAME2', 'COMPARISON_METRIC','SQLSET_NAME') ), " +
                   "advisor_execs AS ( SELECT e.task_id, e.execution_id, e.execution_name, e.execution_type#,e. execution_end FROM auto_tasks t, dba_advisor_executions e " + 
                                      "WHERE t.task_id = e.task_id AND e.advisor_id = 8 AND e.status = 'COMPLETED' ), " + 
                   "latest_comparisons_pre AS (SELECT * " +
                                                "FROM (SELECT t.task_id, t.owner, t.task_name, e.execution_id, e.execution_name, e.execution_end, " + 
                                                "ROW_NUMBER() OVER(PARTITION BY t.task_id ORDER BY e.execution_end DESC) AS rn FROM auto_tasks t,advisor_execs e WHERE e.task_id = t.task_id AND e.execution_type# = 5) WHERE rn = 1 )" + 
                   ",latest_comparisons_2 AS " + 
                   "(SELECT /*+ materialize */ e.task_id,e.owner,e.task_name,e.execution_id,e.execution_name,e.execution_end,ep2e.execution_id  AS changed_trial_id,ep2e.execution_name AS changed_trial_name " +                         
                   "FROM latest_comparisons_pre e,adv_exec_params ep2,advisor_execs ep2e " + 
                   "WHERE ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ), " + 
                   "latest_comparisons AS (SELECT e.task_id, e.owner, e.task_name,e.execution_id, e.execution_name, e.execution_end," + 
                   "ep1e.execution_id AS reference_trial_id,ep1e.execution_name AS reference_trial_name,e.changed_trial_id, e.changed_trial_name FROM latest_comparisons_2 e, adv_exec_params ep1,advisor_execs ep1e  WHERE ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' " + 
                                                "AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value)" + 
                   ", all_comparisons_1 AS (" +
                   "SELECT /*+ materialize */ c.task_id, c.owner, c.task_name, c.reference_trial_id, c.reference_trial_name, c.changed_trial_id,c.changed_trial_name, " +
                     "e.execution_id, e.execution_name,e.execution_end AS last_modified FROM latest_comparisons c, advisor_execs e,adv_exec_params ep1 " + 
                     "WHERE e.task_id = c.task_id AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' " +
                     "AND ep1.parameter_value = c.reference_trial_name), " +
                       "all_comparisons_2 AS (" +
                               "SELECT c.task_id,c.owner, c.task_name, c.execution_id,c.execution_name, c.last_modified, c.reference_trial_id,c.reference_trial_name,  c.changed_trial_id,c.changed_trial_name " +
                               "FROM all_comparisons_1 c,adv_exec_params   ep2 " + 
                                "WHERE ep2.task_id = c.task_id " + 
                                "AND ep2.execution_name = c.execution_name " + 
                                "AND ep2.parameter_name = 'EXECUTION_NAME2' " + 
                                "AND ep2.parameter_value = c.changed_trial_name), " +                                
                      "all_comparisons AS (" +
                               "SELECT c.task_id, c.owner, c.task_name, c.execution_id,c.execution_name, c.last_modified, c.reference_trial_id,c.reference_trial_name, c.changed_trial_id, c.changed_trial_name," +
                               "ep3.parameter_value AS comparison_metric " + 
                               "FROM all_comparisons_2 c,adv_exec_params ep3 " + 
                               "WHERE ep3.task_id = c.task_id " + 
                               "AND ep3.task_id = c.task_id " + 
                               "AND ep3.execution_name = c.execution_name " + 
                               "AND ep3.parameter_name = 'COMPARISON_METRIC'), " + 
                    "comparisons_with_stats AS (" + 
                       "SELECT c.task_id, NVL(v.impact_sts2sts, 0) AS impact_sts2sts, NVL(v.missing_sql, 0) AS missing_sql, NVL(v.new_sql, 0) new_sql FROM all_comparisons c, comparison_rollups v " + 
                       "WHERE v.task_id = c.task_id AND v.execution_name = c.execution_name " + 
                    "), " +
                   "tasks_with_stats AS ( SELECT COUNT(DISTINCT(task_id)) AS total_count, " + 
                        "COUNT(DISTINCT CASE WHEN missing_sql != 0 OR new_sql != 0 THEN task_id ELSE null END) AS changed_count, " +
                        "SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, " + 
                        "SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, " + 
                        "SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count " + 
                    "FROM comparisons_with_stats) " + 
                "SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM tasks_with_stats";

                // The CTE named auto_tasks holds whichever task type %1$s selects, one-time
                // included. Only COMPLETED executions enter advisor_execs, so each task's latest
                // comparison is its latest completed one. The rollup join is inner, so a
                // comparison without rollup rows is not counted.
                StringBuilder filters = new StringBuilder(200);
                filters.append((timeUpdatedGTE != null) ? "AND t.last_modified >= ? " : "")    
                       .append((timeUpdatedLTE != null) ? "AND t.last_modified <= ? " : "");

                // The task type is inlined as %1$s and the time filters go in as %2$s. Those
                // filters refer to t.last_modified, which is not a column of the aliased task
                // view.
                query = String.format(query, ((taskTypeFilter == TaskType.ONE_TIME) ? "WKLD_ANALYSIS_ONE_TIME" : "WKLD_ANALYSIS_AUTO"), filters);
                // The task type is formatted into the SQL text rather than bound. It is always one
                // of two fixed literals chosen from the enum, and only the time bounds are bound.
                stmt = targetConn.prepareStatement(query);
                int index = 1;
                if (timeUpdatedGTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedGTE);                  
                    stmt.setTimestamp(index++, ts);
                }
                if (timeUpdatedLTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedLTE);
                    stmt.setTimestamp(index++, ts);
                }
                rs = stmt.executeQuery();
                // The final SELECT aggregates without GROUP BY, so it returns one row even when no
                // task matches. The COUNTs give 0 there and the SUMs give NULL, which getInt reads
                // as 0.
                if (rs.next()) {
                    index = 1;
                    int totalTaskCount = rs.getInt(index++);
                    // changed_count is the number of distinct tasks with at least one comparison
                    // showing missing or new SQL. The task total counts distinct tasks that have
                    // at least one comparison with rollups.
                    int changedTaskCount = rs.getInt(index++);
                    // The improved, regressed and unchanged values count comparison rows, not
                    // tasks, so a task with three metric comparisons adds three. Example: impacts
                    // 2.5, 0, -1 and 0 give improved 1, regressed 1 and unchanged 2.
                    int improvedComparisonCount = rs.getInt(index++);
                    int regressedComparisonCount = rs.getInt(index++);
                    int unchangedComparisonCount = rs.getInt(index++);

                    // Example: 10 tasks with 3 showing missing or new SQL give 7 unchanged tasks.
                    // Metric counts sum to their own total, independent of the task counts.
                    int unchangedTaskCount = totalTaskCount - changedTaskCount;
                    int totalComparisonsCount = improvedComparisonCount + regressedComparisonCount + unchangedComparisonCount;

                    TaskStatistics taskStats = new TaskStatistics();
                    taskStats.setTotal(totalTaskCount);
                    taskStats.setChangedCount(changedTaskCount);
                    taskStats.setUnchangedCount(unchangedTaskCount);
                    summary.setTaskStatistics(taskStats);

                    MetricComparisonStatistics metricStats = new MetricComparisonStatistics();
                    metricStats.setTotal(totalComparisonsCount);
                    metricStats.setImprovedCount(improvedComparisonCount);
                    metricStats.setRegressedCount(regressedComparisonCount);
                    metricStats.setUnchangedCount(unchangedComparisonCount);
                    summary.setMetricComparisonStatistics(metricStats);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return summary;
        })
        .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] summarize, time(ms):{1}, retrieved:{2}", 
                                                                 targetDetails.getTargetGuid(), 
                                                                 String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
        .invoke();
    }

    /**
     * Returns the quoted scheduler job name of a workload analysis task
     * 
     * @param targetConn
     * @param targetDetails
     * @param taskId
     * @throws SQLException
     * @throws NotFoundException
     */
    public static String getJobName(EMConnection targetConn, TargetDetails targetDetails, int taskId) throws SQLException, NotFoundException {
        StringBuilder jobName = new StringBuilder(60);
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            // The job's comments hold the task name
            stmt = targetConn.prepareStatement("SELECT j.job_name FROM dba_advisor_tasks t, all_scheduler_jobs j WHERE t.task_id = ? AND j.comments = t.task_name AND j.owner = t.owner ");
            stmt.setInt(1, taskId);
            rs = stmt.executeQuery();
            // No row means either no task has that ID or no job in all_scheduler_jobs has that
            // task name as its comment under the same owner. If several jobs match, only the first
            // row is used.
            if (!rs.next()) {
                s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task or job for task {1} was not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                 throw new NotFoundException("NotAuthorizedOrNotFound", 
                                                           PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
            }
            // The name is wrapped in double quotes so the scheduler call takes it
            // case-sensitively.
            jobName.append("\"").append(rs.getString(1)).append("\"");
        } finally {
            JDBCUtil.close(stmt, rs);
        } 
        // Example: a job named WKLD_TASK_ABC is returned as "WKLD_TASK_ABC", with the double
        // quotes as part of the string.
        return jobName.toString(); 
    }

    /**
     * Returns the historical comparison results of an automated task for a metric
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param timeStarted
     * @param timeEnded
     * @param metricName
     * @param sort
     * @param limit
     * @throws Exception
     * @return List<WorkloadAnalysisTaskMetricSummary>
     */
    public static List<WorkloadAnalysisTaskMetricSummary> getAutomatedTaskHistoricalResults(DbTargetAuth.Creds dbTargetCreds,  TargetDetails targetDetails, Long taskId, Instant timeStarted, Instant timeEnded, String metricName, MetricResultSort.Sort sort, int limit) throws Exception {
        ArrayList<WorkloadAnalysisTaskMetricSummary> historicExecutionsResults = new ArrayList<>();
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                StringBuilder query = new StringBuilder();
                // exec_params turns the execution parameters into one row per execution, with each
                // MAX(CASE ...) picking one named parameter. Later joins read them as columns:
                // comparison_metric, execution_name2, sqlset_name, sqlset_owner, and ORA_EM_PARAM1
                // as param.
                query.append("WITH exec_params AS ( ") 
                    .append("SELECT task_id, execution_name, ") 
                    .append("MAX( CASE parameter_name WHEN 'COMPARISON_METRIC' THEN parameter_value END ) comparison_metric, ") 
                    .append("MAX( CASE parameter_name WHEN 'EXECUTION_NAME2' THEN parameter_value END ) execution_name2, ") 
                    .append("MAX( CASE parameter_name WHEN 'SQLSET_NAME' THEN parameter_value END ) sqlset_name, ") 
                    .append("MAX( CASE parameter_name WHEN 'ORA_EM_PARAM1' THEN parameter_value END ) param, ") 
                    .append("MAX( CASE parameter_name WHEN 'SQLSET_OWNER' THEN parameter_value END ) sqlset_owner ") 
                    .append("FROM dba_advisor_exec_parameters ") 
                    .append("WHERE task_id = ? AND parameter_name IN ( 'COMPARISON_METRIC', 'EXECUTION_NAME2', 'SQLSET_OWNER', 'SQLSET_NAME', 'ORA_EM_PARAM1' ) ") 
                    .append("GROUP BY task_id, execution_name ") 
                    .append("), ") 
                    .append("comparison_rollups AS ( ") 
                        .append("SELECT o.task_id, o.execution_name, ") 
                        .append("ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 ")
                        .append("WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ")
                        .append("ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts ") 
                        .append(", SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql ") 
                        .append(", SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql ") 
                        .append("FROM dba_advisor_tasks t ")
                        .append("INNER JOIN dba_advisor_objects o ON o.task_id = t.task_id ")
                        .append("WHERE t.advisor_id = 8 AND t.task_id = ? ")
                        .append("GROUP BY o.task_id, o.execution_name ") 
                        .append(") ") 
                        .append("SELECT t.task_id, t.owner, ce.execution_name, te.task_name, ce.execution_id, ")
                        .append("TO_CHAR(ce.execution_end, 'YYYY-MM-DD\"T\"HH24:MI:SS\"Z\"') AS execution_end, ")
                        .append("cep1.comparison_metric AS metric_name, s.statement_count, ")
                        .append("ROUND( ( ( (s.statement_count - v.new_sql) / (s.statement_count + v.missing_sql + v.new_sql) ) * 100 ), 1 ) AS common_sql, ")
                        .append("v.impact_sts2sts, cep1.param AS schedule_details ")
                    .append("FROM dba_advisor_tasks t ")
                    .append("INNER JOIN dba_advisor_executions ce ON ce.task_id = t.task_id ")
                    .append("INNER JOIN exec_params cep1 ON cep1.task_id = ce.task_id AND cep1.execution_name = ce.execution_name ")
                    .append("INNER JOIN dba_advisor_executions te ON te.task_id = t.task_id AND te.execution_name = cep1.execution_name2 ")
                    .append("INNER JOIN exec_params tep1 ON tep1.task_id = te.task_id AND tep1.execution_name = te.execution_name ")
                    .append("INNER JOIN dba_sqlset s ON s.owner = tep1.sqlset_owner AND s.name = tep1.sqlset_name ")
                    .append("INNER JOIN comparison_rollups v ON v.task_id = t.task_id AND v.execution_name = ce.execution_name ")
                    .append("WHERE t.advisor_id = 8 AND t.task_id = ? AND cep1.comparison_metric = ? AND ce.execution_type# = 5 ")
                    .append((timeStarted != null && timeEnded != null) ? "AND ce.execution_end >= ? AND ce.execution_end <= ? " : "")
                    .append(sort.getOrderByClause()).append("FETCH FIRST ? ROWS ONLY ");


                // For every comparison execution ce of the task, cep1 supplies its metric,
                // schedule details and changed trial name. te is that changed trial execution,
                // tep1 gives the trial's tuning set owner and name, s is that tuning set, and v is
                // the rollup for ce. A comparison missing any of these links is dropped by the
                // inner joins.
                stmt = targetConn.prepareStatement(query.toString());
                // The task ID is bound three times (exec_params, rollups, main query), then the
                // metric, the optional dates and the limit.
                int paramIndex = 1;
                stmt.setLong(paramIndex++, taskId);
                stmt.setLong(paramIndex++, taskId);   
                stmt.setLong(paramIndex++, taskId);          
                // The metric filter is an exact match against the COMPARISON_METRIC value of each
                // comparison.
                stmt.setString(paramIndex++, metricName);

                // The date window is applied only when both ends are given. With only one of them,
                // no date filter is added and nothing extra is bound.
                if (timeStarted != null && timeEnded != null) {
                    Timestamp startedTs = Timestamp.from(timeStarted);                  
                    Timestamp endedTs = Timestamp.from(timeEnded);  
                    stmt.setTimestamp(paramIndex++, startedTs);
                    stmt.setTimestamp(paramIndex++, endedTs);
                }

                stmt.setInt(paramIndex++, limit);

                rs = stmt.executeQuery();
                while (rs.next()) {
                    int index = 1;
                    WorkloadAnalysisTaskMetricSummary metric = new WorkloadAnalysisTaskMetricSummary();
                    
                    metric.setTaskId(rs.getLong(index++));
                    metric.setTaskOwner(rs.getString(index++));
                    metric.setExecutionName(rs.getString(index++));
                    metric.setTaskName(rs.getString(index++));
                    metric.setExecutionId(rs.getLong(index++));
                    // execution_end arrives as text produced by TO_CHAR with a literal Z appended.
                    // The query itself does not convert it between time zones.
                    metric.setExecutionEnd(rs.getString(index++));
                    metric.setComparisonMetric(rs.getString(index++));
                    metric.setStatementCount(rs.getInt(index++));
                    // common_sql is ((statement_count - new_sql) / (statement_count + missing_sql
                    // + new_sql)) * 100, rounded to one place. Example: 100 statements, 10 new and
                    // 5 missing give 90 / 115 * 100 = 78.26, which rounds to 78.3.
                    metric.setCommonSql(rs.getDouble(index++));
                    // The impact is the comparison rollup value, computed with the same formula
                    // the list methods use.
                    metric.setOverallImpact(rs.getDouble(index++));
                    metric.setScheduleDetails(rs.getString(index++));

                    historicExecutionsResults.add(metric);
                }
                
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return historicExecutionsResults;
            
        }).whenFinishedLog(s_log, endExecutionTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] historicExecutionsResults, time(ms):{1}, retrieved:{2}", 
                targetDetails.getTargetGuid(),
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endExecutionTime)), 
                String.valueOf((historicExecutionsResults != null) ? historicExecutionsResults.size() : 0)))
          .invoke();
    } 

    /**
     * Returns the impacts per SQL category of a task execution
     * 
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     * @param executionName
     */
    public static List<WorkloadAnalysisTaskExecutionImpactSummary> getMetricExecutionImpacts(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Long taskId, String executionName) throws Exception {
        ArrayList<WorkloadAnalysisTaskExecutionImpactSummary> impactsList = new ArrayList<>();
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                int paramIndex = 1;
                // totals holds the execution's SUM(attr8), replaced by 1 when it is 0 so the
                // divisions below never divide by zero. impact groups the execution's SQL objects
                // by the attr7 bits that survive the fixed mask and labels each group through the
                // DECODE. Any masked value not listed there is labelled unknown.
                stmt = targetConn.prepareStatement("with totals as ( "+
                                "SELECT decode(sum(obj.attr8),0,1, sum(obj.attr8)) total_metric "+
                                "FROM dba_advisor_objects obj "+
                                "WHERE obj.task_id = ? AND obj.execution_name = ?), " + 
                                "impact as ( SELECT o.execution_name, "+
                                "decode(bitand(o.attr7, 3863), "+
                                "power(2, 0),   'improve', "+
                                "power(2, 1),   'regress', "+
                                "power(2, 2) , 'unchange', "+
                                "power(2, 4),    'errors', "+
                                "power(2, 8),  'unsupport', "+ 
                                "power(2, 9),   'timeout', "+
                                "power(2, 10),   'missing', "+
                                "power(2, 11),    'newsql', "+ 
                                "'unknown') sql_category, "+ 
                                "(CASE "+ 
                                " WHEN bitand(o.attr7, 3863) = power(2, 9) THEN 0 "+
                                "WHEN bitand(o.attr7, 3863) = power(2, 2) THEN 0 " +
                                "ELSE sum(nvl(o.attr8, 0) - nvl(o.attr9, 0)) END) pre_impact, " +
                                "(decode(bitand(o.attr7, 3863), "+
                                "power(2, 10),   1, "+ 
                                "power(2, 11),    1, "+
                                "0)) sql_diff "+
                                "FROM dba_advisor_objects o "+
                                "WHERE o.task_id=? and o.execution_name = ? and o.type = 'SQL' "+
                                "GROUP BY o.execution_name, bitand(o.attr7, 3863)), "+
                                "common as ( SELECT sum((1-i.sql_diff)*i.pre_impact) common_pre_impact from impact i) "+
                                "SELECT i.execution_name, i.sql_category, "+ 
                                "round(nvl(100*i.pre_impact/t.total_metric,0),2) impact, "+
                                "round(nvl(c.common_pre_impact*100/t.total_metric, 0), 2) common_impact "+
                                "FROM impact i, totals t, common c " );

                // The task ID and execution name are bound twice, first for the totals CTE and
                // then for the impact CTE.
                stmt.setLong(paramIndex++, taskId);   
                stmt.setString(paramIndex++, executionName);  
                stmt.setLong(paramIndex++, taskId);  
                stmt.setString(paramIndex++, executionName);     
                rs = stmt.executeQuery();
                // One row per category found. pre_impact is 0 for the unchange and timeout
                // categories. common_impact is identical on every row and sums the categories
                // other than missing and newsql. Example: with total 500 and pre_impacts improve
                // 60, regress -20 and newsql 15, the impacts are 12.00, -4.00 and 3.00, and the
                // common impact is (60 - 20) * 100 / 500 = 8.00.
                while (rs.next()) {

                    int resultIndex = 1;
                    WorkloadAnalysisTaskExecutionImpactSummary impacts = new WorkloadAnalysisTaskExecutionImpactSummary();

                    impacts.setExecutionName(rs.getString(resultIndex++));
                    impacts.setSqlCategory(rs.getString(resultIndex++));
                    impacts.setImpact(rs.getDouble(resultIndex++));
                    impacts.setCommonImpact(rs.getDouble(resultIndex++));
                    impactsList.add(impacts);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return impactsList;
        })
        .whenFinishedLog(s_log, endExecutionTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getMetricExecutionImpacts, time(ms):{1}, retrieved:{2}", 
                targetDetails.getTargetGuid(), 
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endExecutionTime)), 
                String.valueOf((impactsList != null) ? impactsList.size() : 0)))
        .invoke();
    }    

    /**
     * enable or disable the agent metric collection on the target
     * @param repConn                   Database repository connection object
     * @param targetDetails             Target details object
     * @param metricCollectionItem      Metric collection item name
     * @param action                    PUT action to issue
     */
    public static void updateAgentMetricCollection(Connection repConn, TargetDetails targetDetails, String action, String metricCollectionItem) throws Exception {
        // verifyAgentVersion runs before the collection status is touched. The change is then
        // applied to the single collection item named by the caller.
        WorkloadAnalysisUtils.verifyAgentVersion(targetDetails);
        List<String> collectionNames = new ArrayList<String>();
        collectionNames.add(metricCollectionItem);
        // The last-but-one argument enables collection only for ENABLE_METRIC_COLLECTION; any
        // other action disables it.
        oracle.sysman.emSDK.metrics.MetricManager.modifyCollectionStatus(repConn, targetDetails.getTargetName(),
            targetDetails.getTargetType(), collectionNames, "ENABLE_METRIC_COLLECTION".equals(action), true);
    }


    /**
     * Gathers the workload analysis readiness checks for one target into one object. Metric
     * collection and home page task state come through the repository connection, AWR state,
     * snapshot interval and the Real Application Testing component through the target connection,
     * and the agent version from the target details. Nothing is changed.
     */
    public static WorkloadAnalysisTaskVerifyConfiguration getVerifyConfigurationDetails(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Connection repoConnection) throws Exception {
        return PerfUtils.withTargetConn(dbTargetCreds, (targetConn) -> {
            // Only read-only privileges are checked, since every call below only reads state.
            PerfUtils.validateHasReadonlyPrivs(targetConn);
            WorkloadAnalysisTaskVerifyConfiguration verificationSummary = new WorkloadAnalysisTaskVerifyConfiguration();
            
            verificationSummary.setIsMetricCollectionEnabled(WorkloadAnalysisUtils.isMetricCollectionEnabled(repoConnection, targetDetails));
            verificationSummary.setIsAWRSnapshotEnabled(WorkloadAnalysisUtils.awrIsEnabled(targetConn, targetDetails));
            verificationSummary.setSnapshotIntervalTime(WorkloadAnalysisUtils.snapshotIntervalTime(targetConn, targetDetails, true));
            verificationSummary.setHasDBHomePageTask(WorkloadAnalysisUtils.hasDBHomePageTask(repoConnection, targetConn, targetDetails));
            // The agent version must be at least 135117.0.
            verificationSummary.setHasMinimumAgentVersion((VersionUtil.compareVersion(targetDetails.getTypeMetaVersion(), "135117.0") >= 0) ? true : false);
            verificationSummary.setAgentVersion(targetDetails.getTypeMetaVersion());
            verificationSummary.setIsRATEnabled(PerfUtils.isComponentEnabled(targetConn, "REAL APPLICATION TESTING"));
            return verificationSummary;
        })
          .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getVerificationStatus, time(ms):{1}, retrieved:{2}", 
                  targetDetails.getTargetGuid(), 
                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
          .invoke();
        
    }

    /**
     * Makes an automated, enabled task owned by the connected user the database home page task,
     * and unsets the previous one if there is one. The ORA_EM_PARAM7 flag, the repository tables
     * and the em_wla_auto_task_result collection are kept in step. A task that already holds the
     * role returns without changes.
     */
    public static void setDatabaseHomePageTask(DbTargetAuth.Creds dbTargetCreds, Connection repoConn, TargetDetails targetDetails, int taskId) throws Exception {
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, (targetConn) -> {
            PerfUtils.validateHasReadonlyPrivs(targetConn);
            
            if (s_log.isDebugEnabled()) {
                s_log.debug("WorkloadAnalysisTaskService.setDatabaseHomePageTask. Target details, name: " + targetDetails.getTargetName() + ", type: " + targetDetails.getTargetType());
            }
            WorkloadAnalysisUtils.verifyAgentVersion(targetDetails);

            // The task is fetched through getTaskById, which calls PerfUtils.withTargetConn again
            // with the same credentials. The owner, job state and type details checked below all
            // come from that lookup.
            Optional<WorkloadAnalysisTask> optionalCurrentTask = getTaskById(dbTargetCreds, targetDetails, taskId);
            if (!optionalCurrentTask.isPresent()) {
                s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task {1} was not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new NotFoundException("RelatedResourceNotAuthorizedOrNotFound", 
                                            PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
            }

            WorkloadAnalysisTask currentTask = optionalCurrentTask.get();
            // The checks run in this order: found, owned by the connected user, job enabled,
            // automated, not already the home page task. Each failing check throws before anything
            // on the target or in the repository changes.
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), currentTask.getOwner());
            // A disabled task cannot become the home page task.
            if (!currentTask.getJob().getIsEnabled()) {
                throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("SET_HOME_PAGE_TASK_IS_DISABLED"));
            }
            
            if (!(currentTask.getTaskTypeDetails() instanceof AutoTaskDetails)) {
                s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task {1} is not automated task", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", 
                                                                                                     PerfUtils.getMessageForKey("TASK_IS_NOT_AUTO_TASK", String.valueOf(taskId)));
            }

            AutoTaskDetails autoTaskDetails = (AutoTaskDetails) currentTask.getTaskTypeDetails();
            if (autoTaskDetails.isDatabaseHomePageTask()) {
                s_log.warn(MessageFormat.format("WlkdAnalysis: [{0}] Task {1} is already the Home Page task", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                return;
            }
            
            String lastHomePageTask = null;
            String lastHomePageTaskOwner = null;
            int lastHomePageTaskId = -1;
            int index = 1;

            // Find the current home page task (ORA_EM_PARAM7 = HOME_PAGE_TASK), if any
            try (PreparedStatement stmt = targetConn.prepareCall("SELECT t.task_id, t.task_name, t.owner, t.created, t.last_modified, UPPER(p3.parameter_value) as task_type, UPPER(p7.parameter_value) as database_home_page_task FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7 WHERE t.advisor_id = 8 AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.parameter_value = 'WKLD_ANALYSIS_AUTO' AND t.task_id = p7.task_id AND p7.parameter_name = 'ORA_EM_PARAM7' AND p7.parameter_value = 'HOME_PAGE_TASK' "); 
                ResultSet rs = stmt.executeQuery();) {
                // Only the first HOME_PAGE_TASK row found is used. The lookup is not limited to
                // one owner, so the previous home page task may belong to another user.
                if (rs.next()) {
                    lastHomePageTaskId = rs.getInt(index++);
                    lastHomePageTask = rs.getString(index++);
                    lastHomePageTaskOwner = rs.getString(index++);
                }
            }

            // Collection is enabled before any flag changes. The branch with no previous task
            // disables it again on failure. The branch with a previous task leaves it enabled,
            // since the previous task keeps or gets back the role.
            MetricManager.modifyCollectionStatus(repoConn, targetDetails.getTargetName(), targetDetails.getTargetType(), Arrays.asList("em_wla_auto_task_result"), true, true);

           // When another task is the home page task, it is unset first so that at most one task
           // carries HOME_PAGE_TASK in ORA_EM_PARAM7 at a time.
           if(lastHomePageTask != null && lastHomePageTaskId != -1 && lastHomePageTaskOwner != null) {
                String currentUser = targetConn.getUserName();
                // Only the owner of the existing home page task may displace it; the check runs
                // before anything is unset, so a refusal leaves both tasks unchanged.
                if(currentUser != null && !currentUser.equalsIgnoreCase(lastHomePageTaskOwner)) {
                    s_log.error(MessageFormat.format("[WLA] An error occurred while trying to set task {0} as database home task. "+
                    "Unable to unset the existing database home task: {1}. "+
                    "The current user is not the owner of the existing database home task {1}. "+
                    "The task owner of the existing database home task is {2}, and the current user is {3}.",
                     currentTask.getName(), lastHomePageTask, lastHomePageTaskOwner, currentUser));
                    throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_NOT_OWNER_HOMEPAGE_TASK"));
                }
                // The previous task is unset outside the try below, so its flag is already cleared
                // when the new task's flag is set.
                updateDatabaseHomePageTask(targetConn, lastHomePageTask, lastHomePageTaskId, "UNSET_HOMEPAGE_TASK", targetDetails);
                try {
                    updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "SET_HOMEPAGE_TASK", targetDetails);
                    // If the repository update fails, the repository row and the ORA_EM_PARAM7
                    // flag are pointed back at the previous home page task; the new task's flag is
                    // cleared and the error is rethrown.
                    try{
                        updateWlaRepoTables(repoConn, targetDetails, taskId, "SET_HOMEPAGE_TASK");
                    } catch (SQLException e) {
                        updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "UNSET_HOMEPAGE_TASK", targetDetails);
                        updateWlaRepoTables(repoConn, targetDetails, lastHomePageTaskId, "SET_HOMEPAGE_TASK");
                        updateDatabaseHomePageTask(targetConn, lastHomePageTask, lastHomePageTaskId, "SET_HOMEPAGE_TASK", targetDetails);
                        throw e;
                    }
                    s_log.info(MessageFormat.format("SetDbHomePage ==> Task: {0}, job status: {1}", currentTask.getName(), currentTask.getJob().getJobStatusName()));
                    // A collection is only started for a task whose job is SCHEDULED; other states
                    // wait for the next scheduled collection.
                    if("SCHEDULED".equals(currentTask.getJob().getJobStatusName())) {
                        WorkloadAnalysisUtils.runCollection("em_wla_auto_task_result", targetDetails, currentTask.getName());
                    } 
                } catch(SQLException e) {
                    s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Not able to mark the Task: {1} as Home Page "+
                    "Task",targetDetails.getTargetGuid(),currentTask.getId()));
                    // An SQLException rethrown by the inner handler also reaches this catch. The
                    // previous task's flag is then written a second time before the error leaves
                    // the method.
                    updateDatabaseHomePageTask(targetConn, lastHomePageTask, lastHomePageTaskId, "SET_HOMEPAGE_TASK", targetDetails);
                    throw e;
                }

           } else {
                try {
                    updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "SET_HOMEPAGE_TASK", targetDetails);
                    // With no previous home page task there is nothing to restore, so a repository
                    // failure rolls back by unsetting this task and disabling the collection
                    // enabled above.
                    try {
                        updateWlaRepoTables(repoConn, targetDetails, taskId, "SET_HOMEPAGE_TASK");
                    } catch (SQLException e) {
                        s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Not able to update the WLA_INFO table for "+
                        "Task: {1}",targetDetails.getTargetGuid(),currentTask.getId()));
                        updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "UNSET_HOMEPAGE_TASK", targetDetails);
                        MetricManager.modifyCollectionStatus(repoConn, targetDetails.getTargetName(), targetDetails.getTargetType(), Arrays.asList("em_wla_auto_task_result"), false, true);
                        throw e;
                    }
                    s_log.info(MessageFormat.format("SetDbHomePage ==> Task: {0}, job status: {1}", currentTask.getName(), currentTask.getJob().getJobStatusName()));
                    if("SCHEDULED".equals(currentTask.getJob().getJobStatusName())) {
                        WorkloadAnalysisUtils.runCollection("em_wla_auto_task_result", targetDetails, currentTask.getName());
                    }
                } catch(SQLException e) {
                    s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Not able to mark the Task: {1} as Home Page "+
                    "Task",targetDetails.getTargetGuid(),currentTask.getId()));
                    // As in the other branch, an error rethrown by the inner handler also lands
                    // here, so collection is disabled a second time before the error leaves.
                    MetricManager.modifyCollectionStatus(repoConn, targetDetails.getTargetName(), targetDetails.getTargetType(), Arrays.asList("em_wla_auto_task_result"), false, true);
                    throw e;
                }
            }

        })
         .whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [WkldAnalysis [{0}]] setDatabaseHomePageTask, time(ms):{1}}", 
                         targetDetails.getTargetGuid(),
                         String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
         .invoke();        
    }

    /**
     * Removes the home page role from an automated task owned by the connected user. A task that
     * does not hold the role is left as it is, and the call returns normally. Unlike
     * setDatabaseHomePageTask, this method has no agent version or enabled-job check and no timing
     * message.
     */
    public static void unsetDatabaseHomePageTask(DbTargetAuth.Creds dbTargetCreds, Connection repoConn, TargetDetails targetDetails, int taskId) throws Exception {
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, (targetConn) -> {
            PerfUtils.validateHasReadonlyPrivs(targetConn);

            Optional<WorkloadAnalysisTask> optionalCurrentTask = getTaskById(dbTargetCreds, targetDetails, taskId);
            if (!optionalCurrentTask.isPresent()) {
                s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task {1} was not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new NotFoundException("RelatedResourceNotAuthorizedOrNotFound", 
                                            PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
            }

            WorkloadAnalysisTask currentTask = optionalCurrentTask.get();
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), currentTask.getOwner());
            
            if (!(currentTask.getTaskTypeDetails() instanceof AutoTaskDetails)) {
                s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task {1} is not automated task", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter", 
                                                                                                     PerfUtils.getMessageForKey("TASK_IS_NOT_AUTO_TASK", String.valueOf(taskId)));
            }

            AutoTaskDetails autoTaskDetails = (AutoTaskDetails) currentTask.getTaskTypeDetails();
            // The flag comes from getTask, which reads it only for automated tasks on a CALENDAR
            // schedule.
            if (!autoTaskDetails.isDatabaseHomePageTask()) {
                s_log.warn(MessageFormat.format("WlkdAnalysis: [{0}] Task {1} is not the Home Page task", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                return;
            }
        
            // The target flag is cleared before the repository rows are removed; if the repository
            // step fails, the flag is set again so the two stay consistent.
            updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "UNSET_HOMEPAGE_TASK", targetDetails);
            try {
                updateWlaRepoTables(repoConn, targetDetails, taskId, "UNSET_HOMEPAGE_TASK");
            } catch (SQLException e) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Not able to update WLA_INFO to remove the db home page task {1}",
                 targetDetails.getTargetGuid(), currentTask.getId()));
                updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "SET_HOMEPAGE_TASK", targetDetails);
                throw e;
            }

            // Disabling collection is the last step; if it fails, both the flag and the repository
            // row are restored and the error is rethrown.
            try {
                MetricManager.modifyCollectionStatus(repoConn, targetDetails.getTargetName(), targetDetails.getTargetType(), Arrays.asList("em_wla_auto_task_result"), false, true);
            } catch (SQLException | CommException | TMExchangeException | NoSuchTargetException e) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Not able to enable the metric collection,"+
                    " reason {1}",targetDetails.getTargetGuid(),e.getMessage()));
                updateDatabaseHomePageTask(targetConn, currentTask.getName(), currentTask.getId(), "SET_HOMEPAGE_TASK", targetDetails);
                // Restoring through updateWlaRepoTables with SET_HOMEPAGE_TASK upserts the
                // task-info row with status 1 and deletes the target's stored metric result again.
                updateWlaRepoTables(repoConn, targetDetails, taskId, "SET_HOMEPAGE_TASK");
                throw e;
            }

        })
         .invoke();        
    }

    /**
     * Returns information about a workload analysis task, based on the name or ID
     * 
     * @param targetConn
     * @param targetDetails
     * @param taskIdOrName
     * @throws Exception
     */
    private static Optional<WorkloadAnalysisTask> getTask(EMConnection targetConn, TargetDetails targetDetails, Object taskIdOrName) throws Exception {
        // The privilege check runs before startTime is taken, so the debug timings cover only the
        // query and the building of the result.
        PerfUtils.validateHasReadonlyPrivs(targetConn);
        long startTime = System.nanoTime();
        
        // Integer selects lookup by ID; String selects lookup by owner (the connected user) and
        // name. Any other type leaves both null, and the name branch runs with a null name.
        Integer taskId = (taskIdOrName instanceof Integer) ? (Integer) taskIdOrName : null;
        String taskName = (taskIdOrName instanceof String) ? (String) taskIdOrName : null;
        WorkloadAnalysisTask task = null;

        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
            // A task is found only if it has all three parameter rows: ORA_EM_PARAM3,
            // ORA_EM_PARAM7 and ORA_EM_PARAM8. The (+) outer joins keep a task that has no
            // WKLD_TASK_ job, and its job columns then read as NULL.
            StringBuilder query = new StringBuilder(1024);
            query.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, UPPER(p3.parameter_value) as task_type, ")
            .append("j.owner AS job_owner, j.job_name, j.state, j.last_start_date, j.next_run_date, j.enabled, ")
            .append("j.start_date, j.end_date, j.schedule_type, j.repeat_interval, UPPER(p7.parameter_value) as database_home_page_task, p8.parameter_value ")
            .append("FROM dba_advisor_tasks t, dba_advisor_parameters p3, dba_advisor_parameters p7, dba_advisor_parameters p8,dba_scheduler_jobs j ")
            .append("WHERE t.advisor_id = 8 AND p3.parameter_name = 'ORA_EM_PARAM3' AND p7.parameter_name = 'ORA_EM_PARAM7' ")
            .append("AND p8.parameter_name = 'ORA_EM_PARAM8' AND j.job_name(+) LIKE 'WKLD_TASK_%' AND p3.task_id = t.task_id ")
            .append("AND p7.task_id = t.task_id AND p8.task_id = t.task_id AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ");
            // Example: an ID of 42 adds AND t.task_id = ? and binds 42. A name of MYTASK adds the
            // owner and name conditions and binds the connected user, then MYTASK.
            query.append((taskId != null) ? "AND t.task_id = ? " : "AND t.owner = ? AND t.task_name = ? ");

            stmt = targetConn.prepareStatement(query.toString());
            int index = 1;
            if (taskId != null) {
                stmt.setInt(index++, taskId);
            } else {
                stmt.setString(index++, targetConn.getUserName());
                stmt.setString(index++, taskName);
            }
        
            rs = stmt.executeQuery();
            // Only the first row is read. Reads follow the nineteen-column SELECT list, which ends
            // with the ORA_EM_PARAM8 value.
            if (rs.next()) {
                index = 1;
                int i_taskId = rs.getInt(index++);
                String i_taskName = rs.getString(index++);
                String taskOwner = rs.getString(index++);
                String taskDesc = rs.getString(index++);
                Timestamp taskTimeCreated = rs.getTimestamp(index++);
                Timestamp taskTimeUpdated = rs.getTimestamp(index++);
                String iTaskType = rs.getString(index++);

                String jobOwner = rs.getString(index++);
                String jobName = rs.getString(index++);
                String jobIStatus = rs.getString(index++);
                Timestamp jobStarted = rs.getTimestamp(index++);
                // jobScheduled is next_run_date. For a one-time job with schedule type ONCE it
                // also becomes the scheduled time in the details below.
                Timestamp jobScheduled = rs.getTimestamp(index++);
                Boolean jobIsEnabled = rs.getBoolean(index++);
                Timestamp jobStartTime = rs.getTimestamp(index++);
                Timestamp jobEndTime = rs.getTimestamp(index++);
                String jobScheduleType = rs.getString(index++);
                String repeatInterval = rs.getString(index++);
                String homePageTask = rs.getString(index++);
                String jsonDetails = rs.getString(index++);

                WorkloadAnalysisTaskJob job = new WorkloadAnalysisTaskJob();
                // The job fields are filled only when a job name exists; otherwise the returned
                // job object is empty rather than null.
                if (jobName != null) {
                    job.setOwner(jobOwner);
                    job.setName(jobName);
                    job.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
                    job.setJobStatusName(jobIStatus);
                    job.setIsEnabled(jobIsEnabled);
                    job.setTimeStarted(jobStarted);
                    job.setTimeScheduled(jobScheduled);
                }

                WorkloadAnalysisInitialTaskDetails initialTaskDetailsFromJson = null;
                // ORA_EM_PARAM8 holds JSON unless it is empty or UNUSED. Bad JSON yields null and
                // the task is still returned without its stored details.
                if (jsonDetails != null && !jsonDetails.isEmpty() && !jsonDetails.matches("UNUSED")) {
                    initialTaskDetailsFromJson = convertInitialDetailsStringToJson(jsonDetails);
                }

                TaskTypeDetails taskTypeDetails = null;
                // For recognised task types, the JSON type details are replaced by those built
                // from the scheduler job. For automated tasks, only purge policy, reference STS
                // type and workload capture are copied over from the JSON.
                Boolean hasJsonTaskDetails = (initialTaskDetailsFromJson != null && initialTaskDetailsFromJson.getTaskTypeDetails() != null);
                if (hasJsonTaskDetails) {
                    taskTypeDetails = initialTaskDetailsFromJson.getTaskTypeDetails();
                }
                // Example: a one-time task whose job has schedule type IMMEDIATE gets details with
                // no scheduled time and no error log. Type ONCE copies next_run_date when it is
                // not null. Any other type, including NULL for a task without a job, is logged and
                // the task is still returned.
                if ("WKLD_ANALYSIS_ONE_TIME".equals(iTaskType)) {
                    OneTimeTaskDetails details = new OneTimeTaskDetails();
                    details.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
                    if ("ONCE".equals(jobScheduleType)) {
                        if (jobScheduled != null) {
                            details.setTimeScheduled(PerfUtils.formatDate(jobScheduled));
                        }
                    } else if (!"IMMEDIATE".equals(jobScheduleType)) {
                        s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected schedule type {1} for task {2}.{3}", targetDetails.getTargetGuid(), jobScheduleType, taskOwner, i_taskName));
                    }
                    taskTypeDetails = details;

                } else if ("WKLD_ANALYSIS_AUTO".equals(iTaskType)) {
                    AutoTaskDetails details = new AutoTaskDetails();
                    details.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
                    // Only a CALENDAR job produces a schedule, the home page flag and the fields
                    // copied from JSON. An automated task with any other schedule type keeps bare
                    // AutoTaskDetails that carry only the display name.
                    if ("CALENDAR".equals(jobScheduleType)) {
                        CalendarSchedule schedule = new CalendarSchedule();
                        
                        if (jobStartTime != null) {
                            schedule.setTimeStart(PerfUtils.formatDate(jobStartTime));
                        }
                        if (jobEndTime != null) {
                            schedule.setTimeEnd(PerfUtils.formatDate(jobEndTime));
                        }
                        
                        // The repeat interval is resolved only on a writable connection; read-only
                        // connections return a schedule without repeat details.
                        CalendarRepeatTypeDetails repeatTypeDetails = (!targetConn.isReadOnly()) ? CalendarRepeatIntervalGenerator.resolveRepeatInterval(targetConn, repeatInterval) : null;
                        schedule.setRepeatTypeDetails(repeatTypeDetails);
                        details.setSchedule(schedule);
                        // The query upper-cases the ORA_EM_PARAM7 value, so the flag matches
                        // whatever letter case the parameter was stored in.
                        details.setDatabaseHomePageTask(("HOME_PAGE_TASK".equals(homePageTask)) ? true : false);

                        if (hasJsonTaskDetails) {
                            details.setPurgePolicyInDays(((AutoTaskDetails) taskTypeDetails).getPurgePolicyInDays());
                            details.setSubsequentReferenceSqlTuningSetType(((AutoTaskDetails) taskTypeDetails).getSubsequentReferenceSqlTuningSetType());
                            details.setWorkloadCapture(((AutoTaskDetails) taskTypeDetails).getWorkloadCapture());
                        }
                    } else {
                        s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected schedule type {1} for task {2}.{3}", targetDetails.getTargetGuid(), jobScheduleType, taskOwner, i_taskName));
                    }
                    taskTypeDetails = details;
                }
                else {
                    // For an unrecognised task type, taskTypeDetails keeps whatever the JSON
                    // supplied, or stays null when there is no JSON.
                    s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected task type {1} for task {2}.{3}", targetDetails.getTargetGuid(), iTaskType, taskOwner, i_taskName));
                }
                
                task = new WorkloadAnalysisTask();
                task.setId(i_taskId);
                task.setName(i_taskName);
                task.setOwner(taskOwner);
                task.setDescription(taskDesc);
                task.setTimeCreated(taskTimeCreated);
                task.setTimeUpdated(taskTimeUpdated);
                task.setJob(job);
                task.setTaskTypeDetails(taskTypeDetails);
                
                // The comparison details, resource group and reference tuning set come only from
                // the stored JSON. Without it they stay unset on the returned task.
                if (initialTaskDetailsFromJson != null) {
                    task.setCompareDetails(initialTaskDetailsFromJson.getComparison());
                    task.setResourceGroupName(initialTaskDetailsFromJson.getResourceGroupName());
                    task.setReferenceSts(initialTaskDetailsFromJson.getReferenceSts());
                }
            }
            // Closed early so the timing log covers only the query; the finally block closes
            // again.
            JDBCUtil.close(stmt, rs);
            
            Optional<WorkloadAnalysisTask> opTask;
            if (task == null) {
                if (s_log.isDebugEnabled()) {
                    long endTime = (System.nanoTime() - startTime);
                    s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getTaskResults did not find task, time(ms):{1}", 
                        targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
                }
                opTask = Optional.empty();
            }
            else {
                if (s_log.isDebugEnabled()) {
                    long endTime = (System.nanoTime() - startTime);
                    s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getTask, time(ms):{1}", 
                        targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
                }
                opTask = Optional.of(task);
            }
            
            return opTask;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    /** 
     * Creates a background scheduler job that drops the tuning sets auto-generated by the given task,
     * once the task itself no longer exists.
     * 
     * @param targetConn
     * @param targetDetails
     * @param task
     * @return name of the cleanup job
     * @throws Exception 
     */  
    private static String deleteAutoGeneratedSTS(EMConnection targetConn, TargetDetails targetDetails, WorkloadAnalysisTask task) throws Exception {
        // The cleanup job drops only tuning sets whose description starts with this text followed
        // by ". ", and that were created no earlier than the task itself.
        String autoGeneratedDescription = MessageFormat.format("Auto-generated by workload analysis task {0}", task.getName());
        // The comment names the connection's current schema and the task. Example: schema APP and
        // task T1 give Workload Analysis Tuning Set Cleanup of Task: APP:T1.
        String jobComment = String.format("Workload Analysis Tuning Set Cleanup of Task: %s:%s", targetConn.getCurrentSchema(), task.getName());
        // The comment is inlined into the PL/SQL literal, so single quotes are doubled; job name
        // and action are bound.
        String cleanupJobsStmt = String.format("BEGIN DBMS_SCHEDULER.create_job (job_name => ?,job_type => 'PLSQL_BLOCK', job_action => ?, start_date => NULL, auto_drop => false, enabled => TRUE, comments => '%s'); END;", jobComment.replace("'", "''"));

        // The Java and PL/SQL patterns must describe the same layout, because the task creation
        // time is formatted here and parsed back by TO_DATE inside the job.
        String taskCreateTime = new SimpleDateFormat(TIMEZONE_FORMAT_JAVA).format(task.getTimeCreated());
        // The block returns without dropping anything while the task still exists in
        // user_advisor_tasks. It runs as a job, so it only takes effect after the task drop has
        // completed.
        String plSqlBlock = 
                   "DECLARE " +
                        "l_task_name        VARCHAR2(64) := '%s'; " +
                        "l_task_id          NUMBER; " +
                        "l_task_exists      BOOLEAN := TRUE; " +
                        "l_count            NUMBER; " +
                        "l_ref_id           NUMBER; " +
                        "l_cursor           SYS_REFCURSOR; " +
                        "l_sql_query        VARCHAR2(100); " +
                        "l_descript_value   VARCHAR2(100); " +
                        "l_sqlset_id        NUMBER; " +
                        "l_sqlset_name      VARCHAR2(128); " +
                        "l_in_use           BOOLEAN; " +
                        "l_remove_refs      BOOLEAN; " +
                        "l_ref_taskname      VARCHAR2(50); " +
                        "l_task_createdate DATE := TO_DATE ('%s','%s'); " +
                    "BEGIN " +
                    "BEGIN "+
                        "SELECT task_id " +
                        "INTO " +
                        "l_task_id " +
                        "FROM user_advisor_tasks " +
                        "WHERE task_name = l_task_name; " +
                    "EXCEPTION WHEN OTHERS THEN "+
                        "l_task_exists := FALSE; " +
                    "END; "+
                    "IF l_task_exists = TRUE THEN "+
                        "dbms_output.put_line ('Task Exists, no Tuning Set cleanup will be performed'); "+
                        "RETURN; "+
                     "END IF; "+
                    "l_descript_value := '%s. %%'; "+
                    "l_sql_query := 'SELECT s.id, s.name "+
                    "FROM user_sqlset s " +
                    "WHERE s.description LIKE :b1 AND s.created >= :b2'; " +
                    "l_count := 0; "+
                    "OPEN l_cursor FOR l_sql_query USING l_descript_value, l_task_createdate; "+
                    "LOOP "+
                        "FETCH l_cursor "+
                        "INTO l_sqlset_id, l_sqlset_name; "+
                        "EXIT WHEN l_cursor%%NOTFOUND; "+
                        "l_count := l_count + 1; "+
                        "l_in_use := false; "+
                            "BEGIN "+
                                "dbms_sqltune.drop_sqlset (l_sqlset_name); "+
                            "EXCEPTION "+
                                "WHEN OTHERS THEN "+
                                    "IF sqlcode = -13757 THEN " +
                                        "l_in_use := TRUE; " +
                                    "ELSE " +
                                        "RAISE; " +
                                    "END IF; " +
                            "END; " +
                            "IF l_in_use = TRUE THEN " +
                                "SELECT SUBSTR(description, instr(description, 'task: ', - 1) + 6), id " +
                                "INTO l_ref_taskname, l_ref_id FROM user_sqlset_references " +
                                "WHERE sqlset_name = l_sqlset_name; " + 
                                "l_remove_refs := FALSE; "+ 
                                "BEGIN " +
                                "dbms_output.put_line('Sql Tuning set: ' || l_sqlset_name ||  ' is being referenced by: ' || l_ref_taskname || '...task will be dropped.'); "+ 
                                "dbms_sqlpa.drop_analysis_task(task_name => l_ref_taskname); " +
                                "EXCEPTION " +
                                    "WHEN OTHERS THEN " +
                                        "IF sqlcode = -13605 THEN " +
                                            "l_remove_refs := TRUE; " +
                                        "ELSE " +
                                            "RAISE; " +
                                      "END IF; " +
                                "END; "+ 
                                "IF l_remove_refs = true THEN " +
                                "dbms_output.put_line('Dropping reference task ' ||  l_ref_taskname || ' failed, attempting to drop reference id manually'); "+  
                                "BEGIN " +
                                "dbms_sqltune.remove_sqlset_reference (l_sqlset_name, l_ref_id); "+
                                "EXCEPTION " + 
                                    "WHEN OTHERS THEN " + 
                                    "dbms_output.put_line('Dropping reference failed for ' ||  l_sqlset_name || ' ID: ' || l_ref_id); " +  
                                    "l_count := l_count - 1; " + 
                            "END; "+ 
                        "END IF; "+ 
                        "END IF; "+
                    "END LOOP; "+
                    "CLOSE l_cursor; "+
                    "dbms_output.put_line ('SQL Tuning Sets Removed: ' || l_count); " +
                    "END;";

        // A random suffix keeps repeated deletes from colliding on the job name; the name is
        // capped at 30 characters.
        String jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(CLEANUP_STS_JOB_NAME_PREFIX, 30);
        // Inside the job, every tuning set of the connected schema whose description matches the
        // prefix and whose creation time is not earlier than the task's is dropped with
        // dbms_sqltune.drop_sqlset. The description pattern and the date reach the dynamic query
        // as binds :b1 and :b2. auto_drop => false keeps the job definition in the scheduler after
        // it runs.
        PreparedStatement stmt = null;
        try {
            // When a drop fails with -13757, the set is treated as in use. The block takes the
            // referencing task's name from the reference description, as the text after the last
            // 'task: ', and tries dbms_sqlpa.drop_analysis_task on it. If that fails with -13605,
            // it removes the reference by ID instead. Any other error from drop_sqlset or
            // drop_analysis_task is raised and ends the job.
            stmt = targetConn.prepareStatement(cleanupJobsStmt);
            stmt.setString(1, jobName);
            // Arguments fill the %s slots in this order: task name, creation time, PL/SQL format,
            // description prefix. The literal %% in the template become % after formatting.
            stmt.setString(2, String.format(plSqlBlock, task.getName().replace("'", "''"), taskCreateTime, TIMEZONE_FORMAT_PLSQL, autoGeneratedDescription.replace("'", "''")));
            // l_count ends as the number of matching sets fetched, minus those whose reference
            // removal failed. It is printed through dbms_output after the loop.
            stmt.execute();
        } catch (SQLException e) {
            s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Failed to create STS Cleanup job. Error: {1}", 
                targetDetails.getTargetGuid(), e.getMessage()));
            // A failure to create the job is logged and rethrown. By that point the caller has
            // already dropped the task and created the chain and program cleanup job.
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
        // The job name is returned, not its outcome. The cleanup itself runs later in the
        // scheduler.
        return jobName;
    }
    
    /** 
     * Creates a background scheduler job that drops the scheduler chain and programs of a task
     * @param targetConn
     * @param targetDetails
     * @param taskName
     * @param uniquePostfixes
     * @return name of the cleanup job
     * @throws Exception 
     */  
    private static String deleteTaskChainAndPrograms(EMConnection targetConn, TargetDetails targetDetails, String taskName, ArrayList<StringBuilder> uniquePostfixes) throws Exception {
        // The PL/SQL is built as text. Each postfix is placed inside string literals rather than
        // bound, and the finished block is then bound whole as the job action.
        StringBuilder code = new StringBuilder();    
        code.append("DECLARE ")
            .append("l_name varchar2(100);")
            .append("l_job_query varchar2(500);")
            .append("l_cursor sys_refcursor;")
            .append("BEGIN ");
        
            // Drop the chain and the programs for each postfix
            Iterator li = uniquePostfixes.iterator();
            // Example: postfix A1B2 adds a drop of chain CHNWKLD_TASK_A1B2, plus a loop that drops
            // every program of the current schema whose name ends in WKLD_TASK_A1B2, because the
            // LIKE pattern starts with %.
            while (li.hasNext()) {
                String postfix = li.next().toString();
                // Each drop sits in its own BEGIN ... EXCEPTION block that only prints the error.
                // A failed chain or program drop therefore does not stop the remaining drops.
                code.append("BEGIN ")
                    .append("l_name:='").append("CHN").append("WKLD_TASK").append("_").append(postfix).append("';")
                    .append("dbms_scheduler.drop_chain(chain_name => l_name, FORCE=>TRUE);")
                    .append("EXCEPTION WHEN OTHERS THEN ")
                    .append("dbms_output.put_line('Failed to cleanup chain: ' || l_name || ' Reason: ' || sqlerrm);")
                    .append("END;");
                    code.append("l_job_query := 'select program_name from user_scheduler_programs where program_name like :1';");
                    code.append("open l_cursor for l_job_query using '%").append("WKLD_TASK").append("_").append(postfix).append("';")
                    .append("LOOP ")
                    .append("fetch l_cursor into l_name;")
                    .append("exit when l_cursor%notfound;")
                    .append("BEGIN ")
                    .append("DBMS_SCHEDULER.DROP_PROGRAM(PROGRAM_NAME=>l_name,FORCE=>TRUE);")
                    .append("EXCEPTION WHEN OTHERS THEN ")
                    .append("dbms_output.put_line('Failed to cleanup program: ' || l_name || ' Reason: ' || sqlerrm);")
                    .append("END;")               
                    .append("END LOOP;");
            }
        // With an empty postfix list the job body is an empty BEGIN..END.
        code.append("END;"); 
        String jobComment = String.format("Workload Analysis Tuning Set Cleanup of %s:%s chain/programs", targetConn.getCurrentSchema(), taskName);
        // As in deleteAutoGeneratedSTS, single quotes in the comment are doubled because the
        // comment is written into the create_job literal, while the job name and action are bound.
        String cleanupJobsStmt = String.format("BEGIN DBMS_SCHEDULER.create_job (job_name => ?,job_type => 'PLSQL_BLOCK', job_action => ?, start_date => NULL, auto_drop => false, enabled => TRUE, comments => '%s'); END;", jobComment.replace("'", "''"));
        String jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(CLEANUP_CHAIN_AND_PROG_PREFIX, 30);
        PreparedStatement stmt = null;
        try {
            stmt = targetConn.prepareStatement(cleanupJobsStmt);
            stmt.setString(1, jobName);
            stmt.setString(2, code.toString());
            // The job is created enabled. This method returns once the job exists, not when the
            // drops have finished.
            stmt.execute();
        } catch (SQLException e) {
            s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Failed to create Chain/Program Cleanup job. Error: {1}", 
                targetDetails.getTargetGuid(), e.getMessage()));
            throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
        return jobName;
    }

    /**
     * Sets or clears the ORA_EM_PARAM7 flag of one task through
     * dbms_sqlpa.set_analysis_task_parameter. ORA-13605 becomes ForbiddenException, and an
     * ORA-13629 that lasts past the retry window becomes ConflictException. Any other SQL error is
     * logged and rethrown unchanged.
     */
    private static void updateDatabaseHomePageTask(EMConnection targetConn, String taskName, int taskId, String value, TargetDetails targetDetails) throws SQLException, ForbiddenException, ServiceUnavailableException, ConflictException {
        final long startTimeMS = System.currentTimeMillis();
        final long maxRetryTimeMS = 5000; // in milliseconds
        final long retrySleepMS = 1000; // in milliseconds
        int retryCount = 0; // retry count

        // On ORA-13629 retry with a 1 second delay until maxRetryTimeMS has passed
        while (true) {
            // Setting HOME_PAGE_TASK marks the task; any other value writes UNUSED, which getTask
            // treats as "no stored JSON" for ORA_EM_PARAM8 but here only clears ORA_EM_PARAM7.
            try (PreparedStatement stmt = targetConn.prepareCall("BEGIN   dbms_sqlpa.set_analysis_task_parameter"
                + "(task_name => ?, parameter => 'ORA_EM_PARAM7', value => ?); END;");) {
    
                // try-with-resources closes each attempt's statement before the catch clause runs,
                // so no statement is left open during the sleep.
                stmt.setString(1, taskName);
                if ("SET_HOMEPAGE_TASK".equals(value)) {
                    stmt.setString(2, "HOME_PAGE_TASK");  
                } else {
                    stmt.setString(2, "UNUSED");  
                }
                
                // break leaves the loop only after a successful execute. Every other path either
                // throws or sleeps and tries again.
                stmt.execute();           
                break;
            } catch (SQLException e) {
                // ORA-13605: the current user does not own the task
                if (e.getErrorCode() == 13605) {
                    s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] The user {1} is not the owner of the task {2}", targetDetails.getTargetGuid(), targetConn.getUsername(), taskName));  
                    throw new ForbiddenException("NotAuthorized", PerfUtils.getMessageForKey("INSUFFICIENT_PRIVILEGE_NOT_OWNER_HOMEPAGE_TASK"));
                } else if (e.getErrorCode() == 13629) {
                    // Example: if each call fails at once, attempts run at about 0, 1, 2, 3, 4 and
                    // 5 seconds. After the last of these the elapsed time passes 5000 ms, and a
                    // ConflictException is thrown.
                    retryCount++;
                    long currentTimeMS = System.currentTimeMillis();
                    // Checked before sleeping, so a call that first fails after the deadline
                    // throws without a further wait.
                    if (currentTimeMS - startTimeMS > maxRetryTimeMS) {
                        s_log.error("wkldAnalysis: updateDatabaseHomepageTask - retry max times due to timeout. maxRetryTimeMS: " + maxRetryTimeMS + ", TaskName: " + taskName + " Retry Count: " + retryCount);
                        throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("CANNOT_UPDATE_HOMEPAGE_TASK"));
                    }
                    
                    // An interrupted sleep is logged and the loop keeps retrying.
                    try {
                        // The wait is a fixed one second; the delay does not grow between
                        // attempts.
                        Thread.sleep(retrySleepMS);
                    } catch(Exception te) {
                        s_log.info("wkldAnalysis: updateDatabaseHomepageTask - sleep failed timeout. maxRetryTimeMS: " + maxRetryTimeMS + ", TaskName: " + taskName + " Retry Count: " + retryCount);
                    }
                } else {
                    s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unble to update Task: {1} with the value {2}", targetDetails.getTargetGuid(), taskName, value));  
                    throw e;
                }
            }
        }
    }

    /**
     * UNSET removes this task's row and the target's stored metric result; any other action
     * upserts the row, and SET also clears the stored result so stale data from the previous task
     * is not shown.
     */
    private static void updateWlaRepoTables(Connection repConnection, TargetDetails targetDetails, int taskId, String actionStr) throws SQLException {
        if ("UNSET_HOMEPAGE_TASK".equals(actionStr)) {
            // Each helper commits its own statement. If the second step fails, the first step's
            // change is already committed.
            removeWlaTaskInfo(repConnection, targetDetails, taskId);
            cleanUpWlaTaskMetricFromRepo(repConnection, targetDetails);
            return;
        }
        upsertWlaTaskinfo(repConnection, targetDetails, taskId, actionStr);
        if ("SET_HOMEPAGE_TASK".equals(actionStr)) {
            cleanUpWlaTaskMetricFromRepo(repConnection, targetDetails);
        }
    }

    // Removes the stored metric result of the target from the repository
    private static void cleanUpWlaTaskMetricFromRepo(Connection repConnection, TargetDetails targetDetails) throws SQLException {
        // Commits immediately, so the delete stays in effect even when a later step in the caller
        // fails.
        try(PreparedStatement stmt = repConnection.prepareStatement(
             "DELETE FROM mgmt_db_wla_metric_result WHERE target_guid = hextoraw(?)");) {
            stmt.setString(1,targetDetails.getTargetGuid());
            stmt.executeUpdate();
            repConnection.commit();
            }
        catch (SQLException e) {
            s_log.error(MessageFormat.format("Unable to remove metric result table entry for target "+
                    "{0} : {1} with db id {2} , reason:{3}",
                    targetDetails.getTargetType(), targetDetails.getTargetName(), targetDetails.getTargetGuid(), e.getMessage()));
                throw e;
            }
    }
    /**
     * Deletes the task-info row only when both the target GUID and the task ID match. A row for
     * the target that already names a different task is left in place. The delete is committed at
     * once.
     */
    private static void removeWlaTaskInfo(Connection repConnection, TargetDetails targetDetails, int taskId) throws SQLException {
        try (PreparedStatement stmt = repConnection.prepareStatement(
            "DELETE FROM em_db_wla_task_info WHERE target_guid = hextoraw(?) AND task_id = ?");) {
                stmt.setString(1, targetDetails.getTargetGuid());
                stmt.setLong(2, taskId);                
                stmt.executeUpdate();
                repConnection.commit();
        } catch (SQLException e) {
            s_log.error(MessageFormat.format("Unable to remove auto task status table for target "+
                    "{0} : {1} with db id {2} , reason:{3}",
                    targetDetails.getTargetType(), targetDetails.getTargetName(), targetDetails.getTargetGuid(), e.getMessage()));
                throw e;
        }
    }
    /**
     * Status is 1 for ENABLE_JOB and SET_HOMEPAGE_TASK, otherwise 0. The MERGE matches on
     * target_guid alone, so each target holds at most one row, and it is overwritten with the new
     * task_id.
     */
    private static void upsertWlaTaskinfo(Connection repConnection, TargetDetails targetDetails, int taskId, String actionStr) throws SQLException {
        int status = ("ENABLE_JOB".equals(actionStr) || "SET_HOMEPAGE_TASK".equals(actionStr)) ? 1 : 0;
        try (PreparedStatement stmt = repConnection.prepareStatement("MERGE INTO "+
             "em_db_wla_task_info USING dual ON (target_guid = hextoraw(?)) "+
             "WHEN MATCHED THEN UPDATE SET status = ?, last_updated = sysdate, task_id = ? "+
             "WHEN NOT MATCHED THEN INSERT (target_guid, task_id, status, last_updated) "+
             "VALUES (hextoraw(?),?,?,sysdate) "); ) {
                // Bind order follows the MERGE text: guid, status and task_id for UPDATE, then
                // guid, task_id and status for INSERT.
                int i = 0;
                stmt.setString(++i, targetDetails.getTargetGuid());
                stmt.setInt(++i, status);
                stmt.setInt(++i, taskId); 
                stmt.setString(++i, targetDetails.getTargetGuid());
                stmt.setLong(++i, taskId);
                stmt.setInt(++i, status);                
                stmt.executeUpdate();
                repConnection.commit();
        } catch (SQLException e) {
            s_log.error(MessageFormat.format("Unable to update auto task status table for target "+
                    "{0} : {1} with db id {2} , reason:{3}",
                    targetDetails.getTargetType(), targetDetails.getTargetName(), targetDetails.getTargetGuid(), e.getMessage()));
                throw e;
        }
    }


    /**
     * Dates are serialised and parsed as UTC ISO-8601 with milliseconds, and null fields are left
     * out of the JSON.
     */
    protected static ObjectMapper initializeObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        // The pattern is paired with a UTC time zone, so a Date is written with three millisecond
        // digits and a literal Z whatever the JVM's default time zone is.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        mapper.setDateFormat(df);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return mapper;
    }

    /**
     * Parses the initial task details stored as JSON in task parameter ORA_EM_PARAM8
     * @param jsonDetails
     * @return the parsed details, or null if parsing fails
     */
    private static WorkloadAnalysisInitialTaskDetails convertInitialDetailsStringToJson(String jsonDetails) {
        WorkloadAnalysisInitialTaskDetails iTaskDetails = new WorkloadAnalysisInitialTaskDetails();
        try {
            // On success, the empty object created above is replaced by the parsed one. Jackson's
            // parse and mapping errors are IOException subclasses, so malformed JSON lands in the
            // catch, which logs it and returns null.
            iTaskDetails = m_mapper.readValue(jsonDetails.getBytes(), WorkloadAnalysisInitialTaskDetails.class);
        } catch (IOException e) {
            s_log.error(MessageFormat.format("WlkdAnalysis: Unexpected error converting JSON to internal class: {0}", e.getMessage()));
            iTaskDetails = null;
        }
        return iTaskDetails;
    }
}
