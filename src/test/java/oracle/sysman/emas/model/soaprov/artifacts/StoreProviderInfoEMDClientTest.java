/*
 * Checks the store-info client end to end. The test starts an RMI registry and a JMX connector
 * server on a free local port, registers a standard MBean that answers for the JPS configuration,
 * and then runs the client through ProgramRun with a user line and a password line on its standard
 * input. The MBean knows only the context "default" and the store type "idstore". Asking for
 * "idstore" yields a full StoreInfo fragment, while asking for "keystore" yields one that only
 * says the store is not configured. A second test points the client at a port with nothing
 * listening, and expects an error line together with a zero exit code.
 */
package oracle.sysman.emas.model.soaprov.artifacts;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.assertTrue;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.Test;

/**
 * "printf 'USER\nPASSWORD\n' | bin/run oracle.sysman.emas.model.soaprov.artifacts.StoreProviderInfoEMDClient
 * JMX_SERVICE_URL STORE_TYPE" reads the store's service instance from the domain's JPS configuration MBean,
 * here served by a JMX connector server on this machine, and prints it as a StoreInfo fragment.
 */
public class StoreProviderInfoEMDClientTest
{
  /** The JPS configuration MBean's members that the program reads. */
  public interface JpsConfigMBean
  {
    /**
     * Under the standard MBean rules, this no-argument getter is seen by JMX clients as the
     * attribute DefaultContext, and the method below, which takes arguments, is seen as an
     * operation.
     */
    CompositeData getDefaultContext() throws Exception;

    CompositeData getServiceConfig(String context, String storeType) throws Exception;
  }

  /** A domain whose default context "default" has an LDAP identity store and nothing else. */
  public static class JpsConfig implements JpsConfigMBean
  {
    /**
     * Returns a one-item composite whose "name" is "default", the only context that
     * getServiceConfig answers for.
     */
    public CompositeData getDefaultContext() throws Exception
    {
      return composite("Context", new String[] { "name" }, new OpenType<?>[] { SimpleType.STRING }, "default");
    }

    public CompositeData getServiceConfig(String context, String storeType) throws Exception
    {
      // Any other context or store type gives null, and that is how the "keystore" run ends up
      // with a StoreInfo that only reports Configured false.
      if (!"default".equals(context) || !"idstore".equals(storeType))
        return null;
      OpenType<?>[] strings = { SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING };
      // The class item is taken from the client's own IDSTOREPROVIDER_LDAP constant, so the
      // ProviderClass element in the expected fragment matches whatever value that constant holds.
      CompositeData provider = composite("Provider", new String[] { "name", "description", "class", "type" },
                                         strings, "idstore.ldap.provider", "LDAP identity store",
                                         StoreProviderInfoEMDClient.IDSTOREPROVIDER_LDAP, "IDENTITY_STORE");
      String[] kv = { "Key", "Value" };
      OpenType<?>[] kvTypes = { SimpleType.STRING, SimpleType.STRING };
      // There are three key/value options. The expected fragment shows ldap.url as LDAPUrl and
      // subscriber.name as RealName, and username.attr appears nowhere in it.
      CompositeData[] options = { composite("Option", kv, kvTypes, "ldap.url", "ldap://localhost:3060"),
                                  composite("Option", kv, kvTypes, "subscriber.name", "dc=example,dc=com"),
                                  composite("Option", kv, kvTypes, "username.attr", "uid") };
      // The options array needs an ArrayType of dimension 1 over the option row type before it can
      // be declared as an item of another composite.
      OpenType<?> optionsType = new ArrayType<CompositeData>(1, options[0].getCompositeType());
      // The (Object) cast stops the CompositeData[] from being spread into the varargs as three
      // separate values, which would not match the single item name "options".
      CompositeData props = composite("Props", new String[] { "options" }, new OpenType<?>[] { optionsType },
                                      (Object) options);
      // The "name" item becomes the fragment's ServiceInstanceName and "location" becomes its
      // Location.
      return composite("ServiceInstance", new String[] { "name", "location", "provider", "props" },
                       new OpenType<?>[] { SimpleType.STRING, SimpleType.STRING, provider.getCompositeType(),
                                           props.getCompositeType() },
                       "idstore.ldap", "./jazn-data.xml", provider, props);
    }
  }

