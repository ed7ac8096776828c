/*
 * Backs the singleton EJB monitor table page. Its JMX handle is the application deployment handle
 * of the current target, and its region context is tagged EJB-MONITOR and carries this bean's
 * handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class EJBSingletonMntrTblModelBean extends BaseModelBean {

    // Logger for logging
    private final static Logger LOG = Logger.getLogger(EJBSingletonMntrTblModelBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBSingletonMntrTblModelBean";

    public static final String MENU_CONTEXT = "EJB-MONITOR";

    @Override
    public Handle getJMXHandle() {
        // Built fresh on every call from the current target name and type, so nothing is cached
        // between calls.
        return HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
    }

    @Override
    public WLSRegionContext getRegionContext() {
        // getHandle is called without super here, so an override of getHandle in a subclass would
        // supply the handle placed on the context.
        WLSRegionContext rc = super.getRegionContext();
        rc.setMenuContext(MENU_CONTEXT);
        rc.setHandle(getHandle());
        return rc;
    }
}
