/*
 * Validates two trials of a SQL Performance Analyzer task and schedules a database Scheduler job
 * that compares them. createExecution first runs performValidation, which reads each trial's
 * execution name and type, stores the names in referenceTrialName and changedTrialName, and checks
 * each requested metric. It then runs submitChainedJob, which creates two programs, a chain, its
 * steps and rules, and finally a job that runs the chain. The first program's PL/SQL block is
 * built from those stored names, so validation must come first. Job, program and chain names all
 * derive from one random name made in the constructor.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.BatchUpdateException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ForbiddenException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateComparisonExecution {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateComparisonExecution.class);
    
    protected final EMConnection targetConn;
    protected final TargetDetails targetDetails;
    protected final SPATaskSummary task;
    protected final Integer referenceTrialId;
    protected final Integer changedTrialId;
    protected final ComparisonDetails comparison;
    protected final String timeScheduled;
    /**
     * Random name of at most MAX_JOB_NAME_LENGTH characters. program1, program2 and chainName are
     * this name with S1, S2 or CHN in front, cut to 30 characters.
     */
    protected final String jobName;
    protected final String program1;
    protected final String program2;
    protected final String chainName;

    /**
     * Set by performValidation and null before it. getSQLForDeclare declares trial_1 and trial_2
     * only when these are non-empty.
     */
    protected String referenceTrialName;
    protected String changedTrialName;

    /**
     * PL/SQL block that does nothing; used as the action of the second chain step.
     */
    protected static final String EMPTY_STEP = "BEGIN NULL; END;";
    
    private static final String JOB_NAME_PREFIX = "SPA_TASK";
    private static final String CHAIN_PREFIX = "CHN";
    private static final String STEP1_PREFIX = "S1";
    private static final String STEP2_PREFIX = "S2";
    /**
     * Lengths of the three prefixes put in front of jobName, which are 2, 2 and 3.
     */
    private static final Integer[] JOB_SUBOBJECT_LENGTHS = { STEP1_PREFIX.length(), STEP2_PREFIX.length(), CHAIN_PREFIX.length() };
    /**
     * 30 minus the longest prefix, so 30 - 3 = 27. A job name of up to 27 characters plus "CHN"
     * then fits in 30 characters.
     */
    private static final int MAX_JOB_NAME_LENGTH = 30 - Collections.max(Arrays.asList(JOB_SUBOBJECT_LENGTHS));
    
    /**
     * Bind 1 is the program name and bind 2 is the PL/SQL action. The program is enabled when it
     * is created.
     */
    private static final String CREATE_PROGRAM = 
            "BEGIN dbms_scheduler.create_program(program_name=> ?," +
            "program_type =>'PLSQL_BLOCK', " +
            "program_action => ?, " +
            "enabled => TRUE); " +
            "END;";

    /**
     * The chain name is bound twice, at positions 1 and 3, because the same block creates the
     * chain and then enables it.
     */
    private static final String CREATE_CHAIN = 
            "BEGIN dbms_scheduler.create_chain(chain_name => ?, comments=> ?); " +
            "dbms_scheduler.enable(name => ? ); " +
            "END;";

    private static final String DEFINE_CHAIN_STEP = 
            "BEGIN dbms_scheduler.define_chain_step( " +
            "chain_name => ?, " +
            "step_name => ?, " +
            "program_name => ?); " +
            "END;";

    /**
     * Binds are chain, condition, action and comment. defineRules sends four of these in one
     * batch.
     */
    private static final String DEFINE_CHAIN_RULE = 
            "BEGIN dbms_scheduler.define_chain_rule( " +
            "chain_name => ?, " +
            "condition => ?, " +
            "action => ?, " + 
            "comments => ?); " +
            "END;";

    /**
     * Returns at most one row for a task id and execution id. Column 2 is the internal execution
     * type string.
     */
    protected static final String SELECT_TASK_EXECUTION_BY_ID = 
            "SELECT e.execution_name, e.execution_type " +
            "FROM dba_advisor_executions e " +
            "WHERE e.task_id  = ? " +
            "AND e.execution_id = ? ";

    /**
     * Same columns as the query above, but matched on execution name instead of execution id.
     */
    protected static final String SELECT_TASK_EXECUTION_BY_NAME = 
            "SELECT e.execution_name, e.execution_type " +
            "FROM dba_advisor_executions e " +
            "WHERE e.task_id  = ? " +
            "AND e.execution_name = ? ";

    /**
     * Stores the inputs and derives every scheduler object name once, so all later calls refer to
     * the same objects. A null timeScheduled makes createJob leave out start_date.
     */
    public CreateComparisonExecution(
            EMConnection targetConn,
            TargetDetails targetDetails,
            SPATaskSummary task,
            Integer referenceTrialId,
            Integer changedTrialId,
            ComparisonDetails comparison,
            String timeScheduled
            ) {

        this.targetConn = targetConn;
        this.targetDetails = targetDetails;
        this.task = task;
        this.referenceTrialId = referenceTrialId;
        this.changedTrialId = changedTrialId;
        this.comparison = comparison;
        this.timeScheduled = timeScheduled;
        // The length limit leaves room for the longest prefix, so the shorten calls below should
        // not need to cut anything.
        this.jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(JOB_NAME_PREFIX, MAX_JOB_NAME_LENGTH);
        this.program1 = PerfUtils.shorten(STEP1_PREFIX + jobName, 30);
        this.program2 = PerfUtils.shorten(STEP2_PREFIX + jobName, 30);
        this.chainName = PerfUtils.shorten(CHAIN_PREFIX + jobName, 30);
    }

    /**
     * Validation must run before submission because it fills in the trial names that the step-one
     * PL/SQL uses.
     */
    protected void createExecution() throws Exception {
        performValidation();
        submitChainedJob();
    }

    /**
     * Both lookups run before any metric check, so a missing or invalid trial is reported before a
     * bad metric. Every failure surfaces as an exception and nothing is created on the database.
     */
    protected void performValidation() throws Exception {
        ExecutionDetails referenceTrialDetails = getExecutionDetails(referenceTrialId);
        ExecutionDetails comparedTrialDetails = getExecutionDetails(changedTrialId);

        referenceTrialName = referenceTrialDetails.getExecutionName();
        changedTrialName = comparedTrialDetails.getExecutionName();
        
        validateComparisonMetrics(referenceTrialDetails.getExecutionType(), comparedTrialDetails.getExecutionType());
    }
    
    /**
     * Looks up the trial under the current task and returns its name and type. It throws
     * IllegalArgumentException when no row exists or when the trial is itself a comparison run.
     */
    protected ExecutionDetails getExecutionDetails(Integer trialId) throws SQLException, ForbiddenException, IllegalArgumentException {
        
        ExecutionDetails executionDetails;
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Initialize db objects
            stmt = targetConn.prepareStatement(SELECT_TASK_EXECUTION_BY_ID);
            stmt.setInt(1, task.getId());
            // setInt takes an int, so a null trialId fails here when it is unboxed.
            stmt.setInt(2, trialId);
            rs = stmt.executeQuery();
            // An empty result ends here with the error code RelatedResourceNotAuthorizedOrNotFound
            // and a message naming the trial and owner.task.
            if (! rs.next()) {
                s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} was not found for task {2}.{3}",
                        String.valueOf(trialId), targetDetails.getTargetGuid(), task.getOwner(), task.getName()));
                throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound", PerfUtils.getMessageForKey(
                        "TRIAL_EXECUTION_NOT_FOUND", String.valueOf(trialId), 
                        PerfUtils.prepForDisplay(task.getOwner()), PerfUtils.prepForDisplay(task.getName())));
            }
            
            // Just using the internal value of the execution type, since all we need to establish is
            //  whether the type is equal to COMPARE PERFORMANCE
            String executionName = rs.getString(1);
            // The type is decoded from the internal string in column 2. Only the
            // COMPARE_PERFORMANCE case matters to the check below.
            ExecutionType executionType = ExecutionType.fromInternalValue(rs.getString(2));
            executionDetails = new ExecutionDetails(executionName, executionType);
            
            // Cannot compare if this execution is a Comparison itself
            if (ExecutionType.COMPARE_PERFORMANCE.equals(executionType)) {
                s_log.error(MessageFormat.format("[SPA [{0}]] Trial {1} is invalid for comparison as its execution type is {2}",
                        targetDetails.getTargetGuid(), String.valueOf(trialId), ExecutionType.COMPARE_PERFORMANCE.getValue()));
                // Rejects the trial with InvalidParameter because a comparison run cannot be
                // compared again.
                throw new IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("INVALID_TRIAL_FOR_COMPARE", String.valueOf(trialId),
                                executionType.getValue()));
            }
            return executionDetails;

        } finally {
            // close result set, prepared statement
            JDBCUtil.close(stmt, rs);
        }
    }
    
    /**
     * Checks every requested metric in order and throws on the first one that fails. An empty
     * metric list passes without any check.
     */
    protected void validateComparisonMetrics(ExecutionType trialOneExecutionType, ExecutionType trialTwoExecutionType) throws IllegalArgumentException {
        for (String metricStr : comparison.getMetricNames()) {
            ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);
            // Some metrics are not allowed for autonomous databases
            if (! metric.isValidForAutoDb() && PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType())) {
                s_log.error(MessageFormat.format("[SPA [{0}]] Comparison metric {1} is invalid when using autonomous databases", targetDetails.getTargetGuid(),
                        metricStr));
                throw new IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS", metricStr));
            }
            // Only based on the version of the database on which the SPA task runs
            if (metric.getInitialDbVersion() != null && ! targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion())) {
                s_log.error(MessageFormat.format("[SPA [{0}]] Comparison metric {1} is invalid for database version {2}",
                        targetDetails.getTargetGuid(), metricStr, targetConn.getDBVersion()));
                throw new IllegalArgumentException("InvalidParameter", 
                        PerfUtils.getMessageForKey("INVALID_COMPARISON_METRIC_FOR_DB_VERSION", metricStr,
                                metric.getInitialDbVersion(), targetConn.getDBVersion()));
            }
            // The remaining checks against the two trials' execution types are done by
            // SPAUtils.validateComparisonMetric.
            SPAUtils.validateComparisonMetric(metric, trialOneExecutionType, trialTwoExecutionType);
        }
    }

    /*
     *  1. create programs
     *  2. create chain
     *  3. define steps
     *  4. define rules
     *  5. create and enable job
     */
    protected void submitChainedJob() throws SQLException, IllegalArgumentException {

        createPrograms();
        createChain();
        defineSteps();
        defineRules();
        createJob();
    }

    /**
     * Builds one anonymous block: the DECLARE section, then one execute_analysis_task call per
     * metric inside BEGIN and END. Two metrics, for example, give two calls in the same block.
     */
    protected String getSQLForFirstStep() {
        StringBuilder cmd = new StringBuilder(4000);
        // For each metric, create an execution in PL/SQL block
        cmd.append(getSQLForDeclare());
        cmd.append("BEGIN ");
        cmd.append(getSQLForCompare(referenceTrialName, changedTrialName));
        cmd.append("END;");

        return cmd.toString();
    }

    /**
     * Protected, so a subclass can supply a real second step. Here it is the no-op block.
     */
    protected String getSQLForSecondStep() {
        // Currently we do nothing in second step
        return EMPTY_STEP;
    }

    /**
     * Declares the PL/SQL variables that the compare and status-check snippets refer to by name.
     * Task name, owner and trial names are quote-escaped because they are embedded as string
     * literals.
     */
    protected String getSQLForDeclare() {

        StringBuilder cmd = new StringBuilder(1024);

        cmd.append("DECLARE ");
        // task name and owner needed for every execution
        cmd.append("tname VARCHAR2(30):='").append(PerfUtils.escapeQuote(task.getName())).append("';");
        cmd.append("towner VARCHAR2(30):='").append(PerfUtils.escapeQuote(task.getOwner())).append("';");
        cmd.append("last_status VARCHAR2(30);");

        // COMPARE PERFORMANCE is needed since we'll do each metric in a separate execution
        cmd.append("cp VARCHAR2(21):='COMPARE PERFORMANCE';");

        // execution names and comparison metric values
        cmd.append("en1 VARCHAR2(16):='EXECUTION_NAME1';");
        cmd.append("en2 VARCHAR2(16):='EXECUTION_NAME2';");
        cmd.append("cm VARCHAR2(18):='COMPARISON_METRIC';");

        // A trial name that is null or empty leaves its variable undeclared.
        if (!StringUtils.isEmpty(referenceTrialName)) {
            cmd.append("trial_1 VARCHAR2(30):='").append(PerfUtils.escapeQuote(referenceTrialName)).append("';");
        }

        if (!StringUtils.isEmpty(changedTrialName)) {
            cmd.append("trial_2 VARCHAR2(30):= '").append(PerfUtils.escapeQuote(changedTrialName)).append("';");
        }

        return cmd.toString();
    }

    /**
     * Reads the task status into last_status and leaves the block unless it is COMPLETED. It
     * depends on tname, towner and last_status from getSQLForDeclare.
     */
    protected String getSQLForStatusCheck() {

        StringBuilder cmd = new StringBuilder(512);
        cmd.append("SELECT status INTO last_status FROM dba_advisor_tasks ")
        .append("WHERE task_name = tname AND owner = towner; ")
        .append("IF last_status != 'COMPLETED' THEN ")
        .append("RETURN;").append("END IF;");

        return cmd.toString();
    }

    /**
     * For each metric, upper-cased, appends a COMPARE PERFORMANCE execution. Its name is the
     * metric plus the current time, cut to 30 characters. For example, metric buffer_gets with
     * params {A=1} gives arglist(en1, trial_1, en2, trial_2, cm, 'BUFFER_GETS', 'A', '1').
     */
    protected String getSQLForCompare(String trialOneName, String trialTwoName) {

        // Built once and appended to every metric's call, so all executions share the same extra
        // parameters.
        String execParams = getExecParams(comparison.getExecParams());

        StringBuilder cmd = new StringBuilder(4000);
        for (String imetric : comparison.getMetricNames()) {
            imetric = imetric.toUpperCase();

            cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ")
            .append("execution_type => cp, ")
            .append("execution_name => '").append(PerfUtils.generateUniqueNameAppendingCurrentTime(imetric, 30)).append("', ")
            .append("execution_params => dbms_advisor.arglist(en1, ").append("trial_1").append(", en2, ")
            .append("trial_2").append(", ").append("cm, '").append(imetric).append("'")
            .append(execParams).append("));");

        }
        return cmd.toString();
    }

    /**
     * Turns the map into name/value pairs, each starting with a comma so it can follow the metric
     * pair. A null map gives an empty string. {X=null} gives ", 'X',  null" and {X=y} gives ",
     * 'X',  'y'". The pair order follows the map's iteration order.
     */
    protected String getExecParams(Map<String, String> params) {
        StringBuilder cmd = new StringBuilder(512);
        if (params != null) {
            params.entrySet().forEach(p -> {
                cmd.append(", '").append(PerfUtils.escapeQuote(String.valueOf(p.getKey()))).append("', ");
                if (p.getValue() == null) {
                    cmd.append(" null");
                }
                else {
                    cmd.append(" '").append(PerfUtils.escapeQuote(p.getValue())).append("'");
                }
            });
        }
        return cmd.toString();
    }

    /**
     * Create two PL/SQL program objects from the actions specified in two methods.
     * 
     * @throws SQLException
     * @throws IllegalArgumentException
     */
    private void createPrograms() throws SQLException, IllegalArgumentException {
        OracleCallableStatement stmt = null;

        String firstStep = getSQLForFirstStep();
        String secondStep = getSQLForSecondStep();

        // The full PL/SQL is logged at warn level, but only when debug logging is enabled.
        if (s_log.isDebugEnabled()) {
            s_log.warn("CreateComparison.createPrograms (Step 1): " + firstStep);
            s_log.warn("CreateComparison.createPrograms (Step 2): " + secondStep);
        }

        try {
            // Both programs are sent in one batch. clearParameters between the rows keeps the
            // first row's binds from carrying over.
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_PROGRAM);

            stmt.setString(1, program1);
            stmt.setString(2, firstStep);
            stmt.addBatch();
            stmt.clearParameters();

            stmt.setString(1, program2);
            stmt.setString(2, secondStep);
            stmt.addBatch();
            stmt.executeBatch();
        } catch (BatchUpdateException e) {
            // Only Scheduler error 16612 (action string too long) becomes a client error; every
            // other BatchUpdateException is rethrown.
            if (e.getErrorCode() == 16612) {// 16612: action string is too long
                s_log.error(MessageFormat.format("[SPA [{0}] Action string is too long: task:{1}",
                        targetDetails.getTargetGuid(), task.getName()));
                String errorMsg = PerfUtils.getMessageForKey("ACTION_TOO_LONG");
                // The client message joins two keyed texts, one stating the limit and one for the
                // user.
                errorMsg += PerfUtils.getMessageForKey("ACTION_TOO_LONG_UA");

                throw new IllegalArgumentException("LimitExceeded", errorMsg);
            }
            throw e;
        } finally {

            JDBCUtil.close(stmt);
        }
    }

    /**
     * Creates the chain and enables it in one call. Steps and rules are added to it afterwards.
     */
    private void createChain() throws SQLException {
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_CHAIN);

            stmt.setString(1, chainName);
            stmt.setString(2, "Chain for creating one-off task execution");
            stmt.setString(3, chainName);

            stmt.execute();
        } finally {

            JDBCUtil.close(stmt);
        }

    }

    /**
     * The step names are the literal prefixes S1 and S2. The rule conditions and actions in
     * defineRules refer to these exact names.
     */
    private void defineSteps() throws SQLException {
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_STEP);
            stmt.setString(1, chainName);
            stmt.setString(2, STEP1_PREFIX);
            stmt.setString(3, program1);
            stmt.addBatch();

            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, STEP2_PREFIX);
            stmt.setString(3, program2);
            stmt.addBatch();
            stmt.executeBatch();

        } finally {

            JDBCUtil.close(stmt);
        }
    }

    /**
     * Four rules are sent in one batch. TRUE starts S1. S1 SUCCEEDED starts S2. S1 FAILED ends the
     * chain with S1's error code. S2 COMPLETED ends it with S2's error code, so the chain always
     * stops after S2.
     */
    private void defineRules() throws SQLException {

        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_RULE);

            stmt.setString(1, chainName);
            stmt.setString(2, "TRUE");
            stmt.setString(3, "START S1");
            stmt.setString(4, "Start step S1");
            stmt.addBatch();

            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, "S1 SUCCEEDED");
            stmt.setString(3, "START S2");
            stmt.setString(4, "Start step S2");
            stmt.addBatch();

            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, "S1 FAILED");
            stmt.setString(3, "END S1.error_code");
            stmt.setString(4, "END with step1 failure");
            stmt.addBatch();

            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, "S2 COMPLETED");
            stmt.setString(3, "END S2.error_code");
            stmt.setString(4, "End the chain");
            stmt.addBatch();
            stmt.executeBatch();

        } finally {

            JDBCUtil.close(stmt);
        }
    }

    private void createJob() throws SQLException {

        // Built at run time because the start_date clause is optional. That clause has no
        // placeholder, so the three bind positions stay the same either way.
        StringBuilder sql = new StringBuilder(500);

        sql.append("BEGIN ");
        sql.append("dbms_scheduler.create_job(");
        sql.append("job_name => ?,");
        sql.append("job_type => 'CHAIN',");
        sql.append("job_action => ?,");

        if (timeScheduled != null) {
            String startDate = MessageFormat.format("TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')", PerfUtils.escapeQuote(timeScheduled));

            sql.append("start_date => ").append(startDate).append(",");
        }

        // auto_drop FALSE keeps the job defined after it has run. Without start_date, the job's
        // start is left to the Scheduler default.
        sql.append("auto_drop => FALSE,");
        sql.append("comments => ?,");
        sql.append("enabled => TRUE);");

        sql.append("END;");

        OracleCallableStatement stmt = null;
        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());

            stmt.setString(1, jobName);
            stmt.setString(2, chainName);
            // The job's comment is the task name.
            stmt.setString(3, task.getName());

            stmt.execute();

        } finally {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Inner class holding the name and type of one trial as read from dba_advisor_executions.
     */
    protected class ExecutionDetails {
        String executionName;
        ExecutionType executionType;
        
        ExecutionDetails(String executionName, ExecutionType executionType) {
            this.executionName = executionName;
            this.executionType = executionType;
        }
        
        protected String getExecutionName() {
            return executionName;
        }
        
        protected ExecutionType getExecutionType() {
            return executionType;
        }
    }
}
