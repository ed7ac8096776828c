/*
 * Declares an ADF application module interface for adding targets. initAddTargets returns a
 * String, and the add, remove, commit and rollback methods each take a String pSessionId. Add and
 * remove return a TargetUsageTreeModel of the type commitAddTargets takes.
 */
package oracle.sysman.cat.cba.model.applicationModule.common;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.sysman.cat.cba.model.target.CBATarget;
import oracle.sysman.cat.cba.model.tree.TargetUsageTreeModel;

public interface TargetScopeAM extends ApplicationModule {

    public String initAddTargets();

    public void rollbackAddTargets(String pSessionId);

    public List changeSelectedTargetUsageMode(String pTargetType, String pCurrentUsageType,
            Integer pSelectedUsageMode);

    /**
     * Both IsDisabled methods take only a target type and return a boxed Boolean.
     */
    public Boolean changeSelectedTargetResourceUsageMetricIsDisabled(String targetType);

    public Boolean changeSelectedTargetPDBModeMetricIsDisabled(String targetType);

    public TargetUsageTreeModel addNewSelectedTargets(String pSessionId, List pSelectedTargts);

    public TargetUsageTreeModel removeSelectedTargets(String pSessionId, List pItemsToRemove);

    public void commitAddTargets(String pSessionId, List<CBATarget> pCBATargets,
            TargetUsageTreeModel pTreeModel);

    public List loadApplicablePlans(List checkedTargets);

    public String getPluginVersion(String pTargetType);
}
