/*
 * Backs the tabbed outbound connection configuration page. It supplies the page header, the
 * view-scoped model name and the deployment message bundle. It also maps each tab identifier to a
 * help topic id, so each tab can point to its own help page.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConnOutbndConnConfigViewBean extends BaseTabsViewBean
{

    private static final Logger LOG = Logger.getLogger(ConnOutbndConnConfigViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"); //$NON-NLS-1$
    public static final String  BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_deployment_connector_config_ConnOutbndConnConfigViewBean"; //$NON-NLS-1$
    /**
     * Holds the header last returned by getPageHeader; it starts empty.
     */
    private String              _pageHeader = ""; //$NON-NLS-1$
    /**
     * Built lazily by getHelpIdMap and kept for the life of this bean.
     */
    private Map<String, String> helpIdMap;    

    @Override
    public String getPageHeader() {
        // Registers the general configuration help id as the default page reference on every call,
        // before the header text is looked up.
        this.setDefaultPageReferenceHelpId("J2EEconnectorconfigurationgeneraltitle", "J2EEconnectorconfigurationgeneraltitle", "J2EEconnectorconfigurationgeneraltitle"); //$NON-NLS-1$
        _pageHeader = getLocalizedMessage("app.deployment.administration"); //$NON-NLS-1$
        return _pageHeader;
    }

    @Override
    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_config_ConnOutbndConnConfigModelBean"; //$NON-NLS-1$
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg"; //$NON-NLS-1$
    }

    /**
     * We override this method as we need different page references for different tabs
     *
     */    
    @Override
    public Map<String, String> getHelpIdMap() {

        // Filled only on the first call; later calls return the same map. The empty key maps to
        // the same id as CCOCCP_sdi1, so a lookup with an empty tab id gets the general help
        // topic.
        if(helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();

            helpIdMap.put("", "J2EEconnectorconnectoroutboundconnectionconfiggeneraltitle");
            helpIdMap.put("CCOCCP_sdi1", "J2EEconnectorconnectoroutboundconnectionconfiggeneraltitle");
            helpIdMap.put("CCOCCP_sdi2", "J2EEconnectorconnectoroutboundconnectionconfigpropertiestitle");
            helpIdMap.put("CCOCCP_sdi3", "J2EEconnectorconnectoroutboundconnectionconfigtransactiontitle");
            helpIdMap.put("CCOCCP_sdi4", "J2EEconnectorconnectoroutboundconnectionconfigauthenticationtitle");
            helpIdMap.put("CCOCCP_sdi5", "J2EEconnectorconnectoroutboundconnectionconfigpooltitle");		
        }

        return helpIdMap;    	
    }    
}
