/*
 * Builds the region context for an EJB monitoring page. It takes the inherited context, sets its
 * menu context to EJB-MONITOR and its handle to this bean's handle, and returns it.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBMntrWorkloadModelBean extends BaseModelBean {

    // Logger for logging purpose
    private final static Logger LOG = Logger.getLogger(EJBMntrWorkloadModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    /**
     * Key made of viewScope plus the fully qualified class name with dots replaced by underscores.
     */
    public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBMntrWorkloadModelBean";

    public static final String MENU_CONTEXT = "EJB-MONITOR";

    @Override
    public WLSRegionContext getRegionContext() {
        // Both setters run on every call, so the returned context carries EJB-MONITOR and the
        // current handle whatever the parent put there.
        WLSRegionContext rc = super.getRegionContext();
        rc.setMenuContext(MENU_CONTEXT);
        rc.setHandle(super.getHandle());
        return rc;
    }
}
