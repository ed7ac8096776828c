/*
 * Builds the PL/SQL blocks for a SQL Performance Analyzer task that compares SQL under existing
 * and pending optimizer statistics. Each step wraps the base class's declare and consumer-group
 * fragments around an ALTER SESSION that sets optimizer_use_pending_statistics to FALSE before
 * pre-change trials and TRUE before post-change trials. Step one runs the first trial, and step
 * two runs the second trial and compares the two. Steps three and four do real work only when the
 * pre-change execution type is HYBRID: they run a third and fourth trial and compare those. The
 * alter-session strings are filled by performInitialization and must exist before any step SQL is
 * built.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateOptStatsTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CreateOptStatsTask extends CreateTask
{
  private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateOptStatsTask.class);
 
  /**
   * Task description returned by getDefaultDescription; the per-trial constants below are picked
   * by execution type.
   */
  public static final String DEFAULT_DESCRIPTION = "Validate impact of using pending optimizer statistics";
  public static final String DEFAULT_USING_EXISTING_PLAN_DESCRIPTION = "Generate explain plans using existing optimizer statistics";
  public static final String DEFAULT_USING_EXISTING_EXEC_DESCRIPTION = "Execute SQL using existing optimizer statistics";
  public static final String DEFAULT_USING_PENDING_PLAN_DESCRIPTION= "Generate explain plans using pending optimizer statistics";
  public static final String DEFAULT_USING_PENDING_EXEC_DESCRIPTION = "Execute SQL using pending optimizer statistics";
  public static final String DEFAULT_USING_EXISTING_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using existing optimizer statistics";
  public static final String DEFAULT_USING_PENDING_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using pending optimizer statistics";

  /**
   * Spliced as literal text into the ALTER SESSION statements; they are not Java booleans.
   */
  private static final String TRUE = "TRUE";
  private static final String FALSE = "FALSE";

  /**
   * Task-type specific details cast from the create request in the constructor.
   */
  private final CreateOptStatsTaskDetails taskTypeDetails;

  /**
   * Both stay null until initAlterSessionSql runs; StringBuilder.append would then write the text
   * "null" into the PL/SQL.
   */
  private String preChangeAlterSessionSql;
  private String postChangeAlterSessionSql;

  public CreateOptStatsTask(final EMConnection targetConn, final TargetDetails targetDetails, 
      final CreateSPATaskDetails createTaskDetails) throws SQLException
  {
    super(targetConn, targetDetails, createTaskDetails);
    // Throws ClassCastException if the request carries details of another task type.
    taskTypeDetails =(CreateOptStatsTaskDetails)createTaskDetails.getTaskTypeDetails();
  }

  @Override
  protected TaskType getTaskType()
  {
    return TaskType.SPA_OPTIMIZER_STATS;
  }

  @Override
  protected boolean needsTwoJobs()
  {
    return false;
  }

  @Override
  protected void performInitialization()
  {
    initAlterSessionSql();
  }

  @Override
  protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
  {
    // Based on the dbdomain (autodb/onprem), set the valid exec types
    return (PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType())?TaskType.SPA_OPTIMIZER_STATS.getAutoDbExecTypeNames(): TaskType.SPA_OPTIMIZER_STATS.getOnPremExecTypeNames());
  }

  @Override
  protected String getDefaultDescription()
  {
    return DEFAULT_DESCRIPTION;
  }

  @Override
  protected String getSQLForFirstStep()
  {
    final StringBuilder cmd = new StringBuilder(4000);
    // Order matters: the session switches to existing statistics (FALSE) just before the first
    // trial, so that trial sees the current statistics.
    cmd.append(getSQLForDeclare())
    .append("BEGIN \n")  
    .append(getSQLForConsumerGroupSwitch())
    .append(preChangeAlterSessionSql)
    .append(getSQLForFirstTrial())
    .append("END; \n");
    return cmd.toString();
  }

  @Override
  protected String getSQLForSecondStep()
  {
    final StringBuilder cmd = new StringBuilder(4000);
    // The status check comes before the switch to pending statistics (TRUE), then the second trial
    // runs, then the first and second trials are compared.
    cmd.append(getSQLForDeclare())
    .append("BEGIN \n")
    .append(getSQLForConsumerGroupSwitch())
    .append(getSQLForStatusCheck())
    .append(postChangeAlterSessionSql)
    .append(getSQLForSecondTrial())
    .append(getSQLForFirstCompare())
    .append("END; \n");
    return cmd.toString();
  }

  @Override
  protected String getSQLForThirdStep()
  {
    // For example, with an EXPLAIN_PLAN pre-change type this returns an empty block, so the step
    // still runs valid PL/SQL but does nothing.
    if (preChangeTrialExecutionType != ExecutionType.HYBRID)
      // Not hybrid, no need for third trial
      return "BEGIN NULL; END;";

    final StringBuilder cmd = new StringBuilder(4000);
    // Statistics are toggled twice in one block: FALSE for the third trial, then another status
    // check, then TRUE for the fourth trial.
    cmd.append(getSQLForDeclare())
    .append("BEGIN \n")
    .append(getSQLForConsumerGroupSwitch())
    .append(getSQLForStatusCheck())
    .append(getSQLForPlanChangedCheck())
    .append(getSQLFilter())
    .append(preChangeAlterSessionSql)
    .append(getSQLForThirdTrial())
    .append(getSQLForStatusCheck())
    .append(postChangeAlterSessionSql)
    .append(getSQLForFourthTrial())
    .append("END; \n");
    return cmd.toString();
  }

  @Override
  protected String getSQLForFourthStep()
  {
    // Same HYBRID-only rule as the third step, since there are no third and fourth trials to
    // compare otherwise.
    if (preChangeTrialExecutionType != ExecutionType.HYBRID)
      // Not hybrid, no need for compare of third and fourth trial
      return "BEGIN NULL; END;";

    final StringBuilder cmd = new StringBuilder(4000);
    cmd.append(getSQLForDeclare())
    .append("BEGIN \n")
    .append(getSQLForConsumerGroupSwitch())
    .append(getSQLForStatusCheck())
    .append(getSQLForPlanChangedCheck())
    .append(getSQLForSecondCompare())
    .append("END; \n");
    return cmd.toString();
  }

  protected String getSQLForSecondCompare()
  {
    // Pairs the two extra trials from the third step for the base-class comparison.
    final String execName1 = getNameForThirdTrial();
    final String execName2 = getNameForFourthTrial();
    return super.getSQLForSecondCompare(execName1, execName2);
  }

  @Override
  protected String getDefaultDescriptionForFirstTrial()
  {
    // For example, an EXPLAIN_PLAN first trial gets the "explain plans" text and any other type
    // gets the "Execute SQL" text.
    return (getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ?
        DEFAULT_USING_EXISTING_PLAN_DESCRIPTION : DEFAULT_USING_EXISTING_EXEC_DESCRIPTION);
  }

  @Override
  protected String getDefaultDescriptionForSecondTrial()
  {
    return (getExecTypeForSecondTrial() == ExecutionType.EXPLAIN_PLAN ?
        DEFAULT_USING_PENDING_PLAN_DESCRIPTION : DEFAULT_USING_PENDING_EXEC_DESCRIPTION);
  }

  @Override
  protected String getDefaultDescriptionForThirdTrial()
  {
    return DEFAULT_USING_EXISTING_EXEC_DIFF_ONLY_DESCRIPTION;
  }

  @Override
  protected String getDefaultDescriptionForFourthTrial()
  {
    return DEFAULT_USING_PENDING_EXEC_DIFF_ONLY_DESCRIPTION;
  }

  private void initAlterSessionSql()
  {
    final StringBuilder preChangeAlter = new StringBuilder(100);
    // Produces EXECUTE IMMEDIATE 'ALTER SESSION SET optimizer_use_pending_statistics = FALSE';
    // followed by a newline, ready to drop into a BEGIN block.
    preChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET optimizer_use_pending_statistics = ")
    .append(FALSE).append("'; \n");
    final StringBuilder postChangeAlter = new StringBuilder(100);
    postChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET optimizer_use_pending_statistics = ")
    .append(TRUE).append("'; \n");
    preChangeAlterSessionSql = preChangeAlter.toString();
    postChangeAlterSessionSql = postChangeAlter.toString();
  }
}
