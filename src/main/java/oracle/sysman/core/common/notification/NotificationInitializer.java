package oracle.sysman.core.common.notification;

import oracle.sysman.emSDK.conf.ConfigManager;

/**
 * The notification system's settings that its senders share, read from the OMS properties.
 */
public class NotificationInitializer
{
  /** OMS property: true traces the SMTP conversation of the mail sessions. */
  public static final String SMTP_DEBUG_PROP = "oracle.sysman.core.notification.smtp_debug";

  /**
   * OMS property: the content transfer encoding of e-mail messages, 8bit (the default),
   * 7-bit(QP) or 7-bit(BASE64).
   */
  public static final String EMAIL_CONTENT_TRANSFER_ENCODING_PROP =
    "oracle.sysman.core.notification.email_content_transfer_encoding";

  /**
   * OMS property: the number of e-mail messages sent over one mail server connection before the
   * sender moves on to the next server; 0 (the default) keeps the connection.
   */
  public static final String MAX_EMAILS_PER_CONNECTION_PROP =
    "oracle.sysman.core.notification.max_emails_per_connection";

  private static final NotificationInitializer s_instance = new NotificationInitializer();

  private static boolean s_smtpDebug = false;

  private static String s_emailContentTransferEncoding = "8bit";

  private static int s_maxEmailsPerConnection = 0;

  private NotificationInitializer()
  {
  }

  /**
   * The one instance; reads the settings again from the OMS properties.
   */
  public static NotificationInitializer getInstance()
  {
    ConfigManager cm = ConfigManager.getInstance();
    s_smtpDebug = cm.getBooleanProperty(SMTP_DEBUG_PROP, Boolean.FALSE);
    s_emailContentTransferEncoding = cm.getProperty(EMAIL_CONTENT_TRANSFER_ENCODING_PROP, "8bit");
    s_maxEmailsPerConnection = cm.getIntProperty(MAX_EMAILS_PER_CONNECTION_PROP, 0);
    return s_instance;
  }

  public static boolean getSmtpDebug()
  {
    return s_smtpDebug;
  }

  public static String getEmailContentTransferEncoding()
  {
    return s_emailContentTransferEncoding;
  }

  public static int getMaxEmailsPerConnection()
  {
    return s_maxEmailsPerConnection;
  }
}
