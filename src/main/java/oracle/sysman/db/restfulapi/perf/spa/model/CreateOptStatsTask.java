/*
 * Builds the PL/SQL blocks for a SQL Performance Analyzer task that compares SQL run with existing
 * optimizer statistics against SQL run with pending ones. Each trial is preceded by an ALTER
 * SESSION that sets optimizer_use_pending_statistics to FALSE (pre-change) or TRUE (post-change).
 * performInitialization builds both snippets once, and the step builders splice them in. If a step
 * is built before that, StringBuilder appends the text "null" instead. Steps three and four do
 * work only when the pre-change trial is HYBRID; otherwise they return a no-op block.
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

public class CreateOptStatsTask extends CreateTask {

	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateOptStatsTask.class);
	
	public static final String DEFAULT_DESCRIPTION = "Validate impact of using pending optimizer statistics";
	public static final String DEFAULT_USING_EXISTING_PLAN_DESCRIPTION = "Generate explain plans using existing optimizer statistics";
	public static final String DEFAULT_USING_EXISTING_EXEC_DESCRIPTION = "Execute SQL using existing optimizer statistics";
	public static final String DEFAULT_USING_PENDING_PLAN_DESCRIPTION = "Generate explain plans using pending optimizer statistics";
	public static final String DEFAULT_USING_PENDING_EXEC_DESCRIPTION = "Execute SQL using pending optimizer statistics";
	public static final String DEFAULT_USING_EXISTING_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using existing optimizer statistics";
	public static final String DEFAULT_USING_PENDING_EXEC_DIFF_ONLY_DESCRIPTION = "Execute SQL with explain plan differences using pending optimizer statistics";
	
	private static final String TRUE = "TRUE";
	private static final String FALSE = "FALSE";
		
	private final CreateOptStatsTaskDetails taskTypeDetails;
	
	/**
	 * Both snippets stay null until performInitialization runs initAlterSessionSql.
	 */
	private String preChangeAlterSessionSql;
	private String postChangeAlterSessionSql;

	public CreateOptStatsTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails)
			throws SQLException {
		super(targetConn, targetDetails, createTaskDetails);
		this.taskTypeDetails = (CreateOptStatsTaskDetails) createTaskDetails.getTaskTypeDetails();
	}

	@Override
	protected TaskType getTaskType() {
		return TaskType.SPA_OPTIMIZER_STATS;
	}
	
	@Override
	protected boolean needsTwoJobs() {
		return false;
	}

	@Override
	protected void performInitialization() {
		initAlterSessionSql();
	}

	@Override
	protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes() {
		return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
				TaskType.SPA_OPTIMIZER_STATS.getAutoDbExecTypeNames() : TaskType.SPA_OPTIMIZER_STATS.getOnPremExecTypeNames();
	}

	@Override
	protected String getDefaultDescription() {
		return DEFAULT_DESCRIPTION;
	}

	@Override
	protected String getSQLForFirstStep() {
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		cmd.append(super.getSQLForConsumerGroupSwitch());
		// The session is switched to existing statistics before the first trial, so that trial
		// runs with the pending statistics turned off.
		cmd.append(preChangeAlterSessionSql);
		cmd.append(getSQLForFirstTrial());
		cmd.append("END; \n");
		
		return cmd.toString();
	}

	@Override
	protected String getSQLForSecondStep() {
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		cmd.append(super.getSQLForConsumerGroupSwitch());
		cmd.append(getSQLForStatusCheck());
		// The post-change setting goes after the status check and before the second trial, so only
		// that trial and the comparison run with pending statistics on.
		cmd.append(postChangeAlterSessionSql);
		cmd.append(getSQLForSecondTrial());
		cmd.append(getSQLForFirstCompare());
		cmd.append("END; \n");
		
		return cmd.toString();
	}

	@Override
	protected String getSQLForThirdStep() {
		// Only HYBRID pre-change trials get the diff-only re-execution; every other type receives
		// an empty but valid block.
		if (preChangeTrialExecutionType != ExecutionType.HYBRID) {
			// if generating explain plans, no need to execute the SQL
			return "BEGIN NULL; END; \n";
		}
		
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		cmd.append(super.getSQLForConsumerGroupSwitch());
		cmd.append(getSQLForStatusCheck());
		cmd.append(getSQLForPlanChangedCheck());
		cmd.append(getSQLFilter());
		// The third and fourth trials share one session, so the setting is flipped to FALSE here
		// and back to TRUE before the fourth trial. Without the second ALTER, the fourth trial
		// would run with the first one's setting.
		cmd.append(preChangeAlterSessionSql);
		cmd.append(getSQLForThirdTrial());
		cmd.append(getSQLForStatusCheck());
		cmd.append(postChangeAlterSessionSql);
		cmd.append(getSQLForFourthTrial());
		cmd.append("END; \n");
		
		return cmd.toString();
	}

	@Override
	protected String getSQLForFourthStep() {
		if (preChangeTrialExecutionType != ExecutionType.HYBRID) {
			// only hybrid trials have a second comparison
			return "BEGIN NULL; END; \n";
		}
		
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		cmd.append(super.getSQLForConsumerGroupSwitch());
		cmd.append(getSQLForStatusCheck());
		cmd.append(getSQLForPlanChangedCheck());
		// The compare runs after the status and plan-changed checks, so it is reached only after
		// the third step's trials.
		cmd.append(getSQLForSecondCompare());
		cmd.append("END; \n");
		
		return cmd.toString();
	}
	
	/**
	 * The second comparison pairs the third (existing statistics) and fourth (pending statistics)
	 * trial names.
	 */
	protected String getSQLForSecondCompare() {
		String execName1 = getNameForThirdTrial();
		String execName2 = getNameForFourthTrial();
		
		return super.getSQLForSecondCompare(execName1, execName2);
	}

	@Override
	protected String getDefaultDescriptionForFirstTrial() {
		// The first trial always uses existing statistics and the second pending ones; only
		// EXPLAIN_PLAN switches the wording from executing SQL to generating plans.
		return getExecTypeForFirstTrial() == ExecutionType.EXPLAIN_PLAN ?
				DEFAULT_USING_EXISTING_PLAN_DESCRIPTION : DEFAULT_USING_EXISTING_EXEC_DESCRIPTION;
	}

	@Override
	protected String getDefaultDescriptionForSecondTrial() {
		return getExecTypeForSecondTrial() == ExecutionType.EXPLAIN_PLAN ?
				DEFAULT_USING_PENDING_PLAN_DESCRIPTION : DEFAULT_USING_PENDING_EXEC_DESCRIPTION;
	}

	@Override
	protected String getDefaultDescriptionForThirdTrial() {
		return DEFAULT_USING_EXISTING_EXEC_DIFF_ONLY_DESCRIPTION;
	}

	@Override
	protected String getDefaultDescriptionForFourthTrial() {
		return DEFAULT_USING_PENDING_EXEC_DIFF_ONLY_DESCRIPTION;
	}
	
	/**
	 * Produces, for the pre-change case, "EXECUTE IMMEDIATE 'ALTER SESSION SET
	 * optimizer_use_pending_statistics = FALSE'; \n", a statement for use inside the step blocks;
	 * the post-change snippet differs only in TRUE.
	 */
	private void initAlterSessionSql() {
		StringBuilder preChangeAlter = new StringBuilder(100);
		
		preChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ")
			.append("optimizer_use_pending_statistics = ")
			.append(FALSE)
			.append("'; \n");
		
		StringBuilder postChangeAlter = new StringBuilder(100);
		
		postChangeAlter.append("EXECUTE IMMEDIATE 'ALTER SESSION SET ")
			.append("optimizer_use_pending_statistics = ")
			.append(TRUE)
			.append("'; \n");
		
		this.preChangeAlterSessionSql = preChangeAlter.toString();
		this.postChangeAlterSessionSql = postChangeAlter.toString();
	}

}
