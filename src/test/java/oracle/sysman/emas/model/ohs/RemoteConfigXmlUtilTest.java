package oracle.sysman.emas.model.ohs;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

public class RemoteConfigXmlUtilTest
{
  public interface ServerConfigMBean
  {
    String readFile(String name);
  }

  /** The managed server's side: hands out the text of a configuration file by its name. */
  public static class ServerConfig implements ServerConfigMBean
  {
    public String readFile(String name)
    {
      return "<config file=\"" + name + "\"/>";
    }
  }

  /** Runs the program as bin/run does, the credentials on its standard input. */
  private static String run(String... args) throws Exception
  {
    String[] cmd = new String[args.length + 4];
    cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = RemoteConfigXmlUtil.class.getName();
    System.arraycopy(args, 0, cmd, 4, args.length);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    try (OutputStream in = p.getOutputStream())
    {
      in.write("password=secret\nUserName=weblogic\n".getBytes(StandardCharsets.UTF_8));
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(p.waitFor(), 0, out);
    return out;
  }

  /**
   * Connects to the server's MBean server, finds the first MBean of the query and prints the file
   * that its operation returns after the header; a failure is printed after the same header.
   */
  @Test
  public void printsTheConfigurationFile() throws Exception
  {
    System.setProperty("java.rmi.server.hostname", "localhost");
    MBeanServer mbs = MBeanServerFactory.newMBeanServer();
    mbs.registerMBean(new ServerConfig(), new ObjectName("test.ohs:type=ServerConfig,name=ohs1"));
    JMXConnectorServer server =
      JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://localhost"), null, mbs);
    server.start();
    try
    {
      String out = run(server.getAddress().toString(), "test.ohs:type=ServerConfig,*", "readFile", "httpd.conf");
      assertEquals(out.trim(), "CONFIG_FILE_CONTENT:\n<config file=\"httpd.conf\"/>");

      out = run(server.getAddress().toString(), "test.ohs:type=ServerConfig,*", "writeFile", "httpd.conf");
      assertTrue(out.startsWith("CONFIG_FILE_CONTENT:\ndumpFileCollectionError "), out);
    }
    finally
    {
      server.stop();
    }
  }
}
