/*
 * Deletes the execution ids gathered by the table bean through the model held by OperationsUtil.
 * It then refreshes the view object, re-renders the panel, disables the delete toolbar button and
 * reports the outcome in a dialog. The message depends on how many ids the model reports it could
 * not delete for lack of privileges. isDisableDelete decides from a search status code whether the
 * delete buttons stay disabled.
 */
package oracle.sysman.core.aplop.ui.region;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.jbo.ViewObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.template.TemplateMsg;

public class DeleteOperations
{
  /**
   * Client id of the delete toolbar button, the same id as DELETE_BTID in
   * OperationDetailsRegionView, so both classes act on the same button.
   */
  private static final String DELETE_ICON = "emT:pncl:tbar:pgdt1";

  /**
   * Deletes past the specified ids.
   *
   * @param execIdLst   The list that needs to be deleted.
   * @param vo          The VO to be refreshed
   */
  public static void delete(ArrayList<String> execIdLst, ViewObject vo, boolean all)
  {
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle templateBundle = ResourceBundle.getBundle(TemplateMsg.class.getName(), locale);

    try
    {
      // An empty list does nothing at all: there is no model call, no refresh and no dialog.
      if (execIdLst.size() > 0)
      {
        // The model returns how many of the ids were refused for lack of privileges; 0 means every
        // id went through.
        int noPrivNumber = OperationsUtil.getModel().deletePastJobs(execIdLst);

        String confirmationMessage = getReturnMessageForDeleteOperation(execIdLst, templateBundle, noPrivNumber);

        vo.clearCache();
        // Only a delete-all with no refusals empties the row set; otherwise only the cache is
        // cleared.
        if ((all) && (noPrivNumber == 0))
        {
          vo.executeEmptyRowSet();
        }

        UIComponent uic =
          FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pncl");

        AdfUtil.addPartialTarget(uic);

        //Disable delete icon
        RichCommandToolbarButton button =
          (RichCommandToolbarButton)AdfUtil.findComponent(DeleteOperations.DELETE_ICON);

        // The button is disabled after every delete; the selection listener in
        // OperationDetailsRegionView can enable it again for codes that isDisableDelete allows.
        button.setDisabled(true);

        AdfUtil.addPartialTarget(DeleteOperations.DELETE_ICON);

        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, confirmationMessage, confirmationMessage);
      }
    }
    catch (Exception ex)
    {
      // Any exception in the try block, from the model call or from the UI updates, ends here and
      // shows this message inline instead of the confirmation.
      String errorMessage = templateBundle.getString("DELETE_APPLY_OPERATIONS_RESULT_ERROR");

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "", errorMessage, true, "emT:inlineMsgParentLayout");
    }
  }

  private static String getReturnMessageForDeleteOperation(ArrayList<String> execIdLst, ResourceBundle templateBundle, int noPrivNumber)
  {
    String confirmationMessage;
    // Example: 5 ids with 2 refused gives the no-privilege text filled with 2, then a space, then
    // the remaining-success text filled with 3. The second text is read with a STOP_ key from the
    // same template bundle.
    if (noPrivNumber == 0)
    {
      confirmationMessage = templateBundle.getString("DELETE_APPLY_OPERATIONS_RESULT_INFO_SUCCESS");
    }
    else
    {
      int successfulDelOperations = execIdLst.size()- noPrivNumber;

      confirmationMessage =
         MessageFormat.format( templateBundle.getString("DELETE_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV"),
                                                 String.valueOf(noPrivNumber)) +
                              " " +
                              MessageFormat.format( templateBundle.getString("STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS"),
                                                 String.valueOf(successfulDelOperations));
    }

    return confirmationMessage;
  }

  /**
   * Get the status if delete needs to be enabled for a status
   * @param status
   * @return - true if delete need to be disabled
   *           false otherwise
   */
  public static boolean isDisableDelete(int status)
  {
    boolean ret = false;

    // Only status codes 3, 4, 5 and 8 return false and leave delete enabled; every other code,
    // including 0 and negatives, disables it.
    switch (status)
    {
      case 3:
        ret = false;
        break;
      case 4:
        ret = false;
        break;
      case 5:
        ret = false;
        break;
      case 8:
        ret = false;
        break;
      default:
    	ret = true;
        break;
    }

    return ret;
  }
}
