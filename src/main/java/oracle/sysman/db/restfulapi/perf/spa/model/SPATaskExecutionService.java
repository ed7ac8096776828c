/*
 * Backs the SQL Performance Analyzer REST operations on one task of a target database: creating
 * trials and comparisons, listing trials and execution parameters, pre-filling create-like forms,
 * and fetching comparison reports as XML. Public methods pass a lambda to PerfUtils.withTargetConn
 * or withTargetConnNoReturn, which supplies the target connection, and most chain whenFinishedLog
 * to log elapsed milliseconds. Validation runs before the data queries: task presence, then
 * execution existence and kind through validateExecExists, and for reports the database version
 * and metric name. Database errors, whether raised as SQLException or embedded in report XML, are
 * mapped to REST exceptions by throwExceptionForErrorCode.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.NotFoundException;
import oracle.sysman.db.restfulapi.perf.common.pojo.DbTargetAuth;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonReport;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.db.restfulapi.perf.spa.pojo.Metric;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAComparisonCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecParamSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPAExecSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATrialCreateLike;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * <p>SPA TaskExecutionService Service Provider -- from target Repository</p>
 *
 */
@SuppressWarnings("java:S2072")
public class SPATaskExecutionService extends SPABaseService {

    /**
     * Shared logger for the timing messages built in whenFinishedLog callbacks, the debug timings
     * of the report methods, and the error and warn lines written just before exceptions are
     * thrown.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(SPATaskExecutionService.class);

    /**
     * One mapper is reused by createLikeTrial to turn the JSON text stored in the ORA_EM_PARAM10
     * execution parameter into a list of InitParam. It is not configured anywhere in this class,
     * so default Jackson settings apply.
     */
    private static final ObjectMapper m_mapper = new ObjectMapper();

    /* Report request format:
       /orarep/sqlpa/<report type>?task_id=<task id>&execution_id=<execution id>&object_id=<object_id>&user_metric=<metric>
       report type: compare_summary, compare_sql
    */
    private static final String COMPARE_SUMMARY = "/orarep/sqlpa/compare_summary?task_id=%d&execution_id=%d";
    /**
     * Used by getReportRequest for a SQL-level report requested without a metric name. The two %d
     * receive the task id and the comparison id, and %s receives the object id string as given.
     */
    private static final String COMPARE_SQL_USING_OBJECT_ID = "/orarep/sqlpa/compare_sql?task_id=%d&execution_id=%d&object_id=%s";
    /**
     * Used by getReportRequest for a SQL-level report requested with a metric name, so the
     * statement is looked up by sql_id instead of object_id; the &user_metric part is appended
     * afterwards.
     */
    private static final String COMPARE_SQL_USING_SQL_ID = "/orarep/sqlpa/compare_sql?task_id=%d&execution_id=%d&sql_id=%s";

    // Example error:
    //    <mesg type="oraerr">ORA-20001: Compare summary report generation not supported prior to 12.2</mesg>
    private static final String ERROR_XML = "<mesg type=\"oraerr\">ORA-";

    // When SPA reports were introduced
    public static final String REPORT_SUPPORTED_VERSION = "12.2";

    // When user_metric was introduced to SPA reports.
    public static final String REPORT_METRIC_NAME_SUPPORTED_VERSION = "21.0";

