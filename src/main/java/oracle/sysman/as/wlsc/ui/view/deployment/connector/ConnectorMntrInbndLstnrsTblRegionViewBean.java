/*
 * Binds the inbound listeners monitoring table region to its page-flow-scope model bean and to the
 * DeploymentMsg bundle, with no behavior beyond those names.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorMntrInbndLstnrsTblRegionViewBean extends BaseTableViewBean
{
   private final static Logger LOG = 
            Logger.getLogger(ConnectorMntrInbndLstnrsTblRegionViewBean.class,
                            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    /**
     * Carries the backingBeanScope prefix, like the connection pool region bean.
     */
    public final static String BEAN_NAME =
        "backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorMntrInbndLstnrsTblRegionViewBean";

    public ConnectorMntrInbndLstnrsTblRegionViewBean()
    {
        super();
    }

    @Override
    public String getModelBeanName()
    {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrInbndLstnrsTblRegionModelBean"; 
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
}
