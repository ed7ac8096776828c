package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;

/**
 * Opens a JDBC connection to a database target with a database credential.
 */
public class DBConnectionUtil
{
  /**
   * Connects to the target as the credential's user (DBUserName, DBPassword and DBRole, e.g.
   * SYSDBA): the target's address (host, port, SID or service) is read from the repository
   * through repConn.
   *
   * @throws SQLException when the repository holds no address for the target, the credential
   *         can't be read or the target refuses the connection
   */
  public static Connection getConnection(String targetName, String targetType, EMCredential cred,
                                         Connection repConn) throws SQLException
  {
    String address = CredsUtil.getTNSAddr(repConn, targetName, targetType);
    if (address == null)
      throw new SQLException("No connect address for target " + targetName + " (" + targetType + ")");
    Properties props;
    try
    {
      props = ConnectionFactory.createConnectionProperties(value(cred, "DBUserName"),
                                                           value(cred, "DBPassword"),
                                                           value(cred, "DBRole"));
    }
    catch (EMCredentialException e)
    {
      throw new SQLException("The credential of target " + targetName + " can't be read", e);
    }
    return DriverManager.getConnection(ConnectionFactory.getJDBCURL(address, false), props);
  }

  private static String value(EMCredential cred, String name) throws EMCredentialException
  {
    char[] v = cred.getAttributeValue(name);
    return v == null ? null : new String(v);
  }
}
