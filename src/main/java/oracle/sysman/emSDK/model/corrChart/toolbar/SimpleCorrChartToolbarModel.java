package oracle.sysman.emSDK.model.corrChart.toolbar;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.core.model.corrChart.toolbar.CorrChartToolbarModelImpl;
import oracle.sysman.emSDK.model.corrChart.CustomStateHolder;

/**
 * Stateless facade: every call goes to the view-scoped CorrChartToolbarModel or the
 * CorrChartToolbarModelImpl instance, so separate instances see the same state.
 */
public class SimpleCorrChartToolbarModel implements CustomStateHolder {
    public enum SaveScope {
        TARGET_TYPE, 
        TARGET
    }

    public SimpleCorrChartToolbarModel() {
    }

    /**
     * @return the target associated with this toolbar.
     */
    public String getTargetName() {
        // May be null when the page context was not a target page.
        return CorrChartToolbarModel.getInstance().getTargetName();
    }

    /**
     * Sets the target associated with this toolbar.
     * @param targetName
     */
    public void setTargetName(String targetName) {
        CorrChartToolbarModel.getInstance().setTargetName(targetName);
    }

    /**
     * @return the target type associated with this toolbar.
     */
    public String getTargetType() {
        return CorrChartToolbarModel.getInstance().getTargetType();
    }

    /**
     * Sets the target type associated with this toolbar.
     * @param targetType
     */
    public void setTargetType(String targetType) {
        CorrChartToolbarModel.getInstance().setTargetType(targetType);
    }

    /**
     * Set the current models state
     * @param customState
     */
    @Override
    public void setCustomState(Object customState) {
        CorrChartToolbarModelImpl model = CorrChartToolbarModelImpl.getInstance();
        model.setCustomState(customState);
    }

    /**
     * Returns the current model state
     * @return The current model state
     */
    @Override
    public Object getCustomState() {
        CorrChartToolbarModelImpl model = CorrChartToolbarModelImpl.getInstance();
        return model.getCustomState();
    }

    /**
     * Saves the chart set under the specified name and will set the created set as the current set.
     * The new chart set will be stored with the TARGET_TYPE scope.
     * @param name The name for the stored chart set.
     */
    public void saveChartSet(String name) {
        // The default scope is TARGET_TYPE.
        saveChartSet(name, SaveScope.TARGET_TYPE);
    }

    /**
     * Saves the chart set under the specified name and will set the created set as the current set.
     * The new chart set will be stored with the specified save scope.
     * @param name The name for the stored chart set.
     * @param saveScope Whether to store the TARGET or TARGET_TYPE scope.
     */
    public void saveChartSet(String name, SaveScope saveScope) {
        CorrChartToolbarModelImpl modelImpl = CorrChartToolbarModelImpl.getInstance();
        // Any value other than TARGET, including null, maps to the TARGET_TYPE scope.
        modelImpl.setSaveScope((saveScope == SaveScope.TARGET
                                ? CorrChartToolbarModelImpl.Scope.TARGET
                                : CorrChartToolbarModelImpl.Scope.TARGET_TYPE));
        // The scope must be set before saving, because saveChartSet reads it from the shared
        // model.
        modelImpl.saveChartSet(name);
    }

    /**
     * Deletes the chart set with the specified name.
     * @param name The name of the chart set to delete.
     */
    public void deleteChartSet(String name) {
        CorrChartToolbarModelImpl modelImpl = CorrChartToolbarModelImpl.getInstance();

        // Find the set with the specified name and delete it
        List<CorrChartToolbarModelImpl.ChartSet> chartSets = modelImpl.getAllChartSets();
        List<Integer> deleteIds = new ArrayList<Integer>();
        for (CorrChartToolbarModelImpl.ChartSet chartSet : chartSets) {
            // Matching ignores case, and only the first match is taken, so a second set whose name
            // differs only in case survives. A null name matches nothing here.
            if (chartSet.getName().equalsIgnoreCase(name)) {
                deleteIds.add(chartSet.getId());
                break;
            }
        }

        // Delete the found set, or revert to the default set if the set was not found.
        if (!deleteIds.isEmpty()) {
            modelImpl.deleteChartSets(deleteIds);
        } else {
            // An unknown name deletes nothing but still switches the current set to the default.
            modelImpl.setCurrentSetId(CorrChartToolbarModelImpl.DEFAULT_SET.getId());
        }
    }
}
