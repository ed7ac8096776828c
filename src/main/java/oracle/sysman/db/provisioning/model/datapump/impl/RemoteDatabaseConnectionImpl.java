package oracle.sysman.db.provisioning.model.datapump.impl;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.DbTargetConnectionFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * The database target of that name and type: its descriptor is built by the connection factory of
 * its type from the repository, and the connection is made through it with the credential
 * reference given (none when only the descriptor is wanted).
 */
public class RemoteDatabaseConnectionImpl implements RemoteDatabaseConnection
{
  private String m_databaseName = null;
  private String m_databaseType = null;
  private EMCredentialReference m_credRef = null;

  public RemoteDatabaseConnectionImpl(String dbName, String dbType, EMCredentialReference credRef)
  {
    m_databaseName = dbName;
    m_databaseType = dbType;
    m_credRef = credRef;
  }

  @Override
  public String getConnectionDescriptor() throws SQLException
  {
    return DbTargetConnectionFactory.getSharedFactory(m_databaseType)
      .getConnectDesccriptor(m_databaseName, null, null, DBConnectionUtil.getReposConnection());
  }

  @Override
  public Connection createConnection() throws SQLException, EMCredentialException
  {
    return DbTargetConnectionFactory.getSharedFactory(m_databaseType)
      .getConnection(m_databaseName, null, null, m_credRef.getCredential(), DBConnectionUtil.getReposConnection());
  }
}
