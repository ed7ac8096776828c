/*
 * Backs the audit settings page as a JSF view bean. It turns table selection, pop-up fetch and
 * dialog events into calls on AuditSettingsModel, whose work can fail with SQLException, and on
 * AuditSettingsPageModel, which holds the pop-up and form state. Both models are resolved from
 * view scope on each call, through EL expressions or UiUtil, so this bean keeps only component
 * bindings and a few flags of its own. Selecting a row stores the policy in the page model, and
 * the edit, enable, disable and delete flows read that selected policy back. Each successful
 * change clears the selection and re-renders the buttons, summary outputs and policy table as
 * partial targets, while delete and disable-for-all-users first pass through a confirmation dialog
 * that calls back handleConfirmation with a user-data tag.
 */
package oracle.sysman.db.audit.ui;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.adf.view.rich.component.UIXTable;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanCheckbox;
import oracle.adf.view.rich.component.rich.nav.RichCommandLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupCanceledEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.sysman.db.audit.RscUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.bean.AuditPolicy.EnableSetting;
import oracle.sysman.db.audit.bean.AuditPolicy.EnableType;
import oracle.sysman.db.audit.bean.BaseBean;
import oracle.sysman.db.audit.model.AuditSettingsModel;
import oracle.sysman.emSDK.core.uifwk.ui.progress.ProgressHandler;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * Implements AdvConfirmationDlgListener so that confirmation dialogs opened with the
 * "viewScope.db_audit_view" listener expression call handleConfirmation on this bean when a button
 * is pressed.
 */
public class AuditSettingsView extends EMObject  implements AdvConfirmationDlgListener{
 
  /**
   * Shared by all instances; most handlers log an IN and OUT line and the event values at debug
   * level.
   */
  private static final Category s_log = Category.getInstance ("db.auditSettings");
  /**
   * Binding for the policies table: the selection listener reads its selected keys, and every
   * successful change clears its selection and re-renders it.
   */
  private RichTable auditPoliciesTable = null;
   private UIComponent  m_objOwner;
   private RichTable ownerPopupList;
   private UIComponent m_searchText;
   /**
    * Bindings for the action buttons. They are added as partial targets whenever the selection or
    * a policy changes, so they re-render after policyNotSelected and the selected policy change.
    */
   private UIComponent editButton;
   private UIComponent deleteButton;
   private UIComponent showButton;
   private UIComponent enableButton;
   private UIComponent disableButton;
   private UIComponent createLikeButton;
   /**
    * Binding for the except check box. enablePopupFetchListener makes it read-only for EXCEPT
    * policies and editable for disabled ones, and it skips both steps when the box is not bound.
    */
   private RichSelectBooleanCheckbox exceptCheckBox;
   /**
    * Holds "create", "edit" or "view", set just before navigating to the policy page and read back
    * through getAuditMode.
    */
   private String auditMode = null;
   /**
    * Holds a value only briefly, because setMsg shows a non-empty message and then sets this field
    * back to null.
    */
   private String msg = null;
   /**
    * Stays true until a single policy is picked in the table. It is reset to true by
    * createPolicyAction and after each successful delete, disable or enable.
    */
   private boolean policyNotSelected = true;
   /**
    * Passed as the document id to every UiUtil.showConfirmation call in this bean.
    */
   private static final String auditpageDocId = "d1";
   /**
    * Compared, case ignored, with the user name of the first setting of a BY policy to decide
    * whether the enable pop-up should show it as enabled for ALL.
    */
   private static final String ALL_USERS = "ALL USERS";
   /**
    * Copied from the selected policy on each single-row selection and exposed through
    * ispolicyEnabledForAllUsers.
    */
   private boolean policyEnabledForAllUsers = false;
   private boolean scopeColumnRendered;
   /**
    * Binding for the last-archived link, re-rendered after a new archive time is set.
    */
   private RichCommandLink lastArchivedOnLink;


  public AuditSettingsView() {
    super ();
     s_log.info ("Created instance of AuditSettingsView");
  }

  public void showAllArchieveDates(DialogEvent dialogEvent) {
    DialogEvent.Outcome outcome= dialogEvent.getOutcome();
    s_log.debug ("AuditSettingsView.showAllArchieveDates: outcome - "+outcome);
    if(outcome.equals(DialogEvent.Outcome.ok)){
      
    } 
  }
  
  /**
   * Listener to table selection. Stores the selected policy in the page model and refreshes the action buttons.
   * @param selectionEvent
   */
  public void auditPoliciesSelectionListener(SelectionEvent selectionEvent) {
    
    // When the table binding is absent, nothing is stored and the else branch only logs.
    UIXTable table = getAuditPoliciesTable();
    if(table!=null){
      // This loop only logs the selected row keys; the policy itself is taken from the event's row
      // data below.
      Iterator selection = table.getSelectedRowKeys().iterator();
      Object rowKey;
      while (selection.hasNext()) {
              rowKey = selection.next();
              s_log.debug ("AuditSettingsView.auditPoliciesSelectionListener: rowKey - "+rowKey);
      }  
      AuditSettingsPageModel pageModel = getPageModel();
      List tableList = TableUtilBean.getSelectedRowData(selectionEvent);
      // Only a single-row selection updates the page model. An empty or multi-row selection keeps
      // the policy and flags from the previous selection.
      if (tableList != null && tableList.size() == 1) {
          AuditPolicy policy = (AuditPolicy)tableList.get(0);
          if (policy != null) {
            pageModel.setSelectedPolicy(policy);
            policyNotSelected = false;
            policyEnabledForAllUsers = policy.isEnabledForAllUsers();
            // Re-renders every action button so each one picks up the new selection state.
            AdfUtil.addPartialTarget(editButton);
            AdfUtil.addPartialTarget(deleteButton);
            AdfUtil.addPartialTarget(showButton);
            AdfUtil.addPartialTarget(enableButton);
            AdfUtil.addPartialTarget(disableButton);
            AdfUtil.addPartialTarget(createLikeButton);
          }  
      } 
    } else{
      s_log.debug ("AuditSettingsView.auditPoliciesSelectionListener:table is null");
    }
  }
  
  public void setAuditPoliciesTable(RichTable auditPoliciesTable) {
    this.auditPoliciesTable = auditPoliciesTable;
  }

  public RichTable getAuditPoliciesTable() {
    return auditPoliciesTable;
  }

  /**
   * Logs the "dataValue" of the clicked item for data handles only; clicks on other handle types
   * do nothing.
   */
  public void processClickComponent(ClickEvent event) {
    ComponentHandle handle = event.getComponentHandle();
    if(handle instanceof DataComponentHandle){
      DataComponentHandle dhandle = (DataComponentHandle) handle;
      s_log.debug ("AuditSettingsView.processClickComponent(): Data value - "+dhandle.getValue("dataValue").toString());
    }
  }
  
   /**
    * Same handling as processClickComponent, used for the policy chart.
    */
   public void processClickPolicy(ClickEvent event) {
     ComponentHandle handle = event.getComponentHandle();
     if(handle instanceof DataComponentHandle){
       DataComponentHandle dhandle = (DataComponentHandle) handle;
       s_log.debug ("AuditSettingsView.processClickPolicy(): Data value - "+dhandle.getValue("dataValue").toString());
     }
   }
   
   /**
    * Only logs the name of the clicked handle.
    */
   public void clickListener(ClickEvent event) {
     ComponentHandle handle = event.getComponentHandle();
     s_log.debug ("AuditSettingsView.clickListener(): " + handle.getName() + " - is clicked.");
    
   }

   /**
    * Reads the chosen duration from the string form of the new value and asks the model to redraw
    * the component chart for it. Byte.valueOf accepts only "-128" to "127": "7" becomes 7, while
    * "300" or a non-number throws NumberFormatException, which this method does not catch. A
    * SQLException is rethrown as an application exception keyed
    * CHANGE_COMPONENT_CHART_DURATION_FAILED_MSG.
    */
   public void  valueChangeListenerComponent(ValueChangeEvent valueChangeEvent) {

     Object newValue = valueChangeEvent.getNewValue();
     Object oldValue = valueChangeEvent.getOldValue();
    
     s_log.debug ("AuditSettingsView.valueChangeListenerComponent(): New value - " +newValue +", Old value - "+oldValue);
     AuditSettingsModel model = getModel();
     try{
       model.changeAuditTrailByComponentDuration(Byte.valueOf(newValue.toString()));
     } catch (SQLException sqle){
       throw RscUtil.generateEMApplicationException(sqle, "CHANGE_COMPONENT_CHART_DURATION_FAILED_MSG");
     }
   }

