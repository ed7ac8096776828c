/*
 * Checked exception for failures while pushing discovery plugin content to an agent. It carries an
 * optional error id and exposes a fixed bundle name through the static getBundleName.
 */
package oracle.sysman.emSDK.core.discovery.target;

public class DeployDiscoveryPluginException extends Exception
{

  /**
   * @param message
   */
  public DeployDiscoveryPluginException(String message)
  {
    super(message);
  }

  /**
   * @param message
   * @param t
   */
  public DeployDiscoveryPluginException(String message, Throwable t)
  {
    super(message, t);
  }

  public DeployDiscoveryPluginException(String message, String errId)
  {
    super(message);

    m_errId = errId;
  }

  public DeployDiscoveryPluginException(String message, String errId, Throwable t)
  {
    super(message, t);

    m_errId = errId;
  }

  /**
   * Returns null when the exception was built with only a message, or with a message and a cause,
   * because those constructors never set the id.
   */
  public String getErrId()
  {
    return m_errId;
  }

  public static final String getBundleName()
  {
    return DeployDiscoveryPluginException.DEPLOY_DISCOVERY_PLUGIN_RB;
  }

  private static final long  serialVersionUID           = 1L;
  private String             m_errId                    = null;
  private static final String DEPLOY_DISCOVERY_PLUGIN_RB = "oracle.sysman.emSDK.core.discovery.rb.DeployDiscoveryPluginMsg";
}
