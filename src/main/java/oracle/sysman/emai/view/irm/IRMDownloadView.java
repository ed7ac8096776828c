/*
 * Backs the download installer settings page, handling table selection, the New, Edit and Delete
 * dialogs, and URL validation. On every call it fetches the IRMDownloadModel from view scope
 * rather than caching it. Selecting a row stores the chosen Download in the model and enables the
 * edit and delete buttons. Each dialog handler then calls the model and shows an information
 * message when the model returns "success". It also closes its dialog through a client script,
 * clears the table selection and disables both buttons again. The button flags live in this
 * object, while the selected and new Download objects live in the model.
 */
package oracle.sysman.emai.view.irm;

import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.validator.ValidatorException;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.irm.IRMDownloadModel;
import oracle.sysman.emai.model.irm.modelutil.IrmModelUtil;
import oracle.sysman.emai.model.irm.pojo.Download;

import org.apache.myfaces.trinidad.event.SelectionEvent;

public class IRMDownloadView extends IRMGenericView
{
  /**
   * Must be bound before any handler runs, because every handler passes it to
   * clearTableRowSelection, which dereferences it.
   */
  private RichTable installerTable;
  private static final Logger LOGGER = Logger.getLogger(IRMDownloadView.class);
  /**
   * Both flags start false, become true only in rowSelectionListener, and are set back to false by
   * every dialog handler.
   */
  private boolean deleteButtonState = false;
  private boolean editButtonState = false;
  
  public IRMDownloadView()
  {
    super();
  }
  
  public void setDeleteButtonState(boolean deleteButtonState)
  {
    this.deleteButtonState = deleteButtonState;
  }

  public boolean isDeleteButtonState()
  {
    return deleteButtonState;
  }
  
  public void setEditButtonState(boolean editButtonState)
  {
    this.editButtonState = editButtonState;
  }

  public boolean isEditButtonState()
  {
    return editButtonState;
  }
  
  /**
   * Action Handler triggered on clicking "Cancel" in New Download Dialog
   * @param actionEvent
   */
  public void addDownloadCancelHandler(ActionEvent actionEvent)
  {
  
    clearTableRowSelection(getInstallerTable());
    IRMDownloadModel downloadModel = getDownloadModelObject();
    downloadModel.getNewDownloadObject();
    // Replaces the pending new Download with an empty one, so the next New dialog starts blank.
    downloadModel.setNewDownloadObject(new Download());
    refreshComponent("emT:installerTable");
    hideDialog(IRMConstants.ACTION_NEW);
    setDeleteButtonState(false);
    setEditButtonState(false);
    
  }
  
  /**
   * Action listener invoked on clicking cancel button on edit download installer dialog
   * The table row selection is cleared 
   * @param actionEvent
   */
  public void updateDownloadCancelHandler(ActionEvent actionEvent)
  {
    
    clearTableRowSelection(getInstallerTable());
    IRMDownloadModel downloadModel = getDownloadModelObject();
    // The model data is reinitialized before the table and both icons are re-rendered, so the page
    // redraws from the model's state after initializeData.
    downloadModel.initializeData();
    clearTableRowSelection(getInstallerTable());
    hideDialog(IRMConstants.ACTION_EDIT);
    setDeleteButtonState(false);
    setEditButtonState(false);
    // Partial refreshes re-render the table and both icons so they show the cleared selection and
    // disabled button flags.
    refreshComponent("emT:installerTable");
    refreshComponent("emT:editDownIcon");
    refreshComponent("emT:delDownIcon");
    
  }

 /**
  * Action listener invoked on clicking "Delete" button on delete Download Installer Dialog
  * The table row selection is cleared  
  * @param dialogEvent
  */
  public void deleteDownloadHandler(DialogEvent dialogEvent)
  {
    
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    // Starts empty so that, when no named row is selected, the success check below fails without
    // any model call.
    String outcome = ""; 
    IRMDownloadModel downloadModel = getDownloadModelObject();
    // The dialog is closed before the model call, so it closes whatever the outcome.
    hideDialog(IRMConstants.ACTION_DELETE);
    Download selectedDownloadObject = downloadModel.getSelectedDownloadObject();
    // A delete is attempted only for a selected Download that has a name.
    if(selectedDownloadObject != null && selectedDownloadObject.getName() != null) 
    {
       outcome = downloadModel.deleteDownloadInstaller();
    }
    if(outcome.equals(IRMConstants.OUTCOME_SUCCESS)) 
    {
       String msg = IrmModelUtil.getMessage(rb, "DESKTOP_INST_DELETE_SUCCESS");
       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg.toString(), null);
    }
    
