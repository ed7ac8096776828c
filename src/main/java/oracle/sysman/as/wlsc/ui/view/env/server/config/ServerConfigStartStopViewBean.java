/*
 * Backs a server start/stop settings page by giving it the start/stop bean from a view-scoped
 * model. The getter returns null when no model exists, or when the read throws after the error is
 * logged at severe level. The title and message bundle use the same settings key and server
 * resource bundle as the other server configuration pages.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigStartStopBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigStartStopModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigStartStopViewBean  extends BaseViewBean {
	
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	/**
	 * Log messages resolve against the server message bundle.
	 */
	private static final Logger LOG = 
		Logger.getLogger(ServerConfigStartStopViewBean.class, PROPERTY_FILE_NAME_SERVER);
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigStartStopViewBean";
	
	@Override
	public String getPageTitle() {
		// The base class builds the title from the JMX handle and the "settings.for" key.
		return this.getPageTitle((JMXHandle)this.getJMXHandle(),"settings.for"); 
	}
	
	public ServerConfigStartStopBean getServerConfigStartStopBean(){
		
		try{
			ServerConfigStartStopModelBean model = this.<ServerConfigStartStopModelBean>getModel();
			if (model == null)
				return null;
			
			return model.getServerConfigStartStopBean();
		}
		catch(Exception e){
			LOG.severe("Error in ServerConfigStartStopViewBean in method getServerConfigStartStopBean() : ",e);
		}
		
		return null;
	}
	
	/**
	 * View-scope name of the model bean this page reads.
	 */
	public String getModelBeanName(){
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigStartStopModelBean";
	}
	
	@Override
	public String getMsgResourceClassName() {
		return PROPERTY_FILE_NAME_SERVER;
	}

}
