/*
 * Client-side proxy for the TargetScopeAM interface that runs every operation on a remote
 * application module instead of doing the work locally. Each method calls the inherited
 * riInvokeExportedMethod with three things: the exported method's name, an array of parameter type
 * names, and an array of argument values. It then casts the returned Object to its own declared
 * return type. The class has no fields, so any session or selection state lives behind the remote
 * call. The sessionGuid strings returned by initAddTargets and setSessionGuid have the same type
 * as the sessionGuid that the add, edit, remove, commit and rollback methods take.
 */
package oracle.sysman.cat.cba.model.applicationModule.client;

import java.util.List;

import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.sysman.cat.cba.model.applicationModule.common.TargetScopeAM;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

/**
 * Extending the remote ApplicationModuleImpl is what supplies riInvokeExportedMethod. Every
 * interface method here is a thin forwarder with no local logic.
 */
public class TargetScopeAMClient extends ApplicationModuleImpl implements TargetScopeAM {
    public TargetScopeAMClient() {
        super();
    }

    public List<String> getAddableEMEntityTypes() {
        // A method without parameters passes null for both the type array and the value array. The
        // cast to List<String> is unchecked, so a wrong element type would only fail later, when
        // an element is read.
        Object _ret = this.riInvokeExportedMethod(this, "getAddableEMEntityTypes", null, null);
        return (List<String>)_ret;
    }

    @Override
    public String getPluginVersion(String pluginId) {
        // The type array and the value array are matched by position. Index i of the types names
        // the class of index i of the values, so both must change together with the remote
        // signature.
        Object _ret =
            this.riInvokeExportedMethod(this, "getPluginVersion", new String[] { "java.lang.String" }, new Object[] {
                                        pluginId });
        // The cast throws ClassCastException if the remote result is neither null nor a String.
        return (String)_ret;
    }

    @Override
    public String initAddTargets() {
        Object _ret = this.riInvokeExportedMethod(this, "initAddTargets", null, null);
        return (String)_ret;
    }

    @Override
    public void rollbackAddTargets(String sessionGuid) {
        // The remote result is discarded because the interface declares void.
        this.riInvokeExportedMethod(this, "rollbackAddTargets", new String[] { "java.lang.String" }, new Object[] {
                                    sessionGuid });
    }

    @Override
    public void rollbackEditTargets(String sessionGuid) {
        this.riInvokeExportedMethod(this, "rollbackEditTargets", new String[] { "java.lang.String" }, new Object[] {
                                    sessionGuid });
    }

    @Override
    public List loadApplicablePlans(List selectedNodes) {
        // The raw List is returned exactly as the remote call produced it, with no copying or
        // element checks.
        Object _ret =
            this.riInvokeExportedMethod(this, "loadApplicablePlans", new String[] { "java.util.List" }, new Object[] {
                                        selectedNodes });
        return (List)_ret;
    }

    @Override
    public List changeSelectedTargetUsageMode(String sessionGuid, String targetGuid, Integer usageModeId) {
        Object _ret =
            this.riInvokeExportedMethod(this, "changeSelectedTargetUsageMode", new String[] { "java.lang.String","java.lang.String","java.lang.Integer" },
                                        new Object[] { sessionGuid, targetGuid, usageModeId });
        return (List)_ret;
    }

    @Override
    public List changeSelectedForEditTargetUsageMode(String sessionGuid, String targetGuid, Integer usageModeId) {
        Object _ret =
            this.riInvokeExportedMethod(this, "changeSelectedForEditTargetUsageMode", new String[] {"java.lang.String", "java.lang.String", "java.lang.Integer" }, 
                                        new Object[] { sessionGuid, targetGuid, usageModeId });
        return (List)_ret;
    }

    @Override
    public Boolean changeSelectedTargetResourceUsageMetricIsDisabled(String targetGuid) {
        Object _ret =
            this.riInvokeExportedMethod(this, "changeSelectedTargetResourceUsageMetricIsDisabled", new String[] { "java.lang.String" }, new Object[] {targetGuid });
        return (Boolean)_ret;
    }

    @Override
    public Boolean changeSelectedTargetPDBModeMetricIsDisabled(String targetGuid) {
        Object _ret =
            this.riInvokeExportedMethod(this, "changeSelectedTargetPDBModeMetricIsDisabled", new String[] { "java.lang.String" }, new Object[] { targetGuid });
        return (Boolean)_ret;
    }

