/*
 * Session-wide view wrapping a list of AgentDeploymentResults with an overall status, tracking URL
 * and ended flag.
 */
package oracle.sysman.emInternalSDK.core.agentpush;

public interface AgentDeploymentStatus{
  public String getOverallStatus();

  public java.util.List<AgentDeploymentResults> getAgentDeploymentResults();

  public String getTrackingUrl();

  public boolean isSessionEnded();
}
