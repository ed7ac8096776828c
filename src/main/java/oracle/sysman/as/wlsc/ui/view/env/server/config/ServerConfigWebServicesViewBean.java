/*
 * Backs a tabbed web services configuration page that has no model bean of its own. It creates one
 * table bean, bound to the logical stores table model in view scope, on first use and reuses it
 * for later calls. It also maps tab identifiers to help topic IDs and reads a link text directly
 * from the logical stores model. Lookup failures are logged rather than thrown: the table getter
 * returns null and the link text getter returns an empty string.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigWebSrvcLogicalStoresTblModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.as.wlsc.ui.view.TableUIBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigWebServicesViewBean extends BaseTabsViewBean {

    private static final Logger LOG =
        Logger.getLogger(ServerConfigWebServicesViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");


    public static final String BEAN_NAME = 
        "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigWebServicesViewBean";

    @Override
    public String getModelBeanName() {
        // No single model backs this page; data comes through the table bean and the explicit
        // model lookup below.
        return null;
    }

    @Override
    public String getMsgResourceClassName() {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }

    private TableUIBean _table;

    public TableUIBean getServerConfigWebServicesLogicalStoreTable() {
        try{
        // Created on the first call and cached in the field afterwards.
        if (_table == null) {
            _table = new TableUIBean("viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWebSrvcLogicalStoresTblModelBean");
        }

        return _table; 
        }
        catch (Exception e) {
            LOG.warning("data.retrieve.error",e);
        }
        return null;
    }

    static private final String WebServiceBuffering_HELP_ID = "Corecoreserverserverconfigwebservicebufferingtitle";
    static private final String WebServiceReliableMessaging_HELP_ID = "Corecoreserverserverconfigwebservicesreliabilitytitle";
    static private final String WebServiceLogicalStores_HELP_ID = "Corecoreserverserverconfigwebservicelogicalstorestitle";   

    private Map<String, String> helpIdMap;

    @Override
    public Map<String, String> getHelpIdMap() {
        // Built on the first call and reused afterwards; the empty key and the first tab key both
        // map to the buffering help topic.
        if (helpIdMap == null) {
            helpIdMap = new HashMap<String, String>();
             // Add special mappings for JMX/Tabs Navigation
            helpIdMap.put("", WebServiceBuffering_HELP_ID);
            // Add the help ID for each tab listed in task flow
            helpIdMap.put("SCWS_sdi53", WebServiceBuffering_HELP_ID);
            helpIdMap.put("SCWS_sdi54", WebServiceReliableMessaging_HELP_ID);
            helpIdMap.put("SCWS_sdi55", WebServiceLogicalStores_HELP_ID);
        }

        return helpIdMap;
    }
    
    public String getWLSCHoppingLinkText(){
		String hoppingLinkText = "";
    	try{
			ServerConfigWebSrvcLogicalStoresTblModelBean model = 
				this.<ServerConfigWebSrvcLogicalStoresTblModelBean>getModel("viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWebSrvcLogicalStoresTblModelBean");			
			
			// If the lookup yields no model, this call throws and the catch keeps the empty
			// default.
			hoppingLinkText = model.getHoppingLinkText();
		}		
		catch(Exception e){
			// Logged only at fine level, with the message but no stack trace.
			LOG.fine("Error in getWLSCHoppingLinkText : "+ e.getMessage());
		}
		return hoppingLinkText;
	}


}
