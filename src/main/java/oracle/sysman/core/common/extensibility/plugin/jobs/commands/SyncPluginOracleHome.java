/*
 * Asks a management agent to rerun the oracle_home_config collection on the home target that
 * matches its install location. executeCommand parses an "emdUrl|agentGuid" parameter and queries
 * the repository for the agent's name, home path, state directory and home target name. For
 * non-https URLs it then fetches host credentials and finally runs the agent's emctl through an
 * agent client. Those steps share instance fields, so they must run in that order. The result is a
 * pair: a status code and the remote command's exit code.
 */
package oracle.sysman.core.common.extensibility.plugin.jobs.commands;

import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMOperationStatus;
import oracle.sysman.emSDK.agent.client.TMOutputContent;
import oracle.sysman.emSDK.agent.client.TMPrivilegedClient;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.job.CommandHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class SyncPluginOracleHome implements CommandExecutor
{
  private static final Logger logger = Logger
                                         .getLogger(SyncPluginOracleHome.class
                                             .getName());
  private static final String[] EMPTY_STR_ARRAY = new String[1];
  /**
   * Set by extractEmdUrl together with agentTargetGuid; the next four fields are filled by
   * retrieveAgentDetails.
   */
  private String                emdUrl;
  private String                agentTargetGuid;
  private String                agentTargetName;
  private String                agentOracleHome;
  private String                agentStateDir;
  private String                ohTargetName;
  /**
   * A null value selects the privileged client that runs as the agent; only getCredentials sets
   * it, and only for non-https URLs.
   */
  private TMAuthScheme          authenticationScheme = null;

  /**
   * Binds the agent guid and joins the agent's OracleHome and AgentState properties to the home
   * target on the same emd_url whose INSTALL_LOCATION equals that OracleHome.
   */
  private static final String   GET_AGENT_DETAILS_QUERY = 
     "select mtp1.property_value agent_oracle_home, "
      + "mtp2.property_value agent_state_dir, "
      + "       mt_oh.target_name oh_target_name, mt_ag.target_name agent_target_name "
      + "from mgmt_target_properties mtp1, mgmt_target_properties mtp2, "
      + "     mgmt_target_properties mtp3, mgmt_targets mt_ag, mgmt_targets mt_oh "
      + "where mt_ag.target_type = 'oracle_emd' "
      + "and mt_ag.target_guid = mtp1.target_guid "
      + "and mt_ag.target_guid = mtp2.target_guid "
      + "and mt_ag.target_guid = ? "
      + "and mt_oh.target_guid = mtp3.target_guid "
      + "and mt_oh.target_type = 'oracle_home' "
      + "and mt_oh.emd_url = mt_ag.emd_url "
      + "and mtp3.property_name = 'INSTALL_LOCATION' "
      + "and mtp3.property_value = mtp1.property_value "
      + "and mtp1.property_name = 'OracleHome' "
      + "and mtp2.property_name = 'AgentState'";

  @Override
  public int[] executeCommand(String commandName, HashMap commandParameters,
      CommandManager manager)
  {
    int exitCode = 0;
    // Agent host is emdURL|agent guid
    String[] errorMsgs = new String[1];
    String agentHost = validateParameters(commandParameters,
        errorMsgs);

    // A missing agentHost returns {3, 1} before any database or agent work.
    if (agentHost == null)
    {
      logger.fine("Invalid parameters: " + Arrays.toString(errorMsgs));
      return new int[]
      { 3, 1 };

    }

    extractEmdUrl(agentHost);

    // Retrieve agent details like Oracle home, state directory etc.
    try
    {
      // A query error and a query with no rows both end here and return {4, 1}.
      retrieveAgentDetails(manager.getContextConnection());
    }
    catch (SQLException se)
    {
      logger.warning("Error retrieving agent details for emd url: " + emdUrl);
      return new int[]
      { 4, 1 };
    }

    // Retrieve credentials
    try
    {
      getCredentials();
    }
    catch (EMCredentialException ece)
    {
      logger.warning("Error retrieving credentials for emd url: " + emdUrl);
      return new int[]
      { 4, 1 };
    }
    catch (EMPluginDeploymentException ede)
    {
      logger.warning("Error retrieving credentials for emd url: " + emdUrl);
      return new int[]
      { 4, 1 };
    }

    // An exit code of 0 gives {5, 0}; any other code, such as 2, gives {4, 2}. A failure to create
    // the client yields 1 and so {4, 1}.
    exitCode = syncPluginOracleHome();
    return new int[]
    { exitCode == 0 ? 5 : 4,
        exitCode };
  }

  /**
   * A null result is what executeCommand treats as invalid parameters.
   */
  private String validateParameters(HashMap commandParameters,
      String[] errorMsgs)
  {
    String agentHost = CommandHelper.getStringParam(commandParameters,
        "agentHost", errorMsgs);
    return agentHost;
  }

  private void getCredentials() throws EMCredentialException,
      EMPluginDeploymentException
  {
    // Any URL containing "https" skips credential lookup. authenticationScheme then stays null,
    // and syncPluginOracleHome uses the privileged client.
    if (emdUrl.indexOf("https") >= 0)
    {
      logger.fine("Agent is secured. Not retrieving preferred credentials");
      return;
    }

    // Retrieve credentials
    EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
        .createCredentialReferenceUsingSetName(
            "oracle_emd", "HostCreds", null, null);
    // Scopes the HostCreds credential set to the agent name found by retrieveAgentDetails, which
    // therefore has to run first.
    ref.setTargetName(agentTargetName);
    authenticationScheme = ref.getTMAuthScheme(emdUrl);
  }

  private void extractEmdUrl(String inputStr)
  {
    StringTokenizer agentToken = new StringTokenizer(inputStr, "|");
    if (agentToken.hasMoreTokens())
    {
      emdUrl = agentToken.nextToken();
      agentTargetGuid = agentToken.nextToken();
    }
  }

  private void retrieveAgentDetails(Connection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(GET_AGENT_DETAILS_QUERY);
      stmt.setString(1, agentTargetGuid);

      rs = stmt.executeQuery();
      // Only the first row is read; no row at all is reported as an SQLException.
      if (rs.next())
      {
        agentTargetName = rs.getString("agent_target_name");
        agentOracleHome = rs.getString("agent_oracle_home");
        agentStateDir = rs.getString("agent_state_dir");
        ohTargetName = rs.getString("oh_target_name");
      }
      else
      {
        throw new SQLException("No agent details found for agent guid: "
            + agentTargetGuid);
      }
    }
    finally
    {
      // Closing in finally releases the statement and result set on both the success and the
      // exception path.
      JDBCUtil.close(stmt, rs);
    }
  }

  private int syncPluginOracleHome()
  {
    // The exit code is preset to 1, so the method returns 1 unless the remote operation writes
    // another code into output.
    final TMOperationOutput output = new TMOutputContent();
    output.setExitCode(1);

    // For example, a state directory "/s" gives "/s/bin/emctl".
    final String emctlCommand = new StringBuilder().append(agentStateDir)
        .append("/").append("bin").append("/").append(
            "emctl").toString();

    // For a home target "oh1" this runs "control agent runCollection oh1:oracle_home
    // oracle_home_config".
    final String[] commandArgs =
    { "control", "agent", "runCollection", ohTargetName + ":oracle_home",
        "oracle_home_config" };

    TMPrivilegedClient privedClient;
    TMClient nonPrivClient;
    try
    {
      // The client type follows authenticationScheme, and the action below branches on the same
      // test, so the client it calls is the one created here.
      if (authenticationScheme == null)
      {
        nonPrivClient = null;
        privedClient = TMClientFactory.getDefaultTMClientFactory()
            .createTMPrivilegedClient(emdUrl);
      }
      else
      {
        privedClient = null;
        nonPrivClient = TMClientFactory.getDefaultTMClientFactory()
            .createTMClient(emdUrl);
      }
    }
    catch (Exception e)
    {
      // Returns at once without attempting the operation.
      logger.warning("Error creating TMClient: " + e.getMessage(), e);
      return 1;
    }

    int maxRetryCount = 10;
    int retryCount = 0;
    try
    {
      // doPrivileged runs the action under this code's own permissions. A checked exception from
      // run arrives wrapped and is caught below.
      TMOperationStatus status = AccessController
          .doPrivileged(new PrivilegedExceptionAction<TMOperationStatus>()
          {
            public TMOperationStatus run() throws Exception
            {
              TMUserDefinedOperation op = new TMUserDefinedOperation(
                  emctlCommand, Arrays.asList(commandArgs));
              // The input for the UDO
              TMOperationInput in = op.input();
              // The environment for the TMUserDefinedOperation
              TMEnvironment env = op.environment();
              op.setKeptAlive(true);

              if (authenticationScheme == null)
              {
                return privedClient.performOperationAsAgent(op, env, in,
                    output);
              }
              else
              {
                return nonPrivClient.performOperation(op, authenticationScheme,
                    env, in, output);
              }
            }
          });
      logger.fine("Output of command " + emctlCommand + " and arguments "
          + Arrays.asList(commandArgs) + " is: " + output.getOutput());
      logger.fine("Exit code of command " + output.getExitCode());
    }
    catch (Exception pae)
    {
      // Failures are only logged; the return value then comes from output, normally the preset 1.
      logger.warning("Exception performing privileged operation: "
          + pae.getMessage(), pae);
    }
    return output.getExitCode();
  }

}
