package oracle.sysman.db.provisioning.model.massdb.dp.func;

/**
 * One instance of a RAC database that a mass provisioning step works on: the instance target, its
 * host and SID, the RAC database, its Oracle home and its database SID.
 */
public class RACInstanceInfo
{
  private String instanceTargetName;
  private String hostName;
  private String sid;
  private String racDBTargetName;
  private String oracleHome;
  private String racDBSID;

  public String getInstanceTargetName()
  {
    return instanceTargetName;
  }

  public void setInstanceTargetName(String instanceTargetName)
  {
    this.instanceTargetName = instanceTargetName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getSid()
  {
    return sid;
  }

  public void setSid(String sid)
  {
    this.sid = sid;
  }

  public String getRacDBTargetName()
  {
    return racDBTargetName;
  }

  public void setRacDBTargetName(String racDBTargetName)
  {
    this.racDBTargetName = racDBTargetName;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setOracleHome(String oracleHome)
  {
    this.oracleHome = oracleHome;
  }

  public String getRacDBSID()
  {
    return racDBSID;
  }

  public void setRacDBSID(String racDBSID)
  {
    this.racDBSID = racDBSID;
  }
}
