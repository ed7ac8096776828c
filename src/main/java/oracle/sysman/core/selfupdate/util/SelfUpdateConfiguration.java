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
  private String m_mosUsername;
  private char[] m_mosPasswd;
  private String m_aruUrl;
  private int m_downloadRetries = 3;
  private SelfUpdateConfigData m_configData = new SelfUpdateConfigData();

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

  /** The support site's account that the downloads log in with. */
  public String getMOSUsername()
  {
    return m_mosUsername;
  }

  public char[] getMOSPasswd()
  {
    return m_mosPasswd;
  }

  public void setMOSCredentials(String username, char[] passwd)
  {
    m_mosUsername = username;
    m_mosPasswd = passwd;
  }

  /** The updates site that the archives are downloaded from. */
  public String getAruUrl()
  {
    return m_aruUrl;
  }

  public void setAruUrl(String aruUrl)
  {
    m_aruUrl = aruUrl;
  }

  /** The attempts of one file's download. */
  public int getDownloadRetries()
  {
    return m_downloadRetries;
  }

  public void setDownloadRetries(int retries)
  {
    m_downloadRetries = retries;
  }

  /** The self update's state, where a run records the catalog and the certificates it fetched. */
  public SelfUpdateConfigData getConfigData()
  {
    return m_configData;
  }

  public void setConfigData(SelfUpdateConfigData configData)
  {
    m_configData = configData;
  }
}
