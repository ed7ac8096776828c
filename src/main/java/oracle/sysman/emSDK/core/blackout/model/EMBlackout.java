package oracle.sysman.emSDK.core.blackout.model;

import java.util.Set;

import oracle.sysman.emSDK.sch.Schedule;

/**
 * This interface provides method to create and query blackout definition.
 */
public interface EMBlackout
{
  /**
   * Get name of this blackout.
   * @return Returns name of this blackout.
   */
  String getBlackoutName();

  /**
   * Set the name of this blackout.
   * @param blackoutName Name of this blackout.
   */
  void setBlackoutName(String blackoutName);


  /**
   * Get reason id of this blackout.
   * @return Returns reason id of this blackout.
   */
  Integer getReasonId();

  /**
   * Set the reason id of this blackout.
   * @param reasonId Reason id of this blackout.
   */
  void setReasonId(Integer reasonId);

  /**
   * Gets description of this blackout.
   * @return Returns description of this blackout.
   */
  String getBlackoutDescription();

  /**
   * Set the description of this blackout.
   * @param blackoutDescription Description of this blackout.
   */
  void setBlackoutDescription(String blackoutDescription);

  /**
   * Gets whether jobs are allowed to run during this blackout.
   * @return Returns true if jobs are allowed to run during this blackout, false otherwise.
   */
  boolean isJobsAllowed();

  /**
   * Set if jobs are allowed to run during this blackout.
   * @param jobsAllowed Boolean flag denoting if jobs are allowed to run during this blackout.
   */
  void setJobsAllowed(boolean jobsAllowed);

  /**
   * Gets if this blackout is used for Patching.
   * @return Returns true if this blackout is used for Patching, false otherwise.
   */
  boolean isPatchingBlackout();

  /**
   * Set if this blackout is used for Patching.
   * @param patchingBlackout Boolean flag denoting if this blackout is used for Patching.
   */
  void setPatchingBlackout(boolean patchingBlackout);

  /**
   * Gets whether this blackout is marked as SLA required.
   * @return Returns true if this blackout is marked as SLA required, false otherwise.
   */
  boolean isSLARequired();

  /**
   * Set if this blackout is marked as SLA required.
   * @param slaRequired Boolean flag denoting if this blackout is marked as SLA required.
   */
  void setSLARequired(boolean slaRequired);

  /**
   * Get URL of the EMD where the creation request is coming from.
   * @return Returns URL of the creating EMD.
   */
  String getCreatingEmdUrl();

  /**
   * Set EMD url of the EMD where this blackout is being created.
   * @param creatingEmdUrl The creatingEmdUrl to set.
   */
  void setCreatingEmdUrl(String creatingEmdUrl);

  /**
   * Gets if this blackout should blackout target on all hosts.
   * @return Returns true if this blackout should blackout target on all hosts, false otherwise.
   */
  boolean isFullBlackoutOnAllHosts();

  /**
   * Set if this blackout should blackout target on all hosts.
   * @param fullBlackoutOnAllHosts Boolean flag denoting if this blackout should blackout target on all hosts.
   */
  void setFullBlackoutOnAllHosts(boolean fullBlackoutOnAllHosts);

  /**
   * Gets the list of selected targets.
   * @return  Returns a Set of EMBlackoutSelectedEntity.
   */
  Set<EMBlackoutSelectedEntity> getSelectedTargetList();

  /**
   * Set the list of selected targets.
   * @param selectedTargetList  Set of EMBlackoutSelectedEntity.
   */
  void setSelectedTargetList(Set<EMBlackoutSelectedEntity> selectedTargetList);

  /**
   * Get the schedule for this blackout.
   * @return Returns Schedule for this blackout.
   */
  Schedule getBlackoutSchedule();

  /**
   * Set schedule for this blackout.
   * @param blackoutSchedule Schedule to set for blackout.
   */
  void setBlackoutSchedule(Schedule blackoutSchedule);

  /**
   * Set synch mode on which blackout will be created
   * @param syncMode Boolean flag which can denote to create blackout in synch/asynch mode.
   */
  void setSyncMode(boolean syncMode);

  /**
   * Get sync mode on which blackout will be created
   */
  boolean isSyncMode();

}
