package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

/**
 * A step of a plug-in deployment on one destination, as the repository records it: its name and
 * its state.
 */
public class EMPluginDeploymentStep
{
  /** The steps of a deployment. */
  public enum Name
  {
    /** The deployment is handed to the destination's configuration assistant. */
    INITIALIZE
  }

  /** The state of a step. The id is how the repository stores it. */
  public enum State
  {
    RUNNING(1),
    SUCCESS(2),
    FAILED(3);

    private final int m_sqlId;

    State(int sqlId)
    {
      m_sqlId = sqlId;
    }

    public int getSqlId()
    {
      return m_sqlId;
    }
  }
}
