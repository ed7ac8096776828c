/*
 * Backs a page that lists a database service's snapshots and the snap clones made from them, and
 * lets the user create or delete snapshots through popups. initializeData must run first: it loads
 * the resource bundle the delete messages read, the source service info whose service name goes
 * into create requests, and the snapshot list that the snapshot counts, default snapshot name and
 * enable flags derive from. populateCloneServices turns each cloned service of each snapshot into
 * a CloneDetails row. Failures are logged or shown as page messages rather than thrown.
 */
package oracle.sysman.db.cloudhomepage.ui.regions;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.sysman.db.cloudhomepage.model.Backup;
import oracle.sysman.db.cloudhomepage.model.CloneDetails;
import oracle.sysman.db.cloudhomepage.model.DatabaseServiceInfo;
import oracle.sysman.db.cloudhomepage.model.ProvisionInfo;
import oracle.sysman.db.cloudhomepage.model.ServiceInformation;
import oracle.sysman.db.cloudhomepage.model.SnapshotInfo;
import oracle.sysman.db.cloudhomepage.ui.DbcsHomePageUtil;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CloneDatabasePageModel extends EMObject {
  private static Logger s_log = Logger.getLogger(CloneDatabasePageModel.class);

  private Boolean thumbnailView = false;
  private List<CloneDetails> cloneDetailList;
  private List<Backup> snapshots;
  private String targetGuid;
  /**
   * Set only through setTotalCloneCount; no method here computes it.
   */
  private int totalCloneCount;
  private RichPanelTabbed ptBinding;
  private ResourceBundle rsb;
  /**
   * Keeps its previous value when a reload throws, because it is assigned only on success.
   */
  private List<SnapshotInfo> snapshotList;
  private RichPopup clonePopupBinding;
  private RichButton createSnapshotButton;
  private RichPopup createSnapshotPopup;
  private RichPopup deleteSnapshotPopup;
  private RichButton deleteSnapshotButton;
  private String snapshotName;
  private String snapshotDescription;
  private String cloneMessage;
  /**
   * First selected row from snapshotSelectForDelete; deleteSnapshot and the delete instruction
   * text read its name.
   */
  private SnapshotInfo selectedSnapshot;
  /**
   * Delete stays disabled until a snapshot row has been selected.
   */
  private boolean disableDeleteSnapshot = true;
  private ServiceInformation sourceServiceInfo;
  private String sourceServiceName;
 

  private String version;
  /**
   * A non-empty list enables the full-clone action.
   */
  private List<Backup> backups;

  public CloneDatabasePageModel() {
    super();
  }

  public void setSourceServiceInfo(ServiceInformation sourceServiceInfo) {
    this.sourceServiceInfo = sourceServiceInfo;
  }

  public ServiceInformation getSourceServiceInfo() {
    return sourceServiceInfo;
  }

  public void setSelectedSnapshot(SnapshotInfo selectedSnapshot) {
    this.selectedSnapshot = selectedSnapshot;
  }

  public SnapshotInfo getSelectedSnapshot() {
    return selectedSnapshot;
  }

  public void setDisableDeleteSnapshot(boolean disableDeleteSnapshot) {
    this.disableDeleteSnapshot = disableDeleteSnapshot;
  }

  public boolean isDisableDeleteSnapshot() {
    return disableDeleteSnapshot;
  }

  public void setCloneMessage(String cloneMessage) {
    this.cloneMessage = cloneMessage;
  }

  public String getCloneMessage() {
    return cloneMessage;
  }

  public void setSnapshotName(String snapshotName) {
    this.snapshotName = snapshotName;
  }

  public String getSnapshotName() {
    // A blank name is replaced by a generated default and stored, so later calls return the same
    // value: with two snapshots loaded it becomes "Snapshot3", and with no list "Snapshot1".
    if (this.snapshotName == null || this.snapshotName.trim().equals("")) {
      int count = (snapshotList != null) ? (snapshotList.size() + 1) : 1;
      this.snapshotName = "Snapshot" + count;
    }
    return this.snapshotName;
  }

  public void setSnapshotDescription(String snapshotDescription) {
    this.snapshotDescription = snapshotDescription;
  }

  public String getSnapshotDescription() {
    return snapshotDescription;
  }

  public void setClonePopupBinding(RichPopup clonePopupBinding) {
    this.clonePopupBinding = clonePopupBinding;
  }

  public RichPopup getClonePopupBinding() {
    return clonePopupBinding;
  }

  public void setSourceServiceName(String sourceServiceName) {
    this.sourceServiceName = sourceServiceName;
  }

  public String getSourceServiceName() {
    return sourceServiceName;
  }

  public void setSnapshots(List<Backup> snapshots) {
    this.snapshots = snapshots;
  }

  public List<Backup> getSnapshots() {
    return snapshots;
  }

  public String getSnapshotCount() {
    // Returned as text, with 0 when no list is loaded.
    return "" + (snapshotList != null ? snapshotList.size() : 0);
  }

  public void setSnapshotList(List<SnapshotInfo> snapshotList) {
    this.snapshotList = snapshotList;
  }

  public List<SnapshotInfo> getSnapshotList() {
    return snapshotList;
  }


  public void setPtBinding(RichPanelTabbed ptBinding) {
    this.ptBinding = ptBinding;
  }

  public RichPanelTabbed getPtBinding() {
    return ptBinding;
  }

 
  public void initializeData() {


    this.rsb = DbcsHomePageUtil.getResourceBundle();
    try {
      // If this throws, the failure is only logged and the clone rows below are still loaded.
      this.sourceServiceInfo = DbcsHomePageUtil.getDbcsServiceInfo(this.getTargetName(), this.getTargetType());
      this.version = sourceServiceInfo.getVersion();
      this.setSourceServiceName(sourceServiceInfo.getMoreInfo().getServiceName());
    }

    catch (Exception e) {
      s_log.severe("Error while getting service information for " + this.getTargetName(), e);
    }

    

    this.populateCloneServices();
  }

 
  //Collects the snap clones of each snapshot.
  private void populateCloneServices(){

    try {
      // On failure the error is shown and snapshotList keeps what it held before, possibly null.
      snapshotList = DbcsHomePageUtil.getSnapshotDetails(this.getTargetName());
    } catch (Exception e) {
      DbcsHomePageUtil.showErrorMessage(e.getLocalizedMessage());
    }

    if (snapshotList == null || snapshotList.size() < 0) {
      // Only a null list ends the method here; an empty list still replaces cloneDetailList with
      // an empty one.
      return;
    }

    cloneDetailList = new ArrayList<CloneDetails>();

    CloneDetails c = null;
    for (SnapshotInfo si : snapshotList) {
      List<SnapshotInfo.ClonedService> services = si.getClonedServices();
      // Snapshots without cloned services add no rows.
      if (services != null && services.size() > 0) {
        for (SnapshotInfo.ClonedService cs : services) { 
          try {
            // The row name comes from the cloned service, while status, version and creation date
            // come from the service info for this page's own target name and type, fetched anew
            // for each clone.
            ServiceInformation emsi = DbcsHomePageUtil.getDbcsServiceInfo(this.getTargetName(), this.getTargetType());
            DatabaseServiceInfo dbsi = emsi.getMoreInfo();
            c = new CloneDetails();
            c.setName(cs.getClonedServiceName());
            //This is a soft dependency. Should be synced up if cloud content changes it.
            if (dbsi.getState() != null && dbsi.getState().trim().equals("READY")) {
              c.setStatus("UP");
            } else {
              c.setStatus("DOWN");
            }
            c.setVersion(dbsi.getVersion());
            c.setTargetType("oracle_database");
            c.setOwner("SYSMAN");
            // Every row built here is a snap clone, which getFullCloneCount does not count.
            c.setCloneType(TMTargetProperty.CloneTypes.SNAP_CLONE);
            c.setCreated(dbsi.getCreationDate());
            cloneDetailList.add(c);

          } catch (Exception e) {
            // A failure for one clone is logged and skipped, so the remaining clones are still
            // listed.
            s_log.severe("Error while get snapclone list: " + e.getLocalizedMessage() , e);
          } 
        }
      }
    
    }


  }

 

  public void setCreateSnapshotButton(RichButton createSnapshotButton) {
    this.createSnapshotButton = createSnapshotButton;
  }

  public RichButton getCreateSnapshotButton() {
    return createSnapshotButton;
  }

  public void setCreateSnapshotPopup(RichPopup createSnapshotPopup) {
    this.createSnapshotPopup = createSnapshotPopup;
  }

  public RichPopup getCreateSnapshotPopup() {
    return createSnapshotPopup;
  }

  public void setDeleteSnapshotButton(RichButton deleteSnapshotButton) {
    this.deleteSnapshotButton = deleteSnapshotButton;
  }

  public RichButton getDeleteSnapshotButton() {
    return deleteSnapshotButton;
  }

  public void setDeleteSnapshotPopup(RichPopup deleteSnapshotPopup) {
    this.deleteSnapshotPopup = deleteSnapshotPopup;
  }

  public RichPopup getDeleteSnapshotPopup() {
    return deleteSnapshotPopup;
  }

  public void deleteSnapshot() {
    boolean validInput = true;
    // Without a selection a localized error is shown and no delete request is sent.
    if (this.getSelectedSnapshot() == null) {
      String msg = rsb.getString("DBCS_SNAPSHOT_DELETE_NOT_SELECTED");
      DbcsHomePageUtil.showErrorMessage(msg);
      validInput = false;
    }
    if (validInput) {
      try {
        
        DbcsHomePageUtil.deleteSnapshot(this.getTargetName(), selectedSnapshot.getName());
        FacesContext context =
          FacesContext.getCurrentInstance();
        // The popup is hidden only after the delete call returns; on failure this method does not
        // hide it.
        deleteSnapshotPopup.hide();
        context = FacesContext.getCurrentInstance();
        String msg = rsb.getString("DBCS_SNAPSHOT_DELETE_MESSAGE");
        // The snapshot name goes in by plain text replacement of the {0} token.
        msg = msg.replace("{0}", selectedSnapshot.getName());
        DbcsHomePageUtil.showConfirmMessage(msg);
      } catch (Exception e) {
        DbcsHomePageUtil.showErrorMessage("Error while deleting snapshot:" + e.getLocalizedMessage());
      }
    }
  }


  public String getDeleteSnapshotInstr() {
    String msg = null;
    // Needs both a selection and its name; {0} takes the snapshot name and {1} the target name.
    if (this.selectedSnapshot != null && selectedSnapshot.getName() != null) {
      msg = rsb.getString("DBCS_SNAPSHOT_DELETE_INSTR");
      msg = msg.replace("{0}", selectedSnapshot.getName());
      msg = msg.replace("{1}", this.getTargetName());
    } else {
      msg = rsb.getString("DBCS_SNAPSHOT_DELETE_NOT_SELECTED");
    }
    return msg;
  }

  public void createSnapshot() {
    boolean validInput = true;
    // Both checks run, so both messages can appear together; since getSnapshotName fills in a
    // default for a blank name, the description is the field that can actually be missing.
    if (this.getSnapshotName() == null || this.getSnapshotName().trim().equals("")) {
      DbcsHomePageUtil.showErrorMessage("Snapshot Name is mandatory!!");
      validInput = false;
    }
    if (this.getSnapshotDescription() == null || this.getSnapshotDescription().trim().equals("")) {
      DbcsHomePageUtil.showErrorMessage("Snapshot description is mandatory!!");
      validInput = false;
    }
    if (validInput) {
      try {
        
        DbcsHomePageUtil.createSnapshot(populateProvInfoForCreateSnapshot());
        FacesContext context =
          FacesContext.getCurrentInstance();
        createSnapshotPopup.hide();
        context = FacesContext.getCurrentInstance();
        DbcsHomePageUtil.showConfirmMessage("Request for creating snapshot '" + this.getSnapshotName() + "' has been submitted.");
        // Cleared only after success, so the next getSnapshotName call generates a fresh default
        // from the snapshot count; the description is kept.
        this.snapshotName = null;
      } catch (Exception e) {
        DbcsHomePageUtil.showErrorMessage("Error occurred whil submitting request: " + e.getLocalizedMessage());
      }
    }

  }

  /**
   * Reads the name through getSnapshotName, so a blank name is sent as its generated default.
   */
  private ProvisionInfo populateProvInfoForCreateSnapshot(){
    ProvisionInfo pi = new ProvisionInfo();
    pi.setSourceServiceTargetName(this.getTargetName());
    pi.setSourceServiceName(this.getSourceServiceName());
    pi.setSnapshotName(this.getSnapshotName());
    pi.setSnapshotDescription(this.getSnapshotDescription());
    return pi;
  }

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public void setThumbnailView(Boolean thumbnailView) {
    this.thumbnailView = thumbnailView;
  }

  public Boolean getThumbnailView() {
    return thumbnailView;
  }

 
  public void setCloneDetailList(List<CloneDetails> cloneDetailList) {
    this.cloneDetailList = cloneDetailList;
  }

  public List<CloneDetails> getCloneDetailList() {
    return cloneDetailList;
  }

  public int getFullCloneCount() {
    return getCloneCount(TMTargetProperty.CloneTypes.FULL_CLONE);
  }

  private int getCloneCount(TMTargetProperty.CloneTypes cloneType) {
    int count = 0;
    if (getCloneDetailList() == null) {
      return count;
    }
    for (CloneDetails cd : getCloneDetailList()) {
      // Clone types are compared by their toString text; with no list loaded the count is 0.
      if (cloneType.toString().equals(cd.getCloneType().toString())) {
        count++;
      }
    }
    return count;
  }

  public int getSnapCloneCount() {
    int snpCount = 0;
    if (getSnapshotList() == null || getSnapshotList().isEmpty()) {
      return snpCount;
    }
    for (SnapshotInfo si : getSnapshotList()) {
      // Sums each snapshot's own cloned-service count, so the result does not depend on how many
      // CloneDetails rows were built.
      snpCount += si.getClonedServicesSize();
    } 
    return  snpCount;

  }

  public void setTotalCloneCount(int totalCloneCount) {
    this.totalCloneCount = totalCloneCount;
  }

  public int getTotalCloneCount() {
    return totalCloneCount;
  }

  public void cloneReturnListener(ReturnEvent re) {
    if (re == null) {
      return;
    }

    // Runs on any return from the clone dialog, but shows a message only when cloneMessage has
    // been set.
    if (cloneMessage != null) {
      DbcsHomePageUtil.showConfirmMessage(cloneMessage);
    }
  }

  public boolean isFullCloneDisabled() {
    
    // Full clone is enabled only when at least one backup is listed.
    if (backups != null && backups.size() > 0) {
      return false;
    }

    return true;
  }

  public boolean isSnapCloneDisabled(){
    // Snap clone needs at least one snapshot to clone from.
    if (snapshotList != null && snapshotList.size() > 0) {
      return false;
    }
    return true;

  }

  
 
  public void snapshotSelectForDelete(SelectionEvent se) {
    if (se == null) {
      return;
    }
    List selectedRows = TableUtilBean.getSelectedRowData(se);
    // An empty selection returns early, keeping the previous selection and button state.
    if (selectedRows.size() < 1) {
      return;
    }
    this.selectedSnapshot = (SnapshotInfo)selectedRows.get(0);
    this.setDisableDeleteSnapshot(false);
    // Re-renders the delete button so its newly enabled state shows without a full page reload.
    AdfUtil.addPartialTarget(this.deleteSnapshotButton);

  }

}