    @Override
    public TargetUsageTreeModel addNewSelectedTargets(String sessionGuid, List selectedTargets) {
        Object _ret =
            this.riInvokeExportedMethod(this, "addNewSelectedTargets", new String[] { "java.lang.String","java.util.List" }, new Object[] {
                                        sessionGuid, selectedTargets });
        return (TargetUsageTreeModel)_ret;
    }

    @Override
    public TargetUsageTreeModel removeSelectedTargets(String sessionGuid, List removedTargets) {
        Object _ret =
            this.riInvokeExportedMethod(this, "removeSelectedTargets", new String[] { "java.lang.String","java.util.List" }, new Object[] {
                                        sessionGuid, removedTargets });
        return (TargetUsageTreeModel)_ret;
    }

    @Override
    public TargetUsageTreeModel removeSelectedForEditTargets(String sessionGuid, List removedTargets) {
        Object _ret =
            this.riInvokeExportedMethod(this, "removeSelectedForEditTargets", new String[] { "java.lang.String","java.util.List" }, new Object[] {
                                        sessionGuid, removedTargets });
        return (TargetUsageTreeModel)_ret;
    }

    @Override
    public void commitAddTargets(String sessionGuid, List<CBATarget> selectedTargets, TargetUsageTreeModel model) {
        // This commit returns nothing, whereas commitEditTargets returns a List. Its list type
        // name includes the element type in angle brackets rather than the plain java.util.List
        // used by the other methods.
        this.riInvokeExportedMethod(this, "commitAddTargets", new String[] { "java.lang.String",
                                                                            "java.util.List<oracle.sysman.cat.cba.model.target.CBATarget>",
                                                                            "oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel" }, new Object[] {
                                    sessionGuid, selectedTargets, model });
    }

    @Override
    public String setSessionGuid() {
        // No argument is sent. The method returns whatever String the remote setSessionGuid
        // produces.
        Object _ret = this.riInvokeExportedMethod(this, "setSessionGuid", null, null);
        return (String)_ret;
    }

    @Override
    public TargetUsageTreeModel editSelectedTargets(String sessionGuid, List selectedTargets) {
        // This carries the same session and list arguments as addNewSelectedTargets but names the
        // remote edit operation.
        Object _ret =
            this.riInvokeExportedMethod(this, "editSelectedTargets", new String[] { "java.lang.String","java.util.List" }, new Object[] {
                                        sessionGuid, selectedTargets });
        return (TargetUsageTreeModel)_ret;
    }

    @Override
    public List setSelectedTargets(List selectedTargets) {
        // Only the list is sent, with no sessionGuid. The remote side's returned List is passed
        // back unchanged.
        Object _ret =
            this.riInvokeExportedMethod(this, "setSelectedTargets", new String[] { "java.util.List" }, new Object[] {
                                        selectedTargets });
        return (List)_ret;
    }

    @Override
    public List commitEditTargets(String sessionGuid, List<CBATarget> selectedTargets, TargetUsageTreeModel model) {
        Object _ret =
            this.riInvokeExportedMethod(this, "commitEditTargets", new String[] { "java.lang.String",
                                                                                  "java.util.List<oracle.sysman.cat.cba.model.target.CBATarget>",
                                                                                  "oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel" }, new Object[] {
                                        sessionGuid, selectedTargets, model });
        return (List)_ret;
    }

    @Override
    public Boolean changeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled(String targetGuid) {
        // The string must spell the remote method name exactly, because the call is resolved by
        // name at runtime, not by the compiler.
        Object _ret = this.riInvokeExportedMethod(this, "changeSelectedTargetServiceUsageMetricRacDatabaseTypeIsDisabled", new String[] { "java.lang.String" }, new Object[] { targetGuid });
        return (Boolean)_ret;
    }

    @Override
    public Boolean changeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled(String targetGuid) {
        Object _ret = this.riInvokeExportedMethod(this, "changeSelectedTargetServiceUsageMetricOracleDatabaseTypeIsDisabled", new String[] { "java.lang.String" }, new Object[] { targetGuid });
        return (Boolean)_ret;
    }
}
