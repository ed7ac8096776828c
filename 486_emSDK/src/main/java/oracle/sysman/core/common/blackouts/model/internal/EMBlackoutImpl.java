package oracle.sysman.core.common.blackouts.model.internal;

import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.sch.Schedule;

/**
 * A blackout as it is defined before it is created in the repository.
 */
public class EMBlackoutImpl implements EMBlackout
{
  private String blackoutName;
  private Integer reasonId;
  private String blackoutDescription;
  private boolean jobsAllowed;
  private boolean patchingBlackout;
  private boolean slaRequired;
  private String creatingEmdUrl;
  private boolean fullBlackoutOnAllHosts;
  private Set<EMBlackoutSelectedEntity> selectedTargetList = new HashSet<EMBlackoutSelectedEntity>();
  private Schedule blackoutSchedule;
  private boolean syncMode;

  public String getBlackoutName() { return blackoutName; }
  public void setBlackoutName(String blackoutName) { this.blackoutName = blackoutName; }
  public Integer getReasonId() { return reasonId; }
  public void setReasonId(Integer reasonId) { this.reasonId = reasonId; }
  public String getBlackoutDescription() { return blackoutDescription; }
  public void setBlackoutDescription(String blackoutDescription) { this.blackoutDescription = blackoutDescription; }
  public boolean isJobsAllowed() { return jobsAllowed; }
  public void setJobsAllowed(boolean jobsAllowed) { this.jobsAllowed = jobsAllowed; }
  public boolean isPatchingBlackout() { return patchingBlackout; }
  public void setPatchingBlackout(boolean patchingBlackout) { this.patchingBlackout = patchingBlackout; }
  public boolean isSLARequired() { return slaRequired; }
  public void setSLARequired(boolean slaRequired) { this.slaRequired = slaRequired; }
  public String getCreatingEmdUrl() { return creatingEmdUrl; }
  public void setCreatingEmdUrl(String creatingEmdUrl) { this.creatingEmdUrl = creatingEmdUrl; }
  public boolean isFullBlackoutOnAllHosts() { return fullBlackoutOnAllHosts; }
  public void setFullBlackoutOnAllHosts(boolean fullBlackoutOnAllHosts) { this.fullBlackoutOnAllHosts = fullBlackoutOnAllHosts; }
  public Set<EMBlackoutSelectedEntity> getSelectedTargetList() { return selectedTargetList; }
  public void setSelectedTargetList(Set<EMBlackoutSelectedEntity> selectedTargetList) { this.selectedTargetList = selectedTargetList; }
  public Schedule getBlackoutSchedule() { return blackoutSchedule; }
  public void setBlackoutSchedule(Schedule blackoutSchedule) { this.blackoutSchedule = blackoutSchedule; }
  public void setSyncMode(boolean syncMode) { this.syncMode = syncMode; }
  public boolean isSyncMode() { return syncMode; }
}
