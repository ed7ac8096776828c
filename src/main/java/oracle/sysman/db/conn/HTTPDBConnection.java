package oracle.sysman.db.conn;

import java.sql.Connection;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;

/**
 * A connection to a database target for the statements that go through its agent. The agents run
 * on other machines and this server holds no channel to run SQL through one (see
 * DBSQLUtil.executeSQLViaAgent), so the statements run over JDBC from this server, on the
 * descriptor by which the agent reaches the database, as the credential's user.
 */
public class HTTPDBConnection extends ConnectionWrapper
{
  public HTTPDBConnection(String targetName, String targetType, String agentURL, String agentHost,
                          String tgtConnDescriptor, EMCredential credential)
    throws Exception
  {
    super(open(tgtConnDescriptor, credential), null);
  }

  private static OracleConnection open(String descriptor, EMCredential credential) throws Exception
  {
    Connection conn = DBConnectionUtil.getConnection(descriptor, credential, false);
    return conn instanceof OracleConnection ? (OracleConnection) conn : conn.unwrap(OracleConnection.class);
  }
}
