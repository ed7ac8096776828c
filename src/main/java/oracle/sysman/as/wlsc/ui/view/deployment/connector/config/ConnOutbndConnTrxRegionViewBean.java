/*
 * Backs the transaction region of an outbound connection configuration. It fetches the connector
 * configuration bean from the page-flow-scoped transaction model and builds the localized option
 * list for the transaction support setting. Unlike the other region beans here, it looks up its
 * labels on every call to getTrxSupportOpts rather than once per instance.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;

import oracle.sysman.as.wlsc.model.cvo.deployment.connector.ConnectorConfigurationBean;
import oracle.sysman.as.wlsc.model.deployment.connector.config.ConnOutbndConnConfigTrxRegionModelBean;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.BaseAppConfigRegionViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnTrxRegionViewBean
extends BaseAppConfigRegionViewBean
{

    private static final Logger LOG=Logger.getLogger(ConnOutbndConnTrxRegionViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME="backingBeanScope.oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnOutbndConnTrxRegionViewBean"; //$NON-NLS-1$
    /**
     * Static, so it is initialized with the class before any method reads it.
     */
    private static String J2EEBUNDLE="oracle.sysman.as.wlsc.model.rsc.j2ee";

    /**
     * Null when there is no model or when reading fails; failures are logged at severe level.
     */
    public ConnectorConfigurationBean getConnectorConfigurationBean() {
        try {

            // The cast assumes the page-flow model is the transaction-region model; any other type
            // throws and the catch returns null.
            ConnOutbndConnConfigTrxRegionModelBean model=(ConnOutbndConnConfigTrxRegionModelBean) getModel();
            if(model == null) return null;
            return model.getConnectorConfigurationBean();

        } catch (Exception e) {

            LOG.severe(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "data.retrieve.error"), e); //$NON-NLS-1$
            return null;
        }

    }


    @Override
    public String getModelBeanName() {
        return "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigTrxRegionModelBean"; //$NON-NLS-1$
    }

    /**
     * Get supported transaction support values for the JSP's select component
     */
    public List<SelectItem> getTrxSupportOpts() {
        Map<String, SelectItem>  entry=new TreeMap<String, SelectItem>();


        // The labels are fetched from the j2ee bundle on each call rather than cached in fields.
        String noTrx=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigtransaction.transactionSupport.noTransaction.label");
        String lclTrx=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigtransaction.transactionSupport.localTransaction.label");
        String xaTrx=MessageUtils.getLocalizedMessage(J2EEBUNDLE, "connector.connectoroutboundconnectionconfigtransaction.transactionSupport.xaTransaction.label");

        // Keys equal the submitted values, and the TreeMap sorts them. The list therefore reads
        // LocalTransaction, NoTransaction, XATransaction (L < N < X), not the insertion order.
        entry.put("NoTransaction", new SelectItem("NoTransaction", noTrx));	
        entry.put("LocalTransaction", new SelectItem("LocalTransaction", lclTrx));		
        entry.put("XATransaction", new SelectItem("XATransaction", xaTrx));	

        ArrayList<SelectItem> ret=new ArrayList<SelectItem>(entry.values());
        return ret;    	
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }

}
