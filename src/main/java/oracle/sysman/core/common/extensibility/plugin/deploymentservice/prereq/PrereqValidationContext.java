/*
 * Carries the inputs of the prerequisite checks on the management servers. The Builder creates the
 * context in its own constructor, and conn and omsesToBeConsidered write into that same instance.
 * build returns that instance, so every build call returns the same object, and a setter called
 * after build changes a context already handed out. The connection and the server list stay null
 * unless they are set.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.prereq;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginOMSDeploymentService.TaskCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.OMSInfo;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/**
 * What the prerequisite checks of a deployment to the management servers look at: the plug-ins,
 * the task, the management servers and the repository connection.
 */
public class PrereqValidationContext
{
  private final EMPluginDeploymentClientType m_clientType;
  private final List<EMPlugin> m_plugins;
  private final TaskCode m_taskCode;
  private Connection m_conn;
  /**
   * When this stays null, ValidPrereqResultCheck loads every management server from the
   * repository.
   */
  private List<OMSInfo> m_omses;

  private PrereqValidationContext(EMPluginDeploymentClientType clientType, List<EMPlugin> plugins, TaskCode taskCode)
  {
    m_clientType = clientType;
    m_plugins = plugins;
    m_taskCode = taskCode;
  }

  public EMPluginDeploymentClientType getClientType()
  {
    return m_clientType;
  }

  public List<EMPlugin> getPlugins()
  {
    return m_plugins;
  }

  public TaskCode getTaskCode()
  {
    return m_taskCode;
  }

  public Connection getConnection()
  {
    return m_conn;
  }

  /** The management servers to check on; null for all of them. */
  public List<OMSInfo> getOmsesToBeConsidered()
  {
    return m_omses;
  }

  public static class Builder
  {
    /**
     * Created at once, so the client type, plug-ins and task code are fixed when the Builder is
     * constructed.
     */
    private final PrereqValidationContext m_context;

    public Builder(EMPluginDeploymentClientType clientType, List<EMPlugin> plugins, TaskCode taskCode)
    {
      m_context = new PrereqValidationContext(clientType, plugins, taskCode);
    }

    public Builder conn(Connection conn)
    {
      m_context.m_conn = conn;
      return this;
    }

    public Builder omsesToBeConsidered(List<OMSInfo> omses)
    {
      m_context.m_omses = omses;
      return this;
    }

    public PrereqValidationContext build()
    {
      return m_context;
    }
  }
}
