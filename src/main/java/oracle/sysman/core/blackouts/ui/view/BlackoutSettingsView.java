package oracle.sysman.core.blackouts.ui.view;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.core.blackouts.model.BlackoutReasonRowData;
import oracle.sysman.core.blackouts.model.BlackoutSettingsModel;
import oracle.sysman.core.blackouts.ui.BlackoutsUtil;
import oracle.sysman.core.common.blackouts.BlackoutReasonDAO;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * The View class for Blackout Settings
 */
public class BlackoutSettingsView implements RefreshListener
{
  private boolean enableRetroactiveBlk;

  private boolean isSystemCreatedReason;

  private RichTable reasonTable;

  /**
   * 
   * @return the BlackoutsSettings model
   */
  private BlackoutSettingsModel getModel()
  {
    String modelId = "viewScope.core_blackouts_settings_model";
    BlackoutSettingsModel model = (BlackoutSettingsModel) AdfUtil
        .resolveVariable(modelId);

    return model;
  }

  /**
   * Handler method to add a new reason to the table and to the repository
   * 
   * @param event
   *          , action event
   */
  public void handleAddReason(ActionEvent event)
  {
    // Throws NullPointerException if the new reason is null, because checkReasonDuplicate calls
    // equals on it.
    boolean isDuplicate = checkReasonDuplicate(getModel().getNewReason());
    Exception ex = null;
    // Getting resource bundle to get NLS message for success/failure
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", 
                                          BlackoutsUtil.getCurrentRequest());

