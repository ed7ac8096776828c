package oracle.sysman.core.common.notification;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The notification system's settings that its senders share, read from the OMS properties.
 */
public class NotificationInitializer
{
  /** OMS property: true traces the SMTP conversation of the mail sessions. */
  public static final String SMTP_DEBUG_PROP = "oracle.sysman.core.notification.smtp_debug";

  private static final NotificationInitializer s_instance = new NotificationInitializer();

  private static boolean s_smtpDebug = false;

  private NotificationInitializer()
  {
  }

  /**
   * The one instance; reads the settings again from the OMS properties.
   */
  public static NotificationInitializer getInstance()
  {
    s_smtpDebug = ConfigManager.getInstance().getBooleanProperty(SMTP_DEBUG_PROP, Boolean.FALSE);
    return s_instance;
  }

  public static boolean getSmtpDebug()
  {
    return s_smtpDebug;
  }
}
