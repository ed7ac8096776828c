/*
 * Forwards target-scope operations through the inherited riInvokeExportedMethod and casts each
 * returned Object to the declared type: listing addable entity types, fetching plugin versions,
 * loading applicable plans and a multi-step add-targets flow. initAddTargets returns a String, and
 * the usage-mode, add, remove, rollback and commit calls each take a sessionGuid string as their
 * first argument. The class holds no fields, so the caller must carry that string from call to
 * call itself.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.TargetScopeAM;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

public class TargetScopeAMClient extends ApplicationModuleImpl implements
		TargetScopeAM {
	public TargetScopeAMClient() {
	}

	public List<String> getAddableEMEntityTypes() {
		Object _ret = riInvokeExportedMethod(this, "getAddableEMEntityTypes",
				null, null);
		// The raw List reply is returned as List<String> unchecked, so its elements are
		// type-checked only where they are read.
		return (List) _ret;
	}

	public String getPluginVersion(String pluginId) {
		Object _ret = riInvokeExportedMethod(this, "getPluginVersion",
				new String[] { "java.lang.String" }, new Object[] { pluginId });
		return (String) _ret;
	}

	public String initAddTargets() {
		Object _ret = riInvokeExportedMethod(this, "initAddTargets", null,
				null);
		return (String) _ret;
	}

	public void rollbackAddTargets(String sessionGuid) {
		riInvokeExportedMethod(this, "rollbackAddTargets",
				new String[] { "java.lang.String" },
				new Object[] { sessionGuid });
	}

	public List loadApplicablePlans(List selectedNodes) {
		Object _ret = riInvokeExportedMethod(this, "loadApplicablePlans",
				new String[] { "java.util.List" }, new Object[] { selectedNodes });
		return (List) _ret;
	}

	public List changeSelectedTargetUsageMode(String sessionGuid,
			String targetGuid, Integer usageModeId) {
		// The three arguments go in declared order, and the type-name array and the value array
		// must line up position by position.
		Object _ret = riInvokeExportedMethod(
				this,
				"changeSelectedTargetUsageMode",
				new String[] { "java.lang.String", "java.lang.String",
						"java.lang.Integer" }, new Object[] {
						sessionGuid,
						targetGuid, usageModeId });
		return (List) _ret;
	}

	public Boolean changeSelectedTargetResourceUsageMetricIsDisabled(
			String targetGuid) {
		Object _ret = riInvokeExportedMethod(this,
				"changeSelectedTargetResourceUsageMetricIsDisabled",
				new String[] { "java.lang.String" },
				new Object[] { targetGuid });
		// The reply is returned as a boxed Boolean, so a null reply is handed back as null and
		// does not fail here, and the PDB-mode method below does the same.
		return (Boolean) _ret;
	}

	public Boolean changeSelectedTargetPDBModeMetricIsDisabled(
			String targetGuid) {
		Object _ret = riInvokeExportedMethod(this,
				"changeSelectedTargetPDBModeMetricIsDisabled",
				new String[] { "java.lang.String" },
				new Object[] { targetGuid });
		return (Boolean) _ret;
	}

	public TargetUsageTreeModel addNewSelectedTargets(
			String sessionGuid,
			List selectedTargets) {
		Object _ret = riInvokeExportedMethod(this, "addNewSelectedTargets",
				new String[] { "java.lang.String", "java.util.List" },
				new Object[] { sessionGuid,
						selectedTargets });
		// The reply is cast directly to TargetUsageTreeModel, so a reply of another type raises
		// ClassCastException, and removeSelectedTargets behaves the same way.
		return (TargetUsageTreeModel) _ret;
	}

	public TargetUsageTreeModel removeSelectedTargets(
			String sessionGuid,
			List removedTargets) {
		Object _ret = riInvokeExportedMethod(this, "removeSelectedTargets",
				new String[] { "java.lang.String", "java.util.List" },
				new Object[] { sessionGuid,
						removedTargets });
		return (TargetUsageTreeModel) _ret;
	}

	public void commitAddTargets(String sessionGuid,
			List<CBATarget> selectedTargets,
			TargetUsageTreeModel model) {
		// This void call sends the session string, the target list and the tree model as three
		// arguments and discards any result.
		riInvokeExportedMethod(
				this,
				"commitAddTargets",
				new String[] {
						"java.lang.String",
						"java.util.List<oracle.sysman.cat.cba.model.target.CBATarget>",
						"oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel" },
				new Object[] { sessionGuid, selectedTargets,
						model });
	}

}
