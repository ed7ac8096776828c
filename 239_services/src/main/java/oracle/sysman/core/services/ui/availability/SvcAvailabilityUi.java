package oracle.sysman.core.services.ui.availability;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.render.ClientEvent;
import oracle.sysman.core.services.availability.model.SvcAvailUiModel;
import oracle.sysman.emSDK.aslm.gensvc.admin.util.GenSvcUtil;
import oracle.sysman.emSDK.core.aslm.AslmException;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.resources.eml.gensvc.GensvcResourceBundle;
import oracle.sysman.sdkImpl.core.aslm.ui.util.ServiceUtil;

/**
 * Backing bean for the service availability page; it also acts as the confirmation dialog listener
 * for the save action.
 */
public class SvcAvailabilityUi implements AdvConfirmationDlgListener {
	/**
	 * Resolved lazily from view scope and cached for the life of this bean; see getUiModel.
	 */
	private SvcAvailUiModel m_uiModel = null;

	private String systemAvailLabel;
	private String availInstructionText;
	private boolean disableSelectAll;

	private final String NAVIGATE_TO_LOGICAL_ACTIVITY = "navigateToLogicalActivity";
	private final String GENSVC_RB = "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle";

	/**
	 * To initialize the UI model data
	 */
	public void onLoad(ClientEvent e) {
		getUiModel().initializeData();
	}

	/**
	 * When value change for svcAvailType(sub service, test, or system), set the UI model values
	 * 
	 * @param valueChangeEvent
	 */
	public void availTypeChange(ValueChangeEvent valueChangeEvent) {
		// A null new value means only the GUI changed, so the model is left untouched.
		String newValue = (String) valueChangeEvent.getNewValue();

		// In this case the change is only to the GUI
		if (newValue == null)
			return;

		// Set service availability type
		getUiModel().setSvcAvailType(newValue);

		// Each branch loads data only when its list is still null, so switching back and forth
		// does not reload data that was already fetched.
		if (newValue.equals("SUBSERVICE")) {
			if (getUiModel().getSubSvcList() == null)
				getUiModel().initializeData();
		} 
		else if (newValue.equals("TEST")) {
			if (getUiModel().getSvcTestList() == null)
				getUiModel().initializeData();
		} 
		else if (newValue.equals("SYSTEM")) {
			if (getUiModel().getSvcSystem() == null)
				getUiModel().initializeData();
		}

		// The default for service availability is 'AND';
		if (getUiModel().getSvcAvailMethod() == null)
			getUiModel().setSvcAvailMethod("AND");
	}

	/**
	 * Bind UI Model MBean to UI Managed bean
	 */
	public SvcAvailUiModel getUiModel() {
		// The cache only fills once a non-null value resolves; a null lookup is retried on the
		// next call.
		if (m_uiModel == null)
			m_uiModel = (SvcAvailUiModel) AdfUtil.resolveVariable("viewScope.core_services_avail_ui_model");

		return m_uiModel;
	}

