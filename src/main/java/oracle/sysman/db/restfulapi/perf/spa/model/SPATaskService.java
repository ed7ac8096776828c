/*
 * Runs SQL Performance Analyzer task operations against a target database: creating, reading,
 * listing, summarizing, completing, interrupting, resuming and deleting advisor tasks and their
 * scheduler jobs. Public methods that take credentials pass a lambda to PerfUtils.withTargetConn
 * or withTargetConnNoReturn, which hands it a target connection; most chain whenFinishedLog for a
 * millisecond timing message, and invoke runs the chain. Tasks are tied to scheduler jobs by job
 * comments that hold the task name, and the task type, completion job and tuning-task maps live in
 * task parameters named ORA_EM_PARAM1, 2, 3 and 5. Changing operations check advisor privileges,
 * task existence and ownership first, and map a few database error codes to ConflictException.
 * Queries that need a row limit go through addRowLimitClause, which adds one trailing bind.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskStatus;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.Column;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ColumnValueType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateCustomTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateIgnoreHintsTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateInitParamTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateMigrationTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateOptStatsTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTaskTypeDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateUpgradeTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.Progress;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJob;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAJobSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATask;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecutionGrouping;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SQLTuningTaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SpaTaskVerifyConfiguration;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SummarizeByDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SummarizeLatestComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskPage;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TaskSort;
import oracle.sysman.db.restfulapi.perf.spa.pojo.UserAction;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.sts.util.STSUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Service class to access SQL Performance Analyzer tasks
 */
public class SPATaskService extends SPABaseService {

