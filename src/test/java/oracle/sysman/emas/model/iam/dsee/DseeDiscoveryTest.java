/*
 * Starts an in-memory LDAP registry once per class. It holds a monitor entry with a version string
 * and a cn=dcc tree of servers and server groups. Each test runs DseeDiscovery as a separate
 * program through ProgramRun, passing the bind password on standard input and the registry's host
 * and port as arguments, and checks the XML it prints. The registry is shut down after the class
 * even when a test fails.
 */
package oracle.sysman.emas.model.iam.dsee;

import java.util.Collections;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import oracle.sysman.emctl.ProgramRun;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertTrue;

/**
 * The discovery of the directory servers that a control center registry (an LDAP server, here
 * an in-memory one on this machine) lists, run as bin/run runs it, the password on its standard
 * input.
 */
public class DseeDiscoveryTest
{
  /**
   * Both fields are set in startRegistry and read by every test; the port is kept as a string
   * because it is passed as a program argument.
   */
  private InMemoryDirectoryServer m_registry;
  private String m_port;

  @BeforeClass
  public void startRegistry() throws Exception
  {
    // Two base DNs, cn=monitor and cn=dcc; every entry added below must fall under one of them.
    InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("cn=monitor", "cn=dcc");
    // With no schema, entries of class extensibleObject can carry attributes such as servertype
    // and port without being checked.
    config.setSchema(null);
    // The good test binds with this DN and password; any other password fails the bind.
    config.addAdditionalBindCredentials("cn=Directory Manager", "secret");
    // Port 0 lets the system pick a free port, which is read back once the server is listening.
    config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
    m_registry = new InMemoryDirectoryServer(config);
    // The version "Directory-Server/6.3 B2008.0311" must come out as the property value "6.3".
    m_registry.add("dn: cn=monitor", "objectClass: top", "objectClass: extensibleObject", "cn: monitor",
                   "version: Directory-Server/6.3 B2008.0311");
    m_registry.add("dn: cn=dcc", "objectClass: top", "objectClass: extensibleObject", "cn: dcc");
    m_registry.add("dn: cn=Servers,cn=dcc", "objectClass: top", "objectClass: extensibleObject", "cn: Servers");
    // The cn "dshost@/var/ds1" is split into LDAPHostName dshost and IPath /var/ds1, and port 1389
    // gives the target name pre_localhost:1389_dsee.
    m_registry.add("dn: cn=dshost@/var/ds1,cn=Servers,cn=dcc", "objectClass: top",
                   "objectClass: extensibleObject", "cn: dshost@/var/ds1", "servertype: DS", "port: 1389");
    // A proxy server (type DPS) that discovery must leave out, so its port 2389 must appear
    // nowhere in the output.
    m_registry.add("dn: cn=proxyhost@/var/dps,cn=Servers,cn=dcc", "objectClass: top",
                   "objectClass: extensibleObject", "cn: proxyhost@/var/dps", "servertype: DPS", "port: 2389");
    m_registry.add("dn: cn=Server Groups,cn=dcc", "objectClass: top", "objectClass: extensibleObject",
                   "cn: Server Groups");
    // The member is written as host:path, "dshost:/var/ds1", and is expected to come out as member
    // pre_dshost:1389_dsee.
    m_registry.add("dn: cn=grp1,cn=Server Groups,cn=dcc", "objectClass: top", "objectClass: extensibleObject",
                   "cn: grp1", "servergroup-member: dshost:/var/ds1");
    m_registry.startListening();
    // Read only after startListening, when the port chosen for port 0 is known.
    m_port = String.valueOf(m_registry.getListenPort());
  }

  @AfterClass(alwaysRun = true)
  public void stopRegistry()
  {
    // true closes any connections still open.
    m_registry.shutDown(true);
  }

  /**
   * The password is followed by a newline so the program reads it as one line from standard input.
   */
  private ProgramRun discover(String password) throws Exception
  {
    return ProgramRun.runWithInput(DseeDiscovery.class, Collections.<String, String>emptyMap(), password + "\n",
                                   "-host", "localhost", "-port", m_port, "-dseeHome", "/opt/dsee",
                                   "-dseePreFix", "pre", "-username", "cn=Directory Manager");
  }

  /**
   * Prints the registry as an enterprise target, each directory server (not the proxies) as a
   * target, and each server group as a composite of its member.
   */
  @Test
  public void printsTheRegistrysServersAndGroups() throws Exception
  {
    ProgramRun run = discover("secret");
    assertEquals(run.exitCode, 0, run.output);
    String out = run.output;
    // The enterprise target's name is prefix, host:port and "_dseeent": "pre_localhost:" + port +
    // "_dseeent".
    assertTrue(out.startsWith("<Targets>\n<Target TYPE=\"oracle_dsee_ent\" NAME=\"pre_localhost:" + m_port
                              + "_dseeent\">\n"), out);
    assertTrue(out.contains("<Property NAME=\"version\" VALUE=\"6.3\"/>"), out);
    assertTrue(out.contains("<Target TYPE=\"oracle_dsee\" NAME=\"pre_localhost:1389_dsee\">\n"
                            + "<Property NAME=\"LDAPHostName\" VALUE=\"dshost\"/>"), out);
    assertTrue(out.contains("<Property NAME=\"IPath\" VALUE=\"/var/ds1\"/>"), out);
    assertTrue(!out.contains("2389"), out);
    assertTrue(out.contains("<Target TYPE=\"oracle_dsee_grp\" NAME=\"pre_grp1\">\n<CompositeMembership>\n"
                            + "<Member TYPE=\"oracle_dsee\" NAME=\"pre_dshost:1389_dsee\" ASSOCIATION=\"member\"/>"),
               out);
    assertTrue(out.trim().endsWith("</Targets>"), out);
  }

  /** A failed bind is handed back as the discovery's warning, inside an empty target list. */
  @Test
  public void reportsAFailedBindAsWarning() throws Exception
  {
    ProgramRun run = discover("wrong");
    assertTrue(run.output.contains("Error in dsee discovery with  host  : localhost"), run.output);
    // LDAP result code 49 is an invalid-credentials failure; its message is wrapped as a MISC
    // discovery warning inside the target list.
    assertTrue(run.output.contains("<Targets>\n<DiscoveryWarning DISCOVERY_SCRIPT=\"MISC\">[LDAP: error code 49"),
               run.output);
    assertTrue(run.output.trim().endsWith("</DiscoveryWarning>\n</Targets>"), run.output);
  }
}
