/*
 * Backs the connector monitoring page of a deployed application by supplying the localized page
 * header, the view-scope name of its model bean, the message bundle, help ids per tab and link
 * text built by the model. The help-id map is built once, on first request, from the target type
 * and then cached. getPageHeader registers the default help ids again and reads the header label
 * on every call. Link text is delegated to the model, and any failure there yields an empty
 * string.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.connector;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.deployment.connector.ConnectorMntrModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * WLS Deployment Connector Monitoring View Bean
 */
public class ConnectorMntrViewBean extends BaseTabsViewBean {
    private static final Logger LOG = Logger.getLogger(
        ConnectorMntrViewBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String BEAN_NAME =
        "oracle_sysman_as_wlsc_ui_view_deployment_connector_ConnectorMntrViewBean";

    /**
     * Holds the last header computed by getPageHeader; it starts as the empty string.
     */
    private String _pageHeader = "";

    public ConnectorMntrViewBean() {
    }

    @Override
    public String getPageHeader() {
        // These three ids match the empty-key entries of getHelpIdMap for the domain, cluster and
        // plain application types, and they are set again each time the header is read.
        setDefaultPageReferenceHelpId(
            "J2EEconnectordomainappconnectormonitorinboundlistenerstitle",
            "J2EEconnectorclusterappconnectormonitorinboundlistenerstitle",
            "J2EEconnectorappconnectormonitorinboundlistenerstitle" );
        _pageHeader = getLocalizedMessage("app.pageheader.label");
        return _pageHeader;
    }

    @Override
    public String getModelBeanName() {
        // Unlike BEAN_NAME, this names the model bean, written with a viewScope prefix.
        return "viewScope.oracle_sysman_as_wlsc_model_deployment_connector_ConnectorMntrModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    /**
     * Null until the first getHelpIdMap call; after that the same map is returned, so a later
     * change in target type does not rebuild it.
     */
    private Map<String, String> helpIdMap;

    @Override
    public Map<String, String> getHelpIdMap() {
        if (helpIdMap == null) {
            // The target type is compared case-insensitively, so "J2EE_Application_Cluster" still
            // selects the cluster branch. A type that matches none of the three leaves the map
            // empty, and because the map is then non-null it is never rebuilt.
            helpIdMap = new HashMap<String, String>();

            // help ids depend on the application target type
            if (DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE.
                                                   equalsIgnoreCase(getTargetType())) {
                // The empty key gets the same id as CM_sdi27 in each branch.
                helpIdMap.put("",
                              "J2EEconnectordomainappconnectormonitorinboundlistenerstitle");
                helpIdMap.put("CM_sdi27",
                              "J2EEconnectordomainappconnectormonitorinboundlistenerstitle");
                helpIdMap.put("CM_sdi28",
                              "J2EEconnectordomainappconnectormonitorconnectionpooltabletitle");
                helpIdMap.put("CM_sdi29", "J2EEconnectordomainconnectormonitorworkloadtitle");
            } else if ("j2ee_application".
                                                   equalsIgnoreCase(getTargetType())) {
                helpIdMap.put("",
                              "J2EEconnectorappconnectormonitorinboundlistenerstitle");
                helpIdMap.put("CM_sdi27",
                              "J2EEconnectorappconnectormonitorinboundlistenerstitle");
                helpIdMap.put("CM_sdi28",
                              "J2EEconnectorappconnectormonitorconnectionpooltabletitle");
                helpIdMap.put("CM_sdi29", "J2EEconnectorappconnectormonitorworkloadtitle");
            } else if ("j2ee_application_cluster".
                                                   equalsIgnoreCase(getTargetType())) {
                helpIdMap.put("",
                              "J2EEconnectorclusterappconnectormonitorinboundlistenerstitle");
                helpIdMap.put("CM_sdi27",
                              "J2EEconnectorclusterappconnectormonitorinboundlistenerstitle");
                helpIdMap.put("CM_sdi28",
                              "J2EEconnectorclusterappconnectormonitorconnectionpooltabletitle");
              // The value here follows the same form as in the other two branches.
              helpIdMap.put("CM_sdi29", "J2EEconnectorclusterappconnectormonitorworkloadtitle" );
            }
        }

        return helpIdMap;
    }

    public String getWLSCHoppingLinkText() {
        String result = "";         
        try {
            // A null model, or a model that is not a ConnectorMntrModelBean, throws here. The
            // catch logs at fine level and the method returns the empty string set above. The
            // arguments name a resource bundle and the key for the connector deployment type.
            result =((ConnectorMntrModelBean)getModel()).getWLSCHoppingLinkText(
                                                                "oracle.sysman.as.wlsc.model.rsc.j2ee", 
                                                                "app.deploymenttype.CONNECTOR");
        } catch (Exception e) {            
            LOG.fine("Error in getWLSCHoppingLinkText : " +  e.getMessage());
        }
        return result;
    }       
}
