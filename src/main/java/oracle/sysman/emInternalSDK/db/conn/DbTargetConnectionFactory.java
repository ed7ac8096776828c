package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * The base of the per target type factories of database connections: each type builds its own
 * connect descriptor from the repository; the connection is then made here with the
 * credential. getSharedFactory gives the factory of a target type.
 */
public abstract class DbTargetConnectionFactory
{
  /**
   * The factory of the target type: single instance databases, RAC databases, pluggable
   * databases, and the ASM instance, cluster, proxy and IO server.
   *
   * @throws InvalidArgumentException when no factory serves the type
   */
  public static DbTargetConnectionFactory getSharedFactory(String targetType)
  {
    if ("oracle_database".equals(targetType))
      return SiDbTargetConnectionFactory.getInstance();
    if ("rac_database".equals(targetType))
      return RacDbTargetConnectionFactory.getInstance();
    if ("oracle_pdb".equals(targetType))
      return PdbTargetConnectionFactory.getInstance();
    if ("osm_instance".equals(targetType))
      return ASMInstanceConnectionFactory.getInstance();
    if ("osm_cluster".equals(targetType))
      return ASMClusterConnectionFactory.getInstance();
    if ("osm_proxy".equals(targetType))
      return ASMProxyConnectionFactory.getInstance();
    if ("osm_ioserver".equals(targetType))
      return ASMIOServerConnectionFactory.getInstance();
    throw new InvalidArgumentException();
  }

  /**
   * The descriptor by which the OMS reaches the target, with the given service or instance
   * name in place of the target's own when they are given.
   */
  public abstract String getConnectDesccriptor(String targetName, String serviceName, String instanceName,
                                               Connection reposConnection)
    throws SQLException, InvalidArgumentException;

  /**
   * As above; usePrefConnectStr tells whether the target's preferred connect string may take the
   * place of the descriptor. Types with no preferred string build the same descriptor.
   */
  public String getConnectDesccriptor(String targetName, String serviceName, String instanceName,
                                      Connection reposConnection, boolean usePrefConnectStr)
    throws SQLException, InvalidArgumentException
  {
    return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
  }

  /**
   * The descriptor by which the target's agent reaches it; the OMS's one where the type has no
   * other.
   */
  protected String getConnectDescriptorAgent(String targetName, String serviceName, String instanceName,
                                             Connection reposConnection)
    throws SQLException, InvalidArgumentException
  {
    return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
  }

  public abstract String getTargetType();

  protected abstract Logger getLogger();

  protected abstract void logMethodEntry(String methodName, Object... args);

  protected abstract void logMethodExit(String methodName, Object returnObj);

  protected abstract void logMethodExit(String methodName);

  /**
   * Connects to the target with the credential (DBUserName, DBPassword, DBRole), through its
   * descriptor.
   */
  public Connection getConnection(String targetName, String serviceName, String instanceName, EMCredential dbCreds,
                                  Connection reposConnection)
    throws SQLException, InvalidArgumentException
  {
    String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
    return createConnection(connectDescriptor, dbCreds, isEMUserRestrictedToReadOnly(targetName, getTargetType()));
  }

  /**
   * Connects to the target as that user with that password and role, through its descriptor.
   */
  public Connection getConnection(String targetName, String serviceName, String instanceName, String userName,
                                  String password, String role, Connection reposConnection)
    throws SQLException, InvalidArgumentException
  {
    String connectDescriptor = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection);
    return createConnection(connectDescriptor, userName, password, role,
                            isEMUserRestrictedToReadOnly(targetName, getTargetType()));
  }

  /**
   * Connects through the descriptor with the credential; a descriptor naming TCPS asks for a
   * secure connection, and its keystore settings are added first.
   *
   * @throws InvalidArgumentException when the descriptor is empty or the credential null
   */
  protected Connection createConnection(String connectDescriptor, EMCredential creds, boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    if (connectDescriptor == null || connectDescriptor.trim().isEmpty() || creds == null)
      throw new InvalidArgumentException();
    boolean secureConnection = DBConnectionUtil.isSecureDBConnectDescriptor(connectDescriptor);
    Properties connProp = DBConnectionProperties.getInstance(creds, secureConnection).getProperties();
    ConnectionFactory factory = DBConnectionFactory.getSharedFactory();
    return factory.createConnection(connectDescriptor, connProp, false, secureConnection, readOnlyConnection);
  }

  /**
   * Connects through the descriptor as that user with that password and role.
   */
  protected Connection createConnection(String connectDescriptor, String userName, String password, String role,
                                        boolean readOnlyConnection)
    throws SQLException, InvalidArgumentException
  {
    if (connectDescriptor == null || connectDescriptor.trim().isEmpty())
      throw new InvalidArgumentException();
    boolean secureConnection = DBConnectionUtil.isSecureDBConnectDescriptor(connectDescriptor);
    Properties connProp = ConnectionFactory.createConnectionProperties(userName, password, role);
    ConnectionFactory factory = DBConnectionFactory.getSharedFactory();
    return factory.createConnection(connectDescriptor, connProp, false, secureConnection, readOnlyConnection);
  }

  /**
   * Whether the console's user may only read on the target. No privilege of this build restricts
   * a user to reading, so none is.
   */
  protected boolean isEMUserRestrictedToReadOnly(String targetName, String targetType)
  {
    return false;
  }
}
