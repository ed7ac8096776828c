/*
 * Validates a request to deploy plug-ins to agents and then submits the plug-ins that passed.
 * validate must run first, because it fills the per-agent map and the joined error text that
 * hasError, getErrorMessage, getPluginInError and deployJob read; deployJob on an empty map
 * throws. The adapter supplies the agent URLs, the plug-ins, the error codes to ignore, the user
 * and the repository connection. That connection serves every query here and the submitted job.
 * deployJob turns the map into deployment contexts and per-agent plug-in lists, and submit builds
 * one job that carries every agent before calling deploy. Calling validate again appends to the
 * existing error text.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.EMPluginConstructionException;
import oracle.sysman.core.common.extensibility.plugin.EMPluginDoesNotExistException;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMAgentDetails;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentErrCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.SubmitAgentPluginDeployJob;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.EMPluginDeplInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.AddTargetDiscoveryAdapter;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters.UIAdapter;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentContext;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatusHelper;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Checks a deployment of plug-ins to agents before it is run: each plug-in must be deployed on
 * the management servers, and each agent must answer (unless the adapter lets an agent that is
 * down pass); a plug-in version that an agent already has is a warning. The checks are kept per
 * agent and plug-in; deployJob records the deployment and submits the agent plug-in deployment
 * job for the plug-ins that passed.
 */
public class APDValidationLayer
{
  /**
   * Gives the agent URLs, the plug-ins, the ignored error codes and the connection; all the checks
   * and the submitted job use this one connection.
   */
  private final AddTargetDiscoveryAdapter m_adapter;
  private final EMPluginDeploymentClientType m_clientType;
  private final EMPluginDeploymentAction m_action;
  /**
   * Holds every error message, separated by single spaces; hasError is just a test of whether this
   * text is non-empty.
   */
  private final StringBuilder m_errors = new StringBuilder();
  /**
   * Keys are equal when their URLs are equal, and insertion order is kept, so agents come back in
   * the order the adapter listed their URLs.
   */
  private final Map<AgentValidationInfo, Set<PluginValidationInfo>> m_agentPlugins =
    new LinkedHashMap<AgentValidationInfo, Set<PluginValidationInfo>>();

  public APDValidationLayer(AddTargetDiscoveryAdapter adapter, EMPluginDeploymentClientType clientType,
                            EMPluginDeploymentAction action)
  {
    m_adapter = adapter;
    m_clientType = clientType;
    m_action = action;
  }

  /**
   * @throws EMPluginDoesNotExistException when the repository holds no plug-in version asked for on
   *         the console's pages
   */
  public void validate()
    throws SQLException, EMPluginDoesNotExistException, EMPluginConstructionException, EMPluginDeploymentException
  {
    // The existence check runs first, so a plug-in version that is missing from the repository
    // aborts validate with an exception instead of becoming an error recorded per agent.
    if (m_adapter instanceof UIAdapter)
      ((UIAdapter) m_adapter).checkPluginExists();
    // Plug-ins with no current deployed version on the management servers are found once here.
    // Each adds one overall error, and every agent's entry for that plug-in later gets the same
    // message.
    List<EMPlugin> notOnOMS = new ArrayList<EMPlugin>();
    for (EMPlugin plugin : m_adapter.getPlugins())
    {
      if (EMPluginInventoryManager.getCurrentPluginDeployedVersion(plugin.getPluginId(), m_adapter.getConnection()) == null)
      {
        notOnOMS.add(plugin);
        addError("The plug-in " + plugin.getPluginId() + " is not deployed on the management servers.");
      }
    }
    // Details for all agents come from one lookup keyed by URL. A URL missing from the result
    // gives an agent with a null name and a null GUID.
    Map<String, EMAgentDetails> agents = EMAgentDetails.getAgentDetailsFromEmdUrls(m_adapter.getAgentUrls(), m_adapter.getConnection());
    EMPluginInventoryManager inventory = new EMPluginInventoryManager();
    for (String agentUrl : m_adapter.getAgentUrls())
    {
      EMAgentDetails details = agents.get(agentUrl);
      AgentValidationInfo agent = new AgentValidationInfo(agentUrl, details == null ? null : details.getAgentName(),
                                                          details == null ? null : details.getAgentGuid());
      // The ping always runs, even when AGENT_NOT_UP is ignored. A down agent still gets its
      // plug-in entries below, and getPluginInError and deployJob act on its error.
      if (!isAgentUp(agentUrl) && !m_adapter.isIgnored(EMPluginAgentDeploymentErrCode.AGENT_NOT_UP))
      {
        agent.setErrorMessage("The agent " + agentUrl + " is not up.");
        addError(agent.getErrorMessage());
      }
      Set<PluginValidationInfo> plugins = new LinkedHashSet<PluginValidationInfo>();
      for (EMPlugin plugin : m_adapter.getPlugins())
      {
        PluginValidationInfo info = new PluginValidationInfo(plugin);
        // An error on the management servers takes precedence over the warning. The
        // already-deployed check runs only when the agent's GUID is known. For example, if plug-in
        // A is missing on the servers and B is already on agent X, X gets an error for A and a
        // warning for B.
        if (notOnOMS.contains(plugin))
          info.setErrorMessage("The plug-in " + plugin.getPluginId() + " is not deployed on the management servers.");
        else if (agent.getAgentGuid() != null
                 && inventory.isPluginDeployedAgent(plugin.getPluginId().getId(), plugin.getPluginVersion().getVersion(),
                                                    revision(plugin), agent.getAgentGuid(), m_adapter.getConnection()))
          info.setWarningMessage("The plug-in " + plugin.getPluginId() + " " + plugin.getPluginVersion()
                                 + " is already deployed on the agent " + agentUrl + ".");
        // PluginValidationInfo does not override equals, so each entry is a distinct object; a
        // plug-in listed twice by the adapter gives two entries.
        plugins.add(info);
      }
      m_agentPlugins.put(agent, plugins);
    }
  }

