/*
 * Holds the state of the replay directory region: two parallel sets of host name, credential bean
 * and storage location bean, plus the access mode that picks between them. One set references the
 * existing replay directory and the other describes a copy to a new one. initializeViewModel must
 * run first. It fills the two radio choices, resets the mode to REFERENCE and builds both sets,
 * seeding only the existing set from the task's host, location and credential GUID. The
 * selected-access-mode accessors then route reads and writes to the set that matches the current
 * mode, so changing the mode switches which set the page edits without copying any data.
 */
package oracle.sysman.db.dbreplay.ui.regions;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.dbreplay.ui.DbreplayTask;
import oracle.sysman.db.dbreplay.ui.util.DbreplayUiUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class ConsolidatedDirectoryRegionModel
{
  private static final Logger logger = Logger.getLogger(ConsolidatedDirectoryRegionModel.class);

  /**
   * Host for the existing directory used in REFERENCE mode; the new-prefixed fields below are the
   * COPY mode counterparts.
   */
  private String consolidatedStorageHostName;
  private String newConsolidatedStorageHostName;
  private EMCredsSegmentBean consolidatedStorageHostCredBean;
  private EMCredsSegmentBean newConsolidatedStorageHostCredBean;
  private StorageLocViewBean consolidatedLocViewBean;
  private StorageLocViewBean newConsolidatedLocViewBean;
  /**
   * Set once during initialization from whether the task has a non-empty replay storage location,
   * and never recomputed afterwards.
   */
  private boolean replayDirectoryDefined;
  /**
   * Null until initializeViewModel runs, so isCopyDirectoryMode returns false before then.
   */
  private AccessMode selectedAccessMode;
  private ArrayList<SelectItem> accessModeSelectItems = new ArrayList<SelectItem>();
  /**
   * Not touched by initialization; only its setter changes it, so it stays false unless set.
   */
  private boolean singleWorkloadMode;

  public void initializeViewModel(DbreplayTask taskProperties)
  {
    initializeAccessModeSelection();
    initializeReplayStorage(taskProperties);
  }

  private void initializeAccessModeSelection()
  {
    initializeAccessModeSelectItems();
    // Every initialization resets the mode to REFERENCE and discards any earlier choice.
    selectedAccessMode = AccessMode.REFERENCE;
  }

  private void initializeAccessModeSelectItems()
  {
    // Clearing first keeps repeated initialization from adding the two choices twice.
    accessModeSelectItems.clear();
    accessModeSelectItems.add(new SelectItem(AccessMode.REFERENCE,
                                             DbreplayUiUtil.getString("USE_EXISTING_DIRECTORY_LBL")));
    accessModeSelectItems.add(new SelectItem(AccessMode.COPY,
                                             DbreplayUiUtil.getString("COPY_TO_NEW_REPLAY_DIRECTORY_LBL")));
  }

  private void initializeReplayStorage(DbreplayTask taskProperties)
  {
    // A location that DbreplayUiUtil.isEmpty treats as empty means no replay directory is defined
    // yet, which hides the workload access section.
    replayDirectoryDefined = !DbreplayUiUtil.isEmpty(taskProperties.getReplayStorageLocation());

    // host
    this.consolidatedStorageHostName = taskProperties.getReplayStorageHostName();

    // create & initialize credentials
    initializeReplayStorageHostCredentialBeans();

    // This must follow bean creation because it updates consolidatedStorageHostCredBean in place.
    populateReplayStorageHostCredentialBeans(taskProperties);
    
    // path
    consolidatedLocViewBean = constructReplayStorageLocationBean(taskProperties.getReplayStorageHostName(),
                                                                 taskProperties.getReplayStorageLocation());
    // The location bean holds the same credential bean object that the model exposes, so changes
    // made through either path reach both.
    consolidatedLocViewBean.setCredBean(consolidatedStorageHostCredBean);

    // new replay directory
    newConsolidatedLocViewBean = constructReplayStorageLocationBean(null,
                                                                    null);
    newConsolidatedLocViewBean.setCredBean(newConsolidatedStorageHostCredBean);
  }

  private StorageLocViewBean constructReplayStorageLocationBean(String hostName,
                                                                String location)
  {
    StorageLocViewBean storageLocationBean = new StorageLocViewBean();
    storageLocationBean.setShowTree(true);
    storageLocationBean.setShowLabel(true);
    storageLocationBean.setLabelText(DbreplayUiUtil.getString("CONSOLIDATED_REPLAY_DIRECTORY"));
    storageLocationBean.setHostName(hostName);
    storageLocationBean.setStorageLoc(location);
    // The host is still stored on the bean even though its display is turned off.
    storageLocationBean.setShowHost(false);
    return storageLocationBean;
  }

  private void initializeReplayStorageHostCredentialBeans()
  {
    // Each bean gets its own segment identifier, which keeps the existing and new host credentials
    // apart.
    consolidatedStorageHostCredBean =
        EMCredentialObjectFactory.createCredsSegmentBean("replay_storage_host_instance");
    DbreplayUiUtil.initializeEditCredentialBean(consolidatedStorageHostCredBean);
    newConsolidatedStorageHostCredBean =
        EMCredentialObjectFactory.createCredsSegmentBean("new_replay_storage_host_instance");
    DbreplayUiUtil.initializeEditCredentialBean(newConsolidatedStorageHostCredBean);
  }

  private void populateReplayStorageHostCredentialBeans(DbreplayTask taskProperties)
  {
    // populate replay storage host credentials
    String hostName = taskProperties.getReplayStorageHostName();
    String hostCredGuid = taskProperties.getReplayStorageHostCredRefGuid();
    
    // Without a host name the existing credential bean stays in its freshly initialized state.
    if (!DbreplayUiUtil.isEmpty(hostName))
    {
      try
      {
        DbreplayUiUtil.updateEditCredentialBean(consolidatedStorageHostCredBean,
                                                hostName,
                                                "host",
                                                hostCredGuid,
                                                "host",
                                                hostName);
      }
      catch (EMCredentialException e)
      {
        // A failure to load credentials is logged as a warning, and initialization continues with
        // the bean as it was.
        DbreplayUiUtil.log(logger, Level.WARNING,
                           "Unable to load replay storage host credentials for host " + hostName, e);
      }
    }
  }

  public List<SelectItem> getAccessModeSelectItems()
  {
    return accessModeSelectItems;
  }

  public void setSelectedAccessMode(AccessMode selectedAccessMode)
  {
    this.selectedAccessMode = selectedAccessMode;
  }

  public AccessMode getSelectedAccessMode()
  {
    return selectedAccessMode;
  }

  public void setConsolidatedStorageHostName(String consolidatedStorageHostName)
  {
    this.consolidatedStorageHostName = consolidatedStorageHostName;
  }

  public String getConsolidatedStorageHostName()
  {
    return consolidatedStorageHostName;
  }

  public EMCredsSegmentBean getConsolidatedStorageHostCredBean()
  {
    return consolidatedStorageHostCredBean;
  }

  public StorageLocViewBean getConsolidatedLocViewBean()
  {
    return consolidatedLocViewBean;
  }

  public void setCopyDirectoryMode(boolean copyDirectoryMode)
  {
    // True maps to COPY and false maps to REFERENCE, so this boolean binding and the radio choices
    // stay in step.
    setSelectedAccessMode(copyDirectoryMode ? AccessMode.COPY : AccessMode.REFERENCE);
  }

  public boolean isCopyDirectoryMode()
  {
    return AccessMode.COPY.equals(getSelectedAccessMode());
  }

  public boolean isReplayDirectoryDefined()
  {
    return replayDirectoryDefined;
  }

  public void setNewConsolidatedStorageHostName(String newConsolidatedStorageHostName)
  {
    this.newConsolidatedStorageHostName = newConsolidatedStorageHostName;
  }

  public String getNewConsolidatedStorageHostName()
  {
    return newConsolidatedStorageHostName;
  }

  public EMCredsSegmentBean getNewConsolidatedStorageHostCredBean()
  {
    return newConsolidatedStorageHostCredBean;
  }

  public StorageLocViewBean getNewConsolidatedLocViewBean()
  {
    return newConsolidatedLocViewBean;
  }

  public void setSelectedAccessModeConsolidatedStorageHostName(String hostName)
  {
    // For example, in REFERENCE mode setting "hostA" updates consolidatedStorageHostName; after
    // switching to COPY the same call updates newConsolidatedStorageHostName and leaves "hostA" in
    // place.
    if (isCopyDirectoryMode())
    {
      newConsolidatedStorageHostName = hostName;
    }
    else
    {
      consolidatedStorageHostName = hostName;
    }
  }

  public String getSelectedAccessModeConsolidatedStorageHostName()
  {
    return isCopyDirectoryMode() ? newConsolidatedStorageHostName : consolidatedStorageHostName;
  }

  /**
   * The credential and location getters use the same mode rule as the host name accessors, so all
   * three always come from one set.
   */
  public EMCredsSegmentBean getSelectedAccessModeConsolidatedStorageHostCredBean()
  {
    return isCopyDirectoryMode() ? newConsolidatedStorageHostCredBean : consolidatedStorageHostCredBean;
  }

  public StorageLocViewBean getSelectedAccessModeConsolidatedLocViewBean()
  {
    return isCopyDirectoryMode() ? newConsolidatedLocViewBean : consolidatedLocViewBean;
  }

  /**
   * The two values back the radio choices built in initializeAccessModeSelectItems.
   */
  public enum AccessMode
  {
    REFERENCE, COPY
  }
  
  public boolean isSingleWorkloadMode()
  {
    return singleWorkloadMode;
  }

  public void setSingleWorkloadMode(boolean singleWorkloadMode)
  {
    this.singleWorkloadMode = singleWorkloadMode;
  }

}
