/*
 * Builds the steps that revert the primary site back to standby, taking every target list from
 * primarySite; standbySite is not read. The plan runs prechecks and pre scripts first. It then
 * stops the midtier and the non-Data Guard databases, and runs the unmount and clone-deletion
 * scripts. Restore-standby steps for the Data Guard databases come next, and post scripts come
 * last. The inherited steps field is replaced on each call and handed to the plan request at the
 * end, so the order of the calls below is the order of steps in the plan.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public class RevertToStandbyDirector extends BasePlanDirector
{
	@Override
	public void buildPlanSteps(Site primarySite, Site standbySite, Plan planRequest)
	{
		steps = new ArrayList<PlanDetails>();
		// This prefix goes on the script and stop target lists. Precheck scripts get no prefix,
		// while the clone-deletion and restore steps pass their own.
		final String prefix = "StandbySite_";

		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, "", primarySite.getPrecheckScriptList(), primarySite.getSiteId());
		addScriptSteps(TargetListType.GLOBAL_PRE_SCRIPT, prefix, primarySite.getGlobalPreScriptList(), primarySite.getSiteId());
		addScriptSteps(TargetListType.PRE_SCRIPT, prefix, primarySite.getPreScriptList(), primarySite.getSiteId());

		addMidtierStopSteps(prefix, primarySite);
		addDatabaseStopSteps(prefix, primarySite.getNonDataguardDatabaseList(), primarySite.getSiteId());
		addDatabaseStopSteps(prefix, primarySite.getRACNonDataguardDatabaseList(), primarySite.getSiteId());

		addScriptSteps(TargetListType.UMOUNT_SCRIPT, prefix, primarySite.getUmountScriptList(), primarySite.getSiteId());
		addStorageScriptSteps("DeleteClone_", primarySite.getStorageDeletecloneScriptList(), primarySite.getSiteId());

		// Single-instance and RAC Data Guard databases both land under the same "RestoreStandby_"
		// target list name.
		addDatabaseRestoreStandbySteps(TargetListType.DATABASE, "RestoreStandby_", primarySite.getDataguardDatabaseList(), primarySite.getSiteId());
		addDatabaseRestoreStandbySteps(TargetListType.DATABASE, "RestoreStandby_", primarySite.getRACDataguardDatabaseList(), primarySite.getSiteId());

		addScriptSteps(TargetListType.POST_SCRIPT, prefix, primarySite.getPostScriptList(), primarySite.getSiteId());
		addScriptSteps(TargetListType.GLOBAL_POST_SCRIPT, prefix, primarySite.getGlobalPostScriptList(), primarySite.getSiteId());

		planRequest.setSteps(steps);
	}

	private void addDatabaseRestoreStandbySteps(TargetListType type, String prefix, List<OracleDatabase> databaseList, long siteId)
	{
		// When CollectionUtil reports the list as not non-empty, the method returns before
		// getTargetListName is called, and no step is added.
		if (!CollectionUtil.isNotEmpty(databaseList))
		{
			return;
		}

		String targetListName = getTargetListName(type, prefix);
		databaseBuilder.addRestoreStandbySteps(steps, siteId, targetListName, databaseList);
	}
}
