package oracle.sysman.emInternalSDK.db;

/**
 * The layout of an Oracle home: whether it is read-only, and its Oracle base, base home and base
 * config folders, as the repository holds them for the home.
 */
public class ROOHConfig
{
  private final String m_oracleHome;
  private String m_oracleBase;
  private String m_oracleBaseHome;
  private String m_oracleBaseConfig;
  private boolean m_rooh;
  private String m_roohErrMsg;

  public ROOHConfig(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public void setOracleBase(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  public String getOracleBase()
  {
    return m_oracleBase;
  }

  public void setOracleBaseHome(String oracleBaseHome)
  {
    m_oracleBaseHome = oracleBaseHome;
  }

  public String getOracleBaseHome()
  {
    return m_oracleBaseHome;
  }

  public void setOracleBaseConfig(String oracleBaseConfig)
  {
    m_oracleBaseConfig = oracleBaseConfig;
  }

  public String getOracleBaseConfig()
  {
    return m_oracleBaseConfig;
  }

  public void setROOH(boolean rooh)
  {
    m_rooh = rooh;
  }

  public boolean isROOH()
  {
    return m_rooh;
  }

  /** A read-only home's layout problems are errors; on other homes they are warnings. */
  public boolean isROOHIssueAnError()
  {
    return m_rooh;
  }

  /** The error of the agent when the layout could not be read from the host. */
  public void setROOHErrMsg(String roohErrMsg)
  {
    m_roohErrMsg = roohErrMsg;
  }

  /**
   * The folder of the database's password file: dbs below the Oracle base configuration folder
   * of a read-only home, below the home itself otherwise; null when that folder isn't known.
   */
  public String getDefaultPasswordFileDir()
  {
    String dir = m_rooh ? m_oracleBaseConfig : m_oracleHome;
    if (dir == null)
      return null;
    String sep = dir.indexOf('\\') >= 0 ? "\\" : "/";
    return (dir.endsWith(sep) ? dir : dir + sep) + "dbs";
  }

  /** The folder of the database's init parameter file: the dbs folder of its password file. */
  public String getDefaultInitOraFileDir()
  {
    return getDefaultPasswordFileDir();
  }
}
