package oracle.sysman.apm.view.businessapp;

import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * This bean used to clear selected time peroid based on the value of dashboard reset property.
 *
 */

public class SelectedTimePeroidClearer extends EMObject {
    public static final String BEAN_NAME = "viewScope.apm_view_businessapp_selectedTimePeroidClearBean";

    /**
     * Returns null when the view-scoped bean cannot be resolved, so callers must check the result.
     */
    public static SelectedTimePeroidClearer getInstance() {
        SelectedTimePeroidClearer instance = null;
        try {
            instance = (SelectedTimePeroidClearer) AdfUtil.resolveVariable(BEAN_NAME);
        } catch (Exception e) {
            // unable to lookup this bean.
        }
        return instance;
    }

    /**
     * Does nothing if the dashboard bean is absent, because the lookup failure or null dereference
     * is swallowed.
     */
    public void reset() {
        try {
            DashboardView dashboardView =
                (DashboardView) AdfUtil.resolveVariable("viewScope.apm_view_businessapp_DashboardBean");
            dashboardView.clearSelectedTimePeriod();
        } catch (Exception e) {
            // nothing to clear
        }
    }
}
