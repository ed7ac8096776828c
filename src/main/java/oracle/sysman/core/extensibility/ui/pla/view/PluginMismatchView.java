package oracle.sysman.core.extensibility.ui.pla.view;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.faces.event.ActionEvent;

import oracle.sysman.core.extensibility.ui.pla.pagemodel.PluginMismatchPageModel;
import oracle.sysman.core.extensibility.ui.pla.util.PLAUtils;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Runs the mismatch fix and, through the confirmation dialog listener, handles the reply to the
 * job dialog.
 */
public class PluginMismatchView implements AdvConfirmationDlgListener
{
  public static final String BEAN_NAME = "core_extensibility_pla_view_mismatch"; //NO x18n

  /**
   * The page model is captured once when the bean is created, not looked up again for each
   * request.
   */
  private PluginMismatchPageModel pluginMismatchPageModel = PLAUtils.getPluginMismatchPageModel();

  private static final Logger s_log = Logger.getLogger(PluginMismatchView.class); //	LOG
  public PluginMismatchView()
  {
  }

  /**
   * Listener for "Fix Mismatch" button 
   * triggers fixMismatch API in pageModel based on flag set.
   * and displays confirmation dialog.
   * @param event
   */
  public void handleFixMismatch(ActionEvent event)
  {
    Locale locale = NLSUtil.getClientLocale();
    try
    {
      // fixMismatch runs first; the mismatched list and the repository-only flag are read after it
      // returns.
      pluginMismatchPageModel.fixMismatch();
      if (pluginMismatchPageModel.getMismatchedPluginList().isEmpty())
      {
        //Nothing to fix.
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", PLAUtils.getResourceString("NOTHING_TO_FIX"), true,
                                  "emT:inlineMsgParentLayout"); //NO x18n
        // With no mismatched plug-ins, nothing further happens and the model is not reset.
        return;
      }
      else if (!pluginMismatchPageModel.isFixOnlyRepos())
      {

        // C - create Confirmation Data object
        ConfirmationData data = new ConfirmationData("oracle.sysman.core.extensibility.ui.CoreExtensibilityUiMsg", null, null,
                                                     locale);
        // The single argument fills the first placeholder of the message with the job name.
        String mesg = MessageFormat.format(PLAUtils.getResourceString("FIX_MISMATCH_JOB_MSG"),
                                           new String[] { "PLA_MISMATCH_FIX_JOB" });//NO x18n

        data.setPostQuestionText(mesg);
        data.setNoButtonLabelKey("PLA_OK");
        data.setYesButtonLabelKey("SHOW_STATUS");
        data.setCompleteId("confirmPopup");
        /* A - show the request into a Confirmation dialog */
        ConfirmationDlgUtil.showConfirmationDlg(data, BEAN_NAME);
      }
      else
      {
        // Message for pure-repos operation
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", PLAUtils.getResourceString("FIX_ONLY_REPOS"), true,
                                  "emT:inlineMsgParentLayout"); //NO x18n

        // Resetting after a repository-only fix clears the page state, since no job status needs
        // to be followed.
        pluginMismatchPageModel.reset();

      }
    }
    catch (Exception e)
    {
      // Any failure is logged and shown to the user as an error message.
      s_log.severe("Exception occured while job submission. ", e);		// LOG
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", e.getMessage(), true, "emT:inlineMsgParentLayout"); //NO x18n
    }

  }

  /**
   * Confirm Handler
   * @param event
   * @param confirmInputData
   * @return
   */
  public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData)
  {
    /* Create an action map, which will be returned back to the request */
    HashMap action = new HashMap();
    // Only the yes button navigates to the status page; any other button shows the repository-only
    // message and resets the model.
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // show deployment status page
      action.put("ACTION", "goto_core-pla-deploymentStatus"); //NO x18n
    }
    else
    {
      //pure repos fix

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", PLAUtils.getResourceString("FIX_ONLY_REPOS"), true,
                                "emT:inlineMsgParentLayout"); //NO x18n
      pluginMismatchPageModel.reset();

    }
    return action;
  }


}