    clearTableRowSelection(getInstallerTable());
    // Resets the model's selection to an empty Download rather than null.
    downloadModel.setSelectedDownloadObject(new Download());
    setDeleteButtonState(false);
    setEditButtonState(false);
  }
  
  /**
   * Action listener invoked on clicking "Confirm" button in New Download Installer dialog
   * The table row selection is cleared  
   * @param actionEvent
   */
  public void addDownloadDialogHandler(ActionEvent actionEvent)
  {
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    IRMDownloadModel downloadModel = getDownloadModelObject();
    downloadModel.getNewDownloadObject();
    // Unlike delete and update, this call has no guard; the outcome is compared directly, so the
    // model must return a non-null string.
    String outcome = downloadModel.addDownloadInstaller();
    if(outcome.equals(IRMConstants.OUTCOME_SUCCESS)) 
    {
       String msg = IrmModelUtil.getMessage(rb, "DESKTOP_INST_ADD_SUCCESS");
       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg.toString(), null);
    }
    // A fresh Download is set whatever the outcome, so the New dialog reopens empty.
    downloadModel.setNewDownloadObject(new Download());
    clearTableRowSelection(getInstallerTable());
    hideDialog(IRMConstants.ACTION_NEW);
    setDeleteButtonState(false);
    setEditButtonState(false);
  }
  
  /**
   * Action listener invoked on clicking update button button in edit DownloadDialog
   * The table row selection is cleared  
   * @param actionEvent
   */
   public void updateDownloadDialogHandler(ActionEvent actionEvent)
   {
    
    ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
    String outcome = ""; 
    IRMDownloadModel downloadModel = getDownloadModelObject();
    Download selectedDownloadObject = downloadModel.getSelectedDownloadObject();
    // Only a null selection skips the update; the outcome then stays empty and no message is
    // shown.
    if(selectedDownloadObject != null) 
    { 
       outcome = downloadModel.updateDownloadInstaller();
    }
    if(outcome.equals(IRMConstants.OUTCOME_SUCCESS)) 
    {
       String msg = IrmModelUtil.getMessage(rb, "DESKTOP_INST_UPDATE_SUCCESS");
       AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msg.toString(), null);
    }
    
     downloadModel.setSelectedDownloadObject(new Download());
    hideDialog(IRMConstants.ACTION_EDIT);
    clearTableRowSelection(getInstallerTable());
    setDeleteButtonState(false);
    setEditButtonState(false);
    refreshComponent("emT:installerTable");
    refreshComponent("emT:editDownIcon");
    refreshComponent("emT:delDownIcon");
   }
   
   /**
    * Appends componentID to compID, prefixed with "e" when actionType is EDIT; for example ("url",
    * EDIT) appends "eurl" and ("url", NEW) appends "url".
    */
   private void setComponentID(StringBuilder compID,String actionType,String componentID){
    
    if(actionType.equals(IRMConstants.ACTION_EDIT)){
           compID.append("e"+componentID);
       }
       else{
           compID.append(componentID);
        }
  }
  
  
 /**
  * Row selection listener
  * @param selectionEvent
  */
  public void rowSelectionListener(SelectionEvent selectionEvent)
  {  
    RichTable rTable = (RichTable)selectionEvent.getComponent();
    // The selected row data is cast to Download, so the bound table's rows must be Download
    // objects.
    Download selectedObject = (Download)rTable.getSelectedRowData();
    IRMDownloadModel downloadModel = getDownloadModelObject();
    downloadModel.setSelectedDownloadObject(selectedObject);
    
    /* Set button state */
    setDeleteButtonState(true);
    setEditButtonState(true);
   
  }
    
  /**
   * Hides the dialog for the given action type
   * @param actionType  
   */
  private void hideDialog(String actionType)
  { 
   // Each action code maps to its own client-side hide function queued by AdfUtil.addScript, and
   // any other code adds no script. A failure is logged at finer level and not rethrown, so the
   // calling handler still resets its state.
   try
    { 
      if(actionType.equals(IRMConstants.ACTION_NEW))
      {
        AdfUtil.addScript("hideNewDownloadDialog();");
      }
      else if(actionType.equals(IRMConstants.ACTION_EDIT))
      {
        AdfUtil.addScript("hideEditDownloadDialog();"); 
      }
      else if(actionType.equals(IRMConstants.ACTION_DELETE))
      {
        AdfUtil.addScript("hideDeleteDownloadDialog();"); 
      }
    }
    catch (Exception e)
    {
      LOGGER.finer("Error clossing pop-up dialog", e);
    }
  }
  
  /**
   * Function to validate URI.
   * @param facesContext
   * @param uiComponent
   * @param object
   */
  public void validateUri(FacesContext facesContext, UIComponent uiComponent, Object object)
  {
    // A false result from validateURI becomes a ValidatorException carrying the localized error,
    // which JSF reports against the component being validated.
    if (!IrmModelUtil.validateURI((String) object,false)) 
    {
        ResourceBundle rb = IrmModelUtil.getUIBundle(getLocale());
        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, IrmModelUtil
                .getMessage(rb, "DESKTOP_INST_URL_IS_INVALID"), ""));
    }
  }
  
  public IRMDownloadModel getDownloadModelObject()
   {
     // The name is the view-scope model registered for /ai/irm/irmDownloadSetting in
     // IRMIntegration.
     return (IRMDownloadModel)EMObjectUtil.getEMObject("viewScope.irm_download_settings_model");
   }

  /** GETTER AND SETTER FOR RICH TABLE **/
  
  public void setInstallerTable(RichTable installerTable)
  {
    this.installerTable = installerTable;
  }

  public RichTable getInstallerTable()
  {
    return installerTable;
  }
}
