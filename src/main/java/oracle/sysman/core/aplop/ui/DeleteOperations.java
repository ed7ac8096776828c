/*
 * Deletes apply operations for the tab chosen by the model's show-by filter. The confirm handlers
 * open a shared confirmation dialog whose user data names the Action as Delete or DeleteAll. The
 * progress methods collect the selected or all execution ids through OperationsUtil and pass them
 * to handleApplyOperationsDelete. That method deletes through the model, reports how many
 * deletions lacked privilege, clears the active table's selection, reloads its data and disables
 * the delete and diagnostics buttons.
 */
package oracle.sysman.core.aplop.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.aplop.model.ApplyOperationsModel;
import oracle.sysman.core.aplop.resource.ApplyOperationsMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.template.TemplateMsg;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.context.RequestContext;

public class DeleteOperations
{

  /**
   * Same id pieces as in the view bean: APPLY_OP_TAB + filter + suffix names a toolbar button on
   * the active tab.
   */
  private static final String APPLY_OP_TAB    = "emT:tabv";
  private static final String DELETE_BTID        = ":pncl:tbar:pgdt1";
  /**
   * User-data key and its values, which record in the confirmation dialog which delete was
   * requested.
   */
  private static final String ACTION             = "Action";
  private static final String DLT                = "Delete";
  private static final String EMT                = "emT";
  private static final String DLTALL             = "DeleteAll";
  public  static final String UI_TABLE_ID1       = "emT:tabv1:pncl:tmpTb";
  public  static final String UI_TABLE_ID2       = "emT:tabv2:pncl:tmpTb";
  public  static final String UI_TABLE_ID3       = "emT:tabv3:pncl:tmpTb";
  private static final String DIAG_BTID          = ":pncl:tbar:diag";

  private static final Log4jLogger s_log =
                                          Log4jLogger.getLogger(DeleteOperations.class);


  /**
   * Returns true (disabled) when no status choice is selected, when the filter is not "1", or when
   * any choice is outside "3", "4", "5" and "8". For example, choices {"3","5"} enable the button,
   * while {"3","1"} disable it.
   */
  public static boolean isDisableDeleteAllIcon()
  {   
    String selChoice[] = OperationsUtil.getModel().getSelectedChoice();
    if(selChoice == null || selChoice.length == 0)
        return true;

  if(!OperationsUtil.getModel().getShowByFilter().equals("1"))
    {
    return true;
    }
    else
    {
        // only finished states may be deleted
        for( String selC: selChoice)
        {
            if ( !selC.equals(new Integer(5).toString()) 
                    && !selC.equals(new Integer(4).toString())
                    && !selC.equals(new Integer(3).toString())
                    && !selC.equals(new Integer(8).toString()))
            {
            return true;
            }
        }


        }

        return false;
      }

