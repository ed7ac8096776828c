/*
 * Responds to the delete-baseline confirmation dialog. When the yes button fired the event, it
 * starts a progress task that calls the home view's static-baseline deletion method, refreshes the
 * base page and closes the dialog once the task completes. Every path returns an empty map.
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

/**
 * Listener to handle confirmation dialogue actions for deleting baseline  settings
 *
 */
public class DeleteSettingConfirmDialogueListener implements AdvConfirmationDlgListener
{
  /**
   * Managed-bean name for this listener, passed when a confirmation dialog is shown so that the
   * dialog's buttons reach this handler.
   */
  public static final String BEAN_NAME = "core_metricsbsline_view_confirm_delete_bsline";

  /**
   * Handle Confirmation Dialog Ok/Cancel
   */
  @Override
  public HashMap handleConfirmation(ActionEvent ae, HashMap hashMap)

  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg.class.getName());
    NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(),
        "oracle.sysman.eml.rsc.bsln.EmBaselineMsg");

    if ((hashMap != null) && (hashMap.get("USER_DATA") != null))
    {
      Map userData = (Map) hashMap.get("USER_DATA");
      if (userData != null)
      {
        // check if deactivate flag is on else no need to deactivate
        Boolean b = (Boolean) userData.get("deactivate");
      }

    }

    // Only the dialog's yes-button id starts any work; cancel or close falls through to the empty
    // result.
    if (ae.getComponent().getId().equals("sdk_cnf_yes_id"))
    {

      ProgressHandler ph = new ProgressHandler();
      ph.setSuccessMessage(null);
      ph.setFailureMessage(null);
      ph.setRefreshBasePage(true);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      String methodName = null;

      // EL method expression that the progress handler invokes, so the deletion runs inside the
      // progress task and not in this listener.
      methodName = "#{core_metricsbsline_view_baseline_home.deleteStaticBslines}";
      ph.setTaskName(rb.getString("DROP_BASELINE"));

      ph.setMethod(methodName);
      ph.launchProgress();

    }
    return new HashMap();

  }
}
