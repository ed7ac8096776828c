package oracle.sysman.emSDK.core.error;

import java.util.Locale;

/**
 * Checked exception of the management framework. It carries either a plain message or an error
 * identifier with the arguments that fill its message's placeholders.
 */
public class EMException extends Exception
{
  private static final long serialVersionUID = 1L;

  private ErrorID m_errorID = null;

  private Object[] m_arguments = new Object[0];

  public EMException()
  {
    super();
  }

  public EMException(String message)
  {
    super(message);
  }

  public EMException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public EMException(Throwable cause)
  {
    super(cause);
  }

  public EMException(ErrorID errorID, Object... arguments)
  {
    super(format(errorID, arguments));
    m_errorID = errorID;
    m_arguments = (arguments == null) ? new Object[0] : arguments;
  }

  public EMException(ErrorID errorID, Throwable cause, Object... arguments)
  {
    super(format(errorID, arguments), cause);
    m_errorID = errorID;
    m_arguments = (arguments == null) ? new Object[0] : arguments;
  }

  public ErrorID getErrorID()
  {
    return m_errorID;
  }

  public Object[] getArguments()
  {
    return m_arguments;
  }

  /**
   * The message for a reader of the given locale. The error identifier names no bundle of its
   * own, so this is the same text as getMessage().
   */
  public String getMessage(Locale locale)
  {
    return getMessage();
  }

  /**
   * True when the message comes from an error identifier rather than from plain text.
   */
  public boolean isLocalized()
  {
    return m_errorID != null;
  }

  /**
   * "EMS-4061" alone, or followed by the arguments: "EMS-4061: a, b".
   */
  private static String format(ErrorID errorID, Object[] arguments)
  {
    if (errorID == null)
      return null;
    StringBuilder sb = new StringBuilder(errorID.errorId());
    if (arguments != null && arguments.length > 0)
    {
      sb.append(": ");
      for (int i = 0; i < arguments.length; i++)
        sb.append(i == 0 ? "" : ", ").append(arguments[i]);
    }
    return sb.toString();
  }
}
