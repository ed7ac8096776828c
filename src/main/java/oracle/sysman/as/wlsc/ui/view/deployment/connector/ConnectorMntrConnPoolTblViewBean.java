/*
 * Binds the connection pool monitoring table view to its view-scope model bean and to the
 * DeploymentMsg message bundle. It adds no behavior beyond these two names.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import oracle.sysman.as.wlsc.ui.view.BaseTableViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorMntrConnPoolTblViewBean extends BaseTableViewBean
{
   private final static Logger LOG =
            Logger.getLogger(ConnectorMntrConnPoolTblViewBean.class,
                            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public final static String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorMntrConnPoolTblViewBean";

    public ConnectorMntrConnPoolTblViewBean()
    {
        super();
    }

    @Override
    public String getModelBeanName()
    {
        // Resolved in view scope, unlike the page-flow-scope model of
        // ConnectorMntrConnPoolTblRegionViewBean.
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrConnPoolTblModelBean";
    }

    @Override
    public String getMsgResourceClassName()
    {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
}
