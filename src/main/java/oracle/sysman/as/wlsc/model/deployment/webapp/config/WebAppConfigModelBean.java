package oracle.sysman.as.wlsc.model.deployment.webapp.config;

import oracle.sysman.as.wlsc.model.deployment.BaseAppConfigModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * MBean Class supporting deployment operations on Web Application targets.
 */
public class WebAppConfigModelBean extends BaseAppConfigModelBean {
    private static final Logger LOG = Logger.getLogger(WebAppConfigModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webapp_config_WebAppConfigModelBean";

    public static final String MENU_CONTEXT = "WEBAPP";

    /**
     * Returns the menu context of the web application configuration pages.
     */
    @Override
    public String getMenuContext() {
        // Identifies the web application configuration menu, as opposed to WEBAPP-MONITOR used by
        // the monitoring bean.
        return MENU_CONTEXT;
    }
}
