package oracle.sysman.core.blackouts.ui.view;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.blackouts.model.BlackoutSettingsModel;
import oracle.sysman.core.blackouts.ui.BlackoutsUtil;
import oracle.sysman.emSDK.model.tgtctls.state.TargetData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

/**
 * Listener for handling the user response from the remove blackout reason
 * confirmation dialog raised from BlackoutSettingsView
 */
public class BlackoutReasonRemoveListener implements
    AdvConfirmationDlgListener
{

  /**
   * Always returns a map whose only entry is ACTION mapped to null, whichever button was pressed.
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap checkBoxData)
  {
    HashMap action = new HashMap();
    action.put("ACTION", null);
    Exception ex = null;
    // Getting resource bundle to get NLS message for success/failure
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", 
                                          BlackoutsUtil.getCurrentRequest());
    String delReason = "";

    // Only the confirming button performs the removal; any other button just returns the map.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      try
      {
        // get the blackout settings model from viewScope
        String modelId = "viewScope.core_blackouts_settings_model";
        BlackoutSettingsModel model = (BlackoutSettingsModel) AdfUtil
            .resolveVariable(modelId);

        // get the delete reason from the model
        delReason = model.getDeleteReason();
        // remove the blackout reason
        model.removeBlackoutReason();
      }
      catch (Exception e)
      {
        // The failure is kept rather than rethrown so that an error message can be shown and the
        // page still refreshes.
        ex = e;
      }

      if (ex != null)
      {
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, "",
            rb.getString("DEL_REASON_FAIL") + " " + ex.getMessage(), true);
      }
      else
      {
        // The success text is filled in with the reason read before removal, because
        // removeBlackoutReason may change the model's delete reason.
        String detailedMessage = MessageFormat.format(rb
            .getString("DEL_REASON_SUCCESS"), delReason);

        // Marks cached target data stale so later views reload it after the reason list has
        // changed.
        TargetData.setTargetDataStale();
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                            "success", detailedMessage, true);
      }

      // Runs on both success and failure so the table shows the repository's current state.
      RefreshBean.refreshPage();

      return action;
    }
    return action;
  }
}
