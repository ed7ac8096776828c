package oracle.sysman.emInternalSDK.cfw.core.servicelicense;

import java.io.Serializable;

/**
 * What licenses a service family, type or resource provider: the console page (its URI) whose
 * management packs the user must hold to use it.
 */
public class LicenseInfo implements Serializable
{
  private final String m_uri;

  public LicenseInfo(String uri)
  {
    m_uri = uri;
  }

  /**
   * The URI of the page whose packs license the service.
   */
  public String getUri()
  {
    return m_uri;
  }
}
