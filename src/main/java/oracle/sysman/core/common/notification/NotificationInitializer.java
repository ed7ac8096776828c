package oracle.sysman.core.common.notification;

import java.sql.Connection;
import java.util.Locale;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;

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

  /** OMS property: the seconds that one e-mail delivery may take (default a day). */
  public static final String EMAIL_DELIVERY_TIMEOUT_PROP =
    "oracle.sysman.core.notification.max_email_delivery_time";

  /** OMS property: the largest SNMP packet, in bytes, that a trap may fill (default 1500). */
  public static final String SNMP_PACKET_LEN_PROP = "oracle.sysman.core.notification.snmp_packet_length";

  /**
   * OMS properties: the locale (language[_COUNTRY]) of the messages that each kind of device gets,
   * followed by email, oscmd, plsql or snmp; the server's default locale when unset.
   */
  public static final String LOCALE_PROP_PREFIX = "oracle.sysman.core.notification.locale.";

  /** OMS property: true sends notifications through the cloud notification service (CNS). */
  public static final String CNS_ENABLED_PROP = "oracle.sysman.core.notification.cns_enabled";

  private static final NotificationInitializer s_instance = new NotificationInitializer();

  private static int s_emailDeliveryTimeout = 86400;

  private static int s_snmpPacketLen = 1500;

  private static Locale s_emailLocale = Locale.getDefault();

  private static Locale s_oscmdLocale = Locale.getDefault();

  private static Locale s_plsqlLocale = Locale.getDefault();

  private static Locale s_snmpLocale = Locale.getDefault();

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
    s_emailDeliveryTimeout = cm.getIntProperty(EMAIL_DELIVERY_TIMEOUT_PROP, 86400);
    s_snmpPacketLen = cm.getIntProperty(SNMP_PACKET_LEN_PROP, 1500);
    return s_instance;
  }

  /**
   * Reads the locales of the devices' messages, when the notification manager of the server
   * starts on its repository connection.
   */
  public void init(ServletContext context, ConnectionService connSrc, Connection conn)
  {
    s_emailLocale = getLocaleProperty("email");
    s_oscmdLocale = getLocaleProperty("oscmd");
    s_plsqlLocale = getLocaleProperty("plsql");
    s_snmpLocale = getLocaleProperty("snmp");
  }

  private static Locale getLocaleProperty(String device)
  {
    String value = ConfigManager.getInstance().getProperty(LOCALE_PROP_PREFIX + device);
    if (value == null || value.trim().length() == 0)
      return Locale.getDefault();
    String[] parts = value.trim().split("_");
    return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
  }

  public int getEmailDeliveryTimeout()
  {
    return s_emailDeliveryTimeout;
  }

  public int getSnmpPacketLen()
  {
    return s_snmpPacketLen;
  }

  /** Whether notifications go through the cloud notification service rather than the repository's. */
  public static boolean isCnsEnabled()
  {
    return ConfigManager.getInstance().getBooleanProperty(CNS_ENABLED_PROP, Boolean.FALSE);
  }

  public static Locale getEmailLocale()
  {
    return s_emailLocale;
  }

  public static Locale getOscmdLocale()
  {
    return s_oscmdLocale;
  }

  public static Locale getPlsqlLocale()
  {
    return s_plsqlLocale;
  }

  public static Locale getSnmpLocale()
  {
    return s_snmpLocale;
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
