/*
 * Holds one row of runtime data about a cluster as seen from one named server (size, license mode,
 * version and member list), with every value stored exactly as given.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class CoherenceClusterRuntimeTableBean extends ConsoleValueObject
{

  private String serverName;
  /**
   * Set separately from memberList; nothing keeps this count consistent with the members listed.
   */
  private int    clusterSize;
  private String licenseMode;
  private String version;
  /**
   * A single string rather than a collection, so any joining of member names happens before
   * setMemberList, and readers get that text unchanged.
   */
  private String memberList;

  public String getServerName()
  {
    return serverName;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public int getClusterSize()
  {
    return clusterSize;
  }

  public String getLicenseMode()
  {
    return licenseMode;
  }

  public String getVersion()
  {
    return version;
  }

  public String getMemberList()
  {
    return memberList;
  }

  public void setClusterSize(int size)
  {
    this.clusterSize = size;
  }
  
  public void setLicenseMode(String mode)
  {
    this.licenseMode = mode;
  }
  
  public void setVersion(String s)
  {
    this.version = s;
  }
  
  public void setMemberList(String list)
  {
    this.memberList = list;
  }


}
