package oracle.sysman.emSDK.core.error;

/**
 * Identifies one error message: a facility prefix and a number, joined as "PREFIX-number". The
 * joined form is the key of the message in the facility's resource bundle.
 */
public class ErrorID
{
  private final String m_errorId;
  private final int m_number;

  public ErrorID(String facility, int number)
  {
    m_errorId = facility + "-" + number;
    m_number = number;
  }

  /**
   * The message key, for example "EMDB-701".
   */
  public String errorId()
  {
    return m_errorId;
  }

  /**
   * The number of the error within its facility, for example 701.
   */
  public int getErrorNumber()
  {
    return m_number;
  }

}
