/*
 * Backs the tabbed persistence unit configuration page. The header is the localized persistence
 * unit label filled with the unit's name from the model. The data source tab is shown unless the
 * unit's transaction type is RESOURCE_LOCAL. A help map ties each tab ID to a help topic, and
 * every model read goes through getModel cast to PUConfigModelBean.
 */
package oracle.sysman.as.wlsc.ui.view.deployment.persistence;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.deployment.persistence.PUConfigModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class handles view of the persistence unit configuration page.
 *  
 */
public class PUConfigViewBean extends BaseTabsViewBean {

    private static final Logger LOG      = Logger.getLogger(PUConfigViewBean.class,
            "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

    public static final String  BEAN_NAME              = "as_wlsc_puConfigViewBean";

    private String              _pageHeader            = "";

    @Override
    public String               getPageHeader() {
        // help topics for the tabs are set in getHelpIdMap()
    	getSelectedTab();
        PUConfigModelBean modelBean = (PUConfigModelBean) getModel();
        // puName stays null without a model and is still passed in, so the label is formatted with
        // a null argument.
        String puName = null;
        if (modelBean != null) {
        	puName = modelBean.getPuName();
        }
        _pageHeader = getLocalizedMessage("persistenceunit.pageheader.label", new Object[] { puName });
        return _pageHeader;
    }

    /**
     * Returns false only for the exact string RESOURCE_LOCAL; any other type gives true, and so
     * does any exception, such as a missing model or a null transaction type, which is logged at
     * fine level.
     */
    public boolean isShowDataSourceTab() {
    	try {
	    	PUConfigModelBean modelBean = (PUConfigModelBean) getModel();
	    	String transactionType = modelBean.getTransactionType();
	    	if (!transactionType.equals("RESOURCE_LOCAL")) {
	    		return true;
	    	} else {
	    		return false;
	    	}
    	} catch (Exception uiExc) {
            LOG.fine("Error in getSelectedTab : " + uiExc.getMessage());
        }
    	return true;
    	
    }
    
    @Override
    public String getModelBeanName() {
        return "as_wlsc_puConfigModelBean";
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg";
    }
    
    private Map<String,String> helpIdMap;
    
    @Override
    public Map<String,String> getHelpIdMap()
    {
        // Created once on the first call; the empty-string key and Psdi6 both map to the general
        // topic, while Psdi10 maps to the data source topic.
        if( helpIdMap == null )
        {
            helpIdMap = new HashMap<String,String>();
            helpIdMap.put("", "J2EEpersistenceunitgeneraltitle"); // default help topic (general tab)
            helpIdMap.put("Psdi6", "J2EEpersistenceunitgeneraltitle");
            helpIdMap.put("Psdi10", "J2EEpersistenceunitdatasourcetitle");
        }
        return helpIdMap; 
    }
    
    /**
     * Determine which tab is selected
     * @return - the ID of the tab component for the selected tab.
     */
    public String getSelectedTab() {

        // Null when no model is bound or the lookup throws; errors are only logged.
        String strVal = null;
        try {
            PUConfigModelBean modelBean = (PUConfigModelBean) getModel();
            if (modelBean == null) {
                return null;
            }
            strVal = modelBean.getSelectedTab();

        } catch (Exception uiExc) {
            LOG.fine("Error in getSelectedTab : " + uiExc.getMessage());
        }

        return strVal;
    }

    /**
     * Getter method of the <code>wlscHoppingLinkText</code>
     * 
     * @return The wlscHoppingLinkText
     */
    public String getWLSCHoppingLinkText() {
        // The model builds the text from the deployment message bundle, the EJB application label
        // key and the EJB application configuration page name; on failure the text stays empty and
        // a warning is logged.
        String strVal = "";
        try {
            PUConfigModelBean modelBean = (PUConfigModelBean) getModel();

            strVal = modelBean.getWLSCHoppingLinkTextConfigGnrl("oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg",
                    "ejb.application.label", "EJBApplicationConfigurationPage");
        } catch (Exception uiExc) {
            LOG.warning("Error in getWLSCHoppingLinkText : " + uiExc.getMessage(), new Object[0]);
        }
        return strVal;
    }

   
}
