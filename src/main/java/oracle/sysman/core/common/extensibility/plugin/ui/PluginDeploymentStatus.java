package oracle.sysman.core.common.extensibility.plugin.ui;

import java.util.Date;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentAction;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentDestinationType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;

/**
 * One plug-in deployment activity as the deployment status page lists it: the plug-in, the
 * content it deploys, its status, and when it started and ended (null while it runs).
 */
public class PluginDeploymentStatus implements Comparable<PluginDeploymentStatus>
{
  private final String m_pluginId;
  private final EMPluginContentType m_pluginContentType;
  private final EMPluginDeploymentStatus m_status;
  private final Date m_startTime;
  private final Date m_endTime;
  private String m_destinationName;
  private EMPluginDeploymentDestinationType m_destinationType;
  private EMPluginDeploymentAction m_action;

  public PluginDeploymentStatus(String pluginId, EMPluginContentType pluginContentType,
      EMPluginDeploymentStatus status, Date startTime, Date endTime)
  {
    m_pluginId = pluginId;
    m_pluginContentType = pluginContentType;
    m_status = status;
    m_startTime = startTime;
    m_endTime = endTime;
  }

  public String getPluginId()
  {
    return m_pluginId;
  }

  public EMPluginContentType getPluginContentType()
  {
    return m_pluginContentType;
  }

  public EMPluginDeploymentStatus getStatus()
  {
    return m_status;
  }

  public Date getStartTime()
  {
    return m_startTime;
  }

  public Date getEndTime()
  {
    return m_endTime;
  }

  /** Where the activity deploys: the destination's name and type, and the deployment's action. */
  public void setDestination(String destinationName, EMPluginDeploymentDestinationType destinationType,
      EMPluginDeploymentAction action)
  {
    m_destinationName = destinationName;
    m_destinationType = destinationType;
    m_action = action;
  }

  public String getDestinationName()
  {
    return m_destinationName;
  }

  public EMPluginDeploymentDestinationType getDestinationType()
  {
    return m_destinationType;
  }

  public EMPluginDeploymentAction getAction()
  {
    return m_action;
  }

  /** By plug-in, then by destination name; an unnamed destination comes first. */
  public int compareTo(PluginDeploymentStatus other)
  {
    int cmp = String.valueOf(m_pluginId).compareTo(String.valueOf(other.m_pluginId));
    if (cmp != 0)
      return cmp;
    if (m_destinationName == null)
      return (other.m_destinationName == null) ? 0 : -1;
    return (other.m_destinationName == null) ? 1 : m_destinationName.compareTo(other.m_destinationName);
  }
}
