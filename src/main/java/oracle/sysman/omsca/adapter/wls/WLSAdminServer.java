package oracle.sysman.omsca.adapter.wls;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServerConnection;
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

  private final JMXConnector m_connector;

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
  }

  /** The domain runtime MBean server of the administration server. */
  public MBeanServerConnection getMBeanServerConnection() throws IOException
  {
    return m_connector.getMBeanServerConnection();
  }
}
