/*
 * Backs a page that encrypts, decrypts or rekeys a list of files chosen from a file browser. It
 * holds no model state of its own: every getter call re-resolves the file model and the page model
 * from view scope. The user builds the list by adding entries from the browser's return event and
 * removing table selections. The page model's encrypting, decrypting and rekeying flags are then
 * checked in that order by validatePage, generateCommand and executeCommand to pick the message
 * key, the command to show and the service call to run.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.encryption;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.encryption.FileEncryptionOperationsModel;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.encryption.FileEncryptionOperationsPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class FileEncryptionOperationsViewBean extends SecEncrBaseViewBean
{
   /**
    * Both expressions name view-scoped beans, so the file list survives postbacks on the same view
    * but is lost when the user leaves it.
    */
   protected static String FILE_OPS_MODEL = "#{viewScope.db_asmacfssecencr_file_operations_model}";
   protected static String FILE_OPS_PAGE_MODEL = "#{viewScope.db_asmacfssecencr_file_operations_page_model}";
   /**
    * In ADF, an outcome with the "dialog:" prefix opens its target in a dialog instead of
    * navigating the page.
    */
   private final String    LAUNCH_FILE_BROWSER = "dialog:launchFilebrowser";

   /**
    * Navigation outcome returned by getDefaultOkAction.
    */
   private final String    OK_ACTION = "goto_db-asm-acfs-secencr-encrOverview";
   private final String    SHOW_HOST_CREDS_DIALOG_ACTION = "dialog:launchHostCredsRegion_fileops";
   
   @Override
   public FileEncryptionOperationsModel getModel()
   {
      return (FileEncryptionOperationsModel)AdfUtil.evaluateExpression(FILE_OPS_MODEL,
                                                                       FileEncryptionOperationsModel.class);
   }

   @Override
   public FileEncryptionOperationsPageModel getPageModel()
   {
      return (FileEncryptionOperationsPageModel)AdfUtil.evaluateExpression(FILE_OPS_PAGE_MODEL,
                                                                           FileEncryptionOperationsPageModel.class);
   }
   
   /**
    * Action on 'Add' file button
    * @return the file browser dialog outcome, or null if host credentials are not valid
    */
   public String actionAddFiles()
   {             
      // The file browser needs valid host credentials. On failure an error is queued and a null
      // outcome keeps the user on this page.
      if (!validateShowCreds())
      {
         addErrorMessage(null,
                 getPageModel().getUIBundle().getString("ERROR"),
                 getPageModel().getUIBundle().getString("FILE_BROWSE_CRED_DESC")); 
         return null;
      }      
      return LAUNCH_FILE_BROWSER;   
   }
   

   
   /**
    * This method processes the return event from file browser which has file names and paths.
    * 
    * @param event File Names and File Paths are sent back on this event as an ArrayList of Maps
    */
   public void processFileReturn(ReturnEvent event)
   {
      FileEncryptionOperationsModel model = getModel();
      FileEncryptionOperationsPageModel pageModel = getPageModel();
      List<RealmFileModel> fileObjects = model.getFileObjects();
      
      // The browser returns an ArrayList of Maps keyed by "name", "path" and "isDirectory". A
      // return value of any other type fails this cast.
      List<Map> selectedFiles = (ArrayList)event.getReturnValue();
      
      //null selectedFiles means nothing was returned from the filebrowser dialogbox 
      if(selectedFiles==null)
         return;
      // Each map becomes a new RealmFileModel that shares the page model's common data. There is
      // no duplicate check, so a file picked twice is listed twice.
      for (Map selectedFile: selectedFiles)
      {
         RealmFileModel fileModel = new RealmFileModel();
         fileModel.setCommonData(model.getCommonData());
         fileModel.setFileName((String)selectedFile.get("name"));
         fileModel.setFilePath((String)selectedFile.get("path"));
         fileModel.setDirectory((Boolean)selectedFile.get("isDirectory"));
         fileObjects.add(fileModel);
      }
       // Re-renders only the file table, so the new rows appear without a full page refresh.
       RequestContext adfContext = RequestContext.getCurrentInstance(); 
       adfContext.addPartialTarget(pageModel.getComponentListTable());
   }
   
   /**
    * This method removes the selected files from the list
    * of file objects
    *  
    * @param event component event
    */
   public void removeFiles(ActionEvent event)
   {
      // The table selection is read from the page model. An empty or null selection changes
      // nothing.
      List<SecEncrModel> currentSelections = this.getPageModel().getSelectedComponents();
      if (currentSelections != null && !currentSelections.isEmpty())
      {         
         List<RealmFileModel> fileObjects = this.getModel().getFileObjects();     
         // List.remove(Object) matches by equals and drops only the first match for each selected
         // row.
         for (SecEncrModel removedFile: currentSelections)
            fileObjects.remove(removedFile);
      }
   }
          
   @Override
   public void generateCommand()
   {
      FileEncryptionOperationsModel model = this.getModel();
      FileEncryptionOperationsPageModel pageModel = this.getPageModel();
      
      // The flags are tested in a fixed order, so encrypting wins over decrypting and decrypting
      // wins over rekeying. If no flag is set, no command is stored.
      if (pageModel.isEncryptingFile())
      {
         
         this.setCommand(SecEncrService.generateEncryptFilesCommand(model));
         
      }
      else if (pageModel.isDecryptingFile())
         this.setCommand(SecEncrService.generateDecryptFilesCommand(model));
      else if (pageModel.isRekeyingFile())
         this.setCommand(SecEncrService.generateRekeyFilesCommand(model));
   }
   
   @Override
   public void executeCommand()
   {
     FileEncryptionOperationsModel model = this.getModel();
     FileEncryptionOperationsPageModel pageModel = this.getPageModel();
     RemoteCommandResult result = null;
     
     if (pageModel.isEncryptingFile())
      result = SecEncrService.encryptFiles(model);
     else if (pageModel.isDecryptingFile())
       result = SecEncrService.decryptFiles(model);
     else if (pageModel.isRekeyingFile())
     {
       result = SecEncrService.rekeyFiles(model);
     }
     
     ResourceBundle bundle = pageModel.getUIBundle();
     String message = null;
     // Only exit code 0 counts as success. Any other code selects a failure message.
     boolean success = (result.getExitCode() == 0);
     
     if (success)
     {
       if (pageModel.isEncryptingFile())
         message = bundle.getString("ENCRYPT_FILE_SUCCESS_MSG");
       else if (pageModel.isDecryptingFile())
         message = bundle.getString("DECRYPT_FILE_SUCCESS_MSG");
       else if (pageModel.isRekeyingFile())
         message = bundle.getString("REKEY_FILE_SUCCESS_MSG"); 
     }
     else if (pageModel.isEncryptingFile())
         message = MessageFormat.format(bundle
                 .getString("ENCRYPT_FILE_FAILURE_MSG"), result
                 .getPrintableCommandOutput());
     else if (pageModel.isDecryptingFile())
         message = MessageFormat.format(bundle
                 .getString("DECRYPT_FILE_FAILURE_MSG"), result
                 .getPrintableCommandOutput());
     else if (pageModel.isRekeyingFile())
       message = MessageFormat.format(bundle
       .getString("REKEY_FILE_FAILURE_MSG"), result
       .getPrintableCommandOutput());
      
      // The outcome is handed back through the base class setters rather than returned.
      this.setSuccess(success);
      this.setMessage(message);
   }
   
   @Override
   protected boolean validatePage()
   {
      FileEncryptionOperationsModel model = this.getModel();
      FileEncryptionOperationsPageModel pageModel = this.getPageModel();
      
      // If the file list is not accepted by isValidList, the message for the current operation is
      // set and false is returned. A plain setMessage call is used here, not addErrorMessage.
      if (!SecEncrUtil.isValidList(model.getFileObjects()))
      {
         if (pageModel.isEncryptingFile())
            this.setMessage(pageModel.getUIBundle().getString("ENCRYPT_FILE_SELECT_MSG"));
         else if (pageModel.isDecryptingFile())
            this.setMessage(pageModel.getUIBundle().getString("DECRYPT_FILE_SELECT_MSG"));
         else if (pageModel.isRekeyingFile())
            this.setMessage(pageModel.getUIBundle().getString("REKEY_FILE_SELECT_MSG"));     
         
         return false;
      }
      return true;
   }
   
   @Override
   public String getDefaultOkAction()
   {      
     return OK_ACTION;
   }

   @Override
   public String getShowHostCredsDialogAction()
   {
    return SHOW_HOST_CREDS_DIALOG_ACTION;
   }
}
