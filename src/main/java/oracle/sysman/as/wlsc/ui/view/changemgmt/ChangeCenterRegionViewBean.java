package oracle.sysman.as.wlsc.ui.view.changemgmt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.application.NavigationHandler;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelSplitter;
import oracle.adf.view.rich.component.rich.nav.RichCommandMenuItem;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.as.wlsc.model.changemgmt.ChangeCenterInfoBean;
import oracle.sysman.as.wlsc.model.changemgmt.ChangeCenterRegionModelBean;
import oracle.sysman.as.wlsc.model.changemgmt.RestartControlTaskHandler;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.ui.view.utils.GeneralViewUtils;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.EditSessionInfoBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.sdk.changemgmt.EditSessionPreferences;
import oracle.sysman.emas.sdk.changemgmt.RecordingPreferences;
import oracle.sysman.emas.sdk.model.mas.WLTransientTargetProvider;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ChangeCenterRegionViewBean {
	private static final Logger s_log = Logger
			.getLogger(ChangeCenterRegionViewBean.class);

	public static final String BEAN_NAME = "backingBeanScope.oracle_sysman_as_wlsc_ui_view_changemgmt_ChangeCenterRegionViewBean";

	/**
	 * Component IDs are built from this prefix and must match the IDs in the page, otherwise
	 * lookups by ID return null.
	 */
	private String _uiComponentIDPrefix = "emT:cptdnyr:";
	private String _uiComponentIDErrorPopup = _uiComponentIDPrefix
			+ "ccerrpop";

	private UIComponent _changeCenterUIComponent;
	private UIComponent _takeLockActionConfirmationUIComponent;
	private UIComponent _errorPopupUIComponent;
	private UIComponent _pendingRestartTableUIComponent;
	private UIComponent _restartConfirmDialogUIComponent;

	private Map<String, Boolean> _defaultChangesMenuItemEnablingStatus;

	private Map<String, String> _errorMessages;

	private ChangeCenterFieldControlHelper _helper;

	private Boolean _isEnabled = null;

	/**
	 * Initialize the change center view bean
	 */
	public ChangeCenterRegionViewBean() {
		s_log.fine("ChangeCenterViewBean created");
		_helper = new ChangeCenterFieldControlHelper();
	}

	/**
	 * Get the change center related binding bean
	 * 
	 * @param beanName
	 * @param beanClass
	 * @return
	 */
	public static Object _getChangeCenterBean(String beanName, Class beanClass) {
		String expression = "#{" + beanName + "}";
		FacesContext facesContext = FacesContext.getCurrentInstance();
		ELContext elContext = facesContext.getELContext();
		ValueExpression ve = facesContext.getApplication()
				.getExpressionFactory()
				.createValueExpression(elContext, expression, beanClass);
		return ve.getValue(elContext);
	}

	/**
	 * Get the registered binding change center change management model bean
	 * 
	 * @return
	 */
	public static ChangeCenterRegionModelBean getChangeCenterModel() {
		ChangeCenterRegionModelBean model = (ChangeCenterRegionModelBean) _getChangeCenterBean(
				"pageFlowScope.oracle_sysman_as_wlsc_model_changemgmt_ChangeCenterRegionModelBean",
				ChangeCenterRegionModelBean.class);
		if (model == null) {
			s_log.warning(
					"Not able to get ChangeCenterRegionModelBean. The page will not be working properly.",
					new Object[] {});
		}
		return model;
	}

	/**
	 * Get the registered binding change center change management view bean
	 * 
	 * @return
	 */
	public static ChangeCenterRegionViewBean getChangeCenterViewBean() {
		return (ChangeCenterRegionViewBean) _getChangeCenterBean(
				ChangeCenterRegionViewBean.BEAN_NAME,
				ChangeCenterRegionViewBean.class);
	}

	/**
	 * Get the change center model bean bound in the pageFlowScope
	 * 
	 * @return
	 */
	public ChangeCenterRegionModelBean getModel() {
		ChangeCenterRegionModelBean model = getChangeCenterModel();
		if (model == null) {
			s_log.warning(
					"Not able to get ChangeCenterModelBean. The page will not be working properly.",
					new Object[] {});
			return null;
		}
		return model;
	}

	/**
	 * Initialize the page setting of the change management
	 */
	public void initPage() {
		_setAutoCommitSelectedOnUiComponent();
	}

	/**
	 * Return the reference to the change center UI component. If none has been
	 * set, the naming container of the current component is returned.
	 * 
	 * @return
	 */
	public UIComponent getChangeCenterUIComponent() {
		// Without an explicit binding, the naming container of the component being processed is
		// returned, and it is not cached, so the result depends on the current component.
		if (_changeCenterUIComponent == null) {
			try {
				UIComponent comp = UIComponent.getCurrentComponent(
						AdfUtil.facesContext()).getNamingContainer();
				return comp;
			} catch (Exception e) {
				s_log.warning(e.getMessage(), e);
				return null;
			}
		} else {
			return _changeCenterUIComponent;
		}
	}

	/**
	 * Set the change center UI component
	 * 
	 * @param component
	 */
	public void setChangeCenterUIComponent(UIComponent component) {
		_changeCenterUIComponent = component;
	}

	/**
	 * Get the UI component subscribed in the lock action confirmation popup box
	 * 
	 * @return
	 */
	public UIComponent getTakeLockActionConfirmationUIComponent() {
		return _takeLockActionConfirmationUIComponent;
	}

	/**
	 * Set the UI component subscribed in the lock action confirmation popup box
	 * 
	 * @param component
	 */
	public void setTakeLockActionConfirmationUIComponent(
			UIComponent component) {
		_takeLockActionConfirmationUIComponent = component;
	}

	/**
	 * Get the UI component bound in the in-page error popup dialog
	 * 
	 * @return
	 */
	public UIComponent getErrorPopupUIComponent() {
		// When no binding set the popup, it is looked up once by its fixed client ID and then
		// cached.
		if (_errorPopupUIComponent == null) {
			_errorPopupUIComponent = AdfUtil
					.findComponent(_uiComponentIDErrorPopup);
		}
		return _errorPopupUIComponent;
	}

	/**
	 * Set the UI component bound in the in-page error popup dialog
	 * 
	 * @param component
	 */
	public void setErrorPopupUIComponent(UIComponent component) {
		_errorPopupUIComponent = component;
	}

	/**
	 * Get the UI component bound in the restart table
	 * 
	 * @return
	 */
	public UIComponent getPendingRestartTableUIComponent() {
		return _pendingRestartTableUIComponent;
	}

	/**
	 * Set the UI component bound in the restart table
	 * 
	 * @param component
	 */
	public void setPendingRestartTableUIComponent(UIComponent component) {
		_pendingRestartTableUIComponent = component;
	}

	/**
	 * Get the UI component bound in the restart confirmation dialog
	 * 
	 * @return
	 */
	public UIComponent getRestartConfirmDialogUIComponent() {
		return _restartConfirmDialogUIComponent;
	}

	/**
	 * Set the UI component bound in the restart confirmation dialog
	 * 
	 * @param component
	 */
	public void setRestartConfirmDialogUIComponent(UIComponent component) {
		_restartConfirmDialogUIComponent = component;
	}

	/**
	 * Get the exception messages registered in this bean. The exception
	 * messages are reset in each show error popup dialog call
	 * 
	 * @return
	 */
	public Map<String, String> getErrorMessages() {
		return _errorMessages;
	}

	public String getChangeCenterInlineMessage() {
		String result = null;
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.getChangeCenterInlineMessage();
		}
		return result;
	}

	public boolean getInitConfigPanelComponentStatus() {
		long start = System.currentTimeMillis();
		boolean readOnlyPage = false;
		try {
			// Field status is only adjusted during the render response phase; in other phases the
			// method skips the work and returns true.
			if (ChangeCenterFieldControlHelper.isRenderResponse()) {
				ChangeCenterRegionModelBean model = getModel();
				if (model != null) {
					// The model's enabled flag is read once per bean instance and cached, so later
					// changes to the model's enabled state are not seen by this bean.
					if (_isEnabled == null) {
						_isEnabled = model.isEnabled();
					}
					// enable state is controlled at page level as it is associated with locking.
					// the read only page state is driven by the associated role
					readOnlyPage = _isEnabled != null && (_isEnabled == false);

					UIComponent rootContainer = _helper
							.getConfigPanelRootContainer(getChangeCenterUIComponent());
					if (rootContainer != null) {
						// A read only container by role overrides the edit lock check, so fields
						// stay read only even when an edit session is held.
						if (_helper.isConfigPanelContainerReadOnly(
								rootContainer, model.getChangeCenterManager())) {
							// not admin role, set as read only
							_helper.setFieldsReadOnlyByRoleCheck(rootContainer);
						} else {
							_helper.setFieldsStatusByEditLockCheck(
									rootContainer,
									this.isEditEnabled());
						}
					}
				}
			}
		} catch (Exception e) {
			s_log.warning(
					"Exception occurs while setting the enabling/readonly status of the fields",
					e);
		} finally {
			if (s_log.isFineEnabled()) {
				s_log.fine("ChangeCenter: getInitConfigPanelComponentStatus took : "
						+ (System.currentTimeMillis() - start));
			}
			// The return in finally always wins, so any exception caught above is logged and
			// the method reports the field panel as enabled unless the model said otherwise.
			return !readOnlyPage;
		}
	}

	/**
	 * Refresh the change center region
	 * 
	 * @param event
	 */
	protected void _doRefreshFromChangeCenter(FacesEvent event) {		
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		try {
			// Refresh all the top level UI component
			model.refreshChangeCenter();
			_renderChangeCenterUIComponent();
			if (event != null) {
				UIComponent comp = event.getComponent();
				// Walks up from the event source to the nearest panel splitter and adds only that
				// one as a partial target; if no ancestor is a splitter, only the change center
				// component is refreshed.
				while (comp != null) {
					if (RichPanelSplitter.class.isAssignableFrom(comp
							.getClass())) {
						_renderUIComponent(comp);
						break;
					}
					comp = comp.getParent();
				}
			}
		} catch (Exception e) {
			String message = model
					.getlocalizedMessage("change.editsession.refresh.failed");
			_showErrorPopup(message, GeneralUtil.getMessage(e));
			s_log.warning("Exception occurs while calling _doRecordingOperation",
					e);
		}
	}

	private void _renderUIComponent(UIComponent uiComponent) {
		if (uiComponent != null) {
			RequestContext adfContext = RequestContext.getCurrentInstance();
			adfContext.addPartialTarget(uiComponent);
		}
	}

	/**
	 * Launch the in-line error popup dialog
	 * 
	 * @param concise
	 * @param details
	 */
	protected void _showErrorPopup(String concise, String details) {
		// A new map is built on every call, so messages from an earlier popup never carry over;
		// null texts become empty strings.
		_errorMessages = new HashMap<String, String>();
		_errorMessages.put("concise", concise == null ? "" : concise);
		_errorMessages.put("details", details == null ? "" : details);
		GeneralViewUtils.launchPopup(this.getErrorPopupUIComponent());
	}

	/**
	 * Set the root action to outcome to finish task flow from the main page
	 * 
	 * @param action
	 */
	private void _mainPageNavigatesTo(String action) {
		FacesContext context = FacesContext.getCurrentInstance();
		NavigationHandler navHandler = context.getApplication()
				.getNavigationHandler();
		// The outcome is placed in page flow scope before navigation so the navigateToRootAction
		// rule can read it.
		AdfUtil.pageFlowScope().put("rootActionOutcome",
				action);
		navHandler.handleNavigation(context, null, "navigateToRootAction");
		// Rendering is forced right after navigation so the remaining lifecycle phases are
		// skipped.
		context.renderResponse();
	}

	/**
	 * Whether or not the the render response is ongoing; used to optimize the
	 * data handling as needed
	 * 
	 * @return
	 */
	private boolean _isRenderResponse() {
		FacesContext context = AdfUtil.facesContext();
		return context != null ? context.getRenderResponse() : false;
	}

	/**
	 * Refresh the change center related UI component in the facelet page
	 */
	public void _renderChangeCenterUIComponent() {
		UIComponent comp = this.getChangeCenterUIComponent();
		if (comp != null) {
			AdfUtil.addPartialTarget(comp);
		}
	}

	/**
	 * Get the change center info bean instance from the change center model
	 * 
	 * @return
	 */
	private ChangeCenterInfoBean _getChangeCenterInfoBean() {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model != null) {
			return model.getChangeCenterInfoBean();
		}
		return null;
	}

	/**
	 * Get the icon indicating the locking status
	 * 
	 * @return
	 */
	public String getLockingStatusIcon() {
		String result = "";
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.getLockingStatusIcon();
		}
		return result;
	}

	/**
	 * Get the locking status information
	 * 
	 * @return
	 */
	public String[] getLockingStatusInfo() {
		String[] result = {"", ""};
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.getLockingStatusInfo();
		}
		return result;
	}

	/**
	 * Get the enabling status of the change menu items
	 * 
	 * @return
	 */
	public Map<String, Boolean> getChangesMenuItemEnablingStatus() {
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			return infoBean.getChangesMenuItemEnablingStatus();
		}
		// Defaults are fetched once and cached for use while no info bean is available.
		if (_defaultChangesMenuItemEnablingStatus == null) {
			_defaultChangesMenuItemEnablingStatus = ChangeCenterRegionModelBean
					.getDefaultChangesMenuItemEnablingStatus();
		}
		return _defaultChangesMenuItemEnablingStatus;
	}

	/**
	 * Check whether or not the configuration is editable
	 * 
	 * @return
	 */
	public boolean isEditEnabled() {
		// With no info bean the configuration is treated as editable.
		boolean result = true;
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.isEditable();
		}
		return result;
	}

	public boolean isAutoCommit() {
		boolean result = false;
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.isAutoCommitMode();
		}
		return result;
	}

	public String getCurrentUser() {
		String result = "";
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.getCurrentUser();
		}
		return result;
	}

	public String getCurrentConfigSessionOwner() {
		String result = "";
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.getCurrentOwner();
		}
		return result;
	}

	public boolean isHavingPendingChanges() {
		boolean result = false;
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			result = infoBean.isHavingPendingChanges();
		}
		return result;
	}

	/**
	 * Get the pending change list
	 * 
	 * @return
	 */
	public List<Map<String, Object>> getChangeList() {
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			return infoBean.getChangeList();
		}
		return new ArrayList<Map<String, Object>>();
	}

	/**
	 * Return the text to be displayed on the footer of the pending change table
	 * 
	 * @return
	 */
	public String getChangeTableRowCountMessage() {
		List<Map<String, Object>> changeList = getChangeList();
		int count = changeList.size();
		// The row count fills both placeholders, for example 5 rows gives the message built from 5
		// and 5.
		return MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				"showing.rows", new Object[] {Integer.valueOf(count),
						Integer.valueOf(count)});
	}

	public boolean isHavingRestartRequiredItems() {
		boolean result = false;
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			return infoBean.getRestartsRequiredCount() > 0;
		}
		return false;
	}

	public List<Map<String, Object>> getRestartCheckList() {
		ChangeCenterInfoBean infoBean = _getChangeCenterInfoBean();
		if (infoBean != null) {
			return infoBean.getRestartCheckList();
		}
		return new ArrayList<Map<String, Object>>();
	}

	/**
	 * Return the text to be displayed on the footer of the restart check table
	 * 
	 * @return
	 */
	public String getRestartCheckListRowCountMessage() {
		List<Map<String, Object>> changeList = getRestartCheckList();
		int count = changeList.size();
		return MessageUtils.getLocalizedMessage(
				"oracle.sysman.as.wlsc.model.rsc.WLSCommon",
				"showing.rows", new Object[] {Integer.valueOf(count),
						Integer.valueOf(count)});
	}

	/**
	 * Get the in line help for the preference dialog
	 * 
	 * @return
	 */
	public Map<String, String> getPreferenceInLineHelpMap() {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model != null) {
			return model.getPreferenceInlineHelpMap();
		}
		return new HashMap<String, String>();
	}

	public EditSessionPreferences getEditSessionPreferencesBean() {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model != null) {
			return model.getEditSessionPreferencesWoringCopy();
		}
		return null;
	}

	public RecordingPreferences getRecordingPreferencesBean() {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model != null) {
			return model.getRecordingPreferencesWoringCopy();
		}
		return null;
	}

	/**
	 * Return a boolean value to indicate whether the restart table has row
	 * selected
	 * 
	 * @return
	 */
	public boolean isRestartTableRowSelected() {
		List<Map<String, Object>> selectedNodes = _getSelectedRestartTableRows();
		return selectedNodes != null && selectedNodes.size() > 0;
	}

	public RestartControlTaskHandler getControlTaskHandler() {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model != null) {
			return model.getControlTaskHandler();
		}
		return null;
	}

	private void _doConfigurationSessionAction(String menuItemName,
			FacesEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		boolean succeed = true;
		try {
			model.doConfigurationSessionAction(menuItemName);
		} catch (Exception e) {
			String concise = model.getlocalizedMessage("change.center.failure");
			String details = GeneralUtil.getMessage(e);
			_showErrorPopup(concise, details);
			s_log.warning(
					"Exception occurs while calling _doConfigurationSessionAction",
					e);
			succeed = false;
		}
		// The refresh runs whether or not the action failed, so the region shows the real lock
		// state even after an error; the confirmation message below is shown only on success.
		this._doRefreshFromChangeCenter(event);
		if (succeed) {
			ChangeCenterManager manager = model.getChangeCenterManager();
			EditSessionInfoBean infoBean = (manager != null) ? manager
					.getEditSessionInfo() : null;
			// Stays empty for a menu item not matched below, and an empty message is still passed
			// to the confirmation display.
			String configSessionActionConfirmMsg = "";
			if (menuItemName != null
					&& menuItemName.equals("LOCK_AND_EDIT_MENU")) {
				if (infoBean != null && infoBean.isHavePendingChanges()) {
					configSessionActionConfirmMsg = model
							.getlocalizedMessage("change.editsession.confirmation.post.start2");
				} else {
					configSessionActionConfirmMsg = model
							.getlocalizedMessage("change.editsession.confirmation.post.start1");
				}
			} else if (menuItemName != null
					&& menuItemName.equals("TAKE_LOCK_AND_EDIT_MENU")) {
				// The message keys are swapped relative to LOCK_AND_EDIT_MENU: taking the lock
				// with pending changes shows start1, without them start2.
				if (infoBean != null && infoBean.isHavePendingChanges()) {
					configSessionActionConfirmMsg = model
							.getlocalizedMessage("change.editsession.confirmation.post.start1");
				} else {
					configSessionActionConfirmMsg = model
							.getlocalizedMessage("change.editsession.confirmation.post.start2");
				}
			} else if (menuItemName != null
					&& menuItemName.equals("RELEASE_CONFIGURATION_MENU")) {
				configSessionActionConfirmMsg = model
						.getlocalizedMessage("change.editsession.confirmation.post.release");
			} else if (menuItemName != null
					&& menuItemName.equals("ACTIVATE_CHANGES_MENU")) {
				// An activation timeout of 0 selects the asynchronous activation message, and the
				// restart count is then not reported.
				if (getEditSessionPreferencesBean() != null
						&& getEditSessionPreferencesBean()
								.getActivationTimeout() == 0) {
					configSessionActionConfirmMsg = model
							.getlocalizedMessage("change.center.asynchactivate");
				} else {
					if (infoBean != null
							&& infoBean.getRestartsRequiredCount() > 0) {
						// The restart count is passed as the single format argument, for example 3
						// pending restarts fills the placeholder with 3.
						if (!infoBean.isEditSessionStarted()) {
							configSessionActionConfirmMsg = model
									.getFormattedMessage(
											"change.editsession.confirmation.post.activate2",
											new Object[] {infoBean
													.getRestartsRequiredCount()});
						} else {
							configSessionActionConfirmMsg = model
									.getFormattedMessage(
											"change.editsession.confirmation.post.activate3",
											new Object[] {infoBean
													.getRestartsRequiredCount()});
						}
					} else if (infoBean != null
							&& !infoBean.isEditSessionStarted()) {
						configSessionActionConfirmMsg = model
								.getlocalizedMessage("change.editsession.confirmation.post.activate1");
					} else {
						configSessionActionConfirmMsg = model
								.getlocalizedMessage("change.editsession.confirmation.post.activate0");
					}
				}
			} else if (menuItemName != null
					&& menuItemName.equals("UNDO_CHANGES_MENU")) {
				configSessionActionConfirmMsg = model
						.getlocalizedMessage("change.editsession.confirmation.post.undo");
				// Undoing changes also drops the cached discovered targets so later pages do not
				// show the undone configuration.
				_clearDiscoveryCache();
			}
			GeneralViewUtils.showConfirmationMessage(configSessionActionConfirmMsg);
		}
	}
	

	public void doLockAndEdit(ActionEvent event) {
		_doConfigurationSessionAction("LOCK_AND_EDIT_MENU", event);
	}

	public void doReleseConfiguration(ActionEvent event) {
		_doConfigurationSessionAction("RELEASE_CONFIGURATION_MENU", event);
	}

	public void doActivateChanges(ActionEvent event) {
		_doConfigurationSessionAction("ACTIVATE_CHANGES_MENU", event);
	}

	public void doTakeLockAndEdit(ActionEvent event) {
		EditSessionPreferences editSessionPreferences = this
				.getEditSessionPreferencesBean();
		// With no preferences available the user is always prompted before taking the lock.
		boolean prompt = editSessionPreferences == null ? true
				: editSessionPreferences.getWarnUserTakeLock();
		if (prompt) {
			GeneralViewUtils
					.launchPopup(this.getTakeLockActionConfirmationUIComponent());
		} else {
			_doConfigurationSessionAction("TAKE_LOCK_AND_EDIT_MENU", event);
		}
	}

	public void doTakeLockAndEditConfirmed(DialogEvent event) {
		_doConfigurationSessionAction("TAKE_LOCK_AND_EDIT_MENU", event);
	}

	public void doUndoChangesConfirmed(DialogEvent event) {
		_doConfigurationSessionAction("UNDO_CHANGES_MENU", event);
	}

	/**
	 * Toggle the auto commit mode
	 * 
	 * @param event
	 */
	public void doSetAutoCommitMode(ActionEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		try {
			EditSessionPreferences editSessionPreferences = model
					.getEditSessionPreferencesWoringCopy();
			if (editSessionPreferences != null) {
				// The working copy's auto commit flag is toggled and then saved, so each call
				// flips the mode.
				editSessionPreferences.setAutoCommit(!editSessionPreferences
						.getAutoCommit());
				model.doUpdateEditSessionPreferences();
				this._doRefreshFromChangeCenter(event);
				// The working copy is fetched again after the refresh so the message reflects the
				// saved value rather than the toggled local one.
				editSessionPreferences = model
						.getEditSessionPreferencesWoringCopy();
				String confirmationMessage = editSessionPreferences
						.getAutoCommit() ? model
						.getlocalizedMessage("change.editsession.confirmation.post.autocommit.enabled")
						: model.getlocalizedMessage("change.editsession.confirmation.post.autocommit.disabled");
				GeneralViewUtils.showConfirmationMessage(confirmationMessage);
			}
		} catch (Exception e) {
			String message = model
					.getlocalizedMessage("change.editsession.confirmation.failed");
			_showErrorPopup(message, GeneralUtil.getMessage(e));
			s_log.warning("Exception occurs while calling doSetAutoCommitMode.",
					e);
		}
	}

	/**
	 * Update the edit session preferences
	 * 
	 * @param event
	 */
	public void doUpdateEditSessionPreferences(DialogEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		try {
			model.doUpdateEditSessionPreferences();
			model.getEditSessionPreferencesWoringCopy();
			this._doRefreshFromChangeCenter(event);
			String confirmationMessage = model
					.getlocalizedMessage("change.editsession.confirmation.post.update.preference");
			GeneralViewUtils.showConfirmationMessage(confirmationMessage);
		} catch (Exception e) {
			String message = model
					.getlocalizedMessage("change.editsession.confirmation.failed");
			_showErrorPopup(message, GeneralUtil.getMessage(e));
			s_log.warning(
					"Exception occurs while calling doUpdateEditSessionPreferences.",
					e);
		}
	}

	public void doUpdateRecordingPreferences(DialogEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		try {
			model.doUpdateRecordingPreferences();
			model.getRecordingPreferencesWoringCopy();
			this._doRefreshFromChangeCenter(event);
			String confirmationMessage = model
					.getlocalizedMessage("recording.confirmation.post.update.preference");
			GeneralViewUtils.showConfirmationMessage(confirmationMessage);
		} catch (Exception e) {
			String message = model
					.getlocalizedMessage("change.editsession.confirmation.failed");
			_showErrorPopup(message, GeneralUtil.getMessage(e));
			s_log.warning(
					"Exception occurs while calling doUpdateRecordingPreferences.",
					e);
		}
	}

	/**
	 * Refresh the change center when the lock status popup is fetched
	 * 
	 * @param event
	 */
	public void doFetchLockStatus(PopupFetchEvent event) {
		this._doRefreshFromChangeCenter(event);
	}

	public void doFetchChangeList(PopupFetchEvent event) {
	}

	public void doFetchRestartCheckList(PopupFetchEvent event) {

	}

	/**
	 * Reset the edit session preferences working copy when the popup is
	 * fetched
	 * 
	 * @param event
	 */
	public void doFetchEditSessionPreferences(PopupFetchEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		model.doCancelEditSessionPreferences();
	}

	/**
	 * Reset the recording preferences working copy when the popup is fetched
	 */
	public void doFetchRecordingPreferences(PopupFetchEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		model.doCancelRecordingPreferences();
	}

	public void doRestartTableRowSelected(SelectionEvent selectionEvent) {

	}

	private List<Map<String, Object>> _getSelectedRestartTableRows() {
		RichTable table = (RichTable) this
				.getPendingRestartTableUIComponent();
		if (table == null) {
			s_log.warning("No restart table UI component found.",
					new Object[] {});
			return null;
		}
		try {
			List<Map<String, Object>> selectedNodes = new ArrayList<Map<String, Object>>();
			RowKeySet selectedRowKey = table.getSelectedRowKeys();
			if (selectedRowKey != null) {
				// The table's current row key is saved and restored because moving to each
				// selected key changes the table's row cursor used by rendering.
				Object oldRowKey = table.getRowKey();
				// An empty or null selection yields an empty list, not null; null is returned only
				// when the table is missing or an exception occurs.
				for (Iterator iter = selectedRowKey.iterator(); iter.hasNext();) {
					Object rowKey = iter.next();
					// Selection nodes are extracted by moving the table to
					// each selected row key
					table.setRowKey(rowKey);
					selectedNodes.add((Map<String, Object>) table.getRowData());
				}
				table.setRowKey(oldRowKey);
			}
			return selectedNodes;
		} catch (Exception e) {
			s_log.warning(
					"Exception occurs when getting the selected restart table rows.",
					e);
		}
		return null;
	}

	/**
	 * Start the restart task
	 * 
	 * @param event
	 */
	public void doRestart(ActionEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		try {
			List<Map<String, Object>> selectedNodes = _getSelectedRestartTableRows();
			// An empty selection still begins the restart task and opens the confirmation dialog;
			// only a null result skips both.
			if (selectedNodes != null) {
				model.doBeginRestartTask(selectedNodes);
				GeneralViewUtils.launchPopup(this
						.getRestartConfirmDialogUIComponent());
			}
		} catch (Exception e) {
			String message = model
					.getlocalizedMessage("change.editsession.confirmation.failed");
			_showErrorPopup(message, GeneralUtil.getMessage(e));
			s_log.warning("Exception occurs when starting the restarting task.",
					e);
		}
	}

	/**
	 * Execute the restart task and display the final result
	 * 
	 * @param event
	 */
	public void doRestartConfirmed(DialogEvent event) {
		ChangeCenterRegionModelBean model = this.getModel();
		if (model == null) {
			return;
		}
		try {
			
			model.doExecuteRestartTask();
			this._doRefreshFromChangeCenter(event);
			String confirmationMessage = model
					.getlocalizedMessage("svr.restart.success");
			GeneralViewUtils.showConfirmationMessage(confirmationMessage);
		} catch (Exception e) {
			String message = model
					.getlocalizedMessage("change.editsession.confirmation.failed");
			_showErrorPopup(message, GeneralUtil.getMessage(e));
			s_log.warning(
					"Exception occurs while calling doUpdateRecordingPreferences.",
					e);
		}
	}

	private void _setAutoCommitSelectedOnUiComponent() {
		try {
			UIComponent autoCommitMenuUIComponent = AdfUtil
					.findComponent(_uiComponentIDPrefix + "cccm8");
			if (autoCommitMenuUIComponent != null
					&& autoCommitMenuUIComponent instanceof RichCommandMenuItem) {
				((RichCommandMenuItem) autoCommitMenuUIComponent)
						.setSelected(this.isAutoCommit());
			}
		} catch (Exception e) {
			if (s_log.isFineEnabled()) {
				s_log.fine(
						"Unexpected error occurs while set the autoCommit flag in the menu.",
						e);
			}
		}
	}

    private void _clearDiscoveryCache(){
    	try {
    		WLTransientTargetProvider.clearCache();
    	} catch (Throwable th) {
    		s_log.warning("WLTransientTargetProvider.clearCache() failed, continue anyway",th);
    	}
    }
}
