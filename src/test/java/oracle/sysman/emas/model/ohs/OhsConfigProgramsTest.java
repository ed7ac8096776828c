/*
 * Starts each configuration program in a child JVM on this test's class path and checks what it
 * prints. The virtual host tests pass the path of a temporary httpd.conf. The MBean test serves
 * three standard MBeans through an RMI JMX connector on localhost and passes the connector's
 * address and an object name, with the credentials on standard input. run fails the test on any
 * nonzero exit, so error cases are told apart only by their printed text.
 */
package oracle.sysman.emas.model.ohs;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import org.testng.annotations.Test;

/**
 * The HTTP server's configuration programs as bin/run starts them: the virtual hosts of a
 * configuration file, and the configuration files and general settings that a server's
 * configuration MBean gives (the credentials on standard input).
 */
public class OhsConfigProgramsTest
{
  /**
   * Named as its class plus MBean, so DomainRuntimeService registers as a standard MBean with a
   * read-only ServerName attribute; the other interface and class pairs here follow the same rule.
   */
  public interface DomainRuntimeServiceMBean
  {
    String getServerName();
  }

  /** The domain runtime service: names the administration server. */
  public static class DomainRuntimeService implements DomainRuntimeServiceMBean
  {
    public String getServerName()
    {
      // Equals the Location key of the OhsConfig object name registered in the MBean test.
      return "AdminServer";
    }
  }

  public interface OhsConfigMBean
  {
    void load();

    String[] listAllConfFiles();

    ObjectName obtainBaseVirtualHost() throws Exception;
  }

  /** The HTTP server's configuration MBean on the administration server. */
  public static class OhsConfig implements OhsConfigMBean
  {
    public void load()
    {
    }

    public String[] listAllConfFiles()
    {
      return new String[] { "httpd.conf", "ssl.conf" };
    }

    public ObjectName obtainBaseVirtualHost() throws Exception
    {
      // Names the BaseVirtualHost registration, whose document root and server name appear in the
      // expected general settings.
      return new ObjectName("test.ohs:type=VirtualHost,name=base");
    }
  }

  public interface BaseVirtualHostMBean
  {
    String getServerDocumentRoot();

    String getServerName();
  }

  public static class BaseVirtualHost implements BaseVirtualHostMBean
  {
    public String getServerDocumentRoot()
    {
      return "/var/www";
    }

    public String getServerName()
    {
      return "www.example.com";
    }
  }

  private static String run(Class<?> program, String input, String... args) throws Exception
  {
    // Four fixed slots (java, -cp, class path, class name) come before the arguments, so three
    // arguments give seven entries.
    String[] cmd = new String[args.length + 4];
    cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
    cmd[1] = "-cp";
    cmd[2] = System.getProperty("java.class.path");
    cmd[3] = program.getName();
    System.arraycopy(args, 0, cmd, 4, args.length);
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Closing the stream ends the child's input, so a program that reads its credentials to end of
    // input does not wait forever.
    try (OutputStream in = p.getOutputStream())
    {
      in.write(input.getBytes(StandardCharsets.UTF_8));
    }
    // Output is read fully before waitFor, so a child that writes a lot cannot block on a full
    // pipe.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertEquals(p.waitFor(), 0, out);
    return out;
  }

  /** Each virtual host is one record: a named one, and the default one with no address. */
  @Test
  public void virtualHostParserPrintsTheHosts() throws Exception
  {
    Path conf = Files.createTempFile("httpd", ".conf");
    Files.write(conf, ("Listen 80\nNameVirtualHost *:80\n<VirtualHost *:80>\n  ServerName www.example.com\n"
      + "  DocumentRoot /var/www\n</VirtualHost>\n<VirtualHost _default_:443>\n  ServerName secure.example.com\n"
      + "</VirtualHost>\n").getBytes(StandardCharsets.UTF_8));
    String out = run(VirtualHostParser.class, "", conf.toString());
    // Each host ends in &&. *:80 gives ip=* and ServerType=name, and _default_:443 gives an empty
    // ip and ServerType=default. Listen and NameVirtualHost add no record.
    assertEquals(out.trim(), "ip=*,port=80,ServerType=name,ServerName=www.example.com,DocumentRoot=/var/www&&"
      + "ip=,port=443,ServerType=default,ServerName=secure.example.com&&");
    // A missing file still exits with status 0 and is reported only in the text.
    assertTrue(run(VirtualHostParser.class, "", "/no/such/httpd.conf").contains("not found"));
  }

  /** A directive whose value follows a tab is read like one whose value follows a space. */
  @Test
  public void virtualHostParserReadsTabSeparatedDirectives() throws Exception
  {
    Path conf = Files.createTempFile("httpd", ".conf");
    Files.write(conf, "Listen\t80\n<VirtualHost _default_:443>\n\tServerName\tsecure.example.com\n</VirtualHost>\n"
      .getBytes(StandardCharsets.UTF_8));
    assertEquals(run(VirtualHostParser.class, "", conf.toString()).trim(),
                 "ip=,port=443,ServerType=default,ServerName=secure.example.com&&");
  }

  /** The configuration files and the general settings come from the MBean on the administration server. */
  @Test
  public void configurationMBeanProgramsPrintTheirResults() throws Exception
  {
    // RMI stubs exported from here on carry localhost, so the child JVMs can reach the connector.
    System.setProperty("java.rmi.server.hostname", "localhost");
    MBeanServer mbs = MBeanServerFactory.newMBeanServer();
    mbs.registerMBean(new DomainRuntimeService(), new ObjectName("com.bea:Name=DomainRuntimeService,"
      + "Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean"));
    mbs.registerMBean(new OhsConfig(), new ObjectName("test.ohs:type=OHSConfig,name=ohs1,Location=AdminServer"));
    mbs.registerMBean(new BaseVirtualHost(), new ObjectName("test.ohs:type=VirtualHost,name=base"));
    // The URL names no port, so a free one is taken; getAddress gives the address actually bound.
    JMXConnectorServer server =
      JMXConnectorServerFactory.newJMXConnectorServer(new JMXServiceURL("service:jmx:rmi://localhost"), null, mbs);
    server.start();
    try
    {
      String url = server.getAddress().toString();
      String creds = "UserName=weblogic\npassword=secret\n";
      assertEquals(run(ECMConfFiles.class, creds, url, "test.ohs:type=OHSConfig,name=ohs1", "11.1.1").trim(),
                   "CONFIG_FILES=httpd.conf,ssl.conf");
      assertEquals(run(ECMGeneral.class, creds, url, "test.ohs:type=OHSConfig,name=ohs1").trim(),
                   "em_result=/var/www|8080|www.example.com");
      // An object name with no MBean also exits with status 0, and the failure is printed after
      // the CONFIG_FILES= prefix.
      assertTrue(run(ECMConfFiles.class, creds, url, "test.ohs:type=OHSConfig,name=none", "12.2")
                 .startsWith("CONFIG_FILES=dumpFileCollectionError "));
    }
    finally
    {
      server.stop();
    }
  }
}