   /**
    * Same Byte conversion and error wrapping as valueChangeListenerComponent, applied to the
    * policy chart duration.
    */
   public void  valueChangeListenerPolicy(ValueChangeEvent valueChangeEvent) {
     
     Object newValue = valueChangeEvent.getNewValue();
     Object oldValue = valueChangeEvent.getOldValue();
     
     s_log.debug ("AuditSettingsView.valueChangeListenerPolicy(): New value - " +newValue +", Old value - "+oldValue);
     AuditSettingsModel model = getModel();
     try{
       model.changeAuditTrailByPolicyDuration(Byte.valueOf(newValue.toString()));
     } catch (SQLException sqle){
       throw RscUtil.generateEMApplicationException(sqle, "CHANGE_POLICY_CHART_DURATION_FAILED_MSG");
     }
   }

   /**
    * Reloads the last-archive timestamps in the model before the archive pop-up is drawn; the
    * launch source id is only logged.
    */
   public void archivePopupFetchListener(PopupFetchEvent popupFetchEvent) {

     s_log.debug ("AuditSettingsView.archivePopupFetchListener(): popupFetchEvent - " +popupFetchEvent);
    
     String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();

     AuditSettingsModel model = getModel();
     model.initializeLastArchiveTimestamps();

     s_log.debug ("AuditSettingsView.archivePopupFetchListener(): launchSourceClientId - " +
                  launchSourceClientId );

    
   }

  /**
   * Reloads the purge list in the model before the purge pop-up is drawn.
   */
  public void purgePopupFetchListener(PopupFetchEvent popupFetchEvent) {
    s_log.debug ("AuditSettingsView.archivePopupFetchListener(): popupFetchEvent - " +popupFetchEvent);
    
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    s_log.debug ("AuditSettingsView.archivePopupFetchListener(): launchSourceClientId - " +
                 launchSourceClientId );
    AuditSettingsModel model = getModel();
    model.initializePurgeLst();
  }

  /**
   * Resolves the AuditSettingsModel from the view scope.
   * @return
   */
  public AuditSettingsModel getModel(){
    // The expression is evaluated on every call, so the model is looked up afresh each time
    // instead of being held by this bean.
    AuditSettingsModel model = (AuditSettingsModel)AdfUtil.evaluateExpression("#{viewScope.db_audit_model}", AuditSettingsModel.class);
    return model;
  }

  /**
   * Resolves the AuditSettingsPageModel from the view scope.
   * @return
   */
  public AuditSettingsPageModel getPageModel(){
    // Evaluated on every call in the same way as getModel, so all handlers see the page model
    // currently in view scope.
    AuditSettingsPageModel model = (AuditSettingsPageModel)AdfUtil.evaluateExpression("#{viewScope.db_audit_page_model}", AuditSettingsPageModel.class);
    return model;
  }

  /**
   * Initialize pop-up with any data required before it is shown.
   * @param popupFetchEvent
   */
  public void changeTablespacePopupFetchListener(PopupFetchEvent popupFetchEvent) {
   
    s_log.debug ("AuditSettingsView.changeTablespacePopupFetchListener(): popupFetchEvent - " +popupFetchEvent);
    
    String launchSourceClientId = popupFetchEvent.getLaunchSourceClientId();
    s_log.debug ("AuditSettingsView.changeTablespacePopupFetchListener(): launchSourceClientId - " + launchSourceClientId );
    
    AuditSettingsPageModel pageModel = getPageModel();
    // Clears the previous entry so the pop-up opens with an empty tablespace field.
    pageModel.setChangeAuditTablespace(null);    
  }

