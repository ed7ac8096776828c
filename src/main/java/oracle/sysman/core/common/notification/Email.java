package oracle.sysman.core.common.notification;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.notification.GatewayNotConfiguredException;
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
        MimeMessage msg = new MimeMessage(Session.getInstance(props, auth));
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
}