  /**
   * Deletes only when the stored progress handler holds -1. In every case the handler is then
   * reset to 0 and marked COMPLETED.
   */
  public void progressDelete()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if ((ph.getValue() == -1L))
    {
      ArrayList<String> execIdLst = OperationsUtil.getExecutionIdForSelect();
      
      handleApplyOperationsDelete(execIdLst);
    }    
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }
  /**
   * Works like progressDelete but takes every execution id from
   * OperationsUtil.getExecutionIdForAll instead of only the selected ones.
   */
  public void progressDeleteAll()
  {
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    if ((ph.getValue() == -1L))
    { 
      ArrayList<String> execIdLst = OperationsUtil.getExecutionIdForAll();      
      
      handleApplyOperationsDelete(execIdLst);
    }    
    ph.setValue(0L);
    ph.setStatus(ProgressHandler.Status.COMPLETED);
  }
  /**
   * Deletion and the result dialog happen only for a non-empty list. An empty list still clears
   * the selection, reloads the data and disables the buttons. Any exception is logged and shown as
   * the bundle's error message instead.
   */
  public void handleApplyOperationsDelete(ArrayList<String> execIdLst)
  {
    ApplyOperationsModel model = OperationsUtil.getModel();
    Locale locale = NLSUtil.getClientLocale();
    ResourceBundle templateBundle = ResourceBundle.getBundle(TemplateMsg.class.getName(), locale);     

    try
    {
      String confirmationMessage = "";
      FacesContext context = FacesContext.getCurrentInstance();
           RichTable oTable = null;
           String showByFilter = model.getShowByFilter();
           String UI_Table_ID = null;
           // Filters "1" to "3" map to the three table ids.
           if(showByFilter.equals("1"))
               {
                UI_Table_ID = UI_TABLE_ID1;
    }
    else if(showByFilter.equals("2"))
    {
                UI_Table_ID = UI_TABLE_ID2;
           }
    else if(showByFilter.equals("3"))
    {
                UI_Table_ID = UI_TABLE_ID3;
           }
           oTable = (RichTable) context.getViewRoot().findComponent(UI_Table_ID);
         
      if (execIdLst.size() > 0)
      {       
        // deletePastJobs returns how many ids could not be deleted for lack of privilege.
        int noPrivNumber = model.deletePastJobs(execIdLst);
        confirmationMessage = getReturnMessageForDeleteOperation(execIdLst, templateBundle, noPrivNumber);
           
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,"", confirmationMessage, true, "emT:inlineMsgParentLayout");
                RequestContext.getCurrentInstance().addPartialTarget(oTable);
      }
      OperationsUtil.clearTableRowSelection(UI_Table_ID);
      OperationsUtil.handleChange(model.getShowByFilter());
      // A fresh timestamp makes passDummy change on every delete.
      model.setPassDummy(new Long(System.currentTimeMillis()).toString());
      toggleDeleteIcon(true);
    }
    catch (Exception ex)
    {
      s_log.error("Exception happened during Delete Operation", ex);
      String errorMessage = templateBundle.getString("DELETE_APPLY_OPERATIONS_RESULT_ERROR");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"",errorMessage, true, "emT:inlineMsgParentLayout");
    }
  }

  /**
   * With no privilege failures the success text is used. Otherwise the no-privilege text carries
   * the failure count, followed by the remaining-success text when some deletions succeeded. For
   * example, 5 ids with 2 failures give the no-privilege message with "2" plus the remaining
   * message with "3".
   */
  private String getReturnMessageForDeleteOperation(ArrayList<String> execIdLst, ResourceBundle templateBundle, int noPrivNumber)
  {
    String confirmationMessage;
    if (noPrivNumber == 0)
      confirmationMessage = templateBundle.getString("DELETE_APPLY_OPERATIONS_RESULT_INFO_SUCCESS");
    else
    {
      confirmationMessage = MessageFormat.format(templateBundle.getString("DELETE_APPLY_OPERATIONS_RESULT_INFO_NO_PRIV"), String.valueOf(noPrivNumber));
      int successfulDelOperations = execIdLst.size() - noPrivNumber;
      if (successfulDelOperations > 0)
        confirmationMessage = confirmationMessage +" "+ MessageFormat.format(templateBundle.getString("STOP_APPLY_OPERATIONS_RESULT_INFO_REMAINING_SUCCESS"), String.valueOf(successfulDelOperations));
    }
    return confirmationMessage;
  }


  /**
   * Only shows the confirmation dialog with Action set to Delete; no deletion happens here.
   */
  public void handleConfigDelete(ActionEvent ae)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), ApplyOperationsMsg.class.getName());
    ConfirmationData data = null;
    HashMap userData = new HashMap();
    userData.put(ACTION, DLT);
    data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ApplyOperationsMsg.class.getName(), "DELETE_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE", "DO_YOU_WANT_TO_CONTINUE", NLSUtil.getClientLocale());
    data.setWidth(450);
    data.setTemplateId(EMT);
    data.setPostQuestionText(rb.getString("DELETE_APPLY_OPERATION_CONFIRMATION_TIP")); 
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data, "core_templ_aplop_confirmDlg");
  }
  /**
   * Differs from handleConfigDelete only in the message key and the DeleteAll action.
   */
  public void handleConfigDeleteAll(ActionEvent ae)
  {
    ResourceBundle rb = NLSUtil.getBundle(EMExecutionContext.getExecutionContext().getLocale(), ApplyOperationsMsg.class.getName());
    ConfirmationData data = null;
    HashMap userData = new HashMap();
    userData.put(ACTION, DLTALL);
    data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, ApplyOperationsMsg.class.getName(), "DELETE_ALL_PAST_APPLY_OPERATIONS_CONFIRMATION_MESSAGE", "DO_YOU_WANT_TO_CONTINUE", NLSUtil.getClientLocale());
    data.setWidth(450);
    data.setTemplateId(EMT);
    data.setPostQuestionText(rb.getString("DELETE_APPLY_OPERATION_CONFIRMATION_TIP")); 
    data.setUserData(userData);
    ConfirmationDlgUtil.showConfirmationDlg(data, "core_templ_aplop_confirmDlg");
  }
  /**
   * The delete button follows status, but diagnostics is disabled whatever status is passed.
   */
  private void toggleDeleteIcon(boolean status)
  {
    String showByFilter = OperationsUtil.getModel().getShowByFilter();

    String component = APPLY_OP_TAB+showByFilter+DELETE_BTID;
    RichCommandToolbarButton button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
    if(button != null) 
    {
      button.setDisabled(status);
      AdfUtil.addPartialTarget(component);
    }
    component = APPLY_OP_TAB+showByFilter+DIAG_BTID;
    button = (RichCommandToolbarButton) AdfUtil.findComponent(component);
    if(button != null) 
    {
      button.setDisabled(true);
      AdfUtil.addPartialTarget(component);
      }
  }
  
}
