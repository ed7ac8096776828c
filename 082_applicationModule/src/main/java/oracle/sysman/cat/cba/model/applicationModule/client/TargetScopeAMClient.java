/*
 * Client-side proxy for TargetScopeAM that keeps no fields of its own. Each method packs its
 * method name, its parameter type names as strings and its arguments into arrays, then passes them
 * to riInvokeExportedMethod, which it inherits from ADF's remote ApplicationModuleImpl. Methods
 * with a result cast the returned Object to their declared type.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.TargetScopeAM;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

public class TargetScopeAMClient extends ApplicationModuleImpl implements TargetScopeAM {
	/**
	 * Not declared in TargetScopeAM, so callers reach it only through this class type.
	 */
	public List<String> getAddableEMEntityTypes() {
		// Both arrays are null because there are no arguments, and the List<String> cast is
		// unchecked, so element types are not verified here.
		Object _ret = riInvokeExportedMethod(this, "getAddableEMEntityTypes", null, null);
		return (List<String>)_ret; }

	@Override
	public String getPluginVersion(String targetListTable) {
		// The type-name array and the argument array are positional, with entry i describing
		// argument i, so a signature change must update both arrays in the same order.
		Object _ret = riInvokeExportedMethod(this, "getPluginVersion", new String[] { "java.lang.String" }, new Object[] { targetListTable });
		return (String)_ret; }

	@Override
	public String initAddTargets() {
		Object _ret = riInvokeExportedMethod(this, "initAddTargets", null, null);
		return (String)_ret; }

	@Override
	public void rollbackAddTargets(String targetUsageGuid) {
		// The returned Object is ignored because the method is void.
		riInvokeExportedMethod(this, "rollbackAddTargets", new String[] { "java.lang.String" }, new Object[] { targetUsageGuid }); }

	@Override
	public List loadApplicablePlans(List addableTargets) {
		Object _ret = riInvokeExportedMethod(this, "loadApplicablePlans", new String[] { "java.util.List" }, new Object[] { addableTargets });
		return (List)_ret; }

	@Override
	public List changeSelectedTargetUsageMode(String targetListTable, String editedTargetGUID, Integer newUsageModeId) {
		// With Integer in place of int, a null usage mode id can be passed through the Object
		// array.
		Object _ret = riInvokeExportedMethod(this, "changeSelectedTargetUsageMode", new String[] { "java.lang.String", "java.lang.String", "java.lang.Integer" }, new Object[] { targetListTable, editedTargetGUID, newUsageModeId });
		return (List)_ret; }

	@Override
	public TargetUsageTreeModel addNewSelectedTargets(String targetListTable, List newTableNodes) {
		Object _ret = riInvokeExportedMethod(this, "addNewSelectedTargets", new String[] { "java.lang.String", "java.util.List" }, new Object[] { targetListTable, newTableNodes });
		return (TargetUsageTreeModel)_ret; }

	@Override
	public TargetUsageTreeModel removeSelectedTargets(String targetListTable, List targetNodesToRemove) {
		Object _ret = riInvokeExportedMethod(this, "removeSelectedTargets", new String[] { "java.lang.String", "java.util.List" }, new Object[] { targetListTable, targetNodesToRemove });
		return (TargetUsageTreeModel)_ret; }

	@Override
	public void commitAddTargets(String targetListTable, List<CBATarget> selectedCBATargets, TargetUsageTreeModel newTargetsTree) {
		// This type string carries the generic element type, unlike the raw java.util.List strings
		// used elsewhere.
		riInvokeExportedMethod(this, "commitAddTargets", new String[] { "java.lang.String", "java.util.List<oracle.sysman.cat.cba.model.target.CBATarget>", "oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel" }, new Object[] { targetListTable, selectedCBATargets, newTargetsTree });
	}
}
