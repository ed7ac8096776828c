/*
 * Gives the connector outbound pool monitoring view access to the connection table model and the
 * pool statistics table model, each fetched by its BEAN_NAME through getModel and cached in a
 * field. initializeData clears both fields, so the next getter call looks the bean up again
 * instead of returning an old reference.
 */
package oracle.sysman.as.wlsc.model.deployment.connector;

import oracle.sysman.as.wlsc.model.BaseModelBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnectorOutbndConnPoolMntrModelBean extends BaseModelBean
{
    private static final Logger LOG = Logger.getLogger(ConnectorOutbndConnPoolMntrModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorOutbndConnPoolMntrModelBean";
    private ConnectorOutbndConnMntrTblModelBean _connectorOutbndConnMntrTblModelBean;
    private ConnectorOutbndConnPoolStatsMntrTblModelBean _connectorOutbndConnPoolStatsMntrTblModelBean;

    public ConnectorOutbndConnMntrTblModelBean getConnectorOutbndConnMntrTblModelBean()
    {
        // If getModel returns null the field stays null, so the lookup is repeated on the next
        // call.
        if (_connectorOutbndConnMntrTblModelBean == null)
            _connectorOutbndConnMntrTblModelBean =
                    (ConnectorOutbndConnMntrTblModelBean) getModel(ConnectorOutbndConnMntrTblModelBean.BEAN_NAME);
        return _connectorOutbndConnMntrTblModelBean;
    }

    public ConnectorOutbndConnPoolStatsMntrTblModelBean getConnectorOutbndConnPoolStatsMntrTblModelBean()
    {
        if (_connectorOutbndConnPoolStatsMntrTblModelBean == null)
            _connectorOutbndConnPoolStatsMntrTblModelBean =
                    (ConnectorOutbndConnPoolStatsMntrTblModelBean) getModel(ConnectorOutbndConnPoolStatsMntrTblModelBean.BEAN_NAME);
        return _connectorOutbndConnPoolStatsMntrTblModelBean;
    }

    @Override
    public void initializeData()
    {
        try { 
            
            super.initializeData();            
            _connectorOutbndConnMntrTblModelBean = null;
            _connectorOutbndConnPoolStatsMntrTblModelBean = null;
        }
        catch (Exception e) {
            LOG.severe(e.getMessage(), e);
        }
    }
}
