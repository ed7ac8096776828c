package oracle.sysman.core.common.extensibility.plugin.deploymentservice;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentHelper;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentClientType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.deployment.EMPluginDeploymentException;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.plugin.agentdeploy.PluginDeploymentInfo;

/**
 * A deployment or undeployment of plug-ins to agents as the console's plug-in pages check it: each
 * plug-in on each agent, validated against the repository and the agent.
 */
public class AgentPluginDeployer
{
  private final List<String> m_emdUrls;
  private final List<EMPlugin> m_plugins;
  private final EMPluginContentType m_contentType;
  private final Connection m_conn;
  private final ProgressListener m_listener;

  /** @param locale the console's; the validations' messages are the server's own, whatever the locale */
  public AgentPluginDeployer(List<String> emdUrls, List<EMPlugin> plugins, EMPluginContentType contentType,
                             Connection conn, ProgressListener listener, Locale locale)
  {
    m_emdUrls = emdUrls;
    m_plugins = plugins;
    m_contentType = contentType;
    m_conn = conn;
    m_listener = listener;
  }

  /**
   * The validation of each plug-in on each agent, by the agents' URLs. A plug-in without a version
   * (an empty one) stands for the version the agent has, when undeploying, or the one deployed on
   * the management servers.
   * @param undeploy true to validate an undeployment, false a deployment
   * @throws EMPluginDeploymentException when no agent is given
   */
  public Map<String, List<PluginDeploymentInfo>> getValidationInfo(boolean undeploy)
    throws SQLException, EMPluginDeploymentException
  {
    if (m_emdUrls.isEmpty())
      throw new EMPluginDeploymentException("No agent is given to " + (undeploy ? "undeploy" : "deploy") + " plug-ins on.");
    EMPluginDeploymentAction action = undeploy ? EMPluginDeploymentAction.UNDEPLOY : EMPluginDeploymentAction.DEPLOY;
    Map<String, List<PluginDeploymentInfo>> infos = new LinkedHashMap<String, List<PluginDeploymentInfo>>();
    for (String emdUrl : m_emdUrls)
    {
      List<PluginDeploymentInfo> list = new ArrayList<PluginDeploymentInfo>();
      for (EMPlugin plugin : m_plugins)
      {
        String version = plugin.getPluginVersion().getVersion();
        list.add(new PluginDeploymentInfo(plugin.getPluginId().getId(), version.length() == 0 ? null : version,
                                          m_contentType, action,
                                          plugin.getPluginRevision() == null ? null : plugin.getPluginRevision().getRevision()));
      }
      infos.put(emdUrl, list);
    }
    if (m_listener != null)
      m_listener.onProgress("Validating the plug-ins on " + m_emdUrls.size() + " agents.");
    if (undeploy)
      EMPluginAgentDeploymentHelper.validatePluginForAgentSideUndeployment(infos, m_conn,
                                                                           EMSecurityContext.getSecurityContext().getEMUser());
    else
      EMPluginAgentDeploymentHelper.validatePluginForAgentSideDeployment(infos, m_conn, EMPluginDeploymentClientType.PLA_UI);
    return infos;
  }

  /**
   * The message of a validated plug-in on an agent: empty when it passed, else why not. The
   * messages are the server's own, whatever the locale.
   */
  public static String getResourceBundleString(PluginDeploymentInfo info, Locale locale)
  {
    return info.getErrorCode() == 0 || info.getErrorMsg() == null ? "" : info.getErrorMsg();
  }
}
