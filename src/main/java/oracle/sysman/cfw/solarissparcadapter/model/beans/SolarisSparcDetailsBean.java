/*
 * Holds the connection details of one Solaris SPARC adapter instance: URL, host, user name,
 * password, home and stage locations, and a host credential GUID. The compute step builds it
 * through SolarisSparcUtil.getSolarisSparcAdapterDetails and writes every field but the password
 * and the GUID to the job log.
 */
package oracle.sysman.cfw.solarissparcadapter.model.beans;

public class SolarisSparcDetailsBean
{
  private String URL;
  private String host;
  private String username;
  private String password;
  private String homeLocation;
  private String stageLocation;
  /**
   * Set only by the constructor, since this field has no setter.
   */
  private String hostCredGuid;
  
  /**
   * Each argument is stored as given, with no null or blank checks; the fifth argument becomes
   * homeLocation.
   */
  public SolarisSparcDetailsBean(String URL, String host, String username,
                          String password, String home, String stageLocation, String hostCredGuid)
  {
    this.URL = URL;
    this.host = host;
    this.username = username;
    this.password = password;
    this.homeLocation = home;
    this.stageLocation = stageLocation;
    this.hostCredGuid = hostCredGuid;

  }

  public void setURL(String solarisSparcURL)
  {
    this.URL = solarisSparcURL;
  }

  public String getURL()
  {
    return URL;
  }

  public void setHost(String solarisSparcHost)
  {
    this.host = solarisSparcHost;
  }

  public String getHost()
  {
    return host;
  }

  public void setUsername(String solarisSparcUsername)
  {
    this.username = solarisSparcUsername;
  }

  public String getUsername()
  {
    return username;
  }

  public void setPassword(String solarisSparcPassword)
  {
    this.password = solarisSparcPassword;
  }

  /**
   * The compute step's debug logging leaves this value out.
   */
  public String getPassword()
  {
    return password;
  }

  public void setHomeLocation(String solarisSparcHome)
  {
    this.homeLocation = solarisSparcHome;
  }

  public String getHomeLocation()
  {
    return homeLocation;
  }

  public void setStageLocation(String solarisSparcStageLocation)
  {
    this.stageLocation = solarisSparcStageLocation;
  }

  public String getStageLocation()
  {
    return stageLocation;
  }
  
  public String getHostCredGuid() {
    return hostCredGuid;
  }
}
