/*
 * Serves the workload analysis REST operations by running SQL against the target database's
 * advisor and scheduler dictionary views on connections that PerfUtils supplies from the caller's
 * credentials. Create, update, delete and job actions first check privileges, presence and
 * ownership. They then hand the type-specific work to helper classes or SPATaskService, and turn
 * selected SQL error codes into ConflictException. The list and summary methods build one
 * statement from fixed text plus optional filter and sort fragments, bind values in exactly the
 * order the fragments were appended, and fold the ordered rows into nested summaries by watching
 * for a change of grouping id. getTask reads one task with its scheduler job and rebuilds its
 * schedule details; lookups and deletion both go through it.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskService;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonTrial;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskExecution;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.restfulapi.perf.sts.model.SQLTuningSetService;
import oracle.sysman.db.restfulapi.perf.sts.pojo.SQLTuningSetSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.AutoTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarRepeatTypeDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CalendarSchedule;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionPage;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSort;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.ExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.MetricComparisonStatistics;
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
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskExecutionSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskJob;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.WorkloadAnalysisTaskResultSummary;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.util.WorkloadAnalysisUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Holds only static operations, and the only state they share is the class logger, so concurrent
 * requests share nothing else through this class.
 */
public class WorkloadAnalysisTaskService {
	
	/**
	 * Used for the error lines written before exceptions are thrown, the debug timing lines in
	 * getTask and deleteAutoGeneratedSTS, and the elapsed-time messages that each whenFinishedLog
	 * callback builds.
	 */
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(WorkloadAnalysisTaskService.class);
	
	/**
	 * Every operation is static, so an instance carries no state and nothing needs to be set up
	 * before calling them.
	 */
	public WorkloadAnalysisTaskService() {
	}
	