  /**
   * Called if change Tablespace pop-up if OK pressed.
   * @param dialogEvent
   */
  public void changeTablespaceDialogListener(DialogEvent dialogEvent) {
    
    // Any Throwable raised in this handler, whether from the model call or the message lookup, is
    // rethrown as an application exception keyed CHANGE_TABLESPACE_FAILED_MSG.
    try{
    DialogEvent.Outcome outcome= dialogEvent.getOutcome();
    s_log.debug ("AuditSettingsView.changeTablespaceDialogListener: outcome - "+outcome);
    if(outcome.equals(DialogEvent.Outcome.ok)){ 
      AuditSettingsModel model = getModel();
      AuditSettingsPageModel pageModel = getPageModel();
      String changeAuditTablespace = pageModel.getChangeAuditTablespace();
      s_log.debug ("AuditSettingsView.changeTablespaceDialogListener: changeAuditTablespace - "+
                           changeAuditTablespace );
      // The trail type is always Unified here; the tablespace name comes from the page model,
      // filled in through the dialog's input.
      model.changeAuditTrailTablespace(changeAuditTablespace, BaseBean.DbAuditTrailType.Unified);
      // Re-renders the tablespace output and the tablespace-used output so both show values after
      // the move.
      AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getAuditTrailTablespaceROT());
      AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getAuditTrailTablespaceUsedROT());
      
      // The success message receives two arguments in this order: the trail type, then the new
      // tablespace name.
      Object args[] = {BaseBean.DbAuditTrailType.Unified,changeAuditTablespace};
      String msg =RscUtil.getBundleString("CHANGE_TABLESPACE_SUCCESSFUL_MSG", args);
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "Changed Tablespace", msg);
    } 
    } catch(Throwable t){
      throw RscUtil.generateEMApplicationException(t, "CHANGE_TABLESPACE_FAILED_MSG");
    }
  }

  /**
   * Pushes the submitted tablespace value to the component and logs it.
   * @param valueChangeEvent
   */
  public void tablespaceValueChangeListener(ValueChangeEvent valueChangeEvent) {
    // push the changed submitted value to the component immediately and perform conversion
    valueChangeEvent.getComponent().processUpdates(FacesContext.getCurrentInstance());
    // Because processUpdates above has already pushed the value through the component's value
    // binding, the dialog listener sees the current entry when OK is pressed; this line only logs
    // it.
    String newValue = (String)valueChangeEvent.getNewValue();
    s_log.debug ("AuditSettingsView.changeTablespaceDialogListener: tablespaceValueChangeListener - "+newValue);
  }

  /**
   * Launches a progress dialog that runs loadUnifiedAuditFiles.
   * @param popupFetchEvent
   */
  public void startLoadPopupFetchListener(PopupFetchEvent popupFetchEvent) {
      // Runs loadUnifiedAuditFiles under a progress dialog through an EL method expression, so
      // that method must stay reachable as viewScope.db_audit_view.loadUnifiedAuditFiles.
      ProgressHandler ph = new ProgressHandler();
      ph.setMethod("#{viewScope.db_audit_view.loadUnifiedAuditFiles}");
      ph.setTaskName(RscUtil.getBundleString("LOAD_HEADER"));
      // The progress dialog is not closed automatically when the task ends.
      ph.setCloseDlgBehavior(ProgressHandler.CloseDlgBehavior.NONE);
      // The handler starts at -1 before launch; loadUnifiedAuditFiles sets it to 0 once it runs.
      ph.setValue(-1l);
      ph.launchProgress();
  }

  /**
   * Invoked through the progress handler launched by startLoadPopupFetchListener, and gets that
   * same handler back from the stored instance. The model may report a load failure through
   * getThrowable instead of throwing, so that value is rethrown into the catch to mark the task
   * FAILED; otherwise the task is marked COMPLETED. In both cases the unified OS file count is
   * recomputed and re-rendered afterwards, and the elapsed time is logged.
   */
  public void loadUnifiedAuditFiles() throws InterruptedException {
    AuditSettingsModel model = getModel();
    AuditSettingsPageModel pageModel = getPageModel();
    StopWatch timer = new StopWatch();
    timer.start();
    ProgressHandler ph = ProgressHandler.getStoredProgressHandler();
    ph.setValue(0l);
    
      try {
        model.loadUnifiedAuditFiles();
        if(model.getThrowable() != null ){
          throw model.getThrowable();
        } else {
          ph.setStatus(ProgressHandler.Status.COMPLETED);
        }
      } catch (Throwable t) {
        s_log.error("AuditSettingsView.loadUnifiedAuditFiles(): loading unified audit files failed", t);
        ph.setStatus(ProgressHandler.Status.FAILED);
      } 
      s_log.info("AuditSettingsView.startLoadPopupFetchListener(): OUT ");
      // Runs after success and failure alike, so the file count is refreshed in both cases.
      pageModel.setNoOfUnifiedOSFilesROT();
      AdfFacesContext.getCurrentInstance().addPartialTarget(pageModel.getNoOfUnifiedOSFilesROT());
      timer.stop();
      s_log.debug ("AuditSettingsView.startLoadPopupFetchListener(): Method execution time - "+timer);
    
  }
    

  /**
   * Clears the selected policy and sets the auditMode to create
   * @param ae
   */
  public void createPolicyAction(ActionEvent ae) {
    // Clears the selected policy so nothing from the table carries into create mode, and resets
    // policyNotSelected to true.
    AuditSettingsPageModel pageModel = getPageModel();
    pageModel.setSelectedPolicy(null);
    policyNotSelected = true;
    setAuditMode("create");
  }
  
   /**
   * If no audit is selected then shows error message.
   * Based on audit policy selected it navigates to create Audit Policy page.
   */
  public String createLikePolicyAction() {
    // Returns null when nothing is selected, so JSF stays on the page and only the error dialog
    // appears. Otherwise it sets mode "create" and returns the "create audit policy" outcome,
    // leaving the selected policy in the page model. A null page model also takes the navigate
    // branch.
    String createLikeOutcome = null;
    AuditSettingsPageModel pageModel = getPageModel();
    if(pageModel != null && pageModel.getSelectedPolicy() == null ){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"No policy selected", RscUtil.getBundleString("NO_POLICY_SELECTED"));
    }
    else {
      setAuditMode("create");
      // navigate to Create Audit Policy page
      createLikeOutcome = "create audit policy";
    }
    
    return createLikeOutcome;
  }
  
  
  /**
   * If no audit is selected then shows error message.
   * Based on audit policy selected it navigates to Edit Audit Policy page.
   */
  public String editButtnAction() {
    // Follows the same pattern as createLikePolicyAction, with mode "edit" and the outcome "edit
    // audit policy".
    String editOutcome = null;
    AuditSettingsPageModel pageModel = getPageModel();
    if(pageModel != null && pageModel.getSelectedPolicy() == null ){
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"No policy selected", RscUtil.getBundleString("NO_POLICY_SELECTED"));
    }
    else {
      setAuditMode("edit");
      // navigate to Edit Audit Policy page
      editOutcome = "edit audit policy";
    }
    
    return editOutcome;
  }

   /**
   * If no audit is selected then shows error message.
   * Based on audit policy selected it navigates to Show Audit Policy page.
   */
  public String viewButtonAction(){
     // Follows the same pattern as createLikePolicyAction, with mode "view" and the outcome "show
     // audit policy".
     String viewOutcome = null;
     AuditSettingsPageModel pageModel = getPageModel();
     if(pageModel != null && pageModel.getSelectedPolicy() == null ){
       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,"No policy selected", RscUtil.getBundleString("NO_POLICY_SELECTED"));
     }
     else {
       setAuditMode("view");
       // navigate to Show Audit Policy page
       viewOutcome = "show audit policy";
     }
     
     return viewOutcome;
  }

  
  /**
   * Invoked on delete button of index page.
   * Shows confirmation dialog before going for OK.
   * @param actionEvent
   * 
   */
  public void deleteAuditPolicyAction(ActionEvent actionEvent) {
    // Deletes nothing itself. It opens a warning confirmation whose Yes answer reaches
    // handleConfirmation, which dispatches on the "DELETE_AUDIT_POLICY" tag set below.
    s_log.debug ("AuditSettingsView.deleteAuditPolicyAction(): IN");
   
    String postQuestionTextKey = null;
    
    // resource bundle keys of the confirmation message
    String questionTextKey = "AUDIT_POLICY_DELETE_CONFIRMATION";
    postQuestionTextKey = "AUDIT_POLICY_DELETE_CONFIRMATION_DETAILS";
    
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);

    AuditPolicy ap = pageModel.getSelectedPolicy();
    
    if(ap != null){
      // The question and detail keys are looked up in the named resource bundle using the locale
      // supplied by RscUtil.
      ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.db.audit.ui.DbAuditMsg",
                                                  questionTextKey, postQuestionTextKey, RscUtil.getLocale());
      s_log.debug ("AuditSettingsView.deleteAuditPolicyAction(): ap.getName() - "+
                   ap.getName());
      // Replaces the detail text with the formatted message, so it names the selected policy.
      Object args[] = {ap.getName()};
      data.setPostQuestionText(RscUtil.getBundleString(postQuestionTextKey, args));

      data.setUserData("DELETE_AUDIT_POLICY");
    
      ConfirmationDlgUtil.showConfirmationDlg(data, "viewScope.db_audit_view"); 
    
    } else{
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("NO_POLICY_SELECTED"), RscUtil.getBundleString("NO_POLICY_SELECTED"));
    }
    s_log.debug ("AuditSettingsView.deleteAuditPolicyAction(): OUT");
  }
  
  
  /**
   * Invoked on OK of the disable dialog.
   * Shows a confirmation dialog when disabling for all users, otherwise
   * applies the remaining enable settings directly.
   * @param dialogEvent
   * 
   */
  public void disableAuditPolicyAction(DialogEvent dialogEvent) {
    // Has two paths on OK. When the all-users option is chosen, it opens a confirmation tagged
    // "DISABLE_AUDIT_POLICY" that handleDisableConfirmation completes. Otherwise it immediately
    // passes the selected policy, with the enable settings still on it after removeObjectDisable
    // took entries out, to enablePolicy, so disabling for particular users is done by re-applying
    // the remaining settings.
    s_log.debug ("AuditSettingsView.disableAuditPolicyAction(): IN");
    
    DialogEvent.Outcome outcome = dialogEvent.getOutcome();
    if(outcome.equals(DialogEvent.Outcome.ok)) {
      
      String postQuestionTextKey = null;
      
      // resource bundle keys of the confirmation message
      String questionTextKey = "AUDIT_POLICY_DISABLE_CONFIRMATION";
      postQuestionTextKey = "AUDIT_POLICY_DISABLE_CONFIRMATION_DETAILS";
      
      AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
      
      AuditPolicy ap = pageModel.getSelectedPolicy();
      
      if(ap != null){
        if(pageModel.getSelectAllUsersForDisable()){
          ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING, "oracle.sysman.db.audit.ui.DbAuditMsg",
                                                      questionTextKey, postQuestionTextKey, RscUtil.getLocale());
          s_log.debug ("AuditSettingsView.disableAuditPolicyAction(): ap.getName() - "+
                       ap.getName());
          Object args[] = {ap.getName()};
          data.setPostQuestionText(RscUtil.getBundleString(postQuestionTextKey, args));
          
          data.setUserData("DISABLE_AUDIT_POLICY");
        
          ConfirmationDlgUtil.showConfirmationDlg(data, "viewScope.db_audit_view");
          
        } else{
          AuditPolicy enabledPolicy = pageModel.getSelectedPolicy();
          enabledPolicy.getEnableSetting();
          
          AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
          // if its enable type is NULL then create a BY clause by default
          if(enabledPolicy.getEnableEnum() == null) {
          enabledPolicy.setEnableEnum(AuditPolicy.EnableType.By);
          }
          // A SQLException is shown in a dialog and logged, but the selection is still cleared and
          // the page re-rendered below.
          try{
              model.enablePolicy(enabledPolicy);
              UiUtil.showConfirmation("Disabled audit policy", "AUDIT_POLICY_DISABLE_SUCCESSFUL_MSG",ap.getName(), auditpageDocId);
          } catch(SQLException ex){
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("DISABLE_AUDIT_POLICY"),
                RscUtil.getBundleString("DISABLE_AUDIT_POLICY") + " : " + ex.getMessage());
              s_log.error("SQL Exception while disable the audit policy :  ", ex);
          }
          
          // Resets the selection in the table, the page model and the flag, then re-renders the
          // buttons, the summary outputs and the table. The same block follows every successful
          // delete, disable-for-all and enable.
          UiUtil.clearTableRowSelection(getAuditPoliciesTable());
          pageModel.setSelectedPolicy(null);
          policyNotSelected = true;
          AdfUtil.addPartialTarget(disableButton);
          AdfUtil.addPartialTarget(enableButton);
          AdfUtil.addPartialTarget(showButton);
          AdfUtil.addPartialTarget(deleteButton);
          AdfUtil.addPartialTarget(editButton);
          AdfUtil.addPartialTarget(createLikeButton);
          AdfUtil.addPartialTarget(pageModel.getAuditTrailTypeROT());
          AdfUtil.addPartialTarget(pageModel.getEnabledPoliciesROT());
          AdfUtil.addPartialTarget(pageModel.getDisabledPoliciesROT());
          AdfUtil.addPartialTarget(getAuditPoliciesTable());

        
        }

       
      
      } else{
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("NO_POLICY_SELECTED"), RscUtil.getBundleString("NO_POLICY_SELECTED"));
      }
    }
    s_log.debug ("AuditSettingsView.disableAuditPolicyAction(): OUT");
  }

    /**
     * Only the Yes button, found by the component id "sdk_cnf_yes_id", triggers any work; other
     * buttons, a missing tag or an unknown tag do nothing. The user-data tag set when the dialog
     * was opened chooses delete or disable, and the method always returns null.
     */
    public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
      if (event.getComponent().getId().equals("sdk_cnf_yes_id")) {
            Object userData = confirmInputData.get("USER_DATA");
            if (userData != null) {
              if (((String) userData).equals("DELETE_AUDIT_POLICY")) {
                handleDeleteConfirmation();
              } else if (((String) userData).equals("DISABLE_AUDIT_POLICY")) {
                handleDisableConfirmation();
              }
            }
      }
      return null;
  }
 
 /**
  * Deletes the selected policy; throws an exception if the policy
  * cannot be deleted.
  * 
  */
  protected void handleDeleteConfirmation() {

    // Reads the selection again at confirmation time, so the policy deleted is whichever one is
    // selected when Yes is pressed. Any exception from the model or the follow-up UI steps is
    // logged and rethrown as an application exception, with the policy name and the error message
    // as arguments.
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    AuditPolicy ap = pageModel.getSelectedPolicy();
    try {
      if (ap != null) {
        AuditSettingsModel apm = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
        apm.deletePolicy(ap.getName());
        UiUtil.showConfirmation("Deleted audit policy", "AUDIT_POLICY_DELETE_SUCCESSFUL_MSG", ap.getName(), auditpageDocId); 
        
        
              UiUtil.clearTableRowSelection(getAuditPoliciesTable());
              pageModel.setSelectedPolicy(null);
              policyNotSelected = true;
              AdfUtil.addPartialTarget(disableButton);
              AdfUtil.addPartialTarget(enableButton);
              AdfUtil.addPartialTarget(showButton);
              AdfUtil.addPartialTarget(deleteButton);
              AdfUtil.addPartialTarget(editButton);
              AdfUtil.addPartialTarget(createLikeButton);
              AdfUtil.addPartialTarget(pageModel.getAuditTrailTypeROT());
              AdfUtil.addPartialTarget(pageModel.getEnabledPoliciesROT());
              AdfUtil.addPartialTarget(pageModel.getDisabledPoliciesROT());
              AdfUtil.addPartialTarget(getAuditPoliciesTable());

      } else {
          s_log.error("Selected policy is NULL.");
           AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("NO_POLICY_SELECTED"), RscUtil.getBundleString("NO_POLICY_SELECTED"));
      }
    } catch (Exception e) {
      s_log.error("Exception occurred while deleting audit policy.", e);
      Object m_args[] = new Object[2];
      m_args[0] = ap.getName();
      m_args[1] = e.getMessage();
      throw RscUtil.generateEMApplicationException(e,"AUDIT_POLICY_DELETE_ERROR_MSG", m_args);

    }

  }
  
  /**
   * Disables the selected policy for all users; throws an exception if the
   * policy cannot be disabled.
   */
  protected void handleDisableConfirmation() {

    // Reads the selection at confirmation time, like handleDeleteConfirmation, and wraps any
    // exception the same way under AUDIT_POLICY_DISABLE_ERROR_MSG.
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    AuditPolicy ap = pageModel.getSelectedPolicy();
    try {
      if (ap != null) {
        // Disabling for all users is expressed by clearing the enable type and emptying the
        // settings list, then handing the policy to enablePolicy.
        ap.setEnableEnum(null);
        ap.setEnableSetting(new ArrayList<EnableSetting>());
        AuditSettingsModel apm = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
        apm.enablePolicy(ap);
        UiUtil.showConfirmation("Disabled audit policy", "AUDIT_POLICY_DISABLE_SUCCESSFUL_MSG", ap.getName(), auditpageDocId); 
        
        
              UiUtil.clearTableRowSelection(getAuditPoliciesTable());
              pageModel.setSelectedPolicy(null);
              policyNotSelected = true;
              AdfUtil.addPartialTarget(disableButton);
              AdfUtil.addPartialTarget(enableButton);
              AdfUtil.addPartialTarget(showButton);
              AdfUtil.addPartialTarget(deleteButton);
              AdfUtil.addPartialTarget(editButton);
              AdfUtil.addPartialTarget(createLikeButton);
              AdfUtil.addPartialTarget(pageModel.getAuditTrailTypeROT());
              AdfUtil.addPartialTarget(pageModel.getEnabledPoliciesROT());
              AdfUtil.addPartialTarget(pageModel.getDisabledPoliciesROT());
              AdfUtil.addPartialTarget(getAuditPoliciesTable());

      } else {
          s_log.error("Selected policy is NULL.");
          AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("NO_POLICY_SELECTED"), RscUtil.getBundleString("NO_POLICY_SELECTED"));
      }
    } catch (Exception e) {
      s_log.error("Exception occurred while disabling audit policy.", e);
      Object m_args[] = new Object[2];
      m_args[0] = ap.getName();
      m_args[1] = e.getMessage();
      throw RscUtil.generateEMApplicationException(e,"AUDIT_POLICY_DISABLE_ERROR_MSG", m_args);

    }

  }



  public void setAuditMode(String auditMode) {
    this.auditMode = auditMode;
  }

  public String getAuditMode() {
    return auditMode;
  }
  
  /**
   * On cancel, looks up the model's policy with the selected policy's name and, if one is found,
   * makes it the selection again in place of the object edited in the pop-up. When no policy has
   * that name, the selection is left as it is. A selected policy is expected, because its name is
   * read without a null check.
   */
  public void enablePopupCancelListener(PopupCanceledEvent event){
    AuditPolicy ap = getPageModel().getSelectedPolicy();
    AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
    AuditPolicy originalPolicy = model.getAuditPolicy(ap.getName());
    if(originalPolicy != null){
      getPageModel().setSelectedPolicy(originalPolicy);
    }
  }
  
  /**
   * Expects a selected policy. For an EXCEPT policy with at least one setting, it sets both
   * add-object flags to true and copies the success and failure values of the first setting, which
   * addNewOwner then uses as the flags for new owners. For any other policy, both add-object flags
   * are set to false.
   */
  public void addObjPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    s_log.debug ("AuditSettingsView.addObjPopupFetchListener(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    List<EnableSetting> enableSettings = pageModel.getSelectedPolicy().getEnableSetting();
    if(enableSettings != null && enableSettings.size() > 0 && pageModel.getSelectedPolicy().getEnableEnum() != null 
          && pageModel.getSelectedPolicy().getEnableEnum().equals(AuditPolicy.EnableType.Except)){
      pageModel.setAddObjFailure(true);
      pageModel.setAddObjSuccess(true);
      pageModel.setSelectAuditOnFailure(enableSettings.get(0).getFailure());
      pageModel.setSelectAuditOnSuccess(enableSettings.get(0).getSuccess());
    } else{
      pageModel.setAddObjFailure(false);
      pageModel.setAddObjSuccess(false); 
    }
    s_log.debug ("AuditSettingsView.addObjPopupFetchListener(): OUT");
  }
  
  /**
   * Initializes the enable pop-up from the enable settings of the selected policy.
   * @param popupFetchEvent
   */
  public void enablePopupFetchListener(PopupFetchEvent popupFetchEvent) {
    s_log.debug ("AuditSettingsView.enablePopupFetchListener(): IN");

    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    AuditPolicy selectedPolicy = pageModel.getSelectedPolicy();
    // Selected roles are cleared first, and only the ROLE branch below sets them again.
    pageModel.setSelectedRoles(null);
    
    if(selectedPolicy != null){
      // Check if its enabled or not
      if(selectedPolicy.getIsEnabled()) {
          // An enabled policy with no enable type is shown as enabled for ALL, with the except box
          // unchecked.
          if(selectedPolicy.getEnableEnum()== null){
              pageModel.setEnableFor("ALL");
              pageModel.setSelectExcept(false);
          }
          else if (selectedPolicy.getEnableEnum().equals(EnableType.Except)){
            // EXCEPT is shown as FEW, with the except box checked and, when bound, made read-only.
            pageModel.setEnableFor("FEW");
            pageModel.setSelectAllUsersReadonly(false);
            pageModel.setSelectExcept(true);
            if(exceptCheckBox != null){
              exceptCheckBox.setReadOnly(true);
            }
          } 
          else if(selectedPolicy.getEnableEnum().equals(EnableType.By)){
                // BY is normally shown as FEW. The check below switches it to ALL when the first
                // setting's user is ALL USERS, and then locks the all-users option and marks it
                // for disable.
                pageModel.setEnableFor("FEW");
                pageModel.setSelectExcept(false); 
                pageModel.setSelectAllUsersForDisable(false);
                pageModel.setSelectAllUsersReadonly(false);
                if(selectedPolicy != null && selectedPolicy.getEnableSetting() != null 
                   && selectedPolicy.getEnableSetting().size() > 0){
                  AuditPolicy.EnableSetting ae = selectedPolicy.getEnableSetting().get(0);
                  //If user name is ALL USERS then tick 'ALL' radio button otherwise set FEW , this is for reading
                  // record properly
                  if(ALL_USERS.equalsIgnoreCase(ae.getUserName())){
                      pageModel.setEnableFor("ALL");
                      pageModel.setSelectAllUsersReadonly(true);
                      pageModel.setSelectAllUsersForDisable(true);
                      pageModel.setSelectExcept(false);
                  }
                }
          }  
          else if(selectedPolicy.getEnableEnum().equals(EnableType.Role)){
                // ROLE collects, as the pre-selected roles, the entity names of the settings whose
                // entity type is "ROLE", case ignored.
                pageModel.setEnableFor("ROLE");
                
                ArrayList<String> selectedRoles = new ArrayList<String>();
                
                if(selectedPolicy != null && selectedPolicy.getEnableSetting() != null 
                   && selectedPolicy.getEnableSetting().size() > 0){
                  for(AuditPolicy.EnableSetting es : selectedPolicy.getEnableSetting()){
                    if(es.getEntityType().equalsIgnoreCase("ROLE")){
                      selectedRoles.add(es.getEntityName());
                    }
                  }
                }
                //Set Success and Failure flag
                List<EnableSetting> enableSettings = pageModel.getSelectedPolicy().getEnableSetting();
                // Success and failure are read from the first setting, so a ROLE policy is
                // expected to carry at least one setting at this point.
                pageModel.setSelectAuditOnFailure(enableSettings.get(0).getFailure());
                pageModel.setSelectAuditOnSuccess(enableSettings.get(0).getSuccess());
                pageModel.setSelectedRoles(selectedRoles);
                pageModel.setSelectExcept(false); 
                pageModel.setSelectAllUsersForDisable(false);
                pageModel.setSelectAllUsersReadonly(false);
            }
      } else{
          // A disabled policy opens as ALL, with the except box unchecked and, when bound,
          // editable.
          pageModel.setEnableFor("ALL");
          pageModel.setSelectExcept(false); 
          if(exceptCheckBox != null){
            exceptCheckBox.setReadOnly(false);
          }
      }
    } else {
      AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("NO_POLICY_SELECTED"), RscUtil.getBundleString("NO_POLICY_SELECTED"));
      s_log.error("AuditSettingsView.enablePopupFetchListener(): No audit policy selected.");
    }
    s_log.debug ("AuditSettingsView.enablePopupFetchListener(): OUT");
  }

  
  /**
   * Applies the enable settings chosen in the enable pop-up to the selected policy.
   * @param dialogEvent
   */
  public void enableDialogListener(DialogEvent dialogEvent) {
    // On OK, rewrites the selected policy's enable type and settings from the pop-up's Enable For
    // choice, then saves the policy with enablePolicy. Any other outcome changes nothing.
    s_log.debug ("AuditSettingsView.enableDialogListener(): IN");
    DialogEvent.Outcome outcome= dialogEvent.getOutcome();
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    if(outcome.equals(DialogEvent.Outcome.ok)){
       AuditPolicy enabledPolicy = pageModel.getSelectedPolicy();
       AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
       boolean validated = true;
       // Check for the value of the RadioGroup: Enable For (ALL, ROLE or FEW)
       if(pageModel.getEnableFor().equals("ALL")) {
         // ALL replaces any settings with an empty list, so the policy applies without user or
         // role entries.
         enabledPolicy.setEnableEnum(EnableType.All);
         enabledPolicy.setEnableSetting(new ArrayList<EnableSetting>());
       }
       else if(pageModel.getEnableFor().equals("ROLE")){
        // ROLE builds one ROLE setting per chosen role, with success and failure counted as true
        // when unset. For example, roles R1 and R2 with success unchecked and failure unset give
        // two settings, each with success false and failure true. A null role list fails
        // validation.
        List<String> rolesSelected = pageModel.getSelectedRoles();
        if(rolesSelected != null){
          enabledPolicy.setEnableEnum(EnableType.Role);
          ArrayList<EnableSetting> esL = new ArrayList<EnableSetting>();
          for(String role : rolesSelected){
              esL.add(enabledPolicy.new EnableSetting(role, "ROLE", pageModel.getSelectAuditOnSuccess() == null ?
                                                      true : pageModel.getSelectAuditOnSuccess(),
                                               pageModel.getSelectAuditOnFailure() == null ?
                                               true : pageModel.getSelectAuditOnFailure()));
          }
          enabledPolicy.setEnableSetting(esL);
          
        } else{
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("ENABLE_AUDIT_POLICY"), RscUtil.getBundleString("ENABLE_AUDIT_POLICY_FAILED_MSG") + " : " + 
              RscUtil.getBundleString("MANDATORY_PARAMS_MISSING"));
          validated = false;
        }
        
         
       }
       else{
         // at least one enable setting is required
         if(enabledPolicy.getEnableSetting() == null || enabledPolicy.getEnableSetting().isEmpty()){
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("ENABLE_AUDIT_POLICY"), RscUtil.getBundleString("ENABLE_AUDIT_POLICY_FAILED_MSG") + " : " + 
                RscUtil.getBundleString("MANDATORY_PARAMS_MISSING"));
           validated = false;
         }
         
          // The type is set only when the policy is currently enabled: a checked except box gives
          // EXCEPT and an unchecked one gives BY. A disabled policy gets no type.
          if(pageModel.getSelectExcept()  && enabledPolicy.getIsEnabled()) {
            enabledPolicy.setEnableEnum(EnableType.Except);
          }
          else if(!pageModel.getSelectExcept() && enabledPolicy.getIsEnabled() ) {
            enabledPolicy.setEnableEnum(EnableType.By);
          }
          else{
            enabledPolicy.setEnableEnum(null);
          }
        }
        
        try{
          // A failed validation skips the save and the refresh, but the type changes above stay on
          // the selected policy object.
          if(validated){
            model.enablePolicy(enabledPolicy);
            UiUtil.showConfirmation("ENABLE_AUDIT_POLICY", "ENABLE_AUDIT_POLICY_SUCCESSFUL_MSG", enabledPolicy.getName(), auditpageDocId);  
            
                  UiUtil.clearTableRowSelection(getAuditPoliciesTable());
                  pageModel.setSelectedPolicy(null);
                  policyNotSelected = true;
                  AdfUtil.addPartialTarget(disableButton);
                  AdfUtil.addPartialTarget(enableButton);
                  AdfUtil.addPartialTarget(showButton);
                  AdfUtil.addPartialTarget(deleteButton);
                  AdfUtil.addPartialTarget(editButton);
                  AdfUtil.addPartialTarget(createLikeButton);
                  AdfUtil.addPartialTarget(pageModel.getAuditTrailTypeROT());
                  AdfUtil.addPartialTarget(pageModel.getEnabledPoliciesROT());
                  AdfUtil.addPartialTarget(pageModel.getDisabledPoliciesROT());
                  AdfUtil.addPartialTarget(getAuditPoliciesTable());

          }
          
        } catch(SQLException ex){
          // A SQLException and any other Throwable are both shown in a dialog and logged instead
          // of rethrown, so after a failed save the selection and pop-up state are kept.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("ENABLE_AUDIT_POLICY"), RscUtil.getBundleString("ENABLE_AUDIT_POLICY_FAILED_MSG") + " : " + ex.getMessage());
          s_log.error("SQL Exception while enabling the audit policy :  ", ex);
        } catch(Throwable t){
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("ENABLE_AUDIT_POLICY"), RscUtil.getBundleString("ENABLE_AUDIT_POLICY_FAILED_MSG") + " : " + t.getMessage());
          s_log.error("Exception while enabling the audit policy : ",t);
        }
    }
   s_log.debug ("AuditSettingsView.enableDialogListener(): OUT");
  }
  
   /**
    * Applies the except box to the selected policy as soon as it changes: checked sets EXCEPT,
    * unchecked sets BY, and a null value changes nothing.
    */
   public void exceptTypeAction(ValueChangeEvent ve) {
        s_log.debug ("AuditSettingsView.exceptTypeAction(): IN");
        AuditSettingsPageModel pageModel = (AuditSettingsPageModel)AdfUtil.resolveVariable("viewScope.db_audit_page_model");
        Boolean newVal = (Boolean) ve.getNewValue();
        s_log.debug ("AuditSettingsView.exceptTypeAction(): newVal - "+newVal);
        if(newVal != null) {
           if(newVal) {
                pageModel.getSelectedPolicy().setEnableEnum(AuditPolicy.EnableType.Except);
           }
           else if(!newVal) {
                pageModel.getSelectedPolicy().setEnableEnum(AuditPolicy.EnableType.By);
           }
           else {
                s_log.error("Enable type "+ newVal +" not found in Enum.");
           }
        }
        s_log.debug ("AuditSettingsView.exceptTypeAction(): OUT");
  }
  
  /**
   * Hides enableRPC when the new value is true and shows it when false, then re-renders it and the
   * enable table. This requires getEnableRPC to be bound whenever the value is non-null.
   */
  public void enableTypeAction(ValueChangeEvent ve) {
    s_log.debug ("AuditSettingsView.enableTypeAction(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)AdfUtil.resolveVariable("viewScope.db_audit_page_model");
    Boolean newVal = (Boolean) ve.getNewValue();
    s_log.debug ("AuditSettingsView.enableTypeAction(): newVal - "+newVal);
    if(newVal != null) {
      pageModel.getEnableRPC().setVisible(!newVal);
      AdfUtil.addPartialTarget(pageModel.getEnableRPC());
      AdfUtil.addPartialTarget(pageModel.getEnableTable());
    }
    s_log.debug ("AuditSettingsView.enableTypeAction(): OUT");

  }


  
  /**
   * Only re-renders the disable components and does not store the new value; it does nothing when
   * the value is null or getDisableRPC is unbound.
   */
  public void disableTypeAction(ValueChangeEvent ve) {
    s_log.debug ("AuditSettingsView.disableTypeAction(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)AdfUtil.resolveVariable("viewScope.db_audit_page_model");
    Boolean newVal = (Boolean) ve.getNewValue();
    s_log.debug ("AuditSettingsView.disableTypeAction(): newVal - "+newVal);
    if(newVal != null && pageModel.getDisableRPC() != null) {
      AdfUtil.addPartialTarget(pageModel.getDisableRPC());
      AdfUtil.addPartialTarget(pageModel.getDisableTable());
    }
    s_log.debug ("AuditSettingsView.disableTypeAction(): OUT");

  }

  /**
   * Copies the owners selected in the owner pop-up into the page model as a comma separated list.
   * @param ev
   */
  public void objOwnerPopupReturn(DialogEvent ev) {
    s_log.debug ("AuditSettingsView.objOwnerPopupReturn(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)AdfUtil.resolveVariable("viewScope.db_audit_page_model");
    if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
          // Requires at least one selected row and a loaded owner list; otherwise the UserReqd
          // error is shown and nothing is stored.
          if(ownerPopupList != null && ownerPopupList.getSelectedRowKeys() != null && !ownerPopupList.getSelectedRowKeys().isEmpty()
               && pageModel.getOwnerList() != null ) {
                       StringBuffer selectedOwner = new StringBuffer();
                       RowKeySet rowKeySet = ownerPopupList.getSelectedRowKeys();
                       Object rowKey;
                        Iterator it = rowKeySet.iterator();
                        while (it.hasNext()) {
                            rowKey = it.next();
                            if (rowKey != null) {
                                // setRowKey makes the table current on that row, so getRowData
                                // returns its SelectItem.
                                ownerPopupList.setRowKey(rowKey);
                                SelectItem selObj= (SelectItem)ownerPopupList.getRowData();
                                selectedOwner.append(selObj.getValue());
                                selectedOwner.append(",");
                            }
                          }
                    // Drops the trailing comma, so owners A and B give "A,B," and then "A,B".
                    if ( selectedOwner.length() > 0 ){
                        selectedOwner.deleteCharAt(selectedOwner.length() -1);
                    }
                        
                    pageModel.setSelectedOwner(selectedOwner.toString());
                    s_log.debug ("AuditSettingsView.objOwnerPopupReturn(): selectedOwner - "+
                                 selectedOwner.toString());
                    // Clears the search term, the owner list and the owner row so the pop-up opens
                    // empty next time, then re-renders the search box, the list and the owner
                    // field.
                    pageModel.setSearchForSchema(null);
                    pageModel.setOwnerList(null,false);
                    pageModel.setSelOwnRow(null);
                    AdfUtil.addPartialTarget(m_searchText);
                    AdfUtil.addPartialTarget(ownerPopupList);
                    AdfUtil.addPartialTarget(m_objOwner);

           } else {
                AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("UserReqd"), RscUtil.getBundleString("UserReqd"));
              }
    }
    s_log.debug ("AuditSettingsView.objOwnerPopupReturn(): OUT");
  }

  public void setSearchText(UIComponent m_searchText) {
      this.m_searchText = m_searchText;
  }

  public UIComponent getSearchText() {
      return m_searchText;
  }

  /**
   * Resets the search term, the owner list and the list selection each time the schema search
   * pop-up opens.
   */
  public void schemaSearchPopupFetchListener(PopupFetchEvent popupFetchEvent) {
    s_log.debug ("AuditSettingsView.schemaSearchPopupFetchListener(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    pageModel.setSearchForSchema(null);
    pageModel.setOwnerList(null,false);
    UiUtil.clearTableRowSelection(ownerPopupList);
    s_log.debug ("AuditSettingsView.schemaSearchPopupFetchListener(): OUT");
  }

  /**
   * Searches with a non-null term, passing isSelectOracleBase to setOwnerList, while a null term
   * clears the list instead. This requires ownerPopupList to be bound, since the method makes it
   * visible and clears its selection.
   */
  public void searchSchema(ActionEvent ae) {
    s_log.debug ("AuditSettingsView.searchSchema(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    
    String search = pageModel.getSearchForSchema();
    s_log.debug ("AuditSettingsView.searchSchema(): search - "+
                 search);

    if (search != null ) {
          pageModel.setOwnerList(search,pageModel.isSelectOracleBase());
    } else {
          pageModel.setOwnerList(null,false);
    }
    ownerPopupList.setVisible(true);
    UiUtil.clearTableRowSelection(ownerPopupList);
    AdfUtil.addPartialTarget(ownerPopupList);
    s_log.debug ("AuditSettingsView.searchSchema(): OUT");
  }
  
  /**
   * Adds a new enableSetting to the Policy table with username populated
   * @param ev
   */
  public void addNewOwner(DialogEvent ev) {
    s_log.debug ("AuditSettingsView.addNewOwner(): IN");
    
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
    
    if (ev.getOutcome().equals(DialogEvent.Outcome.ok)) {
        AuditPolicy policy = pageModel.getSelectedPolicy();
        
        // Success and failure options that are unset count as true.
        Boolean success = pageModel.getSelectAuditOnSuccess() == null?true : pageModel.getSelectAuditOnSuccess();
        Boolean failure = pageModel.getSelectAuditOnFailure() == null ? true : pageModel.getSelectAuditOnFailure();
        
        // An empty owner string stops the add with MANDATORY_PARAMS_MISSING, and unchecking both
        // success and failure stops it with INVALID_OPTION.
        if (pageModel.getSelectedOwner() == null || pageModel.getSelectedOwner().length() ==0) {
            AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("MANDATORY_PARAMS_MISSING"), RscUtil.getBundleString("MANDATORY_PARAMS_MISSING"));
        }else if (!success && !failure ) {
            AdfUtil.showMessageDialog (AdfUtil.MESSAGE_TYPE.ERROR, RscUtil.getBundleString("INVALID_OPTION"), RscUtil.getBundleString("INVALID_OPTION"));
        }else {
            // When the policy has no list yet, a fresh list is created here and attached to the
            // policy.
            List<EnableSetting> existingList = policy.getEnableSetting();
            if(existingList == null){
              existingList = new ArrayList<EnableSetting>();
              policy.setEnableSetting(existingList);
            }
            // Each comma-separated name becomes one setting, so "A,B" adds two. When
            // model.isEqualOrAbove_12_2() is true, each setting also carries the entity type
            // "USER".
            for(String schema : pageModel.getSelectedOwner().split(",")){
              if(model.isEqualOrAbove_12_2()){
                existingList.add(policy.new EnableSetting(schema, "USER", success, failure));
              }
              else{
                existingList.add(policy.new EnableSetting(schema, success, failure));
              }
            }
            // Sorts by the natural ordering of EnableSetting, so the table shows the combined list
            // in that order.
            Collections.sort(existingList);
            
            // resetPopUp clears the selected owner and the search term, so the next add starts
            // blank; the cancel branch does the same.
            resetPopUp();
            AdfUtil.addPartialTarget(pageModel.getEnableTable());
        }
    } else{
         resetPopUp();
    }
    s_log.debug ("AuditSettingsView.addNewOwner(): OUT");
  }


  /**
   * Stores the value of the first selected row as the selected owner row, whether one row or
   * several are selected; a null list is only logged.
   */
  public void setSelectedOwner(SelectionEvent ev) {
    s_log.debug ("AuditSettingsView.setSelectedOwner(): IN");
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    List tableList = TableUtilBean.getSelectedRowData(ev);
    if(tableList != null) {
         s_log.debug ("AuditSettingsView.setSelectedOwner(): tableList.size() - "+
                      tableList.size() );
        if(tableList.size() == 1){
            pageModel.setSelOwnRow((String)tableList.get(0));
        } else{
            pageModel.setSelOwnRow((String)tableList.get(0));
        }
        
    } else{
          s_log.debug ("AuditSettingsView.setSelectedOwner(): table is null.");
    }
    s_log.debug ("AuditSettingsView.setSelectedOwner(): OUT");
  }

  /**
   * Removes the owners selected in table "t6" from the policy's enable settings.
   * @param event
   */
  public void removeObjectDisable(ActionEvent event) {
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    UIComponent container= event.getComponent().getParent();
    // Table "t6" is looked up from the parent of the component that fired the event, so the remove
    // button must sit in the same naming container as the table.
    UIXTable table = (UIXTable)container.findComponent("t6");
    ResourceBundle rBundle = RscUtil.getBundle();
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    Iterator i = rowKeySet.iterator();
    List<EnableSetting> objectList = pageModel.getSelectedPolicy().getEnableSetting();
    int noOfRowsDeleted  = 0;
    
    while(i.hasNext()){
      table.setRowKey(i.next());
      // Every removal shifts later rows up by one, so the count of rows already removed is
      // subtracted to map a table row to its current list position. With rows 1 and 3 selected and
      // visited in that order, row 1 is removed first; row 3 then maps to position 3 - 1 = 2,
      // which holds that same entry.
      int index = table.getRowIndex() - noOfRowsDeleted;
      
      // A position outside the list stops the loop with the NO_OBJECTS_SELECTED error, and rows
      // already removed in this call stay removed.
      if(index >= objectList.size() || index < 0 ){
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,rBundle.getString("NO_OBJECTS_SELECTED"), rBundle.getString("NO_OBJECTS_SELECTED"));
        break;
      } else{
        int newSelIndex = 0;
        
        // Picks the next row as the neighbour, or the previous row when the last one is removed.
        // For a list of 3, index 2 gives 1; removing the only row gives -1, which means no
        // selection.
        if(index < objectList.size() - 1){
          newSelIndex = index + 1;
        } else{
          newSelIndex = index - 1;
        }
        
        // track the removed users/schemas
        ArrayList<EnableSetting> remList = pageModel.getRemovedOwnerList();
        // The removed-owner list is created on first use and stored back in the page model, so
        // removals accumulate across calls.
        if(remList == null){
          remList = new ArrayList<EnableSetting>();
        }
        
        remList.add(objectList.get(index));
        pageModel.setRemovedOwnerList(remList);
        
        if(newSelIndex == -1){
          pageModel.setSelectedOwner(null);
        }
        else{
          // The neighbour at newSelIndex becomes the selected owner.
          EnableSetting enableSetting = objectList.get(newSelIndex);
          pageModel.setSelectedOwner(enableSetting.getUserName());
          
        }
        
        // The entry is removed only after the neighbour is read, so newSelIndex still refers to
        // positions before the shift.
        objectList.remove(index);
        noOfRowsDeleted++;
      }
      
    }
    // resetPopUp then clears the selected owner, including the neighbour chosen above, along with
    // the search term, and the table is re-rendered.
    resetPopUp();
    AdfUtil.addPartialTarget(table);

  }
  /**
   * Removes the owners selected in table "userTbl" from the policy's enable settings.
   * @param event
   */
  public void removeObject(ActionEvent event) {
    AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
    UIComponent container= event.getComponent().getParent();
    // Applies the same removal steps as removeObjectDisable, including the index shift and
    // neighbour choice, to the table with id "userTbl" in the parent of the event source.
    UIXTable table = (UIXTable)container.findComponent("userTbl");
    ResourceBundle rBundle = RscUtil.getBundle();
    RowKeySet rowKeySet = table.getSelectedRowKeys();
    Iterator i = rowKeySet.iterator();
    List<EnableSetting> objectList = pageModel.getSelectedPolicy().getEnableSetting();
    int noOfRowsDeleted  = 0;
    
    while(i.hasNext()){
      table.setRowKey(i.next());
      int index = table.getRowIndex() - noOfRowsDeleted;
      
      if(index >= objectList.size() || index < 0 ){
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,rBundle.getString("NO_OBJECTS_SELECTED"), rBundle.getString("NO_OBJECTS_SELECTED"));
        break;
      } else{
        int newSelIndex = 0;
        
        if(index < objectList.size() - 1){
          newSelIndex = index + 1;
        } else{
          newSelIndex = index - 1;
        }
        
        // track the removed users/schemas
        ArrayList<EnableSetting> remList = pageModel.getRemovedOwnerList();
        if(remList == null){
          remList = new ArrayList<EnableSetting>();
        }
        
        remList.add(objectList.get(index));
        pageModel.setRemovedOwnerList(remList);
        
        if(newSelIndex == -1){
          pageModel.setSelectedOwner(null);
        }
        else{
          // The neighbour at newSelIndex becomes the selected owner.
          EnableSetting enableSetting = objectList.get(newSelIndex);
          pageModel.setSelectedOwner(enableSetting.getUserName());
          
        }
        
        objectList.remove(index);
        noOfRowsDeleted++;
      }
      
    }
    resetPopUp();
    AdfUtil.addPartialTarget(table);

  }

  /**
   * Called to initialize popup 
   */
  public void resetPopUp() {
      AuditSettingsPageModel pageModel = (AuditSettingsPageModel)UiUtil.getPageModel(UiUtil.Model.AuditSettings);
      pageModel.setSelectedOwner(null);
      pageModel.setSearchForSchema(null);
      // Skips the re-render when the enable table is not bound.
      if (pageModel.getEnableTable() != null) {
          AdfUtil.addPartialTarget(pageModel.getEnableTable());
      }
  }

  public void setOwnerPopupList(RichTable ownerPopupTable) {
      this.ownerPopupList = ownerPopupTable;
  }

  public RichTable getOwnerPopupList() {
      return ownerPopupList;
  }

  public void setObjOwner(UIComponent m_objOwner) {
      this.m_objOwner = m_objOwner;
  }

  public UIComponent getObjOwner() {
      return m_objOwner;
  }

  public void policyExpPopupFetchListner(PopupFetchEvent popupFetchEvent) {
  }
  
  public boolean isPolicyNotSelected() {
    return policyNotSelected;
  } 
  
  public void setEditButton(UIComponent editButton) {
    this.editButton = editButton;
  }

  public UIComponent getEditButton() {
    return editButton;
  }

  public void setDeleteButton(UIComponent deleteButton) {
    this.deleteButton = deleteButton;
  }

  public UIComponent getDeleteButton() {
    return deleteButton;
  }

  public void setShowButton(UIComponent showButton) {
    this.showButton = showButton;
  }

  public UIComponent getShowButton() {
    return showButton;
  }
  
  public void setEnableButton(UIComponent enableButton) {
    this.enableButton = enableButton;
  }

  public UIComponent getEnableButton() {
    return enableButton;
  }

  public void setDisableButton(UIComponent disableButton) {
    this.disableButton = disableButton;
  }

  public UIComponent getDisableButton() {
    return disableButton;
  }
  
  /**
   * Reports true when no policy is selected, as well as when the selected policy is not enabled.
   */
  public boolean isPolicyDisabled() {
    AuditSettingsPageModel pageModel = getPageModel();
    if(pageModel.getSelectedPolicy() == null){
      return true;
    }
    return !(pageModel.getSelectedPolicy().getIsEnabled());
  }

  public void setCreateLikeButton(UIComponent createLikeButton) {
    this.createLikeButton = createLikeButton;
  }

  public UIComponent getCreateLikeButton() {
    return createLikeButton;
  }
  
  /**
   * Treats a non-empty value as "key:argument", shows it as a confirmation, then clears the field,
   * so getMsg returns null afterwards and each message is shown only once. For example, "KEY:p1"
   * shows KEY with argument p1, "A:B:C" uses only A and B, and a value without a colon shows
   * nothing but is still cleared.
   */
  public void setMsg(String msg) {
    this.msg = msg;
    if((this.msg != null) && (!"".equals(this.msg)))  {
      String[] ma = msg.split(":");
      if(ma.length > 1){
        UiUtil.showConfirmation(null, ma[0], ma[1], auditpageDocId);
      }
      this.msg = null;
    }
  }

  public String getMsg() {
    return msg;
  }

  public boolean ispolicyEnabledForAllUsers() {
    return policyEnabledForAllUsers;
  }

  public void setScopeColumnRendered(boolean scopeColumnRendered) {
    this.scopeColumnRendered = scopeColumnRendered;
  }

  /**
   * Derives the result from model.isRootContainer on every call; the value stored by
   * setScopeColumnRendered is not read here.
   */
  public boolean isScopeColumnRendered() {
    return getModel().isRootContainer();
  }

  public void setExceptCheckBox(RichSelectBooleanCheckbox exceptCheckBox) {
    this.exceptCheckBox = exceptCheckBox;
  }

  public RichSelectBooleanCheckbox getExceptCheckBox() {
    return exceptCheckBox;
  }
  
  
  /**
   * On OK, first makes sure audit cleanup is initialized for the trail types
   * "DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD" and "DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD", if the model
   * reports that it is not. It then sets the archive time, reloads the last-archive time and
   * timestamps, and re-renders the link. A SQLException shows a dialog and skips the re-render.
   */
  public void setLastArchiveTimeDialog(DialogEvent dialogEvent) {
    DialogEvent.Outcome outcome= dialogEvent.getOutcome();
    s_log.debug ("AuditSettingsView.setLastArchiveTimeDialog: outcome - "+outcome);
    if(outcome.equals(DialogEvent.Outcome.ok)){
      AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
      try{
        if(model.getAuditType().equals("DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD") || model.getAuditType().equals("DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD")){
          if(!model.isAuditCleanUpInitialized()){
            model.initAuditCleanUp();
            model.initAuditCleanUpInitialized();
          }
        }
        model.setLastArchiveTime();
        model.initializeLastArchiveTime();
        model.initializeLastArchiveTimestamps(true);
        AdfUtil.addPartialTarget(lastArchivedOnLink);
      } catch(SQLException e){
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Exception during setLastArchiveTimeStamp", e.getMessage());
      } 
    } 
  }
  
  /**
   * Resets the model's set-archive-time inputs each time the pop-up opens.
   */
  public void onSetLastArchiveTimePopup(PopupFetchEvent popupFetchEvent) {
    AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
    model.resetSetArchiveTimeData();
  }
  
  /**
   * Stores the chosen trail type. For any type other than the two standard ones, cleanup is marked
   * as initialized, so setLastArchiveTimeDialog skips the initialization step; for the standard
   * types, initAuditCleanUpInitialized is called, the same call setLastArchiveTimeDialog makes
   * after initializing cleanup.
   */
  public void onAuditTypeChange(ValueChangeEvent valueChangeEvent) {
    AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
    model.setAuditType((String)valueChangeEvent.getNewValue());
    if(!(model.getAuditType().equals("DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD") || model.getAuditType().equals("DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD"))){
      model.setAuditCleanUpInitialized(true);
    } else{
      model.initAuditCleanUpInitialized();
    }
  }
  
  /**
   * Stores the container option, then applies the same cleanup-initialized rule as
   * onAuditTypeChange, based on the audit type already held by the model.
   */
  public void onContainerOptionChange(ValueChangeEvent valueChangeEvent) {
    AuditSettingsModel model = (AuditSettingsModel) UiUtil.getModel (UiUtil.Model.AuditSettings);
    model.setContainerOption((String)valueChangeEvent.getNewValue());
    if(!(model.getAuditType().equals("DBMS_AUDIT_MGMT.AUDIT_TRAIL_AUD_STD") || model.getAuditType().equals("DBMS_AUDIT_MGMT.AUDIT_TRAIL_FGA_STD"))){
      model.setAuditCleanUpInitialized(true);
    } else{
      model.initAuditCleanUpInitialized();
    }
  }
  
  public void setLastArchivedOnLink(RichCommandLink lastArchivedOnLink) {
    this.lastArchivedOnLink = lastArchivedOnLink;
  }

  public RichCommandLink getLastArchivedOnLink() {
    return lastArchivedOnLink;
  }
}
