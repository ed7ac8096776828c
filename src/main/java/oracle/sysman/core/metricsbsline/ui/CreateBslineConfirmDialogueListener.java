/*
 * Handles the answer to a baseline confirmation dialog by reading flags and an operation type from
 * the USER_DATA map in the dialog's input. When the Yes button fired the event, it maps the
 * operation type to an EL method expression on the baseline home bean and a localized task name. A
 * ProgressHandler built by the static helper then runs that method inside a progress dialog. The
 * helper is public and static, so it can also be called on its own to get the same default
 * progress settings.
 */
package oracle.sysman.core.metricsbsline.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;

public class CreateBslineConfirmDialogueListener implements AdvConfirmationDlgListener {

	public final static String BEAN_NAME = "core_metricsbsline_view_confirm_create_bsline";

	/**
	 * Acts only when the Yes button is pressed; any other button just returns an empty map.
	 */
	public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {

		boolean deactivate = false;
		// Both bundles are looked up for the current execution context's locale; the older bundle
		// supplies only the activation task title.
		ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), BaselineMsg.class.getName());
		ResourceBundle rbOld = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");
		boolean isStataicSetting = false;
		// userData is read before the null check on confirmInputData, so a null confirmInputData
		// throws here.
		Map userData = (Map) confirmInputData.get("USER_DATA");
		if (confirmInputData != null && confirmInputData.get("USER_DATA") != null && userData != null) {
			Boolean deact = (Boolean) userData.get("deactivate");
			if (deact != null) {
				deactivate = deact.booleanValue();
			}
			Boolean statSet = (Boolean) userData.get("IS_STATIC");
			if (statSet != null) {
				isStataicSetting = statSet.booleanValue();
			}

		}

		// The Yes button is recognised only by the event component's id; any other id, or a
		// missing USER_DATA map, skips the launch.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id") && userData != null) {
			ProgressHandler ph = getProgressHandlerDefaultSettings();
			String methodName = null;
			// The Yes path needs USER_DATA holding an operation type; a missing type makes the
			// switch throw NullPointerException.
			BaselineSettingOperationType opType = (BaselineSettingOperationType) userData.get(BslineUtil.BASELINE_SEETING_OPERATION_TYPE);
			// Each case pairs the bean method to run with the title shown in the progress dialog;
			// for example, ACTIVATE_SETTING runs activateStaticBsline under the
			// TITLE_ACTIVATINGBASELINE text.
			switch (opType) {
				case CREATE_AND_ACTIVATE_SETTING:
					methodName = "#{core_metricsbsline_view_baseline_home.saveAndActivateBsline}";
					ph.setTaskName(rb.getString("CREATE_BSLINE"));
					break;
				case DEACTIVATE_SETTING:
					methodName = "#{core_metricsbsline_view_baseline_home.deActivateBsline}";
					ph.setTaskName(rb.getString("DEACTIVATE_BASELINE"));
					break;
				case CREATE_STATIC_SETTING:
					methodName = "#{core_metricsbsline_view_baseline_home.saveStaticBsline}";
					ph.setTaskName(rb.getString("CREATE_BSLINE"));
					break;
				case ACTIVATE_SETTING:
					methodName = "#{core_metricsbsline_view_baseline_home.activateStaticBsline}";
					ph.setTaskName(rbOld.getString("TITLE_ACTIVATINGBASELINE"));
					break;
				case CHANGE_FROM_TEST_ALL:
					methodName = "#{core_metricsbsline_view_baseline_home.changeBslineSettings}";
					ph.setTaskName(rb.getString("MODIFY_BSLINE"));
					break;
			}
			// The method expression is set before launchProgress is called, so the launch has both
			// the method and the task name already on ph.
			ph.setMethod(methodName);
			ph.launchProgress();
		}

		return new HashMap();
	}

	/**
	 * The progress dialog closes when the task completes and then refreshes the base page.
	 */
	public static ProgressHandler getProgressHandlerDefaultSettings() {
		ProgressHandler ph = new ProgressHandler();
		// Null messages mean no custom success or failure text is set on the handler.
		ph.setSuccessMessage(null);
		ph.setFailureMessage(null);
		ph.setRefreshBasePage(true);
		ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
		return ph;

	}

}
