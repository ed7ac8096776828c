/*
 * Backs the purge-job page: it keeps the purge-job table's selection in step with the Enable,
 * Disable, Delete and Edit buttons and runs the create, edit, delete and enable/disable actions
 * against PurgeJobModel. Shared state lives in the PurgeJobPageModel fetched from UiUtil on each
 * call: the popup-fetch listeners load the form's PurgeJob before a dialog opens, and the dialog
 * listeners read it back when OK is pressed. Delete and enable/disable go through a confirmation
 * dialog, and handleConfirmation routes the reply by a user-data tag. Each change then redraws the
 * table and buttons through partial targets.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.bean.BaseBean;
import oracle.sysman.db.audit.bean.PurgeJob;
import oracle.sysman.db.audit.model.PurgeJobModel;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * PurgeJob View bean
 *
 */
public class PurgeJobView extends EMObject  implements AdvConfirmationDlgListener
{
  private static final Category s_log = Category.getInstance("db.auditSettings");

  /**
   * Document id passed to every success message display so the popup attaches to the purge page.
   */
  private static final String purgePageDocId = "d1";

  /* purgeJobs table */
  RichTable purgeJobsTable = null;
 

  public PurgeJobView()
  {
    s_log.info("Created instance of PurgeJobView");
  }

  // Selection listener for purgeJobs table
  public void purgeJobsSelectionListener(SelectionEvent selectionEvent)
  {
    // Any selection change, including a cleared one, recomputes which action buttons can be used.
    refreshButtons();
  }

