/*
 * Holds the state behind a saved-patches page and loads it from PatchStoreService. initializeData,
 * run by the constructor, checks that the software library is configured, works out whether stale
 * patches exist or an upgrade job is already running, reads the upload privilege and turns the
 * patches found by the search criteria into indexed FlatPatch rows. When the library is not
 * configured it turns upload, delete and the query off instead. The rest holds component bindings
 * and uploaded files, maps Patch and FlatPatch lists both ways, reads selected rows back from the
 * bound table, and formats a localized running-job message.
 */
package oracle.sysman.core.patch.ui.swlib.pagemodel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputFile;
import oracle.adf.view.rich.component.rich.layout.RichPanelFormLayout;
import oracle.adf.view.rich.component.rich.nav.RichCommandToolbarButton;
import oracle.sysman.core.patch.ui.swlib.model.FlatPatch;
import oracle.sysman.core.patch.ui.swlib.utils.PatchStoreUtils;
import oracle.sysman.core.patch.uimodel.swlib.services.PatchStoreService;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.UploadedFile;

public class SavedPatchesPageModel extends EMObject {

  /**
   * Null until a configured initializeData run succeeds; an empty store result gives an immutable
   * empty list rather than null.
   */
  List<FlatPatch>                   listSavedPatches;

  private boolean                   isSwlibconfigured      = true;
  private boolean                   uploadPatchEnabled     = true;
  /**
   * Starts false and nothing in this class sets it true; only setDeletePatchEnabled can enable
   * deletion.
   */
  private boolean                   deletePatchEnabled     = false;
  private boolean                   queryRendered          = true;
  private boolean                   isShowSubPatch         = false;
  private String                    upgradePatchJobUrl     = null;
  private String                    upgradeJobRunningMsg   = null;
  
  private String                    baseQueryAttrName;
  private String                    baseQueryAttrValue;
  
  private boolean                   isStalePatchExist      = false;
  private boolean                   isUgpradeJobRunning    = false;

  private PatchSearchCriteria       patchSearchCriteria;

  private RichTable                 searchResultsTable;
  private RichCommandToolbarButton  deleteButton;
  private RichPopup                 uploadPatchPopup;
  private UploadedFile              patchZipFile;
  private UploadedFile              patchMetadataFile;
  private UploadedFile              cachePatchZipFile;
  private UploadedFile              cachePatchMetadataFile;
  private RichPanelFormLayout       uploadPatchPFL;
  private List<UploadedFile>        patchZipFileList;
  private List<RichInputFile>       mutiPartPatchRichInputFileList;
  private RichPopup                 busyPopup;
  /**
   * Empty until a PatchStoreException in initializeData replaces it.
   */
  private String                    errorMsg               = "";
  private RichPopup                 errorPopup;

public SavedPatchesPageModel() {
    initializeData();
  }

