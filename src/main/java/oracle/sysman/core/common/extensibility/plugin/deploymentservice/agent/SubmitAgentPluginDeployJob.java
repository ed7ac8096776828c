package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.plugindeploy.EMPluginDeplInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emdrep.jobs.JobEngine;
import oracle.sysman.plugin.agentdeploy.AgentPluginDeploy;

/**
 * Submits one job of agent plug-in deployments: a target for each agent added, with its plug-in
 * list, and the agents that share its Oracle home (deployed after it) in its parameters, as the
 * job type of AgentPluginDeploy reads them.
 */
public class SubmitAgentPluginDeployJob
{
  /** The job parameter that says whether the agent's deployment runs without being waited for. */
  public static final String ISASYNC = "isAsync";

  private final String m_deploymentId;

  private final String m_user;

  private final EMPluginDeploymentClientType m_clientType;

  private final Connection m_conn;

  private boolean m_resync;

  private String m_jobType = AgentPluginDeploy.JOBTYPE;

  private String m_jobNamePrefix = AgentPluginDeploy.JOBNAME_ID;

  private final Map<String, AgentEntry> m_agents = new LinkedHashMap<String, AgentEntry>();

  private final Map<String, List<AgentEntry>> m_dependents = new HashMap<String, List<AgentEntry>>();

  /**
   * @param deploymentId the deployment whose status the job records
   * @param user the user the deployment is done for
   * @param async whether the job's agents are deployed without being waited for
   */
  public SubmitAgentPluginDeployJob(String deploymentId, String user, EMPluginDeploymentClientType clientType,
                                    boolean async, Connection conn)
  {
    m_deploymentId = deploymentId;
    m_user = user;
    m_clientType = clientType;
    m_conn = conn;
  }

  /**
   * Adds an agent with its plug-ins.
   *
   * @param async whether its deployment runs without being waited for
   * @param recordStatus whether the job records the deployment's status; when not, the job runs
   *          as a resynchronization, under deployment 0
   */
  public void addAgentToJob(EMAgentDetails agent, List<EMPluginDeplInfo> plugins, boolean async, boolean recordStatus)
  {
    m_agents.put(agent.getAgentName(), new AgentEntry(agent, plugins, async, recordStatus));
  }

  /** Adds an agent that shares the Oracle home of the master agent (by name), deployed after it. */
  public void addAgentToDependentList(String masterAgentName, EMAgentDetails agent, List<EMPluginDeplInfo> plugins,
                                      boolean async, boolean recordStatus)
  {
    List<AgentEntry> dependents = m_dependents.get(masterAgentName);
    if (dependents == null)
    {
      dependents = new ArrayList<AgentEntry>();
      m_dependents.put(masterAgentName, dependents);
    }
    dependents.add(new AgentEntry(agent, plugins, async, recordStatus));
  }

  /** A resynchronization records no deployment status. */
  public void setAgentResyncOperation(boolean resync)
  {
    m_resync = resync;
  }

  /** The job type that the job is submitted as; the agent plug-in deployment's own by default. */
  public void setApdJobType(String jobType)
  {
    m_jobType = jobType;
  }

  /** The start of the job's name, before its time stamp. */
  public void setApdJobNamePrefix(String jobNamePrefix)
  {
    m_jobNamePrefix = jobNamePrefix;
  }

  /**
   * Submits the job on the agents added, with each one's parameters, asks the repository to
   * bring the deployment up to date when it ends, commits, and gives the job's id.
   */
  public String deploy() throws SQLException
  {
    Timestamp ts = new Timestamp(System.currentTimeMillis());
    Job job = new Job(m_jobNamePrefix + ts.toString().replaceAll("[ :.-]", "_"), m_jobType,
                      AgentPluginDeploy.JOBDESCRIPTION + " (" + m_clientType + ")");
    Target[] targets = new Target[m_agents.size()];
    List<Parameter>[] params = new List[m_agents.size()];
    int i = 0;
    for (AgentEntry entry : m_agents.values())
    {
      targets[i] = new Target(entry.m_agent.getAgentName(), "oracle_emd");
      List<AgentEntry> dependents = m_dependents.get(entry.m_agent.getAgentName());
      int shared = (dependents == null) ? 0 : dependents.size();
      String[] sharedHosts = new String[shared];
      String[] sharedPlugins = new String[shared];
      for (int j = 0; j < shared; j++)
      {
        AgentEntry dependent = dependents.get(j);
        sharedHosts[j] = dependent.getHost() + "|" + entry.m_agent.getAgentUrl();
        sharedPlugins[j] = dependent.m_plugins;
      }
      List<Parameter> agentParams = new ArrayList<Parameter>();
      agentParams.add(new Parameter(AgentPluginDeploy.TIMESTAMP, ts.toString()));
      agentParams.add(new Parameter(AgentPluginDeploy.DEPLOYMENTID,
                                    (m_resync || !entry.m_recordStatus) ? "0" : m_deploymentId));
      agentParams.add(new Parameter(AgentPluginDeploy.AGENTHOST, entry.getHost()));
      agentParams.add(new Parameter(AgentPluginDeploy.AGENTPLUGIN, entry.m_plugins));
      agentParams.add(new Parameter(AgentPluginDeploy.SHAREDHOST, sharedHosts));
      agentParams.add(new Parameter(AgentPluginDeploy.SHAREDPLUGINLIST, sharedPlugins));
      agentParams.add(new Parameter(AgentPluginDeploy.ISSHARED, "false"));
      agentParams.add(new Parameter(AgentPluginDeploy.LOGGEDUSER, m_user));
      agentParams.add(new Parameter(ISASYNC, String.valueOf(entry.m_async)));
      params[i++] = agentParams;
    }
    JobManager.instance().submitJob(m_conn, job);
    JobEngine.instance().updateJobTargetSpecificParams(m_conn, job.getJobId(), targets, params);
    EMPluginDeploymentUtil.submitCallbkForAgtDeploy(job.getJobId(), m_conn);
    m_conn.commit();
    return job.getJobId();
  }

  private static class AgentEntry
  {
    private final EMAgentDetails m_agent;

    private final String m_plugins;

    private final boolean m_async;

    private final boolean m_recordStatus;

    AgentEntry(EMAgentDetails agent, List<EMPluginDeplInfo> plugins, boolean async, boolean recordStatus)
    {
      m_agent = agent;
      StringBuilder list = new StringBuilder();
      for (EMPluginDeplInfo plugin : plugins)
        list.append(plugin.toJobParameter()).append('|');
      m_plugins = list.toString();
      m_async = async;
      m_recordStatus = recordStatus;
    }

    /** The agent as the job's host parameters name it: URL|GUID. */
    String getHost()
    {
      return m_agent.getAgentUrl() + "|" + m_agent.getAgentGuid();
    }
  }
}
