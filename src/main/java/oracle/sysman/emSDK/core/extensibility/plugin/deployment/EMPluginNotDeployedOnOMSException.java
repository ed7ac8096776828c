/*
 * Deployment exception that carries the plugins found not yet deployed on the OMS, read back
 * through getPlugins. The constructors that take a list forward their message or cause to
 * EMPluginDeploymentException, then replace the empty default list with the one given.
 */
package oracle.sysman.emSDK.core.extensibility.plugin.deployment;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.core.error.ErrorID;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

public class EMPluginNotDeployedOnOMSException extends EMPluginDeploymentException
{
  private static final long serialVersionUID = 4815162342L;

  private List<EMPlugin>    m_plugins        = new LinkedList<EMPlugin>();

  /**
   * Construct an exception that stores a list of plugins which are not
   * deployed.
   * 
   * @param plugins
   *            List of plugins not yet deployed
   */
  public EMPluginNotDeployedOnOMSException(List<EMPlugin> plugins)
  {
    super();
    m_plugins = plugins;
  }

  public EMPluginNotDeployedOnOMSException(List<EMPlugin> plugins, Throwable cause)
  {
    super(cause);
    m_plugins = plugins;
  }

  public EMPluginNotDeployedOnOMSException(List<EMPlugin> plugins, String message, Throwable cause)
  {
    super(message, cause);
    m_plugins = plugins;
  }

  public EMPluginNotDeployedOnOMSException(List<EMPlugin> plugins, String message)
  {
    super(message);
    m_plugins = plugins;
  }

  /**
   * Takes no plugin list, so getPlugins on such an exception returns the empty LinkedList the
   * field starts with, not null.
   */
  public EMPluginNotDeployedOnOMSException(ErrorID errorID, Object... arguments)
  {
    super(errorID, arguments);
  }

  public List<EMPlugin> getPlugins()
  {
    // Returns the stored list itself rather than a copy.
    return m_plugins;
  }
}