    // A duplicate reason is silently ignored and no dialog is shown.
    if (!isDuplicate)
    {
      try
      {
        getModel().insertBlackoutReason(getModel().getNewReason());

        // clearing the selections of the table so that we dont remove any row
        // by mistake from incorrect index
        reasonTable.getSelectedRowKeys().clear();
      }
      catch (Exception e)
      {
        ex = e;
      }

      // Both the insert and the selection clear are inside the try, so a failure in either one
      // shows the failure dialog.
      if (ex == null)
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, 
                                  "Success", 
                                  rb.getString("ADD_REASON_SUCCESS"), true);
      }
      else
      {
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Failed", rb
            .getString("ADD_REASON_FAIL")
            + " " + ex.getMessage());
      }
    }
  }

  /**
   * Handler for row selection events in reason table
   * 
   * @param event
   *          ,SelectionEvent
   */
  public void processRowSelection(SelectionEvent event)
  {
    BlackoutReasonRowData reason = null;

    // Checks if a system created reason is selected or not and enable/disable
    // the remove button
    reason = (BlackoutReasonRowData) reasonTable.getSelectedRowData();
    // Throws NullPointerException if no row is selected. A reason counts as system created when it
    // has a non-empty NLS id.
    setIsSystemCreatedReason(!LangUtil.isEmpty(reason.getReasonNlsID()));
  }

  /**
   * reset method for the view
   */
  public void reset()
  {
    // Empties the cached reason list before the flags are initialised again.
    getModel().setBlackoutReasons(new ArrayList());
    getModel().initRBKEnabled();
    getModel().initReasonsReqForBlk();
  }

  /**
   * Method to check duplicate reasons
   * 
   * @param reason
   * @return boolean
   */
  public boolean checkReasonDuplicate(String reason)
  {
    List<BlackoutReasonRowData> reasons = getModel().getBlackoutReasons();
    for (int i = 0; i < reasons.size(); i++)
    {
      // The comparison is exact and case sensitive, so reasons that differ only in case are not
      // duplicates.
      if (reason.equals(reasons.get(i).getReasonVal()))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Handler method for the oracle.emSDK.view.button rendered when removing a
   * particular reason from the table and from repository. What gets called here
   * depends on the button which calls this method.
   * 
   * @param actionEvent
   */
  public void confirmRemove(ActionEvent actionEvent)
  {
    BlackoutReasonRowData row = null;
    String deleteReason = "";
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", 
                                          BlackoutsUtil.getCurrentRequest());

    //Row object from the one selected in the table
    row = (BlackoutReasonRowData) reasonTable.getSelectedRowData();

    // Without a selected row nothing is stored in the model and no dialog is opened.
    if (row == null)
    {
      raiseNoSelectionError(rb);
      return;
    }

    //string used in message
    deleteReason = row.getReasonVal();
    //Setting the deleteReason parameter in model
    getModel().setDeleteReason(deleteReason);

    List<String> dependentBlackouts = new ArrayList<String>();
    BlackoutReasonDAO blackoutReasonDAO = BlackoutReasonDAO.getInstance();

    //checking if there are any blackouts dependent on this particular reason.
    try
    {
      // Looked up by display value, not by the raw value used for the messages. A null connection
      // from BlackoutsUtil is passed through unchanged.
      dependentBlackouts = blackoutReasonDAO
          .getBlackoutsWithReason(BlackoutsUtil.getConnection(), row
              .getReasonDisplayVal());
    }
    catch (EMBlackoutException e)
    {
      //Incase of any exception. Throwing the error so that other exception
      //handler can handle it properly
      String msg = rb.getString("ERROR_FETCH_DEP_BLK");
      // Wraps the failure so the common application exception handler reports it; the confirmation
      // dialog is never shown.
      throw new EMApplicationException(MessageType.ERROR,
          new LocalizedMessage(msg),
          new LocalizedMessage(e.getLocalizedMessage()), e);
    }

    // If there are any dependent blackouts, displaying a custom dialog box to
    // the user showing all the dependent blackouts for the selected reason
    if (!LangUtil.isEmpty(dependentBlackouts))
    {
      // Stored for the dependent-blackouts dialog, which is opened on the client by the script
      // below. The removal does not go ahead on this path.
      getModel().setDependentBlackouts(dependentBlackouts);

      StringBuilder jsResponse = new StringBuilder();
      // Produces AdfPage.PAGE.findComponent('emT:cs3').show(); which depends on that client id
      // staying the same in the page.
      jsResponse.append("AdfPage.PAGE.findComponent('");
      jsResponse.append("emT:cs3");
      jsResponse.append("').show();");

      FacesContext fc = FacesContext.getCurrentInstance();
      ExtendedRenderKitService service = Service.getRenderKitService(fc,
          ExtendedRenderKitService.class);
      service.addScript(fc, jsResponse.toString());
      return;
    }

    // Code comes here in the case when the reason is not associated to any
    // blackouts. Now just using the SDK common confirmation dialog (SDK
    // component) to ask the user for his response
    String button = actionEvent.getComponent().getId();
    String detailMsgLbl = null;

    // The detailed question text is built only for button b2; any other button leaves it null.
    if ("b2"
        .equalsIgnoreCase(button))
      detailMsgLbl = MessageFormat.format(rb
          .getString("REMOVE_WARN_DETAILED_MSG"),
          new String[]
          { deleteReason });


    // The NLS key REMOVE_WARN_DETAILED_MSG is passed for both the title and the message.
    ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
        "oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", "REMOVE_WARN_DETAILED_MSG",
        "REMOVE_WARN_DETAILED_MSG", NLSUtil.getClientLocale());

    data.setQuestionText(detailMsgLbl);
    data.setPostQuestionText("");
    data.setYesButtonLabelKey("CONTINUE");
    data.setNoButtonLabelKey("CANCEL");
    data.setTemplateId("emT");
   
    // The named listener bean performs the actual removal once the user confirms.
    ConfirmationDlgUtil.showConfirmationDlg(data,
        "core_blackouts_remove_reason_confirmation_lsnr");

    // clearing the selections of the table so that we dont remove any row by
    // mistake from incorrect index
    reasonTable.getSelectedRowKeys().clear();
  }

  private void raiseNoSelectionError(ResourceBundle rb)
  {
    // Formatting with no arguments still makes MessageFormat handle quotes and braces in the
    // resource text.
    String errorMessage = MessageFormat.format(rb
        .getString("REASON_NOT_SELECTED"), new Object[]{});
    AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Error", errorMessage);
  }

  /**
   * return list of reasons for blackout
   * 
   * @return List of BlackoutReasonRowData
   */
  public List<BlackoutReasonRowData> getBlackoutReasons()
  {
    return getModel().getBlackoutReasons();
  }

  /**
   * Gets if the retroactive blackout is enabled
   * 
   * @return boolean
   */
  public boolean isEnableRetroactiveBlk()
  {
    // Keeps the field in step with the model, but the returned value is always read from the
    // model.
    enableRetroactiveBlk = getModel().isEnableRetroactiveBlk();
    return getModel().isEnableRetroactiveBlk();
  }

  /**
   * Sets if retroactive blackout is enabled
   * 
   * @param enableRetroactiveBlk
   */
  public void setEnableRetroactiveBlk(boolean enableRetroactiveBlk)
  {
    this.enableRetroactiveBlk = enableRetroactiveBlk;
    // The model holds the real state; the partial target makes the page redraw component emT:pb2.
    getModel().setEnableRetroactiveBlk(enableRetroactiveBlk);
    // partial trigger
    AdfUtil.addPartialTarget("emT:pb2");
  }

  /**
   * 
   * @return Returns the message displayed when the reason asked to be removed
   *         cannot be deleted
   */
  public String getErrorDeletingReasonString()
  {
    ResourceBundle rb = NLSUtil.getBundle("oracle.sysman.core.blackouts.ui.CoreBlackoutsUiMsg", 
                                          BlackoutsUtil.getCurrentRequest());
    // Uses the delete reason saved in the model by confirmRemove.
    String error = MessageFormat.format(rb
        .getString("REASON_UNDELETABLE"),
        getModel().getDeleteReason());
    return error;
  }

  public void setIsSystemCreatedReason(boolean isSystemCreatedReason)
  {
    this.isSystemCreatedReason = isSystemCreatedReason;
  }

  /**
   * Checks if the selected reason was added by the system and not userdefined
   * 
   * @return boolean
   */
  public boolean isIsSystemCreatedReason()
  {
    return isSystemCreatedReason;
  }

  public void setReasonTable(RichTable reasonTable)
  {
    this.reasonTable = reasonTable;
  }

  /**
   * 
   * @return RichTable reasonTable
   */
  public RichTable getReasonTable()
  {
    return reasonTable;
  }

}
