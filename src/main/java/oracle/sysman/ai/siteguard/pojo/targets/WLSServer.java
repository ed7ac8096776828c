/*
 * Describes one WebLogic server target and is the base class for CAMComponent. It holds the name,
 * role flags, domain and installation homes, admin port, listen address, version and farm type,
 * plus the Host, NodeManager and admin Credential attached to the server. The fields are protected
 * so subclasses can read and write them directly. Host, NodeManager and Credential are created
 * eagerly, so their getters return objects before any setter is called.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import oracle.sysman.ai.siteguard.pojo.db.Credential;

public class WLSServer
{
  protected boolean isAdminServer=false;
  protected boolean isCamComponent=false;//it is to be set to true only in CAMComponent class  
  protected String domainHome=null;
  /**
   * Default for the no-argument constructor. The six-argument constructor and setAdminPort
   * override it.
   */
  protected int adminPort=7001;
  protected String name=null;
  protected Host targetHost=new Host();
  protected NodeManager targetNodeManager=new NodeManager();
  protected Credential adminCred=new Credential();
  protected String targetGuid=null;
  protected String wlsHome=null;
  protected String mwHome=null;
  protected String listenAddress=null;
  protected String farmType;
  protected String wlsVersion;
  protected String oracleHome=null;

  /**
   * Stores the host name on the default Host object instead of replacing that object, and always
   * clears isCamComponent. A subclass that needs the flag set must assign it after calling this
   * constructor.
   */
  public WLSServer(String name, boolean isAdminServer, String domainHome, String mwHome, int adminPort, String targetHostName)
  {
    this.name=name;
    this.isAdminServer=isAdminServer;
    this.isCamComponent=false;
    this.domainHome=domainHome;
    this.mwHome=mwHome;
    this.adminPort=adminPort;
    targetHost.setName(targetHostName);
  }

  public WLSServer()
  {
    isCamComponent=false;
  }

  public void setName(String name)
  {
    this.name=name;
  }

  public String getName()
  {
    return name;
  }

  public void setAdminServer(boolean isAdminServer)
  {
    this.isAdminServer=isAdminServer;
  }

  public boolean isAdminServer()
  {
    return isAdminServer;
  }

  /**
   * There is no setter for this flag. Only constructors, or subclasses writing the protected
   * field, change it.
   */
  public boolean isCamComponent()
  {
    return isCamComponent;
  }

  public void setDomainHome(String domainHome)
  {
    this.domainHome=domainHome;
  }

  public String getDomainHome()
  {
    return domainHome;
  }

  public void setAdminPort(int adminPort)
  {
    this.adminPort=adminPort;
  }

  public int getAdminPort()
  {
    return adminPort;
  }

  /**
   * Goes through getTargetHost, so it writes into whichever Host is current. Calling setTargetHost
   * afterwards replaces that Host and loses the name.
   */
  public void setTargetHostName(String targetHostName)
  {
    this.getTargetHost().setName(targetHostName);
  }

  public String getTargetHostName()
  {
    return this.getTargetHost().getName();
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid=targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setTargetHost(Host targetHost)
  {
    this.targetHost=targetHost;
  }

  public Host getTargetHost()
  {
    return targetHost;
  }

  public void setTargetNodeManager(NodeManager targetNodeManager)
  {
    this.targetNodeManager=targetNodeManager;
  }

  public NodeManager getTargetNodeManager()
  {
    return targetNodeManager;
  }

  public void setAdminCred(Credential adminCred)
  {
    this.adminCred=adminCred;
  }

  public Credential getAdminCred()
  {
    return adminCred;
  }

  public void setWlsHome(String wlsHome)
  {
    this.wlsHome=wlsHome;
  }

  public String getWlsHome()
  {
    return wlsHome;
  }

  public void setListenAddress(String listenAddress)
  {
    this.listenAddress=listenAddress;
  }

  public String getListenAddress()
  {
    return listenAddress;
  }

  public void setFarmType(String farmType)
  {
    this.farmType=farmType;
  }

  /**
   * Null becomes an empty string.
   */
  public String getFarmType()
  {
    if (this.farmType==null)
      return "";

    return this.farmType;
  }

  public void setMwHome(String mwHome)
  {
    this.mwHome=mwHome;
  }

  public String getMwHome()
  {
    return mwHome;
  }

  public void setWlsVersion(String wlsVersion)
  {
    this.wlsVersion=wlsVersion;
  }

  public String getWlsVersion()
  {
    return wlsVersion;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome=oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }
}
