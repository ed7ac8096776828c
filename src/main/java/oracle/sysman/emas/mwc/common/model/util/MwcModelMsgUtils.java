/*
 * Looks up localized message text in one fixed resource bundle for the client locale, and can fill
 * MessageFormat placeholders from the arguments given.
 */
package oracle.sysman.emas.mwc.common.model.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class MwcModelMsgUtils
{
  private final static String MW_BUNDLE = "oracle.sysman.emas.mwc.common.model.MwcCommonModelMsg";

  public static String getResourceString(String rbKey)
  {
    // A null or empty key returns an empty string without touching the bundle; a key missing from
    // the bundle makes getString throw MissingResourceException.
    if(rbKey != null && !rbKey.isEmpty())
    {
      ResourceBundle resourceBundle = ResourceBundle.getBundle(MW_BUNDLE, NLSUtil.getClientLocale());
      return resourceBundle.getString(rbKey);
    }
    return "";
  }

  public static String getResourceString(String rbKey, Object... args)
  {
    String base = getResourceString(rbKey);
    String msg = null;
    // With no arguments the raw text is returned as is, so MessageFormat never processes its
    // quotes or braces.
    if(args==null || args.length == 0)
      msg = base;
    else
      msg = MessageFormat.format(base, args);
    return msg;
  }

}
