package oracle.sysman.emai.model.sdp;

import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the user messaging service's models: the user's right to change a target's
 * configuration, the application of a target, and the queues of the engine's message beans.
 */
public class SDPUtil
{
  /** The roles on the target that may change its configuration. */
  private static final String[] WRITE_CONFIG_ROLES = new String[] { "Admin", "ApplicationAdmin", "Operator" };

  /**
   * Whether the user holds a role on the target that may change its configuration; a failed
   * check is logged and counts as no.
   */
  public static boolean checkWriteConfigRole(String targetName, String targetType, Logger log)
  {
    try
    {
      return WLSCheckRoleUtil.checkTargetRole(targetName, targetType, WRITE_CONFIG_ROLES);
    }
    catch (Exception e)
    {
      log.severe("Could not check the configuration roles on " + targetName, e);
      return false;
    }
  }

  /** The text, or an empty one for null. */
  public static String deNull(String text)
  {
    return (text == null) ? "" : text;
  }

  /** The parts of the text between the separators, as they stand (empty ones kept). */
  public static String[] stringToArray(String text, char separator)
  {
    return text.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
  }

  /**
   * The application of a messaging target: the last part of its name
   * (/Farm/domain/server/usermessagingserver gives usermessagingserver).
   */
  public static String getAppName(String targetName)
  {
    return targetName.substring(targetName.lastIndexOf('/') + 1);
  }

  /**
   * The queues of the enabled ones of three message beans, each as CONNECTION_FACTORY:DESTINATION,
   * joined by ";".
   */
  public static String mergeQueuesInfo(boolean enableBean1, String dest1, String connFactory1,
                                       boolean enableBean2, String dest2, String connFactory2,
                                       boolean enableBean3, String dest3, String connFactory3)
  {
    StringBuilder queues = new StringBuilder();
    appendQueue(queues, enableBean1, dest1, connFactory1);
    appendQueue(queues, enableBean2, dest2, connFactory2);
    appendQueue(queues, enableBean3, dest3, connFactory3);
    return queues.toString();
  }

  private static void appendQueue(StringBuilder queues, boolean enabled, String dest, String connFactory)
  {
    if (!enabled)
      return;
    if (queues.length() > 0)
      queues.append(';');
    queues.append(deNull(connFactory)).append(':').append(deNull(dest));
  }
}
