/*
 * Sums up the status of the RUEI systems listed in the compatibility view bean as two flags,
 * computed once when the bean is constructed.
 */
package oracle.sysman.apm.view.businessapp;

import java.util.Map;

import oracle.sysman.apm.utils.APMUtils;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

public class RueiStatusBean extends EMObject {

    // member variables
    private boolean rueiDown;
    private boolean rueiUp;

    public RueiStatusBean() {
        initializeData();
    }

    /**
     * Both flags are reset, then each listed system's current status is queried: status 1 sets
     * rueiUp and any other value sets rueiDown. So statuses 1 and 0 set both flags, and both stay
     * false when the map is null or empty.
     */
    public void initializeData() {
        rueiUp = false;
        rueiDown = false;
        ApmCompatibilityView apmCVBean =
            (ApmCompatibilityView) AdfUtil.resolveVariable("viewScope.apm_view_businessapp_apmCompatibilityViewBean");
        Map<String, String> allIDs = apmCVBean.getRueiIdList();
        if (allIDs != null && allIDs.entrySet() != null) {
            for (Map.Entry<String,String> rID : allIDs.entrySet()) {
                String rueiID = rID.getValue();
                // check for status
                int status = APMUtils.queryCurrentStatusForTarget(rueiID, "oracle_ruei_sys");
                if (status == 1) {
                    rueiUp = true;
                } else {
                    rueiDown = true;
                }
            }
        }
    }

    public boolean isRueiDown() {
        return rueiDown;
    }

    public boolean isRueiUp() {
        return rueiUp;
    }
}
