package oracle.sysman.db.dbreplay.ui.regions;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.ui.DbreplayTask.WorkloadTransferModel;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Simple class to maintain the state of the WorkloadTableRegion
 * credentials collection page.
 */
public class WorkloadTableRegionCredentials {

  /**
   * The ID of the workload that is the currently selected workload. Can be
   * used to get the selected WorkloadTransferModel from the workloadTransferModels
   * map.
   */
  private Number selectedWorkloadId;

  /**
   * Model objects representing the models of all workloads being credentialed,
   * keyed by workload ID.
   */
  private Map<Number, WorkloadTransferModel> workloadTransferModels = new HashMap<Number, WorkloadTransferModel>();

  /**
   * Adds a new workload transfer model if the workload doesn't already exist
   * @param newModel the new workload to add
   * @return true if the model was added successfully
   */
  public boolean addWorkloadTransferModel(WorkloadTransferModel newModel) {

    // The first model added for an id is kept, and later duplicates are refused rather than
    // overwriting it.
    if (workloadTransferModels.containsKey(newModel.getId())) {
      return false;
    }
    else {
      workloadTransferModels.put(newModel.getId(), newModel);
      return true;
    }
  }

  /**
   * Remove the workload with the specified ID
   * @param wkldId The workload to be removed
   * @return true if the workload was successfully removed
   */
  public boolean removeWorkloadTransferModel(Number wkldId) {

    // Returns false when no model had that id.
    return workloadTransferModels.remove(wkldId) != null;
  }

  /**
   * Return the workload transfer model corresponding to the current
   * selectedWorkloadId, or null if there is none
   * @return the workload transfer model or null
   */
  public WorkloadTransferModel getSelectedWorkloadTransferModel() {

    // A null or unknown selected id gives null. The id is not checked against the map when it is
    // set.
    return workloadTransferModels.get(selectedWorkloadId);
  }

  /**
   * Returns the workload ids of the workloads being credentialed
   * @return the workload ids
   */
  public Set<Number> getWorkloadIds() {

    // This is the map's live key view, so removing an id from it also removes its model.
    return workloadTransferModels.keySet();
  }

  /**
   * Select the workload with the specified ID
   * @param wkldId The workload to be selected
   */
  public void setSelectedWorkload(Number wkldId) {

    // The id may name a workload that has no model. In that case the selected-workload getters
    // return null.
    selectedWorkloadId = wkldId;
  }

  /**
   * Returns the currently selected workload ID
   * @return the current selected workload ID
   */
  public Number getSelectedWorkloadId() {

    return selectedWorkloadId;
  }

  /**
   * Return the name of the workload that is selected
   * @return the workload name or null
   */
  public String getSelectedWorkloadName() {

    String name = null;
    WorkloadTransferModel model = getSelectedWorkloadTransferModel();
    if (model != null) {
      name = model.getName();
    }
    return name;
  }

  /**
   * Return the storage host name of the workload that is selected
   * @return the host name
   */
  public String getSelectedWorkloadStorageHost() {

    String name = null;
    WorkloadTransferModel model = getSelectedWorkloadTransferModel();
    if (model != null) {
      name = model.getWorkloadStorageHost();
    }
    return name;
  }

  /**
   * Return the storage location of the workload that is selected
   * @return the workload storage location
   */
  public String getSelectedWorkloadStorageLocation() {

    String name = null;
    WorkloadTransferModel model = getSelectedWorkloadTransferModel();
    if (model != null) {
      name = model.getWorkloadStorageLocation();
    }
    return name;
  }

  /**
   * Return the storage host credential reference of the workload that is selected
   * @return the storage host credential reference
   */
  public EMCredentialReference getSelectedWorkloadStorageHostCredRef() {

    EMCredentialReference ref = null;
    WorkloadTransferModel model = getSelectedWorkloadTransferModel();
    if (model != null) {
      ref = model.getWorkloadStorageHostCredRef();
    }
    return ref;
  }

  /**
   * Return the replay workload directory of the workload that is selected
   * @return the replay workload directory
   */
  public String getSelectedReplayWorkloadDirectory() {

    String ref = null;
    WorkloadTransferModel model = getSelectedWorkloadTransferModel();
    if (model != null) {
      ref = model.getReplayWorkloadDirectory();
    }
    return ref;
  }

  /**
   * Returns the {@code workloadTransferModels} member.
   *
   * @return The workloadTransferModels
   */
  public Map<Number, WorkloadTransferModel> getWorkloadTransferModels() {
    // Returns the live map, so changes made through it skip the duplicate check in
    // addWorkloadTransferModel.
    return workloadTransferModels;
  }

}
