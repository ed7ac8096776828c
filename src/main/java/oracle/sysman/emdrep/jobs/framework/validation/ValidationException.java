package oracle.sysman.emdrep.jobs.framework.validation;

import java.util.Locale;

import oracle.sysman.emSDK.core.job.NLSedString;

/**
 * Thrown by a validation rule when the object it checks breaks the rule. The message may be a
 * plain text, or a localizable one whose default text is the exception's message.
 */
public class ValidationException extends Exception
{
  private static final long serialVersionUID = 1L;

  /** The localizable message, or null when the message is plain text. */
  protected NLSedString m_message;

  public ValidationException(String message)
  {
    super(message);
  }

  public ValidationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public ValidationException(NLSedString message)
  {
    super(message.getDefaultString());
    m_message = message;
  }

  public ValidationException(NLSedString message, Throwable cause)
  {
    super(message.getDefaultString(), cause);
    m_message = message;
  }

  public String getLocalizedMessage()
  {
    return getLocalizedMessage(Locale.getDefault());
  }

  /** Returns the message in the locale; a plain-text message is the same in all. */
  public String getLocalizedMessage(Locale locale)
  {
    return null == m_message ? getMessage() : m_message.getString(locale);
  }
}
