package oracle.sysman.core.common.extensibility.plugin.deploymentservice.status;

import java.util.Date;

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
    INITIALIZE,
    /** The deployment is recorded and waits to run. */
    SUBMITTED,
    /** The plug-in's archive is copied to the agent. */
    COPY_BITS,
    /** The agent configures the plug-in. */
    AGENT_CONFIG,
    /** The agent removes the plug-in's configuration. */
    DECONFIG_PLUGIN_FROM_AGENT,
    /** The repository's inventory of the agent's plug-ins is updated. */
    UPDATE_INVENTORY,
    /** The plug-ins that the deployment needs first are checked. */
    DEPENDENCY_CHECK
  }

  /** The state of a step. The id is how the repository stores it. */
  public enum State
  {
    RUNNING(1),
    SUCCESS(2),
    FAILED(3),
    ABORTED(4),
    SKIPPED(5);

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

  private final Name m_name;

  private State m_state;

  private Date m_startTime;

  private Date m_endTime;

  private String m_errorMsg;

  private String m_logFile;

  private String m_trcFile;

  private String m_jobId;

  private String m_jobStepId;

  private String m_jobExecutionId;

  private String m_logLocationHostName;

  public EMPluginDeploymentStep(Name name)
  {
    m_name = name;
  }

  /** Sets the step's state and when it started and ended. */
  public void setInfo(State state, Date startTime, Date endTime)
  {
    m_state = state;
    m_startTime = startTime;
    m_endTime = endTime;
  }

  public Name getName()
  {
    return m_name;
  }

  public State getState()
  {
    return m_state;
  }

  public Date getStartTime()
  {
    return m_startTime;
  }

  public Date getEndTime()
  {
    return m_endTime;
  }

  public void setErrorMsg(String errorMsg)
  {
    m_errorMsg = errorMsg;
  }

  public String getErrorMsg()
  {
    return m_errorMsg;
  }

  public void setLogFile(String logFile)
  {
    m_logFile = logFile;
  }

  public String getLogFile()
  {
    return m_logFile;
  }

  public void setTrcFile(String trcFile)
  {
    m_trcFile = trcFile;
  }

  public String getTrcFile()
  {
    return m_trcFile;
  }

  public void setJobId(String jobId)
  {
    m_jobId = jobId;
  }

  public String getJobId()
  {
    return m_jobId;
  }

  public void setJobStepId(String jobStepId)
  {
    m_jobStepId = jobStepId;
  }

  public String getJobStepId()
  {
    return m_jobStepId;
  }

  public void setJobExecutionId(String jobExecutionId)
  {
    m_jobExecutionId = jobExecutionId;
  }

  public String getJobExecutionId()
  {
    return m_jobExecutionId;
  }

  /** The host that holds the step's log files. */
  public void setLogLocationHostName(String logLocationHostName)
  {
    m_logLocationHostName = logLocationHostName;
  }

  public String getLogLocationHostName()
  {
    return m_logLocationHostName;
  }
}
