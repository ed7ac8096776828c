package oracle.sysman.core.common.notification;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.mail.internet.MimeMultipart;

import oracle.sysman.core.servicesDashboard.regions.util.Email;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.notification.EmailDeliveryException;
import oracle.sysman.emSDK.core.notification.GatewayInstantiationException;
import oracle.sysman.emSDK.core.notification.MessageLimitExceededException;
import oracle.sysman.emSDK.core.notification.MessagingUtil.BODY_FORMAT_TYPE;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.admin.rep.RepSql;

/**
 * The e-mail delivery behind MessagingUtil: messages go out through the mail gateways that the
 * repository holds (MGMT_NOTIFY_EMAIL_GATEWAY, as Email sends them), each component within its
 * limit of messages an hour (the OMS property
 * oracle.sysman.core.notification.COMPONENT.emails_per_hour; no limit when it is not set).
 */
public class MessagingUtilImpl
{
  private static final String LIMIT_PROP_PREFIX = "oracle.sysman.core.notification.";
  private static final String LIMIT_PROP_SUFFIX = ".emails_per_hour";
  private static final long HOUR_MILLIS = 60L * 60L * 1000L;

  private static final String GATEWAY_COUNT_SQL = "SELECT COUNT(*) FROM MGMT_NOTIFY_EMAIL_GATEWAY";

  private static final MessagingUtilImpl s_instance = new MessagingUtilImpl();

  /** Each component's hour of sending: when it began and how many messages went out in it. */
  private final Map<String, long[]> m_hours = new HashMap<String, long[]>();

  public static MessagingUtilImpl getInstance()
  {
    return s_instance;
  }

  /**
   * Whether the repository holds a mail gateway.
   * @throws GatewayInstantiationException when the repository can't be read
   */
  public static boolean isGatewayConfigured() throws GatewayInstantiationException
  {
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = EMExecutionContext.getExecutionContext().getConnection().createStatement();
      rs = stmt.executeQuery(GATEWAY_COUNT_SQL);
      return rs.next() && rs.getInt(1) > 0;
    }
    catch (SQLException e)
    {
      throw new GatewayInstantiationException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Sends the message through the gateways, as HTML or plain text.
   * @throws MessageLimitExceededException when the component has sent its limit this hour
   */
  public void sendEmail(String componentName, String senderAddress, String senderName,
                        String[] toRecipients, String[] ccRecipients, String[] replyToRecipients,
                        String subject, String body, BODY_FORMAT_TYPE bodyFormatType,
                        MimeMultipart mimeBody, Locale locale) throws EmailDeliveryException
  {
    reserve(componentName);
    String contentType = (bodyFormatType == BODY_FORMAT_TYPE.PLAIN_TEXT ? "text/plain" : "text/html") + "; charset=UTF-8";
    Email.getInstance(locale).sendEmail(senderAddress, senderName, toRecipients, ccRecipients, replyToRecipients,
                                        subject, body, contentType, mimeBody, locale);
  }

  /** The component's limit of messages an hour; Integer.MAX_VALUE when it has none. */
  public int getMessageLimitPerHour(String componentName)
  {
    return ConfigManager.getInstance().getIntProperty(LIMIT_PROP_PREFIX + componentName + LIMIT_PROP_SUFFIX,
                                                      Integer.MAX_VALUE);
  }

  /**
   * When the component may send again: the end of its hour when it has sent its limit in it, else
   * now.
   */
  public synchronized Date getNextSendTime(String componentName)
  {
    long now = System.currentTimeMillis();
    long[] hour = m_hours.get(componentName);
    if (hour == null || now - hour[0] >= HOUR_MILLIS || hour[1] < getMessageLimitPerHour(componentName))
      return new Date(now);
    return new Date(hour[0] + HOUR_MILLIS);
  }

  /** The e-mail addresses of the EM user's notification devices. */
  public List<String> getEmailAddresses(String emUserName, Connection connection) throws SQLException
  {
    List<String> addresses = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = connection.prepareStatement(RepSql.getUserEmail);
      stmt.setString(1, emUserName);
      rs = stmt.executeQuery();
      while (rs.next())
        addresses.add(rs.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return addresses;
  }

  /** Counts a message of the component in its hour, a new hour when the last one is over. */
  private synchronized void reserve(String componentName) throws MessageLimitExceededException
  {
    long now = System.currentTimeMillis();
    long[] hour = m_hours.get(componentName);
    if (hour == null || now - hour[0] >= HOUR_MILLIS)
    {
      hour = new long[] { now, 0 };
      m_hours.put(componentName, hour);
    }
    if (hour[1] >= getMessageLimitPerHour(componentName))
      throw new MessageLimitExceededException(componentName + " has sent its limit of e-mail messages for the hour until "
                                              + new Date(hour[0] + HOUR_MILLIS));
    hour[1]++;
  }
}
