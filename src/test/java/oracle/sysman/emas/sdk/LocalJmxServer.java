package oracle.sysman.emas.sdk;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

/**
 * An MBean server of the tests on this machine, in the place of the application server that the
 * middleware programs connect to: its JMX connector (the JDK's RMI connector) is bound under a JNDI
 * name in an RMI registry on a free port of localhost, or, with no name, is reached by the stub that
 * its service URL holds.
 */
public class LocalJmxServer implements AutoCloseable
{
  public final MBeanServer mbeans = MBeanServerFactory.newMBeanServer();
  public final int port;
  private final Registry registry;
  private final JMXConnectorServer connector;

  public LocalJmxServer() throws Exception
  {
    this(null);
  }

  public LocalJmxServer(String jndiName) throws Exception
  {
    System.setProperty("java.rmi.server.hostname", "localhost");
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    registry = LocateRegistry.createRegistry(port);
    connector = JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL(jndiName == null ?
      "service:jmx:rmi://localhost" : "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/" + jndiName), null, mbeans);
    connector.start();
  }

  /** Registers the object as an MBean of the interface under the name. */
  public <T> void register(String name, T impl, Class<T> mbeanInterface) throws Exception
  {
    mbeans.registerMBean(new StandardMBean(impl, mbeanInterface), new ObjectName(name));
  }

  /** The connector's service URL. */
  public String serviceUrl()
  {
    return connector.getAddress().toString();
  }

  public void close() throws Exception
  {
    connector.stop();
    UnicastRemoteObject.unexportObject(registry, true);
  }
}
