package oracle.sysman.emo.util.dbcreate;

/**
 * The reference host of a database creation: its host target and the Oracle base that the
 * default file locations are derived from.
 */
public class HostSpecificDetails
{
  private String m_hostTargetName;
  private String m_oracleBase;

  public String getHostTargetName()
  {
    return m_hostTargetName;
  }

  public void setHostTargetName(String hostTargetName)
  {
    m_hostTargetName = hostTargetName;
  }

  public String getOracleBase()
  {
    return m_oracleBase;
  }

  public void setOracleBase(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }
}
