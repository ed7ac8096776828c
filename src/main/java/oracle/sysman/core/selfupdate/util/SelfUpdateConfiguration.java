package oracle.sysman.core.selfupdate.util;

import oracle.sysman.emInternalSDK.core.selfupdate.model.MaturityLevel;

/**
 * The self update's settings in the repository, as one run of the self update reads them. Its
 * members come with the classes that read them.
 */
public class SelfUpdateConfiguration
{
  private String m_stagingLocPath;
  private MaturityLevel m_siteMaturity;
  private boolean m_globalCertifyEnabled;
  private String m_certifyTestModeLocation;

  public void setStagingLocPath(String path)
  {
    m_stagingLocPath = path;
  }

  public void setSiteMaturity(MaturityLevel siteMaturity)
  {
    m_siteMaturity = siteMaturity;
  }

  public void setGolabalCertifyEnabled(boolean enabled)
  {
    m_globalCertifyEnabled = enabled;
  }

  public String getCertifyTestModeLocation()
  {
    return m_certifyTestModeLocation;
  }

  public void setCertifyTestModeLocation(String location)
  {
    m_certifyTestModeLocation = location;
  }
}
