/*
 * Per-host outcome of a deployment: a status enum, error details, the failed step, and status and
 * log location for initialization, remote prerequisite and install stages.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public interface AgentDeploymentResults{

  /**
   * Each constant pairs a code from 0 to 3 with a description, and toString joins them, so
   * AGENT_DEPLOYMENT_FAILED prints as "1: Agent Deployment Failed".
   */
  static public enum AgentDeploymentStatus
  {
    AGENT_DEPLOYMENT_PASSED(0,"Agent Deployment Passed"),
    AGENT_DEPLOYMENT_FAILED(1,"Agent Deployment Failed"),
    AGENT_DEPLOYMENT_IN_PROGRESS(2,"Agent Deployment in Progress"),
    AGENT_DEPLOYMENT_NOT_EXECUTED(3,"Agent Deployment not Executed");    private AgentDeploymentStatus(int code,String description)    {      this.code=code;      this.description=description;    }
    public  String getDescription()    {      return this.description;    }
    public int getCode()    {      return code;    }
    public String toString()    {      return code+": "+description;    }    private final int code;    private final String description;  }
  public java.util.List<AgentDeployErrorInfo> getErrorDetails();

  public String getFailedStep();

  /**
   * Returns the nested enum, not the top-level AgentDeploymentStatus interface that shares its
   * name; the qualified type keeps the two apart.
   */
  public AgentDeploymentResults.AgentDeploymentStatus getAgentDeploymentStatus();

  public String getTrackingUrl();

  public String getHost();

  public String getPlatform();

  public String getInitializationStatus();

  public String getRemotePrereqStatus();

  public String getInstallStatus();

  public String getInstallLogLocation();

  public String getRemotePrereqLogLocation();


  public String getInitializationLogLocation();
}
