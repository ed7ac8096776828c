package oracle.sysman.core.multioms.ui.util;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Helpers of the additional management service's deployment pages.
 */
public class MultiomsDeploymentUtil
{
  /** The message of the key in the pages' bundle, in the client's locale, with the arguments in place. */
  public static String getResourceString(String key, Object... args)
  {
    String message = ResourceBundle.getBundle(MultiomsMsg.class.getName(),
                                              NLSUtil.getClientLocale()).getString(key);
    return (args.length == 0) ? message : MessageFormat.format(message, args);
  }
}
