package oracle.sysman.omsca.adapter.wls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * The administration server of the management service's WebLogic domain, reached over JMX (its
 * domain runtime MBean server) with the administrator's credentials: made only when the login
 * succeeds.
 */
public class WLSAdminServer
{
  private static final String DOMAIN_RUNTIME_JNDI = "/jndi/weblogic.management.mbeanservers.domainruntime";

  private static final String EDIT_JNDI = "/jndi/weblogic.management.mbeanservers.edit";

  /** The domain runtime service of the domain runtime MBean server (its DomainConfiguration, ...). */
  public static final ObjectName service;

  static
  {
    try
    {
      service = new ObjectName("com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    }
    catch (MalformedObjectNameException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  private final JMXConnector m_connector;

  private final JMXServiceURL m_editUrl;

  private final Map<String, Object> m_env;

  /**
   * Logs in to the administration server.
   * @param protocol t3, t3s, iiop, ...: the WebLogic protocol that the server listens with
   * @throws IOException when the server can't be reached or refuses the credentials
   */
  public WLSAdminServer(String host, String port, String protocol, String userName, char[] password,
                        Logger log) throws IOException
  {
    JMXServiceURL url = new JMXServiceURL(protocol, host, Integer.parseInt(port), DOMAIN_RUNTIME_JNDI);
    Map<String, Object> env = new HashMap<String, Object>();
    env.put(JMXConnector.CREDENTIALS, new String[] { userName, new String(password) });
    env.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES, "weblogic.management.remote");
    log.log(Level.FINE, "Connecting to the administration server at " + url);
    m_connector = JMXConnectorFactory.connect(url, env);
    m_editUrl = new JMXServiceURL(protocol, host, Integer.parseInt(port), EDIT_JNDI);
    m_env = env;
  }

  /**
   * Starts an edit session of the domain (the edit lock, not exclusive), on the administration
   * server's edit MBean server with the same login; returns the domain's configuration root there.
   */
  public ObjectName startEditSession() throws Exception
  {
    MBeanServerConnection edit = JMXConnectorFactory.connect(m_editUrl, m_env).getMBeanServerConnection();
    ObjectName editService =
      new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
    ObjectName configurationManager = (ObjectName) edit.getAttribute(editService, "ConfigurationManager");
    return (ObjectName) edit.invoke(configurationManager, "startEdit", new Object[] { 0, -1, Boolean.FALSE },
                                    new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" });
  }

  /** The domain runtime MBean server of the administration server. */
  public MBeanServerConnection getMBeanServerConnection() throws IOException
  {
    return m_connector.getMBeanServerConnection();
  }
}
