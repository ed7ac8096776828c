package oracle.sysman.emas.model.swb.fmw;

import java.sql.Timestamp;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;

/**
 * Incidents sort by timestamp alone, so two incidents with equal timestamps compare as 0 even when
 * their targets or problem keys differ; this ordering is not consistent with equals.
 */
public class IncidentInfo implements Comparable<IncidentInfo>
{
  // Target name corresponding to this incident
  private String targetName;

  // Target type corresponding to this incident
  private String targetType;

  // Problem key corresponding to this incident 
  private String problemKey;

  // Timestamp (problem occurrence)
  private Timestamp timestamp;

  // Set to true if the incident is still active, otherwise false
  private boolean active;

  /**
   * Constructor
   * @param targetName
   * @param targetType
   * @param problemKey
   * @param timestamp
   * @param active
   */
  public IncidentInfo(final String targetName, final String targetType, 
                      final String problemKey, final Timestamp timestamp,
                      final boolean active)
  {
     this.targetName = targetName;
     this.targetType = targetType;
     this.problemKey = problemKey;
     this.timestamp = timestamp;
     this.active = active;
  }

  /**
   * Set the target name of the incident
   * @param targetName
   */
  public void setTargetName(final String targetName)
  {
    this.targetName = targetName;
  }

  /**
   * Get the target name of the incident
   * @return targetName
   */
  public String getTargetName()
  {
    return targetName;
  }
  
  /**
   * Get the simple target name of the incident
   * @return the display name of the target
   */
  public static String getSimpleTargetName(final String targetName)
  {
    // A null name is returned unchanged rather than being passed to WLSUtils.
    if(targetName != null)
    {
      return WLSUtils.extractDisplayName(targetName);
    }
    return targetName;
  }

  /**
   * Set the target type of the incident
   * @param targetType
   */
  public void setTargetType(final String targetType)
  {
    this.targetType = targetType;
  }

  /**
   * Get the target type of the incident
   * @return targetType
   */
  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Set the problem key of the incident
   * @param problemKey
   */
  public void setProblemKey(final String problemKey)
  {
    this.problemKey = problemKey;
  }

  /**
   * Get the problem key of the incident
   * @return problemKey
   */
  public String getProblemKey()
  {
    return problemKey;
  }

  /**
   * Set the timestamp of the incident
   * @param timestamp
   */
  public void setTimestamp(final Timestamp timestamp)
  {
    this.timestamp = timestamp;
  }

  /**
   * Get the timestamp of the incident
   * @return the timestamp.
   */
  public Timestamp getTimestamp()
  {
    return timestamp;
  }

  /**
   * Set the active flag of the incident
   * @param active
   */
  public void setActive(final boolean active)
  {
    this.active = active;
  }

  /**
   * Get the active flag of the incident
   * @return active
   */
  public boolean isActive()
  {
    return active;
  }

  /**
   * Compare IncidentInfo objects using their timestamp.
   * @param otherIncidentInfo 
   * @return -1, 0 or 1 as described in Comparable interface
   * @see Comparable#compareTo(Object)
   */
  @Override
  public int compareTo(IncidentInfo otherIncidentInfo)
  {
    // Throws NullPointerException if either incident has a null timestamp, so every incident in a
    // sorted list needs a timestamp.
    return getTimestamp().compareTo(otherIncidentInfo.getTimestamp());
  }
}
