/*
 * Model bean for the inbound listeners table of the connector monitoring region: it derives its
 * handle from the target name and type and tags the region context with the CONNECTOR-MONITOR menu
 * context.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.as.wlsc.model.context.WLSRegionContext;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A modelBean for the InboundLisnersTable component of the 
 * ConnectorsMonitoringRegion page.
 */
public class ConnectorMntrInbndLstnrsTblModelBean extends BaseModelBean
{

    private static final Logger LOG = Logger
            .getLogger(
                ConnectorMntrInbndLstnrsTblModelBean.class,
                "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    
    public static final String BEAN_NAME = 
        "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrInbndLstnrsTblModelBean";
    
    public static final String MENU_CONTEXT = "CONNECTOR-MONITOR";
    
    /**
     * Gets the JMXHandle for the target for which this region is rendered.
     */
    @Override
    public Handle getJMXHandle()
    {
        // A new handle is built from the current target name and type on every call.
        return HandleUtils.getAppDeploymentHandle(
                getTargetName(), getTargetType());
    }
    
    /**
     * Each call sets the menu context and this bean's handle on the context returned by the
     * superclass, so callers see both set.
     */
    @Override
    public WLSRegionContext getRegionContext()
    {
        WLSRegionContext context = super.getRegionContext();
        context.setMenuContext(MENU_CONTEXT);
        context.setHandle(this.getHandle());   
        return context;
    }
}
