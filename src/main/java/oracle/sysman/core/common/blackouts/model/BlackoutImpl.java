/*
 * Holds everything a caller sets on a blackout before it is handed on, including the exclusions
 * that EMBlackoutExtended adds to EMBlackout. Its getters and setters do no checks. Unset booleans
 * read false and unset references read null, except the target set, which starts empty.
 */
package oracle.sysman.core.common.blackouts.model;

import java.util.LinkedHashSet;
import java.util.Set;

import oracle.sysman.emSDK.core.blackout.model.EMBlackout;
import oracle.sysman.emSDK.core.blackout.model.EMBlackoutSelectedEntity;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.targetData.TargetKey;

/**
 * A blackout being defined: its name, reason, description, what it allows, the targets it covers
 * and its schedule.
 */
public class BlackoutImpl implements EMBlackoutExtended
{
  private String m_name;
  /**
   * Boxed so that having no reason can be told apart from any numeric id; it stays null until set.
   */
  private Integer m_reasonId;
  private String m_description;
  private boolean m_jobsAllowed;
  private boolean m_patchingBlackout;
  private boolean m_slaRequired;
  private String m_creatingEmdUrl;
  private boolean m_fullBlackoutOnAllHosts;
  /**
   * LinkedHashSet keeps targets in the order they were added; since BlackoutSelectedEntityImpl
   * does not override equals, two entries with the same name and type both stay.
   */
  private Set<EMBlackoutSelectedEntity> m_targets = new LinkedHashSet<EMBlackoutSelectedEntity>();
  private Schedule m_schedule;
  private boolean m_syncMode;
  /**
   * Both exclusion sets start null rather than empty, so readers must allow for null until a
   * setter runs.
   */
  private Set<String> m_excludeTypes;
  private Set<TargetKey> m_excludeTargets;

  public String getBlackoutName() { return m_name; }
  public void setBlackoutName(String blackoutName) { m_name = blackoutName; }
  public Integer getReasonId() { return m_reasonId; }
  public void setReasonId(Integer reasonId) { m_reasonId = reasonId; }
  public String getBlackoutDescription() { return m_description; }
  public void setBlackoutDescription(String blackoutDescription) { m_description = blackoutDescription; }
  public boolean isJobsAllowed() { return m_jobsAllowed; }
  public void setJobsAllowed(boolean jobsAllowed) { m_jobsAllowed = jobsAllowed; }
  public boolean isPatchingBlackout() { return m_patchingBlackout; }
  public void setPatchingBlackout(boolean patchingBlackout) { m_patchingBlackout = patchingBlackout; }
  public boolean isSLARequired() { return m_slaRequired; }
  public void setSLARequired(boolean slaRequired) { m_slaRequired = slaRequired; }
  public String getCreatingEmdUrl() { return m_creatingEmdUrl; }
  public void setCreatingEmdUrl(String creatingEmdUrl) { m_creatingEmdUrl = creatingEmdUrl; }
  public boolean isFullBlackoutOnAllHosts() { return m_fullBlackoutOnAllHosts; }
  public void setFullBlackoutOnAllHosts(boolean full) { m_fullBlackoutOnAllHosts = full; }
  public Set<EMBlackoutSelectedEntity> getSelectedTargetList() { return m_targets; }
  /**
   * Stores the caller's set itself, replacing the starting one; changes the caller makes later
   * show through here, and a null argument makes the getter return null.
   */
  public void setSelectedTargetList(Set<EMBlackoutSelectedEntity> selectedTargetList) { m_targets = selectedTargetList; }
  public Schedule getBlackoutSchedule() { return m_schedule; }
  public void setBlackoutSchedule(Schedule blackoutSchedule) { m_schedule = blackoutSchedule; }
  public boolean isSyncMode() { return m_syncMode; }
  public void setSyncMode(boolean syncMode) { m_syncMode = syncMode; }
  public Set<String> getExcludeTypes() { return m_excludeTypes; }
  public void setExcludeTypes(Set<String> excludeTypes) { m_excludeTypes = excludeTypes; }
  public Set<TargetKey> getExcludeTargets() { return m_excludeTargets; }
  public void setExcludeTargets(Set<TargetKey> excludeTargets) { m_excludeTargets = excludeTargets; }
}