  /**
   * A plug-in without a revision passes a null revision to the inventory check.
   */
  private static String revision(EMPlugin plugin)
  {
    EMPluginRevision revision = plugin.getPluginRevision();
    return revision == null ? null : revision.getRevision();
  }

  /**
   * A CommException from creating the client or from the ping is treated as the agent being down.
   */
  private static boolean isAgentUp(String agentUrl)
  {
    try
    {
      return EMDClient.createRemoteEMDClient(agentUrl).ping();
    }
    catch (CommException e)
    {
      return false;
    }
  }

  /**
   * Adding "A." and then "B." gives "A. B.", with no separator before the first message.
   */
  private void addError(String message)
  {
    if (m_errors.length() > 0)
      m_errors.append(' ');
    m_errors.append(message);
  }

  public boolean hasError()
  {
    return m_errors.length() > 0;
  }

  public String getErrorMessage()
  {
    return m_errors.toString();
  }

  /** Every agent checked. */
  public Collection<AgentValidationInfo> getAllAgents()
  {
    // This is the live key view of the map, in validation order.
    return m_agentPlugins.keySet();
  }

  /** The plug-ins checked for the agent. */
  public Set<PluginValidationInfo> getAllPlugins(AgentValidationInfo agent)
  {
    // Lookup is by URL, so a new AgentValidationInfo with the same URL finds the entry. An agent
    // that was never checked gets an empty set instead of null.
    Set<PluginValidationInfo> plugins = m_agentPlugins.get(agent);
    return plugins == null ? Collections.<PluginValidationInfo>emptySet() : plugins;
  }

  /** The agents with an error, each with its plug-ins that have one (all of them when the agent has one). */
  public Map<AgentValidationInfo, Set<PluginValidationInfo>> getPluginInError()
  {
    // Warnings never count as errors here. If an agent is down, all its plug-ins are listed;
    // otherwise only plug-ins with their own error are listed. An agent left with no such plug-in
    // is omitted.
    Map<AgentValidationInfo, Set<PluginValidationInfo>> inError = new LinkedHashMap<AgentValidationInfo, Set<PluginValidationInfo>>();
    for (Map.Entry<AgentValidationInfo, Set<PluginValidationInfo>> entry : m_agentPlugins.entrySet())
    {
      Set<PluginValidationInfo> plugins = new LinkedHashSet<PluginValidationInfo>();
      for (PluginValidationInfo plugin : entry.getValue())
      {
        if (entry.getKey().getErrorMessage() != null || plugin.getErrorMessage() != null)
          plugins.add(plugin);
      }
      if (!plugins.isEmpty())
        inError.put(entry.getKey(), plugins);
    }
    return inError;
  }

  /**
   * The agents that the validations added to those asked for. These validations add none: an
   * agent's plug-ins go only to the agents asked for.
   */
  public List<String> getAdditionalAutoAddedAgentsUrls()
  {
    // Returns a new empty list on each call.
    return new ArrayList<String>();
  }

