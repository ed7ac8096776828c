/*
 * Describes one database target. It holds the identity (name, SID, database name, GUID, version),
 * where the database runs (Oracle home, port, host, EMD URL), its credential, and its Data Guard
 * and cluster settings. It does not extend Target. The host is a separate Host object, and this
 * class reads and writes that object's name. Boolean flags start false, port starts at 0 and text
 * fields start null.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import oracle.sysman.ai.siteguard.pojo.db.Credential;

public class OracleDatabase
{
  private String name=null;
  private String sid=null;
  private String oracleHome=null;
  private int port;
  /**
   * Starts as an empty Host so setTargetHostName can be called on a new object. A later
   * setTargetHost replaces this object and drops any name set before it.
   */
  private Host targetHost=new Host();
  private String emdURL=null;
  /**
   * Created eagerly so getDbCred returns a Credential even when none was supplied.
   */
  private Credential dbCred=new Credential();
  private String targetGuid=null;
  private String version=null;
  private boolean isDataGuardConfigured=false;
  private String dataguardStatus=null;
  private String dbName=null;
  private boolean isRACDatabase=false;
  private String clusterDatabaseTargetName=null;

  public OracleDatabase()
  {
    super();
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getSid()
  {
    return sid;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public int getPort()
  {
    return port;
  }

  /**
   * Writes into the current Host instead of keeping its own string, so the name is shared with any
   * other holder of that Host.
   */
  public void setTargetHostName(String targetHostName)
  {
    targetHost.setName(targetHostName);
  }

  public String getTargetHostName()
  {
    return targetHost.getName();
  }

  public void setTargetGuid(String targetGuid)
  {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return targetGuid;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  /**
   * Stored separately from dataguardStatus, so setting one does not change the other.
   */
  public void setDataGuardConfigured(boolean isDataGuardConfigured)
  {
    this.isDataGuardConfigured = isDataGuardConfigured;
  }

  public boolean isDataGuardConfigured()
  {
    return isDataGuardConfigured;
  }

  public void setTargetHost(Host targetHost)
  {
    this.targetHost = targetHost;
  }

  public Host getTargetHost()
  {
    return targetHost;
  }

  public void setDbCred(Credential dbCred)
  {
    this.dbCred = dbCred;
  }

  public Credential getDbCred()
  {
    return dbCred;
  }

  public void setDataguardStatus(String dataguardStatus)
  {
    this.dataguardStatus = dataguardStatus;
  }

  public String getDataguardStatus()
  {
    return dataguardStatus;
  }

  public void setDbName(String dbName)
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return dbName;
  }

  public void setIsRACDatabase(boolean isRACDatabase)
  {
    this.isRACDatabase = isRACDatabase;
  }

  public boolean isRACDatabase()
  {
    return isRACDatabase;
  }

  public void setClusterDatabaseTargetName(String clusterDatabaseTargetName)
  {
    this.clusterDatabaseTargetName = clusterDatabaseTargetName;
  }

  public String getClusterDatabaseTargetName()
  {
    return clusterDatabaseTargetName;
  }

  public void setEmdURL(String emdURL)
  {
    this.emdURL = emdURL;
  }

  public String getEmdURL()
  {
    return emdURL;
  }


}