	/**
	 * Saves the Service Availability definition post confirmation
	 */
	public String saveSvcAvail() {
		try {
			getUiModel().saveSvcAvail();
			return NAVIGATE_TO_LOGICAL_ACTIVITY;
		} 
		catch (AslmException alsmEx) {
			String msg = null;
			// Code 1403 maps to the target-not-found message, 20221 to insufficient privileges,
			// and any other code to the generic internal error.
			if (alsmEx.getCode() == 1403)
				msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(),
					"TARGET_DOES_NOT_EXIST_ERR", GENSVC_RB, "Internal error. Check log for more details.");
			else if (alsmEx.getCode() == 20221)
				msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(),
					"INSUFFICIENT_PRIVILEGES_ERR", GENSVC_RB, "Internal error. Check log for more details.");
			else
				msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(),
					"INTERNAL_ERR", GENSVC_RB, "Internal error. Check log for more details.");
			FacesContext fctx = FacesContext.getCurrentInstance();
			// A null client id makes this a global page message rather than one tied to a
			// component.
			fctx.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));
			// Returning null keeps the user on the same page, and handleConfirmation treats it as
			// failure.
			return null;
		} 
		catch (Exception e) {
			String msg = GenSvcUtil.getLocalizedString(ServiceUtil.getCurrentRequest(),
					"INTERNAL_ERR", GENSVC_RB, "Internal error. Check log for more details.");
			FacesContext fctx = FacesContext.getCurrentInstance();
			fctx.addMessage(null, new FacesMessage(FacesMessage.SEVERITY_ERROR, msg, msg));
			return null;
		}
	}

	/**
	 * Based on pre-condition set the save button disable or enable
	 */
	public boolean isSaveDisabled() {
		// The save button is enabled only when the selected availability type has what it needs;
		// any unknown or null type falls through to disabled.
		if ("TEST".equals(getUiModel().getSvcAvailType())) {
			// Key beacon and key test should selected As the test to use for service availability
			return (!getUiModel().isKeyBeaconPresent()
							|| !getUiModel().isKeyTestPresent());
		} 
		else if ("SUBSERVICE".equals(getUiModel().getSvcAvailType())) {
			// subservice should be selected
			return (getUiModel().getSubSvcList() == null 
					|| getUiModel().getSubSvcList().size() <= 0);
		} 
		else if ("SYSTEM".equals(getUiModel().getSvcAvailType())) {
			// If no system is configured set the button to disable
			if (null != getUiModel().getSvcSystem()) {
				// If system availability uses system component kind of availability : Availability by system or Availability by system component
				if (getUiModel().getSvcSystem().isSystemAvailIncluded()) {
					// When system availability is included, at least one system entry is required;
					// otherwise at least one key component is required.
					return (getUiModel().getSvcSystemList() == null
								|| getUiModel().getSvcSystemList().size() <= 0);
				} 
				else { // if system availability uses service availability : Availability is ANDed across key components
					return (getUiModel().getSvcSystem().getKeyComponents() == null // No key components
								|| getUiModel().getSvcSystem().getKeyComponents().size() <= 0);
				}
			} 
			else
				return true;
		}

		// We should never get here but just in case disable the save button
		return true;
	}

	private static HttpServletRequest getCurrentRequest() {
		ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		return request;
	}

	/**
	 * returns Systems availability label for 'System up' option
	 */
	public String getSystemAvailLabel() {
	    // getSvcSystem must be non-null here, or this method throws NullPointerException.
	    HttpServletRequest request = getCurrentRequest();
	    ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
		
	    // display the system name
 		return MessageFormat.format(rb.getString("SYSTEM_UP_AVAIL"), getUiModel().getSvcSystem()
				.getName());

	}

	/**
	 * Returns the instruction related to set the availability for the service
	 */
	public String getAvailInstructionText() {
		StringBuffer instText = new StringBuffer();
	    HttpServletRequest request = getCurrentRequest();
	    ResourceBundle rb = NLSUtil.getBundle(GensvcResourceBundle.class.getName(), request);
		String[] sysName;

		if ("TEST".equals(getUiModel().getSvcAvailType())) {
			// The instruction text is shown only while saving is blocked, so it disappears once
			// the precondition is met.
			if (isSaveDisabled())
				instText.append(MessageFormat.format(rb.getString("AVAIL_PAGE_SERVICE_TEST_MESSAGE"), null));
		} 
		else if ("SYSTEM".equals(getUiModel().getSvcAvailType())) {
			// Assumes getSvcSystem is non-null whenever the type is SYSTEM.
			String systemName = getUiModel().getSvcSystem().getName();
			if (systemName != null && !systemName.trim().equals("")) {
				
				// These two checks are independent, so both messages can be appended one after the
				// other.
				if (!getUiModel().getSvcSystem().isSystemAvailPresent()) {
					sysName = new String[1];
					sysName[0] = getUiModel().getSvcSystem().getName();
					instText.append(MessageFormat.format(rb.getString("AVAIL_PAGE_SYSTEM_NO_AVAIL_MESSAGE"), sysName));
				}
				
				if (!getUiModel().getSvcSystem().isSystemAvailIncluded()) {
					if (isSaveDisabled())
						instText.append(MessageFormat.format(rb.getString("SYSTEM_COMP_AVAILABILITY_REQUIRE_KEY_COMPONENT"), null));
				}
			} 
			else
				instText.append(MessageFormat.format(rb.getString("SYSTEM_AVAILABILITY_REQUIRE_SYSTEM"), null));
		} 
		else if ("SUBSERVICE".equals(getUiModel().getSvcAvailType())) {
			if (isSaveDisabled())
				instText.append(MessageFormat.format(rb.getString("AVAIL_PAGE_SUBSERVICE_MESSAGE"), null));
		}

		return instText.toString();
	}

	/**
	 * On changing the select all value of system, update the key system component selection in the UI model
	 * @param valueChangeEvent
	 */
	public void selectAllSystemComp(ValueChangeEvent valueChangeEvent) {
		// Unboxing throws NullPointerException if the new value is null.
		boolean isSelectedNew = (Boolean) valueChangeEvent.getNewValue();
		boolean isSelectedOld;
		// The old value may arrive as a String, for example "true", instead of a Boolean, so both
		// forms are handled.
		Object objSelectOld = valueChangeEvent.getOldValue();
		if (objSelectOld instanceof String)
			isSelectedOld = Boolean.parseBoolean((String) valueChangeEvent.getOldValue());
		else
			isSelectedOld = (Boolean) valueChangeEvent.getOldValue();

		// Value did not change
		if (isSelectedNew == isSelectedOld) {
			return;
		}

		getUiModel().setKeySystemComp(isSelectedNew);
	}

	/**
	 * Disable select all option for system components kind of availibility if there are no member components 
	 * Do not Disable select all option for system components kind of availability if there are member components
	 */
	public boolean isDisableSelectAll() {
		// Assumes getSvcSystem is non-null; a null or empty member list disables select-all.
		return (getUiModel().getSvcSystem().getMemberTargets() == null 
						|| getUiModel().getSvcSystem().getMemberTargets().size() <= 0);
	}

	/**
	 * To confirm save operation for service availibility
	 */
	public void showSaveConfirmation() {
		Locale locale = NLSUtil.getClientLocale();
		ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, GENSVC_RB, null, "CONFIRM_CHANGE_AVAIL_MSG", locale);
		// This id must match the popup component on the page, or the dialog will not be found.
		data.setCompleteId("emT:confirmPopup");
		// The listener is this bean, looked up by its backing-bean-scope name; handleConfirmation
		// is called back when the dialog closes.
		ConfirmationDlgUtil.showConfirmationDlg(data, "backingBeanScope.core_services_avail_ui_bean");
	}

	/**
	 * After confirmation based up on the action id, save is called and navigation is set to logical activity
	 * on success and in case of cancel the navigation activity is set to null(i.e no navigation)
	 * @param event
	 * @param confirmData
	 */	
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmData) {
		HashMap returnActionMap = new HashMap();
		
		// Only the yes button triggers a save; every other button is treated as cancel.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
			String returnActivity = saveSvcAvail();
			if (NAVIGATE_TO_LOGICAL_ACTIVITY.equals(returnActivity)) { // Save successful
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, GENSVC_RB, "CHANGE_AVAIL_SUCCESS_MSG", null, true);
				returnActionMap.put("ACTION", "navigateToLogicalActivity");
				// These keys are the navigation parameters for the target home activity of the
				// edited target.
				returnActionMap.put("sdk_navi_param_activity_type", "TARGET_HOME");
				returnActionMap.put("target", getUiModel().getTargetName());
				returnActionMap.put("type", getUiModel().getTargetType());
				return returnActionMap; // navigate to logical activity with navigation information

			} 
			else
				return null; // On failure navigate back to same activity
		} 
		else
			return null; // In cancel case navigation activity is set as null
	}
}
