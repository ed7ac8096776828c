package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.common.util.PerfConstants;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Custom SPA task: the user makes the change outside the task. When both trials run on the same
 * database, the post-change trial waits for a completion job that the user runs once the change is
 * made; else the trials run in one job, the post-change one over its database link.
 */
public class CreateCustomTask extends CreateTask
{
	public CreateCustomTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails)
			throws SQLException
	{
		super(targetConn, targetDetails, createTaskDetails);
	}

	@Override
	protected TaskType getTaskType()
	{
		return TaskType.SPA_CUSTOM;
	}

	@Override
	protected boolean needsTwoJobs()
	{
		return trialsUsingSameDatabase();
	}

	@Override
	protected Map<ExecutionType, Set<ExecutionType>> getValidExecTypes()
	{
		return PerfConstants.adbTargetTypes.contains(targetDetails.getTargetType()) ?
				getTaskType().getAutoDbExecTypeNames() : getTaskType().getOnPremExecTypeNames();
	}

	@Override
	protected String getSQLForFirstStep()
	{
		return new StringBuilder(4000).append(getSQLForDeclare()).append("BEGIN \n")
				.append(getSQLForConsumerGroupSwitch()).append(getSQLForFirstTrial()).append("END; \n").toString();
	}

	@Override
	protected String getSQLForSecondStep()
	{
		return new StringBuilder(4000).append(getSQLForDeclare()).append("BEGIN \n")
				.append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForSecondTrial()).append(getSQLForFirstCompare()).append("END; \n").toString();
	}

	@Override
	protected String getSQLForThirdStep()
	{
		// only HYBRID executes the SQL whose plans changed
		if (preChangeTrialExecutionType != ExecutionType.HYBRID)
		{
			return "BEGIN NULL; END; \n";
		}
		return new StringBuilder(4000).append(getSQLForDeclare()).append("BEGIN \n")
				.append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForPlanChangedCheck()).append(getSQLFilter())
				.append(getSQLForThirdTrial()).append(getSQLForStatusCheck())
				.append(getSQLForFourthTrial()).append("END; \n").toString();
	}

	@Override
	protected String getSQLForFourthStep()
	{
		if (preChangeTrialExecutionType != ExecutionType.HYBRID)
		{
			return "BEGIN NULL; END; \n";
		}
		return new StringBuilder(4000).append(getSQLForDeclare()).append("BEGIN \n")
				.append(getSQLForConsumerGroupSwitch()).append(getSQLForStatusCheck())
				.append(getSQLForPlanChangedCheck())
				.append(getSQLForSecondCompare(getNameForThirdTrial(), getNameForFourthTrial()))
				.append("END; \n").toString();
	}
}
