/*
 * Checks the properties that JBossDiscoveryStep3.addTargets stores when it adds discovered JBoss
 * targets. EntityManager.createEntities is redefined to collect the entities into m_saved, and
 * savedProperties reads the last one saved. Each repository call builds an H2 database in Oracle
 * mode that holds the agent's deployed plug-in version and sets it as the current
 * EMExecutionContext. addTargets then reads that context.
 */
package oracle.sysman.as.jboss.uimodel.discovery;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mockit.Mock;
import mockit.MockUp;

import oracle.sysman.as.jboss.uimodel.JBossTargetTableInfo;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Adding discovered targets: the properties stored for each target, read from what reaches the
 * entity manager (recorded here, as the repository's entity code runs elsewhere), with the
 * agent's plug-in version in an in-memory database.
 */
public class JBossDiscoveryStep3Test
{
  /**
   * Filled in call order by the createEntities redefinition; shared by both addTargets calls in
   * the test.
   */
  private final List<ManageableEntity> m_saved = new ArrayList<ManageableEntity>();

  private Connection repository(String name, String pluginVersion) throws Exception
  {
    // A new database name on each call keeps the two repositories apart, since an open in-memory
    // database persists under its name.
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=Oracle");
    Statement s = conn.createStatement();
    s.execute("CREATE TABLE em_current_deployed_plugin (dest_type INT, plugin_bits_type INT, plugin_version_id INT, dest_id INT)");
    s.execute("CREATE TABLE mgmt_targets (target_guid INT, target_name VARCHAR(64))");
    s.execute("CREATE TABLE em_plugin_version (plugin_version_id INT, plugin_id VARCHAR(64), version VARCHAR(32))");
    s.execute("INSERT INTO em_current_deployed_plugin VALUES (3, 2, 1, 7)");
    s.execute("INSERT INTO mgmt_targets VALUES (7, 'agent1.example.com:3872')");
    // Joins agent1.example.com:3872 to plug-in version id 1 through target_guid 7 and dest_id 7,
    // so the plug-in version is the one passed in.
    s.execute("INSERT INTO em_plugin_version VALUES (1, 'oracle.sysman.emas', '" + pluginVersion + "')");
    EMExecutionContext ctx = new EMExecutionContext();
    ctx.setConnection(conn);
    // The connection becomes the current execution context, which is where addTargets finds the
    // repository.
    EMExecutionContext.setExecutionContext(ctx);
    return conn;
  }

  private Map<String, String> savedProperties()
  {
    Map<String, String> props = new HashMap<String, String>();
    // Reads the last saved entity; if nothing was saved, m_saved.size() - 1 is -1 and the get
    // throws.
    for (TargetProperty p : m_saved.get(m_saved.size() - 1).getProperties())
    {
      props.put(p.getName(), p.getValue());
    }
    return props;
  }

  /**
   * Versions compare part by part as numbers: a 10.x standalone server is in the 7.4-and-later
   * category, and a plug-in at 12.1.0.10.0 (after 12.1.0.4.0) turns JMX on. The connection is
   * closed once the server is added.
   */
  @Test
  public void versionsCompareNumerically() throws Exception
  {
    new MockUp<EntityManager>()
    {
      @Mock
      void createEntities(Connection c, ManageableEntity[] entities, boolean pushPlugin)
      {
        Collections.addAll(m_saved, entities);
      }
    };
    JBossDiscoveryStep3 step3 = new JBossDiscoveryStep3(Locale.ENGLISH);

    // The plug-in version here is only needed so the lookup finds a row for the standalone server.
    repository("jbossstep3a", "13.1.1.0.0");
    JBossTargetTableInfo standalone = new JBossTargetTableInfo();
    standalone.setType("jboss_app_server");
    standalone.setName("standalone");
    standalone.setHostname("host1.example.com");
    standalone.setHttpMgmtPort("9990");
    // Compared numerically, the first part 10 is at least 7, which gives "74plus"; compared as
    // text, "10" would sort before "7".
    standalone.setVersion("10.1.0.Final");
    step3.addTargets(Collections.singletonList(standalone), "https://agent1.example.com:3872/emd/main/", "agent1.example.com:3872");
    Assert.assertEquals(savedProperties().get("VersionCategory"), "74plus");

    // Replaces the execution context with a second repository whose plug-in is 12.1.0.10.0.
    Connection conn = repository("jbossstep3b", "12.1.0.10.0");
    JBossTargetTableInfo server = new JBossTargetTableInfo();
    server.setType("jboss_j2eeserver");
    server.setName("server1");
    server.setHostname("host1.example.com");
    server.setPort("4447");
    server.setServiceURL("service:jmx:remoting-jmx://host1.example.com:4447");
    step3.addTargets(Collections.singletonList(server), "https://agent1.example.com:3872/emd/main/", "agent1.example.com:3872");
    // The fourth part, 10, beats 4 from 12.1.0.4.0 only when the parts are compared as numbers, so
    // JMX is on.
    Assert.assertEquals(savedProperties().get("useJMX"), "TRUE");
    // addTargets has closed the connection it took from the execution context.
    Assert.assertTrue(conn.isClosed());
  }
}
