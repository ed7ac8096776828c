/*
 * Carries a stored blackout's data between the code that loads it and the pages that show it, as
 * plain fields whose getters and setters check nothing and copy nothing. Nothing is set at
 * construction: references start null, flags false and the occurrence zero, so readers must handle
 * a partly filled object.
 */
package oracle.sysman.core.common.blackouts.model.internal;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.sch.Schedule;

/**
 * A stored blackout as the edit and create-like pages load it: its properties, schedule, status,
 * current occurrence, selected targets, and the member and host trees of its targets.
 */
public class BlackoutDetails
{
  private String m_blackoutDescription;
  /**
   * Boxed, so a blackout without a reason can keep null here.
   */
  private Integer m_reasonId;
  private boolean m_jobsAllowed;
  private boolean m_fullBlackoutOnAllHosts;
  private boolean m_slaRequired;
  /**
   * The status is held as text, not as a BlackoutStatus value or code.
   */
  private String m_blackoutStatus;
  private int m_currentOccurrence;
  private Schedule m_blackoutSchedule;
  /**
   * A Set, so the selected targets' order and duplicates depend on the set the caller passes in.
   */
  private Set<BlackoutTarget> m_selectedTargetList;
  /**
   * Each key target maps to the list of its member targets; the key's hashing and equality come
   * from BlackoutTarget.
   */
  private Map<BlackoutTarget, List<BlackoutTarget>> m_memberTargetsTree;
  /**
   * Same map shape as the member tree; both maps are held as given, not copied.
   */
  private Map<BlackoutTarget, List<BlackoutTarget>> m_hostTargetsTree;

  public String getBlackoutDescription()
  {
    return m_blackoutDescription;
  }

  public void setBlackoutDescription(String blackoutDescription)
  {
    m_blackoutDescription = blackoutDescription;
  }

  public Integer getReasonId()
  {
    return m_reasonId;
  }

  public void setReasonId(Integer reasonId)
  {
    m_reasonId = reasonId;
  }

  public boolean isJobsAllowed()
  {
    return m_jobsAllowed;
  }

  public void setJobsAllowed(boolean jobsAllowed)
  {
    m_jobsAllowed = jobsAllowed;
  }

  public boolean isFullBlackoutOnAllHosts()
  {
    return m_fullBlackoutOnAllHosts;
  }

  public void setFullBlackoutOnAllHosts(boolean fullBlackoutOnAllHosts)
  {
    m_fullBlackoutOnAllHosts = fullBlackoutOnAllHosts;
  }

  public boolean isSLARequired()
  {
    return m_slaRequired;
  }

  public void setSLARequired(boolean slaRequired)
  {
    m_slaRequired = slaRequired;
  }

  public String getBlackoutStatus()
  {
    return m_blackoutStatus;
  }

  public void setBlackoutStatus(String blackoutStatus)
  {
    m_blackoutStatus = blackoutStatus;
  }

  public int getCurrentOccurrence()
  {
    return m_currentOccurrence;
  }

  public void setCurrentOccurrence(int currentOccurrence)
  {
    m_currentOccurrence = currentOccurrence;
  }

  public Schedule getBlackoutSchedule()
  {
    return m_blackoutSchedule;
  }

  public void setBlackoutSchedule(Schedule blackoutSchedule)
  {
    m_blackoutSchedule = blackoutSchedule;
  }

  public Set<BlackoutTarget> getSelectedTargetList()
  {
    return m_selectedTargetList;
  }

  public void setSelectedTargetList(Set<BlackoutTarget> selectedTargetList)
  {
    m_selectedTargetList = selectedTargetList;
  }

  public Map<BlackoutTarget, List<BlackoutTarget>> getMemberTargetsTree()
  {
    return m_memberTargetsTree;
  }

  public void setMemberTargetsTree(Map<BlackoutTarget, List<BlackoutTarget>> memberTargetsTree)
  {
    m_memberTargetsTree = memberTargetsTree;
  }

  public Map<BlackoutTarget, List<BlackoutTarget>> getHostTargetsTree()
  {
    return m_hostTargetsTree;
  }

  public void setHostTargetsTree(Map<BlackoutTarget, List<BlackoutTarget>> hostTargetsTree)
  {
    m_hostTargetsTree = hostTargetsTree;
  }
}
