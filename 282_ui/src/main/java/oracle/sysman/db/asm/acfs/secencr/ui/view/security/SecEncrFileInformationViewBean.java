/*
 * Backs a page where the user picks files through a browser dialog, keeps them in the view-scoped
 * model's selected-file list, and fetches either security or encryption details for them.
 * actionAddFiles checks host credentials and opens the browser. processFileReturn turns the maps
 * the dialog returns into file entries and appends them to the list. removeFiles drops entries,
 * and showFileInfo asks the service for details in the mode the page model reports. The model and
 * page model are looked up again from view-scope EL expressions on every call, so all state lives
 * in those view-scoped beans.
 */
package oracle.sysman.db.asm.acfs.secencr.ui.view.security;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.faces.event.ActionEvent;

import oracle.sysman.db.asm.acfs.secencr.model.RemoteCommandResult;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrModel;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrService;
import oracle.sysman.db.asm.acfs.secencr.model.SecEncrUtil;
import oracle.sysman.db.asm.acfs.secencr.model.realms.RealmFileModel;
import oracle.sysman.db.asm.acfs.secencr.model.security.SecEncrFileInformation;
import oracle.sysman.db.asm.acfs.secencr.ui.pagemodel.security.SecEncrFileInformationPageModel;
import oracle.sysman.db.asm.acfs.secencr.ui.view.SecEncrBaseViewBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

public class SecEncrFileInformationViewBean extends SecEncrBaseViewBean {

  /**
   * EL expression that getModel resolves; the model bean lives in view scope, so the selected-file
   * list persists across requests made from the same view.
   */
  protected static String FILE_OPS_MODEL =
    "#{viewScope.db_asmacfssecencr_file_information_model}";

  protected static String FILE_OPS_PAGE_MODEL =
    "#{viewScope.db_asmacfssecencr_file_information_page_model}";

  /**
   * Exposed only through its getter and setter; processFileReturn reads the dialog result from the
   * ReturnEvent, not from here.
   */
  private ArrayList<Map> returnValueFileBrowser;

  /**
   * Navigation outcome with the ADF "dialog:" prefix, so the framework opens the target as a
   * dialog whose result comes back through a ReturnEvent.
   */
  private final String LAUNCH_FILE_BROWSER = "dialog:launchFileinfobrowser";
  private final String SHOW_HOST_CREDS_DIALOG_ACTION =
    "dialog:showHostCredsRegion_fileInfo";


  @Override
  public SecEncrFileInformation getModel() {
    return (SecEncrFileInformation) AdfUtil.evaluateExpression(FILE_OPS_MODEL,
                                                               SecEncrFileInformation.class);
  }

  @Override
  public SecEncrFileInformationPageModel getPageModel() {
    return (SecEncrFileInformationPageModel) AdfUtil.evaluateExpression(FILE_OPS_PAGE_MODEL,
                                                                        SecEncrFileInformationPageModel.class);
  }

  /**
   * Returning null keeps JSF on the current page with the error shown; only a passing credential
   * check yields the outcome that opens the file browser.
   */
  public String actionAddFiles() {
    if (!validateShowCreds()) {
      addErrorMessage(null, getPageModel().getUIBundle().getString("ERROR"),
                      getPageModel().getUIBundle().getString("FILE_BROWSE_CRED_DESC"));
      return null;
    }
    return LAUNCH_FILE_BROWSER;
  }

  /**
   * Each returned map is read for "name", "path" and "isDirectory", cast to String, String and
   * Boolean, so a value of another type throws ClassCastException. New entries are appended after
   * existing ones with no duplicate check. A null return value leaves the list untouched and skips
   * the table refresh.
   */
  public void processFileReturn(ReturnEvent event) {
    SecEncrFileInformation model = getModel();
    SecEncrFileInformationPageModel pageModel = getPageModel();
    List<RealmFileModel> fileObjects = model.getSelectedFiles();
    List<Map> lFilesList = (ArrayList<Map>) event.getReturnValue();
    if (lFilesList == null)
      return;
    for (Map m : lFilesList) {
      RealmFileModel file = new RealmFileModel();
      file.setCommonData(model.getCommonData());
      file.setFileName((String) m.get("name"));
      file.setFilePath((String) m.get("path"));
      file.setDirectory((Boolean) m.get("isDirectory"));
      fileObjects.add(file);
    }
    RequestContext adfContext = RequestContext.getCurrentInstance();
    // Registers the file list table as a partial target so that only it re-renders to show the
    // appended rows.
    adfContext.addPartialTarget((pageModel.getComponentListTable()));
  }

