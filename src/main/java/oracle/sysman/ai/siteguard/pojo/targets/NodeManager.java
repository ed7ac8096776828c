/*
 * Holds how to reach a node manager: its port, address, installation homes, domain details,
 * version, credential and the Host it runs on. The no-argument constructor keeps a fresh empty
 * Host, so getTargetHostName works before setTargetHost is called. The five-argument constructor
 * stores the Host it is given instead. Port stays 0 and the other fields stay null until they are
 * set.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import oracle.sysman.ai.siteguard.pojo.db.Credential;

public class NodeManager extends Target
{
  private int port=0;
  private String address=null;
  private String wlsHome=null;
  private String mwHome=null;
  private String domainHome=null;
  private String domainName=null;
  /**
   * Created eagerly so host-name reads have an object to work on. Replacing it through
   * setTargetHost or the constructor drops any name stored on the old Host.
   */
  private Host targetHost=new Host();
  private String targetGuid=null;
  private String farmType;
  private Credential credential=null;
  private String wlsVersion=null;
  private String oracleHome=null;

  public NodeManager()
  {
    super();
  }

  public NodeManager(int port, String address, String wlsHome, String mwHome, Host targetHost)
  {
    this.port = port;
    this.address = address;
    this.wlsHome = wlsHome;
    this.mwHome = mwHome;
    this.targetHost = targetHost;
  }


  public void setCredential(Credential credential)
  {
    this.credential = credential;
  }

  public Credential getCredential()
  {
    return credential;
  }

  public void setAddress(String address)
  {
    this.address = address;
  }

  public void setWlsHome(String wlsHome)
  {
    this.wlsHome = wlsHome;
  }

  public void setDomainHome(String domainHome)
  {
    this.domainHome = domainHome;
  }

  public void setTargetHost(Host targetHost)
  {
    this.targetHost = targetHost;
  }

  public Host getTargetHost()
  {
    return targetHost;
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public int getPort()
  {
    return port;
  }

  public String getAddress()
  {
    return address;
  }

  public String getWlsHome()
  {
    return wlsHome;
  }

  public String getDomainHome()
  {
    return domainHome;
  }

  /**
   * Reads through to the Host's name, so targetHost must be non-null. Passing null to
   * setTargetHost or to the constructor makes this call fail.
   */
  public String getTargetHostName()
  {
    return targetHost.getName();
  }

  public void setFarmType(String farmType)
  {
    this.farmType = farmType;
  }

  /**
   * Returns an empty string instead of null, so callers can compare or concatenate the result
   * without a null check.
   */
  public String getFarmType()
  {
    if (this.farmType == null)
      return "";

    return this.farmType;
  }


  public void setMwHome(String mwHome)
  {
    this.mwHome = mwHome;
  }

  public String getMwHome()
  {
    return mwHome;
  }

  public void setDomainName(String domainName)
  {
    this.domainName = domainName;
  }

  public String getDomainName()
  {
    return domainName;
  }

  public void setWlsVersion(String wlsVersion)
  {
    this.wlsVersion = wlsVersion;
  }

  public String getWlsVersion()
  {
    return wlsVersion;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }
}