    /**
     * Creates a trial execution in an existing task. Inside the connection lambda the checks run
     * in a fixed order: advisor privileges, task existence for this target type, and then
     * ownership of the task by the connected user. CreateTrialExecution is built and its
     * createExecution called only after all three pass. A failing check throws out of the lambda,
     * so nothing is created. Nothing is returned; the whenFinishedLog message reports the target
     * GUID and elapsed milliseconds.
     */
    public static void createTrial(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        CreateTrialDetails execDetails) throws Exception {

        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Validate that the task exists and the user is the owner
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            // Ownership is compared against the name of the connected user, so a user who can see
            // the task but does not own it is stopped here, before anything is written.
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            // The task summary returned by validation is passed on instead of the raw id, so the
            // execution builder receives the task that was just confirmed to exist.
            CreateTrialExecution exec = new CreateTrialExecution(targetConn, targetDetails, task, execDetails);
            exec.createExecution();
        }).whenFinishedLog(s_log, endTime ->
            MessageFormat.format("[PERF] [SPA [{0}]] createTrial, time(ms):{1}",
                targetDetails.getTargetGuid(),
                String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
        .invoke();
    }

    /**
     * Creates a comparison execution between two trials of a task, using the same privilege,
     * task-existence and ownership checks as createTrial before CreateComparisonExecution is
     * built. The reference trial id, changed trial id, comparison settings and scheduled time are
     * unpacked from the request and passed through unchecked. The Integer ids are not tested for
     * null here.
     */
    public static void createComparison(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        CreateComparisonDetails execDetails) throws Exception {

        PerfUtils.withTargetConnNoReturn(dbTargetCreds, targetConn -> {
            Integer referenceTrialId = execDetails.getReferenceTrialId();
            Integer changedTrialId = execDetails.getChangedTrialId();
            ComparisonDetails comparison = execDetails.getComparison();
            String execTimeScheduled = execDetails.getTimeScheduled();

            PerfUtils.validateHasAdvisorPrivs(targetConn);

            // Validate that the task exists and the user is the owner
            SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
            SPAUtils.validateIsTaskOwner(targetConn.getUserName(), task.getOwner());

            CreateComparisonExecution exec =
                new CreateComparisonExecution(
                    targetConn, targetDetails, task, referenceTrialId, changedTrialId, comparison, execTimeScheduled);
            exec.createExecution();
        }).whenFinishedLog(s_log, endTime ->
            MessageFormat.format("[PERF] [SPA [{0}]] createComparison, time(ms):{1}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime))))
        .invoke();
    }

    /**
     * Lists the trials of a task: completed executions of any type other than COMPARE PERFORMANCE,
     * sorted by execution name. Only task presence is checked, not ownership. A task with no
     * completed trials yields an empty list, not an error.
     */
    public static List<SPAExecSummary> listTrials(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId) throws Exception {
        // The list is declared outside the lambda so the whenFinishedLog callback can report how
        // many rows were read; the lambda fills and returns this same object.
        List<SPAExecSummary> trials = new ArrayList<>();

        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Throws when the task is absent for this target type, so an unknown task id gives
                // an error rather than an empty list.
                SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);

                // The status filter drops trials that have not completed, and the type filter
                // drops every comparison.
                stmt = targetConn.prepareStatement(
                    "SELECT e.execution_id, e.execution_name, e.description, e.execution_type "
                        + "FROM dba_advisor_executions e "
                        + "WHERE e.task_id  = ? "
                        + "AND e.status = 'COMPLETED' "
                        + "AND e.execution_type != 'COMPARE PERFORMANCE' "
                        + "ORDER BY e.execution_name");

                stmt.setInt(1, taskId);
                rs = stmt.executeQuery();

                Integer id;
                String name;
                String description;
                String execTypeName;

                while (rs.next()) {
                    id = rs.getInt(1);
                    name = rs.getString(2);
                    description = rs.getString(3);
                    execTypeName = rs.getString(4);

                    SPAExecSummary trial = new SPAExecSummary();
                    trial.setId(id);
                    trial.setName(name);
                    trial.setDescription(description);
                    trial.setExecTypeName(execTypeName);
                    // The internal type name is kept for callers and is also mapped to a
                    // translated display name, so each summary carries both forms.
                    trial.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(execTypeName));
                    trials.add(trial);
                }
            } finally {
                // Closing in finally releases the statement and cursor even when validation or the
                // query throws.
                JDBCUtil.close(stmt, rs);
            }
            return trials;
        }).whenFinishedLog(s_log, endTime ->
            MessageFormat.format("[PERF] [SPA [{0}]] listTrials time(ms):{1}, task:{2}, retrieved:{3}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                String.valueOf(taskId), String.valueOf((trials != null) ? trials.size() : 0)))
        .invoke();
    }

    /**
     * Lists the user-facing parameters of one execution. isTrial chooses both the kind of
     * execution validateExecExists accepts and the whitelist of parameter names: trial settings
     * such as SQL_LIMIT and DATABASE_LINK, or comparison thresholds such as SQL_IMPACT_THRESHOLD.
     * Parameters whose value is UNUSED are dropped, so an execution that set none of the listed
     * ones yields an empty list. The query imposes no ordering.
     */
    public static List<SPAExecParamSummary> listExecParams(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int execId,
        boolean isTrial) throws Exception {
        List<SPAExecParamSummary> params = new ArrayList<>();

        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Validate task and execution exist.
                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
                // An id that exists but is of the other kind, such as a comparison id with isTrial
                // true, gets the same not-found error as a missing id.
                validateExecExists(targetConn, targetDetails, task, execId, isTrial);

                // Both variants join parameters to the execution on task id and execution name,
                // because the parameter view is matched by name while the request carries the
                // numeric execution id.
                stmt = targetConn.prepareStatement(
                    isTrial
                    ? (
                         "SELECT p.parameter_name, p.parameter_type, p.parameter_value, p.description "
                         + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p "
                         + "WHERE e.task_id = ? "
                         + "AND e.execution_id = ? "
                         + "AND p.task_id = e.task_id "
                         + "AND p.execution_name = e.execution_name "
                         + "AND p.parameter_value <> 'UNUSED' "
                         + "AND p.parameter_name IN ("
                         + "'APPLY_CAPTURED_COMPILENV',"
                         + "'DISABLE_MULTI_EXEC',"
                         + "'EXECUTE_FULLDML',"
                         + "'LOCAL_TIME_LIMIT',"
                         + "'NUM_ROWS_TO_FETCH',"
                         + "'SQL_LIMIT',"
                         + "'SQL_PERCENTAGE',"
                         + "'TEST_EXECUTE_DOP',"
                         + "'DATABASE_LINK'"
                         + ")")
                    : (
                        "SELECT p.parameter_name, p.parameter_type, p.parameter_value, p.description "
                        + "FROM dba_advisor_executions e, dba_advisor_exec_parameters p "
                        + "WHERE e.task_id = ? "
                        + "AND e.execution_id = ? "
                        + "AND p.task_id = e.task_id "
                        + "AND p.execution_name = e.execution_name "
                        + "AND p.parameter_value <> 'UNUSED' "
                        + "AND p.parameter_name IN ("
                        + "'COMPARE_RESULTSET',"
                        + "'PLAN_LINES_COMPARISON',"
                        + "'SQL_IMPACT_THRESHOLD',"
                        + "'METRIC_DELTA_THRESHOLD',"
                        + "'WORKLOAD_IMPACT_THRESHOLD'"
                        + ")"));

                // Placeholder 1 is the task id and placeholder 2 the execution id; both query
                // variants share this order.
                stmt.setInt(1, taskId);
                stmt.setInt(2, execId);
                rs = stmt.executeQuery();

                String iname;
                String type;
                String value;
                String description;

                while (rs.next()) {
                    iname = rs.getString(1);
                    type = rs.getString(2);
                    value = rs.getString(3);
                    description = rs.getString(4);

                    SPAExecParamSummary param = new SPAExecParamSummary();
                    // The label is a message lookup keyed by the internal parameter name, while
                    // the raw name is kept alongside it.
                    param.setDisplayName(PerfUtils.getMessageForKey(iname));
                    param.setName(iname);
                    param.setType(type);
                    param.setValue(value);
                    param.setDescription(description);
                    params.add(param);
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return params;
        }).whenFinishedLog(s_log, endTime ->
            MessageFormat.format("[PERF] [SPA [{0}]] listExecParams time(ms):{1}, task:{2}, exec:{3}, retrieved:{4}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                String.valueOf(taskId), String.valueOf(execId), String.valueOf((params != null) ? params.size() : 0)))
        .invoke();
    }

    /**
     * Builds pre-filled data for a new trial modelled on an existing one. Step 1 copies the source
     * trial's description, execution type, database link and stored init parameters under a newly
     * generated name. Step 2 looks for comparisons in which the source trial was the changed trial
     * and, if there are any, adds their reference trial and comparison metrics. No trial is
     * created here; only the form data is returned.
     */
    public static SPATrialCreateLike createLikeTrial(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int trialId) throws Exception {

        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            SPATrialCreateLike createLikeDetails = new SPATrialCreateLike();

            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Validate task and execution exist and the current user can view it
                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
                // Passing true means a comparison id is rejected as not found, so only trials can
                // be copied.
                validateExecExists(targetConn, targetDetails, task, trialId, true);

                //
                // Step 1: retrieve trial parameters and use for new trial
                //

                TrialDetails newTrial = new TrialDetails();

                // The inner joins need both a DATABASE_LINK row and an ORA_EM_PARAM10 row for the
                // trial; if either is absent no row comes back and the else branch below throws,
                // even though the trial itself exists.
                stmt = targetConn.prepareStatement(
                    "SELECT e.execution_name, e.description, e.execution_type,"
                        + " p1.parameter_value as dblink,"
                        + " p2.parameter_value as initparams"
                        + " FROM dba_advisor_executions e, dba_advisor_exec_parameters p1, dba_advisor_exec_parameters p2"
                        + " WHERE e.task_id = ? AND e.execution_id = ?"
                        + " AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name"
                        + " AND p1.parameter_name = 'DATABASE_LINK'"
                        + " AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name"
                        + " AND p2.parameter_name = 'ORA_EM_PARAM10'");
                stmt.setInt(1, taskId);
                stmt.setInt(2, trialId);
                rs = stmt.executeQuery();

                // Only the first row is read; an empty result leads to the not-found error.
                if (rs.next()) {
                    String originalName = rs.getString(1);
                    String description = rs.getString(2);
                    String execTypeName = rs.getString(3);
                    String dbLink = rs.getString(4);
                    String initParams = rs.getString(5);
                    String execType = SPAUtils.getExecutionTypeNLSName(execTypeName);

                    // Generate unique name for new trial, making sure the name is not too long
                    String newTrialName = PerfUtils.generateUniqueNameAppendingCurrentTime(originalName, 30);

                    newTrial.setName(newTrialName);
                    newTrial.setDescription(description);
                    // The id of the new trial is left unset; only the name, description and type
                    // are carried over.
                    newTrial.setExecTypeName(execTypeName);
                    newTrial.setExecTypeDisplayName(execType);

                    // UNUSED, compared without regard to case, is treated as no link and leaves
                    // dbLink unset; any other value, including null, is copied.
                    if (!"UNUSED".equalsIgnoreCase(dbLink)) {
                        newTrial.setDbLink(dbLink);
                    }

                    // The same UNUSED rule applies to the stored init-parameter JSON.
                    if (!"UNUSED".equalsIgnoreCase(initParams)) {
                        // decode the JSON list of init params
                        try {
                            List<InitParam> initParameters = m_mapper.readValue(initParams, new TypeReference<List<InitParam>>() {});
                            createLikeDetails.setInitParams(initParameters);
                        } catch (Exception e) {
                            // Malformed JSON only produces a warning and leaves the init params
                            // unset, so the rest of the create-like data is still returned.
                            s_log.warn(MessageFormat.format("[SPA [{0}]] Trial {1}: Invalid initParamJson: {2}, {3}",
                                targetDetails.getTargetGuid(), String.valueOf(trialId), initParams, e.getMessage()));
                        }
                    }
                } else {
                    s_log.error(MessageFormat.format(
                        "[SPA [{0}]] Did not find details for trial {1}, task:{2}.{3}",
                        targetDetails.getTargetGuid(), String.valueOf(trialId), task.getOwner(), task.getName()));
                    // Reached when the trial row or either of its two parameter rows is missing;
                    // the exception does not say which one.
                    throw new NotFoundException("NotAuthorizedOrNotFound",
                            PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(trialId)));
                }
                // Set before step 2, so the new trial is in the result whether or not a reference
                // trial is found.
                createLikeDetails.setNewTrial(newTrial);

                // The step 1 statement and cursor are closed here because the same variables are
                // reassigned for step 2. The finally block sees only the last pair, so without
                // this call the first statement would stay open.
                JDBCUtil.close(stmt, rs);

                //
                // Step 2: retrieve the reference trial and metrics of the latest comparison that used this trial
                //

                TrialDetails referenceTrial = null;
                // Both stay null unless step 2 returns a row; the null metrics list acts as the
                // first-row marker in the loop.
                List<Metric> metrics = null;

                // The CTE takes the highest reference trial id among comparisons whose
                // EXECUTION_NAME2 names the source trial. The outer query returns one row per
                // comparison that pairs that reference trial with the source trial, carrying its
                // COMPARISON_METRIC. Example: comparisons (ref 3, changed 7, metric A), (ref 5,
                // changed 7, metric B) and (ref 5, changed 7, metric C) give 5 from the CTE and
                // rows for B and C only.
                stmt = targetConn.prepareStatement(
                    "WITH reference_trial AS ("
                    + " SELECT MAX(p1e.execution_id) AS execution_id"
                    + " FROM dba_advisor_executions e, dba_advisor_exec_parameters p1,"
                    + " dba_advisor_exec_parameters p2,"
                    + " dba_advisor_executions p1e,"
                    + " dba_advisor_executions p2e"
                    + " WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE'"
                    + " AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name"
                    + " AND p1.parameter_name = 'EXECUTION_NAME1'"
                    + " AND p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value"
                    + " AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name"
                    + " AND p2.parameter_name = 'EXECUTION_NAME2'"
                    + " AND p2e.task_id = e.task_id AND p2e.execution_id = ?"
                    + " AND p2e.execution_name = p2.parameter_value"
                    + ")"
                    + " SELECT p1e.execution_id as reference_trial_id,"
                    + " p1e.execution_name as reference_trial_name,"
                    + " p1e.description as reference_trial_desc,"
                    + " p1e.execution_type as reference_trial_exec_type,"
                    + " p3.parameter_value as comparison_metric"
                    + " FROM dba_advisor_executions e, dba_advisor_exec_parameters p1,"
                    + " dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p3,"
                    + " dba_advisor_executions p1e,"
                    + " dba_advisor_executions p2e,"
                    + " reference_trial r"
                    + " WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE'"
                    + " AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name"
                    + " AND p1.parameter_name = 'EXECUTION_NAME1'"
                    + " AND p1e.task_id = e.task_id AND p1e.execution_id = r.execution_id"
                    + " AND p1e.execution_name = p1.parameter_value AND p1e.execution_id = r.execution_id"
                    + " AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name"
                    + " AND p2.parameter_name = 'EXECUTION_NAME2'"
                    + " AND p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value"
                    + " AND p2e.execution_id = ?"
                    + " AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name"
                    + " AND p3.parameter_name = 'COMPARISON_METRIC'");

                // Binds 1 and 2 serve the CTE and binds 3 and 4 the outer query; each pair takes
                // the task id and then the trial id.
                stmt.setInt(1, taskId);
                stmt.setInt(2, trialId);
                stmt.setInt(3, taskId);
                stmt.setInt(4, trialId);
                rs = stmt.executeQuery();

                String imetric;

                while (rs.next()) {
                    // The first row builds the reference trial from columns 1 to 4, which repeat
                    // on every row because all rows share that reference trial; later rows only
                    // add metrics.
                    if (metrics == null) {
                        referenceTrial = new TrialDetails();
                        referenceTrial.setId(rs.getInt(1));
                        referenceTrial.setName(rs.getString(2));
                        referenceTrial.setDescription(rs.getString(3));

                        String iExecType = rs.getString(4);
                        String execType = SPAUtils.getExecutionTypeNLSName(iExecType);
                        referenceTrial.setExecTypeName(iExecType);
                        referenceTrial.setExecTypeDisplayName(execType);

                        metrics = new ArrayList<>();
                    }

                    imetric = rs.getString(5);
                    // Each metric carries its internal value and a translated name. Rows are not
                    // merged, so two comparisons with the same metric list it twice.
                    Metric metric = new Metric(imetric, SPAUtils.getComparisonMetricNLSName(imetric));
                    metrics.add(metric);
                }
                // With no matching comparison, the reference trial and metrics stay unset and the
                // result holds only the new trial; unlike step 1, this is not an error.
                if (referenceTrial != null) {
                    createLikeDetails.setReferenceTrial(referenceTrial);
                    createLikeDetails.setMetrics(metrics);
                }

            } finally {
                JDBCUtil.close(stmt, rs);
            }

            return createLikeDetails;
        }).whenFinishedLog(s_log, endTime ->
            MessageFormat.format("[PERF] [SPA [{0}]] createLikeTrial time(ms):{1}, task:{2}, exec:{3}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                String.valueOf(taskId), String.valueOf(trialId)))
        .invoke();
    }

    /**
     * Builds pre-filled data for a new comparison between two given trials. Both ids are first
     * validated as trials of the task. Each comparison that has referenceTrialId as
     * EXECUTION_NAME1 and changedTrialId as EXECUTION_NAME2 then adds one COMPARISON_METRIC row,
     * and the reference trial details are taken from the first row. If no such comparison exists
     * the call fails with a not-found error, unlike step 2 of createLikeTrial.
     */
    public static SPAComparisonCreateLike createLikeComparison(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int referenceTrialId,
        int changedTrialId) throws Exception {

        return PerfUtils.withTargetConn(dbTargetCreds, targetConn -> {
            SPAComparisonCreateLike createLikeDetails = new SPAComparisonCreateLike();

            TrialDetails referenceTrial = null;
            List<Metric> metrics = null;

            ResultSet rs = null;
            PreparedStatement stmt = null;
            try {
                // Validate task and execution exist and the current user can view it
                SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId);
                validateExecExists(targetConn, targetDetails, task, referenceTrialId, true);
                // Each id is checked on its own, so either one being a comparison or missing stops
                // the call before the query runs.
                validateExecExists(targetConn, targetDetails, task, changedTrialId, true);

                stmt = targetConn.prepareStatement(
                    "SELECT p1e.execution_id as reference_trial_id,"
                    + " p1e.execution_name as reference_trial_name,"
                    + " p1e.description as reference_trial_desc,"
                    + " p1e.execution_type as reference_trial_exec_type,"
                    + " p3.parameter_value as comparison_metric"
                    + " FROM dba_advisor_executions e, dba_advisor_exec_parameters p1,"
                    + " dba_advisor_exec_parameters p2, dba_advisor_exec_parameters p3,"
                    + " dba_advisor_executions p1e,"
                    + " dba_advisor_executions p2e"
                    + " WHERE e.task_id = ? AND e.execution_type = 'COMPARE PERFORMANCE'"
                    + " AND p1.task_id = e.task_id AND p1.execution_name = e.execution_name"
                    + " AND p1.parameter_name = 'EXECUTION_NAME1'"
                    + " AND p1e.task_id = e.task_id AND p1e.execution_name = p1.parameter_value"
                    + " AND p1e.execution_id = ?"
                    + " AND p2.task_id = e.task_id AND p2.execution_name = e.execution_name"
                    + " AND p2.parameter_name = 'EXECUTION_NAME2'"
                    + " AND p2e.task_id = e.task_id AND p2e.execution_name = p2.parameter_value"
                    + " AND p2e.execution_id = ?"
                    + " AND p3.task_id = e.task_id AND p3.execution_name = e.execution_name"
                    + " AND p3.parameter_name = 'COMPARISON_METRIC'");

                // The two trial ids are bound in reference, changed order. Swapping them would
                // search for comparisons in the opposite direction.
                stmt.setInt(1, taskId);
                stmt.setInt(2, referenceTrialId);
                stmt.setInt(3, changedTrialId);
                rs = stmt.executeQuery();

                String imetric;
                while (rs.next()) {
                    if (metrics == null) {
                        referenceTrial = new TrialDetails();
                        referenceTrial.setId(rs.getInt(1));
                        referenceTrial.setName(rs.getString(2));
                        referenceTrial.setDescription(rs.getString(3));

                        String iExecType = rs.getString(4);
                        referenceTrial.setExecTypeName(iExecType);
                        referenceTrial.setExecTypeDisplayName(SPAUtils.getExecutionTypeNLSName(iExecType));

                        metrics = new ArrayList<>();
                    }

                    imetric = rs.getString(5);
                    Metric metric = new Metric(imetric, SPAUtils.getComparisonMetricNLSName(imetric));
                    metrics.add(metric);
                }
                // metrics stays null only when no row matched, so this test decides between
                // returning data and raising the not-found error.
                if (metrics != null) {
                    if (referenceTrial != null) {
                        createLikeDetails.setReferenceTrial(referenceTrial);
                        createLikeDetails.setMetrics(metrics);
                    }
                } else {
                    s_log.error(MessageFormat.format(
                        "[SPA [{0}]] Did not find details for referenceTrial:{1}, changedTrial:{2}, task:{3}",
                        targetDetails.getTargetGuid(), String.valueOf(referenceTrialId), String.valueOf(changedTrialId), String.valueOf(taskId)));
                    // The owner and task name go through prepForDisplay before they are placed in
                    // the message; the ids are plain numbers.
                    throw new NotFoundException("NotAuthorizedOrNotFound",
                        PerfUtils.getMessageForKey(
                            "COMPARISON_EXECUTION_NOT_FOUND",
                            String.valueOf(referenceTrialId),
                            String.valueOf(changedTrialId),
                            PerfUtils.prepForDisplay(task.getOwner()),
                            PerfUtils.prepForDisplay(task.getName())));
                }
            } finally {
                JDBCUtil.close(stmt, rs);
            }
            return createLikeDetails;
        }).whenFinishedLog(s_log, endTime ->
            MessageFormat.format("[PERF] [SPA [{0}]] createLikeComparison time(ms):{1}, task:{2}, referenceTrial:{3}, changedTrial:{4}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                String.valueOf(taskId), String.valueOf(referenceTrialId), String.valueOf(changedTrialId)))
        .invoke();
    }

    //
    // Simple controller for getting the summary report of a comparison.  Reports may only be retrieved for comparisons.
    //
    public static ComparisonReport getComparisonReport(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int comparisonId,
        String metricName) throws Exception {
        // Passes true for isSPATaskContext. The overload below passes null for objectId and sqlId,
        // which makes getReportRequest build a compare_summary request.
        return getComparisonReport(dbTargetCreds, targetDetails, taskId, comparisonId, metricName, true);
    }

    /**
     * Fetches the compare_summary report of a comparison as XML text wrapped in a
     * ComparisonReport. isSPATaskContext is forwarded to validateTaskPresent through getReportXml.
     * The content can be empty when the database returned no row, because validateReportXml
     * accepts empty reports.
     */
    public static ComparisonReport getComparisonReport(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int comparisonId,
        String metricName,
        boolean isSPATaskContext) throws Exception {

        // Timing is taken here rather than through whenFinishedLog because this method holds no
        // connection; getReportXml opens its own.
        long startTime = System.nanoTime();

        String reportXml = getReportXml(
            dbTargetCreds, targetDetails, taskId, comparisonId, metricName, null, null, isSPATaskContext);

        ComparisonReport report = new ComparisonReport();
        report.setFormat("XML");
        report.setContent(reportXml);

        // The elapsed time and content length are computed only when debug logging is on.
        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;
            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getComparisonReport time(ms):{1}, task:{2}, exec:{3}, metricName:{4}, reportLength:{5}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                String.valueOf(taskId), String.valueOf(comparisonId), metricName, String.valueOf(report.getContent().length())));
        }

        return report;
    }

    //
    // Controller to get a SQL report for the comparison.  Only the identifier parameters are sanity checked here;
    // the database validates that the object is part of the comparison.
    //
    public static ComparisonReport getSqlComparisonReport(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int comparisonId,
        String objectId,
        String sqlId,
        String metricName) throws Exception {
        // Uses the same default as the summary overload: isSPATaskContext is true.
        return getSqlComparisonReport(dbTargetCreds, targetDetails, taskId, comparisonId, objectId, sqlId, metricName, true);
    }

    /**
     * Fetches a SQL-level comparison report. The required identifier depends on metricName: with a
     * non-blank metric the statement is found by sqlId, otherwise by a numeric objectId, which
     * matches the branch getReportRequest takes. Only presence and form are checked; whether the
     * identifier belongs to the comparison is left to the database, whose errors are mapped by
     * throwExceptionForErrorCode. Example: objectId "35" with no metric passes and becomes
     * object_id=35 in the request.
     */
    public static ComparisonReport getSqlComparisonReport(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int comparisonId,
        String objectId,
        String sqlId,
        String metricName,
        boolean isSPATaskContext) throws Exception {

        long startTime = System.nanoTime();

        // These checks run before getReportXml opens a connection, so a missing or non-numeric
        // identifier fails without touching the database.
        if (!StringUtils.isBlank(metricName)) {
            // If metricName is provided, the report is looked up by sqlId
            PerfUtils.validateRequiredParameter("sqlId", sqlId);
        } else {
            // Otherwise, the objectId is a NUMBER
            PerfUtils.validateRequiredIntegerParameter("objectId", objectId, true);
        }

        String reportXml = getReportXml(
            dbTargetCreds, targetDetails, taskId, comparisonId, metricName, objectId, sqlId, isSPATaskContext);

        ComparisonReport report = new ComparisonReport();
        report.setFormat("XML");
        report.setContent(reportXml);

        if (s_log.isDebugEnabled()) {
            long endTime = System.nanoTime() - startTime;

            s_log.debug(MessageFormat.format("[PERF] [SPA [{0}]] getSqlComparisonReport time(ms):{1}, task:{2}, exec:{3}, objectId:{4}, metricName:{5}, reportLength:{6}",
                targetDetails.getTargetGuid(), String.valueOf(TimeUnit.NANOSECONDS.toMillis(endTime)),
                String.valueOf(taskId), String.valueOf(comparisonId), String.valueOf(objectId), metricName, String.valueOf(reportXml.length())));
        }

        return report;
    }

    //
    // Helpers
    //

    // Validates that a given trial or comparison exists as part of the task.  isTrial indicates whether
    // to validate that it is a trial (true) or a comparison (false).
    private static String validateExecExists(
        EMConnection targetConn,
        TargetDetails targetDetails,
        SPATaskSummary task,
        int execId,
        boolean isTrial) throws Exception {

        // Stays null until a row is read, and is returned only when the type check passes.
        String execName = null;

        // Validate task and execution exist and the current user can view it
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // The lookup uses the id from the validated task summary, so the execution must belong
            // to that task.
            stmt = targetConn.prepareStatement("SELECT e.execution_name, e.execution_type FROM dba_advisor_executions e WHERE e.task_id  = ? AND e.execution_id = ? ");
            stmt.setInt(1, task.getId());
            stmt.setInt(2, execId);

            rs = stmt.executeQuery();
            if (rs.next()) {
                execName = rs.getString(1);
                String execTypeStr = rs.getString(2);

                // Validate that the execution is the correct type - ie trial/comparison vs. comparison/trial
                ExecutionType execType = ExecutionType.fromInternalValue(execTypeStr);
                // A trial is any execution whose type is not COMPARE_PERFORMANCE, and a comparison
                // is exactly that type. For example, isTrial false with a trial id falls through
                // to the not-found error below.
                if ((isTrial && execType != ExecutionType.COMPARE_PERFORMANCE)
                    || (!isTrial && execType == ExecutionType.COMPARE_PERFORMANCE)) {
                    return execName;
                }
            }

            // Reached both when the row is missing and when the type does not match, so callers
            // get the same exception in either case.
            s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} was not found for task {2}",
                targetDetails.getTargetGuid(), String.valueOf(execId), String.valueOf(task.getId())));
            throw new NotFoundException("NotAuthorizedOrNotFound",
                PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(execId)));
        } finally {
            JDBCUtil.close(stmt, rs);
        }
    }

    // Validates if metricName is supported for the version.  Only supported if
    // db version >= REPORT_METRIC_NAME_SUPPORTED_VERSION.  Result in an exception
    // if not supported, or if it isn't valid.
    private static void validateMetricName(EMConnection targetConn, String targetGuid, String metricName)
            throws oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {

        // A blank value covers null, empty and whitespace-only text; any of these means the report
        // is requested without user_metric.
        if (StringUtils.isBlank(metricName)) {
            // valid if not set
            return;
        }

        // On a database below this version, any non-blank metric name is rejected, even a valid
        // one.
        boolean isMetricNameSupported = targetConn.isVersionEqualOrHigher(REPORT_METRIC_NAME_SUPPORTED_VERSION);
        if (!isMetricNameSupported) {
            s_log.error(MessageFormat.format("[SPA [{0}]] {1} parameter is not supported for database version {2}",
                targetGuid, "metricName", targetConn.getDBVersion()));

            // The fully qualified name selects the package's own IllegalArgumentException instead
            // of java.lang's, which is otherwise in scope by default.
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
                PerfUtils.getMessageForKey("INVALID_PARAMETER_FOR_DB_VERSION", "metricName", REPORT_METRIC_NAME_SUPPORTED_VERSION));
        }

        // Make sure metricName is one of the supported internal values:
        ComparisonMetric.fromInternalValue(metricName);
    }

    /**
     * Carries out the database work for both report kinds inside one target connection. Checks run
     * in this order: database version, task presence (honouring isSPATaskContext), that
     * comparisonId names a comparison, and the metric name. The request string is then passed to
     * dbms_report.get_report. Only SQLException is caught and mapped by error code; the validation
     * exceptions propagate unchanged. The returned text goes through validateReportXml before it
     * is handed back.
     */
    private static String getReportXml(
        DbTargetAuth.Creds dbTargetCreds,
        TargetDetails targetDetails,
        int taskId,
        int comparisonId,
        String metricName,
        String objectId,
        String sqlId,
        boolean isSPATaskContext) throws Exception {

        return PerfUtils.withTargetConn(
            dbTargetCreds,
            targetConn -> {
                // Starts empty, so a query that returns no row yields an empty report, which
                // validateReportXml logs but does not reject.
                String reportXml = "";

                ResultSet rs = null;
                PreparedStatement stmt = null;
                try {
                    // The version test comes first, so an older database gets a ConflictException
                    // before any task or execution query is run.
                    boolean isReportSupported = targetConn.isVersionEqualOrHigher(REPORT_SUPPORTED_VERSION);
                    if (!isReportSupported) {
                        s_log.error(MessageFormat.format(
                            "[SPA [{0}]] report is not supported for database version {1}",
                            targetDetails.getTargetGuid(), targetConn.getDBVersion()));
                        throw new ConflictException("IncorrectState",
                                PerfUtils.getMessageForKey("INVALID_ENDPOINT_FOR_DB_VERSION", REPORT_SUPPORTED_VERSION));
                    }

                    // Validate task and execution exist and the current user can view it
                    SPATaskSummary task = SPAUtils.validateTaskPresent(targetConn, targetDetails.getTargetType(), taskId, isSPATaskContext);
                    // false restricts this to comparisons; a trial id gets the not-found error,
                    // since reports are produced only for comparisons.
                    validateExecExists(targetConn, targetDetails, task, comparisonId, false /*isTrial = false*/);

                    // Validate metricName as part of retrieving the report
                    validateMetricName(targetConn, targetDetails.getTargetGuid(), metricName);

                    String reportRequest = getReportRequest(taskId, comparisonId, metricName, objectId, sqlId);

                    // The request path is bound as a parameter rather than concatenated into the
                    // SQL text.
                    stmt = targetConn.prepareStatement("SELECT dbms_report.get_report(?) FROM DUAL");
                    stmt.setString(1, reportRequest);
                    rs = stmt.executeQuery();

                    if (rs.next()) {
                        reportXml = rs.getString(1);
                    }
                } catch (SQLException e) {
                    int errorCode = e.getErrorCode();
                    // throwExceptionForErrorCode throws on every path, so after a SQLException
                    // control never reaches validateReportXml.
                    throwExceptionForErrorCode(errorCode, taskId, comparisonId, e);
                } finally {
                    JDBCUtil.close(stmt, rs);
                }

                // Runs after the finally block has closed the statement, since the checks need
                // only the returned string.
                validateReportXml(reportXml, targetDetails, taskId, comparisonId, metricName, objectId, sqlId);

                return reportXml;
            }).invoke();
    }

    /**
     * Builds the dbms_report request path in one of three shapes. It is compare_summary when
     * objectId and sqlId are both blank, compare_sql by object_id when either is set and
     * metricName is empty, and compare_sql by sql_id when either is set and metricName is not
     * empty. A non-empty metricName adds &user_metric to every shape. Example: task 12, comparison
     * 4, objectId "35" and no metric give
     * /orarep/sqlpa/compare_sql?task_id=12&execution_id=4&object_id=35; metric M with sqlId "abc"
     * gives the same prefix with sql_id=abc&user_metric=M.
     */
    private static String getReportRequest(
        int taskId,
        int comparisonId,
        String metricName,
        String objectId,
        String sqlId) {

        // Doing an AND on both conditions here, but if you want user_metric but didn't give a SQL id,
        // you will end up getting a compare_summary back, which should be the right thing
        boolean isSqlReport = (!StringUtils.isBlank(objectId) || !StringUtils.isBlank(sqlId));
        boolean isSqlReportWithUserMetric = (isSqlReport && !StringUtils.isEmpty(metricName));

        // 200 is only the initial capacity; a longer request grows the builder.
        StringBuilder reportRequest = new StringBuilder(200);
        reportRequest.append(
            (!isSqlReport)
            ? String.format(COMPARE_SUMMARY, taskId, comparisonId)
            : (
                (!isSqlReportWithUserMetric)
                ? String.format(COMPARE_SQL_USING_OBJECT_ID, taskId, comparisonId, objectId)
                : String.format(COMPARE_SQL_USING_SQL_ID, taskId, comparisonId, sqlId)))
            .append((!StringUtils.isEmpty(metricName)) ? ("&user_metric=" + metricName) : "");

        return reportRequest.toString();
    }

    // SQL Performance Analyzer compare_report does not throw errors - instead, it just
    // returns a "<mesg type="oraerr">ORA-20001: something happened</mesg>".  We need to
    // process that accordingly.  Also check for empty reports.
    //
    // Example error:
    //    <mesg type="oraerr">ORA-20001: Compare summary report generation not supported prior to 12.2</mesg>
    private static final void validateReportXml(
        String reportXml,
        TargetDetails targetDetails,
        int taskId,
        int comparisonId,
        String metricName,
        String objectId,
        String sqlId) throws Exception {

        // StringUtils.isEmpty treats null and "" alike, so both are logged and then accepted
        // without an exception.
        if (StringUtils.isEmpty(reportXml)) {
            s_log.error(MessageFormat.format("[SPA [{0}]] Empty report, task:{1}, exec:{2}, metricName:{3}, objectId:{4}, sqlId:{5}",
                targetDetails.getTargetGuid(), String.valueOf(taskId), String.valueOf(comparisonId), metricName, String.valueOf(objectId), sqlId));
            // Empty report returned - just return for now
        } else if (reportXml.startsWith(ERROR_XML)) {
            // Only text that begins with the error tag is treated as an error; any other non-empty
            // text is returned as the report.
            s_log.error(MessageFormat.format("[SPA [{0}]] Unexpected error retrieving report, task:{1}. exec:{2}, metricName:{3}, objectId:{4}, sqlId:{5}, reportXml:{6}",
                targetDetails.getTargetGuid(), String.valueOf(taskId), String.valueOf(comparisonId), metricName, objectId, sqlId, reportXml));

            // In this case, we need to parse the error and create the proper exception.
            // Easiest way to handle these is to extract the error code, and decide the
            // best exception to throw.
            int errorCode = getErrorCode(targetDetails, reportXml);

            // Throw an exception with valid mapping, or a generic one on default:
            throwExceptionForErrorCode(errorCode, taskId, comparisonId, new Exception(MessageFormat.format(
                "Unexpected error when retrieving report: {0}", reportXml)));
        }
    }

    /**
     * Reads the number between the ERROR_XML prefix and the first colon. In the example above
     * validateReportXml, the text after the prefix starts "20001: Compare...", so the substring is
     * "20001" and the result is 20001. That code matches none of the mapped cases, so the
     * passed-in generic exception is thrown. Returns 0 when there is no colon or when the text
     * before it is not an integer.
     */
    private static int getErrorCode(
        TargetDetails targetDetails,
        String reportXml) {
        int errorCode;

        // Extract error code assuming ERROR_XML + ####: contents + </mesg>
        String errorCodeStr = reportXml.substring(ERROR_XML.length());
        int colonIndex = errorCodeStr.indexOf(":");

        // indexOf returns -1 when there is no colon, leaving nothing to parse, so this falls back
        // to 0 just as a parse failure does.
        if (colonIndex >= 0) {
            errorCodeStr = errorCodeStr.substring(0, colonIndex);
            try {
                errorCode = Integer.parseInt(errorCodeStr);
            } catch (NumberFormatException e) {
                errorCode = 0;
            }
        } else {
            errorCode = 0;
        }

        // 0 marks a code that could not be read; no case in throwExceptionForErrorCode uses it, so
        // such a report ends in the generic exception.
        if (errorCode == 0) {
            // didn't find error code in report xml
            s_log.error(MessageFormat.format("[SPA [{0}]] Unable to find errorCode in reportXml:{1}",
                targetDetails.getTargetGuid(), reportXml));
        }

        return errorCode;
    }

    // Throws specific exceptions for expected errors.  Defaults to throwing whatever
    // error was passed in.
    private static void throwExceptionForErrorCode(
        int errorCode,
        int taskId,
        int comparisonId,
        Exception e) throws Exception {

        // Every branch throws, so the method never returns normally, and getReportXml and
        // validateReportXml rely on that. The codes are compared as plain integers, whether taken
        // from SQLException.getErrorCode or parsed by getErrorCode. The two not-found cases differ
        // only in which id the message names.
        switch (errorCode) {
        // task not found
        case 13666:
            throw new NotFoundException("NotAuthorizedOrNotFound",
                    PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(taskId)));

        // execution not found
        case 13667:
            throw new NotFoundException("NotAuthorizedOrNotFound",
                    PerfUtils.getMessageForKey("RESOURCE_NOT_FOUND", String.valueOf(comparisonId)));

        // invalid report object id
        case 13650:
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException(
                    "InvalidParameter", PerfUtils.getMessageForKey("INVALID_REPORT_OBJECT_ID"));

        // invalid report sql id
        case 13797:
            throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException(
                    "InvalidParameter", PerfUtils.getMessageForKey("INVALID_REPORT_SQL_ID"));

        // On the SQLException path e is the original database exception; on the report-XML path it
        // is a new Exception whose message holds the whole report text.
        default:
            // no known error mapping; rethrow the given exception
            throw e;
        }
    }
}
