/*
 * Describes one row of a per-server failover table for a cluster: machine, type and state,
 * replication counts, secondary placement, session flush figures to a database, and remote cluster
 * reachability. Values are filled through setters and read back through getters with no conversion
 * or validation. Two counts are numeric longs, while the other figures are preformatted Strings.
 * The row keeps two separate name and type pairs, one for its own target and one for its secondary
 * server.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ClusterMonitorFailoverTableBean extends ConsoleValueObject
{
  private String machineName;
  private String type;
  private String state;
  /**
   * These are the only numeric fields; unset, they read as zero, whereas every String field reads
   * as null until set.
   */
  private long primaryCount;
  private long secondaryCount;
  /**
   * These Strings are stored exactly as given, so any list layout or separator is decided by
   * whoever fills the row.
   */
  private String secondaryServerDetails;
  private String detailedSecondariesDistributionList;
  /**
   * The String suffix marks values already formatted for display; this class never converts them
   * to or from numbers.
   */
  private String numberOfSessionsFlushedToTheDatabaseString;
  private String numberOfSessionsRetrievedFromTheDatabaseString;
  private String remoteClusterReachableString;
  private String sessionsWaitingForFlushCountString;
  private String lastSessionsFlushTimeString;
  private String activeServersInRemoteClusterList;
  /**
   * Name and type of the row's own target, returned by the overriding accessors below. They are
   * kept apart from the secondary server's pair, so the two pairs can name different targets.
   */
  private String targetName;
  private String targetType;
  private String secondaryServerTargetName;
  private String secondaryServerTargetType;

  /**
   * Overrides a supertype accessor and answers from this class's own field, so the name reported
   * is whatever was last passed to setTargetName here, or null if nothing was.
   */
  @Override
  public String getTargetName()
  {
    return targetName;
  }

  @Override
  public String getTargetType()
  {
    return targetType;
  }

  public String getSecondaryServerTargetName()
  {
    return secondaryServerTargetName;
  }

  public String getSecondaryServerTargetType()
  {
    return secondaryServerTargetType;
  }

  public String getActiveServersInRemoteClusterList()
  {
    return activeServersInRemoteClusterList;
  }

  public String getDetailedSecondariesDistributionList()
    {
      return detailedSecondariesDistributionList;
    }

  public String getLastSessionsFlushTimeString()
    {
      return lastSessionsFlushTimeString;
    }

  public String getMachineName()
    {
      return machineName;
    }


  public String getNumberOfSessionsFlushedToTheDatabaseString()
    {
      return numberOfSessionsFlushedToTheDatabaseString;
    }

  public String getNumberOfSessionsRetrievedFromTheDatabaseString()
    {
      return numberOfSessionsRetrievedFromTheDatabaseString;
    }

  public long getPrimaryCount()
    {
      return primaryCount;
    }

  public String getRemoteClusterReachableString()
    {
      return remoteClusterReachableString;
    }

  public long getSecondaryCount()
    {
      return secondaryCount;
    }

  public String getSecondaryServerDetails()
    {
      return secondaryServerDetails;
    }

  public String getSessionsWaitingForFlushCountString()
    {
      return sessionsWaitingForFlushCountString;
    }

  public String getState()
    {
      return state;
    }

  public String getType()
    {
      return type;
    }

  public void setActiveServersInRemoteClusterList(String activeServersInRemoteClusterList)
  {
    this.activeServersInRemoteClusterList = activeServersInRemoteClusterList;
  }

  public void setDetailedSecondariesDistributionList(String detailedSecondariesDistributionList)
  {
    this.detailedSecondariesDistributionList = detailedSecondariesDistributionList;
  }

  public void setLastSessionsFlushTimeString(String lastSessionsFlushTimeString)
  {
    this.lastSessionsFlushTimeString = lastSessionsFlushTimeString;
  }

  public void setMachineName(String machineName)
  {
    this.machineName = machineName;
  }

  public void setNumberOfSessionsFlushedToTheDatabaseString(String numberOfSessionsFlushedToTheDatabaseString)
  {
    this.numberOfSessionsFlushedToTheDatabaseString = numberOfSessionsFlushedToTheDatabaseString;
  }

  public void setNumberOfSessionsRetrievedFromTheDatabaseString(String numberOfSessionsRetrievedFromTheDatabaseString)
  {
    this.numberOfSessionsRetrievedFromTheDatabaseString = numberOfSessionsRetrievedFromTheDatabaseString;
  }

  public void setPrimaryCount(long primaryCount)
  {
    this.primaryCount = primaryCount;
  }

  public void setRemoteClusterReachableString(String remoteClusterReachableString)
  {
    this.remoteClusterReachableString = remoteClusterReachableString;
  }

  public void setSecondaryCount(long secondaryCount)
  {
    this.secondaryCount = secondaryCount;
  }

  public void setSecondaryServerDetails(String secondaryServerDetails)
  {
    this.secondaryServerDetails = secondaryServerDetails;
  }

  public void setSessionsWaitingForFlushCountString(String sessionsWaitingForFlushCountString)
  {
    this.sessionsWaitingForFlushCountString = sessionsWaitingForFlushCountString;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  /**
   * Writes this class's own field, the one the overriding getTargetName reads, so a set followed
   * by a get returns the same value.
   */
  @Override
  public void setTargetName(String targetName)
  {
    this.targetName = targetName;
  }

  @Override
  public void setTargetType(String targetType)

  {
    this.targetType = targetType;
  }

  /**
   * Independent of setTargetName: setting the secondary server's target leaves the row's own
   * target unchanged.
   */
  public void setSecondaryServerTargetName(String secondaryServerTargetName)
  {
    this.secondaryServerTargetName = secondaryServerTargetName;
  }

  public void setSecondaryServerTargetType(String secondaryServerTargetType)
  {
    this.secondaryServerTargetType = secondaryServerTargetType;
  }

}
