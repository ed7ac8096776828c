package oracle.sysman.eml.webapp;

import java.text.MessageFormat;

import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * The messages of the web application pages (bundle WebappMsg), in the language of the page's
 * request.
 */
public class WebappStr
{
  public static String getMessage(PageInfo pageInfo, String msgId)
  {
    return NLSUtil.getBundle(WebappMsg.class.getName(), pageInfo.getServletRequest())
                  .getString(msgId);
  }

  /** The message with its arguments put in its places ({0}, {1}, ...). */
  public static String getMessage(PageInfo pageInfo, String msgId, Object[] args)
  {
    return MessageFormat.format(getMessage(pageInfo, msgId), args);
  }
}