  /**
   * Runs from the constructor and can be called again to refresh; each step asks
   * PatchStoreService.getInstance() anew. Only PatchStoreException is caught, so any other
   * exception, such as one thrown while building a FlatPatch from a bad creation date, propagates.
   * Flags set before a throw keep their new values.
   */
  public void initializeData() {
    try {
      isSwlibconfigured = PatchStoreService.getInstance().isSWLibConfigured();

      if (isSwlibconfigured) {
        PatchStoreService patchService = PatchStoreService.getInstance();
        // Reset on every configured run so a repeat call does not keep an earlier running state.
        isUgpradeJobRunning = false;
        isStalePatchExist = patchService.isStalePatchExists();
        // A stale patch with a non-empty job exec id switches the page to running-job mode and
        // clears the stale flag, so both flags are never true after this block; with a null or
        // empty id, stale stays true and running stays false.
        if (isStalePatchExist) {
          String execId = patchService.getUpgradePatchJobExecId();
          if (execId != null && !execId.isEmpty()) {
            upgradePatchJobUrl = patchService.getAbsoluteJobUrl(execId);
            isUgpradeJobRunning = true;
            isStalePatchExist = false;
          }
        }
        
        uploadPatchEnabled = PatchStoreService.getInstance().hasUploadPatchPriv();
        // getPatchSearchCriteria builds the default criteria on its first call, reading
        // isShowSubPatch at that moment.
        List<Patch> patchList = PatchStoreService.getInstance().searchPatchesByCriteria(getPatchSearchCriteria());
        listSavedPatches = convertPatchListToFlatPatchList(patchList);

      }
      else {
        // listSavedPatches is left as it was, so on a first run it stays null.
        deletePatchEnabled = false;
        uploadPatchEnabled = false;
        queryRendered = false;
      }
    }
    catch (PatchStoreException e) {
      // This local shadows the errorMsg field; setErrorMsg is what stores it.
      String errorMsg = PatchStoreUtils.localErrorMsg(e);
      setErrorMsg(errorMsg);
      // When called from the constructor errorPopup is not bound yet, so only errorMsg is set.
      if (getErrorPopup() != null) {
        getErrorPopup().show(new RichPopup.PopupHints());
      }
    }
  }

  /**
   * Set runningUpgradeJob to local and clean the isStalePatchExist flag.
   * 
   */
  public void setRunningUpgradeJob(String upgradePatchJobUrl)
      throws PatchStoreException {
    // Puts the model in the same state initializeData reaches when it finds an upgrade job exec
    // id, but takes an already built URL instead of an id.
    isUgpradeJobRunning = true;
    isStalePatchExist = false;
    this.upgradePatchJobUrl = upgradePatchJobUrl;
  }

  /**
   * Preserves order; a FlatPatch built from a null Patch contributes a null element. Null or empty
   * input returns Collections.emptyList(), which is immutable, so callers must not add to the
   * result.
   */
  public List<Patch> convertFlatPatchListToPatchList(
      List<FlatPatch> flatPatchList) {

    if (flatPatchList == null || flatPatchList.isEmpty())
      return Collections.<Patch> emptyList();

    List<Patch> patchList = new ArrayList<Patch>();
    for (FlatPatch flatPatch : flatPatchList) {
      Patch patch = flatPatch.getPatch();
      patchList.add(patch);
    }

    return patchList;
  }

  /**
   * Indexes follow list position, so three patches get indexes 0, 1 and 2. A FlatPatch constructor
   * exception aborts the whole conversion. Null or empty input returns an immutable empty list.
   */
  public List<FlatPatch> convertPatchListToFlatPatchList(
      List<Patch> patchList) {

    if (patchList == null || patchList.isEmpty())
      return Collections.<FlatPatch> emptyList();

    List<FlatPatch> flatPatchList = new ArrayList<FlatPatch>();
    int i = 0;
    for (Patch patch : patchList) {
      FlatPatch flatPatch = new FlatPatch(patch);
      flatPatch.setIndex(i++);
      flatPatchList.add(flatPatch);
    }
    return flatPatchList;
  }

  /**
   * searchResultsTable must be bound before this is called. Each selected key is made the table's
   * current row to read its FlatPatch, so afterwards the current row is the last key iterated.
   * Null row data is skipped, and an empty list is returned when nothing is selected.
   */
  public List<FlatPatch> getSelectedPatches() {

    List<FlatPatch> selectedPatchesList = new ArrayList<FlatPatch>();

    RichTable searchResultsTable = getSearchResultsTable();
    RowKeySet rs = searchResultsTable.getSelectedRowKeys();
    if (rs == null || rs.isEmpty())
      return (selectedPatchesList);

    Iterator it = rs.iterator();

    while (it.hasNext()) {
      searchResultsTable.setRowKey(it.next());
      FlatPatch patch = (FlatPatch) searchResultsTable.getRowData();
      if (patch != null)
        selectedPatchesList.add(patch);
    }
    return selectedPatchesList;
  }

