package oracle.sysman.core.selfupdate.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Looks up localized labels, falling back to a caller-supplied default.
 */
public class SelfupdateMessageUtil
{

  private static final Logger m_log                = Logger.getLogger(SelfupdateMessageUtil.class);

  /**
   * Get the localized message for the MessageID passed in.
   * @param locale - Locale of the language in which the message is to be returned.
   * @param nlsid - NLS ID of the message to be retreived.
   * @param rscBundle - path of the RecourceBundle in which the message is present.
   * @param defLabel - Defalt message set by the Developer in case no entry is found in the resource bundle.
   * @return String message
   */
  public static String getLocalizedLabel(Locale locale, String nlsid, String rscBundle, String defLabel)
  {
    if (locale == null)
    {
      locale = Locale.getDefault();
    }
    // A null or empty id or bundle name skips the lookup and returns defLabel unchanged, which may
    // itself be null.
    if (nlsid == null || "".equals(nlsid) || rscBundle == null || "".equals(rscBundle))
    {
      return defLabel;
    }
    ResourceBundle bundle = null;
    try
    {
      bundle = ResourceBundle.getBundle(rscBundle, locale);
    }
    catch (MissingResourceException e)
    {
      if (m_log.isFinestEnabled())
      {
        m_log.finest("getLocalizedMessage(): Missing ResourceBundle :" + rscBundle);
      }
      // A missing bundle is only logged at finest level; the default is returned rather than an
      // error.
      return defLabel;
    }
    String returnValue = null;
    try
    {
      String msg = bundle.getString(nlsid);
      returnValue = msg;      
    }
    catch (Exception e)
    {
      if (m_log.isFinestEnabled())
      {
        m_log.finest("getLocalizedEventMessage: Unable to find localized message msgNLSId -> " + nlsid
            + " rscBundle -> " + rscBundle);
      }
      // A missing key or non-string value also falls back to defLabel.
      returnValue = defLabel;
    }
    return returnValue;
  }
  
  
}
