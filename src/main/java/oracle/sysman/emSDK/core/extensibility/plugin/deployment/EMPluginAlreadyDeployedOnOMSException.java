/*
 * Deployment exception that carries the plugins found already deployed on the OMS. Every
 * constructor forwards its message, cause or error ID with arguments to
 * EMPluginDeploymentException, then replaces the empty default list with the list it was given, so
 * passing null leaves getPlugins returning null.
 */
package oracle.sysman.emSDK.core.extensibility.plugin.deployment;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

public class EMPluginAlreadyDeployedOnOMSException extends EMPluginDeploymentException
{
  private static final long serialVersionUID = 4815162342L;

  private List<EMPlugin>    m_plugins        = new LinkedList<EMPlugin>();

  public EMPluginAlreadyDeployedOnOMSException(List<EMPlugin> plugins)
  {
    super();
    m_plugins = plugins;
  }

  public EMPluginAlreadyDeployedOnOMSException(List<EMPlugin> plugins, Throwable cause)
  {
    super(cause);
    m_plugins = plugins;
  }

  public EMPluginAlreadyDeployedOnOMSException(List<EMPlugin> plugins, String message, Throwable cause)
  {
    super(message, cause);
    m_plugins = plugins;
  }

  public EMPluginAlreadyDeployedOnOMSException(List<EMPlugin> plugins, String message)
  {
    super(message);
    m_plugins = plugins;
  }

  public EMPluginAlreadyDeployedOnOMSException(ErrorID errorID, List<EMPlugin> plugins, Object... arguments)
  {
    super(errorID, arguments);
    m_plugins = plugins;
  }

  /**
   * Returns the stored list itself, not a copy, so a change made through either reference is seen
   * by both.
   */
  public List<EMPlugin> getPlugins()
  {
    return m_plugins;
  }
}
