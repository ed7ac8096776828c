package oracle.sysman.emas.view.iam.dashboard;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/**
 * Backing bean that only titles the Component Overview region and starts its model initialisation.
 */
public class ComponentOverviewView {

    /**
     * The EL to reference the bean.
     */
    public static final String BEAN_NAME = "pageFlowScope." + "emas_view_iam_dashboard_ComponentOverviewView";

    /**
     * Tasks before rendering the region.
     */
    public String regionPreTask() {
        // set default region title
        ResourceBundle iamrb =
            ProxyUtil.getBundle("oracle.sysman.emas.rsc.iam.IAMMsg", EMExecutionContext.getExecutionContext().getLocale());
        // The title must be set before the region renders.
        RegionUtil.setRegionTitle(iamrb.getString("COMP_OVERVIEW"));
        // kick off model update task
        return "init_componentOverviewModel";
    }

}
