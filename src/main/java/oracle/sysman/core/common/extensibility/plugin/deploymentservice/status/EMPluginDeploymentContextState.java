package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * A step of a deployment instance, and the status that the instance takes with it (none when the
 * step leaves the status as it is).
 */
public class EMPluginDeploymentContextState
{
  private final EMPluginDeploymentContext m_context;

  private final EMPluginDeploymentStep m_step;

  private EMPluginDeploymentStatus m_deploymentStatus;

  public EMPluginDeploymentContextState(EMPluginDeploymentContext context, EMPluginDeploymentStep step)
  {
    m_context = context;
    m_step = step;
  }

  public EMPluginDeploymentContext getContext()
  {
    return m_context;
  }

  public EMPluginDeploymentStep getStep()
  {
    return m_step;
  }

  public void setDeploymentStatus(EMPluginDeploymentStatus deploymentStatus)
  {
    m_deploymentStatus = deploymentStatus;
  }

  public EMPluginDeploymentStatus getDeploymentStatus()
  {
    return m_deploymentStatus;
  }
}
