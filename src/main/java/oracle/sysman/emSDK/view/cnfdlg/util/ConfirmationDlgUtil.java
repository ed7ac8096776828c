package oracle.sysman.emSDK.view.cnfdlg.util;

import java.util.HashMap;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.core.model.message.ConfMessageTemplateObj;
import oracle.sysman.core.view.util.EMViewUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgController;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Utility class to display the Confirmation dialog.
 * 
 * @see ConfirmationDlgController
 */
public class ConfirmationDlgUtil {
	private static final Logger m_log = Logger.getLogger(ConfirmationDlgUtil.class);
	
	// The key used to store the confirm dialog data object in the message data map.
	public static final String CONFIRM_DATA_BEAN_NAME = "sdk_cnfdlg_data";
	
	// The key used to store the confirm dialog controller object in the message data map.
	public static final String CONFIRM_CTLR_BEAN_NAME = "sdk_cnfdlg_ctlr";
	
	// The JavaScript function used to show the confirmation dialog
	public static final String SHOW_CONFIRM_JS_FUNC_NAME = "showConfirmDlg";
	
	// The JavaScript function used to hide the confirmation dialog
	public static final String HIDE_CONFIRM_JS_FUNC_NAME = "hideConfirmDlg";

	/**
	 * Show a Confirm dialog.
	 * 
	 * @param confirmData - contains confirm dialog's properties.
	 * @param listener - the listener registered with the dialog controller for the target component.
	 */
	public static void showConfirmationDlg(ConfirmationData confirmData, String listener) {
		// get the JSF context
		FacesContext context = FacesContext.getCurrentInstance();
		// The id is rewritten to the template header id before anything else, so the lookup, the
		// listener registration and the show script all use the same rewritten id.
		String id = confirmData.getCompleteId();

		id = EMViewUtil.findTemplateHeaderIdByAbsoluteId(id);
		UIComponent component = null;
		// findComponent throws IllegalArgumentException for a malformed id; that is swallowed,
		// leaving component null, so the dialog is still shown without a partial refresh.
		try {
			component = context.getViewRoot().findComponent(id);
		}
		catch (IllegalArgumentException iae) {
		} finally {
			if (component == null) {
				m_log.finest("showConfirmationDlg could not find component " + id);
			}
		}
		//instantiate a hashMap 
		Map<String, Object> map = new HashMap<String, Object>();
		//place the confirmData in the HashMap with key = CONFIRM_DATA_BEAN_NAME
		map.put(CONFIRM_DATA_BEAN_NAME, confirmData);
		
		//place an instance of ConfirmationDlgController in the HashMap with key = CONFIRM_CTLR_BEAN_NAME
		ConfirmationDlgController confirmationCtlr = new ConfirmationDlgController();
		confirmationCtlr.registerConfirmationDlgListener(listener, id);
		map.put(CONFIRM_CTLR_BEAN_NAME, confirmationCtlr);

		// Stash confirmation details in confMessageTemplate.messageData
		ConfMessageTemplateObj messageData = (ConfMessageTemplateObj) EMObjectUtil.getEMObject
				("viewScope.uifwk_cnf_dlg_bean", true);

		// When the view-scoped bean is missing, the confirm data and controller are dropped, but
		// the show script below still runs.
		if (messageData != null) {
			Map<String, Object> currentMap = messageData.getMessageData();
			if (currentMap == null) {
				messageData.setMessageData(map);
			}
			else {
				// Merging keeps any other entries already in the message data; a second show
				// overwrites only the two confirm keys.
				currentMap.putAll(map);
			}
		}
		else {
			m_log.fine("Error getting ConfMessageTemplateObj managed bean");
		}
				
		
        // Show the Confirm Dialog JS function is executed and script block added to rendered markup.
		ExtendedRenderKitService erks = Service.getRenderKitService(context, ExtendedRenderKitService.class);
		// The id is concatenated into the script unescaped, so it must not contain a single quote.
		erks.addScript(context, SHOW_CONFIRM_JS_FUNC_NAME + "('" + id + "');");
		
		// Only a found component is added as a partial target; with a null component the dialog is
		// opened by the script alone.
		if (component != null) {
			// Add the component to the partial page rendering on-demand
			RequestContext.getCurrentInstance().addPartialTarget(component);
		}

	}
	
	/**
	 * Hide the Confirm dialog.
	 */
	public static void hideConfirmationDlg(String id) {
		Map<String, Object> map = null;
		// Remove confirmation details from confMessageTemplate.messageData
		ConfMessageTemplateObj messageData = (ConfMessageTemplateObj) EMObjectUtil.getEMObject
				("viewScope.uifwk_cnf_dlg_bean", true);

		// Only the two confirm keys are removed; other message data entries stay.
		if (messageData != null) {
			map = messageData.getMessageData();
			if (map != null) {
				map.remove(CONFIRM_DATA_BEAN_NAME);
				map.remove(CONFIRM_CTLR_BEAN_NAME);
			}
		}
		else {
			m_log.fine("Error getting ConfMessageTemplateObj managed bean");
		}

		// Hide the Confirm Dialog JS function is executed and script block added to rendered markup.
		FacesContext context = FacesContext.getCurrentInstance();
		ExtendedRenderKitService erks = Service.getRenderKitService(context, ExtendedRenderKitService.class);
		erks.addScript(context, HIDE_CONFIRM_JS_FUNC_NAME + "('" + id + "');");
	}
}