	/**
	 * Creates a task owned by the connected user. The user must hold advisor privileges, and no
	 * task with the same SQL-ready name may already exist for that user. The runtime class of the
	 * task type details then decides which builder runs. Details that are neither
	 * OneTimeTaskDetails nor AutoTaskDetails pass every check and then create nothing, without an
	 * error.
	 */
	public static void createTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, CreateWorkloadAnalysisTaskDetails createTaskDetails) throws Exception {
		PerfUtils.withTargetConnNoReturn(dbTargetCreds, (EMConnection targetConn) -> {

			// The session user is the owner passed to the duplicate check, so the check is scoped
			// to the connected schema rather than to every owner.
			String currentUser = targetConn.getUserName();
			String taskNameForSql = createTaskDetails.getNameForSql();

			// verify has privs
			PerfUtils.validateHasAdvisorPrivs(targetConn);

			// check if task is present
			boolean isTaskPresent = SPAUtils.isTaskPresent(targetConn, currentUser, taskNameForSql);
			// An existing task ends the call with a NotAuthorizedOrResourceAlreadyExists conflict
			// before either builder runs, so a create request never reaches a builder for a name
			// that is already taken by this user.
			if (isTaskPresent) {
				s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(), currentUser, taskNameForSql));
				throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
			}

			TaskTypeDetails taskTypeDetails = createTaskDetails.getTaskTypeDetails();
			// Both builders take the same connection, target and request object, and each one's
			// createTask does the database work on the connection opened for this call.
			if (taskTypeDetails instanceof OneTimeTaskDetails) {
				CreateOneTimeTask task = new CreateOneTimeTask(targetConn, targetDetails, createTaskDetails);
				task.createTask();
			} else if (taskTypeDetails instanceof AutoTaskDetails) {
				CreateAutoTask task = new CreateAutoTask(targetConn, targetDetails, createTaskDetails);
				task.createTask();
			}

		})
		.whenFinishedLog(s_log, (endTime) -> {
			// endTime arrives in nanoseconds and is logged in milliseconds through TimeUnit,
			// truncating: 2,500,000 ns is logged as 2.
			return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] createTask, time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)));
		}).invoke();
	}

	/**
	 * Looks a task up by name within the schema of the connected user, because getTask binds the
	 * session user name as the owner in that case; the Optional is empty when no row matches.
	 */
	public static Optional<WorkloadAnalysisTask> getTaskByName(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, String taskName) throws Exception {
	return (Optional<WorkloadAnalysisTask>) PerfUtils.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {

			return getTask(targetConn, targetDetails, taskName);

		}).invoke();
	}

	/**
	 * Looks a task up by numeric id across all owners. deleteTask calls it with its own
	 * credentials, so this lookup runs on a connection of its own rather than on the caller's.
	 */
	public static Optional<WorkloadAnalysisTask> getTaskById(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Integer taskId) throws Exception {
	return (Optional<WorkloadAnalysisTask>) PerfUtils.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {

			return getTask(targetConn, targetDetails, taskId);

		}).invoke();
	}

	/**
	 * Lists the comparison results of one task. Each ResultSummary covers one changed trial with
	 * its reference trial, the tuning sets behind both, every comparison execution made between
	 * them and counts of improved, regressed and unchanged metrics. The limit caps the trial-pair
	 * rows chosen inside the query, not the executions returned, and the page filter and sort act
	 * at that same level.
	 */
	public static List<ResultSummary> listResults(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Integer taskId, ResultPage page, Integer limit, ResultSort.Sort sort) throws Exception {
        // Declared outside the lambda so that the timing message can report how many summaries
        // were built.
        final List<ResultSummary> results = new ArrayList<ResultSummary>();
		List<ResultSummary> resultsList = (List<ResultSummary>) PerfUtils
				.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {

					ResultSet rs = null;
					PreparedStatement stmt = null;
					try {
						// An unknown task id fails here, before any query text is built or bound.
						SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);
						boolean isOneTimeTask = "WKLD_ANALYSIS_ONE_TIME".equalsIgnoreCase(task.getTaskTypeName());

						// The page filter is spliced into the WHERE clause of comparison_sets
						// right after its last join condition, so it has to begin with AND; its
						// bind values are set by page.bindValues further down.
						StringBuilder filters = new StringBuilder(200);
						filters.append(page != null ? page.getFilter() : "");
						String orderBy = sort.getOrderByClause();

						// MessageFormat fills {0} and {1}, which is why literal SQL quotes are
						// written doubled. comparison_sets pairs the trials named by the
						// EXECUTION_NAME1 and EXECUTION_NAME2 parameters of each comparison
						// execution of the task. The outer query joins each pair back to its
						// executions, the tuning sets named by each trial's SQLSET_OWNER and
						// SQLSET_NAME parameters, the metric and the per-execution rollups. Its
						// final ORDER BY keeps every row of one changed trial together, which the
						// grouping loop depends on.
						String query = MessageFormat.format("WITH exec_params AS (SELECT task_id,parameter_name,parameter_value,execution_name FROM dba_advisor_exec_parameters WHERE parameter_name IN (''EXECUTION_NAME1'', ''EXECUTION_NAME2'', ''COMPARISON_METRIC'')), my_tasks AS (SELECT task_id FROM dba_advisor_tasks WHERE advisor_id = 8), my_executions AS (SELECT task_id, execution_name, execution_type#, execution_id, execution_start, execution_last_modified, execution_end, status FROM dba_advisor_executions WHERE execution_type# = 5 OR execution_type# = 6), comparison_sets AS (select distinct t.task_id, p1e.execution_id   as reference_trial_id, p1e.execution_name as reference_trial_name, p2e.execution_id   as changed_trial_id, p2e.execution_name as changed_trial_name FROM my_tasks t, my_executions e, exec_params p1, my_executions p1e, exec_params p2, my_executions p2e WHERE t.task_id = ? AND p1.task_id = t.task_id  AND p1.execution_name = e.execution_name    AND p1.parameter_name = ''EXECUTION_NAME1'' AND p1e.task_id = t.task_id AND p1e.execution_name = p1.parameter_value  AND p2.task_id = t.task_id  AND p2.execution_name = e.execution_name    AND p2.parameter_name = ''EXECUTION_NAME2'' AND p2e.task_id = t.task_id AND p2e.execution_name = p2.parameter_value {0} {1} FETCH FIRST ? ROWS ONLY),comparison_rollups AS ( SELECT   o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM    my_tasks t,dba_advisor_objects o WHERE  o.task_id = t.task_id GROUP BY o.task_id, o.execution_name) SELECT c.reference_trial_id, c.reference_trial_name, s1.owner           AS reference_sqlset_owner, s1.NAME            AS reference_sqlset_name, s1.id              AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created         AS reference_sqlset_created, s1.last_modified   AS reference_sqlset_updated, c.changed_trial_id, c.changed_trial_name, s2.owner           AS changed_sqlset_owner, s2.NAME            AS changed_sqlset_name, s2.id              AS changed_sqlset_id, s2.statement_count AS changed_sqlset_count, s2.created         AS changed_sqlset_created, s2.last_modified   AS changed_sqlset_updated, e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, p3.parameter_value AS comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql FROM comparison_sets c JOIN my_executions e ON e.task_id = c.task_id JOIN exec_params p1 ON p1.task_id = c.task_id AND p1.execution_name = e.execution_name AND p1.parameter_value = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep1 ON  p1ep1.task_id = c.task_id AND p1ep1.execution_name = c.reference_trial_name JOIN dba_advisor_exec_parameters p1ep2 ON p1ep2.task_id = c.task_id AND p1ep2.execution_name = c.reference_trial_name JOIN dba_sqlset s1 ON s1.owner = p1ep1.parameter_value AND s1.NAME = p1ep2.parameter_value JOIN exec_params p2 ON p2.task_id = c.task_id AND p2.execution_name = e.execution_name AND p2.parameter_value = c.changed_trial_name JOIN   dba_advisor_exec_parameters p2ep1 ON p2ep1.task_id = c.task_id AND p2ep1.execution_name = c.changed_trial_name JOIN dba_advisor_exec_parameters p2ep2 ON p2ep2.task_id = c.task_id AND p2ep2.execution_name = c.changed_trial_name JOIN dba_sqlset s2 ON s2.owner = p2ep1.parameter_value AND s2.NAME = p2ep2.parameter_value JOIN exec_params p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name LEFT JOIN comparison_rollups v ON e.task_id = v.task_id AND e.execution_name = v.execution_name WHERE e.execution_type# = 5 AND       p1.parameter_name = ''EXECUTION_NAME1'' AND       p1ep1.parameter_name = ''SQLSET_OWNER'' AND       p1ep2.parameter_name = ''SQLSET_NAME'' AND       p2.parameter_name = ''EXECUTION_NAME2'' AND       p2ep1.parameter_name = ''SQLSET_OWNER'' AND       p2ep2.parameter_name = ''SQLSET_NAME'' AND       p3.parameter_name = ''COMPARISON_METRIC''  ORDER BY c.changed_trial_id DESC, c.reference_trial_id DESC, e.execution_id desc",
								filters, orderBy);
						stmt = targetConn.prepareStatement(query);

						int index = 1;

						// Binds must follow the markers in the text: the task id in
						// comparison_sets comes first, then whatever the page filter adds, then
						// the FETCH FIRST limit.
						stmt.setInt(index++, taskId);

						if (page != null) {
							// bindValues returns the next free index, so the limit lands after
							// however many markers the filter added; a filter with two markers
							// takes indexes 2 and 3 and the limit takes 4.
							index = page.bindValues(stmt, index);
						}

						stmt.setInt(index++, limit);

						// execute
						int prevChangedTrialId = -1;
						// A placeholder that the first row replaces; the accumulators below stay
						// null until then, which is how the code after the loop tells an empty
						// result apart.
						ResultSummary result = new ResultSummary();
						ComparisonSummary comparisonSummary = null;
						List<SPATaskExecution> comparisons = null;
						Date maxTimeUpdated = null;
						rs = stmt.executeQuery();
						// Columns are read by position, so the reading order here has to match the
						// select list of the query exactly; adding a column to the query means
						// shifting every read after it.
						while (rs.next()) {
							index = 1;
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
							// getDouble reads SQL NULL as 0, so an execution with no rollup row
							// has 0 here. The rollup rounds, to two places, the summed attr8 minus
							// attr9 of rows without bit 2 or bit 9 of attr7 set, times 100,
							// divided by the total attr8, with DECODE turning a zero total into 1.
							// attr8 totalling 200 against attr9 totalling 150 gives (200 - 150) *
							// 100 / 200 = 25.00.
							Double overallImpact = rs.getDouble(index++);
							// missing_sql and new_sql count the rollup rows whose attr7 has bit 10
							// or bit 11 set respectively.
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

							// An execution that is not completed never has setOverallImpact called
							// on it here, so the counting below only sees impacts from completed
							// runs.
							boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);
							if (isCompleted) {
								exec.setOverallImpact(overallImpact);
								// imetric is only dereferenced for completed executions. The
								// suffix test ignores case, so ELAPSED_TIME gets the microseconds
								// unit while a name without the _TIME suffix gets none.
								if (imetric.toUpperCase().endsWith("_TIME")) {
									exec.setMetricUnit("microseconds");
								}
							}

							// A new group opens whenever the changed trial id differs from the
							// previous row's. Rows are ordered by changed trial id first, so each
							// id forms one contiguous run, and the grouping key is that id alone.
							if (prevChangedTrialId == -1 || prevChangedTrialId != changedTrialId) {

								// Before the next group opens, the previous one is finished: each
								// comparison's impact sign is counted, and the counts, the
								// executions and a time updated are attached to its summary, which
								// is then added to the output.
								if (prevChangedTrialId != -1) {
									// Calculate the summary the previous changed trialID
									for (SPATaskExecution comparison : comparisons) {
										// Assigned on every pass, so the summary receives the time
										// updated of the last comparison in list order, and list
										// order follows the query's execution id descending.
										maxTimeUpdated = comparison.getTimeUpdated();
										Double impact = comparison.getOverallImpact();

										// A null impact, from an execution that is not completed,
										// is skipped. Impacts 3.1, 0 and -0.5 give one improved,
										// one unchanged and one regressed metric.
										if (impact != null) {
											if (impact == 0) {
												comparisonSummary.incrementUnchangedMetricCount();
											} else if (impact < 0) {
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

								// Fresh accumulators for the new group. The trial and tuning set
								// details are taken from this first row only; later rows of the
								// same group only add executions and counts.
								result = new ResultSummary();
								comparisonSummary = new ComparisonSummary();
								comparisons = new ArrayList<SPATaskExecution>();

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
								// Remembering the id here is what keeps later rows of the same
								// changed trial in this group.
								prevChangedTrialId = changedTrialId;
							}

							// Each completed row overwrites the counts, so the summary keeps those
							// of the last completed row of its group; rows in other states leave
							// them as they were.
							if (isCompleted) {
								comparisonSummary.setMissingSQLCount(missingSQL);
								comparisonSummary.setNewSQLCount(newSQL);
							}

							comparisons.add(exec);

						} // while

						// comparisons is still null only when the query returned no rows, and then
						// the list stays empty. Otherwise the last group never saw a following id
						// change, so it is closed here in the same way as inside the loop.
						if (comparisons != null) {
							// Calculate the summary of the last changed trialID
							for (SPATaskExecution comparison : comparisons) {
								maxTimeUpdated = comparison.getTimeUpdated();
								Double impact = comparison.getOverallImpact();

								if (impact != null) {
									if (impact == 0) {
										comparisonSummary.incrementUnchangedMetricCount();
									} else if (impact < 0) {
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
						// Closes the statement and result set on success and failure alike; the
						// connection handed in by withTargetConn is not closed here.
						JDBCUtil.close(stmt, rs);
					}
					return results;

				}).whenFinishedLog(s_log, (endTime) -> {
					return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listResults, time(ms):{1}, retrieved:{2}",
							targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
							String.valueOf(results != null ? results.size() : 0));
				}).invoke();
		return resultsList;
	}

	/**
	 * Lists the scheduler job runs recorded for one task's job. A job is tied to the task by owner
	 * and by its comments holding the task name, with a WKLD_TASK_ job name prefix and no sub-job
	 * name; each run history row becomes one ExecutionSummary with status, start, end and
	 * duration.
	 */
	@SuppressWarnings("unchecked")
	public static List<ExecutionSummary> listExecutions(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, Integer taskId,
			ExecutionPage page, Integer limit, ExecutionSort.Sort sort) throws Exception {
        // Declared outside the lambda so the timing message can report how many runs were read.
        final List<ExecutionSummary> executions = new ArrayList<ExecutionSummary>();
		List<ExecutionSummary> executionsList = (List<ExecutionSummary>) PerfUtils
				.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {

					ResultSet rs = null;
					PreparedStatement stmt = null;
					try {

						SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, false);
						StringBuilder query = new StringBuilder(1024);

						// Built with StringBuilder instead of MessageFormat, so SQL literals keep
						// single quotes. duration_in_secs turns the run_duration interval into
						// whole seconds: 0 days 01:02:03.7 gives 3600 + 120 + 3.7 = 3723.7,
						// truncated to 3723. The fixed text ends with a space, and the page
						// filter, which must start with AND, and the order clause are appended
						// straight after it.
						query.append("SELECT r.log_id" + ", r.status" + ", r.actual_start_date AS time_started"
								+ ", r.actual_start_date + r.run_duration AS time_completed"
								+ ", TRUNC(EXTRACT(DAY FROM run_duration)*24*60*60+"
								+ "EXTRACT(HOUR FROM run_duration)*60*60+"
								+ "EXTRACT(MINUTE FROM run_duration)*60+" + "EXTRACT(SECOND FROM run_duration)"
								+ ") AS duration_in_secs "
								+ "FROM dba_advisor_tasks t, dba_scheduler_jobs j, dba_scheduler_job_run_details r "
								+ "WHERE t.advisor_id = 8 " + "AND t.task_id = ? " + "AND j.owner = t.owner "
								+ "AND j.comments = t.task_name " + "AND j.job_subname IS NULL " + "AND r.owner = j.owner "
								+ "AND j.job_name LIKE 'WKLD_TASK_%' "
								+ "AND r.job_name = j.job_name AND r.job_subname IS NULL ")
								.append(page != null ? page.getFilter() : "").append(sort.getOrderByClause())
								.append("FETCH FIRST ? ROWS ONLY ");

						stmt = targetConn.prepareStatement(query.toString());
						int index = 1;

						// Binds follow the text: the task id, then the page filter values, then
						// the row limit in FETCH FIRST.
						stmt.setInt(index++, taskId);

						if (page != null) {
							index = page.bindValues(stmt, index);
						}

						stmt.setInt(index++, limit);

						// execute
						rs = stmt.executeQuery();
						while (rs.next()) {

							index = 1;

							int logId = rs.getInt(index++);

							String jobIStatus = rs.getString(index++);

							Timestamp jobStarted = rs.getTimestamp(index++);
							Timestamp jobEnded = rs.getTimestamp(index++);
							// A null run_duration reads as 0 and becomes PT0S, while 3723 seconds
							// becomes PT1H2M3S through Duration.toString.
							long jobDurationInSeconds = rs.getLong(index++);
							Duration jobDuration = Duration.ofSeconds(jobDurationInSeconds);

							ExecutionSummary execSummary = new ExecutionSummary();
							execSummary.setLogId(logId);

							// The raw job status is used both as the message key for its display
							// name and as the stored status name.
							execSummary.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
							execSummary.setJobStatusName(jobIStatus);
							execSummary.setJobTimeStarted(jobStarted);
							execSummary.setJobTimeEnded(jobEnded);
							execSummary.setJobDuration(jobDuration.toString());
							executions.add(execSummary);

						} // while
					} finally {
						JDBCUtil.close(stmt, rs);
					}

					return executions;

				}).whenFinishedLog(s_log, (endTime) -> {
					return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listExecutions, time(ms):{1}, retrieved:{2}",
							targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
							String.valueOf(executions != null ? executions.size() : 0));
				}).invoke();
		return executionsList;
	}

	/**
	 * Updates a task the connected user owns. Privileges, existence and ownership are checked in
	 * that order before the type-specific updater runs; details of any other type pass the checks
	 * and change nothing. SQL error 27478 from any of these steps is reported as an IncorrectState
	 * conflict whose log line says the task is executing, and every other SQL error propagates
	 * unchanged.
	 */
	public static void updateTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, UpdateWorkloadAnalysisTaskDetails updateTaskDetails) throws Exception {
		PerfUtils.withTargetConnNoReturn(dbTargetCreds, (EMConnection targetConn) -> {
			try {

				// verify has privs
				PerfUtils.validateHasAdvisorPrivs(targetConn);

				// check if task is present
				SPATaskSummary taskVerify = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(),
						taskId, false);

				// check user is owner
				String currentUser = targetConn.getUserName();
				// Ownership is compared against the session user, so one user cannot update a task
				// owned by another even when the id is known.
				SPAUtils.validateIsTaskOwner(currentUser, taskVerify.getOwner());

				// update task definition
				UpdateTaskTypeDetails taskTypeDetails = updateTaskDetails.getTaskTypeDetails();
				// The runtime class of the update details picks the updater, each built from the
				// same connection, target, task id and request.
				if (taskTypeDetails instanceof UpdateOneTimeTaskDetails) {
					UpdateOneTimeTask task = new UpdateOneTimeTask(targetConn, targetDetails, taskId, updateTaskDetails);
					task.updateTask();
				} else if (taskTypeDetails instanceof UpdateAutoTaskDetails) {
					UpdateAutoTask task = new UpdateAutoTask(targetConn, targetDetails, taskId, updateTaskDetails);
					task.updateTask();
				}

			} catch (SQLException e) {
				// Only code 27478 is translated; the original exception is rethrown for any other
				// code.
				if (e.getErrorCode() == 27478) {
					s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot update task {1} as it is currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
					throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("UPDATE_TASK_IS_EXECUTING"));
				}
				throw e;
			}
		})
		.whenFinishedLog(s_log, (endTime) -> {
			return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] updateTask, time(ms):{1}}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)));
		}).invoke();
	}

	/**
	 * Deletes a task the connected user owns and, for automatic tasks when includeAutoGeneratedSTS
	 * is true, the SQL tuning sets it generated. A missing task gives NotFoundException, a foreign
	 * task fails the ownership check, and a RUNNING job or SQL error 27478 or 13629 during
	 * deletion becomes an IncorrectState conflict.
	 */
	public static void deleteTask(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, boolean includeAutoGeneratedSTS) throws Exception {
		PerfUtils.withTargetConnNoReturn(dbTargetCreds, (EMConnection targetConn) -> {
			try {
				// verify has privs
				PerfUtils.validateHasAdvisorPrivs(targetConn);

				// check if task is present
				Optional<WorkloadAnalysisTask> opTask = getTaskById(dbTargetCreds, targetDetails, taskId);
				if (!opTask.isPresent()) {
					s_log.error(MessageFormat.format("[WkldAnalysis] Task {0} was not found", String.valueOf(taskId)));
					throw new NotFoundException("NotAuthorizedOrNotFound",
							PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
				}
				
				// The task read here supplies the owner, name, job, type and creation time that
				// the rest of the deletion needs.
				WorkloadAnalysisTask task = opTask.get();
				String currentUser = targetConn.getUserName();
				SPAUtils.validateIsTaskOwner(currentUser, task.getOwner());
				
				WorkloadAnalysisTaskJob job = task.getJob();
				// A task without a job comes back with an empty job whose status is null, which
				// equalsIgnoreCase treats as not running, so such a task can still be deleted.
				if ("RUNNING".equalsIgnoreCase(job.getJobStatusName())) {
					s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} as it is executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
					throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
				}
				
				// The task is removed before its tuning sets; if this call throws, no tuning set
				// is touched.
				SPATaskService.deleteTask(targetConn, currentUser, task.getName(), false);
				
				TaskTypeDetails taskTypeDetails = task.getTaskTypeDetails();
				// Only automatic tasks have tuning sets removed; the flag has no effect on
				// one-time tasks.
				if (taskTypeDetails instanceof AutoTaskDetails && includeAutoGeneratedSTS) {
					deleteAutoGeneratedSTS(targetConn, targetDetails, task);
				}
				
			} catch (SQLException e) {
				if (e.getErrorCode() == 27478 || e.getErrorCode() == 13629) {
					s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot delete task {1} as it is executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
					throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DELETE_TASK_IS_EXECUTING"));
				}
				throw e;
			}
		})
		.whenFinishedLog(s_log, (endTime) -> {
			return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] deleteTask, time(ms):{1}, task:{2}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId));
		}).invoke();
	}

	/**
	 * Runs the job statement registered under action in
	 * WorkloadAnalysisTaskSQLList.actionQueryMap, binding the task's quoted job name as its only
	 * parameter. The job is resolved before the action is looked up, so an unknown task fails with
	 * NotFoundException even for an unsupported action, and an unsupported action raises a plain
	 * Exception.
	 */
	public static void performTaskAction(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, int taskId, String action) throws Exception {
		PerfUtils.withTargetConnNoReturn(dbTargetCreds, (EMConnection targetConn) -> {
			ResultSet rs = null;
			PreparedStatement stmt = null;
			try {
				
				// getJobName runs on the same connection and throws NotFoundException when the
				// task or its job is missing.
				String jobName = getJobName(targetConn, targetDetails, taskId);
				String query = WorkloadAnalysisTaskSQLList.actionQueryMap.get(action);
				if (query == null) {
					String error = "Unsupported task action: " + action;
					s_log.error(error);
					throw new Exception(error); 
				}
				stmt = targetConn.prepareStatement(query);
				stmt.setString(1, jobName);
				stmt.execute();
			} catch (SQLException e) {
				// Returning from the lambda ends the call normally, so the caller sees success for
				// this code.
				if (e.getErrorCode() == 27366) {
					// job is not running
					return;
				}
				// 27478 becomes an IncorrectState conflict; any other SQL error is rethrown as it
				// is.
				if (e.getErrorCode() == 27478) {
					s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Cannot disable task {1} as it is currently executing", targetDetails.getTargetGuid(), String.valueOf(taskId)));
					throw new ConflictException("IncorrectState", PerfUtils.getMessageForKey("DISABLE_TASK_IS_EXECUTING"));
				}
				throw e;
			} finally {
				JDBCUtil.close(stmt, rs);			
			}
		})
		.whenFinishedLog(s_log, (endTime) -> {
			return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] Action {1}, time(ms):{2}, task:{3}", targetDetails.getTargetGuid(), action, String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(taskId));
		}).invoke();
	}

	/**
	 * Lists workload analysis tasks of one type, each with its latest result: the comparisons made
	 * between one reference and changed trial pair. The limit caps the tasks chosen inside the
	 * tasks subquery, not the comparison rows, and the loop folds consecutive rows of one task
	 * into one summary. Page, name or description, owner and time filters narrow the tasks before
	 * the limit applies.
	 */
	public static List<WorkloadAnalysisTaskResultSummary> listTaskResults(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, 
		TaskResultPage page, Integer limit, TaskType taskTypeFilter, String nameOrDescriptionContains, String owner, 
		Instant timeUpdatedGTE, Instant timeUpdatedLTE, 
		TaskResultSort.Sort sort) throws Exception {
		
        // Declared outside the lambda so the timing message can report how many task summaries
        // were built.
        final List<WorkloadAnalysisTaskResultSummary> taskResults = new ArrayList<WorkloadAnalysisTaskResultSummary>();
		List<WorkloadAnalysisTaskResultSummary> taskResultsList = (List<WorkloadAnalysisTaskResultSummary>) PerfUtils
				.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {
					// Any type other than ONE_TIME, including null, takes the automatic-task query
					// and filters.
					boolean isOneTime = taskTypeFilter == TaskType.ONE_TIME;

					ResultSet rs = null;
					PreparedStatement stmt = null;
					try {
							// Quotes are doubled because MessageFormat consumes single ones. The
							// one-time query picks tasks marked WLKD_ANALYSIS and
							// WKLD_ANALYSIS_ONE_TIME that have a job whose comments hold the task
							// name, then outer-joins (+) every comparison execution with its
							// trials, tuning sets and rollup, so a task without comparisons still
							// yields one row of nulls. The automatic query takes each task's
							// comparison execution with the latest execution_last_modified, ties
							// going to the highest id, and keeps, through inner joins, only
							// executions comparing that same trial pair.
							String select = isOneTime ? "WITH tasks AS ( SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, UPPER(p3.parameter_value) AS task_type, j.owner as job_owner, j.job_name, j.last_start_date, j.last_start_date + j.last_run_duration AS last_end_date, j.start_date, j.enabled, j.state FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j WHERE t.advisor_id = 8 AND p1.task_id = t.task_id AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' AND t.task_name = j.comments AND t.owner = j.owner {0} {1} FETCH FIRST ? ROWS ONLY ) SELECT t.task_id, t.task_name, t.owner, t.description, t.last_modified, t.task_type, e.execution_id, e.execution_name, e.execution_start, e.execution_last_modified, e.execution_end, e.status, p1e.execution_id AS reference_trial_id, p1e.execution_name AS reference_trial_name, s1.owner AS reference_sqlset_owner, s1.name AS reference_sqlset_name, s1.id AS reference_sqlset_id, s1.statement_count AS reference_sqlset_count, s1.created AS reference_sqlset_created, s1.last_modified AS reference_sqlset_updated, p2e.execution_id AS changed_trial_id, p2e.execution_name AS changed_trial_name, s2.owner AS changed_sqlset_owner, s2.name AS changed_sqlset_name, s2.id AS changed_sqlset_id,  s2.statement_count AS changed_sqlset_count, s2.created AS changed_sqlset_created, s2.last_modified AS changed_sqlset_updated, p3.parameter_value AS comparison_metric, v.impact_sts2sts, v.missing_sql, v.new_sql, t.job_owner, t.job_name, t.last_start_date, t.last_end_date, t.start_date, t.enabled, t.state FROM tasks t, dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p1ep1, dba_advisor_exec_parameters p1ep2, dba_sqlset s1, dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p2ep1, dba_advisor_exec_parameters p2ep2, dba_sqlset s2, dba_advisor_exec_parameters p3, dba_advisor_executions p1e, dba_advisor_executions p2e, (SELECT task_id, execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_objects GROUP BY task_id, execution_name) v WHERE e.task_id(+) = t.task_id AND e.execution_type#(+) = 5 AND p1.task_id(+) = e.task_id AND p1.execution_name(+) = e.execution_name AND p1.parameter_name(+) = ''EXECUTION_NAME1'' AND p1e.task_id(+) = e.task_id AND p1e.execution_name(+) = p1.parameter_value AND p1ep1.task_id(+) = e.task_id AND p1ep1.execution_name(+) = p1e.execution_name AND p1ep1.parameter_name(+) = ''SQLSET_OWNER'' AND p1ep2.task_id(+) = e.task_id AND p1ep2.execution_name(+) = p1e.execution_name AND p1ep2.parameter_name(+) = ''SQLSET_NAME'' AND s1.owner(+) = p1ep1.parameter_value AND s1.name(+) = p1ep2.parameter_value AND p2.task_id(+) = e.task_id AND p2.execution_name(+) = e.execution_name AND p2.parameter_name(+) = ''EXECUTION_NAME2'' AND p2e.task_id(+) = e.task_id AND p2e.execution_name(+) = p2.parameter_value AND p2ep1.task_id(+) = e.task_id AND p2ep1.execution_name(+) = p2e.execution_name AND p2ep1.parameter_name(+) = ''SQLSET_OWNER'' AND p2ep2.task_id(+) = e.task_id AND p2ep2.execution_name(+) = p2e.execution_name AND p2ep2.parameter_name(+) = ''SQLSET_NAME'' AND s2.owner(+) = p2ep1.parameter_value AND s2.name(+) = p2ep2.parameter_value AND p3.task_id(+) = e.task_id AND p3.execution_name(+) = e.execution_name AND p3.parameter_name(+) = ''COMPARISON_METRIC'' AND v.task_id(+) = e.task_id AND v.execution_name(+) = e.execution_name {2}, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC"
									: "WITH params AS (   SELECT * FROM  dba_advisor_parameters   WHERE ( ( parameter_name = ''ORA_EM_PARAM1'' AND parameter_value = ''WLKD_ANALYSIS''  )             OR ( parameter_name = ''ORA_EM_PARAM3''  AND parameter_value = ''WKLD_ANALYSIS_AUTO''  ) )         ), exec_params AS (   SELECT  *  FROM  dba_advisor_exec_parameters      WHERE      parameter_name = ''EXECUTION_NAME1'' OR parameter_name = ''EXECUTION_NAME2''       OR parameter_name = ''SQLSET_OWNER''  OR parameter_name = ''SQLSET_NAME''       OR parameter_name = ''COMPARISON_METRIC''   ), tasks AS ( SELECT   t.task_id,   t.task_name, t.owner, t.description,              upper(p3.parameter_value) AS task_type,          ep1.parameter_value  AS reference_trial_name,              ep2.parameter_value       AS changed_trial_name, e.execution_last_modified             FROM dba_advisor_tasks t, params p1, params p3,            ( SELECT task_id, execution_id, execution_name, execution_last_modified             FROM                (SELECT task_id, execution_id, execution_name, execution_last_modified,                  ROW_NUMBER() OVER ( PARTITION BY task_id                                     ORDER BY execution_last_modified DESC, execution_id DESC                                     ) AS rn                  FROM dba_advisor_executions                  WHERE execution_type# = 5                 )             WHERE rn = 1           )  e,          exec_params ep1, exec_params ep2       WHERE           t.advisor_id = 8              AND p1.task_id = t.task_id           AND p1.parameter_name = ''ORA_EM_PARAM1''           AND p1.parameter_value = ''WLKD_ANALYSIS''           AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id           AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO''           AND e.task_id = t.task_id           AND ep1.task_id = e.task_id           AND ep1.execution_name = e.execution_name           AND ep1.parameter_name = ''EXECUTION_NAME1''           AND ep2.task_id = e.task_id           AND ep2.execution_name = e.execution_name           AND ep2.parameter_name = ''EXECUTION_NAME2''         {0}         {1}         FETCH FIRST ? ROWS ONLY), comparison_rollups AS      (SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql        FROM dba_advisor_tasks t, dba_advisor_objects o        WHERE t.advisor_id = 8           AND o.task_id = t.task_id        GROUP BY o.task_id, o.execution_name      )     SELECT t.task_id, t.task_name, t.owner,         t.description, t.execution_last_modified AS time_updated,         t.task_type, e.execution_id, e.execution_name, e.execution_start,         e.execution_last_modified, e.execution_end, e.status,         p1e.execution_id          AS reference_trial_id,         p1e.execution_name        AS reference_trial_name,         s1.owner                  AS reference_sqlset_owner,         s1.name                   AS reference_sqlset_name,         s1.id                     AS reference_sqlset_id,         s1.statement_count        AS reference_sqlset_count,         s1.created                AS reference_sqlset_created,         s1.last_modified          AS reference_sqlset_updated,        p2e.execution_id          AS changed_trial_id,        p2e.execution_name        AS changed_trial_name,        s2.owner                  AS changed_sqlset_owner,        s2.name                   AS changed_sqlset_name,        s2.id                     AS changed_sqlset_id,        s2.statement_count        AS changed_sqlset_count,        s2.created                AS changed_sqlset_created,        s2.last_modified          AS changed_sqlset_updated,        p3.parameter_value        AS comparison_metric,        v.impact_sts2sts,  v.missing_sql, v.new_sql    FROM       tasks t       JOIN dba_advisor_executions e ON e.task_id = t.task_id       JOIN exec_params            p1 ON p1.task_id = e.task_id                   AND p1.execution_name = e.execution_name                         AND p1.parameter_value = t.reference_trial_name  JOIN dba_advisor_executions p1e ON p1e.task_id = e.task_id                                     AND p1e.execution_name = p1.parameter_value  JOIN exec_params            p1ep1 ON p1ep1.task_id = e.task_id                            AND p1ep1.execution_name = p1e.execution_name  JOIN exec_params            p1ep2 ON p1ep2.task_id = e.task_id                            AND p1ep2.execution_name = p1e.execution_name  JOIN dba_sqlset             s1 ON s1.owner = p1ep1.parameter_value                        AND s1.name = p1ep2.parameter_value  JOIN exec_params            p2 ON p2.task_id = e.task_id                         AND p2.execution_name = e.execution_name                         AND p2.parameter_value = t.changed_trial_name  JOIN dba_advisor_executions p2e ON p2e.task_id = e.task_id                                     AND p2e.execution_name = p2.parameter_value  JOIN exec_params            p2ep1 ON p2ep1.task_id = e.task_id                            AND p2ep1.execution_name = p2e.execution_name  JOIN exec_params            p2ep2 ON p2ep2.task_id = e.task_id                            AND p2ep2.execution_name = p2e.execution_name  JOIN dba_sqlset             s2 ON s2.owner = p2ep1.parameter_value                        AND s2.name = p2ep2.parameter_value  JOIN exec_params            p3 ON p3.task_id = e.task_id                         AND p3.execution_name = e.execution_name  LEFT JOIN comparison_rollups     v ON e.task_id = v.task_id                                    AND e.execution_name = v.execution_name  WHERE      e.execution_type# = 5  AND p1.parameter_name = ''EXECUTION_NAME1''  AND p1ep1.parameter_name = ''SQLSET_OWNER''  AND p1ep2.parameter_name = ''SQLSET_NAME''  AND p2.parameter_name = ''EXECUTION_NAME2''  AND p2ep1.parameter_name = ''SQLSET_OWNER''  AND p2ep2.parameter_name = ''SQLSET_NAME''  AND p3.parameter_name = ''COMPARISON_METRIC''  {2}, p1e.execution_id DESC, p2e.execution_id DESC, e.execution_id DESC";
							// The time window applies to the task's last_modified for one-time
							// tasks and to the latest comparison's execution_last_modified for
							// automatic ones, matching the aliases each tasks subquery exposes.
							String filterByLastModifiedStart = isOneTime ? "AND t.last_modified >= ? "
									: "AND e.execution_last_modified >= ? ";
							String filterByLastModifiedEnd = isOneTime ? "AND t.last_modified <= ? "
									: "AND e.execution_last_modified <= ? ";

							// Filters extend the tasks subquery's WHERE clause, so each starts
							// with AND; they are appended in a fixed order, and the binds below
							// have to follow that same order.
							StringBuilder filters = new StringBuilder(200);
							filters.append(page != null ? page.getFilter(isOneTime) : "")
									.append(!StringUtils.isBlank(nameOrDescriptionContains)
											? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) "
											: "")
											.append(!StringUtils.isBlank(owner) ? "AND UPPER(t.owner) = UPPER(?) " : "")
											.append(timeUpdatedGTE != null ? filterByLastModifiedStart : "")
											.append(timeUpdatedLTE != null ? filterByLastModifiedEnd : "");
							// The type flag lets the sort produce column names that exist in the
							// chosen query.
							String orderBy = sort.getOrderByClause(isOneTime);

							// orderBy fills both {1}, ordering tasks before FETCH FIRST, and {2},
							// which the outer query extends with trial and execution ids, so the
							// clause must be a full ORDER BY that accepts further keys after it.
							String query = MessageFormat.format(select, filters, orderBy, orderBy);
							stmt = targetConn.prepareStatement(query);

							int index = 1;

							// cursor based paging
							if (page != null) {
								// Page binds come first because the page filter is the first
								// fragment appended.
								index = page.bindValues(stmt, index);
							}

							// name or description
							if (!StringUtils.isBlank(nameOrDescriptionContains)) {
								// The search text is wrapped in % for a substring match and bound
								// twice, for name and then description, with UPPER on both sides
								// making it case-insensitive: nightly becomes %nightly%.
								String bindValue = "%" + nameOrDescriptionContains + "%";
								stmt.setString(index++, bindValue);
								stmt.setString(index++, bindValue);
							}

							// optional filter - owner
							if (!StringUtils.isBlank(owner)) {
								// The owner is compared case-insensitively through UPPER on both
								// sides.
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

							// The limit is the last marker, in the FETCH FIRST of the tasks
							// subquery.
							stmt.setInt(index++, limit);

							// execute
							int prevTaskId = -1;
							// A placeholder that the first row replaces; the accumulators stay
							// null until then, which marks an empty result for the code after the
							// loop.
							WorkloadAnalysisTaskResultSummary taskSummary = new WorkloadAnalysisTaskResultSummary();
							ResultSummary latestResult = null;
							ComparisonSummary comparisonSummary = null;
							List<SPATaskExecution> comparisons = null;
							Date maxTimeUpdated = null;
							rs = stmt.executeQuery();
							while (rs.next()) {
								index = 1;

								// getInt reads SQL NULL as 0, so for a one-time task without
								// comparisons the execution and trial ids below read as 0 and the
								// row still produces one execution entry.
								int taskId = rs.getInt(index++);
								String taskName = rs.getString(index++);
								String taskOwner = rs.getString(index++);
								String taskDesc = rs.getString(index++);
								Timestamp taskTimeUpdated = rs.getTimestamp(index++);
								String iTaskType = rs.getString(index++);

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

								// As elsewhere, a missing rollup value reads as 0 here and only
								// matters for completed executions.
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

								// Impact and unit are set only for completed executions, and
								// imetric is only dereferenced in that case.
								boolean isCompleted = "COMPLETED".equalsIgnoreCase(execStatus);
								if (isCompleted) {
									exec.setOverallImpact(overallImpact);
									if (imetric.toUpperCase().endsWith("_TIME")) {
										exec.setMetricUnit("microseconds");
									}
								}

								// Only the one-time query returns the seven job columns after
								// new_sql, so they are read only in that case; reading them for
								// automatic tasks would run past the select list.
								WorkloadAnalysisTaskJob job = null;
								boolean isOneTimeJobScheduled = false;
								if (isOneTime) {
									job = new WorkloadAnalysisTaskJob();
									job.setOwner(rs.getString(index++));
									job.setName(rs.getString(index++));
									job.setTimeStarted(rs.getTimestamp(index++));
									job.setTimeEnded(rs.getTimestamp(index++));
									job.setTimeScheduled(rs.getTimestamp(index++));
									job.setIsEnabled(rs.getBoolean(index++));
									String istate = rs.getString(index++);
									job.setJobStatusName(istate);
									job.setJobStatusDisplayName(PerfUtils.getMessageForKey(istate));
									// When the one-time job is still SCHEDULED, the summary is
									// published without a latest result, although the result
									// object is still built and filled below.
									isOneTimeJobScheduled = "SCHEDULED".equals(istate) ? true : false;
								}

								// A change of task id closes the previous summary and opens a new
								// one; the job, type and trial pair are taken from the task's
								// first row.
								if (prevTaskId == -1 || prevTaskId != taskId) {

									// Finishing the previous task counts impact signs over its
									// comparisons exactly as listResults does, then adds the task
									// summary to the output.
									if (prevTaskId != -1) {
										// Calculate the summary of the previous task
										for (SPATaskExecution comparison : comparisons) {
											maxTimeUpdated = comparison.getTimeUpdated();
											Double impact = comparison.getOverallImpact();

											if (impact != null) {
												if (impact == 0) {
													comparisonSummary.incrementUnchangedMetricCount();
												} else if (impact < 0) {
													comparisonSummary.incrementRegressedMetricCount();
												} else {
													comparisonSummary.incrementImprovedMetricCount();
												}
											}
										}

										latestResult.setTimeUpdated(maxTimeUpdated);
										latestResult.setComparisonSummary(comparisonSummary);
										latestResult.setComparisons(comparisons);

										// taskSummary already refers to latestResult unless that
										// was withheld, so filling latestResult just before this
										// completes the summary being added.
										taskResults.add(taskSummary);
									}

									// New accumulators are created before the summary so the
									// latest result it refers to is the one this task's rows will
									// fill.
									latestResult = new ResultSummary();
									comparisonSummary = new ComparisonSummary();
									comparisons = new ArrayList<SPATaskExecution>();
									taskSummary = new WorkloadAnalysisTaskResultSummary();

									taskSummary.setId(taskId);
									taskSummary.setName(taskName);
									taskSummary.setOwner(taskOwner);
									taskSummary.setDescription(taskDesc);
									taskSummary.setTimeUpdated(taskTimeUpdated);
									taskSummary.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
									taskSummary.setTaskTypeName(iTaskType);
									// The result is withheld, set to null, only for a one-time job
									// in SCHEDULED state.
									taskSummary.setLatestResult(!isOneTimeJobScheduled ? latestResult : null);

									// Job details are attached only for one-time tasks; automatic
									// tasks get a null job.
									taskSummary.setJob(isOneTime ? job : null);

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

								// Each completed row overwrites the counts, so a task keeps those
								// of its last completed comparison.
								if (isCompleted) {
									comparisonSummary.setMissingSQLCount(missingSQL);
									comparisonSummary.setNewSQLCount(newSQL);
								}

								comparisons.add(exec);

							} // while

							// comparisons is null only when no rows came back; otherwise the last
							// task never met a following id change and is closed here.
							if (comparisons != null) {
								// Calculate the summary of the last task
								for (SPATaskExecution comparison : comparisons) {
									maxTimeUpdated = comparison.getTimeUpdated();
									Double impact = comparison.getOverallImpact();

									if (impact != null) {
										if (impact == 0) {
											comparisonSummary.incrementUnchangedMetricCount();
										} else if (impact < 0) {
											comparisonSummary.incrementRegressedMetricCount();
										} else {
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

				}).whenFinishedLog(s_log, (endTime) -> {
					return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listTaskResults, time(ms):{1}, retrieved:{2}",
							targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
							String.valueOf(taskResults != null ? taskResults.size() : 0));
						}).invoke();
		return taskResultsList;
	}

	/**
	 * Lists tasks of one type together with the state and timing of each task's scheduler job, one
	 * row per task and job, with previous runs counted from the run history. Page, name or
	 * description, owner and a start/scheduled time window narrow the rows, and the limit caps
	 * them.
	 */
	@SuppressWarnings("unchecked")
	public static List<WorkloadAnalysisTaskExecutionSummary> listTaskExecutions(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, 
		TaskExecutionPage page, Integer limit, TaskType taskTypeFilter, 
		String nameOrDescriptionContains, String owner, Instant timeStartedGTE, Instant timeScheduledLTE, TaskExecutionSort.Sort sort) throws Exception {

        // Declared outside the lambda so the timing message can report how many rows were read.
        final List<WorkloadAnalysisTaskExecutionSummary> taskExecutions = new ArrayList<WorkloadAnalysisTaskExecutionSummary>();
		List<WorkloadAnalysisTaskExecutionSummary> taskExecuionsList = (List<WorkloadAnalysisTaskExecutionSummary>) PerfUtils
				.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {

					ResultSet rs = null;
					PreparedStatement stmt = null;
					try {
						StringBuilder query = new StringBuilder(1024);

						// job_executions counts run history rows per job owner and name; the (+)
						// outer join and NVL give 0 for a job that never ran.
						// time_started_for_next_page falls back to next_run_date when the job has
						// not started, so each row carries a time for the next page's cursor. The
						// task type is the first bind marker, in p3.parameter_value = ?.
						query.append("WITH job_executions AS ( SELECT owner, job_name, COUNT(*) AS executions FROM dba_scheduler_job_run_details WHERE job_subname IS NULL GROUP BY owner, job_name ) SELECT t.task_id, t.task_name, t.owner, t.description, UPPER(p3.parameter_value) AS task_type, j.job_name, j.owner AS job_owner, j.state, j.last_start_date, j.last_start_date + j.last_run_duration, j.next_run_date, j.start_date, j.end_date, TRUNC(EXTRACT(DAY FROM last_run_duration)*24*60*60+EXTRACT(HOUR FROM last_run_duration)*60*60+EXTRACT(MINUTE FROM last_run_duration)*60+EXTRACT(SECOND FROM last_run_duration)) AS duration_in_secs, j.enabled, NVL(d.executions, 0) AS previous_executions, NVL(j.last_start_date, j.next_run_date) AS time_started_for_next_page FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j, job_executions d WHERE t.advisor_id = 8 AND p1.task_id = t.task_id AND p1.parameter_name =  'ORA_EM_PARAM1' AND p1.parameter_value = 'WLKD_ANALYSIS' AND p3.parameter_name = 'ORA_EM_PARAM3' AND p3.task_id = t.task_id AND p3.parameter_value = ? AND j.owner = t.owner AND j.comments = t.task_name AND j.owner = d.owner(+) AND j.job_name LIKE 'WKLD_TASK_%' AND j.job_name = d.job_name(+) AND j.job_subname IS NULL ")
								.append(page != null ? page.getFilter() : "")
								.append(!StringUtils.isBlank(nameOrDescriptionContains)
										? "AND (UPPER(t.task_name) LIKE UPPER(?) OR UPPER(t.description) LIKE UPPER(?)) "
										: "")
										.append(!StringUtils.isBlank(owner) ? "AND UPPER(t.owner) = UPPER(?) " : "");

						// With both bounds a job qualifies if it started at or after the start
						// bound, or is enabled and due at or before the end bound; with one bound
						// only that half applies. Either way the start value is bound before the
						// end value.
						if (timeStartedGTE != null && timeScheduledLTE != null) {
							query.append("AND (j.last_start_date >= ? OR (j.next_run_date <= ? AND j.enabled = 'TRUE')) ");
						} else if (timeStartedGTE != null) {
							query.append("AND j.last_start_date >= ? ");
						} else if (timeScheduledLTE != null) {
							query.append("AND (j.next_run_date <= ? AND j.enabled = 'TRUE') ");
						}

						query.append(sort.getOrderByClause());
						query.append("FETCH FIRST ? ROWS ONLY ");

						stmt = targetConn.prepareStatement(query.toString());
						int index = 1;

						// ONE_TIME maps to WKLD_ANALYSIS_ONE_TIME and anything else, null
						// included, to WKLD_ANALYSIS_AUTO.
						stmt.setString(index++, taskTypeFilter == TaskType.ONE_TIME ? "WKLD_ANALYSIS_ONE_TIME" : "WKLD_ANALYSIS_AUTO");

						if (page != null) {
							// Page values come right after the type because the page filter is the
							// first fragment after the fixed text.
							index = page.bindValues(stmt, index);
						}

						// name or description filter
						if (!StringUtils.isBlank(nameOrDescriptionContains)) {
							String bindValue = "%" + nameOrDescriptionContains + "%";
							stmt.setString(index++, bindValue);
							stmt.setString(index++, bindValue);
						}

						// optional filter - owner
						if (!StringUtils.isBlank(owner)) {
							stmt.setString(index++, owner);
						}

						//date filters
						if (timeStartedGTE != null) {
							Timestamp ts = Timestamp.from(timeStartedGTE);
							stmt.setTimestamp(index++, ts);
						}
						if (timeScheduledLTE != null) {
							Timestamp ts = Timestamp.from(timeScheduledLTE);
							stmt.setTimestamp(index++, ts);
						}

						// The limit binds last, for the FETCH FIRST after the order clause.
						stmt.setInt(index++, limit);

						// execute
						rs = stmt.executeQuery();
						while (rs.next()) {

							index = 1;
							int taskId = rs.getInt(index++);
							String taskName = rs.getString(index++);
							String taskOwner = rs.getString(index++);
							String taskDesc = rs.getString(index++);
							String iTaskType = rs.getString(index++);
							String jobName = rs.getString(index++);
							String jobOwner = rs.getString(index++);
							String jobIStatus = rs.getString(index++);

							Timestamp jobStarted = rs.getTimestamp(index++);
							Timestamp jobEnded = rs.getTimestamp(index++);
							Timestamp jobScheduled = rs.getTimestamp(index++);
							Timestamp jobStartDate = rs.getTimestamp(index++);
							Timestamp jobEndDate = rs.getTimestamp(index++);

							// Seconds of the last run, truncated; a job that never ran reads 0 and
							// shows PT0S.
							long jobDurationInSeconds = rs.getLong(index++);
							Boolean jobEnabled = rs.getBoolean(index++);
							int previousExecutionCount = rs.getInt(index++);
							// Stored on the job as this row's cursor value for paging.
							Timestamp timeStartedForNextPageToken = rs.getTimestamp(index++);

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
							execSummary.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
							execSummary.setTaskTypeName(iTaskType);
							execSummary.setJob(job);
							taskExecutions.add(execSummary);

						} // while
					} finally {
						JDBCUtil.close(stmt, rs);
					}

					return taskExecutions;

				}).whenFinishedLog(s_log, (endTime) -> {
					return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] listTaskExecutions time(ms):{1}, retrieved:{2}",
							targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
							String.valueOf(taskExecutions != null ? taskExecutions.size() : 0));
				}).invoke();
		return taskExecuionsList;
	}

	/**
	 * Counts tasks of one type and their comparisons over an optional time window. Task statistics
	 * split the total into tasks with any new or missing SQL and the rest, while metric statistics
	 * count comparisons by the sign of their impact.
	 */
	public static SummarizeResultsDetails summarizeResults(DbTargetAuth.Creds dbTargetCreds, TargetDetails targetDetails, 
		TaskType taskTypeFilter, Instant timeUpdatedGTE, Instant timeUpdatedLTE) throws Exception {
		return (SummarizeResultsDetails) PerfUtils.withTargetConn(dbTargetCreds, (EMConnection targetConn) -> {
			// Any type other than ONE_TIME takes the automatic-task query.
			boolean isOneTime = taskTypeFilter == TaskType.ONE_TIME;
			SummarizeResultsDetails summary = new SummarizeResultsDetails();
			
			ResultSet rs = null;
			PreparedStatement stmt = null;
			try {
					// For one-time tasks each comparison is one row, and a task without one still
					// gives a row whose impact and counts are NULL through the CASE, so it adds to
					// total_count but to no comparison bucket. For automatic tasks initial_tasks
					// takes each task's latest comparison and its trial pair, and tasks keeps
					// every comparison of that pair, with NVL mapping null rollup values to 0.
					// Both final aggregates have no GROUP BY, so their cross join returns one row.
					String select = isOneTime ? "WITH tasks AS ( SELECT t.task_id, t.task_name, t.owner, e.execution_name AS comparison_name, ep3.parameter_value AS comparison_metric, CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.impact_sts2sts, 0) END AS impact_sts2sts, CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.missing_sql, 0) END AS missing_sql, CASE WHEN e.execution_name IS NULL THEN NULL ELSE NVL(v.new_sql, 0) END AS new_sql FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_advisor_executions e, dba_advisor_exec_parameters ep3, (SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM dba_advisor_tasks t, dba_advisor_objects o WHERE t.advisor_id = 8 AND o.task_id = t.task_id GROUP BY o.task_id, o.execution_name) v WHERE t.advisor_id = 8 AND p1.task_id = t.task_id AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' AND p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = t.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_ONE_TIME'' AND e.task_id(+) = t.task_id AND e.execution_type#(+) = 5 AND ep3.task_id(+) = e.task_id AND ep3.execution_name(+) = e.execution_name AND ep3.parameter_name(+) = ''COMPARISON_METRIC'' AND v.task_id(+) = e.task_id AND v.execution_name(+) = e.execution_name {0} ), tasks_with_change AS ( SELECT COUNT(DISTINCT(task_id)) AS changed_count FROM tasks WHERE missing_sql != 0 OR new_sql != 0), other_stats AS ( SELECT COUNT(DISTINCT(task_id)) AS total_count, SUM(CASE WHEN impact_sts2sts > 0 THEN 1 ELSE 0 END) AS improved_count, SUM(CASE WHEN impact_sts2sts < 0 THEN 1 ELSE 0 END) AS regressed_count, SUM(CASE WHEN impact_sts2sts = 0 THEN 1 ELSE 0 END) AS unchanged_count FROM tasks) SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM tasks_with_change, other_stats"
							: "WITH params AS (SELECT task_id, parameter_name, parameter_value FROM dba_advisor_parameters WHERE ( ( parameter_name = ''ORA_EM_PARAM1''   AND parameter_value = ''WLKD_ANALYSIS'' ) OR ( parameter_name = ''ORA_EM_PARAM3'' AND parameter_value =  ''WKLD_ANALYSIS_AUTO'' ) ) ), exec_params AS ( SELECT task_id, parameter_name, parameter_value, execution_name FROM dba_advisor_exec_parameters WHERE parameter_name = ''EXECUTION_NAME1'' OR parameter_name = ''EXECUTION_NAME2''  OR parameter_name = ''COMPARISON_METRIC'' ), my_tasks AS ( SELECT task_id, task_name, advisor_id FROM  dba_advisor_tasks WHERE advisor_id = 8 ), my_execs AS ( SELECT task_id, execution_type#, execution_id, execution_last_modified, execution_name FROM dba_advisor_executions WHERE execution_type# = 5 ), initial_tasks AS  ( SELECT t.task_id,    t.task_name,  ep1.parameter_value AS reference_trial_name, ep2.parameter_value AS changed_trial_name FROM my_tasks t JOIN ( SELECT task_id, execution_id, execution_name, execution_last_modified FROM  ( SELECT task_id, execution_id, execution_name, execution_last_modified, Row_number() OVER (PARTITION BY task_id ORDER BY execution_last_modified DESC, execution_id DESC) AS rn FROM my_execs ) WHERE  rn = 1 ) e ON e.task_id = t.task_id JOIN params p1 on p1.task_id = e.task_id  AND p1.parameter_name = ''ORA_EM_PARAM1'' AND p1.parameter_value = ''WLKD_ANALYSIS'' JOIN params  p3 ON p3.parameter_name = ''ORA_EM_PARAM3'' AND p3.task_id = e.task_id AND p3.parameter_value = ''WKLD_ANALYSIS_AUTO'' JOIN exec_params ep1 ON ep1.task_id = e.task_id  AND ep1.execution_name = e.execution_name AND ep1.parameter_name = ''EXECUTION_NAME1'' JOIN exec_params ep2 ON ep2.task_id = e.task_id  AND ep2.execution_name = e.execution_name AND ep2.parameter_name = ''EXECUTION_NAME2'' {0} ), comparison_rollups AS ( SELECT o.task_id, o.execution_name, ROUND(SUM(CASE WHEN BITAND(attr7, POWER(2,2)) <> 0 THEN 0 WHEN BITAND(attr7, POWER(2,9)) <> 0 THEN 0 ELSE NVL(attr8, 0) - NVL(attr9, 0) END) * 100 / DECODE(SUM(attr8), 0, 1, SUM(attr8)), 2) AS impact_sts2sts , SUM(CASE WHEN BITAND(attr7, POWER(2,10)) <> 0 THEN 1 ELSE 0 END) AS missing_sql , SUM(CASE WHEN BITAND(attr7, POWER(2,11)) <> 0 THEN 1 ELSE 0 END) AS new_sql FROM my_tasks t JOIN  dba_advisor_objects o ON t.advisor_id = 8 AND o.task_id = t.task_id GROUP  BY o.task_id, o.execution_name ), tasks AS ( SELECT t.task_id, t.task_name, e.execution_id, e.execution_name, p3.parameter_value AS comparison_metric, Nvl(v.impact_sts2sts, 0) AS impact_sts2sts, Nvl(v.missing_sql, 0) AS missing_sql, Nvl(v.new_sql, 0) AS new_sql FROM initial_tasks t JOIN my_execs e ON e.execution_type# = 5 JOIN exec_params p1 ON p1.task_id = e.task_id AND p1.execution_name = e.execution_name AND p1.parameter_name = ''EXECUTION_NAME1'' AND p1.parameter_value = t.reference_trial_name JOIN exec_params p2 ON p2.task_id = e.task_id AND p2.execution_name = e.execution_name AND p2.parameter_name = ''EXECUTION_NAME2''  AND p2.parameter_value = t.changed_trial_name JOIN exec_params p3 ON p3.task_id = e.task_id AND p3.execution_name = e.execution_name AND p3.parameter_name = ''COMPARISON_METRIC'' RIGHT JOIN comparison_rollups v ON e.task_id = v.task_id  AND e.execution_name = v.execution_name WHERE e.task_id = t.task_id ), tasks_with_change AS ( SELECT Count(DISTINCT( task_id )) AS changed_count FROM tasks WHERE  missing_sql != 0  OR new_sql != 0 ), other_stats AS ( SELECT Count(DISTINCT( task_id )) AS total_count, SUM(CASE WHEN impact_sts2sts > 0 THEN 1  ELSE 0  END) AS improved_count, SUM(CASE WHEN impact_sts2sts < 0 THEN 1  ELSE 0  END) AS regressed_count, SUM(CASE WHEN impact_sts2sts = 0 THEN 1  ELSE 0  END) AS unchanged_count FROM tasks ) SELECT total_count, changed_count, improved_count, regressed_count, unchanged_count FROM   tasks_with_change, other_stats ";
					// The window lands in the tasks subquery on t.last_modified for one-time tasks
					// and in initial_tasks on the latest comparison's execution_last_modified for
					// automatic ones.
					String filterByLastModifiedStart = isOneTime ? "AND t.last_modified >= ? "
							: "AND e.execution_last_modified >= ? ";
					String filterByLastModifiedEnd = isOneTime ? "AND t.last_modified <= ? "
							: "AND e.execution_last_modified <= ? ";

					// Each filter starts with AND because it extends a WHERE clause already in the
					// template.
					StringBuilder filters = new StringBuilder(200);
					filters.append(timeUpdatedGTE != null ? filterByLastModifiedStart : "")
					.append(timeUpdatedLTE != null ? filterByLastModifiedEnd : "");

					// Only {0} is filled; the doubled quotes in the templates come out as single
					// quotes.
					String query = MessageFormat.format(select, filters);
					stmt = targetConn.prepareStatement(query);

					int index = 1;
					// Only time values are bound, start before end, matching the order the filters
					// were appended.
					if (timeUpdatedGTE != null) {
						Timestamp ts = Timestamp.from(timeUpdatedGTE);
						stmt.setTimestamp(index++, ts);
					}

					if (timeUpdatedLTE != null) {
						Timestamp ts = Timestamp.from(timeUpdatedLTE);
						stmt.setTimestamp(index++, ts);
					}

					// execute
					rs = stmt.executeQuery();
					// SUM over no rows is NULL and getInt reads it as 0, so no matching tasks
					// yields all-zero statistics rather than a missing row.
					if (rs.next()) {
						index = 1;
						int totalTaskCount = rs.getInt(index++);
						int changedTaskCount = rs.getInt(index++);

						int improvedComparisonCount = rs.getInt(index++);
						int regressedComparisonCount = rs.getInt(index++);
						int unchangedComparisonCount = rs.getInt(index++);

						// 10 tasks with 3 changed leave 7 unchanged.
						int unchangedTaskCount = totalTaskCount - changedTaskCount;
						// 4 improved, 2 regressed and 5 unchanged comparisons total 11; tasks and
						// comparisons are counted separately, so the two totals need not match.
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

		}).whenFinishedLog(s_log, (endTime) -> {
			return MessageFormat.format("[PERF] [WkldAnalysis [{0}]] summarize, time(ms):{1}, retrieved:{2}",
					targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)));
		}).invoke();
	}

	/**
	 * Resolves the scheduler job of a task by id and returns its name in double quotes, throwing
	 * NotFoundException when the task or the job is missing. performTaskAction binds the result in
	 * that quoted form.
	 */
	public static String getJobName(EMConnection targetConn, TargetDetails targetDetails, int taskId) throws SQLException, NotFoundException  {
		StringBuilder jobName = new StringBuilder(60);
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			// The job is matched by owner and by comments equal to the task name; this query reads
			// all_scheduler_jobs and does not check the job name prefix.
			stmt = targetConn.prepareStatement("SELECT j.job_name FROM dba_advisor_tasks t, all_scheduler_jobs j WHERE t.task_id = ? AND j.comments = t.task_name AND j.owner = t.owner ");
			stmt.setInt(1, taskId);
			rs = stmt.executeQuery();
			// No task and no matching job are reported alike, as not found.
			if (!rs.next()) {
				s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Task or job for task {1} was not found", targetDetails.getTargetGuid(), String.valueOf(taskId)));
				throw new NotFoundException("NotAuthorizedOrNotFound", PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));
			}
			// Only the first row is used, and a job named ABC is returned as "ABC".
			jobName.append("\"").append(rs.getString(1)).append("\"");
		} finally {
			JDBCUtil.close(stmt, rs);
		}
		return jobName.toString();
	}
	
	/**
	 * Reads one task and its scheduler job by id (Integer) or by name (String) within the session
	 * user's schema, and rebuilds its type details from the job's schedule. An argument of any
	 * other type leaves both keys null and takes the by-name branch with a null name. Only the
	 * first matching row is used, and no row gives an empty Optional.
	 */
	private static Optional<WorkloadAnalysisTask> getTask(EMConnection targetConn, TargetDetails targetDetails, Object taskIdOrName) throws Exception {
		long startTime = System.nanoTime();
		// The argument's runtime type chooses the key, so the same reader serves both public
		// lookups.
		Integer taskId = taskIdOrName instanceof Integer ? (Integer)taskIdOrName : null;
		String taskName = taskIdOrName instanceof String ? (String)taskIdOrName : null;
		WorkloadAnalysisTask task = null;
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			StringBuilder query = new StringBuilder(1024);
			// The (+) marks make the job side optional, so a task with no WKLD_TASK_ job is still
			// returned with null job columns. The type comes from ORA_EM_PARAM3 without a filter
			// on its value, so tasks of any type match.
			query.append("SELECT t.task_id, t.task_name, t.owner, t.description, t.created, t.last_modified, " +
				"UPPER(p3.parameter_value) as task_type, j.owner AS job_owner, j.job_name, j.state, " +
				"j.last_start_date, j.next_run_date, j.enabled, j.start_date, j.end_date, j.schedule_type, j.repeat_interval " +
			 "FROM dba_advisor_tasks t, dba_advisor_parameters p1, dba_advisor_parameters p3, dba_scheduler_jobs j " +
			 	"WHERE t.advisor_id = 8 " +
			 		"AND p1.parameter_name = 'ORA_EM_PARAM1' " +
			 		"AND p1.parameter_value = 'WLKD_ANALYSIS' " +
			 		"AND p1.task_id = t.task_id " +
			 		"AND p3.parameter_name = 'ORA_EM_PARAM3' " +
			 		"AND j.job_name(+) LIKE 'WKLD_TASK_%' " +
			 		"AND p3.task_id = t.task_id " +
			 		"AND t.task_name = j.comments(+) " +
			 		"AND t.owner = j.owner(+) ");
			// The by-name branch binds the session user as owner, so names only resolve within the
			// connected schema.
			query.append(taskId != null ? "AND t.task_id = ? " : "AND t.owner = ? AND t.task_name = ? ");
			stmt = targetConn.prepareStatement(query.toString());
			int index = 1;
			if (taskId != null) {
				stmt.setInt(index++, taskId);
			} else {
				stmt.setString(index++, targetConn.getUserName());
				stmt.setString(index++, taskName);
			}
			
			rs = stmt.executeQuery();
			
			// Only the first row is read; if several jobs match, the other rows are ignored.
			if (rs.next()) {
				index = 1;
				int qtaskId = rs.getInt(index++);
				String qtaskName = rs.getString(index++);
				String taskOwner = rs.getString(index++);
				String taskDesc = rs.getString(index++);
				Timestamp taskTimeCreated = rs.getTimestamp(index++);
				Timestamp taskTimeUpdated = rs.getTimestamp(index++);
				String iTaskType = rs.getString(index++);
				String jobOwner = rs.getString(index++);
				String jobName = rs.getString(index++);
				String jobIStatus = rs.getString(index++);
				Timestamp jobStarted = rs.getTimestamp(index++);
				Timestamp jobScheduled = rs.getTimestamp(index++);
				Boolean jobIsEnabled = rs.getBoolean(index++);
				Timestamp jobStartTime = rs.getTimestamp(index++);
				Timestamp jobEndTime = rs.getTimestamp(index++);
				String jobScheduleType = rs.getString(index++);
				String repeatInterval = rs.getString(index++);
				
				WorkloadAnalysisTaskJob job = new WorkloadAnalysisTaskJob();
				// jobName is null when the outer join found no job; the job object then stays
				// empty rather than null, which deleteTask relies on when it reads the job's
				// status.
				if (jobName != null) {
					job.setOwner(jobOwner);
					job.setName(jobName);
					job.setJobStatusDisplayName(PerfUtils.getMessageForKey(jobIStatus));
					job.setJobStatusName(jobIStatus);
					job.setIsEnabled(jobIsEnabled);
					job.setTimeStarted(jobStarted);
					job.setTimeScheduled(jobScheduled);
				}
				
				TaskTypeDetails taskTypeDetails = null;
				// For one-time tasks a ONCE job exposes its next run date as the scheduled time,
				// IMMEDIATE carries no time, and any other schedule type is logged while the
				// details are still returned.
				if ("WKLD_ANALYSIS_ONE_TIME".equals(iTaskType)) {
					OneTimeTaskDetails details = new OneTimeTaskDetails();
					details.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
					if ("ONCE".equals(jobScheduleType)) {
						if (jobScheduled != null ) {
							details.setTimeScheduled(PerfUtils.formatDate(jobScheduled));
						}
					} else if (!("IMMEDIATE".equals(jobScheduleType))) {
						s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected schedule type {1} for task {2}.{3}", targetDetails.getTargetGuid(), jobScheduleType, taskOwner, qtaskName));						
					}
					taskTypeDetails = details;
				} else if ("WKLD_ANALYSIS_AUTO".equals(iTaskType)) {
					AutoTaskDetails details = new AutoTaskDetails();
					details.setTaskTypeDisplayName(WorkloadAnalysisUtils.getTaskTypeNLSName(iTaskType));
					// For automatic tasks only CALENDAR schedules are rebuilt: start and end are
					// formatted when present, and the repeat interval text is resolved through
					// CalendarRepeatIntervalGenerator on the same connection. Any other schedule
					// type is logged and the details go back without a schedule.
					if ("CALENDAR".equals(jobScheduleType)) {
						CalendarSchedule schedule = new CalendarSchedule();
						if (jobStartTime != null) {
							schedule.setTimeStart(PerfUtils.formatDate(jobStartTime));
						}
						if (jobEndTime != null) {
							schedule.setTimeEnd(PerfUtils.formatDate(jobEndTime));
						}
						CalendarRepeatTypeDetails repeatTypeDetails = CalendarRepeatIntervalGenerator.resolveRepeatInterval(targetConn, repeatInterval);
						schedule.setRepeatTypeDetails(repeatTypeDetails);			
						details.setSchedule(schedule);
					} else {
						s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected schedule type {1} for task {2}.{3}", targetDetails.getTargetGuid(), jobScheduleType, taskOwner, qtaskName));						
					}
					taskTypeDetails = details;
				} else {
					s_log.error(MessageFormat.format("WlkdAnalysis: [{0}] Unexpected task type {1} for task {2}.{3}", targetDetails.getTargetGuid(), iTaskType, taskOwner, qtaskName));
				}
				
				// The task is built only when a row was found; otherwise task stays null and the
				// empty Optional is returned below.
				task = new WorkloadAnalysisTask();
				task.setId(qtaskId);
				task.setName(qtaskName);
				task.setOwner(taskOwner);
				task.setDescription(taskDesc);
				task.setTimeCreated(taskTimeCreated);
				task.setTimeUpdated(taskTimeUpdated);
				task.setJob(job);
				task.setTaskTypeDetails(taskTypeDetails);
			}
			
			JDBCUtil.close(stmt, rs);
			
			// The elapsed time is computed only when debug logging is enabled.
			if (task == null) {
				if (s_log.isDebugEnabled()) {
					long endTime = System.nanoTime() - startTime;
					s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getTaskResults did not find task, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
				}
				return Optional.empty();
			}
			
			if (s_log.isDebugEnabled()) {
				long endTime = System.nanoTime() - startTime;
				s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] getTask, time(ms):{1}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))));
			}
			
			Optional<WorkloadAnalysisTask> opTask = Optional.of(task);
			
			return opTask;
			
		} finally {
			JDBCUtil.close(stmt, rs);
		}				
	}
	
	private static void deleteAutoGeneratedSTS(EMConnection targetConn, TargetDetails targetDetails, WorkloadAnalysisTask task) throws Exception {
		long startTime = System.nanoTime();
		int deletedAutoGeneratedSTSCount = 0;
		int ignoredAutoGeneratedSTSCount = 0;
		String autoGeneratedDescription = MessageFormat.format("Auto-generated by workload analysis task {0}", task.getName());
		ResultSet rs = null;
		PreparedStatement stmt = null;
		try {
			// The creation-time bound leaves out sets that existed before the task, and the owner
			// bound keeps the search within the task owner's schema.
			stmt = targetConn.prepareStatement("SELECT s.name, s.owner FROM all_sqlset s WHERE s.created >= ? AND s.owner = ? AND s.description LIKE (?)");
			stmt.setTimestamp(1, new Timestamp(task.getTimeCreated().getTime()));
			stmt.setString(2, task.getOwner());
			stmt.setString(3, autoGeneratedDescription + "%");
			rs = stmt.executeQuery();
			// Each row is deleted while the result set is still open on the same connection.
			while (rs.next()) {
				String stsName = rs.getString(1);
				String stsOwner = rs.getString(2);
				// The per-set try keeps a failed deletion from ending the loop.
				try {
					SQLTuningSetService.deleteSqlTuningSet(targetConn, stsOwner, stsName);
					deletedAutoGeneratedSTSCount++;
				} catch (Exception e) {
					s_log.warn(MessageFormat.format("[WkldAnalysis [{0}]] Auto generated sql tuning set can not be deleted {1}.{2}, reason:{3}", targetDetails.getTargetGuid(), stsOwner, stsName, e.getMessage()));
					ignoredAutoGeneratedSTSCount++;
				}
			}
				
			if (s_log.isDebugEnabled()) {
				long endTime = System.nanoTime() - startTime;
				s_log.debug(MessageFormat.format("[PERF] [WkldAnalysis [{0}]] deleteAutoGeneratedSTS, time(ms):{1}, task:{2}, deleted:{3}, ignored:{4}", targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)), String.valueOf(task.getName()), String.valueOf(deletedAutoGeneratedSTSCount), String.valueOf(ignoredAutoGeneratedSTSCount)));
			}
		} finally {
			JDBCUtil.close(stmt, rs);
		}
	}
	
}
