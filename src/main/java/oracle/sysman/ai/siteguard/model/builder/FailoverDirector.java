/*
 * Builds a failover plan in four phases. First come the precheck scripts for both sites. Next come
 * the primary site's shutdown steps, added disabled and set to continue on error. Then role
 * reversal runs on the standby through storage failover scripts and Dataguard failover. Last comes
 * a full standby startup. Stop-on-error and enabled are restored before role reversal, so only the
 * primary-site phase carries the relaxed settings.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.ArrayList;

import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.procedure.ErrorMode;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public class FailoverDirector  extends BasePlanDirector {
	@Override
	public void buildPlanSteps(Site primarySite, Site standbySite, Plan plan) {
		// A new list is made on each build, so an earlier plan's steps are neither reused nor
		// cleared.
		steps = new ArrayList <>();
		
		// Site Pre Custom Validation Scripts
		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, "",primarySite.getPrecheckScriptList(), primarySite.getSiteId());
		// Both precheck sets use an empty prefix, so they share one list name. They are added
		// under whatever settings the builders hold at this point.
		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, "",standbySite.getPrecheckScriptList(), standbySite.getSiteId());
		
		// From here on, primary-site steps are added disabled and continue on error. Boolean.FALSE
		// unboxes to false.
		setStepProperties(ErrorMode.Continue, Boolean.FALSE);
		// Primary Site Global Pre Script
		addScriptSteps(TargetListType.GLOBAL_PRE_SCRIPT, "PrimarySite_", primarySite.getGlobalPreScriptList(), primarySite.getSiteId());
		// Primary Site All Stop Steps
		addAllStopSteps("PrimarySite_",primarySite);
		// Primary Site Umount Script
		addScriptSteps(TargetListType.UMOUNT_SCRIPT, "PrimarySite_", primarySite.getUmountScriptList(), primarySite.getSiteId());
		
		// Restores stop-on-error and enabled for role reversal and for every standby step after
		// it.
		setStepProperties(ErrorMode.STOP, Boolean.TRUE);
		// Role Reverse Steps
		addStorageScriptSteps("RoleReverse_", standbySite.getStorageFailoverScriptList(), standbySite.getSiteId());
		// Failover steps go to the standby's single-instance Dataguard databases, then its RAC
		// ones, under the same RoleReverse_ prefix as the storage scripts.
		addDatabaseFailoverSteps("RoleReverse_", standbySite.getDataguardDatabaseList(), standbySite.getSiteId());
		addDatabaseFailoverSteps("RoleReverse_", standbySite.getRACDataguardDatabaseList(), standbySite.getSiteId());
		
		// Standby Site Mount Scripts
		addScriptSteps(TargetListType.MOUNT_SCRIPT, "StandbySite_", standbySite.getMountScriptList(), standbySite.getSiteId());
		// Standby Site All Start Steps
		addAllStartSteps("StandbySite_",standbySite);

		// Standby Site Global Post Script
		addScriptSteps(TargetListType.GLOBAL_POST_SCRIPT, "StandbySite_", standbySite.getGlobalPostScriptList(), standbySite.getSiteId());
		// The director's steps field still refers to this list until the next build replaces it.
		plan.setSteps(steps);
	}
}
