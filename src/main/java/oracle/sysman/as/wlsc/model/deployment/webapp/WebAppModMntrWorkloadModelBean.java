package oracle.sysman.as.wlsc.model.deployment.webapp;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * MBean Class for application monitoring data on Web Application targets.
 */
public class WebAppModMntrWorkloadModelBean extends BaseModelBean {

    /**
     * Messages are looked up in the deployment message bundle named here.
     */
    private static final Logger        LOG =
                                               Logger
                                                       .getLogger(
                                                               WebAppModMntrWorkloadModelBean.class,
                                                               "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * BEAN_NAME variable with access to BEAN_NAME resource.
     */
    public static final String         BEAN_NAME     =
                                                             "viewScope."
                                                                     + "oracle_sysman_as_wlsc_model_deployment_webapp_WebAppModMntrWorkloadModelBean";

    /**
     * MENU_CONTEXT resource.
     */
    public static final String         MENU_CONTEXT  = "WEBAPP-MONITOR";

    /**
     * Overrides the superclass to add the menu context and handle to the RegionContext.
     * 
     * @return WLSRegionContext object
     */
    @Override
    public WLSRegionContext getRegionContext() {
        // The region context comes from the superclass and is tagged with this bean's menu context
        // and handle on every call, so the region always shows the web application monitoring menu
        // for the current target.
        WLSRegionContext context = super.getRegionContext();
        context.setMenuContext(MENU_CONTEXT);
        context.setHandle(super.getHandle());
        return context;
    }

}
