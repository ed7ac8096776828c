/*
 * Represents a clustered database as a SCAN name plus a list of per-instance OracleDatabase
 * entries, with its own name, version and Data Guard state. The constructor starts the list empty,
 * and getRacInstanceByName searches that list by instance name.
 */
package oracle.sysman.ai.siteguard.pojo.targets;

import java.util.ArrayList;

import oracle.sysman.ai.siteguard.model.util.CollectionUtil;

public class RACDatabase
{
  private String scanName=null;
  private ArrayList<OracleDatabase> racInstanceList=null;
  private String name=null;
  private String version=null;
  private boolean isDataGuardConfigured=false;
  private String dataguardStatus=null;

  public RACDatabase()
  {
    super();
    racInstanceList=new ArrayList<OracleDatabase>();
  }

  public void setScanName(String scanName)
  {
    this.scanName = scanName;
  }

  public String getScanName()
  {
    return scanName;
  }

  public void setRacInstanceList(ArrayList<OracleDatabase> racInstanceList)
  {
    this.racInstanceList = racInstanceList;
  }

  public ArrayList<OracleDatabase> getRacInstanceList()
  {
    return racInstanceList;
  }

  /**
   * Returns null for a null name or when CollectionUtil reports the list empty. Otherwise it scans
   * in order, skips null entries and entries with a null name, and returns the first exact,
   * case-sensitive match. For example, with entries null, orcl1 and orcl2, asking for orcl2 skips
   * the null and returns the third entry, while asking for ORCL2 returns null.
   */
  public OracleDatabase getRacInstanceByName(String targetName)
  {
    if (targetName==null || CollectionUtil.isEmpty(racInstanceList))
    return null;
  OracleDatabase dbInstance=null;
  for (OracleDatabase oraDB : racInstanceList)
    {
      dbInstance=oraDB;
      if(dbInstance!=null && dbInstance.getName()!=null && dbInstance.getName().equals(targetName))
        return dbInstance;
    }
  return null;
  }


  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setDataGuardConfigured(boolean isDataGuardConfigured)
  {
    this.isDataGuardConfigured = isDataGuardConfigured;
  }

  public boolean isDataGuardConfigured()
  {
    return isDataGuardConfigured;
  }

  public void setDataguardStatus(String dataguardStatus)
  {
    this.dataguardStatus = dataguardStatus;
  }

  public String getDataguardStatus()
  {
    return dataguardStatus;
  }
}
