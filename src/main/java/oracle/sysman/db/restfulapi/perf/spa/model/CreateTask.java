/*
 * Creates a SQL Performance Analyzer task on a target database and submits scheduler work to run
 * its trials, using dbms_sqlpa and dbms_scheduler calls over JDBC. createTask validates the
 * request, runs an initialization hook, creates the analysis task and then submits jobs.
 * Subclasses supply the task type, the allowed execution-type pairs, whether two jobs are needed
 * and the PL/SQL of four steps, which they can assemble from the trial, compare, status-check,
 * plan-check and consumer-group fragments built here on top of the variables emitted by
 * getSQLForDeclare. Submission either builds four programs, a chain with steps and rules, and an
 * enabled chain job, or first an enabled PL/SQL job running step one and then a disabled
 * completion job over the chain. If submission fails, the analysis task is deleted and the
 * original exception is rethrown.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.BatchUpdateException;
import java.sql.SQLException;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.ComparisonDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * Each instance fixes its job, completion job, chain and program names at construction, so all
 * scheduler objects it creates share one random name base.
 */
public abstract class CreateTask
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTask.class);

  // Default trial names, used when the user supplies no trial name.

  // used when a single trial is executed inside the task
  public static final String PRE_CHANGE_TRIAL = "PRE_CHANGE_TRIAL";

  // used when two trials are executed inside the task
  public static final String PRE_CHANGE_TRIAL_1 = "PRE_CHANGE_TRIAL_1";

  /**
   * Name of the third trial when the pre-change trial has no user-supplied name.
   */
  public static final String PRE_CHANGE_TRIAL_2 = "PRE_CHANGE_TRIAL_2";

  public static final String POST_CHANGE_TRIAL_1 = "POST_CHANGE_TRIAL_1";
  public static final String POST_CHANGE_TRIAL_2 = "POST_CHANGE_TRIAL_2";
  public static final String TRIAL_ONE_SUFFIX = "_1";
  public static final String TRIAL_TWO_SUFFIX = "_2";
  /**
   * Prefix of every compare execution name; the upper-cased metric is appended, giving names such
   * as COMPARE_ELAPSED_TIME.
   */
  public static final String COMPARE = "COMPARE" + "_";

  protected final Locale locale;
  protected final EMConnection targetConn;
  protected final TargetDetails targetDetails;
  protected final String currentUser;
  protected final CreateSPATaskDetails createTaskDetails;
  protected final ResourceBundle rb;
  protected final String jobName;
  protected final String completionJobName;
  protected final String program1;
  protected final String program2;
  protected final String program3;
  protected final String program4;
  protected final String chainName;
  protected final TrialDetails preChangeTrial;
  protected final TrialDetails postChangeTrial;
  /**
   * Both execution types stay null until validateExecTypes copies them from the trials; the name,
   * exec-type and declare helpers read them to choose hybrid behaviour.
   */
  protected ExecutionType preChangeTrialExecutionType = null;
  protected ExecutionType postChangeTrialExecutionType = null;
  /**
   * Set to true in submitTwoJobs just before createPrograms asks subclasses for the step SQL of
   * the chain that forms the second job.
   */
  protected boolean buildingSecondJob = false;

  /**
   * A PL/SQL block that does nothing, usable as step text when a step has no work.
   */
  protected static final String EMPTY_STEP = "BEGIN NULL; END;";

  private static final String JOB_NAME_PREFIX = "SPA_TASK";

  private static final String COMPLETION_JOB_NAME_PREFIX = "SPA_TASK_CMPLT";

  // Prefixes for the chain, program and step names; the job name is shortened so that
  // the prefixed names still fit
  private static final String CHAIN_PREFIX = "CHN";

  private static final String STEP1_PREFIX = "S1";

  private static final String STEP2_PREFIX = "S2";

  private static final String STEP3_PREFIX = "S3";

  private static final String STEP4_PREFIX = "S4";

  /**
   * Lengths of every prefix put in front of the job name; the longest one bounds how long the job
   * name may be.
   */
  private static final Integer JOB_SUBOBJECT_LENGTHS[] = new Integer[] { STEP1_PREFIX.length(), STEP2_PREFIX.length(), STEP3_PREFIX.length(), STEP4_PREFIX.length(), CHAIN_PREFIX.length() };

  /**
   * With prefixes of lengths 2, 2, 2, 2 and 3 this is 30 - 3 = 27, so "CHN" plus a 27-character
   * job name still fits in 30 characters.
   */
  private static final int MAX_JOB_NAME_LENGTH = 30 - Collections.max(Arrays.asList(JOB_SUBOBJECT_LENGTHS));

  /**
   * The completion job name gets no prefix added, so it may use the full 30 characters.
   */
  private static final int MAX_COMPLETION_JOB_NAME_LENGTH = 30;

  /**
   * Bind order: 1 is the returned task name, 2 and 3 the tuning set name and owner, 4, 6 and 8 the
   * task name repeated, 5 the description, 7 the creation type and 9 the task type value.
   */
  private static final String CREATE_ANALYSIS_TASK =

      "BEGIN " +

          " ? := dbms_sqlpa.create_analysis_task(" +
          "sqlset_name => ?, " +
          "sqlset_owner => ?, " +
          "task_name => ?, " +
          "description => ?); " +

          "dbms_sqlpa.set_analysis_task_parameter(" +
          "task_name => ?, " +
          "parameter => 'ORA_EM_PARAM1', " +
          "value => ?); " +

          "dbms_sqlpa.set_analysis_task_parameter(" +
          "task_name => ?, " +
          "parameter => 'ORA_EM_PARAM3', " +
          "value => ?); " +

          "END;";

  private static final String CREATE_PROGRAM =

      "BEGIN " +

          "dbms_scheduler.create_program(" +
          "program_name=> ?, " +
          "program_type =>'PLSQL_BLOCK', " +
          "program_action => ?, " +
          "enabled => TRUE); " +

          "END;";

  /**
   * The chain name is bound twice, once to create the chain and once to enable it in the same
   * block.
   */
  private static final String CREATE_CHAIN =

      "BEGIN " +
          "dbms_scheduler.create_chain(" +
          "chain_name => ?, " +
          "comments => ?); " +

          "dbms_scheduler.enable(" +
          "name => ? ); " +

          "END;";

  private static final String DEFINE_CHAIN_STEP =

      "BEGIN " +

          "dbms_scheduler.define_chain_step(" +
          "chain_name => ?, " +
          "step_name => ?, " +
          "program_name => ?); " +

          "END;";

  private static final String DEFINE_CHAIN_RULE =

      "BEGIN " +
          "dbms_scheduler.define_chain_rule(" +
          "chain_name => ?, " +
          "condition => ?, " +
          "action => ?, " +
          "comments => ?); " +
          "END;";

  /**
   * Created with enabled => FALSE, so the chain does not start when the job is created.
   */
  private static final String CREATE_COMPLETION_JOB =

      "BEGIN " +

          "dbms_scheduler.create_job( " +
          "job_name => ?, " +
          "job_type => 'CHAIN', " +
          "job_action => ?, " +
          "auto_drop => FALSE, " +
          "comments => ?, " +
          "enabled => FALSE); " +

          "END;";

  public CreateTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails)
      throws SQLException
  {
    this.targetConn = targetConn;
    this.targetDetails = targetDetails;
    this.createTaskDetails = createTaskDetails;
    // The locale of the current request selects the language of the resource bundle used for
    // user-facing error texts.
    locale = EMExecutionContext.getExecutionContext().getLocale();
    rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), locale);
    currentUser = targetConn.getUserName();

    // if trials are not passed in, create empty trials so that the processing can use default values where necessary
    preChangeTrial = createTaskDetails.getPreChangeTrial() != null ? createTaskDetails.getPreChangeTrial() : new TrialDetails();
    postChangeTrial = createTaskDetails.getPostChangeTrial() != null ? createTaskDetails.getPostChangeTrial() : new TrialDetails();

    // The random job name is the base for the program and chain names below, which keeps them
    // distinct between tasks.
    jobName = PerfUtils.generateUniqueNameAppendingRandomNumber(JOB_NAME_PREFIX, MAX_JOB_NAME_LENGTH);
    completionJobName = PerfUtils.generateUniqueNameAppendingRandomNumber(COMPLETION_JOB_NAME_PREFIX, MAX_COMPLETION_JOB_NAME_LENGTH);

    // Program names should be unique, so use jobName in the name.
    program1 = PerfUtils.shorten(STEP1_PREFIX + jobName, 30);
    program2 = PerfUtils.shorten(STEP2_PREFIX + jobName, 30);
    program3 = PerfUtils.shorten(STEP3_PREFIX + jobName, 30);
    program4 = PerfUtils.shorten(STEP4_PREFIX + jobName, 30);

    chainName = PerfUtils.shorten(CHAIN_PREFIX + jobName, 30);

  }

  /*
   * Child classes need to provide implementations for the following methods
   */

  protected abstract TaskType getTaskType();

  protected abstract boolean needsTwoJobs();

  protected abstract Map<ExecutionType, Set<ExecutionType>> getValidExecTypes();

  // Build the SQL specific to the task type

  protected abstract String getSQLForFirstStep();

  protected abstract String getSQLForSecondStep();

  protected abstract String getSQLForThirdStep();

  protected abstract String getSQLForFourthStep();

  /*
   * Each child class doesn't need to override these methods but may choose to do so if necessary
   */

  protected void createTask()
      throws Exception
  {
    // The order matters: validation sets the execution-type fields used later, and the task must
    // exist before jobs that run against it are submitted.
    performValidation(); // make sure the input is valid
    performInitialization(); // perform any initialization required prior to creating entities
    createAnalysisTask(); // create the analysis task
    submitJob(); // submit the job to start work
  }

  protected void performValidation()
      throws SQLException, IllegalArgumentException
  {

    TaskType taskType = getTaskType();
    // Autonomous databases are recognised only by membership of the target type in
    // PerfConstants.adbTargetTypes.
    boolean isAutoDb = PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType());

    // Rejects the task type when it is not allowed for the kind of target: autonomous targets need
    // isValidForAutoDb, all other targets need isValidForOnPrem.
    if ((!taskType.isValidForAutoDb() && isAutoDb) || (!taskType.isValidForOnPrem() && !isAutoDb))
    {
      s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Task type {2} not supported for {3}",
          targetDetails.getTargetGuid(), createTaskDetails.getName(), taskType.getValue(), targetDetails.getTargetType()));
      throw new IllegalArgumentException(
          "InvalidParameter",
          MessageFormat.format(rb.getString("TASK_TYPE_NOT_SUPPORTED"), rb.getString(taskType.getNLSId())));
    }

    if (getNameForFirstTrial().equals(getNameForSecondTrial()))
    {
      s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Execution names are not unique",
          targetDetails.getTargetGuid(), createTaskDetails.getName()));
      throw new IllegalArgumentException(
          "InvalidParameter",
          rb.getString("TASK_EXECUTION_NAMES_NOT_UNIQUE"));
    }

    validateExecTypes(getValidExecTypes());

    validateComparisonMetrics();

    // Either trial may name a database link; a blank link means the trial runs locally.
    String preChangeDbLink = preChangeTrial.getDbLink();
    String postChangeDbLink = postChangeTrial.getDbLink();

    // Remote execution is refused on autonomous targets and for task types that do not support it,
    // checked only when at least one link is non-blank.
    if (!StringUtils.isBlank(preChangeDbLink)
        || !StringUtils.isBlank(postChangeDbLink))
    {

      if (isAutoDb)
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Remote trial executions not support for " +
            "autonomous databases", targetDetails.getTargetGuid(), createTaskDetails.getName()));
        throw new IllegalArgumentException(
            "InvalidParameter",
            rb.getString("AUTO_DB_REMOTE_EXEC_NOT_SUPPORTED"));
      }
      if (!taskType.supportsRemoteExecution())
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Task type {2} does not support remote " +
            "trial executions", targetDetails.getTargetGuid(), createTaskDetails.getName(), taskType.getValue()));
        throw new IllegalArgumentException(
            "InvalidParameter",
            MessageFormat.format(rb.getString("TASK_TYPE_REMOTE_EXEC_NOT_SUPPORTED"), rb.getString(taskType.getNLSId())));
      }
    }

    // CONVERT_SQLSET trials cannot be run over a database link
    if ((preChangeTrialExecutionType == ExecutionType.CONVERT_SQLSET && !StringUtils.isBlank(preChangeDbLink))
        || (postChangeTrialExecutionType == ExecutionType.CONVERT_SQLSET && !StringUtils.isBlank(postChangeDbLink)))
    {
      s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: CONVERT_SQLSET cannot be performed remotely",
          targetDetails.getTargetGuid(), createTaskDetails.getName()));
      throw new IllegalArgumentException(
          "InvalidParameter",
          rb.getString("INVALID_REMOTE_CONVERT_SQLSET"));
    }

    // Called for both links whether blank or not; any version rule lives in SPAUtils.
    SPAUtils.validateRemoteDbVersion(targetConn, preChangeDbLink);
    SPAUtils.validateRemoteDbVersion(targetConn, postChangeDbLink);

  }

  // child may optionally override this method to perform any custom initialization
  protected void performInitialization()
      throws IllegalArgumentException
  {
  };

  // child classes may optionally override the following methods if default values are appropriate
  protected String getDescription()
  {

    // Falls back to the subclass default when the user text is blank; the base default is null,
    // which getSQLForTrial-style callers treat as no description.
    String description = StringUtils.isBlank(createTaskDetails.getDescription()) ? getDefaultDescription() : createTaskDetails.getDescription();

    return PerfUtils.shorten(description, 256, true);
  }

  // providing default description for the task
  protected String getDefaultDescription()
  {
    return null;
  }

  protected String getDescriptionForFirstTrial()
  {

    // A blank user description selects the subclass default for this trial, which is null unless
    // overridden.
    String description = StringUtils.isBlank(preChangeTrial.getDescription()) ? getDefaultDescriptionForFirstTrial()
        : preChangeTrial.getDescription();

    return PerfUtils.shorten(description, 256, true);

  }

  protected String getDescriptionForSecondTrial()
  {

    String description = StringUtils.isBlank(postChangeTrial.getDescription()) ? getDefaultDescriptionForSecondTrial()
        : postChangeTrial.getDescription();

    return PerfUtils.shorten(description, 256, true);
  }

  protected String getDescriptionForThirdTrial()
  {
    // The third trial reuses the pre-change trial's description, and the fourth reuses the
    // post-change one, because hybrid tasks run each user trial twice.
    String description = StringUtils.isBlank(preChangeTrial.getDescription()) ? getDefaultDescriptionForThirdTrial()
        : preChangeTrial.getDescription();

    return PerfUtils.shorten(description, 256, true);
  }

  protected String getDescriptionForFourthTrial()
  {
    String description = StringUtils.isBlank(postChangeTrial.getDescription()) ? getDefaultDescriptionForFourthTrial()
        : postChangeTrial.getDescription();

    return PerfUtils.shorten(description, 256, true);
  }

  // implementations can override these methods if they have a default value for the given task type
  protected String getDefaultDescriptionForFirstTrial()
  {
    return null;
  }

  protected String getDefaultDescriptionForSecondTrial()
  {
    return null;
  }

  protected String getDefaultDescriptionForThirdTrial()
  {
    return null;
  }

  protected String getDefaultDescriptionForFourthTrial()
  {
    return null;
  }

  protected String getNameForFirstTrial()
  {
    if (!StringUtils.isBlank(preChangeTrial.getName()))
    {
      // Under HYBRID the user name gets the suffix _1 so the later _2 runs can share the same base
      // name; for example "BASE" becomes "BASE_1".
      return preChangeTrialExecutionType == ExecutionType.HYBRID ? addTrialNameSuffix(preChangeTrial.getNameForSql(), TRIAL_ONE_SUFFIX)
          : preChangeTrial.getNameForSql();
    }
    else
    {
      // Unnamed trials use fixed defaults: PRE_CHANGE_TRIAL normally, PRE_CHANGE_TRIAL_1 when the
      // pre-change type is HYBRID.
      return preChangeTrialExecutionType == ExecutionType.HYBRID ? PRE_CHANGE_TRIAL_1 : PRE_CHANGE_TRIAL;
    }

  }

  protected String getNameForSecondTrial()
  {
    if (!StringUtils.isBlank(postChangeTrial.getName()))
    {
      // The hybrid check here reads the pre-change execution type, not the post-change one.
      return preChangeTrialExecutionType == ExecutionType.HYBRID ? addTrialNameSuffix(postChangeTrial.getNameForSql(), TRIAL_ONE_SUFFIX)
          : postChangeTrial.getNameForSql();
    }
    else
    {
      // An unnamed post-change trial is always called POST_CHANGE_TRIAL_1, hybrid or not.
      return POST_CHANGE_TRIAL_1;
    }
  }

  protected String getNameForThirdTrial()
  {
    // Only used by hybrid flows: a named pre-change trial becomes its name plus _2, otherwise
    // PRE_CHANGE_TRIAL_2.
    return !StringUtils.isBlank(preChangeTrial.getName()) ? addTrialNameSuffix(preChangeTrial.getNameForSql(), TRIAL_TWO_SUFFIX) : PRE_CHANGE_TRIAL_2;
  }

  protected String getNameForFourthTrial()
  {
    return !StringUtils.isBlank(postChangeTrial.getName()) ? addTrialNameSuffix(postChangeTrial.getNameForSql(), TRIAL_TWO_SUFFIX)
        : POST_CHANGE_TRIAL_2;
  }

  // For hybrid, return first trial of hybrid task
  protected ExecutionType getExecTypeForFirstTrial()
  {
    // A HYBRID trial first runs as EXPLAIN_PLAN; the later test-execute pass comes from the third
    // and fourth trials.
    return preChangeTrialExecutionType == ExecutionType.HYBRID ? ExecutionType.EXPLAIN_PLAN : preChangeTrialExecutionType;
  }

  // For hybrid, return second trial of hybrid task
  protected ExecutionType getExecTypeForSecondTrial()
  {
    return postChangeTrialExecutionType == ExecutionType.HYBRID ? ExecutionType.EXPLAIN_PLAN : postChangeTrialExecutionType;
  }

  // For hybrid, return third trial of hybrid task
  protected ExecutionType getExecTypeForThirdTrial()
  {
    // Third and fourth trials always test-execute, whatever the user asked for.
    return ExecutionType.TEST_EXECUTE;
  }

  // For hybrid, return fourth trial of hybrid task
  protected ExecutionType getExecTypeForFourthTrial()
  {
    return ExecutionType.TEST_EXECUTE;
  }

  protected String getExecParamsForFirstTrial()
  {

    // First and second trials run over the whole tuning set, so no BASIC_FILTER is added.
    return getExecParamsForTrial(preChangeTrial.getExecParams(), preChangeTrial.getDbLink(), false);

  }

  protected String getExecParamsForSecondTrial()
  {
    return getExecParamsForTrial(postChangeTrial.getExecParams(), postChangeTrial.getDbLink(), false);
  }

  protected String getExecParamsForThirdTrial()
  {
    // Third and fourth trials add the BASIC_FILTER argument, which refers to the PL/SQL variable
    // sql_filter that getSQLForDeclare only declares for HYBRID tasks.
    return getExecParamsForTrial(preChangeTrial.getExecParams(), preChangeTrial.getDbLink(), true);
  }

  protected String getExecParamsForFourthTrial()
  {
    return getExecParamsForTrial(postChangeTrial.getExecParams(), postChangeTrial.getDbLink(), true);
  }

  protected String getExecParamsForTrial(Map<String, String> params, String dbLink, boolean addSqlFilter)
  {

    StringBuilder cmd = new StringBuilder(512);
    // The result starts with a comma because it is appended inside an arglist after the TIME_LIMIT
    // pair; for link "L", a filter and params {K=V} it yields ", 'DATABASE_LINK', 'L',
    // 'BASIC_FILTER', sql_filter, 'K',  'V'".
    if (!StringUtils.isBlank(dbLink))
    {
      cmd.append(", 'DATABASE_LINK', '").append(PerfUtils.escapeQuote(dbLink)).append("'");
    }

    if (addSqlFilter)
    {
      cmd.append(", 'BASIC_FILTER', sql_filter");
    }

    cmd.append(getExecParams(params));

    return cmd.toString();

  }

  protected String getExecParamsForCompare(Map<String, String> params)
  {
    return getExecParams(params);
  }

  protected String getExecParams(Map<String, String> params)
  {

    StringBuilder cmd = new StringBuilder(512);

    if (params != null)
    {
      // Pairs are emitted in the map's iteration order; a null map gives an empty string, adding
      // no arguments.
      params.entrySet().forEach(p -> {
        cmd.append(", '").append(PerfUtils.escapeQuote(p.getKey())).append("', ");
        // A null value becomes an unquoted SQL null rather than the text 'null'.
        if (p.getValue() == null)
        {
          cmd.append(" null");
        }
        else
        {
          cmd.append(" '").append(PerfUtils.escapeQuote(p.getValue())).append("'");
        }
      });

    }

    return cmd.toString();
  }

  protected String getSQLForDeclare()
  {
    /*
     * Declarations shared by the generated PL/SQL blocks
     */
    StringBuilder cmd = new StringBuilder(1024);

    cmd.append("DECLARE ");

    // tname and towner are the variables every generated fragment uses to address the task, so
    // they must be declared before any trial, compare or status-check SQL.
    cmd.append("tname VARCHAR2(30)")
        .append(":=")
        .append("'")
        .append(PerfUtils.escapeQuote(createTaskDetails.getNameForSql()))
        .append("'")
        .append(";");

    // The owner is the connected user, the same user who created the analysis task.
    cmd.append("towner VARCHAR2(30)")
        .append(":=")
        .append("'")
        .append(currentUser)
        .append("'")
        .append(";");

    // Status of the task, checked before the comparisons are run
    cmd.append("last_status VARCHAR2(30)")
        .append(";");

    // Constants used by the compare executions

    cmd.append("cp VARCHAR2(21):='COMPARE PERFORMANCE';");

    cmd.append("en1 VARCHAR2(16):='EXECUTION_NAME1';");

    cmd.append("en2 VARCHAR2(16):='EXECUTION_NAME2';");

    cmd.append("cm VARCHAR2(18):='COMPARISON_METRIC';");

    // plan_changed and sql_filter exist only for HYBRID tasks, matching getSQLForPlanChangedCheck,
    // getSQLFilter and the filtered third and fourth trials.
    if (preChangeTrialExecutionType == ExecutionType.HYBRID)
    {

      cmd.append("plan_changed NUMBER;");

      cmd.append("sql_filter VARCHAR2(4000);");

    }

    // Declare a variable for the name of the second job used to complete the
    // task in a two-job scenario.
    if (needsTwoJobs())
    {
      // jname2 carries the completion job name into the first job's PL/SQL, so step code can refer
      // to the second job.
      cmd.append("jname2 VARCHAR2(30):=")
          .append("'")
          .append(completionJobName)
          .append("'")
          .append(";");
    }

    // ngroup and ogroup are declared only when a resource group is given, which is the same
    // condition under which getSQLForConsumerGroupSwitch emits code using them.
    if (!StringUtils.isBlank(createTaskDetails.getResourceGroupName()))
    {
      // Declare name for new resource group
      cmd.append("ngroup VARCHAR2(30):=")
          .append("'")
          .append(PerfUtils.escapeQuote(createTaskDetails.getResourceGroupNameForSql()))
          .append("'")
          .append(";");

      // Declare name for old resource group
      cmd.append("ogroup VARCHAR2(30);");
    }

    return cmd.toString();

  }

  protected String getSQLForConsumerGroupSwitch()
  {

    // if no consumer group is set, don't include any switching sql (and leave consumer group
    // unchanged)
    if (StringUtils.isBlank(createTaskDetails.getResourceGroupName()))
    {
      // Returns an empty fragment, so step SQL can append it unconditionally.
      return "";
    }

    StringBuilder cmd = new StringBuilder(512);

    // The inner exception handler prints the failure and lets the surrounding block continue in
    // the current consumer group instead of failing the step.
    cmd.append("BEGIN ")
        .append("dbms_session.switch_current_consumer_group(")
        .append("new_consumer_group => ngroup, ")
        .append("old_consumer_group => ogroup, ")
        .append("initial_group_on_error => FALSE);")
        .append("EXCEPTION ")
        .append("WHEN OTHERS THEN ")
        .append("dbms_output.put_line('Unable to switch to consumer group ' || ngroup ")
        .append(" || ' due to ' || sqlerrm || '. Processing will continue using the current consumer group.'); ")
        .append("END;");

    return cmd.toString();

  }

  protected String getSQLForFirstTrial()
  {
    // Each trial combines its name, execution type, description and parameters into one
    // execute_analysis_task call; the third and fourth variants follow the same pattern with the
    // hybrid defaults.
    return getSQLForTrial(getNameForFirstTrial(), getExecTypeForFirstTrial().getValue(),
        getDescriptionForFirstTrial(), getExecParamsForFirstTrial());
  }

  protected String getSQLForSecondTrial()
  {
    return getSQLForTrial(getNameForSecondTrial(), getExecTypeForSecondTrial().getValue(),
        getDescriptionForSecondTrial(), getExecParamsForSecondTrial());
  }

  protected String getSQLForThirdTrial()
  {
    return getSQLForTrial(getNameForThirdTrial(), getExecTypeForThirdTrial().getValue(),
        getDescriptionForThirdTrial(), getExecParamsForThirdTrial());
  }

  protected String getSQLForFourthTrial()
  {
    return getSQLForTrial(getNameForFourthTrial(), getExecTypeForFourthTrial().getValue(),
        getDescriptionForFourthTrial(), getExecParamsForFourthTrial());
  }

  protected String getSQLForStatusCheck()
  {
    /*
     * Check internal status to verify task is in a COMPLETED state. If status is anything other than COMPLETED,
     * exit.
     */
    StringBuilder cmd = new StringBuilder(512);

    // RETURN leaves the enclosing PL/SQL block, so any comparisons after this check are skipped
    // unless the task status is COMPLETED.
    cmd.append("SELECT status INTO last_status ")
        .append("FROM dba_advisor_tasks ")
        .append("WHERE task_name = tname AND owner = towner;")

        .append("IF last_status != 'COMPLETED' THEN ")
        .append("RETURN; ")
        .append("END IF; ");

    return cmd.toString();

  }

  protected String getSQLForFirstCompare()
  {
    // Compares the first trial with the second one; hybrid tasks only compare the optimizer cost here
    String execName1 = getNameForFirstTrial();
    String execName2 = getNameForSecondTrial();
    ComparisonDetails comparisonDetails = createTaskDetails.getComparison();
    // For HYBRID tasks the first comparison uses only the optimizer cost metric; the user's
    // metrics are used by the second comparison.
    Set<String> comparisonMetrics = preChangeTrialExecutionType == ExecutionType.HYBRID
        ? new HashSet<String>(Arrays.asList(ComparisonMetric.OPTIMIZER_COST.getValue())) : comparisonDetails.getMetricNames();
    return getSQLForCompare(execName1, execName2, comparisonMetrics, comparisonDetails.getExecParams());
  }

  protected String getSQLForSecondCompare(String execName1, String execName2)
  {
    ComparisonDetails comparisonDetails = createTaskDetails.getComparison();
    // Compares the two given executions with all requested metrics and the user's comparison
    // parameters.
    return getSQLForCompare(execName1, execName2, comparisonDetails.getMetricNames(), comparisonDetails.getExecParams());
  }

  protected String getSQLForPlanChangedCheck()
  {

    StringBuilder cmd = new StringBuilder(512);
    // Counts SQL objects of the optimizer cost comparison whose attr7 has bit 8 set; ROWNUM = 1
    // stops at the first match, so the count is 0 or 1.
    cmd.append("SELECT COUNT(*) INTO plan_changed ").append("FROM dba_advisor_objects ")
        .append("WHERE owner = towner ").append("AND task_name = tname ").append("AND execution_name = '")
        .append(COMPARE).append(ComparisonMetric.OPTIMIZER_COST.getValue()).append("' ").append("AND type = 'SQL' ")
        .append("AND BITAND(attr7, 8) = 8 ").append("AND ROWNUM = 1;");

    // When no such statement exists the block returns, so the later test-execute trials are not
    // run.
    cmd.append("IF plan_changed = 0 THEN RETURN; END IF;");

    return cmd.toString();

  }

  protected String getSQLFilter()
  {

    StringBuilder cmd = new StringBuilder();

    // The subquery sits inside a PL/SQL string literal, so its own quotes are written as '' and a
    // quote inside the task name needs four quotes.
    cmd.append("sql_filter := 'sql_id IN (")
        .append("SELECT attr1 sql_id ")
        .append("FROM dba_advisor_objects ")
        .append("WHERE owner = ''").append(currentUser).append("'' ")
        .append("AND task_name = ''").append(escapeQuote(createTaskDetails.getNameForSql())).append("'' ")
        .append("AND execution_name = ''").append(COMPARE).append(ComparisonMetric.OPTIMIZER_COST.getValue())
        .append("'' ").append("AND type = ''SQL'' ").append("AND BITAND(attr7, 8) = 8)';");

    return cmd.toString();

  }

  protected String addTrialNameSuffix(String trialName, String suffix)
  {

    // to avoid the conflict on trial name, apply a suffix to the base name
    int maxTrialNameLength = 30 - suffix.length();
    // Keeps the result within 30 characters: with suffix _1 the base is cut to 28, so a
    // 30-character name becomes its first 28 characters plus _1.
    trialName = trialName.length() > maxTrialNameLength ? trialName.substring(0, maxTrialNameLength) : trialName;
    trialName += suffix;

    return trialName;
  }

  protected boolean trialsUsingSameDatabase()
  {

    // a CONVERT_SQLSET first trial never counts as using the same database
    if (getExecTypeForFirstTrial() == ExecutionType.CONVERT_SQLSET)
      return false;

    String preChangeDbLink = preChangeTrial.getDbLink();
    String postChangeDbLink = postChangeTrial.getDbLink();

    // defaulted local trials will always use the same db
    if (StringUtils.isBlank(preChangeDbLink) && StringUtils.isBlank(postChangeDbLink))
      return true;

    // if both are remote runs, check that the same link is used
    if (!StringUtils.isBlank(preChangeDbLink) && !StringUtils.isBlank(postChangeDbLink))
    {

      // Two remote trials count as one database only when their link names match, ignoring case.
      return preChangeDbLink.equalsIgnoreCase(postChangeDbLink);

    }

    // one local and one remote run, already know that they don't have the same link
    return false;
  }

  protected void validateExecTypes(Map<ExecutionType, Set<ExecutionType>> validExecTypes)
      throws IllegalArgumentException
  {
    preChangeTrialExecutionType = preChangeTrial.getExecutionType();
    postChangeTrialExecutionType = postChangeTrial.getExecutionType();

    // The pre-change type must be a key of the map; its set then limits the post-change type.
    if (!validExecTypes.containsKey(preChangeTrialExecutionType))
    {
      s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Execution type {2} is invalid for task type",
          targetDetails.getTargetGuid(), createTaskDetails.getName(), preChangeTrialExecutionType.getValue()));
      throw new IllegalArgumentException(
          "InvalidParameter",
          MessageFormat.format(rb.getString("INVALID_BASE_EXECUTION_TYPE"), preChangeTrialExecutionType.getValue()));
    }
    Set<ExecutionType> validChangedTrialExecTypes = validExecTypes.get(preChangeTrialExecutionType);
    // A null or empty set accepts any post-change type; otherwise the post-change type must be a
    // member.
    if (validChangedTrialExecTypes != null && !validChangedTrialExecTypes.isEmpty() && !validChangedTrialExecTypes.contains(postChangeTrialExecutionType))
    {
      s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Execution type {2} is invalid when using {3}",
          targetDetails.getTargetGuid(), createTaskDetails.getName(), postChangeTrialExecutionType.getValue(),
          preChangeTrialExecutionType.getValue()));
      throw new IllegalArgumentException(
          "InvalidParameter",
          MessageFormat.format(rb.getString("INVALID_CHANGED_EXECUTION_TYPE"), postChangeTrialExecutionType.getValue(), preChangeTrialExecutionType.getValue()));
    }
  }

  protected String getCreationType()
  {
    return "WIZARD";
  }

  /***************************************************************************************
   * End of methods that child classes override
   ***************************************************************************************/

  private void validateComparisonMetrics()
      throws IllegalArgumentException
  {
    Set<String> metricNames = createTaskDetails.getComparison().getMetricNames();
    // Each metric must pass three checks in turn: allowed on autonomous targets, allowed at the
    // target's version, and compatible with the two execution types.
    for (String metricStr : metricNames)
    {
      ComparisonMetric metric = ComparisonMetric.fromInternalValue(metricStr);
      if (!metric.isValidForAutoDb() && PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()))
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Comparison metric {2} not supported for {3}",
            targetDetails.getTargetGuid(), createTaskDetails.getName(), metricStr, targetDetails.getTargetType()));
        throw new IllegalArgumentException(
            "InvalidParameter",
            MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_AUTO_DBS"), metricStr));
      }
      // Metrics with no initial version have no version limit; others need the target to be at
      // that version or higher.
      if (metric.getInitialDbVersion() != null)
      {
        //  metric is not allowed based on the actual DB version
        if (!targetConn.isVersionEqualOrHigher(metric.getInitialDbVersion()))
        {
          s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Comparison metric {2} not " +
              "supported in {3}", targetDetails.getTargetGuid(), createTaskDetails.getName(), metricStr, targetConn.getDBVersion()));
          throw new IllegalArgumentException(
              "InvalidParameter",
              MessageFormat.format(rb.getString("INVALID_COMPARISON_METRIC_FOR_DB_VERSION"), metricStr, metric.getInitialDbVersion(), targetConn.getDBVersion()));
        }
      }
      // Relies on validateExecTypes having already set both execution-type fields, which
      // performValidation ensures by calling it first.
      SPAUtils.validateComparisonMetric(metric, preChangeTrialExecutionType, postChangeTrialExecutionType);

    }
  }

  private void createAnalysisTask()
      throws SQLException, IllegalArgumentException, ConflictException
  {

    OracleCallableStatement stmt = null;
    try
    {
      String taskNameForSql = createTaskDetails.getNameForSql();
      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_ANALYSIS_TASK);
      // The block returns the created task name through parameter 1; the value is registered but
      // not read back.
      stmt.registerOutParameter(1, Types.VARCHAR);
      stmt.setString(2, createTaskDetails.getSqlTuningSetName());
      stmt.setString(3, createTaskDetails.getSqlTuningSetOwner());
      stmt.setString(4, taskNameForSql);
      stmt.setString(5, getDescription());
      stmt.setString(6, taskNameForSql);
      stmt.setString(7, getCreationType());
      stmt.setString(8, taskNameForSql);
      stmt.setString(9, getTaskType().getValue());
      stmt.execute();
    }
    catch (SQLException e)
    {
      String taskNameForSql = createTaskDetails.getNameForSql();
      String stsOwner = PerfUtils.prepForDisplay(createTaskDetails.getSqlTuningSetOwner());
      String stsName = PerfUtils.prepForDisplay(createTaskDetails.getSqlTuningSetName());
      // Maps three Oracle error codes to API errors: 13751 as the tuning set being inaccessible or
      // missing, 13758 as the tuning set being in use and 13607 as the task already existing; any
      // other SQLException is rethrown unchanged.
      if (e.getErrorCode() == 13751)
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] User {1} does not have permission to access STS {2}.{3}",
            targetDetails.getTargetGuid(), currentUser, stsOwner, stsName));
        throw new IllegalArgumentException("RelatedResourceNotAuthorizedOrNotFound",
            PerfUtils.getMessageForKey("STS_NOT_FOUND", stsOwner, stsName));
      }
      else if (e.getErrorCode() == 13758)
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] STS {1}.{2} can not be used as it is in use",
            targetDetails.getTargetGuid(), stsOwner, stsName));
        throw new ConflictException("IncorrectState",
            PerfUtils.getMessageForKey("STS_IS_IN_USE", PerfUtils.prepForDisplay(stsOwner),
                PerfUtils.prepForDisplay(stsName)));

      }
      else if (e.getErrorCode() == 13607)
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}.{2} already exists",
            targetDetails.getTargetGuid(), currentUser, taskNameForSql));
        throw new ConflictException("NotAuthorizedOrResourceAlreadyExists", PerfUtils.getMessageForKey("CANNOT_CREATE_TASK"));
      }
      else
        throw e;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  private void submitJob()
      throws SQLException, IllegalArgumentException
  {
    // Subclasses choose the path through needsTwoJobs; both paths delete the task if submission
    // fails.
    if (needsTwoJobs())
      submitTwoJobs();
    else
      submitChainedJob();
  }

  private void createPrograms()
      throws SQLException, IllegalArgumentException
  {
    OracleCallableStatement stmt = null;
    String s1, s2, s3, s4;

    // The step SQL is built before any scheduler call, so a subclass failure here leaves no
    // program behind.
    s1 = getSQLForFirstStep();
    s2 = getSQLForSecondStep();
    s3 = getSQLForThirdStep();
    s4 = getSQLForFourthStep();

    if (s_log.isDebugEnabled())
    {
      s_log.warn("CreateTask.createPrograms (Step 1): " + s1);
      s_log.warn("CreateTask.createPrograms (Step 2): " + s2);
      s_log.warn("CreateTask.createPrograms (Step 3): " + s3);
      s_log.warn("CreateTask.createPrograms (Step 4): " + s4);
    }

    try
    {
      // All four create_program calls share one prepared statement and run as one batch;
      // clearParameters between rows keeps one row's binds from carrying into the next.
      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_PROGRAM);

      stmt.setString(1, program1);
      stmt.setString(2, s1);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, program2);
      stmt.setString(2, s2);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, program3);
      stmt.setString(2, s3);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, program4);
      stmt.setString(2, s4);
      stmt.addBatch();

      stmt.executeBatch();
    }
    catch (BatchUpdateException e)
    {
      // Overly long commands will return a BatchUpdateException with this message.
      if (e.getErrorCode() == 16612)
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Action string is too long: task:{1}, taskType:{2}",
            targetDetails.getTargetGuid(), createTaskDetails.getName(), getTaskType().getValue()));
        // Error 16612 is treated as an action string that is too long; the appended hint differs
        // for parameter-change tasks.
        String errorMsg = rb.getString("ACTION_TOO_LONG");
        if (getTaskType() == TaskType.SPA_PARAM_CHANGE)
          errorMsg += rb.getString("ACTION_TOO_LONG_UA_PARAM");
        else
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

  private void createChain()
      throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_CHAIN);

      // The chain must exist before steps and rules can be defined on it.
      stmt.setString(1, chainName);
      stmt.setString(2, "Chain for validating environment changes using SPA");
      stmt.setString(3, chainName);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private void defineSteps()
      throws SQLException
  {

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_STEP);

      stmt.setString(1, chainName);
      // Step names are the bare prefixes S1 to S4; they only need to be unique within the chain,
      // while the program names carry the job name.
      stmt.setString(2, STEP1_PREFIX);
      stmt.setString(3, program1);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, chainName);
      stmt.setString(2, STEP2_PREFIX);
      stmt.setString(3, program2);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, chainName);
      stmt.setString(2, STEP3_PREFIX);
      stmt.setString(3, program3);
      stmt.addBatch();
      stmt.clearParameters();

      stmt.setString(1, chainName);
      stmt.setString(2, STEP4_PREFIX);
      stmt.setString(3, program4);
      stmt.addBatch();

      stmt.executeBatch();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private void defineRules()
      throws SQLException
  {

    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) targetConn.prepareCall(DEFINE_CHAIN_RULE);

      // RULE 1
      stmt.setString(1, chainName);
      // Rule 1 starts S1 as soon as the chain runs; later rules start each step only after the
      // previous one succeeded.
      stmt.setString(2, "TRUE");
      stmt.setString(3, "START " + STEP1_PREFIX);
      stmt.setString(4, "Start step " + STEP1_PREFIX);
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 2
      stmt.setString(1, chainName);
      stmt.setString(2, STEP1_PREFIX + " SUCCEEDED");
      stmt.setString(3, "START " + STEP2_PREFIX);
      stmt.setString(4, "Start step " + STEP2_PREFIX);
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 3
      stmt.setString(1, chainName);
      stmt.setString(2, STEP1_PREFIX + " FAILED");
      // A failed step ends the chain with that step's error code, so later steps never run.
      stmt.setString(3, "END " + STEP1_PREFIX + ".error_code");
      stmt.setString(4, "END with step1 failure");
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 4
      stmt.setString(1, chainName);
      stmt.setString(2, STEP2_PREFIX + " SUCCEEDED");
      stmt.setString(3, "START " + STEP3_PREFIX);
      stmt.setString(4, "Start step " + STEP3_PREFIX);
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 5
      stmt.setString(1, chainName);
      stmt.setString(2, STEP2_PREFIX + " FAILED");
      stmt.setString(3, "END " + STEP2_PREFIX + ".error_code");
      stmt.setString(4, "END with step2 failure");
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 6
      stmt.setString(1, chainName);
      stmt.setString(2, STEP3_PREFIX + " SUCCEEDED");
      stmt.setString(3, "START " + STEP4_PREFIX);
      stmt.setString(4, "Start step " + STEP4_PREFIX);
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 7
      stmt.setString(1, chainName);
      stmt.setString(2, STEP3_PREFIX + " FAILED");
      stmt.setString(3, "END " + STEP3_PREFIX + ".error_code");
      stmt.setString(4, "END with step3 failure");
      stmt.addBatch();
      stmt.clearParameters();

      // RULE 8
      stmt.setString(1, chainName);
      // S4 ends the chain on COMPLETED, which covers both success and failure of the last step.
      stmt.setString(2, STEP4_PREFIX + " COMPLETED");
      stmt.setString(3, "END " + STEP4_PREFIX + ".error_code");
      stmt.setString(4, "End the chain");
      stmt.addBatch();

      stmt.executeBatch();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

  }

  private void createJob()
      throws SQLException
  {
    StringBuilder sql = new StringBuilder(500);
    sql.append("BEGIN ");
    sql.append("dbms_scheduler.create_job(");
    sql.append("job_name => ?, ");
    sql.append("job_type => 'CHAIN', ");
    sql.append("job_action => ?, ");
    // Without a scheduled time no start_date is passed, and the enabled job starts according to
    // the scheduler default.
    if (createTaskDetails.getTimeScheduled() != null)
    {
      // In a MessageFormat pattern '' yields one quote, so this gives TO_TIMESTAMP_TZ('<time>',
      // 'YYYY-MM-DD"T"HH24:MI:SS.FF3TZH:TZM') inlined into the SQL text.
      String startDate = MessageFormat.format(
          "TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')",
          createTaskDetails.getTimeScheduled());
      sql.append("start_date => ").append(startDate).append(", ");
    }

    sql.append("auto_drop => FALSE, ");
    sql.append("comments => ?, ");
    // The chain job is created enabled, so creating it submits the work; the chain name is bound
    // as its action.
    sql.append("enabled => TRUE); ");
    sql.append("END;");

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());
      stmt.setString(1, jobName);
      stmt.setString(2, chainName);
      stmt.setString(3, createTaskDetails.getNameForSql());

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private void submitChainedJob()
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
      // If job submission fails after the task has been created, remove the task
      // so that no SPA task is left without a job to run it
      try
      {
        // Deletion errors are only logged so they cannot hide the original failure, which is then
        // rethrown; Java allows rethrowing it under the narrower throws clause because e is never
        // reassigned.
        SPATaskService.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
      }
      catch (Exception e2)
      {
        s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected issue when deleting a task after job" +
            " submission failed: {1}", targetDetails.getTargetGuid(), e2.getMessage()));
      }

      // Rethrow the original exception no matter what happened in the catch block
      throw e;
    }
  }

  private void submitTwoJobs()
      throws SQLException, IllegalArgumentException
  {
    // This only logs; the two-job path still runs.
    if (!needsTwoJobs())
    {
      s_log.warn(MessageFormat.format("[SPA [{0}]] CreateTask submitting two jobs when it shouldn't be.",
          targetDetails.getTargetGuid()));
    }

    /*
     * Submit the first job, a PL/SQL block running the first step.
     */
    StringBuilder sql = new StringBuilder(500);
    sql.append("BEGIN ");
    sql.append("dbms_scheduler.create_job(");
    sql.append("job_name => ?, ");
    sql.append("job_type => 'PLSQL_BLOCK', ");
    sql.append("job_action => ?, ");
    if (createTaskDetails.getTimeScheduled() != null)
    {
      String startDate = MessageFormat.format(
          "TO_TIMESTAMP_TZ(''{0}'', ''YYYY-MM-DD\"T\"HH24:MI:SS.FF3TZH:TZM'')",
          createTaskDetails.getTimeScheduled());
      sql.append("start_date => ").append(startDate).append(", ");
    }

    sql.append("auto_drop => FALSE, ");
    sql.append("comments => ?, ");
    sql.append("enabled => TRUE); ");
    sql.append("END;");

    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement) targetConn.prepareCall(sql.toString());
      stmt.setString(1, jobName);
      // The first job runs step one directly as a PL/SQL block rather than through the chain.
      stmt.setString(2, getSQLForFirstStep());
      stmt.setString(3, createTaskDetails.getNameForSql());

      stmt.execute();

      // The first job is closed before the chain is built; the flag change tells the step builders
      // called from createPrograms that they are building the second job.
      JDBCUtil.close(stmt);
      buildingSecondJob = true;

      /*
       * Prepare the programs and the chain for the second job.
       */

      createPrograms();

      createChain();

      defineSteps();

      defineRules();

      /*
       * Create the completion job that runs the chain; it is created disabled.
       */
      createCompletionJob();

    }
    catch (Exception e)
    {
      // If job submission fails after the task has been created, remove the task
      // so that no SPA task is left without a job to run it
      try
      {
        SPATaskService.deleteTask(targetConn, currentUser, createTaskDetails.getNameForSql());
      }
      catch (Exception e2)
      {
        s_log.warn(MessageFormat.format("[SPA [{0}]] Unexpected issue when deleting a task after job" +
            " submission failed: {1}", targetDetails.getTargetGuid(), e2.getMessage()));
      }

      // Rethrow the original exception no matter what happened in the catch block
      throw e;
    }
    finally
    {
      // Closes the statement again on every path, including when the first job failed before the
      // early close.
      JDBCUtil.close(stmt);
    }
  }

  private void createCompletionJob()
      throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      // Same bind layout as createJob: job name, chain name as action, task name as comment.
      stmt = (OracleCallableStatement) targetConn.prepareCall(CREATE_COMPLETION_JOB);

      stmt.setString(1, completionJobName);
      stmt.setString(2, chainName);
      stmt.setString(3, createTaskDetails.getNameForSql());

      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  private String getSQLForTrial(String execName, String execType, String execDesc, String execParams)
  {
    StringBuilder cmd = new StringBuilder(4000);

    // For name "T1", type TEST EXECUTE, no description and no extra params this yields
    // dbms_sqlpa.execute_analysis_task(task_name => tname, execution_name => 'T1', execution_type
    // => 'TEST EXECUTE', execution_params => dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED'));
    cmd.append("dbms_sqlpa.execute_analysis_task(")
        .append("task_name => tname, ")
        .append("execution_name => ")
        .append("'")
        .append(PerfUtils.escapeQuote(execName))
        .append("', ")
        .append("execution_type => ")
        .append("'")
        .append(execType)
        .append("', ");
    // A blank description omits execution_desc entirely instead of passing an empty string.
    if (!StringUtils.isBlank(execDesc))
    {
      cmd.append("execution_desc => ")
          .append("'")
          .append(PerfUtils.escapeQuote(execDesc))
          .append("', ");
    }
    // Every trial runs with TIME_LIMIT set to UNLIMITED; the caller's params follow, each fragment
    // already starting with a comma.
    cmd.append("execution_params => dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED'").append(execParams).append(")");
    cmd.append(");");

    return cmd.toString();

  }

  private String getSQLForCompare(String execName1, String execName2, Set<String> comparisonIMetrics, Map<String, String> comparisonParams)
  {
    // sort them as per priority

    Map<String, Integer> sortedMetric = new HashMap<String, Integer>();
    for (String metric : comparisonIMetrics)
    {
      try
      {
        // Metrics whose lookup throws the package's IllegalArgumentException are logged and
        // dropped, so they get no compare execution.
        sortedMetric.put(metric, ComparisonMetric.fromInternalValue(metric).getPriority());
      }
      catch (IllegalArgumentException e)
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task {1}: Invalid metric name: {2}",
            targetDetails.getTargetGuid(), createTaskDetails.getName(), metric));
      }
    }
    // The compare executions follow the key order of the map returned by SPAUtils.mapValueSort,
    // which sorts by metric priority.
    sortedMetric = SPAUtils.mapValueSort(sortedMetric);

    comparisonIMetrics = sortedMetric.keySet();

    String execParams = getExecParamsForCompare(comparisonParams);

    // The comparisons only run when the task is in the COMPLETED state

    StringBuilder cmd = new StringBuilder(4000);
    // One status check guards all comparisons in this fragment, so none runs unless the task is
    // COMPLETED.
    cmd.append(getSQLForStatusCheck());

    comparisonIMetrics.forEach(m -> {

      // Metric names are used in upper case in the execution names and parameters
      m = m.toUpperCase();

      // Each metric gets its own compare execution named COMPARE_ plus the upper-cased metric, for
      // example elapsed_time becomes COMPARE_ELAPSED_TIME, with the same upper-cased value passed
      // as the comparison metric.
      cmd.append("dbms_sqlpa.execute_analysis_task(")
          .append("task_name => tname, ")
          .append("execution_type => cp, ")
          .append("execution_name => ")
          .append("'")
          .append(COMPARE).append(m)
          .append("', ")
          .append("execution_params => dbms_advisor.arglist(en1, ")
          .append("'")
          .append(PerfUtils.escapeQuote(execName1))
          .append("', en2, ")
          .append("'")
          .append(PerfUtils.escapeQuote(execName2))
          .append("', ")
          .append("cm, ")
          .append("'").append(m).append("'")
          .append(execParams)
          .append("));");

    });

    return cmd.toString();
  }
  
  /**
   * Blank input, including null, is returned as is; each quote becomes four quotes for text nested
   * in a string that is itself inside a PL/SQL literal, so O'K becomes O''''K.
   */
  private static String escapeQuote(String str)
  {
    if(StringUtils.isBlank(str)){
        return str;
    }
    return str.indexOf('\'') < 0 ? str:str.replace("'", "''''");
  }
}
