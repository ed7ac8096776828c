/*
 * Builds the PL/SQL blocks for a SQL Performance Analyzer migration task, whose pre-change and
 * post-change trials run against the local database or a remote one reached through a database
 * link. Each step method returns a self-contained anonymous block that starts with the shared
 * declarations and the consumer group switch. The second and later steps begin with a status check
 * before their trials or comparisons. Steps three and four do real work only when the pre-change
 * trial is HYBRID; for other types they return a no-op block. Default trial descriptions depend on
 * the trial's execution type and on whether its database link is blank.
 */
package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateMigrationTaskDetails;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.lang.StringUtils;

public class CreateMigrationTask extends CreateTask {
	
	private static final LoggerWrapper s_log = LoggerWrapper.getInstance(CreateMigrationTask.class);
	
	public static final String DEFAULT_DESCRIPTION = "Validate database migration";
	public static final String DEFAULT_LOCAL_DB_PLAN = "Generate explain plans on the local database";
	public static final String DEFAULT_LOCAL_DB_EXEC = "Execute SQL on the local database";
	public static final String DEFAULT_LOCAL_DB_CONVERT_STS = "Build from SQL Tuning Set on the local database";
	public static final String DEFAULT_LOCAL_DB_EXEC_DIFF_ONLY = "Execute SQL with explain plan differences on the local database";
	public static final String DEFAULT_REMOTE_DB_PLAN = "Generate explain plans on the remote database using database link {0}";
	public static final String DEFAULT_REMOTE_DB_EXEC = "Execute SQL on remote database using database link {0}";
	public static final String DEFAULT_REMOTE_DB_EXEC_DIFF_ONLY = "Execute SQL with explain plan differences on the remote database using database link {0}";
	
	private final CreateMigrationTaskDetails taskTypeDetails;