  /**
   * The type name doubles as the type description, and each item name doubles as its item
   * description. The values must line up with the names one by one, or CompositeDataSupport throws
   * an OpenDataException.
   */
  static CompositeData composite(String type, String[] names, OpenType<?>[] types, Object... values) throws Exception
  {
    return new CompositeDataSupport(new CompositeType(type, type, names, names, types), names, values);
  }

  @Test
  public void printsTheStoreOfTheDefaultContext() throws Exception
  {
    // Binding port 0 lets the system pick a free port. The socket is closed at once so that the
    // RMI registry can bind the same number.
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    // The registry must listen on the port written in the URL's JNDI path, because the connector
    // server binds its stub there under "jmxrmi" when it starts.
    Registry registry = LocateRegistry.createRegistry(port);
    JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi");
    MBeanServer mbeans = MBeanServerFactory.newMBeanServer();
    mbeans.registerMBean(new StandardMBean(new JpsConfig(), JpsConfigMBean.class),
                         new ObjectName("com.oracle.jps:type=JpsConfig"));
    // The null environment sets no authenticator, so the connection is accepted whatever
    // credentials the client sends.
    JMXConnectorServer server = JMXConnectorServerFactory.newJMXConnectorServer(url, null, mbeans);
    server.start();
    ProgramRun found;
    ProgramRun missing;
    try
    {
      // Both runs happen while the server is up. The assertions come after the finally block, so
      // the server and the registry are torn down even when a run throws.
      found = ProgramRun.runWithInput(StoreProviderInfoEMDClient.class, Collections.<String, String>emptyMap(),
                                      "weblogic\nwelcome1\n", url.toString(), "idstore");
      missing = ProgramRun.runWithInput(StoreProviderInfoEMDClient.class, Collections.<String, String>emptyMap(),
                                        "weblogic\nwelcome1\n", url.toString(), "keystore");
    }
    finally
    {
      server.stop();
      // Unexporting with force true stops the registry at once, even if calls are still in
      // progress, so its port is not left listening after the test.
      UnicastRemoteObject.unexportObject(registry, true);
    }
    assertEquals(found.exitCode, 0, found.output);
    assertTrue(found.output.contains("SUCCESS:<StoreInfo><Location>./jazn-data.xml</Location>"
                 + "<ServiceInstanceName>idstore.ldap</ServiceInstanceName><StorePurpose>idstore</StorePurpose>"
                 + "<ProviderName>idstore.ldap.provider</ProviderName>"
                 + "<ProviderDescription>LDAP identity store</ProviderDescription>"
                 + "<ProviderClass>" + StoreProviderInfoEMDClient.IDSTOREPROVIDER_LDAP + "</ProviderClass>"
                 + "<StoreType>LDAP</StoreType><ProviderType>IDENTITY_STORE</ProviderType>"
                 + "<LDAPUrl>ldap://localhost:3060</LDAPUrl><RealName>dc=example,dc=com</RealName>"
                 + "<Scope>WebLogic Domain</Scope><Configured>true</Configured></StoreInfo>\n"), found.output);
    // A store type with no service instance is still reported under SUCCESS, carrying only
    // Configured false.
    assertTrue(missing.output.contains("SUCCESS:<StoreInfo><Configured>false</Configured></StoreInfo>\n"),
               missing.output);
  }

  @Test
  public void reportsAServerItCannotReach() throws Exception
  {
    // This port is freed and nothing is started on it, so the client's registry lookup has nothing
    // to reach.
    int port;
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    String url = "service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi";
    ProgramRun r = ProgramRun.runWithInput(StoreProviderInfoEMDClient.class, Collections.<String, String>emptyMap(),
                                           "weblogic\nwelcome1\n", url, "idstore");
    // The client reports the connection failure in its output yet still exits with 0, so the test
    // tells failure from success by the text alone.
    assertEquals(r.exitCode, 0, r.output);
    assertTrue(r.output.contains("ERROR: Failed to connect to JMXService URL at " + url), r.output);
    assertFalse(r.output.contains("SUCCESS:"), r.output);
  }
}
