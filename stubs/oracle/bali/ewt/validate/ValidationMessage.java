/*
 * Stand-in for the desktop UI toolkit's ValidationMessage (oracle.bali.ewt.validate): a message
 * with its severity.
 */
package oracle.bali.ewt.validate;

public class ValidationMessage
{
  private final int m_severity;
  private final String m_message;

  public ValidationMessage(int severity, String message)
  {
    m_severity = severity;
    m_message = message;
  }

  public int getSeverity()
  {
    return m_severity;
  }

  public String getMessage()
  {
    return m_message;
  }
}
