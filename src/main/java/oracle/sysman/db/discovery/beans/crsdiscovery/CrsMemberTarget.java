package oracle.sysman.db.discovery.beans.crsdiscovery;

/**
 * A member of a cluster that CRS discovery adds or removes: the high availability service (has)
 * target of one of the cluster's hosts, its agent, whether it is new to the repository and
 * whether discovery found it (rather than the user adding its host).
 */
public class CrsMemberTarget
{
  private final String targetName;
  private final String hostName;
  private final String emdUrl;
  private final boolean newTarget;
  private final boolean autoDiscoveredTarget;

  public CrsMemberTarget(String targetName, String hostName, String emdUrl, boolean newTarget,
                         boolean autoDiscoveredTarget)
  {
    this.targetName = targetName;
    this.hostName = hostName;
    this.emdUrl = emdUrl;
    this.newTarget = newTarget;
    this.autoDiscoveredTarget = autoDiscoveredTarget;
  }

  public String getTargetName()
  {
    return targetName;
  }

  /** The name the target is discovered under, which is the name it is added with. */
  public String getDiscoveredTargetName()
  {
    return targetName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getEmdUrl()
  {
    return emdUrl;
  }

  public boolean isNewTarget()
  {
    return newTarget;
  }

  public boolean isAutoDiscoveredTarget()
  {
    return autoDiscoveredTarget;
  }
}
