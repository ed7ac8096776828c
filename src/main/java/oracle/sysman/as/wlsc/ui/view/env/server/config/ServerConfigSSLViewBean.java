/*
 * Drives the SSL settings page: its title, its settings object from a view-scoped model bean, and
 * save and cancel actions that return navigation outcomes. Save asks the model bean to persist its
 * changes, shows a confirmation and re-renders the page root. Any failure during save is logged
 * and shown in an error popup. Both actions lead back to the main server configuration page, and
 * the outcome string depends on the target type.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigSSLBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigSSLModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * ServerConfigSSLViewBean class is to create and manage UI elements of SSL settings page
 *
 */
public class ServerConfigSSLViewBean extends BaseViewBean{
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
    public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
    public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
    public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	
	private static final Logger LOG = Logger.getLogger(ServerConfigSSLViewBean.class, PROPERTY_FILE_NAME_SERVER);
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigSSLViewBean";
	
	@Override
	public String getPageTitle(){
		return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
	}
	
	@Override
	public String getModelBeanName()
	{
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigSSLModelBean";
	}
		
	/**
	 * Returns null when no model bean exists, and also after logging an exception from getModel or
	 * the cast.
	 */
	public ServerConfigSSLBean getServerConfigSSLBean(){	
		ServerConfigSSLModelBean model;
		try{
			model = (ServerConfigSSLModelBean)getModel();
			if(model == null)
				return null;
			else{
				ServerConfigSSLBean configBean = model.getServerConfigSSLBean();
				return configBean;
			}
		}catch(Exception e){
			LOG.severe("Error in ServerConfigSSLViewBean in method getServerConfigSSLBean() : ", e);
		}
		return null;
	}
	
	@Override
	public String getMsgResourceClassName(){		
		return PROPERTY_FILE_NAME_SERVER;
	}
	
	/**
	 * A missing model bean is turned into an exception so that it reaches the same error popup as
	 * a failed save. The navigation outcome is returned whether or not the save succeeded.
	 */
	public String saveSSLChange(){
		try{
			ServerConfigSSLModelBean model = (ServerConfigSSLModelBean)getModel();
			 // Safety check for internal issues
            if(model == null)
                throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));
            // The confirmation and the re-render run only after saveChanges returns without
            // throwing.
            model.saveChanges();
            final String confirmMessage = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
            renderUIComponent(this.getPageRootUIComponent());
		}catch(Exception e){
			LOG.severe("Error in ServerConfigSSLViewBean in method saveSSLChange() : ",e);
			String concise = getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");             
	        // The popup shows a localized summary, with the exception's message from GeneralUtil
	        // as the details.
	        String details = GeneralUtil.getMessage(e);                         
	        GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
		// A target type of "weblogic_domain", in any letter case, selects the emas-prefixed
		// outcome. Any other type, including null, selects the other outcome.
		if("weblogic_domain".equalsIgnoreCase(getTargetType())){             
            return "goto_emas-as-wlsc-env-server-config-serverConfigMain";             
        }  
        else{
            return "goto_as-wlsc-env-server-config-serverConfigMain";                                 
        }
	}
	
	/**
	 * Touches no model state and returns the same outcome that saveSSLChange would return.
	 */
	public String cancelSSLChange(){
		if("weblogic_domain".equalsIgnoreCase(getTargetType())){             
            return "goto_emas-as-wlsc-env-server-config-serverConfigMain";             
        }  
        else{
            return "goto_as-wlsc-env-server-config-serverConfigMain";                                 
        }
	}
}
