/*
 * Creates one new trial execution on an existing SQL Performance Analyzer task and can compare it
 * with a reference trial. performValidation checks the trial name, execution type, that the name
 * is not already used, the remote database link version, any parameter changes, and the comparison
 * metrics. It also sets changedTrialName, trialExecutionType and referenceTrialName, which the
 * step builders read later, so validation must run first. The first step can apply ALTER SESSION
 * parameter changes and then calls dbms_sqlpa.execute_analysis_task. The second step compares the
 * reference and new trials, or is an empty block when no comparison was requested.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.perf.common.exception.ConflictException;
import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateTrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.InitParam;
import oracle.sysman.db.restfulapi.perf.spa.pojo.SPATaskSummary;
import oracle.sysman.db.restfulapi.perf.spa.pojo.TrialDetails;
import oracle.sysman.db.restfulapi.perf.spa.util.SPAUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateTrialExecution extends CreateComparisonExecution
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateTrialExecution.class);
  /**
   * Shared mapper that turns the init parameter list into the JSON sent as ORA_EM_PARAM10.
   */
  private static final ObjectMapper m_mapper = new ObjectMapper();
  private static final String INIT_PARAM_DEFAULT_PLAN_DESCRIPTION = "Generate explain plans using parameters: ";
  private static final String INIT_PARAM_DEFAULT_EXEC_DESCRIPTION = "Execute SQL using parameters: ";

  protected final CreateTrialDetails execDetails;
  /**
   * Set only by performValidation; getSQLForTrial and getDescription depend on it.
   */
  private ExecutionType trialExecutionType;

  public CreateTrialExecution(final EMConnection targetConn, final TargetDetails targetDetails, 
      final SPATaskSummary task, final CreateTrialDetails execDetails)
  {
    super(targetConn, targetDetails, task, execDetails.getReferenceTrialId(), null, 
        execDetails.getComparison(), execDetails.getTimeScheduled());
    this.execDetails = execDetails;
  }

  @Override
  protected void performValidation() throws Exception
  {
    final TrialDetails trial = execDetails.getTrial();

    // The trial name is required and limited to 30 characters before anything else is checked.
    PerfUtils.validateRequiredParameter("trial.name", trial.getName(), 30);
    changedTrialName = trial.getName();
    trialExecutionType = SPAUtils.validateTrialExecutionType(trial.getExecTypeName(), false, false);
    // Runs after the name check, so the lookup uses a name that is known to be present.
    validateExecNotExists();

    SPAUtils.validateRemoteDbVersion(targetConn, trial.getDbLink());

    if (execDetails.hasParamChanges())
      // Validate parameter details
      CreateInitParamTask.validateParamDetails(targetConn, targetDetails, execDetails.getTrial().getName(), 
          execDetails.getInitParams());

    // The reference trial is looked up only for a comparison, which is the only case where the
    // second step needs referenceTrialName.
    if (comparison != null)
    {
      final ExecutionDetails referenceTrialDetails = getExecutionDetails(referenceTrialId);
      referenceTrialName = referenceTrialDetails.getExecutionName();
      // Validate metrics
      validateComparisonMetrics(referenceTrialDetails.getExecutionType(), trialExecutionType);
    }
  }

  @Override
  protected String getSQLForFirstStep()
  {
    final StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare());
    cmd.append("BEGIN ");
    // Parameter changes go before the trial in the same block, so the trial runs with the changed
    // session settings.
    if (execDetails.hasParamChanges())
      cmd.append(getParamChanges());
    cmd.append(getSQLForTrial());
    cmd.append("END;");
    return cmd.toString();
  }

  @Override
  protected String getSQLForSecondStep()
  {
    if (comparison == null)
      // No comparison requested, no need for second step
      return "BEGIN NULL; END;";

    final StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare());
    cmd.append("BEGIN ");
    cmd.append(getSQLForStatusCheck());
    cmd.append(getSQLForCompare(referenceTrialName, changedTrialName));
    cmd.append("END;");
    return cmd.toString();
  }

  @Override
  protected String getExecParams(final Map<String, String> params)
  {
    final StringBuilder cmd = new StringBuilder(512);
    
    final List<InitParam> initParams = execDetails.getInitParams();
    // A null or empty list adds nothing; if serialization fails getInitParamJson returns null and
    // the isBlank test skips the argument.
    if (initParams != null && initParams.size() > 0)
    {
      // Get the json for init params
      final String initParamJson = getInitParamJson();
      if (!StringUtils.isBlank(initParamJson))
        cmd.append(", 'ORA_EM_PARAM10', '").append(PerfUtils.escapeQuote(initParamJson)).append("'");
    }

    final String dbLink = execDetails.getTrial().getDbLink();
    if (!StringUtils.isBlank(dbLink))
      cmd.append(", 'DATABASE_LINK', '").append(PerfUtils.escapeQuote(dbLink)).append("'");

    // Base-class parameters go last, after the JSON and database link entries.
    cmd.append(super.getExecParams(params));
    return cmd.toString();
  }
  
  private void validateExecNotExists()  throws SQLException, ConflictException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      final String trialName = execDetails.getTrial().getNameForSql();
      // Checks for any existing execution with the same SQL-form name on this task.
      stmt = targetConn.prepareStatement("SELECT e.execution_name, e.execution_type FROM dba_advisor_executions e WHERE e.task_id  = ? AND e.execution_name = ? ");
      stmt.setInt(1, task.getId());
      stmt.setString(2, trialName);
      rs = stmt.executeQuery();
      // One matching row is enough to reject the request with a conflict.
      if (rs.next())
      {
        s_log.error(MessageFormat.format("[SPA [{0}]] Task execution {1} already exists for task {2}.{3}", 
            targetDetails.getTargetGuid(), trialName, task.getOwner(), task.getName()));
        throw new ConflictException("NotAuthorizedOrResourceAlreadyExists",
            PerfUtils.getMessageForKey("CANNOT_CREATE_TRIAL_EXECUTION"));
      }
    }
    finally
    {
      // Runs on success and on exception, so the statement and result set are always released.
      JDBCUtil.close(stmt, rs);
    }
  }

  private String getSQLForTrial()
  {
    final String execParams = getExecParams(execDetails.getTrial().getExecParams());
    final String description = getDescription();

    final StringBuilder cmd = new StringBuilder(4000);
    // For example, trial T1 of type X with link L gives execute_analysis_task(task_name => tname,
    // execution_name => 'T1', execution_type => 'X', execution_params =>
    // dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED', 'DATABASE_LINK', 'L')); where tname comes
    // from the declare section.
    cmd.append("dbms_sqlpa.execute_analysis_task(task_name => tname, ")
    .append("execution_name => '").append(PerfUtils.escapeQuote(execDetails.getTrial().getNameForSql())).append("', ")
    .append("execution_type => '").append(trialExecutionType.getValue()).append("', ");
    // A blank or null description leaves out execution_desc entirely.
    if (!StringUtils.isBlank(description))
      cmd.append("execution_desc => '").append(PerfUtils.escapeQuote(description)).append("', ");
    cmd.append("execution_params => dbms_advisor.arglist('TIME_LIMIT', 'UNLIMITED'")
    .append(execParams).append("));");
    return cmd.toString();
  }

  private String getDescription()
  {
    // A description from the user always wins; otherwise one is built from the parameter changes;
    // otherwise null means no description.
    if (!StringUtils.isBlank(execDetails.getTrial().getDescription()))
      return execDetails.getTrial().getDescription();
    else if (execDetails.hasParamChanges())
    {
      // Create the default description
      final StringBuilder desc = new StringBuilder(200);
      desc.append(trialExecutionType == ExecutionType.EXPLAIN_PLAN ? 
          INIT_PARAM_DEFAULT_PLAN_DESCRIPTION : INIT_PARAM_DEFAULT_EXEC_DESCRIPTION);
      desc.append(CreateInitParamTask.addParamDetailsToDescription(execDetails.getInitParams(), false));
      // The built text is cut to 256 characters so long parameter lists still fit.
      return PerfUtils.shorten(desc.toString(), 256, true);
    }

    return null;
  }

  private String getParamChanges()
  {
    return CreateInitParamTask.getAlterSessionSql(execDetails.getInitParams());
  }

  private String getInitParamJson()
  {
    String initParamJson = null;
    try
    {
      // On failure the exception is logged as a warning and null is returned, so the trial is
      // created without the parameter JSON instead of failing.
      initParamJson = m_mapper.writeValueAsString(execDetails.getInitParams());
    }
    catch (Exception e)
    {
      s_log.warn(MessageFormat.format("[SPA [{0}]] Task execution {1}: Invalid initParamJson: {2}, {3}", 
          targetDetails.getTargetGuid(), String.valueOf(execDetails.getTrial().getId()),
          execDetails.getInitParams(), e.getMessage()));
    }

    return initParamJson;
  }
}
