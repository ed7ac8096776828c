/*
 * Runs the first-OMS deploy and undeploy job steps without the job system, against a new H2
 * database in Oracle mode for each test that holds two management servers and one agent target.
 * manager() builds a dynamic proxy of CommandManager that supplies the connection, an output
 * writer and a step id. run() turns key/value pairs into the parameter map the step reads. Each
 * test checks the step's returned int pair and the text it wrote, or the OMSInfo values read from
 * the tables. The last test checks EMPluginUtil's reading and writing of plug-in lists in the
 * configuration assistant's argument format.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.EMPluginUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.job.CommandManager;

import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;
import static org.testng.Assert.fail;

/**
 * The plug-in deployment job steps on the management servers, run as the job system runs a
 * command, on a repository of the tables they read.
 */
public class PluginDeploymentStepTest
{
  /**
   * Unique OMS names made of three '#'-separated fields; EMPluginDeploymentUtil.getGuidFromOMSName
   * turns them into the guids the tests store in dest_guid and pass to OMSInfo.getInfo.
   */
  private static final String FIRST = "dom#EMGC_OMS1#13.5.0.0.0";
  private static final String SECOND = "dom#EMGC_OMS2#13.5.0.0.0";

  private Connection m_conn;
  private StringWriter m_output;

  @BeforeMethod
  public void repository() throws Exception
  {
    // The nanoTime suffix gives every test method its own database, so the rows inserted by one
    // test never show up in another.
    m_conn = DriverManager.getConnection("jdbc:h2:mem:plugindeploy" + System.nanoTime() + ";MODE=Oracle");
    Statement s = m_conn.createStatement();
    s.execute("create table gc_oms_info(oms_id int, host_name varchar(64), host_url varchar(64), status varchar(8)," +
              " unique_oms_name varchar(64), oracle_home varchar(64), is_first_oms varchar(8))");
    s.execute("create table mgmt_targets(target_name varchar(64), target_type varchar(32), host_name varchar(64)," +
              " emd_url varchar(64))");
    s.execute("create table em_plugin_deploy_instance(deployment_id varchar(8), dest_guid varbinary(16), status int)");
    // Only the first server is marked is_first_oms 'true' and has a Unix-style home; the second
    // has 'false' and the home C:\oms, which the server test expects to read as Windows.
    s.execute("insert into gc_oms_info values(1, 'a.example', 'a.example:4889_Management_Service', 'UP', '" + FIRST +
              "', '/u01/oms', 'true')");
    s.execute("insert into gc_oms_info values(2, 'b.example', 'b.example:4889_Management_Service', 'UP', '" + SECOND +
              "', 'C:\\oms', 'false')");
    // The only agent target is on b.example, so the second server has a central agent and the
    // first has none.
    s.execute("insert into mgmt_targets values('b.example:3872', 'oracle_emd', 'b.example', 'https://b.example:3872/emd/main/')");
    m_output = new StringWriter();
  }

