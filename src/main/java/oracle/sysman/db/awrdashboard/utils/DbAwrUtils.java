package oracle.sysman.db.awrdashboard.utils;

import java.text.MessageFormat;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Helpers of the AWR warehouse dashboard.
 */
public class DbAwrUtils
{
  /**
   * The dashboard's text of the key (DbAwrUiMsg) in the client's locale, with the arguments put in
   * its placeholders; null arguments leave the text as it is.
   */
  public static String getDisplayMessage(String key, Object[] args)
  {
    String msg = NLSUtil.getBundle(NLSUtil.getClientLocale(), DbAwrUiMsg.class.getName()).getString(key);
    return (args == null) ? msg : MessageFormat.format(msg, args);
  }
}