	public CreateMigrationTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails)
			throws SQLException {
		super(targetConn, targetDetails, createTaskDetails);
		// The cast throws ClassCastException if the request carries type-specific details for some
		// other task type, so a migration task can only be built from migration details.
		this.taskTypeDetails = (CreateMigrationTaskDetails) createTaskDetails.getTaskTypeDetails();
	}

	@Override
	protected TaskType getTaskType() {
		return TaskType.SPA_MIGRATION;
	}
	
	@Override
	protected boolean needsTwoJobs() {
		return false;
	}

	@Override
	protected void performValidation() throws SQLException,
			oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException {
		// Base checks run first, so the same-database rule is only applied to requests that
		// already passed them.
		super.performValidation();
		
		// A migration trial pair must span two databases; both trials resolving to the same one is
		// rejected as InvalidParameter after logging the target and task name.
		if (trialsUsingSameDatabase()) {
			s_log.error(MessageFormat.format("[SPA [{0}] Task {1}: Using same database for both trials is invalid",
					targetDetails.getTargetGuid(), createTaskDetails.getName()));
			throw new oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException("InvalidParameter",
					rb.getString("CANNOT_USE_SAME_DATABASE"));
		}
	}

	@Override
	protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes() {
		// Autonomous database target types get their own set of allowed pre/post execution type
		// pairs; every other target uses the on-premises set.
		return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
				TaskType.SPA_MIGRATION.getAutoDbExecTypeNames() : TaskType.SPA_MIGRATION.getOnPremExecTypeNames();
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
		// The first step runs only the pre-change trial; no status check is needed because nothing
		// ran before it.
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
		// The status check comes before the second trial and the first comparison, so both follow
		// the earlier step's trial.
		cmd.append(getSQLForStatusCheck());
		cmd.append(getSQLForSecondTrial());
		cmd.append(getSQLForFirstCompare());
		cmd.append("END; \n");
		
		return cmd.toString();
	}

	@Override
	protected String getSQLForThirdStep() {
		// Any pre-change type other than HYBRID has nothing left to do here, but a valid empty
		// block is still returned so the step can run unchanged.
		if (preChangeTrialExecutionType != ExecutionType.HYBRID) {
			// if generating explain plans, no need to execute the SQL
			return "BEGIN NULL; END; \n";
		}
		
		StringBuilder cmd = new StringBuilder(4000);
		
		cmd.append(getSQLForDeclare());
		cmd.append("BEGIN \n");
		cmd.append(super.getSQLForConsumerGroupSwitch());
		cmd.append(getSQLForStatusCheck());
		// For hybrid trials, the plan-changed check and SQL filter come before the third and
		// fourth trials, so those trials re-run only the SQL whose plans differ (see the DIFF_ONLY
		// descriptions).
		cmd.append(getSQLForPlanChangedCheck());
		cmd.append(getSQLFilter());
		cmd.append(getSQLForThirdTrial());
		// A second status check sits between the third and fourth trials because both run inside
		// this one block.
		cmd.append(getSQLForStatusCheck());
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
		cmd.append(getSQLForStatusCheck()); // verify 3rd test completed
		cmd.append(getSQLForPlanChangedCheck());
		cmd.append(getSQLForSecondCompare());
		cmd.append("END; \n");
		
		return cmd.toString();
	}
	
	/**
	 * The second comparison pairs the two diff-only trials (third against fourth) rather than the
	 * first two trials.
	 */
	protected String getSQLForSecondCompare() {
		String execName1 = getNameForThirdTrial();
		String execName2 = getNameForFourthTrial();
		
		return super.getSQLForSecondCompare(execName1, execName2);
	}

	@Override
	protected String getDefaultDescriptionForFirstTrial() {
		String dbLink = preChangeTrial.getDbLink();
		// A null, empty or whitespace-only link counts as local. Example: link "LNK" with
		// TEST_EXECUTE gives "Execute SQL on remote database using database link LNK".
		boolean isLocal = StringUtils.isBlank(dbLink);
		String description = null;
		
		switch (getExecTypeForFirstTrial()) {
		case EXPLAIN_PLAN:
			description = isLocal ? DEFAULT_LOCAL_DB_PLAN :
				MessageFormat.format(DEFAULT_REMOTE_DB_PLAN, dbLink);
			break;
			
		case TEST_EXECUTE:
			description = isLocal ? DEFAULT_LOCAL_DB_EXEC :
				MessageFormat.format(DEFAULT_REMOTE_DB_EXEC, dbLink);
			break;
			
		// Building from a SQL Tuning Set always gets the local text, even when a link is set.
		case CONVERT_SQLSET:
			description = DEFAULT_LOCAL_DB_CONVERT_STS;
			break;
			
		// Any other execution type leaves the description null.
		default:
			break;
		}
		
		return description;
	}

	@Override
	protected String getDefaultDescriptionForSecondTrial() {
		String dbLink = postChangeTrial.getDbLink();
		boolean isLocal = StringUtils.isBlank(dbLink);
		String description = null;

		// Unlike the first trial, every type other than EXPLAIN_PLAN gets the execute text, so
		// this method never returns null.
		if (getExecTypeForSecondTrial() == ExecutionType.EXPLAIN_PLAN) {
			description = isLocal ? DEFAULT_LOCAL_DB_PLAN :
				MessageFormat.format(DEFAULT_REMOTE_DB_PLAN, dbLink);
		} else {
			description = isLocal ? DEFAULT_LOCAL_DB_EXEC :
				MessageFormat.format(DEFAULT_REMOTE_DB_EXEC, dbLink);
		}
		
		return description;
	}

	@Override
	protected String getDefaultDescriptionForThirdTrial() {
		String dbLink = preChangeTrial.getDbLink();
		
		// The third trial reuses the pre-change trial's link, and the fourth uses the post-change
		// trial's, so each diff-only re-run targets the same database as its original trial.
		return StringUtils.isBlank(dbLink) ? DEFAULT_LOCAL_DB_EXEC_DIFF_ONLY : 
			MessageFormat.format(DEFAULT_REMOTE_DB_EXEC_DIFF_ONLY, dbLink);
	}

	@Override
	protected String getDefaultDescriptionForFourthTrial() {
		String dbLink = postChangeTrial.getDbLink();
		
		return StringUtils.isBlank(dbLink) ? DEFAULT_LOCAL_DB_EXEC_DIFF_ONLY :
			MessageFormat.format(DEFAULT_REMOTE_DB_EXEC_DIFF_ONLY, dbLink);
	}
}
