/*
 * Backs a page where the user picks a datasource and one of its backups, then submits an
 * association or a refresh of this target against that backup. initializeData loads the service
 * info and then the associated datasource, or the list of available datasources when none is
 * associated, and wraps that list in a list-of-values model. The selection and carousel listeners
 * record the chosen datasource and the backup under the carousel cursor, and carouselButtonAction
 * turns them into a ProvisionInfo request. The text, style and enablement getters all read the
 * shared datasourceAssociated flag, selectedBackup and carouselSelection.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichCarousel;
import oracle.adf.view.rich.component.rich.data.RichListView;
import oracle.adf.view.rich.component.rich.input.RichInputListOfValues;
import oracle.adf.view.rich.component.rich.layout.RichPanelGroupLayout;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailHeader;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.component.rich.output.RichImage;
import oracle.adf.view.rich.component.rich.output.RichOutputFormatted;
import oracle.adf.view.rich.event.CarouselSpinEvent;
import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.adf.view.rich.model.ListOfValuesModel;
import oracle.sysman.db.cloudhomepage.DbcsHomepageUtil;
import oracle.sysman.db.cloudhomepage.model.CloudContainerInfo;
import oracle.sysman.db.cloudhomepage.model.Datasource;
import oracle.sysman.db.cloudhomepage.model.ProvisionInfo;
import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor;
import oracle.sysman.emSDK.pagemodel.lov.EMLovModel;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class DataManagementPageModel extends EMObject {
  private static final Logger s_log = Logger.getLogger (DataManagementPageModel.class);
  private List <Datasource.BackupCB> backupList;

  private SimpleDateFormat backupDateFormat;

  /**
   * Starts as an empty Datasource rather than null; initializeDatasource overwrites it with the
   * associated datasource, which may be null or have an empty name when none is associated.
   */
  private Datasource selectedDatasource = new Datasource();
  private List <Datasource> datasources;
  /**
   * The backup the target is associated with, or the one last submitted by carouselButtonAction.
   */
  private Datasource.BackupCB selectedBackup;
  /**
   * The backup under the carousel cursor, set by backupSpinListener and compared against
   * selectedBackup for styling and for disabling refresh.
   */
  private Datasource.BackupCB carouselSelection;

  private ListOfValuesModel datasourceLOVModel;
  /**
   * Set true by initializeDatasource when an associated datasource exists, and by
   * carouselButtonAction before it submits; header, button text, instructions and styles all
   * branch on it.
   */
  private boolean datasourceAssociated;
  private RichInputListOfValues lovBinding;
  private RichCarousel carouselBinding;
  private ResourceBundle bundle;
  private RichListView listBinding;
  private RichButton addDSBinding;
  private RichShowDetailHeader detailsBinding;

  private RichPopup popupBinding;
  private RichPopup refreshBinding;
  private boolean createSnapshot;
  private boolean createBackup;

  private CloudContainerInfo cloudContainerInfo;

  private RichPanelGroupLayout detailsPGL;
  private RichPanelGroupLayout carouselPGL;
  private RichPanelGroupLayout headInstrPGL;
  private RichPanelGroupLayout dsSubInstrOF;

  private RichOutputFormatted dsInstrOF;
  private RichImage warnImage;
  private boolean confirmAssociate;
  private String snapshotName;

  /**
   * Inline styles for the associated backup, for backups dated before it, and for all remaining
   * cases.
   */
  private static final String INLINE_STYLE_SELECTED_BACKUP = "background-color:#A2C4F5;";
  private static final String INLINE_STYLE_OLDER_BACKUP = "background-color:#C4C4C4;";
  private static final String INLINE_STYLE_NEWER_BACKUP = "background-color:#FFFFFF;";
  private ServiceInformation serviceInfo;


  @Override
  public void initializeData() {
    // The bundle must be set here before any text getter runs, and initializeDatasource must fill
    // datasources before initializeLOVModel wraps that list.
    bundle = DbcsHomePageUtil.getResourceBundle();

    String backupDatePattern = "MMM dd, yyyy HH:mm a z";
    this.backupDateFormat = new SimpleDateFormat(backupDatePattern);

    datasourceAssociated = false;
    // A failure to load service info is only printed, so datasource loading still runs with
    // serviceInfo left as it was.
    try {
      this.serviceInfo = DbcsHomePageUtil.getDbcsServiceInfo(getTargetName(), getTargetType());
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    initializeDatasource();


    initializeLOVModel();

    cloudContainerInfo = new CloudContainerInfo();
  }

  /**
   * Set true by initializeDatasource only when no datasource is associated and the available list
   * is null or empty.
   */
  private boolean datasourceEmpty;
  public void setDatasourceEmpty(boolean datasourceEmpty) {
    this.datasourceEmpty = datasourceEmpty;
  }

  public boolean isDatasourceEmpty() {
    return datasourceEmpty;
  }


  public void setServiceInfo(ServiceInformation serviceInfo) {
    this.serviceInfo = serviceInfo;
  }

  public ServiceInformation getServiceInfo() {
    return serviceInfo;
  }

  public void setDsSubInstrOF(RichPanelGroupLayout dsSubInstrOF) {
    this.dsSubInstrOF = dsSubInstrOF;
  }

  public RichPanelGroupLayout getDsSubInstrOF() {
    return dsSubInstrOF;
  }

  /**
   * Sent as the database password in the request built by carouselButtonAction.
   */
  private String dbSysPwd;

  public String getDbSysPwd() {
    return dbSysPwd;
  }

  public void setDbSysPwd(String dbSysPwd) {
    this.dbSysPwd = dbSysPwd;
  }

  public void setHeadInstrPGL(RichPanelGroupLayout headInstrPGL) {
    this.headInstrPGL = headInstrPGL;
  }

  public RichPanelGroupLayout getHeadInstrPGL() {
    return headInstrPGL;
  }

  public void setConfirmAssociate(boolean confirmAssociate) {
    this.confirmAssociate = confirmAssociate;
  }

  public boolean isConfirmAssociate() {
    return confirmAssociate;
  }

  public void setDsInstrOF(RichOutputFormatted dsInstrOF) {
    this.dsInstrOF = dsInstrOF;
  }

  public RichOutputFormatted getDsInstrOF() {
    return dsInstrOF;
  }

  public void setWarnImage(RichImage warnImage) {
    this.warnImage = warnImage;
  }

  public RichImage getWarnImage() {
    return warnImage;
  }

  public void setDetailsPGL(RichPanelGroupLayout detailsPGL) {
    this.detailsPGL = detailsPGL;
  }

  public RichPanelGroupLayout getDetailsPGL() {
    return detailsPGL;
  }

  public void setCarouselPGL(RichPanelGroupLayout carouselPGL) {
    this.carouselPGL = carouselPGL;
  }

  public RichPanelGroupLayout getCarouselPGL() {
    return carouselPGL;
  }

  public void setPopupBinding(RichPopup popupBinding) {
    this.popupBinding = popupBinding;
  }

  public RichPopup getPopupBinding() {
    return popupBinding;
  }


  public void setRefreshBinding(RichPopup refreshBinding) {
    this.refreshBinding = refreshBinding;
  }

  public RichPopup getRefreshBinding() {
    return refreshBinding;
  }

  public void setDetailsBinding(RichShowDetailHeader detailsBinding) {
    this.detailsBinding = detailsBinding;
  }

  public RichShowDetailHeader getDetailsBinding() {
    return detailsBinding;
  }

  public void setAddDSBinding(RichButton addDSBinding) {
    this.addDSBinding = addDSBinding;
  }

  public RichButton getAddDSBinding() {
    return addDSBinding;
  }

  public void setBackupList(List <Datasource.BackupCB> backupList) {
    this.backupList = backupList;
  }

  public List <Datasource.BackupCB> getBackupList() {
    return backupList;
  }

  public void setLovBinding(RichInputListOfValues lovBinding) {
    this.lovBinding = lovBinding;
  }

  public RichInputListOfValues getLovBinding() {
    return lovBinding;
  }

  public void setListBinding(RichListView listBinding) {
    this.listBinding = listBinding;
  }

  public RichListView getListBinding() {
    return listBinding;
  }

  public void setCarouselSelection(Datasource.BackupCB carouselSelection) {
    this.carouselSelection = carouselSelection;
  }

  public Datasource.BackupCB getCarouselSelection() {
    return carouselSelection;
  }

  public void setCarouselBinding(RichCarousel carouselBinding) {
    this.carouselBinding = carouselBinding;
  }

  public RichCarousel getCarouselBinding() {
    return carouselBinding;
  }

  public void setSelectedDatasource(Datasource selectedDatasource) {
    this.selectedDatasource = selectedDatasource;
  }

  public Datasource getSelectedDatasource() {
    return selectedDatasource;
  }

  public void setDatasources(List <Datasource> datasources) {
    this.datasources = datasources;
  }

  public List <Datasource> getDatasources() {
    return datasources;
  }

  public void setSelectedBackup(Datasource.BackupCB selectedBackup) {
    this.selectedBackup = selectedBackup;
  }

  public Datasource.BackupCB getSelectedBackup() {
    return selectedBackup;
  }

  /**
   * Builds three left-aligned columns bound to the name, description and parentDB properties over
   * the datasources list as it stands now; when a datasource is already associated that list was
   * never loaded and is null.
   */
  private void initializeLOVModel() {
    List <ColumnDescriptor> myColumnDescriptor = new ArrayList <ColumnDescriptor>();
    myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Datasource", "name"));
    myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Description","description"));
    myColumnDescriptor.add(new EMLovColumnDescriptor("left", "Parent", "parentDB"));
    datasourceLOVModel = new EMLovModel(this.datasources, myColumnDescriptor);
  }

  public void setDatasourceLOVModel(ListOfValuesModel datasourceLOVModel) {
    this.datasourceLOVModel = datasourceLOVModel;
  }

  /**
   * True only for a non-null name that is not blank after trimming, so the initial empty
   * Datasource counts as unselected.
   */
  public boolean isDatasourceSelected() {
    if (selectedDatasource != null && selectedDatasource.getName() != null &&
        !selectedDatasource.getName().trim().equals(""))
      return true;
    return false;
  }

  public void setDatasourceAssociated(boolean datasourceAssociated) {
    this.datasourceAssociated = datasourceAssociated;
  }

  public boolean isDatasourceAssociated() {
    return datasourceAssociated;
  }

  /**
   * Reads the selected keys from the list binding rather than from the event; each key in turn
   * becomes selectedDatasource, so with several keys the last one iterated wins.
   */
  public void datasourceSelectListener(SelectionEvent se) {
    if (se == null)
      return;
    RowKeySet rks = listBinding.getSelectedRowKeys();
    if (rks == null)
      return;
    
    Iterator i = rks.iterator();
    while (i.hasNext()) {
      listBinding.setRowKey(i.next());
      setSelectedDatasource((Datasource)listBinding.getRowData());
      //Removing failed backups from the tile
      Iterator<Datasource.BackupCB> bkpIt = this.selectedDatasource.getBackups().iterator();
      while(bkpIt.hasNext()) {
        Datasource.BackupCB n = bkpIt.next();
        if("Failed".equalsIgnoreCase(n.getStatus()))
          bkpIt.remove();
      }
    }
    
  }

  
  /**
   * Hides the selection popup and queues the instruction, details and carousel components for
   * partial re-render so they show the newly chosen datasource.
   */
  public void datasourceSelection(ActionEvent ae) {
    if (ae == null)
      return;
    FacesContext fc = FacesContext.getCurrentInstance();
    this.popupBinding.hide();
    if (this.selectedDatasource != null) {
      AdfUtil.addPartialTarget(dsInstrOF);
      AdfUtil.addPartialTarget(headInstrPGL);
      AdfUtil.addPartialTarget(detailsPGL);
      AdfUtil.addPartialTarget(carouselPGL);
      AdfUtil.addPartialTarget(detailsBinding);
      AdfUtil.addPartialTarget(carouselBinding);
    }

  }

  /**
   * Looser than isDatasourceSelected: a blank but non-null name still returns true.
   */
  public boolean isMoreInstr() {
    if (selectedDatasource != null && selectedDatasource.getName() != null)
      return true;
    return false;
  }


  public void setCloudContainerInfo(CloudContainerInfo cloudContainerInfo) {
    this.cloudContainerInfo = cloudContainerInfo;
  }

  public CloudContainerInfo getCloudContainerInfo() {
    return cloudContainerInfo;
  }

  public String getCarouselDialogHdr() {
    String hdr = null;
    if (this.datasourceAssociated) {
      hdr = bundle.getString("DBCS_DS_REFRESH_HDR");
    } else {
      hdr = bundle.getString("DBCS_DS_ASSOC_HDR");
    }

    return hdr;
  }

  public void setCreateSnapshot(boolean createSnapshot) {
    this.createSnapshot = createSnapshot;
  }

  public boolean isCreateSnapshot() {
    return createSnapshot;
  }

  public void setCreateBackup(boolean createBackup) {
    this.createBackup = createBackup;
  }

  public boolean isCreateBackup() {
    return createBackup;
  }


  /**
   * Generated lazily when unset or blank: the target name upper-cased in the US locale, then
   * "_SNAPSHOT_", then the current time in the MM_dd_yyyy_HH_mm_a pattern; target "db1" gives
   * "DB1_SNAPSHOT_" followed by that time. Once generated, the name is kept until setSnapshotName
   * replaces it.
   */
  public String getSnapshotName() {
    if (snapshotName == null || snapshotName.trim().equals("")) {
      String pattern = "MM_dd_yyyy_HH_mm_a";
      SimpleDateFormat sdf = new SimpleDateFormat(pattern);
      String dateString = sdf.format(new Date());
      this.snapshotName =
          this.getTargetName().toUpperCase(Locale.US) + "_SNAPSHOT_" + dateString;
    }
    return snapshotName;
  }

  public void setSnapshotName(String snapshotName) {
    this.snapshotName = snapshotName;
  }

  public ListOfValuesModel getDatasourceLOVModel() {
    return datasourceLOVModel;
  }

  /**
   * A carousel selection wins; otherwise the last element of the datasource's backup list is used,
   * and when that list is null or empty selectedBackup keeps its previous value.
   */
  public void carouselButtonAction() {
    if (carouselSelection != null)
      selectedBackup = carouselSelection;
    else if (selectedDatasource.getBackups() != null) {
      if (selectedDatasource.getBackups().size() > 0) {
        selectedBackup =
            selectedDatasource.getBackups().get(selectedDatasource.getBackups().size() - 1);
      }
    }

    // The flag is set before the association call and put back if that call fails.
    boolean wasAssociated = datasourceAssociated;
    if (!datasourceAssociated) {
      datasourceAssociated = true;
    }

    // The request carries the target name, the chosen backup's URN and name, the datasource id and
    // the sys password, plus fixed size and host work directory strings.
    ProvisionInfo info = new ProvisionInfo();
    info.setSourceServiceTargetName(this.getTargetName());
    info.setOssStorageBackupProfileUrn(this.selectedBackup.getUrn());
    info.setBackupName(this.selectedBackup.getName());
    info.setDatasourceId(this.selectedDatasource.getId());
    info.setDbcsDbSize("25GB");
    info.setDbcsDbPassword(this.getDbSysPwd());
    info.setDbcsHostWorkDir("/var/opt/oracle");
    try {
      DbcsHomePageUtil.associateDBCS(info);
    } catch (Exception e) {
      datasourceAssociated = wasAssociated;
      // The backup name is substituted with String.replace on the literal "{0}", not
      // MessageFormat, so quoting rules in the bundle text are not applied.
      String msg = bundle.getString("DBCS_ASSOC_ERROR");
      msg = msg.replace("{0}", selectedBackup.getName());
      DbcsHomePageUtil.showErrorMessage(msg);
      FacesContext fc = FacesContext.getCurrentInstance();
      // On failure only the refresh popup is hidden; no components are queued for re-render.
      this.refreshBinding.hide();
      return;
    }
    String msg = bundle.getString("DBCS_ASSOC_SUBMIT_MSG");
    msg = msg.replace("{0}", selectedBackup.getName());
    DbcsHomePageUtil.showConfirmMessage(msg);
    FacesContext fc = FacesContext.getCurrentInstance();
    // On success the popup closes and eight components are re-rendered so the new association
    // state shows.
    this.refreshBinding.hide();
    AdfUtil.addPartialTarget(detailsPGL);
    AdfUtil.addPartialTarget(carouselPGL);
    AdfUtil.addPartialTarget(dsSubInstrOF);
    AdfUtil.addPartialTarget(dsInstrOF);
    AdfUtil.addPartialTarget(headInstrPGL);
    AdfUtil.addPartialTarget(warnImage);
    AdfUtil.addPartialTarget(addDSBinding);
    AdfUtil.addPartialTarget(carouselBinding);

  }

  /**
   * When associated, n is the number of backups dated after the selected one: n == 0 gives the
   * on-latest text and 0 < n < size gives the refresh prompt. n == -1 (no selected backup) or n
   * equal to the list size returns an empty string. For example, with 5 backups and 2 dated later
   * than the selected one, n = 2 and the refresh prompt is shown.
   */
  public String getBackupInstr() {
    String instr = "";
    if (!datasourceAssociated)
      instr = bundle.getString("DBCS_ASSOCIATE_SEL_BACKUP");
    else {
      int n = getNoOfNewBackups();
      if (n > 0 && n < selectedDatasource.getBackups().size())
        instr = bundle.getString("DBCS_REFRESH_TO_NEW_BACKUP");
      if (n == 0)
        instr = bundle.getString("DBCS_ON_LATEST_BACKUP");
    }
    return instr;
  }

  /**
   * Returns -1 when no backup is selected. Otherwise it counts backups in selectedDatasource dated
   * strictly after the selected one, so a backup with the same date is not counted.
   */
  private int getNoOfNewBackups() {
    int n = -1;
    if (selectedBackup == null)
      return n;
    n = 0;
    for (Datasource.BackupCB b : selectedDatasource.getBackups()) {
      if (b.getBackupDate().after(selectedBackup.getBackupDate()))
        n++;
    }
    return n;
  }

  /**
   * The -1 returned when no backup is selected makes this false.
   */
  public boolean isOnLatestBackup() {
    if (getNoOfNewBackups() == 0)
      return true;
    return false;
  }


  /**
   * When not associated, shows the total backup count. When associated with a selected backup,
   * shows the count of newer backups, or the target name when there are none. When associated with
   * no selected backup, it returns an empty string.
   */
  public String getNumberOfBackups() {
    String txt = "";
    if (!datasourceAssociated)
      txt =
          MessageFormat.format(bundle.getString("DBCS_DS_NO_OF_BACKUPS"),
              "" + selectedDatasource.getBackups().size());
    else if (selectedBackup != null) {
      int futureBkps = getNoOfNewBackups();
      if (futureBkps > 0)
        txt =
            MessageFormat.format(bundle.getString("DBCS_DS_NO_OF_BACKUPS_1"), "" + futureBkps);
      else
        txt =
            MessageFormat.format(bundle.getString("DBCS_DS_NO_OF_BACKUPS_2"), "" + getTargetName());

    }
    return txt;
  }

  public String getCarouselButtonText() {
    if (datasourceAssociated)
      return bundle.getString("DBCS_REFRESH_DS_HDR");
    else
      return bundle.getString("DBCS_ASSOCIATE_DS_HDR");
  }

  /**
   * Disables the button only when the datasource is associated and the carousel item has the same
   * non-blank name as the selected backup; every other case leaves it enabled.
   */
  public boolean isDisableRefresh() {
    if (!datasourceAssociated)
      return false;
    if (getSelectedBackup() != null && getSelectedBackup().getName() != null &&
        !getSelectedBackup().getName().trim().equals("")) {
      if (carouselSelection != null && carouselSelection.getName() != null &&
          !carouselSelection.getName().trim().equals("")) {
        if (getSelectedBackup().getName().equals(carouselSelection.getName()))
          return true;
        else
          return false;
      } else
        return false;
    }
    return false;
  }

  public void backupSpinListener(CarouselSpinEvent se) {
    if (se == null)
      return;
    RichCarousel component = (RichCarousel)se.getSource();
    // Negative keys are ignored. The cursor moves to the new key only long enough to read that
    // row, then goes back to its previous key so the carousel's own row position is left
    // unchanged.
    int key = (Integer)se.getNewItemKey();
    if (key > -1) {
      Object oldRowKey = component.getRowKey();
      component.setRowKey(key);
      this.carouselSelection = (Datasource.BackupCB)component.getRowData();
      component.setRowKey(oldRowKey);
    }
  }

  /**
   * A missing or nameless associated datasource means nothing is associated, so the available list
   * is loaded instead. Otherwise each backup is styled against the associated backup.
   */
  private void initializeDatasource() {
    try {
      selectedDatasource =
          DbcsHomePageUtil.getAssociatedDatasource(this.getTargetName(), this.getTargetType());
      if (selectedDatasource == null ||
          DbcsHomepageUtil.isNullOrEmpty(selectedDatasource.getName())) {
        datasources = DbcsHomePageUtil.getAvailableDatasources();
      } else {
        datasourceAssociated = true;
        // A name match marks the associated backup as selected and not refreshable. An earlier
        // date marks a backup as older and not refreshable. Everything else, including a different
        // name with the same date, is newer and refreshable.
        for (Datasource.BackupCB b : selectedDatasource.getBackups()) {
          if (b.getName().equals(
              selectedDatasource.getAssociatedBackup().getName())) {
            selectedBackup = b;
            selectedBackup.setSelected(true);
            selectedBackup.setRefreshable(false);
            selectedBackup.setInlineStyle(INLINE_STYLE_SELECTED_BACKUP);
          } else if (b.getBackupDate().before(
              selectedDatasource.getAssociatedBackup().getBackupDate())) {
            b.setSelected(false);
            b.setRefreshable(false);
            b.setInlineStyle(INLINE_STYLE_OLDER_BACKUP);
          } else {
            b.setSelected(false);
            b.setRefreshable(true);
            b.setInlineStyle(INLINE_STYLE_NEWER_BACKUP);
          }
        }
        //Removing failed backups from the tile
        Iterator<Datasource.BackupCB> bkpIt = this.selectedDatasource.getBackups().iterator();
        while(bkpIt.hasNext()) {
          Datasource.BackupCB n = bkpIt.next();
          if("Failed".equalsIgnoreCase(n.getStatus()))
            bkpIt.remove();
        }        
      }

      // Only the unassociated path can set the empty flag, and it does so when the available list
      // is null or has no entries.
      if ((selectedDatasource == null || DbcsHomepageUtil.isNullOrEmpty(selectedDatasource.getName())) &&
          (datasources == null ||
           datasources.size() < 1)) {
        this.setDatasourceEmpty(true);
      }
    } catch (Exception e) {
     // Any exception is logged and swallowed, so fields keep whatever was assigned before the
     // failure; for example, datasources can remain null.
     s_log.severe("Error while getting datasource list: " + e.getLocalizedMessage(), e); 
    }
  }

  /**
   * The target name fills {0} in both messages; the associated message also gets the datasource
   * name as {1}.
   */
  public String getAssociateInstr() {
    String instr = null;
    if (!datasourceAssociated)
      instr =
          MessageFormat.format(bundle.getString("DBCS_ASSOCIATE_NO_DS_INSTR"), this.getTargetName());
    else
      instr =
          MessageFormat.format(bundle.getString("DBCS_ASSOCIATED_DS_INSTR"),
              this.getTargetName(),
              this.getSelectedDatasource().getName());
    return instr;
  }

  /**
   * Compares the selected backup with the carousel item: the same name gives the selected style,
   * and a selected backup dated after the item gives the older style. Every other case, including
   * equal dates with different names or a missing name on either side, gives the newer style.
   */
  public String getCarouselItemInlineStyle() {
    if (!datasourceAssociated)
      return INLINE_STYLE_NEWER_BACKUP;
    if (getSelectedBackup() != null && getSelectedBackup().getName() != null &&
        !getSelectedBackup().getName().trim().equals("")) {
      if (carouselSelection != null && carouselSelection.getName() != null &&
          !carouselSelection.getName().trim().equals("")) {
        if (getSelectedBackup().getName().equals(carouselSelection.getName()))
          return INLINE_STYLE_SELECTED_BACKUP;
        else if (getSelectedBackup().getBackupDate().after(carouselSelection.getBackupDate()))
          return INLINE_STYLE_OLDER_BACKUP;
        else if (getSelectedBackup().getBackupDate().before(carouselSelection.getBackupDate()))
          return INLINE_STYLE_NEWER_BACKUP;
        else
          return INLINE_STYLE_NEWER_BACKUP;
      } else
        return INLINE_STYLE_NEWER_BACKUP;
    }
    return INLINE_STYLE_NEWER_BACKUP;
  }

}
