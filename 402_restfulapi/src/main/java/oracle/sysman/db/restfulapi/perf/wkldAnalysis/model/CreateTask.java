/*
 * Creates a workload analysis task on a target database through dbms_sqlpa, then builds a
 * DBMS_SCHEDULER chain that runs it in two steps. createTask fixes the order: validate the
 * comparison metrics, run the subclass initialization hook, create the advisor task, then create
 * two programs, a chain, its steps and its rules, and finally the job through the subclass's
 * createJob. Subclasses supply the task type and the PL/SQL for each step, and can build that
 * PL/SQL from the protected fragment builders here (declarations, consumer-group switch, status
 * check, comparison parameters). If building any scheduler object fails, the advisor task is
 * deleted and the original exception is rethrown.
 */
package oracle.sysman.db.restfulapi.perf.wkldAnalysis.model;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.SPATaskService;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo.CreateWorkloadAnalysisTaskDetails;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public abstract class CreateTask
{
    /**
     * Logging variable.
     */
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTask.class);
    
    protected final Locale locale;
    
    protected final EMConnection targetConn;
    protected final TargetDetails targetDetails;

    protected final String currentUser;
    
    protected final CreateWorkloadAnalysisTaskDetails createTaskDetails;
    
    protected final ResourceBundle rb;
    
    /**
     * Shared stem of every scheduler object for this task. program1, program2 and chainName each
     * put a prefix in front of it, so all of them carry the same random suffix.
     */
    protected final String jobName;
    
    /**
     * Program run by chain step S1, with its action taken from getSQLForFirstStep; program2 does
     * the same for step S2 with getSQLForSecondStep.
     */
    protected final String program1;
    
    protected final String program2; 
    
    protected final String chainName; 
    
    /**
     * Compare portion of name
     */
    public static final String COMPARE = "COMPARE_";
    
    /**
     * Used to generate the job name. Job names and chain names are limited to 30 bytes.
     */
    public static final String JOB_NAME_PREFIX = "WKLD_TASK";
    
    /**
     * Used to generate the chain name. Job names and chain names are limited to 30 bytes.
     */
    private static final String CHAIN_PREFIX = "CHN";
    
    /**
     * Used to generate the program name (step 1). Job names and chain names are limited to 30 bytes.
     */
    private static final String STEP1_PREFIX = "S1";
    
    /**
     * Used to generate the program name (step 2). Job names and chain names are limited to 30 bytes.
     */
    private static final String STEP2_PREFIX = "S2";
    
    /**
     * The lengths of the 3 prefixes used when constructing the scheduler objects
     * (jobs, chains, programs, and steps) that are necessary for a task execution
     */
    private static final Integer[] JOB_SUBOBJECT_LENGTHS = (new Integer[]{ STEP1_PREFIX.length(), STEP2_PREFIX.length(), CHAIN_PREFIX.length()});
    
    /**
     * The maximum number of characters an execution job name can have
     */
    private static final int MAX_JOB_NAME_LENGTH = 30 - ((Integer) Collections.max(Arrays.asList(JOB_SUBOBJECT_LENGTHS))).intValue();

    /**
     * Create task function to create the task given the task name and it's user defined parameters
     */
    private static final String CREATE_ANALYSIS_TASK =
        "BEGIN " +
        "   ? := dbms_sqlpa.create_analysis_task(task_name => ?, description => ?); " +
        "  dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM1', value => ?); " +
        "  dbms_sqlpa.set_analysis_task_parameter(task_name => ?, parameter => 'ORA_EM_PARAM3', value => ?); " +
        "END;";
    
    /**
     * Create program action string, which is used in the chain step
     */
    protected static final String CREATE_PROGRAM =
        "BEGIN " + 
        "  dbms_scheduler.create_program(program_name=> ?, " +
        "         program_type =>'PLSQL_BLOCK', " +
        "         program_action => ?, " +
        "         enabled => TRUE); " +
        "END;";
    
    /**
     * Create chain string
     */
    protected static final String CREATE_CHAIN =
        "BEGIN " +
        "  dbms_scheduler.create_chain(chain_name => ?, comments => ?); " +
        "  dbms_scheduler.enable(name => ? ); " +
        "END;";
    
    /**
     * Define chain step string
     */
    protected static final String DEFINE_CHAIN_STEP =
        "BEGIN " +
        "  dbms_scheduler.define_chain_step( " + 
        "   chain_name => ?,  " +
        "   step_name => ?,  " + 
        "   program_name => ?); " +
        "END;"; 
    
    /**
     * Define chain rule string
     */
    protected static final String DEFINE_CHAIN_RULE =
        "BEGIN " +
        "  dbms_scheduler.define_chain_rule( " + 
        "   chain_name => ?,  " +
        "   condition => ?,  " + 
        "   action => ?,  " +
        "   comments => ?); " +
        "END;";
    
    /**
     * All object names are fixed here, once per instance, because the fields are final; calling
     * createTask twice on one instance would reuse the same names.
     */
    public CreateTask(EMConnection targetConn, TargetDetails targetDetails,
                      CreateWorkloadAnalysisTaskDetails createTaskDetails)
        throws SQLException
    {
        this.targetConn = targetConn;
        this.targetDetails = targetDetails;
        this.createTaskDetails = createTaskDetails;
        
        // The locale comes from the request's execution context, so the validation and limit
        // messages read from rb are in the caller's language.
        locale = EMExecutionContext.getExecutionContext().getLocale();
        rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
        
        // The connecting user owns the advisor task. It appears in log text, in the towner
        // declaration and in the cleanup delete in submitJob.
        currentUser = targetConn.getUserName();
        
        // MAX_JOB_NAME_LENGTH is 30 minus the longest prefix. The prefixes have lengths 2, 2 and
        // 3, so it is 27: a 27-character job name gives S1 and S2 names of 29 characters and a
        // chain name of exactly 30, the stated limit.
        jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(JOB_NAME_PREFIX, MAX_JOB_NAME_LENGTH);
        program1 = PerfUtils.shorten(STEP1_PREFIX + jobName, 30);
        program2 = PerfUtils.shorten(STEP2_PREFIX + jobName, 30);
        chainName = PerfUtils.shorten(CHAIN_PREFIX + jobName, 30);
    }
    
    /**
     * The value of this type is stored in the task parameter ORA_EM_PARAM3 by createAnalysisTask
     * and appears in the over-long-action log message.
     */
    protected abstract TaskType getTaskType();
    
    /**
     * Becomes the action of a PLSQL_BLOCK program in createPrograms, so it must be a complete
     * PL/SQL block.
     */
    protected abstract String getSQLForFirstStep();
    
    protected abstract String getSQLForSecondStep();
    
    /**
     * Called last in submitJob, once the programs, chain, steps and rules exist. An exception from
     * it triggers the advisor-task cleanup there.
     */
    protected abstract void createJob() throws SQLException, IllegalArgumentException;
    
    /**
     * Public entry point. Each step runs only if the previous one returned normally. Validation
     * only reads, so a rejected request changes nothing in the database. The advisor task is
     * created before any scheduler object so that submitJob can delete it on failure.
     */
    public void createTask()
        throws SQLException, ConflictException, IllegalArgumentException
    {
        performValidation();

        // Hook with an empty default; subclasses can prepare state that their step SQL builders
        // need.
        performInitialization();

        createAnalysisTask();

        submitJob();
    }
    
    /**
     * Checks every requested metric and throws on the first one that fails; an empty metric list
     * passes. A metric whose isValidForAutoDb is false is rejected when the target type is listed
     * in PerfConstants.adbTargetTypes. A metric that has an initial database version is rejected
     * when the connected database is older than that version.
     */
    protected void performValidation() throws SQLException, IllegalArgumentException
    {
        for (String metricStr : createTaskDetails.getComparison().getMetricNames())
        {
            ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);
            if (!metric.isValidForAutoDb() && PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()))
            {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}: Comparison metric {2} not supported for {3}", 
                                                 targetDetails.getTargetGuid(), createTaskDetails.getName(),
                                                 metricStr, targetDetails.getTargetType()));

                throw new IllegalArgumentException("InvalidParameter",
                                                   MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS"), 
                                                                        metricStr));
            }

            // A null initial version skips the version check entirely.
            if (metric.getInitialDbVersion() != null && !targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion()))
            {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}: Comparison metric {2} not supported in {3}", 
                                                 targetDetails.getTargetGuid(), createTaskDetails.getName(),
                                                 metricStr, targetConn.getDBVersion()));

                throw new IllegalArgumentException("InvalidParameter",
                                                   MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_DB_VERSION"),
                                                                        metricStr,
                                                                        metric.getInitialDbVersion(),
                                                                        targetConn.getDBVersion()));
            }
        }
    }
    
    protected void performInitialization()
        throws IllegalArgumentException, SQLException
    {
    }
    
    /**
     * Creates the advisor task and sets two task parameters in a single anonymous PL/SQL block, so
     * it takes one round trip.
     */
    protected void createAnalysisTask()
        throws SQLException, ConflictException
    {
        OracleCallableStatement stmt = null;
        try
        {
            String taskNameForSql = createTaskDetails.getNameForSql();

            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_ANALYSIS_TASK);
            stmt.registerOutParameter(1, Types.VARCHAR);
            stmt.setString(2, taskNameForSql);
            stmt.setString(3, getDescription());
            // The task name is bound three times because each placeholder needs its own value:
            // once for creation and once for each parameter call.
            stmt.setString(4, taskNameForSql);
            // ORA_EM_PARAM1 gets this fixed marker string, and ORA_EM_PARAM3 gets the subclass's
            // task type value on the next line.
            stmt.setString(5, "WLKD_ANALYSIS");
            stmt.setString(6, taskNameForSql);
            stmt.setString(7, getTaskType().getValue());

            stmt.execute();
        }
        catch (SQLException e)
        {
            // Only this error code becomes a ConflictException; any other SQLException propagates
            // unchanged.
            if (e.getErrorCode() == 13607)
            {
                // a resource with same identifier already exists
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Task {1}.{2} already exists", 
                                                 targetDetails.getTargetGuid(), 
                                                 currentUser,
                                                 createTaskDetails.getName()));

                throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
                                            PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
            }
            else
            {
                throw e;
            }
        }
        finally
        {
            // Runs on success and on every exception path, so the statement is always closed.
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Uses the request's description unless it is blank (null, empty or whitespace only), in which
     * case the subclass default applies. The chosen text then goes through shorten with a limit of
     * 256.
     */
    protected String getDescription()
    {
        String description = StringUtils.isBlank(createTaskDetails.getDescription()) ?
                             getDefaultDescription() : createTaskDetails.getDescription();
        return PerfUtils.shorten(description, 256, true);
    }
    
    /**
     * The base default is null; subclasses override it to give tasks created without a description
     * some text.
     */
    protected String getDefaultDescription()
    {
        return null;
    }
    
    /**
     * Builds variable declarations for the step PL/SQL. tname holds the quote-escaped task name,
     * towner holds the current user, and tstatus is filled by the getSQLForStatusCheck fragment.
     * ngroup and ogroup are declared only when a resource group is given, which is exactly the
     * case in which getSQLForConsumerGroupSwitch emits code that uses them.
     */
    protected String getSQLForDeclare()
    {
        StringBuilder cmd = new StringBuilder(1024);

        cmd.append("tname VARCHAR2(30) := '").append(PerfUtils.escapeQuote(createTaskDetails.getNameForSql())).append("'; \n"); 
        cmd.append("towner VARCHAR2(30) := '").append(currentUser).append("'; \n");
        cmd.append("tstatus VARCHAR2(30); \n");
        
        if (!StringUtils.isBlank(createTaskDetails.getResourceGroupName()))
        {
            cmd.append("ngroup VARCHAR2(30) := '").append(PerfUtils.escapeQuote(createTaskDetails.getResourceGroupNameForSql())).append("'; \n"); 
            cmd.append("ogroup VARCHAR2(30); \n");
        }

        return cmd.toString();
    }

    /**
     * Returns a nested block that switches the session to ngroup, or an empty string when no
     * resource group was requested. The block refers to ngroup and ogroup, so it only compiles
     * together with the declarations from getSQLForDeclare.
     */
    protected String getSQLForConsumerGroupSwitch()
    {
        if (StringUtils.isBlank(createTaskDetails.getResourceGroupName()))
        {
            return "";
        }

        StringBuilder cmd = new StringBuilder(512);

        cmd.append("BEGIN \n");
        cmd.append("dbms_session.switch_current_consumer_group(new_consumer_group => ngroup, ");
        cmd.append("old_consumer_group => ogroup, ");
        cmd.append("initial_group_on_error => FALSE); \n");
        // The handler prints the error and swallows it, so a missing or unusable consumer group
        // does not stop the step.
        cmd.append("EXCEPTION \n");
        cmd.append("WHEN OTHERS THEN \n");
        cmd.append("dbms_output.put_line('Unable to switch to consumer group ' || ngroup  || ' due to ' || sqlerrm || '. Processing will continue using the current consumer group.'); \n");
        cmd.append("END; \n");

        return cmd.toString();
    }

    /**
     * Emits statements that read the task's status into tstatus by tname, then return from the
     * enclosing block unless the status is COMPLETED. They rely on both variables from
     * getSQLForDeclare, and SELECT INTO raises NO_DATA_FOUND when no task matches the name.
     */
    protected String getSQLForStatusCheck()
    {
        StringBuilder cmd = new StringBuilder(512);
        
        cmd.append("SELECT status INTO tstatus FROM user_advisor_tasks WHERE task_name = tname; \n");
        cmd.append("IF tstatus != 'COMPLETED' THEN \n");
        cmd.append("RETURN; \n");
        cmd.append("END IF; \n");
        return cmd.toString();
    }
        
    /**
     * Returns parameter pairs that start with a comma, ready to append to an argument list. For
     * example, a threshold of 5 gives ", 'workload_impact_threshold', 5, 'sql_impact_threshold',
     * 5". A null threshold gives an empty string.
     */
    protected String getCompareParams()
    {
        StringBuilder cmd = new StringBuilder(512);

        Integer changeThreshold = createTaskDetails.getComparison().getChangeThreshold();
        if (changeThreshold != null)
        {
            cmd.append(", 'workload_impact_threshold', ").append(changeThreshold);
            cmd.append(", 'sql_impact_threshold', ").append(changeThreshold);
        }

        return cmd.toString();
    }
    
    /**
     * Creates the scheduler objects in dependency order. The programs exist before the steps that
     * name them, the chain and its steps exist before the rules that start them, and the job comes
     * last. On any exception the advisor task is deleted first, and then the original exception is
     * rethrown.
     */
    private void submitJob() 
        throws SQLException, IllegalArgumentException
    {
        try
        {
            createPrograms();
            createChain();
            defineSteps();
            defineRules();
            
            createJob();
        }
        catch (Exception e)
        {
            // clean up
            try{
                SPATaskService.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
            }
            catch (Exception ex)
            {
                // Only log it. No need to throw Exception because re-throw the error
                // from job submission failure below
                s_log.warn(MessageFormat.format("[WkldAnalysis [{0}]] Unexpected issue when deleting a task after " + 
                                                "job submission failued: {1}",
                                                targetDetails.getTargetGuid(), ex.getMessage()));
            }
            
            // Java's precise rethrow lets the caught Exception leave under the declared
            // SQLException and IllegalArgumentException, because the try block throws only those
            // plus unchecked exceptions.
            throw e;
        }
    }
    
    /**
     * Creates both programs in one JDBC batch. Their action strings come from the subclass, so an
     * over-long action surfaces here as a BatchUpdateException.
     */
    private void createPrograms() 
        throws SQLException, IllegalArgumentException
    {
        OracleCallableStatement stmt = null;
        try
        {
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_PROGRAM);
            stmt.setString(1, program1);
            stmt.setString(2, getSQLForFirstStep());
            stmt.addBatch();
            
            stmt.clearParameters();
            stmt.setString(1, program2);
            stmt.setString(2, getSQLForSecondStep());
            stmt.addBatch();
            
            stmt.executeBatch();
        }
        catch (BatchUpdateException e)
        {
            // This code, logged as an over-long action string, becomes a LimitExceeded error whose
            // message joins two bundle texts. Every other batch failure is rethrown as it is.
            if (e.getErrorCode() == 16612)
            {
                s_log.error(MessageFormat.format("[WkldAnalysis [{0}]] Action string is too long: task:{1}, taskType:{2}", 
                                                 targetDetails.getTargetGuid(), 
                                                 createTaskDetails.getName(), 
                                                 getTaskType()));

                String errorMsg = rb.getString("ACTION_TOO_LONG");
                errorMsg += rb.getString("ACTION_TOO_LONG_UA");
                throw new IllegalArgumentException("LimitExceeded", errorMsg);
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Creates the chain and enables it in the same block, which is why chainName is bound to both
     * name placeholders.
     */
    private void createChain() throws SQLException
    {
        OracleCallableStatement stmt = null;
        try
        {
            stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_CHAIN);
            stmt.setString(1, chainName);
            stmt.setString(2, "Chain for performing workload analyses");
            stmt.setString(3, chainName);
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * The steps are named by the bare prefixes S1 and S2, which the rules in defineRules refer to.
     * The unique suffix lives in the program names.
     */
    private void defineSteps() throws SQLException
    {
        OracleCallableStatement stmt = null;
        try
        {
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
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Adds four rules in one batch. TRUE starts S1. S1 SUCCEEDED starts S2. S1 FAILED ends the
     * chain with S1's error code. S2 COMPLETED ends it with S2's error code. So S2 never starts
     * after an S1 failure, and the chain ends once S2 completes, whether it succeeded or not.
     */
    private void defineRules() throws SQLException
    {
        OracleCallableStatement stmt = null;
        
        try
        {
            stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_RULE);

            stmt.setString(1, chainName);
            stmt.setString(2, "TRUE");
            // The condition TRUE holds as soon as the chain starts, so this rule launches the
            // first step.
            stmt.setString(3, "START " + STEP1_PREFIX);
            stmt.setString(4, "Start step " +STEP1_PREFIX);
            stmt.addBatch();
            
            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, STEP1_PREFIX  + " SUCCEEDED");
            stmt.setString(3, "START " + STEP2_PREFIX);
            stmt.setString(4, "Start step " + STEP2_PREFIX);
            stmt.addBatch();
            
            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, STEP1_PREFIX + " FAILED");
            stmt.setString(3, "END " + STEP1_PREFIX + ".error_code");
            stmt.setString(4, "END with step1 failure");
            stmt.addBatch();
            
            stmt.clearParameters();
            stmt.setString(1, chainName);
            stmt.setString(2, STEP2_PREFIX  + " COMPLETED");
            stmt.setString(3, "END " + STEP2_PREFIX + ".error_code");
            stmt.setString(4, "End the chain");
            stmt.addBatch();
            
            stmt.executeBatch();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
}
