package oracle.sysman.db.restfulapi.perf.spa.model;

import java.sql.SQLException;

import oracle.sysman.db.restfulapi.perf.common.pojo.TargetDetails;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.TaskType;
import oracle.sysman.db.restfulapi.perf.spa.pojo.CreateSPATaskDetails;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Upgrade SPA task: as a custom task, where the change is the upgrade of the database; on the
 * same database the post-upgrade trial waits for the completion job.
 */
public class CreateUpgradeTask extends CreateCustomTask
{
	public CreateUpgradeTask(EMConnection targetConn, TargetDetails targetDetails, CreateSPATaskDetails createTaskDetails)
			throws SQLException
	{
		super(targetConn, targetDetails, createTaskDetails);
	}

	@Override
	protected TaskType getTaskType()
	{
		return TaskType.SPA_UPGRADE;
	}
}
