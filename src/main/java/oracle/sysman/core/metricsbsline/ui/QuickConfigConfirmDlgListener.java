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

import org.apache.log4j.Category;

/**
 * QuickConfigConfirmDlgListener class handles the confirmation dialog
 * box for activating a quick configuration
 * 
 */
public class QuickConfigConfirmDlgListener implements AdvConfirmationDlgListener
{
  /**
   * QuickConfigView.handleConfigOk passes this name when it shows the dialog, so both must name
   * the same bean.
   */
  public static final String BEAN_NAME = "core_metricsbsline_view_baseline_qconf_dlg";

  private static final Category m_log = Category.getInstance("BASELINES_NG");

  /**
   * Listener that responds to the confiramtion dialog boxes
   * 
   * @param ae
   *            Action event send by the framework
   * @param hashMap
   *            data send by the confirmation dailog window
   * @return Returns an empty hashmap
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

    // Only the "yes" button starts activation; cancelling does nothing here.
    if (ae.getComponent().getId().equals("sdk_cnf_yes_id"))
    {

      ProgressHandler ph = new ProgressHandler();
      ph.setSuccessMessage(null);
      ph.setFailureMessage(null);
      // The base page is refreshed after the task so the new baseline shows up.
      ph.setRefreshBasePage(true);
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.CLOSE_ON_COMPLETE);
      String methodName = null;

      // The EL expression is built from QuickConfigView.BEAN_NAME, so renaming that bean or method
      // breaks the callback.
      methodName = "#{" + QuickConfigView.BEAN_NAME + ".saveAndActivateQuickConfigBsline}";

      // The task title comes from the CREATE_BSLINE key of the baseline message bundle.
      ph.setTaskName(rb.getString("CREATE_BSLINE"));

      ph.setMethod(methodName);
      ph.launchProgress();

    }
    return new HashMap();

  }

}
