package oracle.sysman.emInternalSDK.core.provbmp.bmp.exception;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A failure of bare metal provisioning: a plain message, a wrapped cause, a message of a
 * resource bundle in a locale, or one of the error codes that the provisioning screens tell
 * apart.
 */
public class BMPException extends Exception
{
  public enum ErrorCode
  {
    STAGESERVERCREDENTIALNAMEEXISTS,
    BOOTSERVERCREDENTIALNAMEEXISTS,
    DHCPSERVERCREDENTIALNAMEEXISTS,
    HOSTTARGETCREDENTIALNAMEEXISTS,
    DUPLICATECREDNAMEPROVIDED
  }

  private ErrorCode m_errorCode = null;

  public BMPException()
  {
    super();
  }

  public BMPException(String message)
  {
    super(message);
  }

  public BMPException(Throwable cause)
  {
    super(cause);
  }

  public BMPException(ErrorCode errorCode)
  {
    super(errorCode.name());
    m_errorCode = errorCode;
  }

  public BMPException(Throwable cause, ErrorCode errorCode)
  {
    super(errorCode.name(), cause);
    m_errorCode = errorCode;
  }

  /**
   * The message is the bundle's text for the key in the locale, with the arguments put in;
   * the key itself when the bundle does not hold it.
   */
  public BMPException(String bundleName, String key, Object[] args, Locale locale, Throwable cause)
  {
    super(localize(bundleName, key, args, locale), cause);
  }

  private static String localize(String bundleName, String key, Object[] args, Locale locale)
  {
    String text;
    try
    {
      text = ResourceBundle.getBundle(bundleName, locale == null ? Locale.getDefault() : locale).getString(key);
    }
    catch (MissingResourceException mre)
    {
      return key;
    }
    return (args == null || args.length == 0) ? text : MessageFormat.format(text, args);
  }

  public ErrorCode getErrorCode()
  {
    return m_errorCode;
  }
}
