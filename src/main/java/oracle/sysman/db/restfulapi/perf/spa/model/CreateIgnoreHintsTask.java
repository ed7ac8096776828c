/*
 * Builds the PL/SQL blocks for a SQL Performance Analyzer task that compares SQL run with
 * optimizer hints honored against the same SQL with hints ignored. performInitialization fills two
 * ALTER SESSION snippets once, and the step builders splice them in before each trial, so it must
 * run before any getSQLFor*Step call. Steps one and two run the first two trials and compare them.
 * Steps three and four do real work only for HYBRID runs: they re-run the SQL whose plans changed
 * and compare those results; other execution types get an empty block.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.common.util.PerfUtils;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateIgnoreHintsTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Create SPA IGNORE_HINTS task: compares SQL performance with optimizer hints
 * used (first/third trials) and ignored (second/fourth trials).
 */
public class CreateIgnoreHintsTask extends CreateTask
{
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateIgnoreHintsTask.class);

	public static final String DEFAULT_DESCRIPTION                          = "Validate impact of ignoring optimizer hints";
	public static final String DEFAULT_USING_HINTS_PLAN_DESCRIPTION         = "Generate explain plans using optimizer hints";
	public static final String DEFAULT_USING_HINTS_EXEC_DESCRIPTION         = "Execute SQL using optimizer hints";
	public static final String DEFAULT_IGNORING_HINTS_PLAN_DESCRIPTION      = "Generate explain plans ignoring optimizer hints";
	public static final String DEFAULT_IGNORING_HINTS_EXEC_DESCRIPTION      = "Execute SQL ignoring optimizer hints";
	/**
	 * The diff-only descriptions are used for the third and fourth trials, which exist only in
	 * HYBRID mode and cover just the SQL whose plans changed.
	 */
	public static final String DEFAULT_USING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION            = "Execute SQL with explain plan differences using optimizer hints";
	public static final String DEFAULT_IGNORING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION         = "Execute SQL with explain plan differences ignoring optimizer hints";
	/**
	 * Literal values spliced into the ALTER SESSION text; they are not Java booleans.
	 */
	private static final String  TRUE   = "TRUE";
	private static final String  FALSE   = "FALSE";

	private final CreateIgnoreHintsTaskDetails  taskTypeDetails;
	/**
	 * Set only by initAlterSessionSql. The pre-change text sets the parameter to FALSE so hints
	 * are honored, and the post-change text sets it to TRUE so hints are ignored.
	 */
	private String preChangeAlterSessionSql;
	private String postChangeAlterSessionSql;

	/**
	 * @param targetConn target connection
	 * @param targetDetails target details
	 * @param createTaskDetails create task details
	 * @throws SQLException if there was an SQL error
	 */
	public CreateIgnoreHintsTask(EMConnection targetConn, TargetDetails targetDetails,
			CreateSPATaskDetails createTaskDetails) throws SQLException
	{
		super(targetConn, targetDetails, createTaskDetails);
		// The cast throws ClassCastException unless the request carries
		// CreateIgnoreHintsTaskDetails.
		taskTypeDetails = (CreateIgnoreHintsTaskDetails) createTaskDetails.getTaskTypeDetails();
	}

	/**
	 * @return SPA_IGNORE_HINTS
	 */
	@Override
	protected TaskType getTaskType()
	{
		return TaskType.SPA_IGNORE_HINTS;
	}

	/**
	 * @return Two jobs are not needed
	 * {@inheritDoc}
	 */
	@Override
	protected boolean needsTwoJobs()
	{
		// All steps run in one job.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void performInitialization()
	{
		// Builds the session SQL up front because every step builder after this appends those
		// strings.
		initAlterSessionSql();
	}

	/**
	 * @return valid execution types
	 */
	@Override
	protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
	{
		// Targets whose type is in adbTargetTypes get the autonomous-database execution type map;
		// all others get the on-premises map.
		return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ? TaskType.SPA_IGNORE_HINTS
				.getAutoDbExecTypeNames() : TaskType.SPA_IGNORE_HINTS.getOnPremExecTypeNames();
	}

	/**
	 * @return default description
	 */
	@Override
	protected String getDefaultDescription()
	{
		return DEFAULT_DESCRIPTION;
	}

	/**
	 * @return SQL to execute for the first step
	 */
	@Override
	protected String getSQLForFirstStep()
	{
		StringBuilder cmd = new StringBuilder(4000);
		// The first trial is preceded by the pre-change setting, so it runs with hints honored.
		// This step does no comparison.
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch())
				.append(preChangeAlterSessionSql)
				.append(getSQLForFirstTrial()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL to execute for the second step
	 */
	@Override
	protected String getSQLForSecondStep()
	{
		StringBuilder cmd = new StringBuilder(4000);
		// Checks the earlier step's status first, then switches to ignoring hints for the second
		// trial and compares the first trial with the second.
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(postChangeAlterSessionSql)
				.append(getSQLForSecondTrial()).append(getSQLForFirstCompare()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL to execute for the third step
	 */
	@Override
	protected String getSQLForThirdStep()
	{
		// Non-HYBRID runs return a do-nothing block, so the step sequence still has a valid
		// statement to execute.
		if(preChangeTrialExecutionType != ExecutionType.HYBRID)
			return "BEGIN NULL; END; \n";

		StringBuilder cmd = new StringBuilder(4000);
		// The SQL is limited to statements whose plans changed. Each trial then gets its own
		// session setting inside this single block: the third runs with hints honored and the
		// fourth with hints ignored.
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForPlanChangedCheck()).append(getSQLFilter()) // filter by previous trial
				.append(preChangeAlterSessionSql)
				.append(getSQLForThirdTrial()).append(getSQLForStatusCheck())
				.append(postChangeAlterSessionSql)
				.append(getSQLForFourthTrial()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL to execute for the fourth step
	 */
	@Override
	protected String getSQLForFourthStep()
	{
		if(preChangeTrialExecutionType != ExecutionType.HYBRID)
			return "BEGIN NULL; END; \n";

		StringBuilder cmd = new StringBuilder(4000);
		// Only compares the third and fourth trials. The earlier status and plan-change checks
		// decide whether the comparison goes ahead.
		cmd.append(getSQLForDeclare()).append("BEGIN \n").append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForPlanChangedCheck()).append(getSQLForSecondCompare()).append("END; \n");
		return cmd.toString();
	}

	/**
	 * @return SQL for second compare for hybrid trials
	 */
	protected String getSQLForSecondCompare()
	{
		String execName1 = getNameForThirdTrial();
		String execName2 = getNameForFourthTrial();
		// Passes the trial names to the shared comparison builder in the order third trial, then
		// fourth trial.
		return super.getSQLForSecondCompare(execName1, execName2);
	}

	/**
	 * @return default description for first trial
	 */
	@Override
	protected String getDefaultDescriptionForFirstTrial()
	{
		// EXPLAIN_PLAN gets the plan wording; every other execution type gets the execute wording.
		return getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ? DEFAULT_USING_HINTS_PLAN_DESCRIPTION
				: DEFAULT_USING_HINTS_EXEC_DESCRIPTION;
	}

	/**
	 * @return default description for second trial
	 */
	@Override
	protected String getDefaultDescriptionForSecondTrial()
	{
		return getExecTypeForSecondTrial() == ExecutionType.EXPLAIN_PLAN ? DEFAULT_IGNORING_HINTS_PLAN_DESCRIPTION
				: DEFAULT_IGNORING_HINTS_EXEC_DESCRIPTION;
	}

	/**
	 * @return default description for third trial
	 */
	@Override
	protected String getDefaultDescriptionForThirdTrial()
	{
		return DEFAULT_USING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION;
	}

	/**
	 * @return default description for fourth trial
	 */
	@Override
	protected String getDefaultDescriptionForFourthTrial()
	{
		return DEFAULT_IGNORING_HINTS_EXEC_DIFF_ONLY_DESCRIPTION;
	}

	private void initAlterSessionSql()
	{
		// On 18.1 or later the documented parameter name is used. Older versions use the
		// underscore-prefixed name passed through PerfUtils.encloseInQuotes.
		boolean useSupportedParam = targetConn.isVersionEqualOrHigher("18.1");
		String paramName = useSupportedParam ? "optimizer_ignore_hints"
				: PerfUtils.encloseInQuotes("_optimizer_ignore_hints");

		StringBuilder preChangeAlter = new StringBuilder(100);
		// For a 19c target the pre-change text is EXECUTE IMMEDIATE 'ALTER SESSION SET
		// optimizer_ignore_hints = FALSE'; followed by a newline.
		preChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ").append(paramName).append(" = ").append(FALSE).append("'; \n");

		StringBuilder postChangeAlter = new StringBuilder(100);
		postChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ").append(paramName).append(" = ").append(TRUE)
				.append("'; \n");

		// Both fields are assigned together, so every step sees one consistent parameter name.
		preChangeAlterSessionSql = preChangeAlter.toString();
		postChangeAlterSessionSql = postChangeAlter.toString();
	}
}
