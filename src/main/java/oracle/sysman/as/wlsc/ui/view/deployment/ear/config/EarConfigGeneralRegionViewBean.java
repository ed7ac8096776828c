/*
 * Exposes the application's configuration object to the general configuration region by reading it
 * from the page-flow-scoped model bean. It returns null when the model is missing or the read
 * fails, so the region renders without data instead of raising an error.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.ear.config;

import oracle.sysman.as.wlsc.model.cvo.deployment.ear.ApplicationConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.ear.config.EarConfigGeneralRegionModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarConfigGeneralRegionViewBean extends BaseAppConfigRegionViewBean {

    private static final Logger LOG =
        Logger.getLogger(EarConfigGeneralRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_ear_config_EarConfigGeneralRegionViewBean";

    //=============================================
    //  View bean utility methods
    //=============================================
    public ApplicationConfigurationBean getApplicationConfigurationBean() {
        try {
            EarConfigGeneralRegionModelBean model =
                (EarConfigGeneralRegionModelBean) getModel();
            // A missing model bean yields null quietly, without logging.
            if (model == null) {
                return null;
            }
            return model.getApplicationConfigurationBean();
        } catch (Exception e) {
            // Failures are logged at severe level with the common data-retrieve message and
            // swallowed.
            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
                                           "data.retrieve.error"), e);
            return null;
        }
    }

    //=============================================
    // ViewBean specific methods
    //=============================================
    public String getModelBeanName() {
        // Page-flow scope keeps the model across the pages of the configuration flow, unlike the
        // view-scoped monitor beans.
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ear_config_EarConfigGeneralRegionModelBean";
    }

    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }


}
