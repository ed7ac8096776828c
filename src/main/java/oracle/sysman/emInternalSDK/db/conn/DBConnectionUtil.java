package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.OracleConnection;

import oracle.sysman.eml.creds.CredsUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Opens a JDBC connection to a database target with a database credential, and gives the connect
 * descriptors of database targets, from their properties in the repository.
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
   * @throws InvalidArgumentException when the target name is empty or repConn is null
   */
  public static Connection getConnection(String targetName, String targetType, EMCredential cred,
                                         Connection repConn) throws SQLException, InvalidArgumentException
  {
    if (targetName == null || targetName.trim().isEmpty() || repConn == null)
      throw new InvalidArgumentException();
    try
    {
      return getConnection(targetName, targetType, value(cred, "DBUserName"), value(cred, "DBPassword"),
                           value(cred, "DBRole"), repConn);
    }
    catch (EMCredentialException e)
    {
      throw new SQLException("The credential of target " + targetName + " can't be read", e);
    }
  }

  /**
   * Connects to the target with the credential, as above, reading its address through the
   * repository connection of the current request.
   */
  public static Connection getConnection(String targetName, String targetType, EMCredential cred)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(targetName, targetType, cred, EMExecutionContext.getExecutionContext().getConnection());
  }

  /**
   * The connection to the target, for the target's JDBC monitoring events. No observer of these
   * events is registered in this build, so the connection itself is handed back.
   */
  public static Connection getMonitoringConnection(String targetName, String targetType, Connection connection)
  {
    return connection;
  }

  /**
   * Connects to the target as that user with that password and role (e.g. SYSDBA, null for
   * none); the target's address is read from the repository through repConn, as above.
   */
  public static Connection getConnection(String targetName, String targetType, String username,
                                         String password, String role, Connection repConn)
    throws SQLException, InvalidArgumentException
  {
    if (targetName == null || targetName.trim().isEmpty() || repConn == null)
      throw new InvalidArgumentException();
    String address = CredsUtil.getTNSAddr(repConn, targetName, targetType);
    if (address == null)
      throw new SQLException("No connect address for target " + targetName + " (" + targetType + ")");
    Properties props = ConnectionFactory.createConnectionProperties(username, password, role);
    return DriverManager.getConnection(ConnectionFactory.getJDBCURL(address, false), props);
  }

  /**
   * Connects to the target as that user with that password and role, reading its address through
   * the repository connection of the current request.
   */
  public static Connection getConnection(String targetName, String targetType, String username,
                                         String password, String role)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(targetName, targetType, username, password, role,
                         EMExecutionContext.getExecutionContext().getConnection());
  }

  /**
   * Connects to the database of the connect descriptor as the credential's user (DBUserName,
   * DBPassword and DBRole), as an EM connection.
   *
   * @throws SQLException also when the credential can't be read
   */
  public static Connection getConnection(String connectDescriptor, EMCredential cred, boolean useThickJDBC)
    throws SQLException, InvalidArgumentException
  {
    Connection conn;
    try
    {
      conn = getConnection(connectDescriptor, value(cred, "DBUserName"), value(cred, "DBPassword"),
                           value(cred, "DBRole"), useThickJDBC);
    }
    catch (EMCredentialException e)
    {
      throw new SQLException("The credential can't be read", e);
    }
    if (conn instanceof EMConnection)
      return conn;
    return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
  }

  /**
   * Connects to the database of the connect descriptor as the user (with the role, e.g. SYSDBA,
   * or none), through the thick (OCI) driver when useThickJDBC is set.
   */
  public static Connection getConnection(String connectDescriptor, String userName, String password,
                                         String role, boolean useThickJDBC) throws SQLException
  {
    Properties props = ConnectionFactory.createConnectionProperties(userName, password, role);
    return DriverManager.getConnection(ConnectionFactory.getJDBCURL(connectDescriptor, useThickJDBC), props);
  }

  /**
   * Connects to the database of the builder's connect descriptor as the credential's user, as an
   * EM connection; a credential that can't be read fails the connection.
   */
  public static Connection getConnection(DBConnectionStringBuilder connStrBuilder, EMCredential cred,
                                         boolean useThickJDBC)
    throws SQLException, InvalidArgumentException
  {
    return getConnection(connStrBuilder.getConnectDescriptor(), cred, useThickJDBC);
  }

  /**
   * Connects to the database of the connect descriptor as the user, for a target that the agent
   * at remoteAgentUrl monitors, as an EM connection. The descriptor is reached from this server.
   */
  public static Connection getConnection(String connectDescriptor, String userName, String password,
                                         String role, String remoteAgentUrl, boolean useThickJDBC)
    throws SQLException
  {
    return asEMConnection(getConnection(connectDescriptor, userName, password, role, useThickJDBC));
  }

  /**
   * Connects to the database of the builder's connect descriptor as the user, as an EM connection.
   *
   * @throws InvalidArgumentException when the builder holds no listener
   */
  public static Connection getConnection(DBConnectionStringBuilder connStrBuilder, String userName,
                                         String password, String role, boolean useThickJDBC)
    throws SQLException, InvalidArgumentException
  {
    return asEMConnection(getConnection(connStrBuilder.getConnectDescriptor(), userName, password, role,
                                        useThickJDBC));
  }

  /**
   * Whether the connect descriptor reaches its listener over TLS (PROTOCOL=TCPS, or a tcps://
   * address).
   */
  public static boolean isSecureDBConnectDescriptor(String connectDescriptor)
  {
    if (connectDescriptor == null)
      return false;
    String descriptor = connectDescriptor.replaceAll("\\s", "").toUpperCase();
    return descriptor.contains("PROTOCOL=TCPS") || descriptor.startsWith("TCPS://");
  }

  /**
   * Connects over TLS to the database of the connect descriptor as the user, with the trust and
   * key stores (location, password and type) that the driver's TLS properties name, as an EM
   * connection.
   */
  public static Connection getConnectionForSecuredTarget(String connectDescriptor, String userName,
                                                         String password, String role,
                                                         String trustStoreLocation, String keyStoreLocation,
                                                         String trustStorePassword, String keyStorePassword,
                                                         String trustStoreType, String keyStoreType,
                                                         boolean useThickJDBC) throws SQLException
  {
    Properties props = ConnectionFactory.createConnectionProperties(userName, password, role);
    setIfPresent(props, "javax.net.ssl.trustStore", trustStoreLocation);
    setIfPresent(props, "javax.net.ssl.trustStorePassword", trustStorePassword);
    setIfPresent(props, "javax.net.ssl.trustStoreType", trustStoreType);
    setIfPresent(props, "javax.net.ssl.keyStore", keyStoreLocation);
    setIfPresent(props, "javax.net.ssl.keyStorePassword", keyStorePassword);
    setIfPresent(props, "javax.net.ssl.keyStoreType", keyStoreType);
    return asEMConnection(DriverManager.getConnection(ConnectionFactory.getJDBCURL(connectDescriptor, useThickJDBC),
                                                      props));
  }

  private static void setIfPresent(Properties props, String name, String value)
  {
    if (value != null && !value.isEmpty())
      props.setProperty(name, value);
  }

  private static Connection asEMConnection(Connection conn) throws SQLException
  {
    if (conn instanceof EMConnection)
      return conn;
    return new ConnectionWrapper(conn.unwrap(OracleConnection.class), null);
  }

  /**
   * The connect descriptor that the OMS uses to reach the target, as above.
   *
   * @throws InvalidArgumentException when the target name is empty or reposConn is null
   */
  public static String getConnectDescriptorOMS(String targetName, String targetType, Connection reposConn)
    throws SQLException, InvalidArgumentException
  {
    if (targetName == null || targetName.trim().isEmpty() || reposConn == null)
      throw new InvalidArgumentException();
    return getConnectDescriptor(targetName, targetType, reposConn);
  }

  /**
   * The target's own connect descriptor, from its host, port and SID or service name; null when
   * the target lacks one of those properties.
   */
  public static String getConnectDescriptor(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    return getConnectDescriptor(targetName, targetType, null, null, reposConn);
  }

  /**
   * The descriptor by which the target's agent reaches the database, as the repository holds it.
   */
  public static String getConnectDescriptorAgent(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    return getConnectDescriptor(targetName, targetType, reposConn);
  }

  /**
   * The agent's descriptor of a database of a Data Guard configuration.
   */
  public static String getConnectDescriptorAgentforHA(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    return getConnectDescriptorAgent(targetName, targetType, reposConn);
  }

  /**
   * The descriptor by which the OMS reaches a database of a Data Guard configuration.
   */
  public static String getConnectDescriptorOMSforHA(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    return getConnectDescriptor(targetName, targetType, reposConn);
  }

  /**
   * Whether the target's connect descriptor reaches its listener over TLS.
   */
  public static boolean isSecureTarget(String targetName, String targetType, Connection reposConn)
    throws SQLException
  {
    return isSecureDBConnectDescriptor(getConnectDescriptor(targetName, targetType, reposConn));
  }

  /**
   * The repository connection of the current execution context.
   */
  public static Connection getReposConnection() throws SQLException
  {
    return EMExecutionContext.getExecutionContext().getConnection();
  }

  /**
   * The target's connect descriptor, built from its host, port and SID (service name for a
   * pluggable database); a service name or SID given here takes the place of the target's own
   * connect data, the service name first. Null when the target lacks one of those properties.
   */
  public static String getConnectDescriptor(String targetName, String targetType, String serviceName,
                                            String sid, Connection reposConn) throws SQLException
  {
    String descriptor = CredsUtil.getTNSAddr(reposConn, targetName, targetType);
    if (descriptor == null || (serviceName == null && sid == null))
      return descriptor;
    String connectData = (serviceName != null) ? "(SERVICE_NAME=" + serviceName + ")" : "(SID=" + sid + ")";
    return descriptor.replaceFirst("\\((SID|SERVICE_NAME)=[^)]*\\)", java.util.regex.Matcher.quoteReplacement(connectData));
  }

  /**
   * The connect descriptor of a database that is no target yet, from its host, protocol (TCP
   * when none), port and SID or service name (the service name first); dedicated asks for a
   * dedicated server.
   *
   * @throws InvalidArgumentException when the host or port is empty, or neither SID nor service
   *         name is given
   */
  public static String getConnectDescriptorForUndiscoveredTargets(String host, String protocol, String port,
                                                                  String sid, String serviceName,
                                                                  boolean dedicated)
    throws InvalidArgumentException, SQLException
  {
    if (host == null || host.trim().isEmpty() || port == null || port.trim().isEmpty()
        || ((sid == null || sid.trim().isEmpty()) && (serviceName == null || serviceName.trim().isEmpty())))
      throw new InvalidArgumentException();
    String connectData = (serviceName != null && !serviceName.trim().isEmpty())
      ? "(SERVICE_NAME=" + serviceName.trim() + ")" : "(SID=" + sid.trim() + ")";
    return "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL="
           + ((protocol == null || protocol.trim().isEmpty()) ? "TCP" : protocol.trim())
           + ")(HOST=" + host.trim() + ")(PORT=" + port.trim() + ")))(CONNECT_DATA=" + connectData
           + (dedicated ? "(SERVER=DEDICATED)" : "") + "))";
  }

  private static String value(EMCredential cred, String name) throws EMCredentialException
  {
    char[] v = cred.getAttributeValue(name);
    return v == null ? null : new String(v);
  }
}
