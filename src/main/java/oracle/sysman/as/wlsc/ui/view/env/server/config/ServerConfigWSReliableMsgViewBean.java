package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.component.UIComponent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigWebServicesReliabilityBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigWSReliableMsgModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.view.browser.PageUtil;

/**
 * View bean for the web services reliable messaging page; it exposes the model's bean and resets
 * the page inputs.
 */
public class ServerConfigWSReliableMsgViewBean extends BaseViewBean {

	private static final Logger LOG = 
		Logger.getLogger(ServerConfigWSReliableMsgViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigWSReliableMsgViewBean";
	
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	
	public ServerConfigWebServicesReliabilityBean getServerConfigWebServicesReliabilityBean(){
		
		try{
			ServerConfigWSReliableMsgModelBean model = this.<ServerConfigWSReliableMsgModelBean>getModel();
			if (model == null)
				return null;		
			
			return model.getServerConfigWebServicesReliabilityBean();
		}catch(Exception e){
			// The key is logged as literal text here, not looked up as a localized message.
			LOG.warning("data.retrieve.error",e);
		}
		
		return null;
		
	}

   

    public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWSReliableMsgModelBean";
    }
    
    
    /**
     * Clears the submitted input values under the page root; the root must be bound before this
     * runs.
     */
    public void initPage() {
       
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }
  	   
    /**
     * Stores the root UI component for the page which has components that
     * need to be refreshed on demand.
     *
     * @param pageRootUIComponent the root UI component
     */
    public void setPageRootUIComponent(UIComponent pageRootUIComponent) {
        this._pageRootUIComponent = pageRootUIComponent;
    }
    
    
    /**
     * Returns the root UI component for the page. It returns null if UI component
     * has not yet been set.
     *
     * @return the root UI component
     */
    public UIComponent getPageRootUIComponent() {
        return this._pageRootUIComponent;
    }
    
    
    /**
     * Renders the root UI component.
     */
    protected void _renderPageRootUIComponent() {
        renderUIComponent(this._pageRootUIComponent);
    }
    
    
    private UIComponent _pageRootUIComponent = null;

    @Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	}

			
}
