package oracle.sysman.core.common.extensibility.plugin.ui;

import java.util.Date;

import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginContentType;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.status.EMPluginDeploymentStatus;

/**
 * One plug-in deployment activity as the deployment status page lists it: the plug-in, the
 * content it deploys, its status, and when it started and ended (null while it runs).
 */
public class PluginDeploymentStatus
{
  private final String m_pluginId;
  private final EMPluginContentType m_pluginContentType;
  private final EMPluginDeploymentStatus m_status;
  private final Date m_startTime;
  private final Date m_endTime;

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
}