    /**
     * Used for the error logs, the debug traces and the timing messages throughout this class.
     */
    private final static LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskService.class);

    /**
     * Creates an SQL Performance Analyzer task
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param createTaskDetails - the task details
     *
     * @throws Exception - an exeception with details if a failure occurs
     */
    public static void createTask(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final CreateSPATaskDetails createTaskDetails) throws Exception {
        // The checks run in a fixed order: a missing privilege is reported before a name clash,
        // and a name clash before a missing SQL tuning set. Any failure throws before a
        // type-specific task is built, so nothing is created on the target in those cases.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            // The duplicate check is scoped to the connecting user together with the SQL form of
            // the task name, so the same user name is the owner searched.
            String currentUser = targetConn.getUserName();
            String taskNameForSql = createTaskDetails.getNameForSql();

            //Check if user has advisor privs
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Check to see if the same task name exists
            boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskNameForSql);
            // A clash is logged with the owner-qualified name and surfaces as ConflictException,
            // so callers see a conflict instead of a generic failure.
            if (isTaskPresent) {
                s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, taskNameForSql));
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }

            // Check if sqlset exists
            SQLTuningSetSummary stsSummary = STSUtils.validateSQLTuningSetPresent(targetConn, createTaskDetails.getSqlTuningSetId());
            createTaskDetails.setSqlTuningSetName(stsSummary.getName());
            createTaskDetails.setSqlTuningSetOwner(stsSummary.getOwner());

            //Call task types
            CreateTaskTypeDetails taskTypeDetails = createTaskDetails.getTaskTypeDetails();

            // Dispatch picks the task class from the runtime type of the task-type details; each
            // branch builds its task on the same connection, target and request and calls
            // createTask. If the details match none of the six types, the method returns without
            // creating a task and without raising an error.
            if (taskTypeDetails instanceof  CreateInitParamTaskDetails) {
                CreateInitParamTask task = new CreateInitParamTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof  CreateIgnoreHintsTaskDetails) {
                CreateIgnoreHintsTask task = new CreateIgnoreHintsTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof  CreateOptStatsTaskDetails) {
                CreateOptStatsTask task = new CreateOptStatsTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof  CreateUpgradeTaskDetails) {
                CreateUpgradeTask task = new CreateUpgradeTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof  CreateMigrationTaskDetails) {
                CreateMigrationTask task = new CreateMigrationTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            } else if (taskTypeDetails instanceof  CreateCustomTaskDetails) {
                CreateCustomTask task = new CreateCustomTask(targetConn, targetDetails, createTaskDetails);
                task.createTask();
            }
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] createTask, time(ms):{1}", targetDetails.getTargetGuid(),
                                                         String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
    }

    /**
     * Get an SQL Performance Analyzer task by id
     *
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskId
     *
     * @return The task with matching id
     *
     * @throws Exception - an exeception with details if a failure occurs
     */
    public static Optional<SPATask> getTaskById(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId) throws Exception {
        // Passing the id as an Integer makes getTask take its by-id branch, which has no owner
        // predicate, so the task may belong to any owner the query can see for this target type.
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> getTask(targetConn, targetDetails, taskId)).invoke();
    }

    /**
    * Get the SQL Tuning tasks of a SPA task comparison
    *
    * @param dbTargetCreds
    * @param taskId
    * @param owner
    * @param comparisonName
    *
    * @return Tuning tasks for the specific comparison
    *
    * @throws Exception
    */
    public static List<SQLTuningTaskSummary> getTuningTaskList(DbTargetAuth.Creds dbTargetCreds, String taskId, String owner, String comparisonName) throws Exception {
        // Wraps the private overload so it runs with a target connection from PerfUtils; no
        // privilege or ownership check is made on this path.
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> getTuningTaskList(targetConn, taskId, owner, comparisonName)).invoke();
    }

    /**
     * Checks that the Tuning Pack is available on the target
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static void tuningPackAvailable(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails) throws Exception {
        // Nothing is returned to the caller, so only an exception thrown by the availability check
        // reaches it.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            PerfUtils.isTuningPackAvailable(targetConn, targetDetails.getTargetType());
        }).invoke();
    }

    /**
    * Get tuning tasks for a SPA task
    *
    * @param targetConn
    * @param taskId
    * @param owner
    * @param comparisonName
    *
    * @return Tuning tasks for the specific comparison
    *
    * @throws SQLException
    */
    private static List<SQLTuningTaskSummary> getTuningTaskList(EMConnection targetConn, String taskId, String owner, String comparisonName) throws SQLException {
        // Resolves the tuning tasks recorded for one comparison: the SPA task's ORA_EM_PARAM2
        // value holds XML maps of exec, task and type; the maps whose exec matches the comparison
        // name are kept, each task entry is split into owner and name at its last dot, and the
        // pair is joined to dba_advisor_tasks for the id. The list is empty when the parameter is
        // UNUSED or no map names the comparison.
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Serves first as the bind index and then, reset for each row, as the column index.
        int i = 1;
        int tuningTaskId = -1;
        String tuningTaskName = null;
        String tuningTaskOwner = null;
        String tuningTaskType = null;

        SQLTuningTaskSummary sqlTask = null;
        List<SQLTuningTaskSummary> sqlTuningTaskList = new ArrayList<SQLTuningTaskSummary>();

        try {
            // decode turns the value UNUSED into an empty map so xmltype still parses and the
            // TABLE expression yields no rows. Example: a map with task SCOTT.TT_7 and no type
            // gives owner SCOTT, name TT_7 and type reg. An entry without a dot makes INSTR return
            // 0, so the owner becomes NULL and that row cannot join.
            stmt = targetConn.prepareStatement(
                "WITH created_sql_tuning_tasks AS ( " +
                "SELECT task_name, task_type " +
                "FROM (SELECT extractvalue(value(t), '/map/exec') exec_name, extractvalue(value(t), '/map/task') task_name, extractvalue(value(t), '/map/type') task_type " +
                "FROM dba_advisor_parameters p, TABLE(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " +
                "WHERE p.task_id = ? AND p.parameter_name = 'ORA_EM_PARAM2') " +
                "WHERE exec_name = ? " +
                ") " +
                "SELECT t.task_id sql_task_id, t.task_name sql_task_name, t.owner sql_task_owner,s.task_type sql_task_type " +
                "FROM dba_advisor_tasks t, (SELECT SUBSTR(task_name, 1, INSTR(task_name, '.', -1, 1) -1) sql_task_owner, " +
                "SUBSTR(task_name, INSTR(task_name, '.', -1, 1) +1) sql_task_name, NVL(task_type, 'reg') task_type " +
                "FROM created_sql_tuning_tasks) s " +
                "WHERE t.advisor_id = 4 AND t.task_name = s.sql_task_name AND t.owner = s.sql_task_owner");

            // Binds follow the placeholder order: the task id, bound as a string, for p.task_id,
            // then the comparison name for exec_name.
            stmt.setString(i++, taskId);
            stmt.setString(i++, comparisonName);

            rs = stmt.executeQuery();
            while (rs.next()) {
                i = 1;

                // Columns are read in the outer SELECT order: id, name, owner, type; the id is
                // fetched as a string and parsed to an int.
                tuningTaskId = Integer.parseInt(rs.getString(i++));
                tuningTaskName = rs.getString(i++);
                tuningTaskOwner = rs.getString(i++);
                tuningTaskType = rs.getString(i++);

                sqlTask = new SQLTuningTaskSummary();
                sqlTask.setId(tuningTaskId);
                sqlTask.setName(tuningTaskName);
                sqlTask.setOwner(tuningTaskOwner);
                sqlTask.setType(tuningTaskType);
                sqlTuningTaskList.add(sqlTask);
            }
        } finally {
            // Runs even when a row fails to read, so the statement and cursor are always released.
            JDBCUtil.close(stmt, rs);
        }

        return sqlTuningTaskList;
    }

    /**
     * Get an SQL Performance Analyzer task by name
     *
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskName
     *
     * @return The task with matching name
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static Optional<SPATask> getTaskByName(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final String taskName) throws Exception {
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> getTask(targetConn, targetDetails, taskName)).invoke();
    }

    /**
     * Deletes an SQL Performance Analyzer task
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskId - the task id
     *
     * @return Nothing
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static void deleteTask(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId) throws Exception {
        // Checks run before the drop: advisor privileges, that the id names an SPA task visible
        // for this target type, that the connection user owns it, and that its status is not
        // EXECUTING. Only the owner can delete through this path.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            try {
                //Check if user has advisor privs
                PerfUtils.validateHasAdvisorPrivs(targetConn);

                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
                String currentUser = targetConn.getUserName();
                SPAUtils.validateIsTaskOwner(currentUser, task.getOwner());
                // The status comparison ignores case; an executing task is refused and reported as
                // IncorrectState with the DELETE_TASK_IS_EXECUTING message.
                if ("EXECUTING".equalsIgnoreCase(task.getTaskStatusName())) {
                    s_log.error(MessageFormat.format("[SPA [{0}]] Cannot delete task {1} as it is in use", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING")); //Data locked
                }
                // The drop uses the connection user as owner, which the ownership check has just
                // matched, and the default forced job drop.
                deleteTask(targetConn, currentUser, task.getName());
            } catch (SQLException e) {
                // Error 13629 is treated as the task being in use, as the log message states, so a
                // task that starts executing after the status check still maps to the same
                // conflict; any other SQL error is rethrown unchanged.
                if (e.getErrorCode() == 13629) {
                    s_log.error(MessageFormat.format("[SPA [{0}]] Cannot delete task {1} as it is in use", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING")); // Data locked
                }
                throw e;
            }
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] deleteTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(),
                                                                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
    }

    /**
     * Drops the scheduler jobs of an SPA task and then the task itself
     *
     * @param targetConn
     * @param taskOwner
     * @param taskName
     *
     * @return the postfixes of the dropped job names
     *
     * @throws Exception
     */

    public static ArrayList<StringBuilder> deleteTask(EMConnection targetConn, String taskOwner, String taskName) throws Exception {
        // Delegates with forceDelete true, so the task's scheduler jobs are dropped with force.
        return deleteTask(targetConn, taskOwner, taskName, true);
    }

    /**
     * Collects the task's jobs by owner and by comments equal to the task name, drops them in one
     * scheduler call, then drops the analysis task. Returned postfixes are the text after each job
     * name's last underscore, for example RESUME_1234 gives 1234, and a name without an underscore
     * comes back whole. Because the jobs go first, a failed job drop throws before the task is
     * touched.
     */
    public static ArrayList<StringBuilder> deleteTask(EMConnection targetConn, String taskOwner, String taskName, boolean forceDelete) throws Exception {
        ArrayList<StringBuilder> uniquePostfixes = new ArrayList<StringBuilder>();
        // Accumulates a comma-separated list of double-quoted names, such as "JOB_A","JOB_B",
        // passed as the single job_name argument; the quotes keep each name's exact case.
        StringBuilder jobNames = new StringBuilder(512);

        int i = 1;
        PreparedStatement stmt = null;
        // Reused buffer for the current job name; its length is reset before each later row.
        StringBuilder jobName = new StringBuilder(30);
        ResultSet rs = null;

        try {
            stmt = targetConn.prepareStatement("SELECT j.job_name FROM all_scheduler_jobs j WHERE j.owner = ? AND j.comments = ?");

            stmt.setString(i++, taskOwner);
            stmt.setString(i++, taskName);
            rs = stmt.executeQuery();

            // The first row is handled apart so that the comma separator is written only between
            // names, never before the first.
            if (rs.next()) {
                jobName.append(rs.getString(1));
                jobNames.append("\"").append(jobName.toString()).append("\"");
                uniquePostfixes.add(new StringBuilder(jobName.substring(jobName.lastIndexOf("_") + 1)));
                while (rs.next()) {
                    jobName.setLength(0);
                    jobName.append(rs.getString(1));
                    jobNames.append(",").append("\"").append(jobName.toString()).append("\"");
                    uniquePostfixes.add(new StringBuilder(jobName.substring(jobName.lastIndexOf("_") + 1)));
                }
            }

            // The query's resources are closed here because stmt is reassigned next; the finally
            // block only sees the last statement.
            JDBCUtil.close(stmt, rs);
            // With no matching jobs the scheduler call is skipped, so drop_job is never called
            // with an empty list.
            if (jobNames.length() > 0) {
                // forceDelete true forces the drop; false lets the scheduler refuse a running job
                // and applies transactional commit semantics to the list, with any refusal
                // surfacing as an SQLException from execute.
                stmt = targetConn.prepareStatement(forceDelete
                        ? "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;"
                        : "BEGIN dbms_scheduler.drop_job(job_name => ?, force => FALSE, commit_semantics => 'TRANSACTIONAL'); END;");
                stmt.setString(1, jobNames.toString());
                stmt.execute();
                JDBCUtil.close(stmt);
            }

            // The analysis task is dropped by name alone; the public deleteTask passes a name
            // whose owner it has matched to the connection user.
            stmt = targetConn.prepareStatement("BEGIN dbms_sqlpa.drop_analysis_task(task_name => ?); END;");
            stmt.setString(1, taskName);
            stmt.execute();
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        // Empty when the task had no scheduler jobs.
        return uniquePostfixes;
    }

    /**
     * Complete an SQL Performance Analyzer task
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskId - the task id
     *
     * @return Nothing
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static void completeTask(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId) throws Exception {
        // Completing a task releases its pending completion job: the job name is read from the
        // task's ORA_EM_PARAM5, the parameter is reset to UNUSED, and the named scheduler job is
        // enabled. Resetting the parameter is what clears the completion-job user action that
        // getTask and listTasks derive from that value.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            PreparedStatement stmt = null;
            ResultSet rs = null;

            try {
                PerfUtils.validateHasAdvisorPrivs(targetConn);

                // Existence and ownership, compared against the connection user, must both pass
                // before the parameter is read.
                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
                SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

                String jobName = null;
                stmt = targetConn.prepareStatement(
                    "SELECT p5.parameter_value " +
                    "FROM dba_advisor_tasks t, dba_advisor_parameters p5 " +
                    "WHERE t.advisor_name = 'SQL Performance Analyzer' AND t.task_id = ? AND p5.task_id = t.task_id AND p5.parameter_name = 'ORA_EM_PARAM5'");

                // The id is bound with setInt here, unlike getTuningTaskList, which binds its task
                // id as a string.
                stmt.setInt(1, taskId);
                rs = stmt.executeQuery();
                if (rs.next()) {
                    jobName = rs.getString(1);
                }

                // Closed now because stmt and rs are reused below; the finally block would only
                // close the last pair.
                JDBCUtil.close(stmt, rs);
                // A missing parameter row and the UNUSED marker both mean there is no pending
                // completion job, reported as IncorrectState with the COMPLETION_JOB_NOT_FOUND
                // message.
                if (jobName == null || "UNUSED".equalsIgnoreCase(jobName)) {
                    s_log.error(MessageFormat.format("[SPA [{0}]] Completion job for task {1} not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("COMPLETION_JOB_NOT_FOUND"));
                }

                // The marker is written before the job is enabled; if this call throws, the enable
                // step is never reached and the parameter keeps its old value.
                stmt = targetConn.prepareStatement(
                "BEGIN dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM5', value => 'UNUSED'); END;");

                stmt.setString(1, task.getName());
                stmt.execute();

                JDBCUtil.close(stmt);
                // The name is wrapped in double quotes so the scheduler uses it exactly as stored
                // instead of upper-casing it.
                stmt = targetConn.prepareStatement("BEGIN dbms_scheduler.enable(name => ?); END;");
                stmt.setString(1, "\"" + jobName + "\"");
                stmt.execute();
            } catch (SQLException e) {
                // Error 27476 from the scheduler is mapped to the same not-found conflict as the
                // UNUSED check, as the log message states; other SQL errors propagate unchanged.
                if (e.getErrorCode() == 27476) {
                    s_log.error(MessageFormat.format("[SPA [{0}]] Completion job for task {1} not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("COMPLETION_JOB_NOT_FOUND"));
                }
                throw e;
            } finally {
                JDBCUtil.close(stmt, rs);
            }
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] completeTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(),
                                                                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
    }

    /**
     * Interrupt an SQL Performance Analyzer task
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskId - the task id
     *
     * @return Nothing
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static void interruptTask(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId) throws Exception {
        // Interrupts through dbms_sqlpa by task name after the privilege, existence and ownership
        // checks; whether the task is executing is left to the database to decide.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            PreparedStatement stmt = null;

            try {
                PerfUtils.validateHasAdvisorPrivs(targetConn);

                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
                SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

                stmt = targetConn.prepareStatement("BEGIN dbms_sqlpa.interrupt_analysis_task(task_name => ?); END;");
                stmt.setString(1, task.getName());
                stmt.execute();
            } catch (SQLException e) {
                // Error 13609 is reported as the task not executing, so interrupting an idle task
                // gives IncorrectState instead of a raw SQLException.
                if (e.getErrorCode() == 13609) {
                    s_log.error(MessageFormat.format("[SPA [{0}]] Cannot interrupt task {1} as it is not currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                    throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("INTERRUPT_TASK_NOT_EXECUTING"));
                }
                throw e;
            } finally {
                JDBCUtil.close(stmt);
            }
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] interruptTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(),
                                                                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
    }

    /**
     * Resumes an SQL Performance Analyzer task
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskId - the task id
     *
     * @return Nothing
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static void resumeTask(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId) throws Exception {
        // The resume is not run on this connection: after the checks, the PL/SQL call to
        // resume_analysis_task is handed to submitJob as the action of a new job.
        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());
            // A task that is already executing cannot be resumed and yields IncorrectState with
            // the RESUME_TASK_IS_EXECUTING message.
            if ("EXECUTING".equalsIgnoreCase(task.getTaskStatusName())) {
                s_log.error(MessageFormat.format("[SPA [{0}]] Cannot resume task {1} as it is in use", targetDetails.getTargetGuid(), String.valueOf(taskId)));
                throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("RESUME_TASK_IS_EXECUTING"));
            }

            // The name is RESUME_ followed by the current epoch milliseconds; if the job keeps
            // this name, those digits are what deleteTask later returns as its postfix.
            String jobName = "RESUME_" + System.currentTimeMillis();
            StringBuilder action = new StringBuilder(512);
            // quotes in the task name are doubled to keep the PL/SQL string literal intact
            action.append("dbms_sqlpa.resume_analysis_task(task_name => '").append(StringUtils.replace(task.getName(), "'", "''")).append("'); \n");
            submitJob(targetConn, task.getName(), jobName, null, action.toString());
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] resumeTask, time(ms):{1}, ask:{2}", targetDetails.getTargetGuid(),
                                                                  String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
    }

    /**
     * List SQL Performance Analyzer tasks
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param page - the optional page object with the paging filter
     * @param limit - the maximum number of top results to return
     * @param taskTypeFilter - the optional filter for task type
     * @param taskStatusFilter - the optional filter for task status
     * @param nameOrDescriptionContains - the optional filter for name or description
     * @param owner - the optional filter for owner
     * @param timeUpdatedGTE - optional filter for timeUpdated >= timeUpdatedGTE
     * @param timeUpdatedLTE - optional filter for timeUpdated <= timeUpdatedLTE
     * @param sort - the object with the sorting choice
     * @return the list of task summaries
     * @throws Exception - an exception with details if the listing fails
     */
    public static List<SPATaskSummary> listTasks(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, TaskPage page, final Integer limit, final TaskType taskTypeFilter, final TaskStatus taskStatusFilter, final String nameOrDescriptionContains, final String owner, final Instant timeUpdatedGTE, final Instant timeUpdatedLTE, final TaskSort.Sort sort) throws Exception {
        // Declared outside the lambda so the timing message can report how many summaries were
        // built; the lambda fills and returns this same list.
        List<SPATaskSummary> spaTasks = new ArrayList<SPATaskSummary>();
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;

            try {
                // The base query joins SPA tasks with their newest scheduler job (latest
                // last_start_date per task-name comment and owner), the tuning set recorded as a
                // SQLSET advisor object, the ORA_EM_PARAM1, 3 and 5 parameters, and the execution
                // named by last_execution. Outer joins keep tasks without jobs, tuning sets or
                // executions; tasks whose ORA_EM_PARAM1 is WLKD_ANALYSIS are left out, and
                // OPTIMIZER_STATS types are reported as UNUSED.
                StringBuilder select = new StringBuilder(1024);
                // Optional clauses are appended in a fixed order, and every placeholder they add
                // is bound below in that same order: page filter, task type, status, three name or
                // description patterns, owner, lower and upper update time; the ADB owner
                // exclusion binds nothing. The status filter tests the derived status, where a
                // newest job in STOPPED, FAILED or DISABLED state replaces the advisor status with
                // JOB_STOPPED, JOB_FAILED or JOB_DISABLED.
                select.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, " + "t.last_execution, t.execution_start, t.execution_end, " + "t.execution_type, t.status, " + "s.sqlset_id, s.sqlset_owner, s.sqlset_name, s.sqlset_description, s.sqlset_created,s.sqlset_last_modified, s.sqlset_statement_count, " + "j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, j.state, " + "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, " + "p5.parameter_value AS completion_job_name, " + "CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END AS task_status, " + "e.execution_id " + "FROM (SELECT * FROM dba_advisor_tasks WHERE advisor_name = 'SQL Performance Analyzer') t, " + "(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration FROM (SELECT owner, job_name, comments, state, last_start_date, last_run_duration, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) WHERE last_start_date = max_date) j, " + "(SELECT o.task_id AS task_id, st.id AS sqlset_id, st.name AS sqlset_name, st.owner AS sqlset_owner, st.description AS sqlset_description, st.created AS sqlset_created, st.last_modified AS sqlset_last_modified, st.statement_count AS sqlset_statement_count FROM dba_advisor_objects o, dba_sqlset st WHERE o.type = 'SQLSET' AND st.owner = o.attr3 AND st.name = o.attr1) s, " + "dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5, " + "(SELECT task_id, execution_id, execution_name from dba_advisor_executions) e " + "WHERE t.task_id = s.task_id(+) AND t.task_name = j.comments(+) AND t.owner = j.job_owner(+) " + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' " + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND t.task_id = p3.task_id " + "AND p5.parameter_name = 'ORA_EM_PARAM5' AND t.task_id = p5.task_id " + "AND e.task_id(+) = t.task_id AND e.execution_name(+) = t.last_execution ").append(page != null ? page.getFilter() : "").append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "").append(taskTypeFilter != null ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "").append(taskStatusFilter != null ? "AND UPPER(CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END) = UPPER(?) " : "").append((!StringUtils.isBlank(nameOrDescriptionContains)) ? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(s.sqlset_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " : "").append((!StringUtils.isBlank(owner)) ? "AND UPPER(t.owner) = UPPER(?) " : "").append((timeUpdatedGTE != null) ? "AND t.last_modified >= ? " : "").append((timeUpdatedLTE != null) ? "AND t.last_modified <= ? " : "").append(sort.getOrderByClause());

                // The row-limit clause follows the ORDER BY, so the limit applies to the sorted
                // rows, and it adds the final placeholder that limit fills.
                String query = addRowLimitClause(targetConn, select.toString());
                stmt = targetConn.prepareStatement(query);

                int index = 1;

                // bindValues binds the page filter's own values starting at index, and its
                // returned value becomes the next index, keeping the later binds aligned.
                if (page != null) {
                    index = page.bindValues(stmt, index);
                }

                if (taskTypeFilter != null) {
                    stmt.setString(index++, taskTypeFilter.getValue());
                }
                if (taskStatusFilter != null) {
                    stmt.setString(index++, taskStatusFilter.getValue());
                }

                // The same %text% pattern fills the three LIKE placeholders; both sides are
                // upper-cased in SQL, so emp matches a task named EMP_TASK.
                if (!StringUtils.isBlank(nameOrDescriptionContains)) {
                    String bindValue = "%" + nameOrDescriptionContains + "%";
                    stmt.setString(index++, bindValue);
                    stmt.setString(index++, bindValue);
                    stmt.setString(index++, bindValue);
                }

                if (!StringUtils.isBlank(owner)) {
                    stmt.setString(index++, owner);
                }

                // Timestamp.from keeps the instant, and both time bounds are inclusive.
                if (timeUpdatedGTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedGTE);
                    stmt.setTimestamp(index++, ts);
                }

                if (timeUpdatedLTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedLTE);
                    stmt.setTimestamp(index++, ts);
                }

                // limit is unboxed here, so a null limit throws NullPointerException before the
                // query runs.
                stmt.setInt(index++, limit);

                rs = stmt.executeQuery();
                while (rs.next()) {
                    // index restarts at 1 for each row to read the 27 columns in SELECT order.
                    index = 1;

                    // task
                    int taskId = rs.getInt(index++);
                    String taskName = rs.getString(index++);
                    String taskOwner = rs.getString(index++);
                    String taskDesc = rs.getString(index++);
                    Timestamp taskTimeCreated = rs.getTimestamp(index++);
                    Timestamp taskTimeUpdated = rs.getTimestamp(index++);

                    // the most recent task execution
                    String execName = rs.getString(index++);
                    Timestamp execTimeStarted = rs.getTimestamp(index++);
                    Timestamp execTimeEnded = rs.getTimestamp(index++);
                    // Execution type and status come from the advisor task row's own
                    // last-execution columns; the joined execution supplies only the id.
                    String iExecType = rs.getString(index++);
                    String iExecStatus = rs.getString(index++);

                    // sqlset
                    Integer stsId = rs.getInt(index++);
                    // getInt returns 0 for SQL NULL, so wasNull turns a task without a recorded
                    // tuning set into a null id, which later suppresses the tuning-set summary.
                    if (rs.wasNull()) {
                        stsId = null;
                    }

                    String stsOwner = rs.getString(index++);
                    String stsName = rs.getString(index++);
                    String stsDescription = rs.getString(index++);
                    Timestamp stsCreated = rs.getTimestamp(index++);
                    Timestamp stsUpdated = rs.getTimestamp(index++);
                    // The statement count is not null-checked, so it reads 0 when the column is
                    // NULL.
                    Integer stsStmtCount = rs.getInt(index++);

                    // the newest scheduler job execution
                    String jobOwner = rs.getString(index++);
                    String jobName = rs.getString(index++);
                    Timestamp jobTimeStarted = rs.getTimestamp(index++);
                    Timestamp jobTimeEnded = rs.getTimestamp(index++);
                    String iJobStatus = rs.getString(index++);

                    // The type is already folded in SQL, so an OPTIMIZER_STATS task arrives here
                    // as UNUSED.
                    String iTaskType = rs.getString(index++);
                    String completionJobName = rs.getString(index++);

                    String iTaskStatus = rs.getString(index++);
                    // Reads 0 when no execution matches last_execution, since the executions are
                    // outer-joined.
                    int executionId = rs.getInt(index++);

                    // NLS the values that need it
                    String execType = SPAUtils.getExecutionTypeNLSName(iExecType);
                    // Execution and job statuses are localized by using the raw status as the
                    // message key, while types and the task status go through SPAUtils lookups.
                    String execStatus = PerfUtils.getMessageForKey(iExecStatus);
                    String taskType = SPAUtils.getTaskTypeNLSName(iTaskType);
                    String jobStatus = PerfUtils.getMessageForKey(iJobStatus);
                    String taskStatus = SPAUtils.getTaskStatusNLSName(iTaskStatus);

                    // A job error needs a job that has ended in STOPPED, FAILED or DISABLED state,
                    // and either no execution end or a job end later than it. Example: an
                    // execution ending at 10:00 and a job FAILED at 10:05 counts as an error; a
                    // job FAILED at 09:55 before an execution ending at 10:00 does not.
                    boolean jobError = ((iJobStatus != null) && (jobTimeEnded != null)) && ((execTimeEnded == null) || (execTimeEnded != null && jobTimeEnded.after(execTimeEnded))) && ("STOPPED".equalsIgnoreCase(iJobStatus) || "FAILED".equalsIgnoreCase(iJobStatus) || "DISABLED".equalsIgnoreCase(iJobStatus));
                    boolean execError = ("INTERRUPTED".equalsIgnoreCase(iExecStatus)) || ("CANCELLED".equalsIgnoreCase(iExecStatus)) || ("FATAL ERROR".equalsIgnoreCase(iExecStatus));

                    // A tuning-set summary is built only when the id was not NULL; otherwise the
                    // task carries null for it.
                    SQLTuningSetSummary stsSummary = null;
                    if (stsId != null) {
                        stsSummary = new SQLTuningSetSummary();
                        stsSummary.setId(stsId);
                        stsSummary.setName(stsName);
                        stsSummary.setOwner(stsOwner);
                        stsSummary.setDescription(stsDescription);
                        stsSummary.setTimeCreated(stsCreated);
                        stsSummary.setTimeUpdated(stsUpdated);
                        stsSummary.setStatementCount(stsStmtCount);
                    }

                    UserAction userAction = null;

                    // Errors take precedence and yield a required action with the UA_STATUS_ISSUE
                    // message. Otherwise a completion job name other than UNUSED on a COMPLETED
                    // execution yields a required action carrying that job name; only upgrade and
                    // custom tasks get a message for it, other types get the action without one,
                    // and tasks matching neither case get null.
                    if (jobError || execError) {
                        userAction = new UserAction();
                        userAction.setIsRequired(true);
                        userAction.setMessage(PerfUtils.getMessageForKey("UA_STATUS_ISSUE"));
                    } else if (!"UNUSED".equalsIgnoreCase(completionJobName) && "COMPLETED".equalsIgnoreCase(iExecStatus)) {
                        userAction = new UserAction();
                        userAction.setIsRequired(true);
                        userAction.setCompletionJobName(completionJobName);

                        TaskType taskTypeEnum = TaskType.fromInternalValue(iTaskType);
                        if (taskTypeEnum == TaskType.SPA_UPGRADE) {
                            userAction.setMessage(PerfUtils.getMessageForKey("UA_UPGRADE_COMPLETION_JOB"));

                        } else if (taskTypeEnum == TaskType.SPA_CUSTOM) {
                            userAction.setMessage(PerfUtils.getMessageForKey("UA_CUSTOM_COMPLETION_JOB"));
                        }
                    }

                    // summary of most recent task execution
                    SPATaskExecution mostRecentTaskExecution = new SPATaskExecution();
                    // The execution and job objects are attached even when the task has no
                    // execution or job; they are then left unfilled, so callers see empty objects
                    // rather than null.
                    if (execName != null) {
                        mostRecentTaskExecution.setName(execName);
                        mostRecentTaskExecution.setTimeStarted(execTimeStarted);
                        mostRecentTaskExecution.setTimeEnded(execTimeEnded);
                        mostRecentTaskExecution.setExecTypeDisplayName(execType);
                        mostRecentTaskExecution.setExecTypeName(iExecType);
                        mostRecentTaskExecution.setExecStatusDisplayName(execStatus);
                        mostRecentTaskExecution.setExecStatusName(iExecStatus);
                        mostRecentTaskExecution.setId(executionId);
                    }

                    // summary of most recent job execution (when jobs are used)
                    SPAJob mostRecentJobExecution = new SPAJob();
                    if (jobName != null) {
                        mostRecentJobExecution.setOwner(jobOwner);
                        mostRecentJobExecution.setName(jobName);
                        mostRecentJobExecution.setTimeStarted(jobTimeStarted);
                        mostRecentJobExecution.setTimeEnded(jobTimeEnded);
                        mostRecentJobExecution.setJobStatusDisplayName(jobStatus);
                        mostRecentJobExecution.setJobStatusName(iJobStatus);
                    }

                    // The summary is appended in result order, so the list keeps the order of the
                    // sort clause.
                    SPATaskSummary taskSummary = new SPATaskSummary();
                    taskSummary.setId(taskId);
                    taskSummary.setName(taskName);
                    taskSummary.setOwner(taskOwner);
                    taskSummary.setDescription(taskDesc);
                    taskSummary.setTimeCreated(taskTimeCreated);
                    taskSummary.setTimeUpdated(taskTimeUpdated);
                    taskSummary.setTaskStatusDisplayName(taskStatus);
                    taskSummary.setTaskStatusName(iTaskStatus);
                    taskSummary.setTaskTypeDisplayName(taskType);
                    taskSummary.setTaskTypeName(iTaskType);
                    taskSummary.setSqlTuningSet(stsSummary);
                    taskSummary.setUserAction(userAction);
                    taskSummary.setMostRecentTaskExecution(mostRecentTaskExecution);
                    taskSummary.setMostRecentJobExecution(mostRecentJobExecution);

                    spaTasks.add(taskSummary);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }

            return spaTasks;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] listTasks, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(spaTasks != null ? spaTasks.size() : 0))).invoke();
    }

    /**
     * Provide a summary of the total SPA tasks by type
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskType - the optional filter for type
     * @param timeUpdatedGTE - optional filter for timeUpdated >= timeUpdatedGTE
     * @param timeUpdatedLTE - optional filter for timeUpdated <= timeUpdatedLTE

     */
    public static SummarizeByDetails summarizeTasksByType(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final TaskType taskType, final Instant timeUpdatedGTE, final Instant timeUpdatedLTE) throws Exception {
        // Column headers are localized with the execution-context locale before connecting; each
        // row holds the internal type, its localized name and the count, in that column order.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

        SummarizeByDetails spaSummary = new SummarizeByDetails();
        List<Column> columns = new ArrayList<Column>();
        columns.add(new Column(rb.getString("INTERNAL_NAME"), ColumnValueType.STRING));
        columns.add(new Column(rb.getString("TYPE"),      ColumnValueType.STRING));
        columns.add(new Column(rb.getString("COUNT"),     ColumnValueType.INTEGER));
        spaSummary.setColumns(columns);

        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;

            try {
                StringBuilder query = new StringBuilder(1024);
                // The same CASE expression appears in the SELECT, the type filter and the GROUP
                // BY, so OPTIMIZER_STATS tasks count under UNUSED and filtering on UNUSED matches
                // them too. With a type filter the result has at most one row; binds follow clause
                // order: type, then lower and upper update time.
                query.append("SELECT CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, COUNT(*) " + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3 " + "WHERE t.advisor_name = 'SQL Performance Analyzer' " + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' " + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ").append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "").append((taskType != null) ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "").append((timeUpdatedGTE != null) ? "AND t.last_modified >= ? " : "").append((timeUpdatedLTE != null) ? "AND t.last_modified <= ? " : "").append("GROUP BY CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END");

                stmt = targetConn.prepareStatement(query.toString());

                int index = 1;
                if (taskType != null) {
                    stmt.setString(index++, taskType.getValue());
                }

                if (timeUpdatedGTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedGTE);
                    stmt.setTimestamp(index++, ts);
                }

                if (timeUpdatedLTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedLTE);
                    stmt.setTimestamp(index++, ts);
                }

                rs = stmt.executeQuery();
                while (rs.next()) {
                    String taskIType = rs.getString(1);
                    int taskCount = rs.getInt(2);

                    List<Object> row = new ArrayList<Object>();
                    row.add(taskIType);
                    // getTaskTypeNLSName supplies the display name for the second column from the
                    // internal type.
                    row.add(SPAUtils.getTaskTypeNLSName(taskIType));
                    row.add(Integer.valueOf(taskCount));
                    spaSummary.addRow(row);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }

            return spaSummary;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] summarizeTasksByType time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
    }

    /**
     * Provide a summary of the total SPA tasks by status
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskType - the optional filter for type
     * @param timeUpdatedGTE - optional filter for timeUpdated >= timeUpdatedGTE
     * @param timeUpdatedLTE - optional filter for timeUpdated <= timeUpdatedLTE
     */
    public static SummarizeByDetails summarizeTasksByStatus(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final TaskType taskType, final Instant timeUpdatedGTE, final Instant timeUpdatedLTE) throws Exception {
        // Headers mirror the by-type summary, with the localized STATUS header as the second
        // column.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

        SummarizeByDetails spaSummary = new SummarizeByDetails();
        List<Column> columns = new ArrayList<Column>();

        columns.add(new Column(rb.getString("INTERNAL_NAME"), ColumnValueType.STRING));
        columns.add(new Column(rb.getString("STATUS"),    ColumnValueType.STRING));
        columns.add(new Column(rb.getString("COUNT"),     ColumnValueType.INTEGER));
        spaSummary.setColumns(columns);

        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;

            try {
                StringBuilder query = new StringBuilder(1024);
                // Rows are grouped by derived status: when the newest job per task-name comment
                // and owner is STOPPED, FAILED or DISABLED, the status becomes JOB_STOPPED,
                // JOB_FAILED or JOB_DISABLED; otherwise the advisor status is kept. The task type
                // filter uses the same OPTIMIZER_STATS folding as elsewhere, and the binds run
                // type, then lower and upper update time.
                query.append("SELECT CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END AS state, COUNT(*) " + "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, " + "(SELECT comments, owner, state FROM (SELECT comments, owner, state, last_start_date, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) WHERE last_start_date = max_date) j " + "WHERE t.advisor_name = 'SQL Performance Analyzer' " + "AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' " + "AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' " + "AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ").append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "").append((taskType != null) ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "").append((timeUpdatedGTE != null) ? "AND t.last_modified >= ? " : "").append((timeUpdatedLTE != null) ? "AND t.last_modified <= ? " : "").append("GROUP BY CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END");

                stmt = targetConn.prepareStatement(query.toString());

                int index = 1;
                if (taskType != null) {
                    stmt.setString(index++, taskType.getValue());
                }

                if (timeUpdatedGTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedGTE);
                    stmt.setTimestamp(index++, ts);
                }

                if (timeUpdatedLTE != null) {
                    Timestamp ts = Timestamp.from(timeUpdatedLTE);
                    stmt.setTimestamp(index++, ts);
                }

                rs = stmt.executeQuery();
                while (rs.next()) {
                    String istatus = rs.getString(1);
                    int taskCount = rs.getInt(2);

                    List<Object> row = new ArrayList<Object>();
                    row.add(istatus);
                    // The raw status is looked up as the message key for its display name,
                    // including the derived JOB_ values.
                    row.add(PerfUtils.getMessageForKey(istatus));
                    row.add(Integer.valueOf(taskCount));
                    spaSummary.addRow(row);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return spaSummary;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] summarizeTasksByStatus time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
    }

    /**
     * List SQL Performance Analyzer jobs for a task
     * Includes past, present, and future jobs
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param taskId - the id of the task to list jobs for
     * @param status - the optional job status to filter by

     * @return The list of SPA jobs or an empty list
     *
     * @throws Exception - an exception with details if a failure occurs
     */
    public static List<SPAJobSummary> listJobs(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final int taskId, final String status) throws Exception {
        // Declared outside the lambda so the timing log can report the number of jobs returned.
        List<SPAJobSummary> jobs = new ArrayList<SPAJobSummary>();
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;

            try {
                // Only existence and target-type visibility are checked here; the task's owner and
                // name then select its jobs by owner and comments.
                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);

                StringBuilder query = new StringBuilder(500);
                // Jobs are ordered newest first by last run, falling back to the scheduled start
                // for jobs that never ran, with job name descending as a tie-breaker. The status
                // filter upper-cases the bound value only.
                query.append("SELECT j.owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, " + "j.start_date, j.state " + "FROM all_scheduler_jobs j " + "WHERE j.owner = ? AND j.comments = ? ").append((status != null) ? "AND j.state = UPPER(?) " : "").append("ORDER BY NVL(j.last_start_date, j.start_date) DESC, j.job_name DESC");

                stmt = targetConn.prepareStatement(query.toString());

                stmt.setString(1, task.getOwner());
                stmt.setString(2, task.getName());
                // The third placeholder exists only when a status is given, so this bind must stay
                // conditional.
                if (status != null) {
                    stmt.setString(3, status);
                }

                rs = stmt.executeQuery();
                while (rs.next()) {
                    SPAJobSummary job = new SPAJobSummary();

                    job.setOwner(rs.getString(1));
                    job.setName(rs.getString(2));
                    job.setTimeStarted(rs.getTimestamp(3));
                    // The end time is last start plus last run duration, which is NULL for a job
                    // that never ran.
                    job.setTimeEnded(rs.getTimestamp(4));
                    job.setTimeScheduled(rs.getTimestamp(5));

                    String istatus = rs.getString(6);
                    job.setJobStatusName(istatus);
                    job.setJobStatusDisplayName(PerfUtils.getMessageForKey(istatus));

                    jobs.add(job);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return jobs;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] listJobs time(ms):{1}, task:{2}, retrieved:{3}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId), String.valueOf(jobs != null ? jobs.size() : 0))).invoke();
    }

    /**
     * Summary information for the latest comparison trials in an SPA task
     * @param dbTargetCreds
     * @param targetDetails
     * @param taskType
     * @param timeUpdatedGTE
     * @param timeUpdatedLTE
     * @return
     * @throws Exception
     */
    public static Optional<SummarizeLatestComparisonDetails> summarizeLatestComparison(
          DbTargetAuth.Creds dbTargetCreds,
          TargetDetails targetDetails,
          TaskType taskType,
          Instant timeUpdatedGTE,
          Instant timeUpdatedLTE) throws Exception {

      // Finds the single most recently modified COMPLETED comparison execution across SPA tasks,
      // with the reference and changed trials named by its EXECUTION_NAME1 and EXECUTION_NAME2
      // parameters and the metric taken from COMPARISON_METRIC. The result is empty when no
      // comparison matches the filters.
      return (Optional<SummarizeLatestComparisonDetails>) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
        SummarizeLatestComparisonDetails summary = null;

        // operation
        int limit = 1;
        ResultSet rs = null;
        PreparedStatement stmt = null;
        try {
          StringBuilder select = new StringBuilder(1024);
          select.append("SELECT t.task_id, t.owner, t.task_name, e.execution_id, e.execution_name, ");
          select.append("e.execution_start, e.execution_last_modified, e.execution_end, ");
          select.append("ep1e.execution_id AS reference_trial_id, ep1e.execution_name AS reference_trial_name, ep1e.execution_type AS reference_trial_type, ");
          select.append("ep2e.execution_id AS changed_trial_id, ep2e.execution_name AS changed_trial_name, ep2e.execution_type AS changed_trial_type, ");
          select.append("ep3.parameter_value AS comparison_metric, ");
          select.append("v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, v.reference_value_not_sts2sts, v.changed_value_sts2sts, v.changed_value_not_sts2sts, ");
          select.append("CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type ");
          select.append("FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, ");
          select.append("dba_advisor_executions e, ");
          select.append("dba_advisor_exec_parameters ep1, dba_advisor_executions ep1e, ");
          select.append("dba_advisor_exec_parameters ep2, dba_advisor_executions ep2e, ");
          select.append("dba_advisor_exec_parameters ep3, ");
          select.append("(SELECT task_id, execution_name, ");
          // Rollup per task and execution: rows with the POWER(2,2) or POWER(2,9) bit of attr7 set
          // contribute 0, the rest contribute attr8 minus attr9 with NULLs as 0, and the sum is
          // taken as a percentage of SUM(attr8), rounded to two places. Example: rows (100, 80)
          // and (50, 60) give (20 - 10) * 100 / 150 = 6.67. DECODE divides by 1 when the sum is 0.
          select.append("ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts ");
          // The not_sts2sts form multiplies each difference and the reference sum by attr10.
          // Example: rows (100, 80, attr10 1) and (50, 60, attr10 3) give (20 - 30) * 100 / (100 +
          // 150) = -4.00.
          select.append(", ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE attr10 * (attr8 - attr9) END) * 100 / DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts ");
          // The reference and changed totals also turn a zero sum into 1, so a trial whose sum is
          // 0 is reported with the value 1.
          select.append(", DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts ");
          select.append(", DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS reference_value_not_sts2sts ");
          select.append(", DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts ");
          select.append(", DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS changed_value_not_sts2sts ");
          select.append("FROM dba_advisor_objects GROUP BY task_id, execution_name) v ");
          select.append("WHERE t.advisor_name = 'SQL Performance Analyzer' ");
          select.append("AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ");
          select.append("AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ");
          // Only completed comparison executions qualify; ep1e and ep2e resolve the trial
          // execution names into the trials' ids, names and execution types.
          select.append("AND e.task_id = t.task_id AND e.execution_type = 'COMPARE PERFORMANCE' AND e.status = 'COMPLETED' ");
          select.append("AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' ");
          select.append("AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value ");
          select.append("AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' ");
          select.append("AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ");
          select.append("AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' ");
          // The rollup is outer-joined, so a comparison without advisor objects still appears,
          // with NULL impact and value columns.
          select.append("AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+) ");
          select.append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "");
          select.append(taskType != null ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "");
          select.append(timeUpdatedGTE != null ? "AND t.last_modified >= ? " : "");
          select.append(timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "");
          // Newest modification first, with the higher execution id breaking ties; with the limit
          // of one only that row is read.
          select.append("ORDER BY e.execution_last_modified DESC, e.execution_id DESC ");

          // The limit placeholder added here is bound last, after the optional filter binds.
          String query  = addRowLimitClause(targetConn, select.toString());
          stmt = targetConn.prepareStatement(query.toString());

          int index = 1;
          if (taskType != null) {
            stmt.setString(index++, taskType.getValue());
          }
          if (timeUpdatedGTE != null) {
            Timestamp ts = Timestamp.from(timeUpdatedGTE);
            stmt.setTimestamp(index++, ts);
          }
          if (timeUpdatedLTE != null) {
            Timestamp ts = Timestamp.from(timeUpdatedLTE);
            stmt.setTimestamp(index++, ts);
          }
          stmt.setInt(index++, limit);

          Integer taskId = null;
          String comparisonName = null;
          rs = stmt.executeQuery();
          if (rs.next()) {
            taskId = rs.getInt(1);
            comparisonName = rs.getString(5);

            summary = new SummarizeLatestComparisonDetails();
            summary.setTaskId(taskId);
            summary.setTaskOwner(rs.getString(2));
            summary.setTaskName(rs.getString(3));
            summary.setComparisonId(rs.getInt(4));
            summary.setComparisonName(comparisonName);
            summary.setComparisonTimeStarted(rs.getTimestamp(6));
            summary.setComparisonTimeUpdated(rs.getTimestamp(7));
            summary.setComparisonTimeEnded(rs.getTimestamp(8));
            summary.setReferenceTrialId(rs.getInt(9));
            summary.setReferenceTrialName(rs.getString(10));
            String referenceTrialExecType = rs.getString(11);
            summary.setChangedTrialId(rs.getInt(12));
            summary.setChangedTrialName(rs.getString(13));
            String changedTrialExecType = rs.getString(14);
            String imetric = rs.getString(15);
            summary.setMetricName(imetric);
            summary.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
            // Metric names ending in _TIME get a microseconds unit; other metrics get none.
            if (imetric.toUpperCase().endsWith("_TIME")) {
              summary.setMetricUnit("microseconds");
            }

            // getDouble and getLong return 0 for NULL, so a comparison with no rollup row reports
            // an impact of 0 and metric values of 0.
            Double overallImpactSts2Sts = rs.getDouble(16);
            Double overallImpactNotSts2Sts = rs.getDouble(17);
            Long referenceTrialMetricValueSts2Sts = rs.getLong(18);
            Long referenceTrialMetricValueNotSts2Sts = rs.getLong(19);
            Long changedTrialMetricValueSts2Sts = rs.getLong(20);
            Long changedTrialMetricValueNotSts2Sts = rs.getLong(21);
            String iTaskType = rs.getString(22);
            summary.setTaskType(iTaskType);
            summary.setTaskTypeDisplayName(SPAUtils.getTaskTypeNLSName(iTaskType));

            // Both trials must be CONVERT_SQLSET executions for the sts2sts columns to be used; a
            // single such trial is not enough.
            boolean isReferenceTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(referenceTrialExecType);
            boolean isChangedTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(changedTrialExecType);
            // STS-to-STS comparisons use the unweighted values, all others the execution-count weighted ones
            if (isReferenceTrialConvertSQLSet && isChangedTrialConvertSQLSet) {
              summary.setOverallImpact(overallImpactSts2Sts);
              summary.setReferenceTrialMetricValue(referenceTrialMetricValueSts2Sts);
              summary.setChangedTrialMetricValue(changedTrialMetricValueSts2Sts);
            } else {
              summary.setOverallImpact(overallImpactNotSts2Sts);
              summary.setReferenceTrialMetricValue(referenceTrialMetricValueNotSts2Sts);
              summary.setChangedTrialMetricValue(changedTrialMetricValueNotSts2Sts);
            }
          }
        } finally {
          JDBCUtil.close(stmt, rs);
        }
        // ofNullable yields an empty Optional when no row qualified.
        return Optional.ofNullable(summary);
      }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] getLatestComparisonSummary time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
    }

    /**
     * Finds the most important metric for the last changed comparison
     * of most recently updated SPA task.
     *
     * @param dbTargetCreds - the target credentials
     * @param targetDetails - the target details
     * @param timeUpdatedGTE - optional filter for timeUpdated >= timeUpdatedGTE
     * @param timeUpdatedLTE - optional filter for timeUpdated <= timeUpdatedLTE
     * @param taskType - the optional filter for SPA task type
     */
    public static Optional<SummarizeLatestComparisonDetails> findMostImportantComparison(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails, final Instant timeUpdatedGTE, final Instant timeUpdatedLTE, final TaskType taskType) throws Exception {
        // The search itself, including the filters and the one-row limit, lives in
        // getMostImportantMetricComparison; this wrapper adds the connection and the timing log.
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> getMostImportantMetricComparison(dbTargetCreds, targetConn, targetDetails, timeUpdatedGTE, timeUpdatedLTE, taskType)).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] findMostImportantComparison time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
    }

    /**
     * Gets the verify configuration details for SPATask
     * @param dbTargetCreds
     * @param targetDetails
     * @return the verify configuration details
     * @throws Exception
     */
    public static SpaTaskVerifyConfiguration getVerifyConfigurationDetails(DbTargetAuth.Creds dbTargetCreds, final TargetDetails targetDetails) throws Exception {
        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            SpaTaskVerifyConfiguration spaTaskVerifyConfiguration = new SpaTaskVerifyConfiguration();
            // Only the flag for the REAL APPLICATION TESTING component is filled in on the
            // returned configuration.
            spaTaskVerifyConfiguration.setIsRATEnabled(PerfUtils.isComponentEnabled(targetConn, "REAL APPLICATION TESTING"));
            return spaTaskVerifyConfiguration;
        }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] getVerificationStatus, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
    }

    /**
     * Get an SPA task.
     *
     * @param targetConn - the database connection
     * @param targetDetails - the target details
     * @param taskIdOrName - either the task id or name, when name, owner will match the current Connection user
     *
     * @return the task, or empty when not found
     *
     * @throws Exception - throws a failure or security exception
     */
    private static Optional<SPATask> getTask(EMConnection targetConn, TargetDetails targetDetails, Object taskIdOrName) throws Exception {
        // validate user
        PerfUtils.validateHasReadonlyPrivs(targetConn);

        // Builds a full task in stages: the task row with its newest job and derived status, then
        // the tuning set, then the non-comparison trials, then comparison groupings with impact
        // tallies, and last the count of SCHEDULED jobs. The privilege check runs before any
        // query. An empty Optional is returned only when the task row is not found; the later
        // queries enrich the task but never discard it.
        long startTime = System.nanoTime();

        //Identifier
        Integer taskId = ((taskIdOrName instanceof Integer) ? ((Integer) taskIdOrName) : null);
        // Exactly one of taskId and taskName is set for an Integer or String argument; any other
        // type leaves both null and falls into the by-name branch with a null name.
        String taskName = ((taskIdOrName instanceof String) ? ((String) taskIdOrName) : null);

        // SPATask
        SPATask task = null;
        // temp resources
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            if (s_log.isDebugEnabled()) {
                s_log.debug("============================== SPATaskService.getTask, running in the following db: " + targetConn.getDBID() + " =============================");
            }

            StringBuilder query = new StringBuilder(1024);
            // The task query derives type, completion job and status as listTasks does, then ends
            // with either an id predicate or an owner and name predicate, followed by the ADB
            // owner exclusion, which adds no bind. For a name lookup the owner is the connection
            // user, so a name finds only the caller's own task.
            query.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, " + "t.execution_start, t.execution_end, t.status, " + "j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, j.state, " + "CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, " + "p5.parameter_value AS completion_job_name, " + "CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END AS task_status " + "FROM dba_advisor_tasks t, (SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration FROM (SELECT job_name, comments, owner, state, last_start_date, last_run_duration, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) WHERE last_start_date = max_date) j, " + "dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5 " + "WHERE t.task_name = j.comments(+) AND t.owner = j.job_owner(+) " + "AND t.advisor_name = 'SQL Performance Analyzer' AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' " + "AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id " + "AND p5.parameter_name = 'ORA_EM_PARAM5' AND p5.task_id = t.task_id ").append((taskId != null) ? "AND t.task_id = ? " : "AND t.owner = ? AND t.task_name = ? ").append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "");

            // the newest scheduler job execution
            String jobOwner = null;
            // The job fields are kept outside the row block because the job summary is built only
            // after the not-found return below.
            String jobName = null;
            Timestamp jobTimeStarted = null;
            Timestamp jobTimeEnded = null;
            String iJobStatus = null;

            stmt = targetConn.prepareStatement(query.toString());
            if (taskId != null) {
                stmt.setInt(1, taskId);
            } else {
                stmt.setString(1, targetConn.getUserName());
                stmt.setString(2, taskName);
            }

            rs = stmt.executeQuery();
            // Only the first row is used; the user action follows the same error and
            // completion-job rules as in listTasks.
            if (rs.next()) {
                int qtaskId = rs.getInt(1);
                String qtaskName = rs.getString(2);
                String taskOwner = rs.getString(3);
                String taskDesc = rs.getString(4);
                Timestamp taskTimeCreated = rs.getTimestamp(5);
                Timestamp taskTimeUpdated = rs.getTimestamp(6);

                rs.getTimestamp(7);
                Timestamp execTimeEnded = rs.getTimestamp(8);
                String iExecStatus = rs.getString(9);

                // the newest scheduler job execution
                jobOwner = rs.getString(10);
                jobName = rs.getString(11);
                jobTimeStarted = rs.getTimestamp(12);
                jobTimeEnded = rs.getTimestamp(13);
                iJobStatus = rs.getString(14);

                String iTaskType = rs.getString(15);
                String completionJobName = rs.getString(16);
                String iTaskStatus = rs.getString(17);

                task = new SPATask();
                task.setId(qtaskId);
                task.setName(qtaskName);
                task.setOwner(taskOwner);
                task.setDescription(taskDesc);
                task.setTimeCreated(taskTimeCreated);
                task.setTimeUpdated(taskTimeUpdated);
                task.setTaskTypeName(iTaskType);

                task.setTaskTypeDisplayName(SPAUtils.getTaskTypeNLSName(iTaskType));
                task.setTaskStatusName(iTaskStatus);
                task.setTaskStatusDisplayName(SPAUtils.getTaskStatusNLSName(iTaskStatus));

                boolean jobError = ((iJobStatus != null) && (jobTimeEnded != null)) && ((execTimeEnded == null) || (execTimeEnded != null && jobTimeEnded.after(execTimeEnded))) && ("STOPPED".equalsIgnoreCase(iJobStatus) || "FAILED".equalsIgnoreCase(iJobStatus) || "DISABLED".equalsIgnoreCase(iJobStatus));
                boolean execError = ("INTERRUPTED".equalsIgnoreCase(iExecStatus)) || ("CANCELLED".equalsIgnoreCase(iExecStatus)) || ("FATAL ERROR".equalsIgnoreCase(iExecStatus));

                UserAction userAction = null;

                if (jobError || execError) {
                    userAction = new UserAction();
                    userAction.setIsRequired(true);
                    userAction.setMessage(PerfUtils.getMessageForKey("UA_STATUS_ISSUE"));
                } else if (!"UNUSED".equalsIgnoreCase(completionJobName) && "COMPLETED".equalsIgnoreCase(iExecStatus)) {
                    userAction = new UserAction();
                    userAction.setIsRequired(true);
                    userAction.setCompletionJobName(completionJobName);

                    TaskType taskTypeEnum = TaskType.fromInternalValue(iTaskType);

                    if (taskTypeEnum == TaskType.SPA_UPGRADE) {
                        userAction.setMessage(PerfUtils.getMessageForKey("UA_UPGRADE_COMPLETION_JOB"));
                    } else if (taskTypeEnum == TaskType.SPA_CUSTOM) {
                        userAction.setMessage(PerfUtils.getMessageForKey("UA_CUSTOM_COMPLETION_JOB"));
                    }
                }
                task.setUserAction(userAction);
            }
            // Closed here because stmt and rs are reassigned for each following query; finally
            // only closes the last pair.
            JDBCUtil.close(stmt, rs);

            // if not found, return
            if (task == null) {
                // Elapsed time is computed only when debug logging is on.
                if (s_log.isDebugEnabled()) {
                    long endTime = System.nanoTime() - startTime;
                    s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getTask did not find task, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
                }
                return Optional.empty();
            }

            if (s_log.isDebugEnabled()) {
                s_log.debug("========================================== " + task.getName() + " ==========================================");
            }

            // summary of most recent job execution (when jobs are used)
            if (jobName != null) {
                // Unlike listTasks, the job summary is attached only when a job exists, so tasks
                // without jobs get no job object set here.
                SPAJob mostRecentJobExecution = new SPAJob();
                mostRecentJobExecution.setOwner(jobOwner);
                mostRecentJobExecution.setName(jobName);
                mostRecentJobExecution.setTimeStarted(jobTimeStarted);
                mostRecentJobExecution.setTimeEnded(jobTimeEnded);
                mostRecentJobExecution.setJobStatusDisplayName(PerfUtils.getMessageForKey(iJobStatus));
                mostRecentJobExecution.setJobStatusName(iJobStatus);

                task.setMostRecentJobExecution(mostRecentJobExecution);
            }

            //Get the STS used
            stmt = targetConn.prepareStatement("SELECT s.id, s.name, s.owner, s.description, s.created, s.last_modified, s.statement_count " + "FROM dba_advisor_objects o, dba_sqlset s WHERE o.task_id = ? AND o.type = 'SQLSET' AND s.owner = o.attr3 AND s.name = o.attr1 ");

            // The tuning set is found through the task's SQLSET advisor object, with attr1 as name
            // and attr3 as owner; only the first row is used, and a missing set leaves the task
            // without one.
            stmt.setInt(1, task.getId());
            rs = stmt.executeQuery();
            if (rs.next()) {
                SQLTuningSetSummary stsSummary = new SQLTuningSetSummary();
                stsSummary.setId(rs.getInt(1));
                stsSummary.setName(rs.getString(2));
                stsSummary.setOwner(rs.getString(3));
                stsSummary.setDescription(rs.getString(4));
                stsSummary.setTimeCreated(rs.getTimestamp(5));
                stsSummary.setTimeUpdated(rs.getTimestamp(6));
                stsSummary.setStatementCount(rs.getInt(7));
                task.setSqlTuningSet(stsSummary);
            }
            JDBCUtil.close(stmt, rs);

            // the most recent task execution
            SPATaskExecution mostRecentTaskExecution = null;
            List<SPATaskExecution> trials = new ArrayList<SPATaskExecution> ();
            stmt = targetConn.prepareStatement("SELECT e.execution_id, e.execution_name, e.description, e.execution_start, e.execution_last_modified, e.execution_end, e.execution_type, e.status " + "FROM dba_advisor_executions e " + "WHERE e.task_id = ? AND e.execution_type != 'COMPARE PERFORMANCE' " + "ORDER BY e.execution_last_modified DESC, e.execution_id DESC ");

            // Trials are all executions except comparisons, newest modification first with the
            // higher id breaking ties, so the first row read becomes the initial most recent
            // execution.
            stmt.setInt(1, task.getId());
            rs = stmt.executeQuery();
            while (rs.next()) {
                SPATaskExecution exec = new SPATaskExecution();
                exec.setId(rs.getInt(1));
                exec.setName(rs.getString(2));
                exec.setDescription(rs.getString(3));
                exec.setTimeStarted(rs.getTimestamp(4));
                exec.setTimeUpdated(rs.getTimestamp(5));
                exec.setTimeEnded(rs.getTimestamp(6));

                String execType = rs.getString(7);
                String execStatus = rs.getString(8);

                exec.setExecTypeName(execType);
                exec.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(execType));

                exec.setExecStatusName(execStatus);
                exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));
                trials.add(exec);

                if (mostRecentTaskExecution == null) {
                    mostRecentTaskExecution = exec;
                }

            }
            JDBCUtil.close(stmt, rs);

            task.setTrials(trials);

            printExecutionDetails(mostRecentTaskExecution, taskId);

            // summary of the comparison executions
            List<SPATaskExecutionGrouping> comparisonGroupings = new ArrayList<SPATaskExecutionGrouping> ();
            // The comparison query runs only when at least two trials exist; with fewer,
            // comparisonGroupings stays empty and, since the progress step sits inside this block,
            // no progress is looked up.
            if (trials != null && trials.size() >= 2) {
                String prevReferenceTrialName = null;
                String prevChangedTrialName = null;

                // The first grouping object is created up front; each later one is created right
                // after the previous one is stored.
                SPATaskExecutionGrouping comparisonGrouping = new SPATaskExecutionGrouping();
                ComparisonSummary comparisonSummary = null;
                List<SPATaskExecution> comparisons = null;

                // Each comparison is paired with its reference and changed trials via
                // EXECUTION_NAME1 and EXECUTION_NAME2, those trials' SQLSET_OWNER and SQLSET_NAME
                // parameters, the tuning set when it still exists, the impact rollup and any
                // tuning task recorded for it in ORA_EM_PARAM2. Rows sort by the newest
                // modification within each reference and changed id pair, then by the pair ids, so
                // all rows of a pair are adjacent and the most recently active pair comes first.
                stmt = targetConn.prepareStatement("WITH comparison_rollups AS ( " + "SELECT o.task_id, o.execution_name, " + "ROUND(SUM(CASE " + "WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " + "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " + "ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , " + "ROUND(SUM(CASE " + "WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 " + "WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 " + "ELSE attr10 * (attr8 - attr9) END) * 100 / DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts , " + "DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts , " + "DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS reference_value_not_sts2sts , " + "DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts , " + "DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS changed_value_not_sts2sts " + "FROM dba_advisor_tasks t, dba_advisor_objects o " + "WHERE t.advisor_name = 'SQL Performance Analyzer' " + "AND o.task_id = t.task_id " + "GROUP BY o.task_id, o.execution_name), " + "tuning_tasks AS ( " + "SELECT p.owner, p.task_name, extractvalue(value(t), '/map/exec') exec_name, extractvalue(value(t), '/map/task') sql_tuning_task_name, NVL(extractvalue(value(t), '/map/type'), 'reg') task_type " + "FROM dba_advisor_parameters p, TABLE(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " + "WHERE parameter_name = 'ORA_EM_PARAM2') " + "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, e.execution_last_modified, e.execution_end, e.execution_type, e.status, " + "p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, p1e.execution_type AS reference_trial_type, " + "p1ep1.parameter_value AS reference_sqlset_owner, p1ep2.parameter_value AS reference_sqlset_name, s1.id AS reference_sqlset_id, " + "p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, p2e.execution_type AS changed_trial_type, " + "p2ep1.parameter_value AS changed_sqlset_owner, p2ep2.parameter_value AS changed_sqlset_name, s2.id AS changed_sqlset_id, " + "p3.parameter_value AS comparison_metric, " + "v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, v.reference_value_not_sts2sts, v.changed_value_sts2sts, v.changed_value_not_sts2sts, " + "tuning.sql_tuning_task_name " + "FROM dba_advisor_executions e " + "JOIN dba_advisor_exec_parameters p1 ON p1.task_id = e.task_id AND p1.execution_name = e.execution_name " + "JOIN dba_advisor_executions p1e ON p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value " + "JOIN dba_advisor_exec_parameters p1ep1 ON p1ep1.task_id = e.task_id AND p1ep1.execution_name = p1e.execution_name " + "JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = e.task_id AND p1ep2.execution_name = p1e.execution_name " + "LEFT JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value " + "JOIN dba_advisor_exec_parameters p2 ON p2.task_id = e.task_id AND p2.execution_name = e.execution_name " + "JOIN dba_advisor_executions p2e ON  p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value " + "JOIN dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = e.task_id AND p2ep1.execution_name = p2e.execution_name " + "JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = e.task_id AND p2ep2.execution_name = p2e.execution_name " + "LEFT JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value " + "JOIN dba_advisor_exec_parameters p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name " + "LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name  " + "LEFT JOIN tuning_tasks tuning ON e.owner = tuning.owner AND e.task_name = tuning.task_name AND e.execution_name = tuning.exec_name " + "WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE' " + "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1ep1.parameter_name = 'SQLSET_OWNER' AND p1ep2.parameter_name = 'SQLSET_NAME' " + "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2ep1.parameter_name = 'SQLSET_OWNER' AND p2ep2.parameter_name = 'SQLSET_NAME' " + "AND p3.parameter_name = 'COMPARISON_METRIC' " + "ORDER BY MAX(e.execution_last_modified) OVER (PARTITION BY p1e.execution_id, p2e.execution_id) DESC, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_last_modified DESC, e.execution_id DESC ");

                stmt.setInt(1, task.getId());
                rs = stmt.executeQuery();
                while (rs.next()) {
                    SPATaskExecution exec = new SPATaskExecution();
                    exec.setId(rs.getInt(1));
                    exec.setName(rs.getString(2));
                    exec.setDescription(rs.getString(3));
                    exec.setTimeStarted(rs.getTimestamp(4));
                    exec.setTimeUpdated(rs.getTimestamp(5));
                    exec.setTimeEnded(rs.getTimestamp(6));

                    String execType = rs.getString(7);
                    String execStatus = rs.getString(8);

                    // The trial ids come from inner joins, so a row always carries both trials.
                    Integer referenceTrialId = rs.getInt(9);
                    String referenceTrialName = rs.getString(10);
                    String referenceTrialExecType = rs.getString(11);

                    String referenceTrialStsOwner = rs.getString(12);
                    String referenceTrialStsName = rs.getString(13);
                    Integer referenceTrialStsId = rs.getInt(14);
                    // The set id is NULL when the LEFT JOIN finds no tuning set with the recorded
                    // owner and name; owner and name are then cleared too, so no tuning set is
                    // attached to that trial.
                    if (rs.wasNull()) {
                        referenceTrialStsOwner = null;
                        referenceTrialStsName = null;
                        referenceTrialStsId = null;
                    }

                    Integer changedTrialId = rs.getInt(15);
                    String changedTrialName = rs.getString(16);
                    String changedTrialExecType = rs.getString(17);

                    String changedTrialStsOwner = rs.getString(18);
                    String changedTrialStsName = rs.getString(19);
                    Integer changedTrialStsId = rs.getInt(20);
                    if (rs.wasNull()) {
                        changedTrialStsOwner = null;
                        changedTrialStsName = null;
                        changedTrialStsId = null;
                    }
                    String imetric = rs.getString(21);

                    exec.setExecTypeName(execType);
                    exec.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(execType));

                    exec.setExecStatusName(execStatus);
                    exec.setExecStatusDisplayName(PerfUtils.getMessageForKey(execStatus));

                    exec.setMetricName(imetric);
                    exec.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
                    // Same _TIME rule for the microseconds unit as in the latest-comparison
                    // summary.
                    if (imetric.toUpperCase().endsWith("_TIME")) {
                        exec.setMetricUnit("microseconds");
                    }

                    exec.setReferenceTrialId(referenceTrialId);
                    exec.setReferenceTrialName(referenceTrialName);
                    exec.setChangedTrialId(changedTrialId);
                    exec.setChangedTrialName(changedTrialName);

                    boolean isReferenceTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(referenceTrialExecType);
                    boolean isChangedTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(changedTrialExecType);

                    boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);
                    // Impact and metric values are read only for COMPLETED comparisons; others
                    // keep no impact and are skipped by the tallies. A completed comparison
                    // without rollup rows gets 0.0 from getDouble and so counts as unchanged.
                    if (isCompleted) {
                        Double overallImpactSts2Sts = rs.getDouble(22);
                        Double overallImpactNotSts2Sts = rs.getDouble(23);
                        String referenceTrialMetricValueSts2Sts = rs.getString(24);
                        String referenceTrialMetricValueNotSts2Sts = rs.getString(25);
                        String changedTrialMetricValueSts2Sts = rs.getString(26);
                        String changedTrialMetricValueNotSts2Sts = rs.getString(27);

                        Double overallImpact = (isReferenceTrialConvertSQLSet && isChangedTrialConvertSQLSet) ? overallImpactSts2Sts : overallImpactNotSts2Sts;
                        String referenceTrialMetricValue = (isReferenceTrialConvertSQLSet && isChangedTrialConvertSQLSet) ? referenceTrialMetricValueSts2Sts : referenceTrialMetricValueNotSts2Sts;
                        String changeTrialMetricValue = (isReferenceTrialConvertSQLSet && isChangedTrialConvertSQLSet) ? changedTrialMetricValueSts2Sts : changedTrialMetricValueNotSts2Sts;

                        exec.setOverallImpact(overallImpact);
                        // Metric values are kept as strings here, with NULL replaced by "0".
                        exec.setReferenceTrialMetricValue((referenceTrialMetricValue == null ? "0" : referenceTrialMetricValue));
                        exec.setChangedTrialMetricValue((changeTrialMetricValue == null ? "0" : changeTrialMetricValue));
                    }

                    // The tuning task is stored as OWNER.NAME, split on dots and used only when
                    // there are at least two parts. Example: SCOTT.TT_7 gives owner SCOTT and name
                    // TT_7, while a value without a dot leaves both unset.
                    String sqlTuningReport = rs.getString(28);
                    if (!StringUtils.isBlank(sqlTuningReport)) {
                        StringTokenizer st = new StringTokenizer(sqlTuningReport, ".");
                        if (st.countTokens() > 1) {
                            exec.setSqlTuningReportOwner(st.nextToken().trim());
                            exec.setSqlTuningReportName(st.nextToken().trim());
                        }
                    }

                    // A new grouping starts whenever the reference or changed trial name differs
                    // from the previous row. Grouping relies on row order; the query keeps the rows
                    // of each pair together.
                    if (prevReferenceTrialName == null || (!referenceTrialName.equals(prevReferenceTrialName)) || (!changedTrialName.equals(prevChangedTrialName))) {
                        // Before a new grouping starts, the finished one is tallied and stored:
                        // impact 0 counts as unchanged, below 0 as regressed, above 0 as improved.
                        // Example: impacts 6.67, -4.0 and 0.0 give one of each.
                        if (prevReferenceTrialName != null) {
                            for (SPATaskExecution comparison : comparisons) {
                                Double overallImpact = comparison.getOverallImpact();
                                if (overallImpact != null) {
                                    if (overallImpact.doubleValue() == 0.0) {
                                        comparisonSummary.incrementUnchangedMetricCount();
                                    } else if (overallImpact < 0.0) { //Negative impact means it regressed
                                        comparisonSummary.incrementRegressedMetricCount();
                                    } else { //Positive impact means improvement
                                        comparisonSummary.incrementImprovedMetricCount();
                                    }
                                }
                            }
                            comparisonGrouping.setComparisonSummary(comparisonSummary);
                            comparisonGrouping.setComparisons(comparisons);
                            comparisonGroupings.add(comparisonGrouping);
                            comparisonGrouping = new SPATaskExecutionGrouping();
                        }

                        //Start a new comparison grouping
                        comparisonSummary = new ComparisonSummary();
                        // Rows for pairs (R1,C1), (R1,C1), (R1,C2) produce two groupings, the
                        // first holding two comparisons; trial ids, names and tuning sets are
                        // taken from the row that opens each grouping.
                        comparisons = new ArrayList<SPATaskExecution>();

                        ComparisonTrial trial = new ComparisonTrial();
                        trial.setId(referenceTrialId);
                        trial.setName(referenceTrialName);
                        if (referenceTrialStsId != null) {
                            SQLTuningSetSummary referenceTrialSts = new SQLTuningSetSummary();
                            referenceTrialSts.setId(referenceTrialStsId);
                            referenceTrialSts.setOwner(referenceTrialStsOwner);
                            referenceTrialSts.setName(referenceTrialStsName);
                            trial.setSqlTuningSet(referenceTrialSts);
                        }
                        comparisonGrouping.setReferenceTrial(trial);

                        trial = new ComparisonTrial();
                        trial.setId(changedTrialId);
                        trial.setName(changedTrialName);
                        if (changedTrialStsId != null) {
                            SQLTuningSetSummary changedTrialSts = new SQLTuningSetSummary();
                            changedTrialSts.setId(changedTrialStsId);
                            changedTrialSts.setOwner(changedTrialStsOwner);
                            changedTrialSts.setName(changedTrialStsName);
                            trial.setSqlTuningSet(changedTrialSts);
                        }
                        comparisonGrouping.setChangedTrial(trial);

                        //Update the prev values
                        prevReferenceTrialName = referenceTrialName;
                        prevChangedTrialName = changedTrialName;
                    }
                    // Every row, including the one that opened a grouping, is added to the current
                    // group.
                    comparisons.add(exec);

                    printExecutionDetails(exec, taskId);

                    // A comparison replaces the most recent execution only if both start times are
                    // known and it started strictly later; a current execution with no start time
                    // is never replaced this way.
                    if ((exec != null) && (mostRecentTaskExecution != null) && (exec.getTimeStarted() != null) && (mostRecentTaskExecution.getTimeStarted() != null) && exec.getTimeStarted().toInstant().isAfter(mostRecentTaskExecution.getTimeStarted().toInstant())) {
                        mostRecentTaskExecution = exec;
                        printExecutionDetails(mostRecentTaskExecution, taskId);
                    }
                }
                JDBCUtil.close(stmt, rs);

                // Flushes the last grouping, which no following row closes; comparisons stays null
                // when the query returned no rows, and then no grouping is added.
                if (comparisons != null) {
                    for (SPATaskExecution comparison : comparisons) {
                        Double overallImpact = comparison.getOverallImpact();
                        if (overallImpact != null) {
                            if (overallImpact.doubleValue() == 0.0) {
                                comparisonSummary.incrementUnchangedMetricCount();
                            } else if (overallImpact < 0.0) { //Negative impact means it regressed
                                comparisonSummary.incrementRegressedMetricCount();
                            } else { //Positive impact means improvement
                                comparisonSummary.incrementImprovedMetricCount();
                            }
                        }
                    }
                    comparisonGrouping.setComparisonSummary(comparisonSummary);
                    comparisonGrouping.setComparisons(comparisons);
                    comparisonGroupings.add(comparisonGrouping);
                }

                // Progress is fetched only for a most recent execution that is still EXECUTING and
                // is neither a comparison nor a CONVERT_SQLSET execution; the test uses raw names,
                // so localization does not affect it.
                if (mostRecentTaskExecution != null) {
                    boolean isExecuting = "EXECUTING".equalsIgnoreCase(mostRecentTaskExecution.getExecStatusName());
                    boolean isComparison = ExecutionType.COMPARE_PERFORMANCE.getValue().equalsIgnoreCase(mostRecentTaskExecution.getExecTypeName());
                    boolean isConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(mostRecentTaskExecution.getExecTypeName());

                    if (isExecuting && (!isComparison) && (!isConvertSQLSet)) {
                        Progress progress = getProgressForMostRecentExecution(targetConn, targetDetails, task.getId());
                        mostRecentTaskExecution.setProgress(progress);
                    }
                }
            }
            task.setComparisonGroupings(comparisonGroupings);

            task.setMostRecentTaskExecution(mostRecentTaskExecution);

            if (s_log.isDebugEnabled()) {
                s_log.warn(MessageFormat.format("SPATaskService.getTask. mostRecentTaskExecution is null ===> {0}", (mostRecentTaskExecution == null)));
            }
            printExecutionDetails(mostRecentTaskExecution, taskId);

            // Counts the task's jobs in SCHEDULED state, matched by owner and by the task name in
            // comments, as deleteTask and listJobs match them.
            stmt = targetConn.prepareStatement("SELECT COUNT(*) FROM all_scheduler_jobs j " + "WHERE j.owner = ? AND j.comments = ? AND j.state = 'SCHEDULED'");

            stmt.setString(1, task.getOwner());
            stmt.setString(2, task.getName());

            rs = stmt.executeQuery();
            if (rs.next()) {
                task.setScheduledJobCount(rs.getInt(1));
            }
            JDBCUtil.close(stmt, rs);

            if (s_log.isDebugEnabled()) {
                long endTime = System.nanoTime() - startTime;
                s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getTask with details, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
            }

            // The task is non-null here, since the not-found case returned above, so Optional.of
            // cannot throw.
            Optional<SPATask> opTask = Optional.of(task);

            if (s_log.isDebugEnabled()) {
                s_log.debug("========================================== " + (opTask.isPresent() ? opTask.get().getName() : "NO_TASK_FOUND") + " ==========================================");
            }

            return opTask;
        } finally {
            // Closes whatever statement and cursor are still open when a query throws midway.
            JDBCUtil.close(stmt, rs);
        }
    }

    /**
     * Reads the newest progress row for the task from gv$advisor_progress and builds Progress from
     * totalwork and sofar, in that argument order. SQL errors are logged as warnings and give a
     * null result, so getTask still returns the task, only without progress.
     */
    private static Progress getProgressForMostRecentExecution(EMConnection targetConn, TargetDetails targetDetails, int taskId) {
        Progress progress = null;
        int limit = 1;
        ResultSet rs = null;
        PreparedStatement stmt = null;

        try {
            String select = ("SELECT sofar, totalwork FROM gv$advisor_progress " + "WHERE advisor_name= 'SQL Performance Analyzer' AND task_id = ? " + "ORDER BY last_update_time DESC, start_time DESC, sofar DESC ");

            String query = addRowLimitClause(targetConn, select.toString());
            stmt = targetConn.prepareStatement(query);
            stmt.setInt(1, taskId);
            // The task id fills the first placeholder and the limit of one fills the placeholder
            // added by addRowLimitClause.
            stmt.setInt(2, limit);

            rs = stmt.executeQuery();
            if (rs.next()) {
                // getObject tells NULL apart from 0, so a missing count stays null instead of
                // reading as 0.
                Integer processedSql = (rs.getObject(1) != null ? Integer.valueOf(rs.getInt(1)) : null);
                Integer totalSql = (rs.getObject(2) != null ? Integer.valueOf(rs.getInt(2)) : null);
                progress = new Progress(totalSql, processedSql);
            }
        } catch (SQLException e) {
            s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected exception when getting execution progress for task {1}, {2}", targetDetails.getTargetGuid(), String.valueOf(taskId), e.getMessage()));
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        return progress;
    }

    /**
     * Builds the filter text, places it into the
     * FIND_MOST_IMPORTANT_COMPARISON_BY_LAST_UPDATED_TASK pattern with MessageFormat, adds a
     * one-row limit and maps that row into SummarizeLatestComparisonDetails. The result is empty
     * when no row comes back.
     */
    private static Optional<SummarizeLatestComparisonDetails> getMostImportantMetricComparison(DbTargetAuth.Creds dbTargetCreds, EMConnection targetConn, final TargetDetails targetDetails, final Instant timeUpdatedGTE, final Instant timeUpdatedLTE, final TaskType taskType) throws Exception {
        ResultSet rs = null;
        PreparedStatement stmt = null;
        Integer taskId = null;
        String taskName = null;
        String taskOwner = null;
        String taskTypeName = null;

        SummarizeLatestComparisonDetails latestComparisonDetails = null;
        try {
            StringBuilder filters = new StringBuilder(1024);
            // The filter order fixes the bind order below: ADB owner exclusion with no bind, then
            // task type, lower and upper update time.
            filters.append((PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType())) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "").append((taskType != null) ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "").append((timeUpdatedGTE != null) ? "AND t.last_modified >= ? " : "").append((timeUpdatedLTE != null) ? "AND t.last_modified <= ? " : "");

            // MessageFormat treats single quotes in a pattern as quoting, so every quote in the
            // SQL is doubled first and comes back single after formatting. The filter text is an
            // argument, not part of the pattern, so its own quotes need no doubling.
            String fullQuery = MessageFormat.format(SPATaskSQLList.FIND_MOST_IMPORTANT_COMPARISON_BY_LAST_UPDATED_TASK.replace("'", "''"), filters.toString());
            String queryWithLimits = addRowLimitClause(targetConn, fullQuery);
            int index = 1;
            stmt = targetConn.prepareStatement(queryWithLimits.toString());

            if (taskType != null) {
                stmt.setString(index++, taskType.getValue());
            }
            if (timeUpdatedGTE != null) {
                Timestamp ts = Timestamp.from(timeUpdatedGTE);
                stmt.setTimestamp(index++, ts);
            }
            if (timeUpdatedLTE != null) {
                Timestamp ts = Timestamp.from(timeUpdatedLTE);
                stmt.setTimestamp(index++, ts);
            }
            // The limit takes the last index without incrementing it; with a type and a lower time
            // filter, for example, it binds at 3.
            stmt.setInt(index, 1);
            rs = stmt.executeQuery();
            // The loop keeps the last row read, which with the one-row limit is the only row.
            while (rs.next()) {
                int i = 2; // the values read start at the second column
                taskId = rs.getInt(i++);
                taskOwner = rs.getString(i++);
                taskName = rs.getString(i++);
                String iTaskType = rs.getString(i++);
                latestComparisonDetails = new SummarizeLatestComparisonDetails();
                latestComparisonDetails.setTaskId(taskId);
                latestComparisonDetails.setTaskOwner(taskOwner);
                latestComparisonDetails.setTaskName(taskName);
                latestComparisonDetails.setTaskType(iTaskType);
                latestComparisonDetails.setTaskTypeDisplayName(SPAUtils.getTaskTypeNLSName(iTaskType));
                latestComparisonDetails.setComparisonId(rs.getInt(i++));
                latestComparisonDetails.setComparisonName(rs.getString(i++));
                latestComparisonDetails.setComparisonTimeStarted(rs.getTimestamp(i++));
                latestComparisonDetails.setComparisonTimeUpdated(rs.getTimestamp(i++));
                latestComparisonDetails.setComparisonTimeEnded(rs.getTimestamp(i++));
                latestComparisonDetails.setReferenceTrialId(rs.getInt(i++));
                latestComparisonDetails.setReferenceTrialName(rs.getString(i++));
                latestComparisonDetails.setChangedTrialId(rs.getInt(i++));
                latestComparisonDetails.setChangedTrialName(rs.getString(i++));
                String imetric = rs.getString(i++);
                if (imetric.toUpperCase().endsWith("_TIME")) {
                    latestComparisonDetails.setMetricUnit("microseconds");
                }
                latestComparisonDetails.setMetricName(imetric);
                latestComparisonDetails.setMetricDisplayName(SPAUtils.getComparisonMetricNLSName(imetric));
                // getDouble and getLong give 0 for a NULL impact or metric value.
                latestComparisonDetails.setOverallImpact(rs.getDouble(i++));
                latestComparisonDetails.setReferenceTrialMetricValue(rs.getLong(i++));
                latestComparisonDetails.setChangedTrialMetricValue(rs.getLong(i++));
            }
            if (latestComparisonDetails == null) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug(MessageFormat.format("[SPA [{0}]] getMostImportantComparisonMetric did not find any comparisons", targetDetails.getTargetGuid()));
                }
            }
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return Optional.ofNullable(latestComparisonDetails);
    }

    private static String addRowLimitClause(EMConnection targetConn, String select) {
        // Appends one placeholder for the row count: on 12.0 and later as FETCH FIRST, otherwise
        // by wrapping the query and filtering on ROWNUM, so the inner ORDER BY is applied before
        // the outer filter. The FETCH text is joined directly to the query, so each caller's SQL
        // must end with a space.
        return (targetConn.isVersionEqualOrHigher("12.0") ? (select + "FETCH FIRST ? ROWS ONLY ") : MessageFormat.format("SELECT * FROM ({0}) WHERE ROWNUM <= ? ", select));
    }

    private static void printExecutionDetails(SPATaskExecution exec, Integer taskId) {
        // Debug-only trace; the null check lets getTask pass an unset most recent execution, and
        // missing times print as NOT_STARTED, NOT_COMPLETED or NOT_UPDATED.
        if (s_log.isDebugEnabled() && (exec != null)) {
            s_log.debug(MessageFormat.format("SPATaskService.getSpaTask({0}). TaskExecution: {1} with execId: {2}, execType: {3}", taskId, exec.getName(), exec.getId(), exec.getExecTypeName()));
            s_log.debug(MessageFormat.format("SPATaskService.getSpaTask({0}). Dates for mostRecentTaskExecution, start: {1}, end: {2}, update: {3}", taskId, (exec.getTimeStarted() != null ? exec.getTimeStarted().toInstant() : "NOT_STARTED"), (exec.getTimeEnded() != null ? exec.getTimeEnded().toInstant() : "NOT_COMPLETED"), (exec.getTimeUpdated() != null ? exec.getTimeUpdated().toInstant() : "NOT_UPDATED")));
        }
    }
}
