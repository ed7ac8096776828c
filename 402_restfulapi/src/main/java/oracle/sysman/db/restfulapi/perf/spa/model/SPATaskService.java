/*
 * Serves SQL Performance Analyzer (SPA) task operations against a target database: create, fetch
 * one, list, summarize, delete, complete, interrupt and resume tasks, and list a task's scheduler
 * jobs. Each public operation hands a lambda to PerfUtils.withTargetConn or
 * withTargetConnNoReturn, which supplies the target connection, and then logs the elapsed
 * milliseconds through whenFinishedLog before invoke runs it. Task data comes from the
 * dba_advisor_* views, limited to the 'SQL Performance Analyzer' advisor and excluding tasks whose
 * ORA_EM_PARAM1 is 'WLKD_ANALYSIS'. Scheduler jobs belong to a task when their owner matches and
 * their comments equal the task name. Operations that change a task first check advisor
 * privileges, task presence and ownership; row limits go through addRowLimitClause, which depends
 * on the database version.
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
 * Stateless holder of static operations; the logger is its only field, and each call opens its own
 * target connection, so calls share no state.
 */
public class SPATaskService extends SPABaseService {
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskService.class);

  /**
   * Validates, then creates a task in the connected user's schema. The checks run in order:
   * advisor privileges, name not already taken, SQL tuning set present. Only then is the work
   * dispatched to the creator class that matches the concrete type of the task-type details.
   */
  public static void createTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails) throws Exception {
    // Everything inside the lambda runs on the one connection supplied for this call; getUserName
    // on it decides the owner used in the duplicate-name check.
    PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
      String currentUser = targetConn.getUserName();
      final String taskNameForSql = createTaskDetails.getNameForSql();

      // verify current user has Advisor privileges
      PerfUtils.validateHasAdvisorPrivs(targetConn);

      // verify task name does not exist
      boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskNameForSql);
      // A name that already exists for the current user fails with a conflict before anything is
      // created, so no task or job is left half-made.
      if (isTaskPresent) {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, taskNameForSql));
        throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
      }

      // verify sql tuning set
      SQLTuningSetSummary stsSummary = STSUtils.validateSQLTuningSetPresent(targetConn, createTaskDetails.getSqlTuningSetId());
      // The creators below get this same details object, so they see the tuning set's real name
      // and owner, not just the id the caller sent.
      createTaskDetails.setSqlTuningSetName(stsSummary.getName());
      createTaskDetails.setSqlTuningSetOwner(stsSummary.getOwner());

      // create task
      CreateTaskTypeDetails taskTypeDetails = createTaskDetails.getTaskTypeDetails();
      // Dispatch by the runtime type of the task-type details; each branch builds the matching
      // creator with the same connection, target and details and calls createTask on it.
      if (taskTypeDetails instanceof CreateInitParamTaskDetails) {
        CreateInitParamTask task = new CreateInitParamTask(targetConn, targetDetails, createTaskDetails);
        task.createTask();
      } else if (taskTypeDetails instanceof CreateIgnoreHintsTaskDetails) {
        CreateIgnoreHintsTask task = new CreateIgnoreHintsTask(targetConn, targetDetails, createTaskDetails);
        task.createTask();
      } else if (taskTypeDetails instanceof CreateOptStatsTaskDetails) {
        CreateOptStatsTask task = new CreateOptStatsTask(targetConn, targetDetails, createTaskDetails);
        task.createTask();
      } else if (taskTypeDetails instanceof CreateUpgradeTaskDetails) {
        CreateUpgradeTask task = new CreateUpgradeTask(targetConn, targetDetails, createTaskDetails);
        task.createTask();
      } else if (taskTypeDetails instanceof CreateMigrationTaskDetails) {
        CreateMigrationTask task = new CreateMigrationTask(targetConn, targetDetails, createTaskDetails);
        task.createTask();
      } else if (taskTypeDetails instanceof CreateCustomTaskDetails) {
        CreateCustomTask task = new CreateCustomTask(targetConn, targetDetails, createTaskDetails);
        task.createTask();
      }
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] createTask, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis( endTime)))).invoke();
  }

  /**
   * Gets details for the given SPA task ID
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskId
   * @return
   * @throws Exception
   */
  public static Optional<SPATask> getTaskById(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId) throws Exception {

    // get operation
    return (Optional<SPATask>) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      // Passing an Integer makes getTask look the task up by task_id; the task may belong to any
      // owner the views expose.
      return getTask(targetConn, targetDetails, taskId);
    }).invoke();
  }

  /**
   * Gets  details for the given SPA task name for the current user
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskName
   * @return
   * @throws Exception
   */
  public static Optional<SPATask> getTaskByName(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, String taskName) throws Exception {

    // get operation
    return (Optional<SPATask>) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      // Passing a String makes getTask look the task up by name, with the owner bound to the
      // connected user, so only tasks that user owns can be found this way.
      return getTask(targetConn, targetDetails, taskName);
    }).invoke();
  }

  /**
   * Deletes the given SPA task ID.
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskId
   * @throws Exception
   */
  public static void deleteTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId) throws Exception {
    // Checks privileges, presence, ownership and status in that order, then drops the task
    // together with its scheduler jobs; delete is refused while the task's status name is
    // EXECUTING.
    PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
      // The try exists only so that database error code 13629 can be turned into the same
      // IncorrectState conflict that the status check produces.
      try {
        // verify current user has Advisor privileges
        PerfUtils.validateHasAdvisorPrivs(targetConn);

        // verify task ID exists and is user accessible and non-workload analysis
        SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
        // The connected user is also the owner passed to the job lookup in deleteTask, which is
        // valid only because the ownership check below has passed.
        String currentUser = targetConn.getUserName();

        // verify current user owns the task
        SPAUtils.validateIsTaskOwner(currentUser, task.getOwner());

        // for executing task
        if ("EXECUTING".equalsIgnoreCase(task.getTaskStatusName())) {
          // A task already executing is rejected before any scheduler job is touched.
          s_log.error(MessageFormat.format("[SPA [{0}]] Cannot delete task {1} as it is in use", targetDetails.getTargetGuid(), String.valueOf(taskId)));
          throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
        }

        // delete operation
        deleteTask(targetConn, currentUser, task.getName());
      } catch (SQLException e) {
        // When the drop itself fails with error code 13629, the caller gets the same conflict as
        // the status check above instead of a raw SQLException.
        if (e.getErrorCode() == 13629) {
          s_log.error(MessageFormat.format("[SPA [{0}]] Cannot delete task {1} as it is in use", targetDetails.getTargetGuid(), String.valueOf(taskId)));
          throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
        }
        // Any other SQL error is rethrown unchanged for the caller to handle.
        throw e;
      }
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] deleteTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
  }

  /**
   * Convenience overload that drops the jobs with force => TRUE.
   */
  public static void deleteTask(EMConnection targetConn, String taskOwner, String taskName) throws Exception {
    deleteTask(targetConn, taskOwner, taskName, true);
  }

  /**
   * Drops every scheduler job whose owner is taskOwner and whose comments equal taskName, then
   * drops the advisor task itself. The jobs go first, so none is left naming a task that no longer
   * exists. forceDelete picks between a forced drop and a non-forced, transactional one.
   */
  public static void deleteTask(EMConnection targetConn, String taskOwner, String taskName, boolean forceDelete) throws Exception {
    // Collects job names as a comma-separated list of double-quoted names, for example jobs A and
    // B become "A","B", so one drop_job call handles them all.
    StringBuilder jobNames = new StringBuilder(512);
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      // delete scheduler jobs
      stmt = targetConn.prepareStatement(
              "SELECT j.job_name " +
              "FROM all_scheduler_jobs j " +
              "WHERE j.owner = ? " +
              "AND j.comments = ?");
      // Jobs are matched on owner plus comments, the same link that listJobs and getTask use.
      stmt.setString(1, taskOwner);
      stmt.setString(2, taskName);
      rs = stmt.executeQuery();
      // The first name is written without a leading comma and every later one with a comma, so no
      // separator is left dangling.
      if (rs.next()) {
        jobNames.append("\"").append(rs.getString(1)).append("\"");
        while (rs.next()) {
          jobNames.append(",").append("\"").append(rs.getString(1)).append("\"");
        }
      }
      // Closed before stmt and rs are reassigned, so the first query's resources are not left open
      // while the next statement runs.
      JDBCUtil.close(stmt, rs);
      // When no job matches, the list is empty and the drop_job call is skipped entirely.
      if (jobNames.length() > 0) {
        // forceDelete true passes force => TRUE; false passes force => FALSE with commit_semantics
        // 'TRANSACTIONAL'.
        stmt = targetConn.prepareStatement(forceDelete ? "BEGIN dbms_scheduler.drop_job(job_name => ?, force => TRUE); END;" : "BEGIN dbms_scheduler.drop_job(job_name => ?, force => FALSE, commit_semantics => 'TRANSACTIONAL'); END;");
        // The whole quoted list is one bind value; the quotes keep each job name's case as stored.
        stmt.setString(1, jobNames.toString());
        stmt.execute();
        JDBCUtil.close(stmt);
      }

      // delete task
      stmt = targetConn.prepareStatement("BEGIN dbms_sqlpa.drop_analysis_task(task_name => ?); END;");
      // The task is dropped by name only, so the connected user's schema decides which task is
      // meant; callers have already checked ownership or pass their own owner.
      stmt.setString(1, taskName);
      stmt.execute();
    } finally {
      // Closes whichever statement and result set are still open, including on an exception
      // partway through.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Complete the given SPA task ID.
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskId
   * @throws Exception
   */
  public static void completeTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId) throws Exception {
    // Enables the task's pending completion scheduler job, whose name is stored in the task
    // parameter ORA_EM_PARAM5, after the usual privilege, presence and ownership checks.
    PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        // verify current user has Advisor privileges
        PerfUtils.validateHasAdvisorPrivs(targetConn);

        // verify task id exists and is user accessible and non-workload analysis
        SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);

        // verify current user owns the task
        SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

        // get completion scheduler job
        String jobName = null;
        // Reads ORA_EM_PARAM5 for this task_id; getTask and listTasks read the same parameter as
        // completion_job_name.
        stmt =
              targetConn.prepareStatement(
                    "SELECT p5.parameter_value " +
                    "FROM dba_advisor_tasks t, dba_advisor_parameters p5 " +
                    "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
                    "AND t.task_id = ? " +
                    "AND p5.task_id = t.task_id " +
                    "AND p5.parameter_name = 'ORA_EM_PARAM5'");
        stmt.setInt(1, taskId);
        rs = stmt.executeQuery();
        // No row leaves jobName null, and that is handled the same way as an 'UNUSED' value just
        // below.
        if (rs.next()) {
          jobName = rs.getString(1);
        }
        JDBCUtil.close(stmt, rs);

        // for a not-required completion job or job not found
        if (jobName == null || "UNUSED".equalsIgnoreCase(jobName)) {
          // A missing job name or the value 'UNUSED' means there is nothing to complete, so an
          // IncorrectState conflict is raised.
          s_log.error(MessageFormat.format("[SPA [{0}]] Completion job for task {1} not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
          throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("COMPLETION_JOB_NOT_FOUND"));
        }

        // mark the completion job as used and enable it
        stmt =
              targetConn.prepareStatement("BEGIN dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM5', value => 'UNUSED'); END;");
        // The parameter is set to 'UNUSED' before the job is enabled. A second completeTask call
        // then fails the check above, and getTask and listTasks stop offering the completion user
        // action, which needs a value other than 'UNUSED'.
        stmt.setString(1, task.getName());
        stmt.execute();
        JDBCUtil.close(stmt);
        // The job name is wrapped in double quotes so the scheduler uses it exactly as stored,
        // without folding its case.
        stmt = targetConn.prepareStatement("BEGIN dbms_scheduler.enable(name => ?); END;");
        stmt.setString(1, "\"" + jobName + "\"");
        stmt.execute();

      } catch (SQLException e) {
        // Error code 27476 from the scheduler call is reported as the same
        // completion-job-not-found conflict as the checks above.
        if (e.getErrorCode() == 27476) {
          s_log.error(MessageFormat.format("[SPA [{0}]] Completion job for task {1} not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
          throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("COMPLETION_JOB_NOT_FOUND"));
        }
        throw e;
      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] completeTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
  }

  /**
   * Interrupt the execution of given SPA task ID.
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskId
   * @throws Exception
   */
  public static void interruptTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId) throws Exception {
    // Asks the advisor to interrupt the running execution of an owned task; a task not currently
    // executing is reported as a conflict, not as a SQL error.
    PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
      PreparedStatement stmt = null;
      try {
        // verify current user has Advisor privileges
        PerfUtils.validateHasAdvisorPrivs(targetConn);

        // verify task ID exists and is user accessible and non-workload analysis
        SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);

        // verify current user owns the task
        SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

        // interrupt operation
        stmt = targetConn.prepareStatement("BEGIN dbms_sqlpa.interrupt_analysis_task(task_name => ?); END;");
        // The task name, not the id, is bound here, because interrupt_analysis_task identifies the
        // task by name.
        stmt.setString(1, task.getName());
        stmt.execute();

      } catch (SQLException e) {
        // Error code 13609 is mapped to the IncorrectState conflict for a task that is not
        // executing.
        if (e.getErrorCode() == 13609) {
          s_log.error(MessageFormat.format("[SPA [{0}]] Cannot interrupt task {1} as it is not currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
          throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("INTERRUPT_TASK_NOT_EXECUTING"));
        }
        throw e;
      } finally {
        JDBCUtil.close(stmt);
      }
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] interruptTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
  }

  /**
   * Resume the execution of given SPA task ID.
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskId
   * @throws Exception
   */
  public static void resumeTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId) throws Exception {
    // Resumes a task by submitting a scheduler job that runs resume_analysis_task, instead of
    // running it on this connection; an executing task is refused first.
    PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
      // verify current user has Advisor privileges
      PerfUtils.validateHasAdvisorPrivs(targetConn);

      // verify task id exists and is user accessible and non-workload analysis
      SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);

      // verify current user owns the task
      SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

      // for executing task
      if ("EXECUTING".equalsIgnoreCase(task.getTaskStatusName())) {
        // Checked here because resuming a task that is already running is reported as a conflict,
        // like delete.
        s_log.error(MessageFormat.format("[SPA [{0}]] Cannot resume task {1} as it is in use", targetDetails.getTargetGuid(), String.valueOf(taskId)));
        throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("RESUME_TASK_IS_EXECUTING"));
      }

      // The job name is made unique per call with the current epoch milliseconds, for example
      // RESUME_1700000000000.
      String jobName = "RESUME_" + System.currentTimeMillis();
      StringBuilder action = new StringBuilder(512);
      // task name is embedded in a PL/SQL string literal, so quotes are doubled
      action.append("dbms_sqlpa.resume_analysis_task(task_name => '").append(task.getName().replace("'", "''")).append("'); \n");
      // The task name goes to submitJob alongside the job name and the PL/SQL action text; the
      // null argument is passed through as given.
      submitJob(targetConn, task.getName(), jobName, null, action.toString());
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] resumeTask, time(ms):{1}, ask:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId))).invoke();
  }

  /**
   * Operation to list SPA tasks, returns an empty list if none found
   * @param dbTargetCreds
   * @param targetDetails
   * @param page
   * @param limit
   * @param taskTypeFilter
   * @param taskStatusFilter
   * @param nameOrDescriptionContains
   * @param owner
   * @param timeUpdatedGTE
   * @param timeUpdatedLTE
   * @param sort
   * @return
   * @throws Exception
   */
  public static List<SPATaskSummary> listTasks(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        TaskPage page,
        Integer limit,
        TaskType taskTypeFilter,
        TaskStatus taskStatusFilter,
        String nameOrDescriptionContains,
        String owner,
        Instant timeUpdatedGTE,
        Instant timeUpdatedLTE,
        TaskSort.Sort sort) throws Exception {

    // Created outside the connection lambda so the whenFinishedLog callback can report how many
    // rows were retrieved.
    List<SPATaskSummary> spaTasks = new ArrayList<>();

    // list tasks operation
    return (List<SPATaskSummary>) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      // Builds one SQL statement from fixed joins plus optional filter clauses, binds the values
      // in the same order the clauses were appended, then maps each row to an SPATaskSummary.
      ResultSet rs = null;
      PreparedStatement stmt = null;

      try {
        // Column order here fixes the getter positions read in the row loop below; adding or
        // moving a column shifts every later index.
        StringBuilder select = new StringBuilder(1024);
        select.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, ");
        select.append("t.last_modified, t.last_execution, t.execution_start, t.execution_end, ");
        select.append("t.execution_type, t.status, s.sqlset_id, s.sqlset_owner, s.sqlset_name, ");
        select.append("s.sqlset_description, s.sqlset_created,s.sqlset_last_modified, s.sqlset_statement_count, ");
        select.append("j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, ");
        // The task type comes from parameter ORA_EM_PARAM3, upper-cased, with 'OPTIMIZER_STATS'
        // reported as 'UNUSED'; ORA_EM_PARAM5 is returned as the completion job name.
        select.append("j.state, CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, p5.parameter_value AS completion_job_name, ");
        // Derived task status: a latest job in state STOPPED, FAILED or DISABLED overrides the
        // advisor status as JOB_STOPPED, JOB_FAILED or JOB_DISABLED; in any other case the advisor
        // task status is kept.
        select.append("CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END AS task_status, e.execution_id ");
        // Only SQL Performance Analyzer tasks are considered; other advisors' tasks in
        // dba_advisor_tasks never appear.
        select.append("FROM (SELECT * FROM dba_advisor_tasks WHERE advisor_name = 'SQL Performance Analyzer') t, ");
        select.append("(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration ");
        // For each (comments, owner) pair, the analytic MAX keeps only the job or jobs with the
        // latest last_start_date, so j holds each task's most recently started job; jobs that
        // never started are filtered out.
        select.append("FROM (SELECT owner, job_name, comments, state, last_start_date, last_run_duration, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date ");
        select.append("FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) ");
        select.append("WHERE last_start_date = max_date) j, ");
        select.append("(SELECT o.task_id AS task_id, st.id AS sqlset_id, st.name AS sqlset_name, st.owner AS sqlset_owner, st.description AS sqlset_description, ");
        select.append("st.created AS sqlset_created, st.last_modified AS sqlset_last_modified, st.statement_count AS sqlset_statement_count ");
        // The tuning set of a task is found through its SQLSET advisor object, where attr1 holds
        // the set name and attr3 its owner.
        select.append("FROM dba_advisor_objects o, dba_sqlset st WHERE o.type = 'SQLSET' AND st.owner = o.attr3 AND st.name = o.attr1) s, ");
        select.append("dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5, (SELECT task_id, execution_id, execution_name from dba_advisor_executions) e ");
        // Outer joins (+) keep tasks that have no tuning set, no job or no execution; their
        // columns then come back as NULL.
        select.append("WHERE t.task_id = s.task_id(+) ");
        select.append("AND t.task_name = j.comments(+) AND t.owner = j.job_owner(+) ");
        // Tasks whose ORA_EM_PARAM1 is 'WLKD_ANALYSIS' are excluded, as in every other query here,
        // and the inner joins on p1, p3 and p5 drop tasks missing any of those parameters.
        select.append("AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ");
        select.append("AND p3.parameter_name = 'ORA_EM_PARAM3' AND t.task_id = p3.task_id ");
        select.append("AND p5.parameter_name = 'ORA_EM_PARAM5' AND t.task_id = p5.task_id ");
        // The execution row is the one named by the task's last_execution, which supplies the
        // execution id for the most recent execution.
        select.append("AND e.task_id(+) = t.task_id ");
        select.append("AND e.execution_name(+) = t.last_execution ");
        // The page filter text is appended first, so its bind values take the first parameter
        // positions.
        select.append(page != null ? page.getFilter() : "");
        // For target types in adbTargetTypes, tasks owned by SYS, SYSTEM or any owner starting
        // with C## are hidden.
        select.append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "");
        // Filters on the same normalized task type expression as the select list, so a filter of
        // 'UNUSED' also matches tasks stored as 'OPTIMIZER_STATS'.
        select.append(taskTypeFilter != null ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "");
        // Filters on the derived status, so filtering by JOB_FAILED works even though the advisor
        // itself never reports that value.
        select.append(taskStatusFilter != null ? "AND UPPER(CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END) = UPPER(?) " : "");
        // One search text is matched case-insensitively against the task name, the tuning set name
        // and the description, so this clause takes three placeholders.
        select.append(!StringUtils.isBlank(nameOrDescriptionContains) ? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(s.sqlset_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) " : "");
        select.append(!StringUtils.isBlank(owner) ? "AND UPPER(t.owner) = UPPER(?) " : "");
        select.append(timeUpdatedGTE != null ? "AND t.last_modified >= ? " : "");
        select.append(timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "");
        // The ORDER BY must come before the row limit is added, so that the limit keeps the first
        // rows in sort order.
        select.append(sort.getOrderByClause());

        // The limit placeholder is appended after all other clauses, which makes it the last bind
        // parameter.
        String query  = addRowLimitClause(targetConn, select.toString());
        stmt = targetConn.prepareStatement(query);

        // Bind order must mirror the append order above: page values, type, status, three search
        // values, owner, lower time bound, upper time bound, then the limit.
        int index = 1;
        if (page != null) {
          index = page.bindValues(stmt, index);
        }
        if (taskTypeFilter != null) {
          stmt.setString(index++, taskTypeFilter.getValue());
        }
        if (taskStatusFilter != null) {
          stmt.setString(index++, taskStatusFilter.getValue());
        }
        if (!StringUtils.isBlank(nameOrDescriptionContains)) {
          // The search text is wrapped as %text% so it matches anywhere; for example "load"
          // matches a task named "LOAD_TEST1".
          String bindValue = "%" + nameOrDescriptionContains +"%";
          stmt.setString(index++, bindValue);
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
        // Binds the row-limit placeholder that addRowLimitClause added, which is always the last
        // one.
        stmt.setInt(index++, limit);
        rs = stmt.executeQuery();

        // index is reset to 1 for every row and read in select-list order; the comments below give
        // the NULL handling per column.
        while (rs.next()) {
          index = 1;
          int taskId = rs.getInt(index++);
          String taskName = rs.getString(index++);
          String taskOwner = rs.getString(index++);
          String taskDesc = rs.getString(index++);
          Timestamp taskTimeCreated = rs.getTimestamp(index++);
          Timestamp taskTimeUpdated = rs.getTimestamp(index++);
          String execName = rs.getString(index++);  // may be blank
          Timestamp execTimeStarted = rs.getTimestamp(index++);
          Timestamp execTimeEnded = rs.getTimestamp(index++);
          String iExecType = rs.getString(index++);  // may be blank
          String iExecStatus = rs.getString(index++); // may be blank
          Integer stsId = rs.getInt(index++);
          // wasNull reports on the getInt just made; a NULL set id becomes null, and no tuning set
          // object is built further down.
          if (rs.wasNull()) {
            stsId = null;
          }
          String stsOwner = rs.getString(index++);
          String stsName = rs.getString(index++);
          String stsDescription = rs.getString(index++);
          Timestamp stsCreated = rs.getTimestamp(index++);
          Timestamp stsUpdated = rs.getTimestamp(index++);
          // getInt returns 0 for NULL, so a task without a tuning set gets a count of 0 here, but
          // that value is used only when stsId is present.
          Integer stsStmtCount = rs.getInt(index++);
          String jobOwner = rs.getString(index++);
          String jobName = rs.getString(index++);
          Timestamp jobTimeStarted = rs.getTimestamp(index++);
          Timestamp jobTimeEnded = rs.getTimestamp(index++);
          String iJobStatus = rs.getString(index++);
          String iTaskType = rs.getString(index++);
          String completionJobName = rs.getString(index++);
          String iTaskStatus = rs.getString(index++);
          // A task with no matching execution yields 0 here, because getInt returns 0 for SQL
          // NULL.
          int executionId = rs.getInt(index++); // may be blank

          // Internal codes are kept next to display names; status codes are looked up directly as
          // message keys.
          String execType = SPAUtils.getExecutionTypeNLSName(iExecType);
          String execStatus = PerfUtils.getMessageForKey(iExecStatus);
          String taskType = SPAUtils.getTaskTypeNLSName(iTaskType);
          String jobStatus = PerfUtils.getMessageForKey(iJobStatus);
          String taskStatus = SPAUtils.getTaskStatusNLSName(iTaskStatus);

          // derive if error states
          boolean jobError = iJobStatus != null && jobTimeEnded != null && (execTimeEnded == null || (execTimeEnded != null && jobTimeEnded.after(execTimeEnded)));
          // A job counts as an error only if its state is STOPPED, FAILED or DISABLED, it has an
          // end time, and the execution has no end time or ended earlier. Example: a job FAILED at
          // 10:05 after an execution ended at 10:00 is an error; the same job with an execution
          // ending at 10:10 is not.
          jobError = jobError && ("STOPPED".equalsIgnoreCase(iJobStatus) || "FAILED".equalsIgnoreCase(iJobStatus) || "DISABLED".equalsIgnoreCase(iJobStatus));
          // Execution-side errors come from the advisor status values INTERRUPTED, CANCELLED and
          // FATAL ERROR.
          boolean execError =
                "INTERRUPTED".equalsIgnoreCase(iExecStatus) || "CANCELLED".equalsIgnoreCase(iExecStatus) || "FATAL ERROR".equalsIgnoreCase(iExecStatus);

          // get SQL tuning set details
          SQLTuningSetSummary stsSummary = null;
          // The tuning set summary is built only when the outer join found a set; otherwise it
          // stays null.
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

          // derive if there is a user action to perform
          UserAction userAction = null;
          // Errors take precedence: when both an error and a pending completion job apply, only
          // the status-issue action is reported.
          if (jobError || execError) {
            userAction = new UserAction();
            userAction.setIsRequired(true);
            userAction.setMessage(PerfUtils.getMessageForKey("UA_STATUS_ISSUE"));
          } else if (!"UNUSED".equalsIgnoreCase(completionJobName) && "COMPLETED".equalsIgnoreCase(iExecStatus)) {
            // A completion job name other than 'UNUSED' on a task whose status is COMPLETED means
            // the job still has to be run; completeTask sets the name to 'UNUSED', which removes
            // this action.
            userAction = new UserAction();
            userAction.setIsRequired(true);
            userAction.setCompletionJobName(completionJobName);
            // A message is set only for upgrade and custom task types; other types get the action
            // and the job name with no message.
            TaskType taskTypeEnum = TaskType.fromInternalValue(iTaskType);
            if (taskTypeEnum == TaskType.SPA_UPGRADE) {
              userAction.setMessage(PerfUtils.getMessageForKey("UA_UPGRADE_COMPLETION_JOB"));
            } else if (taskTypeEnum == TaskType.SPA_CUSTOM) {
              userAction.setMessage(PerfUtils.getMessageForKey("UA_CUSTOM_COMPLETION_JOB"));
            }
          }

          // get the latest execution details
          SPATaskExecution mostRecentTaskExecution = new SPATaskExecution();
          // The execution object is always attached, but it is filled only when the task has a
          // last execution name.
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

          // get the latest job details
          SPAJob mostRecentJobExecution = new SPAJob();
          // The job object is always attached as well, and stays empty when the outer join found
          // no job.
          if (jobName != null) {
            mostRecentJobExecution.setOwner(jobOwner);
            mostRecentJobExecution.setName(jobName);
            mostRecentJobExecution.setTimeStarted(jobTimeStarted);
            mostRecentJobExecution.setTimeEnded(jobTimeEnded);
            mostRecentJobExecution.setJobStatusDisplayName(jobStatus);
            mostRecentJobExecution.setJobStatusName(iJobStatus);
          }

          // get task details
          SPATaskSummary taskSummary = new SPATaskSummary();
          // Both the internal names and the display names of type and status are stored, so
          // callers can filter on the codes and show the labels.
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
          // Rows are added in query order, so the list follows the requested sort.
          spaTasks.add(taskSummary);
        }
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      // Returns the shared list, which is empty when no row matched.
      return spaTasks;
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] listTasks, time(ms):{1}, retrieved:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(spaTasks != null ? spaTasks.size() : 0))).invoke();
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

    // Finds the single most recently modified completed 'COMPARE PERFORMANCE' execution across the
    // visible SPA tasks and reports its impact, trial names and metric; the result is empty when
    // none exists.
    return (Optional<SummarizeLatestComparisonDetails>) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      SummarizeLatestComparisonDetails summary = null;

      // operation
      int limit = 1;
      // limit is fixed at 1 and bound as the row-limit placeholder, so only the top row of the
      // ordering is read.
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try {
        // Select-list positions 1 to 22 are what the getters below read by number, so the two must
        // change together.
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
        // Impact is the sum of (attr8 - attr9) times 100 over the sum of attr8, rounded to 2
        // places; rows whose attr7 has the 4 or 512 bit set add 0. Example: attr8 sums to 200 and
        // attr9 to 150, giving 50*100/200 = 25.00. DECODE turns a zero denominator into 1.
        select.append("ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts ");
        // Same formula with each row's difference and the denominator multiplied by attr10.
        select.append(", ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE attr10 * (attr8 - attr9) END) * 100 / DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts ");
        // Each reported metric total uses DECODE to replace a sum of 0 with 1, the same guard as
        // the impact denominators.
        select.append(", DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts ");
        select.append(", DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS reference_value_not_sts2sts ");
        select.append(", DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts ");
        select.append(", DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS changed_value_not_sts2sts ");
        // Rolled up per task and execution name, so each comparison execution gets exactly one set
        // of totals.
        select.append("FROM dba_advisor_objects GROUP BY task_id, execution_name) v ");
        select.append("WHERE t.advisor_name = 'SQL Performance Analyzer' ");
        select.append("AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ");
        select.append("AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ");
        // Only comparison executions that COMPLETED are candidates, so a running or failed
        // comparison is never reported as the latest.
        select.append("AND e.task_id = t.task_id AND e.execution_type = 'COMPARE PERFORMANCE' AND e.status = 'COMPLETED' ");
        // EXECUTION_NAME1 and EXECUTION_NAME2 of the comparison name its reference and changed
        // trials; the inner joins require both trial executions to exist in the same task.
        select.append("AND ep1.task_id = e.task_id AND ep1.execution_name = e.execution_name AND ep1.parameter_name = 'EXECUTION_NAME1' ");
        select.append("AND ep1e.task_id = e.task_id AND ep1e.execution_name = ep1.parameter_value ");
        select.append("AND ep2.task_id = e.task_id AND ep2.execution_name = e.execution_name AND ep2.parameter_name = 'EXECUTION_NAME2' ");
        select.append("AND ep2e.task_id = e.task_id AND ep2e.execution_name = ep2.parameter_value ");
        select.append("AND ep3.task_id = e.task_id AND ep3.execution_name = e.execution_name AND ep3.parameter_name = 'COMPARISON_METRIC' ");
        select.append("AND e.task_id = v.task_id(+) AND e.execution_name = v.execution_name(+) ");
        // Applies the same ADB owner exclusion as listTasks.
        select.append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "");
        select.append(taskType != null ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "");
        select.append(timeUpdatedGTE != null ? "AND t.last_modified >= ? " : "");
        select.append(timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "");
        // Newest modification first, with the higher execution id breaking ties, so the row limit
        // keeps the latest comparison.
        select.append("ORDER BY e.execution_last_modified DESC, e.execution_id DESC ");

        // The row limit is applied after the ORDER BY, so the single row kept is the newest
        // comparison.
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
        // The limit is bound last, after the optional type and time filters, matching the
        // placeholder order.
        stmt.setInt(index++, limit);

        Integer taskId = null;
        String comparisonName = null;
        rs = stmt.executeQuery();
        // When no row comes back, summary stays null and the method returns an empty Optional.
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
          // Metrics whose names end in _TIME are labelled microseconds; others get no unit.
          if (imetric.toUpperCase().endsWith("_TIME")) {
            summary.setMetricUnit("microseconds");
          }

          // getDouble and getLong return 0 for NULL, so a comparison with no advisor objects reads
          // as zero impact with zero totals.
          Double overallImpactSts2Sts = rs.getDouble(16);
          Double overallImpactNotSts2Sts = rs.getDouble(17);
          Long referenceTrialMetricValueSts2Sts = rs.getLong(18);
          Long referenceTrialMetricValueNotSts2Sts = rs.getLong(19);
          Long changedTrialMetricValueSts2Sts = rs.getLong(20);
          Long changedTrialMetricValueNotSts2Sts = rs.getLong(21);
          String iTaskType = rs.getString(22);
          summary.setTaskType(iTaskType);
          summary.setTaskTypeDisplayName(SPAUtils.getTaskTypeNLSName(iTaskType));

          // A comparison counts as STS-to-STS only when both trials have the CONVERT_SQLSET
          // execution type; one such trial alone selects the weighted values.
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
      // ofNullable turns the no-row case into an empty Optional.
      return Optional.ofNullable(summary);
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] getLatestComparisonSummary time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
  }

  /**
   * Summary of number of tasks by type
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskType
   * @param timeUpdatedGTE
   * @param timeUpdatedLTE
   * @return
   * @throws Exception
   */
  public static SummarizeByDetails summarizeTasksByType(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        TaskType taskType,
        Instant timeUpdatedGTE,
        Instant timeUpdatedLTE) throws Exception {

    // The column headers are localized with the caller's locale before any database work; each row
    // then holds the internal type code, its display name and a count.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    SummarizeByDetails spaSummary = new SummarizeByDetails();
    List<Column> columns = new ArrayList<Column>();
    columns.add(new Column(rb.getString("INTERNAL_NAME"), ColumnValueType.STRING));
    columns.add(new Column(rb.getString("TYPE"), ColumnValueType.STRING));
    columns.add(new Column(rb.getString("COUNT"), ColumnValueType.INTEGER));
    spaSummary.setColumns(columns);

    // The lambda fills and returns the same SummarizeByDetails object whose columns were set
    // above.
    return (SummarizeByDetails) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      // operation
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try {
        StringBuilder query = new StringBuilder(1024);
        // Counts tasks per normalized type, with 'OPTIMIZER_STATS' counted under 'UNUSED', like
        // the listTasks filter.
        query.append("SELECT CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, COUNT(*) ");
        query.append("FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3 ");
        query.append("WHERE t.advisor_name = 'SQL Performance Analyzer' ");
        query.append("AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ");
        query.append("AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ");
        query.append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "");
        query.append(taskType != null ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "");
        query.append(timeUpdatedGTE != null ? "AND t.last_modified >= ? " : "");
        query.append(timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "");
        // Grouping uses the exact select-list expression, so each normalized type appears once.
        query.append("GROUP BY CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END");

        // No row limit is applied here; a type with no tasks simply has no row.
        stmt = targetConn.prepareStatement(query.toString());
        int index = 1;
        if (taskType != null) {
          stmt.setString(index++, taskType.getValue());
        }
        if (timeUpdatedGTE != null) {
          Timestamp ts = Timestamp.from( timeUpdatedGTE );
          stmt.setTimestamp(index++, ts);
        }
        if (timeUpdatedLTE != null) {
          Timestamp ts = Timestamp.from( timeUpdatedLTE );
          stmt.setTimestamp(index++, ts);
        }
        rs = stmt.executeQuery();
        // Each row adds the internal code, its display name and the count, in the column order set
        // above.
        while (rs.next()) {
          String taskIType = rs.getString(1);
          int taskCount = rs.getInt(2);
          List<Object> row = new ArrayList<Object>();
          row.add(taskIType);
          row.add(SPAUtils.getTaskTypeNLSName(taskIType));
          row.add(taskCount);
          spaSummary.addRow(row);
        }
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      return spaSummary;
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] summarizeTasksByType time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)))).invoke();
  }

  /**
   * Summary of number of tasks by status
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskType
   * @param timeUpdatedGTE
   * @param timeUpdatedLTE
   * @return
   * @throws Exception
   */
  public static SummarizeByDetails summarizeTasksByStatus(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        TaskType taskType,
        Instant timeUpdatedGTE,
        Instant timeUpdatedLTE) throws Exception {

    // Same shape as summarizeTasksByType, but it groups by the derived status that listTasks and
    // getTask report.
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    SummarizeByDetails spaSummary = new SummarizeByDetails();
    List<Column> columns = new ArrayList<Column>();
    columns.add(new Column(rb.getString("INTERNAL_NAME"), ColumnValueType.STRING));
    columns.add(new Column(rb.getString("STATUS"), ColumnValueType.STRING));
    columns.add(new Column(rb.getString("COUNT"), ColumnValueType.INTEGER));
    spaSummary.setColumns(columns );

    return (SummarizeByDetails) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      // operation
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try {

        StringBuilder query = new StringBuilder(1024);
        // Status is the JOB_ value when the latest job is STOPPED, FAILED or DISABLED, and the
        // advisor task status otherwise.
        query.append("SELECT CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END AS state, COUNT(*) ");
        query.append("FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, ");
        query.append("(SELECT comments, owner, state ");
        // Keeps only each (comments, owner) pair's most recently started job, as in listTasks.
        query.append("FROM (SELECT comments, owner, state, last_start_date, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date ");
        query.append("FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) ");
        query.append("WHERE last_start_date = max_date) j ");
        query.append("WHERE t.advisor_name = 'SQL Performance Analyzer' ");
        query.append("AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ");
        query.append("AND p3.task_id = t.task_id AND p3.parameter_name = 'ORA_EM_PARAM3' ");
        // Outer joins keep tasks with no job; their derived status is then the plain task status.
        query.append("AND t.task_name = j.comments(+) AND t.owner = j.owner(+) ");
        query.append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') " : "");
        query.append(taskType != null ? "AND CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END = UPPER(?) " : "");
        query.append(timeUpdatedGTE != null ? "AND t.last_modified >= ? " : "");
        query.append(timeUpdatedLTE != null ? "AND t.last_modified <= ? " : "");
        // Grouping repeats the same CASE expression, so each derived status is one row.
        query.append("GROUP BY CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END");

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
          // The status code itself is used as the message key for its display name.
          row.add(PerfUtils.getMessageForKey(istatus));
          row.add(taskCount);
          spaSummary.addRow(row);
        }
      } finally {
        JDBCUtil.close(stmt, rs);
      }
      return spaSummary;
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] summarizeTasksByStatus time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)) )).invoke();
  }

  /**
   * Get the scheduler jobs for a given task
   * @param dbTargetCreds
   * @param targetDetails
   * @param taskId
   * @param status
   * @return
   * @throws Exception
   */
  public static List<SPAJobSummary> listJobs(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, String status) throws Exception {
    // Lists the scheduler jobs tied to a task, newest first, optionally filtered by state; the
    // task must first pass validateTaskPresent for the target type.
    List<SPAJobSummary> jobs  = new ArrayList<>();

    // list jobs operation
    return (List<SPAJobSummary>) PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
      ResultSet rs = null;
      PreparedStatement stmt = null;
      try {
        // verify task ID is user accessible and can be managed
        SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);

        // The end time is computed as last start plus last run duration, so it is NULL for a job
        // that never ran.
        StringBuilder query = new StringBuilder(500);
        query.append("SELECT j.owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, j.start_date, j.state ");
        query.append("FROM all_scheduler_jobs j ");
        query.append("WHERE j.owner = ? AND j.comments = ? ");
        if (status != null) {
          // The status filter is upper-cased in SQL, so "scheduled" matches the state SCHEDULED.
          query.append("AND j.state = UPPER(?) ");
        }
        // Jobs that never started sort by their scheduled start date; among equal dates, names
        // sort in descending order.
        query.append("ORDER BY NVL(j.last_start_date, j.start_date) DESC, j.job_name DESC");

        stmt = targetConn.prepareStatement(query.toString());
        stmt.setString(1, task.getOwner());
        stmt.setString(2, task.getName());
        // The status value takes the third placeholder only when that clause was appended.
        if (status != null) {
          stmt.setString(3, status);
        }

        rs = stmt.executeQuery();
        while (rs.next()) {
          SPAJobSummary job = new SPAJobSummary();
          job.setOwner(rs.getString(1));
          job.setName(rs.getString(2));
          job.setTimeStarted(rs.getTimestamp(3));
          job.setTimeEnded(rs.getTimestamp(4));
          // start_date is reported as the scheduled time, separately from the actual last start.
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
    }).whenFinishedLog(s_log, endTime -> MessageFormat.format("[PERF] [SPA [{0}]] listJobs time(ms):{1}, task:{2}, retrieved:{3}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId), String.valueOf(jobs != null ? jobs.size() : 0) )).invoke();
  }

  /**
   * Builds the full SPATask for one id or name in several queries on the same connection: base
   * row, tuning set, non-comparison trials, comparison groupings with per-group tallies, optional
   * progress, and the count of scheduled jobs. It returns empty when the base query finds nothing.
   */
  private static Optional<SPATask> getTask(EMConnection targetConn, TargetDetails targetDetails, Object taskIdOrName) throws Exception {
    // Timing is measured here because this path logs at debug level and is not wrapped in
    // whenFinishedLog.
    long startTime = System.nanoTime();
    // The runtime type of the argument chooses the lookup: an Integer looks up by id and a String
    // by name; exactly one of the two locals ends up non-null.
    Integer taskId = (taskIdOrName instanceof Integer) ? (Integer)taskIdOrName : null; // taskId or taskName
    String taskName = (taskIdOrName instanceof String) ? (String)taskIdOrName : null; // taskId or taskName
    SPATask task = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;

    try {
      // get task details and list of trials
      StringBuilder query = new StringBuilder(1024);
      // Column positions in this select list are the indexes read from rs below.
      query.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, ");
      query.append("t.last_modified, t.execution_start, t.execution_end, t.status, ");
      query.append("j.job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration, ");
      // Task type and derived status use the same normalization as listTasks, so both calls report
      // identical codes.
      query.append("j.state, CASE UPPER(p3.parameter_value) WHEN 'OPTIMIZER_STATS' THEN 'UNUSED' ELSE UPPER(p3.parameter_value) END AS task_type, p5.parameter_value AS completion_job_name, ");
      query.append("CASE WHEN j.state IS NOT NULL THEN CASE j.state WHEN 'STOPPED' THEN 'JOB_STOPPED' WHEN 'FAILED' THEN 'JOB_FAILED' WHEN 'DISABLED' THEN 'JOB_DISABLED' ELSE t.status END ELSE t.status END AS task_status ");
      query.append("FROM dba_advisor_tasks t, ");
      query.append("(SELECT owner AS job_owner, job_name, comments, state, last_start_date, last_run_duration ");
      // Keeps only the most recently started job per (comments, owner), as in listTasks.
      query.append("FROM (SELECT job_name, comments, owner, state, last_start_date, last_run_duration, MAX(last_start_date) OVER (PARTITION BY comments, owner) max_date ");
      query.append("FROM dba_scheduler_jobs WHERE comments IS NOT NULL AND last_start_date IS NOT NULL) ");
      query.append("WHERE last_start_date = max_date) j, ");
      query.append("dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_parameters p5 ");
      query.append("WHERE t.task_name = j.comments(+) AND t.owner = j.job_owner(+) ");
      query.append("AND t.advisor_name = 'SQL Performance Analyzer' ");
      query.append("AND p1.task_id = t.task_id AND p1.parameter_name = 'ORA_EM_PARAM1' AND p1.parameter_value != 'WLKD_ANALYSIS' ");
      query.append("AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id ");
      query.append("AND p5.parameter_name = 'ORA_EM_PARAM5' AND p5.task_id = t.task_id ");
      // Lookup by id uses one placeholder; lookup by name uses two, owner then name, and the owner
      // is always the connected user.
      query.append(taskId != null ? "AND t.task_id = ? " : "AND t.owner = ? AND t.task_name = ? ");
      // On ADB targets, tasks owned by SYS, SYSTEM or a C## owner are not found, even by id.
      query.append(PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? "AND (t.owner NOT IN ('SYS', 'SYSTEM') AND UPPER(t.owner) NOT LIKE 'C##%') ": "");

      int qtaskId;
      String qtaskName;
      String taskOwner;
      String taskDesc;
      Timestamp taskTimeCreated;
      Timestamp taskTimeUpdated;
      Timestamp execTimeEnded;
      String iExecStatus;
      String jobOwner = null;
      String jobName = null;
      Timestamp jobTimeStarted = null;
      Timestamp jobTimeEnded = null;
      String iJobStatus = null;
      String iTaskType;
      String completionJobName;
      String iTaskStatus;
      // The bind branches mirror the clause chosen above.
      stmt = targetConn.prepareStatement(query.toString());
      if (taskId != null) {
        stmt.setInt(1, taskId);
      } else {
        stmt.setString(1, targetConn.getUserName());
        stmt.setString(2, taskName);
      }
      rs = stmt.executeQuery();
      // Only the first row is used; the job subquery can return more than one row only if several
      // jobs share the latest start date.
      if (rs.next()) {
        qtaskId = rs.getInt(1);
        qtaskName = rs.getString(2);
        taskOwner = rs.getString(3);
        taskDesc = rs.getString(4);
        taskTimeCreated = rs.getTimestamp(5);
        taskTimeUpdated = rs.getTimestamp(6);
        rs.getTimestamp(7);
        execTimeEnded = rs.getTimestamp(8);
        iExecStatus = rs.getString(9);
        jobOwner = rs.getString(10);
        jobName = rs.getString(11);
        jobTimeStarted = rs.getTimestamp(12);
        jobTimeEnded = rs.getTimestamp(13);
        iJobStatus = rs.getString(14);
        iTaskType = rs.getString(15);
        completionJobName = rs.getString(16);
        iTaskStatus = rs.getString(17);

        // workload analysis tasks are excluded by the query
        task = new SPATask();
        // The task fields are filled first, and the task object also marks whether anything was
        // found at all.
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

        // derive if error states
        boolean jobError = iJobStatus != null && jobTimeEnded != null && (execTimeEnded == null || (execTimeEnded != null && jobTimeEnded.after(execTimeEnded)));
        // Same job-error rule as in listTasks: a STOPPED, FAILED or DISABLED job that ended after
        // the execution, or with no execution end, counts as an error.
        jobError = jobError && ("STOPPED".equalsIgnoreCase(iJobStatus) || "FAILED".equalsIgnoreCase(iJobStatus) || "DISABLED".equalsIgnoreCase(iJobStatus));
        // The advisor task status from column 9 acts as the execution status for these checks.
        boolean execError = "INTERRUPTED".equalsIgnoreCase(iExecStatus) || "CANCELLED".equalsIgnoreCase(iExecStatus) || "FATAL ERROR".equalsIgnoreCase(iExecStatus);

        // derive if there is a user action to perform
        UserAction userAction = null;
        // A status issue wins over a pending completion job, as in listTasks.
        if (jobError || execError) {
          userAction = new UserAction();
          userAction.setIsRequired(true);
          userAction.setMessage(PerfUtils.getMessageForKey("UA_STATUS_ISSUE"));
        } else if (!"UNUSED".equalsIgnoreCase(completionJobName) && "COMPLETED".equalsIgnoreCase(iExecStatus)) {
          // A completion job name other than 'UNUSED' on a COMPLETED task asks the user to run the
          // completion job; a message is given only for upgrade and custom tasks.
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
      // Closed before the next statement is prepared, because stmt and rs are reused for every
      // query that follows.
      JDBCUtil.close(stmt, rs);

      // not found
      if (task == null) {
        // Not found also covers tasks excluded by the advisor, workload-analysis or ADB-owner
        // filters.
        if (s_log.isDebugEnabled()) {
          long endTime = System.nanoTime() - startTime;
          s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getTask did not find task, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)) ));
        }
        // Returns early, so none of the detail queries below run for a missing task.
        return Optional.empty();
      }

      // get most recent job details
      if (jobName != null) {
        // Unlike listTasks, the job is attached only when one exists, so the field stays unset
        // otherwise.
        SPAJob mostRecentJobExecution = new SPAJob();
        mostRecentJobExecution.setOwner(jobOwner);
        mostRecentJobExecution.setName(jobName);
        mostRecentJobExecution.setTimeStarted(jobTimeStarted);
        mostRecentJobExecution.setTimeEnded(jobTimeEnded);
        mostRecentJobExecution.setJobStatusDisplayName(PerfUtils.getMessageForKey(iJobStatus));
        mostRecentJobExecution.setJobStatusName(iJobStatus);
        task.setMostRecentJobExecution(mostRecentJobExecution);
      }

      // get SQL tuning set details
      stmt = targetConn.prepareStatement(
            "SELECT s.id, s.name, s.owner, s.description, s.created, s.last_modified, s.statement_count " +
            "FROM dba_advisor_objects o, dba_sqlset s " +
            "WHERE o.task_id = ? " +
            "AND o.type = 'SQLSET' " +
            "AND s.owner = o.attr3 AND s.name = o.attr1 ");
      // Uses the id from the row found, so a lookup by name works here too.
      stmt.setInt(1, task.getId());
      rs = stmt.executeQuery();
      // Only the first matching tuning set is attached.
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
      // With no tuning set row, the task keeps no tuning set.
      JDBCUtil.close(stmt, rs);

      // get latest execution and execution details and for non-comparison trial executions
      SPATaskExecution mostRecentTaskExecution = null;
      // Trials are the non-comparison executions, newest modification first, with the higher id
      // breaking ties.
      List<SPATaskExecution> trials = new ArrayList<>();
      stmt = targetConn.prepareStatement(
            "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, e.execution_last_modified, e.execution_end, e.execution_type, e.status " +
            "FROM dba_advisor_executions e " +
            "WHERE e.task_id = ? " +
            "AND e.execution_type != 'COMPARE PERFORMANCE' " +
            "ORDER BY e.execution_last_modified DESC, e.execution_id DESC ");
      stmt.setInt(1, task.getId());
      rs = stmt.executeQuery();
      // The first row read is the newest trial and becomes the most recent execution; comparison
      // rows may replace it later.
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
        // Set once, so later and older rows never overwrite the newest trial.
        if (mostRecentTaskExecution == null) {
          mostRecentTaskExecution = exec;
        }
      }
      JDBCUtil.close(stmt, rs);
      // Trials are attached even when the list is empty.
      task.setTrials(trials);

      // get comparison groupings for the task
      List<SPATaskExecutionGrouping> comparisonGroupings = new ArrayList<>();
      // A comparison needs two trials, so with fewer than two no comparisons are loaded; in that
      // case the progress lookup below is skipped too.
      if (trials != null  && trials.size() >= 2) { // comparisons
        // The previous row's trial-pair names mark where one grouping ends and the next begins.
        String prevReferenceTrialName = null;
        String prevChangedTrialName = null;
        // The first grouping object is created up front; each later one is created when the
        // previous grouping is closed.
        SPATaskExecutionGrouping comparisonGrouping = new SPATaskExecutionGrouping();
        ComparisonSummary comparisonSummary = null;
        List<SPATaskExecution> comparisons = null;

        // Returns every comparison execution of the task with its two trials, their tuning sets,
        // metric, impact totals and linked tuning task. The ORDER BY sorts pairs by their latest
        // comparison and keeps rows for the same reference and changed trial next to each other,
        // which the grouping loop relies on.
        stmt = targetConn.prepareStatement(
              "WITH comparison_rollups AS ( " +
              "SELECT o.task_id, o.execution_name " +
              ", ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts " +
              ", ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE attr10 * (attr8 - attr9) END) * 100 / DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)), 2) AS impact_not_sts2sts " +
              ", DECODE(SUM(attr8), 0, 1, SUM(attr8)) AS reference_value_sts2sts " +
              ", DECODE(SUM(attr8 * attr10), 0, 1, SUM(attr8 * attr10)) AS reference_value_not_sts2sts " +
              ", DECODE(SUM(attr9), 0, 1, SUM(attr9)) AS changed_value_sts2sts " +
              ", DECODE(SUM(attr9 * attr10), 0, 1, SUM(attr9 * attr10)) AS changed_value_not_sts2sts " +
              "FROM dba_advisor_tasks t, dba_advisor_objects o " +
              "WHERE t.advisor_name = 'SQL Performance Analyzer' " +
              "AND o.task_id = t.task_id " +
              "GROUP BY o.task_id, o.execution_name), " +
              "tuning_tasks AS ( " +
              "SELECT p.owner, p.task_name, extractvalue(value(t), '/map/exec') exec_name, extractvalue(value(t), '/map/task') sql_tuning_task_name " +
              "FROM dba_advisor_parameters p, TABLE(xmlsequence(extract(xmltype(decode(p.parameter_value, 'UNUSED', '<map></map>', p.parameter_value)), '/maps/map'))) t " +
              "WHERE parameter_name = 'ORA_EM_PARAM2') " +
              "SELECT e.execution_id, e.execution_name, e.description, e.execution_start, e.execution_last_modified, e.execution_end, e.execution_type, e.status " +
              ", p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, p1e.execution_type AS reference_trial_type " +
              ", p1ep1.parameter_value AS reference_sqlset_owner, p1ep2.parameter_value AS reference_sqlset_name, s1.id AS reference_sqlset_id " +
              ", p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, p2e.execution_type AS changed_trial_type " +
              ", p2ep1.parameter_value AS changed_sqlset_owner, p2ep2.parameter_value AS changed_sqlset_name, s2.id AS changed_sqlset_id " +
              ", p3.parameter_value AS comparison_metric " +
              ", v.impact_sts2sts, v.impact_not_sts2sts, v.reference_value_sts2sts, v.reference_value_not_sts2sts, v.changed_value_sts2sts, v.changed_value_not_sts2sts " +
              ", tuning.sql_tuning_task_name " +
              "FROM dba_advisor_executions e " +
              "JOIN dba_advisor_exec_parameters p1 ON p1.task_id = e.task_id AND p1.execution_name = e.execution_name " +
              "JOIN dba_advisor_executions p1e ON p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value " +
              "JOIN dba_advisor_exec_parameters p1ep1 ON p1ep1.task_id = e.task_id AND p1ep1.execution_name = p1e.execution_name " +
              "JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = e.task_id AND p1ep2.execution_name = p1e.execution_name " +
              "LEFT JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.name = p1ep2.parameter_value " +
              "JOIN dba_advisor_exec_parameters p2 ON p2.task_id = e.task_id AND p2.execution_name = e.execution_name " +
              "JOIN dba_advisor_executions p2e ON  p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value " +
              "JOIN dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = e.task_id AND p2ep1.execution_name = p2e.execution_name " +
              "JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = e.task_id AND p2ep2.execution_name = p2e.execution_name " +
              "LEFT JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.name = p2ep2.parameter_value " +
              "JOIN dba_advisor_exec_parameters p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name " +
              "LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name " +
              "LEFT JOIN tuning_tasks tuning ON e.owner = tuning.owner AND e.task_name = tuning.task_name AND e.execution_name = tuning.exec_name " +
              "WHERE e.task_id = ? " +
              "AND e.execution_type = 'COMPARE PERFORMANCE' " +
              "AND p1.parameter_name = 'EXECUTION_NAME1' AND p1ep1.parameter_name = 'SQLSET_OWNER' AND p1ep2.parameter_name = 'SQLSET_NAME' " +
              "AND p2.parameter_name = 'EXECUTION_NAME2' AND p2ep1.parameter_name = 'SQLSET_OWNER' AND p2ep2.parameter_name = 'SQLSET_NAME' " +
              "AND p3.parameter_name = 'COMPARISON_METRIC' " +
              "ORDER BY MAX(e.execution_last_modified) OVER (PARTITION BY p1e.execution_id, p2e.execution_id) DESC, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_last_modified DESC, e.execution_id DESC ");
        // The task id is the only bind value in this statement.
        stmt.setInt(1, task.getId());
        rs = stmt.executeQuery();
        // Rows arrive grouped by trial pair; each row becomes an execution added to the current
        // group.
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

          Integer referenceTrialId = rs.getInt(9);
          String referenceTrialName = rs.getString(10);
          String referenceTrialExecType = rs.getString(11);
          String referenceTrialStsOwner = rs.getString(12);
          String referenceTrialStsName = rs.getString(13);
          Integer referenceTrialStsId = rs.getInt(14);
          // wasNull reports on the tuning set id; when the set was not found by the left join,
          // owner and name are cleared too, so no partial set is built.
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
          // Same clearing for the changed trial's tuning set.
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
          // A metric name ending in _TIME gets the unit microseconds, as in
          // summarizeLatestComparison.
          if (imetric.toUpperCase().endsWith("_TIME")) {
            exec.setMetricUnit("microseconds");
          }
          exec.setReferenceTrialId(referenceTrialId);
          exec.setReferenceTrialName(referenceTrialName);
          exec.setChangedTrialId(changedTrialId);
          exec.setChangedTrialName(changedTrialName);

          // Both trials must have the CONVERT_SQLSET execution type for the unweighted STS-to-STS
          // figures to apply.
          boolean isReferenceTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(referenceTrialExecType);
          boolean isChangedTrialConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(changedTrialExecType);
          boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);
          // Impact and totals are set only for completed comparisons; for the rest they stay null,
          // and the group tallies skip them.
          if (isCompleted) {
            Double overallImpactSts2Sts = rs.getDouble(22);
            Double overallImpactNotSts2Sts = rs.getDouble(23);
            Long referenceTrialMetricValueSts2Sts = rs.getLong(24);
            Long referenceTrialMetricValueNotSts2Sts = rs.getLong(25);
            Long changedTrialMetricValueSts2Sts = rs.getLong(26);
            Long changedTrialMetricValueNotSts2Sts = rs.getLong(27);

            Double overallImpact;
            Long referenceTrialMetricValue;
            Long changeTrialMetricValue;
            // STS-to-STS comparisons use the unweighted values, all others the execution-count weighted ones
            if (isReferenceTrialConvertSQLSet && isChangedTrialConvertSQLSet) {
              overallImpact = overallImpactSts2Sts;
              referenceTrialMetricValue = referenceTrialMetricValueSts2Sts;
              changeTrialMetricValue = changedTrialMetricValueSts2Sts;
            } else {
              overallImpact = overallImpactNotSts2Sts;
              referenceTrialMetricValue = referenceTrialMetricValueNotSts2Sts;
              changeTrialMetricValue = changedTrialMetricValueNotSts2Sts;
            }
            exec.setOverallImpact(overallImpact);
            exec.setReferenceTrialMetricValue(referenceTrialMetricValue);
            exec.setChangedTrialMetricValue(changeTrialMetricValue);
          }
          // The linked tuning task name is read from the ORA_EM_PARAM2 XML map and split on '.'
          // into owner and name; for example "SCOTT.TASK_1" gives owner SCOTT and name TASK_1.
          String sqlTuningReport = rs.getString(28);
          if (!StringUtils.isBlank(sqlTuningReport)) {
            StringTokenizer st = new StringTokenizer(sqlTuningReport,".");
            // A value with no dot has one token, so no report owner or name is set.
            if (st.countTokens() > 1) {
              exec.setSqlTuningReportOwner(st.nextToken().trim());
              exec.setSqlTuningReportName(st.nextToken().trim());
            }
          }

          // group based on reference and changed trials
          if (prevReferenceTrialName == null || !referenceTrialName.equals(prevReferenceTrialName) || !changedTrialName.equals(prevChangedTrialName)) {
            // Before a new pair starts, the previous group is closed by tallying its impacts and
            // adding it to the list; the first row has no previous group, so nothing is closed
            // then.
            if (prevReferenceTrialName != null) { // new grouping, attach comparison summary and list of comparisons to list of comparison groupings
              for (SPATaskExecution comparison : comparisons) {
                Double overallImpact = comparison.getOverallImpact();
                if (overallImpact != null) {
                  // Tally rule: an impact of 0 is unchanged, a negative value is regressed, a
                  // positive value is improved; for example -3.5 counts as regressed.
                  if (overallImpact == 0) {
                    comparisonSummary.incrementUnchangedMetricCount();
                  } else if (overallImpact < 0) {
                    comparisonSummary.incrementRegressedMetricCount();
                  } else {
                    comparisonSummary.incrementImprovedMetricCount();
                  }
                }
              }
              // The finished summary and comparisons belong to the grouping object, which is then
              // replaced with a fresh one.
              comparisonGrouping.setComparisonSummary(comparisonSummary);
              comparisonGrouping.setComparisons(comparisons);
              comparisonGroupings.add(comparisonGrouping);

              // begin new grouping
              comparisonGrouping = new SPATaskExecutionGrouping();
            }
            // begin new comparison group
            comparisonSummary = new ComparisonSummary();
            // A new summary and list are started for the new trial pair.
            comparisons = new ArrayList<>();
            // Reference and changed trials are recorded once per group, from the first row of that
            // pair.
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
            // A trial's tuning set is attached only when its id was found.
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
            // Stored so the following rows can tell whether they belong to the same pair.
            prevReferenceTrialName = referenceTrialName;
            prevChangedTrialName = changedTrialName;
          }

          // add to comparison group
          comparisons.add(exec);

          // track the most recent execution
          if (exec.getId() > mostRecentTaskExecution.getId()) {
            // A comparison with a higher execution id than the current most recent execution
            // replaces it; mostRecentTaskExecution cannot be null here, since this branch runs
            // only when there are at least two trials.
            mostRecentTaskExecution = exec;
          }
        }
        // The loop closes groups only when a new pair starts, so the final group is still open at
        // this point.
        JDBCUtil.close(stmt, rs);
        // one last comparison group to close out
        if (comparisons != null) {
          // comparisons stays null when the query returned no rows, and then no empty grouping is
          // added.
          for (SPATaskExecution comparison : comparisons) {
            Double overallImpact = comparison.getOverallImpact();
            if (overallImpact != null) {
              if (overallImpact == 0) {
                comparisonSummary.incrementUnchangedMetricCount();
              } else if (overallImpact < 0) {
                comparisonSummary.incrementRegressedMetricCount();
              } else {
                comparisonSummary.incrementImprovedMetricCount();
              }
            }
          }
          // Closes the last group the same way the loop closes earlier ones.
          comparisonGrouping.setComparisonSummary(comparisonSummary);
          comparisonGrouping.setComparisons(comparisons);
          comparisonGroupings.add(comparisonGrouping);
        }

        // for EXECUTING most recent task execution, get progress
        if (mostRecentTaskExecution != null) {
          // Progress is fetched only for an executing trial that is neither a comparison nor a
          // CONVERT_SQLSET execution.
          boolean isExecuting = "EXECUTING".equalsIgnoreCase(mostRecentTaskExecution.getExecStatusName());
          boolean isComparison = ExecutionType.COMPARE_PERFORMANCE.getValue().equalsIgnoreCase(mostRecentTaskExecution.getExecTypeName());
          boolean isConvertSQLSet = ExecutionType.CONVERT_SQLSET.getValue().equalsIgnoreCase(mostRecentTaskExecution.getExecTypeName());
          if (isExecuting && !isComparison && !isConvertSQLSet) {
            // The progress query failing does not fail getTask; it just yields null progress.
            Progress progress = getProgressForMostRecentExecution(targetConn, targetDetails, task.getId());
            mostRecentTaskExecution.setProgress(progress);
          }
        }
      }
      // The groupings are set even when empty, including when there were fewer than two trials.
      task.setComparisonGroupings(comparisonGroupings);
      task.setMostRecentTaskExecution(mostRecentTaskExecution);

      // get count of SCHEDULED jobs for task
      stmt = targetConn.prepareStatement("SELECT COUNT(*) FROM all_scheduler_jobs j WHERE j.owner = ? AND j.comments = ? AND j.state = 'SCHEDULED'");
      // Only jobs in state SCHEDULED are counted, matched by owner and comments equal to the task
      // name.
      stmt.setString(1, task.getOwner());
      stmt.setString(2, task.getName());
      rs = stmt.executeQuery();
      // COUNT(*) always returns a row, so the count is set, possibly to 0.
      if (rs.next()) {
        task.setScheduledJobCount(rs.getInt(1));
      }
      JDBCUtil.close(stmt, rs);

      // Debug timing covers every query above.
      if (s_log.isDebugEnabled()) {
        long endTime = System.nanoTime() - startTime;
        s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getTask with details, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)) ));
      }

      // The task is non-null at this point, because the empty case returned earlier.
      Optional<SPATask> opTask = Optional.of(task);
      return opTask;
    } finally {
      // Closes whatever is still open when an exception interrupts any of the queries above.
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Get progress for the most recent execution
   * @param targetConn
   * @param targetDetails
   * @param taskId
   * @return
   */
  private static Progress getProgressForMostRecentExecution(EMConnection targetConn, TargetDetails targetDetails, int taskId) {
    // Reads the newest progress row for the task from gv$advisor_progress and returns totalwork
    // and sofar as a Progress, or null when there is no row or the query fails.
    Progress progress = null;

    // operation
    int limit = 1;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    try {
      // Newest update first, then newest start, then the highest sofar, so the limit of 1 keeps
      // the latest progress row.
      String select =
            "SELECT sofar, totalwork " +
            "FROM gv$advisor_progress WHERE advisor_name= 'SQL Performance Analyzer' " +
            "AND task_id = ? " +
            "ORDER BY last_update_time DESC, start_time DESC, sofar DESC ";

      // The limit placeholder follows the task id, so it is bound second.
      String query = addRowLimitClause(targetConn, select.toString());
      stmt = targetConn.prepareStatement(query);
      stmt.setInt(1, taskId);
      // Binds the fixed limit of 1.
      stmt.setInt(2, limit);
      rs = stmt.executeQuery();
      if (rs.next()) {
        // getObject checks for NULL first, so a missing value becomes null and not the 0 that
        // getInt would return.
        Integer processedSql = rs.getObject(1) != null ? rs.getInt(1) : null;
        Integer totalSql = rs.getObject(2) != null ? rs.getInt(2) : null;
        progress = new Progress(totalSql, processedSql);
      }
    } catch (SQLException e) { // return a null progress if the progress view cannot be queried
      // SQL errors are logged as a warning and swallowed, so the caller gets null progress and
      // carries on.
      s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected exception when getting execution progress for task {1}, {2}", targetDetails.getTargetGuid(), String.valueOf(taskId), e.getMessage()));
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    // Returns null when no row was found or the query failed.
    return progress;
  }

  /**
   * Adds a row-limit placeholder to the end of a query; callers bind it as their last parameter.
   */
  private static String addRowLimitClause(EMConnection targetConn, String select) {
    // On 12.0 or higher, FETCH FIRST ? ROWS ONLY is appended. Older versions wrap the query and
    // filter ROWNUM <= ?, which keeps the inner ORDER BY applied before the limit. Both forms put
    // the placeholder last.
    return targetConn.isVersionEqualOrHigher("12.0") ? select + "FETCH FIRST ? ROWS ONLY " : MessageFormat.format("SELECT * FROM ({0}) WHERE ROWNUM <= ? ", select);
  }
}
