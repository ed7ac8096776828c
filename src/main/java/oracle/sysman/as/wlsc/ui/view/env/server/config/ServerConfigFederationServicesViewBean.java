/*
 * Backs the tabbed federation services page of a server. Five boolean getters each ask the model
 * whether one kind of SAML provider is present. They share one model reference that is looked up
 * lazily and then cached. A help-topic map ties each tab identifier to its help id.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigFederationServicesModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseTabsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigFederationServicesViewBean extends BaseTabsViewBean
{
	private static final Logger LOG = Logger.getLogger(ServerConfigFederationServicesViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	
    public static final String BEAN_NAME= "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigFederationServicesViewBean";
	
    @Override
    public String getModelBeanName()
    {        
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigFederationServicesModelBean";
    }

    @Override
    public String getMsgResourceClassName() 
    {
        return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
    }
    
    /**
     * This field is shared by every has-provider getter. It is filled on the first lookup that
     * returns a model, and it is never looked up again for the life of this bean. While it stays
     * null, each getter calls getModel again.
     */
    private ServerConfigFederationServicesModelBean model = null;
    
    /**
     * Each of these getters declares Exception but catches all failures. A missing model, a lookup
     * error and an absent provider therefore all come back as false, and only the error is logged.
     */
    public boolean getHasSAMLV2CredentialMapper() throws Exception
    {
    	try
    	{
    		if (model == null)
    		{
    			model = (ServerConfigFederationServicesModelBean) getModel();
    		}

    		if (model == null)
    		{
    			return false;
    		}
    		
    		return model.haveSAMLV2CredentialMapper();
		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return false;
		}    	
    }
    
    public boolean getHasSAMLV2AuthProvider() throws Exception
    {
    	try
    	{
    		if (model == null)
    		{
    			model = (ServerConfigFederationServicesModelBean) getModel();
    		}

    		if (model == null)
    		{
    			return false;
    		}

    		return model.haveSAMLV2AuthProvider();
		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return false;
		}    	
    }

    public boolean getHasSAML2IdentityAsserterNCredentialMapper() throws Exception
    {
    	try
    	{
    		if (model == null)
    		{
    			model = (ServerConfigFederationServicesModelBean) getModel();
    		}

    		if (model == null)
    		{
    			return false;
    		}

    		return model.haveSAML2IdentityAsserterNCredentialMapper();
		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return false;
		}    	
    }
    
    
    public boolean getHasSAML2CredentialMapper() throws Exception
    {
    	try
    	{
    		if (model == null)
    		{
    			model = (ServerConfigFederationServicesModelBean) getModel();
    		}

    		if (model == null)
    		{
    			return false;
    		}

    		return model.haveSAML2CredentialMapper();
		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return false;
		}    	
    }
    
    public boolean getHasSAML2IdentityAsserter() throws Exception
    {
    	try
    	{
    		if (model == null)
    		{
    			model = (ServerConfigFederationServicesModelBean) getModel();
    		}

    		if (model == null)
    		{
    			return false;
    		}

    		return model.haveSAML2IdentityAsserter();
		}
		catch (Exception e)
		{
			LOG.warning("data.retrieve.error", e);
			return false;
		}    	
    }

    @Override
    public Map<String, String> getHelpIdMap()
    {
        // The map is built once, on first call. The empty key maps to the same topic as SCFS_sdi1,
        // so an empty tab id falls back to the first tab's help. The keys SCFS_sdi1 through
        // SCFS_sdi5 map to the source site, destination site, SAML 2.0 general, identity provider
        // and service provider topics.
        if (helpIdMap == null)
        {
            helpIdMap = new HashMap<String, String>();
            helpIdMap.put("",              "Corecoreserverserverconfigfederationservicessourcesitetitle");
            helpIdMap.put("SCFS_sdi1", 		"Corecoreserverserverconfigfederationservicessourcesitetitle");
            helpIdMap.put("SCFS_sdi2",    	"Corecoreserverserverconfigfederationservicesdestinationsitetitle");
            helpIdMap.put("SCFS_sdi3",    	"Corecoreserverserverconfigfederationservicessaml20generaltitle");
            helpIdMap.put("SCFS_sdi4",    	"Corecoreserverserverconfigfederationservicessaml20identityprovidertitle");
            helpIdMap.put("SCFS_sdi5",   	"Corecoreserverserverconfigfederationservicessaml20serviceprovidertitle");
        }
        return helpIdMap;
    }
    /**
     * Null until getHelpIdMap first runs.
     */
    private Map<String, String> helpIdMap;
}
