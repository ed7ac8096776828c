package oracle.sysman.emSDK.agent;

import java.util.Locale;

/**
 * Base of the exceptions raised by the agent's clients; carries a message that may be translated.
 */
public class ClientException extends Exception
{
  private final Message m_message;

  public ClientException()
  {
    this(null);
  }

  public ClientException(Message message)
  {
    this(message, null);
  }

  public ClientException(Message message, Throwable cause)
  {
    super(message == null ? null : message.getMessage(Locale.getDefault()), cause);
    m_message = message;
  }

  /**
   * @return true when the failure may pass if the request is made again
   */
  public boolean isTransient()
  {
    return false;
  }

  /** The message that the exception carries, as given. */
  public Message getErrorMessage()
  {
    return m_message;
  }

  public String getTranslatedMessage(Locale locale)
  {
    return m_message == null ? getMessage() : m_message.getMessage(locale);
  }

  /** The URL of the agent that the failure comes from, or null when not known. */
  public String getURL()
  {
    return null;
  }

  /** The exception's text, followed by the URL of the agent that it comes from when known. */
  public String toStringWithURL()
  {
    String url = getURL();
    return url == null ? toString() : toString() + " [" + url + "]";
  }
}
