/*
 * Before the tests, starts an RMI registry and a JMX connector server on a free local port. The
 * server exposes the platform MBean server with one Cache MBean registered under a Coherence-style
 * name. Each test launches CoherenceJobRunner in a new JVM on this classpath. It passes the host
 * and port as target properties plus an operation, writes two empty lines to its input, then
 * checks the exit code and stdout. stopCluster undoes the setup after all tests.
 */
package oracle.sysman.ias.coherence;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The job that the cache pages send to an agent, run as bin/run starts it, against the JMX server
 * of a cluster on this machine (host and port in its target properties).
 */
public class CoherenceJobRunnerTest
{
  /**
   * registerMBean accepts Cache as a standard MBean only because this interface is named after the
   * class plus MBean.
   */
  public interface CacheMBean
  {
    String clearCache(String cacheName);
  }

  public static class Cache implements CacheMBean
  {
    /**
     * clearCache runs on an RMI thread while the test thread reads this field; volatile makes the
     * write visible.
     */
    volatile String cleared;

    public String clearCache(String cacheName)
    {
      cleared = cacheName;
      return "{" + cacheName + "=cleared}";
    }
  }

  private final Cache m_cache = new Cache();
  private ObjectName m_name;
  private Registry m_registry;
  private JMXConnectorServer m_server;
  private int m_port;

  @BeforeClass
  public void startCluster() throws Exception
  {
    // Binding port 0 gets a free port from the system. The socket is closed at once so the
    // registry can bind that port.
    try (ServerSocket free = new ServerSocket(0))
    {
      m_port = free.getLocalPort();
    }
    m_registry = LocateRegistry.createRegistry(m_port);
    MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
    m_name = new ObjectName("Coherence:type=Custom,name=CacheDataManager,nodeId=1");
    mbs.registerMBean(m_cache, m_name);
    // The URL names the registry on m_port under jmxrmi. The null environment sets no
    // authentication.
    m_server = JMXConnectorServerFactory.newJMXConnectorServer(
        new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + m_port + "/jmxrmi"), null, mbs);
    m_server.start();
  }

  /**
   * alwaysRun makes cleanup happen even after a failure. unexportObject with force true releases
   * the registry even while calls are in progress.
   */
  @AfterClass(alwaysRun = true)
  public void stopCluster() throws Exception
  {
    m_server.stop();
    ManagementFactory.getPlatformMBeanServer().unregisterMBean(m_name);
    UnicastRemoteObject.unexportObject(m_registry, true);
  }

  @Test
  public void invokesTheOperationOnEachMatchingMBeanAndPrintsItsResult() throws Exception
  {
    // The trailing * lets the pattern match the registered name. The arguments are the action, the
    // operation, its parameter type and the argument value.
    String[] out = run("Coherence:type=Custom,name=CacheDataManager,*", "invoke", "clearCache",
                       "java.lang.String", "orders");
    // The exit code is compared as text, and the output serves as the failure message.
    assertEquals(out[0], "0", out[1]);
    assertEquals(m_cache.cleared, "orders");
    assertTrue(out[1].contains("#result_delimiter#{orders=cleared}#result_delimiter#"), out[1]);
    assertTrue(out[1].trim().endsWith("OK"), out[1]);
  }

  @Test
  public void aPatternThatMatchesNoMBeanFails() throws Exception
  {
    String[] out = run("Coherence:type=Federation,service=none,*", "invoke", "clearCache",
                       "java.lang.String", "orders");
    assertEquals(out[0], "1", out[1]);
    assertTrue(out[1].startsWith("#error_message_delimiter#"), out[1]);
    assertTrue(out[1].contains("No MBean matches"), out[1]);
  }

  /** Runs the job with the host and port of the cluster; no credentials on its input. */
  private String[] run(String... args) throws Exception
  {
    // Five fixed entries are followed by the job arguments. The java binary, -cp, the classpath,
    // the main class, and the host and port properties joined by # come before the arguments
    // copied from index 5.
    String[] cmd = new String[args.length + 5];
    cmd[0] = System.getProperty("java.home") + "/bin/java";
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = CoherenceJobRunner.class.getName();
    cmd[4] = CoherenceJobRunner.TARGET_HOST_PROPERTY + "=localhost#" + CoherenceJobRunner.TARGET_PORT_PROPERTY + "=" + m_port;
    System.arraycopy(args, 0, cmd, 5, args.length);
    // Stderr is discarded so that only stdout is read. Stdout is read to its end before waitFor,
    // so the child cannot block on a full pipe.
    Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
    // Two empty lines are the empty credentials on the job's input. Closing the stream ends the
    // input.
    p.getOutputStream().write("\n\n".getBytes(StandardCharsets.UTF_8));
    p.getOutputStream().close();
    String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    return new String[] { String.valueOf(p.waitFor()), output };
  }
}
