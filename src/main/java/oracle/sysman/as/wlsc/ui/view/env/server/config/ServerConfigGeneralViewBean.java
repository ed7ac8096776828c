/*
 * Backs the general settings page of a server. It exposes the settings bean, the server-template
 * and diagnostics-volume choices, and two flags that control whether the listen port and SSL
 * listen port fields can be edited. doSave compares the edited listen address and port with the
 * model's original values. When either changed, it opens a confirmation popup and keeps the event;
 * goHostChangeConfirmed then runs the base save with that event. It also rewrites a link so it
 * points to the server's JNDI tree page.
 */
package oracle.sysman.as.wlsc.ui.view.env.server.config;

import java.util.Collections;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.as.wlsc.model.cvo.env.server.config.ServerConfigGeneralBean;
import oracle.sysman.as.wlsc.model.env.server.config.ServerConfigGeneralModelBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.ui.view.BaseViewBean;
import oracle.sysman.as.wlsc.ui.view.env.utils.EnvUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.changemgmt.view.ChangeCenterViewUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class ServerConfigGeneralViewBean extends BaseViewBean {
	public static final String PROPERTY_FILE_NAME_GLOBAL = "oracle.sysman.as.wlsc.model.rsc.global";
	public static final String PROPERTY_FILE_NAME_WLSCOMMON = "oracle.sysman.as.wlsc.model.rsc.WLSCommon";
	public static final String PROPERTY_FILE_NAME_CORE = "oracle.sysman.as.wlsc.model.rsc.core";
	public static final String PROPERTY_FILE_NAME_SERVER = "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";

	private static final Logger LOG = Logger.getLogger(ServerConfigGeneralViewBean.class, "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
	public static final String BEAN_NAME = "oracle_sysman_as_wlsc_ui_view_env_server_config_ServerConfigGeneralViewBean";
	/**
	 * These are the page regions for the listen port and SSL port. The checkbox handlers re-render
	 * them so the port fields update without a full page refresh.
	 */
	private UIComponent _listenPortRootUIComponent = null;
	private UIComponent _sslListenPortRootUIComponent = null;
	/**
	 * True means the matching port field is not editable: the port is turned off or editing is
	 * off. getServerConfigGeneralBean recomputes both flags, and the checkbox handlers overwrite
	 * them.
	 */
	private boolean _editListenPort = false;
	private boolean _editSSLListenPort = false;
	
	/**
	 * Stays empty until setPageHeader is called.
	 */
	private String _pageHeader = "";
	
	
	@Override
	public String getPageTitle() {
		return getPageTitle((JMXHandle) getJMXHandle(), "settings.for");
	}

	@Override
	public String getPageHeader() {
		return _pageHeader;
	}
	
	public void setPageHeader(String header) {
		_pageHeader = header;
	}
	
	public ServerConfigGeneralBean getServerConfigGeneralBean() {
		try {
			ServerConfigGeneralModelBean model = (ServerConfigGeneralModelBean) getModel();

			if (model == null) {
				return null;
			}
			ServerConfigGeneralBean configBean = model.getServerConfigGeneralBean();
			// Example: if the listen port is enabled and editing is allowed, the flag is false. If
			// either one is off, it is true. If configBean is null, the exception is caught, null
			// is returned and the flags keep their old values.
			_editListenPort = (!configBean.getListenPortEnabled()) || !model.isEditEnabled();
			_editSSLListenPort = (!configBean.isSslEnabled()) || !model.isEditEnabled();
			
			return configBean;
		} catch (Exception e) {
			LOG.severe("Error in ServerConfigGeneralViewBean in method getServerConfigGeneralBean() : ", e);
			return null;
		}
	}

	public List<SelectItem> getServerTemplates() {
		try {
			ServerConfigGeneralModelBean model = (ServerConfigGeneralModelBean) getModel();

			if (model == null) {
				return Collections.emptyList();
			}
		    List<SelectItem> serverTemplates = model.getServerTemplates();
			return serverTemplates;
		} catch (Exception e) {
			LOG.warning("Error in ServerConfigGeneralViewBean in method getServerTemplates() : ", e);
			return Collections.emptyList();
		}
	}

	@Override
	public String getModelBeanName() {
		return "viewScope.oracle_sysman_as_wlsc_model_env_server_config_ServerConfigGeneralModelBean";
	}

	@Override
	public String getMsgResourceClassName() {
		return "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg";
	}

	public List<SelectItem> getDiagnosticsVolume() {
		return EnvUtils.getDiagnosticsVolume();
	}

	public void setListenPortRootUIComponent(
			UIComponent listenPortRootUIComponent) {
		this._listenPortRootUIComponent = listenPortRootUIComponent;
	}

	public UIComponent getListenPortRootUIComponent() {
		return _listenPortRootUIComponent;
	}

	public boolean isEditListenPort() {
		return _editListenPort;
	}

	public void checkBoxClicked(ValueChangeEvent event) {
		// When the box is ticked (true), the flag becomes false and the port becomes editable. The
		// region is then re-rendered so the field reflects the change.
		_editListenPort = !(Boolean) event.getNewValue();
		_renderListenPortRootUIComponent();
	}

	protected void _renderListenPortRootUIComponent() {
		renderUIComponent(_listenPortRootUIComponent);
	}
	
	public void setSslListenPortRootUIComponent(UIComponent sslListenPortRootUIComponent) {
		this._sslListenPortRootUIComponent = sslListenPortRootUIComponent;
	}

	public UIComponent getSslListenPortRootUIComponent() {
		return _sslListenPortRootUIComponent;
	}

	protected void _renderSslListenPortRootUIComponent() {
		renderUIComponent(_sslListenPortRootUIComponent);
	}
	
	public boolean getDisabledSslValue() {
		return _editSSLListenPort;
	}
	
	public void sslCheckBoxClicked(ValueChangeEvent event) {
		_editSSLListenPort = !(Boolean) event.getNewValue();
		_renderSslListenPortRootUIComponent();
	}

	/**
	 * Saving happens as a side effect of reading this property. The method always returns the
	 * outcome that navigates to the server configuration main page, whether the save succeeded or
	 * an error popup was shown.
	 */
	public String getSaveTemplateChange() {

		try {
			ServerConfigGeneralModelBean model = (ServerConfigGeneralModelBean) getModel();

			if (model == null) {
				throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
						"init.error.no.model.bean"));
			}

			model.saveChanges();

			String confirmMessage = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.success");
			GeneralViewUtils.showConfirmationMessage(confirmMessage, ChangeCenterViewUtil.getPageTempleteID());

			renderUIComponent(getPageRootUIComponent());

		} catch (Exception e) {
			LOG.severe("Error in ServerConfigGeneralViewBean in method getSaveTemplateChange() : ", e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}

		return "goto_emas-as-wlsc-env-server-config-serverConfigMain"; // Go back to the server general
														// config page.
	}

	private UIComponent _hostChangePopup;

	public UIComponent getHostChangePopup() {
		return _hostChangePopup;
	}

	public void setHostChangePopup(UIComponent data) {
		this._hostChangePopup = data;
	}

	public void goListenAddressChanged() {

		// First tries the popup id without the ST_GSdc container, then with it, so the popup is
		// found under either component path.
		UIComponent comp = AdfUtil.findComponent("emT:wlscT:hstChPpup");
		if (comp == null) {
			comp = AdfUtil.findComponent("emT:wlscT:ST_GSdc:hstChPpup");
		}

		GeneralViewUtils.launchPopup(comp);

	}

	public void goListenPortChanged() {
		UIComponent comp = AdfUtil.findComponent("emT:wlscT:prtChgPpup");
		if (comp == null) {
			comp = AdfUtil.findComponent("emT:wlscT:ST_GSdc:prtChgPpup");
		}

		GeneralViewUtils.launchPopup(comp);
	}

	private ActionEvent _event;

	@Override
	public void doSave(ActionEvent event) {
		// This can be null if the model is missing or fails, in which case reading cvo below
		// throws and the error is logged and shown in a popup.
		ServerConfigGeneralBean cvo = getServerConfigGeneralBean();
		// Kept because the dialog callback goHostChangeConfirmed gets no ActionEvent of its own,
		// and it passes this one to the base save.
		_event = event; // save for later use in event callback.

		try {
			ServerConfigGeneralModelBean model = (ServerConfigGeneralModelBean) getModel();
			if (model == null) {
				return;
			}

			String origLstnAddr = model.getOrigListenAddress();
			int origLstnPrt = model.getOrigListenPort();

			String newLstnAddr = cvo.getListenAddress();
			int newLstnPrt = cvo.getListenPort();
			// An empty listen address field comes back as null; compare it as an empty string
			origLstnAddr = origLstnAddr == null ? "" : origLstnAddr;
			newLstnAddr = newLstnAddr == null ? "" : newLstnAddr;
			// The address is checked first. If both the address and the port changed, only the
			// address popup opens. Example: address unchanged, port 7001 changed to 7002, which
			// opens the port popup.
			if (!newLstnAddr.equals(origLstnAddr)) {
				goListenAddressChanged();
			} else if (newLstnPrt != origLstnPrt) {
				goListenPortChanged();
			} else {
				// The save runs directly only when neither the address nor the port changed.
				super.doSave(event);
			}
		} catch (Exception e) {
			LOG.warning(e.toString(), e);
			String concise = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "updateaction.errors");
			String details = GeneralUtil.getMessage(e);
			GeneralViewUtils.launchErrorPopup(concise, details, e);
		}
	}

	public void goHostChangeConfirmed(DialogEvent event) {

		// Any outcome other than OK saves nothing. The event used is the one kept by the most
		// recent doSave.
		if (DialogEvent.Outcome.ok == event.getOutcome()) {
			super.doSave(_event);
		}
	}

	public String getHostPortChangeText() {

		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
				"listenaddressport.change.agent.affect.text");
	}

	public String getHostPortChangeTitle() {

		return getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "listenaddressport.change.title");
	}
	
	/**
	 * The model supplies link markup for JNDIHomePage. The text between "&handle" and ">" is cut
	 * out, console.portal is swapped for consolejndi.portal, and the console title is replaced by
	 * the localized label. Finally "&server=<name>" is appended after the page label. If any step
	 * throws, the method returns the anchor as far as it was built: empty or partly rewritten.
	 */
	public String getWLSCHoppingLinkJndi() {
		 
		String anchor = "";
		String pageLabel = "";
		 
		try {
			pageLabel = "JNDIHomePage";
			String message = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.viewjnditree");
			anchor = getModel().getWLSCAnchor(pageLabel);
			String junk = StringUtils.substring(anchor, "&handle", ">");
			anchor = anchor.replace(junk, "");
			anchor = StringUtils.replaceGlobal(anchor, "console.portal", "consolejndi.portal");
			anchor = StringUtils.replaceGlobal(anchor, "WebLogic Server Administration Console", message);
			// This calls getServerConfigGeneralBean, which also recomputes the two port flags.
			String serverParam = "&server=" + getServerConfigGeneralBean().getName();
			anchor = anchor.replace(pageLabel, pageLabel + serverParam);
		 
		} catch(Exception e) {
		    LOG.warning("Error in getWLSCHoppingLinkJndi : " + e.getMessage());
		 
		}
		return anchor;
	}

}
