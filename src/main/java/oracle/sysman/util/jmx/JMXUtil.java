package oracle.sysman.util.jmx;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * JMX helpers.
 */
public class JMXUtil
{
  private JMXUtil()
  {
  }

  /**
   * Connects to the MBean server that the host publishes under /jndi/mbeanServerName, over the
   * protocol (such as t3 or t3s, whose JMX connector the application server provides), as the
   * user.
   * @throws IOException if no connector serves the protocol, or the server can't be reached
   */
  public static MBeanServerConnection getMBeanServerConn(String host, String protocol, int port,
                                                         String user, char[] password,
                                                         String mbeanServerName)
    throws IOException
  {
    JMXServiceURL url = new JMXServiceURL(protocol, host, port, "/jndi/" + mbeanServerName);
    Map<String, Object> env = new HashMap<String, Object>();
    env.put(JMXConnector.CREDENTIALS, new String[] { user, new String(password) });
    JMXConnector connector = JMXConnectorFactory.connect(url, env);
    return connector.getMBeanServerConnection();
  }
}
