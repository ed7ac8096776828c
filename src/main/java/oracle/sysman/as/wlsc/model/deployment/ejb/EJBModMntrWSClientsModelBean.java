/*
 * Supplies the region context for the EJB module web service clients monitor. It reuses the
 * inherited context, tags it EJB-MONITOR and attaches this bean's handle before returning it.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBModMntrWSClientsModelBean extends BaseModelBean {

    // Logger for logging purpose
    private final static Logger LOG = Logger.getLogger(EJBModMntrWSClientsModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Scoped key: viewScope followed by the qualified class name with dots turned into
     * underscores.
     */
    public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBModMntrWSClientsModelBean";

    public static final String MENU_CONTEXT = "EJB-MONITOR";

    @Override
    public WLSRegionContext getRegionContext() {
        // The inherited context is modified in place, so the menu context and handle set here
        // overwrite any earlier values on that object.
        WLSRegionContext rc = super.getRegionContext();
        rc.setMenuContext(MENU_CONTEXT);
        rc.setHandle(super.getHandle());
        return rc;
    }
}
