package oracle.sysman.emSDK.core.error;

/**
 * Identifies one error message: a facility prefix and a number, joined as "PREFIX-number". The
 * joined form is the key of the message in the facility's resource bundle.
 */
public class ErrorID
{
  private final String m_errorId;

  public ErrorID(String facility, int number)
  {
    m_errorId = facility + "-" + number;
  }

  /**
   * The message key, for example "EMDB-701".
   */
  public String errorId()
  {
    return m_errorId;
  }

}