  /**
   * Drops the list reference only; the input components keep their values.
   * cleanPatchZipFileRowValuse does the opposite: it clears each value but keeps the list.
   */
  public void cleanMutiPartPatchZipFileRows() {
    mutiPartPatchRichInputFileList = null;
  }

  public void cleanPatchZipFileRowValuse() {
    if (mutiPartPatchRichInputFileList == null
        || mutiPartPatchRichInputFileList.isEmpty())
      return;

    for (RichInputFile richInputFile : mutiPartPatchRichInputFileList)
      richInputFile.setValue(null);

  }

  /**
   * Clears only the default pair; the cache file fields are left as they are.
   */
  public void cleanDefaultPatchZipAndPatchMetadataValues() {
    patchZipFile = null;
    patchMetadataFile = null;
  }

  public boolean isShowSubPatch() {
    return isShowSubPatch;
  }

  public void setIsShowSubPatch(boolean isShowSubPatch) {
    this.isShowSubPatch = isShowSubPatch;
  }

  /**
   * Returns true when the software library is configured, the same flag initializeData stored.
   */
  public boolean isSwlibNotConfiguredMsgEnabled() {
    return isSwlibconfigured;
  }

  public void setListSavedPatches(List<FlatPatch> listSavedPatches) {
    this.listSavedPatches = listSavedPatches;
  }

  public List<FlatPatch> getListSavedPatches() {
    return listSavedPatches;
  }

  public void setDeletePatchEnabled(boolean deletePatchEnabled) {
    this.deletePatchEnabled = deletePatchEnabled;
  }

  public boolean isDeletePatchEnabled() {
    return deletePatchEnabled;
  }

  public void setUploadPatchEnabled(boolean uploadPatchEnabled) {
    this.uploadPatchEnabled = uploadPatchEnabled;
  }

  public boolean isUploadPatchEnabled() {
    return uploadPatchEnabled;
  }

  public void setPatchSearchCriteria(PatchSearchCriteria patchSearchCriteria) {
    this.patchSearchCriteria = patchSearchCriteria;
  }

  /**
   * Created once with three empty strings. isShowSubPatch is read only at creation, so a later
   * setIsShowSubPatch has no effect until setPatchSearchCriteria(null) forces a rebuild.
   */
  public PatchSearchCriteria getPatchSearchCriteria() {
    if (patchSearchCriteria == null) {
      patchSearchCriteria = new PatchSearchCriteria("", "", "");

      // Include sub-patches only when they are to be shown
      if (isShowSubPatch) {
        patchSearchCriteria.setIncludeSubPatch(true);
      }
      else {
        patchSearchCriteria.setIncludeSubPatch(false);
      }
    }
    return patchSearchCriteria;
  }

  public void setSearchResultsTable(RichTable searchResultsTable) {
    this.searchResultsTable = searchResultsTable;
  }

  public RichTable getSearchResultsTable() {
    return searchResultsTable;
  }

  public void setDeleteButton(RichCommandToolbarButton deleteButton) {
    this.deleteButton = deleteButton;
  }

  public RichCommandToolbarButton getDeleteButton() {
    return deleteButton;
  }

  public void setPatchZipFile(UploadedFile patchZipFile) {
    this.patchZipFile = patchZipFile;
  }

  public UploadedFile getPatchZipFile() {
    return patchZipFile;
  }

  public void setPatchMetadataFile(UploadedFile patchMetadataFile) {
    this.patchMetadataFile = patchMetadataFile;
  }

  public UploadedFile getPatchMetadataFile() {
    return patchMetadataFile;
  }

  public void setUploadPatchPopup(RichPopup uploadPatchPopup) {
    this.uploadPatchPopup = uploadPatchPopup;
  }

  public RichPopup getUploadPatchPopup() {
    return uploadPatchPopup;
  }

  public void setCachePatchZipFile(UploadedFile cachePatchZipFile) {
    this.cachePatchZipFile = cachePatchZipFile;
  }

