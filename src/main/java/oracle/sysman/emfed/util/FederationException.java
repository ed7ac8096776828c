package oracle.sysman.emfed.util;

/**
 * A federation request that the site, group or credential store refuses: the code of the reason
 * (a key of the federation's resource bundle) and its localized message.
 */
public class FederationException extends Exception
{
  private final String m_code;

  public FederationException(String code, String message)
  {
    super(message);
    m_code = code;
  }

  public String getCode()
  {
    return m_code;
  }
}
