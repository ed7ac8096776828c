/*
 * Immutable value that the status helper turns into a deployment instance row in
 * generateDeploymentId and rebuilds from each row in getDeploymentStatus; updateDeploymentStatus
 * matches instance rows by its GUID, plug-in id, version and content type.
 */
package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;

/**
 * What one deployment instance deploys where: a plug-in version and revision, with its content
 * type, on one destination (by its GUID).
 */
public class EMPluginDeploymentContext
{
  /**
   * Null when getDeploymentStatus reads a stored id that no destination type has.
   */
  private final EMPluginDeploymentDestinationType m_destinationType;

  /**
   * Hex text: the SQL stores it through HEXTORAW and getDeploymentStatus reads it back with
   * RAWTOHEX.
   */
  private final String m_destinationGuid;

  private final EMPlugin m_plugin;

  private final EMPluginContentType m_contentType;

  public EMPluginDeploymentContext(EMPluginDeploymentDestinationType destinationType, String destinationGuid,
                                   EMPlugin plugin, EMPluginContentType contentType)
  {
    m_destinationType = destinationType;
    m_destinationGuid = destinationGuid;
    m_plugin = plugin;
    m_contentType = contentType;
  }

  public EMPluginDeploymentDestinationType getDestinationType()
  {
    return m_destinationType;
  }

  public String getDestinationGuid()
  {
    return m_destinationGuid;
  }

  public EMPlugin getPlugin()
  {
    return m_plugin;
  }

  public EMPluginContentType getContentType()
  {
    return m_contentType;
  }
}
