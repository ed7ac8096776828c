/*
 * Backs the monitoring template library page as a JSF/ADF view bean, reacting to table selection,
 * toolbar actions, delete confirmation, and the import and export dialogs. Handlers look up the
 * template table by its client id in the view root, read the selected row, and after most actions
 * clear the selection and queue partial repaints of the table and toolbar. Data work goes through
 * the view-scoped library model and page model, fetched by name, and through ADF operation
 * bindings for validation, import and export. Import happens in two steps: validateInputFile
 * stores the upload's stream and name on the model and records warning and error text on this
 * bean, then importTemplate imports what the model holds and closes the dialog whatever the
 * outcome.
 */
package oracle.sysman.core.templ.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.JboException;
import oracle.sysman.core.templ.library.MonitoringTemplateLibraryModel;
import oracle.sysman.core.templ.library.MonitoringTemplateLibraryTableData;
import oracle.sysman.core.templ.resource.MonitoringTemplateMsg;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.template.TemplateComponentExportImportValidateMessage;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.eml.metrics.template.parser.DuplicateTemplateException;
import oracle.sysman.eml.metrics.template.parser.InsufficientPrivilegesException;
import oracle.sysman.eml.metrics.template.parser.UnsupportedMExtException;
import oracle.sysman.eml.metrics.template.parser.VersionMismatchException;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.UploadedFile;

/**
 * Also serves as a ConfirmationDlgListener, so handleConfirmation below receives the yes or cancel
 * button events of the unsaved-data confirmation dialog.
 */
public class MonitoringTemplateLibraryViewBean implements ConfirmationDlgListener {
  private static final Log4jLogger s_log =
    Log4jLogger.getLogger(MonitoringTemplateLibraryViewBean.class);
  /**
   * Client ids resolved against the view root by every selection, delete and refresh path; if the
   * page's component ids change, these constants and the literal ids used for partial targets must
   * change with them.
   */
  public static final String UI_TABLE_ID = "emT:panlCl:temTbl";
  public static final String UI_TABLE_COUNT_ID = "emT:panlCl:totalText";
  
  public static final String REGISTERED_BEAN_NAME = "core_templ_library_viewBean";
  
  private static final String FULL_TEMPLATE="FULL_TEMPLATE"; 

  private boolean rowSelected = false;
  
  /**
   * Warning text from the last file validation, with each message followed by lineBreak; only
   * replaced when validation returns at least one message, while showImportWarnings is reset on
   * every validation.
   */
  private String importWarnings = null;
  private boolean showImportWarnings = false;

  /**
   * Error text built the same way as importWarnings, from every validation message whose type is
   * not WARNING.
   */
  private String importErrors = null;
  private boolean showImportErrors = false;

  /**
   * Appended after each validation message, so the joined text always ends with a break, e.g. two
   * warnings give "a<br><br>b<br><br>".
   */
  private static final String lineBreak = "<br><br>";

  public MonitoringTemplateLibraryViewBean() {

  }

  /**
   * Action event to handle user click of "Search" button
   * 
   * @param ae
   */
  public void handleSearch(ActionEvent ae) {
    // Selection is cleared before the list is fetched again, so the repainted table and toolbar
    // show no selected row after a search.
    clearTableRowSelection();
    getModel().fetchTemplateLibraryList();
    AdfUtil.addPartialTarget(UI_TABLE_ID);
    handleButtonsAndMenu(true);
  }

  /**
   * Action event to handle user click of Create like action
   * 
   * @param ae
   */
  public void handleCreateLike(ActionEvent ae) {
    s_log.debug("handleCreateLike Start");
    // Resets the model's initialized flag before navigation; the same reset-then-clear pair is
    // repeated by the other navigation handlers in this bean.
    getModel().setInitialized(false);
    clearTableRowSelection();
  }

  /**
   * Action event to handle user click of Create Monitoring template action
   * 
   * @param event
   */
  public void handleCreateMonitoring(ActionEvent event) {
    s_log.debug("handleCreateMonitoring Start");
    getModel().setInitialized(false);
    clearTableRowSelection();
  }

  /**
   * Action event to handle user click of "Set Default Template" action
   * 
   * @param event
   */
  public void handleSetDefaultTemplate(ActionEvent event) {

    s_log.debug("handleSetDefaultTemplate Start");
    getModel().setInitialized(false);
    clearTableRowSelection();
  }

