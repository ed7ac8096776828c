/*
 * Reads and replaces the notification mail servers in MGMT_NOTIFY_EMAIL_GATEWAY, where each row
 * holds one server and a copy of the sender identity. Both readers query in ascending precedence
 * on the caller's connection and close their statement and result set. setMailServers deletes
 * every row, then inserts one row per server numbered by list position, and leaves the commit to
 * the caller.
 */
package oracle.sysman.core.common.notification.device;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Reads and writes the mail servers of the notification system: the rows of
 * MGMT_NOTIFY_EMAIL_GATEWAY, in their order of precedence, each with the sender identity.
 */
public class MailServerUtil
{
  /**
   * The fourth column is the stored password passed through EM_CRYPTO.DECRYPT, and it becomes the
   * server's password.
   */
  private static final String GET_MAIL_SERVERS_SQL =
    "SELECT mail_host, smtp_port, smtp_user, EM_CRYPTO.DECRYPT(smtp_pwd) " +
    "FROM MGMT_NOTIFY_EMAIL_GATEWAY ORDER BY PRECEDENCE ASC";

  private static final String GET_SENDER_SQL =
    "SELECT email_name, email_address FROM MGMT_NOTIFY_EMAIL_GATEWAY ORDER BY PRECEDENCE ASC";

  private static final String DELETE_MAIL_SERVERS_SQL = "DELETE FROM MGMT_NOTIFY_EMAIL_GATEWAY";

  private static final String INSERT_MAIL_SERVER_SQL =
    "INSERT INTO MGMT_NOTIFY_EMAIL_GATEWAY " +
    "(email_name, email_address, mail_host, smtp_user, smtp_pwd, smtp_port, precedence) " +
    "VALUES (?, ?, ?, ?, EM_CRYPTO.ENCRYPT(?), ?, ?)";

  private MailServerUtil()
  {
  }

  /** The mail servers, in their order of precedence. */
  public static List<MailServer> getMailServers(Connection conn) throws SQLException
  {
    List<MailServer> servers = new ArrayList<MailServer>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_MAIL_SERVERS_SQL);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        MailServer server = new MailServer();
        server.setHost(rs.getString(1));
        // getInt gives 0 when the port column is SQL NULL.
        server.setPort(rs.getInt(2));
        server.setUserName(rs.getString(3));
        server.setPassword(rs.getString(4));
        servers.add(server);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return servers;
  }

  /** The sender identity of the mail servers; empty when there is no server. */
  public static MailServer.SenderIdentity getSenderIdentity(Connection conn) throws SQLException
  {
    MailServer.SenderIdentity sender = new MailServer.SenderIdentity();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_SENDER_SQL);
      rs = stmt.executeQuery();
      // Only the highest-precedence row is read, since setMailServers writes the same identity on
      // every row; with no rows the name and address stay null.
      if (rs.next())
      {
        sender.setName(rs.getString(1));
        sender.setAddress(rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return sender;
  }

  /**
   * Replaces the mail servers with these, in this order of precedence, each with the sender
   * identity. The caller commits.
   */
  public static void setMailServers(List<MailServer> servers, MailServer.SenderIdentity sender, Connection conn)
    throws SQLException
  {
    PreparedStatement stmt = null;
    try
    {
      // Every row goes first, so a server missing from the list disappears, and an empty list
      // leaves the table empty.
      stmt = conn.prepareStatement(DELETE_MAIL_SERVERS_SQL);
      stmt.executeUpdate();
      // The delete statement is closed here because stmt is reused; the finally closes only the
      // insert statement.
      JDBCUtil.close(stmt);
      stmt = conn.prepareStatement(INSERT_MAIL_SERVER_SQL);
      for (int i = 0; i < servers.size(); i++)
      {
        MailServer server = servers.get(i);
        stmt.setString(1, sender.getName());
        stmt.setString(2, sender.getAddress());
        stmt.setString(3, server.getHost());
        stmt.setString(4, server.getUserName());
        stmt.setString(5, server.getPassword());
        stmt.setInt(6, server.getPort());
        // Precedence starts at 1: the list's second server is stored with precedence 2.
        stmt.setInt(7, i + 1);
        stmt.executeUpdate();
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }
}
