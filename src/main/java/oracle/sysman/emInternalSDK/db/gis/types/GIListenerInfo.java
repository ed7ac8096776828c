package oracle.sysman.emInternalSDK.db.gis.types;

/**
 * A listener target as a fleet operation moves it: its target name, port, host, Oracle home and
 * listener name.
 */
public class GIListenerInfo
{
  private String lsnrTargetName;
  private String port;
  private String hostName;
  private String oracleHome;
  private String lsnrName;

  public GIListenerInfo(String lsnrTargetName, String port, String hostName,
                        String oracleHome, String lsnrName)
  {
    this.lsnrTargetName = lsnrTargetName;
    this.port = port;
    this.hostName = hostName;
    this.oracleHome = oracleHome;
    this.lsnrName = lsnrName;
  }

  public String getLsnrTargetName()
  {
    return lsnrTargetName;
  }

  public String getPort()
  {
    return port;
  }

  public String getHostName()
  {
    return hostName;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public String getLsnrName()
  {
    return lsnrName;
  }
}
