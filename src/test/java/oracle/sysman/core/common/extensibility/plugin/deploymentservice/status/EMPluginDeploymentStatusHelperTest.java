/*
 * Checks how EMPluginDeploymentStatusHelper records an agent plug-in deployment in an in-memory H2
 * repository running in Oracle mode. generateDeploymentId writes a deployment for a list of
 * contexts and returns its id, and updateDeploymentStatus then writes a step and its state under
 * that id. The first test reads back the join of instance and step rows after a failed step. The
 * second checks that a context whose plug-in version has no row in em_plugin_version makes
 * generateDeploymentId throw. Each test opens its own named database, so rows of one never reach
 * the other.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertFalse;
import static org.testng.Assert.expectThrows;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.Date;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;

import org.testng.annotations.Test;

/**
 * An agent plug-in deployment as AgentPluginDeploy records it in the repository (an H2 database
 * in Oracle mode): the deployment and its instances, then a step that fails the instance.
 */
public class EMPluginDeploymentStatusHelperTest
{
  /**
   * 32 hex digits, the same number as the 16 bytes the dest_guid column holds.
   */
  private static final String AGENT_GUID = "0123456789ABCDEF0123456789ABCDEF";

  /**
   * Every context is for plug-in oracle.sysman.db at revision "0" on the agent, so only the
   * version decides whether it matches the one em_plugin_version row.
   */
  private static EMPluginDeploymentContext context(String version)
  {
    return new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT, AGENT_GUID,
        new EMPlugin(new EMPluginId("oracle.sysman.db"), new EMPluginVersion(version), new EMPluginRevision("0")),
        EMPluginContentType.AGENT);
  }

  /**
   * The connection is returned open and no test closes it, so the in-memory database and its
   * tables last for the rest of the test.
   */
  private static Connection repository(String name) throws Exception
  {
    Connection conn = DriverManager.getConnection("jdbc:h2:mem:" + name + ";MODE=Oracle");
    try (Statement stmt = conn.createStatement())
    {
      stmt.execute("CREATE TABLE em_plugin_version (plugin_version_id INT, plugin_id VARCHAR(64), version VARCHAR(32), rev_version VARCHAR(8))");
      // The only known plug-in version is 13.5.1.0.0 at revision '0', with id 7; a context of any
      // other version finds no row here.
      stmt.execute("INSERT INTO em_plugin_version VALUES (7, 'oracle.sysman.db', '13.5.1.0.0', '0')");
      stmt.execute("CREATE TABLE em_plugin_deploy_summary (deployment_id INT, deploy_action VARCHAR(16), client_type VARCHAR(16), user_name VARCHAR(32), req_date TIMESTAMP)");
      stmt.execute("CREATE TABLE em_plugin_deploy_instance (deployment_instance_id INT, deployment_id INT, plugin_version_id INT, dest_type INT, dest_guid VARBINARY(16), content_type INT, status INT)");
      stmt.execute("CREATE TABLE em_plugin_deploy_step_status (step_state INT, error_msg VARCHAR(200), error_nls_id VARCHAR(32), error_nls_params VARCHAR(200), start_time TIMESTAMP, end_time TIMESTAMP, job_id VARCHAR(32), job_exec_id VARCHAR(32), job_step_id INT, log_loc VARCHAR(200), trc_loc VARCHAR(200), deployment_instance_id INT, step_name VARCHAR(32))");
    }
    return conn;
  }

  @Test
  public void failedStepFailsTheInstance() throws Exception
  {
    Connection conn = repository("deploystatus");
    // The summary table starts empty, so this first deployment is expected to get id 1.
    int deploymentId = EMPluginDeploymentStatusHelper.generateDeploymentId(EMPluginDeploymentClientType.OTHER,
        Collections.singletonList(context("13.5.1.0.0")), EMPluginDeploymentAction.DEPLOY, "SYSMAN", conn);
    assertEquals(deploymentId, 1);

    EMPluginDeploymentStep step = new EMPluginDeploymentStep(EMPluginDeploymentStep.Name.COPY_BITS);
    step.setInfo(EMPluginDeploymentStep.State.FAILED, new Date(), new Date());
    step.setErrorMsg("The agent is not running");
    // The state carries a new context equal to the deployed one plus the failed step; the instance
    // status is set on its own, apart from the step's state.
    EMPluginDeploymentContextState state = new EMPluginDeploymentContextState(context("13.5.1.0.0"), step);
    state.setDeploymentStatus(EMPluginDeploymentStatus.FAILED);
    EMPluginDeploymentStatusHelper.updateDeploymentStatus(deploymentId, state, conn);

    // Joins step rows to instance rows on deployment_instance_id; the final assertFalse proves
    // there is exactly one joined row, so one step was written for the one instance.
    try (Statement stmt = conn.createStatement();
         ResultSet rs = stmt.executeQuery("SELECT i.status, s.step_state, s.step_name, s.error_msg FROM em_plugin_deploy_instance i, "
                                          + "em_plugin_deploy_step_status s WHERE s.deployment_instance_id = i.deployment_instance_id"))
    {
      rs.next();
      // Status and step state are INT columns, so they are compared with the enums' SQL ids, not
      // their names.
      assertEquals(rs.getInt(1), EMPluginDeploymentStatus.FAILED.getSqlId());
      assertEquals(rs.getInt(2), EMPluginDeploymentStep.State.FAILED.getSqlId());
      assertEquals(rs.getString(3), "COPY_BITS");
      assertEquals(rs.getString(4), "The agent is not running");
      assertFalse(rs.next());
    }
  }

  @Test
  public void deploymentOfAVersionTheRepositoryLacksFails() throws Exception
  {
    Connection conn = repository("deploymissing");
    // 13.4.1.0.0 has no row in em_plugin_version, and an exception is expected before any
    // deployment id is returned.
    expectThrows(EMPluginDeploymentException.class,
        () -> EMPluginDeploymentStatusHelper.generateDeploymentId(EMPluginDeploymentClientType.OTHER,
            Collections.singletonList(context("13.4.1.0.0")), EMPluginDeploymentAction.DEPLOY, "SYSMAN", conn));
  }
}
