/*
 * Plain data holder pairing a host name and an optional local-host string with a PlatformInfo and
 * four boolean flags; each setter stores its argument unchanged and each getter returns it, with
 * no validation or cross-field logic.
 */
package oracle.sysman.core.agentpush.ui.view.pageModel;

import oracle.sysman.core.agentpush.ui.datastore.PlatformInfo;

/**
 * HostPlatformBean holds a host together with its platform information
 */
public class HostPlatformBean
{

  private String hostName;
  private PlatformInfo platformInfo;
  /**
   * Starts true, so a bean built by the no-argument constructor reports the platform combo
   * rendered and the host as discovered until a caller sets these flags to false.
   */
  private boolean renderPlatformCombo = true;
  private boolean hostFromDiscovery = true;
  /**
   * Error and warning start false and are independent; setting one does not clear the other.
   */
  private boolean error = false;
  private boolean warning = false;
  private String localHost;

  public HostPlatformBean()
  {
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setLocalHost(String localHost)
  {
    this.localHost = localHost;
  }

  public String getLocalHost()
  {
    return localHost;
  }

  public void setPlatformInfo(PlatformInfo platformInfo)
  {
    this.platformInfo = platformInfo;
  }

  public PlatformInfo getPlatformInfo()
  {
    return platformInfo;
  }

  public void setRenderPlatformCombo(boolean renderPlatformCombo)
  {
    this.renderPlatformCombo = renderPlatformCombo;
  }

  public boolean isRenderPlatformCombo()
  {
    return renderPlatformCombo;
  }

  public void setHostFromDiscovery(boolean hostFromDiscovery)
  {
    this.hostFromDiscovery = hostFromDiscovery;
  }

  public boolean isHostFromDiscovery()
  {
    return hostFromDiscovery;
  }

  public void setError(boolean error)
  {
    this.error = error;
  }

  public boolean isError()
  {
    return error;
  }

  public void setWarning(boolean warning)
  {
    this.warning = warning;
  }

  public boolean isWarning()
  {
    return warning;
  }
}