  public UploadedFile getCachePatchZipFile() {
    return cachePatchZipFile;
  }

  public void setCachePatchMetadataFile(UploadedFile cachePatchMetadataFile) {
    this.cachePatchMetadataFile = cachePatchMetadataFile;
  }

  public UploadedFile getCachePatchMetadataFile() {
    return cachePatchMetadataFile;
  }

  public void setUploadPatchPFL(RichPanelFormLayout uploadPatchPFL) {
    this.uploadPatchPFL = uploadPatchPFL;
  }

  public RichPanelFormLayout getUploadPatchPFL() {
    return uploadPatchPFL;
  }

  public void setPatchZipFileList(List<UploadedFile> patchZipFileList) {
    this.patchZipFileList = patchZipFileList;
  }

  public List<UploadedFile> getPatchZipFileList() {
    return patchZipFileList;
  }

  public void setMutiPartPatchRichInputFileList(
      List<RichInputFile> mutiPartPatchRichInputFileList) {
    this.mutiPartPatchRichInputFileList = mutiPartPatchRichInputFileList;
  }

  public List<RichInputFile> getMutiPartPatchRichInputFileList() {
    return mutiPartPatchRichInputFileList;
  }

  public void setBusyPopup(RichPopup busyPopup) {
    this.busyPopup = busyPopup;
  }

  public RichPopup getBusyPopup() {
    return busyPopup;
  }

  public void setBaseQueryAttrName(String baseQueryAttrName) {
    this.baseQueryAttrName = baseQueryAttrName;
  }

  public String getBaseQueryAttrName() {
    return baseQueryAttrName;
  }

  public void setBaseQueryAttrValue(String baseQueryAttrValue) {
    this.baseQueryAttrValue = baseQueryAttrValue;
  }

  public String getBaseQueryAttrValue() {
    return baseQueryAttrValue;
  }

  public void setErrorPopup(RichPopup errorPopup) {
    this.errorPopup = errorPopup;
  }

  public RichPopup getErrorPopup() {
    return errorPopup;
  }

  public void setErrorMsg(String errorMsg) {
    this.errorMsg = errorMsg;
  }

  public String getErrorMsg() {
    return errorMsg;
  }

  public void setQueryRendered(boolean queryRendered) {
    this.queryRendered = queryRendered;
  }

  public boolean isQueryRendered() {
    return queryRendered;
  }

  public void setUpgradeJobRunningMsg(String upgradeJobRunningMsg) {
    this.upgradeJobRunningMsg = upgradeJobRunningMsg;
  }
  /**
   * Rebuilt on every call from UPGRADE_PATCH_JOB_INFO_MSG in the client locale, with
   * upgradePatchJobUrl as its argument, so a value given to setUpgradeJobRunningMsg is overwritten
   * on the next read.
   */
  public String getUpgradeJobRunningMsg() {
    Object[] parms = { upgradePatchJobUrl };
    upgradeJobRunningMsg = PatchStoreUtils.getFormattedString("oracle.sysman.core.patch.ui.swlib.resource.CorePatchSwlibUiMsg", "UPGRADE_PATCH_JOB_INFO_MSG", parms, AdfUtil
      .getClientLocale());
    return upgradeJobRunningMsg;
  }

  /**
   * Neither this nor setIsStalePatchExist adjusts the other flag, unlike initializeData and
   * setRunningUpgradeJob.
   */
  public void setIsUgpradeJobRunning(boolean isUgpradeJobRunning) {
    this.isUgpradeJobRunning = isUgpradeJobRunning;
  }

  public boolean isIsUgpradeJobRunning() {
    return isUgpradeJobRunning;
  }

  public void setIsStalePatchExist(boolean isStalePatchExist) {
    this.isStalePatchExist = isStalePatchExist;
  }

  public boolean isIsStalePatchExist() {
    return isStalePatchExist;
  }


}
