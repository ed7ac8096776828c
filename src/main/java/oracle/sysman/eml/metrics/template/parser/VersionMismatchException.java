package oracle.sysman.eml.metrics.template.parser;

/**
 * A template was exported by another version of the management server than the repository's.
 */
@SuppressWarnings("serial")
public class VersionMismatchException extends Exception
{
  private final String m_templateVersion;
  private final String m_omsVersion;

  /**
   * @param templateVersion the server version that the template names
   * @param omsVersion the repository's server version
   */
  public VersionMismatchException(String templateVersion, String omsVersion)
  {
    super("The template is of version " + templateVersion + ", the repository of version " + omsVersion);
    m_templateVersion = templateVersion;
    m_omsVersion = omsVersion;
  }

  public String getTemplateVersion()
  {
    return m_templateVersion;
  }

  public String getOMSVersion()
  {
    return m_omsVersion;
  }
}