  /**
   * Removal uses List.remove(Object), so it matches by equals and removes only the first equal
   * entry for each selection. An empty or null selection is a no-op, and no partial refresh is
   * requested here.
   */
  public void removeFiles(ActionEvent event) {
    // remove the selected entries from the file list
    List<SecEncrModel> currentSelections =
      getPageModel().getSelectedComponents();
    if (currentSelections == null || currentSelections.isEmpty())
      return;
    List<RealmFileModel> fileObjects = getModel().getSelectedFiles();
    for (SecEncrModel removedFile : currentSelections) {
      fileObjects.remove(removedFile);
    }
  }

  public void showFileInfo(ActionEvent event) {
    SecEncrFileInformation model = getModel();
    SecEncrFileInformationPageModel pageModel = getPageModel();
    List<RealmFileModel> selectedFiles = model.getSelectedFiles();
    // An invalid selected list stops the method before any service call, so the earlier results
    // table is left as it was.
    if (!SecEncrUtil.isValidList(selectedFiles)) {
      addErrorMessage(null, getPageModel().getUIBundle().getString("ERROR"),
                      getPageModel().getUIBundle().getString("FILE_INFO_SELECT_MSG"));
      return;
    }
    // Only security mode needs the security administrator password; encryption mode goes ahead
    // without it.
    if (pageModel.isSecurityMode() &&
        !SecEncrUtil.isValidString(getModel().getSecAdminPwd())) {
      addErrorMessage(null, getPageModel().getUIBundle().getString("ERROR"),
                      getPageModel().getUIBundle().getString("SEC_ADMIN_PASSWD_REQUIRED"));
      return;
    }
    //Reset the file information table
    model.setSelectedFileInformation(new ArrayList<RealmFileModel>());
    Map<String, RealmFileModel> lResults = null;
    Map<String, Object> lReturnMap = null;
    if (getPageModel().isSecurityMode())
      lReturnMap =
          SecEncrService.getFileSecurityInformation(model, selectedFiles);
    else
      lReturnMap =
          SecEncrService.getFileEncryptionInformation(model, selectedFiles);
    // "ERROR" is checked first, so if both keys are present the "FILE_INFO" results are ignored
    // and the table stays empty.
    if (lReturnMap.get("ERROR") != null) {
      RemoteCommandResult result = (RemoteCommandResult) lReturnMap.get("ERROR");
      String message = "";
      if (getPageModel().isSecurityMode()) {
        message =
            MessageFormat.format(pageModel.getUIBundle().getString("ERROR_GETTING_FILE_SEC_INFO"),
                                 result.getPrintableCommandOutput());
      } else {
        message =
            MessageFormat.format(pageModel.getUIBundle().getString("ERROR_GETTING_FILE_ENCR_INFO"),
                                 result.getPrintableCommandOutput());
      }
      addWarningMessage(null,
                        pageModel.getUIBundle().getString("WARNING"),
                        message);
    } else if (lReturnMap.get("FILE_INFO") != null) {
      lResults = (Map<String, RealmFileModel>) lReturnMap.get("FILE_INFO");
    }

    //Iterate across the selected files and populate the details from the
    //results.
    for (RealmFileModel file : selectedFiles) {
      if (lResults != null)
        model.getSelectedFileInformation().add(lResults.get(file.getFullName()));
    }
    RequestContext adfContext = RequestContext.getCurrentInstance();
    adfContext.addPartialTarget((getPageModel().getFileResultsTable()));
  }

  public void setReturnValueFileBrowser(ArrayList<Map> returnValueFileBrowser) {
    this.returnValueFileBrowser = returnValueFileBrowser;
  }

  public ArrayList<Map> getReturnValueFileBrowser() {
    return returnValueFileBrowser;
  }

  @Override
  public String getShowHostCredsDialogAction() {
    return SHOW_HOST_CREDS_DIALOG_ACTION;
  }

}