  /**
   * Action event published by Delete Monitoring Template confirmation popup dialog
   */
  public void handleMonitoringTemplateDeleteConfirmation() {
    HashMap result = null;
    String returnMessage = null;
    MonitoringTemplateLibraryTableData oSelectedRowData = null;
    // Reads the row selected when the confirmation was given, deletes it through the model, shows
    // the model's message, then clears the selection and repaints the table and toolbar whether or
    // not a row was found.
    FacesContext context = FacesContext.getCurrentInstance();
    RichTable oTable =
      (RichTable) context.getViewRoot().findComponent(this.UI_TABLE_ID);
    UIComponent oTableCount =
      context.getViewRoot().findComponent(this.UI_TABLE_COUNT_ID);
    // With no selected row the whole delete block is skipped and only the selection reset and
    // repaint below run.
    oSelectedRowData = (MonitoringTemplateLibraryTableData) oTable.getSelectedRowData();
    if (oSelectedRowData != null) {
      String templateName = oSelectedRowData.getTemplateName();
      String templateTargetType = oSelectedRowData.getApplicableTo();
      MonitoringTemplateLibraryModel model = this.getModel();
      MonitoringTemplateLibraryPageModel pageModel = this.getPageModel();
      MonitoringTemplateDeleteViewBean deleteMTViewBean =
        (MonitoringTemplateDeleteViewBean) EMObjectUtil.getEMObject("viewScope.core_templ_library_deleteView");
      // The stop flag is passed as true only when the delete view bean both shows its
      // monitoring-standard message and holds the value 1; any other combination deletes with
      // false.
      boolean delMonStdStopFlag = false;
      if (deleteMTViewBean.getShowDelMonStdStopFlagMsg() &&
          deleteMTViewBean.getDelMonStdStopFlag() == 1) {
        delMonStdStopFlag = true;
      }

      // The result map is read by the keys "returnMessage" and "success"; success picks between a
      // confirmation and an error dialog.
      result = model.deleteTemplate(templateName, delMonStdStopFlag, templateTargetType);
      returnMessage = (String) result.get("returnMessage");
      boolean success = (Boolean) result.get("success");
      // A null or blank message shows no dialog, and in that case the table and count text are not
      // added as partial targets here.
      if (returnMessage != null && returnMessage.trim().length() > 0) {
        if (success) {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "",
                                    returnMessage, true,
                                    "emT:inlineMsgParentLayout");
        } else {
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "",
                                    returnMessage, true,
                                    "emT:inlineMsgParentLayout");
        }
        // Both the table and its total-count text are repainted, because a deletion changes the
        // row count shown beside the table.
        org.apache.myfaces.trinidad.context.RequestContext.getCurrentInstance().addPartialTarget(oTable);
        org.apache.myfaces.trinidad.context.RequestContext.getCurrentInstance().addPartialTarget(oTableCount);
      }
    }
    //Unselect row
    clearTableRowSelection();
    // Runs after the selection is cleared, so the repainted toolbar reflects an empty selection.
    AdfUtil.addPartialTarget(UI_TABLE_ID);
    handleButtonsAndMenu(true);
  }

  /**
   * Fetch handler for preparing the delete popup
   * 
   * @param popupFetchEvent
   */
  public void onDeletePopupFetch(PopupFetchEvent popupFetchEvent) {
    s_log.debug("onDeletePopupFetch Start");
    String templateName = null;
    MonitoringTemplateLibraryPageModel pageModel = this.getPageModel();

    // Checks run in a fixed order, with no selection first, then default template, then system
    // template; each shows its own message and hides the popup, so a template that is both default
    // and system gets the default-template message.
    MonitoringTemplateLibraryTableData data = this.getSelectedRowData();
    RichPopup popup = (RichPopup) popupFetchEvent.getComponent();

    if (data == null) {
      String msg = pageModel.getNoRowSelectedMsg();
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                                               msg);
      popup.hide();
      return;
    }

    // The message is built from the resource bundle with the template name as argument 0 and the
    // display form of its target type as argument 1.
    if (data.getIsDefault() == 1) {
      //Can not delete if default template
      String msg = MessageFormat.format(pageModel.getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),"DEFAULT_TEMPLATE_DELETE_MSG"), data.getTemplateName(), data.getApplicableToDisplay());
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,  null, msg);
      popup.hide();
      return;
    }
    if (data.getIsSystem() == 1) {
      //System Template
      String msg = pageModel.getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),"SYSTEM_DELETE_MSG");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, null, msg);
      popup.hide();
      return;
    }
    templateName = data.getTemplateName();
    // Only reached for a selected, non-default, non-system template; the delete view bean is
    // filled from the row so the popup can show the template's delete details.
    MonitoringTemplateDeleteViewBean deleteMTViewBean =
      (MonitoringTemplateDeleteViewBean) EMObjectUtil.getEMObject("viewScope.core_templ_library_deleteView");
    //Set the template information
    deleteMTViewBean.getTemplateDeleteDetails(data);
  }

  /**
   * Handler for Delete button click from the Delete confirmation dialog.
   * 
   * @param dialogEvent
   */
  public void onDelete(DialogEvent dialogEvent) {
    // Only a yes outcome deletes; the popup is hidden for every outcome.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) {

      handleMonitoringTemplateDeleteConfirmation();
    }
    // The dialog's direct parent is taken to be the popup that holds it.
    RichPopup popup = (RichPopup) dialogEvent.getComponent().getParent();
    popup.hide();

  }

  /**
   *  Action event to handle sync button click
   *
   * @param event
   */
  public void handleSynchronize(ActionEvent event) {
    s_log.debug("handleSynchronize start");
    MonitoringTemplateLibraryModel model = this.getModel();

     // The name and target type are copied into the inter-page parameters before the selection is
     // cleared, because getSelectedRowData reads the live table selection and would return null
     // afterwards.
     Map params = InterPageMessageBean.getCurrentInstance().getParams();
     params.put("templateName", this.getSelectedRowData().getTemplateName());
     params.put("targetType", this.getSelectedRowData().getApplicableTo());

    model.setInitialized(false);
    clearTableRowSelection();
  }

  /**
   * Returns the action "call-apply-template".
   * 
   * @return
   */
  public String getApplyTemplateAction(){
    // Navigation outcome used by the apply-template action; it must match a navigation case
    // defined for the page.
    String action = "call-apply-template";
    return action;
  }
  
  /**
   * Actino event to handle the Compare button click action
   *
   * @param event
   */
  public void handleCompare(ActionEvent event) {
    s_log.debug("handleCompare start");
    getModel().setInitialized(false);
    clearTableRowSelection();    
  }

  /**
   * Action event to handle Sync. Operations button click
   *
   * @param event
   */
  public void handleViewSyncOps(ActionEvent event) {
    s_log.debug("handleViewSyncOps start");

    getModel().setInitialized(false);
    clearTableRowSelection();    
  }

  /**
   * Action event to handle click on Monitoring Standards breadcrumb
   *
   * @param ae
   */
  public void goToMntrStandards(ActionEvent ae) {
    s_log.debug("goToMntrStandards start");
    getModel().setInitialized(false);
    clearTableRowSelection();    

  }

  /**
   * Gets the show details page mode from the selected template
   *
   * @param data - SelectedRowData
   *
   * @return template mode as view or edit
   */
  private String getShowDetailsMonitoringMode(MonitoringTemplateLibraryTableData data) {
    //set to view or edit
    if (data.getIsSystem() == 1) {
      return "view";
    } else {
      return "view";
    }
  }

  /**
   * Returns the selected template's name or null; unlike getSelectedRowData it does not check the
   * selected row keys and expects the table to be present in the view root.
   */
  private String getSelectedTemplate(){
    String templateName = null;
    MonitoringTemplateLibraryTableData oSelectedRowData = null;
    FacesContext context = FacesContext.getCurrentInstance();
    RichTable oTable =
      (RichTable) context.getViewRoot().findComponent(this.UI_TABLE_ID);

    oSelectedRowData = (MonitoringTemplateLibraryTableData) oTable.getSelectedRowData();
    if (oSelectedRowData != null) {
        templateName = oSelectedRowData.getTemplateName();
    }
    return templateName;
  }
  /**
   * Show the Import popup
   *
   *  @param popupFetchEvent
   */
  public void onImportPopupFetch(PopupFetchEvent popupFetchEvent) {
    s_log.debug("onImportPopupFetch start" );
    FacesContext context = FacesContext.getCurrentInstance();
    // The file input is looked up by its client id and cleared, so the popup reopens without the
    // previous choice.
    RichInputFile inputFile = (RichInputFile)context.getViewRoot().findComponent("import:import_id");
    //Reset the component so that subsequent import dialog show up empty.  
    if(inputFile != null){
      inputFile.resetValue();
      AdfUtil.addPartialTarget(inputFile);
    }
    // Clearing the model's stream keeps a file from an earlier validation from being imported when
    // the dialog is reopened.
    this.getModel().setImportFile(null);
    AdfUtil.addPartialTarget("import:popupImportDlg");
  }

  /**
   *  Action event to handle Import button
   *
   * @param e
   */
  public void importTemplate(ActionEvent e){
    s_log.debug("importMS start" );
    MonitoringTemplateLibraryPageModel pageModel = this.getPageModel();
    MonitoringTemplateLibraryModel model = this.getModel();
    //Clear the value so that next time import dialog is launched it does not fail w/ invalid character
    RichInputFile inputFile = (RichInputFile) AdfUtil.findComponent("import:import_id");
    if(inputFile != null){
      inputFile.resetValue();
      AdfUtil.addPartialTarget(inputFile);
    }
    // The name and stream were stored on the model by validateInputFile; the stream is passed to
    // the operation binding as "extraInfo".
    String fileName = model.getImportFileName();    
    InputStream fileInputStream = model.getImportFile();
    try{
      BindingContainer bindings = this.getBindingContainer();
      Locale locale = NLSUtil.getClientLocale();
      // The operation binding "importTemplateArchive" must be defined in the current binding
      // container; a null "mode" is passed explicitly.
      OperationBinding obValidateTempl = bindings.getOperationBinding("importTemplateArchive");
      obValidateTempl.getParamsMap().put("fileName", fileName);
      obValidateTempl.getParamsMap().put("extraInfo", fileInputStream);
      obValidateTempl.getParamsMap().put("locale", locale);
      obValidateTempl.getParamsMap().put("mode", null);
      obValidateTempl.execute();

      List errors = obValidateTempl.getErrors();
      if (!errors.isEmpty()) {
        // The binding gathers failures into a JboException. The first nested exception is rethrown
        // so that the typed catch blocks below can map it to its own message. If nothing is
        // nested, the JboException itself is rethrown.
        JboException jboEx = ((JboException)errors.get(0));
        Throwable exArray[] = jboEx.getExceptions();
        if (exArray != null && exArray.length > 0) {
          // The nested exception is thrown as a Throwable so that the typed catch clauses below
          // handle it; an exception thrown from one catch clause is not caught by a later clause
          // of the same try, so each mapped exception reaches the caller unchanged.
          throw exArray[0];
        }
        throw jboEx;
      }
      // The success message takes the file name as argument 0; the list is fetched again and the
      // table and count repainted so the imported template appears.
      String msg = MessageFormat.format(this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(),"IMPORT_SUCCESS_MSG"),new Object[]{fileName});
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "",
                                msg, true,
                                "emT:inlineMsgParentLayout");

      model.fetchTemplateLibraryList();
      AdfUtil.addPartialTarget("emT:panlCl:temTbl");
      AdfUtil.addPartialTarget("emT:panlCl:totalText");
    }catch(SQLException sqle){
       int errorCode = sqle.getErrorCode();
       // SQL error code 20776 is mapped to the same already-exists message as
       // DuplicateTemplateException and logged at info level; any other code becomes an internal
       // error logged at error level.
       if(errorCode == 20776){
         s_log.info("Error Importing template (Already Exist) -"+fileName+" - Error Code:- "+errorCode);
         throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage( "oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                                                                  "IMP_TEMP_ALREADY_EXISTS_ERR",
                                                                                  new Object[] {
                                                                                   fileName}), null, sqle);
       }else{
          s_log.error("SQLException Importing template -"+fileName+" - Error Code:- "+errorCode);
         throw new EMSystemException( MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
            "IMP_INTERNAL_ERROR", new Object[] {
            fileName
          }), null, sqle);         
       }
    }catch(UnsupportedMExtException meExp){
      // The message carries the file name and the template's metric extension names as arguments 0
      // and 1.
      s_log.info("UnsupportedMExtException Importing template UnsupportedMExtException-"+fileName);
      throw new EMApplicationException( MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
            "IMP_UNSUPPORTED_METRIC_EXTENSION", new Object[] {
            fileName,meExp.getTemplateMextNames()
              }), null, meExp);

    }catch(VersionMismatchException verExp){
       s_log.info("VersionMismatchException Importing template VersionMismatchException-"+fileName);
      // The message arguments are the file name, the template's version and the OMS version, in
      // that order.
      throw new EMApplicationException( MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
        "IMP_VERSION_MISMATCH", new Object[] {
        fileName,verExp.getTemplateVersion(),verExp.getOMSVersion()
          }), null, verExp);

    }catch(DuplicateTemplateException dupExp){
      s_log.info("Error Importing template DuplicateTemplateException-"+fileName);
      throw new EMApplicationException(MessageType.ERROR,new LocalizedMessage( "oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
          "IMP_TEMP_ALREADY_EXISTS_ERR",
          new Object[] {
          fileName}), null, dupExp);
    }catch(InsufficientPrivilegesException privExp){
      s_log.error("Error Importing template InsufficientPrivilegesException-"+fileName);
      // Both the summary and the detail use the same privilege message key, which takes no
      // arguments.
      throw new EMApplicationException(MessageType.ERROR,
          new oracle.sysman.emSDK.app.exception.LocalizedMessage( "oracle.sysman.eml.metrics.template.TemplateMsg",                                          
                                                                  "INSUFFICENT_CREATE_PRIV"),
          new oracle.sysman.emSDK.app.exception.LocalizedMessage( "oracle.sysman.eml.metrics.template.TemplateMsg",
                                                                  "INSUFFICENT_CREATE_PRIV"));    
    }catch (Throwable exp) {
      // Any remaining failure, including a JboException with no nested exceptions, is reported as
      // an internal import error that wraps the original cause.
      s_log.error("Error Importing template -"+fileName);      
      throw new EMSystemException( MessageType.ERROR, new LocalizedMessage("oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
          "IMP_INTERNAL_ERROR", new Object[] {
          fileName
        }), null, exp);
    }
    finally{
      // Runs on success and on every exception path, so the import dialog is always closed and its
      // file input reset.
      this.closeImportDialog(null);
    }
  }
  
  /**
   * Closes the Import dialog
   *
   * @param e
   */
  public void closeImportDialog(ActionEvent e){
    FacesContext context = FacesContext.getCurrentInstance();       
    RichPopup popup = null;
    // A null event, as passed by importTemplate and validateInputFile, finds the popup by its
    // client id; otherwise the popup is reached by going three parents up from the button that
    // fired the event.
    if(e == null){
      popup = (RichPopup)context.getViewRoot().findComponent("import:popupImportDlg");
    }else{      
      popup = (RichPopup) (e.getComponent().getParent().getParent().getParent());
    }
    //Reset the component otherwise subsequent launch of the Import dialog has invalid character msg
    RichInputFile inputFile = (RichInputFile)context.getViewRoot().findComponent("import:import_id");
    // The input is reset again here because this method is also called on its own from the
    // dialog's close button.
    if(inputFile != null){
      inputFile.resetValue();
      AdfUtil.addPartialTarget(inputFile);
    }
    popup.hide();
  }

  /**
   * Invoked on selecting a file for import.
   * Goal is to validate the file, extract warnings and store them on the view bean and trigger 
   * a re-render of the dialog to align warnings data.
   *
   * @param valueChangeEvent
   */
  public void validateInputFile(ValueChangeEvent valueChangeEvent) {
    RichInputFile inputFileComponent = (RichInputFile)valueChangeEvent.getComponent();
    
    UploadedFile file = (UploadedFile) valueChangeEvent.getNewValue();
    // The file name is null when no file was uploaded, which leads to the "no file" message in the
    // final else branch.
    String fileName = file != null ? file.getFilename() : null;
    boolean warningOccurred = false;
    boolean errorOccurred = false;
    List<TemplateComponentExportImportValidateMessage> validationMessages = null;
    if (file != null && file.getFilename() != null) {
        // The extension check is case-sensitive, so "a.xml" passes while "a.XML" is rejected and
        // the dialog is closed.
        if (!(fileName.endsWith(".xml") || fileName.endsWith(".zip"))) {
            String msg = this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "IMPORT_INVALID_FILE_TYPE");
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                      msg);
            this.closeImportDialog(null);
            return;
        }  
      // The OK button is repainted as soon as a file with an accepted extension is chosen.
      AdfUtil.addPartialTarget("import:importDiagOkBtn");
      try {
      // The first stream is only a presence check and is closed right away; later calls to
      // getInputStream give the streams used for the model and for validation.
      InputStream checkStream = file.getInputStream();
      if (checkStream == null) {
          String msg = this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "NO_FILE_IMPORT");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                                                   msg);
          this.closeImportDialog(null);
          return;
      }
      checkStream.close();
      // A zero-length upload shows the "no file" message but returns without closing the dialog,
      // unlike the other error paths here.
      if (file.getLength() == 0L) {
          String msg = this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "NO_FILE_IMPORT");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null,
                                                                  msg);
          return;
        }

          // A separate stream is stored on the model for importTemplate, while validation below
          // reads its own stream.
          this.getModel().setImportFile(file.getInputStream());
          this.getModel().setImportFileName(fileName);

   
          BindingContainer bindings = this.getBindingContainer();
          Locale locale = NLSUtil.getClientLocale();
          OperationBinding obValidateTempl = bindings.getOperationBinding("validateImportTemplateArchive");
          obValidateTempl.getParamsMap().put("fileName", fileName);
          // The validation stream is closed in the finally block even if execute throws.
          InputStream validateStream = file.getInputStream();
          obValidateTempl.getParamsMap().put("extraInfo", validateStream);
          obValidateTempl.getParamsMap().put("locale", locale);
          obValidateTempl.getParamsMap().put("mode", null);
          Object result;
          try {
            result = obValidateTempl.execute();
          } finally {
            validateStream.close();
          }
          List errors = obValidateTempl.getErrors();
          if (!errors.isEmpty()) {
            
            // Unlike importTemplate, the first binding error is thrown as is without unwrapping,
            // so it reaches the catch below and becomes an internal error.
            throw (Throwable)errors.get(0);
            
          }
          // The operation's result is cast to a list of validation messages; a null or empty list
          // leaves the stored warning and error text as it was.
          validationMessages = (List<TemplateComponentExportImportValidateMessage>)result; 

      //Extract validation warnings and errors out from the MT compatibility validation, if any.
      if(validationMessages != null && validationMessages.size() > 0 ){
        StringBuilder validationWarnings = new StringBuilder();
        StringBuilder validationErrors = new StringBuilder();
        
        // Each message goes to the warnings text when its type is WARNING and to the errors text
        // otherwise; for example a WARNING "a" and an ERROR "b" give warnings "a<br><br>", errors
        // "b<br><br>", and both flags true.
        for (TemplateComponentExportImportValidateMessage message : validationMessages){
          if (message.getMessageType().equals(TemplateComponentExportImportValidateMessage.MessageType.WARNING)){
            validationWarnings.append(message.getMessage()).append(lineBreak);
            warningOccurred = true;
          }else{
            validationErrors.append(message.getMessage()).append(lineBreak);
            errorOccurred = true;
          }
            
        }
        this.setImportWarnings(validationWarnings.toString());
        this.setImportErrors(validationErrors.toString());
      }
      //Update those values on the view bean, so they are accessible on the UI.
      this.setShowImportWarnings(warningOccurred);
      this.setShowImportErrors(errorOccurred);
      //Repaint dialog body when there are warnings or Ok button should be disabled
      AdfUtil.addPartialTarget("import:importDiagPG1");
      AdfUtil.addPartialTarget("import:importDiagPG3");
      AdfUtil.addPartialTarget("import:importDiagPG4");
    } catch (Throwable ioe) {
      // Every failure in the validation steps, including the stream checks, is logged and rethrown
      // as an internal import error that names the file.
      s_log.error("Error Importing template -"+fileName);      
      throw new EMSystemException( MessageType.ERROR,
                                    new LocalizedMessage("oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                                         "IMP_INTERNAL_ERROR", new Object[] {
                                                           fileName
                                                         }), null, ioe);
    }
    }else{
      // Reached when no file was uploaded or its name is null; shows the "no file" message and
      // closes the dialog.
      String msg = this.getPageModel().getResourceBundleMsg(MonitoringTemplateMsg.class.getName(), "NO_FILE_IMPORT");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, null, msg);
      this.closeImportDialog(null);
    }
  }

  /**
   * Returns an instance of the MonitoringTemplateLibrary Model 
   *
   * @return
   */
  private MonitoringTemplateLibraryModel getModel(){
      // The model is looked up by its view-scope name on every call and is not cached in a field.
      MonitoringTemplateLibraryModel model = (MonitoringTemplateLibraryModel)EMObjectUtil.getEMObject("viewScope.core_templ_library_Model");
    return model;
  }

  /**
   * Returns an instance of Page Model
   *
   * @return
   */
  private MonitoringTemplateLibraryPageModel getPageModel(){
      // The page model supplies resource bundle messages and the delete text, and is looked up by
      // name on every call like the library model.
      MonitoringTemplateLibraryPageModel model = (MonitoringTemplateLibraryPageModel)EMObjectUtil.getEMObject("viewScope.core_templ_library_pageModel");
    return model;
  }
  
  /**
   *  Action Event handler for confirmation "Ok" or "Cancel" events from the Unsaved data warning message.
   *
   * @param event
   */
  public void handleConfirmation(ActionEvent event){    
    
    // Only the component id "sdk_cnf_yes_id" triggers the breadcrumb navigation handling; any
    // other button does nothing here.
    if(event.getComponent().getId().equals("sdk_cnf_yes_id")){
     
      this.goToMntrStandards(event);
    }
  }
  
  /**
   * Returns the formated Delete message
   *
   * @return
   */
  public String getDeleteMsg() {
    MonitoringTemplateLibraryPageModel pageModel = this.getPageModel();

    // Expects a selected row; the page model builds the delete text from the row's template name.
    MonitoringTemplateLibraryTableData data = this.getSelectedRowData();
    String deleteMsg = pageModel.getPageDeleteMsg(data.getTemplateName());
    return deleteMsg;
  }

  /**
   * Event handler for table row selection event
   *
   * @param selEvent
   */
  public void processSelection(SelectionEvent selEvent) {
    // Selection and sort only repaint the toolbar; the model and the selection are left as they
    // are.
    handleButtonsAndMenu(false);
  }


  /**
   * Event handler for table sort event
   *
   * @param sortEvent
   */
  public void processSort(SortEvent sortEvent) {
    handleButtonsAndMenu(false);
  }

  /**
   * Helper method to refresh the Toolbar buttons and menus.
   *
   * @param flag
   */
  private void handleButtonsAndMenu(boolean flag) {
    // Repaints each toolbar button and menu by client id so their enabled state follows the
    // current selection; the flag argument does not change which components are repainted.
    AdfUtil.addPartialTarget("emT:panlCl:_applyToTargetButton");
    AdfUtil.addPartialTarget("emT:panlCl:_showDetailsButton");
    AdfUtil.addPartialTarget("emT:panlCl:_deleteButton");
    AdfUtil.addPartialTarget("emT:panlCl:_compareButton");
    AdfUtil.addPartialTarget("emT:panlCl:_msSyncMenu");
    AdfUtil.addPartialTarget("emT:panlCl:monitoringTemplateLibrary8");
    AdfUtil.addPartialTarget("emT:panlCl:monitoringTemplateLibrary7");
  }

  /**
   * Returns the data of the selected table row
   *
   * @return  the selected row data, or null if no row is selected
   */
  public MonitoringTemplateLibraryTableData getSelectedRowData(){
      MonitoringTemplateLibraryTableData data = null;
      FacesContext context = FacesContext.getCurrentInstance();
      RichTable oTable =
        (RichTable) context.getViewRoot().findComponent(this.UI_TABLE_ID);
      // Returns null when the table is not in the view root or when the selected key set is null
      // or empty; only then is the selected row data read.
      if(oTable != null ) {
          if((oTable.getSelectedRowKeys()!=null) && (oTable.getSelectedRowKeys().size()>0)){
            data = (MonitoringTemplateLibraryTableData) oTable.getSelectedRowData();
          }
      }
      
      return data;
  }

  /**
   * Returns the template library URL.
   *
   * @return
   */
  public String getTemplateLibrary(){
      return getAdfUrl("core-templ-library");
  }

  /**
   * Returns a ADF resolved url for the given pageName
   *
   * @param pageName
   * @return
   */
  private String getAdfUrl(String pageName) {   
      FacesContext facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest request =(HttpServletRequest)facesContext.getExternalContext().getRequest();
      // For example a context path "/em" and servlet path "/faces" with page "core-templ-library"
      // give "/em/faces/core-templ-library" before URLUtil builds the final URL.
      String servletPath = request.getContextPath() 
      + request.getServletPath() +"/";
      String genUrl = URLUtil.getURL(servletPath + pageName, null, null, true);
      return genUrl;
  }
  
  private void clearTableRowSelection() {
    FacesContext context = FacesContext.getCurrentInstance();
    RichTable oTable =
      (RichTable) context.getViewRoot().findComponent(this.UI_TABLE_ID);

    // Clears the table's selected key set in place; the table must exist in the current view root.
    oTable.getSelectedRowKeys().clear();
    
  }

  /**
   * Helper method to export a template archive zip file.
   *
   * @param context
   * @param out
   * @throws IOException
   */
  public void handleExport(FacesContext context, OutputStream out) throws IOException{
      MonitoringTemplateLibraryModel model = this.getModel();
      MonitoringTemplateLibraryTableData data = this.getSelectedRowData();
      String templateName = data.getTemplateName();
      String templateType = data.getApplicableTo();
      BindingContainer bindings = this.getBindingContainer();
      Locale locale = NLSUtil.getClientLocale();

      try{
          OperationBinding obExportTempl = bindings.getOperationBinding("exportTemplateArchive");

          // The operation binding writes the archive straight to the response stream, identified
          // by the template name and the target type it applies to.
          obExportTempl.getParamsMap().put("stdName", templateName);
          obExportTempl.getParamsMap().put("tgtType", templateType);
          obExportTempl.getParamsMap().put("opStream", out);
          obExportTempl.getParamsMap().put("locale", locale);

          obExportTempl.execute();
          // Binding errors only produce a generic error dialog; exceptions from execute are logged
          // and rethrown as an export internal error that names the template.
          if(obExportTempl.getErrors().size() != 0) {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "error", "error");
          }
      } catch (Exception e){
          s_log.error("Error Exporting template -"+data.getTemplateName()+":"+data.getApplicableTo(),e);
          throw new EMSystemException(MessageType.ERROR,
                                        new LocalizedMessage("oracle.sysman.core.templ.resource.MonitoringTemplateMsg",
                                                             "EXP_INTERNAL_ERROR", new Object[] {
                                                               data.getTemplateName()
                                                             }), null, e);
      }

      // The stream is flushed only when no exception was thrown above.
      out.flush();
  }

  /**
   * Returns true if any row is selected from the table.
   *
   * @return
   */
  public boolean isRowSelected() {
      // Follows getSelectedRowData, so an empty selection or a missing table both give false.
      return (this.getSelectedRowData() != null);
  }

  /**
   * Returns the template archive name for the selected table row
   *
   * @return
   */
  public String getExportFilename(){
      MonitoringTemplateLibraryTableData data = this.getSelectedRowData();
      // For example template "T1" applying to target type "host" gives "T1-host.zip"; a row must
      // be selected.
      String templateName = data.getTemplateName()+ "-" + data.getApplicableTo()+".zip";
      return templateName;
  }

  public void setImportWarnings(String importWarnings) {
    this.importWarnings = importWarnings;
  }

  public String getImportWarnings() {
    return importWarnings;
  }

  public void setImportErrors(String importErrors) {
    this.importErrors = importErrors;
  }

  public String getImportErrors() {
    return importErrors;
  }

  public void setShowImportWarnings(boolean showImportWarnings) {
    this.showImportWarnings = showImportWarnings;
  }

  public boolean isShowImportWarnings() {
    return showImportWarnings;
  }

  public void setShowImportErrors(boolean showImportErrors) {
    this.showImportErrors = showImportErrors;
  }

  public boolean isShowImportErrors() {
    return showImportErrors;
  }
  
  protected BindingContainer getBindingContainer() {
      // The named operation bindings used for validation, import and export must be defined in
      // this current bindings entry.
      return BindingContext.getCurrent().getCurrentBindingsEntry();
  }

  public void goToAdvancedSettings(ActionEvent ae) {
    s_log.debug("goToMntrStandards start");
    // Only clears the selection; the model's initialized flag is left unchanged here.
    clearTableRowSelection();
  }

  public boolean isOracleCertified(){
      // Returns true when no row is selected or the selected row's system flag is not 0; it is
      // false only for a selected row whose flag is 0.
      boolean isOct = true;
      MonitoringTemplateLibraryTableData data = this.getSelectedRowData();
      if(data != null && data.getIsSystem() == 0){
          isOct = false;
      }
      return isOct;
  }

  public boolean isTemplateEditable() {
    boolean isEditable = false;
    // Because isOracleCertified is true for an empty selection, the else branch only runs with a
    // selected row, so its data is not null there.
    if(isOracleCertified()){
        isEditable = false;
    }else{
    MonitoringTemplateLibraryTableData data = this.getSelectedRowData();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzSvc = sc.getEMAuthzService();
    // Edit rights are checked as the FULL_TEMPLATE privilege on the selected template's GUID
    // through the current security context.
    EMPermission emPerm = new EMPermission(data.getTemplateGuid(), FULL_TEMPLATE);

    
    isEditable = authzSvc.checkEMPermission(emPerm);
    }
  return isEditable;
  }

  public OperationStatus getOperationStatus() {
    // The operation status is read from the model on each call.
    return this.getModel().getOperationStatus();
  }
  
  
 
}
