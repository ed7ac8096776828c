package oracle.sysman.emo.config.validation;

/**
 * One message of a validation task's result, as the host's validation returned it.
 */
public class Message
{
  private String m_type;
  private String m_message;

  public Message(String type, String message)
  {
    m_type = type;
    m_message = message;
  }

  public String getType()
  {
    return m_type;
  }

  public String getMessage()
  {
    return m_message;
  }
}
