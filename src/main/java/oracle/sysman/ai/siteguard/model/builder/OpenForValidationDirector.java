/*
 * Builds an open-for-validation plan that works only on the standby site's lists. It runs the
 * precheck, global pre, pre and unmount scripts, then the storage clone scripts under
 * CreateClone_, then the mount scripts. Next it adds an OpenForValidation step for each Dataguard
 * database under CreateSnapshot_, then starts the non-Dataguard databases and the middle tier, and
 * ends with the post and global post scripts. setStepProperties is not called here, so steps take
 * whatever settings the builders hold, which for a new director are stop-on-error and enabled.
 */
package oracle.sysman.ai.siteguard.model.builder;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;
import oracle.sysman.ai.siteguard.pojo.plan.Plan;
import oracle.sysman.ai.siteguard.pojo.procedure.TargetListType;
import oracle.sysman.ai.siteguard.pojo.targets.OracleDatabase;
import oracle.sysman.ai.siteguard.pojo.targets.Site;

public class OpenForValidationDirector extends BasePlanDirector {
	@Override
	public void buildPlanSteps(Site standbySite, Site primarySite, Plan plan) {
		// A fresh list on each build keeps repeated calls on one director from accumulating steps.
		steps = new ArrayList <>();
		// Standby Site Pre Custom Validation Scripts
		addScriptSteps(TargetListType.PRECHECK_CUSTOM_SCRIPT, "", standbySite.getPrecheckScriptList(), standbySite.getSiteId());
		// Standby Site Global Pre Script
		addScriptSteps(TargetListType.GLOBAL_PRE_SCRIPT, "StandbySite_", standbySite.getGlobalPreScriptList(), standbySite.getSiteId());
		// Standby Site Pre Script
		addScriptSteps(TargetListType.PRE_SCRIPT, "StandbySite_", standbySite.getPreScriptList(), standbySite.getSiteId());
		// Standby Site Umount Script
		addScriptSteps(TargetListType.UMOUNT_SCRIPT, "StandbySite_", standbySite.getUmountScriptList(), standbySite.getSiteId());
		// Storage create clone scripts
		addStorageScriptSteps("CreateClone_", standbySite.getStorageCreatecloneScriptList(), standbySite.getSiteId());
		// Mount scripts come after the storage clone scripts and before any database step.
		addScriptSteps(TargetListType.MOUNT_SCRIPT, "StandbySite_", standbySite.getMountScriptList(), standbySite.getSiteId());
		// Create Clone Scripts for Dataguard Databases
		addDatabaseCreateCloneSteps("CreateSnapshot_", standbySite.getDataguardDatabaseList(), standbySite.getSiteId());
		// Single-instance Dataguard databases get their steps before RAC ones. Both groups share
		// the CreateSnapshot_ DATABASE list.
		addDatabaseCreateCloneSteps("CreateSnapshot_", standbySite.getRACDataguardDatabaseList(), standbySite.getSiteId());
		// No dataguard Databases
		addDatabaseStartSteps("StandbySite_", standbySite.getNonDataguardDatabaseList(), standbySite.getSiteId());
		// Non-Dataguard databases are plain starts under StandbySite_, separate from the
		// CreateSnapshot_ list.
		addDatabaseStartSteps("StandbySite_", standbySite.getRACNonDataguardDatabaseList(), standbySite.getSiteId());
		// Standby Site Midtier Start Steps
		addMidtierStartSteps("StandbySite_",standbySite);
		// Standby Site Post Script
		addScriptSteps(TargetListType.POST_SCRIPT, "StandbySite_", standbySite.getPostScriptList(), standbySite.getSiteId());
		// Standby Site Global Post Script
		addScriptSteps(TargetListType.GLOBAL_POST_SCRIPT, "StandbySite_", standbySite.getGlobalPostScriptList(), standbySite.getSiteId());
		plan.setSteps(steps);
	}
	
	/**
	 * Has the same shape as the base class database helpers. It skips empty lists, names the list
	 * with the DATABASE type and the given prefix, and emits "OpenForValidation Database" steps
	 * through addCreateCloneSteps.
	 */
	private void addDatabaseCreateCloneSteps(final String prefix, final List<OracleDatabase> databases, final long siteId) {
		if (CollectionUtil.isNotEmpty(databases)) {
			TargetListType targetType = TargetListType.DATABASE;
			String targetListName = getTargetListName(targetType, prefix);
			databaseBuilder.addCreateCloneSteps(steps, siteId, targetListName, databases);
		}
	}
}
