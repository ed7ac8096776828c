/*
 * Binds the workload monitoring page to its view-scoped model bean and to the deployment message
 * bundle, adding nothing else to BaseViewBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear;

import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarMntrWorkloadViewBean extends BaseViewBean {

    private static final Logger LOG =
        Logger.getLogger(EarMntrWorkloadViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_ear_EarMntrWorkloadViewBean";
    //=============================================
    // ViewBean specific methods
    //=============================================
    public String getModelBeanName() {
        // The viewScope prefix makes the model bean live as long as this page view.
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_EarMntrWorkloadModelBean";
    }

    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }


}
