package oracle.sysman.csp.common.xslt;

import java.util.Locale;

import oracle.sysman.csp.common.MessageBundle;
import oracle.sysman.csp.resources.CSPAppMsgID;

/**
 * The functions that the portal's style sheets call while a page is transformed for one user:
 * the application's messages in that user's locale.
 */
public class ExtensionFunctions
{
  private final Locale m_locale;

  public ExtensionFunctions(Locale locale)
  {
    m_locale = locale;
  }

  /** The application message of the key. */
  public String getCSPAppMsgString(String key)
  {
    return MessageBundle.getInstance(CSPAppMsgID.FACILITY, m_locale).getMessage(key);
  }

  /** The application message of the key with its {0} filled in. */
  public String getCSPAppMsgString(String key, String arg)
  {
    return MessageBundle.getInstance(CSPAppMsgID.FACILITY, m_locale).getMessage(key, false, new Object[] { arg });
  }
}
