package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskService;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.WorkloadAnalysisInitialTaskDetails;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Task creation base. Will be subclassed by the various task types.
 *
 *
 */
public abstract class CreateTask {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTask.class);

    /**
     * Shared by all instances; it is configured once here, and createInitialTaskDetailsJson sets
     * its inclusion to NON_NULL again before each use.
     */
    private static final ObjectMapper m_mapper = initializeObjectMapper();

    protected final Locale locale;
    protected final EMConnection targetConn;

    // Target information
    protected final TargetDetails targetDetails;

    // Contains the caller user name
    protected final String currentUser;

    // Values passed in during task creation
    protected final CreateWorkloadAnalysisTaskDetails createTaskDetails;

    protected final ResourceBundle rb;

    /**
     * The generated name is capped at MAX_JOB_NAME_LENGTH, so adding the longest prefix ("CHN")
     * still fits within 30 characters.
     */
    protected final String jobName; // Will contain the unique portion name without category suffix
    protected final String program1;
    protected final String program2;
    protected final String program3;

    protected final String chainName; // The name of the JobChain entity

    protected String initialTaskDetails;

    public static final String COMPARE = "COMPARE_";

    // Lengths of the prefixes used for the program and chain names
    protected static final Integer[] JOB_SUBOBJECT_LENGTHS;

    static {
        // Each entry is the length of a prefix put in front of jobName: 2 for S1, S2 and S3, and 3
        // for CHN.
        JOB_SUBOBJECT_LENGTHS = new Integer[4];
        JOB_SUBOBJECT_LENGTHS[0] = "S1".length();
        JOB_SUBOBJECT_LENGTHS[1] = "S2".length();
        JOB_SUBOBJECT_LENGTHS[2] = "S3".length();
        JOB_SUBOBJECT_LENGTHS[3] = "CHN".length();
    }

    // Find the category which has the longest name of the above,
    // and use that to determine the longest allowable job name.
    protected static final int MAX_JOB_NAME_LENGTH = 30 - Collections.max(Arrays.asList(JOB_SUBOBJECT_LENGTHS));

    // The "default of a default"
    protected static final String EMPTY_STEP = "BEGIN NULL; END; ";

    // PARAM1=analysis type (WLKD_ANALYSIS)
    // PARAM3=task type
    // PARAM8=initial task details as JSON
    private static final String CREATE_ANALYSIS_TASK =
        "BEGIN "
      + " ?:=dbms_sqlpa.create_analysis_task(task_name=>?, description=>?); "
      + " dbms_sqlpa.set_analysis_task_parameter(task_name=>?, parameter=>'ORA_EM_PARAM1',value=>?); "
      + " dbms_sqlpa.set_analysis_task_parameter(task_name=>?, parameter=>'ORA_EM_PARAM3',value=>?); "
      + " dbms_sqlpa.set_analysis_task_parameter(task_name=>?, parameter=>'ORA_EM_PARAM8',value=>?); "
      + "END;";

    /**
     * Each program runs one PL/SQL block and is created enabled, so the chain step can run it
     * without a separate enable call.
     */
    protected static final String CREATE_PROGRAM =
    	"BEGIN "
      + "dbms_scheduler.create_program(program_name=>?,"
      + "program_type=>'PLSQL_BLOCK',program_action=>?,enabled=>TRUE); "
      + "END;";

    // Create the chain and enable it
    protected static final String CREATE_CHAIN =
        "BEGIN "
      + "dbms_scheduler.create_chain(chain_name=>?,comments=>?); "
      + "dbms_scheduler.enable(name=>?); "
      + "END;";

    /**
     * Steps are named S1, S2 and S3; the rules in defineRules refer to these exact names.
     */
    protected static final String DEFINE_CHAIN_STEP =
        "BEGIN "
      + "dbms_scheduler.define_chain_step(chain_name=>?,"
      + "step_name=>?,"
      + "program_name=>?); "
      + "END;";

    /**
     * Every rule is bound to chainName, and its condition and action use the step names from
     * defineSteps.
     */
    protected static final String DEFINE_CHAIN_RULE =
        "BEGIN "
      + "dbms_scheduler.define_chain_rule(chain_name=>?,"
      + "condition=>?,"
      + "action=>?,"
      + "comments=>?"
      + "); "
      + "END;";


    /**
     * Constructor
     * @param targetConn Target connection
     * @param targetDetails Target context object
     * @param createTaskDetails Parameters for this task
     */
    public CreateTask(EMConnection targetConn, TargetDetails targetDetails,
            CreateWorkloadAnalysisTaskDetails createTaskDetails)
            throws SQLException {

        this.targetConn = targetConn;
        this.targetDetails = targetDetails;
        this.createTaskDetails = createTaskDetails;

        // The locale comes from the current execution context, so messages from rb are localized
        // for the caller.
        locale = EMExecutionContext.getExecutionContext().getLocale();
        rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);

        currentUser = targetConn.getUserName();

        // Create the job name component and the 4 handles
        jobName = PerfUtils.generateUniqueNameAppendingRandomNumber("WKLD_TASK", MAX_JOB_NAME_LENGTH);
        // Because the prefix plus jobName stays within 30 characters, shorten should leave these
        // names unchanged; the call only guards the 30-character limit.
        program1 = PerfUtils.shorten("S1" + jobName, 30);
        program2 = PerfUtils.shorten("S2" + jobName, 30);
        program3 = PerfUtils.shorten("S3" + jobName, 30);
        chainName = PerfUtils.shorten("CHN" + jobName, 30);

        // Built once here; subclasses can rebuild it through setInitialTaskDetails when their
        // initialization changes the details.
        initialTaskDetails = createInitialTaskDetailsJson(createTaskDetails);
    }

    /**
     * Return the task type (TRACE, SINGLE, etc).
     *
     * @return TaskType value
     */
    protected abstract TaskType getTaskType();

    /**
     * Return the SQL for the 1st step
     * @return SQL String
     */
    protected abstract String getSQLForFirstStep();

    /**
     * Return the SQL for the 2nd step
     * @return SQL String
     */
    protected abstract String getSQLForSecondStep();

    /**
     * Create the Job that runs the chain, after the programs, the chain, its steps and its rules have been defined.
     *
     * @throws SQLException If a SQL problem occurs
     */
    protected abstract void createJob() throws SQLException, IllegalArgumentException;

    /**
     * Creates the workload analysis task by performing create calls to the DB
     * @throws SQLException If a SQL problem occurs
     * @throws ConflictException If the same name already exists
     */
    public void createTask() throws SQLException, ConflictException, IllegalArgumentException {

        // Perform any necessary parameter validations and initializations before creating the task.
        performValidation();

        // Runs after validation and before any database object is created, so a subclass can
        // adjust state first, for example through setInitialTaskDetails.
        performInitialization();

        // Create master entry in dba_advisor_tasks
        createAnalysisTask();

        // Run the advisor execution using job engine
        submitJob();
    }

    /**
     * Rejects the request before anything is created: a metric that is invalid for autonomous
     * database target types, or one whose initial DB version is higher than the target's, raises
     * IllegalArgumentException.
     */
    protected void performValidation() throws SQLException, IllegalArgumentException {
    	for (String metricStr : createTaskDetails.getComparison().getMetricNames())
        {
            ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);

            // Reject comparison metrics that are not supported for this target type
            if (!metric.isValidForAutoDb() && PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()))
            {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}: Comparison metric {2} not supported for {3}",
                        targetDetails.getTargetGuid(), createTaskDetails.getName(), metricStr, targetDetails.getTargetType()));

                    throw new IllegalArgumentException("InvalidParameter",
                                    MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS"), metricStr));
            }

            // A metric with no initial version (null) is allowed on every database version.
            if (metric.getInitialDbVersion() != null && !targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion())) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}: Comparison metric {2} not supported in {3}",
                        targetDetails.getTargetGuid(), createTaskDetails.getName(), metricStr, targetConn.getDBVersion()));
                throw new IllegalArgumentException("InvalidParameter",
                        MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_DB_VERSION"), metricStr,
                                metric.getInitialDbVersion(), targetConn.getDBVersion()));
            }
        }
    }

    /**
     * Subclasses implement this for any pre-requisities needed prior to task creation
     * @throws IllegalArgumentException
     * @throws SQLException
     */
    protected void performInitialization() throws IllegalArgumentException, SQLException {}

    /**
     * Creates the analysis and sets parameters
     * @throws SQLException If a SQL problem occurs
     * @throws ConflictException If the same name already exists
     */
    protected void createAnalysisTask() throws SQLException, ConflictException {
        OracleCallableStatement stmt = null;

        try {
        	String taskNameForSql = createTaskDetails.getNameForSql();
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_ANALYSIS_TASK);
            // The value returned by create_analysis_task is registered only because the call needs
            // it; it is never read.
            stmt.registerOutParameter(1, Types.VARCHAR); // Return code that is ignored

            stmt.setString(2, taskNameForSql);
            stmt.setString(3, getDescription());

            // The task name is bound again for each parameter call, because every positional
            // placeholder needs its own value.
            stmt.setString(4, taskNameForSql);
            stmt.setString(5, "WLKD_ANALYSIS");

            stmt.setString(6,  taskNameForSql);
            stmt.setString(7, getTaskType().getValue());

            stmt.setString(8, taskNameForSql);
            stmt.setString(9, initialTaskDetails);

            stmt.execute();
        } catch (SQLException e) {
            // Oracle error 13607 means a task with this name already exists for the user; it is
            // turned into a ConflictException and every other SQL error is rethrown.
            if (e.getErrorCode() == 13607) {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}.{2} already exists", targetDetails.getTargetGuid(),
                        currentUser, createTaskDetails.getName()));
                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }
            else {
                throw e;
            }
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Get the task description. A blank description is treated the same as null, and the default
     *  description is used instead.
     * @return task description
     */
    protected String getDescription() {
    	String description = StringUtils.isBlank(createTaskDetails.getDescription())
									? getDefaultDescription() : createTaskDetails.getDescription();

    	// Capped at 256 characters; the true flag is passed to shorten as given.
    	return PerfUtils.shorten(description, 256, true);
    }

    /**
     * Get the default description. Implement in the subclass it customized default description is required.
     * @return default description - if null passed in task details is used
     */
    protected String getDefaultDescription() {
    	// Returning null means the task is created with no description when the caller supplies a
    	// blank one.
    	return null;
    }

    /**
     * Create the initial JSON value string for the task.
     * @param createTaskDetails
     */
    protected void setInitialTaskDetails(CreateWorkloadAnalysisTaskDetails createTaskDetails) {
       initialTaskDetails = createInitialTaskDetailsJson(createTaskDetails);
    }

    /**
     * @return JSON string
     */
    protected String getInitialTaskDetails() {
       return initialTaskDetails;
    }

    /**
     * Creates the session setup block of variables.
     *
     * @return SQL for session setup
     */
    protected String getSQLForDeclare() {

        StringBuilder cmd = new StringBuilder(1024);

        // tN holds the task name with its quotes escaped and is declared VARCHAR2(30), so a longer
        // name would fail when the block runs. tS receives the status in getSQLForStatusCheck.
        cmd.append("tN VARCHAR2(30):='")
           .append(PerfUtils.escapeQuote(createTaskDetails.getNameForSql()))
           .append("';")
           .append("tS VARCHAR2(30);"); // Status of the task

        // Create the other clauses only if the resource group is set
        if (!StringUtils.isBlank(createTaskDetails.getResourceGroupName())) {
            // nG and oG are declared only when a resource group is set, to match
            // getSQLForConsumerGroupSwitch, which refers to them only in that case.
            cmd.append("nG VARCHAR2(30):='")
               .append(PerfUtils.escapeQuote(createTaskDetails.getResourceGroupNameForSql()))
               .append("';");
            cmd.append("oG VARCHAR2(30);");
        }

        return cmd.toString();
    }

    /**
     * Launches the consumer group switching mechanism. Will return either empty or the complete block of code
     * needed to switch from one level to the other.
     *
     * @returns SQL string
     */
    protected String getSQLForConsumerGroupSwitch() {

        if (StringUtils.isBlank(createTaskDetails.getResourceGroupName())) {
            return "";
        }
        else {
            // Don't really care about the previous state - we'll just leave it there and not pass it on
            StringBuilder cmd = new StringBuilder(512);

            // The FALSE argument and the WHEN OTHERS handler mean that a failure to switch is only
            // written to dbms_output, and the step continues in the current consumer group.
            cmd.append("BEGIN ")
               .append("dbms_session.switch_current_consumer_group(nG,oG,FALSE); ")
               .append("EXCEPTION ")
               .append("WHEN OTHERS THEN ")
               .append("dbms_output.put_line('Unable to switch to consumer group '||nG||' due to '||sqlerrm")
               .append("||'. Processing will continue using the current consumer group.');")
               .append("END;");

            return cmd.toString();
        }
    }

    /**
     * Returns the generic code used to verify that a job has successfully transitioned into a completed state
     *
     * @return SQL fragment
     */
    protected String getSQLForStatusCheck() {
        StringBuilder cmd = new StringBuilder(512);

        // Ends the enclosing block early, without raising an error, when the task is not
        // COMPLETED; a missing task raises NO_DATA_FOUND.
        cmd.append("SELECT status INTO tS FROM user_advisor_tasks WHERE task_name=tN;")
           .append("IF tS!='COMPLETED' THEN ")
           .append("RETURN;")
           .append("END IF;");

        return cmd.toString();
    }

    /**
     * Compute the DMBS_SQLPA compare parameter list based on what we received from the customer
     *
     * @return SQL fragment
     */
    protected String getCompareParams() {

        // The result is either empty or begins with a comma, so it can be appended directly after
        // the earlier arguments of the compare call. For example, a threshold of 5 gives
        // ",'workload_impact_threshold',5,'sql_impact_threshold',5".
        StringBuilder cmd = new StringBuilder(512);

        Integer changeThreshold = createTaskDetails.getComparison().getChangeThreshold();
        if (changeThreshold != null) {
            // The same threshold applies to the workload and the SQL impact
            cmd.append(",'workload_impact_threshold',").append(changeThreshold)
               .append(",'sql_impact_threshold',").append(changeThreshold);
        }

        return cmd.toString();
    }

    /**
     * Compute the SQL that will be used in the third step, which is a no-op
     *
     * @return a "NULL" string
     */
    protected String getSQLForThirdStep() {
        return EMPTY_STEP;
    }

    /**
     * Define the rules that start and end the steps of the chain
     *
     * @throws SQLException
     */
    protected void defineRules() throws SQLException {
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_RULE);

            // Start step 1 when the chain starts
            stmt.setString(1, chainName);
            // A condition of TRUE makes S1 start as soon as the chain starts.
            stmt.setString(2, "TRUE");
            stmt.setString(3, "START S1");
            stmt.setString(4, "Start step S1");
            stmt.addBatch();

            stmt.clearParameters();

            // On success, start step 2 in the chain
            stmt.setString(1, chainName);
            stmt.setString(2, "S1 SUCCEEDED");
            stmt.setString(3, "START S2");
            stmt.setString(4, "Start step S2");
            stmt.addBatch();

            stmt.clearParameters();

            // On failure, end the chain and return the error code
            stmt.setString(1, chainName);
            stmt.setString(2, "S1 FAILED");
            // The chain ends with S1's error code, so S2 and S3 do not run after S1 fails.
            stmt.setString(3, "END S1.error_code");
            stmt.setString(4, "END with step1 failure");
            stmt.addBatch();

            stmt.clearParameters();

            // On success, start step 3 in the chain
            stmt.setString(1, chainName);
            stmt.setString(2, "S2 SUCCEEDED");
            stmt.setString(3, "START S3");
            stmt.setString(4, "Start step S3");
            stmt.addBatch();

            stmt.clearParameters();

            // On failure, end the chain and return the error code
            stmt.setString(1, chainName);
            stmt.setString(2, "S2 FAILED");
            stmt.setString(3, "END S2.error_code");
            stmt.setString(4, "END with step2 failure");
            stmt.addBatch();

            stmt.clearParameters();

            // If the 3rd step finishes, that's the end of everything.
            stmt.setString(1, chainName);
            // COMPLETED covers both success and failure of S3, so the chain always ends once S3
            // finishes.
            stmt.setString(2, "S3 COMPLETED");
            stmt.setString(3, "END S3.error_code");
            stmt.setString(4, "End the chain");
            stmt.addBatch();

            // And submit the entire batch
            stmt.executeBatch();

        } finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Perform all the necessary steps to launch the create task job: create the programs, the chain,
     * its steps and rules, and then the job. On failure the task is deleted again.
     *
     * @throws SQLException
     * @throws IllegalArgumentException
     */
    private void submitJob() throws SQLException, IllegalArgumentException {

        // The order matters: the programs must exist before steps refer to them, and the chain
        // before its steps and rules are defined. The job is created last so the chain is complete
        // before it can start.
        try {
            // Create all the executables.
            createPrograms();

            // Create the chain and enable it.
            createChain();

            defineSteps();

            // Define all the rules for the chain
            defineRules();

            // Create the job that runs the chain
            createJob();

        }
        catch (Exception e) {
            // Handle task deletion in case there is a failure during job submission, and then throw
            // the original exception
            try {
                // Removes the analysis task created earlier, so a failed submission does not leave
                // a task with no job. A failure here is only logged, so the original exception is
                // still the one thrown.
                SPATaskService.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
            }
            catch (Exception e2) {
                s_log.warn(MessageFormat.format("[WkldAnalysis [{0}]] Unexpected issue when deleting a task after job submission failued: {1}",
                        targetDetails.getTargetGuid(), e2.getMessage()));
            }

            throw e;
        }
    }

    /**
     * The three programs are sent as one batch. Program 3 defaults to the no-op EMPTY_STEP.
     */
    private void createPrograms() throws SQLException, IllegalArgumentException {

        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_PROGRAM);

            // 1. Program for the first step
            stmt.setString(1, program1);
            stmt.setString(2, getSQLForFirstStep());
            stmt.addBatch();

            stmt.clearParameters();

            // 2. Program for the second step
            stmt.setString(1, program2);
            stmt.setString(2, getSQLForSecondStep());
            stmt.addBatch();

            stmt.clearParameters();

            stmt.setString(1, program3);
            stmt.setString(2, getSQLForThirdStep());
            stmt.addBatch();

            // And submit the entire batch
            stmt.executeBatch();

        }
        catch (BatchUpdateException e) {
        	// Oracle error 16612 is turned into LimitExceeded with a localized message. Any other
        	// BatchUpdateException is rethrown.
        	if (e.getErrorCode() == 16612) {
        		s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Action string is too long: task:{1}, taskType:{2}",
        				targetDetails.getTargetGuid(), createTaskDetails.getName(), getTaskType()));

        		String errorMsg = rb.getString("ACTION_TOO_LONG");

        		// The second message text is appended directly after the first one.
        		errorMsg += rb.getString("ACTION_TOO_LONG_UA");

        		throw new IllegalArgumentException("LimitExceeded", errorMsg);
        	}
        	throw e;
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    // Create the job chain around the sub-steps
    private void createChain() throws SQLException {

        OracleCallableStatement stmt = null;

        try {
            // The chain name is bound twice: once to create the chain and once to enable it.
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_CHAIN);
            stmt.setString(1, chainName);
            stmt.setString(2, "Chain for performing workload analyses");
            stmt.setString(3, chainName);

            stmt.execute();
        } finally {
            JDBCUtil.close(stmt);
        }
    }

    private void defineSteps() throws SQLException {

        // Program and chain names are shortened to 30 characters in the constructor
        OracleCallableStatement stmt = null;

        try {
            stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_STEP);
            stmt.setString(1, chainName);
            stmt.setString(2, "S1");
            stmt.setString(3, program1);
            stmt.addBatch();

            stmt.clearParameters();

            stmt.setString(1, chainName);
            stmt.setString(2, "S2");
            stmt.setString(3, program2);
            stmt.addBatch();

            stmt.clearParameters();

            stmt.setString(1, chainName);
            stmt.setString(2, "S3");
            stmt.setString(3, program3);
            stmt.addBatch();

            // Submit these as a single batch as well
            stmt.executeBatch();

        } finally {
            JDBCUtil.close(stmt);
        }
    }

    protected static ObjectMapper initializeObjectMapper() {
		ObjectMapper mapper = new ObjectMapper();
		// Dates are written in UTC with millisecond precision and a literal Z, for example
		// 2000-01-02T03:04:05.678Z. Locale.US keeps the digits independent of the default locale.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		mapper.setDateFormat(df);
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		return mapper;
    }

    private String createInitialTaskDetailsJson(CreateWorkloadAnalysisTaskDetails createTaskDetails) {
        WorkloadAnalysisInitialTaskDetails initialDetails = new WorkloadAnalysisInitialTaskDetails(createTaskDetails);
        // If serialization fails, the empty string is kept, so the task is stored with no initial
        // details instead of the creation failing.
        String json = "";
		try {
			// ensure only NON_NULL properties are converted
			m_mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
			json = m_mapper.writer().writeValueAsString(initialDetails);
		} catch (JsonProcessingException e) {
			s_log.warn(MessageFormat.format("[WkldAnalysis [{0}]] Unexpected issue when creating JSON initial value string for task: {1}. Message: {2}",
			        targetDetails.getTargetGuid(), createTaskDetails.getName(), e.getMessage()));
		}

		// If the JSON string is longer than the max (it shouldn't), then change the value to an empty string
		// and initial values won't be available for the report.
		if (json.length() > 4000) {
		    s_log.warn(MessageFormat.format("[WkldAnalysis [{0}] Resulting JSON from task: {1} exceeds 4000 characters, initial values will not be available.",
                    targetDetails.getTargetGuid(), createTaskDetails.getName()));
		    // Over 4000 characters the value is replaced with an empty string instead of being
		    // truncated, which avoids storing partial JSON.
		    json = "";
		}

		return json;
	}
}
