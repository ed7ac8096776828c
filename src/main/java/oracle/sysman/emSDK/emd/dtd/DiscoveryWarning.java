package oracle.sysman.emSDK.emd.dtd;

/**
 * A warning that discovery hands back beside the targets it found: an error code and its text.
 */
public class DiscoveryWarning
{
  private final String m_code;
  private final String m_message;

  public DiscoveryWarning(String code, String message)
  {
    m_code = code;
    m_message = message;
  }

  public String getCode()
  {
    return m_code;
  }

  public String getMessage()
  {
    return m_message;
  }
}
