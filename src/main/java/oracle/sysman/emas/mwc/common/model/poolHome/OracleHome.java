package oracle.sysman.emas.mwc.common.model.poolHome;

/**
 * An Oracle home target of a host of a middleware pool: its name and type, where it is installed
 * and its version.
 */
public class OracleHome
{
  private final String name;
  private final String type;
  private String installedLocation;
  private String version;

  public OracleHome(String name, String type)
  {
    this.name = name;
    this.type = type;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public void setInstalledLocation(String installedLocation)
  {
    this.installedLocation = installedLocation;
  }

  public String getInstalledLocation()
  {
    return installedLocation;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }
}
