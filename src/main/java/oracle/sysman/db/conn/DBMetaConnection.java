package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.security.auth.Subject;

import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionCache;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnectionDetails;
import oracle.sysman.emSDK.sec.targetauth.NVPair;
import oracle.sysman.util.jdbc.DefaultConnectionListener;

/**
 * A connection to a database target that also tells the credential it was opened with. It holds
 * the target's addresses (one a listener, several for a cluster database), its service or SID and
 * instance, and the physical connections that its pool hands it, keyed by instance and slot (0 the
 * default connection, 1 the SQL worksheet's).
 */
public class DBMetaConnection implements EMTargetConnection
{
  private final String m_targetName;
  private final String m_targetType;
  private final List<String[]> m_addresses = new ArrayList<String[]>();
  private String m_serviceName;
  private String m_instanceName;
  private String m_preferredConnectString;
  private EMCredentialReference m_credRef;
  private String m_username;
  private String m_role;
  private final Map<String, Object> m_connections = new HashMap<String, Object>();

  public DBMetaConnection(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /** Adds a listener of the target: its host, port and SID, over TCPS when secure. */
  public void addAddressList(String host, String port, String sid, boolean secure)
  {
    m_addresses.add(new String[] { host, port, sid, secure ? "TCPS" : "TCP" });
  }

  public void setServiceName(String serviceName)
  {
    m_serviceName = serviceName;
  }

  public void setInstanceName(String instanceName)
  {
    m_instanceName = instanceName;
  }

  public void setPreferredConnectString(String connectString)
  {
    m_preferredConnectString = connectString;
  }

  public void setCredentialReference(EMCredentialReference credRef)
  {
    m_credRef = credRef;
  }

  public EMCredentialReference getCredentialReference()
  {
    return m_credRef;
  }

  /** The credential of the connection's reference; null when it has none. */
  public EMCredential getCredential() throws Exception
  {
    return m_credRef == null ? null : m_credRef.getCredential();
  }

  /** The role the user logged in with (SYSDBA, NORMAL, ...); null before a login. */
  public String getRole()
  {
    return m_role;
  }

  /**
   * The descriptor the target is reached by: the target's preferred connect string where it has
   * one, else its listeners with its service name (its SID when it has none) and instance.
   */
  public String getConnectDescriptor() throws Exception
  {
    if (m_preferredConnectString != null && m_preferredConnectString.trim().length() > 0)
      return m_preferredConnectString;
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    String sid = null;
    for (String[] address : m_addresses)
    {
      builder.addListener(address[0], address[1], address[3]);
      if (sid == null)
        sid = address[2];
    }
    if (m_serviceName != null && m_serviceName.length() > 0)
      builder.setServiceName(m_serviceName);
    else
      builder.setSid(sid);
    if (m_instanceName != null && m_instanceName.length() > 0)
      builder.setInstanceName(m_instanceName);
    return builder.getConnectDescriptor();
  }

  /**
   * A cache of connections to the target as the credential's user, in its role; through RADIUS
   * when useRadius is set, with the Kerberos keytab file when one is given.
   */
  public ConnectionCache initializeConnectionCache(EMCredentialReference credRef, boolean useRadius,
                                                   String kerberosKeytab)
    throws Exception
  {
    m_credRef = credRef;
    EMCredential cred = credRef.getCredential();
    Properties props = ConnectionFactory.createConnectionProperties(cred, isSecure());
    if (useRadius)
      props.setProperty("oracle.net.authentication_services", "(RADIUS)");
    if (kerberosKeytab != null)
      props.setProperty("oracle.net.kerberos5_keytab", kerberosKeytab);
    m_username = cred.getTargetUsername();
    m_role = props.getProperty("internal_logon", "NORMAL");
    return new ConnectionCache(getConnectDescriptor(), props.getProperty("user"), props.getProperty("password"),
                               props, new Properties(), false, new DefaultConnectionListener(), null);
  }

  /** A cache of connections to the target as the Kerberos subject's principal. */
  public ConnectionCache initializeConnectionCache(Subject subject) throws Exception
  {
    Properties props = new Properties();
    props.setProperty("oracle.net.authentication_services", "(KERBEROS5)");
    if (!subject.getPrincipals().isEmpty())
      m_username = subject.getPrincipals().iterator().next().getName();
    m_role = "NORMAL";
    return new ConnectionCache(getConnectDescriptor(), null, null, props, new Properties(), false,
                               new DefaultConnectionListener(), null);
  }

  /** The key of a connection to the instance (the default one when null) in the given slot. */
  public String _getKey(String instanceName, boolean readOnly, int slot)
  {
    return (instanceName == null ? "" : instanceName) + "|" + readOnly + "|" + slot;
  }

  public Map<String, Object> _getConnectionMap()
  {
    return m_connections;
  }

  public Object getDBConnection(String instanceName, boolean readOnly, int slot)
  {
    return m_connections.get(_getKey(instanceName, readOnly, slot));
  }

  public Object getDBConnection(String instanceName)
  {
    return getDBConnection(instanceName, false, 0);
  }

  /** The default connection: the one of the connection's instance in slot 0. */
  public Object getDBConnection()
  {
    return getDBConnection(m_instanceName, false, 0);
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setUsername(String username)
  {
    m_username = username;
  }

  public String getSecureTargetName()
  {
    return m_targetName;
  }

  public String getSecureTargetType()
  {
    return m_targetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /** Closes the physical connections it holds and forgets them. */
  public void close() throws Exception
  {
    for (Iterator<Object> it = m_connections.values().iterator(); it.hasNext(); )
    {
      Object conn = it.next();
      it.remove();
      if (conn instanceof Connection)
        ((Connection) conn).close();
    }
  }

  public boolean isAlive()
  {
    Object conn = getConnection();
    try
    {
      return conn instanceof Connection && !((Connection) conn).isClosed();
    }
    catch (SQLException e)
    {
      return false;
    }
  }

  public Object getConnection()
  {
    return getDBConnection();
  }

  public EMTargetConnectionDetails getConnectionDetails()
  {
    List<NVPair> details = new ArrayList<NVPair>();
    details.add(new NVPair("Target", m_targetName));
    details.add(new NVPair("User", m_username));
    details.add(new NVPair("Role", m_role));
    return new EMTargetConnectionDetails(details, null);
  }

  /** Whether the target is reached over TCPS. */
  public boolean isSecure()
  {
    for (String[] address : m_addresses)
      if ("TCPS".equals(address[3]))
        return true;
    return false;
  }
}
