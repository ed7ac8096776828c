package oracle.sysman.emSDK.core.error;

import java.util.Locale;

/**
 * Turns an error identifier and its arguments into the message shown to a reader.
 */
public final class ErrorUtils
{
  private ErrorUtils()
  {
  }

  /**
   * The message of the error for a reader of the given locale, as EMException words it:
   * "EMDB-957" alone, or followed by the arguments.
   */
  public static String localizeError(Locale locale, ErrorID errorID, Object[] arguments)
  {
    return new EMException(errorID, arguments).getMessage(locale);
  }
}
