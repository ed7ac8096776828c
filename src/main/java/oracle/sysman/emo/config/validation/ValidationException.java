package oracle.sysman.emo.config.validation;

import java.util.Locale;

/**
 * A validation of the database configuration failed. It carries the message, the locale it
 * was written in and its severity (an error unless the thrower says it is a warning).
 */
public class ValidationException extends Exception
{
  public enum Severity { ERROR, WARNING }

  private Locale m_locale;
  private Severity m_severity = Severity.ERROR;

  public ValidationException(String message)
  {
    super(message);
  }

  public ValidationException(String message, Locale locale)
  {
    super(message);
    m_locale = locale;
  }

  public ValidationException(String message, Severity severity)
  {
    super(message);
    if (severity != null)
    {
      m_severity = severity;
    }
  }

  public Severity getSeverity()
  {
    return m_severity;
  }

  public Locale getLocale()
  {
    return m_locale;
  }
}