  /** The user the deployment runs for: the adapter's, else the console's. */
  public String getUser()
  {
    // The adapter's user is read twice; the security context is consulted only when that user is
    // null.
    return m_adapter.getUser() != null ? m_adapter.getUser() : EMSecurityContext.getSecurityContext().getEMUser();
  }

  /**
   * Records the deployment of the plug-ins that passed (without error, and without warning unless
   * warnings are ignored) to their agents and submits the agent plug-in deployment job.
   * @return the deployment's id
   * @throws EMPluginDeploymentException when no plug-in passed
   */
  public Integer deployJob(String user, boolean async, boolean ignoreWarnings, boolean recordStatus)
    throws EMPluginDeploymentException
  {
    // contexts covers every agent and plug-in pair that passed and is used to generate the
    // deployment id; deployable groups the same plug-ins by agent for the job.
    List<EMPluginDeploymentContext> contexts = new ArrayList<EMPluginDeploymentContext>();
    Map<AgentValidationInfo, List<EMPlugin>> deployable = new LinkedHashMap<AgentValidationInfo, List<EMPlugin>>();
    for (Map.Entry<AgentValidationInfo, Set<PluginValidationInfo>> entry : m_agentPlugins.entrySet())
    {
      AgentValidationInfo agent = entry.getKey();
      // An agent whose GUID is unknown is skipped here without any error having been recorded for
      // it in validate.
      if (agent.getErrorMessage() != null || agent.getAgentGuid() == null)
        continue;
      List<EMPlugin> plugins = new ArrayList<EMPlugin>();
      for (PluginValidationInfo plugin : entry.getValue())
      {
        // A plug-in with a warning passes only when ignoreWarnings is true; a plug-in with an
        // error never passes.
        if (plugin.getErrorMessage() != null || (plugin.getWarningMessage() != null && !ignoreWarnings))
          continue;
        plugins.add(plugin.getPlugin());
        contexts.add(new EMPluginDeploymentContext(EMPluginDeploymentDestinationType.AGENT, agent.getAgentGuid(),
                                                   plugin.getPlugin(), EMPluginContentType.AGENT));
      }
      // Agents left with no passing plug-in are not added to the job.
      if (!plugins.isEmpty())
        deployable.put(agent, plugins);
    }
    // Thrown when no agent has any plug-in left. The message names the action, the client type and
    // all requested URLs.
    if (deployable.isEmpty())
      throw new EMPluginDeploymentException("No plug-in passed the checks to be deployed (" + m_action + " for "
                                            + m_clientType + ") to the agents " + m_adapter.getAgentUrls() + ".");
    // A repository failure while submitting is rethrown as a deployment exception that keeps the
    // SQLException as its cause.
    try
    {
      return submit(user, async, recordStatus, contexts, deployable);
    }
    catch (SQLException e)
    {
      throw new EMPluginDeploymentException("The plug-in deployment to the agents could not be submitted: " + e.getMessage(), e);
    }
  }

  private Integer submit(String user, boolean async, boolean recordStatus, List<EMPluginDeploymentContext> contexts,
                         Map<AgentValidationInfo, List<EMPlugin>> deployable)
    throws SQLException, EMPluginDeploymentException
  {
    // The id is generated from the full context list before the job exists. The job and every
    // plug-in's deployment info then carry that id as a string.
    int deploymentId = EMPluginDeploymentStatusHelper.generateDeploymentId(m_clientType, contexts, m_action, user,
                                                                          m_adapter.getConnection());
    SubmitAgentPluginDeployJob job =
      new SubmitAgentPluginDeployJob(String.valueOf(deploymentId), user, m_clientType, async, m_adapter.getConnection());
    for (Map.Entry<AgentValidationInfo, List<EMPlugin>> entry : deployable.entrySet())
    {
      AgentValidationInfo agent = entry.getKey();
      List<EMPluginDeplInfo> plugins = new ArrayList<EMPluginDeplInfo>();
      for (EMPlugin plugin : entry.getValue())
        plugins.add(new EMPluginDeplInfo.Builder(plugin.getPluginId(), plugin.getPluginVersion(), plugin.getPluginRevision(),
                                                 EMPluginContentType.AGENT, m_action)
                      .deploymentId(String.valueOf(deploymentId)).build());
      // The agent is rebuilt from the URL, name and GUID found in validate; async and recordStatus
      // are passed for each agent.
      job.addAgentToJob(new EMAgentDetails(agent.getEmdUrl(), agent.getAgentName(), agent.getAgentGuid()), plugins, async,
                        recordStatus);
    }
    // deploy runs only after every agent has been added, and the returned id is the one generated
    // above.
    job.deploy();
    return deploymentId;
  }
}