  /*
   * Enable/disable PurgeJobButtons based on Selected PurgeJob
   */
  private void refreshButtons()
  {
    PurgeJobPageModel pageModel =
      (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);
    UIXTable table = getPurgeJobsTable();
    // Only the first selected key is read, so with several rows selected the buttons follow
    // whichever key the set's iterator returns first.
    Iterator  selection = table.getSelectedRowKeys().iterator();
    if(selection != null && selection.hasNext())
    {
      Object rowKey = selection.next();
      s_log.debug("PurgeJobView.refreshButtons: rowKey - " + rowKey);
      pageModel.getDeleteCmdBtn().setDisabled(false);
      pageModel.getEditCmdBtn().setDisabled(false);

      //Enable or Disable Purge Job.
      table.setRowKey(rowKey);
      PurgeJob  purgeJob = (PurgeJob)table.getRowData();
      // The two status buttons are mutually exclusive: for an enabled job Enable is greyed and
      // Disable is live, and for a disabled job the reverse.
      pageModel.getEnableCmdBtn().setDisabled(purgeJob.getIsEnabled());
      pageModel.getDisableCmdBtn().setDisabled(!purgeJob.getIsEnabled());

      // Update current PurgeJob
      pageModel.setSelectedPurgeJob(purgeJob);
    }
    else
    {
      // With no selection none of the four actions has a target, so all are disabled.
      pageModel.getEnableCmdBtn().setDisabled(true);
      pageModel.getDisableCmdBtn().setDisabled(true);
      pageModel.getDeleteCmdBtn().setDisabled(true);
      pageModel.getEditCmdBtn().setDisabled(true);
    }
    // Adding the buttons as partial targets re-renders them in the current request so the new
    // disabled states show without a full page reload.
    AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getEnableCmdBtn()); 
    AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getDisableCmdBtn()); 
    AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getDeleteCmdBtn()); 
    AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getEditCmdBtn()); 
  }

  /**
   * Marks the table for partial re-render so rows added, deleted or changed by the model are
   * redrawn.
   */
  private void refreshTable() {
    PurgeJobPageModel pjpm = (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);
    AdfFacesContext.getCurrentInstance().addPartialTarget(getPurgeJobsTable()); 
  }

  /** Dialog Creation **/
  public void createPurgeJobDialogListener(DialogEvent dialogEvent)
  {
    s_log.debug("PurgeJobView.createPurgeJobDialogListener: IN");
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    s_log.debug("PurgeJobView.createPurgeJobDialogListener: outcome - " + outcome);
    // Cancel or close outcomes do nothing; only OK creates the job.
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      PurgeJobModel model =
        (PurgeJobModel)UiUtil.getModel(UiUtil.Model.PurgeJob);
      PurgeJobPageModel pageModel =
        (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);

      // This is the PurgeJob that createPurgeJobPopupFetchListener put on the page model and the
      // dialog fields edited.
      PurgeJob  purgeJob = pageModel.getPurgeJob();
      try
      {
        // create purge job
        model.createPurgeJob(purgeJob);
      }
      catch(SQLException sqle)
      {
        s_log.error("SQLException occurred while creating purge job.", sqle);
        // Error code 46258 gets its own message with no arguments; every other SQL error is
        // reported with the job name and the driver's message. Throwing here also skips the table
        // refresh and the success popup.
        if(sqle.getErrorCode() == 46258)
          throw RscUtil.generateEMApplicationException
            ("CREATE_PURGE_JOB_FAILED_UPON_NON_INIT_CLEANUP");
        else
        {
          Object args[] = {purgeJob.getName(), sqle.getMessage()};
          throw RscUtil.generateEMApplicationException
            (sqle, "CREATE_PURGE_JOB_FAILED_MSG", args);
        }
      }

      // refresh purge job table
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPurgeJobsTable());

      // show confirmation popup
      UiUtil.showConfirmation(
        "Created purge job",
        "CREATE_PURGE_JOB_SUCCESSFUL_MSG",
        purgeJob.getName(),
        purgePageDocId);
    }
    s_log.debug("PurgeJobView.createPurgeJobDialogListener: OUT");
  }
  
  public void createPurgeJobPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    s_log.debug("PurgeJobView.createPurgeJobPopupFetchListener(): popupFetchEvent - " +
      popupFetchEvent); 
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    s_log.debug("PurgeJobView.createPurgeJobPopupFetchListener(): launchSourceClientId - " +
      launchSourceClientId); 
    
    PurgeJobPageModel pageModel =
      (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);

    // default to Unified Audit
    PurgeJob purgeJob = new PurgeJob();
    // Each time the create popup is fetched a new job replaces the old one, so input from an
    // earlier, cancelled dialog does not carry over; it starts on the unified audit trail with
    // archive timestamps turned on.
    purgeJob.setPurgesEnum(BaseBean.AuditTrailType.Unified);
    purgeJob.setUseArchiveTimesamp(true);
    pageModel.setPurgeJob(purgeJob);
  }

  /** Dialog Editing **/
  public void editPurgeJobDialogListener(DialogEvent dialogEvent)
  {
    s_log.debug("PurgeJobView.editPurgeJobDialogListener: IN");
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    s_log.debug("PurgeJobView.editPurgeJobDialogListener: outcome - " + outcome);
    if (outcome.equals(DialogEvent.Outcome.ok))
    {
      PurgeJobModel model =
        (PurgeJobModel)UiUtil.getModel(UiUtil.Model.PurgeJob);
      PurgeJobPageModel pageModel =
        (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);

      // Reads the job loaded into the form by editPurgeJobPopupFetchListener; a SQL failure is
      // rethrown with the job name before any refresh or success popup.
      PurgeJob  purgeJob = pageModel.getPurgeJob();
      try
      {
        // edit purge job
        model.editPurgeJob(purgeJob);
      }
      catch(SQLException sqle)
      {
        s_log.error("SQLException occurred while editing purge job.", sqle);
        Object args[] = {purgeJob.getName(), sqle.getMessage()};
        throw RscUtil.generateEMApplicationException
          (sqle, "EDIT_PURGE_JOB_FAILED_MSG", args);
      }

      // refresh purge job table
      AdfFacesContext.getCurrentInstance().addPartialTarget(getPurgeJobsTable());

      // show confirmation popup
      UiUtil.showConfirmation(
        "Edit purge job",
        "EDIT_PURGE_JOB_SUCCESSFUL_MSG",
        purgeJob.getName(),
        purgePageDocId);
    }
    s_log.debug("PurgeJobView.editPurgeJobDialogListener: OUT");
  }
  
  public void editPurgeJobPopupFetchListener(PopupFetchEvent popupFetchEvent)
  {
    s_log.debug("PurgeJobView.editPurgeJobPopupFetchListener(): popupFetchEvent - " +
      popupFetchEvent); 
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    s_log.debug("PurgeJobView.editPurgeJobPopupFetchListener(): launchSourceClientId - " +
      launchSourceClientId); 
    
    PurgeJobPageModel pageModel =
      (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);

    // set bean properties to selected purgeJob
    PurgeJob purgeJob = getSelectedPurgeJob();
    // The edit form is filled from the row last recorded by refreshButtons; with nothing selected
    // the form model gets null.
    pageModel.setPurgeJob(purgeJob);
  }

  /**
   * Returns the job stored by refreshButtons, not a fresh read of the table, so it can lag the
   * table if the selection listener has not run.
   */
  public PurgeJob getSelectedPurgeJob()
  {
    PurgeJobPageModel pageModel =
      (PurgeJobPageModel)UiUtil.getPageModel(UiUtil.Model.PurgeJob);
    return pageModel.getSelectedPurgeJob();
  }
  
  /**
   * Null checks on the table binding and its key set let this run before the table is bound;
   * clearing only empties the key set and does not redraw buttons.
   */
  public void clearSelection(){
    RichTable cmpListTable = getPurgeJobsTable();
    RowKeySet rowKeySet = null;
    if(cmpListTable != null){
      rowKeySet = cmpListTable.getSelectedRowKeys();
      if(rowKeySet != null){
        rowKeySet.clear();
      }
    }
  }
  
  /**
   * With no job selected this reports true, so bindings that use it treat the empty case as
   * enabled.
   */
  public boolean isSelectedPurgeJobEnabled(){
    boolean bSelPolicyEnabled = true;
    PurgeJob selPolicy = getSelectedPurgeJob();
    if(selPolicy != null){
      bSelPolicyEnabled = selPolicy.getIsEnabled();
    }
    return bSelPolicyEnabled;
  }
  
  /**
   * Falls back to true when no job is selected.
   */
  public boolean isSelectedPurgeJobDisabled(){
    boolean bSelPolicyDisabled = true;
    PurgeJob selPolicy = getSelectedPurgeJob();
    if(selPolicy != null){
      bSelPolicyDisabled = selPolicy.getIsEnabled();
    }
    return bSelPolicyDisabled;
  }
  
  //Enable/Disable Purge Job Actions
  public void changePurgeJobStatus(ActionEvent actionEvent)
  {
    String postQuestionTextBundleKey = null;
    String questionTextBundleKey = "PURGEJOB_ENA_DIS_CONFIRMATION";
    postQuestionTextBundleKey = "PURGEJOB_ENA_DIS_CONFIRMATION_DETAILS";

    // Nothing happens when no job is selected; the buttons are disabled in that case anyway.
    PurgeJob purgeJob = getSelectedPurgeJob(); 
    
   if (purgeJob != null)
    {
      ConfirmationData data = new ConfirmationData(
        AdfUtil.MESSAGE_TYPE.WARNING,
        "oracle.sysman.db.audit.ui.DbAuditMsg",
        questionTextBundleKey,
        postQuestionTextBundleKey,
        RscUtil.getLocale());

      // set question text
      String msg = !purgeJob.getIsEnabled() ? RscUtil.getBundleString("ENABLE") : RscUtil.getBundleString("DISABLE");
      // The action word is the opposite of the current state: for a job that is currently enabled
      // msg is the DISABLE text, giving question arguments (DISABLE text, name).
      Object args1[] = {msg,purgeJob.getName() };
      data.setQuestionText(RscUtil.getBundleString(questionTextBundleKey,args1));

      // set post question text
      Object args2[] = {purgeJob.getName(), msg};
      // The detail text takes the same two values in reverse order, name first, to match that
      // bundle entry's placeholders.
      data.setPostQuestionText(RscUtil.getBundleString(postQuestionTextBundleKey,args2));

      // set user data to indicate enable/disable confirmation
      data.setUserData("ENA_DIS_PURGEJOB");

      // show
      ConfirmationDlgUtil.showConfirmationDlg(data, "viewScope.db_audit_purge_view");
    }
  }

  //Delete Purge Job Actions
  public void deletePurgeJob(ActionEvent actionEvent)
  {   
    String postQuestionTextBundleKey = null;
    String questionTextBundleKey = "PURGEJOB_DELETE_CONFIRMATION";
    postQuestionTextBundleKey = "PURGEJOB_DELETE_CONFIRMATION_DETAILS";

    PurgeJob purgeJob = getSelectedPurgeJob(); 
   
   if (purgeJob != null)
    {
      // Only the detail text is filled with the job name; the question text comes from the bundle
      // key given to the constructor.
      ConfirmationData data = new ConfirmationData(
        AdfUtil.MESSAGE_TYPE.WARNING,
        "oracle.sysman.db.audit.ui.DbAuditMsg",
        questionTextBundleKey,
        postQuestionTextBundleKey,
        RscUtil.getLocale());

      // set post question text
      Object args[] = {purgeJob.getName()};
      // The DELETE_PURGEJOB tag set just below is what handleConfirmation later matches to call
      // handleDeleteConfirmation.
      data.setPostQuestionText(RscUtil.getBundleString(postQuestionTextBundleKey,args));

      // set user data to indicate delete confirmation
      data.setUserData("DELETE_PURGEJOB");

      // show
      ConfirmationDlgUtil.showConfirmationDlg(data, "viewScope.db_audit_purge_view");
    }
  }

  // Implement AdvConfirmationDlgListener interface
  public HashMap handleConfirmation(
    ActionEvent event, HashMap confirmInputData)
  {
    // ensure user confirmed
    if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
    {
      // get user data
      Object userData = confirmInputData.get("USER_DATA");
      // Only a reply from the yes button with a known tag acts; any other button or tag falls
      // through, and the method returns null in every case.
      if (userData != null)
      {
        if (((String) userData).equals("DELETE_PURGEJOB"))
          handleDeleteConfirmation();
        else if (((String) userData).equals("ENA_DIS_PURGEJOB"))
          handleChangePurgeJobStatusConfirmation();
      }
    }
    return null;
  }

  /**
   * Deletes the job recorded as selected, then clears the selection before refreshButtons so it
   * finds no keys and disables all four buttons, and finally redraws the table.
   */
  protected void handleDeleteConfirmation()
  {
    PurgeJob purgeJob = getSelectedPurgeJob(); 
    try 
    {
      // The application exception thrown here is inside the try, so it goes through the catch
      // below like any failure from the model.
      if (purgeJob == null) 
      {
        s_log.error("Selected policy is NULL.");
        Object args[] = {"NULL", "NULL"};
        throw RscUtil.generateEMApplicationException("PURGEJOB_DELETE_ERROR_MSG", args);
      }
    
      // Every failure, including the delete call, is logged and rethrown as
      // PURGEJOB_DELETE_ERROR_MSG with the job name and the cause's message.
      PurgeJobModel pjm = (PurgeJobModel)UiUtil.getModel(UiUtil.Model.PurgeJob);
      pjm.deletePurgeJob(purgeJob);
      clearSelection();
      refreshButtons();
      refreshTable();
      UiUtil.showConfirmation(
        "Deleted purge job",
        "DELETE_PURGE_JOB_SUCCESSFUL_MSG",
        purgeJob.getName(),
        purgePageDocId);
    } 
    catch(Exception e) 
    {
      s_log.error("Exception occurred while deleting purge job.", e);
      Object args[] = {purgeJob.getName(), e.getMessage()};
      throw RscUtil.generateEMApplicationException(e, "PURGEJOB_DELETE_ERROR_MSG", args);
    }
  }

  /**
   * Flips the selected job's status and saves it through the model, then redraws the buttons and
   * table and shows an information dialog naming the new state.
   */
  protected void handleChangePurgeJobStatusConfirmation()
  {
    String msg1;
    PurgeJob purgeJob = getSelectedPurgeJob(); 
    try 
    {
      if (purgeJob == null) 
      {
        s_log.error("Selected policy is NULL.");
        Object args[] = {"NULL", "NULL", "NULL"};
        throw RscUtil.generateEMApplicationException("PURGEJOB_ENA_DIS_ERROR_MSG", args);
      }
    
      PurgeJobModel pjm = (PurgeJobModel)UiUtil.getModel(UiUtil.Model.PurgeJob);
      // The status is set before the model call, so changePurgeJobStatus receives the target
      // state: a job that was disabled goes in marked Enabled.
      purgeJob.setStatus(!purgeJob.getIsEnabled() ? BaseBean.Status.Enabled : BaseBean.Status.Disabled);
      pjm.changePurgeJobStatus(purgeJob);
      // The selection is left as is, so refreshButtons rereads the same row and the Enable and
      // Disable buttons swap states.
      refreshButtons();
      refreshTable();

     // Chosen after the status change and model call, so the dialog title and text describe the
     // state the job reads as now, such as ENABLED followed by " purge job".
     String msg = purgeJob.getIsEnabled() ? RscUtil.getBundleString("ENABLED"): RscUtil.getBundleString("DISABLED");
     Object args[] = {purgeJob.getName(), msg};
      
      msg1 = RscUtil.getBundleString("ENA_DIS_PURGE_JOB_SUCCESSFUL_MSG", args);
      AdfUtil.showMessageDialog(null,
             AdfUtil.MESSAGE_TYPE.INFORMATION,
             msg+" purge job",
             msg1,
             true,
             purgePageDocId);
    } 
    catch(Exception e) 
    {
      s_log.error("Exception occurred while deleting purge job.", e);
      String msg = purgeJob.getIsEnabled() ? RscUtil.getBundleString("ENABLED"): RscUtil.getBundleString("DISABLED");
      Object args[] = {msg, purgeJob.getName(), e.getMessage()};
      throw RscUtil.generateEMApplicationException(e, "PURGEJOB_ENA_DIS_ERROR_MSG", args);
    }
  }
  
  /**
   * Setter for the table component binding; the table must be bound before refreshButtons or
   * refreshTable run, since both use it without a null check.
   */
  public void setPurgeJobsTable(RichTable purgeJobsTable)
  {
    this.purgeJobsTable = purgeJobsTable;
  }

  public RichTable getPurgeJobsTable()
  {
    return purgeJobsTable;
  }

}
