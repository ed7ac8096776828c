/*
 * Page-level model for the stateless EJB monitoring view. It resolves its JMX handle to the
 * application deployment of the current target. It also tags the region context that the base
 * class returns with the EJB-MONITOR menu context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ejb;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The model bean used to view EJBStateless Monitoring page.
 */

public class EJBStatelessMntrTblModelBean extends BaseModelBean
{
    private static final Logger LOG = Logger.getLogger(EJBStatelessMntrTblModelBean.class,
                                                       "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ejb_EJBStatelessMntrTblModelBean";
    
    public static final String MENU_CONTEXT = "EJB-MONITOR";

    /**
     * Default constructor
     */
    public EJBStatelessMntrTblModelBean()
    {
    	super();
    }

    @Override
    public Handle getJMXHandle() {
        // The handle is rebuilt from the current target name and type on each call.
        return HandleUtils.getAppDeploymentHandle(
                this.getTargetName(), this.getTargetType());
    }

    @Override
    public WLSRegionContext getRegionContext() {
        WLSRegionContext context = super.getRegionContext();
        // The base context is changed in place, so every call reapplies the menu context and
        // handle.
        context.setMenuContext(EJBStatelessMntrTblModelBean.MENU_CONTEXT);
        context.setHandle(this.getHandle());
        return context;
    }
}
