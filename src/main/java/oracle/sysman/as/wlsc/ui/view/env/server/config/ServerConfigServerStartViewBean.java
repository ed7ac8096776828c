/*
 * Page bean for the server start settings page, giving the page its title, the settings object
 * held by a view-scoped model bean, and the name of its message bundle. The settings getter
 * returns null when no model bean exists. It also returns null after logging, as severe, any
 * exception from the lookup or cast.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigServerstartBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigServerStartModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ServerConfigServerStartViewBean class is to create and manage UI elements Server Start settings page
 *
 */
public class ServerConfigServerStartViewBean extends BaseViewBean{
	/**
	 * Bundle names for message lookups; the server bundle also backs the logger and
	 * getMsgResourceClassName.
	 */
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	
	private static final Logger LOG = Logger.getLogger(ServerConfigServerStartViewBean.class, PROPERTY_FILE_NAME_SERVER);
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigServerStartViewBean";
	
	
	@Override
	public String getPageTitle(){
		// The title comes from the current JMX handle and the "settings.for" message key.
		return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
	}
	
		
	public ServerConfigServerstartBean getServerConfigServerstartBean(){
		ServerConfigServerStartModelBean model;
		try{
			model = (ServerConfigServerStartModelBean) getModel();
			if(model == null)
				return null;
			else
				return model.getServerConfigServerstartBean();
		}catch(Exception e){
			LOG.severe("Error in ServerConfigServerStartViewBean in method getServerConfigServerstartBean() : ",e);
		}
		return null;
	}
	
	@Override
	public String getModelBeanName()
	{
		// View-scope name of the paired model bean that getModel() is expected to supply.
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigServerStartModelBean";
	}
	
	@Override
	public String getMsgResourceClassName()
	{
		return PROPERTY_FILE_NAME_SERVER;
	}


}
