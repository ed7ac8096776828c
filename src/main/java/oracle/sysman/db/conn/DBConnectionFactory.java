package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;

/**
 * Connections to database targets: a target is reached through the connect descriptor that its
 * properties in the repository give.
 */
public class DBConnectionFactory extends ConnectionFactory
{
  private static DBConnectionFactory s_sharedFactory = null;

  /** The shared factory of database target connections. */
  public static synchronized DBConnectionFactory getSharedFactory()
  {
    if (s_sharedFactory == null)
      s_sharedFactory = new DBConnectionFactory();
    return s_sharedFactory;
  }

  /**
   * A connection to the database target with the credential, its descriptor read on the
   * repository connection of the current execution context.
   */
  public Connection createConnection(String targetName, String targetType, EMCredential credential)
    throws SQLException
  {
    Connection repos = EMExecutionContext.getExecutionContext().getConnection();
    String descriptor = DBConnectionUtil.getConnectDescriptor(targetName, targetType, null, null, repos);
    if (descriptor == null)
      throw new SQLException("No connect descriptor for target " + targetName + " (" + targetType + ")");
    return createConnection(descriptor, credential, false, false);
  }
}
