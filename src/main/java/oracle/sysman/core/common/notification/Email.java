package oracle.sysman.core.common.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.notification.EmailDeliveryException;
import oracle.sysman.emSDK.core.notification.GatewayNotConfiguredException;
import oracle.sysman.emSDK.core.notification.MessagingUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

/**
 * The notification system's e-mail: messages go out through the mail servers (gateways) that the
 * repository lists, in their order of precedence, the first that takes a message sending it.
 */
public class Email
{
  private static final String GATEWAYS_SQL =
    "SELECT email_name, email_address, mail_host, smtp_user, EM_CRYPTO.DECRYPT(smtp_pwd), smtp_port " +
    "FROM MGMT_NOTIFY_EMAIL_GATEWAY ORDER BY PRECEDENCE ASC";

  /** Sender name, sender address, host, user, password and port of each gateway. */
  private final List<String[]> m_gateways;

  private Email(List<String[]> gateways)
  {
    m_gateways = gateways;
  }

  /**
   * The e-mail of the repository's gateways, read on the execution context's connection.
   */
  public static Email getInstance() throws SQLException
  {
    List<String[]> gateways = new ArrayList<String[]>();
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(GATEWAYS_SQL);
      while (rs.next())
        gateways.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                                    rs.getString(5), rs.getString(6) });
    }
    finally
    {
      JDBCUtil.close(rs);
      JDBCUtil.close(stmt);
      JDBCUtil.close(conn);
    }
    return new Email(gateways);
  }

  /**
   * Sends a test message to the address, in the given format ("short" for pagers: subject only);
   * returns null when a gateway took it, else why none did.
   */
  public String testEmailAddress(String address, String format, HttpServletRequest request)
    throws GatewayNotConfiguredException
  {
    if (m_gateways.isEmpty())
      throw new GatewayNotConfiguredException("No mail server is set up for notifications.");
    StringBuilder errors = new StringBuilder();
    for (String[] gw : m_gateways)
    {
      try
      {
        MimeMessage msg = new MimeMessage(getSession(gw));
        msg.setFrom(new InternetAddress(gw[1], gw[0]));
        msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(address));
        msg.setSubject("Test notification");
        msg.setText("short".equals(format) ? "" : "This is a test of notifications by e-mail.");
        Transport.send(msg);
        return null;
      }
      catch (Exception e)
      {
        errors.append(gw[2]).append(':').append(gw[5]).append(": ").append(e.getMessage()).append('\n');
      }
    }
    return errors.toString().trim();
  }

  /**
   * Sends the message through the gateways in their order of precedence, until one takes it; with
   * no mail body parts, the body is the text in its format, in the locale's message (UTF-8).
   * The results get the attempts made (#total_attempts), the whole time (#total_time_in_millis)
   * and the time spent on the gateways that failed before one took it (#retry_time_in_millis).
   */
  public void sendEmail(String senderAddress, String senderName, String[] toRecipients, String[] ccRecipients,
                        String[] replyToRecipients, String subject, String body,
                        MessagingUtil.BODY_FORMAT_TYPE bodyFormatType, MimeMultipart mimeBody, Locale locale,
                        Map<String, String> results) throws EmailDeliveryException
  {
    sendEmail(senderAddress, senderName, toRecipients, ccRecipients, replyToRecipients, subject, body,
              bodyFormatType, mimeBody, "UTF-8", results);
  }

  /** As the other sendEmail, with the subject and text in the named character set. */
  public void sendEmail(String senderAddress, String senderName, String[] toRecipients, String[] ccRecipients,
                        String[] replyToRecipients, String subject, String body,
                        MessagingUtil.BODY_FORMAT_TYPE bodyFormatType, MimeMultipart mimeBody, String charset,
                        Map<String, String> results) throws EmailDeliveryException
  {
    if (m_gateways.isEmpty())
      throw new GatewayNotConfiguredException("No mail server is set up for notifications.");
    long start = System.currentTimeMillis();
    int attempts = 0;
    StringBuilder errors = new StringBuilder();
    try
    {
      for (String[] gw : m_gateways)
      {
        long attemptStart = System.currentTimeMillis();
        attempts++;
        try
        {
          MimeMessage msg = new MimeMessage(getSession(gw));
          msg.setFrom(senderAddress != null ? new InternetAddress(senderAddress, senderName)
                                            : new InternetAddress(gw[1], gw[0]));
          if (toRecipients != null)
            msg.setRecipients(Message.RecipientType.TO, toAddresses(toRecipients));
          if (ccRecipients != null)
            msg.setRecipients(Message.RecipientType.CC, toAddresses(ccRecipients));
          if (replyToRecipients != null)
            msg.setReplyTo(toAddresses(replyToRecipients));
          msg.setSubject(subject, charset);
          if (mimeBody != null)
            msg.setContent(mimeBody);
          else
            msg.setText(body, charset,
                        bodyFormatType == MessagingUtil.BODY_FORMAT_TYPE.HTML ? "html" : "plain");
          Transport.send(msg);
          results.put("#retry_time_in_millis", String.valueOf(attemptStart - start));
          return;
        }
        catch (Exception e)
        {
          errors.append(gw[2]).append(':').append(gw[5]).append(": ").append(e.getMessage()).append('\n');
        }
      }
      throw new EmailDeliveryException("No mail server took the message: " + errors.toString().trim());
    }
    finally
    {
      results.put("#total_attempts", String.valueOf(attempts));
      results.put("#total_time_in_millis", String.valueOf(System.currentTimeMillis() - start));
    }
  }

  private static InternetAddress[] toAddresses(String[] addresses) throws Exception
  {
    InternetAddress[] result = new InternetAddress[addresses.length];
    for (int i = 0; i < addresses.length; i++)
      result[i] = new InternetAddress(addresses[i]);
    return result;
  }

  /** The mail session of a gateway: its host and port, with its user's login when it has one. */
  private static Session getSession(String[] gw)
  {
    Properties props = new Properties();
    props.put("mail.smtp.host", gw[2]);
    props.put("mail.smtp.port", gw[5] == null ? "25" : gw[5]);
    final String user = gw[3], pwd = gw[4];
    Authenticator auth = null;
    if (user != null && user.length() > 0)
    {
      props.put("mail.smtp.auth", "true");
      auth = new Authenticator()
      {
        protected PasswordAuthentication getPasswordAuthentication()
        {
          return new PasswordAuthentication(user, pwd);
        }
      };
    }
    return Session.getInstance(props, auth);
  }
}
