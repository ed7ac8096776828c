/*
 * Backs the EAR monitoring workload page. Its only behaviour is to hand out a region context
 * tagged with the EAR-MONITOR menu context and this bean's handle.
 */
package oracle.sysman.as.wlsc.model.deployment.ear;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class EarMntrWorkloadModelBean extends BaseModelBean 
{    
    private static final Logger LOG = Logger.getLogger(EarMntrWorkloadModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); 
    
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_ear_EarMntrWorkloadModelBean";      
    
    public static final String MENU_CONTEXT = "EAR-MONITOR";
    
    public EarMntrWorkloadModelBean()
    {
        super();        
    }
     
    public WLSRegionContext getRegionContext()
    {
        // The context from the superclass is changed in place on every call, so both values are
        // set again each time it is requested.
        WLSRegionContext context = super.getRegionContext();
        context.setMenuContext(MENU_CONTEXT);
        context.setHandle(super.getHandle());
        return context;
    }
}