  /** The job system's command manager of one step, on the repository connection. */
  private CommandManager manager()
  {
    // Answers calls by method name alone; any method other than these three gets null.
    return (CommandManager)Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { CommandManager.class },
      (proxy, method, args) -> {
        switch (method.getName())
        {
          case "getConnection": return m_conn;
          case "getOutputWriter": return m_output;
          case "getStepId": return 11L;
          default: return null;
        }
      });
  }

  /**
   * Parameters are read in pairs of key then value; an odd count would throw at params[i + 1].
   */
  private int[] run(CommandExecutorStep step, String... params)
  {
    HashMap<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < params.length; i += 2)
      map.put(params[i], params[i + 1]);
    return step.run(map);
  }

  /**
   * A one-method interface, so each test can pass a lambda that calls the step's executeCommand
   * with the built map.
   */
  private interface CommandExecutorStep
  {
    int[] run(HashMap<String, String> params);
  }

  @Test
  public void deployStepWithoutDeploymentIdIsRefusedAsInsufficient()
  {
    int[] ret = run(p -> new PluginDeployFirstOMSStep().executeCommand("deploy", p, manager()),
                    "plugins", "oracle.sysman.db=13.5.1.0.0");
    // Without deployment_id the step returns {3, 1} and writes the reason to the output writer.
    assertEquals(ret, new int[] { 3, 1 });
    assertTrue(m_output.toString().contains("deployment_id not passed."), m_output.toString());
  }

  @Test
  public void deployStepWithoutPluginsDoesNothing()
  {
    int[] ret = run(p -> new PluginDeployFirstOMSStep().executeCommand("deploy", p, manager()),
                    "deployment_id", "7", "action", "NOT_A_TASK");
    // With no plugins parameter the step returns {0, 0} and writes that it did nothing; the
    // unknown action value does not change this.
    assertEquals(ret, new int[] { 0, 0 });
    assertTrue(m_output.toString().contains("No plugins to deploy. Doing nothing."), m_output.toString());
  }

  @Test
  public void undeployAfterAFailureIsRefusedAndTheOtherServersAreMarkedFailed() throws Exception
  {
    String second = EMPluginDeploymentUtil.getGuidFromOMSName(SECOND);
    Statement s = m_conn.createStatement();
    // The second server's instance holds 2 and the first's holds 5; after the refused undeploy,
    // the check below expects the second's row to hold 5 as well.
    s.execute("insert into em_plugin_deploy_instance values('7', HEXTORAW('" + second + "'), 2)");
    s.execute("insert into em_plugin_deploy_instance values('7', HEXTORAW('" +
              EMPluginDeploymentUtil.getGuidFromOMSName(FIRST) + "'), 5)");

    int[] ret = run(p -> new PluginUndeployFirstOMSStep().executeCommand("undeploy", p, manager()),
                    "plugins", "oracle.sysman.db=13.5.1.0.0", "deployment_id", "7");
    // An undeploy of a deployment that already has a failed instance returns {3, 2}.
    assertEquals(ret, new int[] { 3, 2 });
    assertTrue(m_output.toString().contains("Un-deployment has already failed for this deployment id 7"),
               m_output.toString());
    ResultSet rs = m_conn.createStatement().executeQuery(
      "select status from em_plugin_deploy_instance where dest_guid = HEXTORAW('" + second + "')");
    rs.next();
    assertEquals(rs.getInt(1), 5);
  }

  @Test
  public void serversAreReadWithTheirCentralAgents() throws Exception
  {
    // The first server is the row marked is_first_oms 'true'; its name comes back as the middle
    // field of its unique OMS name.
    OMSInfo first = OMSInfo.getFirstOMSInfo(m_conn);
    assertEquals(first.getOmsName(), "EMGC_OMS1");
    assertEquals(first.isHostOSWindows(), false);
    // No mgmt_targets row has host a.example, so the first server has no central agent.
    assertNull(first.getCentralAgent());
    List<OMSInfo> others = OMSInfo.getNonFirstOMSesInfo(m_conn);
    assertEquals(others.size(), 1);
    OMSInfo second = OMSInfo.getInfo(EMPluginDeploymentUtil.getGuidFromOMSName(SECOND), m_conn);
    assertEquals(second.getOMSId(), 2);
    assertTrue(second.isHostOSWindows());
    assertEquals(second.getCentralAgent().getEmdUrl(), "https://b.example:3872/emd/main/");
    // refreshStatus reads the row again, so this update made after the object was built is what it
    // returns.
    m_conn.createStatement().execute("update gc_oms_info set status = 'DOWN' where oms_id = 2");
    assertEquals(second.refreshStatus(m_conn), OMSInfo.Status.DOWN);
  }

  @Test
  public void pluginListsOfTheConfigurationAssistantReadAndWriteBack()
  {
    // Entries are separated by commas and written as id=version with an optional =revision; the
    // missing revision of the first entry is written back as 0.
    List<EMPlugin> plugins = EMPluginUtil.getPluginsFromPluginCAArgument("oracle.sysman.db=13.5.1.0.0,oracle.sysman.xa=13.5.1.0.0=3");
    assertEquals(plugins.size(), 2);
    // Written back with the given entry and field separators, giving the same two plug-ins in the
    // same order.
    assertEquals(EMPluginUtil.getPluginListAsPluginCAArgument(plugins, "#", ":"),
                 "oracle.sysman.db:13.5.1.0.0:0#oracle.sysman.xa:13.5.1.0.0:3");
    try
    {
      // An entry without a version is refused with an IllegalArgumentException whose message names
      // the entry.
      EMPluginUtil.getPluginsFromPluginCAArgument("oracle.sysman.db");
      fail("a plug-in without a version was read");
    }
    catch (IllegalArgumentException e)
    {
      assertTrue(e.getMessage().contains("oracle.sysman.db"));
    }
  }
}
