/*
 * Declares the operations that an ADF application module exposes for a set of targets: adding,
 * removing and changing the usage mode of selected targets, loading applicable plans, and
 * committing or rolling back additions. Because it extends ApplicationModule, TargetScopeAMClient
 * can implement it as a remote proxy.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

public interface TargetScopeAM extends ApplicationModule {
	String getPluginVersion(String targetListTable);
	String initAddTargets();
	void rollbackAddTargets(String targetListTable);
	

	List loadApplicablePlans(List addableTargets);	
	List changeSelectedTargetUsageMode(String targetListTable, String editedTargetGUID, Integer newUsageModeId);
	TargetUsageTreeModel addNewSelectedTargets(String targetListTable, List newTableNodes);
	TargetUsageTreeModel removeSelectedTargets(String targetListTable, List targetNodesToRemove);
	void commitAddTargets(String targetListTable, List<CBATarget> selectedCBATargets, TargetUsageTreeModel newTargetsTree);
}
