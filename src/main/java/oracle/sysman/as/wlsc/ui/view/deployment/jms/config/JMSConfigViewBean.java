/*
 * Backs the tabbed JMS configuration page. It reads the selected tab ID from the JMS configuration
 * model and uses that ID to pick the help topic while building the page header. It also supplies
 * the base tab view with a map from tab ID to help topic. The header is always the localized
 * deployment administration message, whatever tab is selected.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.jms.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.jms.config.JMSConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMSConfigViewBean extends BaseTabsViewBean {
    private static final Logger LOG = Logger.getLogger(JMSConfigViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
    
    public static final String  BEAN_NAME     = "oracle_sysman_as_wlsc_ui_view_deployment_jms_config_JMSConfigViewBean";
    
    
    @Override
    public String getPageHeader() {
        // A null tab, which comes from a missing model or a failed lookup, matches neither branch,
        // so no help topic is set here.
        String selectedTab = getSelectedTab();
        
        // tab specific help topic is set dynamically
        if ("JMS_sdi5".equals(selectedTab)) 
        {
            setDefaultPageReferenceHelpId("JMSjmsjmstargetstitle", "JMSjmsjmstargetstitle", "JMSjmsjmstargetstitle");
        } 
        else if ("JMS_sdi6".equals(selectedTab)) 
        {
            setDefaultPageReferenceHelpId("JMSjmsjmsnotestitle", "JMSjmsjmsnotestitle", "JMSjmsjmsnotestitle");
        }
               
        _pageHeader = getLocalizedMessage("app.deployment.administration");
        return _pageHeader;
    }

    private String               _pageHeader         = "";

    @Override
    public String getModelBeanName() {

        return "viewScope.oracle_sysman_as_wlsc_model_deployment_jms_config_JMSConfigModelBean";
    }

    /**
     * @return the name of the resource class holding this page's messages
     */
    @Override
    public String getMsgResourceClassName() {

        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }

    private Map<String,String> helpIdMap;
    
    @Override
    public Map<String,String> getHelpIdMap()
    {
        // Built on the first call and reused after that; the empty-string entry maps to the same
        // topic as JMS_sdi5.
        if( helpIdMap == null )
        {
            helpIdMap = new HashMap<String,String>();
            helpIdMap.put("", "JMSjmsjmstargetstitle"); // default help topic 
            helpIdMap.put("JMS_sdi5", "JMSjmsjmstargetstitle");
            helpIdMap.put("JMS_sdi6", "JMSjmsjmsnotestitle");
        }
        return helpIdMap; 
    }

    /**
     * Determine which tab is selected
     * @return - the ID of the tab component for the selected tab.
     */
    public String getSelectedTab() {

        // Returns null when no model is bound or when reading the tab throws, including a
        // ClassCastException if the bound model is not a JMSConfigModelBean; failures are only
        // logged at fine level.
        String strVal = null;
        try {
            JMSConfigModelBean modelBean = (JMSConfigModelBean) (Object) getModel();
            if (modelBean == null) {
                return null;
            }
            strVal = modelBean.getSelectedTab();
        } catch (Exception uiExc) {
            LOG.fine("Error in getSelectedTab : " + uiExc.getMessage());
        }
        return strVal;
    }

}
