/*
 * Holds the inputs of an agent plug-in deployment request. The add methods append, so repeated
 * calls accumulate and duplicates are kept. The getters return the internal lists themselves, so a
 * caller's changes reach the adapter. The constructor is package-private, so instances come from
 * AdapterBuilder or from subclasses in this package.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.validations.adapters;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.agent.EMPluginAgentDeploymentErrCode;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/**
 * A plug-in deployment asked for when targets are added: the agents and plug-ins it covers, the
 * errors to let pass, and who asks, in which locale, over which repository connection.
 */
public class AddTargetDiscoveryAdapter
{
  private final List<String> m_agentUrls = new ArrayList<String>();
  private final List<EMPlugin> m_plugins = new ArrayList<EMPlugin>();
  /**
   * Starts empty, so nothing is ignored until setIgnoreErrorList is called. The setter stores the
   * caller's list itself, and it must not be null, or isIgnored would throw NullPointerException.
   */
  private List<EMPluginAgentDeploymentErrCode> m_ignoreErrors = new ArrayList<EMPluginAgentDeploymentErrCode>();
  private EMPluginDeploymentAction m_action;
  private Locale m_locale;
  private String m_user;
  private Connection m_conn;

  AddTargetDiscoveryAdapter(EMPluginDeploymentAction action, Locale locale, String user, Connection conn)
  {
    m_action = action;
    m_locale = locale;
    m_user = user;
    m_conn = conn;
  }

  public void addAgentUrls(List<String> agentUrls)
  {
    m_agentUrls.addAll(agentUrls);
  }

  public void addPlugins(List<EMPlugin> plugins)
  {
    m_plugins.addAll(plugins);
  }

  public void setIgnoreErrorList(List<EMPluginAgentDeploymentErrCode> ignoreErrors)
  {
    m_ignoreErrors = ignoreErrors;
  }

  public List<String> getAgentUrls()
  {
    return m_agentUrls;
  }

  public List<EMPlugin> getPlugins()
  {
    return m_plugins;
  }

  /**
   * Matching uses the list's contains, which compares codes by equals.
   */
  public boolean isIgnored(EMPluginAgentDeploymentErrCode code)
  {
    return m_ignoreErrors.contains(code);
  }

  public EMPluginDeploymentAction getDeploymentAction()
  {
    return m_action;
  }

  public Locale getLocale()
  {
    return m_locale;
  }

  public String getUser()
  {
    return m_user;
  }

  public Connection getConnection()
  {
    return m_conn;
  }
}
