package oracle.sysman.core.common.extensibility.plugin;

/**
 * A platform that a component (OMS or AGENT) of a plug-in version is certified on, by OS name and
 * ARU id; an entry certified on all platforms stands for every one.
 */
public class EMPluginCertifiedOS
{
  private final String m_compType;
  private final String m_osName;
  private final Integer m_aruId;
  private boolean m_certifiedOnAllPlatforms;

  public EMPluginCertifiedOS(String compType, String osName, Integer aruId)
  {
    m_compType = compType;
    m_osName = osName;
    m_aruId = aruId;
  }

  public String getCompType()
  {
    return m_compType;
  }

  public void setCertifiedOnAllPlatforms(boolean certifiedOnAllPlatforms)
  {
    m_certifiedOnAllPlatforms = certifiedOnAllPlatforms;
  }
}
