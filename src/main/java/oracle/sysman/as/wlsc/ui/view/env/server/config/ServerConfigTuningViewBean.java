/*
 * Backs a server tuning settings page. It reads its tuning bean from a view-scoped model and keeps
 * one flag that the page binds to. Each bean read resets that flag from the bean's native IO
 * setting and the model's edit permission. The checkbox listener then overrides the flag from the
 * user's choice and re-renders two page regions held as component references: the root and the
 * scatter-graph root. Both references stay null until the page binds them through their setters.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigTuningBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigTuningModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigTuningViewBean  extends BaseViewBean {
	
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	private static final Logger LOG = 
		Logger.getLogger(ServerConfigTuningViewBean.class, PROPERTY_FILE_NAME_SERVER);
	
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigTuningViewBean";
	
	@Override
	public String getPageTitle() {
		return this.getPageTitle((JMXHandle)this.getJMXHandle(),"settings.for"); 
	}
	
	public ServerConfigTuningBean getServerConfigTuningBean(){
		
		try{
			ServerConfigTuningModelBean model = this.<ServerConfigTuningModelBean>getModel();
			if (model == null)
				return null;
			
			ServerConfigTuningBean bean = model.getServerConfigTuningBean();
			//set checkbox
			this.setEditCheckbox((bean.getNativeIOEnabled() == false || model.isEditEnabled() == false));
			return bean;
			
		}
		catch(Exception e){
			// The error is logged at severe level and the method falls through to return null.
			LOG.severe("Error in ServerConfigTuningViewBean in method getServerConfigTuningBean() : ",e);
		}
		
		return null;
	}
	 
	public String getModelBeanName(){
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigTuningModelBean";
	}
	
	@Override
	public String getMsgResourceClassName() {
		return PROPERTY_FILE_NAME_SERVER;
	}
	
	/**
	 * Stores the root UI component for the page which has components that
	 * need to be refreshed on demand.
	 *
	 * @param rootUIComponent the root UI component
	 */
	public void setRootUIComponent(UIComponent rootUIComponent) {
		this._rootUIComponent = rootUIComponent;
	}
	
	/**
	 * Returns the root UI component for the page. It returns null if UI component
	 * has not yet been set.
	 *
	 * @return the root UI component
	 */
	public UIComponent getRootUIComponent() {
		return this._rootUIComponent;
	}
	
	
	/**
	 * Renders the root UI component.
	 */
	protected void _renderRootUIComponent() {
		renderUIComponent(this._rootUIComponent);
	}

	private UIComponent _rootUIComponent = null;

	
	/**
	 * Page-bound flag, set on each bean read and by checkBoxClicked.
	 */
	private boolean _editCheckbox = false;
	
	public void setEditCheckbox(
			boolean _editCheckbox) {
		this._editCheckbox = _editCheckbox;
	}

	public boolean isEditCheckbox() {
		return this._editCheckbox;
	}

	
	public void checkBoxClicked(ValueChangeEvent event){
				
		// Stores the inverse of the new checkbox value: checking the box sets the flag false and
		// clearing it sets the flag true. Both regions are then re-rendered so the dependent
		// components pick up the new flag.
		this._editCheckbox = !(Boolean)event.getNewValue();	
		this._renderRootUIComponent();
		this._renderScatterRootUIComponent();
	}

	
	//scatter graphs
	public void setScatterRootUIComponent(
			UIComponent _scatterRootUIComponent) {
		this._scatterRootUIComponent = _scatterRootUIComponent;
	}

	public UIComponent getScatterRootUIComponent() {
		return this._scatterRootUIComponent;
	}
	
	protected void _renderScatterRootUIComponent() {
		renderUIComponent(this._scatterRootUIComponent);
	}

	/**
	 * Null until the page binds the scatter-graph region.
	 */
	private UIComponent _scatterRootUIComponent = null;
	


}
