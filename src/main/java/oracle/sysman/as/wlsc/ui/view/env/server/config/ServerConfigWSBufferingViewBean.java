/*
 * Backs the web services buffering settings page. Its getters read the buffering bean and two
 * enable flags from a view-scoped model, returning null or false and logging a warning when there
 * is no model or the read throws. Save and revert delegate to the model's saveChanges and reset,
 * then re-render the stored page root component, and save also shows a localized success
 * confirmation. Any failure in either action, including a missing model, is logged and shown in an
 * error popup with a localized summary and the exception's message as details.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigWebServicesBufferingBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigWSBufferingModelBean;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.util.GeneralUtil;
import oracle.sysman.emas.view.browser.PageUtil;

public class ServerConfigWSBufferingViewBean extends BaseViewBean {
	
	private static final Logger LOG = 
		Logger.getLogger(ServerConfigWSBufferingViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");

	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigWSBufferingViewBean";
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	
	public ServerConfigWebServicesBufferingBean getServerConfigWebServicesBufferingBean(){
		
		try{
			ServerConfigWSBufferingModelBean model = this.<ServerConfigWSBufferingModelBean>getModel();
			if (model == null)
				return null;		
			
			return model.getServerConfigWebServicesBufferingBean();
		}catch(Exception e){
			// The warning text is the localized "data.retrieve.error" message from the WLSCommon
			// bundle.
			LOG.warning(this.getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"),e);
		}
		
		return null;
		
	}
	
	
	/**
	 * @return whether the model enables the request queue dependent fields; false if there
	 * is no model or it cannot be read.
	 */
	public boolean isRequestQueueDependentsEnabled() {
		try{
			ServerConfigWSBufferingModelBean model = this.<ServerConfigWSBufferingModelBean>getModel();
			if (model == null)
				return false;		
        	
        	return model.isRequestQueueDependentsEnabled();
        }catch(Exception e){
        	LOG.warning(this.getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"),e);
        }        		
		return false;	
        
        
	}
	
	/**
	 * @return whether the model enables the response queue dependent fields; false if there
	 * is no model or it cannot be read.
	 */
	public boolean isResponseQueueDependentsEnabled() {
		try{
			ServerConfigWSBufferingModelBean model = this.<ServerConfigWSBufferingModelBean>getModel();
			if (model == null)
				return false;		
        	
        	return model.isResponseQueueDependentsEnabled();
        }catch(Exception e){
        	LOG.warning(this.getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "data.retrieve.error"),e);
        }        		
		return false;	
                
	}
	
	public String getModelBeanName() {
        return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigWSBufferingModelBean";
    }
	
	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	}
	
    @Override
    public void doSave(ActionEvent event) {
        try {
            final ServerConfigWSBufferingModelBean model = this.<ServerConfigWSBufferingModelBean> getModel();
            if (model == null) {
            	// A missing model is turned into an exception so that it reaches the same error
            	// popup as a failed save.
            	throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));                              
            } 

            // The confirmation and the re-render happen only after saveChanges returns; if it
            // throws, the catch shows the popup instead.
            model.saveChanges();
            
            final String confirmMessage =
                      getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.success");
            // The confirmation is attached to the page template ID supplied by
            // ChangeCenterViewUtil.
            GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());
            _renderPageRootUIComponent();
        } catch (Exception e) {
            // doSave and doRevert log the same text.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            final String concise =
                      getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            final String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }
    
    @Override
    public void doRevert(ActionEvent event) {
        try {
            final ServerConfigWSBufferingModelBean model = this.<ServerConfigWSBufferingModelBean> getModel();
            if (model == null) {
            	throw new IllegalArgumentException(getLocalizedMessage(PROPERTY_FILE_NAME_WLSCOMMON, "init.error.no.model.bean"));                              
            }
            // The model is reset first and the page root re-rendered after, so the inputs show the
            // reverted values.
            model.reset();
            _renderPageRootUIComponent();
        } catch (Exception e) {
            // This uses the same log text and popup keys as doSave, so a revert failure is
            // reported as an update error.
            LOG.warning("Exception ocurred when committing change to MBean.", e);
            final String concise =
                      getLocalizedMessage(PROPERTY_FILE_NAME_GLOBAL, "updateaction.errors");
            final String details = GeneralUtil.getMessage(e);
            GeneralViewUtils.launchErrorPopup(concise, details, e);
        }
    }
    
	
    
    public void initPage() {       
        // Resets every input component under the stored page root; the root is null until
        // setPageRootUIComponent has been called.
        PageUtil.resetAllInputComponents(_pageRootUIComponent);
    }
  	   
    @Override
    public void setPageRootUIComponent(UIComponent pageRootUIComponent) {
        this._pageRootUIComponent = pageRootUIComponent;
    }

    @Override
    public UIComponent getPageRootUIComponent() {
        return this._pageRootUIComponent;
    }

    protected void _renderPageRootUIComponent() {
        renderUIComponent(this._pageRootUIComponent);
    }

    /**
     * Shared by initPage, doSave and doRevert; null until the page binds it.
     */
    private UIComponent _pageRootUIComponent = null;

}
