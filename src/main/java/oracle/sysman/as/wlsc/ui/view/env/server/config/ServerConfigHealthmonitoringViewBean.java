/*
 * Backs the server health-monitoring settings page. It reads the health-monitoring bean from the
 * view-scoped model and keeps a flag that tells the page to disable the auto-restart inputs. The
 * getter recomputes that flag each time the page reads the bean, and valueChange recomputes it
 * from the toggle and re-renders three bound regions. Those regions are set through the UI-binding
 * setters before the render helpers touch them.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigHealthmonitoringBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigHealthmonitoringModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class ServerConfigHealthmonitoringViewBean extends BaseViewBean {

	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";

	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";

	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";

	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	/**
	 * Log messages are resolved against the server message bundle, the same one
	 * getMsgResourceClassName returns.
	 */
	private static final Logger LOG = Logger.getLogger(ServerConfigHealthmonitoringViewBean.class,
			PROPERTY_FILE_NAME_SERVER);

	/**
	 * Name to identify this view bean when it is registered as a managed bean.
	 */
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigHealthmonitoringViewBean";

	/**
	 * Holds the reference to the UI Component representing a view port at the application level i.e for the page .
	 */
	private UIComponent _pageRootUIComponent = null;

	/**
	 * Bound region that is re-rendered on every valueChange so its inputs pick up the current
	 * autoRestartDisabled value.
	 */
	private UIComponent _autoRootUIComponent = null;

	private UIComponent _restartRootUIComponent = null;

	private UIComponent _restartMaxRootUIComponent = null;

	/**
	 * True when auto-restart-dependent inputs must be disabled. Both
	 * getServerConfigHealthmonitoringBean and valueChange overwrite it, so the last of the two to
	 * run decides.
	 */
	public boolean autoRestartDisabled = false;

	public ServerConfigHealthmonitoringViewBean() {
	}

	@Override
	public String getPageTitle() {
		// The "settings.for" message key is combined with the JMX handle to build the title.
		return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
	}

	public ServerConfigHealthmonitoringBean getServerConfigHealthmonitoringBean() {

		try {
            // getModel resolves the bean named by getModelBeanName, so that expression must point
            // at a ServerConfigHealthmonitoringModelBean.
            ServerConfigHealthmonitoringModelBean model = (ServerConfigHealthmonitoringModelBean) getModel();

			if (model == null) {
				return null;
			}

			ServerConfigHealthmonitoringBean bean = model.getServerConfigHealthmonitoringBean();
			
			// Disabled if auto restart is off or the model forbids editing. For example,
			// autoRestart true with edit disabled gives true, and both true gives false.
			setAutoRestartDisabled(!bean.getAutoRestart() || !model.isEditEnabled());
			return bean;

		} catch (Exception e) {
			// Any failure, including a bad cast, is logged here and the method falls through to
			// return null.
			LOG.severe("Error in getting ServerConfigHealthmonitoringBean() : ", e);
		}

		return null;
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigHealthmonitoringModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return PROPERTY_FILE_NAME_SERVER;
	}

	protected void _renderPageRootUIComponent() {
		renderUIComponent(_pageRootUIComponent);
	}
	
	public void valueChange(ValueChangeEvent event) {
		
		// Unboxes the new value as a Boolean: a checked toggle (true) enables the inputs, an
		// unchecked one disables them.
		if (!(Boolean)event.getNewValue()) {
			setAutoRestartDisabled(true);
		}
		else {
			setAutoRestartDisabled(false);
		}

        // All three bound regions are re-rendered after the flag changes so their disabled state
        // reflects the new value.
        _renderAutoRootUIComponent();
		_renderRestartRootUIComponent();
        _renderRestartMaxRootUIComponent();
	}
	
	public void setAutoRestartDisabled(boolean autoRestartDisabled) {
		this.autoRestartDisabled = autoRestartDisabled;
	}
	
	public boolean isAutoRestartDisabled() {
		return this.autoRestartDisabled;
	}
	
    public void setAutoRootUIComponent(UIComponent _autoRootUIComponent) {
        this._autoRootUIComponent = _autoRootUIComponent;
    }

    public UIComponent getAutoRootUIComponent() {
        return _autoRootUIComponent;
    }
    
    protected void _renderAutoRootUIComponent() {
        renderUIComponent(_autoRootUIComponent);
    }

	public void setRestartRootUIComponent(UIComponent _restartRootUIComponent) {
		this._restartRootUIComponent = _restartRootUIComponent;
	}

	public UIComponent getRestartRootUIComponent() {
		return _restartRootUIComponent;
	}
    
    public void setRestartMaxRootUIComponent(UIComponent _restartMaxRootUIComponent) {
        this._restartMaxRootUIComponent = _restartMaxRootUIComponent;
    }

    public UIComponent getRestartMaxRootUIComponent() {
        return _restartMaxRootUIComponent;
    }

	protected void _renderRestartRootUIComponent() {
		renderUIComponent(_restartRootUIComponent);
	}
    
    protected void _renderRestartMaxRootUIComponent() {
        renderUIComponent(_restartMaxRootUIComponent);
    }
}
