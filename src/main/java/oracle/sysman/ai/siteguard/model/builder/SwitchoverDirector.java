/*
 * Builds a switchover plan, starting with prechecks on both sites. It then runs the primary's
 * global pre scripts, stop steps and unmount scripts. Storage switchover and Data Guard role
 * reversal follow, driven by the standby site's lists, and the standby's mount, start and global
 * post steps come last. The order of calls is the order of steps; steps is reset on each call and
 * set on the plan request at the end.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.ArrayList;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.plan.PlanDetails;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public class SwitchoverDirector extends BasePlanDirector
{
	@Override
	public void buildPlanSteps(Site primarySite, Site standbySite, Plan planRequest)
	{
		steps = new ArrayList<PlanDetails>();
		// Both sites supply lists of the same types, so these prefixes keep the primary-site,
		// standby-site and role-reversal target list names apart.
		final String primaryPrefix = "PrimarySite_";
		final String standbyPrefix = "StandbySite_";
		final String rolePrefix = "RoleReverse_";

		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, "", primarySite.getPrecheckScriptList(), primarySite.getSiteId());
		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, "", standbySite.getPrecheckScriptList(), standbySite.getSiteId());

		addScriptSteps(TargetListType.GLOBAL_PRE_SCRIPT, primaryPrefix, primarySite.getGlobalPreScriptList(), primarySite.getSiteId());

		addAllStopSteps(primaryPrefix, primarySite);

		addScriptSteps(TargetListType.UMOUNT_SCRIPT, primaryPrefix, primarySite.getUmountScriptList(), primarySite.getSiteId());
		// The storage switchover scripts and the databases come from the standby site but are
		// grouped under the role-reversal prefix.
		addStorageScriptSteps(rolePrefix, standbySite.getStorageSwitchoverScriptList(), standbySite.getSiteId());

		addDatabaseSwitchoverSteps(rolePrefix, standbySite.getDataguardDatabaseList(), standbySite.getSiteId());
		addDatabaseSwitchoverSteps(rolePrefix, standbySite.getRACDataguardDatabaseList(), standbySite.getSiteId());

		addScriptSteps(TargetListType.MOUNT_SCRIPT, standbyPrefix, standbySite.getMountScriptList(), standbySite.getSiteId());

		addAllStartSteps(standbyPrefix, standbySite);

		addScriptSteps(TargetListType.GLOBAL_POST_SCRIPT, standbyPrefix, standbySite.getGlobalPostScriptList(), standbySite.getSiteId());

		planRequest.setSteps(steps);
	}
}
